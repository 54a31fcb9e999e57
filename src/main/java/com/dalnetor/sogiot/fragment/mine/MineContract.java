/*
 * Pairs the mine screen's view and presenter: the presenter fetches a store's device-update flag
 * and starts app updates, while the view shows that flag and a progress indicator.
 */
package com.dalnetor.sogiot.fragment.mine;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface MineContract extends BasicsView {
    interface Presenter extends BasePresenter {
         void requireByStoreId();
         void updateApp();
    }

    interface View extends BasicsView {
         void isDeviceUpdate(Boolean b);
         void showProgress();
         void closeProgress();
    }

}
