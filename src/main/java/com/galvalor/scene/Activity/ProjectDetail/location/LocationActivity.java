/*
 * Shows project members on an AMap map and lets the user start a video call with one of them. A
 * server request returns the members' positions, and each member other than the stored userId
 * becomes a labelled marker. That list, without the current user, is kept in bean1 for the title
 * bar's video button. Picking a member reverse-geocodes their coordinates into addressName and
 * asks for confirmation. Confirming gets a room and call record from the server, logs in to the
 * live SDK with the account fetched at creation, and opens LiveActivity.
 */
package com.galvalor.scene.Activity.ProjectDetail.location;

import android.app.ActionBar;
import android.content.Context;
import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeResult;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeResult;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.PopWindowListAdapter;
import com.galvalor.scene.Http.GetUserPositionHttp;
import com.galvalor.scene.Http.GetUsersPositionHttp;
import com.galvalor.scene.Http.RIdAndPushInfoHttp;
import com.galvalor.scene.Http.UserSigHttp;
import com.galvalor.scene.Model.GetUsersPositionModel;
import com.galvalor.scene.Model.RIdAndPushInfoModel;
import com.galvalor.scene.Model.UserSigModel;
import com.galvalor.scene.R;
import com.galvalor.scene.TIMILivw.model.CurLiveInfo;
import com.galvalor.scene.TIMILivw.model.MySelfInfo;
import com.galvalor.scene.TIMILivw.presenters.LoginHelper;
import com.galvalor.scene.TIMILivw.presenters.viewinface.LoginView;
import com.galvalor.scene.TIMILivw.views.LiveActivity;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;
import com.tencent.ilivesdk.ILiveCallBack;
import com.tencent.ilivesdk.core.ILiveLoginManager;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;

/**
 * Implements LoginView for the live SDK login callbacks and OnGeocodeSearchListener so
 * reverse-geocode results come back to this activity.
 */
public class LocationActivity extends BaseActivity implements LoginView, GeocodeSearch.OnGeocodeSearchListener {
    private TitleBuilder titleBuilder;
    private MapView mapView;
    private AMap aMap;
    public AMapLocationClient mlocationClient;
    private MediaPlayer mediaPlayer;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * Device coordinates as decimal strings, written by the location listener on each successful
     * fix; both stay null until the first fix arrives.
     */
    private String lng;
    private String lat;
    private int flag = 1;
    private Context mContext;
    private File file;
    private Boolean Program_VIDEO_CALL;
    private String id;
    /**
     * Live SDK account and signature, which stay null until the UserSig request succeeds;
     * getRIdAndPushInfo passes them on as they are.
     */
    private String userSig;
    private LoginView loginView;
    private LoginHelper mLoginHeloper;
    private boolean login = false;
    /**
     * Latest member list with the current user removed; the video button checks it for null or
     * empty data before opening the picker.
     */
    private GetUsersPositionModel bean1 = new GetUsersPositionModel();
    /**
     * Marker options collected in getUsersPositon and handed to addMarkers; the list is never
     * cleared, so each response appends to it.
     */
    private ArrayList<MarkerOptions> markers = new ArrayList<>();
    private GeocodeSearch geocoderSearch;
    /**
     * Address handed to LiveActivity; it holds the fallback text until a reverse geocode succeeds
     * and then keeps the last formatted address.
     */
    private String addressName="未找到相关位置";

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        loginView = this;
        getUserSig();
        mapView = (MapView) findViewById(R.id.map);
        // MapView must receive the activity's lifecycle calls, starting with onCreate here; the
        // onResume, onPause, onSaveInstanceState and onDestroy overrides below forward the rest.
        mapView.onCreate(savedInstanceState);// 此方法必须重写
        if (aMap == null) {
            aMap = mapView.getMap();
        }
        mediaPlayer = new MediaPlayer();
        getUsersPositon();


    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_location;
    }
    private void getUserSig() {
        // Sends the stored userId and token to fetch the live SDK account and signature; the
        // request is asynchronous, so id and userSig are only set later in onSucess.
        new UserSigHttp(mContext, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token")) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(final UserSigModel bean) {
                super.onSucess(bean);
               id = bean.getData().getUserAccount();
                userSig = bean.getData().getUserSig();
                MySelfInfo.getInstance().setIdStatus(1);
            }
        }.execute();
    }

    /**
     * Runs when the user confirms a call: the server returns a call record id and room id, both
     * saved under callId and roomId, then the live SDK login runs and only its success callback
     * opens the room. An SDK login error is just logged, so no room opens.
     */
    public void getRIdAndPushInfo(String targetId) {
        new RIdAndPushInfoHttp(mContext, targetId, ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token")) {
            @Override
            public void onSucess(final RIdAndPushInfoModel data1) {
                super.onSucess(data1);

                // Concatenating with a string turns the call record id into the String that
                // setString takes.
                ConfigUtils.setString(mContext,"callId",data1.getData().getCallRecordId()+"");
                ConfigUtils.setString(mContext,"roomId",data1.getData().getRoomId());
                ILiveLoginManager.getInstance().iLiveLogin(id, userSig, new ILiveCallBack() {
                    @Override
                    public void onSuccess(final Object data) {
                        startRoom(data1.getData().getRoomId());

                    }

                    @Override
                    public void onError(String module, final int errCode, final String errMsg) {
                        DLog.i("fail", "--->");
                    }
                });
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();
    }

    /**
     * Stores create under roomState, then passes the room id and the current addressName to
     * LiveActivity.
     */
    private void startRoom(String roomId) {
        ConfigUtils.setString(mContext,"roomState","create");

        MySelfInfo.getInstance().setIdStatus(1);

        Intent intent2 = new Intent(this, LiveActivity.class);
        intent2.putExtra("roomId",""+roomId);
        intent2.putExtra("location",addressName);
        DLog.i("roomId","--->"+roomId);
        // parseInt throws NumberFormatException when the room id is not a plain integer, so "1024"
        // passes but "room1" stops here before the activity starts.
        CurLiveInfo.setRoomNum(Integer.parseInt(roomId));

        startActivity(intent2);
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;

        // The geocoder is created in init, so getAddress relies on init having run before any
        // member is picked.
        geocoderSearch=new GeocodeSearch(this);
        geocoderSearch.setOnGeocodeSearchListener(this);

    }

    private void getUserPosition() {
        new GetUserPositionHttp(mContext, ConfigUtils.getString(mContext, "token"), ConfigUtils.getString(mContext, "userId"), lng, lat) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess() {
                super.onSucess();
            }
        }.execute();
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("查看人员位置").
                setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(R.mipmap.video).
                setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
            // The picker opens only when the member list is loaded and non-empty; null data and an
            // empty list both show the same loading toast.
            @Override
            public void onClick(View v) {
                if (bean1.getData() != null) {
                    if (bean1.getData().size() > 0) {
                        showpopwindowkf1(bean1);
                    } else {
                        ToastUtil.show("数据加载中");
                    }
                } else {
                    ToastUtil.show("数据加载中");
                }

            }
        });
        // Location runs continuously from here until onDestroy stops it, and each fix is delivered
        // to mAMapLocationListener.
        mlocationClient = new AMapLocationClient(this);
        //初始化定位参数
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为高精度模式，Battery_Saving为低功耗模式，Device_Sensors是仅设备模式
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位间隔,单位毫秒
        mLocationOption.setInterval(3000);
        //设置定位参数
        mlocationClient.setLocationOption(mLocationOption);
        //设置定位监听
        mlocationClient.setLocationListener(mAMapLocationListener);
        //启动定位
        mlocationClient.startLocation();

        getUsersPositon();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onResume() {
        super.onResume();
        mapView.onResume();
    }

    /**
     * 方法必须重写
     */
    @Override
    public void onPause() {
        super.onPause();
        mapView.onPause();

    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mapView.onSaveInstanceState(outState);
    }

    /**
     * 方法必须重写
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mapView.onDestroy();
        // The location client and the player go with the screen.
        mlocationClient.stopLocation();
        mediaPlayer.release();
    }


    /**
     * Receives a fix every 3000 ms; error code 0 is a successful fix, and any other code is logged
     * with its info and leaves lng and lat unchanged.
     */
    AMapLocationListener mAMapLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    //定位成功回调信息，设置相关消息
                    amapLocation.getLocationType();//获取当前定位结果来源
                    amapLocation.getLatitude();//获取纬度
                    amapLocation.getLongitude();//获取经度
                    amapLocation.getAccuracy();//获取精度信息
                    // String concatenation converts the doubles, so a longitude of 116.397 is
                    // stored as "116.397".
                    lng = "" + amapLocation.getLongitude();
                    lat = "" + amapLocation.getLatitude();
                    if (flag == 1) {
                        flag = 2;


                    }
                    SimpleDateFormat df = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
                    Date date = new Date(amapLocation.getTime());
                    df.format(date);//定位时间
                } else {
                    //显示错误信息ErrCode是错误码，errInfo是错误信息

                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());
                }
            }
        }
    };

    /**
     * Loads every project member's position for the stored projectId, draws markers for members
     * other than the current user, then keeps the list for the call picker.
     */
    private void getUsersPositon() {

        new GetUsersPositionHttp(mContext,ConfigUtils.getString(mContext,"projectId"),ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token")
        ) {
            @Override
            public void onSucess(final GetUsersPositionModel bean) {
                super.onSucess(bean);
                DLog.d("beansize","--->"+bean.getData().size());
                for (int i = 0; i < bean.getData().size(); i++) {
                    // Coordinates arrive as strings; trim drops surrounding spaces, and a
                    // non-numeric value makes parseDouble throw, ending the loop and leaving bean1
                    // unchanged.
                    Double userLng = Double.parseDouble(bean.getData().get(i).getUserLng().trim());
                    Double userLat = Double.parseDouble(bean.getData().get(i).getUserLat().trim());
                    // LatLng takes latitude first, so the arguments are in the reverse of the
                    // parse order above.
                    LatLng latLng = new LatLng(userLat, userLng);
                    DLog.i("lng  +  lat", "--->" + userLat + userLng);
                    // User ids are compared as strings because the stored userId is a string; a
                    // member whose id equals it gets no marker.
                    if(!(""+bean.getData().get(i).getUserId()).equals(ConfigUtils.getString(mContext,"userId"))){
                        markers.add(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getBitmapView(mContext, bean.getData().get(i).getTrueName(),bean.getData().get(i).getProjectRole()))).draggable(true));
                        aMap.addMarker(new MarkerOptions().position(latLng).icon(BitmapDescriptorFactory.fromView(getBitmapView(mContext, bean.getData().get(i).getTrueName(),bean.getData().get(i).getProjectRole()))).draggable(true));
                    }

                }
                // The true argument asks AMap to move the camera so the passed markers are in
                // view.
                aMap.addMarkers(markers, true);

                // Taking the current user out here gives the list the picker shows, so positions
                // in the popup line up with indexes into this data.
                for(int i = 0 ; i<bean.getData().size() ; i++){
                    if(ConfigUtils.getString(mContext,"userId").equals(bean.getData().get(i).getUserId()+"")){
                        bean.getData().remove(i);
                    }
                }
                bean1 = bean;
            }

            @Override
            public void onFail() {
                super.onFail();
            }
        }.execute();

    }

    /**
     * Inflates item_gaode for use as a marker icon: title goes into the tv_role view and
     * description into tv_name, and the callers pass the member's name as title and their project
     * role as description.
     */
    public static View getBitmapView(Context mContext, String title, String description) { // 绘制自定义view而生成marker

        View view = LayoutInflater.from(mContext).inflate(R.layout.item_gaode, null);

        TextView tv_title = (TextView) view.findViewById(R.id.tv_role);
        TextView tv_snippet = (TextView) view.findViewById(R.id.tv_name);
        tv_title.setText(title);
        tv_snippet.setText(description);
        return view;

    }

    /**
     * LoginView callback; it only records the result in login and logs it.
     */
    @Override
    public void loginSucc() {
        login=true;
        DLog.i("LOGIN","--->"+login);

    }

    @Override
    public void loginFail(String module, int errCode, String errMsg) {
        DLog.i("fail","--->"+errMsg);
    }

    /**
     * Shows the other members' names in a bottom popup and dims the window to 0.7 alpha; tapping a
     * name opens the call dialog for that member and closes the list.
     */
    private void showpopwindowkf1(final GetUsersPositionModel bean) {
        ArrayList<String> strings=new ArrayList<>();
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = view.findViewById(R.id.mListView);

        // Names are added in the same order as bean.getData(), so a list position indexes straight
        // back into the model.
        for(int i = 0 ; i < bean.getData().size() ; i++ ){

            strings.add(bean.getData().get(i).getTrueName());

        }
        PopWindowListAdapter popWindowListAdapter = new PopWindowListAdapter(this, strings);
        mListView.setAdapter(popWindowListAdapter);
        // Width matches the parent and height wraps the list; the final true makes the popup
        // focusable so it takes input while shown.
        final PopupWindow popupWindow1 = new PopupWindow(view, ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM, 0, 0);
        darkenBackgroud(0.7f);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {

                showpopwindowkf(bean.getData().get(position).getUserId()+"",bean.getData().get(position).getUserLat(),bean.getData().get(position).getUserLng());
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });

        // Every way the popup closes passes through here and restores full window alpha.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });


    }

    /**
     * Starts a reverse geocode for the picked member, then asks whether to start a video call; yes
     * stores toUserId and requests the room, while no just closes the dialog.
     */
    private void showpopwindowkf(final String target,String lat, String lng) {
        // LatLonPoint also takes latitude first; a null or non-numeric coordinate throws before
        // any dialog is shown.
        LatLonPoint latLonPoint = new LatLonPoint(Double.parseDouble(lat),Double.parseDouble(lng));
        // The geocode is asynchronous, so if the user confirms before onRegeocodeSearched arrives,
        // LiveActivity gets the previous addressName or the fallback text.
        getAddress(latLonPoint);
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow_rectification, null, false);
        TextView content = view.findViewById(R.id.tv_content);
        TextView no = view.findViewById(R.id.tv_no);
        TextView yes = view.findViewById(R.id.tv_yes);
        content.setText("是否发起视频通话");


        final PopupWindow popupWindow = new PopupWindow(view, ActionBar.LayoutParams.WRAP_CONTENT, ActionBar.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.CENTER, 0, 0);
        darkenBackgroud(0.7f);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Dismissing fires the dismiss listener below, which undoes the dimming before the
                // network request starts.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ConfigUtils.setString(mContext,"toUserId",target);

                DLog.i("touserId","--->"+target);
                getRIdAndPushInfo(target);

            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the whole window's alpha: 0.7 while a popup is up and 1 to restore it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }


    //获取地址
    public void getAddress(final LatLonPoint latLonPoint) {
        RegeocodeQuery query = new RegeocodeQuery(latLonPoint, 200,
                "autonavi");// 第一个参数表示一个Latlng(经纬度)，第二参数表示范围多少米，第三个参数表示是火系坐标系还是GPS原生坐标系
        // The result comes back through onRegeocodeSearched, the listener registered in init.
        geocoderSearch.getFromLocationAsyn(query);// 设置异步逆地理编码请求

    }

    @Override
    public void onRegeocodeSearched(RegeocodeResult regeocodeResult, int i) {
        // 1000 is the AMap search success code; any other code or a missing formatted address
        // leaves addressName unchanged.
        if (i == 1000) {
            if (regeocodeResult != null && regeocodeResult.getRegeocodeAddress() != null
                    && regeocodeResult.getRegeocodeAddress().getFormatAddress() != null) {

                addressName=regeocodeResult.getRegeocodeAddress().getFormatAddress();


            }
        }

    }

    /**
     * Forward geocoding is not requested anywhere here, so this required listener method does
     * nothing.
     */
    @Override
    public void onGeocodeSearched(GeocodeResult geocodeResult, int i) {

    }

}
