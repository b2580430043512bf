/*
 * Opens a dialog that shows whether sound is on, read from "soundenabled" (false when unset), with
 * one button that flips it and one that just closes.
 */
package hz.xfire.nes;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.View;

class SoundSettingClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	SoundSettingClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
    		final SharedPreferences pref = activity.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE);
    		// The value is captured here and passed to SoundToggleListener, which writes its
    		// negation.
    		final boolean isSoundEnabled = pref.getBoolean("soundenabled", false);
		
    		new AlertDialog.Builder(activity)
				.setTitle("音效设置，" + (isSoundEnabled ? "当前开。" : "当前关。"))
				.setPositiveButton(isSoundEnabled ? "关闭" : "开启", new SoundToggleListener(this, isSoundEnabled))
				.setNegativeButton("返回", new CancelListener(this))
				.show();
	}

}
