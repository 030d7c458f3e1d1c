package xiang.ai.chen.activity.wallet;

import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.entry.BindAliPaySuccess;

/**
 * Subclasses close themselves when a BindAliPaySuccess event arrives, which ends the binding flow.
 */
public abstract class BaseBindActivity extends BaseActivity {

  @Subscribe
  public void onMessageEvent(BindAliPaySuccess event) {
    finish();
  }



}
