/*
 * Shows the outcome of an application from intent extras: title, message and image always, a
 * reason line only when its extra is present, and a reapply button only when REALL_NAME_FAIL is
 * present. Tapping that button opens RealNameActivity and finishes this screen, so back does not
 * return here.
 */
package xiang.ai.chen.activity.wallet.invoice;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.example.x.click.BackClick;

import top.wefor.circularanim.CircularAnim;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.user.RealNameActivity;

public class ApplyReslutActivity extends BaseActivity {

    public static final String TITLE = "TITLE";
    public static final String CONTENT = "CONTENT";
    public static final String IMGSRC = "IMGSRC";

    public static final String REASON = "REASON";

    public static final String REALL_NAME_FAIL = "REALL_NAME_FAIL";

    @BindView(R.id.show_im)
    ImageView showIm;
    @BindView(R.id.content)
    TextView content;
    @BindView(R.id.reason)
    TextView reason;

    @BindView(R.id.reapple)
    TextView reapply;

    @Override
    protected int getLayooutid() {
        return R.layout.act_invoice_open_sucess;
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void initView() {
        setTitle(getIntent().getStringExtra(TITLE));
        getLeftTitleImage(R.mipmap.ic_arr_left_white, new BackClick(this));
    }

    @Override
    protected void initDate() {
        // The image falls back to the big success icon when IMGSRC is absent, so callers reporting
        // success can leave it out.
        showIm.setImageResource(getIntent().getIntExtra(IMGSRC, R.mipmap.icon_success_big));
        content.setText(getIntent().getStringExtra(CONTENT));

        if (getIntent().hasExtra(REASON)){
            reason.setText(getIntent().getStringExtra(REASON));
        }

        // Only the extra's presence matters; its value is never read. The button is revealed with
        // a circular animation.
        if (getIntent().hasExtra(REALL_NAME_FAIL)){
            CircularAnim.show(reapply).go();
        }

    }

    @OnClick({R.id.reapple})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.reapple:
                startActivity(RealNameActivity.class);
                finish();
                break;
        }
    }

}
