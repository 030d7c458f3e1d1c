/*
 * Wires TripDetailActivity's annotated fields to views found under a root view, and attaches
 * debounced click listeners on to_message and to_call that both forward to onViewClicked. unbind
 * reverses all of it and can succeed only once.
 */
package xiang.ai.chen.activity.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.view.ViewStub;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;
import com.makeramen.roundedimageview.RoundedImageView;

import xiang.ai.chen.R;

public class TripDetailActivity_ViewBinding implements Unbinder {
  private TripDetailActivity target;

  private View view2131231332;
  private View view2131231329;

  @UiThread
  public TripDetailActivity_ViewBinding(TripDetailActivity target) {
    // Uses the window's decor view as the search root, so it must run after the activity's content
    // view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripDetailActivity_ViewBinding(final TripDetailActivity target, View source) {
    this.target = target;

    View view;
    // findRequiredViewAsType throws if the id is absent or the view has a different type; the
    // quoted string names the field in that error.
    target.notPinglunViewStub = Utils.findRequiredViewAsType(source, R.id.not_pinglun_ViewStub, "field 'notPinglunViewStub'", ViewStub.class);
    target.hadPinglunViewStub = Utils.findRequiredViewAsType(source, R.id.had_pinglun_ViewStub, "field 'hadPinglunViewStub'", ViewStub.class);
    target.cancleViewStub = Utils.findRequiredViewAsType(source, R.id.cancle_ViewStub, "field 'cancleViewStub'", ViewStub.class);
    target.pay_ViewStub = Utils.findRequiredViewAsType(source, R.id.pay_ViewStub, "field 'pay_ViewStub'", ViewStub.class);
    target.header = Utils.findRequiredViewAsType(source, R.id.header, "field 'header'", RoundedImageView.class);
    target.nickName = Utils.findRequiredViewAsType(source, R.id.nickName, "field 'nickName'", TextView.class);
    target.dan = Utils.findRequiredViewAsType(source, R.id.dan, "field 'dan'", TextView.class);
    target.chepai = Utils.findRequiredViewAsType(source, R.id.chepai, "field 'chepai'", TextView.class);
    target.mMapView = Utils.findRequiredViewAsType(source, R.id.mapview, "field 'mMapView'", MapView.class);
    view = Utils.findRequiredView(source, R.id.to_message, "method 'onViewClicked'");
    // The view is kept so unbind can detach its listener.
    view2131231332 = view;
    // DebouncingOnClickListener ignores a click that comes right after another one, so a double
    // tap does not open two dialogs or chats.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.to_call, "method 'onViewClicked'");
    view2131231329 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    TripDetailActivity target = this.target;
    // target is nulled below, so a second unbind throws here instead of clearing fields twice.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.notPinglunViewStub = null;
    target.hadPinglunViewStub = null;
    target.cancleViewStub = null;
    target.pay_ViewStub = null;
    target.header = null;
    target.nickName = null;
    target.dan = null;
    target.chepai = null;
    target.mMapView = null;

    view2131231332.setOnClickListener(null);
    view2131231332 = null;
    view2131231329.setOnClickListener(null);
    view2131231329 = null;
  }
}
