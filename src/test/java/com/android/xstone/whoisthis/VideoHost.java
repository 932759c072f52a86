package com.android.xstone.whoisthis;

import android.app.Activity;
import android.graphics.SurfaceTexture;
import android.view.TextureView;
import android.view.View;
import android.view.ViewGroup;

import com.android.xstone.whoisthis.model.bean.QuestionVideoBean;
import com.android.xstone.whoisthis.model.local.DBManager;

import org.robolectric.shadows.ShadowMediaPlayer;
import org.robolectric.shadows.util.DataSource;

import java.time.Duration;
import java.util.Collections;
import java.util.IdentityHashMap;
import java.util.Set;

import cn.jzvd.Jzvd;

import static android.os.Looper.getMainLooper;
import static org.robolectric.Shadows.shadowOf;

/**
 * Does the host's part for the quiz's video players, which Robolectric does not: the question
 * videos are known to the media player shadow as 10 s clips (so they play without a network) and
 * each player's texture view gets its surface, as a window would give it.
 */
public class VideoHost {
    /** The players' source, as MainQuizFragment sets them up */
    private static final String VIDEO_URL = "http://cdn.quizvideo.example/mp4/%s.mp4";

    private static final Duration FRAME = Duration.ofMillis(20);

    private final Set<TextureView> mServed = Collections.newSetFromMap(new IdentityHashMap<>());

    /** Call once the application is up (its onCreate copies the question DB). */
    public VideoHost() {
        for (QuestionVideoBean question : DBManager.getInstance().getQuestionList()) {
            ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(String.format(VIDEO_URL, question.getQuestionId())),
                    new ShadowMediaPlayer.MediaInfo(10000, 0));
        }
    }

    /**
     * Lets a frame pass (layout, and with it the pager's fragments), gives each player that waits
     * for a surface its surface, and runs what that starts.
     */
    public void frame(Activity activity) {
        shadowOf(getMainLooper()).idleFor(FRAME);
        serve(activity.getWindow().getDecorView());
        shadowOf(getMainLooper()).idleFor(FRAME);
    }

    private void serve(View view) {
        if (view instanceof Jzvd) {
            TextureView texture = ((Jzvd) view).textureView;
            if (texture != null && texture.getSurfaceTextureListener() != null && mServed.add(texture)) {
                texture.getSurfaceTextureListener().onSurfaceTextureAvailable(new SurfaceTexture(0), 640, 360);
            }
        } else if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                serve(((ViewGroup) view).getChildAt(i));
            }
        }
    }
}
