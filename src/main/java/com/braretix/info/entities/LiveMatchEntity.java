/*
 * Plain mutable holder with no checks: each setter stores its argument as given, null or empty
 * included. Only title, status and teams have getters, so message and scheduled time can be
 * written but not read back through this class.
 */
package com.braretix.info.entities;

/**
 * Holds one match of the stats feed, its strings null until set.
 */
public class LiveMatchEntity {
	
	private String title;
	private String message;
	private String scheduledTime;
	private String status;
	private String teams;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setScheduledTime(String scheduledTime) {
		this.scheduledTime = scheduledTime;
	}

	public String getStatus() {
		return status;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public String getTeams() {
		return teams;
	}

	public void setTeams(String teams) {
		this.teams = teams;
	}

}
