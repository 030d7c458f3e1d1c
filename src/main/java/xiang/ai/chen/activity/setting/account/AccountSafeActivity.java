/*
 * Shows the signed-in passenger's phone number and works as a menu of three rows: one opens the
 * account-cancel notice, one the password-change flow and one the phone-change screen.
 * BaseActivity calls the layout id and the initView, initDate and initListener hooks. The binding
 * class fills phonenum and forwards row clicks to onCLICK.
 */
package xiang.ai.chen.activity.setting.account;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.user.ChangePassFirstActivity;

public class AccountSafeActivity extends BaseActivity {

    @BindView(R.id.phonenum)
    TextView phonenum;

    @Override
    protected int getLayooutid() {
        return R.layout.act_account_safe;
    }

    @Override
    protected void initView() {
        setTitle("注销帐号");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initDate() {
        // Assumes getPassenger() is non-null. Here the number is shown in full, unmasked.
        phonenum.setText(getPassenger().getPhonenum());
    }

    @Override
    protected void initListener() {

    }

    /**
     * One handler serves three ids. The switch picks the screen from the clicked view's id, and an
     * id outside these cases does nothing.
     */
    @OnClick({R.id.cancel_tab, R.id.password_set, R.id.phone_tab})
    public void onCLICK(View v) {
        switch (v.getId()) {
            case R.id.cancel_tab:
                startActivity(CancalAccountNoticActivity.class);
                break;
            case R.id.password_set:
                startActivity(ChangePassFirstActivity.class);
                break;
            case R.id.phone_tab:
                startActivity(ChangePhoneActivity.class);

                break;
        }
    }
}
