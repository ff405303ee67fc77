/*
 * Keeps a circle-dot image's red dot in step with the new-message flag in CXBUserCenter. While
 * attached to a window the view is subscribed to the default EventBus. Each attach and each
 * MessageRcvdShowRedDotEvent rereads the flag and shows or hides the dot, and detaching
 * unsubscribes the view so a removed view stops receiving events.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.util.Log;
import android.view.View;

import com.dravotix.android.mongo.module.user.CXBUserCenter;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.event.MessageRcvdShowRedDotEvent;

import de.greenrobot.event.EventBus;

/**
 * 此view需要消息推送的支持。
 * 自动监听新消息广播，显示消息小红点。
 */
public class AutoMsgCircleDotImageView extends CircleDotImageView {

    public AutoMsgCircleDotImageView(Context context) {
        super(context);
    }

    public AutoMsgCircleDotImageView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public AutoMsgCircleDotImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // The guard keeps a view that is attached again from being registered with EventBus a
        // second time.
        if(!EventBus
                .getDefault().isRegistered(this))
        {
            EventBus.getDefault().register(this);
        }
        // Refreshing here lets a message that arrived while the view was detached still show the
        // dot.
        showMsgDotIfHasNewMsg();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if(EventBus
                .getDefault().isRegistered
                (this))
        {
            EventBus
                    .getDefault().unregister(this);
        }
    }

    /**
     * EventBus finds this handler by its name and calls it on the main thread, so the dot can be
     * changed here directly.
     */
    public void onEventMainThread(MessageRcvdShowRedDotEvent event) {
        CXLogUtil.d("cxj_push", "AutoDotView recv show reddot event!");
        showMsgDotIfHasNewMsg();
    }

    public void showMsgDotIfHasNewMsg(){
        Log.d("AutoMsgCircleDotImageVi", "shouldNfyMsgReceived: " + CXBUserCenter.getInstance().shouldNfyMsgReceived());
        setDotVisibility(CXBUserCenter.getInstance().shouldNfyMsgReceived() ? View.VISIBLE : View.GONE);
    }
}
