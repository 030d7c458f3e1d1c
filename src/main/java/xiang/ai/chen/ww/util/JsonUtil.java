/*
 * Thin wrappers over one shared Gson instance that map between JSON text and objects. They also
 * handle lists whose element class is only known at run time.
 */
package xiang.ai.chen.ww.util;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.List;

public class JsonUtil {
    private static final Gson gson = new Gson();

    /**
     * "null" (what ObjToString(null) gives) and "" both give null.
     */
    public static <T> T StringToObj(String json, Class<T> cls) {
        return gson.fromJson(json, cls);
    }

    public static String ObjToString(Object obj) {
        return gson.toJson(obj);
    }

    /**
     * The list is an ArrayList, so callers may add and remove.
     */
    public static <T> List<T> Object2List(String json, Class<T> cls) {
        // TypeToken.getParameterized builds List<cls> at run time, because a class literal alone
        // would lose the element type to erasure.
        return gson.fromJson(json, TypeToken.getParameterized(List.class, cls).getType());
    }
}
