/*
 * Connects UserCenterFragment to its layout. The constructor finds each view under the supplied
 * root, stores three of them in the fragment's fields, and routes clicks on ten views to the
 * fragment's single Click(View) method; unbind() later undoes all of it. The view fields of this
 * class hold the clickable views only so unbind() can detach their listeners. Only the
 * two-argument constructor exists, so the caller must pass the fragment's inflated root view.
 */
package xiang.ai.chen.activity.user;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.makeramen.roundedimageview.RoundedImageView;

import xiang.ai.chen.R;

public class UserCenterFragment_ViewBinding implements Unbinder {
  /**
   * Held until unbind(); a null value marks the bindings as already released.
   */
  private UserCenterFragment target;

  private View view2131231382;

  private View view2131231119;

  private View view2131231352;

  private View view2131231393;

  private View view2131231196;

  private View view2131231260;

  private View view2131231265;

  private View view2131231262;

  private View view2131231413;

  private View view2131231411;

  @UiThread
  public UserCenterFragment_ViewBinding(final UserCenterFragment target, View source) {
    this.target = target;

    View view;
    // findRequiredView throws when the id is absent under source, and its message names the field
    // and method from the description; castView then fails if the view is not a RoundedImageView.
    view = Utils.findRequiredView(source, R.id.userHeader, "field 'userHeader' and method 'Click'");
    target.userHeader = Utils.castView(view, R.id.userHeader, "field 'userHeader'", RoundedImageView.class);
    view2131231382 = view;
    // DebouncingOnClickListener drops a repeat click that arrives before clicks are re-enabled on
    // the main thread, so a double tap calls Click only once. Every clickable view here forwards
    // to the same Click, which has to tell the views apart by id.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.nickName, "field 'nickName' and method 'Click'");
    target.nickName = Utils.castView(view, R.id.nickName, "field 'nickName'", TextView.class);
    view2131231119 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    // Bound as a field only: no listener is set, so unbind() has nothing to detach for it.
    target.xinyongSscore = Utils.findRequiredViewAsType(source, R.id.xinyongSscore, "field 'xinyongSscore'", TextView.class);
    // From here on the views get listeners but no fragment fields; only the fields of this class
    // keep them.
    view = Utils.findRequiredView(source, R.id.trip, "method 'Click'");
    view2131231352 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.wallet, "method 'Click'");
    view2131231393 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.reall_name, "method 'Click'");
    view2131231196 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.service, "method 'Click'");
    view2131231260 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.share, "method 'Click'");
    view2131231265 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.setting, "method 'Click'");
    view2131231262 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xinyong_tab, "method 'Click'");
    view2131231413 = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.Click(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.xingji_tab, "method 'Click'");
    view2131231411 = view;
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
    UserCenterFragment target = this.target;
    // Clearing target first makes a second unbind() fail here instead of touching fields that are
    // already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling the fragment's fields stops it from reaching views of a discarded layout.
    target.userHeader = null;
    target.nickName = null;
    target.xinyongSscore = null;

    // Removing each listener drops the view's reference to the anonymous listener, which holds the
    // fragment through the captured target.
    view2131231382.setOnClickListener(null);
    view2131231382 = null;
    view2131231119.setOnClickListener(null);
    view2131231119 = null;
    view2131231352.setOnClickListener(null);
    view2131231352 = null;
    view2131231393.setOnClickListener(null);
    view2131231393 = null;
    view2131231196.setOnClickListener(null);
    view2131231196 = null;
    view2131231260.setOnClickListener(null);
    view2131231260 = null;
    view2131231265.setOnClickListener(null);
    view2131231265 = null;
    view2131231262.setOnClickListener(null);
    view2131231262 = null;
    view2131231413.setOnClickListener(null);
    view2131231413 = null;
    view2131231411.setOnClickListener(null);
    view2131231411 = null;
  }
}
