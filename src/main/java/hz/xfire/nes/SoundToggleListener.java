/*
 * When the dialog's positive button is tapped, writes the opposite of the sound setting seen when
 * the dialog opened.
 */
package hz.xfire.nes;

import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;

class SoundToggleListener  implements DialogInterface.OnClickListener {
	final SoundSettingClickListener parent;
	private final boolean wasSoundEnabled;
	
	SoundToggleListener(SoundSettingClickListener parent, boolean soundEnabled) {
		this.parent = parent;
		this.wasSoundEnabled = soundEnabled;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
		final SharedPreferences pref = parent.activity.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE);
		SharedPreferences.Editor editor = pref.edit();
		// The value is flipped from the captured state, not re-read, so it is always the opposite
		// of what the dialog showed.
		editor.putBoolean("soundenabled", !wasSoundEnabled);
		editor.commit();
    }
}
