package com.dravotix.android.mongo.module.peccancy;

/** A letter group of the city list. */
public class CityGroup {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
