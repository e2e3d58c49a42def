/*
 * Lists the comments for the record whose "id" string extra started the activity. init reads that
 * id and finds the views. initAfterSetContentView sets up the title bar with a back arrow and then
 * calls getComments. getComments runs an AppraiseEchoHttp request for the id, and on success the
 * whole response model is handed to a CommentsDetailAdapter for the list.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.CommentsDetailAdapter;
import com.galvalor.scene.Http.AppraiseEchoHttp;
import com.galvalor.scene.Model.AppraiseEchoModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.WrapContentListView;

public class CommentsDetailActivity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private WrapContentListView listView;
    private CommentsDetailAdapter commentsDetailAdapter;
    private TextView tv_no;
    private String id;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_comments_detail;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        listView = (WrapContentListView) findViewById(R.id.mListView);
        tv_no = (TextView) findViewById(R.id.tv_no);
        id = this.getIntent().getStringExtra("id");

    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // mContext is set here, before getComments is called below, so the request and the adapter
        // get a non-null context.
        mContext = this;
        titleBuilder.setTitleText("评论详情").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1).setLeftOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                finish();
            }
        });
        DLog.i("id","--->"+id);
        getComments();
    }

    private void getComments() {
        new AppraiseEchoHttp(mContext,id) {


            @Override
            public void onFail() {
                super.onFail();

            }

            @Override
            public void onSucess(AppraiseEchoModel bean) {
                super.onSucess(bean);
                // With zero comments the tv_no view is made visible, but the adapter is still
                // built and set, so the list simply shows no rows.
                if (bean.getData().getList().size() == 0){
                    tv_no.setVisibility(View.VISIBLE);
                }
                commentsDetailAdapter = new CommentsDetailAdapter(CommentsDetailActivity.this.mContext,bean);
                listView.setAdapter(commentsDetailAdapter);
            }
        }.execute();
    }
}
