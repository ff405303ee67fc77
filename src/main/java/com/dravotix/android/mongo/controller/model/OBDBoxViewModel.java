/*
 * A view model that adds no fields and leaves result handling entirely to the MongoViewModel base
 * class.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;

public class OBDBoxViewModel extends MongoViewModel {
    @Override
    public void paddingResult(TaskToken token){
        super.paddingResult(token);
    }
}
