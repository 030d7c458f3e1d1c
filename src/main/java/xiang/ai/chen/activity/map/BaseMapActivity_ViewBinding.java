/*
 * Binds BaseMapActivity's view fields to views found by id under a root view, and clears them
 * again on unbind. The one-argument constructor passes the activity's window decor view as that
 * root, and the two-argument constructor does the lookups. Each lookup must succeed, so a layout
 * that lacks any of these ids fails when binding rather than later. After unbind the activity's
 * fields are null and this binder cannot be used again.
 */
package xiang.ai.chen.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.widget.DrawerLayout;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.amap.api.maps.MapView;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.view.WhewView;

public class BaseMapActivity_ViewBinding implements Unbinder {
    /**
     * Set only between binding and unbind; null marks the bindings as cleared, and unbind checks
     * it to reject a second call.
     */
    private BaseMapActivity target;

    @UiThread
    public BaseMapActivity_ViewBinding(BaseMapActivity target) {
        // The decor view is the root, so the ids are searched across the whole window, and the
        // activity's content view must already be set for the lookups to succeed.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public BaseMapActivity_ViewBinding(BaseMapActivity target, View source) {
        this.target = target;

        // Each lookup fails with an error naming the field if the id is absent or the view is not
        // of the given class; the quoted text is used only in that message.
        target.mMapView = Utils.findRequiredViewAsType(source, R.id.amap, "field 'mMapView'", MapView.class);
        target.drawerLayout = Utils.findRequiredViewAsType(source, R.id.drawerLayout, "field 'drawerLayout'", DrawerLayout.class);
        target.start_pos = Utils.findRequiredViewAsType(source, R.id.start_pos, "field 'start_pos'", TextView.class);
        target.endPos = Utils.findRequiredViewAsType(source, R.id.end_pos, "field 'endPos'", TextView.class);
        target.endPosTab = Utils.findRequiredViewAsType(source, R.id.end_pos_tab, "field 'endPosTab'", TableRow.class);
        target.whewView = Utils.findRequiredViewAsType(source, R.id.whewView, "field 'whewView'", WhewView.class);
        target.carcleOrder = Utils.findRequiredViewAsType(source, R.id.carcle_order, "field 'carcleOrder'", TextView.class);
        target.selectContainer = Utils.findRequiredViewAsType(source, R.id.select_container, "field 'selectContainer'", LinearLayout.class);
        target.toUserCenter = Utils.findRequiredViewAsType(source, R.id.to_user_center, "field 'toUserCenter'", ImageView.class);
        target.toMessageList = Utils.findRequiredViewAsType(source, R.id.to_message_list, "field 'toMessageList'", ImageView.class);
        target.startPosTab = Utils.findRequiredViewAsType(source, R.id.start_pos_tab, "field 'startPosTab'", TableRow.class);
        target.titleFindCar = Utils.findRequiredViewAsType(source, R.id.title_find_car, "field 'titleFindCar'", TextView.class);
        target.realseTitle = Utils.findRequiredViewAsType(source, R.id.realse_title, "field 'realseTitle'", LinearLayout.class);
        target.ScrolltextviewContainer = Utils.findRequiredViewAsType(source, R.id.ScrolltextviewContainer, "field 'ScrolltextviewContainer'", LinearLayout.class);
        target.scrollView1 = Utils.findRequiredViewAsType(source, R.id.scrollView1, "field 'scrollView1'", TextView.class);
        target.toMyPos = Utils.findRequiredViewAsType(source, R.id.to_my_pos, "field 'toMyPos'", ImageView.class);
        // Found without a class argument, so this view gets no type check and is stored as found.
        target.scrollView_right_arr = Utils.findRequiredView(source, R.id.scrollView_right_arr, "field 'scrollView_right_arr'");
        target.viewStubDialogOrdered = Utils.findRequiredViewAsType(source, R.id.viewStub_dialog_ordered, "field 'viewStubDialogOrdered'", ViewStub.class);
        target.titleTv = Utils.findRequiredViewAsType(source, R.id.title_tv, "field 'titleTv'", TextView.class);
        target.float_maker = Utils.findRequiredViewAsType(source, R.id.float_maker, "field 'float_maker'", ImageView.class);
        target.viewStub_dialog_confirm_order = Utils.findRequiredViewAsType(source, R.id.viewStub_dialog_confirm_order, "field 'viewStub_dialog_confirm_order'", ViewStub.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        // The field is copied to a local and nulled before anything is cleared, so a second unbind
        // call hits the null check and throws.
        BaseMapActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        // Nulls every field bound in the constructor, in the same order, so the activity holds no
        // view references after unbind.
        target.mMapView = null;
        target.drawerLayout = null;
        target.start_pos = null;
        target.endPos = null;
        target.endPosTab = null;
        target.whewView = null;
        target.carcleOrder = null;
        target.selectContainer = null;
        target.toUserCenter = null;
        target.toMessageList = null;
        target.startPosTab = null;
        target.titleFindCar = null;
        target.realseTitle = null;
        target.ScrolltextviewContainer = null;
        target.scrollView1 = null;
        target.toMyPos = null;
        target.scrollView_right_arr = null;
        target.viewStubDialogOrdered = null;
        target.titleTv = null;
        target.float_maker = null;
        target.viewStub_dialog_confirm_order = null;
    }
}
