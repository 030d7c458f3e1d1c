/*
 * Read-only, full-width view of the passenger's rating for an order, showing the stars, the
 * written comment and the label that matches the score.
 */
package xiang.ai.chen.ww.view.dialog;

import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;

import io.techery.properratingbar.ProperRatingBar;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.Order;

public class EvaluteDetailDialog extends BaseDialog {
    /**
     * Labels are indexed by rating minus one and run from lowest to highest.
     */
    private String[] types = new String[]{
            "非常不满意",
            "不满意",
            "一般",
            "比较满意",
            "非常满意"
    };

    /**
     * getPassenger_evaluate must be 1 to 5 because it indexes types after subtracting one; for
     * example, 4 selects the fourth label.
     */
    public EvaluteDetailDialog(Order data) {
        super();
        setContentView(R.layout.dialog_evalute_detail);
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        findView(R.id.close).setOnClickListener(v -> dismiss());
        ((ProperRatingBar) findViewById(R.id.properRatingBar)).setRating(data.getPassenger_evaluate());
        ((TextView) findView(R.id.desc)).setText(data.getPassenger_evaluate_desc());
        ((TextView) findView(R.id.rating_desc)).setText(types[data.getPassenger_evaluate() - 1]);
    }
}
