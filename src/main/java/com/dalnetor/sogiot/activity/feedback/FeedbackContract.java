/*
 * Declares the two sides of the feedback screen. The view shows progress, reports success and
 * unlocks resubmission, while the presenter validates and saves a report.
 */
package com.dalnetor.sogiot.activity.feedback;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

import java.util.List;

public interface FeedbackContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void sumbitSuccess();

        void setSubmit(boolean isSubmit);
    }

    interface Presenter extends BasePresenter {
        /**
         * imgs are local file paths, and id is the submitting user's id.
         */
        void saveFeedback(String suggestion, String type, List<String> imgs, String id);
    }
}
