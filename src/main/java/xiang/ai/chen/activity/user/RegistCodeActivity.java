/*
 * Runs the first step of registration: the user enters a phone number, requests a verification
 * code, then submits the number and the code. A successful code request starts a 60-second
 * countdown on the get_code button, which stays disabled while it runs. A successful check opens
 * RegistPassActivity with the phone number in the bundle, and the to_login button opens
 * LoginActivity.
 */
package xiang.ai.chen.activity.user;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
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
 * 注册界面---验证码验证界面
 */
public class RegistCodeActivity extends BaseActivity {


    @BindView(R.id.phonenum)
    EditText phonenum;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView get_code;


    @Override
    protected void initView() {
        setTitle("注册");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_regist_code;
    }

    @Override
    protected void initDate() {

    }

    @Override
    protected void initListener() {

    }

    /**
     * Neither the next step nor the login screen finishes this activity, so it stays on the back
     * stack.
     */
    @OnClick({R.id.get_code, R.id.next, R.id.to_login})
    public void Cick(View view) {
        switch (view.getId()) {
            case R.id.get_code:
                getCode();
                break;
            case R.id.next:
                Next();
                break;
            case R.id.to_login:
                startActivity(LoginActivity.class);
                break;
            default:
                break;
        }

    }

    /**
     * 获取验证码
     */
    private void getCode() {
        // Both checks must pass before the request is sent. An empty field, or a number rejected
        // by Util.isMobileNO, each stops with its own toast.
        if (EmptyUtils.isEmpty(phonenum.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机号!");
            return;
        }
        if (!Util.isMobileNO(phonenum.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        KeyboardUtils.hideSoftInput(RegistCodeActivity.this);
        X.getApp()
                .app_msg_regist(phonenum.getText().toString().trim())
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        // The countdown starts only after the server accepts the request, so a
                        // failed request leaves the button enabled.
                        StartInterval();
                    }
                });


    }

    /**
     * The button is disabled at subscription, before the first tick. observeOn moves the ticks
     * from the computation scheduler to the main thread before the text is set, and bindUntilEvent
     * stops the timer when the activity is destroyed.
     */
    public void StartInterval() {


        // interval emits 0, 1, 2 and so on, one per second, starting at once. take(61) keeps 0 to
        // 60, and the map turns them into 60 down to 0. So the button reads 60s at once and 0s
        // after 60 seconds, then the completion handler re-enables it and restores its label.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)
                .map(l -> 60 - l)
                .doOnSubscribe(disposable -> get_code.setEnabled(false))
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(
                        l -> get_code.setText(String.valueOf(l) + "s"),
                        Throwable::printStackTrace,
                        () -> {
                            get_code.setEnabled(true);
                            get_code.setText("获取验证码");
                        }
                );

    }

    private void Next() {
        if (EmptyUtils.isEmpty(phonenum.getText().toString().trim())) {
            ToastUtils.showShort("请输入手机号!");
            return;
        }
        if (!Util.isMobileNO(phonenum.getText().toString().trim())) {
            ToastUtils.showShort("请输入正确的手机号!");
            return;
        }
        if (EmptyUtils.isEmpty(code.getText().toString().trim())) {
            ToastUtils.showShort("请输入验证码!");
            return;
        }
        // The code must be exactly 4 characters after trimming: 1234 passes, while 123 and 12345
        // fail.
        if (code.getText().toString().trim().length() != 4) {
            ToastUtils.showShort("请输入合适的验证码!");
            return;
        }
        KeyboardUtils.hideSoftInput(RegistCodeActivity.this);
        X.getApp()
                .app_regist_first(phonenum.getText().toString().trim(), code.getText().toString().trim())
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        Bundle bundle=new Bundle();
                        // The next screen receives the trimmed phone number, read from the field
                        // when the response succeeds.
                        bundle.putString(RegistPassActivity.PHONE_NUM,phonenum.getText().toString().trim());
                        startActivity(RegistPassActivity.class,bundle);
                    }
                });

    }


}
