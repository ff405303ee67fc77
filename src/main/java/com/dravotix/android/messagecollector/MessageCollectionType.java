/*
 * Collection targets, each carrying the int that getType returns.
 */
package com.dravotix.android.messagecollector;

public enum MessageCollectionType {
	
	
	DEFAULT(0),
	GA(1),
	
	UMENG(3),
	ALL(4);
	
	private int collectionType;
	
	private MessageCollectionType(int type) {
		this.collectionType = type;
	}
	
	public int getType() {
		return collectionType;
	}

}
