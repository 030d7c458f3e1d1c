/*
 * Adapts SmartRefreshLayout to IRefreshLayout by forwarding each interface method to the library's
 * own call. One stored listener serves both the library's pull gestures and start().
 */
package com.example.x.RefreshLayout;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.ProgressBar;

import com.scwang.smart.refresh.layout.wrapper.RefreshFooterWrapper;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;

/**
 * The IRefreshLayout that layouts use: a SmartRefreshLayout (header from its default creator, a
 * spinning footer for load-more).
 */
public class XRefreshLayout extends SmartRefreshLayout implements IRefreshLayout {
    private OnRefreshListener listener;

    public XRefreshLayout(Context context) {
        this(context, null);
    }

    public XRefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        // A plain ProgressBar is wrapped so the library can show it as the load-more footer.
        setRefreshFooter(new RefreshFooterWrapper(new ProgressBar(context)));
    }

    @Override
    public void start() {
        // The indicator only animates; the listener is called here, so the first load does not
        // wait for (or depend on) the animation.
        autoRefreshAnimationOnly();
        // Until a listener is set, start() only animates the indicator and no load runs.
        if (listener != null) {
            listener.onRefresh();
        }
    }

    @Override
    public void setRefreshListener(OnRefreshListener listener) {
        this.listener = listener;
        // Both library listeners forward to the same object that start() calls, so a pull and
        // start() run the same load. A later call replaces the field and both library listeners
        // together.
        setOnRefreshListener(layout -> listener.onRefresh());
        setOnLoadMoreListener(layout -> listener.onLoadMore());
    }

    @Override
    public void loadMoreCompleted() {
        finishLoadMore();
    }

    @Override
    public void refreshCompleted() {
        finishRefresh();
    }

    @Override
    public void setLoadMoreEnable(boolean enable) {
        setEnableLoadMore(enable);
    }

    @Override
    public void setRefreshEnable(boolean enable) {
        setEnableRefresh(enable);
    }
}
