/*
 * Reports when a scrollable view comes to rest after being dragged down by more than 30% of the
 * display height, and passes on the page index reached. The static handleEvent picks a wrapper
 * whose getScrollY suits the view type: RecyclerView uses its content offset, ListView sums the
 * heights of rows above the first visible row, and other views use View.getScrollY. The wrapper
 * installs a touch listener that records the offset when a gesture starts. After finger up, it
 * polls every 300 ms until the offset stops changing, then compares the offset with the start.
 */
package com.dravotix.android.mongo.service.analytics;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ListView;
import android.widget.Toast;

import androidx.recyclerview.widget.RecyclerView;

import com.dravotix.android.mongo.MongoApplication;

import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;

/**
 * 滚动条监听
 * ListView、RecyclerView可直接使用; 其他继承于View的控件需要继承自己BaseWrapper来实现.
 */
public class ScrollingLog {


    /**
     * default listener.
     */
    public static class DefaultListener implements OnScrollListener {
        /**
         * Shows a short toast with the page index, using the application context rather than an
         * activity.
         */
        @Override
        public void onScrollStop(int currentPage) {
            Toast.makeText(MongoApplication.getContext(), String.format("滑动停止: 第 %d 页.", currentPage), Toast.LENGTH_SHORT).show();
        }
    }


    /**
     * currentPage is floor(offset / PAGE_RANGE), so one page here is 30% of the display height
     * rather than one screen.
     */
    public static interface OnScrollListener {
        void onScrollStop(int currentPage);
    }

    /**
     * Holds the wrapped view; subclasses override getScrollY so the touch logic below works on a
     * content offset.
     */
    private static class BaseWrapper<T extends View> {
        public T mScrollableView;

        public BaseWrapper(T scrollableView) {
            mScrollableView = scrollableView;
        }

        /**
         * 必须根据具体的实现来获取ScrollY;
         * 比如listview根据firstVisibleItem来算.
         *
         * @return 当前 ScrollableView的ScrollY
         */
        public float getScrollY() {
            // This is the view's own scroll position, which the list wrappers in handleEvent
            // replace.
            return mScrollableView.getScrollY();
        }

        /**
         * handle touch event of the scrollable view.
         */
        public void handleEvent(final OnScrollListener listener) {
            // setOnTouchListener replaces any touch listener already set on the view.
            mScrollableView.setOnTouchListener(new View.OnTouchListener() {

                // Reset on DOWN and UP so that the first MOVE of each gesture re-reads
                // downScrollY, overwriting the value taken on DOWN.
                boolean isFirstMove = true;

                float downScrollY;
                float preScrollY;
                // Zero means the view has not been measured yet, which keeps initHeight posting
                // its measuring runnable.
                float mHeight = 0;
                float PAGE_RANGE;
                Runnable pollRunnable;

                // Posts the measurement rather than reading it directly so that it runs after
                // layout; until the runnable runs, PAGE_RANGE keeps its default of 0f.
                private void initHeight() {
                    if (mHeight == 0) {
                        mScrollableView.post(new Runnable() {
                            @Override
                            public void run() {
                                mHeight = (float) mScrollableView.getHeight();
                                // Uses the display height, not the view's: a 2000 px display gives
                                // a PAGE_RANGE of 600 px.
                                PAGE_RANGE = (float) ((Activity) mScrollableView.getContext()).getWindowManager()
                                        .getDefaultDisplay().getHeight() * 0.3f;
                            }
                        });
                    }
                }

                @Override
                public boolean onTouch(View v, MotionEvent event) {

                    // 初始化一些参数
                    initHeight();

                    // down
                    if (event.getAction() == MotionEvent.ACTION_DOWN) {
                        isFirstMove = true;
                        downScrollY = getScrollY();
                    } else if (event.getAction() == MotionEvent.ACTION_MOVE) {
                        if (isFirstMove) {
                            isFirstMove = false;
                            downScrollY = getScrollY();
                        }

                    } else if (event.getAction() == MotionEvent.ACTION_UP) {
                        isFirstMove = true;
                        preScrollY = getScrollY();
                        // Cancels the poll from any earlier gesture so that only one check chain
                        // runs per view.
                        v.removeCallbacks(pollRunnable);
                        pollRunnable = new Runnable() {
                            @Override
                            public void run() {
                                float nowScrollY = getScrollY();
                                // Two equal readings 300 ms apart mean that any fling has ended.
                                if (preScrollY == nowScrollY) {
                                    // 当且仅当滑动距离大于当前页的一定比例时，才执行滑动事件.
                                    if (nowScrollY - downScrollY > PAGE_RANGE) {
                                        if (listener != null) {
                                            // Example with PAGE_RANGE 600: a drag from 100 to 1400
                                            // gains 1300 > 600 and reports page floor(1400 / 600)
                                            // = 2. Scrolling up never reports, because the gain is
                                            // negative.
                                            listener.onScrollStop((int) Math.floor(nowScrollY / PAGE_RANGE));
                                        }
                                    }
                                } else {
                                    // The offset is still moving, so the poll stores it and checks
                                    // again after another 300 ms.
                                    preScrollY = nowScrollY;
                                    v.postDelayed(this, 300);
                                }
                            }
                        };
                        v.postDelayed(pollRunnable, 300);
                    }
                    // Returning false leaves the event unconsumed, so the view still scrolls and
                    // clicks normally.
                    return false;
                }
            });
        }

    }

    /**
     * Any view that is neither a RecyclerView nor a ListView keeps the plain wrapper built above.
     */
    public static void handleEvent(View view, OnScrollListener listener) {
        // 默认使用TouchEvent
        BaseWrapper wrapper = new BaseWrapper(view);

        // 根据 先判断控件具体的实现，再配置不同的 ScrollWrapper
        if (view instanceof RecyclerView) {
            wrapper = new BaseWrapper<RecyclerView>((RecyclerView) view) {
                @Override
                public float getScrollY() {
                    // RecyclerView reports its content offset directly, so no per-row work is
                    // needed.
                    return mScrollableView.computeVerticalScrollOffset();
                }
            };
        } else if (view instanceof ListView) {
            wrapper = new BaseWrapper<ListView>((ListView) view) {

                private int getHeightForPosition(ListView paramListView, int paramInt) {
                    try {
                        // Looked up on ListView, which declares it, so a subclass finds it too. Any
                        // lookup or invoke failure makes the row count as 0 px.
                        Method localMethod = ListView.class.getDeclaredMethod("getHeightForPosition", new Class[]{Integer.TYPE});
                        // Required because the method is not public; without it, invoke throws
                        // IllegalAccessException.
                        localMethod.setAccessible(true);
                        int i = ((Integer) localMethod.invoke(paramListView, new Object[]{Integer.valueOf(paramInt)})).intValue();
                        return i;
                    } catch (IllegalAccessException localIllegalAccessException) {
                        localIllegalAccessException.printStackTrace();
                        return 0;
                    } catch (InvocationTargetException localInvocationTargetException) {
                        localInvocationTargetException.printStackTrace();
                        return 0;
                    } catch (NoSuchMethodException localNoSuchMethodException) {
                        localNoSuchMethodException.printStackTrace();
                    }
                    return 0;
                }

                // Adds the heights of rows 0 to first-1 to the view's own scrollY, so the value
                // grows in whole-row steps as rows leave the top. For example, with the first
                // visible row at position 3 and rows 100 px tall, the result is 300 plus scrollY.
                public int computeVerticalScrollOffset(ListView view) {
                    int firstVisibleItemPosition = view.getFirstVisiblePosition();
                    int childCount = view.getChildCount();
                    int offset = view.getScrollY();
                    // With no children (an empty list or one not laid out yet), the result is just
                    // getScrollY.
                    if (firstVisibleItemPosition >= 0 && childCount > 0) {
                        // Makes one reflective call per hidden row, so the cost grows with the
                        // scroll position on every reading.
                        for (int i = 0; i < firstVisibleItemPosition; i++) {
                            offset = offset + getHeightForPosition(view, i);
                        }
                    }

                    return offset;
                }

                @Override
                public float getScrollY() {
                    return computeVerticalScrollOffset(mScrollableView);
                }
            };
        }
        // handle Scroll Event
        wrapper.handleEvent(listener);
    }

}
