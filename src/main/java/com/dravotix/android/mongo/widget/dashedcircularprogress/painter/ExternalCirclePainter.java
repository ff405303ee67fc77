package com.dravotix.android.mongo.widget.dashedcircularprogress.painter;

/**
 * Painter for the external circle
 */
public interface ExternalCirclePainter extends Painter {
}
