/*
 * View model that keeps the ImageUrl returned by an updatePicture call by casting the inherited
 * response; tokens for other methods leave imageUrl unchanged.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.aop.TraceAop;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.ImageUrl;

public class BMUploadSuccessModel extends MongoViewModel {

    public ImageUrl imageUrl;

    @Override
    @TraceAop
    public void paddingResult(TaskToken token) {
        if (token.method.equals("updatePicture")) {
            imageUrl = (ImageUrl) response.getResponse();
        }
    }
}
