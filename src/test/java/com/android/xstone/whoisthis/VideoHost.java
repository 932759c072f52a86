package com.android.xstone.whoisthis;

import android.app.Activity;
import android.app.Application;
import android.graphics.SurfaceTexture;
import android.os.Bundle;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.util.Collections;
import java.util.Set;
import java.util.WeakHashMap;

import cn.jzvd.Jzvd;

/**
 * Does the host's part for the quiz's video players, which Robolectric does not: after each layout
 * every player's texture view that waits for its surface gets one, as a window would give it
 * (without it the player never prepares, and the quiz's pause on leaving the page fails), and the
 * video it is set up with is known to the media player shadow as a 10 s clip that takes half a
 * second (of the looper's clock) to prepare, so it plays without a network.
 */
public class VideoHost implements Application.ActivityLifecycleCallbacks {
    /**
     * Weak keys let views of finished activities be collected. Membership makes each texture get
     * its surface once, although global layout fires many times.
     */
    private final Set<TextureView> mServed = Collections.newSetFromMap(new WeakHashMap<>());

    public static void install(Application application) {
        application.registerActivityLifecycleCallbacks(new VideoHost());
    }

    @Override
    public void onActivityCreated(Activity activity, Bundle savedInstanceState) {
        View decor = activity.getWindow().getDecorView();
        // Global layout fires after every layout pass, so players added later, such as on another
        // page, are served too.
        decor.getViewTreeObserver().addOnGlobalLayoutListener(() -> serve(decor));
    }

    private void serve(View view) {
        if (view instanceof Jzvd) {
            TextureView texture = ((Jzvd) view).textureView;
            // A set listener means the player is still waiting for a surface. add is false for a
            // texture already served.
            if (texture != null && texture.getSurfaceTextureListener() != null && mServed.add(texture)) {
                // Registered before the surface is handed over, so the clip is known whenever the
                // player prepares it. It runs 10000 ms and takes 500 ms to prepare.
                ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(((Jzvd) view).jzDataSource.getCurrentUrl().toString()),
                        new ShadowMediaPlayer.MediaInfo(10000, 500));
                // The size is passed as a window would report it.
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                serve(((ViewGroup) view).getChildAt(i));
            }
        }
    }

    @Override
    public void onActivityStarted(Activity activity) {
    }

    @Override
    public void onActivityResumed(Activity activity) {
    }

    @Override
    public void onActivityPaused(Activity activity) {
    }

    @Override
    public void onActivityStopped(Activity activity) {
    }

    @Override
    public void onActivitySaveInstanceState(Activity activity, Bundle outState) {
    }

    @Override
    public void onActivityDestroyed(Activity activity) {
    }
}
