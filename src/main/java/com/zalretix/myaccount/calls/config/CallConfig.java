/*
 * Two constants for the call code: a locale string and a default limit.
 */
package com.zalretix.myaccount.calls.config;

public class CallConfig {

    public static final String CALL_LOCALE = "+91";
    public static final Integer DEFAULT_LIMIT = 200;

}
