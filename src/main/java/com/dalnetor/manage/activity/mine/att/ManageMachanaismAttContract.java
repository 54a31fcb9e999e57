/*
 * Declares the two sides of the certification screen: the View methods the presenter calls to show
 * progress, fill or lock the form and close on success, and the Presenter methods the activity
 * calls to load details, compress a photo, read license data and submit.
 */
package com.dalnetor.manage.activity.mine.att;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.MachanaismAttModel;

/**
 * 契约
 */
public interface ManageMachanaismAttContract extends BasicsView {
    /**
     * Implemented by ManageMachanaismAttActivity; setLicenseInfo and setOrganizationDetail fill
     * the form from data the presenter obtains.
     */
    interface View extends BasicsView {
        /**
         * 显示进度条
         */
        void showProgress();
        /**
         * 关闭进度条
         */
        void closeProgress();
        /**
         * 设置信息
         * @param licenseAddress
         * @param licenseCode
         * @param licenseImgs
         * @param storeName
         */
        void setLicenseInfo(String licenseAddress, String licenseCode, String licenseImgs, String storeName);

        /**
         * 认证成功
         */
        void attSuccess();
        /**
         * 设置认证详情
         */
        void setOrganizationDetail(MachanaismAttModel machanaismAttModel);



    }

    /**
     * Held by the activity, which calls getOrganizationDetail on start, compressImage after a
     * photo pick, and either saveOrUpdate or updateLicense on submit.
     */
    interface Presenter extends BasePresenter {
        /**
         * 获取营业执照信息
         * @param licenseImgs
         */
        void checkImage(String licenseImgs);

        /**
         * 压缩图片
         * @param licenseImgs
         */
        void compressImage( String licenseImgs);

        /**
         * 保存更新信息
         * @param machanaismAttModel
         */
        void saveOrUpdate( MachanaismAttModel machanaismAttModel);

        /**
         * 更新执照
         */
        void updateLicense( MachanaismAttModel machanaismAttModel);

        /**
         * 获取认证详情
         */
        void getOrganizationDetail();
    }
}
