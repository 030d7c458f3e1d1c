/*
 * Full-screen confirmation for a surge multiplier that shows the rate and the raised fare from a
 * SuggestPrice. It reports the user's answer through BenginCarlingListener.ok. The not_cancle
 * button passes true, while the ok_cancle button and a cancel both pass false.
 */
package xiang.ai.chen.ww.view.dialog;

import android.graphics.Color;
import android.widget.TextView;

import com.blankj.utilcode.util.ScreenUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.example.x.util.Util;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.SuggestPrice;

public class YiJiaDialog extends BaseDialog {

    //定义接口
    public interface BenginCarlingListener {
        void ok(boolean isrefurnprice);
    }

    public YiJiaDialog(SuggestPrice suggestPrice, BenginCarlingListener listener) {
        setContentView(R.layout.dialog_yijia);
        // Sizes the inherited window layout params to the whole screen before applying them.
        lp.width = ScreenUtils.getScreenWidth();
        lp.height = ScreenUtils.getScreenHeight();
        window.setAttributes(lp);
        ((TextView) findView(R.id.yijia_rate)).setText(new SpanUtils().append("X").append("" + suggestPrice.getOrder_yijia_rate()).setFontSize(70).append("倍").create());
        ((TextView) findView(R.id.order_total_fee)).setText(new SpanUtils().append("加价后约为").append(Util.formatMoney("" + suggestPrice.getOrder_total_fee_final(), 2)).setForegroundColor(Color.parseColor("#fa6946")).append("元").create());
        ((TextView) findView(R.id.center_textview)).setText("动态溢价确认");
        findView(R.id.not_cancle).setOnClickListener(v -> {
            listener.ok(true);
            dismiss();
        });
        findView(R.id.ok_cancle).setOnClickListener(v -> {
            listener.ok(false);
            dismiss();
        });
        // A back press or other cancel counts as declining, the same as ok_cancle.
        setOnCancelListener(dialog -> {
            listener.ok(false);
            dismiss();
        });
    }
}
