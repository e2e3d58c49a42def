/*
 * Exercises the supervision records of a project: its day list, a day's files with image viewing,
 * comments and the safety checks, paging after a failed pull-up, denial without permission, and
 * the two web screens. tabList locates a tab's list by fragment class and is reused by
 * RectificationTest and UploadTest.
 */
package com.galvalor.scene;

import android.content.Intent;
import android.support.v4.app.Fragment;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebView;
import android.widget.ExpandableListView;
import android.widget.ListView;

import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Activity.ProjectDetail.BigImageViewActivity;
import com.galvalor.scene.Activity.ProjectDetail.CommentsDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.PreviewActivity;
import com.galvalor.scene.Activity.ProjectDetail.ProjectDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.RecordDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.SafeDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.WebViewActivity;
import com.galvalor.scene.Fragment.SuperViseFragment;

import com.google.gson.JsonObject;

import org.junit.Test;
import stubserver.StubServer;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import static com.galvalor.scene.ProjectDetailTest.openProject;
import static com.galvalor.scene.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class RecordsTest extends ServerTest {

    /** The list of the project's tab shown by the given fragment class, once it has at least that many rows. */
    static ListView tabList(ProjectDetailActivity detail, Class<? extends Fragment> tab, int rows) {
        // Only the child fragments of the detail activity's first fragment are searched, and a tab
        // is matched by class, not by position.
        for (Fragment f : detail.getSupportFragmentManager().getFragments().get(0).getChildFragmentManager().getFragments()) {
            if (tab.isInstance(f)) {
                // mListView is a container whose first child is the ListView, the same shape
                // ProjectListTest drags.
                ListView list = (ListView) ((ViewGroup) f.getView().findViewById(R.id.mListView)).getChildAt(0);
                // The wait asks for rows + 1 because these lists keep a leading row at position 0
                // and data from position 1.
                waitFor(() -> list.getAdapter() != null && list.getAdapter().getCount() >= rows + 1);
                return list;
            }
        }
        // No attached fragment of that class fails at once instead of timing out.
        throw new AssertionError("no tab " + tab.getSimpleName());
    }

    @Test
    public void supervisionRecordOpensFilesImageSafetyAndComments() {
        ProjectDetailActivity detail = openProject(login("13800000001", "123456", MainActivity.class), 1).get();
        ListView groups = tabList(detail, SuperViseFragment.class, 1);
        // Position 1 is the first day group.
        assertEquals("2026-12-01", text(groups.getAdapter().getView(1, null, groups), R.id.tv_time));
        // No view is passed; the list's click listener gets position 1 and id 1.
        groups.performItemClick(null, 1, 1);
        RecordDetailActivity record = Robolectric.buildActivity(RecordDetailActivity.class, nextStarted(detail)).setup().get();
        ListView files = (ListView) ((ViewGroup) record.findViewById(R.id.mListView)).getChildAt(0);
        // Three rows: the leading row plus the two files read at positions 1 and 2.
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 3);
        View picture = files.getAdapter().getView(1, null, files);
        assertEquals("基坑巡查.png", text(picture, R.id.title));
        assertEquals("79B", text(picture, R.id.tv_size));

        // The picture row starts BigImageViewActivity with the file's url on the stub server.
        files.performItemClick(null, 1, 1);
        Intent image = nextStarted(record);
        assertEquals(BigImageViewActivity.class.getName(), image.getComponent().getClassName());
        assertEquals(StubServer.BASE_URL + "files/1/基坑巡查.png", image.getStringExtra("url"));
        Robolectric.buildActivity(BigImageViewActivity.class, image).setup();
        // Makes Robolectric check that started intents resolve to a declared activity, so the
        // attempt to open the second file fails and the app's could-not-open toast can be
        // asserted.
        shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
        files.performItemClick(null, 2, 2);
        assertEquals("无法打开该文件", ShadowToast.getTextOfLatestToast());

        // The row view built earlier is detached from the list, yet its comment button still
        // starts the comments screen.
        picture.findViewById(R.id.tv_pinglun).performClick();
        CommentsDetailActivity comments = Robolectric.buildActivity(CommentsDetailActivity.class,
                shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity()).setup().get();
        ListView commentList = comments.findViewById(R.id.mListView);
        waitFor(() -> commentList.getAdapter() != null);
        assertEquals("注意基坑支护", text(commentList.getAdapter().getView(0, null, commentList), R.id.tv_content));

        // The title bar's right button of the record screen opens the safety checks.
        record.findViewById(R.id.title_rtv).performClick();
        SafeDetailActivity safety = Robolectric.buildActivity(SafeDetailActivity.class, nextStarted(record)).setup().get();
        ExpandableListView checks = safety.findViewById(R.id.expandableListView);
        assertEquals(1, checks.getExpandableListAdapter().getGroupCount());
        // Child 0 of group 0 is the first check option with its name and answer.
        View option = checks.getExpandableListAdapter().getChildView(0, 0, true, null, checks);
        assertEquals("佩戴安全帽", text(option, R.id.tv_name));
        assertEquals("是", text(option, R.id.tv_time));
    }

    @Test
    public void pullUpAfterAFailedOneLoadsTheNextPageInPlace() {
        // project 2 gets 21 days of supervision, the last with 21 files, so that both lists have a second page
        for (int i = 0; i < 41; i++) {
            JsonObject f = server.list("files").get(1).getAsJsonObject().deepCopy();
            f.addProperty("id", 100 + i);
            f.addProperty("projectId", 2);
            f.addProperty("projectFileName", "巡查记录");
            f.addProperty("uploadTime", i < 20 ? String.format("2026-10-%02d 10:00:00", i + 1) : "2026-12-01 11:00:00");
            server.list("files").add(f);
        }
        ProjectDetailActivity detail = openProject(login("13800000001", "123456", MainActivity.class), 2).get();
        ListView days = tabList(detail, SuperViseFragment.class, 20);
        days.setSelection(20);
        waitFor(() -> days.getLastVisiblePosition() == 20);
        // The first pull-up runs with the server down and fails; the second must still load the
        // next page, giving 22 rows.
        offline(() -> ProjectListTest.drag((ViewGroup) days.getParent(), 400, 100));
        ProjectListTest.drag((ViewGroup) days.getParent(), 400, 100);
        waitFor(() -> days.getAdapter().getCount() == 22);

        // Row 1 is the December day, whose 21 files likewise need a second page.
        days.performItemClick(null, 1, 1);
        RecordDetailActivity record = Robolectric.buildActivity(RecordDetailActivity.class, nextStarted(detail)).setup().get();
        ListView files = (ListView) ((ViewGroup) record.findViewById(R.id.mListView)).getChildAt(0);
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 21);
        files.setSelection(20);
        waitFor(() -> files.getLastVisiblePosition() == 20);
        ProjectListTest.drag((ViewGroup) files.getParent(), 400, 100);
        waitFor(() -> files.getAdapter().getCount() == 22);
        // A first visible position above 0 shows the list kept its scroll position instead of
        // jumping back to the top.
        assertTrue(files.getFirstVisiblePosition() > 0);
    }

    @Test
    public void recordDetailsNeedTheirPermission() {
        // User 13800000005 gets the no-permission toast on a record click and no activity is
        // started.
        ProjectDetailActivity detail = openProject(login("13800000005", "123456", MainActivity.class), 1).get();
        ListView groups = tabList(detail, SuperViseFragment.class, 1);
        groups.performItemClick(null, 1, 1);
        assertEquals("暂无权限", ShadowToast.getTextOfLatestToast());
        assertNull(shadowOf(detail).getNextStartedActivity());
    }

    @Test
    public void webScreensLoadTheirUrl() {
        String url = StubServer.BASE_URL + "files/2/巡查记录.txt";
        // Each web screen loads the url from its "url" extra; the WebView shadow records the last
        // loaded url.
        WebView preview = Robolectric.buildActivity(PreviewActivity.class, new Intent().putExtra("url", url)).setup().get().findViewById(R.id.WebView);
        assertEquals(url, shadowOf(preview).getLastLoadedUrl());
        WebView web = Robolectric.buildActivity(WebViewActivity.class, new Intent().putExtra("url", url)).setup().get().findViewById(R.id.mWebView);
        assertEquals(url, shadowOf(web).getLastLoadedUrl());
    }
}
