/*
 * Declares both sides of the operate screen's contract: what the presenter may ask of the screen,
 * and what the screen may ask of the presenter.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.base;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.OperateRecordTempModel;

/**
 * @Title: BaseOperateContract
 * @Package com.dalnetor.sogiot.activity.Physiatrics.operate.base
 * @Description: 基础操作界面
 */
public interface BaseOperateContract extends BasicsView {

    /**
     * setRecord receives the server's file id on success and an empty string on failure. The
     * presenter calls getTempRecord from a background polling thread.
     */
    interface View extends BasicsView {

        /**
         * 设置操作上传录像状态
         *
         * @param status true成功  false失败
         */
        void setRecord(boolean status, String fileId);

        // 拿到录像临时实体类
        OperateRecordTempModel getTempRecord();

        //更新成功
        void updateSuccess();

        //加载框
        void showProgress();

        //加载框关闭
        void closeProgress();
    }

    /**
     * interval starts periodic saving of the draft record. record creates the record on the
     * server, and updateRecord sends its final content.
     */
    interface Presenter extends BasePresenter {

        void interval();

        void record(DeviceOperateParamModel operateParamModel);

        void updateRecord(String mapStr, String newFileId);

    }
}
