package com.zalretix.myaccount.xsession;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.SharedPreferences;

/**
 * Wraps one preferences file with a single editor kept for its lifetime; every setter commits
 * synchronously, so the calling thread waits for the disk write.
 */
public class SessionManager {

    // Shared Preferences reference
    private SharedPreferences pref;
    private SharedPreferences.Editor editor;
    protected final String TAG = getClass().getSimpleName();
    // Shared Preferences file name
    private static final String PREF_NAME = "com.zalretix.auth";

    /* Login User data */
    private static final String KEY_IS_LOGGED_IN = "isLoggedIn";
    private static final String KEY_API_KEY = "ApiKey";
    private static final String KEY_USER_ID = "UserId";
    private static final String KEY_EMP_ID = "EmployeeId";
    private static final String KEY_USER_DATA = "UserData";
    private static final String KEY_USER_DEFAULT_IWOS_DATA = "UserDefaultIwosData";
    private static final String KEY_USER_DEFAULT_WORK_ARES_DATA = "UserDefaultWorkAreasData";


    //region Shared_Preferences
    // Constructor
    @SuppressLint("CommitPrefEdits")
    public SessionManager(Context context) {
        // Preferences
        pref = context.getSharedPreferences(PREF_NAME, Context.MODE_PRIVATE);
        editor = pref.edit();
        // This applies an empty edit, so nothing is written here; the same editor is reused by
        // every setter.
        editor.apply();
    }

    // Clears all session data.
    public void clearData() {
        // This removes every key in the file, including the login flag, so isLoggedIn() returns
        // false afterwards.
        editor.clear();
        editor.commit();
    }
    //endregion

    //region Login
    // Sets whether the user is logged in.
    public void setLogin(boolean isLoggedIn) {

        // Storing is login in pref
        editor.putBoolean(KEY_IS_LOGGED_IN, isLoggedIn);
        // commit changes
        editor.commit();

    }

    // Returns whether the user is logged in.
    public boolean isLoggedIn() {

        return pref.getBoolean(KEY_IS_LOGGED_IN, false);

    }

    // Stores the API key.
    public void setApiKey(String apiKey) {

        // Storing apiKey in pref
        editor.putString(KEY_API_KEY, apiKey);

        // commit changes
        editor.commit();

    }

    // Returns the stored API key.
    @SuppressWarnings("unused")
    public String getApiKey() {

        // Returns an empty string when no key has been stored.
        return pref.getString(KEY_API_KEY, "");

    }

    // Stores the user id.
    public void setUserId(Integer userId) {

        // Storing user Id in pref
        editor.putInt(KEY_USER_ID, userId);

        // commit changes
        editor.commit();

    }

    // Returns the stored user id.
    public int getUserId() {

        // Returns 0 when no user id has been stored.
        return pref.getInt(KEY_USER_ID, 0);

    }

    /**
     * Stores the employee id; a null empId throws NullPointerException on unboxing.
     */
    public void setEmpId(Integer empId) {

        editor.putInt(KEY_EMP_ID, empId);

        // commit changes
        editor.commit();

    }

    // Returns the stored employee id.
    public int getEmpId() {

        return pref.getInt(KEY_EMP_ID, 0);

    }

    /**
     * Stores the user data string as given; it is read back unchanged, or as an empty string if it
     * was never set.
     */
    public void setUserData(String userData) {

        // Storing user data in pref
        editor.putString(KEY_USER_DATA, userData);

        // commit changes
        editor.commit();

    }

    // Returns the stored user data.
    @SuppressWarnings("unused")
    public String getUserData() {

        return pref.getString(KEY_USER_DATA, "");

    }

    // Stores the user's default work areas data.
    public void setUserDefaultWorkAreasData(String userDefaultWorkAreasData) {

        // Storing user default work areas data in pref
        editor.putString(KEY_USER_DEFAULT_WORK_ARES_DATA, userDefaultWorkAreasData);

        // commit changes
        editor.commit();

    }

    // Returns the user's default work areas data.
    public String getUserDefaultWorkAreasData() {

        return pref.getString(KEY_USER_DEFAULT_WORK_ARES_DATA, "");

    }

    //endregion

}
