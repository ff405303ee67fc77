/*
 * Holds a single peccancyMonitor value as text, starting empty.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class Rights implements Serializable{

	public String peccancyMonitor = "";
}
