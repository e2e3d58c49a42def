package com.handmark.pulltorefresh.library;

/**
 * Replacement for the PullToRefresh library's label interface (the library is not served by any
 * registry): the texts shown while pulling, refreshing and before release.
 */
public interface ILoadingLayout {

    void setPullLabel(CharSequence pullLabel);

    void setRefreshingLabel(CharSequence refreshingLabel);

    void setReleaseLabel(CharSequence releaseLabel);
}
