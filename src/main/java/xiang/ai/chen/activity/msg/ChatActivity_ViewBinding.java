/*
 * Binds ChatActivity's recyclerView and content fields and routes clicks on the send view to
 * Click. The send view is kept so unbind can detach that listener. unbind clears everything and
 * may run only once.
 */
package xiang.ai.chen.activity.msg;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class ChatActivity_ViewBinding implements Unbinder {
  private ChatActivity target;

  private View sendView;

  @UiThread
  public ChatActivity_ViewBinding(ChatActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ChatActivity_ViewBinding(final ChatActivity target, View source) {
    this.target = target;

    View view;
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", EditText.class);
    // The send view has no field in the activity, so this binding holds it for unbind.
    view = Utils.findRequiredView(source, R.id.send, "method 'Click'");
    sendView = view;
    // Clicks that follow before the main thread re-enables the listener are ignored, so a quick
    // double tap calls Click once.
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
    ChatActivity target = this.target;
    // A second unbind throws instead of passing silently.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.content = null;

    // Detaching the listener stops a late click from calling Click on a released activity.
    sendView.setOnClickListener(null);
    sendView = null;
  }
}
