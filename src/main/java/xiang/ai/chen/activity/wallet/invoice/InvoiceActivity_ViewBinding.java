/*
 * Fills InvoiceActivity's list, refresh layout, select-all checkbox and total label from the given
 * root and sends taps on the next view to OnCick. unbind clears them and may run only once. The
 * one-argument constructor uses the window's decor view, so the layout must already be set.
 */
package xiang.ai.chen.activity.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.x.RefreshLayout.IRefreshLayout;

import xiang.ai.chen.R;

public class InvoiceActivity_ViewBinding implements Unbinder {
  private InvoiceActivity target;

  /**
   * Kept so unbind can detach the next view's listener; the activity has no field for this view.
   */
  private View view2131231118;

  @UiThread
  public InvoiceActivity_ViewBinding(InvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public InvoiceActivity_ViewBinding(final InvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.xRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xRefreshLayout, "field 'xRefreshLayout'", IRefreshLayout.class);
    target.alipayCheckbox = Utils.findRequiredViewAsType(source, R.id.alipay_checkbox, "field 'alipayCheckbox'", CheckBox.class);
    target.toallMoney = Utils.findRequiredViewAsType(source, R.id.toall_money, "field 'toallMoney'", TextView.class);
    // The next view is used only for its click handler, so it is never cast or stored on the
    // target.
    view = Utils.findRequiredView(source, R.id.next, "method 'OnCick'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    InvoiceActivity target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.xRefreshLayout = null;
    target.alipayCheckbox = null;
    target.toallMoney = null;

    view2131231118.setOnClickListener(null);
    view2131231118 = null;
  }
}
