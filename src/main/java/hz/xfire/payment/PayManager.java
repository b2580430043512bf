/*
 * Static entry point to carrier billing. init loads the pay-point table and starts the billing
 * library. pay validates a request, then either opens the charge screen or calls doPay, and doPay
 * issues the billing call. Static fields hold the state shared with the callbacks and the charge
 * screen: the listener, the context to report to, the in-progress flag and the last order id. init
 * must run before pay.
 */
package hz.xfire.payment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.util.Log;

import cn.cmgame.billing.api.GameInterface;
import hz.xfire.common.AdItem;
import hz.xfire.common.AppInfoLoader;
import hz.xfire.common.Payer;
import hz.xfire.plugin.Plugin;

public class PayManager {
	
	protected static Payer payInfo;
	public static PayListener payListener;
	public static Context appContext;
    /**
     * pay sets this flag, and each path that reports a result clears it; while it is true, further
     * pay calls are ignored and get no callback.
     */
    protected static boolean payInProgress = false;
    private static Context initContext;
    static String orderId;
    
    private static long startTime;
    /**
     * Incremented for each billing request, so order ids built in the same millisecond still
     * differ.
     */
    private static long orderCounter = 0;
    
    public static void showMoreGames(Context c) {
    	GameInterface.viewMoreGames(c);
    }
    
    public static void exitGame(Context c, ExitListener exitListener) {
		
    	GameInterface.GameExitCallback cb = new ExitCallback(exitListener, c);
		GameInterface.exit(c, cb);
	}

	public static void init(Context context, PayListener listener) {
		
		startTime = System.currentTimeMillis();
		initContext = context;
		payListener = listener;
		payInProgress = false;
		// If this yields null, pay refuses every request.
		payInfo = AppInfoLoader.getPayer("CMHE");
		
		// The cast requires init to receive an Activity.
		GameInterface.initializeApp((Activity)context);
	}
	
	public static void pay(Context c, String paypoint) {
		
		// A duplicate request while one is in progress is dropped, with no result sent to the
		// listener.
		if (payInfo == null || payInProgress) {
			Log.d("XFire","Wrong Payinfo File");
			return;
		}
		
		payInProgress = true;
		appContext = c;
		if (payInfo.getItem(paypoint) == null) {
			Log.d("xfire","无此计费点");
			payListener.onPayResult(appContext, paypoint, 2);
			payInProgress = false;
			return;
		}
		
		// Free items skip the charge screen only when self-check is off; with self-check on, the
		// screen still shows and doPay handles the free case later.
		if (!payInfo.isSelfCheck() && payInfo.getAttribute("free").equals("true")) {
			payListener.onPayResult(appContext, paypoint, 1);
			payInProgress = false;
			return;
		}
		
		// With self-check on, XFChargeActivity is shown first; it looks the pay point up again
		// from the extra and calls doPay when the buy button is pressed.
		if (payInfo.isSelfCheck()) {
			Intent intent = new Intent(c,XFChargeActivity.class);
			intent.putExtra("paypoint", paypoint);
			c.startActivity(intent);
		} else
			doPay(c,paypoint);
	}

	public static boolean isMusicOn() {

        return GameInterface.isMusicEnabled();
	}

	public static boolean isPaymentReady() {
		return true;
	}
	
	public static boolean isChargeEnabled() {
		return true;
	}

    /*该函数用于处理用户返回游戏界面*/
    public static void onActivityResume(Context c) {
       
    }

    public static void onActivityPause(Context c) {

    }

    public static void onActivityDestroy(Context c) {
    }
    
    /**
     * Called from pay with the game's context or from the charge screen with the activity; the
     * class-name checks below finish only the charge screen.
     */
    protected static void doPay(Context c, String paypoint) {
        AdItem payItem = PayManager.payInfo.getItem(paypoint);
        
        if (payItem == null) {
            Log.d("xfire","无此计费点");
            if (c.getClass().getName().equals("hz.xfire.payment.XFChargeActivity"))
                ((Activity)c).finish();
            PayManager.payListener.onPayResult(PayManager.appContext,paypoint,2);
            PayManager.payInProgress = false;
            return;
        }
        
        String free = PayManager.payInfo.getAttribute("free");
        
        // 免费计费
        if (free.equals("true")) {
            if (c.getClass().getName().equals("hz.xfire.payment.XFChargeActivity"))
                ((Activity)c).finish();
            PayManager.payListener.onPayResult(PayManager.appContext,paypoint,1);
            PayManager.payInProgress = false;
        } else{
            String pid = payItem.get("pid");
            String price = payItem.get("price");
            // The value passed to doBilling is false only when the item's onetime attribute equals
            // that literal.
            boolean onetime = !payItem.get("onetime").equals("是");
            PayCallback cb = new PayCallback(paypoint, c);
            
            orderCounter++;
  
            // The id joins init time, current time and counter as decimal text; for example, 1000,
            // 1005 and 3 give "100010053". PayCallback reads it on success.
            orderId = Long.toString(startTime) + Long.toString(System.currentTimeMillis()) + Long.toString(orderCounter);
            
            // Price is stored in hundredths, so a price of 600 is reported as 6.0.
            Plugin.sendPayEvent(c,orderId,paypoint,Double.parseDouble(price)/100,"CMHE");
            
            GameInterface.doBilling(c, true, onetime, pid, null, cb);
        }
    }
    
}
