/*
 * Declares the MVP contracts for the feedback screen. A Presenter submits a phone number, text and
 * a list of picture strings, and reports back through the View's progress callbacks and its
 * success or failure callbacks. ViewHolder and its presenter add nothing to their base types.
 */
package com.dravotix.android.mongo.module.help.feedback;

import com.dravotix.android.mongo.base.mvp.BasePresenter;
import com.dravotix.android.mongo.base.mvp.BaseView;

import java.util.ArrayList;

public class FeedbackContract {

    public interface PresenterForViewHolder extends BasePresenter {

    }

    interface ViewHolder extends BaseView<PresenterForViewHolder> {

    }

    public interface View extends BaseView<Presenter> {

        void showProgressDialog();
        void dismissProgressDialog();

        void commitSuccess();

        void commitFail();

        /**
         * EMPTY ignores every call, so a presenter can hold it instead of null when no view is
         * attached.
         */
        View EMPTY = new View() {
            @Override
            public void showProgressDialog() {

            }

            @Override
            public void dismissProgressDialog() {

            }

            @Override
            public void commitSuccess() {

            }

            @Override
            public void commitFail() {

            }

            @Override
            public void setPresenter(Presenter presenter) {

            }

        };
    }

    public interface Presenter extends BasePresenter {
        void feedBackCommit(String phone, String content, ArrayList<String> picList);

    }

}
