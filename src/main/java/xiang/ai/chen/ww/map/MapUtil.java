/*
 * Collects map helpers around one lazily created shared instance: styling the my-location layer,
 * starting continuous location clients, placing and animating markers, moving the camera, and
 * asynchronous searches for addresses, points of interest and city boundaries. Car markers placed
 * by addCarList are kept in the instance's marker list, so each call removes the cars drawn by the
 * previous call. Reverse-geocode and boundary parsing run in RxJava observables composed with
 * RxUtil.io_main() and deliver results through the nested listener interfaces. Route helpers
 * convert DrivePath step polylines into LatLng lists that drive a SmoothMoveMarker.
 */
package xiang.ai.chen.ww.map;

import android.content.Context;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.graphics.Point;
import android.util.Log;
import android.util.Pair;
import android.view.animation.Interpolator;
import android.view.animation.LinearInterpolator;

import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.amap.api.maps.AMap;
import com.amap.api.maps.AMapUtils;
import com.amap.api.maps.CameraUpdateFactory;
import com.amap.api.maps.model.BitmapDescriptor;
import com.amap.api.maps.model.BitmapDescriptorFactory;
import com.amap.api.maps.model.LatLng;
import com.amap.api.maps.model.LatLngBounds;
import com.amap.api.maps.model.Marker;
import com.amap.api.maps.model.MarkerOptions;
import com.amap.api.maps.model.MyLocationStyle;
import com.amap.api.maps.model.animation.Animation;
import com.amap.api.maps.model.animation.ScaleAnimation;
import com.amap.api.maps.model.animation.TranslateAnimation;
import com.amap.api.maps.utils.SpatialRelationUtil;
import com.amap.api.maps.utils.overlay.SmoothMoveMarker;
import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.district.DistrictItem;
import com.amap.api.services.district.DistrictResult;
import com.amap.api.services.district.DistrictSearch;
import com.amap.api.services.district.DistrictSearchQuery;
import com.amap.api.services.geocoder.GeocodeSearch;
import com.amap.api.services.geocoder.RegeocodeAddress;
import com.amap.api.services.geocoder.RegeocodeQuery;
import com.amap.api.services.geocoder.RegeocodeRoad;
import com.amap.api.services.geocoder.StreetNumber;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;
import com.amap.api.services.route.DrivePath;
import com.amap.api.services.route.DriveRouteResult;
import com.amap.api.services.route.DriveStep;
import com.blankj.utilcode.util.ToastUtils;
import com.example.x.util.Util;
import com.zhy.autolayout.utils.AutoUtils;

import io.reactivex.Observable;
import io.reactivex.ObservableEmitter;
import io.reactivex.ObservableOnSubscribe;
import io.reactivex.disposables.Disposable;

import java.util.ArrayList;
import java.util.List;

import xiang.ai.chen.R;
import xiang.ai.chen.ww.entry.CityDetailBean;
import xiang.ai.chen.ww.http.rx_retrofit.bean.DriverSimple;
import xiang.ai.chen.ww.util.RxUtil;

public class MapUtil {
    /**
     * Zoom level applied by MyLocationStyle and usable as the level argument of MoveTo.
     */
    public static final int DEFAULT_BEISHU = 14;
    private static MapUtil instance = null;
    /**
     * Markers added by addCarList; shared by every caller of the single instance and replaced as a
     * whole on each addCarList call.
     */
    private List<Marker> markers = new ArrayList<>();

    /**
     * Double-checked creation: the null check outside the lock skips synchronization after the
     * first call, and the check inside stops two threads that both saw null from each creating an
     * instance.
     */
    public static MapUtil getInstance() {
        if (instance == null) {
            synchronized (MapUtil.class) {
                if (instance == null) {
                    instance = new MapUtil();
                }
            }
        }
        return instance;
    }


    //初始化我的位置以及图标
    public void MyLocationStyle(AMap mAMap) {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.myLocationIcon(BitmapDescriptorFactory.fromResource(R.mipmap.icon_passengerlocation));
        // The blue dot follows location updates without recentering the camera, so user panning is
        // kept.
        myLocationStyle.myLocationType(MyLocationStyle.LOCATION_TYPE_FOLLOW_NO_CENTER);
        myLocationStyle.interval(2000);
        myLocationStyle.anchor(0.5f, 0.5f);
        myLocationStyle.interval(2000);
        // Stroke and fill use alpha 0, which hides the accuracy circle around the icon.
        myLocationStyle.strokeColor(Color.argb(0, 0, 0, 0));
        myLocationStyle.radiusFillColor(Color.argb(0, 0, 0, 0));
        mAMap.setMyLocationStyle(myLocationStyle);
        mAMap.getUiSettings().setMyLocationButtonEnabled(false);// 设置默认定位按钮是否显示，非必需设置。
        mAMap.setMyLocationEnabled(true);
        mAMap.getUiSettings().setZoomControlsEnabled(false);
        // Only the zoom changes here; the camera target is left as it is.
        mAMap.animateCamera(CameraUpdateFactory.zoomTo(DEFAULT_BEISHU));

    }

    //清除我的位置图标
    public void ClearMyLocationIcon(AMap aMap) {
        MyLocationStyle myLocationStyle;
        myLocationStyle = new MyLocationStyle();
        myLocationStyle.showMyLocation(false);
        aMap.setMyLocationStyle(myLocationStyle);

    }

    /**
     * Builds a client that keeps locating every 2000 ms with address data and starts it at once;
     * the client is only returned, so stopping and destroying it is up to the caller.
     */
    public AMapLocationClient toMyLocation(Context context, AMapLocationListener listener) {
        AMapLocationClient mLocationClient;
        AMapLocationClientOption mLocationOption;
        // The application context is used so the client does not hold on to the calling component.
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(listener);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置GPS优先
        mLocationOption.setGpsFirst(true);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);
        // Both once-flags off means continuous updates at the interval above rather than a single
        // fix.
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(false);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选
        // 设置是否使用传感器
        mLocationOption.setSensorEnable(false);
        //每当定位一次时，请求一次WIFI
        mLocationOption.setWifiScan(true);
        //是否使用缓存定位
        mLocationOption.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        return mLocationClient;
    }

    /**
     * Each driver's latitude and longitude strings are parsed with Double.parseDouble, so a
     * non-numeric value throws NumberFormatException part way through, leaving the cars before it
     * already added.
     */
    public void addCarList(Context context, AMap aMap, List<DriverSimple> pointList) {
        // Old car markers are removed from the map and the list is emptied before the new set is
        // drawn.
        if (markers != null && markers.size() > 0) {
            for (Marker pair_marker : markers) {
                pair_marker.remove();
            }
            markers.clear();
        }
        // Decoded once and shared by every car marker instead of decoding the bitmap per driver.
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), R.mipmap.icon_car));
        for (DriverSimple point : pointList) {
            MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).
                    position(new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude()))).draggable(true);
            // Replaces the azure default icon set in the builder chain above, so only the car
            // image is shown.
            options.icon(descriptor);
            Marker pair_marker = aMap.addMarker(options);
            markers.add(pair_marker);
        }
    }


    /**
     * Places a marker with the image from resId, starts its grow animation and fills its title
     * asynchronously from reverse geocoding; the title appears later than the marker.
     */
    public Marker addMaker(Context context, AMap aMap, LatLng latLng, int resId) {
        BitmapDescriptor descriptor = BitmapDescriptorFactory.fromBitmap(BitmapFactory.decodeResource(context.getResources(), resId));
        MarkerOptions options = new MarkerOptions().icon(BitmapDescriptorFactory.defaultMarker(BitmapDescriptorFactory.HUE_AZURE)).
                position(latLng).draggable(true);
        options.icon(descriptor);
        Marker dm_marker = aMap.addMarker(options);
        setMarkerTitle(context, dm_marker);
        startGrowAnimation(dm_marker);
        return dm_marker;
    }


    public LatLonPoint convertToLatLonPoint(LatLng latlon) {
        return new LatLonPoint(latlon.latitude, latlon.longitude);
    }

    public LatLng convertToLatLng(LatLonPoint latLonPoint) {
        return new LatLng(latLonPoint.getLatitude(), latLonPoint.getLongitude());
    }


    /**
     * The target is found in screen space: the marker position is projected to a pixel point, the
     * point is moved up by Util.dip2px(context, 125.0F) pixels (screen y grows downward), and the
     * result is projected back to a LatLng.
     */
    public void startJumpAnimation(final Context context, final Marker marker, AMap aMap) {
        if (marker != null) {
            //根据屏幕距离计算需要移动的目标点
            final LatLng latLng = marker.getPosition();
            Point point = aMap.getProjection().toScreenLocation(latLng);
            point.y = point.y - Util.dip2px(context, 125.0F);
            LatLng target = aMap.getProjection().fromScreenLocation(point);
            //使用TranslateAnimation,填写一个需要移动的目标点
            TranslateAnimation animation = new TranslateAnimation(target);
            // The curve goes up and comes back: input 0 gives 0, 0.25 gives 0.375, 0.5 gives 0.5,
            // 0.75 gives about 0.067 and 1 gives 0, so the marker rises toward the target for half
            // the duration and then falls back to where it started.
            animation.setInterpolator(new Interpolator() {
                @Override
                public float getInterpolation(float input) {
                    // 模拟重加速度的interpolator
                    if (input <= 0.5) {
                        return (float) (0.5f - 2 * (0.5 - input) * (0.5 - input));
                    } else {
                        return (float) (0.5f - Math.sqrt((input - 0.5f) * (1.5f - input)));
                    }
                }
            });
            //整个移动所需要的时间
            animation.setDuration(1000);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        } else {
            Log.e("ama", "screenMarker is null");
        }
    }


    /**
     * 对marker添加动画效果
     */
    public void startGrowAnimation(Marker marker) {
        if (marker != null) {
            // Scales both axes from 0 to full size, so the marker grows out of its anchor over one
            // second.
            Animation animation = new ScaleAnimation(0, 1, 0, 1);
            animation.setInterpolator(new LinearInterpolator());
            //整个移动所需要的时间
            animation.setDuration(1000);
            //设置动画
            marker.setAnimation(animation);
            //开始动画
            marker.startAnimation();
        }
    }

    /**
     * 清除屏幕上对象与title相同的Mark点
     */
    private void clearMarkers(AMap aMap, String title) {
        List<Marker> mapScreenMarkers = aMap.getMapScreenMarkers();
        for (int j = 0; j < mapScreenMarkers.size(); j++) {
            Marker marker = mapScreenMarkers.get(j);
            if (marker.getObject().equals(title)) {
                marker.remove();
            }
        }
    }


    /**
     * Animates to dm at the given zoom level; pass DEFAULT_BEISHU for the zoom used by
     * MyLocationStyle.
     */
    public void MoveTo(AMap aMap, LatLng dm, int level) {
        aMap.animateCamera(CameraUpdateFactory.newLatLngZoom(dm, level));
    }


    public void setZoon(AMap aMap, List<LatLng> points) {
        LatLngBounds.Builder boundsBuilder = new LatLngBounds.Builder();
        for (LatLng point : points) {
            boundsBuilder = boundsBuilder.include(point);
        }
        // moveCamera jumps without animation; the bounds built from all points are fitted with a
        // 10 pixel padding.
        aMap.moveCamera(CameraUpdateFactory.newLatLngBounds(boundsBuilder.build(), 10));
    }


    /**
     * Runs the reverse geocode inside the observable's subscribe body and sets the marker title
     * from the first emitted address.
     */
    public void setMarkerTitle(Context context, final Marker marker) {
        // A one-element array lets the lambdas store and read the disposable, since a local
        // variable captured by a lambda must be effectively final.
        final Disposable[] disposables = new Disposable[1];
        Observable.create((ObservableOnSubscribe<RegeocodeAddress>) e -> {
            //初始化地理编译搜索监听对象
            final GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            // Searches within a radius of 1000 around the marker position using AMap coordinates.
            final RegeocodeQuery regeocodeQuery = new RegeocodeQuery(convertToLatLonPoint(marker.getPosition()), 1000.0F, GeocodeSearch.AMAP);
            try {
                e.onNext(geocodeSearch.getFromLocation(regeocodeQuery));
            } catch (Exception exception) {
                // A failed search is only logged; nothing is emitted, so the title stays
                // unchanged.
                exception.printStackTrace();
            }
        }).doOnSubscribe(disposable -> disposables[0] = disposable)
                .doFinally(() -> {
                    if (!disposables[0].isDisposed()) disposables[0].dispose();
                }).compose(RxUtil.io_main())
                .subscribe(
                        regeocodeAddress -> {
                            // Title is built as district, township, first road name and street
                            // number, each appended only when not null.
                            StringBuffer stringBuffer = new StringBuffer();
                            String district = regeocodeAddress.getDistrict();//区
                            String township = regeocodeAddress.getTownship();//乡镇
                            List<RegeocodeRoad> roads = regeocodeAddress.getRoads();
                            String roadName = null;
                            if (roads != null && roads.size() > 0) {
                                RegeocodeRoad road = regeocodeAddress.getRoads().get(0);
                                if (road != null) {
                                    roadName = road.getName();
                                }
                            }
                            StreetNumber number = regeocodeAddress.getStreetNumber();
                            String streetNumber = null;
                            if (number != null) {
                                streetNumber = number.getNumber();
                            }

                            String buildingName = regeocodeAddress.getBuilding();

                            if (district != null) {
                                stringBuffer.append(district);
                            }
                            if (township != null) {
                                stringBuffer.append(township);
                            }

                            if (roadName != null) {
                                stringBuffer.append(roadName);
                            }
                            if (streetNumber != null) {
                                stringBuffer.append(streetNumber);
                            }
                            // The building name is a fallback used only when neither road nor
                            // street number is known, with 附近 appended; it is skipped when it
                            // equals the district so the district is not repeated.
                            if (roadName == null && streetNumber == null) {
                                if (buildingName == null) {
                                } else if (!buildingName.equals(district)) {
                                    stringBuffer.append(buildingName + "附近");
                                }
                            }


                            marker.setTitle(stringBuffer.toString());
                        }
                );
    }

    /**
     * Linear scan for the driver closest to the marker by straight-line distance; the strict
     * comparison keeps the earliest driver on ties. points must hold at least one driver,
     * otherwise the_point is still null when read at the end.
     */
    public LatLng CalculateLatest(List<DriverSimple> points, Marker marker) {
        double latest = Double.MAX_VALUE;
        DriverSimple the_point = null;
        for (DriverSimple point : points) {
            if (latest > AMapUtils.calculateLineDistance(marker.getPosition(), new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())))) {
                latest = AMapUtils.calculateLineDistance(marker.getPosition(), new LatLng(Double.parseDouble(point.getLatitude()), Double.parseDouble(point.getLongitude())));
                the_point = point;
            }
        }
        return new LatLng(Double.parseDouble(the_point.getLatitude()), Double.parseDouble(the_point.getLongitude()));
    }


    public SmoothMoveMarker smoothMarker(AMap aMap, DrivePath drivePath) {
        // Clears every overlay on the map, including markers added by other methods here, before
        // the moving car is drawn.
        aMap.clear();
        // 获取轨迹坐标点
        List<LatLng> points = readLatLngs(drivePath);
        final SmoothMoveMarker smoothMarker = new SmoothMoveMarker(aMap);
        // 设置滑动的图标
        smoothMarker.setDescriptor(BitmapDescriptorFactory.fromResource(R.mipmap.icon_car));
        // Requires the path to have at least one polyline point; the first point is taken as the
        // car's start.
        LatLng drivePoint = points.get(0);
        // pair.first is the index returned for the track point nearest drivePoint; that entry is
        // overwritten with drivePoint and the track is cut to start there, so the car moves from
        // that point to the end.
        Pair<Integer, LatLng> pair = SpatialRelationUtil.calShortestDistancePoint(points, drivePoint);
        points.set(pair.first, drivePoint);
        List<LatLng> subList = points.subList(pair.first, points.size());
        smoothMarker.setPoints(subList);
        // getDuration is turned into a string and parsed as an int, so a duration above
        // Integer.MAX_VALUE throws NumberFormatException.
        smoothMarker.setTotalDuration(Integer.parseInt("" + drivePath.getDuration()));
        Marker marker = smoothMarker.getMarker();
        marker.showInfoWindow();
        smoothMarker.startSmoothMove();
        return smoothMarker;
    }


    /**
     * Flattens the polylines of all steps, in step order, into one list of LatLng points.
     */
    public List<LatLng> readLatLngs(DrivePath drivePath) {
        List<LatLng> points = new ArrayList<LatLng>();
        for (DriveStep step : drivePath.getSteps()) {
            for (LatLonPoint latLonPoint : step.getPolyline()) {
                points.add(convertToLatLng(latLonPoint));
            }
        }
        return points;
    }

    /**
     * Fits the camera around all given points with an animation; the padding comes from
     * AutoUtils.getPercentHeightSize(200).
     */
    public void zoomToSpan(AMap aMap, LatLng... points) {
        LatLngBounds.Builder builder = LatLngBounds.builder();
        for (int i = 0; i < points.length; i++) {
            builder.include(points[i]);
        }
        aMap.animateCamera(CameraUpdateFactory.newLatLngBounds(builder.build(), AutoUtils.getPercentHeightSize(200)));
    }

    /**
     * Only the first path of the result is used, so result must contain at least one path; the
     * overlay built here is used only for its zoomToSpan, which receives the callback.
     */
    public void zoomToSpan(AMap aMap, DriveRouteResult result, Context context, AMap.CancelableCallback callback) {
        DrivingRouteOverlay drivingRouteOverlay = new DrivingRouteOverlay(
                context, aMap, result.getPaths().get(0),
                result.getStartPos(),
                result.getTargetPos(), null, 0, 0);
        drivingRouteOverlay.zoomToSpan(callback);
    }

    public void getLatlongByName(Context context, String poi, final onPoiSearchListener listener) {
        // Empty keyword, a fixed POI category and poi passed as the city argument of
        // PoiSearch.Query; a page size of 1 means at most one point comes back.
        PoiSearch.Query query = new PoiSearch.Query("", "政府机构及社会团体", poi);
        query.setPageSize(1);
        query.setPageNum(1);
        PoiSearch poiSearch = new PoiSearch(context, query);
        poiSearch.setOnPoiSearchListener(new PoiSearch.OnPoiSearchListener() {
            @Override
            public void onPoiSearched(PoiResult poiResult, int i) {
                // The listener is called only when a point was found; on no result nothing is
                // delivered, and the error code i is not checked.
                if (poiResult.getPois().size() > 0) {
                    listener.onEnd(convertToLatLng(poiResult.getPois().get(0).getLatLonPoint()));
                }
            }

            @Override
            public void onPoiItemSearched(PoiItem poiItem, int i) {

            }
        });
        poiSearch.searchPOIAsyn();
    }

    public interface onPoiSearchListener {
        void onEnd(LatLng latLng);
    }

    public interface OnDistrictSearchListener {
        void end(List<LatLonPoint> latLonPoints);
    }

    /**
     * Fetches the district with boundary data, parses its boundary strings off the callback and
     * hands point lists to listener.end once per boundary polygon.
     */
    public void getCityBound(Context context, String city, final OnDistrictSearchListener listener) {
        DistrictSearch search = new DistrictSearch(context.getApplicationContext());
        DistrictSearchQuery query = new DistrictSearchQuery();
        query.setKeywords(city);//传入关键字 如南京市
        query.setShowBoundary(true);//是否返回边界值
        query.setKeywordsLevel("中国");
        search.setQuery(query);
        search.setOnDistrictSearchListener(new DistrictSearch.OnDistrictSearchListener() {
            @Override
            public void onDistrictSearched(DistrictResult result) {
                if (result == null || result.getDistrict() == null) {
                    return;
                }
                // The items are processed only when an exception object is present and its error
                // code equals CODE_AMAP_SUCCESS; any other code is shown as a short toast.
                if (result.getAMapException() != null) {
                    if (result.getAMapException().getErrorCode() == AMapException.CODE_AMAP_SUCCESS) {
                        // Only the first matching district is used.
                        DistrictItem item = result.getDistrict().get(0);
                        if (item == null) {
                            return;
                        }
                        Observable.create(new ObservableOnSubscribe<List<LatLonPoint>>() {
                            @Override
                            public void subscribe(ObservableEmitter<List<LatLonPoint>> emitter) throws Exception {
                                String[] polyStr = item.districtBoundary();
                                // With no boundary data the observable returns without emitting,
                                // so listener.end is never called.
                                if (polyStr == null || polyStr.length == 0) {
                                    return;
                                }
                                for (String str : polyStr) {
                                    // Each boundary string is split on ; into points written as
                                    // longitude,latitude, which is why index 1 is passed as
                                    // latitude and index 0 as longitude.
                                    String[] lat = str.split(";");
                                    List<LatLonPoint> latlons = new ArrayList<LatLonPoint>();
                                    // 边界点较多时按十分之一间隔抽取
                                    int step = lat.length > 100 ? lat.length / 10 : 1;
                                    for (int i = 0; i < lat.length; i = i + step) {
                                        String[] lats = lat[i].split(",");
                                        latlons.add(new LatLonPoint(Double.parseDouble(lats[1]), Double.parseDouble(lats[0])));
                                    }
                                    // Emits one list per polygon, so a city with several boundary
                                    // rings calls listener.end several times.
                                    emitter.onNext(latlons);
                                }
                            }


                        }).compose(RxUtil.io_main()).subscribe(
                                latLonPoints -> listener.end(latLonPoints));
                        return;
                    } else {
                        if (result.getAMapException() != null)
                            ToastUtils.showShort("" + result.getAMapException().getErrorCode());
                    }
                }
            }
        });
        search.searchDistrictAsyn();
    }

    /**
     * Same reverse-geocode pattern as setMarkerTitle but for an arbitrary position; the city name
     * is wrapped in a CityDetailBean and passed to the listener, and a failed search only logs, so
     * the listener is not called.
     */
    public void getCityByLatlon(Context context, LatLng latLng, getCityDetailEndListener listener) {
        final Disposable[] disposables = new Disposable[1];
        Observable.create((ObservableOnSubscribe<RegeocodeAddress>) e -> {
            //初始化地理编译搜索监听对象
            final GeocodeSearch geocodeSearch = new GeocodeSearch(context);
            final RegeocodeQuery regeocodeQuery = new RegeocodeQuery(convertToLatLonPoint(latLng), 1000.0F, GeocodeSearch.AMAP);
            try {
                e.onNext(geocodeSearch.getFromLocation(regeocodeQuery));
            } catch (Exception exception) {
                exception.printStackTrace();
            }
        }).doOnSubscribe(disposable -> disposables[0] = disposable)
                .doFinally(() -> {
                    if (!disposables[0].isDisposed()) disposables[0].dispose();
                }).compose(RxUtil.io_main())
                .subscribe(
                        regeocodeAddress -> {
                            String city = regeocodeAddress.getCity();
                            CityDetailBean bean = new CityDetailBean(city);
                            listener.getCity(bean);
                        }
                );
    }

    public interface getCityDetailEndListener {
        void getCity(CityDetailBean cityDetailBean);
    }

    /**
     * Builds a client with exactly the same options as toMyLocation and starts it at once; the
     * returned client must be stopped by the caller.
     */
    public AMapLocationClient getMyLocaction(Context context, AMapLocationListener listener) {
        AMapLocationClient mLocationClient;
        AMapLocationClientOption mLocationOption;
        mLocationClient = new AMapLocationClient(context.getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(listener);
        mLocationOption = new AMapLocationClientOption();
        // 设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // 设置GPS优先
        mLocationOption.setGpsFirst(true);
        // 设置网络请求超时时间
        mLocationOption.setHttpTimeOut(30000);
        mLocationOption.setInterval(2000);
        mLocationOption.setNeedAddress(true);
        mLocationOption.setOnceLocation(false);
        mLocationOption.setOnceLocationLatest(false);
        //设置定位协议
        AMapLocationClientOption.setLocationProtocol(AMapLocationClientOption.AMapLocationProtocol.HTTP);//可选
        // 设置是否使用传感器
        mLocationOption.setSensorEnable(false);
        //每当定位一次时，请求一次WIFI
        mLocationOption.setWifiScan(true);
        //是否使用缓存定位
        mLocationOption.setLocationCacheEnable(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        return mLocationClient;
    }
}
