/*
 * Test helpers that drive screens the way a user would. Every tap, back press and dialog answer is
 * followed by idle(). idle() runs the work posted to the main looper, so dialogs shown and
 * activities started by the action are visible to the next call. dialog and answer act on the
 * newest dialog, and started consumes intents one at a time.
 */
package hz.xfire.nes;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Intent;
import android.os.Looper;
import android.view.KeyEvent;

import org.robolectric.Robolectric;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlertDialog;

/** Drives the app's screens in tests as a user would. */
public class Screens {
	public static MainActivity launch() {
		return Robolectric.buildActivity(MainActivity.class).setup().get();
	}

	public static void tap(Activity activity, int viewId) {
		activity.findViewById(viewId).performClick();
		idle();
	}

	public static void back(Activity activity) {
		activity.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
		idle();
	}

	public static AlertDialog dialog() {
		// The cast fails if the newest dialog is not an AlertDialog.
		return (AlertDialog) ShadowAlertDialog.getLatestDialog();
	}

	public static void answer(int button) {
		dialog().getButton(button).performClick();
		idle();
	}

	/** The intent of the next activity started, or null. */
	public static Intent started() {
		// Each call removes the intent it returns, so a second call gives the next one, or null.
		return shadowOf(RuntimeEnvironment.getApplication()).getNextStartedActivity();
	}

	/** Opens the screen that the app started last. */
	public static Activity open(Intent intent) throws ClassNotFoundException {
		Class<? extends Activity> screen = Class.forName(intent.getComponent().getClassName()).asSubclass(Activity.class);
		// setup runs create, start and resume, so the screen's resume hooks have run before the
		// test uses it.
		return Robolectric.buildActivity(screen, intent).setup().get();
	}

	public static void idle() {
		shadowOf(Looper.getMainLooper()).idle();
	}
}
