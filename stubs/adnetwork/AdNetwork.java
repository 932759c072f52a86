/*
 * Stand-in for the ad network SDK that plays the reward, full-screen and interstitial videos
 * behind XSAdSdk. It plays nothing and reports a fully watched video on the main thread: the start
 * at once, the completion after VIDEO_LENGTH_MS (a video takes time to watch; the SDK counts a
 * full-screen video only after its play time, and the chai red packet claims its reward while the
 * video plays).
 */
package adnetwork;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

public class AdNetwork {
    public static final long VIDEO_LENGTH_MS = 15 * 1000L;

    public interface PlayListener {
        void onVideoStart();

        void onVideoComplete();
    }

    public static void playVideo(String posId, final PlayListener listener) {
        Log.i("AdNetwork", "play " + posId);
        Handler handler = new Handler(Looper.getMainLooper());
        handler.post(listener::onVideoStart);
        handler.postDelayed(listener::onVideoComplete, VIDEO_LENGTH_MS);
    }
}
