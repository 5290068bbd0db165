/*
 * Constants shared across the app: a shared-preferences file name and related keys, an app id, a
 * locale string, a username suffix, user-agent fields and the base URLs of the remote services.
 */
package com.zalretix.myaccount.app;

public class AppConfig
{
    // AUTH SHARED PREFIENCE
    public static final String PREF_AUTH = "com.zalretix.auth";

    // PREFERENCE KEYS
    public static final String PREF_LAST_SYNC_CALL = "PREF_LAST_SYNC_CALL";
    /**
     * The backup agent passes this value, PREF_LAST_SYNC_CALL and PREF_AUTH to
     * SharedPreferencesBackupHelper, which treats each one as a preferences file name.
     */
    public static final String PREF_UNIQUE_ID = "PREF_UNIQUE_ID";

    // X-APP-ID
    public static final Integer X_APP_ID = 6;

    // MY LOCALE
    public static final String MY_LOCALE = "+91";

    // USERNAME SUFFIX
    public static final String UNAME_SUFFIX = "@corp.example";

    // USER AGENT
    public static final String USER_AGENT_NAME = "My Account Android App";

    // AGENT VERSION CODE
    public static final String AGENT_VERSION_CODE = String.valueOf(3);

    // AGENT VERSION NAME
    public static final String AGENT_VERSION_NAME = "1.0.2";

    //BASE URLS
    public static final String HRMS_APP_URL      = "https://hrms.corp.example/";
    /**
     * The trailing slashes make relative paths resolve after v1/ instead of replacing its last
     * segment.
     */
    public static final String AUTH_BASE_URL     = "https://api.hrms.corp.example/v1/";
    public static final String HRMS_BASE_URL     = "https://api.hrms.corp.example/v1/";
    public static final String PTS_API_URL       = "https://api.paytrack.corp.example/v1/";

}
