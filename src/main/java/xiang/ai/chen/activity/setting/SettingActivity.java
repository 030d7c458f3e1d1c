/*
 * Settings menu screen where each row's click goes through Onclick, which opens another screen,
 * loads a web page by key and title, or starts logout. Logout asks for confirmation in a dialog,
 * then calls the server, and only its success handler runs signOut. signOut is public and static,
 * so any BaseActivity can clear the chat login, token, saved user and push service and then return
 * to the map.
 */
package xiang.ai.chen.activity.setting;

import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.activity.setting.account.AccountSafeActivity;
import xiang.ai.chen.activity.setting.address.AddressManagerActivity;
import xiang.ai.chen.ww.entry.CloseleftDraw;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.RxUtil;

/**
 * 设置
 */

public class SettingActivity extends BaseActivity {
    @Override
    protected int getLayooutid() {
        return R.layout.act_setting;
    }

    @Override
    protected void initView() {
        setTitle("设置");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDate() {

    }

    /**
     * Ids are listed here and again in the switch; a row added to one but not the other either
     * never reaches Onclick or is ignored there.
     */
    @OnClick({R.id.address_manager, R.id.user_zhinan, R.id.check_update, R.id.legal_terms,
            R.id.about_us, R.id.trip_safe, R.id.safe, R.id.logout})
    public void Onclick(View v) {
        switch (v.getId()) {
            case R.id.address_manager:
                startActivity(AddressManagerActivity.class);
                break;
            case R.id.user_zhinan:
                // Web pages are chosen by a key string plus a title for the page.
                getWebIntroduce("pc.summary.driver.guide", "用户指南");
                break;
            case R.id.check_update:

                break;
            case R.id.legal_terms:
                getWebIntroduce("pc.summary.law", "法律条款");
                break;
            case R.id.about_us:
                getWebIntroduce("pc.summary.about", "关于我们");
                break;
            case R.id.trip_safe:
                startActivity(TripSafeActivity.class);
                break;
            case R.id.safe:
                startActivity(AccountSafeActivity.class);
                break;
            case R.id.logout:
                LoginoOut();
                break;
        }
    }

    /**
     * Shows the confirmation dialog; nothing changes if the user cancels.
     */
    private void LoginoOut() {
        // The cancel button has no listener; only the confirm button sends the logout request.
        DialogUtil.showDialog(this, "", "您将退出登录!", "取消", "确定", null, view ->
                X.getApp().app_loginout_aut().compose(bindToLifecycle()).compose(RxUtil.io_main()).subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        // Local sign-out happens only after the server accepts the logout.
                        signOut(SettingActivity.this);
                        ToastUtils.showShort(dto.getMsg());
                    }
                }));
    }

    /**
     * The steps run in order: chat logout, token cleared, saved user cleared, push stopped, map
     * opened, drawer closed.
     */
    public static void signOut(BaseActivity activity) {
        // The chat logout is only started here; signOut does not wait for its callback, whose
        // results are only logged.
        logoutEase();
        App.getInstance().saveToken("");
        activity.saveUser(null);
        PushManager.getInstance().stopService(activity.getApplicationContext());
        // The user goes back to the map screen (singleTask, so the screens above it close).
        activity.startActivity(MapActivity.class);
        // Posted last, after local state is cleared and the map screen is started.
        EventBus.getDefault().post(new CloseleftDraw());
    }

    private static void logoutEase() {
        // Passes true as the first logout argument; success and errors are only logged, never
        // shown to the user.
        EMClient.getInstance().logout(true, new EMCallBack() {

            @Override
            public void onSuccess() {
                LogUtils.e("环信退出登录onSuccess");
            }

            @Override
            public void onProgress(int progress, String status) {

            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e("onError=     " + message);
            }
        });
    }
}
