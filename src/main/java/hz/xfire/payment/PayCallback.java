/*
 * Turns the billing library's result code into the result given to PayListener. It reports paid
 * orders to the plugin, ends the payment in progress, and closes the charge screen when that
 * screen issued the billing.
 */
package hz.xfire.payment;

import android.app.Activity;
import android.content.Context;

import cn.cmgame.billing.api.GameInterface;
import hz.xfire.plugin.Plugin;

class PayCallback implements GameInterface.IPayCallback {
    @Override
    public void onResult(int resultCode, String message, Object ext) {
        // Codes other than 1 and 3 are reported as 2; for example, a code of 4 becomes 2.
        int ret = 2;
        switch (resultCode) {
            case 1: // paid
                ret = 1;
                break;
            case 3: // cancelled by the user
                ret = 3;
                break;
        }
        if (PayManager.payListener!=null) {
            PayManager.payListener.onPayResult(PayManager.appContext, payPoint,ret);
            if (ret == 1)
                Plugin.sendEvent(context, PayManager.orderId);
        }
        PayManager.payInProgress = false;
        // The class-name check means only the charge screen is finished; a game activity that
        // called doPay directly stays open.
        if (context.getClass().getName().equals("hz.xfire.payment.XFChargeActivity"))
            ((Activity)context).finish();
    }

    private final String payPoint;
    private final Context context;

    PayCallback(String payPoint, Context context) {
        this.payPoint = payPoint;
        this.context = context;
    }
}
