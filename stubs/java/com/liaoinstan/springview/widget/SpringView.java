// Stand-in for the SpringView library (not served): a container whose content, dragged down at its top or up at
// its end past a threshold, asks the listener to refresh or to load more.
package com.liaoinstan.springview.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

import com.liaoinstan.springview.container.BaseHeader;

public class SpringView extends LinearLayout {

    public enum Give { BOTH, TOP, BOTTOM, NONE }

    public interface OnFreshListener {
        void onRefresh();

        void onLoadmore();
    }

    private static final float THRESHOLD_DP = 60;
    private BaseHeader header, footer;
    private OnFreshListener listener;
    private Give give = Give.BOTH;
    private boolean enable = true;
    private float downY;

    public SpringView(Context context) {
        this(context, null);
    }

    public SpringView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setHeader(BaseHeader header) {
        if (this.header != null) removeView(this.header);
        this.header = header;
        addView(header, 0);
    }

    public BaseHeader getHeader() {
        return header;
    }

    public void setFooter(BaseHeader footer) {
        if (this.footer != null) removeView(this.footer);
        this.footer = footer;
        addView(footer);
    }

    public BaseHeader getFooter() {
        return footer;
    }

    public void setListener(OnFreshListener listener) {
        this.listener = listener;
    }

    public OnFreshListener getListener() {
        return listener;
    }

    public void setGive(Give give) {
        this.give = give;
    }

    public void setEnable(boolean enable) {
        this.enable = enable;
    }

    /** Shows the header and asks the listener to refresh, as a pull-down does. */
    public void callFresh() {
        if (header != null) header.setVisibility(VISIBLE);
        if (listener != null) listener.onRefresh();
    }

    /** Hides the header and footer once the data has come. */
    public void onFinishFreshAndLoad() {
        if (header != null) header.setVisibility(GONE);
        if (footer != null) footer.setVisibility(GONE);
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            View v = getChildAt(i);
            if (v != header && v != footer) return v;
        }
        return null;
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (!enable || listener == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        if (ev.getActionMasked() != MotionEvent.ACTION_MOVE) return false;
        View c = content();
        float dy = ev.getY() - downY;
        return c != null && ((dy > 0 && !c.canScrollVertically(-1)) || (dy < 0 && !c.canScrollVertically(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (!enable || listener == null) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_UP) {
            float dy = (ev.getY() - downY) / getResources().getDisplayMetrics().density;
            if (dy > THRESHOLD_DP && (give == Give.BOTH || give == Give.TOP)) {
                callFresh();
            } else if (dy < -THRESHOLD_DP && (give == Give.BOTH || give == Give.BOTTOM)) {
                if (footer != null) footer.setVisibility(VISIBLE);
                listener.onLoadmore();
            }
        }
        return true;
    }
}
