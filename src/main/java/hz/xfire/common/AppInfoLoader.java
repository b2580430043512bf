/*
 * Parses an XML asset into static tables of app attributes, payers with their items, and analyzer
 * configs, which the getters then read by name. load must run before getPayer or getAnalyzer
 * return anything, and Plugin.initAll reads analyzer configs through getAnalyzer. The tables are
 * never cleared, so a second load adds to them: payers keep their first entry per name, while app
 * attributes and analyzers take the newest.
 */
package hz.xfire.common;

import android.content.Context;
import android.util.Log;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.nio.ByteBuffer;
import java.util.HashMap;

import javax.xml.parsers.DocumentBuilder;
import javax.xml.parsers.DocumentBuilderFactory;
import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Attr;
import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.NamedNodeMap;
import org.w3c.dom.Node;
import org.w3c.dom.NodeList;
import org.xml.sax.SAXException;

public class AppInfoLoader {
	private static String publisher = "";
	private static HashMap<String, String> appAttributes = new HashMap<String, String>();
	private static HashMap<String, Payer> payers = new HashMap<String, Payer>();
	private static HashMap<String, HashMap<String, String>> analyzers = new HashMap<String, HashMap<String, String>>();
	
	public static HashMap<String, String> getAnalyzer(String name) {
		return analyzers.get(name);
	}
	
	public static void load(Context context) {
		// With no asset the method returns and leaves every table as it was.
		final ByteBuffer xml = AssetUtils.loadAssetBytes(context, "xfire/aaa/appinfo.xml");
		if (xml != null) {
			if (xml.hasArray()) {
				// The buffer from loadAssetBytes is array-backed, so changing b here changes the
				// bytes parsed below; inputs shorter than 10 bytes are never changed.
				byte[] b = xml.array();
				// 既不是UTF-8 BOM也不是"<?xm"开头时，视为加密内容并解密
				if (b.length >= 10 && !((b[0] ==  (byte)0xef && b[1] ==  (byte)0xbb && b[2] ==  (byte)0xbf) || 
							(b[0] ==  (byte)0x3c && b[1] ==  (byte)0x3f && b[2] ==  (byte)0x78 && b[3] ==  (byte)0x6d))) {
					// Each byte is XORed with the low byte of (i + 5) * (i + 13): byte 0 with 65,
					// byte 1 with 84.
					for (int i = 0; i < b.length; ++i) {
						b[i] ^= (i + 5) * (i + 13) & 0xff;
					}
				}
			}
			InputStream is = new ByteArrayInputStream(xml.array());
			
			Element root = null;
			// Any parse failure prints the trace and returns before anything is stored.
			try {
		        DocumentBuilderFactory builderFactory = DocumentBuilderFactory.newInstance();
				DocumentBuilder builder = builderFactory.newDocumentBuilder();
				Document document = builder.parse(is);
				root = document.getDocumentElement();
			} catch (SAXException e) {
				e.printStackTrace();
				return;
			} catch (IOException e) {
				e.printStackTrace();
				return;
			} catch (ParserConfigurationException e) {
				e.printStackTrace();
				return;
			}
			
			// Any other root name is only logged.
			if (root.getNodeName().equals("appinfo")) {
				NamedNodeMap attrMap = root.getAttributes();
				for (int i = 0; i < attrMap.getLength(); ++i) {
					Attr attr = (Attr)attrMap.item(i);
					
					final String name = attr.getName();
					final String value = attr.getValue();
					appAttributes.put(name, value);
				}
				publisher = appAttributes.get("publisher");
				if (publisher == null) {
					publisher = "";
				}

				// Only element children named "payer" or "analyzer" are read; text and other
				// elements are skipped.
				NodeList nodes = root.getChildNodes();
				for (int i = 0; i < nodes.getLength(); ++i) {
					Node item = nodes.item(i);
					if (item.getNodeType() == Node.ELEMENT_NODE && item.getNodeName().equals("payer")) {
						NamedNodeMap map = item.getAttributes();
						Payer payer = new Payer();
						for (int j = 0; j < map.getLength(); ++j) {
							Attr attr = (Attr)map.item(j);
							
							final String name = attr.getName();
							final String value = attr.getValue();
							payer.attributes.put(name, value);
						}
						// A payer without a non-empty name is dropped, and a repeated name keeps
						// the first, so the later payer's items are never read.
						final String name = payer.getAttribute("name");
						if (name == null || name.length() == 0) {
							continue;
						}
						if (payers.get(name) != null) {
							continue;
						}
						payers.put(name, payer);
						
						NodeList items = item.getChildNodes();
						for (int j = 0; j < items.getLength(); ++j) {
							Node sub = items.item(j);
							// Each item's element children become fields keyed by tag name; a
							// repeated tag keeps the last text.
							if (sub.getNodeType() == Node.ELEMENT_NODE && sub.getNodeName().equals("item")) {
								AdItem ai = new AdItem();
								NodeList fields = sub.getChildNodes();
								for (int k = 0; k < fields.getLength(); ++k) {
									Node field = fields.item(k);
									if (field.getNodeType() == Node.ELEMENT_NODE)
										ai.put(field.getNodeName(), field.getTextContent());
								}
								// Items lacking a non-empty "name" field are dropped; a repeated
								// name replaces the earlier item.
								final String itemName = ai.get("name");
								if (itemName != null && itemName.length() > 0) {
									payer.items.put(itemName, ai);
								}
							}
						}
					}
					else if (item.getNodeType() == Node.ELEMENT_NODE && item.getNodeName().equals("analyzer")) {
						HashMap<String, String> map = new HashMap<String, String>();
						NodeList items = item.getChildNodes();
						for (int j = 0; j < items.getLength(); ++j) {
							Node sub = items.item(j);
							if (sub.getNodeType() == Node.ELEMENT_NODE) {
								map.put(sub.getNodeName(), sub.getTextContent());
							}
						}
						// Analyzers need a non-empty "name" child too; a later one with the same
						// name replaces the earlier map.
						final String itemName = map.get("name");
						if (itemName != null && itemName.length() > 0) {
							analyzers.put(itemName, map);
						}
					}
				}
			}
			else {
				Log.d("Nes", "failed");
			}
			
		}
	}
	
	public static Payer getPayer(String name) {
		return payers.get(name);
	}
}
