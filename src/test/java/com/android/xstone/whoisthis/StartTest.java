package com.android.xstone.whoisthis;

import com.android.xstone.whoisthis.ui.activity.MainActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherComesUpUnderItsApplicationWithTabBarAndPager() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        assertSame(activity.getApplication(), AppApplication.getIns());
        assertNotNull(activity.findViewById(R.id.main_tab));
        assertNotNull(activity.findViewById(R.id.quiz_total_price_tv));
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.main_vp);
        // one page per tab of the bar
        assertEquals(((android.view.ViewGroup) ((android.view.ViewGroup) activity.findViewById(R.id.main_tab)).getChildAt(0)).getChildCount(),
                pager.getAdapter().getCount());
    }
}
