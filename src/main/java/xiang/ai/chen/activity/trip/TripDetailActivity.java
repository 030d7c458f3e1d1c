/*
 * Shows one past trip: the order id from the launching intent drives two independent requests, one
 * for the order detail and one for the recorded route. The detail fills the driver header and then
 * picks at most one of four ViewStub panels (paid cancel, free cancel, awaiting payment,
 * evaluation) from the order's status fields. The route string is parsed into LatLng points, drawn
 * on the AMap with start and end icons, and replayed by a moving car marker. Payment, WeChat and
 * evaluation results trigger a refetch so the visible panel follows the new status. MapView
 * lifecycle calls are forwarded from the activity's own callbacks, and both back paths replace
 * this screen with TripListActivity.
 */
package xiang.ai.chen.activity.trip;

import android.graphics.Color;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.trace.TraceLocation;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.example.x.util.ImageUtils;
import com.example.x.util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.tencent.mm.opensdk.modelbase.BaseResp;

import io.techery.properratingbar.ProperRatingBar;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.msg.ChatActivity;
import xiang.ai.chen.ww.entry.CouponBean;
import xiang.ai.chen.ww.entry.NeedRecreateActivity;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.entry.XPayResut;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.map.DrivingRouteOverlay;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.dialog.EvaluteDetailDialog;
import xiang.ai.chen.ww.view.dialog.EvaluteDialog;
import xiang.ai.chen.ww.view.dialog.PayingCancleFreeDialog;
import xiang.ai.chen.ww.view.dialog.PayingDialog;

/**
 * @类 详细订单行程
 */
public class TripDetailActivity extends BaseActivity {
    /**
     * Each stub is inflated at most once by its show* method; the inflated View is cached in the
     * matching field below, and only a non-null cached view can be hidden on refetch.
     */
    @BindView(R.id.not_pinglun_ViewStub) ViewStub notPinglunViewStub;
    @BindView(R.id.had_pinglun_ViewStub) ViewStub hadPinglunViewStub;
    @BindView(R.id.cancle_ViewStub) ViewStub cancleViewStub;
    @BindView(R.id.pay_ViewStub) ViewStub pay_ViewStub;
    @BindView(R.id.header) RoundedImageView header;
    @BindView(R.id.nickName) TextView nickName;
    @BindView(R.id.dan) TextView dan;
    @BindView(R.id.chepai) TextView chepai;
    @BindView(R.id.mapview) MapView mMapView;
    /**
     * Obtained from mMapView in onCreate; DrawLine and smoothMarker need it already set.
     */
    private AMap aMap;
    private DrivingRouteOverlay drivingRouteOverlay;
    private int mCoordinateType = 1;
    private ImageView ic_arr_left_white;
    private String orderid;
    /**
     * Set by the detail request; every panel and click handler below reads the driver, passenger
     * and fee data from it.
     */
    private Order order;
    private View notPinglunView;
    private View hadPinglunView;
    private View cancleView;
    private View pay_View;
    /**
     * TITLE overrides the default title, ORDERID selects the order, and ORDERID is also the key in
     * bundles sent to NeedHelpActivity and PaymentDetailActivity.
     */
    public static final String TITLE = "TITLE";
    public static final String ORDERID = "ORDERID";
    public static final String FROMADAPTER = "FROMADAPTER";
    @Override
    protected int getLayooutid() {
        return R.layout.act_trip_detail;
    }

    @Override
    protected void initView() {
        // Without a TITLE extra the fixed default title is used.
        if (getIntent().hasExtra(TITLE)) {
            setTitle(getIntent().getStringExtra(TITLE));
        } else {
            setTitle("行程结束");
        }
        // The title-bar arrow takes the same path as the hardware back key.
        ic_arr_left_white = getLeftTitleImage(R.mipmap.ic_arr_left_white, v -> {
            Back();
        });
    }

    @Override
    protected void onDestroy() {
        // MapView has to receive each host lifecycle step; this and the onResume, onPause and
        // onSaveInstanceState overrides forward them.
        super.onDestroy();
        mMapView.onDestroy();
    }

    @Override
    protected void initListener() {

    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The saved bundle is handed to the map before getMap is used, so the map can restore its
        // state.
        mMapView.onCreate(savedInstanceState);
        if (aMap == null) {
            aMap = mMapView.getMap();
        }
        aMap.getUiSettings().setZoomControlsEnabled(false);
    }

    /**
     * Opens the trip list and finishes this screen instead of returning to whatever was below it.
     */
    private void Back() {
        startActivity(TripListActivity.class);
        finish();
    }

    @Override
    protected void onResume() {
        super.onResume();
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    /**
     * Draws the route with start and end icons and no waypoints, fits the camera to the whole
     * route, then 300 ms later re-centres on the first point at zoom 14, overriding the fit. It
     * reads latLngs.get(0), so the list must hold at least one point.
     */
    private void DrawLine(List<LatLng> latLngs) {
        drivingRouteOverlay = new DrivingRouteOverlay(mContext, aMap, latLngs, null, R.mipmap.icon_origin,
                R.mipmap.icon_end);
        drivingRouteOverlay.setNodeIconVisibility(false);
        drivingRouteOverlay.setIsColorfulline(true);
        drivingRouteOverlay.removeFromMap();
        drivingRouteOverlay.addToMap();
        drivingRouteOverlay.zoomToSpan();
        mMapView.postDelayed(() -> {
            aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(latLngs.get(0), 14));
        }, 300);
        smoothMarker(latLngs);
    }

    /**
     * Moves a car icon along the points over a total duration of 15 via SmoothMoveMarker; DrawLine
     * ignores the returned marker.
     */
    public SmoothMoveMarker smoothMarker(List<LatLng> traceLatLng) {
        SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
        smoothMarker.setPoints(traceLatLng);
        smoothMarker.setTotalDuration(15);
        smoothMarker.startSmoothMove();
        return smoothMarker;
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        mMapView.onSaveInstanceState(outState);
    }

    @Override
    protected void initDate() {
        // Both requests run in parallel, so the route and the panel may appear in either order.
        orderid = getIntent().getStringExtra(ORDERID);
        getOrderDetail();
        getRealline();
    }

    /**
     * The response's "line" entry is a '#'-separated list of "longitude,latitude" pairs. For
     * example "120.1,30.2#120.2,30.3" yields LatLng(30.2,120.1) and LatLng(30.3,120.2). A missing
     * or empty entry draws nothing.
     */
    private void getRealline() {
        List<LatLng> latLnglist = new ArrayList<>();
        X.getApp().app_get_order_line_aut(orderid)
         .compose(
         RxUtil
          .io_main())
         .compose(
         bindToLifecycle())
         .subscribe(
         new BaseSubscriber<Dto>(
         true){
             @Override
             public void onSuccess(final Dto dto){

                 if (EmptyUtils.isNotEmpty(dto.getDateMap().get("line"))){
                     String
                      lines =
                      dto.getDateMap().get("line")
                       .toString();
                     String[] split = lines.split("#");
                     for (String string : split) {
                         String[] split1 = string.split(",");
                         // Entries with fewer than two comma fields are skipped; a non-numeric
                         // field throws NumberFormatException from parseDouble.
                         if (split1.length > 1) {
                             // Field 1 becomes the latitude and field 0 the longitude, because
                             // LatLng takes latitude first.
                             latLnglist.add(new LatLng(Double.parseDouble(
                             split1[1]), Double.parseDouble(split1[0])));
                         }
                     }
                     DrawLine(
                     latLnglist);
                 }
             }
         });
    }

    /**
     * Hides any panel inflated by an earlier fetch so that, after paying or evaluating, only the
     * panel for the new status is visible.
     */
    private void getOrderDetail() {
        if (notPinglunView != null) {
            notPinglunView.setVisibility(View.GONE);
        }
        if (cancleView != null) {
            cancleView.setVisibility(View.GONE);
        }
        if (hadPinglunView != null) {
            hadPinglunView.setVisibility(View.GONE);
        }
        if (pay_View != null) {
            pay_View.setVisibility(View.GONE);
        }
        X.getApp().app_orders_detail_aut(orderid).compose(RxUtil.io_main()).compose(bindToLifecycle()).subscribe(
         new BaseSubscriber<Dto<Order>>(true) {
             @Override
             public void onSuccess(final Dto<Order> dto) {
                 // Only the first element of the data list is used as the order.
                 order = dto.getDataList().get(0);
                 showDrivderInfo();
             }

             @Override
             public void onNext(final Dto<Order> dto) {
                 super.onNext(dto);
                 // Besides the base handling, any state other than 1 shows a notice dialog whose
                 // close button finishes the activity.
                 if (dto.getState() != 1){
                     DialogUtil.showDialog(TripDetailActivity.this,"温馨提示","数据不完整，后台添加的测试数据","","关闭",null,v->{
                         TripDetailActivity.this.finish();
                     });
                 }
             }
         });
    }



    /**
     * Fills the driver header. For a score of 4.9 and 120 completed trips the count line reads
     * "4.9  120单". The car line is color.brand plus type, then the plate, with the colour applied
     * to the plate span. The status panel is chosen last.
     */
    private void showDrivderInfo() {
        nickName.setText(order.getDriverBean().getRel_name());
        ImageUtils.loadImage(header, order.getDriverBean().getPersion_img(),150,150,0);
        dan.setText(order.getDriverBean().getXingji_score() + "  " + order
         .getDriverBean()
         .getDriver_comp_count() + "单");
        SpanUtils builder = new SpanUtils();
        chepai.setText(builder.append(order.getDriverBean().getCarmap().getCar_color() + "." + order.getDriverBean()
         .getCarmap()
         .getCar_pinpai() + order
         .getDriverBean()
         .getCarmap()
         .getCar_type()).append("  " + order.getDriverBean().getCarmap().getCar_card()).setForegroundColor(Color
         .parseColor(
         "#46c4f3")).create());
        ShowDialog();
    }

    /**
     * Decision table: order status -2 with cancel status -1 gives the paid-cancel panel, and with
     * cancel status 1 the free-cancel panel; status 3 gives the payment panel; status 4 with
     * evaluation status 0 or 1 gives the to-evaluate or evaluated panel. Each branch returns, and
     * any other combination shows no panel.
     */
    private void ShowDialog() {
        if (-2 == order.getOrder_status()) { // 收费取消等待支付
            if (-1 == order.getP_cancel_status()) { // 需要支付
                showPayCancale();
                return;
            }
            if (1 == order.getP_cancel_status()) { // 不用支付
                showFreeCancaleDialog();
                return;
            }
        }

        if (3 == order.getOrder_status()) { // 等待支付
            showPay();
            return;
        }

        if (4 == order.getOrder_status()) {
            if (order.getP_pinjia_status() == 0) { // 没有评价
                showToEvaluate();
                return;
            }
            if (1 == order.getP_pinjia_status()) { // 已经评价
                showEvaluated();
                return;
            }
        }
    }

    /**
     * Kept so that a CouponBean event can pass the chosen coupon into the dialog while it is open.
     */
    private PayingDialog payingdialog;
    private void showPay() {// 等待支付
        // Inflates only on first use; a later refetch just makes the cached view visible again.
        if (pay_ViewStub != null && pay_View == null) {
            pay_View = pay_ViewStub.inflate();
        }
        pay_View.setVisibility(View.VISIBLE);
        TextView pinglu_all_money = fd(R.id.pinglu_all_money);
        // The final fee is turned into a string and formatted to two decimals.
        pinglu_all_money.setText(Util.formatMoney(order.getOrder_total_fee_final()+"",2));
        fd(R.id.need_help).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID, order.getOrder_id() + "");
            startActivity(NeedHelpActivity.class, bundle);
        });

        fd(R.id.pinglu_see_detail).setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID, order.getOrder_id());
            startActivity(PaymentDetailActivity.class, bundle);
        });
        fd(R.id.jinji_call).setOnClickListener(v -> {
            PhoneUtils.call(order.getPassengerBean().getEmerg_contatc_people_phone());
        });
        fd(R.id.ok).setOnClickListener(v -> {
            // Each tap builds a new PayingDialog and replaces the stored reference.
            payingdialog = new PayingDialog(this,order,getPassenger());
            payingdialog.show();
        });
    }

    private void showEvaluated() {
        if (hadPinglunViewStub != null && hadPinglunView == null) {
            hadPinglunView = hadPinglunViewStub.inflate();
        }
        hadPinglunView.setVisibility(View.VISIBLE);
        ProperRatingBar rating_bar = fd(R.id.pinglu_properRatingBar);
        TextView pinglu_all_m = fd(R.id.pinglu_all_money);
        // The stars show the passenger's own rating of this trip.
        rating_bar.setRating(order.getPassenger_evaluate());
        pinglu_all_m.setText(Util.formatMoney(order.getOrder_total_fee_final()+"",2));
        fd(R.id.pinglu_see_detail).setOnClickListener(v -> { // 账单详情
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID, order.getOrder_id());
            startActivity(PaymentDetailActivity.class, bundle);
        });

        fd(R.id.pinglu_need_help).setOnClickListener(v -> { // 需要帮助
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID, order.getOrder_id() + "");
            startActivity(NeedHelpActivity.class, bundle);
        });
        // Tapping the rating row opens a dialog with the full evaluation of this order.
        fd(R.id.pinglu_properRatingBar_rel).setOnClickListener(v -> { // 评星
            EvaluteDetailDialog evaluteDetailDialog = new EvaluteDetailDialog(order);
            evaluteDetailDialog.show();
        });
    }

    private void showToEvaluate() {
        if (notPinglunViewStub != null && notPinglunView == null) {
            notPinglunView = notPinglunViewStub.inflate();
        }
        notPinglunView.setVisibility(View.VISIBLE);
        TextView to_all_money = fd(R.id.to_all_money);
        to_all_money.setText(Util.formatMoney(order.getOrder_total_fee_final()+"",2));
        fd(R.id.to_see_detail).setOnClickListener(v->{ // 账单详情
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID,order.getOrder_id());
            startActivity(PaymentDetailActivity.class, bundle);
        });

        fd(R.id.to_need_help).setOnClickListener(v->{ // 需要帮助
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID, order.getOrder_id() + "");
            startActivity(NeedHelpActivity.class, bundle);
        });

        fd(R.id.to_evalute).setOnClickListener(v->{ // 去评论
            // After the dialog reports back, the detail is fetched again, so the panel switches to
            // the evaluated state.
            new EvaluteDialog(order.getOrder_id(), isok -> getOrderDetail()).show();
        });
    }

    /**
     * Reuses the cancel stub for a free cancellation: the fee text is replaced, the to_pay button
     * is relabelled and opens the help screen, and the need_help_tab row is hidden.
     */
    private void showFreeCancaleDialog() {
        if (cancleViewStub != null && cancleView == null) {
            cancleView = cancleViewStub.inflate();
        }
        cancleView.setVisibility(View.VISIBLE);
        TextView cancle_money = fd(R.id.cancle_money);
        cancle_money.setText("免费取消");
        TextView to_pay = fd(R.id.to_pay);
        TableRow need_help_tab = fd(R.id.need_help_tab);
        need_help_tab.setVisibility(View.GONE);
        to_pay.setText("需要帮助");
        // Opens the web page for the cancel-fee rules under that key and title.
        fd(R.id.see_rule).setOnClickListener(v->{
            getWebIntroduce("pc.summary.passenger.cancel", "取消费");
        });
        fd(R.id.to_pay).setOnClickListener(v->{
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID,order.getOrder_id()+"");
            startActivity(NeedHelpActivity.class,bundle); // 去需要帮助
        });
    }
    private PayingCancleFreeDialog payingCancleFreeDialog;
    /**
     * Shows the charged-cancel panel. to_pay reads as a pay button only while p_cancel_is_pay is
     * 0; otherwise it is made INVISIBLE, so it still takes up space. need_help_tab is made visible
     * explicitly because the free-cancel panel shares this inflated view and hides that row.
     */
    private void showPayCancale() {
        if (cancleViewStub != null && cancleView == null) {
            cancleView = cancleViewStub.inflate();
        }
        cancleView.setVisibility(View.VISIBLE);
        TextView cancle_money = fd(R.id.cancle_money);
        TextView to_pay = fd(R.id.to_pay);
        if (order.getP_cancel_is_pay() == 0){
            to_pay.setText("去支付");
        }else {
            to_pay.setVisibility(View.INVISIBLE);
        }

        TableRow need_help_tab = fd(R.id.need_help_tab);
        need_help_tab.setVisibility(View.VISIBLE);
        // For a fee of 5 the text is the label, "5.00" and the unit; setFontSize(18, true) (in dp)
        // and the colour apply to the amount span just appended.
        SpanUtils builder = new SpanUtils();
                cancle_money.setText(builder.append("取消费")
                                .append(Util.formatMoney(order.getP_cancel_fee()+"",2))
                                .setFontSize(18, true)
                        .setForegroundColor(Color.parseColor("#40b9ee"))
                                .append("元")
                                .create());

        fd(R.id.see_rule).setOnClickListener(v->{
            getWebIntroduce("pc.summary.passenger.cancel", "取消费");
        });
        fd(R.id.to_pay).setOnClickListener(v->{
            // Unlike payingdialog, this dialog is created once and reused on later taps.
            if (payingCancleFreeDialog == null){
                payingCancleFreeDialog = new PayingCancleFreeDialog(this,order,getPassenger());
            }
            payingCancleFreeDialog.show();
        });

        fd(R.id.to_need_help).setOnClickListener(v->{ // 需要帮助
            Bundle bundle = new Bundle();
            bundle.putString(ORDERID, order.getOrder_id() + "");
            startActivity(NeedHelpActivity.class, bundle);
        });

        fd(R.id.jinji_call).setOnClickListener(v->{ // 紧急联系人
            PhoneUtils.call(order.getPassengerBean().getEmerg_contatc_people_phone());
        });
    }

    /**
     * Calling the driver first asks for confirmation with the number shown; messaging opens a chat
     * keyed by the driver's phone number.
     */
    @OnClick({R.id.to_call, R.id.to_message}) public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.to_call:
                DialogUtil.showDialog(this,"","您将拨打"+order.getDriverBean().getPhonenum(),"取消","确定",null,(v)->PhoneUtils.call(order.getDriverBean().getPhonenum()));
                break;
            case R.id.to_message:
                to_message();
                break;
        }
    }

    /**
     * On a successful payment result the order is fetched again, and NeedRecreateActivity is
     * posted for other subscribers.
     */
    @Subscribe
    public void onMessageEvent(XPayResut event){
        if (event.isSuccess()){
            getOrderDetail();
            EventBus.getDefault().post(new NeedRecreateActivity());
        }
    }

    /**
     * A WeChat response with ERR_OK is handled the same as a successful payment.
     */
    @Subscribe
    public void onMessageEvent(BaseResp resp) {
        if (resp.errCode == BaseResp.ErrCode.ERR_OK){
            getOrderDetail();
            EventBus.getDefault().post(new NeedRecreateActivity());
        }
    }

    private void to_message() { // 私聊
        Bundle bundle = new Bundle();
        bundle.putString(ChatActivity.EXTRA_USER_ID, order.getDriverBean().getPhonenum());
        startActivity(ChatActivity.class, bundle);
    }

    /**
     * The back key goes through Back like the title arrow; every key returns false.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        switch (keyCode) {
            case KeyEvent.KEYCODE_BACK:
                Back();
                break;
        }
        return false;
    }

    /**
     * A chosen coupon's id is passed only to a PayingDialog that is showing at that moment;
     * otherwise the event is dropped.
     */
    @Subscribe
    public void onMessageEvent(CouponBean event){
        if (payingdialog != null && payingdialog.isShowing()){
            payingdialog.setYhq_id(event.getId()+"");
        }
    }

    /**
     * Wraps each point in a TraceLocation with the same two fixed float constants and the current
     * time in milliseconds, so every entry gets nearly the same timestamp.
     */
    public List<TraceLocation> MapTotraceLocation(List<LatLng> mListGps){
        List<TraceLocation> mList = new ArrayList<>();
        for (LatLng l:mListGps){
            mList.add(new TraceLocation(l.latitude,l.longitude,22.0f,214.0f,TimeUtils.getNowMills()));
        }
        return mList;
    }
}
