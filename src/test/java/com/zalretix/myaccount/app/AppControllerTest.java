/*
 * Checks in Robolectric that the running application is AppController, with a matching static
 * instance and package name. It also checks that an install id was stored at start and that
 * Uutils.id returns that same id. Finally it checks that the application info names MyBackUpPlace
 * as backup agent and ManageData as the manage-space screen.
 */
package com.zalretix.myaccount.app;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.content.Context;
import android.content.pm.ApplicationInfo;

import com.zalretix.myaccount.backup.MyBackUpPlace;
import com.zalretix.myaccount.uutils.Uutils;
import com.zalretix.myaccount.xutils.ManageData;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AppControllerTest {

    @Test
    public void theApplicationKeepsItsIdsAndNamesItsBackupAndManageSpaceScreens() {
        Context app = RuntimeEnvironment.getApplication();
        assertTrue(app instanceof AppController);
        assertSame(app, AppController.getInstance());
        assertEquals("com.zalretix.myaccount", AppController.PACKAGE_NAME);

        // onCreate made the install id; it is kept in the file that the backup agent saves.
        String id = app.getSharedPreferences(AppConfig.PREF_UNIQUE_ID, Context.MODE_PRIVATE).getString(AppConfig.PREF_UNIQUE_ID, null);
        assertNotNull(id);
        // Uutils.id returns the stored value when one exists, so equality shows the id stays the
        // same across calls.
        assertEquals(id, Uutils.id(app));

        ApplicationInfo info = app.getApplicationInfo();
        assertEquals(MyBackUpPlace.class.getName(), info.backupAgentName);
        assertEquals(ManageData.class.getName(), info.manageSpaceActivityName);
        // Taking ManageData through setup checks only that the screen can start without throwing.
        Robolectric.buildActivity(ManageData.class).setup();
    }
}
