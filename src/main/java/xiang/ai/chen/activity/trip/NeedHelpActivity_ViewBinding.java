/*
 * Connects NeedHelpActivity's annotated fields and click handler to the views of its layout. The
 * constructor looks up each required view by id and stores the typed ones into the activity's
 * fields. It then attaches a listener to each of the six clickable views, and every listener
 * forwards to ONcLICK, where the view id chooses the action. Each clickable view is also kept in a
 * field of this class so that unbind can detach its listener later. unbind clears both the
 * activity's fields and these listeners, and works only once per binding.
 */
package xiang.ai.chen.activity.trip;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import xiang.ai.chen.R;

public class NeedHelpActivity_ViewBinding implements Unbinder {
    /**
     * Set to null by unbind, which is how a second unbind call is detected.
     */
    private NeedHelpActivity target;

    private View view2131231369;
    private View view2131231371;
    private View view2131231373;
    private View view2131231107;
    private View view2131230807;
    private View view2131231295;

    @UiThread
    public NeedHelpActivity_ViewBinding(NeedHelpActivity target) {
        // Binds against the window's decor view, so the activity's content view must already be
        // set when this runs.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public NeedHelpActivity_ViewBinding(final NeedHelpActivity target, View source) {
        this.target = target;

        View view;
        // Throws with a message naming the field and the method when the layout lacks this id,
        // rather than leaving type1 null.
        view = Utils.findRequiredView(source, R.id.type1, "field 'type1' and method 'ONcLICK'");
        target.type1 = Utils.castView(view, R.id.type1, "field 'type1'", TextView.class);
        view2131231369 = view;
        // The debouncing listener filters clicks that arrive in quick succession, so a fast double
        // tap is handled as one call to ONcLICK.
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONcLICK(p0);
            }
        });
        target.type1Rec = Utils.findRequiredViewAsType(source, R.id.type1_rec, "field 'type1Rec'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.type2, "field 'type2' and method 'ONcLICK'");
        target.type2 = Utils.castView(view, R.id.type2, "field 'type2'", TextView.class);
        view2131231371 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONcLICK(p0);
            }
        });
        target.type2Rec = Utils.findRequiredViewAsType(source, R.id.type2_rec, "field 'type2Rec'", RecyclerView.class);
        view = Utils.findRequiredView(source, R.id.type3, "field 'type3' and method 'ONcLICK'");
        target.type3 = Utils.castView(view, R.id.type3, "field 'type3'", TextView.class);
        view2131231373 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONcLICK(p0);
            }
        });
        target.introduce = Utils.findRequiredViewAsType(source, R.id.introduce, "field 'introduce'", TextView.class);
        target.feedbackContent = Utils.findRequiredViewAsType(source, R.id.feedback_content, "field 'feedbackContent'", EditText.class);
        // msg, call and submit are only click targets, so they are looked up and given listeners
        // but not stored in the activity.
        view = Utils.findRequiredView(source, R.id.msg, "method 'ONcLICK'");
        view2131231107 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONcLICK(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.call, "method 'ONcLICK'");
        view2131230807 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONcLICK(p0);
            }
        });
        view = Utils.findRequiredView(source, R.id.submit, "method 'ONcLICK'");
        view2131231295 = view;
        view.setOnClickListener(new DebouncingOnClickListener() {
            @Override
            public void doClick(View p0) {
                target.ONcLICK(p0);
            }
        });
    }

    @Override
    @CallSuper
    public void unbind() {
        NeedHelpActivity target = this.target;
        // A second call fails here instead of reaching the view fields that were already nulled.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        this.target = null;

        target.type1 = null;
        target.type1Rec = null;
        target.type2 = null;
        target.type2Rec = null;
        target.type3 = null;
        target.introduce = null;
        target.feedbackContent = null;

        // Removing each listener drops the reference to the activity that the anonymous listener
        // holds through target.
        view2131231369.setOnClickListener(null);
        view2131231369 = null;
        view2131231371.setOnClickListener(null);
        view2131231371 = null;
        view2131231373.setOnClickListener(null);
        view2131231373 = null;
        view2131231107.setOnClickListener(null);
        view2131231107 = null;
        view2131230807.setOnClickListener(null);
        view2131230807 = null;
        view2131231295.setOnClickListener(null);
        view2131231295 = null;
    }
}
