/*
 * Contract for receiving single messages and exceptions tied to a screen.
 */
package com.dravotix.android.messagecollector;

import android.content.Context;

public interface IMessageCollector {

	public void onEvent(NCMessage Message);
	
	public void onException(Context context, String screenName, Throwable exception);
}
