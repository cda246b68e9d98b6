/*
 * Robolectric tests that call JSBridge's static methods the way game script would, then check the
 * effects on the splash, toasts, the vibrator, the ad stub and the replies. Each test gets a fresh
 * MainActivity and splash. The ad stub's current callback is cleared first because MetaAdApi is a
 * singleton shared across tests. Bridge calls are followed by idling the main looper, so any work
 * posted to the main thread has run before the checks. Replies to script are read back from the
 * lines the ExportJavaFunction stub logs under its own tag.
 */
package demo;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Looper;
import android.os.Vibrator;
import android.view.View;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import org.json.JSONArray;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

import java.time.Duration;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class JSBridgeTest {
    private MainActivity activity;
    private SplashDialog splash;

    @Before
    public void start() {
        MetaAdApi.get().current = null;
        activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        splash = MainActivity.mSplashDialog;
    }

    private static void idle() {
        // Runs every task already due on the main looper; delayed tasks wait until idleFor
        // advances the clock.
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Collects the message texts logged under one tag, in logging order.
     */
    private static List<String> logs(String tag) {
        List<String> messages = new ArrayList<>();
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            messages.add(item.msg);
        }
        return messages;
    }

    private static List<String> replies() {
        return logs("ExportJavaFunction");
    }

    @Test
    public void startShowsSplashAndSetsMainActivity() {
        assertEquals("demo.game", activity.getPackageName());
        assertSame(activity, JSBridge.mMainActivity);
        assertTrue(splash.isShowing());
    }

    @Test
    public void hideSplashClosesIt() {
        JSBridge.hideSplash();
        idle();
        assertFalse(splash.isShowing());
    }

    @Test
    public void setFontColorAndBgColorChangeColours() {
        JSBridge.setFontColor("#FF8800");
        JSBridge.bgColor("#80112233");
        idle();
        assertEquals(Color.parseColor("#FF8800"), splash.mTipText.getCurrentTextColor());
        assertEquals(Color.parseColor("#FF8800"), splash.mPercentText.getCurrentTextColor());
        // The eight-digit colour keeps its alpha: #80112233 parses to 0x80112233, so the
        // background must hold the full ARGB value.
        assertEquals(0x80112233, ((ColorDrawable) splash.mLayout.getBackground()).getColor());
    }

    @Test
    public void setTipsShowsEachTipInTurn() {
        JSBridge.setTips(new JSONArray().put("first").put("second"));
        idle();
        assertEquals("first", splash.mTipText.getText().toString());
        // Each tip stays for TIP_DELAY ms; after two periods the rotation wraps from second back
        // to first.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_DELAY));
        assertEquals("second", splash.mTipText.getText().toString());
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(SplashDialog.TIP_DELAY));
        assertEquals("first", splash.mTipText.getText().toString());
    }

    @Test
    public void loadingShowsTruncatedPercent() {
        JSBridge.loading(45.9);
        idle();
        // 45.9 gives 45%, so the fraction is dropped rather than rounded.
        assertEquals("45%", splash.mPercentText.getText().toString());
    }

    @Test
    public void showTextInfoFalseHidesText() {
        JSBridge.showTextInfo(false);
        idle();
        // isShown also checks ancestors, so hiding the column hides both texts.
        assertFalse(splash.mTipText.isShown());
        assertFalse(splash.mPercentText.isShown());
    }

    @Test
    public void showToastShowsMessage() {
        JSBridge.showToast("saved");
        idle();
        assertEquals("saved", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void testCallbackLogsValueAndReplies() {
        JSBridge.testCallback("{\"value\":\"Hi\"}");
        idle();
        assertTrue(logs("JSBridge").contains("javaHi"));
        // The reply is fixed and does not echo the value sent.
        assertEquals(List.of("demo.JSBridge.testCallback {\"value\":\"Hello\"}"), replies());
    }

    @Test
    public void testCallbackRepliesEvenToMalformedJson() {
        JSBridge.testCallback("not json");
        idle();
        // Bad JSON logs nothing under JSBridge but still gets the same fixed reply.
        assertTrue(logs("JSBridge").isEmpty());
        assertEquals(List.of("demo.JSBridge.testCallback {\"value\":\"Hello\"}"), replies());
    }

    @Test
    public void testAsyncCallbackLogsValueAndReplies() {
        JSBridge.testAsyncCallback("{\"value\":\"Hi\"}");
        idle();
        assertTrue(logs("JSBridge").contains("java: Hi"));
        assertEquals(List.of("demo.JSBridge.testAsyncCallback {\"value\":\"Hello JS!\"}"), replies());
    }

    @Test
    public void showRewardVideoAdRepliesEndedWithoutAnAd() {
        JSBridge.showRewardVideoAd(2);
        idle();
        assertEquals(List.of("demo.JSBridge.showRewardVideoAd {\"isEnded\":true}"), replies());
        // With pos 2 the test expects an immediate ended reply, and no ad is handed to the SDK
        // stub, since current stays null.
        assertNull(MetaAdApi.get().current);
    }

    @Test
    public void showFullVideoAdRepliesToSkipAndFallsBackOnFailure() {
        JSBridge.showFullVideoAd(3.7);
        idle();
        // 3.7 reaches the SDK as pos 3.
        assertTrue(logs("MetaAdApi").contains("show video at 3"));
        IAdCallback.IVideoIAdCallback video = (IAdCallback.IVideoIAdCallback) MetaAdApi.get().current;
        // current holds the video callback the stub kept; calling it acts as the viewer's choice.
        video.onAdClickSkip();
        assertEquals(List.of("demo.JSBridge.showFullVideoAd {\"isEnded\":false}"), replies());

        // A failed video show is expected to fall back to an interstitial request, whose logged
        // pos is checked exactly.
        video.onAdShowFailed(1, "no fill");
        idle();
        assertTrue(logs("MetaAdApi").contains("show interstitial at 999000003"));
    }

    @Test
    public void interstitialAndBannerAdsAskTheSdk() {
        JSBridge.showInterAd(2.5);
        JSBridge.showBannerAd(4.2);
        JSBridge.hideBannerAd();
        idle();
        List<String> sdk = logs("MetaAdApi");
        // Log order matches call order, and fractional positions are truncated.
        assertEquals(List.of("show interstitial at 2", "show banner at 4", "close banner"), sdk);
    }

    @Test
    public void vibrateVibratesForWholeMilliseconds() {
        JSBridge.vibrate(250.8);
        idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        assertTrue(shadowOf(vibrator).isVibrating());
        // 250.8 becomes 250 ms, truncated like the ad positions.
        assertEquals(250, shadowOf(vibrator).getMilliseconds());
    }
}
