/*
 * Robolectric smoke test. MainActivity is started, then it must run under the AppApplication
 * singleton and show its tab bar, quiz price text and pager. The pager must begin with the quiz
 * fragment and end with the mine fragment.
 */
package com.android.xstone.whoisthis;

import com.android.xstone.whoisthis.ui.activity.MainActivity;
import com.android.xstone.whoisthis.ui.fragment.MainMineFragment;
import com.android.xstone.whoisthis.ui.fragment.MainQuizFragment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

@RunWith(RobolectricTestRunner.class)
public class StartTest {

    @Test
    public void launcherComesUpUnderItsApplicationWithTabBarAndPager() {
        MainActivity activity = Robolectric.setupActivity(MainActivity.class);
        // This checks the same instance, not just an equal one: getIns() must return the
        // application Robolectric created.
        assertSame(activity.getApplication(), AppApplication.getIns());
        assertNotNull(activity.findViewById(R.id.main_tab));
        assertNotNull(activity.findViewById(R.id.quiz_total_price_tv));
        android.support.v4.view.ViewPager pager = activity.findViewById(R.id.main_vp);
        android.support.v4.app.FragmentPagerAdapter pages = (android.support.v4.app.FragmentPagerAdapter) pager.getAdapter();
        assertTrue(pages.getItem(0) instanceof MainQuizFragment);
        // getCount() - 1 picks the last page whatever the number of tabs.
        assertTrue(pages.getItem(pages.getCount() - 1) instanceof MainMineFragment);
    }
}
