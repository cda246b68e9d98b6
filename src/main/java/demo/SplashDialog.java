/*
 * Full-screen loading dialog that the back key cannot cancel, with a centred column holding a
 * rotating tip line and a percent line. Tips cycle through mHandler on the main looper. setTips
 * cancels any pending rotation, resets the index and runs mNextTip at once. mNextTip then reposts
 * itself every TIP_DELAY until dismissSplash removes it. Colours, percent text and the column's
 * visibility are each set independently by callers.
 */
package demo;

import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.view.Gravity;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

//启动画面: covers the game, full screen with no title, until JS calls hideSplash
public class SplashDialog extends Dialog {
    static final long TIP_DELAY=3000;//each tip shows this long, in ms
    final LinearLayout mLayout;
    final LinearLayout mTextInfo;//tip and percent
    final TextView mTipText;
    final TextView mPercentText;
    /**
     * Reposted tip updates run on the main thread.
     */
    private final Handler mHandler=new Handler(Looper.getMainLooper());
    private String[] mTips=new String[0];
    private int mTipIndex=0;
    //shows the next tip, going round the list
    private final Runnable mNextTip=new Runnable() {
        @Override
        public void run() {
            mTipText.setText(mTips[mTipIndex]);
            // Wraps round: with two tips the index goes 0, 1, 0, so the third showing repeats the
            // first.
            mTipIndex=(mTipIndex+1)%mTips.length;
            mHandler.postDelayed(this, TIP_DELAY);
        }
    };

    public SplashDialog(Context context) {
        super(context, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mTipText=new TextView(context);
        mPercentText=new TextView(context);
        mTextInfo=new LinearLayout(context);
        mTextInfo.setOrientation(LinearLayout.VERTICAL);
        mTextInfo.setGravity(Gravity.CENTER);
        mTextInfo.addView(mTipText);
        mTextInfo.addView(mPercentText);
        mLayout=new LinearLayout(context);
        mLayout.setGravity(Gravity.CENTER);
        mLayout.addView(mTextInfo);
        setContentView(mLayout);
        // The back key cannot close it; only dismissSplash or dismiss does.
        setCancelable(false);
    }
    public void setBackgroundColor(int color){
        mLayout.setBackgroundColor(color);
    }
    public void setFontColor(int color){
        mTipText.setTextColor(color);
        mPercentText.setTextColor(color);
    }
    public void setTips(String[] tips){
        mHandler.removeCallbacks(mNextTip);
        mTips=tips;
        mTipIndex=0;
        // An empty array only stops rotation and leaves the old tip on screen, so mNextTip never
        // runs with length zero, where the modulo would throw.
        if(tips.length>0){
            mNextTip.run();
        }
    }
    public void setPercent(int percent){
        mPercentText.setText(percent+"%");
    }
    public void showTextInfo(boolean show){
        mTextInfo.setVisibility(show ? View.VISIBLE : View.GONE);
    }
    public void dismissSplash(){
        mHandler.removeCallbacks(mNextTip);
        dismiss();
    }
}
