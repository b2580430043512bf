/*
 * Forwards a tap on the More Games button to PayManager.showMoreGames with the main activity.
 */
package hz.xfire.nes;

import android.view.View;

import hz.xfire.payment.PayManager;

class MoreGameClickListener implements View.OnClickListener {
	final MainActivity activity;
	
	MoreGameClickListener(MainActivity activity) {
		this.activity = activity;
	}
	
	@Override
	public void onClick(View view) {
		PayManager.showMoreGames(activity);
	}

}
