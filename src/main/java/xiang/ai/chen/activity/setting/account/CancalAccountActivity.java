/*
 * Last step of account cancellation. The passenger requests an SMS code, types it and confirms in
 * a dialog; the code is then sent to the server with the phone number. On success the session is
 * ended and the log-in screen is opened. getCode and next each run one request through
 * RxUtil.io_main, tied to the activity lifecycle. A successful code request starts StartInterval,
 * a 60-second countdown that keeps the get-code button disabled until it finishes.
 */
package xiang.ai.chen.activity.setting.account;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;
import com.trello.rxlifecycle2.android.ActivityEvent;

import io.reactivex.Observable;
import io.reactivex.android.schedulers.AndroidSchedulers;

import java.util.concurrent.TimeUnit;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.setting.SettingActivity;
import xiang.ai.chen.activity.user.LoginActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.RxUtil;

public class CancalAccountActivity extends BaseActivity {

    @BindView(R.id.now_num)
    TextView nowNum;
    @BindView(R.id.code)
    EditText code;
    @BindView(R.id.get_code)
    TextView getCode;

    @Override
    protected int getLayooutid() {
        return R.layout.act_cancle_account_ok;
    }

    @Override
    protected void initView() {
        setTitle("注销帐号");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initDate() {
        StringBuffer sb = new StringBuffer();
        sb.append("注销帐号需先验证手机号");
        // The masked form keeps characters 0–2 and 7–10, so 13800001234 shows as 138****1234. The
        // number must have at least 11 characters, because substring throws on a shorter one.
        sb.append(getPassenger().getPhonenum().substring(0, 3) + "****" + getPassenger().getPhonenum().substring(7, 11));
        nowNum.setText(sb.toString());
    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.get_code, R.id.ok})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.get_code:
                getCode();
                break;
            case R.id.ok:
                // next runs only from the confirm listener passed here, so the request is never
                // sent without that confirmation.
                DialogUtil.showDialog(CancalAccountActivity.this, "", "确认注销？注销后所有数据将被清除", "取消", "确定", null, v1 -> {
                    next();
                });
                break;
        }
    }

    private void next() {
        // The code is only trimmed, with no local empty or length check, so the server alone
        // decides whether it is valid.
        X.getApp().app_zhuxiao_aut(getPassenger().getPhonenum(), code.getText().toString().trim())
                .compose(RxUtil.<Dto>io_main())
                .compose(this.<Dto>bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        // bindToLifecycle drops the result if this activity is destroyed before
                        // the reply arrives. The dead account is signed out as on log-out, then
                        // log-in opens over the map.
                        SettingActivity.signOut(CancalAccountActivity.this);
                        startActivity(LoginActivity.class);
                        ToastUtils.showShort(dto.getMsg());
                    }
                });


    }

    private void getCode() {
        // Requests an SMS code for the current number, with the "D" argument passed as is. The
        // countdown starts only in onSuccess, so a failed request leaves the button usable.
        X.getBaseApp().app_msg_send(getPassenger().getPhonenum(), "D")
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
        // Emits 0, 1, 2, ... once a second, starting at once. take(61) stops after 61 values, and
        // map turns them into 60 down to 0. The label reads 60s immediately and 0s after sixty
        // seconds, when completion restores the button. bindUntilEvent(DESTROY) disposes the timer
        // if the activity is destroyed first, so no text is set on a dead view and the completion
        // callback never runs.
        Observable.interval(0, 1, TimeUnit.SECONDS)
                .take(61)//设置倒计时秒数
                .map(aLong ->
                        60 - aLong
                )// 需要情况下使用,如本例 : 60,59...0
                .doOnSubscribe(disposable -> getCode.setEnabled(false))// 需要在订阅前做一些操作需要这个方法,和Android开发中的onStart()类似，耗时的话会阻塞订阅
                .observeOn(AndroidSchedulers.mainThread())
                .compose(bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(integer -> getCode.setText(String.valueOf(integer) + "s"), throwable -> throwable.printStackTrace(), () -> {
                    // Runs only after all 61 ticks. It enables the button again and resets its
                    // label so a new code can be requested.
                    getCode.setEnabled(true);
                    getCode.setText("获取验证码");

                });
    }
}
