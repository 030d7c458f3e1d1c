/*
 * Customer service screen with two actions. Leaving a message opens LeaveMessageActivity with
 * feedback type "2". Calling first asks for confirmation in a dialog and then dials the service
 * number.
 */
package xiang.ai.chen.activity.user;

import android.os.Bundle;
import android.view.View;

import butterknife.OnClick;

import com.blankj.utilcode.util.PhoneUtils;
import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.util.DialogUtil;

public class ServiceActivity extends BaseActivity {

  @Override protected int getLayooutid() {
    return R.layout.act_service;
  }

  @Override protected void initView() {
    setTitle("客服中心");
    getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
  }

  @Override protected void initDate() {

  }

  @Override protected void initListener() {

  }

  @OnClick({R.id.msg, R.id.call})
  public void ONcLICK(View view) {
    switch (view.getId()) {
      case R.id.msg:
        Bundle bundle = new Bundle();
        // LeaveMessageActivity reads this feedback type from the bundle under FEEDBACK_TYPE.
        bundle.putString(LeaveMessageActivity.FEEDBACK_TYPE, "2");
        startActivity(LeaveMessageActivity.class, bundle);
        break;
      case R.id.call:
        // Dialing happens only in the confirm callback. The cancel callback is null, so cancelling
        // places no call.
        DialogUtil.showDialog(this, "", "您将拨打客服电话", "取消", "确定", null, v -> {
          PhoneUtils.call("000-12345678");
        });
        break;
    }
  }
}
