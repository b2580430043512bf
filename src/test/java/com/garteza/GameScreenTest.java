/*
 * Robolectric tests of the game screen reached from the launcher banner. They launch MainActivity,
 * tap the banner, open the intent it started, and check the state text, the options menu and the
 * payments. The helpers need a fixed order: startGame needs main launched first. buyPaid must
 * follow a menu choice that started a charge screen, because it opens the last started intent and
 * taps its button 4 after setting a paid answer.
 */
package com.garteza;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;
import android.view.MenuItem;
import android.view.ViewGroup;
import android.widget.TextView;

import cn.cmgame.billing.api.GameInterface;
import hz.xfire.chaojimali.R;
import hz.xfire.nes.MainActivity;
import hz.xfire.nes.Screens;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;

@RunWith(RobolectricTestRunner.class)
public class GameScreenTest {
	private MainActivity main;

	private EmulatorActivity startGame() throws Exception {
		Screens.tap(main, R.id.imageView1);
		return (EmulatorActivity) Screens.open(Screens.started());
	}

	private SharedPreferences prefs() {
		return main.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE);
	}

	private static String shown(Activity game) {
		// The content frame's only child is the TextView set in onCreate, so child 0 holds the
		// state text.
		return ((TextView) ((ViewGroup) game.findViewById(android.R.id.content)).getChildAt(0)).getText().toString();
	}

	/** Buys the item whose charge dialog the game screen just opened, answered paid. */
	private static void buyPaid() throws Exception {
		// 1 is the answer the tests treat as paid; doBilling uses it once and then falls back to
		// 2.
		GameInterface.setNextBillingResult(1);
		Screens.tap(Screens.open(Screens.started()), 4);
	}

	/** Picks an item of the game screen's options menu; null when it is not offered. */
	private static MenuItem choose(EmulatorActivity game, String name) {
		// A fresh menu on each call, so onPrepareOptionsMenu sees the current registered flag; the
		// matched item is also passed to onOptionsItemSelected, so choosing it starts the payment.
		RoboMenu menu = new RoboMenu(game);
		game.onPrepareOptionsMenu(menu);
		for (int i = 0; i < menu.size(); i++) {
			if (menu.getItem(i).getTitle().equals(name)) {
				game.onOptionsItemSelected(menu.getItem(i));
				return menu.getItem(i);
			}
		}
		return null;
	}

	@Test
	public void startedFromBannerShowsRomAndSoundSetting() throws Exception {
		main = Screens.launch();
		Screens.tap(main, R.id.imageViewSetting);
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		Screens.tap(main, R.id.imageView1);
		// Built through its own controller so the test can destroy it and then check that the
		// emulator instance is released.
		ActivityController<EmulatorActivity> game = Robolectric.buildActivity(EmulatorActivity.class, Screens.started()).setup();
		// The positive answer in the settings dialog switched sound off, so the text ends with 关,
		// and no function is on.
		assertEquals("hdl.nes\n功能: []\n声音: 关", shown(game.get()));
		game.destroy();
		assertNull(Emulator.getInstance());
	}

	@Test
	public void registeredStartSwitchesOnFullGame() throws Exception {
		main = Screens.launch();
		prefs().edit().putBoolean("注册", true).commit();
		EmulatorActivity game = startGame();
		assertTrue(shown(game).contains("功能: [2]"));
		// null, because a registered screen leaves 注册 out of the menu.
		assertNull(choose(game, "注册"));
	}

	@Test
	public void registrationAskedInGameIsAskedAgainAtNextStart() throws Exception {
		main = Screens.launch();
		EmulatorActivity game = startGame();
		choose(game, "注册");
		assertTrue(prefs().getLong("regtime", 0) > 0);
		// Button 2 closes the charge screen unpaid, so regtime stays set and the next banner tap
		// starts the 注册 charge instead of the game.
		Screens.tap(Screens.open(Screens.started()), 2);
		Screens.tap(main, R.id.imageView1);
		assertEquals("注册", Screens.started().getStringExtra("paypoint"));
	}

	@Test
	public void paidItemsSwitchOnTheirFunctions() throws Exception {
		main = Screens.launch();
		EmulatorActivity game = startGame();
		choose(game, "变大变小");
		assertTrue(EmulatorActivity.resizePending);
		buyPaid();
		assertFalse(EmulatorActivity.resizePending);
		// Buying 变大变小 switches on function 0; bullets then add 3, and the sorted set prints as [0,
		// 3].
		assertTrue(shown(game).contains("功能: [0]"));
		choose(game, "子弹");
		buyPaid();
		assertTrue(shown(game).contains("功能: [0, 3]"));
	}
}
