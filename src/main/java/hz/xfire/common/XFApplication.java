/*
 * At process start, loads the native library and constructs the LogPlugin before any activity is
 * created.
 */
package hz.xfire.common;

import android.app.Application;

import hz.xfire.plugin.LogPlugin;

public class XFApplication extends Application {
    @Override
    public void onCreate() {
    	//初始化原生库
    	System.loadLibrary("megjb");
    	// 创建统计插件，MainActivity中的Plugin.initAll为其传入配置
    	new LogPlugin();
    }
}
