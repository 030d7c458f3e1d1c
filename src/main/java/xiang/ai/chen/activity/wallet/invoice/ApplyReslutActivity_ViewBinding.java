/*
 * Fills ApplyReslutActivity's bound fields from views under the given root and routes taps on the
 * reapple view to its Click method. unbind reverses this and may run only once. The one-argument
 * constructor uses the window's decor view as root, so the content view must already be set.
 */
package xiang.ai.chen.activity.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class ApplyReslutActivity_ViewBinding implements Unbinder {
  private ApplyReslutActivity target;

  /**
   * Holds the reapple view so unbind can detach its listener after the target's own field is
   * cleared.
   */
  private View view2131231198;

  @UiThread
  public ApplyReslutActivity_ViewBinding(ApplyReslutActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ApplyReslutActivity_ViewBinding(final ApplyReslutActivity target, View source) {
    this.target = target;

    View view;
    target.showIm = Utils.findRequiredViewAsType(source, R.id.show_im, "field 'showIm'", ImageView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    target.reason = Utils.findRequiredViewAsType(source, R.id.reason, "field 'reason'", TextView.class);
    // Looked up once as a plain View because it serves both the reapply field and the click
    // handler; the typed cast follows.
    view = Utils.findRequiredView(source, R.id.reapple, "field 'reapply' and method 'Click'");
    target.reapply = Utils.castView(view, R.id.reapple, "field 'reapply'", TextView.class);
    view2131231198 = view;
    // The debouncing listener drops a repeat tap that arrives before the first has been handled.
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
    ApplyReslutActivity target = this.target;
    // A second unbind throws here because target was nulled by the first.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.showIm = null;
    target.content = null;
    target.reason = null;
    target.reapply = null;

    view2131231198.setOnClickListener(null);
    view2131231198 = null;
  }
}
