/*
 * Shows the referral screen. It builds a share link for the current city and user, loads the
 * referral activity text from the server, and lets the user share the link by QR code, QQ, Weibo
 * or WeChat. Each channel hands the same title, text, link and logo to ShareUtil. Weibo results
 * come back through onNewIntent, which passes the intent to the WbShareHandler created in WeiBo so
 * the three WbShareCallback methods can report the outcome.
 */
package xiang.ai.chen.activity.user;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.blankj.utilcode.util.ToastUtils;
import com.sina.weibo.sdk.share.WbShareCallback;
import com.sina.weibo.sdk.share.WbShareHandler;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.ww.entry.ActivityBean;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.share.ShareUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.dialog.ZxingDialog;

public class RecommendActivity extends BaseActivity implements WbShareCallback {
    /**
     * Created on the first Weibo share and reused afterwards.
     */
    private WbShareHandler wbShareHandler;
    private String shareUrl;

    private String shareTitle;

    private String shareContent;



    @BindView(R.id.content)
    TextView content;

    @Override
    protected void initView() {

    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_recommend;
    }

    @Override
    protected void initDate() {
        // The link is base_url followed by the share page path and a query holding the current
        // city code and the user's token, so it ends in ?city_code=<code>&token=<token>. Both
        // values are read once, when the screen loads.
        shareUrl = getString(R.string.base_url) + "app/share/pshare.html" + "?city_code=" + App.getInstance().getCurrentCityCode() + "&token=" + App.getInstance().getToken();
        shareTitle = "送你X元一点出行打车券，为首次打车买单";
        shareContent = "我出行一直用一点出行，既经济又便捷，你也快去体验一下吧，首次乘坐立减X元哦";
        X.getApp()
                .app_activity_tuijian_list(App.getInstance().getCurrentCityCode())
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<ActivityBean>>(true) {
                    @Override
                    public void onSuccess(Dto<ActivityBean> dto) {
                        // Only the first returned activity is shown; with an empty list the text
                        // keeps its layout value.
                        if (dto.getDataList().size() > 0) {
                            ActivityBean activityBean = dto.getDataList().get(0);
                            content.setText(activityBean.getActivity_desc());
                        }

                    }
                });

    }

    @Override
    protected void initListener() {

    }

    @OnClick({R.id.rule, R.id.back, R.id.zxing_tab, R.id.QQ_share, R.id.weibo_line, R.id.wechat, R.id.wechat_circle})
    public void Click(View view) {
        switch (view.getId()) {
            case R.id.rule:
                getWebIntroduce("pc.summary.passenger.recommend", "推荐有奖");
                break;
            case R.id.back:
                finish();
                break;
            case R.id.zxing_tab:
                // The QR dialog encodes the same link that the share channels send.
                new ZxingDialog(shareUrl).show();
                break;
            case R.id.QQ_share:
                QQ();
                break;
            case R.id.weibo_line:
                WeiBo();
                break;
            case R.id.wechat:
                // The wechat button passes 1 and the wechat_circle button passes 0 to Wechat.
                Wechat(1);
                break;
            case R.id.wechat_circle:
                Wechat(0);
                break;
            default:
                break;
        }

    }

    private void WeiBo() {
        if(wbShareHandler==null){
            wbShareHandler = new WbShareHandler(this);

        }
        ShareUtil.getInstance()
                .WeiBo(this, wbShareHandler, getString(R.string.base_url) + "app/share/images/img_logo_small@3x.png", shareTitle, shareContent, shareUrl);
    }

    private void QQ() {
        ShareUtil.getInstance()
                .QQ(this,getString(R.string.base_url) + "app/share/images/img_logo_small@3x.png",shareTitle,shareContent,shareUrl);
    }
    private void Wechat(int iswx){
        ShareUtil.getInstance()
                .Wechat(this,getString(R.string.base_url) + "app/share/images/img_logo_small@3x.png",
                        shareTitle,shareContent,shareUrl,iswx);
    }

    @Override
    public void onWbShareSuccess() {
        ToastUtils.showShort("分享成功");
    }

    @Override
    public void onWbShareCancel() {
        ToastUtils.showShort("分享取消");
    }

    @Override
    public void onWbShareFail() {
        ToastUtils.showShort("分享出错");
    }

    @Override
    protected void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Routes the returned intent to the Weibo handler so that one of the callbacks above shows
        // its toast.
        wbShareHandler.doResultIntent(intent, this);
    }
}
