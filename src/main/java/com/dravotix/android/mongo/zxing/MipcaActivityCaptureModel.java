/*
 * Declares no members, so all of its behaviour is inherited from MongoViewModel.
 */
package com.dravotix.android.mongo.zxing;

import com.dravotix.android.mongo.base.MongoViewModel;

public class MipcaActivityCaptureModel extends MongoViewModel {

}
