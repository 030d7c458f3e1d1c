/*
 * Binds BindAlipaySjhActivity's get_code text view and code input, and sends clicks on get_code
 * and next to its Click method, which tells them apart by id. get_code is looked up once and used
 * both as a field and as a click target. unbind, allowed only once, nulls both fields and removes
 * both listeners.
 */
package xiang.ai.chen.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class BindAlipaySjhActivity_ViewBinding implements Unbinder {
  private BindAlipaySjhActivity target;

  private View getCodeView;
  private View nextView;

  @UiThread
  public BindAlipaySjhActivity_ViewBinding(BindAlipaySjhActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipaySjhActivity_ViewBinding(final BindAlipaySjhActivity target, View source) {
    this.target = target;

    View view;
    // The cast fails with a message if the view with this id is not a TextView.
    view = Utils.findRequiredView(source, R.id.get_code, "field 'get_code' and method 'Click'");
    target.get_code = Utils.castView(view, R.id.get_code, "field 'get_code'", TextView.class);
    getCodeView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // code is only a field; it has no click handler.
    target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
    view = Utils.findRequiredView(source, R.id.next, "method 'Click'");
    nextView = view;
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
    BindAlipaySjhActivity target = this.target;
    // Throws if the bindings were already cleared.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.get_code = null;
    target.code = null;

    getCodeView.setOnClickListener(null);
    getCodeView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
