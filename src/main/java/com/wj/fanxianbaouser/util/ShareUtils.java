/*
 * Wraps one SharedPreferences file named "config", opened in private mode from the application
 * instance, behind typed save and read pairs. getInstance() creates the wrapper once and later
 * calls reuse it. Every save opens an editor, writes one key and commits. Each read takes the
 * caller's default, returned when the key is absent.
 */
package com.wj.fanxianbaouser.util;

import android.content.Context;
import android.content.SharedPreferences;

import com.wj.fanxianbaouser.App;

public class ShareUtils {

    private static ShareUtils shareUtils;

    private SharedPreferences mSpConfig = null;

    /**
     * The preferences file is opened once here. App.getInstance() must already return a usable
     * context when getInstance() is first called.
     */
    private ShareUtils() {
        mSpConfig = App.getInstance().getSharedPreferences("config", Context.MODE_PRIVATE);
    }


    public void saveBoolean(String key, boolean b) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putBoolean(key, b);
        // commit() writes synchronously on the calling thread before returning. The other save
        // methods follow the same pattern.
        editor.commit();
    }

    public boolean getBooean(String key, boolean b) {
        return mSpConfig.getBoolean(key, b);
    }


    public void saveInt(String key, int b) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putInt(key, b);
        editor.commit();
    }

    public int getInt(String key, int b) {
        return mSpConfig.getInt(key, b);
    }


    public void saveFloat(String key, float b) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putFloat(key, b);
        editor.commit();
    }

    public float getFloat(String key, float b) {
        return mSpConfig.getFloat(key, b);
    }


    /**
     * Creates the wrapper lazily on the first call and returns the same instance afterwards.
     */
    public static ShareUtils getInstance() {

        if (shareUtils == null) {
            shareUtils = new ShareUtils();
        }
        return shareUtils;
    }

    public void saveString(String key, String s) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putString(key, s);
        editor.commit();
    }

    /**
     * Returns null when the key has never been saved.
     */
    public String getString(String key) {
        return mSpConfig.getString(key, null);
    }

    public String getString(String key, String defalut) {
        return mSpConfig.getString(key, defalut);
    }

    public void saveLong(String key, long b) {
        SharedPreferences.Editor editor = mSpConfig.edit();
        editor.putLong(key, b);
        editor.commit();
    }

    public long getLong(String key, long b) {
        return mSpConfig.getLong(key, b);
    }

}
