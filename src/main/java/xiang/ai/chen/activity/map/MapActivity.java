/*
 * Control is event-driven over state held in the base class. onCreate wires the map listeners, the
 * drawers and the confirm panel, starts locating, and checks for an unfinished order. EventBus
 * messages then fill startPositionPoiItem, endPositionPoiItem, otherContact and the city code.
 * When both points are set, toConfirm runs the estimate and then addOrder, which stores order and
 * sets isInOrdr so camera stops no longer redraw the start marker or free cars. Push messages
 * advance the trip, and NeedRecreateActivity resets everything by recreating the activity.
 */
package xiang.ai.chen.activity.map;

import android.arch.lifecycle.Lifecycle;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.view.Gravity;
import android.view.View;

import com.amap.api.location.AMapLocation;
import com.amap.api.maps.model.CameraPosition;
import com.amap.api.maps.model.LatLng;
import com.blankj.utilcode.util.EmptyUtils;

import org.greenrobot.eventbus.Subscribe;

import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.activity.msg.MessageListFragment;
import xiang.ai.chen.activity.order.CancleOrderActivity;
import xiang.ai.chen.activity.user.UserCenterFragment;
import xiang.ai.chen.ww.entry.ChangeCityBean;
import xiang.ai.chen.ww.entry.Contact;
import xiang.ai.chen.ww.entry.CurrentCity;
import xiang.ai.chen.ww.entry.EndPositionTag;
import xiang.ai.chen.ww.entry.NeedRecreateActivity;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.entry.OrderIdToServer;
import xiang.ai.chen.ww.entry.ToPositionTag;
import xiang.ai.chen.ww.entry.UserMsg;
import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.X;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.DriverSimple;
import xiang.ai.chen.ww.map.MapUtil;
import xiang.ai.chen.ww.util.RxUtil;

/**
 * The home screen and launcher. BaseMapActivity holds the ride flow; this class starts it:
 * location and current city, release mode with the centre start marker and the free cars around
 * it, start/end picking, the estimate, the order, and the driver's progress from push messages.
 */
public class MapActivity extends BaseMapActivity {

    /**
     * An unpaid order (trip ended, or cancelled with a fee) is paid before anything else.
     */
    private final EndUnCompleteListener unCompleteListener = isHasUnComplete -> {
        // The listener's argument is not read. The choice rests on the base field had_un_pay_order
        // as it stands when getUnCompleteOrder calls back.
        if (had_un_pay_order) {
            ToPay();
        }
    };
    /**
     * Set when a recreate request arrives while the screen is not resumed. It is never cleared
     * because recreate replaces this instance with one that starts with false.
     */
    private boolean recreateWhenShown;

    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // aMap exists only after the base's onCreate.
        aMap.setInfoWindowAdapter(this);
        aMap.setOnMarkerClickListener(this);
        aMap.setOnCameraChangeListener(this);
        // The base's timers write into the shared info window, which the map inflates only when
        // it first shows one: inflate it now.
        getInfoWindow(null);

        // Only on a fresh start. After recreation from saved state the fragment manager restores
        // the drawer fragments, and adding them again would stack duplicates.
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .replace(R.id.left_drawer, new UserCenterFragment())
                    .replace(R.id.right_drawer, new MessageListFragment())
                    .commit();
        }

        // The confirm panel's stub can be inflated only once.
        initConfirmOrderDialog();
        realseMap();
        mLocationClient = MapUtil.getInstance().toMyLocation(this, this);

        getAD();
        // The unfinished order is looked up only when getPassenger() returns one.
        if (getPassenger() != null) {
            getUnCompleteOrder(unCompleteListener);
        }
    }

    @Override
    protected void initListener() {
        super.initListener();
        // Back to the last fix; realseMap clicks this too.
        toMyPos.setOnClickListener(v -> {
            // Until the first valid fix arrives, the locate button does nothing.
            if (latestLatLng != null) {
                MapUtil.getInstance().MoveTo(aMap, latestLatLng, MapUtil.DEFAULT_BEISHU);
            }
        });

        // Both the start text and its tab open the same picker. Start and end pickers differ only
        // in the bundle key, and each key's value is the same constant.
        View.OnClickListener toStart = v -> {
            Bundle bundle = new Bundle();
            bundle.putString(SelectPositionActivity.START_SELESTION, SelectPositionActivity.START_SELESTION);
            startActivity(SelectPositionActivity.class, bundle);
        };
        start_pos.setOnClickListener(toStart);
        startPosTab.setOnClickListener(toStart);

        View.OnClickListener toEnd = v -> {
            Bundle bundle = new Bundle();
            bundle.putString(SelectPositionActivity.END_SELESTION, SelectPositionActivity.END_SELESTION);
            startActivity(SelectPositionActivity.class, bundle);
        };
        endPos.setOnClickListener(toEnd);
        endPosTab.setOnClickListener(toEnd);

        toUserCenter.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.LEFT));
        toMessageList.setOnClickListener(v -> drawerLayout.openDrawer(Gravity.RIGHT));

        // Cancels while waiting for a driver to accept.
        carcleOrder.setOnClickListener(v -> {
            Bundle bundle = new Bundle();
            bundle.putString(CancleOrderActivity.ORDERID, order.getOrder_id());
            startActivity(CancleOrderActivity.class, bundle);
        });

        // The city picked there returns as a ChangeCityBean event.
        titleTv.setOnClickListener(v -> startActivity(SelectOpenCityActivity.class));
    }

    @Override
    public void onLocationChanged(AMapLocation aMapLocation) {
        super.onLocationChanged(aMapLocation);
        // Failed fixes (non-zero error code) and empty locations stop here after the base has seen
        // them, so latestLatLng keeps the last good fix.
        if (EmptyUtils.isEmpty(aMapLocation) || aMapLocation.getErrorCode() != 0) {
            return;
        }
        latestLatLng = new LatLng(aMapLocation.getLatitude(), aMapLocation.getLongitude());
        // The first fix gives the current city, which the pickers, the estimate and the order use.
        if (isFirst) {
            isFirst = false;
            // Name and coordinates go into CurrentCity and the code is saved on its own. A later
            // city pick overwrites only the code.
            App.getInstance().saveCurrentCity(new CurrentCity(aMapLocation.getCity(), aMapLocation.getLatitude(), aMapLocation.getLongitude()));
            App.getInstance().saveCurrentCityCode(aMapLocation.getCityCode());
            titleTv.setText(aMapLocation.getCity());
            // Runs once per instance, because isFirst is cleared just above.
            getGongGao();
        }
    }

    @Override
    public void onCameraChange(CameraPosition cameraPosition) {
    }

    @Override
    public void onCameraChangeFinish(CameraPosition cameraPosition) {
        // In release mode, once the map stops (after a drag, the locate button or a picked start),
        // the start marker comes back at the centre, geocoding the new start unless it was picked.
        if (!isInOrdr) {
            // The floating marker shown while dragging is swapped for a real marker at the new
            // centre.
            float_maker.setVisibility(View.GONE);
            addCenterMaker();
            // Every camera stop in release mode asks again for the free cars around the new
            // centre.
            getNearCar(cameraPosition.target);
        }
    }

    @Override
    public void onMapLoaded() {
    }

    /**
     * Shows the free cars around the start and, in the start marker's window, the boarding time
     * from the one MapUtil picks.
     */
    private void getNearCar(LatLng start) {
        X.getApp().app_near_driver_list("" + start.latitude, "" + start.longitude)
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<DriverSimple>>(false) {
                    @Override
                    public void onSuccess(Dto<DriverSimple> dto) {
                        // A reply can land after an order was placed. It is dropped so free cars
                        // are not drawn over an active order.
                        if (isInOrdr) {
                            return;
                        }
                        MapUtil.getInstance().addCarList(MapActivity.this, aMap, dto.getDataList());
                        // An empty list draws no cars and skips the boarding-time estimate.
                        if (dto.getDataList().size() > 0) {
                            startCalculateTime(MapUtil.getInstance().CalculateLatest(dto.getDataList(), startMaker), start);
                        }
                    }
                });
    }

    /**
     * With both start and end set, the estimate opens the confirm panel.
     */
    private void toConfirm() {
        // Runs after every start or end pick, so the first of the pair does nothing and the second
        // starts the estimate. For example, picking the end first waits, then picking the start
        // proceeds.
        if (EmptyUtils.isNotEmpty(startPositionPoiItem) && EmptyUtils.isNotEmpty(endPositionPoiItem)) {
            // The panel names the rider the order will carry (none once realseMap dropped it).
            dialog_confirm_order_change_driver.setText(EmptyUtils.isNotEmpty(otherContact) ? otherContact.name : "换乘车人");
            // The estimate uses the saved city code, which a city pick may have changed from the
            // located city.
            getyugePrice(App.getInstance().getCurrentCityCode(), ok -> {
                // The order is placed as soon as the estimate succeeds. A failed estimate places
                // nothing.
                if (ok) {
                    addOrder();
                }
            });
        }
    }

    private void addOrder() {
        // Coordinates go as strings. The amount is the text the estimate wrote into
        // dialog_confirm_order_all_money. Without a contact, the name and number are sent empty.
        X.getApp().app_add_order_aut("" + startPositionPoiItem.getLatitude(),
                "" + startPositionPoiItem.getLongitude(),
                startPositionPoiItem.getAddessTitle(),
                "" + endPositionPoiItem.getLatitude(),
                "" + endPositionPoiItem.getLongitude(),
                endPositionPoiItem.getAddessTitle(),
                App.getInstance().getCurrentCityCode(), "" + yhq_id,
                dialog_confirm_order_all_money.getText().toString(),
                EmptyUtils.isNotEmpty(otherContact) ? otherContact.name : "",
                EmptyUtils.isNotEmpty(otherContact) ? otherContact.number : "")
                .compose(RxUtil.io_main())
                .compose(bindToLifecycle())
                .subscribe(new BaseSubscriber<Dto<Order>>(true) {
                    @Override
                    public void onSuccess(Dto<Order> orderDto) {
                        // Only the first order in the reply is kept.
                        order = orderDto.getDataList().get(0);
                        // From here a drag leaves the start marker alone.
                        isInOrdr = true;
                        WaitDriverAcceptOrder();
                    }
                });
    }

    /**
     * Push messages: 4 the driver accepted (the order is read back with its driver), 5 arrived,
     * 7 the trip started. 6 and 8 are handled by BaseActivity through NeedRecreateActivity.
     */
    @Subscribe
    @Override
    public void onMessageEvent(UserMsg msg) {
        super.onMessageEvent(msg);
        // Types other than 4, 5 and 7 reach only the base handler.
        if (4 == msg.getMsg_type()) {
            getUnCompleteOrder(unCompleteListener);
        } else if (5 == msg.getMsg_type()) {
            DriverArrived();
        } else if (7 == msg.getMsg_type()) {
            StartTrip();
        }
    }

    /**
     * The start point, picked in SelectPositionActivity: the map moves there and the marker keeps
     * the picked address.
     */
    @Subscribe
    public void onMessageEvent(ToPositionTag toPositionTag) {
        startPositionPoiItem = toPositionTag.getSelectedBean();
        start_pos.setText(startPositionPoiItem.getAddessTitle());
        // Set before the move, so the camera stop the move causes sees it and keeps the picked
        // address instead of geocoding.
        fromAddStartEndMaker = true;
        MapUtil.getInstance().MoveTo(aMap, new LatLng(startPositionPoiItem.getLatitude(), startPositionPoiItem.getLongitude()), MapUtil.DEFAULT_BEISHU);
        toConfirm();
    }

    @Subscribe
    public void onMessageEvent(EndPositionTag endPositionTag) {
        endPositionPoiItem = endPositionTag.getSelectedBean();
        endPos.setText(endPositionPoiItem.getAddessTitle());
        toConfirm();
    }

    /**
     * Someone else rides: sent with the order, named on the confirm panel.
     */
    @Subscribe
    public void onMessageEvent(Contact contact) {
        otherContact = contact;
        // The label changes even while the panel is hidden. toConfirm sets it again from
        // otherContact.
        dialog_confirm_order_change_driver.setText(contact.name);
    }

    /**
     * A city picked from the open cities: the title and the city of estimates and orders.
     */
    @Subscribe
    public void onMessageEvent(ChangeCityBean changeCityBean) {
        titleTv.setText(changeCityBean.getProperty().getArea_name());
        // Only the code changes, and the CurrentCity saved from the first fix stays as it was.
        App.getInstance().saveCurrentCityCode(changeCityBean.getProperty().getArea_id());
    }

    /**
     * The order shown with its driver is read again in full.
     */
    @Subscribe
    public void onMessageEvent(OrderIdToServer orderIdToServer) {
        // The reply replaces order when it arrives, and the cancel button then uses its id.
        getOrderDetail(orderIdToServer.getOrder_id(), detail -> order = detail);
    }

    /**
     * The order changed elsewhere (cancelled, paid, trip ended, refresh push): start again, which
     * reads the unfinished order back; behind another screen, once this one is shown again (a new
     * instance would come on top of that screen).
     */
    @Subscribe
    public void onMessageEvent(NeedRecreateActivity needRecreateActivity) {
        // While resumed the activity recreates at once. Otherwise any number of requests collapse
        // into one recreate in onResume.
        if (getLifecycle().getCurrentState().isAtLeast(Lifecycle.State.RESUMED)) recreate();
        else recreateWhenShown = true;
    }

    @Override
    protected void onResume() {
        super.onResume();
        if (recreateWhenShown) recreate();
    }
}
