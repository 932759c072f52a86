/*
 * Each of the three show methods becomes an ad position string that is passed to
 * AdNetwork.playVideo. The network's start and complete events are passed on as onAdPlay and
 * onAdOver. showAd joins type and id with an underscore, for example type "reward" and id "7" give
 * "reward_7". showRewardVideo adds the prefix "reward_video_" to the number, and showInterVideo
 * passes posId unchanged.
 */
package com.valrera.android.xsbusi;

import com.valrera.android.sdk.bean.AdData;

import adnetwork.AdNetwork;

/**
 * 广告播放：交给广告平台播放视频，播放开始回调 onAdPlay，看完回调 onAdOver（主线程）
 */
public class XSAdSdk {

    public interface VideoRewardCallback {
        void onAdPlay();

        void onAdOver();

        void onAdError();

        void onAdCD();
    }

    public static void showAd(AdData adData, VideoRewardCallback callback) {
        play(adData.getType() + "_" + adData.getId(), callback);
    }

    public static void showRewardVideo(int type, VideoRewardCallback callback) {
        play("reward_video_" + type, callback);
    }

    public static void showInterVideo(String posId, VideoRewardCallback callback) {
        play(posId, callback);
    }

    private static void play(String posId, final VideoRewardCallback callback) {
        AdNetwork.playVideo(posId, new AdNetwork.PlayListener() {
            @Override
            public void onVideoStart() {
                callback.onAdPlay();
            }

            @Override
            public void onVideoComplete() {
                callback.onAdOver();
            }
        });
    }
}
