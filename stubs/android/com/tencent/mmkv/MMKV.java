/*
 * Stand-in for MMKV's com.tencent.mmkv.MMKV (Tencent MMKV), whose native library does not load on the
 * JVM: the members the app calls, each store ID kept in the app's SharedPreferences file "mmkv_<ID>",
 * so values survive a restart of the app. Doubles keep their bits in a long; byte arrays and
 * Parcelables are stored as Base64 text.
 */
package com.tencent.mmkv;

import android.content.Context;
import android.content.SharedPreferences;
import android.os.Parcel;
import android.os.Parcelable;
import android.util.Base64;

import java.io.File;
import java.util.HashSet;
import java.util.Set;

public class MMKV {

    private static Context sContext;
    private static String sRootDir;

    private final SharedPreferences sp;

    private MMKV(SharedPreferences sp) {
        this.sp = sp;
    }

    /**
     * Returns the root folder, as MMKV does; the level is not used here.
     */
    public static String initialize(Context context, MMKVLogLevel logLevel) {
        // This stub loads no native library and creates no root folder; it only names the folder.
        // MMKV.initialize loads its native library and sets up that folder.
        sContext = context.getApplicationContext() != null ? context.getApplicationContext() : context;
        sRootDir = new File(sContext.getFilesDir(), "mmkv").getAbsolutePath();
        return sRootDir;
    }

    public static MMKV mmkvWithID(String mmapID) {
        if (sContext == null) {
            throw new IllegalStateException("You should Call MMKV.initialize() first.");
        }
        return new MMKV(sContext.getSharedPreferences("mmkv_" + mmapID, Context.MODE_PRIVATE));
    }

    public void clear() {
        sp.edit().clear().apply();
    }

    public void remove(String key) {
        sp.edit().remove(key).apply();
    }

    /**
     * This stub returns true at once, and apply() writes to disk later. MMKV returns false when
     * its write fails. The same holds for every encode overload here.
     */
    public boolean encode(String key, int value) {
        sp.edit().putInt(key, value).apply();
        return true;
    }

    public boolean encode(String key, long value) {
        sp.edit().putLong(key, value).apply();
        return true;
    }

    public boolean encode(String key, boolean value) {
        sp.edit().putBoolean(key, value).apply();
        return true;
    }

    public boolean encode(String key, float value) {
        sp.edit().putFloat(key, value).apply();
        return true;
    }

    public boolean encode(String key, double value) {
        return encode(key, Double.doubleToRawLongBits(value));
    }

    public boolean encode(String key, String value) {
        sp.edit().putString(key, value).apply();
        return true;
    }

    public boolean encode(String key, byte[] value) {
        return encode(key, value == null ? null : Base64.encodeToString(value, Base64.NO_WRAP));
    }

    public boolean encode(String key, Set<String> value) {
        sp.edit().putStringSet(key, value).apply();
        return true;
    }

    public boolean encode(String key, Parcelable value) {
        if (value == null) {
            return encode(key, (String) null);
        }
        Parcel parcel = Parcel.obtain();
        value.writeToParcel(parcel, 0);
        byte[] bytes = parcel.marshall();
        parcel.recycle();
        return encode(key, bytes);
    }

    /**
     * A value stored under another type reads as missing, so the default comes back.
     */
    private <T> T value(String key, Class<T> type, T defaultValue) {
        Object value = sp.getAll().get(key);
        // In this stub, a value read under another type comes back as the default. MMKV stores no
        // type, so there such a read decodes the stored bytes as the type asked for.
        return type.isInstance(value) ? type.cast(value) : defaultValue;
    }

    public int decodeInt(String key, int defaultValue) {
        return value(key, Integer.class, defaultValue);
    }

    public long decodeLong(String key, long defaultValue) {
        return value(key, Long.class, defaultValue);
    }

    public boolean decodeBool(String key, boolean defaultValue) {
        return value(key, Boolean.class, defaultValue);
    }

    public float decodeFloat(String key, float defaultValue) {
        return value(key, Float.class, defaultValue);
    }

    public double decodeDouble(String key, double defaultValue) {
        Long bits = value(key, Long.class, null);
        return bits == null ? defaultValue : Double.longBitsToDouble(bits);
    }

    public String decodeString(String key, String defaultValue) {
        return value(key, String.class, defaultValue);
    }

    public byte[] decodeBytes(String key, byte[] defaultValue) {
        String text = value(key, String.class, null);
        return text == null ? defaultValue : Base64.decode(text, Base64.NO_WRAP);
    }

    @SuppressWarnings("unchecked")
    public Set<String> decodeStringSet(String key, Set<String> defaultValue) {
        Set<String> set = value(key, Set.class, null);
        return set == null ? defaultValue : new HashSet<>(set);
    }

    @SuppressWarnings("unchecked")
    public <T extends Parcelable> T decodeParcelable(String key, Class<T> tClass, T defaultValue) {
        byte[] bytes = decodeBytes(key, null);
        if (bytes == null) {
            return defaultValue;
        }
        Parcel parcel = Parcel.obtain();
        try {
            parcel.unmarshall(bytes, 0, bytes.length);
            parcel.setDataPosition(0);
            Parcelable.Creator<T> creator = (Parcelable.Creator<T>) tClass.getField("CREATOR").get(null);
            return creator.createFromParcel(parcel);
        } catch (ReflectiveOperationException e) {
            return defaultValue;
        } finally {
            parcel.recycle();
        }
    }
}
