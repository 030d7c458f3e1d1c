/*
 * First step of changing the phone number. The screen shows the current number and requests an SMS
 * code. It then checks the typed code, first locally and then with the server, before opening
 * VerificationPhoneActivity. A successful code request starts a 60-second countdown that keeps the
 * get-code button disabled. Both requests are tied to the activity lifecycle, so replies that
 * arrive after destruction are dropped.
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

public class ChangePhoneActivity extends BaseActivity {
    @BindView(R.id.now_num)
    public TextView now_num;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView get_code;

    @Override
    protected int getLayooutid() {
        return R.layout.act_change_phone;
    }

    @Override
    protected void initView() {
        setTitle("更换手机号");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initDate() {
        now_num.setText("当前手机号为" + getPassenger().getPhonenum());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.get_code, R.id.ok})
    public void onCLICK(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                get_code();
                break;
            case R.id.ok:
                ok();

                break;


        }
    }

    private void ok() {
        // The checks run in order: first empty after trimming, then any length other than 4. So
        // "12" and "12345" are rejected here and never reach the server.
        if (EmptyUtils.isEmpty((code.getText().toString().trim()))) {
            ToastUtils.showShort("请输入验证码!");
            return;
        }
        if (code.getText().toString().trim().length() != 4) {
            ToastUtils.showShort("请输入合适的验证码!");
            return;
        }

        // Sends the stored number, the trimmed code and the "P" argument. Only a successful reply
        // moves on to VerificationPhoneActivity.
        X.getBaseApp().app_msg_validate(getPassenger().getPhonenum(), code.getText().toString().trim(), "P")
                .compose(RxUtil.<Dto>io_main())
                .compose(this.<Dto>bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        ToastUtils.showShort(dto.getMsg());
                        startActivity(VerificationPhoneActivity.class);
                    }
                });
    }

    private void get_code() {
        // Unlike the validation call, this request passes no number. The countdown starts only
        // after a successful reply, so a failure leaves the button enabled.
        X.getApp().app_msg_resetpass_aut()
                .compose(RxUtil.<Dto>io_main())
                .compose(this.<Dto>bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {

                        ToastUtils.showShort(dto.getMsg());
                        StartInterval();
                    }
                });

    }

    public void StartInterval() {
        // Ticks start at once and come every second. take(61) and map produce 60, 59, ..., 0, so
        // the label reads 60s first and 0s after sixty seconds. observeOn moves the text updates
        // to the main thread. bindUntilEvent(DESTROY) stops the timer if the screen is destroyed,
        // in which case the completion callback does not run.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)//设置倒计时秒数
                .map(aLong ->
                        60 - aLong
                )// 需要情况下使用,如本例 : 60,59...0
                .doOnSubscribe(disposable -> get_code.setEnabled(false))// 需要在订阅前做一些操作需要这个方法,和Android开发中的onStart()类似，耗时的话会阻塞订阅
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(integer -> get_code.setText(String.valueOf(integer) + "s"), throwable -> throwable.printStackTrace(), () -> {
                    // Runs only after the last tick. The button is re-enabled and relabelled so
                    // another code can be requested.
                    get_code.setEnabled(true);
                    get_code.setText("获取验证码");

                });
    }
}
