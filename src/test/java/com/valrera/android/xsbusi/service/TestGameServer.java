package com.valrera.android.xsbusi.service;

import com.valrera.android.xsbusi.ServiceManager;
import com.valrera.android.xsbusi.XSBusiSdk;
import com.valrera.android.xsbusi.gamemodule.LuckDrawResult;
import com.valrera.android.xsbusi.module.InitConfig;
import com.valrera.android.xsbusi.module.LuckDrawReward;

import java.io.IOException;
import java.net.BindException;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import gameserver.GameServer;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.fail;
import static org.robolectric.Shadows.shadowOf;

/**
 * Runs the server stand-in for tests on the port of the app's setting server_base_url
 * (src/main/res/values/server.xml). Start it in @BeforeClass: the application (and with it the
 * SDK's config requests) is created before each test method.
 */
public class TestGameServer {

    /**
     * Starts a fresh server (fresh state), stopping a running one. Waits up to 30 s while another
     * build on this machine holds the port.
     */
    public static GameServer start() {
        long end = System.currentTimeMillis() + 30 * 1000;
        while (true) {
            try {
                return GameServer.start(port());
            } catch (BindException e) {
                if (System.currentTimeMillis() > end) {
                    throw new IllegalStateException("port in use", e);
                }
                sleep(200);
            } catch (IOException e) {
                throw new IllegalStateException(e);
            }
        }
    }

    public static void stop() {
        GameServer.stop();
    }

    /**
     * Idles the main looper until the init, red packet and luck draw configs have arrived; asks
     * again for those still missing (their first request may have met a restarting server).
     */
    public static void awaitConfigs() {
        // Only services whose config is still expired are asked again, so a config that already
        // arrived is not requested twice.
        final BaseService<?>[] services = {ServiceManager.getService(InitConfigService.class),
                ServiceManager.getService(RedPacketServiceV2.class), ServiceManager.getService(LuckDrawServiceV2.class)};
        for (BaseService<?> service : services) {
            if (service.isExpired()) {
                service.checkConfigUpdate();
            }
        }
        // Fails the test through idleUntil if any of the three is still expired after 30 s.
        idleUntil(() -> {
            for (BaseService<?> service : services) {
                if (service.isExpired()) {
                    return false;
                }
            }
            return true;
        }, "configs");
    }

    /** The switches the SDK holds from the server, for a test to turn one. */
    public static InitConfig.Data initSwitches() {
        return ServiceManager.getService(InitConfigService.class).config.data;
    }

    /** Draws through the SDK until the server, which draws at random, gives a cash reward (type 2). */
    public static LuckDrawReward drawALuckReward() {
        // At most 40 draws, each waited for before the next, stopping at the first reward. If none
        // comes, the get(0) below fails.
        for (int drawId = 1; drawId <= 40 && XSBusiSdk.getLuckyDrawRewards().isEmpty(); drawId++) {
            List<LuckDrawResult> draws = new ArrayList<>();
            XSBusiSdk.luckDraw(drawId, draws::add);
            idleUntil(() -> !draws.isEmpty(), "draw");
        }
        return XSBusiSdk.getLuckyDrawRewards().get(0);
    }

    /** Idles the main looper (replies come from a background thread) until the condition holds. */
    public static void idleUntil(BooleanSupplier condition, String what) {
        long end = System.currentTimeMillis() + 30 * 1000;
        while (true) {
            // Runs the tasks already posted to the main looper, so replies handed over from the
            // background thread reach their callbacks before the check.
            shadowOf(getMainLooper()).idle();
            if (condition.getAsBoolean()) {
                return;
            }
            if (System.currentTimeMillis() > end) {
                // fail throws, which ends the loop; the condition is still checked once after the
                // deadline.
                fail("timed out waiting for " + what);
            }
            sleep(20);
        }
    }

    private static void sleep(long ms) {
        try {
            Thread.sleep(ms);
        } catch (InterruptedException e) {
            // Turned unchecked so that callers need no throws clause.
            throw new IllegalStateException(e);
        }
    }

    private static int port() throws IOException {
        // A relative path, resolved against the working directory, so tests must run from the
        // module directory.
        String xml = new String(Files.readAllBytes(Paths.get("src/main/res/values/server.xml")), StandardCharsets.UTF_8);
        Matcher url = Pattern.compile("name=\"server_base_url\"[^>]*>([^<]+)<").matcher(xml);
        if (!url.find()) {
            throw new IllegalStateException("no server_base_url in server.xml");
        }
        // A URL without an explicit port gives -1, which InetSocketAddress refuses.
        return new URL(url.group(1).trim()).getPort();
    }
}
