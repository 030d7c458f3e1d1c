/*
 * Routes taps on the msg and call views of a ServiceActivity to its ONcLICK method. No fields are
 * injected, so the binding holds only the two views whose listeners unbind removes. unbind can run
 * once; a second call throws IllegalStateException.
 */
package xiang.ai.chen.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class ServiceActivity_ViewBinding implements Unbinder {
  private ServiceActivity target;

  private View view2131231107;

  private View view2131230807;

  @UiThread
  public ServiceActivity_ViewBinding(ServiceActivity target) {
    // The window's decor view is the search root, so both ids must exist somewhere in the
    // activity's layout.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ServiceActivity_ViewBinding(final ServiceActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.msg, "method 'ONcLICK'");
    view2131231107 = view;
    // The debouncing listener drops repeated quick taps, so one double tap opens only one screen
    // or dialog.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONcLICK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.call, "method 'ONcLICK'");
    view2131230807 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.ONcLICK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ServiceActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target marks the binding as spent for the check above.
    this.target = null;

    view2131231107.setOnClickListener(null);
    view2131231107 = null;
    view2131230807.setOnClickListener(null);
    view2131230807 = null;
  }
}
