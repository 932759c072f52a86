/*
 * Checks that GameDataService keeps the balance from the last reward that reported one, exposes it
 * both as text through the SDK and as a float, and still holds it after the application's onCreate
 * runs again.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import static org.junit.Assert.assertEquals;

@RunWith(RobolectricTestRunner.class)
public class GameDataServiceTest {

    @Test
    public void balanceIsTheLastReportedAndSurvivesRestart() {
        GameDataService gameData = ServiceManager.getService(GameDataService.class);
        assertEquals("0", XSBusiSdk.getUserAmount());
        // Arguments are an id, the reward and the new balance; the second call's empty balance
        // leaves "1.30" in place rather than clearing it.
        gameData.onReward(1001, "0.30", "1.30");
        // a reward reported without a balance keeps the last one
        gameData.onReward(1003, "0.50", "");
        assertEquals("1.30", XSBusiSdk.getUserAmount());
        assertEquals(1.3f, gameData.getAmount(), 0.001f);

        // The new instance built by onCreate reads the stored 1.3 back.
        RuntimeEnvironment.getApplication().onCreate();
        assertEquals(1.3f, ServiceManager.getService(GameDataService.class).getAmount(), 0.001f);
    }
}
