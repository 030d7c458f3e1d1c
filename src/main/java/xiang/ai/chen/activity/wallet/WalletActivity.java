/*
 * Wallet hub: on every resume it redraws balance, points, coupon count and the bound payout
 * accounts from getPassenger(). One click handler routes six views to their sub-screens. The two
 * account-binding rows are gated by real-name status. Any status other than verified opens a
 * dialog whose confirm button calls startWhich, which picks the screen for the current status.
 * Verified users go straight to the bind screen, or first see a replace-account prompt if an
 * account is already bound.
 */
package xiang.ai.chen.activity.wallet;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.example.x.click.BackClick;
import com.example.x.util.Util;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.user.RealNameActivity;
import xiang.ai.chen.activity.wallet.invoice.ApplyReslutActivity;
import xiang.ai.chen.activity.wallet.invoice.InvoiceActivity;
import xiang.ai.chen.ww.util.DialogUtil;

public class WalletActivity extends BaseActivity {

    @BindView(R.id.money_remain)
    TextView moneyRemain;
    @BindView(R.id.jifen)
    TextView jifen;
    @BindView(R.id.yhq_count)
    TextView yhq_count;
    @BindView(R.id.alipayNum)
    TextView alipayNum;
    @BindView(R.id.weChatnum)
    TextView weChatnum;

    @Override
    protected void initView() {
        setTitle("我的钱包");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initDate() {


    }

    /**
     * Refreshing in onResume rather than in initDate lets the labels pick up changes made while a
     * bind screen or sub-screen was on top, provided getPassenger() returns the updated data.
     */
    @Override
    protected void onResume() {
        super.onResume();
        showInfo();
    }

    private void showInfo() {
        // The balance goes through formatMoney with 2 as the precision argument, unlike the
        // withdrawal screen, which prints the raw value.
        moneyRemain.setText(Util.formatMoney("" + getPassenger().getMoney_remain(), 2) + "元");
        jifen.setText(getPassenger().getJifen() + "个");
        yhq_count.setText(getPassenger().getYhq_count() + "张");

        // Labels are overwritten only when an account is present, so an unbound account keeps
        // whatever text the layout gave it. For WeChat, presence is tested with getWeixin, but the
        // label shows getWeixin_nickname.
        if (EmptyUtils.isNotEmpty(getPassenger().getZhifubao())) {
            alipayNum.setText(getPassenger().getZhifubao());
        }
        if (EmptyUtils.isNotEmpty(getPassenger().getWeixin())) {
            weChatnum.setText(getPassenger().getWeixin_nickname());
        }

    }

    /**
     * Each of the six bound IDs has its own case. Adding a view to the annotation without adding a
     * case would make its taps do nothing.
     */
    @OnClick({R.id.wechat_tab, R.id.ailipay_tab, R.id.balance, R.id.integral, R.id.coupon, R.id.invoice})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.integral:
                startActivity(IntegralActivity.class);
                break;
            case R.id.balance:
                startActivity(BalanceActivity.class);
                break;
            case R.id.invoice:
                startActivity(InvoiceActivity.class);
                break;
            case R.id.coupon:
                startActivity(CouponActivity.class);
                break;
            case R.id.ailipay_tab:
                // Binding requires a completed real-name verification (status 2)
                if (getPassenger().getP_realname_status() != 2) {
                    DialogUtil.showDialog(WalletActivity.this,
                            "温馨提示", "为了您的资金安全，请先完成实名认证", "以后再说", "马上去",
                            null, view1 -> startWhich());

                } else {
                    if (EmptyUtils.isNotEmpty(getPassenger().getZhifubao())) {
                        DialogUtil.showDialog(WalletActivity.this,
                                "温馨提示", "您已经绑定过支付宝帐号，是否更换其他微信号", "以后再说", "马上去",
                                null, view1 -> startActivity(BindAlipaySfzActivity.class));
                    } else {
                        startActivity(BindAlipaySfzActivity.class);
                    }
                }
                break;
            // Same real-name gate as the Alipay row, but the verified path leads to the WeChat
            // bind screen.
            case R.id.wechat_tab:
                if (getPassenger().getP_realname_status() != 2) {
                    DialogUtil.showDialog(WalletActivity.this,
                            "温馨提示", "为了您的资金安全，请先完成实名认证", "以后再说", "马上去",
                            null, view1 -> startWhich());

                } else {
                    if (EmptyUtils.isNotEmpty(getPassenger().getWeixin())) {
                        DialogUtil.showDialog(WalletActivity.this,
                                "温馨提示", "您已经绑定过微信，是否更换其他微信号", "以后再说", "马上去",
                                null, view1 -> startActivity(BindWeChatSfzActivity.class));
                    } else {
                        startActivity(BindWeChatSfzActivity.class);
                    }
                }
                break;

        }
    }

    /**
     * Status 0 opens the real-name form. Status 1 opens the result screen with the success icon.
     * Status 3 opens the result screen with the fail icon, getFail_reason() and the
     * REALL_NAME_FAIL marker. Click never calls this with status 2, and any other value opens
     * nothing.
     */
    private void startWhich() {
        if (getPassenger().getP_realname_status() == 0) {
            startActivity(RealNameActivity.class);
        } else if (1 == getPassenger().getP_realname_status()) {
            Bundle arg = new Bundle();
            arg.putString(ApplyReslutActivity.TITLE, "实名认证");
            arg.putString(ApplyReslutActivity.CONTENT, "提交成功\n我们将在1个工作内完成审核");
            arg.putInt(ApplyReslutActivity.IMGSRC, R.mipmap.icon_success_big);
            startActivity(ApplyReslutActivity.class, arg);
        } else if (3 == getPassenger().getP_realname_status()) {
            Bundle arg = new Bundle();
            arg.putString(ApplyReslutActivity.TITLE, "实名认证");
            arg.putString(ApplyReslutActivity.CONTENT, "抱歉！\n您未通过实名认证");
            arg.putInt(ApplyReslutActivity.IMGSRC, R.mipmap.icon_fail_big);
            arg.putString(ApplyReslutActivity.REASON, getPassenger().getFail_reason());
            arg.putString(ApplyReslutActivity.REALL_NAME_FAIL, "REALL_NAME_FAIL");
            startActivity(ApplyReslutActivity.class, arg);

        }
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_my_wallet;
    }
}
