/*
 * Connects a TripSafeActivity to its layout: the constructor looks up two required text views,
 * stores them in the activity's fields and routes clicks on both to the activity's click method,
 * and unbind undoes each of those steps. The one-argument constructor searches the window's decor
 * view, so the activity's content view must already be set. Each view is also kept here so its
 * listener can be removed later. A null target marks the binding as already released.
 */
package xiang.ai.chen.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class TripSafeActivity_ViewBinding implements Unbinder {
  private TripSafeActivity target;

  /**
   * Held only so unbind can detach the listener from this same view. The next field does the same
   * for the second view.
   */
  private View view2131231041;

  private View view2131231266;

  @UiThread
  public TripSafeActivity_ViewBinding(TripSafeActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripSafeActivity_ViewBinding(final TripSafeActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws IllegalStateException with this description if the id is absent, and
    // castView then checks the type. A changed layout therefore fails at bind time rather than on
    // the first tap.
    view = Utils.findRequiredView(source, R.id.jinji_people, "field 'jinjiPeople' and method 'click'");
    target.jinjiPeople = Utils.castView(view, R.id.jinji_people, "field 'jinjiPeople'", TextView.class);
    view2131231041 = view;
    // The debouncing listener drops a second click that arrives before the first has been handled,
    // so a burst of taps calls click once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share_state, "field 'share_state' and method 'click'");
    target.share_state = Utils.castView(view, R.id.share_state, "field 'share_state'", TextView.class);
    view2131231266 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripSafeActivity target = this.target;
    // A second unbind throws instead of passing silently, because the first call set target to
    // null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.jinjiPeople = null;
    target.share_state = null;

    view2131231041.setOnClickListener(null);
    view2131231041 = null;
    view2131231266.setOnClickListener(null);
    view2131231266 = null;
  }
}
