/*
 * Binds SelectOpenCityActivity's annotated view fields to views found under a root view and routes
 * clicks on the now_ciyt and cancel views to its Cick method. The one-argument constructor uses
 * the window's decor view as the root, so it must run after the activity's content view is set.
 * unbind clears every field and listener once; a second call throws IllegalStateException.
 */
package xiang.ai.chen.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.example.x.RefreshLayout.IRefreshLayout;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.view.ClearEditText;

public class SelectOpenCityActivity_ViewBinding implements Unbinder {
  private SelectOpenCityActivity target;

  /**
   * The clicked views are kept so unbind can detach their listeners after the activity's fields
   * are cleared.
   */
  private View nowCiytClickView;

  private View cancelClickView;

  @UiThread
  public SelectOpenCityActivity_ViewBinding(SelectOpenCityActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SelectOpenCityActivity_ViewBinding(final SelectOpenCityActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists or it has another type. The string names the field in
    // that error.
    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.xRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xRefreshLayout, "field 'xRefreshLayout'", IRefreshLayout.class);
    view = Utils.findRequiredView(source, R.id.now_ciyt, "field 'nowCiyt' and method 'Cick'");
    target.nowCiyt = Utils.castView(view, R.id.now_ciyt, "field 'nowCiyt'", TextView.class);
    nowCiytClickView = view;
    // The debouncing listener ignores a click that arrives before the previous click's debounce
    // has reset, so a quick double tap cannot post ChangeCityBean twice.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
    target.searchEdit = Utils.findRequiredViewAsType(source, R.id.search_edit, "field 'searchEdit'", ClearEditText.class);
    view = Utils.findRequiredView(source, R.id.cancel, "field 'cancel' and method 'Cick'");
    target.cancel = Utils.castView(view, R.id.cancel, "field 'cancel'", TextView.class);
    cancelClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Cick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SelectOpenCityActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a repeated unbind fails at the check above instead
    // of touching nulled views.
    this.target = null;

    target.recyclerView = null;
    target.xRefreshLayout = null;
    target.nowCiyt = null;
    target.searchEdit = null;
    target.cancel = null;

    nowCiytClickView.setOnClickListener(null);
    nowCiytClickView = null;
    cancelClickView.setOnClickListener(null);
    cancelClickView = null;
  }
}
