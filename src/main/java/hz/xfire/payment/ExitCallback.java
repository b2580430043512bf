/*
 * Adapts the billing library's exit callback to an ExitListener. Each exit decision reaches the
 * game together with the Context that was captured at construction.
 */
package hz.xfire.payment;

import android.content.Context;

import cn.cmgame.billing.api.GameInterface;

class ExitCallback implements GameInterface.GameExitCallback {
    private final ExitListener listener;
    private final Context context;

    ExitCallback(ExitListener listener, Context context) {
        this.listener = listener;
        this.context = context;
    }
    @Override
    public void onConfirmExit() {
        listener.onConfirmExit(context);
    }

    @Override
    public void onCancelExit() {
        listener.onCancelExit(context);
    }
}
