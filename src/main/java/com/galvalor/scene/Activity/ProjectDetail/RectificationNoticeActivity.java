/*
 * Shows one rectification notice, loaded by the id passed in the launching Intent, and lets a user
 * with audit permission pass or fail its latest feedback. initAfterSetContentView reads the stored
 * permission string and the Intent extras, builds the title bar, wires the two audit buttons and
 * starts the details request. The details callback fills the text views and stores the first
 * feedback's id in feedbackId. It also builds the image gallery and the two lists. Each audit
 * button opens a centered confirmation popup whose confirm action sends an audit result code
 * together with feedbackId.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.bumptech.glide.Glide;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.NoticeGridViewAdapter;
import com.galvalor.scene.Adapter.NoticeListViewAdapter;
import com.galvalor.scene.Adapter.RecordAdapter;
import com.galvalor.scene.Http.GetRectifyRecordAuditHttp;
import com.galvalor.scene.Http.GetRectifyRecordTheDetailsHttp;
import com.galvalor.scene.Model.GetRectifyRecordAuditModel;
import com.galvalor.scene.Model.GetRectifyRecordTheDetailsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.DataUtils;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.WrapContentListView;

import java.util.ArrayList;

/*
* 整改通知
* */
public class RectificationNoticeActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private TextView tv_company,tv_feedback,tv_inconformity,tv_type,tv_name,tv_observe,tv_rectification_state,tv_submit_name,tv_submit_time,tv_time;
    private WrapContentListView mListView,recordListView;
    private NoticeListViewAdapter noticeListViewAdapter;
    private Button btn_sure,btn_no;
    private Context mContext;
    private String id;
    private String rectificationStatus;
    private RecordAdapter recordAdapter;
    private TextView tv_jilu;
    private LinearLayout ll_feed,ll;
    private NoticeGridViewAdapter noticeGridViewAdapter;
    /**
     * Holds image URLs (fileClassify 1) from the first feedback; gallery click handlers read it by
     * index, so its order must match the order in which views are added to mGallery.
     */
    private ArrayList<String> filePath=new ArrayList<>();
    private ArrayList<String> filepath2=new ArrayList<>();
    private HorizontalScrollView horizontalScrollView;
    private LinearLayout mGallery;
    /**
     * Value of the "RectificationStatus" extra, or 0 when absent; only the value 1 enables the
     * feedback action in the title bar.
     */
    private int flag;

    /**
     * Each flag is true when the stored "permission" string contains the permission name as a
     * substring.
     */
    private Boolean Program_Rectification_Feedback,Program_Audit_Through;
    private int moreflag=0;
    /**
     * Id of the first entry in prfVOList; it stays 0 until the details arrive with at least one
     * feedback entry.
     */
    private int feedbackId=0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_rectification_notice;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        tv_company = (TextView) findViewById(R.id.tv_company);
        tv_feedback = (TextView) findViewById(R.id.tv_feedback);
        tv_inconformity = (TextView) findViewById(R.id.tv_inconformity);
        tv_type = (TextView) findViewById(R.id.tv_type);
        tv_name = (TextView) findViewById(R.id.tv_name);
        tv_observe = (TextView) findViewById(R.id.tv_observe);
        tv_rectification_state = (TextView) findViewById(R.id.tv_rectification_state);
        tv_submit_name = (TextView) findViewById(R.id.tv_submit_name);
        tv_submit_time = (TextView) findViewById(R.id.tv_submit_time);
        tv_time = (TextView) findViewById(R.id.tv_time);
        mListView = (WrapContentListView) findViewById(R.id.mListView);
        recordListView = (WrapContentListView) findViewById(R.id.recordListView);
        btn_sure = (Button) findViewById(R.id.btn_sure);
        btn_no = (Button) findViewById(R.id.btn_not);
        ll_feed = (LinearLayout) findViewById(R.id.ll_feed);
        ll = (LinearLayout) findViewById(R.id.ll);
        tv_jilu = (TextView) findViewById(R.id.tv_jilu);

        horizontalScrollView = (HorizontalScrollView) findViewById(R.id.hscroll);
        mGallery = (LinearLayout) findViewById(R.id.mGallery);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        mContext = this;
        // Containment check, so a permission string such as "X,Program_Rectification_Feedback,Y"
        // sets the flag to true.
        Program_Rectification_Feedback = ConfigUtils.getString(mContext, "permission").indexOf("Program_Rectification_Feedback") != -1;
        Program_Audit_Through = ConfigUtils.getString(mContext, "permission").indexOf("Program_Audit_Through") != -1;
        // The same id is used for the details request and is forwarded to
        // CorrectivefeedbackActivity.
        id = getIntent().getStringExtra("id");
        flag= getIntent().getIntExtra("RectificationStatus",0);
        // The three branches differ only in the right-hand title action: the feedback text and its
        // click handler appear only when the feedback permission is held and flag is 1; every
        // branch's left button finishes the activity.
        if(Program_Rectification_Feedback){
            if(flag==1){
                titleBuilder.setTitleText("整改通知").setlTV("").setlIV(R.mipmap.back).setrTV("整改反馈").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RectificationNoticeActivity.this, CorrectivefeedbackActivity.class);
                        intent.putExtra("id", id);
                        startActivity(intent);
                    }
                });
            }else {
                titleBuilder.setTitleText("整改通知").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
            }
        }else {
            titleBuilder.setTitleText("整改通知").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }

        btn_sure.setOnClickListener(this);
        btn_no.setOnClickListener(this);
        // Listeners are set before the load, so the audit buttons respond even before feedbackId
        // is known.
        getRectifyRecordTheDetails();
    }
    /**
     * Loads the notice by id and fills the screen in the success callback; on failure only the
     * superclass handler runs, so the views stay empty.
     */
    private void getRectifyRecordTheDetails() {
        new GetRectifyRecordTheDetailsHttp(id,mContext) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(final GetRectifyRecordTheDetailsModel bean) {
                super.onSucess(bean);
                DLog.i("prfvolist","--->"+bean.getData().getPrfVOList().size());
                // Only the first feedback entry drives feedbackId and the feedback panel; later
                // entries are reached only through RecordAdapter.
                if(bean.getData().getPrfVOList().size()!=0){
                    feedbackId=bean.getData().getPrfVOList().get(0).getId();
                }
                tv_company.setText(bean.getData().getRectificationTitle());//整改名称
                tv_inconformity.setText(bean.getData().getNonconformance());//不符合项
                tv_observe.setText(bean.getData().getObservationItem());//观察
                tv_time.setText(DataUtils.time(bean.getData().getPublishTimes()));//通知时间
                tv_type.setText(bean.getData().getTypeName());//发布标签
                // Status 1 and 2 get their own labels; any other value, including 0, falls through
                // to the completed label.
                if(bean.getData().getRectificationStatus()==1){
                    rectificationStatus="整改中";
                }else if(bean.getData().getRectificationStatus()==2){
                    rectificationStatus="等待审核";
                }else {
                    rectificationStatus="整改完成";
                }
                tv_rectification_state.setText(rectificationStatus);//整改中（1）2：等待审核 3：整改完成
                tv_name.setText(bean.getData().getUploadName());//姓名

                // With no feedback entries, the audit button row and the record heading are hidden
                // and the block below is skipped, so neither list gets an adapter.
                if(bean.getData().getPrfVOList().size()<1){
                    ll.setVisibility(View.GONE);
                    tv_jilu.setVisibility(View.GONE);
                }


                if(bean.getData().getPrfVOList().size()>0){
                    // When the latest feedback has auditResult 1, the feedback panel is shown; the
                    // audit button row appears only with Program_Audit_Through. Any other
                    // auditResult hides both and shows the record heading instead.
                    if(bean.getData().getPrfVOList().get(0).getAuditResult()==1){
                        ll_feed.setVisibility(View.VISIBLE);//等待审核与整改完成，整改通知底部图标
                        if(Program_Audit_Through){
                            ll.setVisibility(View.VISIBLE);
                        }
                        tv_feedback.setText(bean.getData().getPrfVOList().get(0).getFeedbackDescr());//整改反馈
                        tv_submit_name.setText(bean.getData().getPrfVOList().get(0).getSubmitterName());//提交名字
                        tv_submit_time.setText(DataUtils.time(bean.getData().getPrfVOList().get(0).getFeedbackTimes()));

                        // Only files with fileClassify 1 enter the gallery, e.g. an ffList
                        // classified [1, 2, 1] adds the first and third URLs; the full ffList
                        // still goes to NoticeListViewAdapter below.
                        for (int i=0;i<bean.getData().getPrfVOList().get(0).getFfList().size();i++){
                            if(bean.getData().getPrfVOList().get(0).getFfList().get(i).getFileClassify()==1){
                                filePath.add(bean.getData().getPrfVOList().get(0).getFfList().get(i).getFeedbackFileUrl());//图片的地址
                            }
                        }
                        for (int i=0;i<filePath.size();i++){
                            // Inflated against mGallery with attachToRoot false, so the item gets
                            // the gallery's layout params, then is added explicitly.
                            View view = LayoutInflater.from(mContext).inflate(R.layout.item_hscroll, mGallery, false);//设置子布局
                            ImageView iv=view.findViewById(R.id.iv_picture);
                            Glide.with(mContext).load(filePath.get(i)).centerCrop().into(iv);
                            mGallery.addView(view);
                            // Copied into a final local so the anonymous click handler can capture
                            // this view's index.
                            final int finalI = i;
                            view.setOnClickListener(new View.OnClickListener() {
                                @Override
                                public void onClick(View view) {
                                    Intent intent=new Intent(mContext, BigImageViewActivity.class);
                                    intent.putExtra("url", filePath.get(finalI));
                                    mContext.startActivity(intent);
                                }
                            });
                        }

                        noticeListViewAdapter = new NoticeListViewAdapter(bean.getData().getPrfVOList().get(0).getFfList(), mContext);//规范文件整改的规范选项
                        mListView.setAdapter(noticeListViewAdapter);
                    }else {
                        ll_feed.setVisibility(View.GONE);
                        ll.setVisibility(View.GONE);
                        tv_jilu.setVisibility(View.VISIBLE);
                    }

                    // More than one feedback entry means earlier rounds exist, so the record
                    // heading shows even when the first entry's auditResult is 1.
                    if(bean.getData().getPrfVOList().size()>1){
                        tv_jilu.setVisibility(View.VISIBLE);
                    }

                    // RecordAdapter receives the whole data object rather than just prfVOList.
                    recordAdapter = new RecordAdapter(bean.getData(), mContext);//整改记录
                    recordListView.setAdapter(recordAdapter);
                }
            }
        }.execute();
    }

    /**
     * auditResult is "2" from the confirm popup and "3" from the reject popup; success closes the
     * screen, while failure leaves it open.
     */
    private void getRectifyRecordAudit(String auditResult) {
        // Sends feedbackId as a string. If details have not loaded, this is "0".
        new GetRectifyRecordAuditHttp(auditResult,this,feedbackId+""){
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(GetRectifyRecordAuditModel bean) {
                super.onSucess(bean);
                finish();
            }
        }.execute();
    }

    /**
     * 整改内容确定
     */

    private void showpopwindowkf() {
        // The popup keeps the layout's own prompt text; it is created focusable and anchored at
        // the center of ll_all.
        View inflate = LayoutInflater.from(RectificationNoticeActivity.this).inflate(R.layout.item_popwindow_rectification, null, false);
        TextView no=inflate.findViewById(R.id.tv_no);
        TextView yes=inflate.findViewById(R.id.tv_yes);
        final PopupWindow popupWindow= new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.CENTER, 0, 0);
        // Window alpha goes to 0.7 here and back to 1 in the dismiss listener, so every dismissal
        // path, including the yes and no buttons, restores it.
        darkenBackgroud(0.7f);
        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // The request starts before the dismissal; the screen closes only from the
                // request's success callback.
                getRectifyRecordAudit("2");
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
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
     * 整改结果审核不通过确认
     */

    private void showpopwindowkf1() {
        View inflate = LayoutInflater.from(RectificationNoticeActivity.this).inflate(R.layout.item_popwindow_rectification, null, false);
        TextView content=inflate.findViewById(R.id.tv_content);
        TextView no=inflate.findViewById(R.id.tv_no);
        TextView yes=inflate.findViewById(R.id.tv_yes);
        // Replaces the prompt text so the same popup layout serves the reject confirmation.
        content.setText("确定对本次整改结果审核为不通过");
        final PopupWindow popupWindow= new PopupWindow(inflate, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.CENTER, 0, 0);
        // Dims the window behind the popup, as the confirm popup does.
        darkenBackgroud(0.7f);

        no.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
            }
        });
        yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Unlike the confirm path, finish() below runs right after the request starts, so
                // the screen closes without waiting for the response.
                getRectifyRecordAudit("3");
                if (null != popupWindow) {
                    popupWindow.dismiss();
                }
                finish();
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
     * Sets the alpha of the whole activity window: 0.7f dims it behind a popup, and 1f makes it
     * fully opaque again.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    @Override
    public void onClick(View view) {
        // Only the two audit buttons are dispatched; clicks from any other view id are ignored.
        switch (view.getId()){
            case R.id.btn_sure:
                showpopwindowkf();
                break;
            case R.id.btn_not:
                showpopwindowkf1();
                break;
            default:
                break;
        }
    }
}
