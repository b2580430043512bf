/*
 * Pairs one payer's XML attributes with its items keyed by item name; AppInfoLoader fills both
 * maps.
 */
package hz.xfire.common;

import java.util.HashMap;

public class Payer {
	public HashMap<String, String> attributes;
	public HashMap<String, AdItem> items = new HashMap<String, AdItem>();
	
	public AdItem getItem(String name) {
		return items.get(name);
	}
	
	public Payer() {
		attributes = new HashMap<String, String>();
	}

	/**
	 * getAttribute never returns null, so a missing "selfcheck" gives false.
	 */
	public boolean isSelfCheck() {
		return getAttribute("selfcheck").equals("true");
	}
	
	public String getAttribute(String name) {
		final String value = attributes.get(name);
		return value == null ? "" : value;
	}

}
