package hz.xfire.common;

import android.app.Application;

/**
 * Application subclass that loads the native library before any activity is created.
 */
public class XFApplication extends Application {
    @Override
    public void onCreate() {
    	//初始化原生库
    	System.loadLibrary("megjb");
    }
}
