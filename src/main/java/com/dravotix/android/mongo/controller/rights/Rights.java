/*
 * Holds one member right's image, name and whether it can be tapped.
 */
package com.dravotix.android.mongo.controller.rights;

public class Rights {
	public String rightsImage;
	public String rightsName;
	public boolean clickable;
}
