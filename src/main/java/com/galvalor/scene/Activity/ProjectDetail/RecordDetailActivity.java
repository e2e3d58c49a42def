/*
 * Shows a paged list of supervision record details for one project in a pull-to-refresh list, with
 * pages fetched by GetSupervisionRecordTheDetailsHttp and rows shown through RecordDetailAdapter.
 * init reads the intent extras and the permission flags and wires the refresh listener.
 * initAfterSetContentView builds the title bar from those values, so it relies on init having run
 * first, and then requests page 1. Each successful page is appended to the shared lists, the
 * adapter is created once and only notified after that, and the latest result is kept as JSON for
 * the safety-condition screen. Tapping a row opens its file as an image or through ACTION_VIEW,
 * but only with the record-details permission.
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
import android.widget.Toast;

import com.google.gson.Gson;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.RecordDetailAdapter;
import com.galvalor.scene.Http.GetSupervisionRecordTheDetailsHttp;
import com.galvalor.scene.Model.GetSupervisionRecordTheDetailsModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.ToastUtil;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.DataUtils;
import com.galvalor.scene.Utils.TitleBuilder;

import java.util.ArrayList;

public class RecordDetailActivity extends BaseActivity{

    private Context mContext;
    private PullToRefreshListView refresh_lv;
    /**
     * Page number sent with each request, starting at 1. Pull-down resets it to 1, pull-up adds
     * one, and a failed page above 1 is rolled back.
     */
    private int current=1;
    private RecordDetailAdapter recordDetailAdapter;
    /**
     * data is the time extra converted by DataUtils.timesTwo and sent as the date argument.
     * response is null until the first successful load.
     */
    private String ids,projectId,time,data,response,title;
    /**
     * A value of 0 selects the record title and allows the safety button. Any other value,
     * including the default 2 when the extra is absent, selects the material title.
     */
    private int flag;
    /**
     * The adapter holds this same list, so rows are cleared and appended in place and the adapter
     * is then notified.
     */
    private ArrayList<GetSupervisionRecordTheDetailsModel.RowBean> lists=new ArrayList<>();
    private TitleBuilder titleBuilder;
    private Boolean Program_Record_Details,Program_Safe_Condition;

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
        titleBuilder = new TitleBuilder(this);
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        mContext=this;
        // BOTH enables pull-down and pull-up, and each direction gets its own labels below.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv
                .getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");// 刚下拉时，显示的提示
        startLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        startLabels.setReleaseLabel("放开以刷新");// 下拉达到一定距离时，显示的提示

        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("正在上拉刷新...");// 刚上拉时，显示的提示
        endLabels.setRefreshingLabel("正在玩命加载中...");// 刷新时
        endLabels.setReleaseLabel("放开以刷新");// 上拉达到一定距离时，显示的提示
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current= 1;
                // The old rows are cleared and the adapter notified before the request, so page 1
                // replaces the list instead of being appended to it.
                lists.clear();
                if(recordDetailAdapter!=null){
                    recordDetailAdapter.notifyDataSetChanged();
                }
                getSupervisionRecordTheDetails();
            }
            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Asks for the next page, and its rows are appended when it arrives.
                current=current+1;
                getSupervisionRecordTheDetails();
            }
        });
        // These are substring checks on the stored permission string, so any entry whose name
        // contains the token also sets the flag.
        Program_Record_Details=ConfigUtils.getString(mContext,"permission").indexOf("Program_Record_Details")!=-1;
        Program_Safe_Condition=ConfigUtils.getString(mContext,"permission").indexOf("Program_Safe_Condition")!=-1;
        ids=getIntent().getStringExtra("ids");
        projectId=getIntent().getStringExtra("projectId");
        time=getIntent().getStringExtra("time");
        flag=getIntent().getIntExtra("flag",2);
        if(flag==0){
            title="记录详情";
        }else{
            title="资料详情";
        }
        // The converted time is reused unchanged for every page request.
        data= DataUtils.timesTwo(time);
    }


    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Only this path with flag 0 shows the safety-condition text on the right. On the other
        // path the right text is empty.
        if(Program_Safe_Condition){
            if(flag==0){
                titleBuilder.setTitleText(title).setlTV("")
                        .setlIV(R.mipmap.back).setrIV(-1).setrTV("安全情况").setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordDetailActivity.this.finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // If no page has loaded yet, the extra passed here is null.
                        Intent intent = new Intent(RecordDetailActivity.this, SafeDetailActivity.class);
                        intent.putExtra("data", response);
                        startActivity(intent);
                    }
                });
            }else{
                titleBuilder.setTitleText(title).setlTV("")
                        .setlIV(R.mipmap.back).setrIV(-1).setrTV("").setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        RecordDetailActivity.this.finish();
                    }
                }).setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Intent intent = new Intent(RecordDetailActivity.this, SafeDetailActivity.class);
                        intent.putExtra("data", response);
                        startActivity(intent);
                    }
                });
            }
        }else{
            titleBuilder.setTitleText(title).setlTV("")
                    .setlIV(R.mipmap.back).setrIV(-1).setrTV("").setLeftOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    RecordDetailActivity.this.finish();
                }
            });
        }
        // This is the first load. current is still 1 here.
        getSupervisionRecordTheDetails();
    }

    private void getSupervisionRecordTheDetails(){
        // The page number is sent as a string along with the ids, the project id and the converted
        // date.
        new GetSupervisionRecordTheDetailsHttp(mContext,current+"",ids,projectId,data) {
            @Override
            public void onFail() {
                super.onFail();
                // The refresh indicator is stopped on failure too, or it would keep spinning. A
                // page that failed is asked for again by the next pull-up.
                refresh_lv.onRefreshComplete();
                // Page 1 is never decremented. A failed pull-up from page 2 to 3 sets current back
                // to 2, so the next pull-up asks for 3 again.
                if(current>1){
                    current--;
                }
            }

            @Override
            public void onSucess(final GetSupervisionRecordTheDetailsModel bean) {
                super.onSucess(bean);
                refresh_lv.onRefreshComplete();
                // New rows go after the existing ones, so pages accumulate in load order.
                for(int i=0;i<bean.getData().size();i++){
                    lists.add(bean.getData().get(i));
                }
                // The adapter is built only on the first success, with the shared list. Later
                // pages only need a notify.
                if(recordDetailAdapter==null){
                    recordDetailAdapter=new RecordDetailAdapter(mContext,
                            lists);
                    refresh_lv.setAdapter(recordDetailAdapter);
                }else{
                    recordDetailAdapter.notifyDataSetChanged();
                }
                // Each success sets a new listener, which replaces the previous one. All of them
                // read the same lists field, so they behave alike.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if(Program_Record_Details){
                            DLog.i("POASITION","--->"+position);
                        // position - 1 skips the pull-to-refresh header row
                        if(lists.get(position-1).getProjectFileType()!=null){
                            // Type "1" opens the in-app image viewer. Any other non-null type
                            // follows the same ACTION_VIEW path as a null type, with an extra log
                            // line.
                            if(lists.get(position-1).getProjectFileType().equals("1")){
                                Intent intent=new Intent(mContext,BigImageViewActivity.class);
                                intent.putExtra("url",lists.get(position-1).getProjectFileUrl());
                                startActivity(intent);
                            }else {
                                Intent intent = new Intent();
                                intent.setAction(Intent.ACTION_VIEW);
                                Uri content_url = Uri.parse(lists.get(position-1).getProjectFileUrl());
                                DLog.i("URL","--->"+lists.get(position-1).getProjectFileUrl());
                                intent.setData(content_url);
                                // If no installed app handles the URL, a toast replaces the crash
                                // that ActivityNotFoundException would cause.
                                try {
                                    startActivity(intent);
                                } catch (ActivityNotFoundException e) {
                                    ToastUtil.show("无法打开该文件");
                                }
                            }
                        }else{
                            Intent intent = new Intent();
                            intent.setAction(Intent.ACTION_VIEW);
                            Uri content_url = Uri.parse(lists.get(position-1).getProjectFileUrl());
                            intent.setData(content_url);
                            try {
                                startActivity(intent);
                            } catch (ActivityNotFoundException e) {
                                ToastUtil.show("无法打开该文件");
                            }
                        }
                        }else{
                            Toast.makeText(mContext,"暂无权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
                // Only the page just loaded is serialised, so the safety screen receives the
                // latest page rather than every row shown.
                response=new Gson().toJson(bean);
            }

        }.execute();
    }
}
