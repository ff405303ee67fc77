/*
 * Pairs the help screen's view and presenter: the presenter loads the FAQ categories and
 * online-service entries, and the view receives them through showFunctionsList and
 * refreshKefuOnline.
 */
package com.dravotix.android.mongo.module.help;

import android.app.Activity;

import com.dravotix.android.mongo.base.mvp.BasePresenter;
import com.dravotix.android.mongo.base.mvp.BaseView;
import com.dravotix.cxj.repository.remote.model.response.kefu.KefuOnlineEntryRespModel;
import com.dravotix.cxj.repository.remote.model.response.mine.FaqCategroyInfo;

import java.util.List;

public interface HelpContract {
    interface View extends BaseView<Presenter> {

        void showFunctionsList(List<FaqCategroyInfo> faqCategoryInfo);

        void refreshKefuOnline(List<KefuOnlineEntryRespModel> entryInfo);
    }

    interface Presenter extends BasePresenter {

        void getFunctionsClassify();

        /**
         * The help screen passes true here when its online-service entry is tapped.
         */
        void getKefuOnline(Activity activity, boolean isGetAccessInfo);

    }
}
