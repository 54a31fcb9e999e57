/*
 * Contract for the mine screen: its View adds no methods, and its Presenter offers updateApp,
 * which the fragment calls when an update is flagged.
 */
package com.dalnetor.manage.fragment.mine;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

public interface ManageMainContract extends BasicsView {

    interface View extends BasicsView {
    }

    interface Presenter extends BasePresenter {
        void updateApp();
    }
}
