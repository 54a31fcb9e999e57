/*
 * Pairs the add/edit malt stock screen's view with its presenter. The view receives material
 * types, stores, a save outcome and progress calls. The presenter creates or modifies a record
 * from a prepared OkHttp RequestBody and loads the type and store lists.
 */
package com.dalnetor.manage.activity.malt.add;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

import okhttp3.RequestBody;

public interface ManageAddMaltContract extends BasicsView {
    interface View extends BasicsView {
        void setMatlTypeList(List<MaltStockModel> list);

        void setStoreList(List<StoreModel> list);

        void addSuccess();

        void showProgress();

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        void saveMaltStock(okhttp3.RequestBody requestBody);

        void modifyMaltStock(RequestBody body);

        void getMatlTypeList();

        void getMatlStoreList();
    }
}
