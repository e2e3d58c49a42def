/*
 * Covers rectification notices of a project: releasing one from the project menu, auditing
 * feedback as failed and then passed while the history stays listed, and submitting feedback with
 * a photo and a document through UploadService, including failed uploads and retries. notice and
 * addFeedback write notices straight into the stub server's "notices" list, openNotice opens the
 * newest one from the rectification tab, and newestState reads the state text of the first tab row
 * after pausing and resuming the detail screen. popup reads whichever popup window was shown last,
 * so it must follow the click that opens one.
 */
package com.galvalor.scene;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.ListView;

import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Activity.ProjectDetail.CorrectivefeedbackActivity;
import com.galvalor.scene.Activity.ProjectDetail.ProjectDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.RectificationNoticeActivity;
import com.galvalor.scene.Activity.ProjectDetail.UploadDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.ReleaseNoticeActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.DocumentUploadActivity;
import com.galvalor.scene.Fragment.AbarbeitungFragment;
import com.galvalor.scene.Service.StorageService;
import com.galvalor.scene.Service.UploadService;
import com.galvalor.scene.Utils.UploadSingleton;
import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;

import static com.galvalor.scene.ProjectDetailTest.openProject;
import static com.galvalor.scene.ProjectDetailTest.text;
import static com.galvalor.scene.RecordsTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class RectificationTest extends ServerTest {

    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** A notice of project 2 in the given state, with a feedback waiting for audit when state is 2. */
    private static int notice(int status) {
        // The template has no id, state or feedback; prfVOList starts empty.
        JsonObject n = JsonParser.parseString("{\"projectId\":2,\"typeName\":\"质量\",\"rectificationTitle\":\"钢筋间距超差\","
                + "\"nonconformance\":\"间距25cm\",\"observationItem\":\"\",\"uploadName\":\"张监理\",\"publishTime\":\"2026-12-10 09:00:00\","
                + "\"publishTimes\":\"1797000000000\",\"prfVOList\":[]}").getAsJsonObject();
        // Ids are list size + 1, so an id equals its 1-based position while nothing is removed;
        // failThenPass relies on that with get(id - 1).
        int id = server.list("notices").size() + 1;
        n.addProperty("id", id);
        n.addProperty("rectificationStatus", status);
        // Feedback ids are 100 + notice id, e.g. notice 3 gets feedback 103.
        if (status == 2) {
            addFeedback(n, 100 + id);
        }
        server.list("notices").add(n);
        return id;
    }

    /**
     * Builds a new array with the new feedback first and the old ones after it, so index 0 is
     * always the newest; it also sets the notice to state 2.
     */
    private static void addFeedback(JsonObject notice, int feedbackId) {
        JsonObject f = JsonParser.parseString("{\"feedbackDescr\":\"已返工\",\"submitterName\":\"王施工\",\"feedbackTimes\":\"1797000000000\","
                + "\"auditResult\":1,\"ffList\":[]}").getAsJsonObject();
        f.addProperty("id", feedbackId);
        JsonArray list = new JsonArray();
        list.add(f);
        list.addAll(notice.getAsJsonArray("prfVOList"));
        notice.add("prfVOList", list);
        notice.addProperty("rectificationStatus", 2);
    }

    /** Opens the newest notice from the project's rectification tab. */
    private static RectificationNoticeActivity openNotice(ProjectDetailActivity detail) {
        ListView rows = tabList(detail, AbarbeitungFragment.class, 1);
        // Row 1 is the newest notice, since data rows start after the leading row.
        rows.performItemClick(null, 1, 1);
        RectificationNoticeActivity notice = Robolectric.buildActivity(RectificationNoticeActivity.class, nextStarted(detail)).setup().get();
        // A filled company field shows the notice's details have arrived.
        waitFor(() -> text(notice.getWindow().getDecorView(), R.id.tv_company).length() > 0);
        return notice;
    }

    private static String newestState(ActivityController<ProjectDetailActivity> detail) {
        // Pausing and resuming before the read lets the tab show changes made on the server since
        // it last loaded.
        detail.pause().resume();
        ListView rows = tabList(detail.get(), AbarbeitungFragment.class, 1);
        return text(rows.getAdapter().getView(1, null, rows), R.id.tv_state);
    }

    @Test
    public void releasedNoticeShowsOnTheTabAndNeedsAType() {
        ActivityController<ProjectDetailActivity> detail = openProject(login("13800000001", "123456", MainActivity.class), 1);
        // title_riv opens the project menu, a popup holding the release entry.
        detail.get().findViewById(R.id.title_riv).performClick();
        popup().findViewById(R.id.tv_release).performClick();
        ReleaseNoticeActivity release = Robolectric.buildActivity(ReleaseNoticeActivity.class, nextStarted(detail.get())).setup().get();
        type(release, R.id.et_title, "基坑临边防护缺失");
        type(release, R.id.et_inconformity, "东侧无护栏");
        // Submitting with no type chosen must only give the choose-a-type toast; the wait covers a
        // toast that appears later.
        release.findViewById(R.id.tv_submit).performClick();
        waitFor(() -> "请选择整改类型".equals(ShadowToast.getTextOfLatestToast()));

        // ll_type opens a popup list of types; item 0 is the one then shown as the notice type.
        release.findViewById(R.id.ll_type).performClick();
        ((ListView) popup().findViewById(R.id.mListView)).performItemClick(null, 0, 0);
        assertEquals("安全", text(release.getWindow().getDecorView(), R.id.tv_type));
        release.findViewById(R.id.tv_submit).performClick();
        // A successful submit finishes the release screen.
        waitFor(release::isFinishing);

        // The new notice is the newest row, so its state shows first.
        assertEquals("整改中", newestState(detail));
        ListView rows = tabList(detail.get(), AbarbeitungFragment.class, 1);
        assertEquals("基坑临边防护缺失", text(rows.getAdapter().getView(1, null, rows), R.id.tv_title));
    }

    @Test
    public void failThenPassMovesTheNoticeAndKeepsTheHistory() {
        // The notice starts waiting for audit with one feedback; its id is kept to add a second
        // feedback later.
        int id = notice(2);
        ActivityController<ProjectDetailActivity> detail = openProject(login("13800000001", "123456", MainActivity.class), 2);
        // A pull-down that fails ends its refresh.
        ListView tab = tabList(detail.get(), AbarbeitungFragment.class, 1);
        offline(() -> ProjectListTest.drag((ViewGroup) tab.getParent(), 100, 400));
        // Position 0 of the tab is the refresh header, a TextView whose text is read after the
        // failed request.
        assertEquals("正在下拉刷新...", ((TextView) tab.getAdapter().getView(0, null, tab)).getText().toString());
        assertEquals("等待审核", newestState(detail));
        RectificationNoticeActivity notice = openNotice(detail.get());
        // ll holds the audit buttons, shown for a notice waiting for audit.
        assertEquals(View.VISIBLE, notice.findViewById(R.id.ll).getVisibility());
        // btn_not gives the failing audit; tv_yes in the confirm popup sends it and the notice
        // goes back to in progress.
        notice.findViewById(R.id.btn_not).performClick();
        popup().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> "整改中".equals(newestState(detail)));

        // prfVOList now holds two feedbacks, newest first; the history list shows one row, the
        // earlier feedback with its failed audit.
        addFeedback(server.list("notices").get(id - 1).getAsJsonObject(), 200);
        notice = openNotice(detail.get());
        ListView history = notice.findViewById(R.id.recordListView);
        assertEquals(1, history.getAdapter().getCount());
        assertEquals("不通过", text(history.getAdapter().getView(0, null, history), R.id.tv_through));
        // btn_sure gives the passing audit and the notice ends as complete.
        notice.findViewById(R.id.btn_sure).performClick();
        popup().findViewById(R.id.tv_yes).performClick();
        waitFor(() -> "整改完成".equals(newestState(detail)));
    }

    @Test
    public void feedbackWithPhotoAndDocumentShowsOnTheNotice() throws Exception {
        // External storage must be mounted for the put files to be written and scanned.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        File photo = UploadTest.put("DCIM/site/整改后.png", new byte[]{(byte) 0x89, 'P', 'N', 'G'});
        UploadTest.put("Documents/整改报告.docx", "report".getBytes("UTF-8"));
        // The Media provider answers gallery queries with this photo.
        UploadTest.Media.register(photo);
        notice(1);
        MainActivity main = login("13800000001", "123456", MainActivity.class);
        // The static flag is reset before the scan so the wait cannot pass on a value left by an
        // earlier test.
        StorageService.get_document_end = false;
        // Robolectric only records started services, so the scan is run by hand with start id 1.
        Robolectric.buildService(StorageService.class, startedService(main, StorageService.class)).create().startCommand(0, 1);
        waitFor(() -> StorageService.get_document_end);
        ActivityController<ProjectDetailActivity> detail = openProject(main, 2);
        RectificationNoticeActivity notice = openNotice(detail.get());
        notice.findViewById(R.id.title_rtv).performClick();
        CorrectivefeedbackActivity feedback = Robolectric.buildActivity(CorrectivefeedbackActivity.class, nextStarted(notice)).setup().get();
        type(feedback, R.id.et_feedback, "已补设防护栏杆");

        GridView photos = feedback.findViewById(R.id.myGridView);
        // The cell count before picking; an unchanged count proves the picture without a path was
        // skipped.
        int slots = photos.getAdapter().getCount();
        // A picture the provider gives no path for is not added.
        UploadTest.Media.picture = null;
        photos.performItemClick(null, 0, 0);
        popup().findViewById(R.id.tv_album).performClick();
        Intent gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // Media answers every uri under the external images uri, so the number in this uri does
        // not matter.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/2")));
        assertEquals(slots, photos.getAdapter().getCount());
        UploadTest.Media.picture = photo;
        photos.performItemClick(null, 0, 0);
        popup().findViewById(R.id.tv_album).performClick();
        gallery = shadowOf(feedback).getNextStartedActivityForResult().intent;
        // This pick returns the registered photo with its path.
        shadowOf(feedback).receiveResult(gallery, Activity.RESULT_OK, new Intent().setData(Uri.parse("content://media/external/images/media/1")));

        feedback.findViewById(R.id.tv_upload).performClick();
        // tv_documents starts DocumentUploadActivity for a result; the test builds it from that
        // intent and hands its result back by hand.
        popup().findViewById(R.id.tv_documents).performClick();
        Intent pick = shadowOf(feedback).getNextStartedActivityForResult().intent;
        DocumentUploadActivity documents = Robolectric.buildActivity(DocumentUploadActivity.class, pick).setup().get();
        ExpandableListView groups = documents.findViewById(R.id.mExpandableListView);
        // Checks the first child of the first document group.
        groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.iv_check).performClick();
        documents.findViewById(R.id.title_rtv).performClick();
        shadowOf(feedback).receiveResult(pick, shadowOf(documents).getResultCode(), shadowOf(documents).getResultIntent());

        feedback.findViewById(R.id.tv_submit).performClick();
        // The upload intent is taken before the server stops so the service runs fully offline.
        Intent uploads = startedService(feedback, UploadService.class);
        // Files whose upload fails, and fails again on retry, show the retry row.
        server.stop();
        Robolectric.buildService(UploadService.class, uploads).create().startCommand(0, 1);
        // Flag 2 on every queued request marks the first failures.
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().stream().allMatch(r -> r.getFlag() == 2));
        ListView queue = Robolectric.buildActivity(UploadDetailActivity.class, new Intent(feedback, UploadDetailActivity.class)).setup().get().findViewById(R.id.myListView);
        // The retry runs while the server is still down, so the first request ends with flag 3 and
        // its fail row shown.
        queue.getAdapter().getView(0, null, queue).findViewById(R.id.tv_reupload).performClick();
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag() == 3);
        assertEquals(View.VISIBLE, queue.getAdapter().getView(0, null, queue).findViewById(R.id.ll_fail).getVisibility());
        server.start();
        // With the server back, each retry on row 0 sends one request and removes it, so the queue
        // goes from 2 to 1 to 0; count copies left for the lambda.
        for (int left = 2; left > 0; left--) {
            int count = left;
            queue.getAdapter().getView(0, null, queue).findViewById(R.id.tv_reupload).performClick();
            waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().size() == count - 1);
        }

        // Submitted feedback leaves the notice waiting for audit.
        assertEquals("等待审核", newestState(detail));
        RectificationNoticeActivity shown = openNotice(detail.get());
        assertEquals(View.VISIBLE, shown.findViewById(R.id.ll_feed).getVisibility());
        assertEquals("已补设防护栏杆", text(shown.getWindow().getDecorView(), R.id.tv_feedback));
        // One picture in the gallery: the photo without a path was never added.
        assertEquals(1, ((LinearLayout) shown.findViewById(R.id.mGallery)).getChildCount());
        ListView attachments = shown.findViewById(R.id.mListView);
        // "report" is 6 bytes in UTF-8, hence (6B).
        assertEquals("整改报告.docx(6B)", text(attachments.getAdapter().getView(0, null, attachments), R.id.tv_title));
    }
}
