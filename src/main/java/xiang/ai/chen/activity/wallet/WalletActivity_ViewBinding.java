/*
 * Fills WalletActivity's five label fields and sends clicks from six views to its single Click
 * method, which tells them apart by ID. Each clickable view is stored in its own field so unbind
 * can detach exactly the listeners it attached.
 */
package xiang.ai.chen.activity.wallet;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class WalletActivity_ViewBinding implements Unbinder {
  private WalletActivity target;

  /**
   * These six fields hold the clickable views between binding and unbind; each is assigned once in
   * the constructor.
   */
  private View view2131230786;

  private View view2131231020;

  private View view2131230865;

  private View view2131231023;

  private View view2131231400;

  private View view2131230761;

  /**
   * Uses the window's decor view as the search root, so the content layout must already be set.
   */
  @UiThread
  public WalletActivity_ViewBinding(WalletActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WalletActivity_ViewBinding(final WalletActivity target, View source) {
    this.target = target;

    View view;
    // Required lookups throw on a missing ID or a mismatched type, so a layout that lacks one of
    // these views fails at bind time rather than later in showInfo.
    target.moneyRemain = Utils.findRequiredViewAsType(source, R.id.money_remain, "field 'moneyRemain'", TextView.class);
    target.jifen = Utils.findRequiredViewAsType(source, R.id.jifen, "field 'jifen'", TextView.class);
    target.yhq_count = Utils.findRequiredViewAsType(source, R.id.yhq_count, "field 'yhq_count'", TextView.class);
    target.alipayNum = Utils.findRequiredViewAsType(source, R.id.alipayNum, "field 'alipayNum'", TextView.class);
    target.weChatnum = Utils.findRequiredViewAsType(source, R.id.weChatnum, "field 'weChatnum'", TextView.class);
    // The six click bindings differ only in their ID. Each wraps Click in a debouncing listener
    // that suppresses repeat taps arriving before the first has been handled.
    view = Utils.findRequiredView(source, R.id.balance, "method 'Click'");
    view2131230786 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.integral, "method 'Click'");
    view2131231020 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.coupon, "method 'Click'");
    view2131230865 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.invoice, "method 'Click'");
    view2131231023 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wechat_tab, "method 'Click'");
    view2131231400 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ailipay_tab, "method 'Click'");
    view2131230761 = view;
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
    WalletActivity target = this.target;
    // target is cleared before anything else, so a second unbind throws here instead of failing
    // later on the nulled view fields.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.moneyRemain = null;
    target.jifen = null;
    target.yhq_count = null;
    target.alipayNum = null;
    target.weChatnum = null;

    // Removing each listener drops the anonymous listener's reference to the activity before the
    // view field itself is nulled.
    view2131230786.setOnClickListener(null);
    view2131230786 = null;
    view2131231020.setOnClickListener(null);
    view2131231020 = null;
    view2131230865.setOnClickListener(null);
    view2131230865 = null;
    view2131231023.setOnClickListener(null);
    view2131231023 = null;
    view2131231400.setOnClickListener(null);
    view2131231400 = null;
    view2131230761.setOnClickListener(null);
    view2131230761 = null;
  }
}
