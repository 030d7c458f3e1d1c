/*
 * Binds BindWeChatSfzActivity's idcard input and sends ok clicks to its Click method through a
 * debouncing listener, so a double tap does not start two ID checks. The one-argument form
 * searches the window's decor view. unbind may run once and clears the field and the listener.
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

public class BindWeChatSfzActivity_ViewBinding implements Unbinder {
  private BindWeChatSfzActivity target;

  private View okView;

  @UiThread
  public BindWeChatSfzActivity_ViewBinding(BindWeChatSfzActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public BindWeChatSfzActivity_ViewBinding(final BindWeChatSfzActivity target, View source) {
    this.target = target;

    View view;
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.ok, "method 'Click'");
    okView = view;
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
    BindWeChatSfzActivity target = this.target;
    // A second unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcard = null;

    okView.setOnClickListener(null);
    okView = null;
  }
}
