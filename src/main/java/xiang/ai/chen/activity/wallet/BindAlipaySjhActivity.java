/*
 * Handles the SMS step of the account binding flow, between BindAlipaySfzActivity and
 * BindAlipayBdActivity. It sends a code to the passenger's stored phone, runs a 60-second resend
 * countdown on get_code, and validates the typed code before opening BindAlipayBdActivity. When
 * the countdown ends it posts a String event, and onMessageEvent(String) answers that event by
 * disposing the ticker.
 */
package xiang.ai.chen.activity.wallet;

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
import io.reactivex.disposables.Disposable;

import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class BindAlipaySjhActivity extends BaseBindActivity {


  @BindView(R.id.get_code)
  TextView get_code;
  @BindView(R.id.code)
  EditText code;
  private Disposable obstime;

  /**
   * Seconds left before get_code is re-enabled. It is decremented on each tick and set back to 60
   * when the countdown ends.
   */
  private int GET_CODE_TIME = 60;

  @Override
  protected int getLayooutid() {
    return R.layout.act_bind_ailipay_sjh;
  }

  @Override
  protected void initView() {
    setTitle("绑定支付宝");
    getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
  }


  @Override
  protected void initDate() {

  }

  @Override
  protected void initListener() {

  }

  @OnClick({R.id.get_code, R.id.next})
  public void Click(View view) {

    switch (view.getId()) {
      case R.id.get_code:
        get_code();
        break;
      case R.id.next:
        next();
        break;
    }
  }

  private void get_code() {

    // The number comes from the passenger profile, not from an input field, so the code goes to
    // the phone already on file.
    X.getBaseApp().app_msg_send(getPassenger().getPhonenum(), "P")
        .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
      @Override
      public void onSuccess(Dto dto) {
        ToastUtils.showShort(dto.getMsg());
        Timeinterval();

      }
    });

  }

  /**
   * Ticks once a second on the main thread, also while the user reads the SMS elsewhere; a new
   * countdown replaces the one running, and the subscription ends when the activity is destroyed.
   * The countdown starts only after a send succeeds.
   */
  private void Timeinterval() {
    if (obstime != null) obstime.dispose();
    obstime = Observable.interval(1, TimeUnit.SECONDS)
        .compose(RxUtil.io_main())
        .compose(this.bindUntilEvent(ActivityEvent.DESTROY))
        .subscribe(l -> {
          // Trace from 60: the first tick (l = 0) leaves 59 and shows 60s, the tick with l = 59
          // leaves 0 and shows 1s, and the tick with l = 60 drops it to -1, which restores the
          // button.
          GET_CODE_TIME--;
          if (GET_CODE_TIME < 0) {
            get_code.setText("获取验证码");
            get_code.setEnabled(true);
            GET_CODE_TIME = 60;
            // The ticker itself keeps emitting past the reset; onMessageEvent(String) disposes it
            // when this post reaches it.
            EventBus.getDefault().post("取消");
          } else {
            get_code.setText(60 - l + "s");
            get_code.setEnabled(false);
          }
        });
  }

  private void next() {
    if (EmptyUtils.isEmpty(code.getText().toString().trim())) {
      ToastUtils.showShort("请输入验证码!");
    } else {

      // Only exactly four characters after trimming are accepted; 3 or 5 show the error toast and
      // send no request.
      if (code.getText().toString().trim().length() != 4) {

        ToastUtils.showShort("请输入正确的验证码!");
      } else {

        KeyboardUtils.hideSoftInput(this);

        // The code is checked against the same stored number and the same "P" type used when
        // sending.
        X.getBaseApp().app_msg_validate(getPassenger().getPhonenum(), code.getText().toString().trim(), "P")
            .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
          @Override
          public void onSuccess(Dto dto) {
            ToastUtils.showShort(dto.getMsg());

            startActivity(BindAlipayBdActivity.class);
          }
        });

      }
    }
  }

  @Subscribe(threadMode = ThreadMode.MAIN)
  public void onMessageEvent(String event) {
    if (!obstime.isDisposed()) {
      obstime.dispose();
    }
  }

}
