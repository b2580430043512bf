/*
 * Keeps a static registry of every Plugin instance, since the constructor adds each new object,
 * and fans lifecycle, event and payment calls out to all of them in construction order. initAll
 * gives each plugin the analyzer config named by its getConfigKey, or an empty map when none was
 * loaded, so AppInfoLoader.load has to run first. Instances are never removed from the registry.
 */
package hz.xfire.plugin;

import android.content.Context;

import hz.xfire.common.AppInfoLoader;

import java.util.HashMap;
import java.util.Vector;

public abstract class Plugin {
	private static Vector<Plugin> plugins = new Vector<Plugin>();
	
	public Plugin() {
		// this is added before the subclass constructor body runs, so the registry can hold a
		// plugin whose own fields are not yet set.
		plugins.addElement(this);
	}
	
	public static void initAll(Context context) {
		for (int i = 0; i < plugins.size(); ++i) {
			final Plugin plugin = plugins.get(i);
			if (plugin != null) {
				// A missing config becomes an empty map, so onInit never gets null.
				HashMap<String, String> config = AppInfoLoader.getAnalyzer(plugin.getConfigKey());
				if (config == null) {
					config = new HashMap<String, String>();
				}
				plugin.onInit(context, config);
			}
		}
	}
	
	public static void sendEvent(Context context, String what) {
		for (int i = 0; i < plugins.size(); ++i) {
			final Plugin plugin = plugins.get(i);
			if (plugin != null) {
				plugin.onEvent(context, what);
			}
		}
	}
	
	public static void sendPayEvent(Context context, String app, String tx, double price, String currency) {
		for (int i = 0; i < plugins.size(); ++i) {
			final Plugin plugin = plugins.get(i);
			if (plugin != null) {
				plugin.onPayEvent(context, app, tx, price, currency);
			}
		}
	}
	
	public static void notifyResume(Context context) {
		for (int i = 0; i < plugins.size(); ++i) {
			final Plugin plugin = plugins.get(i);
			if (plugin != null) {
				plugin.onResume(context);
			}
		}
	}
	
	public static void notifyPause(Context context) {
		for (int i = 0; i < plugins.size(); ++i) {
			final Plugin plugin = plugins.get(i);
			if (plugin != null) {
				plugin.onPause(context);
			}
		}
	}
	
	public abstract String getConfigKey();
	
	public abstract void onInit(Context context, HashMap<String, String> config);

	public abstract void onEvent(Context context, String what);
	
	public abstract void onPayEvent(Context context, String app, String tx, double price, String currency);
	
	public abstract void onResume(Context context);
	
	public abstract void onPause(Context context);
}
