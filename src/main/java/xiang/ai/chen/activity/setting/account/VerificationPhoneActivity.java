/*
 * Lets the user request an SMS code for a typed mobile number, then verify that code and submit
 * the number as the account's new phone. get_code checks the number, asks the server to send a
 * code and, once that succeeds, starts a 60-second countdown on the button. ok checks that the
 * code is four characters and validates it against the typed number. Only when that validation
 * succeeds does it call ChangePhone. All three requests run through RxUtil.io_main() and
 * bindToLifecycle(), so their results are delivered tied to this activity's lifecycle.
 */
package xiang.ai.chen.activity.setting.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.example.x.util.Util;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

/**
 * Second step of changing the phone number. The SMS code is requested for the number typed here
 * and checked against that number. The typed number is submitted only after that check passes.
 */
public class VerificationPhoneActivity extends BaseActivity {
    /**
     * Read fresh at each step: get_code sends the code to whatever the field holds then, and ok
     * validates against whatever it holds at that later moment.
     */
    @BindView(R.id.phonenum)
    EditText phonenum;
    /**
     * Disabled while the countdown runs, and its text is replaced by the seconds left.
     */
    @BindView(R.id.get_code)
    TextView getCode;
    @BindView(R.id.code)
    EditText code;


    @Override
    protected void initView() {
        setTitle("更换手机号");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    /**
     * Single handler for both buttons, chosen by view id; the generated binding class attaches it
     * to each button.
     */
    @OnClick({R.id.ok, R.id.get_code})
    public void onCLICK(View v) {
        switch (v.getId()) {
            case R.id.ok://下一步
                ok();
                break;
            case R.id.get_code://获取验证码
                get_code();
                break;
        }
    }

    private void ok() {
        // The empty check comes first so a blank field gets its own message rather than the
        // wrong-length one.
        if (EmptyUtils.isEmpty(code.getText().toString().trim())) {
            ToastUtils.showShort("请输入验证码!");
            return;
        }
        // Exactly four characters after trimming are required, so "123" and "12345" are both
        // rejected here before any request is made.
        if (code.getText().toString().trim().length() != 4) {
            ToastUtils.showShort("请输入合适的验证码!");
            return;
        }
        // Kept in a local so onSuccess submits this exact string.
        String phone = phonenum.getText().toString().trim();
        // The "P" argument goes to the server as-is. Only the success path is handled here;
        // failures are left to BaseSubscriber.
        X.getBaseApp().app_msg_validate(phone, code.getText().toString().trim(), "P")
                .compose(RxUtil.io_main()).compose(this.bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ChangePhone(phone);
                    }
                });
    }

    /**
     * Submits the number that the code was just checked against, whatever the field holds now.
     * AccountSafeActivity opens only after UpdateUserInfo finishes.
     */
    private void ChangePhone(String phone) {
        X.getApp().app_change_phone_aut(phone)
                .compose(RxUtil.io_main()).compose(this.bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        // The toast on the next line shows straight away, without waiting for
                        // UpdateUserInfo to finish.
                        UpdateUserInfo(() -> startActivity(AccountSafeActivity.class));
                        ToastUtils.showShort(dto.getMsg());
                    }
                });
    }

    private void get_code() {
        // Two checks run in order: empty first, then the format test in Util.isMobileNO, each with
        // its own message.
        if (EmptyUtils.isEmpty(phonenum.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机号!");
            return;
        }
        if (!Util.isMobileNO(phonenum.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        // The countdown starts only after the server accepts the request, so the button stays
        // enabled until then.
        X.getApp().app_msg_regist(phonenum.getText().toString().trim())
                .compose(RxUtil.io_main()).compose(this.bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        StartInterval();
                    }
                });
    }


    /**
     * interval(0, 1, SECONDS) emits 0, 1, 2 and so on, with the first value at once. take(61)
     * keeps 0..60, and map turns these into 60..0, so the button reads "60s" immediately and "0s"
     * sixty seconds later. The button is disabled when the subscription starts and enabled again,
     * with its label restored, on completion. observeOn moves the text updates onto the main
     * thread, and the stream is bound to end at DESTROY.
     */
    public void StartInterval() {
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(60 + 1)
                .map(aLong -> 60 - aLong)
                .doOnSubscribe(disposable ->
                        getCode.setEnabled(false))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong ->
                                getCode.setText(String.valueOf(aLong) + "s"),
                        Throwable::printStackTrace,
                        () -> {
                            getCode.setEnabled(true);
                            getCode.setText("获取验证码");
                        });
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_change_phone_next;
    }

    @Override
    protected void initListener() {

    }


    @Override
    protected void initDate() {

    }
}
