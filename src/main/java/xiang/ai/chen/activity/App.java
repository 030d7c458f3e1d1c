/*
 * Application subclass that keeps the process-wide instance, starts the messaging, cloud backend
 * and crash reporting SDKs, and creates a main-thread handler at startup. It also caches the
 * logged-in passenger, token and city data, backed by the "SP_USER" preferences file. Getters load
 * from preferences when the cached field is empty, and save methods write through to preferences.
 * DemoHandler turns pushed JSON text into UserMsg events on EventBus, where activities subscribe
 * to them.
 */
package xiang.ai.chen.activity;

import android.app.Application;
import android.os.Handler;
import android.os.Message;

import com.avos.avoscloud.AVOSCloud;
import com.blankj.utilcode.util.EmptyUtils;
import com.blankj.utilcode.util.LogUtils;
import com.blankj.utilcode.util.SPUtils;
import com.blankj.utilcode.util.Utils;
import com.scwang.smartrefresh.header.MaterialHeader;
import com.scwang.smartrefresh.layout.SmartRefreshLayout;
import com.tencent.bugly.crashreport.CrashReport;

import org.greenrobot.eventbus.EventBus;

import xiang.ai.chen.ww.entry.CurrentCity;
import xiang.ai.chen.ww.entry.UserMsg;
import xiang.ai.chen.ww.http.rx_retrofit.bean.Passenger;
import xiang.ai.chen.ww.huanxin.HxEaseuiHelper;
import xiang.ai.chen.ww.util.JsonUtil;

public class App extends Application {
    private String currentcityCode;
    private CurrentCity currentCity;
    private Passenger user = null;
    private String token = "";
    /**
     * Assigned in onCreate; getInstance returns null before that runs.
     */
    private static App instance;
    /**
     * Static so sendMessage can post without an App reference; it stays null until onCreate, so
     * sendMessage must not be called earlier.
     */
    private static DemoHandler handler;
    public boolean isFirseGetIntroduce() {
        return isFirseGetIntroduce;
    }

    public void setFirseGetIntroduce(boolean firseGetIntroduce) {
        isFirseGetIntroduce = firseGetIntroduce;
    }

    /**
     * Starts true in each process; BaseActivity.getWebIntroduce sets it to false after clearing
     * its stored config list once.
     */
    private boolean isFirseGetIntroduce = true;
    /**
     * Sets only the in-memory copy; nothing is written to preferences, so the value is gone when
     * the process ends.
     */
    public void setToken(String token) {
        this.token = token;
    }

    public static App getInstance() {
        return instance;
    }

    static {
        // Runs when the class loads, before any SmartRefreshLayout is built, so layouts without
        // their own header get a MaterialHeader; turning off header translation keeps the content
        // still while the header shows.
        SmartRefreshLayout.setDefaultRefreshHeaderCreater((context, layout) -> {
            layout.setEnableHeaderTranslationContent(false);
            return new MaterialHeader(context);
        });
    }

    private SPUtils sPUtils;

    @Override
    public void onCreate() {
        super.onCreate();
        instance = this;
        Utils.init(this);
        initHuanXin();
        AnasyMemory();
        // Must be set before any getter or save method runs, since all of them go through this
        // preferences file.
        sPUtils = SPUtils.getInstance("SP_USER");
        AVOSCloud.initialize(this,"YOUR_LEANCLOUD_APP_ID","YOUR_LEANCLOUD_APP_KEY");
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", true);
        // Built on the main thread during onCreate, so the handler uses the main Looper and
        // handleMessage runs there.
        if (handler == null) {
            handler = new DemoHandler();
        }
    }

    private void initHuanXin() {
        HxEaseuiHelper.getInstance().init(getApplicationContext());
    }

    private void AnasyMemory() {
    }


    public static void sendMessage(Message message) {
        handler.sendMessage(message);
    }


    public static class DemoHandler extends Handler {
        @Override
        public void handleMessage(Message msg) {
            if (msg.what == 0) {
                // msg.obj is made into text by string concatenation, so a null obj becomes "null"
                // before JSON parsing; messages whose what is not 0 are ignored.
                UserMsg userMsg = JsonUtil.StringToObj(msg.obj + "", UserMsg.class);
                EventBus.getDefault().post(userMsg);
            }

        }
    }


    public Passenger getPassenger() {
        // When no passenger is cached, parses the stored JSON; if nothing is stored the result
        // stays null.
        if (EmptyUtils.isEmpty(user)) {
            String data = sPUtils.getString("SP_USER");
            if (EmptyUtils.isNotEmpty(data)) user = JsonUtil.StringToObj(data, Passenger.class);
        }
        return user;
    }


    public void saveUser(Passenger user_new) {
        sPUtils.put("SP_USER", JsonUtil.ObjToString(user_new));
        LogUtils.e("用户保存成功");
        this.user = user_new;
    }


    public String getToken() {
        if (EmptyUtils.isEmpty(token)) {
            String data = sPUtils.getString("SP_TOKEN");
            if (EmptyUtils.isNotEmpty(data)) token = data;
        }
        return token;
    }


    public void saveToken(String token_new) {
        sPUtils.put("SP_TOKEN", token_new);
        // Clears the cache instead of keeping token_new, so the next getToken reads back the value
        // just written.
        this.token = "";
    }

    public String getCurrentCityCode() {
        if (EmptyUtils.isEmpty(currentcityCode)){
            String data = sPUtils.getString("CURRENT_CITY_CODE");
            if (EmptyUtils.isNotEmpty(data)) currentcityCode = data;
        }
        return currentcityCode;
    }

    public void saveCurrentCityCode(String currentcityCode) {
        sPUtils.put("CURRENT_CITY_CODE", currentcityCode);
        // Same pattern as saveToken: the next getCurrentCityCode reloads from preferences.
        this.currentcityCode = "";
    }

    public CurrentCity getCurrentCity() {
        // Unlike the other getters, this reads and parses preferences on every call; when nothing
        // is stored it returns the last parsed value, or null.
        String data = sPUtils.getString("CURRENT_City");
        if (EmptyUtils.isNotEmpty(data)) currentCity = JsonUtil.StringToObj(data,CurrentCity.class);
        return  currentCity;
    }

    public void saveCurrentCity(CurrentCity currentCity) {
        sPUtils.put("CURRENT_City", JsonUtil.ObjToString(currentCity));
    }
}
