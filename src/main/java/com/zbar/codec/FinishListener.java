package com.zbar.codec;

import android.app.Activity;
import android.content.DialogInterface;

/**
 * Finishes the given activity whether it is run directly, scheduled as a Runnable, or attached to
 * a dialog as a click or cancel listener. Every entry point delegates to run.
 */
public final class FinishListener implements DialogInterface.OnClickListener, DialogInterface.OnCancelListener, Runnable {

    public final Activity activity;

    public FinishListener(Activity activity) {
        this.activity = activity;
    }

    @Override
    public void onCancel(DialogInterface dialogInterface) {
        run();
    }

    @Override
    public void onClick(DialogInterface dialogInterface, int i) {
        run();
    }

    @Override
    public void run() {
        activity.finish();
    }

}
