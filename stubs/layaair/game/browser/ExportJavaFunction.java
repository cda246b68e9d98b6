// Stand-in for the LayaAir engine's ExportJavaFunction (the engine is a host, not rebuilt here).
// The real one hands param to the game's JavaScript function named method; this one only logs it.
package layaair.game.browser;

import android.util.Log;

public class ExportJavaFunction {
    public static void CallBackToJS(Class<?> cls, String method, String param) {
        Log.d("ExportJavaFunction", cls.getName() + "." + method + " " + param);
    }
}
