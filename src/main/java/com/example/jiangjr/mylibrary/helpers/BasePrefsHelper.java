/*
 * Wraps one private SharedPreferences file, named by the caller, with typed getters and setters.
 * Each write opens an editor and applies a single change.
 */
package com.example.jiangjr.mylibrary.helpers;

import android.content.Context;
import android.content.SharedPreferences;

/** Reads and writes one named SharedPreferences file. */
public class BasePrefsHelper {
    private final SharedPreferences mPrefs;

    public BasePrefsHelper(Context context, String name) {
        // MODE_PRIVATE limits the file to this app.
        mPrefs = context.getSharedPreferences(name, Context.MODE_PRIVATE);
    }

    public void putString(String key, String value) {
        // apply updates the in-memory values at once, so a following get sees the new value. The
        // disk write happens in the background.
        mPrefs.edit().putString(key, value).apply();
    }

    public String getString(String key, String defValue) {
        return mPrefs.getString(key, defValue);
    }

    public void putInt(String key, int value) {
        mPrefs.edit().putInt(key, value).apply();
    }

    public int getInt(String key, int defValue) {
        return mPrefs.getInt(key, defValue);
    }

    public void putBoolean(String key, boolean value) {
        mPrefs.edit().putBoolean(key, value).apply();
    }

    public boolean getBoolean(String key, boolean defValue) {
        return mPrefs.getBoolean(key, defValue);
    }

    public void remove(String key) {
        mPrefs.edit().remove(key).apply();
    }

    public void clear() {
        // Removes every key in this file.
        mPrefs.edit().clear().apply();
    }
}
