/*
 * Warning screen shown before account cancellation. It displays the passenger's number in masked
 * form and, once the user confirms in a dialog, opens CancalAccountActivity, where the code is
 * checked. Nothing is sent to the server from this screen.
 */
package xiang.ai.chen.activity.setting.account;

import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.util.DialogUtil;

public class CancalAccountNoticActivity extends BaseActivity {

    @BindView(R.id.now_num)
    TextView nowNum;

    @Override
    protected int getLayooutid() {
        return R.layout.act_cancle_account;
    }

    @Override
    protected void initView() {
        setTitle("注销帐号");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initDate() {
        StringBuffer sb = new StringBuffer();
        sb.append("将");
        // Keeps characters 0–2 and 7–10 around four asterisks, so 13800001234 becomes 138****1234.
        // A number shorter than 11 characters makes substring throw.
        sb.append(getPassenger().getPhonenum().substring(0, 3) + "****" + getPassenger().getPhonenum().substring(7, 11)+"所绑定的帐号注销");
        nowNum.setText(sb.toString());


    }

    @Override
    protected void initListener() {

    }


    @OnClick({R.id.ok})
    public void Click(View v) {
        switch (v.getId()) {
            case R.id.ok:
                // The next screen opens only from the dialog's confirm listener.
                DialogUtil.showDialog(CancalAccountNoticActivity.this, "", "确认注销？注销后所有数据将被清除", "取消", "确定", null, v1 -> {
                    startActivity(CancalAccountActivity.class);
                });
                break;


        }
    }
}
