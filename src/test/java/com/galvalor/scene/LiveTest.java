/*
 * Drives the video-call flow end to end against the test server. A member's reported GPS position
 * shows on the project map, and calling from that map opens the live screen and pushes the room to
 * the callee. In-call record, option, safety and document actions reach the server before hang-up
 * and later show in the project's records, and a pushed payload opens the live screen for the
 * callee. Each test logs in through the shared helpers, then walks the screens by building each
 * activity from the intent the previous one started. Call state passes between screens through the
 * config keys roomState, roomId, toUserId and callId, which the tests set or assert.
 */
package com.galvalor.scene;

import android.Manifest;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.location.Location;
import android.location.LocationManager;
import android.os.Environment;
import android.view.View;
import android.widget.ExpandableListView;
import android.widget.ListView;
import android.widget.TextView;

import com.amap.api.maps.MapView;
import com.galvalor.scene.Activity.MainActivity;
import com.galvalor.scene.Activity.ProjectDetail.ProjectDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.RecordDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.SafeDetailActivity;
import com.galvalor.scene.Activity.ProjectDetail.UploadActivity;
import com.galvalor.scene.Activity.ProjectDetail.location.LocationActivity;
import com.galvalor.scene.Activity.ProjectDetail.location.ReceiveVideoCallActivity;
import com.galvalor.scene.Activity.ProjectDetail.upload.DocumentUploadActivity;
import com.galvalor.scene.Fragment.SuperViseFragment;
import com.galvalor.scene.Http.RIdAndPushInfoHttp;
import com.galvalor.scene.Service.LocationService;
import com.galvalor.scene.Service.PushIntentService;
import com.galvalor.scene.Service.StorageService;
import com.galvalor.scene.Service.UploadService;
import com.galvalor.scene.TIMILivw.views.LiveActivity;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.UploadSingleton;
import com.google.gson.JsonObject;
import com.igexin.sdk.PushManager;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowEnvironment;

import java.nio.charset.StandardCharsets;

import static com.galvalor.scene.ProjectDetailTest.openProject;
import static com.galvalor.scene.ProjectDetailTest.text;
import static com.galvalor.scene.RecordsTest.tabList;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

public class LiveTest extends ServerTest {

    /**
     * Returns the content of the popup window shown last, so call it only right after the click
     * that opens the wanted menu or confirm popup.
     */
    private static View popup() {
        return shadowOf(RuntimeEnvironment.getApplication()).getLatestPopupWindow().getContentView();
    }

    /** Logs in on a device standing at the given point, and runs the position report the main screen starts. */
    private static MainActivity loginAt(String tel, double lat, double lng) {
        // Location permission is granted and a GPS fix injected before login, so the location
        // service started from the main screen has a position to report.
        shadowOf(RuntimeEnvironment.getApplication()).grantPermissions(Manifest.permission.ACCESS_FINE_LOCATION);
        Location fix = new Location(LocationManager.GPS_PROVIDER);
        fix.setLatitude(lat);
        fix.setLongitude(lng);
        shadowOf((LocationManager) RuntimeEnvironment.getApplication().getSystemService(Context.LOCATION_SERVICE)).simulateLocation(fix);
        MainActivity main = login(tel, "123456", MainActivity.class);
        // Robolectric records started services without running them, so the service is built from
        // the intent the main screen started and created here.
        Robolectric.buildService(LocationService.class, startedService(main, LocationService.class)).create();
        // Server users are looked up by list position: user id 3 sits at index 2, so ids are taken
        // as 1-based and contiguous.
        JsonObject user = server.list("users").get(Integer.parseInt(ConfigUtils.getString(main, "userId")) - 1).getAsJsonObject();
        // The stored latitude is compared as text with the double's Java string form: 30.20
        // becomes "30.2" and 30.21 stays "30.21". The login therefore returns only once the server
        // holds this exact fix.
        waitFor(() -> user.has("lat") && user.get("lat").getAsString().equals("" + lat));
        return main;
    }

    private static JsonObject user(int id) {
        return server.list("users").get(id - 1).getAsJsonObject();
    }

    @Test
    public void callerSeesTheOtherMemberOnTheMapAndCallsThem() {
        // User 3 reports a nearby position first, so the map of user 1, logged in second in the
        // same app, has another member to show.
        loginAt("13800000003", 30.21, 120.22);
        MainActivity main = loginAt("13800000001", 30.20, 120.21);
        ProjectDetailActivity detail = openProject(main, 1).get();
        detail.findViewById(R.id.title_riv).performClick();
        popup().findViewById(R.id.tv_location).performClick();
        // The location screen is built from the intent the detail screen started through its menu
        // popup's location item.
        LocationActivity map = Robolectric.buildActivity(LocationActivity.class, nextStarted(detail)).setup().get();
        MapView mapView = map.findViewById(R.id.map);
        // Both the markers and the user-signature request must have arrived before the map and
        // call are used. Marker 0 must then be user 3, placed at the latitude it reported to
        // within 1e-9.
        waitFor(() -> mapView.getMap().markers.size() > 0 && server.calls.contains("videoconnection/getUserSig"));
        assertEquals("王施工", ((TextView) mapView.getMap().markers.get(0).icon.view.findViewById(R.id.tv_role)).getText().toString());
        assertEquals(30.21, mapView.getMap().markers.get(0).position.latitude, 1e-9);

        map.findViewById(R.id.title_riv).performClick();
        ListView members = popup().findViewById(R.id.mListView);
        // The member picker lists only the one other member, user 3, who is chosen here and
        // confirmed in the next popup.
        assertEquals(1, members.getAdapter().getCount());
        members.performItemClick(null, 0, 0);
        popup().findViewById(R.id.tv_yes).performClick();
        // Confirming starts the live screen with room 10001, marks this side as the room's creator
        // and user 3 as the callee. The server's outbox for user 3's push client id must then hold
        // a message naming that room.
        Intent live = nextStarted(map);
        assertEquals(LiveActivity.class.getName(), live.getComponent().getClassName());
        assertEquals("10001", live.getStringExtra("roomId"));
        assertEquals("create", ConfigUtils.getString(map, "roomState"));
        assertEquals("3", ConfigUtils.getString(map, "toUserId"));
        assertTrue(server.outbox.get(user(3).get("clientId").getAsString()).get(0).contains("\"roomId\":\"10001\""));
    }

    @Test
    public void callStartRecordSafetyFileAndHangUpReachTheServer() throws Exception {
        // External storage is mounted and a text file put under Documents, so the storage scan has
        // a document to offer in the upload step.
        ShadowEnvironment.setExternalStorageState(Environment.MEDIA_MOUNTED);
        UploadTest.put("Documents/现场说明.txt", "call".getBytes("UTF-8"));
        MainActivity main = login("13800000001", "123456", MainActivity.class);
        // The finished flag is static, so it is reset before the scan; a value left true by an
        // earlier test would otherwise end the wait at once.
        StorageService.get_document_end = false;
        Robolectric.buildService(StorageService.class, startedService(main, StorageService.class)).create().startCommand(0, 1);
        waitFor(() -> StorageService.get_document_end);
        // These keys describe a call this user created in room 10009 of project 1, so the live
        // screen opens on the caller side without going through the map.
        ConfigUtils.setString(main, "projectId", "1");
        ConfigUtils.setString(main, "roomState", "create");
        ConfigUtils.setString(main, "roomId", "10009");
        ConfigUtils.setString(main, "callId", "9");
        LiveActivity live = Robolectric.buildActivity(LiveActivity.class, new Intent().putExtra("roomId", "10009")).setup().get();
        ListView options = live.findViewById(R.id.mListView);
        waitFor(() -> options.getAdapter() != null);
        live.findViewById(R.id.btn_record).performClick();
        // Starting recording must have stored the server's capture log id, 1 here, before the
        // options and safety steps run.
        waitFor(() -> ConfigUtils.getString(live, "csLogId").equals("1"));
        options.getAdapter().getView(0, null, options).findViewById(R.id.ll1).performClick();
        // The second option keeps the comment icon of a row that has one, and a recycled row shows its own choice.
        View row = options.getAdapter().getView(1, null, options);
        row.findViewById(R.id.ll2).performClick();
        assertEquals(View.VISIBLE, row.findViewById(R.id.iv_pinglun).getVisibility());
        View recycled = options.getAdapter().getView(0, row, options);
        assertEquals(Color.parseColor("#0F73CB"), ((TextView) recycled.findViewById(R.id.tv_one)).getCurrentTextColor());
        live.findViewById(R.id.btn_safety).performClick();
        waitFor(() -> server.calls.contains("videoconnection/getSecurityConfirmation"));

        live.findViewById(R.id.btn_upload).performClick();
        UploadActivity upload = Robolectric.buildActivity(UploadActivity.class, nextStarted(live)).setup().get();
        upload.findViewById(R.id.rl_choose_documents).performClick();
        DocumentUploadActivity documents = Robolectric.buildActivity(DocumentUploadActivity.class, nextStarted(upload)).setup().get();
        ExpandableListView groups = documents.findViewById(R.id.mExpandableListView);
        groups.getExpandableListAdapter().getChildView(0, 0, true, null, groups).findViewById(R.id.iv_check).performClick();
        documents.findViewById(R.id.title_rtv).performClick();
        // Confirming the chosen document queues an upload. Running the upload service from its
        // started intent drains that queue, and the wait ends when the upload singleton holds no
        // requests.
        Robolectric.buildService(UploadService.class, startedService(documents, UploadService.class)).create().startCommand(0, 1);
        waitFor(() -> UploadSingleton.getInstance().getUploadRequestModels().isEmpty());

        live.findViewById(R.id.btn_hangup).performClick();
        waitFor(() -> server.calls.contains("videoconnection/videoEnd"));
        assertTrue(live.isFinishing());
        // indexOf gives the first occurrence of each call, or -1. Requiring start >= 0 and each
        // index above the previous one proves all four calls were made in the order start, record,
        // safety, end.
        int start = server.calls.indexOf("videoconnection/videoStart"), record = server.calls.indexOf("videoconnection/screencapStart"),
                safety = server.calls.indexOf("videoconnection/getSecurityConfirmation"), end = server.calls.indexOf("videoconnection/videoEnd");
        assertTrue(start >= 0 && start < record && record < safety && safety < end);
        // Any capture-end call must also come before the call end.
        assertTrue(server.calls.indexOf("videoconnection/screencapEnd") < end);

        // The finished call is then looked up among the project's records. The third supervision
        // tab lists days, and row 1 opens a record whose file list holds two entries, the second
        // being the uploaded document. Its title button leads to the safety confirmation, whose
        // first check must read "是".
        ProjectDetailActivity detail = openProject(main, 1).get();
        ListView days = tabList(detail, SuperViseFragment.class, 2);
        days.performItemClick(null, 1, 1);
        RecordDetailActivity record1 = Robolectric.buildActivity(RecordDetailActivity.class, nextStarted(detail)).setup().get();
        ListView files = ProjectDetailTest.list(record1.getWindow().getDecorView());
        waitFor(() -> files.getAdapter() != null && files.getAdapter().getCount() == 2);
        assertEquals("现场说明.txt", text(files.getAdapter().getView(1, null, files), R.id.title));
        record1.findViewById(R.id.title_rtv).performClick();
        SafeDetailActivity safe = Robolectric.buildActivity(SafeDetailActivity.class, nextStarted(record1)).setup().get();
        ExpandableListView checks = safe.findViewById(R.id.expandableListView);
        assertEquals("是", text(checks.getExpandableListAdapter().getChildView(0, 0, true, null, checks), R.id.tv_time));
    }

    @Test
    public void pushedCallOpensTheLiveScreenOnTheCalleeSide() {
        Activity caller = login("13800000001", "123456", MainActivity.class);
        ConfigUtils.setString(caller, "projectId", "1");
        // The request is sent with "3" and "1". Both logins share one emulated app and push client
        // id, so the resulting push is found in the outbox under the caller's own client id.
        new RIdAndPushInfoHttp(caller, "3", "1", ConfigUtils.getString(caller, "token")).execute();
        waitFor(() -> server.outbox.containsKey(PushManager.getInstance().getClientid(caller)));

        login("13800000003", "123456", MainActivity.class);
        // After user 3 logs in, the first queued push is replayed to the push intent service as
        // its UTF-8 payload extra.
        byte[] payload = server.outbox.get(PushManager.getInstance().getClientid(caller)).get(0).getBytes(StandardCharsets.UTF_8);
        Robolectric.buildService(PushIntentService.class, new Intent().putExtra("payload", payload)).create().startCommand(0, 1);
        // peek leaves the started intent queued, so the wait can check its target repeatedly and
        // getNextStartedActivity below still returns it.
        waitFor(() -> shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity() != null
                && shadowOf(RuntimeEnvironment.getApplication()).peekNextStartedActivity().getComponent().getClassName().equals(LiveActivity.class.getName()));
        Intent live = shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
        // After the push, roomState reads join, against create on the caller side in the first
        // test.
        assertEquals("join", ConfigUtils.getString(caller, "roomState"));
        LiveActivity callee = Robolectric.buildActivity(LiveActivity.class, live).setup().get();
        assertEquals("房间号：10001", text(callee.getWindow().getDecorView(), R.id.tv_room));
        // The callee's live screen shows the room number from the push, hides the message button
        // and still reports the video start to the server.
        assertEquals(View.GONE, callee.findViewById(R.id.btn_message).getVisibility());
        waitFor(() -> server.calls.contains("videoconnection/videoStart"));

        // The ring screen is built without an intent. Accepting opens the live screen, and
        // refusing finishes the ring screen.
        ReceiveVideoCallActivity ring = Robolectric.buildActivity(ReceiveVideoCallActivity.class).setup().get();
        ring.findViewById(R.id.btn_receive).performClick();
        assertEquals(LiveActivity.class.getName(), nextStarted(ring).getComponent().getClassName());
        ReceiveVideoCallActivity refused = Robolectric.buildActivity(ReceiveVideoCallActivity.class).setup().get();
        refused.findViewById(R.id.btn_unReceive).performClick();
        assertTrue(refused.isFinishing());
    }
}
