/*
 * Pairs three presenter requests with three view setters of the same names, each setter taking a
 * list of results.
 */
package com.dalnetor.manage.fragment.statistics.childFragment.consumables;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.ConsumableInventoryModel;
import com.dalnetor.manage.entity.MatlInvCountManyModel;
import com.dalnetor.manage.entity.MatlUseCountDayModel;

import java.util.List;

public interface ConsumablesContract extends BasicsView {
    //view层回调
    interface View extends BasicsView {

        void setMatlInvCountMany(List<MatlInvCountManyModel> matlInvCountList);

        /**
         * Named after getMatlUseTimeMany, but typed with ConsumableInventoryModel rather than a
         * usage-count model.
         */
        void setMatlUseTimeMany(List<ConsumableInventoryModel> consumableList);
        void setMatlUseTimeDays(List<MatlUseCountDayModel> matlUseCountList);

    }

    //Presenter（相当于中间人）
    interface Presenter extends BasePresenter {

        void getMatlInvCountMany();

        /**
         * Takes a date range only, with no store id, unlike getMatlUseTimeDays.
         */
        void getMatlUseTimeMany(String startDate,String endDate);

        /**
         * storeId picks the store; startTime and endTime bound the daily usage counts.
         */
        void getMatlUseTimeDays(String storeId,String startTime,String endTime);
    }
}
