/*
 * Builds the fixed data for a two-level rankings menu, mapping each group title to its four
 * sub-entries, men's and women's alike. Because a HashMap holds them, iterating the groups is not
 * guaranteed to follow the insertion order.
 */
package com.rallaro.live.utils;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class ExpandableListDataPump {
	public static HashMap<String, List<String>> getData() {
		HashMap<String, List<String>> expandableListDetail = new HashMap<String, List<String>>();

		List<String> menCricket = new ArrayList<String>();
		menCricket.add("MEN-Batting");
		menCricket.add("MEN-Bowling");
		menCricket.add("MEN-All-rounders");
		menCricket.add("MEN-Teams");

		List<String> womenCricket = new ArrayList<String>();
		womenCricket.add("WOMEN-Batting");
		womenCricket.add("WOMEN-Bowling");
		womenCricket.add("WOMEN-All-rounders");
		womenCricket.add("WOMEN-Teams");

		expandableListDetail.put("Women's CRICKET Rankings", womenCricket);
		expandableListDetail.put("Men's CRICKET Rankings", menCricket);

		return expandableListDetail;
	}
}
