/*
 * Static helpers that convert date and time strings between day-first and ISO-style patterns,
 * check date and time strings against fixed patterns, find a status by id in a list, and test for
 * an active network. Each date or time method builds a fresh SimpleDateFormat in the default
 * locale on every call and keeps no shared state, so calls can come in any order. The converters
 * return an empty string for null, blank or unparsable input, and print the stack trace in the
 * last case.
 */
package com.zalretix.myaccount.xlibs;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import com.zalretix.myaccount.modules.masters.Statuses;

import java.text.ParseException;
import java.text.ParsePosition;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.List;
import java.util.Locale;

public class XUtils {

    /**
     * The parse is strict and must use the whole string, so "32-01-2016" and "01-01-2016xyz" both
     * return false. A one-digit day or month, as in "5-03-2016", is accepted.
     */
    public static boolean validateDateFormat(String checkDate) {

        boolean valDate = false;

        // Check date is null or empty.
        if (checkDate != null && checkDate.trim().length() != 0) {

            SimpleDateFormat dateFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            // Without this, an out-of-range day such as 32-01-2016 would roll over to 01-02-2016
            // and be accepted.
            dateFormat.setLenient(false);

            // Validate date.
            ParsePosition position = new ParsePosition(0);
            // The ParsePosition form returns null on failure instead of throwing, and its index
            // stops after the last character read; for 01-01-2016xyz it stops at 10 against a
            // length of 13, so the check fails.
            valDate = dateFormat.parse(checkDate, position) != null && position.getIndex() == checkDate.length();
        }

        return valDate;

    }

    //Input: 28-03-2016
    //Output: 2016-03-28
    public static String convertDateFormat(String date) {
        // Stays empty when the input is null or blank or fails to parse, so callers cannot tell
        // these cases apart.
        String parsedDate = "";

        // Check date is null or empty.
        if (date != null && date.trim().length() != 0) {

            SimpleDateFormat inputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());

            try {
                // This parser is lenient and ignores trailing text, so 32-01-2016 becomes
                // 2016-02-01 and 28-03-2016xyz becomes 2016-03-28; validateDateFormat rejects
                // both.
                Date inputDate = inputFormat.parse(date);

                parsedDate = outputFormat.format(inputDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parsedDate;


    }

    //Input: 2016-03-28
    //Output: 28-03-2016
    public static String convertDateFormatDisplayable(String date) {
        String parsedDate = "";

        // Check date is null or empty.
        if (date != null && date.trim().length() != 0) {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd-MM-yyyy", Locale.getDefault());

            try {
                // Also lenient: 2016-13-01 rolls into the next year and comes out as 01-01-2017.
                Date inputDate = inputFormat.parse(date);

                parsedDate = outputFormat.format(inputDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parsedDate;
    }

    //Input: 2016-03-28
    //Output: 28
    public static String convertDateFormatDisplayableDate(String date) {
        String parsedDate = "";

        // Check date is null or empty.
        if (date != null && date.trim().length() != 0) {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            // The dd pattern pads to two digits, so 2016-03-05 gives 05 rather than 5.
            SimpleDateFormat outputFormat = new SimpleDateFormat("dd", Locale.getDefault());

            try {
                Date inputDate = inputFormat.parse(date);

                parsedDate = outputFormat.format(inputDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parsedDate;
    }

    //Input: 2016-03-28
    //Output: Mar (short month name in the default locale)
    public static String convertDateFormatDisplayableMonth(String date) {
        String parsedDate = "";

        // Check date is null or empty.
        if (date != null && date.trim().length() != 0) {

            SimpleDateFormat inputFormat = new SimpleDateFormat("yyyy-MM-dd", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("MMM", Locale.getDefault());

            try {
                Date inputDate = inputFormat.parse(date);

                parsedDate = outputFormat.format(inputDate);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parsedDate;
    }

    // Returns the index of the first item with the given id, or -1.
    public static Integer getIndexIfObjWithAttr(List<Statuses> statuses, int statusId) {
        // A null list throws NullPointerException here; an empty list falls through to -1.
        for (int i = 0; i < statuses.size(); i++) {
            if (statuses.get(i).getIID() == statusId) {
                return i;
            }
        }
        return -1;
    }

    /**
     * Unlike validateDateFormat, this parse is lenient and need not read the whole string, so
     * 02:30 PM extra still counts as valid.
     */
    public static boolean validateTimeFormat(String checkTime) {

        boolean valTime = false;

        // Check time is null or empty.
        if (checkTime != null && checkTime.trim().length() != 0) {

            // The AM/PM marker must match the default locale's text, so 02:30 PM can fail on a
            // device whose locale uses other markers.
            SimpleDateFormat timeFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            // Validate time.
            try {
                timeFormat.parse(checkTime);
                valTime = true;

            } catch (ParseException ignore) {

            }
        }

        return valTime;

    }

    //Input: 02:30 PM
    //Output: 14:30:00
    public static String convertTimeFormat(String time) {
        String parsedTime = "";

        // Check time is null or empty.
        if (time != null && time.trim().length() != 0) {

            SimpleDateFormat inputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());

            try {
                // For 02:30 PM, hh reads 2 and PM adds twelve hours, giving 14:30 on the epoch
                // date; only the time part is formatted.
                Date inputTime = inputFormat.parse(time);

                // Seconds always print as 00 because the input carries none.
                parsedTime = outputFormat.format(inputTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parsedTime;
    }

    //Input: 14:30:00
    //Output: 02:30 PM
    public static String convertTimeFormatDisplayable(String time) {
        String parsedTime = "";

        // Check time is null or empty.
        if (time != null && time.trim().length() != 0) {

            // The seconds field is required, so 14:30 without seconds fails and yields an empty
            // string.
            SimpleDateFormat inputFormat = new SimpleDateFormat("HH:mm:ss", Locale.getDefault());
            SimpleDateFormat outputFormat = new SimpleDateFormat("hh:mm a", Locale.getDefault());

            try {
                Date inputTime = inputFormat.parse(time);

                parsedTime = outputFormat.format(inputTime);

            } catch (ParseException e) {
                e.printStackTrace();
            }
        }

        return parsedTime;
    }

    public static boolean isInternetAvailable(Context context) {
        ConnectivityManager connManager = (ConnectivityManager) context
                .getSystemService(Context.CONNECTIVITY_SERVICE);
        // Null means there is no active network at all.
        NetworkInfo networkInfo = connManager.getActiveNetworkInfo();

        if (networkInfo == null) {
            return false;
        } else if (!networkInfo.isConnected()) {
            return false;
        }
        // True only when an active network exists and reports itself connected.
        return true;
    }

}
