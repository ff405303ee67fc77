package com.dravotix.android.mongo.widget.dashedcircularprogress;

import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.view.View;

/**
 * A circular progress from 0 to 100: a gray ring with a blue arc for the value. setValue moves the
 * arc to the new value over the duration (setDuration), telling the listener each step.
 */
public class DashedCircularProgress extends View {

	/** Told each value the arc passes on its way to the one set. */
	public interface OnValueChangeListener {
		void onValueChange(float value);
	}

	private static final float MAX = 100;
	private final Paint ringPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final Paint arcPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
	private final RectF bounds = new RectF();
	private float value;
	private int duration = 1000;
	private ValueAnimator animator;
	private OnValueChangeListener listener;

	public DashedCircularProgress(Context context, AttributeSet attrs) {
		super(context, attrs);
		float stroke = 8 * context.getResources().getDisplayMetrics().density;
		ringPaint.setStyle(Paint.Style.STROKE);
		ringPaint.setStrokeWidth(stroke);
		ringPaint.setColor(Color.LTGRAY);
		arcPaint.setStyle(Paint.Style.STROKE);
		arcPaint.setStrokeWidth(stroke);
		arcPaint.setColor(Color.rgb(0x1E, 0x88, 0xE5));
	}

	public void setOnValueChangeListener(OnValueChangeListener listener) {
		this.listener = listener;
	}

	public void setDuration(int duration) {
		this.duration = duration;
	}

	public void setValue(float target) {
		if (animator != null) {
			animator.cancel();
		}
		animator = ValueAnimator.ofFloat(value, Math.min(target, MAX));
		animator.setDuration(duration);
		animator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
			@Override
			public void onAnimationUpdate(ValueAnimator animation) {
				value = (Float) animation.getAnimatedValue();
				if (listener != null) {
					listener.onValueChange(value);
				}
				invalidate();
			}
		});
		animator.start();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		float inset = ringPaint.getStrokeWidth() / 2;
		bounds.set(inset, inset, getWidth() - inset, getHeight() - inset);
		canvas.drawArc(bounds, 0, 360, false, ringPaint);
		canvas.drawArc(bounds, -90, 360 * value / MAX, false, arcPaint);
	}
}
