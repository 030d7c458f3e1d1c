/*
 * Connects SettingActivity to its layout. It finds the eight menu rows in the root view, gives
 * each one a debouncing click listener that calls Onclick, and keeps each row in a field. unbind
 * removes all eight listeners and clears the fields. The rows are looked up as required views, so
 * a layout missing any of them fails at bind time.
 */
package xiang.ai.chen.activity.setting;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class SettingActivity_ViewBinding implements Unbinder {
  private SettingActivity target;

  /**
   * One field per row, each kept only so unbind can detach its listener.
   */
  private View view2131231226;

  private View view2131230760;

  private View view2131231353;

  private View view2131231383;

  private View view2131231055;

  private View view2131230735;

  private View view2131230834;

  private View view2131231070;

  @UiThread
  public SettingActivity_ViewBinding(SettingActivity target) {
    // Without an explicit root, the activity's decor view is searched.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SettingActivity_ViewBinding(final SettingActivity target, View source) {
    this.target = target;

    View view;
    // The safe row opens AccountSafeActivity through Onclick.
    view = Utils.findRequiredView(source, R.id.safe, "method 'Onclick'");
    view2131231226 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // address_manager starts AddressManagerActivity.
    view = Utils.findRequiredView(source, R.id.address_manager, "method 'Onclick'");
    view2131230760 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // trip_safe starts TripSafeActivity.
    view = Utils.findRequiredView(source, R.id.trip_safe, "method 'Onclick'");
    view2131231353 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // user_zhinan loads the page for key pc.summary.driver.guide.
    view = Utils.findRequiredView(source, R.id.user_zhinan, "method 'Onclick'");
    view2131231383 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // legal_terms loads the page for key pc.summary.law.
    view = Utils.findRequiredView(source, R.id.legal_terms, "method 'Onclick'");
    view2131231055 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // about_us loads the page for key pc.summary.about.
    view = Utils.findRequiredView(source, R.id.about_us, "method 'Onclick'");
    view2131230735 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.check_update, "method 'Onclick'");
    view2131230834 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
    // logout opens the confirmation dialog before anything is sent.
    view = Utils.findRequiredView(source, R.id.logout, "method 'Onclick'");
    view2131231070 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Onclick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SettingActivity target = this.target;
    // A repeated unbind throws because the target was cleared the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Listeners go first, then each field is nulled so no row stays referenced.
    view2131231226.setOnClickListener(null);
    view2131231226 = null;
    view2131230760.setOnClickListener(null);
    view2131230760 = null;
    view2131231353.setOnClickListener(null);
    view2131231353 = null;
    view2131231383.setOnClickListener(null);
    view2131231383 = null;
    view2131231055.setOnClickListener(null);
    view2131231055 = null;
    view2131230735.setOnClickListener(null);
    view2131230735 = null;
    view2131230834.setOnClickListener(null);
    view2131230834 = null;
    view2131231070.setOnClickListener(null);
    view2131231070 = null;
  }
}
