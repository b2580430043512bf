/*
 * Receives payment outcomes: 1 paid, 3 cancelled, 2 otherwise, including unknown pay points.
 */
package hz.xfire.payment;

import android.content.Context;

public interface PayListener {
	public void onPayResult(Context c, String paypoint, int result);
}
