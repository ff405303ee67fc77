package com.dravotix.android.mongo.widget.dashedcircularprogress.painter;

import android.graphics.Canvas;

/**
 * One drawing layer: sized through onSizeChanged, then painted through draw.
 */
public interface Painter {

	/**
	 * Get called when the view has to be drawn
	 * @param canvas Canvas to draw on
	 */
	void draw(Canvas canvas);

	/**
	 * Get called onSizeChanged event
	 */
	void onSizeChanged(int width, int height);

	/**
	 * Set the color for this painter
	 * @param color int color
	 */
	void setColor(int color);

	/**
	 * Get the color of this painter
	 * @return color
	 */
	int getColor();
}
