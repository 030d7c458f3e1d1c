/*
 * First step of recovering a forgotten password. The user enters a phone number, requests an SMS
 * code for it, then submits the number and code for the server to check. On success it opens
 * ForgetPassActivity and passes both values as extras under that class's PHONE_NUM and MSG_CODE
 * keys, which the reset step needs. A successful code request starts a countdown that disables
 * get_code. The to_login view leads to LoginActivity instead.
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

public class ForgetCodeActivity extends BaseActivity {
  @BindView(R.id.phonenum)
  EditText phonenum;
  @BindView(R.id.code)
  EditText code;
  @BindView(R.id.get_code)
  TextView get_code;

  @Override
  protected int getLayooutid() {
    // The layout must contain the phonenum, code, get_code, next and to_login views, or binding
    // fails.
    return R.layout.act_regist_code;
  }

  @Override
  protected void initView() {
    setTitle("安全验证");
    getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
  }

  @Override
  protected void initDate() {

  }

  @Override
  protected void initListener() {

  }

  @OnClick({R.id.next, R.id.get_code, R.id.to_login})
  public void Cick(View v) {
    switch (v.getId()) {
      case R.id.next:
        Next();
        break;
      case R.id.get_code:
        getCode();
        break;
      case R.id.to_login:
        startActivity(LoginActivity.class);
        break;
    }
  }

  private void getCode() {
    // The phone number is checked here as well as in Next, because the code request is the first
    // call that sends it. An empty or malformed number stops with a toast and no request is made.
    if (EmptyUtils.isEmpty(phonenum.getText().toString().trim())) {
      ToastUtils.showShort("请输入手机号!");
      return;
    }
    if (!Util.isMobileNO(phonenum.getText().toString().trim())) {
      ToastUtils.showShort("请输入正确的手机号!");
      return;
    }
    KeyboardUtils.hideSoftInput(this);
    X.getApp().app_msg_findpass(
        phonenum.getText().toString().trim()
    )
        .compose(RxUtil.io_main())
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<Dto>(true) {
          @Override
          public void onSuccess(Dto o) {
            // The countdown starts only after the server confirms the code was sent; a failed
            // request leaves get_code enabled.
            StartInterval();
          }
        });
  }

  // 60-second countdown on the get-code button, disabled until it finishes
  public void StartInterval() {
    // The first value arrives immediately because the initial delay is 0. Values 0 to 60 map to 60
    // down to 0, so the label ends at 0s before completion resets it.
    Observable.interval(0, 1, TimeUnit.SECONDS)
        .take(61)
        .map(aLong -> (60 - aLong))
        .doOnSubscribe(disposable -> get_code.setEnabled(false))
        .observeOn(AndroidSchedulers.mainThread())
        .compose(bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(s -> {
              String countdown = String.valueOf(s) + "s";
              get_code.setText(countdown);
            },
            Throwable::printStackTrace,
            () -> {
              get_code.setEnabled(true);
              get_code.setText("获取验证码");
            });
  }

  private void Next() {
    // Checks run in order, phone first and then code, and the first failure shows its toast and
    // returns. The code must be exactly four characters after trimming.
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
    if (code.getText().toString().trim().length() != 4) {
      ToastUtils.showShort("请输入合适的验证码!");
      return;
    }
    KeyboardUtils.hideSoftInput(this);
    X.getApp().app_reset_find_pass_first(
        phonenum.getText().toString().trim(),
        code.getText().toString().trim())
        .compose(RxUtil.io_main())
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<Dto>(true) {
          @Override
          public void onSuccess(Dto dto) {
            ToastUtils.showShort(dto.getMsg());
            // The extras are read from the fields when the response arrives, not when the request
            // was sent.
            Bundle bundle = new Bundle();
            bundle.putString(ForgetPassActivity.PHONE_NUM, phonenum.getText().toString().trim());
            bundle.putString(ForgetPassActivity.MSG_CODE, code.getText().toString().trim());
            startActivity(ForgetPassActivity.class, bundle);
          }
        });
  }
}
