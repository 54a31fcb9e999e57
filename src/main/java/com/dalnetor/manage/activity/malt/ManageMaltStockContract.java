/*
 * Pairs the malt stock list screen's view with its presenter. The view receives loaded lists, add
 * and delete outcomes and progress calls, and the presenter loads a page or deletes records by an
 * id string.
 */
package com.dalnetor.manage.activity.malt;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.MaltStockListModel;

import java.util.List;

public interface ManageMaltStockContract extends BasicsView {
    interface View extends BasicsView {
        void addSuccess();

        void setMaltStockList(List<MaltStockListModel> list);

        void delSuccess();

        void showProgress();

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        void getMaltStockList(int pageNum, int pageSize);

        void delMaltStockList(String Ids);
    }
}
