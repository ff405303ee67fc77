/*
 * Wraps a list of MemberActivity entries with a lastModifyTime string. The list starts empty, so
 * it is not null after construction.
 */
package com.dravotix.android.mongo.service.models;

import java.io.Serializable;
import java.util.ArrayList;

public class MemberActivityInfo implements Serializable {
	public ArrayList<MemberActivity> memberActivityList = new ArrayList<MemberActivity>();
	public String lastModifyTime = "";

	/**
	 * The list prints through ArrayList's toString, which calls each MemberActivity's own toString
	 * in turn.
	 */
	@Override
	public String toString() {
		StringBuilder buf = new StringBuilder();
		buf.append("MemberActivityInfo [");
		buf.append("memberActivityList = ").append(memberActivityList)
				.append(", ");
		buf.append("lastModifyTime = ").append(lastModifyTime).append("]");
		return buf.toString();
	}
}
