/*
 * Draws a dial on an ImageView: an arc and an arrow bitmap turn from 90 degrees by index times 3.6
 * degrees, so 100 maps to a full circle, with the index number, a title above centre and an
 * introduction below. setIndex restarts the sweep from 0 and onDraw advances it 2 degrees per
 * frame, invalidating until it reaches the target; setIndexNoAnim and stopAnim jump straight to
 * the target. The arc rectangle comes from onLayout, and the arc and the arrow both use mSweep, so
 * they move together.
 */
package com.dravotix.android.mongo.widget;

import android.annotation.SuppressLint;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dravotix.android.mongo.R;

/**
 * 表盘
 */
public class PlateView extends ImageView {
	
	public static final int MARGIN_lENGTH = 8;

	public Paint circlePaint;// 外部圆环外层画笔
	public Paint titlePaint;// 显示字体画笔
	public Paint indexPaint;// 显示指数画笔
	public Paint introPaint;// 显示简介画笔
	public Paint indicatorPanit ;// 指针旋转画笔

	private RectF imageRectF,circleRectF;
	private Bitmap ib;
	private Matrix matrix;
	private float mSweep = 0;
	private float SWEEP_INC = 2;
	private int paddingLeft,paddingTop;
	private float scale;
	private float progress;
	public float startAngle;
	private int index;
	private String title;
	private String introduce;

	public PlateView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
	}

	public PlateView(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.setImageResource(R.drawable.plate);
		scale = getResources().getDisplayMetrics().density;
		ib = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
		matrix = new Matrix();
		initPaint();
		startAngle = 90;
		this.setTitle("今日洗车指数");
		this.setIntroduce("");
	}

	public PlateView(Context context) {
		super(context);
		this.setImageResource(R.drawable.plate);
		scale = getResources().getDisplayMetrics().density;
		ib = BitmapFactory.decodeResource(getResources(), R.drawable.arrow);
		matrix = new Matrix();
		initPaint();
		startAngle = 90;
		this.setTitle("今日洗车指数");
		this.setIntroduce("");
	}
	
	@Override
	@SuppressLint("DrawAllocation")
	protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		
		paddingLeft = this.getPaddingLeft();
		paddingTop = this.getPaddingTop();
		imageRectF = new RectF(getDrawable().getBounds());
		matrix = new Matrix(getImageMatrix());
        matrix.mapRect(imageRectF);
        // The drawable bounds are mapped through the image matrix, shifted by padding, which that
        // matrix leaves out, and inset by one density unit per side.
        circleRectF = new RectF(imageRectF.left + scale + paddingLeft, 
          		imageRectF.top  + scale + paddingTop,
          		imageRectF.right - scale  + paddingLeft,
          		imageRectF.bottom  - scale  + paddingTop);
	}
	
	/**
	 * 画笔初始化
	 */
	private void initPaint() {
		circlePaint = new Paint();
		circlePaint.setColor(0xffffffff);
		circlePaint.setStyle(Paint.Style.STROKE);
		circlePaint.setStrokeWidth(4);
		circlePaint.setAntiAlias(true);
		
		titlePaint = new Paint();
		titlePaint.setTextSize(11 * scale);
		titlePaint.setColor(0xffffffff);
		
		indexPaint = new Paint();
		indexPaint.setTextSize(30 * scale);
		indexPaint.setColor(0xffffffff);
		
		introPaint = new Paint();
		introPaint.setTextSize(10 * scale);
		introPaint.setColor(0xffffffff);
		
		indicatorPanit = new Paint();
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		Paint.FontMetrics fm = indexPaint.getFontMetrics();
		// 获得必需的绘制空间大小
		float indexHeight = fm.descent - fm.ascent;
		// 获得在非精确空间中字体位于顶线之上的空间高度
		float indexAscent2Top = fm.ascent - fm.top;
		
		Paint.FontMetrics introFm = introPaint.getFontMetrics();
		float introducEHegiht = introFm.descent - introFm.ascent;
		
		// A progress of 0 or less (index 0) shows "__" and leaves the sweep where it is.
		if(progress > 0){
			// The sweep advances before the check, so the last step is clamped to progress. With
			// index 50 (progress 180), mSweep 90 shows floor(90/3.6) = 25, and the frame that
			// reaches 180 shows 50 and stops invalidating.
			mSweep += SWEEP_INC;
			if (mSweep < progress) {
				invalidate();
				canvas.drawText(subString(Math.floor(mSweep / 3.6f)), getWidth()/2 - indexPaint.measureText(subString(Math.floor(mSweep / 3.6f))) / 2,
						getHeight()/2 + indexHeight - indexAscent2Top, indexPaint);
			} else {
				mSweep = progress;
				canvas.drawText(subString(Math.floor(progress / 3.6f)), getWidth()/2 - indexPaint.measureText(subString(Math.floor(progress / 3.6f))) / 2,
						getHeight()/2 + indexHeight - indexAscent2Top, indexPaint);
			}
		}else{
			canvas.drawText("__", getWidth()/2 - indexPaint.measureText("__") / 2,
					getHeight()/2 + indexHeight - indexAscent2Top, indexPaint);
		}
		
		drawC(canvas, mSweep);
		drawIndicatorRotate(canvas, mSweep);
		canvas.drawText(title, getWidth()/2 - titlePaint.measureText(title) / 2,
				getHeight()/2 - scale * 8, titlePaint);
		canvas.drawText(introduce, getWidth()/2 - introPaint.measureText(introduce) / 2,
				getHeight()/2 + indexHeight + scale * 5 + introducEHegiht/2, introPaint);
	}

	/**
	 * 外环
	 */
	public void setIndex(int index) {
		this.mSweep = 0;
		this.index = index;
		// Converts the index to degrees of sweep; resetting mSweep above makes the next draws
		// replay the animation from the start.
		this.progress = (float)(index * 3.6);
		this.invalidate();
	}
	
	/**
	 * 外环(无动画)
	 */
	public void setIndexNoAnim(int index) {
		this.index = index;
		this.progress = (float)(index * 3.6);
		mSweep = progress;
		this.invalidate();
	}

	/**
	 * 头部的标题
	 */
	public void setTitle(String title) {
		this.title = title;
		this.invalidate();
	}
	
	/**
	 * 底部的简介
	 */
	public void setIntroduce(String introduce) {
		this.introduce = introduce;
		this.invalidate();
	}

	/**
	 * 利用一条弧线画圆
	 * 
	 * @param canvas
	 * @param angle
	 */
	public void drawC(Canvas canvas, float angle) {
		canvas.drawArc(circleRectF, startAngle, angle,
				false, circlePaint);
	}

	/**
	 * 指针的旋转
	 * 
	 * @param canvas
	 * @param angle
	 */
	public void drawIndicatorRotate(Canvas canvas, float angle) {
		// The arrow is first placed bottom-centre, MARGIN_lENGTH density units above the edge,
		// then rotated about the view centre; Android measures arc angles clockwise from 3
		// o'clock, so this bottom position matches the arc start of 90 degrees.
		matrix.setRotate(angle, getWidth()/2, getHeight()/2);
		float indicatorX = Float.valueOf(getWidth()) / 2 - ib.getWidth() / 2;
		float indicatorY = Float.valueOf(getHeight() - ib.getHeight() - scale * MARGIN_lENGTH);
		matrix.preTranslate(indicatorX, indicatorY);
		// The draw filter turns on anti-aliasing and bitmap filtering so the rotated arrow is
		// smoothed.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0, Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
		canvas.drawBitmap(ib, matrix, indicatorPanit);
	}
	
	public String subString(double mu){
		// Drops the fraction when it parses as zero, so 25.0 gives "25"; a non-zero fraction such
		// as 25.5 stays "25.5".
		String str = String.valueOf(mu);
		String lastStr =  str.substring(str.indexOf(".") + 1, str.length());
		if(Integer.valueOf(lastStr) <= 0){
			str = str.substring(0,str.indexOf("."));
		}
		return str;
	}

	/**
	 * 停止动画
	 */
	public void stopAnim() {
		// No invalidate here, so the final position appears on the next draw.
		if (mSweep != progress){
			mSweep = progress;
		}
	}
}
