/*
 * Connects RecommendActivity's content text view and seven clickable views to the activity, and
 * clears them on unbind.
 */
package xiang.ai.chen.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class RecommendActivity_ViewBinding implements Unbinder {
  private RecommendActivity target;

  /**
   * One field per clickable view, kept only so that unbind can remove each listener.
   */
  private View view2131231224;

  private View view2131230785;

  private View view2131231423;

  private View view2131230727;

  private View view2131231401;

  private View view2131231396;

  private View view2131231398;

  @UiThread
  public RecommendActivity_ViewBinding(RecommendActivity target) {
    // Binds against the window's decor view, so the content layout must be set before this
    // constructor is called.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RecommendActivity_ViewBinding(final RecommendActivity target, View source) {
    this.target = target;

    View view;
    // The text view is required: a missing id, or a view that is not a TextView, fails here with a
    // message naming the field.
    target.content = Utils.findRequiredViewAsType(source, R.id.content, "field 'content'", TextView.class);
    // Every clickable view goes to the same Click method, which decides what to do from the view
    // id.
    view = Utils.findRequiredView(source, R.id.rule, "method 'Click'");
    view2131231224 = view;
    // The debouncing listener ignores a further click that arrives before the first has been
    // handled. For example, a double tap on the QR tab does not open the dialog twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.back, "method 'Click'");
    view2131230785 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.zxing_tab, "method 'Click'");
    view2131231423 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.QQ_share, "method 'Click'");
    view2131230727 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.weibo_line, "method 'Click'");
    view2131231401 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat, "method 'Click'");
    view2131231396 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_circle, "method 'Click'");
    view2131231398 = view;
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
    RecommendActivity target = this.target;
    // Calling unbind twice throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The field is cleared before the listeners, so after unbind the activity holds no bound view.
    target.content = null;

    // Removing each listener stops the views from calling Click on an activity that has been
    // unbound.
    view2131231224.setOnClickListener(null);
    view2131231224 = null;
    view2131230785.setOnClickListener(null);
    view2131230785 = null;
    view2131231423.setOnClickListener(null);
    view2131231423 = null;
    view2131230727.setOnClickListener(null);
    view2131230727 = null;
    view2131231401.setOnClickListener(null);
    view2131231401 = null;
    view2131231396.setOnClickListener(null);
    view2131231396 = null;
    view2131231398.setOnClickListener(null);
    view2131231398 = null;
  }
}
