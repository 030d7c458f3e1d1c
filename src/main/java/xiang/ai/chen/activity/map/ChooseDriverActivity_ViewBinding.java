/*
 * Binds ChooseDriverActivity's two text fields and wires the contacts-list button to its onClick,
 * then undoes both on unbind. Clicks pass through ButterKnife's debouncing listener, which ignores
 * repeated clicks in quick succession, so a double tap does not start the picker twice.
 */
package xiang.ai.chen.activity.map;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class ChooseDriverActivity_ViewBinding implements Unbinder {
    private ChooseDriverActivity target;

    /**
     * Kept so that unbind can remove the listener, because the activity has no field for this
     * button.
     */
    private View addressListView;

    @UiThread
    public ChooseDriverActivity_ViewBinding(ChooseDriverActivity target) {
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ChooseDriverActivity_ViewBinding(final ChooseDriverActivity target, View source) {
        this.target = target;

        View view;
        target.phone = Utils.findRequiredViewAsType(source, R.id.phone, "field 'phone'", EditText.class);
        target.name = Utils.findRequiredViewAsType(source, R.id.name, "field 'name'", EditText.class);
        view = Utils.findRequiredView(source, R.id.address_list, "method 'onClick'");
        addressListView = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View clicked) {
                target.onClick(clicked);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        ChooseDriverActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.phone = null;
        target.name = null;

        // Removing the listener drops the anonymous listener's reference to the activity.
        addressListView.setOnClickListener(null);
        addressListView = null;
    }
}
