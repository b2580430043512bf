/*
 * Holds one payer item as field names mapped to text, with getters that turn the raw strings into
 * defaults, floats and a flag.
 */
package hz.xfire.common;

import java.util.HashMap;

public class AdItem extends HashMap<String, String> {
	
	public String getTitle() {
		final String title = get("title");
		return title == null ? "" : title;
	}
	
	public String getButton() {
		final String button = get("button");
		return button == null ? "" : button;
	}

	public String getClose() {
		final String close = get("close");
		return close == null ? "" : close;
	}

	/**
	 * Both ratio getters throw if the value is absent or not a number; no default applies.
	 */
	public float getWRatio() {
		final String ratio = get("wratio");
		return Float.parseFloat(ratio);
	}

	public float getHRatio() {
		final String ratio = get("hratio");
		return Float.parseFloat(ratio);
	}
	
	/**
	 * Expects "x,y": "12.5,-3" gives 12.5 here and -3 in getCloseOffY, while a missing value,
	 * "1,2,3" or "5," (split drops the trailing empty part) gives 0.
	 */
	public float getCloseOffX() {
		final String closeOff = get("closeoff");
		if (closeOff == null || closeOff.length() == 0) {
			return 0;
		}
		final String[] numbers = closeOff.split(",");
		if (numbers.length != 2) {
			return 0;
		}
		return Float.parseFloat(numbers[0]);
	}

	public float getCloseOffY() {
		final String closeOff = get("closeoff");
		if (closeOff == null || closeOff.length() == 0) {
			return 0;
		}
		String numbers[] = closeOff.split(",");
		if (numbers.length != 2) {
			return 0;
		}
		return Float.parseFloat(numbers[1]);
	}
	
	/**
	 * Only the second number is used.
	 */
	public float getButtonOffY() {
		final String buttonOff = get("buttonoff");
		if (buttonOff == null || buttonOff.length() == 0) {
			return 0;
		}
		String numbers[] = buttonOff.split(",");
		if (numbers.length != 2) {
			return 0;
		}
		return Float.parseFloat(numbers[1]);
	}
	
	/**
	 * Only the exact, case-sensitive text "true" counts.
	 */
	public boolean isAllowRet() {
		final String value = get("allowret");
		return value != null && value.equals("true");
	}
}
