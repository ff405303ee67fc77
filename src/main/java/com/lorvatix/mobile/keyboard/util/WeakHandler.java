/*
 * An Android Handler that holds its target only through a WeakReference, so the handler does not
 * itself keep the target reachable. handleMessage drops a message once the target has been
 * collected; otherwise it passes the message and the live target to the subclass's handleResult.
 */
package com.lorvatix.mobile.keyboard.util;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import java.lang.ref.WeakReference;

public abstract class WeakHandler<T> extends Handler
{
    public WeakHandler(T referent)
    {
        this.targetRef = new WeakReference<T>(referent);
    }

    public WeakHandler(T referent, Looper loop)
    {
        // Messages go to the given looper's thread; the other constructor uses the calling
        // thread's Looper.
        super(loop);
        this.targetRef = new WeakReference<T>(referent);
    }

    private T getReference()
    {
        return (this.targetRef.get());
    }

    public abstract void handleResult(Message msg, T ref);

    @Override
    public void handleMessage(Message msg)
    {
        // The reference is read once into a local, so it cannot be cleared between the null check
        // and the call.
        T ref = this.targetRef.get();
        if (ref == null)
            return;
        this.handleResult(msg, ref);
    }

    private final WeakReference<T> targetRef;
}
