/*
 * Shows the passenger's remaining balance and gates withdrawal on real-name status. onResume()
 * rereads the balance from getPassenger() each time the screen returns, and hides the ok button
 * when the balance is zero. A tap on ok goes straight to ReflectActivity when the status is 2;
 * otherwise it opens a dialog whose listener routes by status. The see_detail link opens
 * WalletDetailActivity.
 */
package xiang.ai.chen.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.user.RealNameActivity;
import xiang.ai.chen.activity.wallet.invoice.ApplyReslutActivity;
import xiang.ai.chen.ww.util.DialogUtil;

public class BalanceActivity extends BaseActivity {


  @BindView(R.id.moneyRemain)
  TextView moneyRemain;
  @BindView(R.id.ok)
  TextView ok;
  @Override
  protected int getLayooutid() {
    return R.layout.act_balance;
  }

  @Override
  protected void initView() {
    setTitle("我的余额");
    getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    getRightTitleText("余额说明",view -> getWebIntroduce("pc.summary.passenger.money","余额说明"));
  }

  @Override
  protected void initDate() {

  }

  @Override
  protected void initListener() {

  }

  @Override
  protected void onResume() {
    super.onResume();
    // Done in onResume rather than initView so the amount is current after returning from other
    // screens.
    moneyRemain.setText(getPassenger().getMoney_remain()+"");

    // Only an exact 0.0 hides the button: 0.0 gives GONE, 0.01 gives VISIBLE.
    if (0.0==getPassenger().getMoney_remain()){
      ok.setVisibility(View.GONE);
    }else{
      ok.setVisibility(View.VISIBLE);
    }

  }

  @OnClick({R.id.ok, R.id.see_detail})
  public void onClick(View view) {
    switch (view.getId()){
      case R.id.ok:
        showDialog();

        break;
      case R.id.see_detail:
        startActivity(WalletDetailActivity.class);
        break;
    }
  }

  private void showDialog() {

    if (getPassenger().getP_realname_status()!=2) {
      DialogUtil.showDialog(this, "未实名认证", "为保证您的资金安全,需先进行实名认证,才能提现", "取消", "确定", null, view -> {
        // The status is read again when the listener runs, not when the dialog opened. A status
        // other than 0, 1 or 3 makes the listener do nothing.
        if (getPassenger().getP_realname_status()==0) {
          startActivity(RealNameActivity.class);

        } else  if (1==getPassenger().getP_realname_status()){

          Bundle bundle=new Bundle();
          bundle.putString(ApplyReslutActivity.TITLE,"实名认证");
          bundle.putString(ApplyReslutActivity.CONTENT,"提交成功\n我们将在1个工作内完成审核");
          bundle.putInt(ApplyReslutActivity.IMGSRC, R.mipmap.icon_success_big);

          startActivity(ApplyReslutActivity.class,bundle);
        }else if (3==getPassenger().getP_realname_status()){
          Bundle bundle=new Bundle();
          bundle.putString(ApplyReslutActivity.TITLE,"实名认证");
          bundle.putString(ApplyReslutActivity.CONTENT,"抱歉！\n您未通过实名认证");
          bundle.putInt(ApplyReslutActivity.IMGSRC,R.mipmap.icon_fail_big);
          bundle.putString(ApplyReslutActivity.REASON,getPassenger().getFail_reason());
          bundle.putString(ApplyReslutActivity.REALL_NAME_FAIL,"REALL_NAME_FAIL");
          startActivity(ApplyReslutActivity.class,bundle);
        }
      });
    }else {

      startActivity(ReflectActivity.class);
    }

}

}
