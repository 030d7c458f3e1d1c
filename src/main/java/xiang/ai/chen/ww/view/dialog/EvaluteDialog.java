/*
 * Lets the passenger rate an order with one to five stars and an optional comment. Moving the
 * rating bar updates the text label. OK submits the rating, order id and trimmed comment through
 * app_evaluate_aut. On success it shows the server message, dismisses the dialog and calls the
 * listener with true. Nothing in this class reports false to the listener.
 */
package xiang.ai.chen.ww.view.dialog;

import android.widget.EditText;
import android.widget.TextView;

import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.ToastUtils;

import io.techery.properratingbar.ProperRatingBar;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.util.RxUtil;

public class EvaluteDialog extends BaseDialog {
    /**
     * Labels are indexed by star count minus one, so a rating of 1 maps to index 0.
     */
    private String[] types = new String[]{
            "非常不满意",
            "不满意",
            "一般",
            "比较满意",
            "非常满意"
    };

    public interface onEvaluateListener{
        void evaluate(boolean evaluate);
    }

    public EvaluteDialog(String order_id,onEvaluateListener listener) {
        super();
        setContentView(R.layout.dialog_evalute);
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        final ProperRatingBar properRatingBar = findViewById(R.id.properRatingBar);
        final EditText comment=findView(R.id.comment);
        final TextView type=findView(R.id.type);
        // The bar is made clickable so that stars can be set by tapping.
        properRatingBar.setClickable(true);
        properRatingBar.setListener(rating -> LogUtils.e(rating.getRating()));
        properRatingBar.setListener(rating -> type.setText(types[rating.getRating() - 1]));
        findViewById(R.id.close).setOnClickListener(v -> dismiss());
        findView(R.id.ok).setOnClickListener(v -> {
            // A rating of zero means no star was picked, so no request is sent and the dialog
            // stays open.
            if (properRatingBar.getRating() == 0) {
                ToastUtils.showShort("打了星才能评论");
                return;
            }
            // The rating is sent as a string; for example, 3 becomes "3".
            X.getApp().app_evaluate_aut(properRatingBar.getRating() + "", order_id, comment.getText().toString().trim())
                    .compose(RxUtil.io_main())
                    .subscribe(new BaseSubscriber<Dto>(true) {
                        @Override
                        public void onSuccess(Dto dto) {
                            ToastUtils.showShort(dto.getMsg());
                            EvaluteDialog.this.dismiss();
                            listener.evaluate(true);
                        }
                    });
        });
    }
}
