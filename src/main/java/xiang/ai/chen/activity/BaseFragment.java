/*
 * Base fragment that inflates the subclass layout, binds it with ButterKnife, then calls initView,
 * initListener and initData in that order before setting isPrepared and registering on the default
 * EventBus, which onDestroy unregisters. setUserVisibleHint keeps isVisible current and fires
 * onVisible or onInvisible, which can run before the view exists, so subclasses check isPrepared
 * first. findView and the title-bar helpers search the inflated contentView, so they work only
 * after onCreateView. Passenger reads, saves and user updates are forwarded to the host
 * BaseActivity captured in onAttach.
 */
package xiang.ai.chen.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.trello.rxlifecycle2.components.support.RxFragment;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;

public abstract class BaseFragment extends RxFragment {

    protected boolean isVisible;
    protected boolean isPrepared;
    protected BaseActivity activity;
    /**
     * Root of the inflated layout; it is null until onCreateView, so findView and every title
     * helper throw NullPointerException if called earlier.
     */
    private View contentView;
    public String tag;
    /**
     * Read in onCreateView and onDestroy, so a subclass must change it before onCreateView runs
     * for the change to affect registration.
     */
    protected boolean useEventBus = true;

    public boolean onKeyDown(int keyCode, KeyEvent event) {
        return false;
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    protected void onVisible() {

    }

    protected void onInvisible() {
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Holds the concrete subclass's simple name, e.g. a subclass HomeFragment gets
        // "HomeFragment".
        tag = this.getClass().getSimpleName();
        // attachToRoot is false because the fragment manager adds the returned view to container
        // itself.
        contentView = inflater.inflate(getLayoutResId(), container, false);
        ButterKnife.bind(this, contentView);
        initView();
        initListener();
        initData();
        // Set only after the three init hooks finish, so onVisible can use it to tell whether
        // views are ready.
        isPrepared = true;
        // The isRegistered check avoids a second register when the view is recreated for the same
        // fragment instance, which EventBus rejects with an exception; a registering subclass also
        // needs at least one @Subscribe method or register throws.
        if (useEventBus && !EventBus.getDefault().isRegistered(this)) {
            EventBus.getDefault().register(this);
        }
        return contentView;
    }

    public <T extends View> T findView(int id) {
        // Unchecked cast: the caller's target type decides T, so a wrong type fails with
        // ClassCastException at the assignment, and a missing id returns null.
        return (T) contentView.findViewById(id);
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        // The host must be a BaseActivity; any other activity makes this cast throw
        // ClassCastException.
        this.activity = (BaseActivity) activity;
    }

    @Override
    public void onResume() {
        super.onResume();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    public void startActivity(Class<?> clazz) {
        // When the layout contains left_textview the three-argument form is used; either way the
        // target is started with a fresh Intent and no extras.
        if (findView(R.id.left_textview) != null) {
            startActivity(clazz, null, findView(R.id.left_textview));
        } else {
            startActivity(new Intent(getContext(), clazz));
        }
    }

    public void startActivity(Class<?> clazz, Bundle bundle) {
        // Bundle extras are copied into the Intent only when non-null, in both branches.
        if (findView(R.id.left_textview) != null) {
            startActivity(clazz, bundle, findView(R.id.left_textview));
        } else {
            Intent intent = new Intent();
            intent.setClass(getContext(), clazz);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }

    public void startActivity(Class<?> clazz, Bundle bundle, View v) {
        Intent intent = new Intent(getActivity(), clazz);
        if (bundle != null) {
            intent.putExtras(bundle);
        }
        startActivity(intent);
    }


    /**
     * @param resId    图片id
     * @param listener 监听器
     * @return null 什么也没有
     */
    public ImageView getLeftTitleImage(int resId, View.OnClickListener listener) {
        // Only positive resource ids are applied; 0 or a negative id leaves the view untouched and
        // returns null. The layout must contain left_imageview, otherwise setVisibility throws on
        // the null lookup.
        if (resId > 0) {
            ImageView iv = findView(R.id.left_imageview);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resId);
            if (listener != null) {
                iv.setOnClickListener(listener);
            }
            return iv;
        }
        return null;
    }

    /**
     * @param string   正文
     * @param listener listener
     * @return null 什么也没有
     */
    public TextView getLeftTitleText(String string, View.OnClickListener listener) {
        // Null or empty text returns null and leaves the view as it is; these helpers only ever
        // make a view visible, never hide it.
        if (!TextUtils.isEmpty(string)) {
            TextView tv = findView(R.id.left_textview);
            tv.setVisibility(View.VISIBLE);
            tv.setText(string);
            if (listener != null) {
                tv.setOnClickListener(listener);
            }
            return tv;
        }
        return null;
    }

    /**
     * @param resId    图片id
     * @param listener 监听器
     * @return null 什么也没有
     */
    public ImageView getCenterTitleImage(int resId, View.OnClickListener listener) {
        // Same rule as the left image: the layout must contain center_imageview and only ids above
        // 0 are applied.
        if (resId > 0) {
            ImageView iv = findView(R.id.center_imageview);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resId);
            if (listener != null) {
                iv.setOnClickListener(listener);
            }
            return iv;
        }
        return null;
    }

    /**
     * @return null 什么也没有
     */
    public TextView getCenterTitleText(String string, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(string)) {
            TextView tv = findView(R.id.center_textview);
            tv.setVisibility(View.VISIBLE);
            tv.setText(string);
            if (listener != null) {
                tv.setOnClickListener(listener);
            }
            return tv;
        }
        return null;
    }

    /**
     * @param resId    图片id
     * @param listener 监听器
     * @return null 什么也没有
     */
    public ImageView getRightTitleImage(int resId, View.OnClickListener listener) {
        if (resId > 0) {
            ImageView iv = findView(R.id.right_imageview);
            iv.setVisibility(View.VISIBLE);
            iv.setImageResource(resId);
            if (listener != null) {
                iv.setOnClickListener(listener);
            }
            return iv;
        }
        return null;
    }

    /**
     * @param string   正文
     * @param listener listener
     * @return null 什么也没有
     */
    public TextView getRightTitleText(String string, View.OnClickListener listener) {
        if (!TextUtils.isEmpty(string)) {
            TextView tv = findView(R.id.right_textview);
            tv.setVisibility(View.VISIBLE);
            tv.setText(string);
            if (listener != null) {
                tv.setOnClickListener(listener);
            }
            return tv;
        }
        return null;
    }

    public void setTitle(String string) {
        // A null or empty title is ignored, so the previous title stays on screen.
        getCenterTitleText(string, null);
    }

    protected abstract int getLayoutResId();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initData();

    protected Passenger getUser() {
        // Uses the activity captured in onAttach, so calling before attach throws
        // NullPointerException.
        return activity.getPassenger();
    }

    protected void saveUser(Passenger user) {
        activity.saveUser(user);
    }

    protected void UpdateUserInfo(BaseActivity.onUpdateUserInfoEndListener onUpdateUserInfoEndListener) {
        activity.UpdateUserInfo(onUpdateUserInfoEndListener);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        if (useEventBus) {
            EventBus.getDefault().unregister(this);
        }
    }
}
