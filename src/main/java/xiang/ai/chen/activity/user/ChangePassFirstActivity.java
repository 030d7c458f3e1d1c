/*
 * First step of changing the signed-in passenger's password. It shows the masked phone number and
 * asks the server to send an SMS code. Once the user enters a four-digit code, it asks the server
 * to check that code before opening ChangePassNextActivity. Clicks on the next and get_code views
 * both arrive through Cick. A successful code request starts a countdown that keeps get_code
 * disabled for about a minute.
 */
package xiang.ai.chen.activity.user;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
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

public class ChangePassFirstActivity extends BaseActivity {

  @BindView(R.id.phone_top)
  TextView phone_top;
  @BindView(R.id.code)
  EditText code;
  @BindView(R.id.get_code)
  TextView get_code;

  @Override
  protected int getLayooutid() {
    return R.layout.act_change_pass_first;
  }

  @Override
  protected void initView() {
    setTitle("安全验证");
    getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
  }

  @Override
  protected void initDate() {
    // Masked phone number: first three and last four digits shown
    StringBuffer s = new StringBuffer()
        .append("设置密码需先验证手机号")
        .append(getPassenger().getPhonenum().substring(0, 3))
        .append("****")
        .append(getPassenger().getPhonenum().substring(7, 11));
    // Both substring calls need a phone number of at least 11 characters, or they throw. With 11
    // digits, the text shows digits 0 to 2, then four asterisks, then digits 7 to 10.
    phone_top.setText(s.toString());
  }

  @Override
  protected void initListener() {

  }

  @OnClick({R.id.next, R.id.get_code})
  public void Cick(View v) {
    switch (v.getId()) {
      case R.id.next:
        Next();
        break;
      case R.id.get_code:
        getCode();
        break;
    }
  }

  private void getCode() {
    // The code request sends no phone number. bindToLifecycle drops the request if the activity's
    // lifecycle ends first. The countdown starts only in onSuccess, so a failed request leaves
    // get_code enabled and the user can try again.
    X.getApp().app_msg_resetpass_aut()
        .compose(RxUtil.io_main())
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<Dto>(true) {
          @Override
          public void onSuccess(Dto dto) {
            StartInterval();
          }
        });
  }

  private void Next() {
    // Validation runs before any request. Empty input stops with one toast, and any length other
    // than 4 stops with another, so only a trimmed four-character code reaches the server.
    if (EmptyUtils.isEmpty(code.getText().toString().trim())) {
      ToastUtils.showShort("请输入验证码!");
      return;
    }
    if (code.getText().toString().trim().length() != 4) {
      ToastUtils.showShort("请输入合适的验证码!");
      return;
    }
    KeyboardUtils.hideSoftInput(this);
    X.getApp().app_reset_pass_next_aut(
        code.getText().toString().trim()
    )
        .compose(RxUtil.io_main())
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<Dto>(true) {
          @Override
          public void onSuccess(Dto dto) {
            ToastUtils.showShort(dto.getMsg());
            // The next screen opens only after the server accepts the code, and the server's
            // message is shown first.
            startActivity(ChangePassNextActivity.class);
          }
        });
  }

  // 60-second countdown on the get-code button, disabled until it finishes
  public void StartInterval() {
    // take(61) lets ticks 0 to 60 through, and map turns them into 60 down to 0. The label
    // therefore reads 60s, 59s, down to 0s. The first tick arrives at once because the initial
    // delay is 0.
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
              // Runs once all 61 values have been emitted, giving the view back its clickable
              // state and its original label.
              get_code.setEnabled(true);
              get_code.setText("获取验证码");
            });
  }

}
