/*
 * A FrameLayout that, once it has been inflated from XML, inflates one extra child from
 * getLayoutRes and pins it to its top-right corner at its content size. setDotVisibility then
 * shows or hides that child through ViewUtil. Each constructor calls initView, so mContext is set
 * before onFinishInflate inflates with it.
 */
package com.dravotix.android.mongo.widget.circledot;

import android.annotation.TargetApi;
import android.content.Context;
import android.os.Build;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.FrameLayout;

import androidx.annotation.LayoutRes;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.util.ViewUtil;

public class CircleDotLayout extends FrameLayout {

    public final String TAG = CircleDotLayout.class.getSimpleName();

    public Context mContext;

    public View mRedBotView;

    /**
     * Used only by the inflated child. It is sized to its content and placed by gravity in the
     * top-right corner of the frame.
     */
    public LayoutParams mRedBotViewLayoutParams = new LayoutParams(LayoutParams.WRAP_CONTENT,
            LayoutParams.WRAP_CONTENT, Gravity.RIGHT | Gravity.TOP);

    public CircleDotLayout(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initView();
    }

    public CircleDotLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        initView();
    }

    public CircleDotLayout(Context context) {
        super(context);
        initView();
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public CircleDotLayout(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initView();
    }

    public void initView() {
        mContext = getContext();
    }

    @Override
    public void onFinishInflate() {
        super.onFinishInflate();
        // The inflate call passes no parent, so the root layout params in the inflated XML are
        // dropped, and the params set below decide the child's size and corner.
        mRedBotView = LayoutInflater.from(mContext).inflate(getLayoutRes(), null);

        addView(mRedBotView);

        mRedBotView.setLayoutParams(mRedBotViewLayoutParams);
    }

    /**
     * A subclass can override this to inflate a different layout. By default the layout is
     * layout_common_red_bot.
     */
    @LayoutRes
    public int getLayoutRes() {
        return R.layout.layout_common_red_bot;
    }


    /**
     * mRedBotView is set only in onFinishInflate, so this relies on the layout having come from
     * XML first. The flag is passed straight to ViewUtil.setVisibility.
     */
    public void setDotVisibility(boolean isVisibility) {
        ViewUtil.setVisibility(mRedBotView, isVisibility);
    }
}
