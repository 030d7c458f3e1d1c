/*
 * Withdrawal screen: shows the passenger's balance, lets the user pick one of two payout channels
 * through a pair of coupled checkboxes, and submits the entered amount. initView sets the title
 * and back button. initListener couples the tab rows and checkboxes. initDate fills in the
 * balance, and the ok button runs Reflect, which validates the input, asks for confirmation and
 * sends the request. The tab rows and the checkboxes all write the same pair of states, and
 * Reflect reads the chosen channel back from the checkboxes alone.
 */
package xiang.ai.chen.activity.wallet;

import android.view.View;
import android.widget.CheckBox;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.auto.AutoTableRow;

public class ReflectActivity extends BaseActivity {
    @BindView(R.id.all_money)
    TextView all_money;
    @BindView(R.id.alipay_checkbox)
    CheckBox alipayCheckbox;
    @BindView(R.id.wechat_checkbox)
    CheckBox wechatCheckbox;
    @BindView(R.id.money)
    TextView money;
    @BindView(R.id.alipay_tab)
    AutoTableRow alipayTab;
    @BindView(R.id.wechat_tab)
    AutoTableRow wechatTab;


    @Override
    protected void initView() {
        setTitle("提现");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {
        // Tapping either row forces its own box on and the other off, so each row is a larger
        // touch target for the same choice.
        alipayTab.setOnClickListener(view -> {
            wechatCheckbox.setChecked(false);
            alipayCheckbox.setChecked(true);
        });
        wechatTab.setOnClickListener(view -> {
            wechatCheckbox.setChecked(true);
            alipayCheckbox.setChecked(false);
        });
        // setChecked only notifies a listener when the state actually changes, so these
        // cross-calls trigger the other listener once and then settle. Unchecking one box checks
        // the other, so the two behave like a radio pair.
        alipayCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                wechatCheckbox.setChecked(false);
                alipayCheckbox.setChecked(true);
            } else {
                wechatCheckbox.setChecked(true);
                alipayCheckbox.setChecked(false);
            }
        });
        wechatCheckbox.setOnCheckedChangeListener((buttonView, isChecked) -> {
            if (isChecked) {
                wechatCheckbox.setChecked(true);
                alipayCheckbox.setChecked(false);
            } else {
                wechatCheckbox.setChecked(false);
                alipayCheckbox.setChecked(true);
            }
        });

    }

    @Override
    protected void initDate() {
        // The balance is printed as returned, e.g. a remain of 12.5 shows as 余额12.5元, with no
        // fixed number of decimals.
        all_money.setText("余额" + getPassenger().getMoney_remain() + "元");
    }


    @OnClick(R.id.ok)
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.ok:
                Reflect();
                break;

        }
    }

    /**
     * Checks run in order: the chosen channel must have a bound account, then the amount text must
     * be non-blank. The first failure shows a toast and returns before any dialog appears. If
     * neither box is checked, both account checks are skipped and the request later goes out with
     * channel "2".
     */
    private void Reflect() {
        if (wechatCheckbox.isChecked()) {
            if (EmptyUtils.isEmpty(getPassenger().getWeixin())) {
                ToastUtils.showShort("请先去绑定微信");
                return;
            }
        }
        if (alipayCheckbox.isChecked()) {
            if (EmptyUtils.isEmpty(getPassenger().getZhifubao())) {
                ToastUtils.showShort("请先去绑定支付宝");
                return;
            }
        }
        if (EmptyUtils.isEmpty(money.getText().toString().trim())) {
            ToastUtils.showShort("请输入提现金额");
            return;
        }
        // The request is built only when the confirm button is pressed. Its channel argument is
        // "1" when the first box is checked, otherwise "2", and the trimmed amount text is passed
        // unchanged. bindToLifecycle ties the subscription to this activity. On success the toast
        // and finish run inside the callback handed to UpdateUserInfo, so the screen closes only
        // once that callback is invoked.
        DialogUtil.showDialog(ReflectActivity.this, "",
                "确认提现？", "取消", "确定",
                null, view -> X.getApp().
                        app_apply_tixian_aut(money.getText().toString().trim(), alipayCheckbox.isChecked() ? "1" : "2")
                        .compose(RxUtil.<Dto>io_main())
                        .compose(this.<Dto>bindToLifecycle())
                        .subscribe(new BaseSubscriber<Dto>(true) {
                            @Override
                            public void onSuccess(Dto dto) {
                                UpdateUserInfo(() -> {
                                    ToastUtils.showShort(dto.getMsg());
                                    finish();
                                });
                            }
                        }));


    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_reflect;
    }


}
