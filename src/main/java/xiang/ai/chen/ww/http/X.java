/*
 * Builds the two Retrofit services that every server call goes through, and declares the calls
 * themselves. Both services share one connection pool, the base URL from resources, a multipart
 * converter tried before Gson, and the RxJava 2 adapter, so each call returns an Observable of Dto
 * to be subscribed with a BaseSubscriber. The AppService client stamps the passenger's token on
 * each request as it is sent, so a later login changes later calls without a rebuild. BaseService
 * serves uploads, SMS codes, the area tree and payment signing without a token. Each service is
 * built on first use and then kept for the life of the process.
 */
package xiang.ai.chen.ww.http;

import com.blankj.utilcode.util.Utils;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.List;
import java.util.Map;
import java.util.concurrent.TimeUnit;

import io.reactivex.Observable;
import okhttp3.ConnectionPool;
import okhttp3.Headers;
import okhttp3.MultipartBody;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.POST;
import xiang.ai.chen.R;
import xiang.ai.chen.activity.App;
import xiang.ai.chen.ww.entry.ActivityBean;
import xiang.ai.chen.ww.entry.AddressBean;
import xiang.ai.chen.ww.entry.CouponBean;
import xiang.ai.chen.ww.entry.FileBean;
import xiang.ai.chen.ww.entry.JiFenBean;
import xiang.ai.chen.ww.entry.Order;
import xiang.ai.chen.ww.entry.SystemConfig;
import xiang.ai.chen.ww.entry.UserMsg;
import xiang.ai.chen.ww.entry.WalletDetailBean;
import xiang.ai.chen.ww.entry.WhatPayBean;
import xiang.ai.chen.ww.entry.city.Privance;
import xiang.ai.chen.ww.entry.city.Property;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Dto;
import xiang.ai.chen.ww.http.rx_retrofit.bean.DriverSimple;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;
import xiang.ai.chen.ww.http.rx_retrofit.bean.PassengerSimple;

/**
 * The server's calls. Each one is POSTed to base_url (res/values/config.xml) + its name.
 * getApp() sends the passenger's token in the "token" header; getBaseApp() sends none.
 */
public class X {
    // No idle connection is kept: OkHttp 3.14 pools a new connection whose call was cancelled
    // (a screen closed) as it connected, and every later call then retries it forever.
    private static final ConnectionPool POOL = new ConnectionPool(0, 1, TimeUnit.SECONDS);
    /**
     * Built once by getApp and reused by every later call. The class lock makes two threads that
     * ask at once share one instance.
     */
    private static AppService app;
    /**
     * Built once by getBaseApp. It shares POOL with app but has no interceptor, so none of its
     * requests carry a token.
     */
    private static BaseService baseApp;

    /**
     * Synchronized, so the lazy build runs once. Later calls only return the cached service.
     */
    public static synchronized AppService getApp() {
        if (app == null) {
            OkHttpClient client = new OkHttpClient.Builder()
                    .connectionPool(POOL)
                    .addInterceptor(chain -> {
                        // The token is read here on every request, not when the client is built.
                        // So a token saved after the first call is still sent, and one emptied
                        // later stops being sent.
                        Request request = chain.request();
                        String token = App.getInstance().getToken();
                        // With an empty token the request goes out without the header at all,
                        // rather than with an empty value.
                        if (token.isEmpty()) return chain.proceed(request);
                        // OkHttp's header() replaces any token header already on the request
                        // instead of adding a second one.
                        return chain.proceed(request.newBuilder().header("token", token).build());
                    })
                    .build();
            app = retrofit(client).create(AppService.class);
        }
        return app;
    }

    public static synchronized BaseService getBaseApp() {
        // Same lazy, synchronized build as getApp, with a plain client that adds no header.
        if (baseApp == null) baseApp = retrofit(new OkHttpClient.Builder().connectionPool(POOL).build()).create(BaseService.class);
        return baseApp;
    }

    private static Retrofit retrofit(OkHttpClient client) {
        // Retrofit asks converter factories in the order they were added, so MULTIPART sees each
        // @Body type first and Gson takes whatever it declines. The base URL is read from the
        // app's resources when the service is first built, and Retrofit rejects one whose path
        // does not end in a slash. MULTIPART is a static field, so it is already set by the time
        // getApp or getBaseApp calls this.
        return new Retrofit.Builder()
                .baseUrl(Utils.getApp().getString(R.string.base_url))
                .client(client)
                .addConverterFactory(MULTIPART)
                .addConverterFactory(GsonConverterFactory.create())
                .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                .build();
    }

    /**
     * A raw Map body becomes multipart/form-data, one part per entry named by its key.
     */
    private static final Converter.Factory MULTIPART = new Converter.Factory() {
        @Override
        public Converter<?, RequestBody> requestBodyConverter(Type type, Annotation[] parameterAnnotations,
                                                              Annotation[] methodAnnotations, Retrofit retrofit) {
            // Only the raw Map type matches. A parameterized Map<String, RequestBody> reaches here
            // as a ParameterizedType, which is not Map.class, so it falls through to Gson.
            if (type != Map.class) return null;
            // Every value must already be a RequestBody. The cast is unchecked, so a value of
            // another type only shows up as a ClassCastException while the body is built.
            return (Converter<Map<String, RequestBody>, RequestBody>) files -> {
                MultipartBody.Builder body = new MultipartBody.Builder().setType(MultipartBody.FORM);
                for (Map.Entry<String, RequestBody> part : files.entrySet()) {
                    // The key is placed between quotes as it stands, which is how a key can carry
                    // a filename. For example, the key file0\"; filename=\"a.jpg yields the header
                    // form-data; name="file0"; filename="a.jpg".
                    body.addPart(Headers.of("Content-Disposition", "form-data; name=\"" + part.getKey() + "\""), part.getValue());
                }
                // Parts keep the map's iteration order, so a HashMap sends them in no fixed order.
                return body.build();
            };
        }
    };

    public interface AppService {
        // account
        @FormUrlEncoded
        @POST("app_login")
        Observable<Dto<PassengerSimple>> app_login(@Field("phonenum") String phonenum, @Field("password") String password);

        /**
         * Takes no arguments, so the request carries nothing but the token header that getApp's
         * interceptor adds. The full record comes back typed as Passenger.
         */
        @POST("app_my_info_aut")
        Observable<Dto<Passenger>> app_my_info_aut();

        /**
         * "" leaves a field as it is. Slots a0..a11 have no known meaning.
         */
        @FormUrlEncoded
        @POST("app_update_aut")
        Observable<Dto> app_update_aut(@Field("a0") String a0, @Field("a1") String a1, @Field("a2") String a2,
                                       @Field("head") String head, @Field("emerg_contatc_people") String emerg_contatc_people,
                                       @Field("emerg_contatc_people_phone") String emerg_contatc_people_phone,
                                       @Field("a6") String a6, @Field("a7") String a7, @Field("a8") String a8,
                                       @Field("nick_name") String nick_name, @Field("zhifubao") String zhifubao,
                                       @Field("a11") String a11, @Field("cid") String cid);

        @FormUrlEncoded
        @POST("app_msg_regist")
        Observable<Dto> app_msg_regist(@Field("phonenum") String phonenum);

        /**
         * app_regist_first and app_regist_next both take the phone number again. The caller must
         * keep it between the two requests, because nothing here remembers it.
         */
        @FormUrlEncoded
        @POST("app_regist_first")
        Observable<Dto> app_regist_first(@Field("phonenum") String phonenum, @Field("code") String code);

        @FormUrlEncoded
        @POST("app_regist_next")
        Observable<Dto<PassengerSimple>> app_regist_next(@Field("phonenum") String phonenum, @Field("password") String password);

        @FormUrlEncoded
        @POST("app_msg_findpass")
        Observable<Dto> app_msg_findpass(@Field("phonenum") String phonenum);

        @FormUrlEncoded
        @POST("app_reset_find_pass_first")
        Observable<Dto> app_reset_find_pass_first(@Field("phonenum") String phonenum, @Field("code") String code);

        /**
         * The second step of the signed-out reset repeats the number and also resends the code
         * from the first step. The caller keeps both.
         */
        @FormUrlEncoded
        @POST("app_reset_find_pass_next")
        Observable<Dto> app_reset_find_pass_next(@Field("phonenum") String phonenum, @Field("password") String password,
                                                 @Field("code") String code);

        /**
         * Unlike the signed-out reset calls above, these three take no phone number. The only
         * thing naming the account is the token header.
         */
        @POST("app_msg_resetpass_aut")
        Observable<Dto> app_msg_resetpass_aut();

        @FormUrlEncoded
        @POST("app_reset_pass_next_aut")
        Observable<Dto> app_reset_pass_next_aut(@Field("code") String code);

        @FormUrlEncoded
        @POST("app_reset_pass_aut")
        Observable<Dto> app_reset_pass_aut(@Field("password") String password);

        @FormUrlEncoded
        @POST("app_change_phone_aut")
        Observable<Dto> app_change_phone_aut(@Field("phonenum") String phonenum);

        @FormUrlEncoded
        @POST("app_zhuxiao_aut")
        Observable<Dto> app_zhuxiao_aut(@Field("phonenum") String phonenum, @Field("code") String code);

        @POST("app_loginout_aut")
        Observable<Dto> app_loginout_aut();

        @FormUrlEncoded
        @POST("app_shiming_aut")
        Observable<Dto> app_shiming_aut(@Field("rel_name") String rel_name, @Field("idcard") String idcard,
                                        @Field("idcard_zm_url") String idcard_zm_url, @Field("idcard_fm_url") String idcard_fm_url);

        /**
         * All three values go as strings, exactly as the caller formats them. No time format is
         * checked here.
         */
        @FormUrlEncoded
        @POST("app_set_autoshare_aut")
        Observable<Dto> app_set_autoshare_aut(@Field("is_enable_share") String is_enable_share,
                                              @Field("share_begin_time") String share_begin_time,
                                              @Field("share_end_time") String share_end_time);

        // saved addresses
        @FormUrlEncoded
        @POST("app_address_list_aut")
        Observable<Dto<AddressBean>> app_address_list_aut(@Field("page") String page, @Field("count") String count);

        /**
         * Adding takes area and no description, while updating takes a description and no area.
         * The two also declare latitude and longitude in opposite order. Arguments are matched by
         * position, so they must follow each signature exactly.
         */
        @FormUrlEncoded
        @POST("app_add_address_aut")
        Observable<Dto> app_add_address_aut(@Field("address_name") String address_name, @Field("latitude") String latitude,
                                            @Field("longitude") String longitude, @Field("area") String area);

        @FormUrlEncoded
        @POST("app_update_address_aut")
        Observable<Dto> app_update_address_aut(@Field("id") String id, @Field("address_name") String address_name,
                                               @Field("longitude") String longitude, @Field("latitude") String latitude,
                                               @Field("address_desc") String address_desc);

        @FormUrlEncoded
        @POST("app_del_address_aut")
        Observable<Dto> app_del_address_aut(@Field("id") String id);

        // content
        @FormUrlEncoded
        @POST("app_sys_getconfig")
        Observable<Dto<SystemConfig>> app_sys_getconfig(@Field("type") String type);

        @POST("app_activity_tanchuang")
        Observable<Dto<UserMsg>> app_activity_tanchuang();

        /**
         * Takes only the city code. The messages come back as UserMsg records in dataList, the
         * same type the popup and system-message list calls return.
         */
        @FormUrlEncoded
        @POST("app_msg_msgs")
        Observable<Dto<UserMsg>> app_msg_msgs(@Field("city_code") String city_code);

        @FormUrlEncoded
        @POST("app_sys_msg_list_aut")
        Observable<Dto<UserMsg>> app_sys_msg_list_aut(@Field("city_code") String city_code, @Field("page") String page,
                                                      @Field("count") String count);

        @FormUrlEncoded
        @POST("app_activity_tuijian_list")
        Observable<Dto<ActivityBean>> app_activity_tuijian_list(@Field("city_code") String city_code);

        /**
         * type "1" with the order id, or "2" with order_id "".
         */
        @FormUrlEncoded
        @POST("app_liuyan_aut")
        Observable<Dto> app_liuyan_aut(@Field("type") String type, @Field("order_id") String order_id,
                                       @Field("content") String content);

        // ride
        /**
         * distance is not used: the server measures it from the coordinates.
         */
        @FormUrlEncoded
        @POST("app_get_suggest_price")
        Observable<Dto> app_get_suggest_price(@Field("order_begin_latitude") String order_begin_latitude,
                                              @Field("order_begin_longitude") String order_begin_longitude,
                                              @Field("order_end_latitude") String order_end_latitude,
                                              @Field("order_end_longitude") String order_end_longitude,
                                              @Field("distance") String distance, @Field("city_code") String city_code,
                                              @Field("yhq_id") String yhq_id);

        /**
         * Sent with the token header like every AppService call, though it takes only the
         * passenger's coordinates. Each car comes back as a DriverSimple in dataList.
         */
        @FormUrlEncoded
        @POST("app_near_driver_list")
        Observable<Dto<DriverSimple>> app_near_driver_list(@Field("latitude") String latitude, @Field("longitude") String longitude);

        /**
         * other_name and other_phone are "" when the passenger rides.
         */
        @FormUrlEncoded
        @POST("app_add_order_aut")
        Observable<Dto<Order>> app_add_order_aut(@Field("order_begin_latitude") String order_begin_latitude,
                                                 @Field("order_begin_longitude") String order_begin_longitude,
                                                 @Field("order_begin_address_desc") String order_begin_address_desc,
                                                 @Field("order_end_latitude") String order_end_latitude,
                                                 @Field("order_end_longitude") String order_end_longitude,
                                                 @Field("order_end_address_desc") String order_end_address_desc,
                                                 @Field("city_code") String city_code, @Field("yhq_id") String yhq_id,
                                                 @Field("order_yuji_fee") String order_yuji_fee,
                                                 @Field("other_name") String other_name, @Field("other_phone") String other_phone);

        /**
         * Takes no arguments. The unfinished orders come back as a list in dataList.
         */
        @POST("app_orders_nocomp_list_aut")
        Observable<Dto<Order>> app_orders_nocomp_list_aut();

        @FormUrlEncoded
        @POST("app_orders_detail_aut")
        Observable<Dto<Order>> app_orders_detail_aut(@Field("order_id") String order_id);

        /**
         * This call and the fee and route calls below declare no data type. Whatever they answer
         * has to be read from the Dto's dateMap.
         */
        @FormUrlEncoded
        @POST("app_get_driver_lanlon_aut")
        Observable<Dto> app_get_driver_lanlon_aut(@Field("driver_id") String driver_id);

        @FormUrlEncoded
        @POST("app_get_order_dym_fee_aut")
        Observable<Dto> app_get_order_dym_fee_aut(@Field("order_id") String order_id);

        @FormUrlEncoded
        @POST("app_add_fee_aut")
        Observable<Dto> app_add_fee_aut(@Field("fee") String fee);

        /**
         * Neither cancel call names an order. The request carries only the token header.
         */
        @POST("app_cancel_order_cancelfee")
        Observable<Dto> app_cancel_order_cancelfee();

        @POST("app_cancel_order_aut")
        Observable<Dto> app_cancel_order_aut();

        @FormUrlEncoded
        @POST("app_get_order_line_aut")
        Observable<Dto> app_get_order_line_aut(@Field("order_id") String order_id);

        // after the trip
        @FormUrlEncoded
        @POST("app_history_order_list_aut")
        Observable<Dto<Order>> app_history_order_list_aut(@Field("page") String page, @Field("count") String count);

        @FormUrlEncoded
        @POST("app_evaluate_aut")
        Observable<Dto> app_evaluate_aut(@Field("passenger_evaluate") String passenger_evaluate, @Field("order_id") String order_id,
                                         @Field("passenger_evaluate_desc") String passenger_evaluate_desc);

        @FormUrlEncoded
        @POST("app_tousu_aut")
        Observable<Dto> app_tousu_aut(@Field("tousu_key") String tousu_key, @Field("content") String content,
                                      @Field("order_id") String order_id);

        /**
         * Both amounts go as strings. The discounted price, having no declared type, comes back
         * through dateMap.
         */
        @FormUrlEncoded
        @POST("app_get_yhq_dis_price_aut")
        Observable<Dto> app_get_yhq_dis_price_aut(@Field("total_fee") String total_fee, @Field("yhq_id") String yhq_id);

        /**
         * Both pay calls take the same coupon and order ids, and their answers are typed as
         * SystemConfig.
         */
        @FormUrlEncoded
        @POST("app_user_pay_aut")
        Observable<Dto<SystemConfig>> app_user_pay_aut(@Field("yhq_id") String yhq_id, @Field("order_id") String order_id);

        @FormUrlEncoded
        @POST("app_user_cancel_pay_aut")
        Observable<Dto<SystemConfig>> app_user_cancel_pay_aut(@Field("yhq_id") String yhq_id, @Field("order_id") String order_id);

        // wallet
        @FormUrlEncoded
        @POST("app_yhq_list_aut")
        Observable<Dto<CouponBean>> app_yhq_list_aut(@Field("page") String page, @Field("count") String count);

        @FormUrlEncoded
        @POST("app_jifen_list_aut")
        Observable<Dto<JiFenBean>> app_jifen_list_aut(@Field("page") String page, @Field("count") String count);

        @POST("app_get_liushui_aut")
        Observable<Dto<WalletDetailBean>> app_get_liushui_aut();

        /**
         * code: WeChat's answer to the sign-in that WeChatPay.getauth asks for.
         */
        @FormUrlEncoded
        @POST("app_bind_weixin_aut")
        Observable<Dto> app_bind_weixin_aut(@Field("code") String code);

        @FormUrlEncoded
        @POST("app_idcard_aut")
        Observable<Dto> app_idcard_aut(@Field("idcard") String idcard);

        /**
         * type "1" Alipay, "2" WeChat.
         */
        @FormUrlEncoded
        @POST("app_apply_tixian_aut")
        Observable<Dto> app_apply_tixian_aut(@Field("amount") String amount, @Field("type") String type);

        /**
         * Lists orders page by page. The ids picked from them are joined into the order_ids string
         * of app_apply_fapiao_aut.
         */
        @FormUrlEncoded
        @POST("app_orders_nofapiao_list_aut")
        Observable<Dto<Order>> app_orders_nofapiao_list_aut(@Field("page") String page, @Field("count") String count);

        /**
         * order_ids: "id1#id2#".
         */
        @FormUrlEncoded
        @POST("app_apply_fapiao_aut")
        Observable<Dto> app_apply_fapiao_aut(@Field("order_ids") String order_ids, @Field("company") String company,
                                             @Field("receive_name") String receive_name, @Field("receive_phone") String receive_phone,
                                             @Field("province_id") String province_id, @Field("city_id") String city_id,
                                             @Field("district_id") String district_id, @Field("detail_address") String detail_address);
    }

    /**
     * Calls sent without a token header, through the same base URL, connection pool and converters
     * as AppService.
     */
    public interface BaseService {
        /**
         * One part per file; the key is "file0\"; filename=\"<path>". The map is raw because a
         * caller hands in a raw HashMap; MULTIPART turns it into the request body.
         */
        @POST("AppFileUpload")
        Observable<Dto<FileBean>> AppFileUpload(@Body Map files);

        /**
         * type "D" cancelling the account, "P" binding Alipay.
         */
        @FormUrlEncoded
        @POST("app_msg_send")
        Observable<Dto> app_msg_send(@Field("phonenum") String phonenum, @Field("type") String type);

        @FormUrlEncoded
        @POST("app_msg_validate")
        Observable<Dto> app_msg_validate(@Field("phonenum") String phonenum, @Field("code") String code, @Field("type") String type);

        /**
         * The whole province / city / district tree as the one element of dataList.
         */
        @POST("app_get_area")
        Observable<Dto<List<Privance>>> app_get_area();

        /**
         * The open cities come back as flat Property entries in dataList, not as the nested tree
         * of app_get_area.
         */
        @POST("app_open_city_list")
        Observable<Dto<Property>> app_open_city_list();

        /**
         * total_fee in fen; attach "<coupon id>#<0 trip, 1 cancellation fee>".
         */
        @FormUrlEncoded
        @POST("weixinpay_sign")
        Observable<Dto<WhatPayBean>> weixinpay_sign(@Field("app") String app, @Field("out_trade_no") String out_trade_no,
                                                    @Field("total_fee") double total_fee, @Field("attach") String attach);
    }
}
