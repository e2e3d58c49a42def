/*
 * Form for publishing a new rectification notice under the current project. On start it fetches
 * the label types into beans. Tapping the type row opens a bottom list popup built from those
 * types, and picking an entry sets the shown type and typeId. Submit reads the three text fields
 * and sends them with typeId and the stored projectId. flag keeps a second request from starting
 * while one is in flight; both callbacks reset it and re-enable the button, and success closes the
 * screen.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.PopWindowListAdapter;
import com.galvalor.scene.Http.GetReleaseRectificationNoticeHttp;
import com.galvalor.scene.Http.TypeAllHttp;
import com.galvalor.scene.Model.GetReleaseRectificationNoticeModel;
import com.galvalor.scene.Model.TypeAllModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;

import java.util.ArrayList;

/**
 * 发布整改通知
 */
public class ReleaseNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private EditText et_inconformity, et_observe, et_title;
    private TextView tv_submit,tv_type;
    private LinearLayout ll_type;

    private Context mContext;
    /**
     * 0 means idle and 1 means a publish request is in flight.
     */
    private int flag = 0;
    private String stInconformity,stObserve,stTitle;
    /**
     * Null until TypeAll succeeds; while null, the type popup does not open.
     */
    private TypeAllModel beans;
    /**
     * Null until a type is picked in the popup; it is sent as it stands.
     */
    private String typeId;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_release_notice;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        mContext = this;
        et_inconformity = (EditText) findViewById(R.id.et_inconformity);//不符合项
        et_observe = (EditText) findViewById(R.id.et_observe);//观察
        tv_submit = (TextView) findViewById(R.id.tv_submit);//提交
        et_title = (EditText) findViewById(R.id.et_title);//通知标题
        tv_type = (TextView) findViewById(R.id.tv_type);//标签类型
        ll_type = (LinearLayout) findViewById(R.id.ll_type);//标签类型
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("发布整改通知").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        tv_submit.setOnClickListener(this);
        ll_type.setOnClickListener(this);
        TypeAll();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_submit:
                stInconformity=et_inconformity.getText().toString();
                stObserve=et_observe.getText().toString();
                stTitle=et_title.getText().toString();
                DLog.i("observe","--->"+stInconformity+stObserve+stTitle);
                // The first tap sets flag and sends the request; a tap while the request is in
                // flight disables the button instead of sending again, and both callbacks
                // re-enable it.
                if (flag == 0) {
                    flag=1;
                    getReleaseRectificationNotice();
                } else {
                    tv_submit.setEnabled(false);
                }
                break;
            case R.id.ll_type:
                showpopwindowkf(beans, tv_type);
                break;
            default:
                break;
        }
    }

    //发布整改通知
    private void getReleaseRectificationNotice() {
        // projectId is read from ConfigUtils when the request is sent, not when the screen opens.
        new GetReleaseRectificationNoticeHttp(
                typeId,
                ConfigUtils.getString(this, "projectId"),
                stTitle,
                stInconformity,
                stObserve,
                this
                ) {
            @Override
            public void onFail() {
                super.onFail();
                flag = 0;
                tv_submit.setEnabled(true);
            }

            @Override
            public void onSucess(GetReleaseRectificationNoticeModel bean) {
                super.onSucess(bean);
                flag = 0;
                tv_submit.setEnabled(true);
                finish();
            }
        }.execute();
    }

    private PopWindowListAdapter popWindowListAdapter;

    //获取标签类型
    private void TypeAll() {
        // On failure beans stays null, so tapping the type row does nothing.
        new TypeAllHttp(mContext) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(TypeAllModel bean) {
                super.onSucess(bean);
                beans = bean;
            }
        }.execute();
    }

    //PopWindow下拉选择
    private void showpopwindowkf(final TypeAllModel bean, final TextView textView) {
        // 标签类型尚未加载
        if (bean == null) {
            return;
        }
        ArrayList<String> strings = new ArrayList<>();
        // Names are added in the same order as getData(), so a list position maps back to the same
        // entry in the item click handler.
        for (int i = 0; i < bean.getData().size(); i++) {
            strings.add(bean.getData().get(i).getTypeName());
        }
        View inflate = LayoutInflater.from(ReleaseNoticeActivity.this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = inflate.findViewById(R.id.mListView);
        popWindowListAdapter = new PopWindowListAdapter(this, strings);
        mListView.setAdapter(popWindowListAdapter);

        // Full-width popup with wrap-content height, shown at the bottom center of ll_all.
        final PopupWindow popupWindow1 = new PopupWindow(inflate, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        popupWindow1.setFocusable(true);
        // Focusable and outside-touchable let a tap outside close the popup, which still passes
        // through the dismiss listener that restores the window alpha.
        popupWindow1.setOutsideTouchable(true); // 设置允许在外点击消失

        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(bean.getData().get(position).getTypeName());
                // The numeric id is turned into a string for the publish request; picking again
                // overwrites it.
                typeId=bean.getData().get(position).getId()+"";
                DLog.d("SSS1","");
                if (null != popupWindow1) {
                    popupWindow1.dismiss();
                }
            }
        });
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });
    }

    /**
     * Sets the activity window's alpha: 0.7f dims it while the popup shows, and 1f restores it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
}
