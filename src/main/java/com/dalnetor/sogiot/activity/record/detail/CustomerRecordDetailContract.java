/*
 * Pairs the record detail screen with its presenter: the presenter takes a record id, and the
 * loaded record and the progress state come back through View.
 */
package com.dalnetor.sogiot.activity.record.detail;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;

/**
 * 手术详情
 */
public interface CustomerRecordDetailContract extends BasicsView {
  interface View extends BasicsView {
    /**
     * Receives the loaded record; the activity treats null as nothing to show.
     */
    void setRecordDetail(CustomerPicRecordModel param);

    /**
     * 启动进度条
     */
    void showProgress();

    /**
     * 关闭
     */
    void closeProgress();
  }

  interface Presenter extends BasePresenter {
    /**
     * 查询手术记录
     */
    void devLogDetail(String customerDevLogId);
  }
}
