/*
 * Attaches ReflectActivity's annotated fields to views found by ID and routes clicks on the ok
 * view to its Click method; unbind reverses every step. The single-argument constructor searches
 * the window's decor view, so the activity's layout must already be set when binding happens.
 */
package xiang.ai.chen.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.view.auto.AutoTableRow;

public class ReflectActivity_ViewBinding implements Unbinder {
  private ReflectActivity target;

  private View view2131231133;

  @UiThread
  public ReflectActivity_ViewBinding(ReflectActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ReflectActivity_ViewBinding(final ReflectActivity target, View source) {
    this.target = target;

    View view;
    // Each lookup is required: a missing ID or a view of the wrong type throws here instead of
    // leaving the field null.
    target.all_money = Utils.findRequiredViewAsType(source, R.id.all_money, "field 'all_money'", TextView.class);
    target.alipayCheckbox = Utils.findRequiredViewAsType(source, R.id.alipay_checkbox, "field 'alipayCheckbox'", CheckBox.class);
    target.wechatCheckbox = Utils.findRequiredViewAsType(source, R.id.wechat_checkbox, "field 'wechatCheckbox'", CheckBox.class);
    target.money = Utils.findRequiredViewAsType(source, R.id.money, "field 'money'", TextView.class);
    target.alipayTab = Utils.findRequiredViewAsType(source, R.id.alipay_tab, "field 'alipayTab'", AutoTableRow.class);
    target.wechatTab = Utils.findRequiredViewAsType(source, R.id.wechat_tab, "field 'wechatTab'", AutoTableRow.class);
    // The ok view is kept in a field so unbind can detach its listener. The debouncing listener
    // suppresses repeat taps that arrive before the first one has been handled.
    view = Utils.findRequiredView(source, R.id.ok, "method 'Click'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ReflectActivity target = this.target;
    // Clearing target first makes a second unbind throw. Nulling the fields and the listener then
    // drops this object's references to the activity and its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.all_money = null;
    target.alipayCheckbox = null;
    target.wechatCheckbox = null;
    target.money = null;
    target.alipayTab = null;
    target.wechatTab = null;

    view2131231133.setOnClickListener(null);
    view2131231133 = null;
  }
}
