/*
 * Connects SelfShareSettingActivity to its layout: it finds the switch and the time label, sends
 * label clicks to click, and clears everything in unbind.
 */
package xiang.ai.chen.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.kyleduo.switchbutton.SwitchButton;

import xiang.ai.chen.R;

public class SelfShareSettingActivity_ViewBinding implements Unbinder {
  private SelfShareSettingActivity target;

  private View view2131231042;

  @UiThread
  public SelfShareSettingActivity_ViewBinding(SelfShareSettingActivity target) {
    // Without a root view, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelfShareSettingActivity_ViewBinding(final SelfShareSettingActivity target, View source) {
    this.target = target;

    View view;
    target.switchButton = Utils.findRequiredViewAsType(source, R.id.switchButton, "field 'switchButton'", SwitchButton.class);
    // The time label is both a bound field and a click source, so one lookup serves both.
    view = Utils.findRequiredView(source, R.id.jinji_time, "field 'jinji_time' and method 'click'");
    target.jinji_time = Utils.castView(view, R.id.jinji_time, "field 'jinji_time'", TextView.class);
    // Kept so unbind can remove this listener.
    view2131231042 = view;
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
    SelfShareSettingActivity target = this.target;
    // Calling unbind twice throws, since the target is cleared on the first call.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // The activity's fields are nulled so it stops referring to the views.
    target.switchButton = null;
    target.jinji_time = null;

    view2131231042.setOnClickListener(null);
    view2131231042 = null;
  }
}
