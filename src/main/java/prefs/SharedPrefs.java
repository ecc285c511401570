/*
 * Keeps one app-wide SharedPreferences file behind static getters and putters; init opens it under
 * the package name in private mode. Until init runs, every getter returns its default and every
 * put is dropped, so early callers see defaults instead of failing. Writes use apply, so a read
 * right after a put already sees the new value. suppressAds lives only in memory and is never
 * written to the file.
 */
package prefs;

import android.content.Context;
import android.content.SharedPreferences;

/**
 * The app's one preferences store.
 * Every getter answers its default while {@link #init(Context)} has not run.
 */
public class SharedPrefs {

    /** True while an app-open ad may show when the app returns to the foreground. */
    public static boolean suppressAds = true;

    /**
     * Null until init; each static method below checks it before touching the store.
     */
    public static SharedPreferences preferences;

    private static final SharedPrefs INSTANCE = new SharedPrefs();

    public static SharedPrefs getInstance() {
        return INSTANCE;
    }

    public void init(Context context) {
        preferences = context.getSharedPreferences(context.getPackageName(), Context.MODE_PRIVATE);
    }

    public static String getString(String key) {
        // A missing key and a store that is not yet initialised both read as the empty string.
        return getString(key, "");
    }

    public static String getString(String key, String def) {
        return preferences == null ? def : preferences.getString(key, def);
    }

    public static void putString(String key, String value) {
        if (preferences != null) {
            preferences.edit().putString(key, value).apply();
        }
    }

    public static int getInt(String key) {
        return getInt(key, 0);
    }

    public static int getInt(String key, int def) {
        return preferences == null ? def : preferences.getInt(key, def);
    }

    public static void putInt(String key, int value) {
        if (preferences != null) {
            preferences.edit().putInt(key, value).apply();
        }
    }

    public static boolean getBoolean(String key) {
        return getBoolean(key, false);
    }

    public static boolean getBoolean(String key, boolean def) {
        return preferences == null ? def : preferences.getBoolean(key, def);
    }

    public static void putBoolean(String key, boolean value) {
        if (preferences != null) {
            preferences.edit().putBoolean(key, value).apply();
        }
    }

    public static void putLong(String key, long value) {
        if (preferences != null) {
            preferences.edit().putLong(key, value).apply();
        }
    }
}
