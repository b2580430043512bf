/*
 * Handles the dialog's negative button with an empty handler; the dialog's own dismissal is the
 * only effect.
 */
package hz.xfire.nes;

import android.content.DialogInterface;

class CancelListener  implements DialogInterface.OnClickListener {
	@SuppressWarnings("unused")
	final SoundSettingClickListener parent;
	
	CancelListener(SoundSettingClickListener parent) {
		this.parent = parent;
	}
	
	@Override
    public void onClick(DialogInterface dialog, int which) {
    }
}
