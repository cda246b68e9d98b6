// Stand-in for the Meta ad SDK (an ad service, not rebuilt here). It shows no real ad: each show
// call logs the ad's kind and pos, calls onAdShow and keeps the callback in current, through which
// whoever plays the viewer answers (skip, reward, close or a failed show).
package com.meta.android.mpg.cm;

import android.util.Log;

import com.meta.android.mpg.cm.api.IAdCallback;

public class MetaAdApi {
    private static final MetaAdApi INSTANCE = new MetaAdApi();

    /** The ad now on screen. */
    public IAdCallback current;

    public static MetaAdApi get() {
        return INSTANCE;
    }

    public void showVideoAd(int pos, IAdCallback.IVideoIAdCallback callback) {
        show("video", pos, callback);
    }

    public void showInterstitialAd(int pos, IAdCallback callback) {
        show("interstitial", pos, callback);
    }

    public void showBannerAd(int pos, IAdCallback callback) {
        show("banner", pos, callback);
    }

    public void closeBannerAd() {
        Log.d("MetaAdApi", "close banner");
    }

    private void show(String kind, int pos, IAdCallback callback) {
        Log.d("MetaAdApi", "show " + kind + " at " + pos);
        current = callback;
        callback.onAdShow();
    }
}
