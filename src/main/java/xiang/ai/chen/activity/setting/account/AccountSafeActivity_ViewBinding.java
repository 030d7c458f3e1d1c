/*
 * Binds AccountSafeActivity to its views. The phone-number text view is stored in the activity.
 * The three clickable rows have no field of their own, and each gets a listener that calls
 * onCLICK, which tells them apart by id. Because the rows are not stored on the activity, this
 * class keeps them so unbind can detach their listeners. The one-argument constructor searches the
 * decor view, so the content view must already exist.
 */
package xiang.ai.chen.activity.setting.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class AccountSafeActivity_ViewBinding implements Unbinder {
  private AccountSafeActivity target;

  private View view2131231159;

  private View view2131231166;

  private View view2131230813;

  @UiThread
  public AccountSafeActivity_ViewBinding(AccountSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public AccountSafeActivity_ViewBinding(final AccountSafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType does the lookup and the type check in one call. A missing or wrongly
    // typed phonenum view throws IllegalStateException here.
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", TextView.class);
    view = Utils.findRequiredView(source, R.id.password_set, "method 'onCLICK'");
    view2131231159 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLICK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.phone_tab, "method 'onCLICK'");
    view2131231166 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLICK(p0);
      }
    });
    // This listener is debounced: a second click that lands before the first one's handling has
    // finished is dropped.
    view = Utils.findRequiredView(source, R.id.cancel_tab, "method 'onCLICK'");
    view2131230813 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLICK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    AccountSafeActivity target = this.target;
    // Calling unbind twice throws, since the first call set target to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.phonenum = null;

    view2131231159.setOnClickListener(null);
    view2131231159 = null;
    view2131231166.setOnClickListener(null);
    view2131231166 = null;
    view2131230813.setOnClickListener(null);
    view2131230813 = null;
  }
}
