package com.dravotix.android.mongo.widget.dashedcircularprogress.painter;

/**
 * Painter for the internal circle
 */
public interface InternalCirclePainter extends Painter {

}
