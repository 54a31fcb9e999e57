/*
 * Defines how the commission-scheme list screen and its presenter talk to each other. The
 * presenter loads pages of schemes, saves or deletes them, and reports back through
 * setPercentageList, delSuccess and closeProgress.
 */
package com.dalnetor.manage.activity.percentage;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.PercentageModel;

import java.util.List;

/**
 * 提成方案列表的契约
 */
public interface ManagePercentageContract extends BasicsView {
    interface View extends BasicsView {
        /**
         * 设置方案列表
         */
        void setPercentageList(List<PercentageModel> list);

        /**
         * 删除结果, 失败时 msg 为服务器提示
         */
        void delSuccess(boolean isSuccess, String msg);

        void closeProgress();
    }

    interface Presenter extends BasePresenter {
        /**
         * 获取方案列表
         */
        void getPercentageList(int pageNo, int pageSize);

        /**
         * 保存方案
         */
        void savePercentage(List<PercentageModel.DeviceOrgScheme> deviceOrgSchemeDevDtos, String id, String schemeName, String seqOrgId, String storeIds);

        /**
         * 删除方案, ids 以逗号分隔
         */
        void delPercentageList(String ids);
    }
}
