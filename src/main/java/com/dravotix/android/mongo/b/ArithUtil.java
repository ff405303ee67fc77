package com.dravotix.android.mongo.b;

import java.math.BigDecimal;

/** Exact arithmetic of prices (decimal, not binary): the booking sums its package's items with it. */
public class ArithUtil {

	public static double mul(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).multiply(new BigDecimal(Double.toString(v2))).doubleValue();
	}

	public static double add(double v1, double v2) {
		return new BigDecimal(Double.toString(v1)).add(new BigDecimal(Double.toString(v2))).doubleValue();
	}
}
