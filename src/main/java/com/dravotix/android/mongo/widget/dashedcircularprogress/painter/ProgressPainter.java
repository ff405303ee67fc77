/*
 * A Painter that is also given a minimum, a maximum and a current value for the progress it draws.
 */
package com.dravotix.android.mongo.widget.dashedcircularprogress.painter;

public interface ProgressPainter extends Painter {

	public void setMin(float min);

	public void setMax(float max);

	public void setValue(float value);
}
