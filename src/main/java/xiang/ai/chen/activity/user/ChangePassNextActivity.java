/*
 * Second step of changing the password. The user types a new password and can toggle whether it is
 * visible. On ok, the password is sent to the server, whose message is shown before
 * AccountSafeActivity opens. Length is checked locally first, so only 6 to 16 trimmed characters
 * reach the server. flag records which input type and icon are shown, and must stay in step with
 * them.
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
import xiang.ai.chen.activity.setting.account.AccountSafeActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class ChangePassNextActivity extends BaseActivity {
  @BindView(R.id.password)
  EditText password;
  @BindView(R.id.not_see)
  ImageView notSee;
  /**
   * Starts false, so the first not_see click takes the else branch, switches to the visible icon
   * and sets flag to true.
   */
  boolean flag = false;

  @Override
  protected int getLayooutid() {
    return R.layout.act_change_pass_next;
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

  @OnClick({R.id.ok, R.id.not_see})
  public void Cick(View v) {

    switch (v.getId()) {
      case R.id.ok:
        OK();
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
    // Both bounds are inclusive: 6 and 16 characters pass, while 5 and 17 are rejected. Length is
    // measured after trimming, so leading and trailing spaces are neither counted nor sent.
    if (password.getText().toString().trim().length() < 6
        || password.getText().toString().trim().length() > 16) {
      ToastUtils.showShort("请输入合适的密码!");
      return;
    }
    KeyboardUtils.hideSoftInput(this);
    X.getApp().app_reset_pass_aut(
        password.getText().toString().trim()
    )
        .compose(RxUtil.io_main())
        .compose(bindToLifecycle())
        .subscribe(new BaseSubscriber<Dto>(true) {
          @Override
          public void onSuccess(Dto o) {
            ToastUtils.showShort(o.getMsg());
            // The new screen opens only from onSuccess, so a failed request leaves the user here
            // with the typed password.
            startActivity(AccountSafeActivity.class);
          }
        });
  }
}
