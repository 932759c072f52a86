package com.android.xstone.whoisthis;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.support.v4.app.FragmentPagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.AfterClass;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;
import org.robolectric.shadows.ShadowChoreographer;
import org.robolectric.shadows.ShadowDialog;

import com.valrera.android.xsbusi.service.TestGameServer;

import java.time.Duration;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part of the start: launches the manifest's launcher activity as Android would
 * (the application first), idles the main looper and prints what is on screen.
 * Run with: mvn -q test -Dtest=StartApp (add -Dtab=N to show page N: 0 答题, 1 任务, 2 我的)
 */
@RunWith(RobolectricTestRunner.class)
@Config(application = AppApplication.class)
public class StartApp {

    /** The game's server stand-in, up before the application asks it for configs. */
    @BeforeClass
    public static void startServer() {
        TestGameServer.start();
    }

    @AfterClass
    public static void stopServer() {
        TestGameServer.stop();
    }

    @Test
    public void start() throws InterruptedException {
        // The launcher activity is taken from the manifest. getLaunchIntentForPackage gives null
        // when there is none, and getComponent then fails.
        Intent launch = RuntimeEnvironment.getApplication().getPackageManager()
                .getLaunchIntentForPackage(RuntimeEnvironment.getApplication().getPackageName());
        // frames follow the clock, as on a device: by default Robolectric runs each animation to
        // its end on every idle, and the Quiz tab's tips banner starts itself again at each end
        ShadowChoreographer.setPaused(true);
        // @Config makes the application AppApplication, which does not install a video host.
        // Install it before the activity is built so its onActivityCreated sees this activity.
        VideoHost.install(RuntimeEnvironment.getApplication());
        // setup() takes the activity through create, start, resume and visible, as a real launch
        // does.
        Activity activity = Robolectric.buildActivity(launcherClass(launch), launch).setup().get();
        // the screen a second after the start
        shadowOf(getMainLooper()).idleFor(Duration.ofSeconds(1));
        // With no -Dtab, the first page is shown. A value that is not a number makes parseInt
        // throw.
        String tab = System.getProperty("tab");
        if (tab != null) {
            ((ViewPager) activity.findViewById(R.id.main_vp)).setCurrentItem(Integer.parseInt(tab));
            // the page may ask the server for its data
            for (int i = 0; i < 20; i++) {
                // The real sleep lets work on other threads post to the main looper, then the
                // looper clock moves on by as much. Twenty rounds give about 2 s of each.
                Thread.sleep(100);
                shadowOf(getMainLooper()).idleFor(Duration.ofMillis(100));
            }
        }
        System.out.println("== " + activity.getClass().getSimpleName()
                + " under " + activity.getApplication().getClass().getSimpleName());
        print(activity.getWindow().getDecorView(), "");
        // Only the latest dialog is looked at. Dialogs shown before it are not printed.
        Dialog dialog = ShadowDialog.getLatestDialog();
        if (dialog != null && dialog.isShowing()) {
            System.out.println("== dialog " + dialog.getClass().getSimpleName());
            print(dialog.getWindow().getDecorView(), "");
        }
    }

    @SuppressWarnings("unchecked")
    private static Class<? extends Activity> launcherClass(Intent launch) {
        try {
            // buildActivity needs the class, so it is loaded from the intent's component name.
            return (Class<? extends Activity>) Class.forName(launch.getComponent().getClassName());
        } catch (ClassNotFoundException e) {
            throw new IllegalStateException(e);
        }
    }

    static void print(View view, String indent) {
        // A hidden or gone view leaves out its whole subtree.
        if (view.getVisibility() != View.VISIBLE) {
            return;
        }
        // A view with neither id nor text is not printed, but its children still are.
        String id = view.getId() == View.NO_ID ? "" : idName(view);
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        if (!id.isEmpty() || !text.isEmpty()) {
            System.out.println(indent + view.getClass().getSimpleName() + " " + id + text);
        }
        // An empty pager falls through to the ViewGroup branch and prints its children.
        if (view instanceof ViewPager && ((ViewPager) view).getAdapter().getCount() > 0) {
            // only the selected page: the others lie beside it, off screen
            ViewPager pager = (ViewPager) view;
            print(((FragmentPagerAdapter) pager.getAdapter()).getItem(pager.getCurrentItem()).getView(), indent + "  ");
        } else if (view instanceof ViewGroup) {
            ViewGroup group = (ViewGroup) view;
            for (int i = 0; i < group.getChildCount(); i++) {
                print(group.getChildAt(i), indent + "  ");
            }
        }
    }

    /**
     * An id with no resource entry prints as no id rather than failing the dump.
     */
    private static String idName(View view) {
        try {
            return "#" + view.getResources().getResourceEntryName(view.getId());
        } catch (RuntimeException e) {
            return "";
        }
    }
}
