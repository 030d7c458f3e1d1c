/*
 * Base observer for every server call: it sorts each Dto answer by its state and, when asked to,
 * owns a single progress dialog from subscription until the call ends. RxJava calls onSubscribe
 * first, then onNext for each answer, then onError or onComplete. Both of the last two close the
 * dialog through dismiss, so a subclass only writes onSuccess and never touches the dialog.
 */
package xiang.ai.chen.ww.http;

import android.app.Activity;
import android.app.ProgressDialog;
import android.os.Looper;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.reactivex.Observer;
import io.reactivex.disposables.Disposable;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

/**
 * onSuccess gets the answers whose state is 1. With showProgress a progress dialog covers the top
 * activity while the call runs, and a refused answer's msg or a network failure is toasted. Without
 * it (lists with their own spinner, background refreshes, polls every few seconds) nothing is
 * shown.
 */
public abstract class BaseSubscriber<T extends Dto> implements Observer<T> {
    private final boolean showProgress;
    private ProgressDialog progressDialog;

    public BaseSubscriber(boolean showProgress) {
        this.showProgress = showProgress;
    }

    public abstract void onSuccess(T t);

    @Override
    public void onSubscribe(Disposable d) {
        // A dialog can only be built on the main thread, so a call subscribed from another thread
        // runs with no dialog even when showProgress is true.
        if (!showProgress || Looper.myLooper() != Looper.getMainLooper()) return;
        Activity activity = ActivityUtils.getTopActivity();
        if (activity == null || activity.isFinishing()) return;
        progressDialog = new ProgressDialog(activity);
        progressDialog.setMessage("加载中...");
        progressDialog.setCanceledOnTouchOutside(false);
        progressDialog.show();
    }

    @Override
    public void onNext(T t) {
        // A refused answer never reaches subclass code. With showProgress false it is dropped
        // without a word.
        if (t.getState() == 1) {
            onSuccess(t);
        } else if (showProgress) {
            toast(t.getMsg());
        }
    }

    @Override
    public void onError(Throwable e) {
        dismiss();
        if (showProgress) toast("网络异常，请稍后再试");
    }

    @Override
    public void onComplete() {
        dismiss();
    }

    /**
     * It also drops the reference, so the dialog and the activity it was built on are not held
     * after the call ends, and a second dismiss does nothing.
     */
    private void dismiss() {
        if (progressDialog != null && progressDialog.isShowing()) progressDialog.dismiss();
        progressDialog = null;
    }

    private static void toast(String msg) {
        if (msg != null) ToastUtils.showShort(msg);
    }
}
