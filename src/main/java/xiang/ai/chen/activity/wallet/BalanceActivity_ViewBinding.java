/*
 * Connects BalanceActivity to its layout. moneyRemain and ok go into the activity's fields, and
 * clicks on ok and see_detail both reach its onClick(View), which picks the action by id. unbind()
 * detaches the two listeners and clears the fields; a second call throws.
 */
package xiang.ai.chen.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class BalanceActivity_ViewBinding implements Unbinder {
  private BalanceActivity target;

  private View view2131231133;

  private View view2131231255;

  @UiThread
  public BalanceActivity_ViewBinding(BalanceActivity target) {
    // The one-argument form looks views up under the window's decor view, so the layout must
    // already be set or the lookups throw.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BalanceActivity_ViewBinding(final BalanceActivity target, View source) {
    this.target = target;

    View view;
    target.moneyRemain = Utils.findRequiredViewAsType(source, R.id.moneyRemain, "field 'moneyRemain'", TextView.class);
    // ok is both a field and a click source; findRequiredView throws if it is missing, and
    // castView throws if it is not a TextView.
    view = Utils.findRequiredView(source, R.id.ok, "field 'ok' and method 'onClick'");
    target.ok = Utils.castView(view, R.id.ok, "field 'ok'", TextView.class);
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.see_detail, "method 'onClick'");
    view2131231255 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    BalanceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes a repeated unbind() fail at the check above.
    this.target = null;

    target.moneyRemain = null;
    target.ok = null;

    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231255.setOnClickListener(null);
    view2131231255 = null;
  }
}
