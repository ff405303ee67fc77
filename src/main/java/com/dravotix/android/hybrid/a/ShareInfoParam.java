package com.dravotix.android.hybrid.a;

import java.io.Serializable;

/**
 * 网页分享（shareInfo）的内容
 */
public class ShareInfoParam implements Serializable {
	public String title;
	public String content;
	public String url;
	public String imgUrl;
}
