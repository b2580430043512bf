package hz.xfire.nes;

import android.content.Context;

import hz.xfire.payment.ExitListener;

/**
 * Exit dialog result. Confirming closes the launcher screen; cancelling changes nothing.
 */
class ExitGameListener implements ExitListener {
	final MainActivity activity;

	ExitGameListener(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirmExit(Context c) {
		// The passed context is ignored; the screen given at construction is the one finished.
		activity.finish();
	}

	@Override
	public void onCancelExit(Context c) {
	}
}
