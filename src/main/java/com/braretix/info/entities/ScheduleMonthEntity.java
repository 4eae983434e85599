/*
 * Single mutable string field; the setter stores any value, null included, exactly as given.
 */
package com.braretix.info.entities;

/**
 * Holds one schedule heading, null until set.
 */
public class ScheduleMonthEntity {
	
	private String month;

	public String getMonth() {
		return month;
	}

	public void setMonth(String month) {
		this.month = month;
	}

}
