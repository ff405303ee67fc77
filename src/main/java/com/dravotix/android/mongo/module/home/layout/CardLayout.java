/*
 * Shows the home page's stack of swipeable cards, built from a list of card info. initView sizes
 * the stack to the screen width, attaches the adapter and a page transformer that raises the
 * card's elevation, and records a trace event when a page is selected. bind hands the list to the
 * adapter. Each holder scales and crops its background image to the stack's size, caching the
 * results by URL in a five-entry cache shared by all holders. A click either opens system messages
 * or routes the card's action, recording a click trace. CardInfoCache keeps per-source card lists
 * and merges them into one capped list.
 */
package com.dravotix.android.mongo.module.home.layout;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Matrix;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.util.LruCache;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import butterknife.BindView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.analytics.TraceContext;
import com.dravotix.android.mongo.module.home.widget.StackPageTransformer;
import com.dravotix.android.mongo.module.message.NotifyInfoActivity;
import com.dravotix.android.mongo.util.MoveToEventUtil;
import com.dravotix.android.mongo.util.StringUtil;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.MongoLayout;
import com.dravotix.android.mongo.widget.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.widget.onclicklistener.CxjPreCheckOnClickListener;
import com.dravotix.android.mongo.widget.stacklayout.BaseAdapter;
import com.dravotix.android.mongo.widget.stacklayout.StackLayout;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.cxj.library.image.MongoImageLoader;
import com.dravotix.cxj.library.util.CXTraceUtil;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.remote.model.response.home.HomeCardInfo;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.List;

public class CardLayout extends MongoLayout<List<HomeCardInfo>, MongoLayout.Listener> {

    @BindView(R.id.sl_card)
    public StackLayout mSlCard;
    /**
     * Created in both constructors, so it exists before any view is inflated.
     */
    public CardInfoCache mCardInfoCache;

    /**
     * Passed as the request code when a card click needs the user to log in first.
     */
    public final int LOGIN_FROM_HOME_CARD = 10003;

    public BaseAdapter mAdapter;
    /**
     * Set to the card last clicked that is not the all-messages card, even when its action is then
     * ignored.
     */
    public HomeCardInfo mClickedData = null;

    @Override
    public int getLayoutRes() {
        return R.layout.layout_home_card;
    }

    public CardLayout(Context context) {
        super(context);
        mCardInfoCache = new CardInfoCache();
    }

    @Override
    public void initView() {
        super.initView();

        ViewGroup.LayoutParams lp = mSlCard.getLayoutParams();
        // The cast requires the context to be an Activity; any other context throws here.
        lp.width = ((Activity) getContext()).getWindowManager().getDefaultDisplay().getWidth();
        // Height follows from width by a fixed ratio: a 1080 px wide screen gives (int)(1080 ×
        // 0.22881356) = 247 px.
        lp.height = (int) (lp.width * 0.22881356f);
        mSlCard.setLayoutParams(lp);

        mAdapter = new Adapter(getContext());
        mSlCard.setAdapter(mAdapter);

        StackLayout.PageTransformer firstTransformer = new StackPageTransformer();
        // Wraps the stack transformer so its transform runs first and the elevation is applied
        // after it.
        StackLayout.PageTransformer elevationPageTransformer = new ElevationPageTransformer(firstTransformer, ViewUtil.dp2px(mContext, 2.0f));
        mSlCard.setPageTransformer(elevationPageTransformer);

        mSlCard.setOnPageChangeListener(new StackLayout.OnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // The bounds check keeps a trace from being recorded for a position the data list
                // does not hold, or when no data is bound.
                if (mData != null && position >= 0 && position < mData.size()) {
                    HomeCardInfo item = mData.get(position);
                    CXTraceUtil.note(
                        "首页",
                        "a_首页",
                        "home_normal_card_pv");
                }
            }
        });

    }

    /**
     * LruCache counts entries by default, so at most five scaled bitmaps are kept, evicting the
     * least recently used.
     */
    public LruCache<String, Bitmap> mBitmapLruCache = new LruCache<>(5);

    @Override
    public void bind(List<HomeCardInfo> data) {
        // Relies on initView having already created mAdapter.
        mAdapter.setDataList(data);
    }

    class Adapter extends BaseAdapter<HomeCardInfo> {

        @Override
        public ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
            return new ViewHolder(LayoutInflater.from(mContext).inflate(R.layout.item_home_card, parent, false));
        }

        public Adapter(Context context) {
            super(context);
        }

        class ViewHolder extends BaseViewHolder<HomeCardInfo> {
            @BindView(R.id.tv_index)
            public TextView mTvIndex;
            @BindView(R.id.tv_title)
            public TextView mTvTitle;
            @BindView(R.id.tv_content)
            public TextView mTvContent;
            @BindView(R.id.iv_bg)
            public AutoloadImageView mIvBg;
            /**
             * Highlight colour handed to StringUtil.getHtml when the card content is turned into
             * HTML.
             */
            public static final String HIGH_LIGHT_COLOR = "#EB5454";


            public ViewHolder(View itemView) {
                super(itemView);
            }

            /**
             * Returns the cached bitmap for the URL if there is one, ignoring the new bitmap and
             * sizes; otherwise scales the image to the view's width and keeps only its top part,
             * matching the view's aspect ratio.
             */
            private Bitmap getBitmap(String url, Bitmap bitmap, int viewWidth, int viewHeight) {
                if (mBitmapLruCache.get(url) != null) {
                    return mBitmapLruCache.get(url);
                } else {
                    int bitmapWidth = bitmap.getWidth();
                    int bitmapHeight = bitmap.getHeight();
                    Matrix matrix = new Matrix();
                    // Width alone sets the scale, applied to both axes so the image keeps its
                    // proportions.
                    float scaleWidth = ((float) viewWidth / bitmapWidth);   //设置放大倍数
                    matrix.postScale(scaleWidth, scaleWidth);
                    int cropBitmapWidth = bitmapWidth;
                    // Crop height in source pixels is the view's aspect ratio applied to the
                    // source width: a 540×300 bitmap in a 1080×247 view gives 540 / 1080 × 247 =
                    // 123, and scaling by 2.0 then gives about 1080×246.
                    int cropBitmapHeight = (int) (1.0f * bitmapWidth / (viewWidth * 1.0f) * (viewHeight * 1.0f));//根据比例算出裁剪后的宽和高
                    // Capped at the bitmap's height so the crop never runs past its bottom edge.
                    cropBitmapHeight = Math.min(bitmapHeight, cropBitmapHeight);
                    // When the crop height comes out zero, the unscaled bitmap is returned and
                    // nothing is cached.
                    if (bitmapWidth != 0 && cropBitmapHeight != 0) {
                        bitmap = Bitmap.createBitmap(bitmap, 0, 0, cropBitmapWidth, cropBitmapHeight, matrix, true);
                        mBitmapLruCache.put(url, bitmap);
                    }
                    return bitmap;
                }
            }

            private void loadBg(final ImageView ivBg, String url) {
                // Clears the old image so a recycled holder does not show the previous card's
                // background while loading.
                ivBg.setImageBitmap(null);
                // The URL tag lets the callback tell whether this view still wants the image that
                // arrived.
                ivBg.setTag(url);
                MongoImageLoader.loadImage(mContext, url, new MongoImageLoader.Callback() {
                    @Override
                    public void onLoadingComplete(String loadingUri, View view, Bitmap loadedBitmap) {
                        // A load that finishes after the holder was rebound to another URL is
                        // dropped, so stale images never land on the wrong card.
                        if (ivBg.getTag().equals(loadingUri)) {
                            resizeAndSet(loadingUri, loadedBitmap);
                        }
                    }
                });
            }

            private void resizeAndSet(String url, Bitmap bitmap) {
                // Bitmaps that are null or have no width or height are logged and skipped.
                if (bitmap == null || bitmap.getHeight() <= 0 || bitmap.getWidth() <= 0) {
                    CXLogUtil.e(TAG, "bitmap 状态异常, url:" + url);
                    return;
                }
                // A width times height of zero or less means the stack has not been laid out yet,
                // so there is no size to scale to.
                if (mSlCard == null || mSlCard.getWidth() * mSlCard.getHeight() <= 0) {
                    CXLogUtil.e(TAG, "bitmap 状态异常, url:" + url);
                    return;
                }
                bitmap = getBitmap(url, bitmap, mSlCard.getWidth(), mSlCard.getHeight());
                mIvBg.setImageBitmap(bitmap);
            }

            @Override
            public void onBind(final HomeCardInfo data, int position) {
                // The index label only shows when there is more than one card.
                ViewUtil.setVisibility(mTvIndex, getItemCount() > 1);
                // Positions are shown from one: the second of five cards reads "2/5".
                mTvIndex.setText(String.format("%d/%d", position + 1, getDataList().size()));
                loadBg(mIvBg, data.getImgUrl());
                mTvTitle.setText(data.getTitle());
                mTvContent.setText(Html.fromHtml(StringUtil.getHtml(data.getContent(), HIGH_LIGHT_COLOR)));
                // Content text is hidden on the all-messages card.
                ViewUtil.setVisibility(mTvContent, !data.getFlag().equals(HomeCardInfo.ALL.getFlag()));
                CXTraceUtil.note(
                    "首页",
                    "a_首页",
                    "home_normal_card_pv");
                itemView.setOnClickListener(new CxjPreCheckOnClickListener() {
                    @Override
                    public void doClick(View v) {
                        // The all-messages card opens the notification screen; any other card
                        // routes its action.
                        if (data.getFlag().equals(HomeCardInfo.ALL.getFlag())) {
                            // 打开系统消息
                            CXJRouter.xNext((Activity) mContext, NotifyInfoActivity.class, null, Integer.MIN_VALUE);
                        } else {
                            mClickedData = data;
                            // An empty action, or the action "1", returns at once, so no
                            // navigation or click trace happens for such cards.
                            if (TextUtils.isEmpty(data.getAction())) {
                                return;
                            }
                            // 检测action合法性
                            if (data.getAction().equals("1")) {
                                return;
                            }
                            // Opens the action directly or asks for login first, with the request
                            // code above.
                            MoveToEventUtil.moveOrLogin((Activity) mContext, data.getIsLogin(), data.getIsNative(), data.getAction(), LOGIN_FROM_HOME_CARD);
                        }
                        // Reached only after the all-messages screen is opened or a routed action,
                        // and logs the content text as shown.
                        CXTraceUtil.note(
                            TraceContext.instance(),
                            "home_normal_card_click",
                            mTvContent.getText().toString());
                    }
                });

            }
        }
    }

    /**
     * Runs another transformer first, then sets a card elevation that grows as the card moves
     * toward position -1.
     */
    class ElevationPageTransformer extends StackLayout.PageTransformer {
        public StackLayout.PageTransformer mRealTransformer;
        public int mElevation;

        public ElevationPageTransformer(StackLayout.PageTransformer realTransformer, int elevation) {
            mRealTransformer = realTransformer;
            mElevation = elevation;
        }

        @Override
        public void transformPage(View view, float position) {
            mRealTransformer.transformPage(view, position);
            // Only CardViews between positions -1 and 1 get a new elevation; others keep whatever
            // they had.
            if (view instanceof CardView && position >= -1 && position <= 1) {
                // With a base of 4 px, position 1 gives 4, position 0 gives 8 and position -1
                // gives 12.
                float elevation = (2 - position) * mElevation;
                ((CardView) view).setCardElevation(elevation);
            }
        }
    }


    public CardLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        mCardInfoCache = new CardInfoCache();
    }


    /**
     * Holds card lists per source plus a default card and an all-messages card, and combines them
     * in merge.
     */
    class CardInfoCache {
        public List<HomeCardInfo> mListFromPacket;
        public List<HomeCardInfo> mListFromOrder;
        public List<HomeCardInfo> mListFromIM;
        public List<HomeCardInfo> mListFromDefault;
        public HomeCardInfo mCardAll;

        public CardInfoCache() {
            mListFromPacket = new ArrayList<>();
            mListFromOrder = new ArrayList<>();
            mListFromIM = new ArrayList<>();
            // Starts with the built-in default card, which a default-flagged card from a packet or
            // order list can replace.
            mListFromDefault = Arrays.asList(HomeCardInfo.DEFAULT);
            mCardAll = HomeCardInfo.ALL;
        }

        /**
         * Stamps each card in the list with Long.MAX_VALUE; a null list is left alone.
         */
        private void addTimeStamp(List<HomeCardInfo> data) {
            if (data == null) {
                return;
            }
            for (HomeCardInfo item : data) {
                item.setTimeStamp(Long.MAX_VALUE);
            }
        }

        /**
         * Takes the last card flagged as default as the new default, then removes the default
         * cards from the list; with no match, it removes whatever default was held before.
         */
        private void getDefaultCard(List<HomeCardInfo> data) {
            if (data == null) {
                return;
            }
            for (HomeCardInfo item : data) {
                if (item.getFlag().equals(HomeCardInfo.DEFAULT.getFlag())) {
                    setListFromDefault(Arrays.asList(item));
                }
            }
            // Mutates the caller's list, since the setters keep that list itself.
            data.removeAll(mListFromDefault);
        }

        private void notifyDataChanged() {


        }

        /**
         * Any source list set to null is replaced by an empty one before merging.
         */
        public List<HomeCardInfo> merge() {
            List<HomeCardInfo> resp = new ArrayList<>();
            if (mListFromPacket == null) {
                mListFromPacket = new ArrayList<>();
            }
            if (mListFromOrder == null) {
                mListFromOrder = new ArrayList<>();
            }
            if (mListFromIM == null) {
                mListFromIM = new ArrayList<>();
            }
            resp.addAll(mListFromPacket);
            resp.addAll(mListFromOrder);
            // Only packet and order cards are sorted, using HomeCardInfo's own ordering.
            Collections.sort(resp);
            // IM cards go in front, in their given order, ahead of the sorted ones.
            resp.addAll(0, mListFromIM);
            // The default card shows only when every source is empty.
            if (resp.size() == 0) {
                resp.addAll(mListFromDefault);
            }
            // More than five cards are cut to the first four plus the all-messages card: seven
            // become five, while exactly five stay as they are.
            if (resp.size() > 5) {
                resp = resp.subList(0, 4);
                resp.add(mCardAll);
            }
            return resp;
        }


        /**
         * Keeps the given list itself, stamps it, and takes any default card out of it.
         */
        public void setListFromPacket(List<HomeCardInfo> listFromPacket) {
            mListFromPacket = listFromPacket;
            addTimeStamp(mListFromPacket);
            getDefaultCard(mListFromPacket);
            notifyDataChanged();
        }

        public void setListFromOrder(List<HomeCardInfo> listFromOrder) {
            mListFromOrder = listFromOrder;
            addTimeStamp(mListFromOrder);
            getDefaultCard(mListFromOrder);
            notifyDataChanged();
        }

        /**
         * IM cards are stamped but not searched for a default card.
         */
        public void setListFromIM(List<HomeCardInfo> listFromIM) {
            mListFromIM = listFromIM;
            addTimeStamp(mListFromIM);
            notifyDataChanged();
        }

        private void setListFromDefault(List<HomeCardInfo> listFromDefault) {
            mListFromDefault = listFromDefault;
            notifyDataChanged();
        }

        private void updateImBg() {
            notifyDataChanged();
        }

    }
}
