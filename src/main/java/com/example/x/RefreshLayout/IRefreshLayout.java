/*
 * Contract for a pull-to-refresh container. A listener is set first, and the refresh and load-more
 * gestures call it. The caller ends each indicator with the matching completed call once its data
 * arrives.
 */
package com.example.x.RefreshLayout;

/**
 * A pull-to-refresh container with load-more at the bottom.
 */
public interface IRefreshLayout {

    /** Shows the refresh indicator and calls {@link OnRefreshListener#onRefresh()}. */
    void start();

    void setRefreshListener(OnRefreshListener listener);

    void loadMoreCompleted();

    void refreshCompleted();

    void setLoadMoreEnable(boolean enable);

    void setRefreshEnable(boolean enable);

    interface OnRefreshListener {
        void onRefresh();

        void onLoadMore();
    }
}
