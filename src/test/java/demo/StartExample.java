/*
 * Runs as a demo rather than a check: it asserts nothing and only prints each step's visible
 * effect, while ShadowLog sends log lines, including replies to script and ad SDK calls, to
 * standard output.
 */
package demo;

import static org.robolectric.Shadows.shadowOf;

import android.content.Context;
import android.os.Looper;
import android.os.Vibrator;

import com.meta.android.mpg.cm.MetaAdApi;
import com.meta.android.mpg.cm.api.IAdCallback;

import org.json.JSONArray;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowToast;

// Starts MainActivity under Robolectric, then calls JSBridge as the game's JavaScript would and
// prints what shows and what the JavaScript receives. Run it with: mvn test -Dtest=StartExample
@RunWith(RobolectricTestRunner.class)
public class StartExample {
    @Test
    public void run() {
        // Set before anything logs, so the stub's reply and ad lines print in order with each
        // step's output.
        ShadowLog.stream = System.out;
        MainActivity activity = Robolectric.buildActivity(MainActivity.class).setup().get();
        SplashDialog splash = MainActivity.mSplashDialog;
        System.out.println("started " + activity.getPackageName() + ", splash showing: " + splash.isShowing());

        JSBridge.bgColor("#202040");
        JSBridge.setFontColor("#FFFFFF");
        JSBridge.setTips(new JSONArray().put("Loading the map...").put("Tip: tap to jump"));
        for (double percent : new double[] {12.5, 60.2, 100}) {
            JSBridge.loading(percent);
            // Idling after each loading call makes the printed percent the one just sent; the
            // clock does not advance here, so the first tip stays throughout.
            shadowOf(Looper.getMainLooper()).idle();
            System.out.println("splash shows: " + splash.mTipText.getText() + " " + splash.mPercentText.getText());
        }
        JSBridge.hideSplash();
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("splash showing: " + splash.isShowing());

        JSBridge.showToast("Welcome!");
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("toast shows: " + ShadowToast.getTextOfLatestToast());

        JSBridge.testCallback("{\"value\":\"from JS\"}");
        // The stub keeps the video ad's callback in current; the cast below acts as a viewer
        // skipping it.
        JSBridge.showFullVideoAd(1);
        shadowOf(Looper.getMainLooper()).idle();
        System.out.println("the viewer skips the video ad");
        ((IAdCallback.IVideoIAdCallback) MetaAdApi.get().current).onAdClickSkip();

        JSBridge.vibrate(300);
        shadowOf(Looper.getMainLooper()).idle();
        Vibrator vibrator = (Vibrator) activity.getSystemService(Context.VIBRATOR_SERVICE);
        System.out.println("vibrated for " + shadowOf(vibrator).getMilliseconds() + " ms");
    }
}
