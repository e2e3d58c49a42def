/*
 * Shows the current project's rectification records as a paged list that can be pulled down to
 * reload or pulled up for the next page. The project id and the permission text come from
 * ConfigUtils. The page counter current and the list lists are shared by the lifecycle callbacks,
 * the pull listeners and the request callbacks. Each GetRectifyRecordHttp success appends rows to
 * lists, which the adapter displays directly, and a tap opens the notice screen only when
 * permitted.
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
import com.galvalor.scene.Activity.ProjectDetail.RectificationNoticeActivity;
import com.galvalor.scene.Adapter.AbarbeitungAdapter;
import com.galvalor.scene.Http.GetRectifyRecordHttp;
import com.galvalor.scene.Model.GetRectifyRecordModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;

import java.util.ArrayList;

public class AbarbeitungFragment extends BaseFragment{
    private Context context;
    private PullToRefreshListView refresh_lv;
    /**
     * Handed to the adapter itself, so it is only ever cleared or appended to in place, each time
     * followed by notifyDataSetChanged.
     */
    private ArrayList<GetRectifyRecordModel.RowsBean> lists=new ArrayList<>();
    private AbarbeitungAdapter abarbeitungAdapter;
    /**
     * Stays null until onActivityCreated sets it; it is read only inside the row click handler.
     */
    private Boolean Program_Rectification_Details;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_abarbeitung;
    }
    private  int current=1;
    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // A plain substring test on the stored permission text, so any string containing
        // Program_Rectification_Details, e.g. "A,Program_Rectification_Details", grants access.
        Program_Rectification_Details=ConfigUtils.getString(mContext, "permission").indexOf("Program_Rectification_Details")!=-1;
        init();
    }
    @Override
    public void onResume() {
        super.onResume();
        // Every return to this fragment, including its first display, drops the loaded pages and
        // fetches page 1 again.
        current=1;
        lists.clear();
        if (abarbeitungAdapter!=null){
            abarbeitungAdapter.notifyDataSetChanged();
        }
        getRectifyRecord();
    }
    private void init(){
        context=getActivity();
        refresh_lv=(PullToRefreshListView)getView().findViewById(R.id.mListView);



        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // (true, false) addresses the top loading view and (false, true) the bottom one, so each
        // end gets its own labels.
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
                current=1;
                lists.clear();
                if (abarbeitungAdapter!=null){
                    abarbeitungAdapter.notifyDataSetChanged();
                }
                getRectifyRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
               // The counter moves before the request so that the new value is the page that gets
               // sent.
               current++;
               getRectifyRecord();
            }
        });

    }

    private void getRectifyRecord(){
        // The page number goes out as its decimal string, e.g. 2 becomes "2"; execute starts the
        // request, and the callbacks below receive the outcome.
        new GetRectifyRecordHttp(current+"", ConfigUtils.getString(mContext, "projectId"),context) {
            @Override
            public void onFail() {
                super.onFail();
                // A failure ends the refresh too, and the page that failed is asked for again by
                // the next pull-up.
                refresh_lv.onRefreshComplete();
                // Stopping at 1 keeps a failed first-page load from leaving current at 0.
                if (current>1){
                    current--;
                }
            }

            @Override
            public void onSucess(GetRectifyRecordModel bean) {
                super.onSucess(bean);
                DLog.i("refresh","--->");
                refresh_lv.onRefreshComplete();
                for (int i=0;i<bean.getData().size();i++){
                    lists.add(bean.getData().get(i));
                }
                // The adapter is built once over the shared list; later loads only notify it.
                if (abarbeitungAdapter==null){
                    abarbeitungAdapter=new AbarbeitungAdapter(mContext,lists);
                    refresh_lv.setAdapter(abarbeitungAdapter);
                }else{
                    abarbeitungAdapter.notifyDataSetChanged();
                }
                // A fresh listener replaces the previous one after every successful load.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (Program_Rectification_Details){
                            // the list view's header takes position 0
                            Intent intent=new Intent(context, RectificationNoticeActivity.class);
                            intent.putExtra("id",lists.get(position-1).getId()+"");
                            intent.putExtra("RectificationStatus",lists.get(position-1).getRectificationStatus());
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
