/*
 * Base for the app's dialogs. Each one is attached to whichever activity ActivityUtils reports on
 * top at construction time. init runs inside the constructor and gives a full-screen-width,
 * bottom-anchored, slightly translucent window with the dialog_inout_anim animation. Subclasses
 * call setContentView after super() and may then change the shared window and lp fields,
 * reapplying lp with setAttributes.
 */
package xiang.ai.chen.ww.view.dialog;

import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ScreenUtils;

import xiang.ai.chen.R;

public abstract class BaseDialog extends Dialog {
    protected Window window;
    protected Context context;
    protected WindowManager.LayoutParams lp;

    public BaseDialog() {
        this(R.style.Dialog);
    }

    /**
     * init runs here, before any subclass constructor body, so window and lp are already set when
     * subclasses use them.
     */
    protected BaseDialog(int theme) {
        super(ActivityUtils.getTopActivity(), theme);
        context = ActivityUtils.getTopActivity();
        init();
    }


    protected <T extends View> T findView(int id) {
        return findViewById(id);
    }

    /**
     * Starts an activity from the captured context with no extras.
     */
    protected void st(Class clzz) {
        Intent i = new Intent(context, clzz);
        context.startActivity(i);
    }


    protected void st(Intent i) {
        context.startActivity(i);
    }


    protected void init() {
        window = getWindow();
        lp = window.getAttributes();
        lp.alpha = 0.9f;
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.dialog_inout_anim);
    }

}
