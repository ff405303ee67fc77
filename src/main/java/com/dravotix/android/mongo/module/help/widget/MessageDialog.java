package com.dravotix.android.mongo.module.help.widget;

import android.app.AlertDialog;
import android.content.Context;

import com.dravotix.android.mongo.R;

/**
 * Tells the user that the feedback text is too short.
 */
public class MessageDialog extends AlertDialog {

    public MessageDialog(Context context) {
        super(context);
        setMessage(context.getString(R.string.help_feedback_too_short));
        setButton(BUTTON_POSITIVE, context.getString(R.string.confirm), (OnClickListener) null);
    }
}
