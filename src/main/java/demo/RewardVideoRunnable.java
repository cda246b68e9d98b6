/*
 * Requests a video ad from MetaAdApi at position pos when run, and reports the outcome to
 * JavaScript under JSBridge's "showRewardVideoAd" callback name: {"isEnded":true} when the reward
 * fires, {"isEnded":false} when the user skips. All other callbacks only log. It does not post
 * itself anywhere, so whoever runs it chooses the thread.
 */
package demo;

import android.util.Log;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONException;
import org.json.JSONObject;

final class RewardVideoRunnable implements Runnable {
    /**
     * Held as a double and truncated only when the ad is requested, so 3.9 requests position 3.
     */
    final double pos;

    RewardVideoRunnable(double pos) {
        this.pos = pos;
    }

    @Override
    public void run() {
        //播放视频
        MetaAdApi.get().showVideoAd((int)pos, new IAdCallback.IVideoIAdCallback() {
            @Override
            public void onAdShow() {
                Log.d("MetaAdApi", "onAdShow");
            }

            @Override
            public void onAdShowFailed(int code, String message) {
                // No reply is sent to JavaScript on failure, so the JS side receives nothing for
                // that request.
                Log.d("MetaAdApi", "onAdShowFailed： " + message);
            }

            @Override
            public void onAdClick() {
                Log.d("MetaAdApi", "onAdClick");
            }

            @Override
            public void onAdClose() {

            }

            @Override
            public void onAdClickSkip() {
                Log.d("MetaAdApi", "onAdClickSkip");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("isEnded",false);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showRewardVideoAd", obj.toString());
            }

            @Override
            public void onAdReward() {
                Log.d("MetaAdApi", "onAdReward");
                JSONObject obj = new JSONObject();
                try {
                    obj.put("isEnded",true);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                ExportJavaFunction.CallBackToJS(JSBridge.class, "showRewardVideoAd", obj.toString());
            }

            @Override
            public void onAdClose(Boolean aBoolean) {
                // Closing sends no reply; JavaScript learns the outcome only from onAdReward or
                // onAdClickSkip.
                Log.d("MetaAdApi", "onAdClose");
            }
        });
    }
}
