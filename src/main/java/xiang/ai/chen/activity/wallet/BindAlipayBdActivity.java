/*
 * Collects the account text for the account binding flow and submits it to the server. On success
 * it hands the reply to bound() in BaseBindActivity, which refreshes user info, posts
 * BindAliPaySuccess so the binding screens finish, and opens WalletActivity.
 */
package xiang.ai.chen.activity.wallet;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class BindAlipayBdActivity extends BaseBindActivity {


  @BindView(R.id.alipayPhone)
  EditText alipayPhone;


  @Override
  protected int getLayooutid() {
    return R.layout.act_bind_ailipay_bd;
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

  @OnClick(R.id.ok)
  public void Click(View view) {

    switch (view.getId()) {
      case R.id.ok:
        OK();
        break;
    }

  }

  private void OK() {
    // The input is trimmed before the check, so whitespace alone counts as empty and only shows a
    // toast.
    if (EmptyUtils.isEmpty(alipayPhone.getText().toString().trim())) {
      ToastUtils.showShort("请输入支付宝号!");
    } else {


      KeyboardUtils.hideSoftInput(this);
      // The entered account is the only non-empty argument to app_update_aut, and the request is
      // tied to the activity's lifecycle.
      X.getApp().app_update_aut("", "", "", "", "",
              "","","","","",
              alipayPhone.getText().toString().trim(),"","")
          .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
        @Override
        public void onSuccess(Dto dto) {
          bound(dto);
        }
      });
    }
  }


}
