/*
 * Mutable pair with no checks: each setter stores its argument as given, null and empty included,
 * and each getter returns it unchanged.
 */
package com.braretix.info.entities;

/**
 * Holds the title and time of one schedule entry, null until set.
 */
public class ScheduleDetailEntity {
	
	private String title;
	private String time;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

}
