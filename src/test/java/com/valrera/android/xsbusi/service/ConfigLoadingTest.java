/*
 * Checks the withdraw config held by WithdrawServiceV4: it reads as expired until fetched,
 * getNewWithdrawConfig fetches it through a callback, and after the application's onCreate runs
 * again a new service instance already holds the stored entries. The second test shows a server
 * error and a stopped server both answer the callback with null and leave the service expired.
 */
package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.module.WithdrawConfigBean;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.List;

import gameserver.GameServer;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class ConfigLoadingTest {

    @BeforeClass
    public static void startServer() {
        TestGameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    @Test
    public void configsArriveAndSurviveRestart() {
        // the init, red packet and luck draw configs asked for at start
        TestGameServer.awaitConfigs();
        // The loaded draw config puts the first draw point at 5.
        assertEquals(5, XSBusiSdk.getNextDrawPoint(0));

        WithdrawServiceV4 service = ServiceManager.getService(WithdrawServiceV4.class);
        // Nothing has been fetched yet, so the service reads as expired until the callback
        // arrives.
        assertTrue(service.isExpired());
        List<WithdrawConfigBean> answers = new ArrayList<>();
        XSBusiSdk.getNewWithdrawConfig(answers::add);
        TestGameServer.idleUntil(() -> !answers.isEmpty(), "withdraw config");
        assertFalse(service.isExpired());
        assertTrue(answers.get(0).serverLogin);
        assertEquals("0.3", answers.get(0).withdrawConfigs.get(0).balance);

        // Running onCreate again builds new service instances; assertNotSame proves a new one,
        // which still holds the four withdraw entries.
        RuntimeEnvironment.getApplication().onCreate();
        WithdrawServiceV4 restarted = ServiceManager.getService(WithdrawServiceV4.class);
        assertNotSame(service, restarted);
        assertEquals(4, restarted.config.data.withdrawConfigs.size());
    }

    @Test
    public void serverErrorAndStoppedServerFailOver() {
        WithdrawServiceV4 service = ServiceManager.getService(WithdrawServiceV4.class);
        List<WithdrawConfigBean> answers = new ArrayList<>();
        // Every withdraw config request fails, so the callback gets null and the service stays
        // expired.
        GameServer.get().register("dfdr/rewardExplain/v2", params -> {
            throw new GameServer.ServerError("500", "服务维护中");
        });
        XSBusiSdk.getNewWithdrawConfig(answers::add);
        TestGameServer.idleUntil(() -> answers.size() == 1, "server error");
        assertNull(answers.get(0));
        assertTrue(service.isExpired());

        // With the server stopped the request fails as well; the finally block starts it again for
        // later tests.
        TestGameServer.stop();
        try {
            XSBusiSdk.getNewWithdrawConfig(answers::add);
            TestGameServer.idleUntil(() -> answers.size() == 2, "stopped server");
            assertNull(answers.get(1));
            assertTrue(service.isExpired());
        } finally {
            TestGameServer.start();
        }
    }
}
