/*
 * Robolectric tests of the payment flow from the launcher. They check the start banner's choice
 * between game, charge screen and nothing, and the charge screen's layout and buttons. They also
 * check how PayManager reports results and ignores a second payment. launch wraps
 * PayManager.payListener so each result code is appended to results before the app's own listener
 * runs. The codes as these tests use them: 1 paid, 2 unpaid or failed, 3 cancelled.
 */
package hz.xfire.payment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.content.SharedPreferences;
import android.widget.RelativeLayout;

import cn.cmgame.billing.api.GameInterface;
import com.garteza.EmulatorActivity;
import hz.xfire.chaojimali.R;
import hz.xfire.nes.MainActivity;
import hz.xfire.nes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowLog;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class PaymentTest {
	private MainActivity main;
	private final List<Integer> results = new ArrayList<Integer>();

	private SharedPreferences launch() {
		main = Screens.launch();
		// Kept so that the app still handles each result after the wrapper records it.
		final PayListener app = PayManager.payListener;
		PayManager.payListener = (c, point, result) -> {
			results.add(result);
			app.onPayResult(c, point, result);
		};
		return main.getSharedPreferences(MainActivity.prefsName, 0);
	}

	/** Taps the start banner with regtime set and opens the charge dialog for 注册. */
	private Activity openRegistration() throws Exception {
		// A nonzero regtime makes the banner tap start the 注册 charge instead of the game, as
		// checked below.
		launch().edit().putLong("regtime", 1).commit();
		Screens.tap(main, R.id.imageView1);
		Intent intent = Screens.started();
		assertEquals("注册", intent.getStringExtra("paypoint"));
		return Screens.open(intent);
	}

	@Test
	public void startBannerPaths() throws Exception {
		SharedPreferences pref = launch();
		String rom = MainActivity.filesPath + "/hdl.nes";
		Screens.tap(main, R.id.imageView1);
		assertEquals(rom, Screens.started().getData().getPath());
		// A registered install goes straight to the game even with regtime set.
		pref.edit().putBoolean("注册", true).putLong("regtime", 1).commit();
		Screens.tap(main, R.id.imageView1);
		assertEquals(EmulatorActivity.class.getName(), Screens.started().getComponent().getClassName());
		// With the ROM file gone, the tap starts nothing.
		new File(rom).delete();
		Screens.tap(main, R.id.imageView1);
		assertNull(Screens.started());
		// Unregistered with regtime still set, the tap opens the charge screen.
		pref.edit().putBoolean("注册", false).commit();
		Screens.tap(main, R.id.imageView1);
		assertEquals(XFChargeActivity.class.getName(), Screens.started().getComponent().getClassName());
	}

	@Test
	public void buyAnsweredUnpaidClosesAndRecordsNothing() throws Exception {
		Activity charge = openRegistration();
		// The charge screen's views use the plain ids 1, 2 and 4: 1 is the background, 2 the
		// control that cancels, 4 the buy button.
		int background = charge.findViewById(1).getLayoutParams().width;
		// The background is 80% of the screen width, and view 2 sits 3% of that width in from the
		// right; e.g. a 480-pixel screen gives 384 and (int) (384 * 0.03) = 11. The delta of 1
		// absorbs the rounding.
		assertEquals(main.getResources().getDisplayMetrics().widthPixels * 0.8, background, 1);
		assertEquals((int) (background * 0.03), ((RelativeLayout.LayoutParams) charge.findViewById(2).getLayoutParams()).rightMargin, 1);
		Screens.tap(charge, 4);
		// The billing answer defaults to 2, so the buy tap records one unpaid result and changes
		// nothing else.
		assertEquals(List.of(2), results);
		assertTrue(charge.isFinishing());
		assertFalse(main.getSharedPreferences(MainActivity.prefsName, 0).getBoolean("注册", false));
		assertNull(Screens.started());
		// payInProgress is cleared, so a later pay call is not ignored.
		assertFalse(PayManager.payInProgress);
	}

	@Test
	public void buyAnsweredPaidRegistersOpensGameAndReachesPlugins() throws Exception {
		Activity charge = openRegistration();
		// Opening the charge screen passed resume on to the plugins; the line starts with the
		// appkey chaojimali-log from the plugin's config.
		assertTrue(ShadowLog.getLogsForTag("LogPlugin").stream().anyMatch(l -> l.msg.equals("chaojimali-log resume")));
		GameInterface.setNextBillingResult(1);
		Screens.tap(charge, 4);
		assertTrue(main.getSharedPreferences(MainActivity.prefsName, 0).getBoolean("注册", false));
		assertTrue(EmulatorActivity.registered);
		assertEquals(MainActivity.filesPath + "/hdl.nes", Screens.started().getData().getPath());
		String order = PayManager.orderId;
		// The pay event carries the order id, the pay point, the price 6.0 and the currency code
		// CMHE, and a separate event line names the same order.
		assertTrue(ShadowLog.getLogsForTag("LogPlugin").stream().anyMatch(l -> l.msg.equals("chaojimali-log pay " + order + " 注册 6.0 CMHE")));
		assertTrue(ShadowLog.getLogsForTag("LogPlugin").stream().anyMatch(l -> l.msg.equals("chaojimali-log event " + order)));
	}

	@Test
	public void cancelAndBackReportCancelled() throws Exception {
		Activity charge = openRegistration();
		Screens.tap(charge, 2);
		assertTrue(charge.isFinishing());
		// Once the first charge was cancelled, a new charge for the same point starts normally.
		PayManager.pay(main, "注册");
		charge = Screens.open(Screens.started());
		Screens.back(charge);
		assertTrue(charge.isFinishing());
		// The cancel control and back each report 3.
		assertEquals(List.of(3, 3), results);
		assertFalse(PayManager.payInProgress);
	}

	@Test
	public void unknownPayPointFailsAndSecondPayIsIgnored() {
		launch();
		// An unknown pay point fails at once with 2 and starts no screen, since the next started
		// intent below is the 注册 charge.
		PayManager.pay(main, "无此项");
		assertEquals(List.of(2), results);
		PayManager.pay(main, "注册");
		// While the 注册 charge is open, this second pay starts nothing and reports nothing.
		PayManager.pay(main, "子弹");
		assertEquals("注册", Screens.started().getStringExtra("paypoint"));
		assertNull(Screens.started());
		assertEquals(List.of(2), results);
	}
}
