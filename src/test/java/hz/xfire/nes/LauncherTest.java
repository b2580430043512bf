/*
 * Robolectric tests of the launcher screen, each starting MainActivity fresh through
 * Screens.launch and driving it by tapping views and answering the newest dialog. They check what
 * a launch leaves in the files directory and preferences, and how the banner is sized. They also
 * cover the sound setting dialog, the help and about dialogs, and the more-games call. The last
 * test checks the confirmation asked before back closes the screen.
 */
package hz.xfire.nes;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.SharedPreferences;

import hz.xfire.chaojimali.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.FileOutputStream;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class LauncherTest {
	@Test
	public void launchCopiesRomKeepsSaveAndSizesBanner() throws Exception {
		File files = RuntimeEnvironment.getApplication().getFilesDir();
		files.mkdirs();
		// A save file written before launch must come through the ROM copy unchanged.
		try (FileOutputStream save = new FileOutputStream(new File(files, "hdl.ss0"))) {
			save.write("saved".getBytes());
		}
		MainActivity activity = Screens.launch();
		// The ROM copied into the files directory is 16 bytes long.
		assertEquals(16, new File(files, "hdl.nes").length());
		assertEquals("saved", new String(Files.readAllBytes(new File(files, "hdl.ss0").toPath())));
		// The default given here is false, so reading true shows that launch wrote the setting as
		// on.
		assertTrue(activity.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE).getBoolean("soundenabled", false));
		int screenHeight = activity.getResources().getDisplayMetrics().heightPixels;
		// Banner height is the screen height times 131/480 in integer arithmetic; e.g. an
		// 800-pixel-high screen gives 104800 / 480 = 218.
		assertEquals(screenHeight * 131 / 480, activity.findViewById(R.id.imageView1).getLayoutParams().height);
	}

	@Test
	public void soundSettingShowsAndSwitchesState() {
		MainActivity activity = Screens.launch();
		SharedPreferences pref = activity.getSharedPreferences(MainActivity.prefsName, Context.MODE_PRIVATE);
		Screens.tap(activity, R.id.imageViewSetting);
		// The title shows the state before any choice: 开 on a fresh launch.
		assertEquals("音效设置，当前开。", shadowOf(Screens.dialog()).getTitle());
		// The positive button switches the setting, here from on to off.
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertFalse(pref.getBoolean("soundenabled", true));
		Screens.tap(activity, R.id.imageViewSetting);
		assertEquals("音效设置，当前关。", shadowOf(Screens.dialog()).getTitle());
		// The negative button keeps the setting as it is, so it stays off.
		Screens.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(pref.getBoolean("soundenabled", true));
	}

	@Test
	public void helpAndAboutDialogs() throws Exception {
		MainActivity activity = Screens.launch();
		Screens.tap(activity, R.id.imageViewHelp);
		assertEquals("帮助", shadowOf(Screens.dialog()).getTitle());
		Screens.tap(activity, R.id.imageViewAbout);
		String version = activity.getPackageManager().getPackageInfo(activity.getPackageName(), 0).versionName;
		// The about message is the app name followed by versionName, so this test depends on the
		// manifest version being 1.2.
		assertEquals("1.2", version);
		assertEquals("超级玛丽（经典版） 1.2", shadowOf(Screens.dialog()).getMessage());
	}

	@Test
	public void moreGamesReachesTheSdk() {
		MainActivity activity = Screens.launch();
		Screens.tap(activity, R.id.imageViewMoreGame);
		// The toast text comes from GameInterface.viewMoreGames, so seeing it shows that the tap
		// reached that call.
		assertEquals("更多游戏列表将在此打开", ShadowToast.getTextOfLatestToast());
	}

	@Test
	public void backAsksBeforeExit() {
		MainActivity activity = Screens.launch();
		// Back opens the exit dialog: negative cancels and leaves the screen running, positive
		// lets the exit listener call finish.
		Screens.back(activity);
		Screens.answer(AlertDialog.BUTTON_NEGATIVE);
		assertFalse(activity.isFinishing());
		Screens.back(activity);
		Screens.answer(AlertDialog.BUTTON_POSITIVE);
		assertTrue(activity.isFinishing());
	}
}
