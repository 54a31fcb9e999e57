/*
 * Defines how the add/edit staff screen and its presenter talk to each other. The presenter
 * fetches stores, positions and an existing employee's detail to fill the form, then saves or
 * deletes and answers through addSuccess or delSuccess. showProgress and closeProgress are the
 * view's hooks for showing and hiding progress around these calls. saveHead and saveOrUpdateStaff
 * take the same thirteen parameters in the same order as the form fields of
 * ManageApiService.saveOrUpdateStaff.
 */
package com.dalnetor.manage.activity.staff.add;

import com.project.core.BasicsView;
import com.project.core.base.BasePresenter;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.List;

/**
 * 添加/编辑员工的契约
 */
public interface ManageAddStaffContract extends BasicsView {
    interface View extends BasicsView {
        void showProgress();

        void closeProgress();

        /**
         * 保存成功
         */
        void addSuccess();

        /**
         * 删除结果, 失败时 msg 为服务器提示
         */
        void delSuccess(boolean isSuccess, String msg);

        /**
         * 门店列表
         */
        void setStoreList(List<StoreModel> list);

        /**
         * 职位列表
         */
        void setPositionList(List<PositionModel> list);

        /**
         * 员工详情
         */
        void setPersonnelApplyDetail(StaffModel staffModel);
    }

    interface Presenter extends BasePresenter {
        /**
         * 保存及修改员工
         */
        void saveOrUpdateStaff(String birthdate, int enabled, String headImg, String id, String personnelName, String username, String position, String pwd, String remark, String seqSysuserId, int sex, String storeId, String phone);

        /**
         * 先上传头像再保存员工
         */
        void saveHead(String birthdate, int enabled, String headImg, String id, String personnelName, String username, String position, String pwd, String remark, String seqSysuserId, int sex, String storeId, String phone);

        /**
         * 删除员工
         */
        void delStaff(String id);

        /**
         * 获取职位列表
         */
        void positionList();

        /**
         * 获取门店列表
         */
        void getStoreList();

        /**
         * 获取员工基本信息
         */
        void getPersonnelApplyDetail(String id);
    }
}
