/*
 * Receives the user's choice from the billing library's exit prompt, with its context.
 */
package hz.xfire.payment;

import android.content.Context;

public interface ExitListener {
    public void onConfirmExit(Context c);
    public void onCancelExit(Context c);
}
