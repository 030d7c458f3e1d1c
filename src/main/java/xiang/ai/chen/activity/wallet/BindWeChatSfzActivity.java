/*
 * Works in two steps joined by an event. The ok click checks that the ID card number is not empty,
 * sends it for the server check and, on success, asks WeChat for authorization. The result arrives
 * later as a SendAuth.Resp event. Only a successful one is sent on to bind the account, and the
 * shared bound step of BaseBindActivity finishes the flow.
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
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelmsg.SendAuth;

import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.wxapi.WeChatPay;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

/**
 * First step of binding WeChat: the ID card number must pass the server check, then WeChat's
 * sign-in is asked for (it stops at a toast when WeChat is not installed). WeChat's answer
 * (WXEntryActivity) binds the account as the last Alipay step does, then the wallet opens.
 */
public class BindWeChatSfzActivity extends BaseBindActivity {

    @BindView(R.id.idcard)
    EditText idcard;

    @Override
    protected int getLayooutid() {
        return R.layout.act_bind_wechat_sfz;
    }

    @Override
    protected void initView() {
        setTitle("绑定微信");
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
        // The number is trimmed, and an empty one is stopped before any call.
        if (EmptyUtils.isEmpty(idcard.getText().toString().trim())) {
            ToastUtils.showShort("请输入身份证号");
            return;
        }
        KeyboardUtils.hideSoftInput(this);
        X.getApp().app_idcard_aut(idcard.getText().toString().trim())
                .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
            @Override
            public void onSuccess(Dto dto) {
                ToastUtils.showShort(dto.getMsg());
                // Authorization is requested only after the server has accepted the ID card.
                WeChatPay.getauth(BindWeChatSfzActivity.this);
            }
        });
    }

    @Subscribe
    public void onMessageEvent(SendAuth.Resp resp) {
        // Any result other than ERR_OK, such as the user cancelling, ends with a toast and no
        // call.
        if (resp.errCode != BaseResp.ErrCode.ERR_OK) {
            ToastUtils.showShort("微信授权失败");
            return;
        }
        // The code from WeChat's answer is sent as is, and the server uses it to bind the account.
        X.getApp().app_bind_weixin_aut(resp.code)
                .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
            @Override
            public void onSuccess(Dto dto) {
                bound(dto);
            }
        });
    }
}
