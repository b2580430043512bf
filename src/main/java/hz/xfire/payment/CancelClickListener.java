/*
 * Handles the cancel button on the charge screen. It reports result 3 for the screen's pay point,
 * closes the screen, and clears the in-progress flag so another payment can start.
 */
package hz.xfire.payment;

import android.view.View;

class CancelClickListener implements View.OnClickListener {
        final XFChargeActivity activity;

        CancelClickListener(XFChargeActivity activity) {
            this.activity = activity;
        }

        @Override
        public void onClick(View view) {
            PayManager.payListener.onPayResult(PayManager.appContext,activity.payPointId,3);
            this.activity.finish();
            PayManager.payInProgress = false;
        }
    }
