/*
 * Shows a paged, pull-to-refresh list of record files for one project. init reads the ids,
 * projectId and time extras and sets the pull labels and listeners, and initAfterSetContentView
 * sets the title and requests page 1. Each pull changes the page counter current and calls
 * getSupervisionRecordTheDetails again. Results are appended to the shared lists; the adapter is
 * built on that list once and afterwards only notified. Tapping a row opens an image viewer for
 * file type "1", and for anything else hands the file URL to another app through ACTION_VIEW.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.RecordDetail1Adapter;
import com.galvalor.scene.Http.GetSupervisionRecordTheDetailsHttp;
import com.galvalor.scene.Model.GetSupervisionRecordTheDetailsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.DataUtils;
import com.galvalor.scene.Utils.TitleBuilder;

import java.util.ArrayList;

public class RecordDetail1Activity extends BaseActivity {
    private TitleBuilder titleBuilder;
    private Context mContext;
    private PullToRefreshListView refresh_lv;
    private RecordDetail1Adapter recordDetailAdapter;
    /**
     * This is the page number sent with each request, starting at 1. It is raised by a pull-up,
     * reset to 1 by a pull-down, and lowered again when a later page fails to load.
     */
    private int current = 1;
    /**
     * Holds the rows of every page loaded so far, in load order. The adapter holds this same list,
     * so it is changed in place and never reassigned.
     */
    private ArrayList<GetSupervisionRecordTheDetailsModel.RowBean> lists = new ArrayList<>();
    private String ids;
    private String projectId;
    private String time;
    /**
     * Holds the Gson JSON of the most recent successful response, rewritten after each load.
     */
    private String response;
    private String data;
    private String title;
    private int flag;
    private Boolean Program_Safe_Condition;
    private Boolean Program_Record_Details;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_record_detail;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(RecordDetail1Activity.this);
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        mContext = this;
        // Mode BOTH enables both pull-down and pull-up. The two loading-layout proxies label the
        // top indicator and the bottom indicator separately.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;
                // The list is cleared before page 1 is fetched, or the rows already shown would be
                // kept and page 1 appended after them a second time.
                lists.clear();
                if (recordDetailAdapter != null) {
                    recordDetailAdapter.notifyDataSetChanged();
                }
                getSupervisionRecordTheDetails();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 have loaded, a pull-up asks for page 3. If that
                // request fails, onFail takes current back to 2.
                current++;
                getSupervisionRecordTheDetails();
            }
        });
        Program_Record_Details = ConfigUtils.getString(mContext, "permission").indexOf("Program_Safe_Condition") != -1;
        Program_Safe_Condition = ConfigUtils.getString(mContext, "permission").indexOf("Program_Safe_Condition") != -1;
        ids = getIntent().getStringExtra("ids");
        projectId = getIntent().getStringExtra("projectId");
        time = getIntent().getStringExtra("time");
        flag = getIntent().getIntExtra("flag", 2);
        title = "资料详情";
        // The date sent with every request is derived once here from the "time" extra by
        // DataUtils.timesTwo.
        data = DataUtils.timesTwo(time);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText(title)
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrIV(-1)
                .setrTV("")
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        finish();
                    }
                });
        // This first load runs with current still at its initial value of 1.
        getSupervisionRecordTheDetails();
    }

    private void getSupervisionRecordTheDetails() {
        // The page number is sent as a string. The anonymous subclass receives the result, and
        // execute starts the request.
        new GetSupervisionRecordTheDetailsHttp(mContext,"" + current,ids,projectId,data) {
            @Override
            public void onFail() {
                super.onFail();
                // The refresh indicator is ended on failure as well as on success, or the pull
                // gesture would stay spinning. A page that failed is asked for again by the next
                // pull-up.
                refresh_lv.onRefreshComplete();
                if (current > 1) {
                    current--;
                }
            }

            @Override
            public void onSucess(final GetSupervisionRecordTheDetailsModel bean) {
                super.onSucess(bean);
                refresh_lv.onRefreshComplete();
                // Rows are appended, never replaced, so lists grows page by page. A page with no
                // rows changes nothing, and the counter keeps its raised value.
                for (int i = 0; i < bean.getData().size(); i++) {
                    lists.add(bean.getData().get(i));
                }
                // The adapter is created only on the first successful load. Later loads reuse it
                // and just tell it the shared list has changed.
                if (recordDetailAdapter == null) {
                    recordDetailAdapter = new RecordDetail1Adapter(mContext, lists);
                    refresh_lv.setAdapter(recordDetailAdapter);
                } else {
                    recordDetailAdapter.notifyDataSetChanged();
                }
                // The item listener is set again after each load. It reads lists at click time, so
                // it covers every row loaded so far.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        DLog.i("POASITION","--->" + position);
                        // position is one higher than the row index, because PullToRefreshListView
                        // puts its own header view at position 0. Tapping the second data row
                        // gives position 2, which reads lists.get(1).
                        if(lists.get(position - 1).getProjectFileType()!=null){
                            // File type "1" opens BigImageViewActivity. Any other type, or null,
                            // goes to ACTION_VIEW, and a toast says so when no app can handle the
                            // URL.
                            if (lists.get(position - 1).getProjectFileType().equals("1")) {
                            //图片
                            Intent intent = new Intent(mContext, BigImageViewActivity.class);
                            // The image viewer receives the file's URL unchanged under the "url"
                            // extra.
                            intent.putExtra("url", lists.get(position - 1).getProjectFileUrl());
                            startActivity(intent);
                            } else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            // Uri.parse does not check that the text is a valid URL. A URL that no
                            // installed app accepts ends up in the catch below.
                            Uri content_url = Uri.parse(lists.get(position - 1).getProjectFileUrl());
                            DLog.i("URL","--->" + lists.get(position - 1).getProjectFileUrl());
                            intent.setData(content_url);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("无法打开该文件");
                            }
                        }
                        }else {
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(lists.get(position - 1).getProjectFileUrl());
                            intent.setData(content_url);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("无法打开该文件");
                            }
                        }
                    }
                });
                // Runs last, after the list, adapter and item listener have all been updated for
                // this page.
                response = new Gson().toJson(bean);
            }
        }.execute();
    }


}
