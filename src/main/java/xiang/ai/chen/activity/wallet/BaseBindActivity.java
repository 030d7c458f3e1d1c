package xiang.ai.chen.activity.wallet;

import com.blankj.utilcode.util.ToastUtils;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.entry.BindAliPaySuccess;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

/**
 * Subclasses close themselves when a BindAliPaySuccess event arrives, which ends the binding flow.
 */
public abstract class BaseBindActivity extends BaseActivity {

  @Subscribe
  public void onMessageEvent(BindAliPaySuccess event) {
    finish();
  }

  /**
   * The account is bound (dto is the server's answer). This runs only after the user info has been
   * refreshed. The event closes the listening binding screens, and then the wallet opens.
   */
  protected void bound(Dto dto) {
    ToastUtils.showShort(dto.getMsg());
    UpdateUserInfo(() -> {
      EventBus.getDefault().post(new BindAliPaySuccess());
      startActivity(WalletActivity.class);
    });
  }



}
