package hz.xfire.plugin;

import android.content.Context;
import android.util.Log;

import java.util.HashMap;

/**
 * Stand-in for an analytics service's plugin, which is not rebuilt here: each callback writes one
 * log line carrying the appkey of its analyzer config from appinfo.xml.
 */
public class LogPlugin extends Plugin {
	private HashMap<String, String> config = new HashMap<String, String>();

	@Override
	public String getConfigKey() {
		return "log";
	}

	@Override
	public void onInit(Context context, HashMap<String, String> config) {
		this.config = config;
	}

	@Override
	public void onEvent(Context context, String what) {
		log("event " + what);
	}

	@Override
	public void onPayEvent(Context context, String app, String tx, double price, String currency) {
		log("pay " + app + " " + tx + " " + price + " " + currency);
	}

	@Override
	public void onResume(Context context) {
		log("resume");
	}

	@Override
	public void onPause(Context context) {
		log("pause");
	}

	private void log(String what) {
		Log.i("LogPlugin", config.get("appkey") + " " + what);
	}
}
