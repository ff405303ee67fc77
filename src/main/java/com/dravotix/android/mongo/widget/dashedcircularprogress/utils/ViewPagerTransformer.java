/*
 * A ViewPager page transformer. It shifts each page's position by the pager's right padding,
 * measured in page widths. Pages at one full width or more away are hidden. The centred page is
 * fully shown. Pages in between fade in proportion to their distance, with the page margin taken
 * into account, and slide against the scroll at two thirds of their width.
 */
package com.dravotix.android.mongo.widget.dashedcircularprogress.utils;

import android.annotation.TargetApi;
import android.os.Build;
import android.view.View;

import androidx.viewpager.widget.ViewPager;

public class ViewPagerTransformer implements ViewPager.PageTransformer {

	@Override
	@TargetApi(Build.VERSION_CODES.HONEYCOMB)
	public void transformPage(View page, float position) {
		// With a right padding of 60 and a page width of 300, the offset is 0.2, so a page at
		// position 0.2 counts as centred.
		float scrollXOffset = (float) (((ViewPager) page.getParent()).getPaddingRight()) / page.getWidth();
		float xPosition = position - scrollXOffset;
		if (xPosition <= -1.0f || xPosition >= 1.0f) {
			page.setAlpha(0);
			page.setTranslationX(0);
		} else if (xPosition < 0.0001f && xPosition > -0.0001f) {
			page.setAlpha(1);
			page.setTranslationX(1.0f);
		} else if (xPosition <= 0 || xPosition <= 1.0f) {
			// The divisor works out to 1 + margin / width. With margin 30, width 300 and xPosition
			// 0.5, it gives 0.5 / 1.1 ≈ 0.455, so alpha ≈ 0.545 and translationX = −0.5 × 200 =
			// −100.
			float xPositionWithMargin = xPosition / (1.0f - -(float) (((ViewPager) page.getParent()).getPageMargin()) / page.getWidth());

			page.setAlpha((xPositionWithMargin <= 0) ? xPositionWithMargin + 1 : 1 - xPositionWithMargin);
			page.setTranslationX(-xPosition * (page.getWidth() / 1.5f));
		}
	}
}
