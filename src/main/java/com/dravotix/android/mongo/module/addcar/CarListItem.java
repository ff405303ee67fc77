package com.dravotix.android.mongo.module.addcar;

/** One row of the brand, series or model list: a brand (type 1) or a series or model (type 2). */
public class CarListItem {
	public int id;
	public String name;
	public int type;
	public String url;
	/** The row's section: a brand's pinyin initial, or the brand of a series. */
	public String group;
	/** For a series, the index of its brand in the model's series list. */
	public int brandId;
}
