/*
 * An EditText that shows a clear icon in its right drawable slot only while it has focus and holds
 * text, and empties itself when that icon is tapped. It listens to its own focus and text changes
 * and passes each text event on to an optional OnTextWatcher.
 */
package com.dravotix.cxj.library.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.text.Editable;
import android.text.TextWatcher;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;

import androidx.appcompat.widget.AppCompatEditText;

import com.dravotix.cxj.library.R;

public class ClearEditText extends AppCompatEditText implements View.OnFocusChangeListener, TextWatcher {
	/**
	 * 删除按钮的引用
	 */
	private Drawable mClearDrawable;

	/**
	 * 控件是否有焦点
	 */
	private boolean hasFoucs;

	private OnTextWatcher mOnTextWatcher;

	public ClearEditText(Context context) {
		this(context, null);
	}

	public ClearEditText(Context context, AttributeSet attrs) {
		this(context, attrs, android.R.attr.editTextStyle);
	}

	public ClearEditText(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		init();
	}

	private void init() {
		// 获取EditText的DrawableRight,假如没有设置我们就使用默认的图片
		mClearDrawable = getCompoundDrawables()[2];
		if (mClearDrawable == null) {
			mClearDrawable = getResources().getDrawable(
					R.drawable.cxj_delete_selector);
		}
		// Bounds are needed because setCompoundDrawables draws with the drawable's own bounds and
		// does not size it.
		mClearDrawable.setBounds(0, 0, mClearDrawable.getIntrinsicWidth(),
				mClearDrawable.getIntrinsicHeight());
		// 默认设置隐藏图标
		setClearIconVisible(false);
		// 设置焦点改变的监听
		setOnFocusChangeListener(this);
		// 设置输入框里面内容发生改变的监听
		addTextChangedListener(this);
		setSingleLine();
	}

	/**
	 * 因为不能直接给EditText设置点击事件，所以我们用记住我们按下的位置来模拟点击事件当我们按下的位置 在 EditText的宽度
	 * -图标到控件右边的间距 - 图标的宽度 和 EditText的宽度 - 图标到控件右边的间距之间我们就算点击了图标，竖直方向没有考虑
	 */
	@Override
	public boolean onTouchEvent(MotionEvent event) {
		if (event.getAction() == MotionEvent.ACTION_UP) {
			if (getCompoundDrawables()[2] != null) {
				// The hit band runs from the start of the right drawable area to the inner edge of
				// the right padding; e.g. width 300, paddingRight 10 and totalPaddingRight 50
				// clear on x between 250 and 290.
				if (event.getX() > getWidth() - getTotalPaddingRight() && event.getX() < getWidth() - getPaddingRight()) {
					// Emptying the text fires onTextChanged with length 0, which hides the icon
					// while the field is focused.
					setText("");
				}
			}
		}
		return super.onTouchEvent(event);
	}

	/**
	 * 当ClearEditText焦点发生变化的时候，判定里面的字符串长度设置清除图标的显示与隐藏
	 */
	@Override
	public void onFocusChange(View v, boolean hasFocus) {
		this.hasFoucs = hasFocus;
		if (hasFocus) {
			setClearIconVisible(getText().length() > 0);
		} else {
			setClearIconVisible(false);
		}
	}

	/**
	 * When false, setClearIconVisible does nothing, so the right drawable keeps what it last
	 * showed.
	 */
	private boolean clearEnable = true;

	public void setClearEnable(boolean enable) {
		clearEnable = enable;
	}

	/**
	 * 设置清除图标的显示与隐藏，调用setCompoundDrawables为EditText绘制上去
	 *
	 * @param visible
	 */
	public void setClearIconVisible(boolean visible) {
		if (clearEnable) {
			Drawable right = visible ? mClearDrawable : null;
			setCompoundDrawables(getCompoundDrawables()[0],
					getCompoundDrawables()[1], right,
					getCompoundDrawables()[3]);
		}
	}

	/**
	 * 当输入框里面内容发生变化的时候回调的方法
	 */
	@Override
	public void onTextChanged(CharSequence s, int start, int count, int after) {
		// 当出现输入变化操作的时候，让清除按钮隐藏或者显示出来。
		if (hasFoucs && clearEnable) {
			// The hasFoucs check keeps text set in code on an unfocused field from showing the
			// icon.
			setClearIconVisible(s.length() > 0);
		}

		if (mOnTextWatcher != null) {
			// Arguments pass on in the order received, which the interface names start, before,
			// count.
			mOnTextWatcher.onTextChanged(s, start, count, after);
		}
	}
	
	@Override
	public void beforeTextChanged(CharSequence s, int start, int count, int after) {
		if (mOnTextWatcher != null) {
			mOnTextWatcher.beforeTextChanged(s, start, count, after);
		}
	}

	@Override
	public void afterTextChanged(Editable s) {
		if (mOnTextWatcher != null) {
			mOnTextWatcher.afterTextChanged(s);
		}
	}

	public interface OnTextWatcher {
		void onTextChanged(CharSequence s, int start, int before, int count);

		void beforeTextChanged(CharSequence s, int start, int count, int after);

		void afterTextChanged(Editable s);
	}

	public void setOnTextWatcher(OnTextWatcher onTextWatcher) {
		this.mOnTextWatcher = onTextWatcher;
	}
	
	public boolean isEmpty() {
		String text = getText().toString();
		if (text == null || text.equals("")) {
			return true;
		} else {
			return false;
		}
	}
}
