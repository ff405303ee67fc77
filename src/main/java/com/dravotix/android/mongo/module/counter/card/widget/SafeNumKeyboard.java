/*
 * A custom numeric keypad view that types into one EditText. setTarget picks the field and input
 * kind; showKeyboard then builds a 12-key list, sets the shared StyleBoard styles and attaches a
 * new grid adapter. Each key tap goes to insertKey, which edits the field's text and reports to
 * the SoftKeyBoardCallBack. For the INPUT_CARD_SN kind the digits are shuffled and the title is
 * shown; other kinds use a fixed layout. Card-number input gets a space after every four digits as
 * it is typed, and typing stops once the CardUtils length limit is reached.
 */
package com.dravotix.android.mongo.module.counter.card.widget;

import android.content.Context;
import android.text.Editable;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.module.counter.card.callback.SoftKeyBoardCallBack;
import com.dravotix.android.mongo.module.counter.card.util.CardUtils;
import com.dravotix.android.mongo.module.counter.widget.SafeKeyboardDividerGridItemDecoration;
import com.dravotix.android.mongo.util.ViewUtil;
import com.dravotix.android.mongo.widget.recyclerview.CommonRecyclerViewAdapter;

import java.util.ArrayList;
import java.util.Collections;
import java.util.LinkedList;
import java.util.List;

/**
 * Describe:  自定义软键盘 - 收银台 - 礼品卡输入密码
 */
public class SafeNumKeyboard extends LinearLayout {

    private static final String TAG = SafeNumKeyboard.class.getSimpleName();
    /**
     * 根view
     */
    public View mRootView;
    @BindView(R.id.safe_keyboard)
    public LinearLayout mContainer;
    @BindView(R.id.safe_keyboard_title)
    public TextView mTitle;
    @BindView(R.id.rv_safe_keyboard)
    public RecyclerView mKeyBoard;

    /**
     * Sentinel labels for the two function keys; being negative numbers they never match a digit
     * label.
     */
    private final String KEY_DONE = "-1";
    private final String KEY_DELETE = "-2";
    private SoftKeyBoardCallBack mCallBack;
    private EditText mInputTarget;
    private CommonRecyclerViewAdapter mRandomNumAdapter;
    private Context mContext;
    /**
     * 键盘号码数据
     */
    private List<String> nums = null;
    /**
     * 键盘键数据
     */
    private ArrayList<String> keyList = null;
    /**
     * 输入对应的文本类型 参考CardUtils.XXX ,生成键盘时要使用
     */
    private int mInputKind = -1;

    public SafeNumKeyboard(Context context) {
        this(context, null);
    }

    public SafeNumKeyboard(Context context, AttributeSet attr) {
        super(context, attr);
        this.mContext = context;
        initView();
    }

    /**
     * 根据设计图 生成原位置的键盘数据
     */
    private List<String> genNumKeyList() {
        // Positions 0–8 take the first nine digits, 9 is delete, 10 takes the tenth digit and 11
        // is done; unshuffled, this gives 1–9, delete, 0, done across a 3-column grid.
        initData();
        keyList.clear();

        for (int i = 0, k = 0; i <= 11; i++) {
            if (i == 9) {
                keyList.add(KEY_DELETE);
            } else if (i == 11) {
                keyList.add(KEY_DONE);
            } else {
                keyList.add(nums.get(k));
                k++;
            }
        }

        return keyList;
    }

    /**
     * 生成打乱顺序的键盘数据 - 用于卡密码输入
     */
    private List<String> genShuffleNumKeyList() {
        initData();
        // Only the digits are shuffled, so delete and done stay at positions 9 and 11, which the
        // adapter relies on for their special looks.
        Collections.shuffle(nums);
        keyList.clear();

        for (int i = 0, k = 0; i <= 11; i++) {
            if (i == 9) {
                keyList.add(KEY_DELETE);
            } else if (i == 11) {
                keyList.add(KEY_DONE);
            } else {
                keyList.add(nums.get(k));
                k++;
            }
        }
        return keyList;
    }

    private void initData() {
        initNums();
        keyList = new ArrayList<>();
    }

    /**
     * 初始化数字数据
     */
    private void initNums() {
        if (nums == null) {
            nums = new LinkedList<>();
        }
        nums.clear();
        for (int i = 1; i <= 9; i++) {
            nums.add(i + "");
        }
        nums.add("0");
    }

    /**
     * 初始化键盘视图
     */
    private void initView() {
        // attachToRoot true adds the layout as children of this view; binding must come after
        // inflation so the ids can be found.
        mRootView = LayoutInflater.from(mContext).inflate(R.layout.view_safe_keyboard, this, true);
        ButterKnife.bind(this);
        mKeyBoard.setLayoutManager(new GridLayoutManager(mContext, 3));
        int horizontalSpace = ViewUtil.dp2px(mContext, 8);
        int verticalSpace = ViewUtil.dp2px(mContext, 8);
        mKeyBoard.addItemDecoration(new SafeKeyboardDividerGridItemDecoration(horizontalSpace, verticalSpace));
    }

    /**
     * 点击键盘键后  在输入框中插入你输入的数字
     */
    private void insertKey(String insertStr) {

        Editable edit = mInputTarget.getText();
        // All edits happen at the selection start, not at the end of the text.
        int start = mInputTarget.getSelectionStart();

        if (insertStr == KEY_DONE) {
            //点击了完成键
            setVisibility(View.GONE);
            if (null != mCallBack) {
                mCallBack.onDone();
            }

        } else if (insertStr == KEY_DELETE) {
            // Removes one character before the cursor; a separator space counts as a character, so
            // after a space it may take two taps to remove a digit.
            if (null != edit && edit.length() > 0 && start > 0) {
                edit.delete(start - 1, start);
            }
        } else {
            //插入数字键盘的数字 先检查 文本内容是否已经到达输入框最大长度 若是 隐藏软键盘

            if (!CardUtils.checkInputCardNumOverLength(edit.toString(), mInputKind)) {
                closeKeyboard();
                return;
            }

            if (CardUtils.INPUT_CARD_NUMBER == mInputKind) {
                // Spaced text has spaces at indexes 4, 9, 14 and so on, so a cursor at such an
                // index (index mod 5 equals 4) gets the space first: "1234" plus "5" becomes "1234
                // 5".
                if (start % 5 == 4) {
                    edit.insert(start, " " + insertStr);
                } else {
                    edit.insert(start, insertStr);
                }
            } else {
                edit.insert(start, insertStr);
            }


            if (null != mCallBack) {
                mCallBack.onInsertNum();
            }
        }
    }

    /**
     * 关闭键盘
     */
    public void closeKeyboard() {
        setVisibility(GONE);
    }

    /**
     * 是否 正在显示 软键盘
     *
     * @return true 正在显示
     */
    public boolean isShowing() {
        return getVisibility() == VISIBLE;
    }


    public void setKeyListener(SoftKeyBoardCallBack callBack) {
        this.mCallBack = callBack;
    }

    public void setTarget(EditText edit, int kind) {
        this.mInputTarget = edit;
        // Must be called before showKeyboard, which does nothing while no target is set; the kind
        // chosen here controls the layout, the spacing and the length limit.
        mInputTarget.requestFocus();
        mInputKind = kind;
    }

    public void showKeyboard() {
        if (null == mInputTarget) {
            return;
        }

        // StyleBoard fields are static, so the values set here are shared by every keyboard
        // instance and are read later by convert as each key binds.
        if (CardUtils.INPUT_CARD_SN == this.mInputKind) {
            //生成 打乱顺序的 keylist
            genShuffleNumKeyList();
            //set 样式
            mTitle.setVisibility(VISIBLE);
            StyleBoard.BOARD_BG_RES = R.color.safe_keyboard_bg_color_safe_mode;
            StyleBoard.ITEM_BG_RES = R.drawable.bg_black_keyboard_item_corners_1;
            StyleBoard.ITEM_TEXT_COLOR = R.color.safe_keyboard_item_txt_color_safe_mode;
            StyleBoard.DEL_ICON = R.drawable.number_panel_del_white;

        } else {
            genNumKeyList();
            mTitle.setVisibility(GONE);
            //设置样式
            StyleBoard.BOARD_BG_RES = R.color.safe_keyboard_bg_color_unsafe_mode;
            StyleBoard.ITEM_BG_RES = R.drawable.bg_black_keyboard_item_corners_2;
            StyleBoard.ITEM_TEXT_COLOR = R.color.safe_keyboard_item_txt_color_unsafe_mode;
            StyleBoard.DEL_ICON = R.drawable.number_panel_del_black;

        }
        mContainer.setBackgroundResource(StyleBoard.BOARD_BG_RES);
        //适配器
        mRandomNumAdapter = new CommonRecyclerViewAdapter<String>(mContext,
                R.layout.safe_number_panel_item_layout,
                keyList) {
            @Override
            public void convert(CommonViewHolder holder, String nums) {
                // pos is captured by the click listener, so each key inserts the label held at its
                // grid position in keyList.
                final int pos = mRandomNumAdapter.getPosition(holder);

                //键盘键 的背景样式
                holder.setBackgroundRes(R.id.number_layout, StyleBoard.ITEM_BG_RES);

                holder.setText(R.id.number, keyList.get(pos));

                //键盘键的字样 颜色
                holder.setTextColorRes(R.id.number, StyleBoard.ITEM_TEXT_COLOR);

                //键盘键位置的业务处理
                if (pos == 9) {//删除键
                    // Position 9 shows the delete icon instead of text; position 11 below replaces
                    // the "-1" label with a done caption.
                    holder.setImageResource(R.id.nullordelete, StyleBoard.DEL_ICON);
                    holder.setVisible(R.id.number, false);
                }

                if (pos == 11) {//完成键
                    holder.setText(R.id.number, "完成");
                    holder.setTextSize(R.id.number, 15);
                    holder.setVisible(R.id.nullordelete, false);
                }

                holder.setSelectListener(R.id.number_layout, new OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Passes the sentinel or digit string on, so insertKey can tell the
                        // function keys from digits.
                        insertKey(keyList.get(pos));
                    }
                });
            }
        };

        mKeyBoard.setAdapter(mRandomNumAdapter);

        //显示
        setVisibility(VISIBLE);
    }


    /**
     * 两个 设计样式的状态模型
     */
    public static class StyleBoard {
        /**
         * Set only by showKeyboard; until it runs, each field holds 0.
         */
        public static int BOARD_BG_RES;
        public static int ITEM_BG_RES;
        public static int ITEM_TEXT_COLOR;
        public static int DEL_ICON;
    }

}
