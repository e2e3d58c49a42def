/*
 * Drives the main screen's project list against the stub server: it seeds extra projects, logs in,
 * reads rows, then imitates pull-up and pull-down gestures on the refresh container that wraps the
 * ListView. drag is shared with RecordsTest and RectificationTest.
 */
package com.galvalor.scene;

import android.os.SystemClock;
import android.view.MotionEvent;
import android.view.ViewGroup;
import android.widget.ListView;
import android.widget.TextView;

import com.galvalor.scene.Activity.MainActivity;
import com.google.gson.JsonObject;

import org.junit.Test;

import static org.junit.Assert.assertEquals;

public class ProjectListTest extends ServerTest {

    /**
     * Builds a fresh row from the adapter with no recycled view, so the row need not be on screen.
     */
    private static String rowName(ListView list, int position) {
        return ((TextView) list.getAdapter().getView(position, null, list).findViewById(R.id.tv_project_name)).getText().toString();
    }

    /**
     * Sends only a down event at fromY and an up event at toY 100 ms later, both at x=100; toY
     * below fromY is a pull-up and above it a pull-down.
     */
    static void drag(ViewGroup view, float fromY, float toY) {
        long t = SystemClock.uptimeMillis();
        view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, 100, fromY, 0));
        view.dispatchTouchEvent(MotionEvent.obtain(t, t + 100, MotionEvent.ACTION_UP, 100, toY, 0));
    }

    @Test
    public void listShowsProjectsAndPullUpAppendsTheNextPage() {
        // user 3 sees the two seeded projects, then 20 more so that a second page exists
        for (int i = 0; i < 20; i++) {
            // Ids 100..119 keep the copies apart from the seeded projects.
            JsonObject p = server.list("projects").get(1).getAsJsonObject().deepCopy();
            p.addProperty("id", 100 + i);
            p.addProperty("projectName", "附加项目" + i);
            server.list("projects").add(p);
        }
        MainActivity main = login("13800000003", "123456", MainActivity.class);
        ViewGroup refresh = main.findViewById(R.id.mListView);
        ListView list = (ListView) refresh.getChildAt(0);
        // 21 rows are one leading row plus a first page of 20 of the 22 projects; data rows start
        // at position 1.
        waitFor(() -> list.getAdapter().getCount() == 21);
        assertEquals("滨江花园一期", rowName(list, 1));
        assertEquals("城北地铁站", rowName(list, 2));

        list.setSelection(20);
        // The last loaded row must be visible before a pull-up asks for the next page.
        waitFor(() -> list.getLastVisiblePosition() == 20);
        drag(refresh, 400, 100);
        // 23 is the leading row plus all 22 projects, so the last appended project sits at
        // position 22.
        waitFor(() -> list.getAdapter().getCount() == 23);
        assertEquals("附加项目19", rowName(list, 22));

        drag(refresh, 100, 400);
        list.setSelection(0);
        waitFor(() -> list.getFirstVisiblePosition() == 0);
        drag(refresh, 100, 400);
        // Back to 21 rows after the pull-down made with the first row visible.
        waitFor(() -> list.getAdapter().getCount() == 21);
    }
}
