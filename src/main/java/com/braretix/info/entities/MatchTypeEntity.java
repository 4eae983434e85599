/*
 * Mutable holder for a single match-type string, with getter and setter.
 */
package com.braretix.info.entities;

public class MatchTypeEntity {
	
	private String matchType;

	public String getMatchType() {
		return matchType;
	}

	public void setMatchType(String matchType) {
		this.matchType = matchType;
	}
	
	

}
