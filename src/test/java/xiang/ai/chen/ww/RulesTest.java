/*
 * Checks the app's helper rules directly, under Robolectric, because `DBManager` needs an
 * application context. It covers money rounding, seconds shown as a clock, the mobile-number rule,
 * date reformatting, JSON round trips of null and lists, and the rules of the place-history table.
 */
package xiang.ai.chen.ww;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import com.example.x.util.Util;

import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import xiang.ai.chen.ww.db.DBManager;
import xiang.ai.chen.ww.entry.CurrentCity;
import xiang.ai.chen.ww.entry.LocalPoiltem;
import xiang.ai.chen.ww.util.JsonUtil;
import xiang.ai.chen.ww.util.TimeUtils;

/** Rules the screens rest on: money and time texts, phone numbers, the stored JSON, the place history. */
@RunWith(RobolectricTestRunner.class)
public class RulesTest {
    @Test
    public void moneyTimeAndPhoneTexts() {
        // Rounds half up at two places. The text "null" reads as zero, and "5.00" reformatted to
        // one place gives "5.0".
        assertEquals("12.35", Util.formatMoney("12.345", 2));
        assertEquals("0.00", Util.formatMoney("null", 2));
        assertEquals("5.0", Util.formatMoney(Util.formatMoney("5", 2), 1));
        // 65 seconds is shown as minutes and seconds, "01:05".
        assertEquals("01:05", Util.change(65));
        assertTrue(Util.isMobileNO("13912345678"));
        // Ten digits, or a first digit other than 1, is rejected.
        assertFalse(Util.isMobileNO("1391234567"));
        assertFalse(Util.isMobileNO("23912345678"));
        assertEquals("12月15日 08:05", TimeUtils.formatDateByString("2026-12-15 08:05:00", "MM月dd日 HH:mm"));
    }

    @Test
    public void storedJsonOfNothingReadsBackAsNothing() {
        assertNull(JsonUtil.StringToObj(JsonUtil.ObjToString(null), CurrentCity.class));
        // The list read back must accept an `add`, so it is a modifiable list.
        List<CurrentCity> cities = JsonUtil.Object2List(JsonUtil.ObjToString(List.of(new CurrentCity("杭州市", 30.27, 120.15))), CurrentCity.class);
        cities.add(new CurrentCity("北京市", 39.9, 116.4));
        assertEquals("杭州市", cities.get(0).getCity());
    }

    @Test
    public void historyKeepsEachPlaceOnceNewestFirstAndTwentyAtMost() {
        DBManager db = DBManager.getInstance(RuntimeEnvironment.getApplication());
        // 22 places are inserted, then 地点5 again. The table keeps 20, moves the repeat to the
        // front only once, and drops the oldest (地点0 and 地点1).
        for (int i = 0; i < 22; i++) db.insert(new LocalPoiltem("地点" + i, "路" + i, "西湖区", 30 + i / 100.0, 120));
        db.insert(new LocalPoiltem("地点5", "路5", "西湖区", 30.05, 120));
        List<LocalPoiltem> history = db.queryUserList();
        assertEquals(20, history.size());
        assertEquals("地点5", history.get(0).getTitle());
        assertEquals(1, history.stream().filter(p -> p.getTitle().equals("地点5")).count());
        assertFalse(history.stream().anyMatch(p -> p.getTitle().equals("地点1")));
    }
}
