/*
 * Binds SelectPositionActivity's annotated view fields to views found under a root view and routes
 * clicks on see_city_container, now_ciyt and cancel to its Click method through debouncing
 * listeners. The cancel view gets only a listener, with no field. The one-argument constructor
 * uses the window's decor view, so the content view must already be set. unbind nulls every field,
 * detaches the three listeners, and throws IllegalStateException on a second call.
 */
package xiang.ai.chen.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.NestedScrollView;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.view.ClearEditText;

public class SelectPositionActivity_ViewBinding implements Unbinder {
  private SelectPositionActivity target;

  /**
   * The clickable views are held here so unbind can remove their listeners.
   */
  private View seeCityContainerClickView;

  private View nowCiytClickView;

  private View cancelClickView;

  @UiThread
  public SelectPositionActivity_ViewBinding(SelectPositionActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectPositionActivity_ViewBinding(final SelectPositionActivity target, View source) {
    this.target = target;

    View view;
    // Throws if the id is missing or the view has another type. The string names the field in that
    // error.
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", EditText.class);
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.cityEdit = Utils.findRequiredViewAsType(source, R.id.city_edit, "field 'cityEdit'", ClearEditText.class);
    target.recyclerViewCity = Utils.findRequiredViewAsType(source, R.id.recyclerView_city, "field 'recyclerViewCity'", RecyclerView.class);
    target.gridView = Utils.findRequiredViewAsType(source, R.id.gridView, "field 'gridView'", RecyclerView.class);
    target.posContainer = Utils.findRequiredViewAsType(source, R.id.pos_container, "field 'posContainer'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.see_city_container, "field 'seeCityContainer' and method 'Click'");
    target.seeCityContainer = Utils.castView(view, R.id.see_city_container, "field 'seeCityContainer'", LinearLayout.class);
    seeCityContainerClickView = view;
    // Debouncing drops a click arriving before the previous one's debounce resets, so one quick
    // double tap switches panels only once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.cityNestedScrollView = Utils.findRequiredViewAsType(source, R.id.city_NestedScrollView, "field 'cityNestedScrollView'", NestedScrollView.class);
    view = Utils.findRequiredView(source, R.id.now_ciyt, "field 'nowCiyt' and method 'Click'");
    target.nowCiyt = Utils.castView(view, R.id.now_ciyt, "field 'nowCiyt'", TextView.class);
    nowCiytClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    target.selecedCity = Utils.findRequiredViewAsType(source, R.id.seleced_city, "field 'selecedCity'", TextView.class);
    // Looked up only to attach a listener, so there is no cast and the message names just the
    // method.
    view = Utils.findRequiredView(source, R.id.cancel, "method 'Click'");
    cancelClickView = view;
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
    SelectPositionActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target first makes a repeated unbind fail at the check above.
    this.target = null;

    target.searchEdit = null;
    target.recyclerView = null;
    target.cityEdit = null;
    target.recyclerViewCity = null;
    target.gridView = null;
    target.posContainer = null;
    target.seeCityContainer = null;
    target.cityNestedScrollView = null;
    target.nowCiyt = null;
    target.selecedCity = null;

    // Removing the listeners stops these views from calling Click on an activity whose fields are
    // now null.
    seeCityContainerClickView.setOnClickListener(null);
    seeCityContainerClickView = null;
    nowCiytClickView.setOnClickListener(null);
    nowCiytClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
