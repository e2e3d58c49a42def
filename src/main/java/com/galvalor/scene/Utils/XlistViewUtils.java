/*
 * Ends both the refresh and load-more states of an XListView in one call, and does nothing for
 * null.
 */
package com.galvalor.scene.Utils;

import com.galvalor.scene.View.XListView;

public class XlistViewUtils {

    public static void onLoad(XListView lvRefresh) {
        if (lvRefresh != null) {
            lvRefresh.stopRefresh();
            lvRefresh.stopLoadMore();
        }
    }
}
