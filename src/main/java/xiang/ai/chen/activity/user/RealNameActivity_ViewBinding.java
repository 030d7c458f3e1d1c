/*
 * Connects the views and click handlers of RealNameActivity's layout to the activity, and removes
 * them again on unbind.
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

public class RealNameActivity_ViewBinding implements Unbinder {
  private RealNameActivity target;

  /**
   * Clickable views are kept so that unbind can clear their listeners.
   */
  private View view2131230929;

  private View view2131230928;

  private View view2131231133;

  @UiThread
  public RealNameActivity_ViewBinding(RealNameActivity target) {
    // Looks views up under the window's decor view, so the layout must already be set when this
    // constructor runs.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RealNameActivity_ViewBinding(final RealNameActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups fail with an error naming the field or method when the id is missing or the
    // view has a different type.
    target.idcardZmImg = Utils.findRequiredViewAsType(source, R.id.idcard_zm_img, "field 'idcardZmImg'", ImageView.class);
    target.idcardFmImg = Utils.findRequiredViewAsType(source, R.id.idcard_fm_img, "field 'idcardFmImg'", ImageView.class);
    target.relName = Utils.findRequiredViewAsType(source, R.id.rel_name, "field 'relName'", EditText.class);
    target.idcard = Utils.findRequiredViewAsType(source, R.id.idcard, "field 'idcard'", EditText.class);
    view = Utils.findRequiredView(source, R.id.get_idcard_zm_img, "method 'click'");
    view2131230929 = view;
    // All three buttons call the same click method, which switches on the view id. The debouncing
    // listener drops a second click that arrives before the first has been handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.get_idcard_fm_img, "method 'click'");
    view2131230928 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'click'");
    view2131231133 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.click(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RealNameActivity target = this.target;
    // A second unbind throws, because target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.idcardZmImg = null;
    target.idcardFmImg = null;
    target.relName = null;
    target.idcard = null;

    // Listeners are removed before the references are dropped, so the views no longer call into
    // the activity.
    view2131230929.setOnClickListener(null);
    view2131230929 = null;
    view2131230928.setOnClickListener(null);
    view2131230928 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
  }
}
