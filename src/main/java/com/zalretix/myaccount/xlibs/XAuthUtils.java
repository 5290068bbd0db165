package com.zalretix.myaccount.xlibs;

import com.zalretix.myaccount.app.AppConfig;
import com.zalretix.myaccount.modules.auth.Apps;

import java.util.List;
import java.util.Objects;

public class XAuthUtils {

    // Checks whether the user's app list contains this app.
    public static boolean isHaveAppPermission(){
        // Reads the shared static list on each call, so the result follows whatever Apps.appsList
        // holds at that moment.
        List<Apps> appsList = Apps.appsList;
        for (int i = 0; i < appsList.size(); i++){
            // Objects.equals compares by value and accepts a null id without throwing.
            if (Objects.equals(appsList.get(i).getId(), AppConfig.X_APP_ID)){
                return true;
            }
        }
        return false;
    }

    // Checks whether the user's app list contains this app; the given id is not used.
    public static boolean isHavePermission(Integer id){
        List<Apps> appsList = Apps.appsList;
        for (int i = 0; i < appsList.size(); i++){
            if (Objects.equals(appsList.get(i).getId(), AppConfig.X_APP_ID)){
                return true;
            }
        }
        return false;
    }
}
