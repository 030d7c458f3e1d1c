/*
 * Binds the views of a RegistCodeActivity to its fields and sends taps on three views to its Cick
 * method; unbind later undoes all of it. The two-argument constructor looks up phonenum, code and
 * get_code under the given root. It keeps each clicked view in a field so that unbind can reach
 * the same view again and detach its listener. unbind may run only once, because a second call
 * finds target already null and throws IllegalStateException.
 */
package xiang.ai.chen.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class RegistCodeActivity_ViewBinding implements Unbinder {
  private RegistCodeActivity target;

  private View view2131230927;

  private View view2131231118;

  private View view2131231331;

  @UiThread
  public RegistCodeActivity_ViewBinding(RegistCodeActivity target) {
    // The decor view is the root of the whole window, so every id in the activity's layout can be
    // found from it.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RegistCodeActivity_ViewBinding(final RegistCodeActivity target, View source) {
    this.target = target;

    View view;
    target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", EditText.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // get_code is both an injected field and a click target, so it is looked up once, then cast,
    // and the same View receives the listener.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'Cick'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    view2131230927 = view;
    // ButterKnife's DebouncingOnClickListener drops rapid repeat clicks, so a double tap reaches
    // Cick only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'Cick'");
    view2131231118 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_login, "method 'Cick'");
    view2131231331 = view;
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
    RegistCodeActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first makes any later unbind call fail the check above instead of clearing
    // fields twice.
    this.target = null;

    target.phonenum = null;
    target.code = null;
    target.get_code = null;

    // Each listener is removed before its reference is dropped, so the view stops holding an
    // anonymous listener that points back to the activity.
    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131231118.setOnClickListener(null);
    view2131231118 = null;
    view2131231331.setOnClickListener(null);
    view2131231331 = null;
  }
}
