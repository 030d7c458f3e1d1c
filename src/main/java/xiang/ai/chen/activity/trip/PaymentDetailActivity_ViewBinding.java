/*
 * Connects PaymentDetailActivity's list, refresh layout and total text to views found by id in its
 * layout, and clears them again on unbind. No click listeners are bound, so unbind only nulls the
 * three fields.
 */
package xiang.ai.chen.activity.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.x.RefreshLayout.IRefreshLayout;

import xiang.ai.chen.R;

public class PaymentDetailActivity_ViewBinding implements Unbinder {
    private PaymentDetailActivity target;

    @UiThread
    public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target) {
        // Uses the window's decor view as the lookup root, so the content view must already be
        // set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public PaymentDetailActivity_ViewBinding(PaymentDetailActivity target, View source) {
        this.target = target;

        target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
        target.xRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xRefreshLayout, "field 'xRefreshLayout'", IRefreshLayout.class);
        target.toallMoney = Utils.findRequiredViewAsType(source, R.id.toall_money, "field 'toallMoney'", TextView.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        PaymentDetailActivity target = this.target;
        // The binding is single-use: once target has been cleared, another unbind throws here.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.recyclerView = null;
        target.xRefreshLayout = null;
        target.toallMoney = null;
    }
}
