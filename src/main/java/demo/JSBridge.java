/*
 * Static methods called from the game's JavaScript side post their work onto the Android main
 * thread through one shared Handler. There they act on the splash dialog held by MainActivity,
 * show toasts, vibrate the device or drive MetaAdApi ad calls. Replies go back through
 * ExportJavaFunction.CallBackToJS, keyed by this class and a method name, so JavaScript gets a
 * reply under the name of the method it called. mMainActivity must be set before showToast or
 * vibrate run, and MainActivity.mSplashDialog must exist before any splash method runs. Posted
 * work runs later, so each caller returns before its effect happens.
 */
package demo;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.os.Handler;
import android.os.Looper;
import android.os.Vibrator;
import android.util.Log;
import android.widget.Toast;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import layaair.game.browser.ExportJavaFunction;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

//----自定义桥接类---要和js里的名字一样-相同的名字=====
public class JSBridge {
    /**
     * Bound to the main Looper, so every Runnable posted here runs on the UI thread, where the
     * dialog, toasts and ad SDK calls are made, whichever thread invoked the bridge method.
     */
    static public Handler m_Handler=new Handler(Looper.getMainLooper());//记录在UI主线程的 handler，可以用它执行异步消息
    /**
     * Null until something assigns it; showToast and vibrate read it when their Runnable runs, not
     * when they are called.
     */
    static public Activity mMainActivity=null;//记录主Activity
    /**
     * Dismissal is posted rather than done inline so the dialog is touched only on the UI thread.
     */
    static public void hideSplash(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.dismissSplash();
            }
        });
    }
    /**
     * Color.parseColor runs inside the posted Runnable, so a string it cannot parse throws on the
     * UI thread, not in the caller.
     */
    static public void setFontColor(final String fcolor){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setFontColor(Color.parseColor(fcolor));
            }
        });
    }

    /**
     * Copies the JSON array into a String[] of the same length, e.g. ["a","b"] becomes {"a","b"};
     * if reading any entry fails, the error is printed and setTips is not called at all.
     */
    static public void setTips(final JSONArray tips){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                try {
                    String[] tipTexts = new String[tips.length()];
                    for (int i = 0; i < tips.length(); i++) {
                        tipTexts[i] = tips.getString(i);
                    }
                    MainActivity.mSplashDialog.setTips(tipTexts);
                } catch(JSONException e){
                    e.printStackTrace();
                }
            }
        });
    }

    static public void bgColor(final String color){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setBackgroundColor(Color.parseColor(color));
            }
        });
    }
    /**
     * The cast truncates toward zero, so a value of 45.9 sets the percent to 45.
     */
    static public void loading(final double d){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.setPercent((int)d);
            }
        });
    }

    /**
     * b is captured without final, which Java allows because it is never reassigned; the dialog's
     * text info is shown or hidden on the UI thread.
     */
    static public void showTextInfo(boolean b){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                MainActivity.mSplashDialog.showTextInfo(b);
            }
        });
    }
    //显示toast
    static public void showToast(final String msg){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // mMainActivity is the Toast's Context, so it must be assigned before this
                // Runnable runs.
                Toast.makeText(mMainActivity, msg, Toast.LENGTH_SHORT).show();
            }
        });
    }
    /**
     * Reads "value" from the incoming JSON only to log it; a parse failure is printed and does not
     * stop the reply, which is always {"value":"Hello"} sent under "testCallback".
     */
    static public void testCallback(String msg){
        try {
            JSONObject obj = new JSONObject(msg);
            String value = obj.getString("value");
            Log.d("JSBridge", "java"+value);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("value", "Hello");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String param = obj.toString();
                //回调js
                ExportJavaFunction.CallBackToJS(JSBridge.class, "testCallback", param);
            }
        });
    }
    //异步javascript回调方法
    static public void testAsyncCallback(String msg){
        // Same flow as testCallback: the incoming "value" is only logged, and the reply
        // {"value":"Hello JS!"} goes back under "testAsyncCallback" from the UI thread.
        try {
            JSONObject obj = new JSONObject(msg);
            String value = obj.getString("value");
            Log.d("JSBridge", "java: "+value);
        }catch (JSONException e) {
            e.printStackTrace();
        }
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                JSONObject obj = new JSONObject();
                try {
                    obj.put("value", "Hello JS!");
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                String param = obj.toString();
                //异步回调js
                ExportJavaFunction.CallBackToJS(JSBridge.class, "testAsyncCallback", param);
            }
        });
    }
    //===============以下是广告接口=================

    //激励视频：不播放广告，直接回调已完成
    static public void showRewardVideoAd(double pos) {
        // No ad is requested here; the method immediately reports {"isEnded":true} under
        // "showRewardVideoAd", and it does so on the calling thread rather than through m_Handler.
        Log.d("MetaAdApi", "onAdReward");
        JSONObject obj = new JSONObject();
        try {
            obj.put("isEnded",true);
        } catch (JSONException e) {
            e.printStackTrace();
        }
        ExportJavaFunction.CallBackToJS(JSBridge.class, "showRewardVideoAd", obj.toString());
    }
    //显示全插播放广告
    static public void showFullVideoAd(final double pos) {
        // The double position is truncated to int when the ad is requested, so 2.7 asks for
        // position 2.
        Log.d("MetaAdApi", "callShowVideo");
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                //播放视频
                MetaAdApi.get().showVideoAd((int) pos, new IAdCallback.IVideoIAdCallback() {
                    @Override
                    public void onAdShow() {
                        Log.d("MetaAdApi", "onAdShow");
                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {
                        // A failed show falls back to showInterAd with a fixed position, which
                        // posts a second Runnable onto m_Handler; no result is reported to
                        // JavaScript on this path.
                        Log.d("MetaAdApi", "onAdShowFailed： " + message);
                        //失败切换到插屏广告
                        showInterAd(999000003);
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
                        // Skipping is the only outcome here that answers JavaScript, with
                        // {"isEnded":false} under "showFullVideoAd"; a normal finish, reward or
                        // close only logs, so a JS caller waiting on this callback hears nothing
                        // in those cases.
                        JSONObject ret = new JSONObject();
                        try {
                            ret.put("isEnded", false);
                        } catch (JSONException e) {
                            e.printStackTrace();
                        }
                        ExportJavaFunction.CallBackToJS(JSBridge.class, "showFullVideoAd", ret.toString());//异步返回参数
                    }

                    @Override
                    public void onAdReward() {
                        Log.d("MetaAdApi", "onAdReward");

                    }

                    @Override
                    public void onAdClose(Boolean b) {
                        Log.d("MetaAdApi", "onAdClose");
                    }
                });
            }
        });
    }
    //显示插屏广告
    static public void showInterAd(double pos){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                //播放插屏
                MetaAdApi.get().showInterstitialAd((int) pos, new IAdCallback() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }
                });
            }
        });
    }
    //展示banner广告
    static public void showBannerAd(double pos){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // As with the interstitial, all banner callbacks are empty and nothing is sent
                // back to JavaScript.
                MetaAdApi.get().showBannerAd((int) pos, new IAdCallback() {
                    @Override
                    public void onAdShow() {

                    }

                    @Override
                    public void onAdShowFailed(int code, String message) {

                    }

                    @Override
                    public void onAdClick() {

                    }

                    @Override
                    public void onAdClose() {

                    }
                });
            }
        });
    }
    //关闭banner广告
    static public void hideBannerAd(){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // Takes no position and closes whichever banner MetaAdApi is currently showing.
                MetaAdApi.get().closeBannerAd();
            }
        });
    }
    //手机振动
    static public void vibrate(final double milliseconds){
        m_Handler.post(new Runnable() {
            @Override
            public void run() {
                // The Vibrator is fetched through mMainActivity's Application, so mMainActivity
                // must be set; the duration is truncated to int, e.g. 250.7 vibrates for 250 ms.
                Vibrator vibrator = (Vibrator) mMainActivity.getApplication().getSystemService(Context.VIBRATOR_SERVICE);
                vibrator.vibrate((int)milliseconds);
            }
        });
    }
}
