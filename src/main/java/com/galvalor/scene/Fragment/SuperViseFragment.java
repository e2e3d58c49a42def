/*
 * Shows the current project's supervision records as a paged pull-to-refresh list. The page number
 * `current` starts at 1. Pulling down resets it and clears the list, and pulling up advances it.
 * Each GetSupervisionRecordHttp response appends its records to the shared `lists`, which the
 * adapter displays. Tapping a row opens RecordDetailActivity for that record when the stored
 * permissions include "Program_Supervision_Details"; otherwise it shows a no-permission toast.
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
import com.galvalor.scene.Activity.ProjectDetail.RecordDetailActivity;
import com.galvalor.scene.Adapter.SuperViseAdapter;
import com.galvalor.scene.Http.GetSupervisionRecordHttp;
import com.galvalor.scene.Model.GetSupervisionRecordModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;

import java.util.ArrayList;

/**
 * 监察记录
 */
public class SuperViseFragment extends BaseFragment {
    private PullToRefreshListView refresh_lv;
    private Context context;
    private SuperViseAdapter superViseAdapter;
    /**
     * 1-based page number sent as text with each request; it changes only in the pull handlers and
     * the failure rollback.
     */
    private int current = 1;
    /**
     * Shared with SuperViseAdapter, so records appended here appear after notifyDataSetChanged; it
     * accumulates across pages until a pull-down clears it.
     */
    private ArrayList<GetSupervisionRecordModel.Bean> lists = new ArrayList<>();
    private String projectId;
    private Boolean Program_Supervision_Details; // 查看监察记录详情
    private Boolean Program_Record_Details;

    @Override
    protected int getLayoutId() {
        return R.layout.fragment_super_vise;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        DLog.i("onCreate1", "--->");
        // Both flags are substring tests on the stored permission text; Program_Record_Details is
        // only logged here, while Program_Supervision_Details decides whether row taps open
        // details.
        Program_Supervision_Details = ConfigUtils.getString(getActivity(), "permission").indexOf("Program_Supervision_Details") != -1;
        Program_Record_Details = ConfigUtils.getString(getActivity(), "permission").indexOf("Program_Record_Details") != -1;
        if (Program_Record_Details) {
            DLog.i("weather", "--->yessss");
        } else {
            DLog.i("weather", "--->noooo");
        }
        // init must bind refresh_lv before the first request, because both request callbacks use
        // it.
        init();
        GetSupervisionRecord();
    }

    private void init() {
        context = getActivity();
        refresh_lv = (PullToRefreshListView) getView().findViewById(R.id.mListView);
        // BOTH allows pulling from the top and from the bottom; the two loading layout proxies
        // below set the labels for the header and the footer respectively.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLayout = refresh_lv.getLoadingLayoutProxy(true, false);
        startLayout.setPullLabel("正在下拉刷新...");
        startLayout.setRefreshingLabel("正在玩命加载中...");
        startLayout.setReleaseLabel("放开以刷新");
        ILoadingLayout endLayout = refresh_lv.getLoadingLayoutProxy(false, true);
        endLayout.setPullLabel("正在上拉刷新...");
        endLayout.setRefreshingLabel("正在玩命加载中...");
        endLayout.setReleaseLabel("放开以刷新");
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                current = 1;
                // Clearing and notifying before the request removes the old rows at once, so the
                // new page 1 replaces them rather than being appended after them.
                lists.clear();
                if (superViseAdapter != null) {
                    superViseAdapter.notifyDataSetChanged();
                }
                GetSupervisionRecord();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // current is rolled back if the request fails, so the next pull-up asks for the
                // same page again.
                current++;
                GetSupervisionRecord();
            }
        });
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    private void GetSupervisionRecord() {
        new GetSupervisionRecordHttp(context, null, "" + current,ConfigUtils.getString(mContext, "projectId"), "2") {
            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // Page 1 is never decremented, so a failed first load or pull-down keeps current
                // at 1; e.g. a failed request for page 3 sets it back to 2.
                if (current > 1) {
                    current--;
                }
            }

            @Override
            public void onSucess(GetSupervisionRecordModel bean) {
                super.onSucess(bean);
                // The refresh indicator is stopped on both success and failure, so the list can be
                // pulled again.
                refresh_lv.onRefreshComplete();
                for (int i = 0; i < bean.getData().size(); i++) {
                    lists.add(bean.getData().get(i));
                }
                if (superViseAdapter == null) {
                    superViseAdapter = new SuperViseAdapter(mContext, lists);
                    refresh_lv.setAdapter(superViseAdapter);
                } else {
                    superViseAdapter.notifyDataSetChanged();
                }
                // The listener is set again on every response, replacing the previous one; it
                // reads lists at tap time, so it sees rows added later.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        if (Program_Supervision_Details){
                            Intent intent = new Intent(context, RecordDetailActivity.class);
                            // ListView click positions count the header row the pull-to-refresh
                            // list adds, so position 1 maps to lists index 0.
                            intent.putExtra("ids", lists.get(position - 1).getIds());
                            intent.putExtra("projectId", "" + lists.get(position - 1).getProjectId());
                            intent.putExtra("time", lists.get(position - 1).getTime());
                            intent.putExtra("flag", 0);
                            startActivity(intent);
                        }else {
                            Toast.makeText(mContext,"暂无权限",Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }
        }.execute();
    }
}
