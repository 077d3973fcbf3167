/*
 * Reads and writes typed values in the app's default SharedPreferences for a given Context. When
 * the preferences object is null, each getter falls back to its default (null for strings and
 * objects) and each setter returns false. Otherwise setters write with commit and return whether
 * the write reached storage. Objects are stored as Gson JSON strings, so getObjectPreference can
 * read a key written by setObjectPreference or JSON text saved by setStringPreference. The key
 * constants are shared names for stored values.
 */
package us.cyvinia.ucsmobile.utils;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;
import android.text.TextUtils;

import com.google.gson.Gson;

public class SharedPreferenceUtils {

    public static final String LOGGED_ACCOUNT_KEY = "LOGGED_ACCOUNT_KEY";

    public static final String SKIP_OPTOPROG_TUTORIAL_KEY = "SKIP_OPTOPROG_TUTORIAL_KEY";

    public static final String ONBOARDING_TCD = "ONBOARDING_TCD";

    public static String getStringPreference(Context context, String key) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (preferences != null) {
            // Android throws ClassCastException if the key holds a value of another type, and this
            // applies to every typed getter here.
            return preferences.getString(key, null);
        }

        return null;
    }

    public static boolean setStringPreference(Context context, String key, String value) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        // Only this setter rejects a null or empty key; the other setters pass any key through.
        if (preferences == null || TextUtils.isEmpty(key)) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // A null value removes the key, so later reads return null.
        editor.putString(key, value);
        // commit writes to disk synchronously and blocks the calling thread until the write is
        // done, unlike apply.
        return editor.commit();
    }

    public static float getFloatPreference(Context context, String key, float defaultValue) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (preferences != null) {
            return preferences.getFloat(key, defaultValue);
        }

        return defaultValue;
    }

    public static boolean setFloatPreference(Context context, String key, float value) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static long getLongPreference(Context context, String key, long defaultValue) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (preferences != null) {
            return preferences.getLong(key, defaultValue);
        }

        return defaultValue;
    }

    public static boolean setLongPreference(Context context, String key, long value) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // The value is stored as a long, so reading the same key with getIntegerPreference throws
        // ClassCastException.
        editor.putLong(key, value);
        return editor.commit();
    }

    public static int getIntegerPreference(Context context, String key, int defaultValue) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (preferences != null) {
            return preferences.getInt(key, defaultValue);
        }

        return defaultValue;
    }

    public static boolean setIntegerPreference(Context context, String key, int value) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean getBooleanPreference(Context context, String key, boolean defaultValue) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        if (preferences != null) {
            return preferences.getBoolean(key, defaultValue);
        }

        return defaultValue;
    }

    public static boolean setBooleanPreference(Context context, String key, boolean value) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * objectClass must match the type the JSON was written from; text that does not parse as that
     * class makes Gson throw JsonSyntaxException.
     */
    public static <T> T getObjectPreference(Context context, String key, Class<T> objectClass) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);

        String stringPref = null;

        if (preferences != null) {
            stringPref = preferences.getString(key, null);
        }

        // A missing key returns null without calling Gson, and a new Gson instance is made for
        // each call, so no state is shared.
        return stringPref != null ? new Gson().fromJson(stringPref, objectClass) : null;
    }

    public static boolean setObjectPreference(Context context, String key, Object object) {
        SharedPreferences preferences = PreferenceManager
                .getDefaultSharedPreferences(context);
        if (preferences == null) {
            return false;
        }

        SharedPreferences.Editor editor = preferences.edit();
        // Gson writes the object's non-transient fields by reflection. A null object is stored as
        // the text "null", which getObjectPreference reads back as null.
        editor.putString(key, new Gson().toJson(object));
        return editor.commit();
    }
}
