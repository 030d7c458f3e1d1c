/*
 * Attaches the list view, the refresh layout and the total text view to BudgetDetailActivity's
 * fields. Each lookup is by id under a root view, and no click handling is bound. unbind clears
 * all three fields, and a second call throws.
 */
package xiang.ai.chen.activity.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.example.x.RefreshLayout.IRefreshLayout;

import xiang.ai.chen.R;

public class BudgetDetailActivity_ViewBinding implements Unbinder {
	/**
	 * Set to null by unbind, which is how a repeat call is caught.
	 */
	private BudgetDetailActivity target;

	@UiThread
	public BudgetDetailActivity_ViewBinding(BudgetDetailActivity target) {
		// Defaults the root to the window's decor view, so the content layout must be set
		// beforehand.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public BudgetDetailActivity_ViewBinding(BudgetDetailActivity target, View source) {
		this.target = target;

		target.recyclerView = Utils.findRequiredViewAsType(source, R.id.recyclerView, "field 'recyclerView'", RecyclerView.class);
		target.xRefreshLayout = Utils.findRequiredViewAsType(source, R.id.xRefreshLayout, "field 'xRefreshLayout'", IRefreshLayout.class);
		// A missing id fails with the field name in the message.
		target.toallMoney = Utils.findRequiredViewAsType(source, R.id.toall_money, "field 'toallMoney'", TextView.class);
	}

	@Override
	@CallSuper
	public void unbind() {
		BudgetDetailActivity target = this.target;
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		// Only the fields are cleared; no listeners were bound, so there are none to remove.
		target.recyclerView = null;
		target.xRefreshLayout = null;
		target.toallMoney = null;
	}
}
