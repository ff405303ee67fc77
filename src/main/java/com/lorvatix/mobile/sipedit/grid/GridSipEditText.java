/*
 * Draws a fixed-length entry field as a row of 5 to 10 cells and takes its input only from a
 * SipKeyboard, hiding the system input method on touch, on focus and when an input connection is
 * created. The keyboard reports keystrokes through the InputListener callbacks, which fill or
 * blank one Nodeparams cell at a time, mirror its label into the EditText text and notify an
 * optional GridSipEditTextDelegator. Drawing goes through onDraw, which lazily builds an offscreen
 * bitmap sized to the view and repaints the grid and labels into it before copying it to the
 * screen; the bitmap persists between frames, so cleared cells are erased explicitly. Keyboard
 * settings are kept in fields and forwarded at once when the keyboard exists, otherwise applied
 * when initKeyboard creates it on first touch, focus or showKeyboard.
 */
package com.lorvatix.mobile.sipedit.grid;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Cap;
import android.graphics.Paint.FontMetrics;
import android.graphics.Paint.Join;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Rect;
import android.os.Build;
import android.os.Parcelable;
import android.text.InputType;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.WindowManager;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.view.inputmethod.InputMethodManager;
import android.widget.EditText;

import com.lorvatix.mobile.util.DensityUtil;
import com.lorvatix.mobile.util.ScreenUtil;
import com.lorvatix.mobile.log.CodeException;
import com.lorvatix.mobile.log.MLog;
import com.lorvatix.mobile.sipkeyboard.DisorderType;
import com.lorvatix.mobile.sipkeyboard.InputListener;
import com.lorvatix.mobile.sipkeyboard.SIPKeyboardType;
import com.lorvatix.mobile.sipkeyboard.SipKeyboard;
import com.lorvatix.mobile.sipkeyboard.SipResult;

import java.util.ArrayList;
import java.util.List;

public class GridSipEditText extends EditText implements InputListener {
    /**
     * Accepted cell-count range; any other gridCount is replaced by DEFAULT_GRID_NUMBER in init
     * and computeLayout.
     */
    private static final int MIN_GRID_NUMBER = 5;
    private static final int MAX_GRID_NUMBER = 10;
    private static final int DEFAULT_GRID_NUMBER = 6;

    /**
     * Inset in raw pixels between the view edge and the grid border; it is static, so all
     * instances share it, and it is not density-scaled.
     */
    private static int padding = 10;

    /**
     * Label shown in place of each character while encryptState is true; it is then also what gets
     * appended to the EditText text.
     */
    private static final String MASK_CHARACTER = "\u2022";
    private int screenWidth;
    private int screenHeight;
    private Context context;
    private int viewWidth;
    private int viewHeight;
    private int nodeWidth;
    /**
     * Set to viewHeight by computeLayout; drawGrid draws nothing while this or nodeWidth is still
     * 0.
     */
    private int nodeBottom;

    /**
     * One cell per grid slot, left to right; a label of a single space marks an empty cell.
     */
    private List<Nodeparams> nodes = new ArrayList<Nodeparams>();
    /**
     * Index of the next cell to fill, which equals the count of filled cells; it ranges from 0 to
     * gridCount.
     */
    private int inputIndex;
    private boolean encryptState = false;
    /**
     * Passed to the SipKeyboard constructor and checked before each insert; a deletion sets it
     * back to true.
     */
    private boolean inputAllowed = true;

    private SipKeyboard keyboard;

    private Paint paint;
    private Paint clearPaint;
    /**
     * Label size before conversion through DensityUtil.toPixels at draw time.
     */
    private int textSize = 30;
    private int textBaseline;
    private int gridCount;
    private int gridColor = 0xFF000000;
    private int nodeColor = 0xFF000000;
    private int strokeWidth = 3;

    private SIPKeyboardType mSIPKeyboardType = SIPKeyboardType.QWERT_KEYBOARD;

    private boolean keyAnimation = false;
    private boolean hasButtonClickSound = false;
    private DisorderType disorderType = DisorderType.NONE;

    private String spaceKeyIcon;
    private String inputRegex;
    private String keyTitle;
    private String matchRegex;
    private boolean outSideDisappear = false;

    private int outputValueType;
    private int cipherType;
    private String serverRandom;

    /**
     * Offscreen copy of the drawn grid; it is not wiped between frames, so earlier glyphs stay
     * until a cell's needDelete flag triggers a clear-mode erase.
     */
    private Bitmap cacheBitmap;
    private Canvas cacheCanvas;
    /**
     * Set once a delegator has been told beforeKeyboardShow and cleared on dismissal or
     * afterClickDown, so the delegator is not told twice in a row; without a delegator it stays
     * false.
     */
    private boolean showRequested = false;

    private GridSipEditTextDelegator mSipEditTextDelegator;

    public GridSipEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
        init(context);
    }

    public GridSipEditText(Context context) {
        super(context);
        init(context);
    }

    private void init(Context context) {
        // Keep the window content out of screenshots and screen recordings
        if ((Build.VERSION.SDK_INT >= 11) && (context instanceof Activity)) {
            ((Activity) getContext()).getWindow().addFlags(WindowManager.LayoutParams.FLAG_SECURE);
        }

        // screenWidth and screenHeight feed the SipKeyboard constructor, and screenHeight is also
        // passed to the delegator callbacks.
        screenWidth = ScreenUtil.getScreenSize(context)[0];
        ScreenUtil.getDisplaySize(context);
        screenHeight = ScreenUtil.getDisplaySize(context)[1];
        this.context = context;
        setInputType(InputType.TYPE_CLASS_TEXT);
        setOnTouchListener(new TouchListener());
        setOnFocusChangeListener(new FocusChangeListener());
        setLongClickable(false);
        setClickable(false);

        // gridCount still holds its default 0 at this point, so this always selects 6.
        if (gridCount < MIN_GRID_NUMBER || gridCount > MAX_GRID_NUMBER) {
            gridCount = DEFAULT_GRID_NUMBER;
        }

        // Removes the stock EditText background so that only the grid painted by onDraw shows.
        setBackgroundDrawable(null);

        paint = new Paint();

        clearPaint = new Paint();
        clearPaint.setAlpha(255);
        clearPaint.setAntiAlias(true);
        clearPaint.setStyle(Paint.Style.FILL);
        // CLEAR makes every pixel under a drawn shape transparent in the cache bitmap; drawGrid
        // uses it to wipe a cell before redrawing its label.
        clearPaint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.CLEAR));
    }

    @SuppressLint("ClickableViewAccessibility")
    public class TouchListener implements OnTouchListener {

        private GridSipEditText gridSipEditText;

        private TouchListener() {
            super();
            this.gridSipEditText = GridSipEditText.this;
        }

        /**
         * Consumes every touch by returning true, so the EditText never handles it as a cursor
         * move, a selection or a system keyboard request.
         */
        @Override
        public boolean onTouch(View v, MotionEvent event) {
            // Creates the keyboard on first touch; if creation fails it stays null, both branches
            // below are skipped, and the touch is still consumed.
            if (GridSipEditText.getKeyboardOf(gridSipEditText) == null) {
                GridSipEditText.ensureKeyboard(gridSipEditText);
            }
            // With the keyboard already up, a touch only pulls focus back to this field.
            if (GridSipEditText.getKeyboardOf(gridSipEditText) != null
                    && GridSipEditText.getKeyboardOf(gridSipEditText).shown) {
                gridSipEditText.requestFocus();
                return true;
            }
            if (GridSipEditText.getKeyboardOf(gridSipEditText) != null
                    && !GridSipEditText.getKeyboardOf(gridSipEditText).shown) {
                // Hides the system input method first so that only the custom keyboard appears.
                InputMethodManager im = (InputMethodManager) gridSipEditText.getContext().getSystemService(
                        Context.INPUT_METHOD_SERVICE);
                if (im != null) {
                    im.hideSoftInputFromWindow(gridSipEditText.getWindowToken(), 0);
                }
                gridSipEditText.showKeyboard();
            }
            return true;
        }
    }

    public class FocusChangeListener implements OnFocusChangeListener {
        private GridSipEditText gridSipEditText;

        private FocusChangeListener() {
            super();
            this.gridSipEditText = GridSipEditText.this;
        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Losing focus dismisses the custom keyboard so that it does not stay up while another
            // view has focus.
            if (!hasFocus) {
                gridSipEditText.hideSecurityKeyBoard();
                return;
            }

            InputMethodManager im = (InputMethodManager) gridSipEditText.getContext().getSystemService(
                    Context.INPUT_METHOD_SERVICE);
            if (im != null) {
                im.hideSoftInputFromWindow(gridSipEditText.getWindowToken(), 0);
            }

            gridSipEditText.showKeyboard();
        }
    }

    /**
     * Shows the custom keyboard, creating it if needed, and returns early when it is already up,
     * when a delegator-notified show has not yet been followed by a dismissal or click, or when
     * creation failed. initKeyboard ends with requestFocus, which can re-enter this method through
     * the focus listener when the view did not have focus.
     */
    public void showKeyboard() {
        if (keyboard != null && keyboard.shown) {
            return;
        }

        if (showRequested) {
            return;
        }
        if (keyboard == null) {
            initKeyboard();
        }
        if (keyboard == null) {
            return;
        }

        // The delegator is told before the keyboard appears, with the screen height read in init.
        if (mSipEditTextDelegator != null) {
            mSipEditTextDelegator.beforeKeyboardShow(this, this.screenHeight);
            showRequested = true;
        }

        keyboard.showKeyboard();
        if (!hasFocus()) {
            requestFocus();
        }
    }

    /**
     * Static accessors through which TouchListener reads and creates the keyboard of the given
     * field.
     */
    private static SipKeyboard getKeyboardOf(GridSipEditText e) {
        return e.keyboard;
    }

    private static void ensureKeyboard(GridSipEditText e) {
        e.initKeyboard();
    }

    /**
     * Fills the next empty cell from a keyboard keystroke. Example with gridCount 6: after five
     * inserts inputIndex is 5, the sixth fills cell 5, raises inputIndex to 6 and fires
     * onInputComplete; a seventh call fails the inputIndex < gridCount test and does nothing.
     */
    @Override
    public void onInsertCharacters(String characters) {
        // Cells do not exist yet if no draw has built them; they are then created with whatever
        // nodeWidth currently holds.
        if (nodes.size()==0) {
            resetNodes();
        }
        if (inputIndex < gridCount && inputAllowed) {
            Nodeparams node = nodes.get(inputIndex);
            if (node.getLabel().equals(" ")) {
                // With encryption on, the cell and the EditText text get the bullet, never the
                // typed character.
                if (encryptState) {
                    node.setLabel(MASK_CHARACTER);
                } else {
                    node.setLabel(characters);
                }
                invalidateNode(nodes.get(inputIndex));
                // getInputLength is read before the setText below appends this label, so it counts
                // only the earlier characters.
                if (getInputLength() == gridCount) {
                    inputAllowed = false;
                } else {
                    inputAllowed = true;
                }
            }
            // The EditText text mirrors the cell labels, and the cell's label is appended even
            // when that cell was not blank.
            setText(getText().toString() + node.getLabel());
            inputIndex++;
            if (inputIndex == gridCount) {
                if (mSipEditTextDelegator != null) {
                    mSipEditTextDelegator.onInputComplete(this);
                }
            }
            if (mSipEditTextDelegator != null) {
                mSipEditTextDelegator.onTextSizeChange(GridSipEditStateType.INPUT);
            }
        }
    }

    @Override
    public void onLastCharacterDeleted() {
        // Does nothing when no cell is filled, judged both by inputIndex and by cell 0 still
        // holding a blank.
        if (inputIndex > 0 && !nodes.get(0).getLabel().equals(" ")) {
            inputAllowed = true;
            nodes.get(inputIndex - 1).setLabel(" ");
            // The flag makes the next draw erase the old glyph from the cache bitmap, since
            // drawing a space over it would leave it visible.
            nodes.get(inputIndex - 1).setIsNeedDelet(true);
            invalidateNode(nodes.get(inputIndex - 1));
            // Keeps the first inputIndex - 1 characters; for example, four bullets at inputIndex 4
            // become three.
            setText(getText().toString().substring(0, inputIndex - 1));
            inputIndex--;
            if (mSipEditTextDelegator != null) {
                mSipEditTextDelegator.onTextSizeChange(GridSipEditStateType.DELETE);
            }
        }
    }

    /**
     * Creates the SipKeyboard from every stored setting, so settings made before the first show
     * still take effect. Minimum and maximum length both equal gridCount, which fixes the entry
     * length. Null or empty strings are skipped. If the constructor throws, keyboard stays null;
     * if a later setter throws, the keyboard exists but the settings after that point are not
     * applied.
     */
    private void initKeyboard() {
        try {
            keyboard = new SipKeyboard(context, this, mSIPKeyboardType, screenWidth, screenHeight, inputAllowed);
            keyboard.setAlphaEnabled(keyAnimation);
            keyboard.setHasButtonClickSound(hasButtonClickSound);
            keyboard.outputValueType = outputValueType;
            keyboard.setAlgorithmType(cipherType);
            keyboard.maxLength = gridCount;
            keyboard.minLength = gridCount;

            if (serverRandom != null && serverRandom.length() > 0) {
                keyboard.setServerRandom(serverRandom);
            }

            if (matchRegex != null && matchRegex.length() > 0) {
                keyboard.setMatchRegex(matchRegex);
            }

            if (keyTitle != null && keyTitle.length() > 0) {
                keyboard.setDonKeyTitle(this.keyTitle);
            }

            if (spaceKeyIcon != null && spaceKeyIcon.length() > 0) {
                keyboard.setSpaceKeyIcon(spaceKeyIcon);
            }

            keyboard.setDisorderType(disorderType);

            keyboard.outSideTouchable = outSideDisappear;
            this.requestFocus();

        } catch (CodeException e) {
            e.printStackTrace();
        }
    }

    /**
     * Stored only. It reaches the layout at the next computeLayout, which runs when the buffer is
     * rebuilt for a new size or cell count, or on state restore.
     */
    public void setStorkeWidth(int strokeWidth) {
        this.strokeWidth = strokeWidth;
    }

    /**
     * Applied to an existing keyboard now and stored for a keyboard created later.
     */
    public void setHasButtonClickSound(boolean b) {
        if (keyboard != null) {
            keyboard.setHasButtonClickSound(b);
        }
        hasButtonClickSound = b;
        MLog.traceInfo("[SipEditText:setHasButtonClickSound]end");
    }

    /**
     * Splits the width left after the two paddings and one stroke evenly among the cells, with
     * integer division. Example: width 600, padding 10, stroke 3 and six cells give (600 - 20 - 3)
     * / 6 = 96 pixels per cell.
     */
    private void computeLayout() {
        if (gridCount < MIN_GRID_NUMBER || gridCount > MAX_GRID_NUMBER) {
            gridCount = DEFAULT_GRID_NUMBER;
        }
        nodeWidth = (viewWidth - padding * 2 - strokeWidth) / gridCount;
        nodeBottom = viewHeight;
    }

    /**
     * Rebuilds blank cells whose offsets are the left divider positions, stepping by nodeWidth
     * from padding + strokeWidth. With the numbers above the offsets are 13, 109, 205, 301, 397
     * and 493, and the right border sits at 590. It reads nodeWidth, so it relies on computeLayout
     * having run for the current size.
     */
    private void resetNodes() {
        nodes.clear();
        int offset = padding + strokeWidth;
        for (int i = 0; i < gridCount; i++) {
            Nodeparams node = new Nodeparams();
            node.setOffset(offset);
            node.setLabel(" ");
            nodes.add(node);
            offset = offset + nodeWidth;
        }
    }

    /**
     * Returns false while the view has no size. The bitmap is reused while the size is unchanged.
     * A new size recreates the bitmap, recomputes the layout and rebuilds the cells, keeping their labels.
     */
    private boolean ensureBuffer() {
        if (viewWidth == 0 || viewHeight == 0) {
            return false;
        }
        if (cacheBitmap != null
                && cacheBitmap.getWidth() == viewWidth
                && cacheBitmap.getHeight() == viewHeight) {
            return true;
        }

        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }

        // Copies the list first because resetNodes clears it; labels carry over by index up to the
        // shorter list, so going from 8 cells to 6 keeps the first six labels.
        List<Nodeparams> oldNodes = new ArrayList<Nodeparams>(nodes);
        computeLayout();
        resetNodes();
        for (int i = 0; i < oldNodes.size() && i < nodes.size(); i++) {
            nodes.get(i).setLabel(oldNodes.get(i).getLabel());
        }

        cacheBitmap = Bitmap.createBitmap(viewWidth, viewHeight, Bitmap.Config.ARGB_8888);
        cacheCanvas = new Canvas(cacheBitmap);
        return true;
    }

    /**
     * Frees the bitmap so that the next ensureBuffer rebuilds the layout and the cells even when
     * the size has not changed.
     */
    private void recycleBuffer() {
        if (cacheBitmap != null) {
            cacheBitmap.recycle();
            cacheBitmap = null;
        }
    }

    /**
     * Draws the same three border lines as drawGrid, using whatever stroke settings paint already
     * holds.
     */
    private void drawBorder(Canvas PaingCanvas) {
        PaingCanvas.drawLine(padding + strokeWidth, padding, viewWidth - padding,
                padding, paint);

        PaingCanvas.drawLine(padding + strokeWidth, viewHeight - padding, viewWidth - padding,
                viewHeight - padding, paint);

        PaingCanvas.drawLine(viewWidth - padding, padding, viewWidth - padding, viewHeight
                - padding, paint);
    }

    /**
     * One vertical line at each cell's left offset, spanning from padding to viewHeight - padding.
     */
    private void drawDividers(Canvas PaingCanvas) {
        for (int i = 0; i < nodes.size(); i++) {
            PaingCanvas.drawLine(nodes.get(i).getOffset(), padding,
                    nodes.get(i).getOffset(), viewHeight - padding, paint);
        }
    }

    /**
     * Same label pass as the second half of drawGrid, without first setting the stroke or grid
     * colour.
     */
    private void drawLabels(Canvas PaingCanvas) {
        for (int i = 0; i < nodes.size(); i++) {
            Rect bounds = new Rect((int) (nodes.get(i).getOffset() + 0.5f
                    * strokeWidth), padding + strokeWidth, (int) (nodes.get(i)
                    .getOffset()
                    + nodeWidth - 0.5f * strokeWidth), (int) (viewHeight
                    - strokeWidth - padding*1.2f));

            FontMetrics fontMetrics = paint.getFontMetrics();
            textBaseline = (int) (bounds.centerY() - fontMetrics.top / 2
                    - fontMetrics.bottom / 2);
            paint.setTextSize(DensityUtil.toPixels(getContext(), textSize));
            paint.setTextAlign(Align.CENTER);
            paint.setColor(nodeColor);
            if (!nodes.get(i).isNeedDelet()) {
                PaingCanvas.drawText(nodes.get(i).getLabel(),
                        bounds.centerX(), textBaseline, paint);

            } else {
                // Erase the old cell content before drawing the new label
                PaingCanvas.drawRect(nodes.get(i).getOffset() + strokeWidth * 0.5f,padding*0.72f+ strokeWidth,
                        nodes.get(i).getOffset() + nodeWidth - strokeWidth * 0.5f,
                        viewHeight - strokeWidth - padding*0.72f,clearPaint);
                PaingCanvas.drawText(nodes.get(i).getLabel(), bounds.centerX(),
                        textBaseline, paint);
                nodes.get(i).setIsNeedDelet(false);
            }
        }
    }

    /**
     * Repaints the whole grid into the given canvas: stroke settings, then the border and dividers
     * in gridColor, then every label in nodeColor. It draws nothing until computeLayout has
     * produced a nonzero nodeWidth and nodeBottom.
     */
    private void drawGrid(Canvas PaingCanvas) {
        if (nodeWidth == 0 || nodeBottom == 0) {
            return;
        }
        paint.setColor(gridColor);
        paint.setStrokeJoin(Join.ROUND);
        paint.setStrokeCap(Cap.ROUND);
        paint.setStrokeWidth(strokeWidth);
        paint.setAntiAlias(true);

        paint.setColor(gridColor);
        // Only the top, bottom and right border lines are drawn; the first divider, at padding +
        // strokeWidth, closes the left side.
        PaingCanvas.drawLine(padding + strokeWidth, padding, viewWidth - padding,
                padding, paint);

        PaingCanvas.drawLine(padding + strokeWidth, viewHeight - padding, viewWidth - padding,
                viewHeight - padding, paint);

        PaingCanvas.drawLine(viewWidth - padding, padding, viewWidth - padding, viewHeight
                - padding, paint);

        for (int i = 0; i < nodes.size(); i++) {
            PaingCanvas.drawLine(nodes.get(i).getOffset(), padding,
                    nodes.get(i).getOffset(), viewHeight - padding, paint);
        }

        // Labels are skipped while the text holds more characters than there are cells.
        if (getInputLength() > gridCount) {
            return;
        }

        for (int i = 0; i < nodes.size(); i++) {
            // The label box runs half a stroke inside each divider, from padding + strokeWidth at
            // the top to viewHeight - strokeWidth - 1.2 * padding at the bottom; with height 100,
            // stroke 3 and padding 10 that is 13 to 85, centre 49.
            Rect bounds = new Rect((int) (nodes.get(i).getOffset() + 0.5f
                    * strokeWidth), padding + strokeWidth, (int) (nodes.get(i)
                    .getOffset()
                    + nodeWidth - 0.5f * strokeWidth), (int) (viewHeight
                    - strokeWidth - padding*1.2f));

            FontMetrics fontMetrics = paint.getFontMetrics();
            // Subtracting half of top and half of bottom centres the glyph vertically: top is
            // negative and bottom positive, so with top -40 and bottom 10 the baseline is 49 + 20
            // - 5 = 64.
            textBaseline = (int) (bounds.centerY() - fontMetrics.top / 2
                    - fontMetrics.bottom / 2);
            paint.setTextSize(DensityUtil.toPixels(getContext(), textSize));
            paint.setTextAlign(Align.CENTER);
            paint.setColor(nodeColor);
            if (!nodes.get(i).isNeedDelet()) {
                PaingCanvas.drawText(nodes.get(i).getLabel(),
                        bounds.centerX(), textBaseline, paint);

            } else {
                // Erases the cell interior to transparent before redrawing, inset half a stroke
                // from each divider and 0.72 * padding plus one stroke from top and bottom, then
                // clears the flag so that the erase runs only once.
                PaingCanvas.drawRect(nodes.get(i).getOffset() + strokeWidth * 0.5f,padding*0.72f+ strokeWidth,
                        nodes.get(i).getOffset() + nodeWidth - strokeWidth * 0.5f,
                        viewHeight - strokeWidth - padding*0.72f,clearPaint);
                PaingCanvas.drawText(nodes.get(i).getLabel(), bounds.centerX(),
                        textBaseline, paint);
                nodes.get(i).setIsNeedDelet(false);
            }
        }
    }

    /**
     * Only records the size; the bitmap, layout and cells are rebuilt lazily by ensureBuffer on
     * the next draw.
     */
    @Override
    public void onSizeChanged(int w, int h, int oldw, int oldh) {
        this.viewWidth = w;
        this.viewHeight = h;
    }

    public void setMatchRegex(String regex) {
        this.matchRegex = regex;
        if (keyboard != null) {
            try {
                keyboard.setMatchRegex(regex);
            } catch (CodeException e) {
                MLog.traceError("CodeException: " + e.getCode());
            }
        }
    }

    public String getMatchRegex() {
        return this.matchRegex;
    }

    /**
     * Does not call the EditText drawing, so its text and cursor never appear and the screen shows
     * only the cache bitmap; while the view has no size nothing is drawn.
     */
    @Override
    public void onDraw(Canvas PaintCanvas) {
        boolean hasBuffer = ensureBuffer();
        Canvas PaingCanvas = cacheCanvas;
        if (hasBuffer) {
            drawGrid(PaingCanvas);
            PaintCanvas.drawBitmap(cacheBitmap, 0, 0, null);
        }
    }

    @Override
    public void onRestoreInstanceState(Parcelable state) {
        // Any entry restored by the superclass is wiped: the cells are rebuilt blank, and clear
        // empties the text and the keyboard buffer.
        super.onRestoreInstanceState(state);
        resetNodes();
        computeLayout();
        clear();
    }

    /**
     * Back dismisses the custom keyboard and is consumed while the keyboard is up; every other
     * key, and Back with the keyboard down, goes to the EditText.
     */
    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        boolean result = false;
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (keyboard != null && keyboard.shown) {
                keyboard.dismissKeyboard();
                result = true;
            } else {
                result = super.onKeyDown(keyCode, event);
            }
        } else if (keyCode == KeyEvent.KEYCODE_MENU) {
            result = super.onKeyDown(keyCode, event);
        } else if (keyCode == KeyEvent.KEYCODE_HOME) {
            result = super.onKeyDown(keyCode, event);
        } else {
            result = super.onKeyDown(keyCode, event);
        }
        return result;
    }

    public void hideSecurityKeyBoard() {
        MLog.traceInfo("[SipEditText:hideSecurityKeyBoard] start");
        if (keyboard != null && keyboard.shown) {
            keyboard.dismissKeyboard();
        }
        MLog.traceInfo("[SipEditText:hideSecurityKeyBoard] end");
    }

    public boolean isShow() {
        return keyboard != null && keyboard.shown;
    }

    /**
     * State of one cell: the label shown, the x position of its left divider, and whether the next
     * draw must erase the cell before drawing the label.
     */
    public static class Nodeparams {
        private String label;
        private int offset;
        private boolean needDelete;

        public String getLabel() {
            return label;
        }

        public int getOffset() {
            return offset;
        }

        public boolean isNeedDelet() {
            return needDelete;
        }

        public void setIsNeedDelet(boolean b) {
            this.needDelete = b;
        }

        public void setLabel(String label) {
            this.label = label;
        }

        public void setOffset(int offset) {
            this.offset = offset;
        }
    }

    /**
     * Keyboard callback after it closes; it tells the delegator, with the screen height, and lets
     * the next showKeyboard notify the delegator again.
     */
    @Override
    public void onKeyboardDismiss() {
        if (mSipEditTextDelegator != null) {
            mSipEditTextDelegator.afterKeyboardHidden(this, this.screenHeight);
            showRequested = false;
        }
    }

    public void invalidateNode(Nodeparams node) {
        invalidate(node.getOffset(), nodeBottom, node.getOffset() + nodeWidth,
                nodeBottom);
    }

    /**
     * Hides the system input method whenever the framework creates an input connection for this
     * view, then returns the normal connection.
     */
    @Override
    public InputConnection onCreateInputConnection(EditorInfo outAttrs) {
        InputMethodManager im = (InputMethodManager) this.getContext().getSystemService(
                Context.INPUT_METHOD_SERVICE);
        if (im != null) {
            im.hideSoftInputFromWindow(getWindowToken(), 0);
        }
        return super.onCreateInputConnection(outAttrs);
    }

    /**
     * Returns 0 until the keyboard has been created.
     */
    public int getKeyBoardHeight() {
        if (null != keyboard) {
            return keyboard.keyboardView.getHeight();
        }
        return 0;
    }

    /**
     * Keyboard callback forwarded to the delegator; it also clears showRequested so that a later
     * showKeyboard notifies the delegator again.
     */
    @Override
    public void afterClickDown() {
        if (mSipEditTextDelegator != null) {
            mSipEditTextDelegator.afterClickDown(this);
            showRequested = false;
        }
    }

    public void setGridSipEditTextDelegator(GridSipEditTextDelegator delegator) {
        mSipEditTextDelegator = delegator;
    }

    /**
     * An open keyboard is dismissed before its layout is switched; with no keyboard yet, the type
     * is used when initKeyboard creates one.
     */
    public void setSipKeyBoardType(SIPKeyboardType keyBoardType) {
        mSIPKeyboardType = keyBoardType;
        if (keyboard != null) {
            hideSecurityKeyBoard();
            keyboard.setKeyboardType(mSIPKeyboardType);
        }
    }

    /**
     * Empties every cell, the text, inputIndex and the keyboard's buffer. It returns at once when
     * the text is empty, and it indexes nodes up to gridCount, so it expects that many cells to
     * exist. Each cell is flagged so that the next draw erases its glyph from the cache bitmap.
     */
    public void clear() {
        if (length() == 0) {
            return;
        }

        for (int i = 0; i < gridCount; i++) {
            nodes.get(i).setIsNeedDelet(true);
            nodes.get(i).setLabel(" ");
        }

        setText("");
        inputIndex = 0;
        invalidate();
        if (keyboard != null) {
            try {
                keyboard.clear();
            } catch (CodeException e) {
                MLog.traceError("CodeException: " + e.getCode());
            }
        }
    }

    /**
     * The result comes from the keyboard, not from the EditText text, which holds only the labels;
     * it throws until the keyboard has been created by a touch, focus or showKeyboard.
     */
    public SipResult getEncryptData() throws CodeException {
        if (keyboard == null) {
            throw new CodeException(537067777, "keyboard has not been initialized!");
        }

        return keyboard.getEncryptData();
    }

    public int getOutputValueType() {
        return outputValueType;
    }

    /**
     * Compares the two entries through their keyboards only when both fields are in encrypt state;
     * any other combination returns false without comparing.
     */
    public boolean inputEqualsWith(GridSipEditText otherEditText) throws CodeException {
        if (isEncryptState() && otherEditText.isEncryptState()) {
            if (keyboard == null || otherEditText.getKeyboard() == null) {
                throw new CodeException(537067777, "keyboard has not been initialized!");
            }
            return keyboard.matchesInput(otherEditText.getKeyboard());
        }
        return false;
    }

    private SipKeyboard getKeyboard() {
        if (this.keyboard == null)
            return null;
        return this.keyboard;
    }

    public void setNodeColor(int nodeColor) {
        this.nodeColor = nodeColor;
        invalidate();
    }

    /**
     * Takes an int, so it is an overload separate from TextView.setTextSize(float); it changes
     * only the grid label size, takes effect at the next draw and does not invalidate.
     */
    public void setTextSize(int textSize) {
        this.textSize = textSize;
    }

    public void setOutputValueType(int PwdSecurityType) {
        outputValueType = PwdSecurityType;
        if (keyboard != null) {
            keyboard.outputValueType = PwdSecurityType;
        }
    }

    /**
     * Only later insertions use the new state; labels already in the cells and in the text keep
     * their form.
     */
    public void setEncryptState(boolean encryptState) {
        this.encryptState = encryptState;
        if (keyboard != null) {
            keyboard.setEncryptState(encryptState);
        }
    }

    public boolean isEncryptState() {
        return encryptState;
    }

    /**
     * Not validated here. An out-of-range value becomes 6 at the next computeLayout. The keyboard
     * copies the count only in initKeyboard. An entry longer than the new count is cleared.
     */
    public void setCirdNumber(int girdNum) {
        this.gridCount = girdNum;
        recycleBuffer();
        ensureBuffer();
        if (getInputLength() > gridCount) {
            clear();
        }
        invalidate();
    }

    public int getInputLength() {
        return getText().length();
    }

    public void setGridColor(int gridColor) {
        this.gridColor = gridColor;
        invalidate();
    }

    public static String getVersion() {
        return "5.0.2.1";
    }

    public void setKeyAnimation(boolean keyAnimation) {
        this.keyAnimation = keyAnimation;
        if (keyboard != null) {
            keyboard.setAlphaEnabled(keyAnimation);
        }
        MLog.traceInfo("[SipEditText:setKeyAnimation]end");
    }

    /**
     * Stores the title without forwarding it, so it reaches only a keyboard created later;
     * setDonKeyTitle also updates an existing keyboard but ignores null or empty titles.
     */
    public void setKeyTitle(String title) {
        this.keyTitle = title;
    }

    /**
     * Null or empty icons are ignored, which keeps the previous icon.
     */
    public void setSpaceKeyIcon(String spaceKeyIcon) {
        if (spaceKeyIcon == null || spaceKeyIcon.equals("")) {
            return;
        }
        this.spaceKeyIcon = spaceKeyIcon;
        if (null != keyboard) {
            keyboard.setSpaceKeyIcon(spaceKeyIcon);
        }
    }

    /**
     * Any entry already typed is cleared when the rule changes.
     */
    public void setInputRegex(String regex) {
        this.inputRegex = regex;
        if (keyboard != null) {
            keyboard.inputRegex = regex;
        }
        if (getInputLength() > 0) {
            clear();
        }
        MLog.traceInfo("[SipEditText:setInputRegex]end");
    }

    public String getInputRegex() {
        return this.inputRegex;
    }

    public void setCipherType(int cipherType) {
        this.cipherType = cipherType;
        if (keyboard != null) {
            keyboard.setAlgorithmType(cipherType);
        }
    }

    /**
     * Stored even when empty, but initKeyboard applies it only when it is non-empty; a failure on
     * a live keyboard is logged, not thrown.
     */
    public void setServerRandom(String serverRandom) {
        this.serverRandom = serverRandom;
        if (keyboard != null) {
            try {
                keyboard.setServerRandom(serverRandom);
            } catch (CodeException e) {
                MLog.traceError(
                        "error in SipEditText.setServerRandom(): CodeException:"
                                + e.getCode() + e.getMessage());
            }
        }
    }

    public String getKeyTitle() {
        return this.keyTitle;
    }

    public void setDonKeyTitle(String keyTitle) {
        if (keyTitle == null || keyTitle.equals("")) {
            return;
        }
        this.keyTitle = keyTitle;
        if (null != keyboard) {
            keyboard.setDonKeyTitle(keyTitle);
        }
    }

    public String getImageDataFromBase64() {
        return this.spaceKeyIcon;
    }

    /**
     * Writes the same field as setSpaceKeyIcon, but without the empty check and without updating
     * an existing keyboard.
     */
    public void setImageDataFromBase64(String imageData) {
        this.spaceKeyIcon = imageData;
    }

    /**
     * Maps to the keyboard's outSideTouchable flag, both now and at creation.
     */
    public void setOutSideDisappear(boolean disAppear) {
        this.outSideDisappear = disAppear;
        if (null != keyboard) {
            keyboard.outSideTouchable = disAppear;
        }
        MLog.traceInfo("[SipEditText:setOutSideDisappear]end");
    }

    public void setDisorderType(DisorderType type) {
        this.disorderType = type;
        if (keyboard != null) {
            keyboard.setDisorderType(type);
        }
    }

    /**
     * Bounds accepted for setCirdNumber; any count outside them falls back to 6.
     */
    public static int getMinGridnumber() {
        return MIN_GRID_NUMBER;
    }

    public static int getMaxGridnumber() {
        return MAX_GRID_NUMBER;
    }
}
