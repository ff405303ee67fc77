/*
 * Finishes the activity after five minutes without a restart. The constructor schedules a
 * FinishListener on a single daemon thread. Each restartTimer cancels the pending finish and
 * schedules a new five-minute one. shutdown cancels the pending finish and stops the executor,
 * after which the executor rejects any further restartTimer.
 */
package com.zbar.codec;

import android.app.Activity;

import java.util.concurrent.Executors;
import java.util.concurrent.ScheduledExecutorService;
import java.util.concurrent.ScheduledFuture;
import java.util.concurrent.ThreadFactory;
import java.util.concurrent.TimeUnit;

public final class InactivityTimer {

    public final Activity activity;
    public final ScheduledExecutorService executor;
    public ScheduledFuture<?> inactivityFuture;

    public InactivityTimer(Activity activity) {
        this.inactivityFuture = null;
        this.executor = Executors.newSingleThreadScheduledExecutor(new ThreadDaemonFactory());
        this.activity = activity;
        restartTimer();
    }

    private void cancelPendingFinish() {
        if (this.inactivityFuture != null) {
            // Passing true interrupts the finish task if it has already started. Clearing the
            // reference keeps a second cancel from acting on a spent future.
            this.inactivityFuture.cancel(true);
            this.inactivityFuture = null;
        }
    }

    public void restartTimer() {
        cancelPendingFinish();
        this.inactivityFuture = this.executor.schedule(new FinishListener(this.activity), 5L, TimeUnit.MINUTES);
    }

    public void shutdown() {
        cancelPendingFinish();
        this.executor.shutdown();
    }

    private static final class ThreadDaemonFactory implements ThreadFactory {

        private ThreadDaemonFactory() {
        }

        public Thread newThread(Runnable runnableArg) {
            Thread thread = new Thread(runnableArg);
            // Daemon threads do not keep the process alive on their own, so a pending timer never
            // blocks exit.
            thread.setDaemon(true);
            return thread;
        }
    }

}
