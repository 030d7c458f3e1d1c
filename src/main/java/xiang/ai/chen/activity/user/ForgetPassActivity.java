/*
 * Final step of recovering a forgotten password. The user picks a new password, which is sent
 * together with the phone number and SMS code that ForgetCodeActivity put into the starting
 * intent. On success the server's message is shown and LoginActivity opens. Visibility toggling
 * through flag and the 6-to-16-character length check work as in the change-password screen.
 * to_login lets the user leave without resetting.
 */
package xiang.ai.chen.activity.user;

import android.text.InputType;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class ForgetPassActivity extends BaseActivity {
  /**
   * Extras that ForgetCodeActivity writes and OK() reads.
   */
  public static final String PHONE_NUM = "PHONENUM";
  public static final String MSG_CODE = "MSG_CODE";
  @BindView(R.id.password)
  EditText password;
  @BindView(R.id.not_see)
  ImageView notSee;
  /**
   * Starts false. Each not_see click flips it together with the input type and the eye icon, so
   * the three change as one.
   */
  boolean flag = false;


  @Override
  protected int getLayooutid() {
    return R.layout.act_forget_pass;
  }

  @Override
  protected void initView() {
    setTitle("设置密码");
    getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
  }

  @Override
  protected void initDate() {

  }

  @Override
  protected void initListener() {

  }

  @OnClick({R.id.to_login, R.id.ok, R.id.not_see})
  public void Cick(View v) {
    switch (v.getId()) {
      case R.id.ok:
        OK();
        break;
      case R.id.to_login:
        startActivity(LoginActivity.class);
        break;
      case R.id.not_see:
        // Toggle between hidden (129) and visible (128) password input
        if (flag) {
          password.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
          notSee.setImageResource(R.mipmap.icon_password_invisible);
          flag = false;
        } else {
          password.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD);
          notSee.setImageResource(R.mipmap.icon_password_visible);
          flag = true;
        }
        break;
    }
  }

  private void OK() {
    if (EmptyUtils.isEmpty(password.getText().toString().trim())) {
      ToastUtils.showShort("请输入密码!");
      return;
    }
    // Both bounds are inclusive and apply to the trimmed text, which is also the text that gets
    // sent.
    if (password.getText().toString().trim().length() < 6
        || password.getText().toString().trim().length() > 16) {
      ToastUtils.showShort("请输入合适的密码!");
      return;
    }
    KeyboardUtils.hideSoftInput(this);
    // getStringExtra returns null for a missing extra, and these values are passed on unchecked,
    // so this screen depends on being opened from ForgetCodeActivity with both extras set.
    X.getApp().app_reset_find_pass_next(
        getIntent().getStringExtra(PHONE_NUM),
        password.getText().toString().trim(),
        getIntent().getStringExtra(MSG_CODE))
        .compose(RxUtil.io_main())
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<Dto>(true) {

          @Override
          public void onSuccess(Dto o) {
            ToastUtils.showShort(o.getMsg());
            startActivity(LoginActivity.class);
          }
        });
  }
}
