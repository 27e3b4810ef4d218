/*
 * Wraps one lazily created Gson instance that every converter here shares. The converters turn
 * JSON strings into beans, lists or maps, and turn objects back into JSON. Each one catches
 * conversion errors, logs them, and returns null, or an empty string when serialising. Callers
 * therefore check for those values rather than catching exceptions.
 */
package com.renrevex.base_library.utils;

import android.text.TextUtils;

import com.google.gson.Gson;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.renrevex.aopkit_library.utils.LogUtil;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * gson的使用
 */
public class GsonUtil {
    private static Gson gson;

    /**
     * 单例模式创建gson实例
     */
    public static Gson getGson() {
        // Creation is checked twice, the second time under the Gson class lock, so concurrent
        // first calls build only one instance.
        if (gson == null) {
            synchronized (Gson.class) {
                if (gson == null) {
                    gson = new Gson();
                }
            }
        }
        return gson;
    }

    /**
     * 把json数据转换成Bean类对象
     *
     * @param json      json字符串
     * @param beanClazz bean类的class
     * @param <T>       泛型
     * @return 泛型对象
     */
    public static <T> T getBean(String json, Class<T> beanClazz) {
        // An empty or null string returns null before Gson is called, which is the same value a
        // malformed string produces.
        if (TextUtils.isEmpty(json)) {
            return null;
        }
        T t;
        try {
            t = getGson().fromJson(json, beanClazz);
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
        return t;
    }

    /**
     * 将json数据转变为list 或者泛型
     */
    public static Object getObjectOrList(String json, Class<?> beanClazz) {
        Object obj = null;
        try {
            JsonParser parser = new JsonParser();
            JsonElement el = parser.parse(json);
            // A JSON array becomes a List whose elements are converted one by one. A nested array
            // recurses through its text, so [[1,2],3] yields a list holding a list and a bean. Any
            // other JSON is converted whole to beanClazz.
            if (el.isJsonArray()) {
                JsonArray array = el.getAsJsonArray();
                List<Object> list = new ArrayList<Object>();
                for (JsonElement object : array) {
                    if (object.isJsonArray()) {
                        list.add(getObjectOrList(object.toString(), beanClazz));
                    } else {
                        list.add(getGson().fromJson(object, beanClazz));
                    }
                }
                obj = list;
            } else {
                obj = getGson().fromJson(json, beanClazz);
            }
        } catch (Exception e) {
            LogUtil.e(e);
            return null;
        }
        return obj;
    }

    /**
     * 对象直接转化为json字符串
     */
    public static String GsonToString(Object obj) {
        // null gives an empty string, and so does a serialisation error.
        if (obj == null) {
            return "";
        } else {
            String result;
            try {
                result = getGson().toJson(obj);
            } catch (Exception e) {
                LogUtil.e(e);
                result = "";
            }
            return result;
        }
    }

    /**
     * 将json转变成map对象
     *
     * @param json json字符串
     * @return map
     */
    public static Map<String, Object> getMap(String json) {
        Gson gson = getGson();
        Map<String, Object> map;
        try {
            // The anonymous TypeToken keeps the generic Map type available at runtime. Parse
            // errors are logged and yield null.
            map = gson.fromJson(json, new TypeToken<Map<String, Object>>() {
            }.getType());
        } catch (Exception e) {
            LogUtil.e(e);
            map = null;
        }
        return map;
    }
}
