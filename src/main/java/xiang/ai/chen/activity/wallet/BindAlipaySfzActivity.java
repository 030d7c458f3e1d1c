/*
 * Sends the entered ID card number to app_idcard_aut as one step of the account binding flow. On
 * success it shows the server message and opens BindAlipaySjhActivity for SMS verification. As a
 * BaseBindActivity, this screen finishes when BindAliPaySuccess reaches its handler at the end of
 * the flow.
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

public class BindAlipaySfzActivity extends BaseBindActivity {


  @BindView(R.id.idcard)
  EditText idcard;


  @Override
  protected int getLayooutid() {
    return R.layout.act_bind_ailipay_sfz;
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
        Next();
        break;
    }

  }

  private void Next() {
    // No length or format check runs before the request; blank input only shows a toast.
    if (EmptyUtils.isEmpty(idcard.getText().toString().trim())) {
      ToastUtils.showShort("请输入身份证号");
    } else {


      KeyboardUtils.hideSoftInput(this);
      X.getApp().app_idcard_aut(idcard.getText().toString().trim())
          .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
        @Override
        public void onSuccess(Dto dto) {
          ToastUtils.showShort(dto.getMsg());

          // This screen stays open under the next one; it is finished by the BindAliPaySuccess
          // handler, not here.
          startActivity(BindAlipaySjhActivity.class);
        }
      });
    }
  }

}
