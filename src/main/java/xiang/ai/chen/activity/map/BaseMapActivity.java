/*
 * Runs a passenger's ride-hailing map screen through its order stages: choosing a pickup point,
 * confirming a price, waiting for a driver to accept, the driver coming, the driver arriving, and
 * the trip itself. getUnCompleteOrder resumes an open order from its server status, and the stage
 * methods switch the title, panels and info-window tab, mostly through ShowOrHide and
 * resetInfoWindow. RxJava intervals poll the driver's position or the running fee and feed
 * drive-route searches, whose results redraw the route and fill the info window. Stages share
 * state through fields: order, aMap, startMaker, the two route searchers and the disposables that
 * one stage starts and a later one disposes. Views in the info window, the driver panel and the
 * confirm panel exist only after getInfoWindow, ShowDriverInfo and initConfirmOrderDialog have
 * run, so those calls must come before anything that writes to them.
 */
package xiang.ai.chen.activity.map;

import android.content.Intent;
import android.graphics.Color;
import android.graphics.Point;
import android.location.Location;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.widget.DrawerLayout;
import android.support.v7.app.AlertDialog;
import android.text.Html;
import android.text.InputType;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewStub;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TableRow;
import android.widget.TextView;

import butterknife.BindView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.MapView;
import com.amap.api.maps.model.AMapGestureListener;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.route.BusRouteResult;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.RideRouteResult;
import com.amap.api.services.route.RouteSearch;
import com.amap.api.services.route.WalkRouteResult;
import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.PhoneUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.SnackbarUtils;
import com.blankj.utilcode.util.SpanUtils;
import com.blankj.utilcode.util.TimeUtils;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.util.ImageUtils;
import com.example.x.util.Util;
import com.makeramen.roundedimageview.RoundedImageView;
import com.trello.rxlifecycle2.android.ActivityEvent;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.TimeUnit;

import org.greenrobot.eventbus.EventBus;
import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.BaseActivity;
import xiang.ai.chen.activity.WebViewActivity;
import xiang.ai.chen.activity.msg.ChatActivity;
import xiang.ai.chen.activity.order.CancleOrderActivity;
import xiang.ai.chen.activity.trip.BudgetDetailActivity;
import xiang.ai.chen.activity.trip.PaymentDetailActivity;
import xiang.ai.chen.activity.trip.TripDetailActivity;
import xiang.ai.chen.activity.user.LoginActivity;
import xiang.ai.chen.ww.entry.AdBean;
import xiang.ai.chen.ww.entry.CloseleftDraw;
import xiang.ai.chen.ww.entry.Contact;
import xiang.ai.chen.ww.entry.DrawerOpened;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.entry.OrderIdToServer;
import xiang.ai.chen.ww.entry.QuanXianOkBean;
import xiang.ai.chen.ww.entry.SelectedBean;
import xiang.ai.chen.ww.entry.SuggestPrice;
import xiang.ai.chen.ww.entry.UserMsg;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.inter.ConfirmDacheListener;
import xiang.ai.chen.ww.map.DrivingRouteOverlay;
import xiang.ai.chen.ww.map.LocationService;
import xiang.ai.chen.ww.map.MapUtil;
import xiang.ai.chen.ww.util.Constants;
import xiang.ai.chen.ww.util.DialogUtil;
import xiang.ai.chen.ww.util.JsonUtil;
import xiang.ai.chen.ww.util.RxUtil;
import xiang.ai.chen.ww.view.WhewView;
import xiang.ai.chen.ww.view.auto.AutoTableRow;
import xiang.ai.chen.ww.view.dialog.AdDialog;
import xiang.ai.chen.ww.view.dialog.ChangeNickDialog;
import xiang.ai.chen.ww.view.dialog.ConfirmCarhailingDialog;
import xiang.ai.chen.ww.view.dialog.ShareDialog;
import xiang.ai.chen.ww.view.dialog.YiJiaDialog;

public abstract class BaseMapActivity extends BaseActivity implements AMapLocationListener,
        AMapGestureListener, AMap.InfoWindowAdapter, AMap.OnMarkerClickListener, AMap.OnCameraChangeListener,
        AMap.OnMapLoadedListener, AMap.OnMyLocationChangeListener {
    /**
     * Stopped and released in onDestroy when it is non-null.
     */
    protected AMapLocationClient mLocationClient;
    /**
     * Latest fix from onLocationChanged; StartTrip's ticks read it as the route origin, so it must
     * be set once a trip starts.
     */
    protected AMapLocation nowAMapLocation;//当前位真实位子坐标
    AMap aMap;
    @BindView(R.id.amap)
    MapView mMapView;
    /**
     * True while an order is active, so onScroll leaves the pickup marker alone; ShowDriverInfo
     * and ToPay set it, ShowOrHide(true) and realseMap clear it.
     */
    protected boolean isInOrdr = false;
    /**
     * StartTrip clears this, after which the in-trip button opens the thank-you fee dialog instead
     * of cancelling.
     */
    protected boolean canCancle = true; // 是否能取消订单
    /**
     * Preference file that holds the pop-up ad history as JSON under a key of the same name; getAD
     * reads it and writes it back.
     */
    private SPUtils sPUtils = SPUtils.getInstance("AD_LIST_SP");
    /**
     * Set by the first ShowDriverInfo; together with a null dialog_ordered it limits the stub
     * inflation to one time.
     */
    protected boolean hadShowDriverInfo = false;
    @BindView(R.id.select_container)
    LinearLayout selectContainer;
    @BindView(R.id.start_pos)
    TextView start_pos;
    @BindView(R.id.end_pos)
    TextView endPos;
    @BindView(R.id.drawerLayout)
    DrawerLayout drawerLayout;
    @BindView(R.id.viewStub_dialog_ordered)
    ViewStub viewStubDialogOrdered;
    private View dialog_ordered;
    private TextView cancle_order_in_xingcheng;
    protected TextView fujinwuche;
    /**
     * Cleared after getUnCompleteOrder gets its first successful reply.
     */
    protected boolean NeedGetUnCompleteOrder = true;
    /**
     * Destination of the latest StartRouteSearch: the order's pickup for type 0, its drop-off for
     * type 1.
     */
    protected LatLng endLatlng;
    @BindView(R.id.viewStub_dialog_confirm_order)
    ViewStub viewStub_dialog_confirm_order;
    View dialog_confirm_order;
    protected TextView dialog_confirm_order_start_pos;
    protected TextView dialog_confirm_order_end_pos;
    protected TextView dialog_confirm_order_change_driver;
    protected TextView dialog_confirm_order_all_money;
    protected TextView dialog_confirm_order_yhq_tv;
    protected TextView dialog_confirm_order_ok;
    protected TableRow dialog_confirm_order_all_money_container;
    protected LatLng latestLatLng;//最新的位置
    /**
     * Holds whichever polling loop is current, first the driver-location poll from
     * get_driver_lanlon and later the trip poll from StartTrip; DriverArrived disposes it.
     */
    protected Disposable Disposable_get_driver_lanlon;
    @BindView(R.id.whewView)
    WhewView whewView;
    @BindView(R.id.ScrolltextviewContainer)
    LinearLayout ScrolltextviewContainer;
    @BindView(R.id.scrollView1)
    TextView scrollView1;
    @BindView(R.id.scrollView_right_arr)
    View scrollView_right_arr;
    @BindView(R.id.title_tv)
    TextView titleTv;
    @BindView(R.id.to_my_pos)
    ImageView toMyPos;
    @BindView(R.id.to_message_list)
    ImageView toMessageList;
    @BindView(R.id.to_user_center)
    ImageView toUserCenter;
    @BindView(R.id.title_find_car)
    TextView titleFindCar;
    @BindView(R.id.start_pos_tab)
    TableRow startPosTab;
    @BindView(R.id.end_pos_tab)
    TableRow endPosTab;
    @BindView(R.id.realse_title)
    LinearLayout realseTitle;
    @BindView(R.id.carcle_order)
    TextView carcleOrder;
    View dialog_ordered_container;
    RoundedImageView header;
    TextView nickName;
    TextView chepai;
    TextView xinghao;
    private TextView dan;
    private TextView pinglu;
    /**
     * Intent extra key; initDate opens the left drawer when its int value is 1.
     */
    public static String OPENDRAWER = "OPENDRAWER";
    private AutoTableRow dengdai_tab;
    private AutoTableRow laile_tab;
    private TextView laile_juli;
    private TextView laile_time;
    private TextView dengdai_tv;
    private AutoTableRow shanche_tab;
    protected TextView shangche_duration_tv;
    private View chufa_tab;
    private TextView chufa_juli;
    private TextView chufa_money;
    private LinearLayout driver_arrived_tab;
    private ProgressBar driver_arrived_progressBar;
    private TextView drvier_arrived_cidao;
    private TextView drvier_arrived_time;
    /**
     * The open order shared by every stage; getUnCompleteOrder sets it, and the stage methods read
     * its ids, coordinates and driver from it, so it must be set before they run.
     */
    protected Order order;
    protected Contact otherContact;
    /**
     * Route searcher used by startCalculateTime, built with its listener on first use.
     */
    protected RouteSearch mRouteSearch;
    /**
     * Route searcher used by StartRouteSearch; its listener keeps the type of the call that built
     * it, which is why StartTrip sets this back to null.
     */
    protected RouteSearch aRouteSearch;
    protected AlertDialog progress;
    protected Disposable disposable_waitCountdown;
    protected Disposable dinterval;
    private Disposable disposable_DriverArrived;
    /**
     * Pickup chosen on the map, written by getStartMarkerDesc; getyugePrice needs both this and
     * endPositionPoiItem to be set.
     */
    protected SelectedBean startPositionPoiItem;
    protected SelectedBean endPositionPoiItem;
    private Disposable disposable_waitWaitCarComing;
    /**
     * Coupon id sent to the price query as text, so the default goes out as "-1".
     */
    protected long yhq_id = -1;
    @BindView(R.id.float_maker)
    ImageView float_maker;
    /**
     * While true, each location fix moves the camera to the fix at zoom 14; onLocationChanged
     * never clears it.
     */
    protected boolean isFirst = true;
    private View infoWindow;
    protected boolean fromAddStartEndMaker = false;
    /**
     * Set when getGongGao finds an announcement; the drawer listener then hides the banner while a
     * drawer is open and shows it again on close.
     */
    private boolean hasgonggao;

    protected boolean had_un_pay_order = false;

    /**
     * Time of the last back press that showed the exit hint; -1 makes the first press always show
     * the hint.
     */
    long exitTime = -1;

    protected boolean drawerOpened;
    /**
     * Lets only the first route result of a stage switch the info-window tab and zoom to the
     * route; StartTrip sets it back to true.
     */
    protected boolean isFirsttRouteSearch = true;
    Marker startMaker;
    Marker endMaker;
    /**
     * Latest route overlay from StartRouteSearch; DriverArrived removes it from the map.
     */
    private DrivingRouteOverlay drivingRouteOverlay;

    @Override
    protected void initView() {
        StatusBarColor = R.color.main_color;

        useEventBus = true;
    }

    @Override
    protected void initListener() {

        // The drawer listener reports which drawer opened by its view tag ("LEFT" posts 1, any
        // other tag posts 2) and keeps drawerOpened current for back().
        drawerLayout.addDrawerListener(new DrawerLayout.DrawerListener() {
            @Override
            public void onDrawerSlide(View drawerView, float slideOffset) {
            }

            @Override
            public void onDrawerOpened(View drawerView) {
                if (drawerView.getTag().equals("LEFT")) {
                    EventBus.getDefault().post(new DrawerOpened(1));
                } else {
                    EventBus.getDefault().post(new DrawerOpened(2));
                }

                if (hasgonggao) {
                    ScrolltextviewContainer.setVisibility(View.GONE);
                }
                drawerOpened = true;

                // A drawer opened with no logged-in passenger closes at once and sends the user to
                // the login screen.
                if (getPassenger() == null) {
                    drawerLayout.closeDrawers();
                    startActivity(LoginActivity.class);
                    ToastUtils.showShort("请先登录!");
                }
            }

            @Override
            public void onDrawerClosed(View drawerView) {
                if (hasgonggao) {
                    ScrolltextviewContainer.setVisibility(View.VISIBLE);
                }
                drawerOpened = false;
            }

            @Override
            public void onDrawerStateChanged(int newState) {
            }
        });
    }

    @Override
    protected void initDate() {
        // Only an OPENDRAWER value of 1 opens the left drawer; any other value, or the default of
        // 0, leaves the drawers closed.
        if (getIntent().hasExtra(OPENDRAWER)) {
            int anInt = getIntent().getIntExtra(OPENDRAWER, 0);
            if (1 == anInt) {
                drawerLayout.openDrawer(Gravity.LEFT);
            }
        }
        // startService runs on every initDate; starting a service that is already running only
        // hands it another start request.
        startService(new Intent(this, LocationService.class));

        SPUtils.getInstance("WEB_INTRODUCES").clear();
    }

    @Override
    public boolean onMarkerClick(Marker marker) {
        ToastUtils.showShort(marker.getTitle());
        return true;
    }

    /**
     * The map object is fetched and styled only once, while both listeners are registered again on
     * every call.
     */
    private void init() {
        if (aMap == null) {
            aMap = mMapView.getMap();
            MapUtil.getInstance().MyLocationStyle(aMap);
        }
        aMap.setOnMyLocationChangeListener(this);
        aMap.setOnMapLoadedListener(this);
    }

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The MapView needs the activity's lifecycle passed on to it, and its onCreate must run
        // before init calls getMap.
        mMapView.onCreate(savedInstanceState);
        init();
    }


    /**
     * Shows the first server ad as a dialog and records when it was seen, so the same ad is not
     * shown again until TimeUtils.getFitTimeSpan gives non-empty text for the gap between its
     * stored time and now.
     */
    protected void getAD() {
        X.getApp().app_activity_tanchuang()
                .compose(RxUtil.io_main())
                .compose(BaseMapActivity.this.bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<UserMsg>>(true) {
                    @Override
                    public void onSuccess(Dto<UserMsg> userMsgDto) {

                        // Only the first ad counts; an empty list gives null, and then nothing is
                        // shown or stored.
                        UserMsg ad = userMsgDto.getDataList().size() > 0 ? userMsgDto.getDataList().get(0) : null;
                        //先去本地缓存全部广告信息
                        if (EmptyUtils.isNotEmpty(ad)) {
                            List<AdBean> adBeanList;
                            boolean update = true;
                            boolean hasad = false;

                            // The history is a JSON list of ad id and last-seen time. With no
                            // history the list starts empty, the ad is added with the current
                            // time, update stays true, and the dialog shows.
                            String ad_all_id = sPUtils.getString("AD_LIST_SP");

                            if (EmptyUtils.isNotEmpty(ad_all_id)) {
                                adBeanList = JsonUtil.Object2List(ad_all_id, AdBean.class);
                                update = false;

                                for (AdBean adBean : adBeanList) {
                                    if (adBean.getId() == ad.getId()) {
                                        if (EmptyUtils.isNotEmpty(TimeUtils.getFitTimeSpan(adBean.getLastSeetime(), TimeUtils.getNowString(), 1))) {
                                            adBean.setLastSeetime(TimeUtils.getNowString());
                                            update = true;
                                        }
                                        hasad = true;
                                    }
                                }
                            } else {
                                update = true;
                                adBeanList = new ArrayList<AdBean>();

                            }
                            if (!hasad) {
                                // A new ad enters with the current time, so the next call finds it
                                // and shows it only if the time-span check passes.
                                adBeanList.add(new AdBean(ad.getId(), TimeUtils.getNowString()));
                                update = true;
                            }
                            // Caps the stored list at 10 entries by dropping its oldest (first)
                            // element.
                            if (adBeanList.size() > 10) {
                                adBeanList.remove(0);
                            }

                            // The dialog shows when there was no cache, when the ad is new, or
                            // when an existing entry for this ad was refreshed above.
                            if (update) {
                                AdDialog adDialog = new AdDialog(ad);
                                adDialog.show();
                            }
                            // The list is saved on every call that has an ad, whether or not the
                            // dialog showed.
                            sPUtils.put("AD_LIST_SP", JsonUtil.ObjToString(adBeanList));
                        }
                    }
                });


    }


    /**
     * Replaces the pickup marker with a draggable one, placed at the screen pixel of the camera
     * target, which is the point the map is centred on, and opens its info window.
     */
    public void addCenterMaker() {
        if (startMaker != null) {
            startMaker.remove();
        }

        startMaker = aMap.addMarker(new MarkerOptions().anchor(0.5f, 0.5f)
                .title("1")
                .icon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_origin))
                .draggable(true)
        );
        CameraPosition cameraPosition = aMap.getCameraPosition();
        LatLng latLng = cameraPosition.target;
        Point point = aMap.getProjection().toScreenLocation(latLng);
        startMaker.setPositionByPixels(point.x - AutoUtils.getPercentWidthSize(0), point.y - AutoUtils.getPercentHeightSize(0));
        startMaker.showInfoWindow();

        // Reverse geocoding runs 500 ms later, unless the screen (and its map) is gone by then. A
        // caller that sets fromAddStartEndMaker skips this one lookup, and the flag resets so the
        // next call geocodes again.
        if (!fromAddStartEndMaker) {
            start_pos.postDelayed(() -> {
                if (!isDestroyed()) getStartMarkerDesc(MapUtil.getInstance().convertToLatLonPoint(startMaker.getPosition()));
            }, 500);
        } else {
            fromAddStartEndMaker = false;
        }
    }

    /**
     * A null fix is still stored in nowAMapLocation before the early return.
     */
    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        this.nowAMapLocation = aMapLocation;
        if (EmptyUtils.isEmpty(nowAMapLocation)) {
            return;
        }
        toMyPos.setEnabled(true);
        if (aMapLocation != null) {
            if (isFirst) {
                // The camera moves even when the fix carries an error code, because the error is
                // only logged after the move.
                aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude()), 14));
            }
            if (aMapLocation.getErrorCode() != 0) {
                //显示错误信息ErrCode是错误码，errInfo是错误信息
                Log.e("AmapError", "location Error, ErrCode:"
                        + aMapLocation.getErrorCode() + ", errInfo:"
                        + aMapLocation.getErrorInfo());
            }
        }
    }

    /**
     * AMap asks for this view when it shows a marker's info window. It is inflated once and reused
     * for every marker, and the tab fields are looked up only here, so they stay null until the
     * first info window appears.
     */
    @Override
    public View getInfoWindow(Marker marker) {
        if (infoWindow == null) {
            infoWindow = getLayoutInflater().inflate(R.layout.dialog_info_window, null);

            //上车状态
            shanche_tab = infoWindow.findViewById(R.id.shanche_tab);
            shangche_duration_tv = infoWindow.findViewById(R.id.shangche_duration_tv);

            //等待接驾状态
            dengdai_tab = infoWindow.findViewById(R.id.dengdai_tab);
            dengdai_tv = infoWindow.findViewById(R.id.dengdai_tv);

            //正在赶来
            laile_juli = infoWindow.findViewById(R.id.laile_juli);
            laile_time = infoWindow.findViewById(R.id.laile_time);
            laile_tab = infoWindow.findViewById(R.id.laile_tab);

            //司机到达
            driver_arrived_tab = infoWindow.findViewById(R.id.driver_arrived_tab);
            driver_arrived_progressBar = infoWindow.findViewById(R.id.progressBar);
            drvier_arrived_cidao = infoWindow.findViewById(R.id.drvier_arrived_cidao);
            drvier_arrived_time = infoWindow.findViewById(R.id.drvier_arrived_time);

            //行程中
            chufa_tab = infoWindow.findViewById(R.id.chufa_tab);
            chufa_juli = infoWindow.findViewById(R.id.chufa_juli);
            chufa_money = infoWindow.findViewById(R.id.chufa_money);

            fujinwuche = infoWindow.findViewById(R.id.fujinwuche);

            // Opens the payment detail for the order current at tap time, not the order present
            // when the window was built.
            chufa_money.setOnClickListener(v -> {
                Bundle bundle = new Bundle();
                bundle.putString(PaymentDetailActivity.ORDERID, order.getOrder_id());
                startActivity(PaymentDetailActivity.class, bundle);
            });
        }
        return infoWindow;
    }

    /**
     * ShowOrHide(true) registers this activity as the gesture listener; when no order is active, a
     * drag shows the fixed float_maker overlay and removes the real pickup marker.
     */
    @Override
    public void onScroll(float x, float y) {
        if (!isInOrdr) {
            float_maker.setVisibility(View.VISIBLE);
            if (EmptyUtils.isNotEmpty(startMaker)) {
                startMaker.remove();
            }
        }
    }

    /**
     * @param isReleAse true 发布状态  false 接单状态
     */
    protected void ShowOrHide(boolean isReleAse, boolean needShowWhew) {
        // Release mode removes every map overlay, unlocks the drawers and adds a new pickup
        // marker, which starts a reverse geocode. Order mode locks the drawers closed and shows
        // the searching ripple only when needShowWhew is true.
        if (isReleAse) {
            // aMap.clear removes the old route and markers first, so addCenterMaker below makes
            // the only startMaker on the map.
            aMap.clear();
            isInOrdr = false;
            scrollView_right_arr.setVisibility(View.VISIBLE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_UNLOCKED);
            aMap.setAMapGestureListener(this);
            addCenterMaker();
            whewView.setVisibility(View.GONE);
            titleFindCar.setVisibility(View.GONE);
            carcleOrder.setVisibility(View.GONE);
            selectContainer.setVisibility(View.VISIBLE);
            realseTitle.setVisibility(View.VISIBLE);
            whewView.stop();

        } else {
            scrollView_right_arr.setVisibility(View.GONE);
            drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

            realseTitle.setVisibility(View.GONE);
            titleFindCar.setVisibility(View.VISIBLE);
            selectContainer.setVisibility(View.GONE);
            carcleOrder.setVisibility(View.VISIBLE);


            if (needShowWhew) {
                whewView.setVisibility(View.VISIBLE);
                whewView.start();
            } else {
                whewView.setVisibility(View.GONE);
                whewView.stop();
            }

        }
    }

    /**
     * Any CloseleftDraw event closes both drawers, not only the left one.
     */
    @Subscribe
    public void onMessageEvent(CloseleftDraw closeleftDraw) {
        drawerLayout.closeDrawers();
    }

    public DrawerLayout getDrawerLayout() {
        return drawerLayout;
    }

    /**
     * The location client is stopped before it is destroyed, then set to null so any later check
     * sees it as gone.
     */
    @Override
    protected void onDestroy() {
        super.onDestroy();
        mMapView.onDestroy();
        if (null != mLocationClient) {
            mLocationClient.stopLocation();
            mLocationClient.onDestroy();
        }
        mLocationClient = null;
    }


    @Override
    protected void onResume() {
        super.onResume();
        // The map view pauses and resumes its rendering together with the activity.
        mMapView.onResume();
    }

    @Override
    protected void onPause() {
        super.onPause();
        mMapView.onPause();
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        // Stores the map view's own state in the bundle that onCreate later passes back to
        // mMapView.onCreate.
        mMapView.onSaveInstanceState(outState);
    }

    protected ConfirmCarhailingDialog confirmCarhailingDialogon;

    /**
     * Runs the blocking getFromLocation lookup inside Observable.create and shows a placeholder
     * while it waits. The address it builds goes into start_pos, startPositionPoiItem and the
     * marker title.
     */
    protected void getStartMarkerDesc(LatLonPoint convertToLatLonPoint) {

        Observable
                .create(new ObservableOnSubscribe<RegeocodeAddress>() {
                    @Override
                    public void subscribe(ObservableEmitter<RegeocodeAddress> emitter) throws Exception {
                        GeocodeSearch geocodeSearch = new GeocodeSearch(BaseMapActivity.this);


                        // Searches within 1000 metres of the point, using AMap coordinates.
                        RegeocodeQuery regeocodeQuery = new RegeocodeQuery(convertToLatLonPoint, 1000, GeocodeSearch.AMAP);

                        // A failed lookup emits nothing, so start_pos keeps the placeholder and
                        // startPositionPoiItem keeps its previous value.
                        try {
                            RegeocodeAddress regeocodeAddress = geocodeSearch.getFromLocation(regeocodeQuery);
                            emitter.onNext(regeocodeAddress);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                })
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .doOnSubscribe(disposable -> start_pos.setText("获取上车位置中..."))
                .subscribe(regeocodeAddress -> {

                    // Parts are joined with no separators, township first, then the first road's
                    // name, then the street number, so township T, road R and number N give "TRN".
                    StringBuffer sb = new StringBuffer();
                    String formatAddress = "";
                    String district = regeocodeAddress.getDistrict();
                    String township = regeocodeAddress.getTownship();
                    List<RegeocodeRoad> roads = regeocodeAddress.getRoads();
                    String roadName = null;
                    String streetNum = null;
                    if (roads != null && roads.size() > 0) {
                        RegeocodeRoad regeocodeRoad = roads.get(0);
                        if (regeocodeRoad != null) {
                            roadName = regeocodeRoad.getName();
                        }
                    }
                    StreetNumber streetNumber = regeocodeAddress.getStreetNumber();

                    if (streetNumber != null) {
                        streetNum = streetNumber.getNumber();
                    }
                    String buildingName = regeocodeAddress.getBuilding();

                    if (township != null) {
                        //如果街道地址存在，优先显示街道地址
                        sb.append(township);
                    }

                    if (roadName != null) {
                        sb.append(roadName);
                    }

                    if (streetNum != null) {
                        sb.append(streetNum);
                    }

                    // The building name is a fallback used only when neither road nor number is
                    // known, and it is skipped when it equals the district; when none of these are
                    // present the text can be the township alone or empty.
                    if (roadName == null && streetNum == null) {
                        if (buildingName != null) {
                            if (!district.equals(buildingName)) {
                                sb.append(buildingName + "附近");
                            }
                        }
                    }


                    formatAddress = sb.toString();
                    start_pos.setText(formatAddress);
                    // Title and address hold the same text, and the coordinates are read from the
                    // marker when the result arrives.
                    startPositionPoiItem = new SelectedBean(startMaker.getPosition().latitude, startMaker.getPosition().longitude, formatAddress, formatAddress);
                    startMaker.setTitle(formatAddress);
                });
    }

    /**
     * Every back press goes to back(), and the method returns false for every key.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            back();
        }
        return false;
    }

    /**
     * Back first hides an open price-confirm panel and returns the map to pickup mode; otherwise
     * it closes an open drawer, or it exits on a second press within 2000 ms. A press at 10,000 ms
     * stores exitTime, and a press at 11,500 ms is 1,500 ms later and exits.
     */
    private void back() {
        //关闭提示菜单，弹出关闭 APP
        if (EmptyUtils.isNotEmpty(dialog_confirm_order) && dialog_confirm_order.getVisibility() == View.VISIBLE) {
            dialog_confirm_order.setVisibility(View.GONE);
            realseMap();
            return;
        }

        long currentTimeMillis = System.currentTimeMillis();


        if (drawerOpened) {
            drawerLayout.closeDrawers();
        } else {
            if ((currentTimeMillis - exitTime) < 2000) {
                AppUtils.exitApp();
            } else {
                exitTime = currentTimeMillis;
                SnackbarUtils.with(drawerLayout)
                        .setMessage("再按一次退出")
                        .show();
            }
        }
    }


    /**
     * The dialog is created on first use and is shown or dismissed only when its state differs, so
     * repeated calls with the same flag change nothing.
     */
    protected void ShowProgressDialog(boolean show) {
        if (progress == null) {
            progress = DialogUtil.showProgressDialog(this);
        }
        if (show) {
            if (!progress.isShowing()) {
                progress.show();
            }
        } else {
            if (progress.isShowing()) {
                progress.dismiss();
            }
        }
    }

    /**
     * Ticks every second from 0 on the main thread and writes the elapsed seconds, through
     * Util.change, into the dengdai tab. WaitCarComing or destroy ends it, and startMaker plus the
     * info-window views must exist before this runs.
     */
    protected void StartWaitCountdown() {
        disposable_waitCountdown = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BaseMapActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    // The Long tick becomes an int by way of its string form, which stays valid
                    // while the count fits in an int.
                    String change = Util.change(Integer.parseInt(String.valueOf(aLong)));
                    dengdai_tv.setText(change);
                });
        startMaker.showInfoWindow();
    }

    /**
     * Writes the seconds since the driver accepted into the banner, under the five-minute
     * cancellation-fee notice, on every tick until DriverArrived disposes it.
     */
    protected void StartWaitCarComing() {
        disposable_waitWaitCarComing = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BaseMapActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    String time = "<font color=\"#45c2f2\">" + Util.change(Integer.parseInt(String.valueOf(aLong))) + "</font>";
                    scrollView1.setText(Html.fromHtml("你若在司机接单五分钟后取消，将需支付," + "<font color=\"#45c2f2\">5</font>" + "元取消费用。" + "<br />" + "司机已接单" + time));
                });
    }


    /**
     * Package-private so that DriverLocationSubscriber can call it with the driver's position as
     * the origin.
     */
    final void StartRouteSearch(final int type, LatLng from) {

        // type picks the destination: 0 routes to the order's pickup and 1 to its drop-off, while
        // any other value keeps the previous endLatlng.
        if (type == 0) {
            endLatlng = new LatLng(Double.parseDouble(order.getOrder_begin_latitude()), Double.parseDouble(order.getOrder_begin_longitude()));
        } else if (1 == type) {
            endLatlng = new LatLng(Double.parseDouble(order.getOrder_end_latitude()), Double.parseDouble(order.getOrder_end_longitude()));
        }

        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                MapUtil.getInstance().convertToLatLonPoint(from),
                MapUtil.getInstance().convertToLatLonPoint(endLatlng)
        );
        //第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 4, null, null, "");

        // The searcher and its listener are built only once, and the listener keeps the type of
        // this first call. Later calls with another type therefore still draw and label results as
        // the first type until aRouteSearch is set back to null.
        if (aRouteSearch == null) {
            aRouteSearch = new RouteSearch(this);

            aRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int i) {
                    //路径规划结束之后的回调函数，可以在这里取出所需要的数据在地图上进行展示
                    if (i == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
                        // Results with an error code, with no result, or with no paths are dropped
                        // without any message; otherwise only the first path is used.
                        if (result.getPaths().size() > 0) {

                            final DrivePath drivePath = result.getPaths().get(0);
                            MapUtil.getInstance().smoothMarker(aMap, drivePath);
                            drivingRouteOverlay = new DrivingRouteOverlay
                                    (mContext, aMap, drivePath, result.getStartPos(),
                                            result.getTargetPos(), null, 0, (type == 0) ? R.mipmap.icon_origin : R.mipmap.icon_end);
                            drivingRouteOverlay.setNodeIconVisibility(false);//设置节点marker是否显示
                            drivingRouteOverlay.setIsColorfulline(true);//是否用颜色展示交通拥堵情况
                            drivingRouteOverlay.removeFromMap();
                            drivingRouteOverlay.addToMap();
                            // Only the first result of a stage switches the tab (2 while the
                            // driver is coming, 4 during the trip) and zooms to fit the route;
                            // later polls only update the figures.
                            if (isFirsttRouteSearch) {
                                isFirsttRouteSearch = false;
                                if (type == 0) {
                                    resetInfoWindow(2);
                                } else {
                                    resetInfoWindow(4);
                                }
                                drivingRouteOverlay.zoomToSpan();
                            }
                            if (type == 0) {
                                // Duration is in seconds and distance in metres, so a 750 s, 3450
                                // m path gives 750/60 = 12 minutes by integer division and 3.45 km
                                // before formatting.
                                laile_time.setText(Util.formatMoney("" + (drivePath.getDuration() / 60), 2));
                                laile_juli.setText(Util.formatMoney("" + (drivePath.getDistance() / 1000f), 1));

                            } else if (1 == type) {

                                // During the trip the remaining distance and time go into one
                                // styled text, with each number in the accent colour.
                                SpanUtils spanUtils = new SpanUtils();
                                spanUtils.append("距离终点").
                                        append(Util.formatMoney("" + drivePath.getDistance() / 1000f, 2) + "公里").
                                        setForegroundColor(Color.parseColor("#fa5a32")).
                                        append("\n预计行驶").
                                        append(Util.formatMoney("" + (drivePath.getDuration() / 60), 1) + "分钟").
                                        setForegroundColor(Color.parseColor("#fa5a32"));

                                chufa_juli.setText(spanUtils.create());
                            }

                        }
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int i) {

                }
            });
        }
        // The search runs asynchronously, and its result arrives in the listener above.
        aRouteSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询


    }

    /**
     * Stops the acceptance-notice timer and the driver poll, redraws only a pickup marker,
     * switches to tab 3 and starts a lateness counter.
     */
    protected void DriverArrived() {
        if (EmptyUtils.isNotEmpty(disposable_waitWaitCarComing) && !disposable_waitWaitCarComing.isDisposed()) {
            disposable_waitWaitCarComing.dispose();
        }
        if (EmptyUtils.isNotEmpty(Disposable_get_driver_lanlon) && !Disposable_get_driver_lanlon.isDisposed()) {
            Disposable_get_driver_lanlon.dispose();
        }

        // drivingRouteOverlay must already exist; StartRouteSearch creates it on its first
        // successful result.
        aMap.clear();
        drivingRouteOverlay.removeFromMap();

        Marker marker_other = MapUtil.getInstance().addMaker(this, aMap, new LatLng(Double.parseDouble(order.getOrder_begin_latitude()), Double.parseDouble(order.getOrder_begin_longitude())), R.mipmap.icon_origin);
        resetInfoWindow(3);
        marker_other.showInfoWindow();
        scrollView1.setText(android.text.Html.fromHtml("司机已经到达，请尽快上车。若您未在" + "<font color=\"#45c2f2\">5分钟</font>" + "内上车,司机可无责取消订单。"));

        disposable_DriverArrived = Observable.interval(0, 1, TimeUnit.SECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .compose(BaseMapActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    // Ticks 0 to 299 update the time and the progress bar. At tick 300, five
                    // minutes after arrival, the timer disposes itself and the late message
                    // replaces the counter.
                    if (aLong < 300) {
                        String time = "<font color=\"#45c2f2\">" + Util.change(Integer.parseInt(String.valueOf(aLong))) + "</font>";
                        drvier_arrived_time.setText(Html.fromHtml(time));
                        driver_arrived_progressBar.setProgress(Integer.parseInt(String.valueOf(aLong)));
                    } else {
                        if (EmptyUtils.isNotEmpty(disposable_DriverArrived) && !disposable_DriverArrived.isDisposed()) {
                            disposable_DriverArrived.dispose();
                        }
                        drvier_arrived_time.setVisibility(View.GONE);
                        driver_arrived_progressBar.setVisibility(View.GONE);
                        drvier_arrived_cidao.setText("您已经迟到,请尽快联系司机上车");

                    }
                });

    }

    /**
     * Asks for the driver's position at once and then every GET_DRIVER_NOEW_LOCATION_TIME seconds
     * until destroy or DriverArrived. Each tick starts its own request, so a slow reply can
     * overlap the next one, and every reply routes from the driver to the pickup.
     */
    protected void get_driver_lanlon() {
        Disposable_get_driver_lanlon = Observable
                .interval(0, Constants.GET_DRIVER_NOEW_LOCATION_TIME.intValue(), TimeUnit.SECONDS)
                .compose(RxUtil.io_main())
                .compose(BaseMapActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> X.getApp().app_get_driver_lanlon_aut(order.getDriver_id())
                        .compose(RxUtil.io_main())
                        .compose(BaseMapActivity.this.bindToLifecycle())
                        .subscribe(new DriverLocationSubscriber(this, false))
                );
    }

    /**
     * Shows one tab by index and hides the rest: 0 shanche (realseMap), 1 dengdai
     * (WaitDriverAcceptOrder), 2 laile and 4 chufa (StartRouteSearch), 3 driver_arrived
     * (DriverArrived). Any other index hides all of them.
     */
    protected void resetInfoWindow(int index) {

        // The entries are null until getInfoWindow has run, and the loop skips them until then.
        View[] views = {shanche_tab, dengdai_tab, laile_tab, driver_arrived_tab, chufa_tab};

        for (int i = 0; i < views.length; i++) {
            if (views[i] != null) {
                if (i == index) {
                    views[i].setVisibility(View.VISIBLE);
                } else {
                    views[i].setVisibility(View.GONE);
                }
            }
        }
    }

    /**
     * Estimates the drive time from latLng to mylatLng, shows it in the shanche tab and reopens
     * the marker's info window.
     */
    protected void startCalculateTime(LatLng latLng, LatLng mylatLng) {
        final RouteSearch.FromAndTo fromAndTo = new RouteSearch.FromAndTo(
                MapUtil.getInstance().convertToLatLonPoint(latLng),
                MapUtil.getInstance().convertToLatLonPoint(mylatLng)
        );
        //第一个参数表示路径规划的起点和终点，第二个参数表示驾车模式，第三个参数表示途经点，第四个参数表示避让区域，第五个参数表示避让道路
        final RouteSearch.DriveRouteQuery query = new RouteSearch.DriveRouteQuery(fromAndTo, 4, null, null, "");


        // Built once, like aRouteSearch, but this listener captures no arguments, so reusing it
        // does not tie results to the first call.
        if (mRouteSearch == null) {
            mRouteSearch = new RouteSearch(this);

            mRouteSearch.setRouteSearchListener(new RouteSearch.OnRouteSearchListener() {
                @Override
                public void onBusRouteSearched(BusRouteResult result, int i) {

                }

                @Override
                public void onDriveRouteSearched(DriveRouteResult result, int i) {
                    //路径规划结束之后的回调函数，可以在这里取出所需要的数据在地图上进行展示
                    if (i == AMapException.CODE_AMAP_SUCCESS && result != null && result.getPaths() != null) {
                        if (result.getPaths().size() > 0) {

                            // Minutes round down with a floor of 1: 45 s gives 0 and shows 1, and
                            // 150 s shows 2.
                            int time = (int) (result.getPaths().get(0).getDuration() / 60);

                            if (time < 1) {
                                time = 1;
                            }
                            shangche_duration_tv.setText("" + time);
                            fujinwuche.setText("在这里上车");
                            startMaker.showInfoWindow();
                        }
                    }
                }

                @Override
                public void onWalkRouteSearched(WalkRouteResult result, int i) {

                }

                @Override
                public void onRideRouteSearched(RideRouteResult result, int i) {

                }
            });
        }
        mRouteSearch.calculateDriveRouteAsyn(query);//异步路径规划驾车模式查询
    }


    /**
     * Moves from waiting for acceptance to waiting for the driver. It stops the acceptance timer,
     * clears the map, starts the banner timer and begins polling the driver's position.
     */
    protected void WaitCarComing() {
        if (EmptyUtils.isNotEmpty(disposable_waitCountdown) && !disposable_waitCountdown.isDisposed()) {
            disposable_waitCountdown.dispose();
        }

        aMap.clear();


        whewView.setVisibility(View.GONE);
        titleFindCar.setText("等待接驾");
        StartWaitCarComing();
        carcleOrder.setVisibility(View.GONE);

        get_driver_lanlon();

    }

    /**
     * Switches to order mode and fills the driver panel. The stub is inflated only on the first
     * call, and later calls only refresh the texts and show the panel.
     */
    protected void ShowDriverInfo() {
        isInOrdr = true;
        ScrolltextviewContainer.setVisibility(View.VISIBLE);
        ShowOrHide(false, false);
        carcleOrder.setVisibility(View.GONE);
        drawerLayout.setDrawerLockMode(DrawerLayout.LOCK_MODE_LOCKED_CLOSED);

        // ViewStub.inflate works one time only, so this guard keeps later calls from inflating the
        // stub again.
        if (!hadShowDriverInfo && dialog_ordered == null) {
            dialog_ordered = viewStubDialogOrdered.inflate();
            header = dialog_ordered.findViewById(R.id.header);
            nickName = dialog_ordered.findViewById(R.id.nickName);
            chepai = dialog_ordered.findViewById(R.id.chepai);
            dan = dialog_ordered.findViewById(R.id.dan);
            pinglu = dialog_ordered.findViewById(R.id.pinglu);

            cancle_order_in_xingcheng = dialog_ordered.findViewById(R.id.cancle_order_in_xingcheng);

            dialog_ordered_container = dialog_ordered.findViewById(R.id.dialog_ordered_container);

            cancle_order_in_xingcheng.setOnClickListener((v) -> {
                cancle_order();
            });

            dialog_ordered.findViewById(R.id.order_share).setOnClickListener((v) -> {
                order_share();
            });

            dialog_ordered.findViewById(R.id.need_help).setOnClickListener((v) -> {
                need_help();
            });

            dialog_ordered.findViewById(R.id.to_message).setOnClickListener((v) -> {
                to_message();
            });

            dialog_ordered.findViewById(R.id.to_call).setOnClickListener((v) -> {
                to_call();
            });

            // StartTrip clears canCancle and relabels this button 感谢费, so during the trip a tap
            // opens the thank-you fee dialog instead of cancelling.
            dialog_ordered.findViewById(R.id.cancle_order_in_xingcheng).setOnClickListener(v -> {
                if (canCancle) {
                    cancle_order();
                } else {
                    AddGanXieFre();
                }
            });
        }

        // Driver details are filled in only when the order has a driver. The car line is colour,
        // ".", brand and type, followed by the plate in blue.
        if (EmptyUtils.isNotEmpty(order) && EmptyUtils.isNotEmpty(order.getDriverBean())) {

            nickName.setText(order.getDriverBean().getRel_name());

            ImageUtils.loadImage(header, order.getDriverBean().getPersion_img(), 150, 150, 0);
            dan.setText(order.getDriverBean().getDriver_comp_count() + "单");

            pinglu.setText(order.getDriverBean().getXingji_score());

            chepai.setText(new SpanUtils()
                    .append(order.getDriverBean().getCarmap().getCar_color() +
                            "." +
                            order.getDriverBean().getCarmap().getCar_pinpai() +
                            order.getDriverBean().getCarmap().getCar_type())
                    .append(order.getDriverBean().getCarmap().getCar_card())
                    .setForegroundColor(Color.parseColor("#46c4f3"))
                    .create());
        }


        hadShowDriverInfo = true;
        dialog_ordered_container.setVisibility(View.VISIBLE);

        // The order id is posted on the event bus on every call, so order must be non-null here.
        EventBus.getDefault().post(new OrderIdToServer(order.getOrder_id()));
    }

    /**
     * Asks for confirmation before it dials the driver's number.
     */
    private void to_call() {
        DialogUtil.showDialog(this, "", "您将拨打" + order.getDriverBean().getPhonenum(),
                "取消", "确定", null,
                (v) -> {
                    PhoneUtils.call(order.getDriverBean().getPhonenum());
                });
    }

    /**
     * The chat is keyed by the driver's phone number.
     */
    private void to_message() {
        Bundle bundle = new Bundle();
        bundle.putString(ChatActivity.EXTRA_USER_ID, order.getDriverBean().getPhonenum());
        startActivity(ChatActivity.class, bundle);
    }

    /**
     * Dials the passenger's emergency contact at once, with no confirmation step.
     */
    private void need_help() {
        PhoneUtils.call(App.getInstance().getPassenger().getEmerg_contatc_people_phone());
    }

    private void order_share() {

        ShareDialog shareDialog = new ShareDialog(this, order);
        shareDialog.show();
    }

    private void cancle_order() {
        Bundle bundle = new Bundle();
        bundle.putString(CancleOrderActivity.ORDERID, order.getOrder_id());
        startActivity(CancleOrderActivity.class, bundle);
    }


    /**
     * Fetches one order by id and hands the first entry of the reply to the listener; the reply
     * must hold at least one order, and the listener is not called on failure.
     */
    protected void getOrderDetail(String order_id, EndListener endListener) {
        X.getApp().app_orders_detail_aut("" + order_id)
                .compose(RxUtil.io_main())
                .compose(BaseMapActivity.this.bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<Order>>(false) {
                    @Override
                    public void onSuccess(Dto<Order> orderDto) {
                        endListener.onEndListener(orderDto.getDataList().get(0));
                    }
                });
    }

    /**
     * 等待司机接单
     */
    protected void WaitDriverAcceptOrder() {
        // Order mode with the ripple, then tab 1 and its timer; StartWaitCountdown needs
        // startMaker and the info-window views.
        ShowOrHide(false, true);
        resetInfoWindow(1);
        StartWaitCountdown();
    }

    protected void StartTrip() {
        aMap.clear();
        // From here on the in-trip button offers the thank-you fee instead of cancelling.
        canCancle = false;
        titleFindCar.setText("行程中");
        scrollView1.setText("行程开始,请您系好安全带。");
        // cancle_order_in_xingcheng exists only after ShowDriverInfo has inflated the panel.
        cancle_order_in_xingcheng.setText("感谢费");
        // Dropping the searcher makes the next StartRouteSearch build a listener bound to type 1,
        // and resetting the flag lets that first trip result switch to tab 4 and zoom.
        aRouteSearch = null;
        isFirsttRouteSearch = true;
        // Ticks every CALCULATE_ROUNT_TIME seconds from tick 0, and each tick routes from the last
        // fix to the drop-off. Even ticks (0, 2, 4...) also refresh the fee, so with a 5 s period
        // the fee would refresh every 10 s.
        Disposable_get_driver_lanlon = Observable
                .interval(0, Constants.CALCULATE_ROUNT_TIME.intValue(), TimeUnit.SECONDS)
                .compose(RxUtil.io_main())
                .compose(BaseMapActivity.this.bindUntilEvent(ActivityEvent.DESTROY))
                .subscribe(aLong -> {
                    StartRouteSearch(1, new LatLng(nowAMapLocation.getLatitude(), nowAMapLocation.getLongitude()));
                    if (aLong % 2 == 0) {
                        getSuggestPrice();
                    }
                });
    }


    /**
     * Reads order_total_fee_final from the reply's map and shows it with 元 in the trip tab;
     * StartTrip's poll and AddFeeSubscriber both call it.
     */
    final void getSuggestPrice() {
        X.getApp().app_get_order_dym_fee_aut(order.getOrder_id())
                .compose(RxUtil.io_main())
                .compose(BaseMapActivity.this.bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto>(false) {
                    @Override
                    public void onSuccess(Dto dto) {
                        chufa_money.setText(Util.formatMoney("" + dto.getDateMap().get("order_total_fee_final"), 2) + "元");
                    }
                });

    }

    protected void AddGanXieFre() {
        new ChangeNickDialog(3, "感谢费", (s) -> {
            // Refuses text that starts with "." or is exactly "0", so ".5" is refused while "0.5"
            // passes.
            if (s.startsWith(".") || s.equals("0")) {
                ToastUtils.showShort("请输入合适的金额");
                return;
            }

            // Amounts above 500 are refused, so 600 fails and 500 itself passes.
            if (Double.parseDouble(s) > 500) {
                ToastUtils.showShort("感谢费不能超过500");
                return;
            }

            // After the user confirms, the amount is posted, and AddFeeSubscriber shows the reply
            // and refreshes the displayed fee.
            DialogUtil.showDialog(BaseMapActivity.this, "温馨提示", "给予司机" + s + "元感谢费", "取消", "确定", null, (v) -> {
                X.getApp().app_add_fee_aut(s)
                        .compose(RxUtil.io_main())
                        .compose(BaseMapActivity.this.bindToLifecycle())
                        .subscribe(new AddFeeSubscriber(this, true));
            });
        }, InputType.TYPE_CLASS_NUMBER | InputType.TYPE_NUMBER_FLAG_DECIMAL).show();
    }


    /**
     * Reads the passenger's open orders, keeps the first in order, resumes the matching stage, and
     * tells the listener whether an open order should block a new request.
     */
    protected void getUnCompleteOrder(EndUnCompleteListener endUnCompleteListener) {

        X.getApp().app_orders_nocomp_list_aut()
                .compose(RxUtil.io_main())
                .compose(BaseMapActivity.this.bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<Order>>(true) {
                    @Override
                    public void onSuccess(Dto<Order> listDto) {
                        // Set before any branch runs, so it is cleared even when the list is
                        // empty.
                        NeedGetUnCompleteOrder = false;
                        if (listDto.getDataList().size() > 0) {
                            order = listDto.getDataList().get(0);


                            //-2取消完成
                            if (-2 == order.getOrder_status()) {
                                // A cancelled order blocks only while its cancellation fee is
                                // unpaid, and only that case flags had_un_pay_order here.
                                if (-1 == order.getP_cancel_status() && 0 == order.getP_cancel_is_pay()) {
                                    had_un_pay_order = true;
                                    endUnCompleteListener.HadUnComplete(true);
                                    return;
                                }
                            } else if (1 == order.getOrder_status()) {
                                // Status 1 resumes waiting for the driver: the panel comes first,
                                // then the banner timer and driver polling.
                                ShowDriverInfo();
                                endUnCompleteListener.HadUnComplete(true);
                                WaitCarComing();
                                return;
                            } else if (2 == order.getOrder_status()) {
                                // Status 2 resumes the trip, with ShowDriverInfo placed before
                                // StartTrip because StartTrip relabels a button that
                                // ShowDriverInfo creates.
                                endUnCompleteListener.HadUnComplete(true);
                                ShowDriverInfo();
                                StartTrip();
                                return;
                            } else if (3 == order.getOrder_status()) {
                                // Status 3 only flags an unpaid order; the caller decides what to
                                // do next, such as calling ToPay.
                                had_un_pay_order = true;
                                endUnCompleteListener.HadUnComplete(true);
                                return;
                            }
                            // Waiting for a driver (0), or cancelled with nothing left to pay.
                            endUnCompleteListener.HadUnComplete(0 == order.getOrder_status());
                        } else {
                            // No open order means nothing blocks a new request.
                            endUnCompleteListener.HadUnComplete(false);
                            return;
                        }
                    }
                });
    }

    /**
     * Marks an order as active so map drags leave the marker alone, then asks the user to open the
     * trip detail of the unpaid order.
     */
    protected void ToPay() {
        isInOrdr = true;
        DialogUtil.showDialog(this, "温馨提示", "您还有未付款的订单,请前去支付!", "", "", null, (view) -> {
            Bundle bundle = new Bundle();
            bundle.putString(TripDetailActivity.ORDERID, order.getOrder_id());
            startActivity(TripDetailActivity.class, bundle);
        });
    }

    /**
     * Loads announcements for the current city and shows the banner either way, but hasgonggao is
     * set only when at least one exists.
     */
    protected void getGongGao() {
        X.getApp().app_msg_msgs(App.getInstance().getCurrentCityCode()).compose(BaseMapActivity.this.bindToLifecycle())
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto<UserMsg>>(false) {
                    @Override
                    public void onSuccess(Dto<UserMsg> listDto) {
                        // Only the first announcement's title is shown, and a tap opens its
                        // content in the web view.
                        if (listDto.getDataList().size() > 0) {
                            hasgonggao = true;
                            ScrolltextviewContainer.setVisibility(View.VISIBLE);
                            scrollView_right_arr.setVisibility(View.VISIBLE);
                            scrollView1.setText(listDto.getDataList().get(0).getMsg_title());
                            ScrolltextviewContainer.setOnClickListener((v) -> {
                                Bundle bundle = new Bundle();
                                bundle.putString(WebViewActivity.FUWEBEN, listDto.getDataList().get(0).getMsg_content());
                                startActivity(WebViewActivity.class, bundle);
                            });
                        } else {
                            ScrolltextviewContainer.setVisibility(View.VISIBLE);
                            scrollView_right_arr.setVisibility(View.VISIBLE);
                        }
                    }
                });
    }

    /**
     * Requires initConfirmOrderDialog to have run and both start and end positions to be set. It
     * wires the confirm panel's buttons, then asks the server for a price and shows the panel once
     * the price arrives.
     */
    protected void getyugePrice(String CityCode, ConfirmDacheListener listener) {
        LogUtils.e("See");

        dialog_confirm_order_start_pos.setText(startPositionPoiItem.getAddessTitle());
        dialog_confirm_order_end_pos.setText(endPositionPoiItem.getAddessTitle());

        // Confirming hides the panel before it calls the listener with true.
        dialog_confirm_order_ok.setOnClickListener((v) -> {
            dialog_confirm_order.setVisibility(View.GONE);
            listener.onOkClick(true);
        });

        // Editing a position hides the panel and opens SelectPositionActivity with an extra whose
        // key and value are the same constant, which tells it which end is being chosen.
        dialog_confirm_order_start_pos.setOnClickListener((v) -> {
            dialog_confirm_order.setVisibility(View.GONE);
            Bundle bundle = new Bundle();
            bundle.putString(SelectPositionActivity.START_SELESTION, SelectPositionActivity.START_SELESTION);
            startActivity(SelectPositionActivity.class, bundle);
        });

        dialog_confirm_order_end_pos.setOnClickListener((v) -> {
            dialog_confirm_order.setVisibility(View.GONE);
            Bundle bundle_ = new Bundle();
            bundle_.putString(SelectPositionActivity.END_SELESTION, SelectPositionActivity.END_SELESTION);
            startActivity(SelectPositionActivity.class, bundle_);
        });


        dialog_confirm_order_change_driver.setOnClickListener((v) -> {
            startActivity(ChooseDriverActivity.class);
        });

        LogUtils.e(dialog_confirm_order_all_money_container);

        // Coordinates and the coupon id are sent as text, and the passenger's current city code is
        // sent alongside CityCode.
        X.getApp().app_get_suggest_price("" + startPositionPoiItem.getLatitude(),
                "" + startPositionPoiItem.getLongitude(),
                "" + endPositionPoiItem.getLatitude(),
                "" + endPositionPoiItem.getLongitude(),
                CityCode,
                App.getInstance().getCurrentCityCode(), "" + yhq_id)
                .compose(RxUtil.io_main())
                .subscribe(new BaseSubscriber<Dto>(true) {
                    @Override
                    public void onSuccess(Dto dto) {
                        // mingxi_fee holds JSON text parsed into SuggestPrice, which supplies the
                        // total and the breakdown link, while the coupon discount comes from the
                        // top-level map.
                        SuggestPrice bean = JsonUtil.StringToObj("" + dto.getDateMap().get("mingxi_fee"), SuggestPrice.class);

                        SpanUtils spanUtils = new SpanUtils();
                        spanUtils.append("券已抵扣")
                                .append(Util.formatMoney("" + dto.getDateMap().get("yhq_discount_fee"), 2))
                                .setForegroundColor(Color.parseColor("#40b9ee"))
                                .append("元");
                        dialog_confirm_order_yhq_tv.setText(spanUtils.create());

                        dialog_confirm_order_all_money.setText(Util.formatMoney(bean.getOrder_total_fee_final() + "", 2));
                        dialog_confirm_order_all_money_container.setOnClickListener((v) -> {
                            Bundle bundle = new Bundle();
                            bundle.putSerializable(BudgetDetailActivity.SUGGEST_PRICE_BEAN, bean);
                            startActivity(BudgetDetailActivity.class, bundle);
                        });

                        dialog_confirm_order.setVisibility(View.VISIBLE);

                        // A rate above 1 asks the user to accept the raised price; declining hides
                        // the panel and returns the map to pickup mode, as back() does.
                        if (EmptyUtils.isNotEmpty(bean) && bean.getOrder_yijia_rate() > 1) {
                            YiJiaDialog yiJiaDialog = new YiJiaDialog(bean, (ok) -> {
                                if (!ok) {
                                    dialog_confirm_order.setVisibility(View.GONE);
                                    realseMap();
                                }

                            });
                            if (!yiJiaDialog.isShowing()) {
                                yiJiaDialog.show();
                            }
                        }
                    }
                });
    }

    /**
     * ViewStub.inflate succeeds only once, so this must run one time before getyugePrice; the
     * lookups use the activity because the inflated views are now in its hierarchy.
     */
    protected void initConfirmOrderDialog() {
        dialog_confirm_order = viewStub_dialog_confirm_order.inflate();
        dialog_confirm_order_start_pos = findViewById(R.id.dialog_start_pos);
        dialog_confirm_order_end_pos = findViewById(R.id.dialog_end_pos);
        dialog_confirm_order_all_money = findViewById(R.id.all_money);
        dialog_confirm_order_yhq_tv = findViewById(R.id.yhq_tv);
        dialog_confirm_order_change_driver = findViewById(R.id.change_driver);
        dialog_confirm_order_ok = findViewById(R.id.ok);
        dialog_confirm_order_all_money_container = findViewById(R.id.all_money_container);
    }


    protected void realseMap() {
        ShowOrHide(true, false);
        // Fires the locate button's own click handler rather than moving the camera directly.
        toMyPos.performClick();
        resetInfoWindow(0);
        endPos.setText("");
        // Clearing the destination means getyugePrice needs a new destination before it can run
        // again.
        endPositionPoiItem = null;
        otherContact = null;

        isInOrdr = false;
    }

    @Override
    protected int getLayooutid() {
        return R.layout.act_main;
    }

    /**
     * After a permissions event the activity is recreated, so onCreate builds the map again.
     */
    @Subscribe
    public void onMessageEvent(QuanXianOkBean quanXianOkBean) {
        LogUtils.e("权限成功");

        ToastUtils.showLong("重新加载地图");

        recreate();
    }

    /**
     * Receives the order fetched by getOrderDetail, and only when the request succeeds.
     */
    public interface EndListener {
        void onEndListener(Order order);
    }

    /**
     * Receives getUnCompleteOrder's verdict: true for status 0, 1, 2 or 3 and for a cancelled
     * order with an unpaid fee, false otherwise or when there is no open order.
     */
    public interface EndUnCompleteListener {
        void HadUnComplete(boolean isHasUnComplete);
    }

    /**
     * Returning null leaves the whole info window to getInfoWindow.
     */
    @Override
    public View getInfoContents(Marker marker) {
        return null;
    }

    /**
     * The remaining gesture and location callbacks exist to satisfy the interfaces and do nothing;
     * onScroll is the only gesture callback that acts.
     */
    @Override
    public void onMapStable() {
    }

    @Override
    public void onDoubleTap(float v, float v1) {
    }

    @Override
    public void onSingleTap(float v, float v1) {
    }

    @Override
    public void onFling(float v, float v1) {
    }

    @Override
    public void onDown(float v, float v1) {
    }

    @Override
    public void onUp(float v, float v1) {
    }

    @Override
    public void onLongPress(float v, float v1) {
    }

    @Override
    public void onMyLocationChange(Location location) {

    }

}
