/*
 * Sends one customer-service message. The submit click checks the text, reads the feedback type
 * and the optional order id from the launching intent, and posts them. The server's reply is
 * toasted and the screen closes. Nothing is kept between submissions.
 */
package xiang.ai.chen.activity.user;

import android.view.View;
import android.widget.EditText;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.KeyboardUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.click.BackClick;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.trip.NeedHelpActivity;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

/**
 * A message to customer service: FEEDBACK_TYPE "1" about the order in the ORDERID extra (from
 * NeedHelpActivity), "2" without an order (from ServiceActivity).
 */
public class LeaveMessageActivity extends BaseActivity {
    /**
     * Intent extra key; its value goes to the server unchanged.
     */
    public static final String FEEDBACK_TYPE = "FEEDBACK_TYPE";

    @BindView(R.id.content)
    EditText content;

    @Override
    protected int getLayooutid() {
        return R.layout.act_leave_message;
    }

    @Override
    protected void initView() {
        setTitle("在线留言");
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initListener() {
    }

    @Override
    protected void initDate() {
    }

    @OnClick(R.id.submit)
    public void Click(View view) {
        // Text that is only whitespace counts as empty, and the trimmed text is what is sent.
        if (EmptyUtils.isEmpty(content.getText().toString().trim())) {
            ToastUtils.showShort("请输入留言内容!");
            return;
        }
        String orderId = getIntent().getStringExtra(NeedHelpActivity.ORDERID);
        KeyboardUtils.hideSoftInput(this);
        // A missing order id becomes an empty string, which is the case for type 2 messages.
        X.getApp().app_liuyan_aut(getIntent().getStringExtra(FEEDBACK_TYPE), orderId == null ? "" : orderId,
                content.getText().toString().trim())
                .compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(new BaseSubscriber<Dto>(true) {
            @Override
            public void onSuccess(Dto dto) {
                ToastUtils.showShort(dto.getMsg());
                // The screen closes only on success, so after a failed call the typed text stays
                // for another try.
                finish();
            }
        });
    }
}
