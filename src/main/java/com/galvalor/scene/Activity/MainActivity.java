/*
 * Project list screen. It pages projects from the server into one list shared with a
 * pull-to-refresh list view. Every load goes through initData, which captures the page number in
 * current and calls ListProjectByPageHttp with the stored user id and token. On success, page 1
 * replaces the list and any later page is appended. onResume and a pull-down reset current to 1,
 * while a pull-up increments it. The onSucess1 callback, whose toast asks for a new login, and a
 * successful logout from the title's right button both clear the stored id and token and return to
 * LoginActivity.
 */
package com.galvalor.scene.Activity;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.galvalor.scene.Activity.AddProject.AddProjectActivity;
import com.galvalor.scene.Activity.Login.ChangeSecretActivity;
import com.galvalor.scene.Activity.Login.LoginActivity;
import com.galvalor.scene.Activity.ProjectDetail.ProjectDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.SearchActivity;
import com.galvalor.scene.Adapter.ProjectsAdapter;
import com.galvalor.scene.Http.ListProjectByPageHttp;
import com.galvalor.scene.Http.LogoutHttp;
import com.galvalor.scene.Model.ListProjectByPageModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Service.LocationService;
import com.galvalor.scene.Service.StorageService;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

import java.util.ArrayList;

/**
 * 主界面：项目列表，下拉刷新、上拉加载下一页
 */
public class MainActivity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private PullToRefreshListView refresh_lv;
    private TextView tv_change_secret;
    private TextView tv_search;
    private TextView tv_add;
    private ProjectsAdapter projectsAdapter;
    /**
     * The same instance is handed to ProjectsAdapter, so initData changes it in place and then
     * calls notifyDataSetChanged, instead of replacing it.
     */
    private ArrayList<ListProjectByPageModel.Bean> lists = new ArrayList<>();
    /**
     * The next page to request. Pages are counted from 1.
     */
    private int current = 1;
    private Context mContext;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Both services are started on every creation of this screen. Under Android rules,
        // starting a service that is already running delivers another start command rather than
        // creating a second instance.
        startService(new Intent(this, StorageService.class));
        startService(new Intent(this, LocationService.class));
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_main;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        refresh_lv = (PullToRefreshListView) findViewById(R.id.mListView);
        tv_change_secret = findViewById(R.id.tv_change_secret);
        tv_search = findViewById(R.id.tv_search);
        tv_add = findViewById(R.id.tv_add);
    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder.setTitleText("项目列表").setlTV("").setlIV(-1).setrIV(-1).setrTV("退出")
                .setRightOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        logout();
                    }
                });
        tv_change_secret.setOnClickListener(this);
        tv_search.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        // BOTH turns on the pull from the top (reload) and the pull from the bottom (next page),
        // which the refresh listener below handles.
        refresh_lv.setMode(PullToRefreshBase.Mode.BOTH);
        // getLoadingLayoutProxy(true, false) addresses only the header's labels, and (false, true)
        // below addresses only the footer's.
        ILoadingLayout startLabels = refresh_lv.getLoadingLayoutProxy(true, false);
        startLabels.setPullLabel("正在下拉刷新...");
        startLabels.setRefreshingLabel("正在玩命加载中...");
        startLabels.setReleaseLabel("放开以刷新");
        ILoadingLayout endLabels = refresh_lv.getLoadingLayoutProxy(false, true);
        endLabels.setPullLabel("正在上拉刷新...");
        endLabels.setRefreshingLabel("正在玩命加载中...");
        endLabels.setReleaseLabel("放开以刷新");
        projectsAdapter = new ProjectsAdapter(mContext, lists);
        refresh_lv.setAdapter(projectsAdapter);
        refresh_lv.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // position counts the list's header row; "circle" is "0" when the row shows its dot.
                ListProjectByPageModel.Bean bean = lists.get(position - 1);
                ConfigUtils.setString(mContext, "projectId", "" + bean.getId());
                Intent intent = new Intent(mContext, ProjectDetailActivity.class);
                intent.putExtra("circle", view.findViewById(R.id.iv_circle).getVisibility() == View.VISIBLE ? "0" : "1");
                startActivity(intent);
            }
        });
        refresh_lv.setOnRefreshListener(new PullToRefreshBase.OnRefreshListener2<ListView>() {
            @Override
            public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
                // Starting again at page 1 makes initData clear the list before it adds the reply.
                current = 1;
                initData();
            }

            @Override
            public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
                // For example, after pages 1 and 2 are shown, current becomes 3 and that reply is
                // appended after the existing rows.
                current++;
                initData();
            }
        });
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_change_secret:
                startActivity(ChangeSecretActivity.class);
                break;
            case R.id.tv_search:
                startActivity(SearchActivity.class);
                break;
            case R.id.tv_add:
                startActivity(AddProjectActivity.class);
                break;
            default:
                break;
        }
    }

    @Override
    protected void onResume() {
        super.onResume();
        // onResume also follows onCreate, so this performs the first load. It reloads page 1 each
        // time the user comes back from the detail, add or search screens.
        current = 1;
        initData();
    }

    private void initData() {
        // Captured because the reply arrives later and current may change in the meantime. For
        // example, if a pull-up sets current to 2 and then onResume resets it to 1, the page-2
        // reply is still judged by page == 2 and appended.
        final int page = current;
        new ListProjectByPageHttp() {
            @Override
            public void onSuccess(ListProjectByPageModel bean) {
                super.onSuccess(bean);
                // Stops the loading indicator. onFail below does the same, so the spinner ends on
                // either outcome.
                refresh_lv.onRefreshComplete();
                if (page == 1) {
                    lists.clear();
                }
                lists.addAll(bean.getData());
                projectsAdapter.notifyDataSetChanged();
            }

            @Override
            public void onSucess1() {
                super.onSucess1();
                ToastUtil.show("请重新登录");
                // Writes null for userId and token before returning to the login screen.
                ConfigUtils.setString(mContext, "userId", null);
                ConfigUtils.setString(mContext, "token", null);
                startActivity(LoginActivity.class);
                finish();
            }

            @Override
            public void onFail() {
                super.onFail();
                refresh_lv.onRefreshComplete();
            }
        }.execute(ConfigUtils.getString(mContext, "userId"), ConfigUtils.getString(mContext, "token"), "" + page);
    }

    private void logout() {
        // A successful logout clears the same two keys as the re-login path above and leaves this
        // screen.
        new LogoutHttp(mContext) {
            @Override
            public void onSucess() {
                super.onSucess();
                ConfigUtils.setString(mContext, "userId", null);
                ConfigUtils.setString(mContext, "token", null);
                startActivity(LoginActivity.class);
                finish();
            }
        }.execute();
    }
}
