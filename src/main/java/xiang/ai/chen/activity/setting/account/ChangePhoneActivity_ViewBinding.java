/*
 * Binds ChangePhoneActivity. The current-number label and the code input are stored in the
 * activity. The get-code button is both stored and clickable, and the confirm button is only
 * clickable; both clicks call onCLICK, which switches on the view id. The confirm button is kept
 * here solely so unbind can remove its listener. The one-argument constructor searches the decor
 * view, so the content view must already be set.
 */
package xiang.ai.chen.activity.setting.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class ChangePhoneActivity_ViewBinding implements Unbinder {
  private ChangePhoneActivity target;

  private View view2131230927;

  private View view2131231133;

  @UiThread
  public ChangePhoneActivity_ViewBinding(ChangePhoneActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChangePhoneActivity_ViewBinding(final ChangePhoneActivity target, View source) {
    this.target = target;

    View view;
    target.now_num = Utils.findRequiredViewAsType(source, R.id.now_num, "field 'now_num'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // One lookup serves both the get_code field and its listener. The countdown later disables and
    // relabels this same view.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'onCLICK'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    view2131230927 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLICK(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'onCLICK'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onCLICK(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    ChangePhoneActivity target = this.target;
    // A second unbind throws, because target was set to null on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.now_num = null;
    target.code = null;
    target.get_code = null;

    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
  }
}
