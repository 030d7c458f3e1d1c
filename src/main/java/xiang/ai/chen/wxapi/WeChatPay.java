/*
 * Starts WeChat payment and WeChat login authorization from an Activity. start checks that the
 * WeChat client is installed, registers the app id, asks the backend for a signed prepay order on
 * an IO thread, then builds a PayReq on the main thread and hands it to WeChat. getauth does the
 * same install check and registration, then sends a login request for user-info scope. Each method
 * creates its own IWXAPI; they share only APP_ID.
 */
package xiang.ai.chen.wxapi;

import android.app.Activity;

import com.blankj.utilcode.util.ToastUtils;
import com.tencent.mm.opensdk.modelmsg.SendAuth;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.tencent.mm.opensdk.openapi.WXAPIFactory;

import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.schedulers.Schedulers;

import xiang.ai.chen.ww.entry.WhatPayBean;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

public class WeChatPay {
    // 微信支付相关参数
    public static final String APP_ID = "YOUR_WECHAT_APP_ID";      // 开放平台和商户平台通用的账号appId

    public Disposable disposable;

    /**
     * wechat pay start
     * @param activity               get context
     * @param orderNo                order id
     * @param orderPrice             real price
     * @param body                   desc
     */
    public static void start(final Activity activity, final String orderNo, final double orderPrice, final String body, final int id) {
        // 获取iWXAPI的实例化对象
        final IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID,true);

        // 判断是否支持微信
        if (!api.isWXAppInstalled()) {
            ToastUtils.showShort("请安装微信客户端");
            return;
        }
        // 将 APP 注册到微信
        api.registerApp(APP_ID);
        // Before the signing call, the price is multiplied by 100 and the id is appended to body
        // after '#'. For example, price 12.5 with body "VIP" and id 7 sends 1250.0 and "VIP#7".
        ToastUtils.showShort("获取中……");
        // 向服务器发送支付请求
        //amount 为支付金额

         X.getBaseApp()
                 .weixinpay_sign("yidian",orderNo,orderPrice*100  ,body+"#"+id)
                 .subscribeOn(Schedulers.io())
                 .observeOn(AndroidSchedulers.mainThread())
                 .subscribe(new BaseSubscriber<Dto<WhatPayBean>>(true) {

                     // Runs on the main thread because of observeOn, so the toasts and sendReq
                     // happen there.
                     @Override
                     public void onSuccess(Dto<WhatPayBean> data){
                         //微信支付调起
                         PayReq req = new PayReq();
                         // Only the first entry of the returned list is read.
                         WhatPayBean whatPayBean = data.getDataList().get(0);
                         // Without a result there are no signed fields, so no payment request is
                         // sent.
                         if (whatPayBean.getResult() == null){
                             ToastUtils.showShort("网络异常，请稍后再试");
                             return;
                         }
                         // Only appId, partnerId, packageValue and extData are set locally. The
                         // prepay id, nonce, timestamp and sign come from the server and are
                         // passed through unchanged.
                         req.appId = APP_ID;
                         req.partnerId = "YOUR_WECHAT_PARTNER_ID";
                         req.prepayId = whatPayBean.getResult().getPrepayId();
                         req.nonceStr = whatPayBean.getResult().getNonceStr();
                         req.timeStamp = whatPayBean.getResult().getTimeStamp();
                         req.packageValue = "Sign=WXPay";
                         req.sign = whatPayBean.getResult().getSign();
                          //应用签名
                         req.extData = "app data";
                         api.sendReq(req);
                     }

                 });




    }


    //拉去wx授权
   public static void getauth(Activity activity) {

        // 获取iWXAPI的实例化对象
        IWXAPI api = WXAPIFactory.createWXAPI(activity, APP_ID);

       // 判断是否支持微信
       if (!api.isWXAppInstalled()) {
           ToastUtils.showShort("请安装微信客户端");
           return;
       }
       // 将 APP 注册到微信
       api.registerApp(APP_ID);



   // The state value is fixed, so every authorization request carries the same string.
   SendAuth.Req req = new SendAuth.Req();
   //授权读取用户信息
    req.scope = "snsapi_userinfo";
  //自定义信息
   req.state = "xiang.ai.chen";
    api.sendReq(req);
        ToastUtils.showShort("获取中……");
    }


}
