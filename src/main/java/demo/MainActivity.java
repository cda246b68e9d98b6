/*
 * Starts the app: registers itself in JSBridge's static field, then builds and shows the
 * full-screen SplashDialog, kept static so other classes can reach it.
 */
package demo;

import android.app.Activity;
import android.os.Bundle;

//启动的Activity: the game view belongs to the LayaAir engine, which is not here
public class MainActivity extends Activity {
    static public SplashDialog mSplashDialog=null;//记录启动画面, JSBridge drives it
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        JSBridge.mMainActivity=this;
        mSplashDialog=new SplashDialog(this);
        mSplashDialog.show();
    }
}
