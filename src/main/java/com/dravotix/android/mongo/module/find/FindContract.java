/*
 * Defines the contract for the discovery screen in its model-view-presenter pattern. Presenter
 * loads the discovery home page for a city code. View reports loading and toasts, shows the
 * abnormal state and receives a FindAllInfo to render. The three "discovery" constants are passed
 * by FindFragment to CXTraceUtil.trace as the lead, module and scene. EMPTY is a View whose every
 * method does nothing.
 */
package com.dravotix.android.mongo.module.find;

import com.dravotix.android.mongo.base.mvp.BasePresenter;
import com.dravotix.android.mongo.base.mvp.BaseView;
import com.dravotix.cxj.repository.remote.model.response.find.FindAllInfo;

public interface FindContract {
    // 发现模块
    public String sELead = "discovery";
    // 发现模块
    public String sModule = "discovery";
    // 发现模块
    public String sScene = "discovery";

    interface PresenterForViewHolder extends BasePresenter {

    }

    interface ViewHolder extends BaseView<PresenterForViewHolder> {
    }

    interface Presenter extends BasePresenter {
        void getDiscoveryHomePage(String cityCode);
    }

    interface View extends BaseView<Presenter> {
        void showLoading(boolean isShow);

        void showToast(String message);

        void showAbnormal(boolean isShow);

        void doRefresh(FindAllInfo data);

        /**
         * A View that can stand in for a real view when calls should have no effect; setPresenter
         * also ignores its argument.
         */
        View EMPTY = new View() {
            @Override
            public void showLoading(boolean isShow) {

            }

            @Override
            public void showToast(String message) {

            }

            @Override
            public void showAbnormal(boolean isShow) {

            }

            @Override
            public void doRefresh(FindAllInfo data) {

            }

            @Override
            public void setPresenter(Presenter presenter) {

            }
        };

    }
}
