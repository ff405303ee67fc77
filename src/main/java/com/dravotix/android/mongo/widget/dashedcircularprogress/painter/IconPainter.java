/*
 * Paints an icon for the dashed circular progress. onSizeChanged works out where a 64×64 image
 * sits in the view. draw then scales the stored bitmap to 64×64 and draws it at that horizontal
 * offset along the top edge. The colour methods have no effect.
 */
package com.dravotix.android.mongo.widget.dashedcircularprogress.painter;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Paint;

public class IconPainter implements Painter {

	public Bitmap image;
	public int width;
	public int height;
	public int centreX;
	public int centreY;

	public IconPainter(Bitmap image) {
		this.image = image;
	}

	private void initBitmap() {
		image = Bitmap.createScaledBitmap(image, 64, 64, false);
	}

	@Override
	public void draw(Canvas canvas) {
		// draw rescales the bitmap on every call and replaces image with the 64×64 copy. If
		// onSizeChanged has not run yet, centreX is still 0 and the icon is drawn at the left
		// edge.
		initBitmap();
		canvas.drawBitmap(image, centreX, 0, new Paint());
	}

	@Override
	public void onSizeChanged(int width, int height) {
		this.width = width;
		this.height = height;
		// For a 200×120 view, centreX = (200 − 64) / 2 = 68 and centreY = (120 − 64) / 2 = 28.
		centreX = (width - 64) / 2;
		centreY = (height - 64) / 2;
	}

	@Override
	public void setColor(int color) {
	}

	@Override
	public int getColor() {
		return 0;
	}

	public void setImage(Bitmap image) {
		this.image = image;
	}
}
