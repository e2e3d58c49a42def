package com.galvalor.scene.View;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ListView;

/**
 * A list that ends its refresh and load-more states (used by Utils/XlistViewUtils).
 */
public class XListView extends ListView {

    public XListView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public void stopRefresh() {
    }

    public void stopLoadMore() {
    }
}
