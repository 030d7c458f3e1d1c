/*
 * Connects CancleOrderActivity to its layout: it looks up the content text and the two buttons in
 * the given root view, routes both button clicks to Ca, and undoes all of it in unbind.
 */
package xiang.ai.chen.activity.order;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class CancleOrderActivity_ViewBinding implements Unbinder {
  private CancleOrderActivity target;

  /**
   * Kept so unbind can detach the not_cancle click listener.
   */
  private View view2131231122;

  /**
   * Same for the ok_cancle button.
   */
  private View view2131231134;

  @UiThread
  public CancleOrderActivity_ViewBinding(CancleOrderActivity target) {
    // With no root given, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancleOrderActivity_ViewBinding(final CancleOrderActivity target, View source) {
    this.target = target;

    View view;
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    view = Utils.findRequiredView(source, R.id.not_cancle, "method 'Ca'");
    view2131231122 = view;
    // The debouncing listener drops rapid repeat taps, so a quick double tap reaches Ca once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Ca(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok_cancle, "method 'Ca'");
    view2131231134 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Ca(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    CancleOrderActivity target = this.target;
    // A second unbind finds the target already cleared and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's field is nulled so it no longer refers to the view.
    target.content = null;

    view2131231122.setOnClickListener(null);
    view2131231122 = null;
    view2131231134.setOnClickListener(null);
    view2131231134 = null;
  }
}
