/*
 * Presents a bottom share sheet for a trip order with QQ, WeChat and Weibo targets. The
 * constructor builds one image link, one page link carrying the order id, a title with the
 * driver's car plate and a fixed caption. Each target button dismisses the sheet and hands those
 * same four values to ShareUtil.
 */
package xiang.ai.chen.ww.view.dialog;

import android.app.Activity;
import android.support.annotation.NonNull;
import android.view.Gravity;
import android.view.Window;
import android.view.WindowManager;

import com.blankj.utilcode.util.ScreenUtils;
import com.sina.weibo.sdk.share.WbShareHandler;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.share.ShareUtil;

public class ShareDialog extends BaseDialog {

    private final String shareIm;
    private final String shareUrl;
    private final String shareTitle;
    private final String shareContent;

    public ShareDialog(@NonNull Activity activity, Order order) {
        setContentView(R.layout.dialog_share);
        Window window = this.getWindow();
        WindowManager.LayoutParams lp = window.getAttributes();
        lp.alpha = 0.9f; // 背景色透明度
        lp.width = ScreenUtils.getScreenWidth();
        window.setAttributes(lp);
        window.setGravity(Gravity.BOTTOM); // 此处可以设置dialog显示的位置
        window.setWindowAnimations(R.style.dialog_inout_anim);
        findViewById(R.id.cancale).setOnClickListener(view -> dismiss());
        // Both links are built from the base_url string resource, so they follow whatever server
        // that resource names.
        shareIm = activity.getString(R.string.base_url) + "app/share/images/img_logo_small@3x.png";
        shareUrl= activity.getString(R.string.base_url) + "app/share/index.html?iden=P&order_id=" + order.getOrder_id();
        // Reads the plate through the order's driver and its car map, so both must be present when
        // the dialog is created.
        shareTitle = "我正在使用飞鸿快车，\n车牌号：" + order.getDriverBean().getCarmap().getCar_card();
        shareContent = "点击查看行程动态";

        findView(R.id.QQ_share).setOnClickListener(view -> {
            dismiss();
            ShareUtil.getInstance().QQ(activity,shareIm,shareTitle,shareContent,shareUrl);
        });
        findView(R.id.WeChat_share).setOnClickListener(view -> {
            dismiss();
            ShareUtil.getInstance().Wechat(activity,shareIm,shareTitle,shareContent,shareUrl,1);
        });
        findView(R.id.WeBo_share).setOnClickListener(view -> {
            dismiss();
            // A new WbShareHandler is created from the same activity on each Weibo tap.
            ShareUtil.getInstance().WeiBo(activity,new WbShareHandler(activity),shareIm,shareTitle,shareContent,shareUrl);
        });
    }
}
