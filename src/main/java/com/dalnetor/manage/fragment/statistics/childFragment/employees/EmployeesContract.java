/*
 * Pairs a ranking view, which receives a list of EmployeesModel, with a presenter whose single
 * getRank request produces that list.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.employees;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.EmployeesModel;

import java.util.List;

public interface EmployeesContract extends BasicsView {
    interface View extends BasicsView {
        void setRank(List<EmployeesModel> data);
    }

    interface Presenter extends BasePresenter {
        void getRank();
    }
}
