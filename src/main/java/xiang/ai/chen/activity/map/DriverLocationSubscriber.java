/*
 * Turns each polled driver-position reply into a LatLng and asks the activity to route from there
 * to the order's pickup, which redraws the route and updates the distance and time in the info
 * window.
 */
package xiang.ai.chen.activity.map;

import com.amap.api.maps.model.LatLng;

import xiang.ai.chen.ww.http.BaseSubscriber;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;

class DriverLocationSubscriber extends BaseSubscriber<Dto>{
    final BaseMapActivity mapActivity;
    DriverLocationSubscriber(BaseMapActivity activity, boolean showProgress) {
        super(showProgress);
        mapActivity = activity;
    }

    @Override
    public void onSuccess(Dto dto) {

        double lng = Double.parseDouble("" + dto.getDateMap().get("longitude"));
        double lat = Double.parseDouble("" + dto.getDateMap().get("latitude"));
        mapActivity.StartRouteSearch(0, new LatLng(lat, lng));
    }
}
