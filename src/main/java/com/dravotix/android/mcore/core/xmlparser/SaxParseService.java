/*
 * Abstract SAX event handler that also makes each subclass supply configuration strings: several
 * URLs, a tracking id and an environment.
 */
package com.dravotix.android.mcore.core.xmlparser;

import org.xml.sax.helpers.DefaultHandler;

public abstract class SaxParseService extends DefaultHandler {

	public abstract String getPMFURL();

	public abstract String getMessageRouteURL();

	public abstract String getFileServerURL();

	public abstract String getTrackingId();

	public abstract String getServerURL();

	public abstract String getVenusURL();
	
	public abstract String getEnvironment();
}
