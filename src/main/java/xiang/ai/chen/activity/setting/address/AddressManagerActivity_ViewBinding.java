/*
 * Attaches the list view and the refresh layout from the layout to AddressManagerActivity's
 * fields. Each lookup is by id under a root view, and no click listeners are set. unbind clears
 * both fields and may run only once.
 */
package xiang.ai.chen.activity.setting.address;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.x.RefreshLayout.IRefreshLayout;

import xiang.ai.chen.R;

public class AddressManagerActivity_ViewBinding implements Unbinder {
	private AddressManagerActivity target;

	@UiThread
	public AddressManagerActivity_ViewBinding(AddressManagerActivity target) {
		// The window's decor view is the root, so the content layout must be set first.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public AddressManagerActivity_ViewBinding(AddressManagerActivity target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		// A missing id fails here, with the field's name in the message.
		target.xRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xRefreshLayout, "field 'xRefreshLayout'", IRefreshLayout.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		AddressManagerActivity target = this.target;
		// A second unbind throws, because target is already null.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.recyclerView = null;
		target.xRefreshLayout = null;
	}
}
