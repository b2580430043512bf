/*
 * Handles the buy button on the charge screen. A price of zero or less reports success at once and
 * closes the screen; otherwise doPay bills the pay point with this screen as the context.
 */
package hz.xfire.payment;

import android.view.View;

class PurchaseClickListener implements View.OnClickListener {
    final XFChargeActivity activity;
    private final int price;
    private final String payPoint;

    PurchaseClickListener(XFChargeActivity activity, int price, String payPoint) {
        this.activity = activity;
        this.price = price;
        this.payPoint = payPoint;
    }

    @Override
    public void onClick(View view) {

        if(price<=0){
            PayManager.payListener.onPayResult(PayManager.appContext,activity.payPointId,1);
            activity.finish();
            PayManager.payInProgress = false;

        }
        else{
            PayManager.doPay(activity, payPoint);
        }
    }
}
