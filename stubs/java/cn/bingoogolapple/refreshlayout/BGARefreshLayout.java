// Stand-in for BGARefreshLayout (not served): a vertical layout whose header, pulled down while the content is at
// its top, starts a refresh; a pull up at the content's end asks the delegate to load more.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.widget.LinearLayout;

public class BGARefreshLayout extends LinearLayout {

    public interface BGARefreshLayoutDelegate {
        void onBGARefreshLayoutBeginRefreshing(BGARefreshLayout refreshLayout);

        /** True when more is being loaded. */
        boolean onBGARefreshLayoutBeginLoadingMore(BGARefreshLayout refreshLayout);
    }

    private BGARefreshViewHolder holder;
    private BGARefreshLayoutDelegate delegate;
    private View header;
    private boolean refreshing, loadingMore;
    private float downY;

    public BGARefreshLayout(Context context) {
        this(context, null);
    }

    public BGARefreshLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        setOrientation(VERTICAL);
    }

    public void setDelegate(BGARefreshLayoutDelegate delegate) {
        this.delegate = delegate;
    }

    public void setRefreshViewHolder(BGARefreshViewHolder holder) {
        this.holder = holder;
        if (header != null) removeView(header);
        header = holder.getRefreshHeaderView();
        if (header != null) {
            header.setVisibility(GONE);
            addView(header, 0);
        }
        holder.changeToIdle();
    }

    public boolean isRefreshing() {
        return refreshing;
    }

    public void beginRefreshing() {
        if (refreshing || holder == null) return;
        refreshing = true;
        if (header != null) header.setVisibility(VISIBLE);
        holder.changeToRefreshing();
        if (delegate != null) delegate.onBGARefreshLayoutBeginRefreshing(this);
    }

    public void endRefreshing() {
        if (!refreshing) return;
        refreshing = false;
        holder.onEndRefreshing();
        holder.changeToIdle();
        if (header != null) header.setVisibility(GONE);
    }

    public void beginLoadingMore() {
        if (loadingMore || delegate == null || holder == null || !holder.isLoadingMoreEnabled()) return;
        loadingMore = delegate.onBGARefreshLayoutBeginLoadingMore(this);
    }

    public void endLoadingMore() {
        loadingMore = false;
    }

    private View content() {
        for (int i = 0; i < getChildCount(); i++) {
            if (getChildAt(i) != header) return getChildAt(i);
        }
        return null;
    }

    private float pull(MotionEvent ev) {
        return ev.getY() - downY;
    }

    private int threshold() {
        return (int) (60 * getResources().getDisplayMetrics().density);
    }

    @Override
    public boolean onInterceptTouchEvent(MotionEvent ev) {
        if (holder == null || refreshing) return false;
        if (ev.getActionMasked() == MotionEvent.ACTION_DOWN) {
            downY = ev.getY();
            return false;
        }
        View c = content();
        return ev.getActionMasked() == MotionEvent.ACTION_MOVE && c != null
                && ((pull(ev) > 0 && !c.canScrollVertically(-1)) || (pull(ev) < 0 && !c.canScrollVertically(1)));
    }

    @Override
    public boolean onTouchEvent(MotionEvent ev) {
        if (holder == null || refreshing) return false;
        float dy = pull(ev);
        switch (ev.getActionMasked()) {
            case MotionEvent.ACTION_MOVE:
                if (dy > 0) {
                    if (header != null) header.setVisibility(VISIBLE);
                    holder.handleScale(Math.min(dy / threshold(), 1f), (int) dy);
                    if (dy >= threshold()) holder.changeToReleaseRefresh();
                    else holder.changeToPullDown();
                }
                return true;
            case MotionEvent.ACTION_UP:
            case MotionEvent.ACTION_CANCEL:
                if (dy >= threshold()) {
                    beginRefreshing();
                } else {
                    holder.changeToIdle();
                    if (header != null) header.setVisibility(GONE);
                    if (dy < -threshold()) beginLoadingMore();
                }
                return true;
            default:
                return true;
        }
    }
}
