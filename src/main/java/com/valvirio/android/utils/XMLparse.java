package com.valvirio.android.utils;

import com.badlogic.gdx.Gdx;
import com.badlogic.gdx.utils.XmlReader;

import java.util.HashMap;

/**
 * Reads the strings of one language from data/strings.xml; a language that the file does not
 * hold gets the English strings.
 */
public class XMLparse {

	public HashMap<String, String> XMLparseLangs(String lang) {
		// The file is read and parsed again on every call.
		XmlReader.Element root = new XmlReader().parse(Gdx.files.internal("data/strings.xml"));
		XmlReader.Element strings = root.getChildByName(lang);
		if (strings == null) {
			// If en is missing too, the loop below throws a NullPointerException.
			strings = root.getChildByName("en");
		}
		HashMap<String, String> langStr = new HashMap<String, String>();
		for (XmlReader.Element string : strings.getChildrenByName("string")) {
			// A repeated name keeps its last text.
			langStr.put(string.getAttribute("name"), string.getText());
		}
		return langStr;
	}
}
