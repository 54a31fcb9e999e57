package com.dalnetor.manage.api;

import com.project.core.net.BaseResult;
import com.dalnetor.manage.entity.BindingModel;
import com.dalnetor.manage.entity.ConsumableInventoryModel;
import com.dalnetor.manage.entity.DevUseCountDayModel;
import com.dalnetor.manage.entity.DeviceOneWeekProportion;
import com.dalnetor.manage.entity.DeviceProfitPerformance;
import com.dalnetor.manage.entity.DeviceTypeDemo;
import com.dalnetor.manage.entity.EmployeesModel;
import com.dalnetor.manage.entity.EquipmentPerformanceProfitModel;
import com.dalnetor.manage.entity.MachanaismAttModel;
import com.dalnetor.manage.entity.MaltStockListModel;
import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.manage.entity.MatlInvCountManyModel;
import com.dalnetor.manage.entity.MatlUseCountDayModel;
import com.dalnetor.manage.entity.OneWeekDetailModel;
import com.dalnetor.manage.entity.OneWeekModel;
import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.manage.entity.ProfitMonthModel;
import com.dalnetor.manage.entity.ReviewModel;
import com.dalnetor.manage.entity.StaffModel;
import com.dalnetor.manage.entity.StoresDeviceTypeModel;
import com.dalnetor.manage.entity.TotalRevenueModel;
import com.dalnetor.manage.entity.WarehouseStoresDevicesModel;
import com.dalnetor.manage.entity.WarehouseStoresMaltModel;
import com.dalnetor.manage.entity.WarehouseStoresModel;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.entity.UserModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.Query;

/**
 * 管理端接口. 日期都是 yyyy-MM-dd; storeIds 可以是逗号分隔的多个门店.
 */
public interface ManageApiService {

    /**
     * 忘记密码: 校验手机号和账号, body {number, username}
     */
    @POST("/api-app/manage/register/checkPhoneAndUsername")
    Observable<BaseResult> checkPhoneAndUsername(@Body RequestBody body);

    /**
     * 重置密码, body {code, key, newPassword, number, username}
     */
    @POST("/api-app/manage/register/resetPassword")
    Observable<BaseResult> resetPassword(@Body RequestBody body);

    /**
     * 用户信息
     */
    @GET("/api-app/manage/personal/userinfo")
    Observable<BaseResult<UserModel>> getUserInfo();

    /**
     * 昨日经营: deviceNumUsed, matlNumUsed
     */
    @GET("/api-app/manage/statistics/yesterdayBusiness")
    Observable<BaseResult<Map<String, String>>> getYesterdayBusiness();

    /**
     * 门店列表
     */
    @GET("/api-app/manage/store/list")
    Observable<BaseResult<List<StoreModel>>> getStoreList(@Query("searchContent") String searchContent,
                                                          @Query("storeId") String storeId,
                                                          @Query("params") String params);

    /**
     * 新增或修改门店, id 为空时新增
     */
    @FormUrlEncoded
    @POST("/api-app/manage/store/saveOrUpdate")
    Observable<BaseResult<String>> saveOrUpdate(@Field("id") String id,
                                                @Field("licenseAddress") String licenseAddress,
                                                @Field("licenseCode") String licenseCode,
                                                @Field("licenseImgs") String licenseImgs,
                                                @Field("licensePhone") String licensePhone,
                                                @Field("linkman") String linkman,
                                                @Field("storeAbbreviation") String storeAbbreviation,
                                                @Field("storeAddress") String storeAddress,
                                                @Field("storeName") String storeName);

    /**
     * 删除门店
     */
    @HTTP(method = "DELETE", path = "/api-app/manage/store/del", hasBody = true)
    Observable<BaseResult> delStore(@Query("id") String id);

    /**
     * 设备绑定列表
     */
    @GET("/api-app/manage/device/bindingList")
    Observable<BaseResult<List<BindingModel>>> getBindingList(@Query("page") int page,
                                                              @Query("limit") int pageSize,
                                                              @Query("searchName") String searchName,
                                                              @Query("storeId") String storeId);

    /**
     * 设备换绑门店, body {deviceNum, storeId, storeName}
     */
    @POST("/api-app/manage/device/storeBanding")
    Observable<BaseResult> storeBanding(@Body RequestBody body);

    /**
     * 员工端换绑门店, body 同上
     */
    @POST("/api-app/manage/device/storeBanding2")
    Observable<BaseResult> storeBanding2(@Body RequestBody body);

    /**
     * 顾客列表, 按首字母分组
     */
    @GET("/api-app/manage/customer/list")
    Observable<BaseResult<Map<String, List<CustomerModel>>>> getCustomerList(@Query("customerName") String customerName,
                                                                             @Query("storeId") String storeId,
                                                                             @Query("params") String params);

    /**
     * 新增或修改顾客, id 为空时新增
     */
    @FormUrlEncoded
    @POST("/api-app/manage/customer/saveOrUpdate")
    Observable<BaseResult> saveOrUpdateCustomer(@Field("headImg") String headImg,
                                                @Field("customerName") String customerName,
                                                @Field("birthdate") String birthdate,
                                                @Field("phone") String phone,
                                                @Field("sex") int sex,
                                                @Field("remark") String remark,
                                                @Field("storeId") String storeId,
                                                @Field("id") String id);

    /**
     * 员工列表, 按首字母分组
     */
    @GET("/api-app/manage/personnel/list")
    Observable<BaseResult<Map<String, List<StaffModel>>>> getPersonalList(@Query("queryName") String queryName,
                                                                          @Query("storeId") String storeId,
                                                                          @Query("params") String params);

    /**
     * 新增或修改员工, id 为空时新增
     */
    @FormUrlEncoded
    @POST("/api-app/manage/personnel/saveOrUpdate")
    Observable<BaseResult> saveOrUpdateStaff(@Field("birthdate") String birthdate,
                                             @Field("enabled") int enabled,
                                             @Field("headImg") String headImg,
                                             @Field("id") String id,
                                             @Field("personnelName") String personnelName,
                                             @Field("username") String username,
                                             @Field("position") String position,
                                             @Field("pwd") String pwd,
                                             @Field("remark") String remark,
                                             @Field("seqSysuserId") String seqSysuserId,
                                             @Field("sex") int sex,
                                             @Field("storeId") String storeId,
                                             @Field("phone") String phone);

    /**
     * 删除员工
     */
    @HTTP(method = "DELETE", path = "/api-app/manage/personnel/del", hasBody = true)
    Observable<BaseResult> delStaffPersonnel(@Query("id") String id);

    /**
     * 员工或入职申请详情
     */
    @GET("/api-app/manage/personnel/detail")
    Observable<BaseResult<StaffModel>> getPersonnelApplyDetail(@Query("id") String id);

    /**
     * 字典 (职位)
     */
    @GET("/api-app/manage/dict/list")
    Observable<BaseResult<List<PositionModel>>> positionList(@Query("dictType") String dictType);

    /**
     * 入职申请: flgAudit 0 待审核, 3 已处理
     */
    @GET("/api-app/manage/personnel/applyList")
    Observable<BaseResult<List<ReviewModel>>> getPersonalApplyList(@Query("flgAudit") int flgAudit);

    /**
     * 审核, body {flgAudit: 1 通过 / 2 拒绝, personnelApplyId}
     */
    @POST("/api-app/manage/personnel/toExamine")
    Observable<BaseResult> toExamine(@Body RequestBody body);

    /**
     * 使用记录
     */
    @GET("/api-app/manage/devlog/findCustomerRecordByOperaterId")
    Observable<BaseResult<List<TimeRecordModel>>> findCustomerRecordByOperaterId(@Query("limit") int limit,
                                                                                 @Query("page") int page,
                                                                                 @Query("endTime") String endTime,
                                                                                 @Query("customerName") String customerName,
                                                                                 @Query("storeId") String storeId,
                                                                                 @Query("startTime") String startTime);

    /**
     * 仓库: 门店列表
     */
    @GET("/api-app/manage/warehouse/stores")
    Observable<BaseResult<List<WarehouseStoresModel>>> getWarehouseStores(@Query("limit") int limit,
                                                                          @Query("page") int page,
                                                                          @Query("orgId") String orgId,
                                                                          @Query("keyword") String keyword);

    /**
     * 仓库: 门店的设备
     */
    @GET("/api-app/manage/warehouse/devices")
    Observable<BaseResult<List<WarehouseStoresDevicesModel>>> getWarehouseStoreDevices(@Query("storeId") String storeId,
                                                                                       @Query("limit") int limit,
                                                                                       @Query("page") int page,
                                                                                       @Query("searchContent") String searchContent);

    /**
     * 仓库: 门店的耗材
     */
    @GET("/api-app/manage/warehouse/matls")
    Observable<BaseResult<List<WarehouseStoresMaltModel>>> getWarehouseStoreMalt(@Query("storeId") String storeId,
                                                                                 @Query("limit") int limit,
                                                                                 @Query("page") int page,
                                                                                 @Query("searchContent") String searchContent);

    /**
     * 设备使用统计: numUsed, numUsedMonth, numUsedDuration, numUsedDurationMonth (秒)
     */
    @GET("/api-app/manage/warehouse/deviceDetail")
    Observable<BaseResult<Map<String, String>>> getWarehouseDeviceDetail(@Query("storeId") String storeId,
                                                                         @Query("deviceId") String deviceId);

    /**
     * 耗材使用统计: numTotalUsed, numUsedMonth
     */
    @GET("/api-app/manage/warehouse/matlDetail")
    Observable<BaseResult<Map<String, String>>> getWarehouseMaltDetail(@Query("storeId") String storeId,
                                                                       @Query("seqMatlType") String seqMatlType);

    /**
     * 耗材库存方案列表
     */
    @GET("/api-app/manage/matlInv/list")
    Observable<BaseResult<List<MaltStockListModel>>> getMaltStockList(@Query("limit") int limit,
                                                                      @Query("page") int page);

    /**
     * 删除库存方案, ids 逗号分隔
     */
    @HTTP(method = "DELETE", path = "/api-app/manage/matlInv/del", hasBody = true)
    Observable<BaseResult> delMaltStockList(@Query("ids") String ids);

    /**
     * 新增库存方案, body {matlInvVos, seqOrg, seqInv, storeInvVos}
     */
    @POST("/api-app/manage/matlInv/save")
    Observable<BaseResult> saveMaltStock(@Body RequestBody body);

    /**
     * 修改库存方案
     */
    @POST("/api-app/manage/matlInv/modify")
    Observable<BaseResult> modifyMaltStock(@Body RequestBody body);

    /**
     * 耗材类型
     */
    @GET("/api-app/manage/matlInv/matlTypes")
    Observable<BaseResult<List<MaltStockModel>>> getMatlTypeList();

    /**
     * 可选门店 (库存方案)
     */
    @GET("/api-app/manage/matlInv/stores")
    Observable<BaseResult<List<StoreModel>>> getMatlStoreList();

    /**
     * 提成方案列表
     */
    @GET("/api-app/manage/scheme/list")
    Observable<BaseResult<List<PercentageModel>>> getPercentageList(@Query("page") int page,
                                                                    @Query("limit") int limit);

    /**
     * 新增或修改提成方案, body {deviceOrgSchemeDevDtos, schemeName, id, seqOrgId, storeIds}
     */
    @POST("/api-app/manage/scheme/save")
    Observable<BaseResult> savePercentage(@Body RequestBody body);

    /**
     * 删除提成方案, ids 逗号分隔
     */
    @HTTP(method = "DELETE", path = "/api-app/manage/scheme/del", hasBody = true)
    Observable<BaseResult> delPercentageList(@Query("ids") String ids);

    /**
     * 可选设备类型 (提成方案)
     */
    @GET("/api-app/manage/scheme/devTypes")
    Observable<BaseResult<List<DeviceTypeDemo>>> devTypeList();

    /**
     * 可选门店 (提成方案)
     */
    @GET("/api-app/manage/scheme/stores")
    Observable<BaseResult<List<StoreModel>>> getPercentageStoreList();

    /**
     * 营收总额
     */
    @GET("/api-app/manage/statistics/revenueTotal")
    Observable<BaseResult<String>> getRevenueTotal();

    /**
     * 本年, 本季度和累计的业绩与利润
     */
    @GET("/api-app/manage/statistics/total")
    Observable<BaseResult<TotalRevenueModel>> getTotal();

    /**
     * 各门店本月, 上月和上月同期, key 为门店id
     */
    @GET("/api-app/manage/statistics/stores")
    Observable<BaseResult<Map<String, ProfitMonthModel>>> getStores();

    /**
     * 各门店一段时间的业绩与利润, key 为门店id
     */
    @GET("/api-app/manage/statistics/oneWeek")
    Observable<BaseResult<Map<String, OneWeekModel>>> getOneWeek(@Query("startTime") String startTime,
                                                                 @Query("endTime") String endTime);

    /**
     * 门店每天的业绩与利润
     */
    @GET("/api-app/manage/statistics/oneWeekDetail")
    Observable<BaseResult<List<OneWeekDetailModel>>> getOneWeekDetail(@Query("storeIds") String storeIds,
                                                                      @Query("startTime") String startTime,
                                                                      @Query("endTime") String endTime);

    /**
     * 门店各设备类型本月, 上月和上月同期
     */
    @GET("/api-app/manage/statistics/devices")
    Observable<BaseResult<List<EquipmentPerformanceProfitModel>>> getDevices(@Query("storeId") String storeId);

    /**
     * 一种设备每天的业绩与利润
     */
    @GET("/api-app/manage/statistics/deviceOneWeek")
    Observable<BaseResult<List<DeviceProfitPerformance>>> getDeviceOneWeek(@Query("seqDeviceType") String seqDeviceType,
                                                                           @Query("storeIds") String storeIds,
                                                                           @Query("startTime") String startTime,
                                                                           @Query("endTime") String endTime);

    /**
     * 各设备类型所占的业绩与利润
     */
    @GET("/api-app/manage/statistics/deviceOneWeekProportion")
    Observable<BaseResult<List<DeviceOneWeekProportion>>> getDeviceOneWeekProportion(@Query("storeIds") String storeIds,
                                                                                     @Query("startTime") String startTime,
                                                                                     @Query("endTime") String endTime);

    /**
     * 员工业绩排行
     */
    @GET("/api-app/manage/statistics/rank")
    Observable<BaseResult<List<EmployeesModel>>> getRank();

    /**
     * 各门店各类型设备数量
     */
    @GET("/api-app/manage/statistics/devTypeCountMany")
    Observable<BaseResult<List<StoresDeviceTypeModel>>> getDevTypeCountMany();

    /**
     * 各门店各类型设备使用次数
     */
    @GET("/api-app/manage/statistics/devUseCountMany")
    Observable<BaseResult<List<StoresDeviceTypeModel>>> getDevUseCountMany(@Query("startTime") String startTime,
                                                                           @Query("endTime") String endTime);

    /**
     * 门店每种设备每天的使用次数
     */
    @GET("/api-app/manage/statistics/devUseCountDays")
    Observable<BaseResult<List<DevUseCountDayModel>>> getDevUseCountDays(@Query("storeId") String storeId,
                                                                         @Query("startTime") String startTime,
                                                                         @Query("endTime") String endTime);

    /**
     * 各门店耗材库存
     */
    @GET("/api-app/manage/statistics/matlInvCountMany")
    Observable<BaseResult<List<MatlInvCountManyModel>>> getMatlInvCountMany();

    /**
     * 各门店各耗材使用次数
     */
    @GET("/api-app/manage/statistics/matlUseTimeMany")
    Observable<BaseResult<List<ConsumableInventoryModel>>> getMatlUseTimeMany(@Query("startTime") String startTime,
                                                                              @Query("endTime") String endTime);

    /**
     * 门店每种耗材每天的使用次数
     */
    @GET("/api-app/manage/statistics/matlUseTimeDays")
    Observable<BaseResult<List<MatlUseCountDayModel>>> getMatlUseTimeDays(@Query("storeId") String storeId,
                                                                          @Query("startTime") String startTime,
                                                                          @Query("endTime") String endTime);

    /**
     * 机构认证详情
     */
    @GET("/api-app/manage/org/detail")
    Observable<BaseResult<MachanaismAttModel>> getOrganizationDetail();

    /**
     * 保存机构信息 (执照不变, 认证状态不变)
     */
    @POST("/api-app/manage/org/saveOrUpdate")
    Observable<BaseResult> saveOrUpdate(@Body MachanaismAttModel body);

    /**
     * 更换执照后提交, 认证重新待审核
     */
    @POST("/api-app/manage/org/updateLicense")
    Observable<BaseResult> updateLicense(@Body MachanaismAttModel body);
}
