/*
 * Receives purchase results and, on success, stores the item name as a true preference and applies
 * it: "注册" marks the game registered and opens the emulator unless the caller is already the
 * emulator screen, while "变大变小" and "子弹" call into the running emulator and notify the
 * EmulatorActivity. Other item names are only stored.
 */
package hz.xfire.nes;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.net.Uri;
import android.util.Log;

import com.garteza.Emulator;
import com.garteza.EmulatorActivity;

import hz.xfire.payment.PayListener;

import java.io.File;

class PaymentCallback implements PayListener {
	final MainActivity activity;

	PaymentCallback(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onPayResult(Context context, String item, int value) {
		// Only value 1 counts as success.
		if (value != 1) {
			Log.d("NesPay", "Failed");
		}
		else {
			final SharedPreferences pref = activity.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE);
			final SharedPreferences.Editor editor = pref.edit();
			// StartClickListener reads the "注册" key written here to skip the purchase later.
			editor.putBoolean(item, true);
			editor.commit();
			
			// 注册成功
			if (item.equals("注册")) {
				EmulatorActivity.registered = true;
			}
			
			if (item.equals("注册")) {
				if (Emulator.getInstance() !=  null)
					Emulator.getInstance().FunActive(2);
				// Matched by simple class name; otherwise the emulator is started from
				// MainActivity.currentActivity with the copied ROM, if it exists.
				if (context.getClass().getSimpleName().equals("EmulatorActivity")) {
					// 用户已经处于游戏界面
				}
				else {
		        	String path = MainActivity.filesPath + "/" + MainActivity.romFileName;

		            File file = new File(path);
		            if (file.exists()) {
		            	Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse(path), MainActivity.currentActivity, EmulatorActivity.class);
		            	MainActivity.currentActivity.startActivity(intent);
		            }
				}
			}
			else if (item.equals("变大变小")) {
				if (Emulator.getInstance() != null)
    					Emulator.getInstance().FunActive(0);
				// For these two items the context must be an EmulatorActivity, or the cast throws.
				EmulatorActivity.resizePending = false;
				((EmulatorActivity)context).onItemPurchased();
			}
			else if (item.equals("子弹")) {
				if (Emulator.getInstance() != null)
    					Emulator.getInstance().FunActive(3);
				((EmulatorActivity)context).onItemPurchased();
			}
		}
	}
}
