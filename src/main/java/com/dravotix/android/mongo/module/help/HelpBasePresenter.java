/*
 * Serves as the base for presenters that keep their view and register themselves with it through
 * setPresenter inside the constructor.
 */
package com.dravotix.android.mongo.module.help;

import com.dravotix.android.mongo.base.mvp.BasePresenter;
import com.dravotix.android.mongo.base.mvp.BaseView;

public abstract class HelpBasePresenter<View extends BaseView> implements BasePresenter {

    public View mView;

    public HelpBasePresenter(View mView) {
        this.mView = mView;
        mView.setPresenter(this);
    }
}
