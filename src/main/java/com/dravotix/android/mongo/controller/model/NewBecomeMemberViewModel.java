/*
 * Stores the license-recognition result when a task named recognizerLicense finishes. It reads the
 * inherited response without first calling the base class's result handling.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.RecognizeInfo;

public class NewBecomeMemberViewModel extends MongoViewModel {

    public RecognizeInfo recognizeInfo;

    @Override
    public void paddingResult(TaskToken token) {
        if (token.method.equals("recognizerLicense")) {
            recognizeInfo = (RecognizeInfo) response.getResponse();
        }
    }
}
