/*
 * Fills the side letter bar from the loaded car models. It makes the bar's layout visible and
 * gives the SideBar each model group once, in sorted order.
 */
package com.dravotix.android.mongo.controller.car;

import android.view.View;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.service.models.CarModel;
import com.dravotix.android.mongo.widget.peccancy.SideBar;

import java.util.Arrays;
import java.util.HashSet;
import java.util.Set;

class LetterBarRunnable implements Runnable {
    final SelectCarModelActivity activity;

    LetterBarRunnable(SelectCarModelActivity activity) {
        this.activity = activity;
    }

    @Override
    public void run() {
        runBody();
    }

    // Shows the letter bar with the sorted, distinct groups of the car models
    private void runBody() {
        activity.findViewById(R.id.letterBarLayout).setVisibility(View.VISIBLE);
        SideBar letterBar = (SideBar) activity.findViewById(R.id.letterBar);
        // The set drops repeated groups, so a group shared by many models shows once on the bar.
        Set<String> strSet = new HashSet<String>();
        for (CarModel infor : SelectCarModelActivity.getCarModels(activity)) {
            strSet.add(infor.group);
        }
        String[] strArr = strSet.toArray(new String[strSet.size()]);
        // HashSet order is not fixed, so sorting by String natural order gives a stable bar:
        // groups B, A, C become A, B, C.
        Arrays.sort(strArr);
        letterBar.setShowString(strArr);
    }
}
