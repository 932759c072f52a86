package com.android.xstone.whoisthis.widget;

import com.android.xstone.whoisthis.widget.turntableview.LuckyPlateView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.time.Duration;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import static android.os.Looper.getMainLooper;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

@RunWith(RobolectricTestRunner.class)
public class LuckyPlateViewTest {

    /**
     * Five seconds of looper time covers a whole spin.
     */
    private void spin(LuckyPlateView plate, int index) {
        plate.startRotating(index);
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
    }

    @Test
    public void spinStopsWithTheRequestedSlotUnderThePointer() {
        LuckyPlateView plate = new LuckyPlateView(RuntimeEnvironment.getApplication());
        List<Integer> stops = new ArrayList<>();
        plate.setOnRotatingStopListener(stops::add);

        // The default eight slots, spun one after another from wherever the last spin stopped.
        for (int slot : new int[]{1, 6, 4, 5, 0, 7}) {
            spin(plate, slot);
        }
        // Every stop lands on the requested slot, whatever position the previous spin left.
        assertEquals(Arrays.asList(1, 6, 4, 5, 0, 7), stops);

        // A six-reward list: slot 6 wraps round to slot 0.
        plate.setItemTextStrList(Arrays.asList("现金奖励", "提现资格", "提现资格", "提现资格", "提现资格", "现金奖励"));
        spin(plate, 5);
        spin(plate, 6);
        // With six items the slot index wraps: 6 stops at 0.
        assertEquals(Arrays.asList(5, 0), stops.subList(6, 8));

        // Once the listener is removed, a spin in progress never reports a stop.
        plate.startRotating(2);
        // Removed while the spin is still running.
        plate.removeAnimationListener();
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(5));
        // Still 8: the interrupted spin added nothing.
        assertEquals(8, stops.size());
    }
}
