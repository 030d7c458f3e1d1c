/*
 * Binds TripListActivity's recyclerView and xRefreshLayout fields to views found by id, and clears
 * them on unbind. The one-argument constructor searches the activity window's decor view, and the
 * two-argument one searches any root it is given. A missing id, or a view of the wrong type,
 * throws an exception that names the field.
 */
package xiang.ai.chen.activity.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.x.RefreshLayout.IRefreshLayout;

import xiang.ai.chen.R;

public class TripListActivity_ViewBinding implements Unbinder {
  private TripListActivity target;

  @UiThread
  public TripListActivity_ViewBinding(TripListActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public TripListActivity_ViewBinding(TripListActivity target, View source) {
    this.target = target;

    target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
    target.xRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xRefreshLayout, "field 'xRefreshLayout'", IRefreshLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    TripListActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.recyclerView = null;
    target.xRefreshLayout = null;
  }
}
