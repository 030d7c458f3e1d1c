/*
 * Binds ForgetPassActivity's password field and the not_see, to_login and ok views, and sends all
 * three clicks to the single Cick method, which must tell them apart by view id. The constructor
 * wires everything, and unbind reverses it. unbind drops the listeners so the views stop referring
 * to the activity, and it may run only once.
 */
package xiang.ai.chen.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class ForgetPassActivity_ViewBinding implements Unbinder {
  private ForgetPassActivity target;

  private View notSeeView;
  private View toLoginView;
  private View okView;

  @UiThread
  public ForgetPassActivity_ViewBinding(ForgetPassActivity target) {
    // Without an explicit source, views are looked up under the window's decor view, so the
    // content view must already be set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ForgetPassActivity_ViewBinding(final ForgetPassActivity target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // not_see is both a bound field and a click target; one lookup serves both, and the view is
    // kept for unbind.
    view = Utils.findRequiredView(source, R.id.not_see, "field 'notSee' and method 'Cick'");
    target.notSee = Utils.castView(view, R.id.not_see, "field 'notSee'", ImageView.class);
    notSeeView = view;
    // The debouncing listener drops a click that arrives right after another, so a double tap
    // cannot call Cick twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'Cick'");
    toLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'Cick'");
    okView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ForgetPassActivity target = this.target;
    // Guards against unbinding twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.notSee = null;

    // Listeners are removed before the references are dropped, since these saved views are the
    // only handle to them.
    notSeeView.setOnClickListener(null);
    notSeeView = null;
    toLoginView.setOnClickListener(null);
    toLoginView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
