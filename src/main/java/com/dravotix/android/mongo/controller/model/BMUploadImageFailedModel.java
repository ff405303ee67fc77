/*
 * View model that stores the RecognizeInfo returned by a recognizerLicense call and ignores
 * results of other calls.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.aop.TraceAop;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.RecognizeInfo;

public class BMUploadImageFailedModel extends MongoViewModel {

    public RecognizeInfo recognizeInfo;

    @Override
    @TraceAop
    public void paddingResult(TaskToken token) {
        // Unlike CXHOrderViewModel, this does not call super.paddingResult first, so only this
        // cast runs.
        if (token.method.equals("recognizerLicense")) {
            recognizeInfo = (RecognizeInfo) response.getResponse();
        }
    }
}
