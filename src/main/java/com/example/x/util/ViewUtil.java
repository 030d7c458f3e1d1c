/*
 * Sets up RecyclerViews with a linear or grid layout manager and optional divider decorations.
 * Also ends both indicators of an IRefreshLayout in one call.
 */
package com.example.x.util;

import android.content.Context;
import android.support.v7.widget.DividerItemDecoration;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;

import com.example.x.RefreshLayout.IRefreshLayout;

public final class ViewUtil {
    private ViewUtil() {
    }

    /** A vertical list, with a divider line between rows if asked. */
    public static void initRecyclerView(Context context, RecyclerView recyclerView, boolean withDivider) {
        recyclerView.setLayoutManager(new LinearLayoutManager(context));
        if (withDivider) {
            // Each call adds another decoration, so repeating setup on the same view draws the
            // dividers twice.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
        }
    }

    public static void initGridRecyclerView(Context context, RecyclerView recyclerView, int span, boolean withDivider) {
        // span is the number of columns; GridLayoutManager rejects a value below 1.
        recyclerView.setLayoutManager(new GridLayoutManager(context, span));
        if (withDivider) {
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.VERTICAL));
            // The vertical decoration draws a line under each cell and the horizontal one a line
            // to its right, which together form a grid.
            recyclerView.addItemDecoration(new DividerItemDecoration(context, DividerItemDecoration.HORIZONTAL));
        }
    }

    /** Ends the refresh (and load-more) indicator. */
    public static void endRefresh(IRefreshLayout refreshLayout) {
        // Ending both lets one helper serve refresh and load-more callbacks alike, whichever
        // gesture started the load.
        refreshLayout.refreshCompleted();
        refreshLayout.loadMoreCompleted();
    }
}
