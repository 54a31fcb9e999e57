/*
 * Pairs a presenter that fetches staff filtered by a name query and a store id with a view that
 * shows and hides progress and receives staff grouped under string keys.
 */
package com.dalnetor.manage.fragment.manage.staff;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.StaffModel;

import java.util.List;
import java.util.Map;

public interface ManageStaffContract extends BasicsView {

    interface View extends BasicsView {
        void showProgress();
        void closeProgress();
        void setStaffList(Map<String, List<StaffModel>> staffListModel);
    }

    interface Presenter extends BasePresenter {
        void getPersonalList(String queryName, String storeIdd);
    }

}
