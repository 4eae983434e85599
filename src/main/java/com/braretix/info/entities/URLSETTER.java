/*
 * Process-wide static settings that the ranking screens read when they start loading.
 */
package com.braretix.info.entities;

public class URLSETTER {
	
	public static String rankURL = "";
	public static String rankingType = "";
	public static boolean teamRankingType = false;

}
