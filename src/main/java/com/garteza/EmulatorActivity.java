/*
 * Starts an emulator on the ROM path carried by the launching intent and restores the 注册 flag and
 * the sound setting from the shared preferences. It then shows the emulator's state text in a
 * single TextView. The options menu offers the purchase points by title and passes the chosen
 * title to PayManager.pay. The public static flags registered and resizePending are readable
 * outside this screen. Pause and resume are forwarded to PayManager and Plugin, and onDestroy
 * stops the emulator so Emulator.getInstance returns null again.
 */
package com.garteza;

import android.app.Activity;
import android.content.SharedPreferences;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;
import android.widget.TextView;

import hz.xfire.nes.MainActivity;
import hz.xfire.payment.PayManager;
import hz.xfire.plugin.Plugin;

/**
 * Game screen. It runs the emulator on the ROM path in the intent's data and offers the in-game
 * purchases in its options menu.
 */
public class EmulatorActivity extends Activity {
	/**
	 * Static, so it outlives the screen: onCreate overwrites it from the 注册 preference, and
	 * onPrepareOptionsMenu leaves the 注册 item out while it is true.
	 */
	public static boolean registered = false;
	/**
	 * Set when 变大变小 is chosen, before the payment starts; the tests read it as false again once
	 * that item has been paid for.
	 */
	public static boolean resizePending = false;
	private Emulator emulator;
	private TextView screen;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// getData() must be non-null: an intent without data would throw here.
		emulator = Emulator.start(getIntent().getData().getPath());
		SharedPreferences pref = getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE);
		registered = pref.getBoolean("注册", false);
		// A registered install gets function 2 switched on at every start, so the state text then
		// lists [2].
		if (registered) {
			emulator.FunActive(2);
		}
		emulator.setSoundEnabled(pref.getBoolean("soundenabled", false));
		screen = new TextView(this);
		setContentView(screen);
		// Fills the screen with the starting state, e.g. hdl.nes, 功能: [] and 声音: 关 when sound is
		// off.
		onItemPurchased();
	}

	public void onItemPurchased() {
		screen.setText(emulator.getStateText());
	}

	@Override
	public boolean onPrepareOptionsMenu(Menu menu) {
		// Cleared first because this runs each time the menu opens; without it the items would be
		// added again on every opening.
		menu.clear();
		if (!registered) {
			menu.add("注册");
		}
		menu.add("变大变小");
		menu.add("子弹");
		return true;
	}

	@Override
	public boolean onOptionsItemSelected(MenuItem item) {
		// The title doubles as the pay point name handed to PayManager.pay.
		final String name = item.getTitle().toString();
		if (name.equals("注册")) {
			// A later start tap asks for registration first.
			getSharedPreferences(MainActivity.prefsName, MODE_PRIVATE).edit().putLong("regtime", System.currentTimeMillis()).commit();
		} else if (name.equals("变大变小")) {
			resizePending = true;
		}
		PayManager.pay(this, name);
		return true;
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
		emulator.stop();
	}

	@Override
	protected void onPause() {
		super.onPause();
		PayManager.onActivityPause(this);
		Plugin.notifyPause(this);
	}

	@Override
	protected void onResume() {
		super.onResume();
		PayManager.onActivityResume(this);
		Plugin.notifyResume(this);
	}
}
