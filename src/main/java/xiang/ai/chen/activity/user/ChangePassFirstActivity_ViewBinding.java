/*
 * Wires ChangePassFirstActivity's code, get_code and phone_top fields to views by id, and routes
 * clicks on get_code and next to its Cick method. Both listeners are DebouncingOnClickListener
 * instances, which ignore a second click that arrives right after the first. The clickable views
 * are kept in fields so that unbind can detach their listeners as well as clear the activity's
 * fields.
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

public class ChangePassFirstActivity_ViewBinding implements Unbinder {
  private ChangePassFirstActivity target;

  private View getCodeView;
  private View nextView;

  @UiThread
  public ChangePassFirstActivity_ViewBinding(ChangePassFirstActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePassFirstActivity_ViewBinding(final ChangePassFirstActivity target, View source) {
    this.target = target;

    View view;
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // get_code is looked up once and serves both as the field and as the click source. The
    // description names both uses so the error message is clear when the id is missing.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'Cick'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
    target.phone_top = Utils.findRequiredViewAsType(source, R.id.phone_top, "field 'phone_top'", TextView.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'Cick'");
    nextView = view;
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
    ChangePassFirstActivity target = this.target;
    // The target is copied and then nulled, so a second unbind finds null and throws instead of
    // touching the views again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.code = null;
    target.get_code = null;
    target.phone_top = null;

    // Listeners are removed before the view references are dropped, so the views stop calling back
    // into the cleared activity.
    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
