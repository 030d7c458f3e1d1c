/*
 * Stand-in for the EaseUI kit's EaseUserUtils: users come from the provider registered with
 * EaseUI; getUserInfo never answers null (a plain user when there is no provider or it has none).
 */
package com.hyphenate.easeui.utils;

import android.content.Context;
import android.widget.ImageView;

import com.hyphenate.easeui.EaseUI;
import com.hyphenate.easeui.domain.EaseUser;

public class EaseUserUtils {
    /**
     * Gives a plain user when there is no provider or it has none, while EaseUI's version can
     * answer null.
     */
    public static EaseUser getUserInfo(String username) {
        EaseUI.EaseUserProfileProvider provider = EaseUI.getInstance().getUserProfileProvider();
        EaseUser user = provider == null ? null : provider.getUser(username);
        return user != null ? user : new EaseUser(username);
    }

    /** The avatar's drawable resource, or the system's default icon. */
    public static void setUserAvatar(Context context, String username, ImageView imageView) {
        // Only a numeric drawable id is shown, and a missing or non-numeric avatar falls to the
        // system icon; EaseUI's version also loads an avatar URL, with its own default avatar.
        String avatar = getUserInfo(username).getAvatar();
        try {
            imageView.setImageResource(Integer.parseInt(avatar));
        } catch (NumberFormatException e) {
            imageView.setImageResource(android.R.drawable.sym_def_app_icon);
        }
    }
}
