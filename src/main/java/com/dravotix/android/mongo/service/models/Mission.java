/*
 * Holds one mission entry. The int fields start at 0, and missionReward starts null, unlike the
 * other strings.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;

public class Mission implements Serializable {
	public String missionIconUrl = "";
	public int missionId;
	public int missionState;
	public String missionContent = "";
	public String missionDetailUrl = "";
	public String missionReward;

	/**
	 * Joins icon URL, id and state with semicolons, so icon a, id 3 and state 1 give a;3;1.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append(missionIconUrl).append(";").append(missionId).append(";")
				.append(missionState);
		return buf.toString();
	}
}
