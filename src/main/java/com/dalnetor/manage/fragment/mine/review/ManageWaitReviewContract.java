/*
 * Pairs the pending-review screen with its presenter. The presenter fetches a page of applications
 * and submits an audit decision. The view gets progress calls, the fetched list and a callback
 * after a successful audit.
 */
package com.dalnetor.manage.fragment.mine.review;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.ReviewModel;

import java.util.List;

public interface ManageWaitReviewContract extends BasicsView {
    interface Presenter extends BasePresenter {

        void getPersonalApplyList(int page);

        /**
         * 审核
         */
        void toExamine(int flgAudit, String personnelApplyId);

    }

    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        void setPersonalApplyList(List<ReviewModel> list);

        void examineSuccess();
    }
}
