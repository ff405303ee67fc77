/*
 * Vertical index strip for the strings given to setShowString. onMeasure makes each row one
 * twenty-sixth of the offered height and sizes the view to the rows. The first draw with strings
 * renders them into a cached bitmap, which later draws reuse. Touches map y to a row index
 * reported to the listener: press gives touch and click, moving gives touch, and release gives
 * onActionUp.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import com.dravotix.android.mongo.R;
import com.dravotix.android.util.CXLogUtil;

public class SideBar extends View {
    public static final String TAG = SideBar.class.getName();
    public Context context;
    private Bitmap letterBitmap;
    private String[] letters;
    private float itemHeight;
    private OnLetterTouchListener letterTouchListener;
    private Paint paint;

    public SideBar(Context context) {
        super(context);
        init(context);
    }

    public void init(Context context) {
        this.context = context;
    }

    @Override
    public void onDraw(Canvas canvas) {
        // Nothing is drawn until setShowString has supplied the strings.
        if (letters == null) {
            return;
        }
        // Rendering happens only on the first draw with strings, while paint is still null;
        // afterwards the cached bitmap is redrawn as is.
        if (paint == null) {
            paint = new Paint();
            // Glyphs fill about two thirds of a row.
            paint.setTextSize(itemHeight * 0.66f);
            paint.setColor(getResources().getColor(R.color.home_content_color));
            paint.setFlags(Paint.ANTI_ALIAS_FLAG);
            Canvas canvas2 = new Canvas();
            // Needs a measured width and height above zero, since createBitmap rejects zero sizes.
            letterBitmap = Bitmap.createBitmap(getMeasuredWidth(), getMeasuredHeight(), Bitmap.Config.ARGB_8888);
            String tag = "width,height" + getMeasuredWidth() + ":" + getMeasuredHeight();
            canvas2.setBitmap(letterBitmap);
            // With itemHeight 20 and width 40, x is 15. Row i's baseline sits at itemHeight*(i+1):
            // 20 for the first row, 40 for the second.
            float startX = getMeasuredWidth() / 2.0f - itemHeight / 4;
            for (int i = 0; i < letters.length; i++) {
                canvas2.drawText(letters[i], startX, itemHeight + itemHeight * i, paint);
            }
        }
        if (letterBitmap != null) {
            canvas.drawBitmap(letterBitmap, 0, 0, paint);
        }
        super.onDraw(canvas);
    }

    @Override
    public void onMeasure(int widthMeasureSpec, int heightMeasureSpec) {
        super.onMeasure(widthMeasureSpec, heightMeasureSpec);
        if (letters == null) {
            return;
        }
        // The division is integer, so height 530 gives 20 and the remainder is dropped.
        itemHeight = getMeasuredHeight() / 26;
        // The cast applies to itemHeight before multiplying: 26 rows of 20 give 520. The width
        // becomes two rows' height, i.e. 40.
        int newHeight = (int) itemHeight * letters.length;
        CXLogUtil.d(TAG, "newHeight: " + newHeight);
        setMeasuredDimension((int) itemHeight * 2, newHeight);
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        super.onTouchEvent(event);
        // Without a listener or strings, the touch is not consumed.
        if (letterTouchListener == null || letters == null) {
            return false;
        }
        int action = event.getAction();
        int index;
        switch (action) {
            case MotionEvent.ACTION_DOWN:
                // Truncation maps y=45 with itemHeight 20 to row 2. A y just above the view,
                // between -itemHeight and 0, also truncates to row 0.
                index = (int) (event.getY() / itemHeight);
                if (index >= 0 && index < letters.length) {
                    letterTouchListener.onLetterTouch(letters[index], index);
                    letterTouchListener.onLetterClick(letters[index], index);
                }
                // Returning true on press keeps the following move and up events coming to this
                // view.
                return true;
            case MotionEvent.ACTION_MOVE:
                index = (int) (event.getY() / itemHeight);
                if (index >= 0 && index < letters.length) {
                    letterTouchListener.onLetterTouch(letters[index], index);
                }
                return true;
            case MotionEvent.ACTION_UP:
            // Up and outside end the gesture for the listener; cancel falls to default and is not
            // reported.
            case MotionEvent.ACTION_OUTSIDE:
                letterTouchListener.onActionUp();
                return false;
            default:
                return false;
        }
    }

    public void setOnLetterTouchListener(OnLetterTouchListener onLetterTouchListener) {
        letterTouchListener = onLetterTouchListener;
    }

    public void setShowString(String[] letters) {
        this.letters = letters;
    }

    public interface OnLetterTouchListener {
        void onLetterTouch(String letter, int selectedPosition);

        void onLetterClick(String letter, int position);

        void onActionUp();
    }

    public SideBar(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public SideBar(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        init(context);
    }

}
