/*
 * Binds CancalAccountNoticActivity. The number label is stored in the activity, and the confirm
 * button, which has no field, gets a debounced listener that calls Click. The button is kept here
 * so unbind can detach that listener. unbind also clears the label and sets target to null, so a
 * second call throws IllegalStateException.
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

public class CancalAccountNoticActivity_ViewBinding implements Unbinder {
  private CancalAccountNoticActivity target;

  private View view2131231133;

  @UiThread
  public CancalAccountNoticActivity_ViewBinding(CancalAccountNoticActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancalAccountNoticActivity_ViewBinding(final CancalAccountNoticActivity target,
      View source) {
    this.target = target;

    View view;
    target.nowNum = Utils.findRequiredViewAsType(source, R.id.now_num, "field 'nowNum'", TextView.class);
    // A missing ok view throws at bind time with the description "method 'Click'", rather than
    // failing on the first tap.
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
    CancalAccountNoticActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowNum = null;

    view2131231133.setOnClickListener(null);
    view2131231133 = null;
  }
}
