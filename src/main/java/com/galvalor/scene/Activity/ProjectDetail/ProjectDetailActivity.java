/*
 * Shows a project's detail screen. It saves the "circle" extra into ConfigUtils and sets five
 * permission flags by searching the stored "permission" string. It then builds the title bar and
 * puts a PdFragment into fl_container. When Program_More is set, the title bar's right icon opens
 * a popup menu whose four entries are made visible only when their own flag is set. Choosing an
 * entry starts the matching activity and closes the popup. The whole window is dimmed while the
 * popup is open and brought back to full opacity when it closes.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.ShapeDrawable;
import android.graphics.drawable.shapes.OvalShape;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.app.FragmentTransaction;
import android.support.v7.app.AppCompatActivity;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.scene.Activity.AddProject.ModifyProjectActivity;
import com.galvalor.scene.Activity.ProjectDetail.location.LocationActivity;
import com.galvalor.scene.Fragment.PdFragment;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

public class ProjectDetailActivity extends AppCompatActivity {

    private TitleBuilder titleBuilder;
    private String circle;
    private Context mContext;
    /**
     * Permission flags. Each is set once in onCreate and then read by the title bar's right click
     * listener and by showpopwindowkf to decide what the user may open.
     */
    private Boolean Program_More;
    private Boolean Program_Modify;
    private Boolean Program_Notice;
    private Boolean Program_People_Location;
    private Boolean Program_Upload;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The soft keyboard pans the window instead of resizing it. CUPCAKE is API level 3, so
        // this check passes on any device that can run the support-library code used here.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.CUPCAKE) {
            getWindow().setSoftInputMode(
                    WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
        }
        setContentView(R.layout.activity_project_detail);
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        circle = getIntent().getStringExtra("circle");
        ConfigUtils.setString(mContext, "circle", circle);
        // Each flag is a plain substring test on one stored string. With a permission string such
        // as "Program_More,Program_Upload", Program_More and Program_Upload become true and the
        // other three false. Any longer name that contains the searched text also matches.
        Program_More = ConfigUtils.getString(mContext, "permission").indexOf("Program_More") != -1;
        Program_Modify = ConfigUtils.getString(mContext, "permission").indexOf("Program_Modify") != -1;
        Program_Notice = ConfigUtils.getString(mContext, "permission").indexOf("Program_Notice") != -1;
        Program_People_Location = ConfigUtils.getString(mContext, "permission").indexOf("Program_People_Location") != -1;
        Program_Upload = ConfigUtils.getString(mContext, "permission").indexOf("rogram_Upload") != -1;
        initFragment();
    }

    private void initFragment() {
        getFragmentManager();
        titleBuilder = new TitleBuilder(this);
        // With Program_More the right icon is the "more" image and opens the popup. The popup's
        // entries are decided separately by the four finer flags.
        if (Program_More == true) {
            titleBuilder.setTitleText("项目详情")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setrIV(R.mipmap.more)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    }).setRightOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // This is a non-short-circuit OR over four unboxed Booleans. The popup opens
                    // only if at least one of its entries would be visible; otherwise a
                    // no-permission toast is shown.
                    if (Program_Modify | Program_Notice |Program_People_Location |Program_Upload) {
                        showpopwindowkf();
                    } else {
                        ToastUtil.show("暂无权限");
                    }
                }
            });
        } else {
            // Without Program_More, the right icon is cleared with -1 and no right click listener
            // is set, so the popup cannot be reached from this screen.
            titleBuilder.setTitleText("项目详情")
                    .setlTV("")
                    .setlIV(R.mipmap.back)
                    .setrTV("")
                    .setrIV(-1)
                    .setLeftOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View view) {
                            finish();
                        }
                    });
        }
        // replace puts a new PdFragment in fl_container in place of any fragment already there, so
        // the container holds one detail fragment at a time.
        FragmentTransaction transaction = getSupportFragmentManager().beginTransaction().replace(R.id.fl_container, new PdFragment());
        transaction.commit();
    }

    /*** 右上角弹框 */
    private void showpopwindowkf() {
        //引入窗口配置文件
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow, null, false);
        TextView location = (TextView) view.findViewById(R.id.tv_location);
        TextView tv_modify = (TextView) view.findViewById(R.id.tv_modify);
        TextView tv_upload = (TextView) view.findViewById(R.id.tv_upload);
        TextView release = (TextView)view.findViewById(R.id.tv_release);
        // 创建 弹出的窗口
        final PopupWindow popupWindow = new PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.setBackgroundDrawable(getDrawable());
        popupWindow.setFocusable(true);
        popupWindow.setOutsideTouchable(true);
        //显示在右上角
        popupWindow.showAtLocation((View) findViewById(R.id.ll_total),
                Gravity.RIGHT | Gravity.TOP, 50, 200);
        //设置透明度
        darkenBackgroud(0.7f);
        // The popup is already showing at this point, so entries are made visible inside the open
        // window, one per granted flag.
        if(Program_People_Location){
            location.setVisibility(View.VISIBLE);
        }
        if(Program_Upload){
            tv_upload.setVisibility(View.VISIBLE);
        }
        if(Program_Modify){
            tv_modify.setVisibility(View.VISIBLE);
        }
        if(Program_Notice){
            release.setVisibility(View.VISIBLE);
        }
        //人员定位、更改项目信息、上传资料、发布通知   点击监听
        location.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProjectDetailActivity.this,LocationActivity.class));

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_modify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ProjectDetailActivity.this, ModifyProjectActivity.class);
                startActivity(intent);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        tv_upload.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Here the popup is closed first. The ConfigUtils key "uploadModel" is then set to
                // "0" before UploadActivity starts.
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
                ConfigUtils.setString(mContext,"uploadModel","0");

                Intent intent = new Intent(ProjectDetailActivity.this, UploadActivity.class);
                startActivity(intent);
            }
        });
        release.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                startActivity(new Intent(ProjectDetailActivity.this,ReleaseNoticeActivity.class));

                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        // This undoes darkenBackgroud(0.7f) whichever way the popup closed, whether by an entry
        // click calling dismiss or by an outside touch.
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                if (popupWindow != null) {
                    popupWindow.dismiss();
                    darkenBackgroud(1f);
                }
            }
        });
    }

    /*** 改变背景的透明度 */
    private void darkenBackgroud(Float bgcolor) {
        // Alpha applies to the whole activity window: 0.7f dims it while the popup is shown, and
        // 1f makes it fully opaque again.
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /*** 获取drawable */
    private Drawable getDrawable() {
        // The shape is an oval filled with the transparent system color, so it draws nothing
        // visible but still gives the popup a non-null background.
        ShapeDrawable bgdrawable = new ShapeDrawable(new OvalShape());
        bgdrawable.getPaint().setColor(getResources().getColor(android.R.color.transparent));
        return bgdrawable;
    }
}
