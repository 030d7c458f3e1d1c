/*
 * Fills OpenInvoiceActivity's total label, four text inputs and area label from the given root.
 * Taps on both the seleced_city and ok views go to OnCick, which tells them apart by id. unbind
 * clears the fields, detaches both listeners and may run only once. The one-argument constructor
 * uses the window's decor view, so the content view must be set first.
 */
package xiang.ai.chen.activity.wallet.invoice;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class OpenInvoiceActivity_ViewBinding implements Unbinder {
  private OpenInvoiceActivity target;

  /**
   * Holds the seleced_city view so unbind can detach its listener; the activity has no field for
   * it.
   */
  private View view2131231257;

  /**
   * Holds the ok view for the same reason.
   */
  private View view2131231133;

  @UiThread
  public OpenInvoiceActivity_ViewBinding(OpenInvoiceActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public OpenInvoiceActivity_ViewBinding(final OpenInvoiceActivity target, View source) {
    this.target = target;

    View view;
    target.totalMoney = Utils.findRequiredViewAsType(source, R.id.total_money, "field 'totalMoney'", TextView.class);
    target.company = Utils.findRequiredViewAsType(source, R.id.company, "field 'company'", EditText.class);
    target.receiveName = Utils.findRequiredViewAsType(source, R.id.receive_name, "field 'receiveName'", EditText.class);
    target.receivePhone = Utils.findRequiredViewAsType(source, R.id.receive_phone, "field 'receivePhone'", EditText.class);
    target.cityName = Utils.findRequiredViewAsType(source, R.id.city_name, "field 'cityName'", TextView.class);
    target.receiveDetailAddress = Utils.findRequiredViewAsType(source, R.id.receive_detail_address, "field 'receiveDetailAddress'", EditText.class);
    view = Utils.findRequiredView(source, R.id.seleced_city, "method 'OnCick'");
    view2131231257 = view;
    // Debounced, so a repeat tap on the area row that arrives before the first is handled is
    // dropped instead of starting a second fetch or picker.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ok, "method 'OnCick'");
    view2131231133 = view;
    // The same debouncing applies to ok, dropping a second tap delivered before the first has been
    // handled.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.OnCick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    OpenInvoiceActivity target = this.target;
    // A second unbind throws because target was nulled the first time.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.totalMoney = null;
    target.company = null;
    target.receiveName = null;
    target.receivePhone = null;
    target.cityName = null;
    target.receiveDetailAddress = null;

    view2131231257.setOnClickListener(null);
    view2131231257 = null;
    view2131231133.setOnClickListener(null);
    view2131231133 = null;
  }
}
