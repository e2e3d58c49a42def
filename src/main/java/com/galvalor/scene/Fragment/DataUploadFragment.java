/*
 * Shows the project's supervision records as a paged, pull-to-refresh list and opens a record's
 * detail screen on tap when the permission allows. Page 1 is loaded once in onActivityCreated.
 * After that only a pull-down, which resets to page 1 and empties lists, or a pull-up, which asks
 * for the next page, triggers GetSupervisionRecordHttp. Each success appends the returned rows to
 * lists, the list the adapter shows.
 */
package com.galvalor.scene.Fragment;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.Toast;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.scene.Activity.ProjectDetail.RecordDetail1Activity;
import com.galvalor.scene.Adapter.SuperViseAdapter;
import com.galvalor.scene.Http.GetSupervisionRecordHttp;
import com.galvalor.scene.Model.GetSupervisionRecordModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;

import java.util.ArrayList;

/**
 * 数据上传-监理记录
 */
public class DataUploadFragment extends BaseFragment {
    private Context context;
    private PullToRefreshListView refresh_lv;
    private String projectId;
    /**
     * The adapter's own backing list; it is changed only in place.
     */
    private ArrayList<GetSupervisionRecordModel.Bean> lists=new ArrayList<>();
    private SuperViseAdapter superViseAdapter;
    /**
     * True when the stored permission text contains Data_Uploading anywhere, by substring match.
     */
    private Boolean Data_Uploading;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_data_upload;
    }
    /**
     * 1-based page counter, sent as a string such as "3" for the third page.
     */
    private int current=1;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DLog.i("onCreate1","--->");
        Data_Uploading=ConfigUtils.getString(getActivity(), "permission").indexOf("Data_Uploading")!=-1;
        init();
        // The only automatic load; onResume below does not refresh, so the list stays as it was
        // when returning from the detail screen.
        GetSupervisionRecord();

    }
    private void init(){
        context=getActivity();
        refresh_lv=(PullToRefreshListView)getView().findViewById(R.id.mListView);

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
                // Back to page 1 with the old rows dropped, so the reply replaces the list instead
                // of extending it.
                current=1;
                lists.clear();
                GetSupervisionRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Advances before the request so the next page number is the one sent.
                current++;
                GetSupervisionRecord();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetSupervisionRecord(){
        // Passes the current page and the projectId stored in ConfigUtils, along with the fixed
        // null and "1" arguments shown.
        new GetSupervisionRecordHttp(context,null,current+"", ConfigUtils.getString(mContext, "projectId"),"1") {
            @Override
            public void onFail() {
                super.onFail();
                // Ends the pull animation on failure too; otherwise the list would stay in its
                // refreshing state.
                refresh_lv.onRefreshComplete();
            }

            @Override
            public void onSucess(GetSupervisionRecordModel bean) {
                super.onSucess(bean);
                refresh_lv.onRefreshComplete();
                for (int i=0;i<bean.getData().size();i++){
                    lists.add(bean.getData().get(i));
                }
                // The first success builds the adapter over lists; later ones only notify it of
                // the appended rows.
                if (superViseAdapter==null){
                    superViseAdapter=new SuperViseAdapter(mContext,lists);
                    refresh_lv.setAdapter(superViseAdapter);
                }else{
                    superViseAdapter.notifyDataSetChanged();
                }
                // Set again on each success, replacing the earlier listener.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (Data_Uploading){

                            // the list view's header takes position 0
                            Intent intent=new Intent(context, RecordDetail1Activity.class);
                            // Passes the row's ids, its projectId as a string, its time and a flag
                            // of 1 to the detail screen.
                            intent.putExtra("ids",lists.get(position-1).getIds());
                            intent.putExtra("projectId",lists.get(position-1).getProjectId()+"");
                            intent.putExtra("time",lists.get(position-1).getTime());
                            intent.putExtra("flag",1);
                            startActivity(intent);
                        }else{
                            Toast.makeText(mContext, "暂无权限", Toast.LENGTH_SHORT).show();
                        }

                    }
                });
            }
        }.execute();

    }
}
