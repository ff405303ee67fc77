/*
 * Collects the lists for a car-selection screen. Brands, series and models each come from their
 * own service call, and each finished task fills only the list that matches its method name.
 */
package com.dravotix.android.mongo.controller.model;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.base.MongoViewModel;
import com.dravotix.android.mongo.service.models.VelBrand;
import com.dravotix.android.mongo.service.models.VelModel;

import java.util.List;

public class SelectCarModelViewModel  extends MongoViewModel {
    public List<VelBrand> brands;
    public List<VelModel> models;
    public List<VelBrand> serieses;

    @Override
    public void paddingResult(TaskToken token) {
        super.paddingResult(token);

        // This method reads the inherited response field directly instead of calling
        // getResponse(). Method names that match none of the three branches change nothing.
        if(token.method.equals("getVelBrandList")){
        	brands = (List<VelBrand>) response.getResponse();
        }else if(token.method.equals("getVelModelList")){
        	models = (List<VelModel>) response.getResponse();
        }else if(token.method.equals("getVelSeriesList")){
        	// Series results are stored as VelBrand elements, not as a separate series type.
        	serieses = (List<VelBrand>) response.getResponse();
        }
    }

}
