/*
 * This imitates pulling with a text header and a drag of more than 100 pixels from touch down to
 * touch up, with no pull animation. Nothing fires until setMode is called.
 */
package com.handmark.pulltorefresh.library;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Replacement for the PullToRefresh library's base view (not served by any registry). It holds
 * one refreshable view; a vertical drag that starts at the top calls the pull-down listener, one
 * that ends past the last row calls the pull-up listener. onRefreshComplete ends the refresh.
 */
public abstract class PullToRefreshBase<T extends View> extends LinearLayout {

    public enum Mode {
        BOTH
    }

    public interface OnRefreshListener2<V extends View> {

        void onPullDownToRefresh(PullToRefreshBase<V> refreshView);

        void onPullUpToRefresh(PullToRefreshBase<V> refreshView);
    }

    private static final int PULL_DISTANCE = 100;
    protected final T refreshableView;
    protected final TextView headerView;
    private final Labels startLabels = new Labels();
    private final Labels endLabels = new Labels();
    private Mode mode;
    private OnRefreshListener2<T> listener;
    private float downY;

    public PullToRefreshBase(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
        headerView = new TextView(context);
        refreshableView = createRefreshableView(context, attrs);
        addView(refreshableView, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.MATCH_PARENT));
    }

    protected abstract T createRefreshableView(Context context, AttributeSet attrs);

    protected abstract boolean isReadyForPullStart();

    protected abstract boolean isReadyForPullEnd();

    public void setMode(Mode mode) {
        this.mode = mode;
    }

    public void setOnRefreshListener(OnRefreshListener2<T> listener) {
        this.listener = listener;
    }

    public ILoadingLayout getLoadingLayoutProxy(boolean includeStart, boolean includeEnd) {
        // With both flags true this stub returns only the start labels, while the library's proxy
        // sets the start and end layouts together.
        return includeStart ? startLabels : endLabels;
    }

    public void onRefreshComplete() {
        headerView.setText(startLabels.pull);
    }

    @Override
    public boolean dispatchTouchEvent(MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
        } else if (ev.getAction() == MotionEvent.ACTION_UP && mode != null && listener != null) {
            float dy = ev.getY() - downY;
            if (dy > PULL_DISTANCE && isReadyForPullStart()) {
                headerView.setText(startLabels.refreshing);
                listener.onPullDownToRefresh(this);
            } else if (dy < -PULL_DISTANCE && isReadyForPullEnd()) {
                headerView.setText(endLabels.refreshing);
                listener.onPullUpToRefresh(this);
            }
        }
        return super.dispatchTouchEvent(ev);
    }

    private class Labels implements ILoadingLayout {
        CharSequence pull, refreshing;

        @Override
        public void setPullLabel(CharSequence pullLabel) {
            pull = pullLabel;
            if (this == startLabels) {
                headerView.setText(pullLabel);
            }
        }

        @Override
        public void setRefreshingLabel(CharSequence refreshingLabel) {
            refreshing = refreshingLabel;
        }

        @Override
        public void setReleaseLabel(CharSequence releaseLabel) {
        }
    }
}
