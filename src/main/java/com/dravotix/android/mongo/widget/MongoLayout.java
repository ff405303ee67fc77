/*
 * Base LinearLayout for views that display one data object. Each constructor sets TAG, stores the
 * context, inflates getLayoutRes into the layout and binds ButterKnife fields. setData shows the
 * view and hands non-null data to the subclass's bind, or hides the view on null. Clicks routed to
 * onClick are forwarded to the listener set with setListener.
 */
package com.dravotix.android.mongo.widget;

import android.annotation.TargetApi;
import android.app.Activity;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import androidx.annotation.LayoutRes;

import butterknife.ButterKnife;

import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.util.CXLogUtil;

public abstract class MongoLayout<T, L extends MongoLayout.Listener> extends LinearLayout implements View.OnClickListener {

    public final String TAG;

    public Context mContext;
    public View mRootView;
    public T mData;
    public L mListener;

    public MongoLayout(Context context) {
        super(context);
        TAG = getClass().getSimpleName();
        // initField must precede initView, which inflates with mContext. Both run inside the
        // superclass constructor, before subclass field initializers, so getLayoutRes must not
        // depend on subclass instance fields.
        initField();
        initView();
    }
    public MongoLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        TAG = getClass().getSimpleName();
        initField();
        initView();
    }
    public MongoLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        TAG = getClass().getSimpleName();
        initField();
        initView();
    }
    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public MongoLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        TAG = getClass().getSimpleName();
        initField();
        initView();
    }

    public void initField() {
        mContext = getContext();
    }

    public Activity getActivity() {
        if (!(mContext instanceof Activity)) {
            // Any non-Activity context, such as an application context, makes this throw.
            throw new IllegalStateException("mContext must instanceof Activity");
        }
        return (Activity) mContext;
    }

    public void initView() {
        // With attachToRoot true, the layout's views become children of this view and the returned
        // root is this layout itself.
        mRootView = LayoutInflater.from(mContext).inflate(getLayoutRes(), this, true);
        // Must follow inflation so that annotated fields find their views.
        ButterKnife.bind(this);
    }

    public final T getData() {
        return mData;
    }

    @LayoutRes
    public abstract int getLayoutRes();

    public abstract void bind(T data);

    @Override
    public void onClick(View v) {
        CXLogUtil.d(TAG, "onClick");
        // With no listener set, clicks are only logged.
        if (mListener != null) {
            mListener.onClick(v);
        }
    }

    public final void setData(T data) {
        // Null data hides the view but leaves the previous mData in place, so getData still
        // returns the old value.
        if (data != null) {
            ViewUtil.setVisibility(this, true);
            mData = data;
            bind(data);
        } else {
            CXLogUtil.e(TAG, "mData is null");
            ViewUtil.setVisibility(this, false);
        }
    }

    public final void setListener(L listener) {
        mListener = listener;
    }

    /**
     * Only a typed OnClickListener, so L can carry extra callbacks for subclasses.
     */
    public interface Listener extends View.OnClickListener {}
}
