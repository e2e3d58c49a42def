/*
 * Exercises uploads from a project's upload screen: files are written to Robolectric's external
 * storage, the Media provider serves one gallery picture, StorageService scans, the pickers queue
 * requests in UploadSingleton, and UploadService, run by hand, sends them to the stub server.
 * Afterwards the material tab lists the uploaded files with their sizes, and a separate case
 * covers a failed upload and its retry. put and Media are also used by RectificationTest.
 */
package com.galvalor.scene;

import android.app.Activity;
import android.content.ContentProvider;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.net.Uri;
import android.database.MatrixCursor;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.GridView;
import android.widget.ListView;

import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Activity.ProjectDetail.ProjectDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.RecordDetail1Activity;
import com.galvalor.scene.Activity.ProjectDetail.UploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.UploadDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.DocumentUploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.PictureUploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.VideoUploadActivity;
import com.galvalor.scene.Fragment.DataUploadFragment;
import com.galvalor.scene.Service.StorageService;
import com.galvalor.scene.Service.UploadService;
import com.galvalor.scene.Utils.UploadSingleton;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.io.File;
import java.nio.file.Files;

import static com.galvalor.scene.ProjectDetailTest.openProject;
import static com.galvalor.scene.ProjectDetailTest.text;
import static com.galvalor.scene.RecordsTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

public class UploadTest extends ServerTest {

    /** The device's media library: its picture table (and each picture's own uri) holds the file the test puts there. */
    public static class Media extends ContentProvider {
        /**
         * Static so a test can swap the picture between queries; null makes query return a row
         * with null path and name.
         */
        static File picture;

        static void register(File picture) {
            Media.picture = picture;
            // Registered under the "media" authority that MediaStore uris use, so the app's
            // queries for images reach this provider.
            Robolectric.buildContentProvider(Media.class).create("media");
        }

        @Override
        public boolean onCreate() {
            return true;
        }

        @Override
        public Cursor query(Uri uri, String[] projection, String selection, String[] args, String order) {
            // Any uri outside the external images uri gets no cursor.
            if (!uri.toString().startsWith(MediaStore.Images.Media.EXTERNAL_CONTENT_URI.toString())) {
                return null;
            }
            // Always exactly one row, whatever the selection, projection or order asked for.
            MatrixCursor rows = new MatrixCursor(new String[]{"_data", "_display_name", "_size", "date_modified"});
            rows.addRow(picture == null ? new Object[]{null, null, 0, 0} : new Object[]{picture.getPath(), picture.getName(), picture.length(), picture.lastModified()});
            return rows;
        }

        @Override
        public String getType(Uri uri) {
            return null;
        }

        @Override
        public Uri insert(Uri uri, ContentValues values) {
            return null;
        }

        @Override
        public int delete(Uri uri, String selection, String[] args) {
            return 0;
        }

        @Override
        public int update(Uri uri, ContentValues values, String selection, String[] args) {
            return 0;
        }
    }

    /**
     * Paths are relative to Robolectric's external storage directory; parent folders are created
     * and an existing file is overwritten.
     */
    static File put(String path, byte[] content) throws Exception {
        File file = new File(Environment.getExternalStorageDirectory(), path);
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), content);
        return file;
    }

    /** Starts the upload screen from the project menu, as the user does. */
    private static UploadActivity uploadScreen(ProjectDetailActivity detail) {
        detail.findViewById(R.id.title_riv).performClick();
        // The upload entry sits in the popup that the project menu opens.
        shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView().findViewById(R.id.tv_upload).performClick();
        return Robolectric.buildActivity(UploadActivity.class, nextStarted(detail)).setup().get();
    }

    /** Confirms the picker, runs the upload service it starts and opens the progress screen. */
    static UploadDetailActivity confirm(Activity picker) {
        // title_rtv confirms the picker; the service it started is then run by hand with start id
        // 1, and the picker's next started activity is the progress screen.
        picker.findViewById(R.id.title_rtv).performClick();
        Robolectric.buildService(UploadService.class, startedService(picker, UploadService.class)).create().startCommand(0, 1);
        return Robolectric.buildActivity(UploadDetailActivity.class, shadowOf(picker).getNextStartedActivity()).setup().get();
    }

    @Test
    public void scannedPictureAndDocumentAreUploadedAndListedOnTheMaterialTab() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        // A real PNG from the app's resources, so the photo is a valid image; its length is the
        // size checked later.
        File photo = put("DCIM/site/基坑.png", Files.readAllBytes(new File("src/main/res/mipmap-xhdpi/checked.png").toPath()));
        // Six characters of three UTF-8 bytes each give 18 bytes, shown as 18B.
        put("Documents/日报.txt", "今日浇筑完成".getBytes("UTF-8"));
        // 2048 bytes is 2048 / 1024 = 2.0 KB, shown as 2.0KB.
        put("Movies/浇筑.mp4", new byte[2048]);
        Media.register(photo);

        MainActivity main = login("13800000001", "123456", MainActivity.class);
        Intent scan = startedService(main, StorageService.class);
        // All three flags are reset so the wait needs this scan to finish each of them.
        StorageService.get_all_pic_end = StorageService.get_document_end = StorageService.get_video_end = false;
        Robolectric.buildService(StorageService.class, scan).create().startCommand(0, 1);
        waitFor(() -> StorageService.get_all_pic_end && StorageService.get_document_end && StorageService.get_video_end);
        ProjectDetailActivity detail = openProject(main, 2).get();

        UploadActivity upload = uploadScreen(detail);
        upload.findViewById(R.id.rl_picture).performClick();
        PictureUploadActivity picker = Robolectric.buildActivity(PictureUploadActivity.class, nextStarted(upload)).setup().get();
        GridView grid = picker.findViewById(R.id.myGridView);
        // The first cell's iv_delete is clicked before confirming; the picture still appears in
        // the file list later.
        grid.getAdapter().getView(0, null, grid).findViewById(R.id.iv_delete).performClick();
        UploadDetailActivity progress = confirm(picker);
        // An empty queue means every request was sent and removed.
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().isEmpty());

        upload.findViewById(R.id.rl_choose_documents).performClick();
        DocumentUploadActivity documents = Robolectric.buildActivity(DocumentUploadActivity.class, nextStarted(upload)).setup().get();
        ExpandableListView groups = documents.findViewById(R.id.mExpandableListView);
        groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.iv_check).performClick();
        documents.findViewById(R.id.title_rtv).performClick();
        // Two start commands at once send the file once.
        Robolectric.buildService(UploadService.class, startedService(documents, UploadService.class)).create().startCommand(0, 1).startCommand(0, 2);
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().isEmpty());

        upload.findViewById(R.id.rl_choose_video).performClick();
        VideoUploadActivity videos = Robolectric.buildActivity(VideoUploadActivity.class, nextStarted(upload)).setup().get();
        GridView videoGrid = videos.findViewById(R.id.myGridView);
        videoGrid.getAdapter().getView(0, null, videoGrid).findViewById(R.id.iv_delete).performClick();
        confirm(videos);
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().isEmpty());
        // ll_1 on the progress screen is only awaited, after all three uploads.
        waitFor(() -> progress.findViewById(R.id.ll_1).getVisibility() == View.VISIBLE);

        // A fresh MainActivity opens project 2 again so its tabs load the new files.
        ProjectDetailActivity again = openProject(Robolectric.buildActivity(MainActivity.class).setup().get(), 2).get();
        ListView days = tabList(again, DataUploadFragment.class, 1);
        days.performItemClick(null, 1, 1);
        RecordDetail1Activity record = Robolectric.buildActivity(RecordDetail1Activity.class, nextStarted(again)).setup().get();
        ListView files = ProjectDetailTest.list(record.getWindow().getDecorView());
        // Four rows: the leading row plus picture, document and video at positions 1 to 3.
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 4);
        assertEquals("基坑.png", text(files.getAdapter().getView(1, null, files), R.id.title));
        assertEquals(photo.length() + "B", text(files.getAdapter().getView(1, null, files), R.id.tv_size));
        assertEquals("日报.txt", text(files.getAdapter().getView(2, null, files), R.id.title));
        assertEquals("18B", text(files.getAdapter().getView(2, null, files), R.id.tv_size));
        assertEquals("2.0KB", text(files.getAdapter().getView(3, null, files), R.id.tv_size));
    }

    @Test
    public void failedUploadShowsRetryAndRetrySendsIt() throws Exception {
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        put("Documents/验收单.pdf", "%PDF-1.4".getBytes("UTF-8"));
        MainActivity main = login("13800000001", "123456", MainActivity.class);
        StorageService.get_document_end = false;
        Robolectric.buildService(StorageService.class, startedService(main, StorageService.class)).create().startCommand(0, 1);
        waitFor(() -> StorageService.get_document_end);
        UploadActivity upload = uploadScreen(openProject(main, 1).get());
        upload.findViewById(R.id.rl_choose_documents).performClick();
        DocumentUploadActivity documents = Robolectric.buildActivity(DocumentUploadActivity.class, nextStarted(upload)).setup().get();
        ExpandableListView groups = documents.findViewById(R.id.mExpandableListView);
        groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.iv_check).performClick();

        // The server goes down before confirming, so the first send fails.
        server.stop();
        UploadDetailActivity progress = confirm(documents);
        ListView queue = progress.findViewById(R.id.myListView);
        // Flag 2 on the only request marks the failure; its row then shows the fail layout.
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().get(0).getFlag() == 2);
        View row = queue.getAdapter().getView(0, null, queue);
        assertEquals(View.VISIBLE, row.findViewById(R.id.ll_fail).getVisibility());
        assertEquals("验收单.pdf", text(row, R.id.tv_name));

        server.start();
        // The retry button on the row built before runs with the server back up.
        row.findViewById(R.id.tv_reupload).performClick();
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().isEmpty());
        // The newest entry in the server's files list carries the pdf's name, so the retry reached
        // the server.
        assertEquals("验收单.pdf", server.list("files").get(server.list("files").size() - 1).getAsJsonObject().get("projectFileName").getAsString());
    }
}
