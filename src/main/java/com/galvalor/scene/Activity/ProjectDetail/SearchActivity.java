/*
 * Searches projects by name page by page and lists the matches in a pull-to-refresh list. A tap on
 * the search label or a pull-down resets the page counter to 1, clears the shared result list and
 * calls initData; a pull-up raises the counter and calls it again, so each page's results are
 * appended. initData sends user id, token, page number and search text, and its callbacks end the
 * refresh animation and show either the list or the empty view ll_1. Tapping a row stores that
 * project's id in ConfigUtils and opens the project detail screen.
 */
package com.galvalor.scene.Activity.ProjectDetail;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.ProjectsAdapter;
import com.galvalor.scene.Http.ListProjectByPage1Http;
import com.galvalor.scene.Model.ListProjectByPageModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.ToastUtil;

import java.util.ArrayList;

public class SearchActivity extends BaseActivity implements View.OnClickListener{

    private ImageView iv_back;
    private TextView tv_search;
    private EditText et_search;
    /**
     * Page number sent with each request; it starts at 1, and only pull-ups raise it.
     */
    private int current = 1;
    private PullToRefreshListView refresh_lv;
    private ProjectsAdapter projectsAdapter;
    /**
     * Shared with the adapter after the first success, so it is cleared in place rather than
     * replaced, keeping the adapter bound to the same list.
     */
    private ArrayList<ListProjectByPageModel.Bean> lists = new ArrayList<>();
    private Context mContext;
    private ListProjectByPage1Http listProjectByPage1Http;
    private LinearLayout ll_1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        iv_back = (ImageView)findViewById(R.id.iv_back);
        tv_search = (TextView)findViewById(R.id.tv_search);
        et_search = (EditText)findViewById(R.id.et_search);
        refresh_lv = (PullToRefreshListView)findViewById(R.id.mListView);
        ll_1 = (LinearLayout)findViewById(R.id.ll_1);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        tv_search.setOnClickListener(this);
        iv_back.setOnClickListener(this);
        // BOTH enables pull-down at the top and pull-up at the bottom; the two proxies below label
        // each end separately.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(
                true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(
                false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        refresh_lv
                .setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
                    @Override
                    public void onPullDownToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        // With an empty search box nothing is requested, but onRefreshComplete
                        // must still be called or the refresh indicator would keep spinning.
                        if(et_search.getText().toString().length()>0){
                            current = 1;
                            lists.clear();
                            initData();
                        }else {
                            refresh_lv.onRefreshComplete();
                        }
                    }

                    @Override
                    public void onPullUpToRefresh(
                            PullToRefreshBase<ListView> refreshView) {
                        if(et_search.getText().toString().length()>0){
                            // After a search, the first pull-up asks for page 2 and the next one
                            // for page 3.
                            current++;
                            initData();
                        }else {
                            refresh_lv.onRefreshComplete();
                        }
                    }
                });
    }

    /**
     * Requests page current for the text in the search box; the list stays hidden until a response
     * or a failure arrives.
     */
    private void initData() {
        refresh_lv.setVisibility(View.GONE);
        listProjectByPage1Http = new ListProjectByPage1Http(){
            @Override
            public void onSuccess(ListProjectByPageModel mBean) {
                super.onSuccess(mBean);
                refresh_lv.onRefreshComplete();
                // Rows are appended to what earlier pages loaded; a pull-down or new search has
                // already emptied lists before a fresh first page arrives.
                for (int i=0;i<mBean.getData().size();i++){
                    lists.add(mBean.getData().get(i));
                }
                DLog.i("lists","--->"+lists.size());
                if (lists.size() > 0) {
                    refresh_lv.setVisibility(View.VISIBLE);
                    ll_1.setVisibility(View.GONE);
                } else {
                    refresh_lv.setVisibility(View.GONE);
                    ll_1.setVisibility(View.VISIBLE);
                }

                // The adapter is created on the first success only; later pages just notify it,
                // because it already holds lists.
                if(projectsAdapter == null){
                    projectsAdapter = new ProjectsAdapter(mContext,lists);
                    refresh_lv.setAdapter(projectsAdapter);
                }else {
                    projectsAdapter.notifyDataSetChanged();
                }

                // Set again on every success; the listener reads lists at tap time, so it sees the
                // rows loaded so far.
                refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent =new Intent(SearchActivity.this,ProjectDetailActivity.class);
                        // Row positions are taken as one ahead of the list index, so position 1
                        // maps to lists.get(0); the id is stored under "projectId" before the
                        // detail screen starts.
                        ConfigUtils.setString(mContext,"projectId",""+lists.get(position - 1).getId());
                        startActivity(intent);

                    }
                });

            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
                // The rows already found, or the empty view, show again, and a page that failed is
                // asked for again by the next pull-up.
                refresh_lv.setVisibility(lists.size() > 0 ? View.VISIBLE : View.GONE);
                ll_1.setVisibility(lists.size() > 0 ? View.GONE : View.VISIBLE);
                // Example: a failed page 3 drops current to 2, and the next pull-up raises it to 3
                // again; a failed first page leaves it at 1.
                if (current > 1) {
                    current--;
                }
            }
        };
        listProjectByPage1Http.execute(ConfigUtils.getString(mContext,"userId"),ConfigUtils.getString(mContext,"token"),""+current,et_search.getText().toString());
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.iv_back:
                finish();
                break;
            case R.id.tv_search:
                // Empty text shows a prompt to enter a project name instead of searching.
                if(et_search.getText().toString().length()>0){
                    DLog.i("sss","--->"+et_search.getText().toString());
                    current = 1;
                    lists.clear();
                    initData();
                }else {
                    ToastUtil.show("请填写要搜索的项目名称");
                }
                break;
        }
    }
}
