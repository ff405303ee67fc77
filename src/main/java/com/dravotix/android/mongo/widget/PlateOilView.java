/*
 * Draws a fuel-consumption dial on an ImageView. A background bitmap is composed from the
 * plate_oil.png asset with the six-digit mileage and the average figure painted into it, and
 * onDraw then animates a number and an arc on top. setMileage and setAverageNumber only store
 * values, so they appear only once startAnimation rebuilds the background. startAnimation restarts
 * the count from 0, and each frame advances it toward the setOildIndex value.
 */
package com.dravotix.android.mongo.widget;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.RectF;
import android.util.AttributeSet;
import android.widget.ImageView;

import com.dravotix.android.mongo.R;

import java.io.IOException;
import java.io.InputStream;

/**
 * 耗油综合指数仪表盘
 **/
public class PlateOilView extends ImageView {
	
	/** 弧度的起始角度 */
	private static final float START_ANGLE = 150f;
	
	private String _strMileage = "000000";
	private Paint _mileagePaint ; 
	private Paint oilAscendPaint ;
	private Paint oilAveragePaint ;
	private Paint progressPaint ;
	private float density;
	private RectF circleRectF;
	/**
	 * -1 means no value: onDraw then shows "__" instead of the animated number, and the arc sweep
	 * is this field as it stands.
	 */
	private int ascendNumber = -1;
	private float averageNumber = -1f;
	private int index = 0;
	private float angle = 0f;
	private boolean isAnimation = false;//是否开始了动画

	public PlateOilView(Context context) {
		super(context);
		initPaint();
	}

	public PlateOilView(Context context, AttributeSet attrs) {
		super(context, attrs);
		initPaint();
	}

	public PlateOilView(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		initPaint();
	}
	
	
	private void initPaint() {
		density = getResources().getDisplayMetrics().density;
		_mileagePaint = new Paint();
		_mileagePaint.setColor(0xffffffff);
		_mileagePaint.setTextSize(60);
		_mileagePaint.setAntiAlias(true);
		
		progressPaint = new Paint();
		progressPaint.setColor(0xffffffff);
		progressPaint.setStyle(Paint.Style.STROKE);
		progressPaint.setStrokeWidth(8);
		progressPaint.setAntiAlias(true);
		
		oilAscendPaint = new Paint();
		oilAscendPaint.setTextSize(30 * density);
		oilAscendPaint.setColor(0xffffffff);
		
		oilAveragePaint = new Paint();
		oilAveragePaint.setTextSize(45);
		oilAveragePaint.setColor(0xffffffff);
		
		// Composing the background here lets the dial show "000000" and a "__" average before
		// startAnimation; an IOException is only logged, and no image is set.
		try {
			initAssetsBackground();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}

	@Override
	protected void onLayout(boolean changed, int left, int top, int right,
			int bottom) {
		super.onLayout(changed, left, top, right, bottom);
		int paddingLeft = this.getPaddingLeft();
		int paddingTop = this.getPaddingTop();
		RectF imageRectF = new RectF(getDrawable().getBounds());
		Matrix matrix = new Matrix(getImageMatrix());
		matrix.mapRect(imageRectF);
		
		// The mapped drawable bounds are shifted by padding, which the image matrix leaves out,
		// and pulled in by density plus 2 pixels per side so the arc sits inside the dial face.
		circleRectF = new RectF(imageRectF.left + density + paddingLeft + 2,
				imageRectF.top + density + paddingTop + 2, 
				imageRectF.right -density + paddingLeft -2,
				imageRectF.bottom - density + paddingTop -2);
	}

	@Override
	protected void onDraw(Canvas canvas) {
		super.onDraw(canvas);
		// Each frame adds 2 and requests another frame until angle reaches index, then the
		// overshoot is clamped. With index 7 the frames show 2, 4, 6, 8 and finally 7, where
		// isAnimation clears.
		if(angle < index){
			angle += 2;
			this.invalidate();
		}else{
			angle = index;
			isAnimation = false;
		}
		if(ascendNumber == -1){
			canvas.drawText("__", getWidth() / 2 - oilAscendPaint.measureText("__")/2, getHeight() / 2  - 5 * density, oilAscendPaint);
		}else{
			// Once a real value is set it is overwritten with the animated angle, so the arc below
			// sweeps as many degrees as the number shows.
			ascendNumber = (int) angle;
			// Centring uses the fixed width of "150" plus "升", so the number stays in one place as
			// its digit count changes.
			canvas.drawText(String.valueOf((int)angle), 
					getWidth() / 2 - (oilAscendPaint.measureText("150") + oilAveragePaint.measureText("升"))/2, 
					getHeight() / 2  - 5 * density, oilAscendPaint);
		}
		canvas.drawArc(circleRectF, START_ANGLE,ascendNumber, false, progressPaint);
	}
	
	/**
	 * 初始化背景
	 */
	@SuppressWarnings("unused")
	private void initBackground() {
		Bitmap _background = BitmapFactory.decodeResource(getResources(),
				R.drawable.plate_oil);
		Bitmap bitmap = Bitmap.createBitmap(_background.getWidth(), _background.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(_background, 0, 0, null);
		drawMileNumber(canvas, _background);
		setImageBitmap(bitmap);
	}

	private void initAssetsBackground() throws IOException {
		InputStream is = getContext().getAssets().open("plate_oil.png");
		Bitmap _background;
		try {
			_background = BitmapFactory.decodeStream(is);
		} finally {
			is.close();
		}
		// Decoded bitmaps are immutable, so the image is copied onto a new ARGB_4444 bitmap that
		// the Canvas can paint text into.
		Bitmap bitmap = Bitmap.createBitmap(_background.getWidth(), _background.getHeight(), Bitmap.Config.ARGB_4444);
		Canvas canvas = new Canvas(bitmap);
		canvas.drawBitmap(_background, 0, 0, null);
		drawMileNumber(canvas, _background);
		setImageBitmap(bitmap);
	}

	/**
	 * 绘制背景上的数字字体
	 * @param canvas
	 * @param bit
	 */
	private void drawMileNumber(Canvas canvas, Bitmap bit) {
		char[] miles = _strMileage.toCharArray();
		for (int i = 0; i < miles.length; i++) {
			float edge = 0;
			switch (i) {
			case 0:
				edge = -8;
				break;
			case 1:
				edge = -5;
				break;
			case 2:
				edge = 0;
				break;
			case 3:
				edge = 0;
				break;
			case 4:
				edge = 2;
				break;
			default:
				edge = 5;
				break;
			}
			// Each digit gets a slot one text size wide, starting left of centre by the whole
			// string's width, plus its position's nudge; digit 3 lands at width/2 - textWidth +
			// 180 + 12.
			float x = bit.getWidth() / 2 - _mileagePaint.measureText(_strMileage) + i * _mileagePaint.getTextSize() + 12 + edge;
			float y = bit.getHeight() / 3 * 2 + _mileagePaint.getTextSize() / 2.0f + 4;
			canvas.drawText(new StringBuilder().append(miles[i]).toString(), x, y, _mileagePaint);
		}
		// A -1 average draws "__"; otherwise the value is centred with its unit, and a separate
		// "升" sits right of centre above it.
		if(averageNumber == -1f){
			canvas.drawText("__", bit.getWidth() / 2 - oilAveragePaint.measureText("__")/2, bit.getHeight() / 2 + 54, oilAveragePaint);
		}else{
			canvas.drawText("升", bit.getWidth() / 2 + oilAveragePaint.measureText("  升"), bit.getHeight() / 2 - 15, oilAveragePaint);
			canvas.drawText(new StringBuilder().append(averageNumber).append("(升/百公里)").toString(),
					bit.getWidth() / 2 - oilAveragePaint.measureText(new StringBuilder().append(averageNumber).append("(升/百公里)").toString())/2,
					bit.getHeight() / 2 + 54, oilAveragePaint);
		}
	}

	/**
	 * 设置里程
	 * @param mileage
	 */
	public void setMileage(int mileage) {
		// Mileage is forced to six characters: shorter values get leading zeros (1234 becomes
		// "001234"), longer ones keep their first six digits (12345678 becomes "123456").
		String _strMileage = String.valueOf(mileage);
		char[] miles = new char[6];
		if (_strMileage.length() == miles.length) {
			this._strMileage = _strMileage;
		} else if (_strMileage.length() <= miles.length) {
			String res = String.valueOf(mileage);
			int diff = (miles.length - res.length());
			StringBuffer buf = new StringBuffer(res);
			for (int i = 0; i < diff; i++) {
				buf.insert(i, "0");
			}
			this._strMileage = buf.toString();
		} else {
			this._strMileage = _strMileage.substring(0, miles.length);
		}
	}
	
	public void setAscendNumber(int ascendNumber){
		this.ascendNumber = ascendNumber;
	}
	
	public void setAverageNumber(float averageNumber){
		this.averageNumber = averageNumber;
	}
	
	public void setOildIndex(int index){
		this.index = index;
	}
	
	/**
	 *动画的显示方式
	 */
	public void startAnimation(){
		if(!isAnimation){
			angle = 0f;
			isAnimation = true;
			try {
				initAssetsBackground();
			} catch (IOException e) {
				e.printStackTrace();
			}
			invalidate();
		}
	}

}
