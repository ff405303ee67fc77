/*
 * A screen with no members of its own; all of its behaviour comes from MongoWebActivity typed with
 * VelinfoDetailModel.
 */
package com.dravotix.android.mongo.module.find;

import android.annotation.SuppressLint;

import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.VelinfoDetailModel;

@SuppressLint("SetJavaScriptEnabled")
public class VelinfoDetailActivity extends MongoWebActivity<VelinfoDetailModel>{

}
