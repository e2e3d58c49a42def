/*
 * Covers the project search and detail screens, with helpers the other screen tests share. text
 * reads a label, list finds the list inside a screen's list container, and openProject taps a row
 * of the main list and returns the controller of the detail screen it started. The tests check
 * search feedback, project fields and three member lists of the detail screen, and that the tabs
 * and menu items shown depend on the logged-in user.
 */
package com.galvalor.scene;

import android.content.Intent;
import android.support.design.widget.TabLayout;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Activity.ProjectDetail.ProjectDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.SearchActivity;
import com.galvalor.scene.Utils.ConfigUtils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class ProjectDetailTest extends ServerTest {

    static String text(View root, int id) {
        return ((TextView) root.findViewById(id)).getText().toString();
    }

    static ListView list(View root) {
        // On the main and search screens, mListView is a container whose first child is the
        // ListView. The detail screen's mListView is a ListView itself and is read directly
        // instead.
        return (ListView) ((ViewGroup) root.findViewById(R.id.mListView)).getChildAt(0);
    }

    /** Taps row i of the main list and opens the detail screen it starts. */
    static ActivityController<ProjectDetailActivity> openProject(MainActivity main, int row) {
        ListView rows = list(main.getWindow().getDecorView());
        // row is 0-based, so opening row 1 needs at least two loaded rows.
        waitFor(() -> rows.getAdapter().getCount() > row);
        // The row's own view is built and passed as the clicked view, with row used as both
        // position and id.
        rows.performItemClick(rows.getAdapter().getView(row, null, rows), row, row);
        // The controller, not the activity, is returned so callers can pause and resume the detail
        // screen to make it reload.
        ActivityController<ProjectDetailActivity> detail = Robolectric.buildActivity(ProjectDetailActivity.class, nextStarted(main)).setup();
        // The detail screen counts as open once the project name has loaded.
        waitFor(() -> text(detail.get().getWindow().getDecorView(), R.id.tv_project_name).length() > 0);
        return detail;
    }

    @Test
    public void searchFindsProjectByPartOfItsName() {
        MainActivity main = login("13800000001", "123456", MainActivity.class);
        main.findViewById(R.id.tv_search).performClick();
        SearchActivity search = Robolectric.buildActivity(SearchActivity.class, nextStarted(main)).setup().get();
        search.findViewById(R.id.tv_search).performClick();
        // An empty query is refused with a toast.
        assertEquals("请填写要搜索的项目名称", ShadowToast.getTextOfLatestToast());

        type(search, R.id.et_search, "地铁");
        // A search made offline shows the ll_1 view; the same query is then repeated online.
        offline(() -> search.findViewById(R.id.tv_search).performClick());
        assertEquals(View.VISIBLE, search.findViewById(R.id.ll_1).getVisibility());
        search.findViewById(R.id.tv_search).performClick();
        ListView rows = list(search.getWindow().getDecorView());
        // "地铁" matches two projects, and row 1 is project 2, whose id is stored when it is tapped.
        waitFor(() -> rows.getAdapter() != null && rows.getAdapter().getCount() == 2);
        assertEquals("城北地铁站", text(rows.getAdapter().getView(1, null, rows), R.id.tv_project_name));
        rows.performItemClick(null, 1, 1);
        assertEquals(ProjectDetailActivity.class.getName(), nextStarted(search).getComponent().getClassName());
        assertEquals("2", ConfigUtils.getString(search, "projectId"));
    }

    @Test
    public void detailShowsProjectAndMembers() {
        // User 1 sees all four tabs and the upper, own and lower member lists, each read at row 0.
        ProjectDetailActivity detail = openProject(login("13800000001", "123456", MainActivity.class), 1).get();
        View root = detail.getWindow().getDecorView();
        assertEquals("BJ-001", text(root, R.id.tv_project_number));
        assertEquals("华远建设监理有限公司", text(root, R.id.tv_gongsi));
        assertEquals("已立项", text(root, R.id.tv_project_state));
        assertEquals("浙江省杭州市滨江区", text(root, R.id.tv_organization_address));
        ListView up = root.findViewById(R.id.mListView), own = root.findViewById(R.id.mListView1), under = root.findViewById(R.id.mListView2);
        assertEquals("李建设", text(up.getAdapter().getView(0, null, up), R.id.tv_name));
        assertEquals("总监", text(own.getAdapter().getView(0, null, own), R.id.tv_four));
        assertEquals("13800000003", text(under.getAdapter().getView(0, null, under), R.id.tv_phonenumber));
        TabLayout tabs = root.findViewById(R.id.tab);
        assertEquals(4, tabs.getTabCount());
    }

    @Test
    public void tabsAndMenuFollowPermissions() {
        // User 3 sees only the info and rectification tabs, and a menu with location and upload
        // but without modify or release.
        ProjectDetailActivity detail = openProject(login("13800000003", "123456", MainActivity.class), 1).get();
        TabLayout tabs = detail.findViewById(R.id.tab);
        assertEquals(2, tabs.getTabCount());
        assertEquals("项目信息", tabs.getTabAt(0).getText());
        assertEquals("整改记录", tabs.getTabAt(1).getText());

        detail.findViewById(R.id.title_riv).performClick();
        View menu = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_location).getVisibility());
        assertEquals(View.VISIBLE, menu.findViewById(R.id.tv_upload).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_modify).getVisibility());
        assertEquals(View.GONE, menu.findViewById(R.id.tv_release).getVisibility());
    }
}
