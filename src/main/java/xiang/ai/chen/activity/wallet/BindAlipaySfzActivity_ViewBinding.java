/*
 * Connects BindAlipaySfzActivity to its layout. idcard goes into the activity's field, and clicks
 * on ok reach its Click(View) through a debouncing listener. unbind() undoes both and throws on a
 * second call.
 */
package xiang.ai.chen.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class BindAlipaySfzActivity_ViewBinding implements Unbinder {
  private BindAlipaySfzActivity target;

  private View view2131231133;

  @UiThread
  public BindAlipaySfzActivity_ViewBinding(BindAlipaySfzActivity target) {
    // Uses the window's decor view as the root, so the layout must be set first or
    // findRequiredView throws.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindAlipaySfzActivity_ViewBinding(final BindAlipaySfzActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if idcard is missing or is not an EditText.
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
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
    BindAlipaySfzActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcard = null;

    view2131231133.setOnClickListener(null);
    view2131231133 = null;
  }
}
