/*
 * Opens the car-maintenance web page. Both onCreate overloads set the title bar, and initViewport
 * puts a page address, built from i.WEB_H5_UNIFY_SKIP and an id query, into the view model's
 * parameters under "url".
 */
package com.dravotix.android.mongo.module.vehicle;

import android.os.Bundle;
import android.os.PersistableBundle;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.i;
import com.dravotix.android.mongo.base.MongoWebActivity;
import com.dravotix.android.mongo.base.PanelViewModel;

import java.util.HashMap;

public class CarMaintenanceWebActivity extends MongoWebActivity<PanelViewModel> {

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initTitleBar(R.string.str_car_maintenance_title, this.defaultLeftClickListener);
    }

    @Override
    public void onCreate(Bundle savedInstanceState, PersistableBundle persistentState) {
        super.onCreate(savedInstanceState, persistentState);
        initTitleBar(R.string.str_car_maintenance_title, this.defaultLeftClickListener);
    }

    @Override
    public void initViewport(HashMap<String, ?> request, PanelViewModel ad) {
        super.initViewport(request, ad);
        // Parameters may arrive null; a new map is created so the put below cannot fail.
        if (ad.parameters == null) {
            ad.parameters = new HashMap<>();
        }
        String url = i.WEB_H5_UNIFY_SKIP + "?id=" + "CXJ_024";
        ad.parameters.put("url", url);
    }
}
