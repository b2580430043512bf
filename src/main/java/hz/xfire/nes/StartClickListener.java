/*
 * Handles a tap on the main screen's wide image: a registered user goes straight to the emulator
 * with the copied ROM, and otherwise a positive "regtime" preference starts the "注册" purchase
 * while a zero or missing one still opens the emulator.
 */
package hz.xfire.nes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.view.View;

import com.garteza.EmulatorActivity;

import hz.xfire.payment.PayManager;

import java.io.File;

class StartClickListener implements View.OnClickListener {
	final MainActivity activity;

	StartClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		// Registration is the "注册" boolean that PaymentCallback writes after a successful
		// purchase; it defaults to false.
		boolean registered = activity.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE).getBoolean("注册", false);
		if (registered) {
        	String path = MainActivity.filesPath + "/" + MainActivity.romFileName;
            File file = new File(path);
            // Nothing happens when the ROM copy in the files directory is missing.
            if (file.exists()) {
            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path), MainActivity.currentActivity, EmulatorActivity.class);
            	activity.startActivity(intent);
            }
		}
		else {
			if ("CMHE".equals("CMHE")) {
				final SharedPreferences pref = activity.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE);
				// A stored "regtime" above 0 sends the user to the "注册" purchase; 0, also the
				// default when unset, lets play start.
				long time = pref.getLong("regtime", 0);
				if (time > 0) {
					PayManager.pay(activity, "注册");
				} else {
		        	final String path = MainActivity.filesPath + "/" + MainActivity.romFileName;
		            final File file = new File(path);
		            if (file.exists()) {
		            	final Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path), MainActivity.currentActivity, EmulatorActivity.class);
		            	activity.startActivity(intent);
		            }
				}
			} else {
				PayManager.pay(activity, "注册");
			}
		}
	}

}
