/*
 * Shows a safety-status detail screen: JSON from the launching intent is parsed into a
 * supervision-record model and fed to an expandable list, and a placeholder text shows instead
 * when the model's slList is empty. init builds the title helper, parses the data and creates the
 * adapter, so it must run before initAfterSetContentView, which wires the back button, binds the
 * adapter and opens every group with group clicks disabled.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.os.Bundle;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ScrollView;
import android.widget.TextView;

import com.google.gson.Gson;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.SafeDetailAdapter;
import com.galvalor.scene.Model.GetSupervisionRecordTheDetailsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.MyExpandListView;
import com.galvalor.scene.Utils.TitleBuilder;

public class SafeDetailActivity extends BaseActivity {
    private MyExpandListView listView;
    private SafeDetailAdapter safeDetailAdapter;
    private TitleBuilder titleBuilder;
    private String json;
    private GetSupervisionRecordTheDetailsModel bean;
    private ScrollView scrollView;
    private TextView tv_none;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_safe_detail;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        listView = (MyExpandListView) findViewById(R.id.expandableListView);
        json = getIntent().getStringExtra("data");
        DLog.i("data","--->"+json);
        // The "data" extra must hold JSON whose dataOthers and slList are present, since both are
        // read below with no null check.
        bean = new Gson().fromJson(json, GetSupervisionRecordTheDetailsModel.class);
        DLog.i("bean","--->"+bean.getDataOthers().getSlList().size());

        scrollView = (ScrollView)findViewById(R.id.scroll);
        tv_none = (TextView)findViewById(R.id.tv_none);
        if(bean.getDataOthers().getSlList().size()>0){
            listView.setVisibility(View.VISIBLE);
            tv_none.setVisibility(View.GONE);
        }else{
            listView.setVisibility(View.GONE);
            tv_none.setVisibility(View.VISIBLE);
        }
        safeDetailAdapter = new SafeDetailAdapter(this,bean);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("安全情况").setlTV("").setlIV(R.mipmap.back).setrTV("").setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });
        // Passing null removes the group arrow, which has no use here because groups can't be
        // collapsed.
        listView.setGroupIndicator(null);
        //子列表点击不会收缩
        listView.setOnGroupClickListener(new ExpandableListView.OnGroupClickListener() {
            // Reporting the click as handled stops ExpandableListView from toggling the group, so
            // the groups opened below stay open.
            @Override
            public boolean onGroupClick(ExpandableListView parent, View v, int groupPosition, long id) {
                //返回true
                return true;
            }
        });
        listView.setAdapter(safeDetailAdapter);
        //展开所有group
        int groupCount = listView.getCount();
        for (int i=0; i<groupCount; i++) {
            listView.expandGroup(i);
        }
    }

}
