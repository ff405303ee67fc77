/*
 * Event record whose constructors chain down to one that replaces null strings with "" and stamps
 * the current location. The location is read from the NCMediator singleton, creating it on first
 * use.
 */
package com.dravotix.android.messagecollector;

public class NCMessage {

	public String category;
	public String screenName;
	public String actionName;
	public String desc;
	public String latitude;
	public String longitude;
	public String refererPage;
	
	public NCMessage() {
		
		this("", "", "", "");
	}
	
	public NCMessage(String screenName, String actionName, String category, String desc) {
		this(screenName, actionName, category, desc, null);
	}
	
    public NCMessage(String screenName, String actionName, String category, String desc, String refererPage) {
        
    	// Every text field is normalized to "", so readers never see null here. For example, new
    	// NCMessage(null, "tap", null, "x") yields category "" and screenName "".
    	this.refererPage = (refererPage != null) ? refererPage : "";
        this.category = (category != null) ? category : "";
        this.screenName = (screenName != null) ? screenName : "";
        this.actionName = (actionName != null) ? actionName : "";
        this.desc = (desc != null) ? desc : "";
        // Location comes from the NCMediator singleton at build time, and stays null if
        // setLocation was never called.
        this.latitude = NCMediator.shareInstance().latitude;
        this.longitude = NCMediator.shareInstance().longitude;
    }
    
    public NCMessage(String screenName, String actionName, NCType category, String desc) {
        
    	// A null NCType becomes ""; otherwise its toString is stored as the category.
    	this(screenName, actionName, category == null ? "" : category.toString(), desc);
    }

    /**
     * The older form: an event code (sent as the event id) with its type and description.
     */
    public NCMessage(String code, NCType category, String desc) {
        // The code is stored as actionName and the screen name is left empty.
        this("", code, category, desc);
    }


	@Override
	public String toString() {
		return "NCMessage [category=" + category + ", screenName="
				+ screenName + ", actionName=" + actionName + ", desc=" + desc
				+ ", latitude=" + latitude + ", longitude=" + longitude
				+ ", refererPage=" + refererPage + "]";
	}
	
	
	
	
	

}
