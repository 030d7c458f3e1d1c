/*
 * Looks up the password field and the visibility icon of a RegistPassActivity and sends taps on
 * the icon, the confirm button and the login link to its Click method. unbind clears both fields
 * and detaches all three listeners. The stored view fields exist only so unbind can reach the same
 * views. A second unbind throws IllegalStateException.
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

public class RegistPassActivity_ViewBinding implements Unbinder {
  private RegistPassActivity target;

  private View view2131231124;

  private View view2131231133;

  private View view2131231331;

  @UiThread
  public RegistPassActivity_ViewBinding(RegistPassActivity target) {
    // Using the decor view as the root makes every id in the activity's layout reachable.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistPassActivity_ViewBinding(final RegistPassActivity target, View source) {
    this.target = target;

    View view;
    target.password = Utils.findRequiredViewAsType(source, R.id.password, "field 'password'", EditText.class);
    // not_see is both a field and a click target, so one lookup serves both the cast and the
    // listener.
    view = Utils.findRequiredView(source, R.id.not_see, "field 'notSee' and method 'Click'");
    target.notSee = Utils.castView(view, R.id.not_see, "field 'notSee'", ImageView.class);
    view2131231124 = view;
    // The debouncing listener drops rapid repeat taps, so the toggle does not flip twice from one
    // double tap.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'Click'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'Click'");
    view2131231331 = view;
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
    RegistPassActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail the null check rather than run again.
    this.target = null;

    target.password = null;
    target.notSee = null;

    // Listeners are detached before the references are dropped, so the views no longer point back
    // to the activity.
    view2131231124.setOnClickListener(null);
    view2131231124 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
  }
}
