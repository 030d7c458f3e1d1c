/*
 * Installs the name lookup that EaseUI consults whenever it shows a chat user. init must run
 * before EaseUI draws a user for the nicknames to apply. The shared instance holds no state of its
 * own.
 */
package xiang.ai.chen.ww.huanxin;

import android.content.Context;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

/**
 * Chat setup at app start. The chat client itself needs no init; EaseUI gets a user-profile
 * provider that gives every id a user: an 11-digit phone (a driver) is shown as "司机" and its
 * last 4 digits, any other id as itself.
 */
public class HxEaseuiHelper {
    private static HxEaseuiHelper instance = null;

    public static HxEaseuiHelper getInstance() {
        if (instance == null) {
            synchronized (HxEaseuiHelper.class) {
                if (instance == null) {
                    instance = new HxEaseuiHelper();
                }
            }
        }
        return instance;
    }

    public void init(Context context) {
        EaseUI.getInstance().setUserProfileProvider(username -> {
            EaseUser user = new EaseUser(username);
            // For example, 12345678901 matches, and substring(7) keeps "8901", giving "司机8901". A
            // 10- or 12-digit id, an id with letters, or a null id keeps its own name.
            if (username != null && username.matches("\\d{11}")) {
                user.setNick("司机" + username.substring(7));
            }
            return user;
        });
    }
}
