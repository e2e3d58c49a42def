/*
 * Tests adding and modifying a project against the test server, including member pickers and
 * requests made to fail through offline. pick opens a bottom popup list from a row and chooses an
 * entry. addMember walks a people picker and hands its result back by hand. Both tests confirm the
 * outcome by reloading the main list or the detail screen.
 */
package com.galvalor.scene;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.view.View;
import android.widget.ListView;

import com.galvalor.scene.Activity.AddProject.AddPeopleActivity;
import com.galvalor.scene.Activity.AddProject.AddPeoplesActivity;
import com.galvalor.scene.Activity.AddProject.AddProjectActivity;
import com.galvalor.scene.Activity.AddProject.ModifyProjectActivity;
import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Activity.ProjectDetail.ProjectDetailActivity;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import static com.galvalor.scene.ProjectDetailTest.list;
import static com.galvalor.scene.ProjectDetailTest.openProject;
import static com.galvalor.scene.ProjectDetailTest.text;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.robolectric.Shadows.shadowOf;

public class ProjectEditTest extends ServerTest {

    /** Taps a row of the screen and picks an entry of the bottom list it pops up. */
    private static void pick(Activity screen, int row, int entry) {
        // identityHashCode of the latest popup, 0 when there is none, marks the popup from before
        // the click. The wait ends only once the click has shown a new popup, so a stale list from
        // an earlier pick is never used.
        int before = System.identityHashCode(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow());
        screen.findViewById(row).performClick();
        waitFor(() -> System.identityHashCode(shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow()) != before);
        ListView entries = shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.mListView);
        entries.performItemClick(null, entry, entry);
    }

    @Test
    public void addedProjectWithLowerMemberShowsInListAndDetail() {
        MainActivity main = login("13800000001", "123456", MainActivity.class);
        main.findViewById(R.id.tv_add).performClick();
        Intent addIntent = nextStarted(main);
        // Without the echo, the add buttons open nothing.
        AddProjectActivity[] early = new AddProjectActivity[1];
        // The first screen is built offline, and a one-element array holds it because the lambda
        // cannot assign a local. With its load failed, btn_add2 starts nothing.
        offline(() -> (early[0] = Robolectric.buildActivity(AddProjectActivity.class, addIntent).setup().get()).findViewById(R.id.btn_add2).performClick());
        assertNull(shadowOf(early[0]).getNextStartedActivity());
        // A second screen, built online, is ready once the lower-member row shows.
        AddProjectActivity add = Robolectric.buildActivity(AddProjectActivity.class, addIntent).setup().get();
        waitFor(() -> add.findViewById(R.id.rl_under).getVisibility() == View.VISIBLE);
        type(add, R.id.et_project_number, "XM-100");
        type(add, R.id.et_organization, "城投建设集团");
        pick(add, R.id.rl_gongsi, 0);
        pick(add, R.id.rl_project_state, 0);
        pick(add, R.id.rl_development_state, 0);
        // The address row opens a dialog whose positive button fills in the address that the next
        // line waits for.
        add.findViewById(R.id.rl_project_address).performClick();
        ((AlertDialog) ShadowDialog.getLatestDialog()).getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        waitFor(() -> text(add.getWindow().getDecorView(), R.id.tv_organization_address).equals("浙江省杭州市滨江区"));
        // A submit with no members and no project name yet is refused with a toast.
        add.findViewById(R.id.tv_submit).performClick();
        assertEquals("请补全信息", ShadowToast.getTextOfLatestToast());

        // The lower member is added with role entry 1, with the first role and people requests
        // failed once; the lower list then holds two rows.
        addMember(add, R.id.btn_add, 1, "安全员", true);
        ListView under = add.findViewById(R.id.mListView3);
        assertEquals(2, under.getAdapter().getCount());
        // 李建设 is the only user of the upper company and also its admin.
        addMember(add, R.id.btn_add1, 0, "业主代表", false);
        assertEquals(1, ((ListView) add.findViewById(R.id.mListView1)).getAdapter().getCount());

        type(add, R.id.et_project_name, "滨江花园二期");
        add.findViewById(R.id.tv_submit).performClick();
        // A successful submit closes the add screen.
        waitFor(add::isFinishing);

        // A fresh main screen shows the new project as row index 3 of four. Its detail lists 赵施工
        // as 安全员 first among two lower members, and 李建设 as the only upper member, as 业主代表.
        MainActivity again = Robolectric.buildActivity(MainActivity.class).setup().get();
        ListView rows = list(again.getWindow().getDecorView());
        waitFor(() -> rows.getAdapter().getCount() == 4);
        assertEquals("滨江花园二期", text(rows.getAdapter().getView(3, null, rows), R.id.tv_project_name));
        ProjectDetailActivity detail = openProject(again, 3).get();
        View root = detail.getWindow().getDecorView();
        assertEquals("已立项", text(root, R.id.tv_project_state));
        ListView lower = root.findViewById(R.id.mListView2);
        assertEquals(2, lower.getAdapter().getCount());
        assertEquals("赵施工", text(lower.getAdapter().getView(0, null, lower), R.id.tv_name));
        assertEquals("安全员", text(lower.getAdapter().getView(0, null, lower), R.id.tv_four));
        ListView upper = root.findViewById(R.id.mListView);
        assertEquals(1, upper.getAdapter().getCount());
        assertEquals("李建设", text(upper.getAdapter().getView(0, null, upper), R.id.tv_name));
        assertEquals("业主代表", text(upper.getAdapter().getView(0, null, upper), R.id.tv_four));
    }

    /**
     * Adds the first person of a role of the first company offered, with a project role; first
     * failing, when asked, the role and person lists' requests once.
     */
    private static void addMember(AddProjectActivity add, int button, int role, String projectRole, boolean failFirst) {
        add.findViewById(button).performClick();
        // Robolectric records startActivityForResult without running it. The recorded intent
        // builds the picker and is also matched below when the result is delivered.
        Intent pickIntent = shadowOf(add).getNextStartedActivityForResult().intent;
        AddPeopleActivity people = Robolectric.buildActivity(AddPeopleActivity.class, pickIntent).setup().get();
        pick(people, R.id.ll_gongsi, 0);
        // offline makes the first click's list request fail, so the following pick has to ask
        // again, which shows a retry works.
        if (failFirst) {
            offline(() -> people.findViewById(R.id.ll_people_role).performClick());
        }
        pick(people, R.id.ll_people_role, role);
        if (failFirst) {
            offline(() -> people.findViewById(R.id.ll_people).performClick());
        }
        pick(people, R.id.ll_people, 0);
        type(people, R.id.et_project_role, projectRole);
        people.findViewById(R.id.tv_sure).performClick();
        // The picker's result code and intent are handed to the add screen by hand, since the two
        // built activities are not linked for results.
        shadowOf(add).receiveResult(pickIntent, shadowOf(people).getResultCode(), shadowOf(people).getResultIntent());
    }

    @Test
    public void modifiedNameAndRemovedMemberShowOnDetail() {
        ActivityController<ProjectDetailActivity> controller = openProject(login("13800000001", "123456", MainActivity.class), 1);
        ProjectDetailActivity detail = controller.get();
        View root = detail.getWindow().getDecorView();
        ListView lower = root.findViewById(R.id.mListView2);
        // Project 1 starts with two lower members.
        assertEquals(2, lower.getAdapter().getCount());
        detail.findViewById(R.id.title_riv).performClick();
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_modify).performClick();
        ModifyProjectActivity modify = Robolectric.buildActivity(ModifyProjectActivity.class, nextStarted(detail)).setup().get();
        // The modify screen counts as filled once the old name has loaded.
        waitFor(() -> text(modify.getWindow().getDecorView(), R.id.et_project_name).equals("滨江花园一期"));
        type(modify, R.id.et_project_name, "滨江花园一期（改）");
        // A role list that failed to load can be asked for again.
        modify.findViewById(R.id.btn_add1).performClick();
        // This picker is used only to show that the role list can be retried, and its result is
        // never handed back.
        AddPeoplesActivity people = Robolectric.buildActivity(AddPeoplesActivity.class, shadowOf(modify).getNextStartedActivityForResult().intent).setup().get();
        pick(people, R.id.ll_gongsi, 0);
        offline(() -> people.findViewById(R.id.ll_people_role).performClick());
        pick(people, R.id.ll_people_role, 0);
        ListView members = modify.findViewById(R.id.mListView3);
        // Row 1 of mListView3 is removed, and the submit that follows fails offline with a network
        // toast.
        members.getAdapter().getView(1, null, members).findViewById(R.id.iv_delete).performClick();
        offline(() -> modify.findViewById(R.id.tv_submit).performClick());
        assertEquals("网络异常请稍后重试", ShadowToast.getTextOfLatestToast());
        // A member removed after a failed submit is removed too.
        ListView own = modify.findViewById(R.id.mListView2);
        assertEquals("钱监理", text(own.getAdapter().getView(1, null, own), R.id.tv_name));
        own.getAdapter().getView(1, null, own).findViewById(R.id.iv_delete).performClick();
        modify.findViewById(R.id.tv_submit).performClick();
        waitFor(modify::isFinishing);

        // Pausing and resuming the detail screen makes it show the project again. The new name,
        // the hidden lower row, an empty mListView2 and one row in mListView1 show that both
        // removals were saved.
        controller.pause().resume();
        waitFor(() -> text(root, R.id.tv_project_name).equals("滨江花园一期（改）"));
        assertEquals(View.GONE, root.findViewById(R.id.rl_under).getVisibility());
        assertEquals(0, ((ListView) root.findViewById(R.id.mListView2)).getAdapter().getCount());
        assertEquals(1, ((ListView) root.findViewById(R.id.mListView1)).getAdapter().getCount());
    }
}
