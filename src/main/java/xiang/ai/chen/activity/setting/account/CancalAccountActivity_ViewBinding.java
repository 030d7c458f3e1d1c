/*
 * Binds CancalAccountActivity. The number label and the code input are stored in the activity. The
 * get-code button is stored and also clickable, while the confirm button is only clickable; both
 * clicks go to Click, which switches on the view id. The confirm button is kept here only so
 * unbind can remove its listener. The one-argument constructor searches the decor view, so the
 * content view must already exist.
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

public class CancalAccountActivity_ViewBinding implements Unbinder {
  private CancalAccountActivity target;

  private View view2131230927;

  private View view2131231133;

  @UiThread
  public CancalAccountActivity_ViewBinding(CancalAccountActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CancalAccountActivity_ViewBinding(final CancalAccountActivity target, View source) {
    this.target = target;

    View view;
    target.nowNum = Utils.findRequiredViewAsType(source, R.id.now_num, "field 'nowNum'", TextView.class);
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    // get_code is both a field and a click source, so one lookup feeds castView and the listener.
    // StartInterval later disables and relabels this same view.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'Click'");
    target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
    view2131230927 = view;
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
  }

  @Override
  @CallSuper
  public void unbind() {
    CancalAccountActivity target = this.target;
    // A repeated unbind throws, because the first call set target to null. The fields are cleared
    // afterwards so the activity holds no views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.nowNum = null;
    target.code = null;
    target.getCode = null;

    view2131230927.setOnClickListener(null);
    view2131230927 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
  }
}
