package com.galvalor.scene.Service;

import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.location.Location;
import android.location.LocationManager;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.support.annotation.Nullable;
import android.util.Log;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.galvalor.scene.Http.GetUserPositionHttp;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;

import java.text.SimpleDateFormat;
import java.util.Date;

public class LocationService extends Service {
    private LocationManager locationManager;
    private Location location;
    public AMapLocationClientOption mLocationOption = null;
    //声明AMapLocationClient类对象
    public AMapLocationClient mlocationClient;
    private String lng;
    private String lat;
    private Context mContext;
    @Nullable
    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        mContext=this;
        handler.sendEmptyMessage(0);
        //初始化定位
        mlocationClient = new AMapLocationClient(this);
        mLocationOption= new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);/**设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。 */
        mLocationOption.setOnceLocation(true);/**该方法默认为false，true表示单次定位；false表示定位sdk内部是一个按照一定频率变化调用的服务。*/
        mLocationOption.setOnceLocationLatest(true);/**设置单次定位的时候，是否等待返回网络返回的信息。*/
        mlocationClient.setLocationOption(mLocationOption);/**根据上面设置的AMapLocationClientOption对象来初始化当前AMapLocationClient。*/
        mlocationClient.setLocationListener(mAMapLocationListener);//设置定位回调监听
        mlocationClient.startLocation();
        locationManager = (LocationManager) getSystemService(Context.LOCATION_SERVICE);
    }


    AMapLocationListener mAMapLocationListener = new AMapLocationListener(){
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            ToastUtil.show("sss");
            if (null != amapLocation) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源，如网络定位结果，详见定位类型表
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    DLog.i("location","--->"+amapLocation.getDescription());
                    lng = amapLocation.getLongitude()+"";
                    lat = amapLocation.getLatitude()+"";
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");//定位时间
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);
                    if (ConfigUtils.getString(mContext,"token").length()>5){
                        getUserPosition();
                    }
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息，详见错误码表。
                    Log.e("AmapError","location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };
    private void getUserPosition() {
        DLog.i("userId","--->"+ ConfigUtils.getString(mContext,"userId"));
        new GetUserPositionHttp(mContext,
                ConfigUtils.getString(mContext,"userId"),
                lng,lat,
                ConfigUtils.getString(mContext,"token")
        ) {
            @Override
            public void onFail() {
                super.onFail();

            }

            @Override
            public void onSucess() {
                super.onSucess();
                mlocationClient.stopLocation();
            }
        }.execute();

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        mlocationClient.stopLocation();
        handler.removeMessages(0);

        startService(new Intent(mContext,LocationService.class));

    }

    private Handler handler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    // Every 20 seconds a new fix is taken, and reported when it arrives.
                    mlocationClient.startLocation();
                    handler.removeMessages(0);
                    handler.sendEmptyMessageDelayed(0,1000*20);
                    break;
                case 1:
                    handler.removeMessages(0);
                    break;

            }
        }
    };

    private class MyThread extends Thread {
        public boolean stop = false;
        @Override
        public void run() {
            while (!stop) {
                try {
                    sleep(1000);
                } catch (InterruptedException e) {
                    e.printStackTrace();
                }
            }
        };
    };
}
