/*
 * Persists typed key-value pairs in MMKV stores, each store opened by a string table id. Callers
 * run init once, then write with the putToDisk overloads and read back with the get overloads. The
 * Default and User variants fix the table id to "DEFAULT" or "USER", so every such call shares one
 * of those two stores. Reads return the caller's default when the table id or key is null or
 * empty, while writes and clears pass their arguments to MMKV unchecked. Each call looks its store
 * up again through MMKV.mmkvWithID, so this class holds no store instance between calls.
 */
package com.renrevex.base_library.utils.storage;

import android.app.Application;
import android.os.Parcelable;
import android.text.TextUtils;

import com.renrevex.aopkit_library.utils.LogUtil;
import com.tencent.mmkv.MMKV;
import com.tencent.mmkv.MMKVLogLevel;

import java.util.Set;

/**
 * All members are static and the class keeps no fields; the only state callers share is the MMKV
 * data behind each table id.
 */
public class StorageManagerUtil {
    /**
     * 初始化MMKV并打印根目录
     */
    public static void init(Application application){
        // Must run before any other method here, since each of them opens a store with
        // MMKV.mmkvWithID. LevelNone turns off MMKV's own logging, and the returned path is the
        // directory where the store files live.
        String rootDir = MMKV.initialize(application,MMKVLogLevel.LevelNone);
        LogUtil.i("MMKV RootDir: ",rootDir);
    }

    /**
     * Wipes every key in the store named tableKey; the same table id can still be written to
     * afterwards.
     */
    public static void clearData(String tableKey){
        MMKV.mmkvWithID(tableKey).clear();
    }
    /**
     * Removes only dataKey from the table and leaves the other keys in that table as they are.
     */
    public static void clearData(String tableKey,String dataKey){
        MMKV.mmkvWithID(tableKey).remove(dataKey);
    }

    /**
     * Each putToDisk overload overwrites any earlier value under the same key in that table, with
     * no check for an empty tableKey or key.
     */
    public static void putToDisk(String tableKey, String key, int value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    /**
     * Java picks the overload from the argument's static type: putToDiskDefault("n", 5) lands
     * here, while 5L goes to the long version and 5.0 to the double one.
     */
    public static void putToDiskDefault(String key, int value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, int value){
        putToDisk("USER",key,value);
    }

    public static void putToDisk(String tableKey, String key, long value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, long value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, long value){
        putToDisk("USER",key,value);
    }

    public static void putToDisk(String tableKey,String key, boolean value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, boolean value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, boolean value){
        putToDisk("USER",key,value);
    }

    public static void putToDisk(String tableKey,String key, float value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, float value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, float value){
        putToDisk("USER",key,value);
    }

    public static void putToDisk(String tableKey,String key, double value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, double value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, double value){
        putToDisk("USER",key,value);
    }

    public static void putToDisk(String tableKey,String key, byte[] value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, byte[] value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, byte[] value){
        putToDisk("USER",key,value);
    }
    
    public static void putToDisk(String tableKey,String key, String value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, String value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, String value){
        putToDisk("USER",key,value);
    }

    public static void putToDisk(String tableKey,String key, Set<String> value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, Set<String> value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, Set<String> value){
        putToDisk("USER",key,value);
    }

    /**
     * The object is written in its Parcelable form, so reading it back needs its class, as the
     * generic get further down takes.
     */
    public static void putToDisk(String tableKey,String key, Parcelable value){
        MMKV.mmkvWithID(tableKey).encode(key,value);
    }
    public static void putToDiskDefault(String key, Parcelable value){
        putToDisk("DEFAULT",key,value);
    }
    public static void putToDiskUser(String key, Parcelable value){
        putToDisk("USER",key,value);
    }

    /**
     * Each get overload returns defaultValue untouched when tableKey or key is null or empty,
     * without opening any store; otherwise MMKV returns the stored value, or defaultValue when the
     * key is absent. For example get("", "age", 7) gives 7.
     */
    public static int get(String tableKey,String key,int defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        // The decode method is fixed by defaultValue's type, so read with the same type used to
        // write: getDefault("n", 0) calls decodeInt while getDefault("n", 0L) calls decodeLong on
        // the same key.
        return MMKV.mmkvWithID(tableKey).decodeInt(key,defaultValue);
    }
    /**
     * Shorthand for the "DEFAULT" table; getUser reads the separate "USER" table, so a key written
     * with putToDiskUser is not found through this method.
     */
    public static int getDefault(String key, int defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static int getUser(String key, int defaultValue){
        return get("USER",key,defaultValue);
    }

    public static long get(String tableKey,String key,long defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeLong(key,defaultValue);
    }
    public static long getDefault(String key, long defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static long getUser(String key, long defaultValue){
        return get("USER",key,defaultValue);
    }

    public static boolean get(String tableKey,String key,boolean defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeBool(key,defaultValue);
    }
    public static boolean getDefault(String key, boolean defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static boolean getUser(String key, boolean defaultValue){
        return get("USER",key,defaultValue);
    }

    public static float get(String tableKey,String key,float defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeFloat(key,defaultValue);
    }
    public static float getDefault(String key, float defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static float getUser(String key, float defaultValue){
        return get("USER",key,defaultValue);
    }

    public static double get(String tableKey,String key,double defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeDouble(key,defaultValue);
    }
    public static double getDefault(String key, double defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static double getUser(String key, double defaultValue){
        return get("USER",key,defaultValue);
    }

    public static byte[] get(String tableKey,String key,byte[] defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeBytes(key,defaultValue);
    }
    public static byte[] getDefault(String key, byte[] defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static byte[] getUser(String key, byte[] defaultValue){
        return get("USER",key,defaultValue);
    }

    /**
     * A null defaultValue passes straight through, so callers can get null back when the key is
     * absent or the arguments are empty.
     */
    public static String get(String tableKey,String key,String defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeString(key,defaultValue);
    }
    public static String getDefault(String key, String defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static String getUser(String key, String defaultValue){
        return get("USER",key,defaultValue);
    }

    public static Set<String> get(String tableKey,String key,Set<String> defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeStringSet(key,defaultValue);
    }
    public static Set<String> getDefault(String key, Set<String> defaultValue){
        return get("DEFAULT",key,defaultValue);
    }
    public static Set<String> getUser(String key, Set<String> defaultValue){
        return get("USER",key,defaultValue);
    }

    /**
     * clz names the Parcelable type that MMKV rebuilds the stored value into; defaultValue comes
     * back on empty arguments or a missing key.
     */
    public static <T extends Parcelable> T get(String tableKey,String key,Class<T> clz,T defaultValue){
        if(TextUtils.isEmpty(tableKey)){
            return defaultValue;
        }
        if(TextUtils.isEmpty(key)){
            return defaultValue;
        }
        return MMKV.mmkvWithID(tableKey).decodeParcelable(key,clz,defaultValue);
    }
    /**
     * T is inferred from clz, so the caller gets the right type back without a cast.
     */
    public static <T extends Parcelable> T getDefault(String key,Class<T> clz, T defaultValue){
        return get("DEFAULT",key,clz,defaultValue);
    }
    public static <T extends Parcelable> T getUser(String key,Class<T> clz, T defaultValue){
        return get("USER",key,clz,defaultValue);
    }
}
