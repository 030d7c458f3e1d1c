/*
 * Checks the typed phone and password locally, then logs in on the server and chains the follow-up
 * steps in order. The returned token is stored, the chat client logs in under the server's phone
 * number, user info is refreshed, and the push client id is sent; only then does the map open on a
 * new task. A failed chat log-in is toasted but does not stop the chain, while a failed server
 * call does. The register and forgotten-password buttons only open their screens.
 */
package xiang.ai.chen.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.example.x.util.Util;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.igexin.sdk.PushManager;

import io.reactivex.Observable;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.map.MapActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.PassengerSimple;
import xiang.ai.chen.ww.util.RxUtil;

/**
 * Log in with phone and password; registration and the forgotten-password steps start here. After
 * log-in the same steps as after registering (RegistPassActivity) run: token, chat log-in, user
 * info, push client id, then the map with a fresh task.
 */
public class LoginActivity extends BaseActivity {

    @BindView(R.id.phonenum)
    EditText phonenum;
    @BindView(R.id.password)
    EditText password;

    @Override
    protected int getLayooutid() {
        return R.layout.act_login;
    }

    @Override
    protected void initView() {
        setTitle("登录");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initDate() {
    }

    @OnClick({R.id.login, R.id.to_regist, R.id.forget_pass})
    public void Click(View view) {
        // login, to_regist and forget_pass share this handler, and the view id picks the action.
        switch (view.getId()) {
            case R.id.login:
                Login();
                break;
            case R.id.to_regist:
                startActivity(RegistCodeActivity.class);
                break;
            case R.id.forget_pass:
                startActivity(ForgetCodeActivity.class);
                break;
        }
    }

    private void Login() {
        String phone = phonenum.getText().toString().trim();
        String pass = password.getText().toString().trim();
        // The checks run in order and stop at the first failure, each with its own toast: empty
        // phone, malformed phone, empty password, then password length.
        if (EmptyUtils.isEmpty(phone)) {
            ToastUtils.showShort("请输入手机号!");
            return;
        }
        if (!Util.isMobileNO(phone)) {
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        if (EmptyUtils.isEmpty(pass)) {
            ToastUtils.showShort("请输入密码!");
            return;
        }
        // Lengths 6 to 16 inclusive pass, measured on the trimmed text. For example, a 5-character
        // password is rejected and a 16-character one is accepted.
        if (pass.length() < 6 || pass.length() > 16) {
            ToastUtils.showShort("请输入合适的密码!");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        X.getApp().app_login(phone, pass).compose(RxUtil.io_main()).compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<PassengerSimple>>(true) {
                    @Override
                    public void onSuccess(Dto<PassengerSimple> dto) {
                        ToastUtils.showShort(dto.getMsg());
                        // The token is saved before the chat log-in and every later call.
                        App.getInstance().saveToken(dto.getDateMap().get("token").toString());
                        // The chat account uses the phone number from the server's answer, not the
                        // typed one.
                        LoginChat(dto.getPassenger_simple_info().getPhonenum());
                    }
                });
    }

    private void LoginChat(String phone) {
        // The chat account name is the phone number with a leading p. The SDK's callback is turned
        // into a single emission so the later steps can be chained onto it.
        Observable.create(emitter -> EMClient.getInstance().login("p" + phone, "CHAT_PASSWORD", new EMCallBack() {
            @Override
            public void onSuccess() {
                // Loading groups and conversations after log-in makes the stored chats available,
                // for example to the message list.
                EMClient.getInstance().groupManager().loadAllGroups();
                EMClient.getInstance().chatManager().loadAllConversations();
                emitter.onNext("");
            }

            @Override
            public void onError(int code, String message) {
                LogUtils.e(code + "     " + message);
                ToastUtils.showLong("登录聊天服务器失败");
                // Failure also emits, so the user still reaches the map without chat.
                emitter.onNext("");
            }

            @Override
            public void onProgress(int i, String s) {
            }
        })).compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(s -> UpdateUserInfo(() ->
                X.getApp().app_update_aut("", "", "", "", "", "", "", "", "", "", "", "", PushManager.getInstance().getClientid(this))
                        .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
                    // Reached only after UpdateUserInfo has run its callback and the update call
                    // has succeeded. That call carries the push client id, with every other field
                    // empty.
                    @Override
                    public void onSuccess(Dto dto) {
                        Intent intent = new Intent(LoginActivity.this, MapActivity.class);
                        // NEW_TASK with CLEAR_TASK makes the map the only screen. The log-in
                        // screens and everything below them are removed, so back leaves the app.
                        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TASK);
                        startActivity(intent);
                        finish();
                    }
                })));
    }
}
