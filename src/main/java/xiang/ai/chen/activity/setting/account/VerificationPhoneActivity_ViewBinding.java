/*
 * Connects VerificationPhoneActivity to its layout, ButterKnife style. It finds the two input
 * fields and the code button by id under a root view and stores them in the activity's fields. It
 * sends clicks on the code button and the ok button to onCLICK through DebouncingOnClickListener.
 * unbind undoes all of this, and it may run only once.
 */
package xiang.ai.chen.activity.setting.account;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class VerificationPhoneActivity_ViewBinding implements Unbinder {
	/**
	 * Becomes null when unbind runs; that null is how a second unbind is detected.
	 */
	private VerificationPhoneActivity target;

	/**
	 * Held only so unbind can detach the click listeners.
	 */
	private View view7f0902ed;
	private View view7f090081;

	@UiThread
	public VerificationPhoneActivity_ViewBinding(VerificationPhoneActivity target) {
		// Uses the window's decor view as the root, so the content layout must already be set when
		// this runs.
		this(target, target.getWindow().getDecorView());
	}

	@UiThread
	public VerificationPhoneActivity_ViewBinding(final VerificationPhoneActivity target, View source) {
		this.target = target;

		View view;
		// The findRequired calls fail with a message naming the field or method when the id is
		// absent from the layout.
		target.phonenum = Utils.findRequiredViewAsType(source, R.id.phonenum, "field 'phonenum'", EditText.class);
		// get_code is both a bound field and a click target, so it is looked up once and then
		// cast.
		view = Utils.findRequiredView(source, R.id.get_code, "field 'getCode' and method 'onCLICK'");
		target.getCode = Utils.castView(view, R.id.get_code, "field 'getCode'", TextView.class);
		view7f090081 = view;
		// The debouncing listener drops a rapid repeat click before it reaches onCLICK.
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCLICK(p0);
			}
		});
		target.code = Utils.findRequiredViewAsType(source, R.id.code, "field 'code'", EditText.class);
		view = Utils.findRequiredView(source, R.id.ok, "method 'onCLICK'");
		view7f0902ed = view;
		view.setOnClickListener(new DebouncingOnClickListener() {
			@Override
			public void doClick(View p0) {
				target.onCLICK(p0);
			}
		});
	}

	@Override
	@CallSuper
	public void unbind() {
		VerificationPhoneActivity target = this.target;
		// Calling unbind twice throws instead of quietly doing nothing.
		if (target == null) throw new IllegalStateException("Bindings already cleared.");
		this.target = null;

		target.phonenum = null;
		target.getCode = null;
		target.code = null;

		// Clearing the listeners stops the views from holding the activity through the anonymous
		// listener classes.
		view7f090081.setOnClickListener(null);
		view7f090081 = null;
		view7f0902ed.setOnClickListener(null);
		view7f0902ed = null;
	}
}
