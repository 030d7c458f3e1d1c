/*
 * Abstract base screen for the app's activities. onCreate inflates the subclass layout and binds
 * views, then runs initView, shared setup (app reference, runtime permissions, EventBus
 * registration, status bar colouring), initListener and initDate, in that order. During inflation
 * it swaps standard layout tags for auto-scaling ones. It provides title bar helpers tied to fixed
 * view ids and wrappers for starting activities. The topmost screen handles UserMsg push events:
 * it speaks the title, shows a notification and may open trip or map screens. It also resolves
 * help page URLs from a stored server config list and opens them in WebViewActivity.
 */
package xiang.ai.chen.activity;

import android.Manifest;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.provider.Settings;
import android.support.annotation.Nullable;
import android.support.v7.app.AlertDialog;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.blankj.utilcode.util.ActivityUtils;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.igexin.sdk.PushManager;
import com.readystatesoftware.systembartint.SystemBarTintManager;
import com.tbruyelle.rxpermissions2.RxPermissions;
import com.trello.rxlifecycle2.components.support.RxAppCompatActivity;
import com.zhy.autolayout.AutoFrameLayout;
import com.zhy.autolayout.AutoLinearLayout;
import com.zhy.autolayout.AutoRelativeLayout;

import java.util.HashSet;
import java.util.Set;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.activity.trip.TripDetailActivity;
import xiang.ai.chen.ww.entry.NeedRecreateActivity;
import xiang.ai.chen.ww.entry.QuanXianOkBean;
import xiang.ai.chen.ww.entry.SystemConfig;
import xiang.ai.chen.ww.entry.UserMsg;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;
import xiang.ai.chen.ww.push.DemoPushService;
import xiang.ai.chen.ww.push.GeTuiService;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.JsonUtil;
import xiang.ai.chen.ww.util.NotificationUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.util.TtsUtil;
import xiang.ai.chen.ww.view.dialog.AdDialog;

public abstract class BaseActivity extends RxAppCompatActivity {
    /**
     * Set in initBase, which runs after initView, so it is still null inside initView.
     */
    protected App baseApp;
    protected Context mContext;
    /**
     * Read once during initBase, so a subclass must change it first, for example in a field
     * initializer or in initView.
     */
    protected boolean showStatusBar = true;
    /**
     * When false, the screen neither registers in initBase nor unregisters in onDestroy, so
     * onMessageEvent never fires for it.
     */
    protected boolean useEventBus = true;
    protected int StatusBarColor = R.color.title_color;
    private final int title_color = R.color.title_color;
    private RxPermissions rxPermissions;
    private TtsUtil ttsUtil;
    /**
     * Shared by the permission callback (default preferences) and getWebIntroduce (the
     * WEB_INTRODUCES file); each path assigns it before using it.
     */
    private SPUtils sPUtils;

    public Context getmContext() {
        return mContext;
    }

    protected abstract int getLayooutid();

    protected abstract void initView();

    protected abstract void initListener();

    protected abstract void initDate();

    private static final String LAYOUT_FRAMELAYOUT = "FrameLayout";
    private static final String LAYOUT_LINEARLAYOUT = "LinearLayout";
    private static final String LAYOUT_RELATIVELAYOUT = "RelativeLayout";

    @Override
    public View onCreateView(String name, Context context, AttributeSet attrs) {
        View view = null;
        // Matches only the bare tag names used in layout XML; fully qualified or other tags fall
        // through to default inflation.
        if (name.equals(LAYOUT_FRAMELAYOUT)) {
            view = new AutoFrameLayout(context, attrs);
        }
        if (name.equals(LAYOUT_LINEARLAYOUT)) {
            view = new AutoLinearLayout(context, attrs);
        }
        if (name.equals(LAYOUT_RELATIVELAYOUT)) {
            view = new AutoRelativeLayout(context, attrs);
        }
        if (view != null) return view;
        return super.onCreateView(name, context, attrs);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mContext = this;

        // Order matters: views must be inflated and bound before initView, and initBase registers
        // on EventBus before initListener and initDate, so events they post reach this screen.
        setContentView(getLayooutid());
        ButterKnife.bind(this);
        initView();
        initBase();
        initListener();
        initDate();
    }


    private void initBase() {
        baseApp = App.getInstance();
        RxPermissions();
        if (useEventBus) EventBus.getDefault().register(this);
        TranslucentStatus();//透明状态栏

    }

    @Override
    protected void onResume() {
        super.onResume();
        // Runs on every resume, not just the first, and passes the application context to the push
        // SDK rather than the activity.
        PushManager.getInstance().initialize(this.getApplicationContext(), DemoPushService.class);
        PushManager.getInstance().registerPushIntentService(this.getApplicationContext(), GeTuiService.class);
    }

    /**
     * 设置沉浸通知栏
     */
    private void TranslucentStatus() {
        if (showStatusBar) {
            // From Lollipop up, the layout draws behind the status and navigation bars and the
            // status bar is painted with StatusBarColor. KitKat cannot colour the bar directly, so
            // the bar goes translucent, a tint is drawn under it, and fitsSystemWindows pads the
            // content below. Older versions are left unchanged.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                //        设置 系统通知栏，导航栏是否透明
                Window window = getWindow();
                window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS | WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
                window.getDecorView().setSystemUiVisibility(View.SYSTEM_UI_FLAG_LAYOUT_STABLE | View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION | View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN);
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);
                window.setStatusBarColor(getResources().getColor(StatusBarColor));
            } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.KITKAT) {
                getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS);
                SystemBarTintManager tintManager = new SystemBarTintManager(this);
                tintManager.setStatusBarTintEnabled(true);
                tintManager.setNavigationBarTintEnabled(true);
                tintManager.setStatusBarTintResource(StatusBarColor);//通知栏所需颜色
                getWindow().getDecorView().setFitsSystemWindows(true);
            }
        }
    }

    /**
     * 申请权限
     */
    private void RxPermissions() {
        if (rxPermissions == null) rxPermissions = new RxPermissions(this);
        // Asking for several permissions at once emits a single boolean that is true only when all
        // are granted; this runs in every onCreate, so the request repeats on each new screen.
        rxPermissions.request(Manifest.permission.CAMERA,
                Manifest.permission.ACCESS_FINE_LOCATION,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.CHANGE_WIFI_STATE,
                Manifest.permission.ACCESS_LOCATION_EXTRA_COMMANDS,
                Manifest.permission.READ_PHONE_STATE,
                Manifest.permission.RECORD_AUDIO,
                Manifest.permission.CALL_PHONE,
                Manifest.permission.READ_CONTACTS)
                .subscribe(granted -> {
                    if (granted) {
                        LogUtils.e("陈功");
                        // Matches any class whose name contains MapActivity; the marker in default
                        // preferences makes QuanXianOkBean post only once while that key stays
                        // stored.
                        if (this.getClass().getName().contains("MapActivity")) {
                            sPUtils = SPUtils.getInstance();
                            if (EmptyUtils.isEmpty(sPUtils.getString("QuanXianOkBean"))) {
                                sPUtils.put("QuanXianOkBean", "QuanXianOkBean");
                                EventBus.getDefault().post(new QuanXianOkBean());
                            }
                        }
                    } else {
                        // On denial the only ways out exit the app: the dialog action opens this
                        // app's system settings page and then exits, and the back key exits;
                        // touching outside does not dismiss it.
                        final AlertDialog dialog = DialogUtil.showDialog(this, "温馨提示", "未获取足够权限,导致app无法正常运行,请去设置中开启app所需权限，后重启app", "", "", null, view -> {
                            Intent intent = new Intent();
                            intent.setAction(Settings.ACTION_APPLICATION_DETAILS_SETTINGS);
                            intent.setData(Uri.fromParts("package", getPackageName(), null));
                            startActivity(intent);
                            AppUtils.exitApp();
                        });
                        dialog.setOnKeyListener((dialog1, keyCode, event) -> {
                            if (keyCode == KeyEvent.KEYCODE_BACK) {
                                AppUtils.exitApp();
                                return true;
                            }
                            return false;
                        });
                        dialog.setCanceledOnTouchOutside(false);
                    }
                });
    }

    /**
     * 设置左边的图片
     */
    public ImageView getLeftTitleImage(int resId, View.OnClickListener onClickListener) {
        // Requires left_imageview in the current layout. A resId of 0 or less keeps the current
        // drawable, and with no listener the image acts as a back button that finishes the
        // activity.
        ImageView imageLeft = findViewById(R.id.left_imageview);
        imageLeft.setVisibility(View.VISIBLE);
        if (resId > 0)
            imageLeft.setImageResource(resId);
        if (onClickListener != null) {
            imageLeft.setOnClickListener(onClickListener);
        } else {
            imageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return imageLeft;
    }

    public TextView getLeftTitleText(String title, View.OnClickListener onClickListener) {
        // Returns null and leaves the view untouched when title is null or empty; a null listener
        // keeps whatever click handler the view already had.
        TextView textView = null;
        if (!TextUtils.isEmpty(title)) {
            textView = findViewById(R.id.left_textview);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
            if (onClickListener != null) {
                textView.setOnClickListener(onClickListener);
            }
        }
        return textView;
    }

    public ImageView getCenterTitleImage(int resId, View.OnClickListener onClickListener) {
        ImageView imageLeft = findViewById(R.id.center_imageview);
        imageLeft.setVisibility(View.VISIBLE);
        if (resId > 0) imageLeft.setImageResource(resId);
        if (onClickListener != null) {
            imageLeft.setOnClickListener(onClickListener);
        } else {
            imageLeft.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    finish();
                }
            });
        }
        return imageLeft;
    }

    public TextView getCenterTitleText(String title, View.OnClickListener onClickListener) {
        TextView textView = null;
        if (!TextUtils.isEmpty(title)) {
            textView = findViewById(R.id.center_textview);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
            if (onClickListener != null) {
                textView.setOnClickListener(onClickListener);
            }
        }
        return textView;
    }

    /**
     * Unlike the left and center images, a null listener installs no default finish handler here.
     */
    public ImageView getRightTitleImage(int resId, View.OnClickListener onClickListener) {
        ImageView imageLeft = findViewById(R.id.right_imageview);
        imageLeft.setVisibility(View.VISIBLE);
        if (resId > 0) imageLeft.setImageResource(resId);
        if (onClickListener != null) imageLeft.setOnClickListener(onClickListener);
        return imageLeft;
    }

    public TextView getRightTitleText(String title, View.OnClickListener onClickListener) {
        TextView textView = null;
        if (!TextUtils.isEmpty(title)) {
            textView = findViewById(R.id.right_textview);
            textView.setVisibility(View.VISIBLE);
            textView.setText(title);
            if (onClickListener != null) textView.setOnClickListener(onClickListener);
        }
        return textView;
    }


    /**
     * A String argument picks this overload over Activity.setTitle(CharSequence); it fills
     * center_textview and does nothing for an empty title.
     */
    public void setTitle(String title) {
        getCenterTitleText(title, null);
    }


    public void startActivity(Class<?> cls) {
        // Both branches start cls with a plain Intent and no extras.
        if (findViewById(R.id.left_textview) != null)
            startActivity(cls, null, findViewById(R.id.left_textview));
        else startActivity(new Intent(this, cls));
    }


    public void startActivity(Class<?> cls, Bundle bundle, View v) {
        Intent intent = new Intent(this, cls);
        if (bundle != null) intent.putExtras(bundle);
        startActivity(intent);
    }


    /**
     * A null bundle starts cls without extras.
     */
    public void startActivity(Class<?> cls, Bundle bundle) {
        if (findViewById(R.id.left_textview) != null) {
            startActivity(cls, bundle, findViewById(R.id.left_textview));
        } else {
            Intent intent = new Intent();
            intent.setClass(this, cls);
            if (bundle != null) {
                intent.putExtras(bundle);
            }
            startActivity(intent);
        }
    }


    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (useEventBus) EventBus.getDefault().unregister(this);
    }


    @Override
    protected void onPause() {
        super.onPause();
    }


    protected Passenger getPassenger() {
        return baseApp.getPassenger();
    }


    public void saveUser(Passenger user_new) {
        baseApp.saveUser(user_new);
    }

    public void UpdateUserInfo(onUpdateUserInfoEndListener endListener) {
        // The request is bound to this activity's lifecycle. On success the fresh passenger is
        // saved through App, and endListener, if given, is called only from onSuccess, after that
        // save.
        X.getApp().app_my_info_aut().compose(this.bindToLifecycle()).compose(RxUtil.io_main()).subscribe(new BaseSubscriber<Dto<Passenger>>(true) {
            @Override
            public void onSuccess(Dto<Passenger> data) {
                saveUser(data.getPassenger_info());
                Set<String> tags = new HashSet<>();
                String phone = "P" + data.getPassenger_info().getPhonenum();
                tags.add(phone);
                if (endListener != null) endListener.onEnd();
            }
        });
    }

    public interface onUpdateUserInfoEndListener {
        void onEnd();
    }

    /**
     * Shorthand for findViewById; the caller's target type decides V, and a mismatched type throws
     * ClassCastException at the assignment.
     */
    protected <V extends View> V fd(int viewId) {
        return findViewById(viewId);
    }


    /*在这里统一订阅消息*/
    @Subscribe
    public void onMessageEvent(UserMsg msg) {
        // Every live screen is subscribed; only the one on top speaks, notifies and opens screens.
        if (this != ActivityUtils.getTopActivity()) return;
        // Created on the first message this screen handles, then reused.
        if (ttsUtil == null) ttsUtil = TtsUtil.getInstance().init(this);
        ttsUtil.speak(msg.getMsg_title());

        Intent intent = new Intent();
        // Dispatch by msg_type: 3 shows an ad dialog; 6 opens TripDetailActivity for the message's
        // order id and posts NeedRecreateActivity; 8 only posts NeedRecreateActivity; 4, 5 and 7
        // open MapActivity unless this screen already is one. Any other type only speaks and
        // notifies.
        if (3 == msg.getMsg_type()) {
            AdDialog adDialog = new AdDialog(msg);
            adDialog.show();
        } else if (6 == msg.getMsg_type()) {
            // The notification intent gets the same target and order id, so tapping it opens the
            // same trip.
            intent.setClass(this, TripDetailActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString(TripDetailActivity.ORDERID, msg.getContentObj().getOrder_id());
            intent.putExtras(bundle);
            startActivity(TripDetailActivity.class, bundle);
            EventBus.getDefault().post(new NeedRecreateActivity());
        } else if (8 == msg.getMsg_type()) {
            EventBus.getDefault().post(new NeedRecreateActivity());
        } else if (4 == msg.getMsg_type() | 5 == msg.getMsg_type() | 7 == msg.getMsg_type()) {
            if (! (this instanceof MapActivity)) {
                intent.setClass(this, MapActivity.class);
                startActivity(MapActivity.class);
            }
        }

        // Shown for every message the top screen handles; for types 3 and 8, or 4, 5 and 7 while
        // already on MapActivity, the intent has no target class set.
        NotificationUtil.showFullScreen(this, msg.getMsg_title(), intent);
    }

    /**
     * 获取展示地址
     */
    private String lastUseUrl = "";
    /**
     * Together with lastUseUrl, caches per activity instance the URL last resolved and the config
     * key it belongs to.
     */
    private String lastUseconfig_key = "";

    /**
     * Example: the first call with key "A" in a fresh process resets the cache, wipes the stored
     * list, finds it empty and fetches from the server; the matching entry opens the page and its
     * URL is cached. A second "A" call on the same screen skips the lookup. A later "B" call
     * searches the stored list without a network call.
     */
    public void getWebIntroduce(String config_key, String title) {

        // Switching to a different key drops the cached URL, so the lookup runs again.
        if (!lastUseconfig_key.equals(config_key)) {
            lastUseconfig_key = config_key;
            lastUseUrl = null;
        }
        // Once per process the stored list is wiped, so the first lookup refetches from the server
        // and later lookups reuse the stored copy.
        if (App.getInstance().isFirseGetIntroduce()) {
            App.getInstance().setFirseGetIntroduce(false);
            sPUtils = SPUtils.getInstance("WEB_INTRODUCES");
            sPUtils.clear();
        }
        Bundle bundle = new Bundle();
        bundle.putString(WebViewActivity.TITLE, title);
        if (EmptyUtils.isEmpty(lastUseUrl)) {
            sPUtils = SPUtils.getInstance("WEB_INTRODUCES");
            if (EmptyUtils.isNotEmpty(sPUtils.getString("WEB_INTRODUCES"))) {
                // Each entry with a matching key opens a page, so duplicate keys start several
                // WebViewActivity instances and the last URL is cached; no match opens nothing.
                for (SystemConfig systemConfig : JsonUtil.Object2List(sPUtils.getString("WEB_INTRODUCES"), SystemConfig.class)) {
                    if (systemConfig.getConfig_key().equals(config_key)) {
                        this.lastUseUrl = systemConfig.getConfig_value();
                        bundle.putString(WebViewActivity.FUWEBEN, this.lastUseUrl);
                        startActivity(WebViewActivity.class, bundle);
                    }
                }

            } else {
                // The fetch is bound to this activity's lifecycle, so a result arriving after the
                // screen ends is not handled.
                X.getApp().app_sys_getconfig("0").compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto<SystemConfig>>(true) {
                    @Override
                    public void onSuccess(Dto<SystemConfig> data) {
                        // Replaces the stored list entirely with the fresh one, saved as JSON,
                        // before searching it.
                        sPUtils.clear();
                        sPUtils.put("WEB_INTRODUCES", JsonUtil.ObjToString(data.getDataList()));

                        for (SystemConfig systemConfig : data.getDataList()) {
                            if (systemConfig.getConfig_key().equals(config_key)) {
                                lastUseUrl = systemConfig.getConfig_value();
                                bundle.putString(WebViewActivity.FUWEBEN, lastUseUrl);
                                startActivity(WebViewActivity.class, bundle);
                            }
                        }
                    }
                });
            }
        } else {
            bundle.putString(WebViewActivity.FUWEBEN, lastUseUrl);
            startActivity(WebViewActivity.class, bundle);
        }

    }
}
