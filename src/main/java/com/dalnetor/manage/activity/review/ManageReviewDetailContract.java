/*
 * Declares the two sides of the staff-application detail screen. Presenter holds the requests the
 * detail activity makes, and View holds the callbacks it implements to show their results. The
 * activity calls getPersonnelApplyDetail first, positionList once the detail is shown, and
 * toExamine for a decision.
 */
package com.dalnetor.manage.activity.review;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

public interface ManageReviewDetailContract extends BasicsView {
    interface Presenter extends BasePresenter {
        /**
         * 获取门店列表
         */
        void getStoreList();

        void positionList();

        /**
         * ManageReviewDetailActivity passes 1 for approve and 2 for refuse, together with the
         * application id.
         */
        void toExamine(int flgAudit, String id);

        void getPersonnelApplyDetail(String id);
    }

    interface View extends BasicsView {

        /**
         * The detail activity looks up the label whose value matches the position it stored from
         * the detail.
         */
        void setPositionList(List<PositionModel> positionModelList);

        void showProgress();

        void closeProgress();

        void setStoreList(List<StoreModel> storeList);

        void examineSuccess();

        void setPersonnelApplyDetail(StaffModel staffModel);
    }
}
