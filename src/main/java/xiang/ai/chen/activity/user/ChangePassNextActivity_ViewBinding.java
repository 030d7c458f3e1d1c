/*
 * Wires ChangePassNextActivity's password and notSee fields to views by id, and sends clicks on
 * not_see and ok to its Cick method through debouncing listeners. The not_see view is both the
 * notSee field and a click source, so it is looked up only once. unbind clears the fields,
 * detaches both listeners, and throws if it is called a second time.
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

public class ChangePassNextActivity_ViewBinding implements Unbinder {
  private ChangePassNextActivity target;

  private View notSeeView;
  private View okView;

  @UiThread
  public ChangePassNextActivity_ViewBinding(ChangePassNextActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassNextActivity_ViewBinding(final ChangePassNextActivity target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    view = Utils.findRequiredView(source, R.id.not_see, "field 'notSee' and method 'Cick'");
    target.notSee = Utils.castView(view, R.id.not_see, "field 'notSee'", ImageView.class);
    notSeeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
    // ok has no matching field; its view is kept only so unbind can remove its listener.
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
    // The target is copied and the field nulled before any clearing, so a repeated unbind sees
    // null and throws rather than clearing twice.
    ChangePassNextActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.password = null;
    target.notSee = null;

    notSeeView.setOnClickListener(null);
    notSeeView = null;
    okView.setOnClickListener(null);
    okView = null;
  }
}
