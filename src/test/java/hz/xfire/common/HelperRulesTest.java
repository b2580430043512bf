/*
 * Robolectric unit tests for small helpers. They cover how AdItem parses its offsets and allowret
 * flag, which direction sector AssetUtils gives a point, and the config Plugin.initAll hands a
 * plugin whose key has no analyzer entry.
 */
package hz.xfire.common;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import hz.xfire.plugin.Plugin;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.HashMap;

@RunWith(RobolectricTestRunner.class)
public class HelperRulesTest {
	@Test
	public void adItemOffsetsAndAllowRet() {
		AdItem item = new AdItem();
		// Offsets are written as x,y; a value with only one part reads back as 0 for both axes,
		// and a missing key also gives 0.
		item.put("closeoff", "12.5,-3");
		item.put("buttonoff", "0,8");
		// allowret counts only when spelled exactly true in lower case, so True reads as false.
		item.put("allowret", "True");
		assertEquals(12.5f, item.getCloseOffX(), 0);
		assertEquals(-3f, item.getCloseOffY(), 0);
		assertEquals(8f, item.getButtonOffY(), 0);
		assertFalse(item.isAllowRet());
		item.put("closeoff", "12.5");
		item.put("allowret", "true");
		assertEquals(0f, item.getCloseOffX(), 0);
		assertEquals(0f, item.getCloseOffY(), 0);
		assertEquals(0f, new AdItem().getButtonOffY(), 0);
		assertTrue(item.isAllowRet());
	}

	@Test
	public void directionSectors() {
		// One point per sector, indexed by the expected sector number, with the angle rising from
		// (10, 3) in sector 0 through (0, 10) in sector 2 to (10, -10) in sector 7.
		double[][] points = { { 10, 3 }, { 10, 10 }, { 0, 10 }, { -10, 10 }, { -10, 3 }, { -10, -10 }, { 0, -10 }, { 10, -10 } };
		for (int sector = 0; sector < 8; sector++) {
			assertEquals(sector, AssetUtils.getDirectionSector(points[sector][0], points[sector][1]));
		}
	}

	@Test
	public void pluginWithoutAnalyzerEntryGetsEmptyConfig() {
		final HashMap<String, HashMap<String, String>> given = new HashMap<String, HashMap<String, String>>();
		// The test relies on construction alone making this plugin known to initAll; otherwise
		// given would hold no config and the assertion would throw.
		new Plugin() {
			public String getConfigKey() { return "no-such-analyzer"; }
			public void onInit(Context context, HashMap<String, String> config) { given.put("config", config); }
			public void onEvent(Context context, String what) { }
			public void onPayEvent(Context context, String app, String tx, double price, String currency) { }
			public void onResume(Context context) { }
			public void onPause(Context context) { }
		};
		Plugin.initAll(RuntimeEnvironment.getApplication());
		assertTrue(given.get("config").isEmpty());
	}
}
