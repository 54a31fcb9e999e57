package com.dalnetor.manage.activity.store;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;

/**
 * Pairs the store add/edit screen with its presenter. The activity implements View and calls
 * Presenter.
 */
public interface ManageAddStoreContract extends BasicsView {
    /**
     * id is null when a store is being added. updateLicense is used only when the license image
     * path differs from the loaded one. Otherwise saveOrUpdate is used, even with no image.
     */
    interface Presenter extends BasePresenter {
        /**
         * 检查图片
         * @param img
         */
        void checkImage(String img);

        /**
         * 压缩图片
         * @param img
         */
        void compressImage(String img);

        /**
         * 新建或更新门店
         * @param id
         * @param registrationAddress
         * @param businessLicense
         * @param img
         * @param phone
         * @param conta
         * @param storeAbbreviation
         * @param address
         * @param companyName
         */
        void saveOrUpdate(String id, String registrationAddress,
                          String businessLicense, String img,
                          String phone, String conta,
                          String storeAbbreviation, String address,
                          String companyName);

        /**
         * 更换了营业执照
         * @param id
         * @param registrationAddress
         * @param businessLicense
         * @param img
         * @param phone
         * @param conta
         * @param storeAbbreviation
         * @param address
         * @param companyName
         */
        void updateLicense(String id, String registrationAddress,
                           String businessLicense, String img,
                           String phone, String conta,
                           String storeAbbreviation, String address,
                           String companyName);

        /**
         * 删除门店
         *
         * @param id
         */
        void delStorePersonnel(String id);
    }

    /**
     * The activity posts setLicenseInfo to the UI thread. delSuccess shows msg only when isSuccess
     * is false.
     */
    interface View extends BasicsView {

        /**
         * 显示提示进度条.
         */
        void showProgress();

        /**
         * 关闭提示进度条.
         */
        void closeProgress();


        /**
         * 新建门店成功。
         */
        void addSuccess();

        /**
         * 设置营业执照信息
         *
         * @param licenseAddress
         * @param licenseCode
         * @param licenseImgs
         * @param storeName
         */
        void setLicenseInfo(String licenseAddress, String licenseCode,
                            String licenseImgs, String storeName);


        /**
         * 删除门店结果
         * @param isSuccess
         * @param msg
         */
        void delSuccess(boolean isSuccess, String msg);
    }
}
