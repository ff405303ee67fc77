// Stand-in for BGARefreshLayout (not served): the header's view and its states, which BGARefreshLayout drives.
package cn.bingoogolapple.refreshlayout;

import android.content.Context;
import android.view.View;

public abstract class BGARefreshViewHolder {

    protected Context mContext;
    protected View mRefreshHeaderView;
    protected boolean mIsLoadingMoreEnabled;

    public BGARefreshViewHolder(Context context, boolean isLoadingMoreEnabled) {
        mContext = context;
        mIsLoadingMoreEnabled = isLoadingMoreEnabled;
    }

    public boolean isLoadingMoreEnabled() {
        return mIsLoadingMoreEnabled;
    }

    public abstract View getRefreshHeaderView();

    /** scale: how far the header is pulled, 1 at the release point; moveYDistance in pixels. */
    public abstract void handleScale(float scale, int moveYDistance);

    public abstract void changeToIdle();

    public abstract void changeToPullDown();

    public abstract void changeToReleaseRefresh();

    public abstract void changeToRefreshing();

    public abstract void onEndRefreshing();
}
