/*
 * Declares, as a Retrofit service interface, the backend HTTP endpoints the app calls:
 * registration and SMS codes, OAuth login and token refresh, profile and store switching, device
 * and material availability checks, operation records, app and hardware version lookups, device
 * usage logs, and customer records. Retrofit builds the implementation at runtime. Each method's
 * annotations set the HTTP verb and the path, and say whether each argument travels as a form
 * field, a query parameter, a path segment or a body that the caller builds. Every method except
 * downloadApk returns an RxJava Observable of BaseResult with a typed data payload. downloadApk
 * streams a raw ResponseBody from a URL the caller supplies.
 */
package com.dalnetor.sogiot.api;

import com.project.core.net.BaseResult;
import com.dalnetor.manage.entity.OperateLogModel;
import com.dalnetor.sogiot.entity.AppVersionModel;
import com.dalnetor.sogiot.entity.CustomerModel;
import com.dalnetor.sogiot.entity.CustomerPicRecordModel;
import com.dalnetor.sogiot.entity.DeviceModel;
import com.dalnetor.sogiot.entity.DeviceOperateParamModel;
import com.dalnetor.sogiot.entity.DeviceTypeModel;
import com.dalnetor.sogiot.entity.HwVersionModel;
import com.dalnetor.sogiot.entity.LoginModel;
import com.dalnetor.sogiot.entity.MatlModel;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.TimeRecordModel;
import com.dalnetor.sogiot.entity.UserModel;

import io.reactivex.Observable;

import java.util.List;
import java.util.Map;

import okhttp3.RequestBody;
import okhttp3.ResponseBody;

import retrofit2.http.Body;
import retrofit2.http.Field;
import retrofit2.http.FormUrlEncoded;
import retrofit2.http.GET;
import retrofit2.http.HTTP;
import retrofit2.http.POST;
import retrofit2.http.PUT;
import retrofit2.http.Path;
import retrofit2.http.Query;
import retrofit2.http.Streaming;
import retrofit2.http.Url;

/**
 * Each method returns a cold Observable, so no request is sent until something subscribes, and
 * each new subscription sends the request again.
 */
public interface ApiService {
    /**
     * This endpoint and the next two take a RequestBody that the caller builds, so the caller sets
     * both the serialized content and its media type.
     */
    @POST("/api-app/register/checkPhoneRegister")
    Observable<BaseResult> checkPhoneRegister(@Body RequestBody requestBody);

    @POST("/api-app/register/resetPassword")
    Observable<BaseResult> resetPassword(@Body RequestBody requestBody);

    @POST("/api-app/register/checkPhoneExist")
    Observable<BaseResult> checkPhoneExist(@Body RequestBody requestBody);
    @FormUrlEncoded
    @POST("/api-app/register/checkPhoneLogin")
    Observable<BaseResult> checkPhoneLogin(@Field("number") String number, @Field("appLoginType") String appLoginType);

    /**
     * Retrofit converts the int arguments to strings, and if orgId is null it drops that query
     * parameter instead of sending an empty one.
     */
    @GET("/api-app/register/storeList")
    Observable<BaseResult<List<StoreModel>>> storeList(@Query("limit") int limit, @Query("page") int page, @Query("orgId") String orgId);

    /**
     * Unlike orgList below, this one is not paged; it filters only by userId.
     */
    @GET("/api-app/register/orgSpecialList")
    Observable<BaseResult<List<MechanismModel>>> orgSpecialList(@Query("userId") String userId);

    /**
     * Paged list: limit is the page size and page is the page index, both sent as query
     * parameters.
     */
    @GET("/api-app/register/orgList")
    Observable<BaseResult<List<MechanismModel>>> orgList(@Query("limit") int limit, @Query("page") int page);

    /**
     * 验证码登录
     */
    @FormUrlEncoded
    @POST("api-auth/oauth/sms/token")
    Observable<BaseResult<LoginModel>> codeLogin(@Field("grant_type") String grant_type,
                                       @Field("deviceId") String deviceId,
                                       @Field("validCode") String validCode,
                                       @Field("codeKey") String codeKey,
                                       @Field("client_id") String client_id,
                                       @Field("client_secret") String client_secret,
                                       @Field("scope") String scope,
                                       @Field("appLoginType") String appLoginType);
    /**
     * 账号和密码登录
     */
    @FormUrlEncoded
    @POST("/api-auth/oauth/user/token")
    Observable<BaseResult<LoginModel>> pwdLogin(@Field("grant_type") String grant_type,
                                           @Field("username") String username,
                                           @Field("password") String password,
                                           @Field("appLoginType") String appLoginType,
                                           @Field("client_id") String client_id,
                                           @Field("client_secret") String client_secret,
                                           @Field("scope") String scope);


    /**
     * 短信验证码
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/api-sms/sms-internal/codes")
    Observable<BaseResult<String>> codes(@Field("phone") String phone);

    /**
     * 短信验证码(登录)
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/api-app/register/loginSendSms")
    Observable<BaseResult<String>> loginSendSms(@Field("phone") String phone);

    /**
     * 注册验证码发送
     *
     * @param phone
     * @return
     */
    @FormUrlEncoded
    @POST("/api-app/register/registerSendSms")
    Observable<BaseResult<String>> registerSendSms(@Field("phone") String phone);

    /**
     * 注册验证码校验
     *
     * @return
     */
    @FormUrlEncoded
    @POST("/api-app/register/registerCheckCode")
    Observable<BaseResult<String>> registerCheckCode(@Field("number") String number, @Field("code") String code, @Field("key") String key);

    /**
     * Form-encoded overload of saveEmployee; sex goes as an int field, and the result carries no
     * typed data.
     */
    @FormUrlEncoded
    @POST("/api-app/register/save")
    Observable<BaseResult> saveEmployee(@Field("personName") String personName,
                                        @Field("phone") String phone,
                                        @Field("pwd") String pwd,
                                        @Field("seqOrgId") String seqOrgId,
                                        @Field("seqStoreId") String seqStoreId,
                                        @Field("sex") int sex);

    /**
     * Same path as the form version above, but with a caller-built body and a String data payload,
     * so the two overloads differ in encoding and result type.
     */
    @POST("/api-app/register/save")
    Observable<BaseResult<String>> saveEmployee(@Body RequestBody requestBody);

    /**
     * 忘记密码验证码发送
     *
     * @return
     */
    @POST("/api-app/register/resetSendSms")
    Observable<BaseResult<String>> resetSendSms(@Body RequestBody requestBody);

    /**
     * 忘记密码验证码校验
     */
    @POST("/api-app/register/resetCheckCode")
    Observable<BaseResult<String>> resetCheckCode(@Body RequestBody requestBody);




    /**
     * 保存用户反馈
     */
    @FormUrlEncoded
    @POST("/api-app/personal/saveFeedback")
    Observable<BaseResult> saveFeedback(@Field("feedbackContent") String feedbackContent,
                                        @Field("flgFeedbackType") String flgFeedbackType,
                                        @Field("feedbackImgPath") String feedbackImgPath,
                                        @Field("seqFeedbackUserId") String seqFeedbackUserId);

    /**
     *  刷新登录的token
     */
    @FormUrlEncoded
    @POST("/api-auth/oauth/refresh/token")
    Observable<BaseResult<LoginModel>> token(
            @Field("grant_type") String grantType,
            @Field("refresh_token") String refreshToken,
            @Field("client_id") String clientId,
            @Field("client_secret") String clientSecret,
            @Field("appLoginType") String appLoginType);


    /**
     * 用户信息
     */
    @GET("/api-app/personal/userinfo")
    Observable<BaseResult<UserModel>> getUserInfo();

    /**
     * 切换门店
     */
    @FormUrlEncoded
    @POST("/api-app/personal/toggleStore")
    Observable<BaseResult<UserModel>> toggleStore(@Field("headUrl") String headUrl,
                                                  @Field("nickName") String nickName,
                                                  @Field("sex") int sex,
                                                  @Field("storeId") String storeId,
                                                  @Field("userId") String userId,
                                                  @Field("params")String params);
                                                  

    /**
     * 修改密码
     */
    @FormUrlEncoded
    @POST("/api-app/personal/updatePassword")
    Observable<BaseResult<UserModel>> updatePassword(@Field("oldPassword") String oldPassword,
                                                     @Field("newPassword") String newPassword);

    /**
     * 设备列表
     */
    @GET("/api-app/physiatrics/store/devices")
    Observable<BaseResult<List<DeviceModel>>> devices(@Query("searchKey") String searchKey,
                                                      @Query("storeId") String storeId,
                                                      @Query("pageNum") String pageNum,
                                                      @Query("pageSize") String pageSize);

    /**
     * Paging values are passed as Strings here and sent under the names pageNum and pageSize, and
     * the filter is by orgId.
     */
    @GET("/api-app/physiatrics/org/type/devices")
    Observable<BaseResult<List<DeviceModel>>> typeDevices(@Query("searchKey") String searchKey,
                                                          @Query("orgId") String orgId,
                                                          @Query("pageNum") String pageNum,
                                                          @Query("pageSize") String pageSize,
                                                          @Query("devTypeId") String devTypeId);
    /**
     * The Java parameters pageNum and pageSize are sent under the query names page and limit, and
     * the filter is storeId rather than orgId. Callers moving from typeDevices must keep the
     * argument order.
     */
    @GET("/api-app/physiatrics/v2/org/type/devices")
    Observable<BaseResult<List<DeviceModel>>> typeDevices2(@Query("searchKey") String searchKey,
                                                           @Query("storeId") String storeId,
                                                           @Query("page") String pageNum,
                                                           @Query("limit") String pageSize,
                                                           @Query("devTypeId") String devTypeId);

    /**
     * 设备检测
     */
    @FormUrlEncoded
    @POST("/api-app/physiatrics/devices/{seqDevice}/availability")
    Observable<BaseResult<DeviceModel>> availability(@Path("seqDevice") String seqDevice,
                                                     @Field("seqStore") String seqStore,
                                                     @Field("seqOrg") String seqOrg,
                                                     @Field("params") String params,
                                                     @Field(value = "city") String city,
                                                     @Field(value = "counties") String counties,
                                                     @Field(value = "country") String country,
                                                     @Field(value = "province") String province,
                                                     @Field(value = "lan") String lat,
                                                     @Field(value = "lon") String lon);

    /**
     * Unlike availability, the device is identified by a deviceNum form field, not by a path
     * segment. As in that method, the lat argument is sent under the field name lan.
     */
    @FormUrlEncoded
    @POST("/api-app/screen/dev/availability")
    Observable<BaseResult<DeviceModel>> devAvailability(@Field("deviceNum") String deviceNum,
                                                        @Field("seqStore") String seqStore,
                                                        @Field("seqOrg") String seqOrg,
                                                        @Field("params") String params,
                                                        @Field("city") String city,
                                                        @Field("counties") String counties,
                                                        @Field("country") String country,
                                                        @Field("province") String province,
                                                        @Field("lan") String lat,
                                                        @Field("lon") String lon);
    /**
     * 物料检测
     */

    @GET("/api-app/physiatrics/materials/matl/availability")
    Observable<BaseResult<MatlModel>> materialsAvailability(@Query("city") String city,
                                                            @Query("district") String district,
                                                            @Query("country") String country,
                                                            @Query("province") String province,
                                                            @Query("matlCode") String matlCode,
                                                            @Query("seqStore") String seqStore,
                                                            @Query("seqOrg") String seqOrg,
                                                            @Query("seqDevType") String seqDevType,
                                                            @Query("seqDevice") String seqDevice,
                                                            @Query("mode") String mode);

    /**
     * Takes the same location and store arguments as materialsAvailability, plus deviceNum, and
     * drops mode. Retrofit omits any argument passed as null from the query string.
     */
    @GET("/api-app/screen/matl/availability")
    Observable<BaseResult<MatlModel>> matlAvailability(@Query("city") String city,
                                                       @Query("district") String district,
                                                       @Query("country") String country,
                                                       @Query("province") String province,
                                                       @Query("matlCode") String matlCode,
                                                       @Query("deviceNum") String deviceNum,
                                                       @Query("seqStore") String seqStore,
                                                       @Query("seqOrg") String seqOrg,
                                                       @Query("seqDevType") String seqDevType,
                                                       @Query("seqDevice") String seqDevice);

    /**
     * Form-encoded overload; the same path is also declared below with a caller-built body, so the
     * argument type decides which encoding is sent.
     */
    @FormUrlEncoded
    @POST("/api-app/physiatrics/device/name")
    Observable<BaseResult> modifyDeviceName(@Field("id") String id, @Field("name") String name);

    /**
     * 记录操作曲线
     */
    @POST("/api-app/physiatrics/record")
    Observable<BaseResult<String>> record(@Body DeviceOperateParamModel body);

    /**
     * 更新操作曲线图片
     *
     * @return
     */
    @PUT("/api-app/physiatrics/record/pic")
    Observable<BaseResult> updatePic(@Body RequestBody body);

    /**
     * Same path as record, but sent with PUT and a caller-built body. record instead lets
     * Retrofit's converter serialize a DeviceOperateParamModel.
     */
    @PUT("/api-app/physiatrics/record")
    Observable<BaseResult> updateRecord(@Body RequestBody body);


    /**
     * 获取升级APK
     */
    @GET
    @Streaming
    Observable<ResponseBody> downloadApk(@Url String url);

    /**
     * Overload of the form-encoded modifyDeviceName above. This one sends whatever body the caller
     * builds to the same path.
     */
    @POST("/api-app/physiatrics/device/name")
    Observable<BaseResult> modifyDeviceName(@Body RequestBody body);

    /**
     * The path has no leading slash, so Retrofit resolves it against the base URL's path. The
     * leading-slash paths elsewhere replace that path with one from the host root.
     */
    @POST("f/device/errorLog")
    Observable<BaseResult> getUploadCrashFile(@Body RequestBody requestBody);


    /**
     * Looks up the latest app version for an appNum, narrowed by country and versionType.
     */
    @GET("/api-app/api/app/showLastVersion")
    Observable<BaseResult<AppVersionModel>> showLastVersion(@Query("appNum") String appNum,
                                                            @Query("country") String country,
                                                            @Query("versionType") String versionType);


    /**
     * Hardware version lookup keyed by a device type; the v2 methods below key by deviceNum
     * instead.
     */
    @GET("/api-app/api/hard/showLastVersion")
    Observable<BaseResult<HwVersionModel>> showHwLastVersion(@Query("hardVersionHead") String hardVersionHead,
                                                             @Query("country") String country,
                                                             @Query("seqDeviceType") String seqDeviceType);

    /**
     * The same path is declared again below as showHTypeHwLastVersion with a List result type, so
     * the method a caller picks decides how the response data is parsed.
     */
    @GET("/api-app/api/hard/showLastVersion_v2")
    Observable<BaseResult<HwVersionModel>> showLastVersion_v2(@Query("hardVersionHead") String hardVersionHead,
                                                              @Query("country") String country,
                                                              @Query("deviceNum") String deviceNum);

    /**
     * 获取全部的版本号
     */

    @GET("/api-app/api/hard/showLastVersion_v2")
    Observable<BaseResult<List<HwVersionModel>>> showHTypeHwLastVersion(@Query("hardVersionHead") String hardVersionHead,
                                                                        @Query("country") String country,
                                                                        @Query("deviceNum") String deviceNum);

    /**
     * The caller supplies the whole request body, so its fields and media type are set wherever
     * that body is built.
     */
    @POST("/api-app/api/device/putVersion")
    Observable<BaseResult> putVersion(@Body RequestBody body);


    /**
     * Returns a list of HwVersionModel for one store, taking only storeId.
     */
    @GET("/api-app/api/device/devIdByStoreId")
    Observable<BaseResult<List<HwVersionModel>>> devIdByStoreId(@Query("storeId") String storeId);


    /**
     * Data is a Boolean; callers should check the BaseResult before reading it, since a failed
     * result may carry no data.
     */
    @GET("/api-app/api/device/requireByStoreId")
    Observable<BaseResult<Boolean>> requireByStoreId(@Query("storeId") String storeId);

    /**
     * 保存用户信息
     *
     * @param headImg
     * @param customerName
     * @param birthdate
     * @param phone
     * @param storeId
     * @param id
     * @return
     */
    @FormUrlEncoded
    @POST("/api-app/customer/saveOrUpdate")
    Observable<BaseResult> saveOrUpdate(@Field("headImg") String headImg,
                                        @Field("customerName") String customerName,
                                        @Field("birthdate") String birthdate,
                                        @Field("phone") String phone,
                                        @Field("sex") int sex,
                                        @Field("remark") String remark,
                                        @Field("storeId") String storeId,
                                        @Field("id") String id);

    /**
     * 使用记录
     *
     * @return
     */
    @GET("/api-app/api/devlog/findRecentRecord")
    Observable<BaseResult<OperateLogModel>> findRecentRecord(@Query("seqDevice") String seqDevice, @Query("seqOperator")String seqOperator);

    /**
     * 设备类型列表
     *
     * @param params
     * @param limit
     * @param page
     * @return
     */
    @GET("/api-app/api/devlog/devtype/list")
    Observable<BaseResult<List<DeviceTypeModel>>> getDeviceTypeList(@Query("params") String params, @Query("limit") String limit, @Query("page") String page);

    /**
     * 时长日志
     *
     * @param params
     * @param limit
     * @param page
     * @param searchContent
     * @return
     */
    @GET("/api-app/api/devlog/findByOperaterId")
    Observable<BaseResult<List<TimeRecordModel>>> findByOperaterId(@Query("limit") int limit, @Query("page") int page, @Query("params") String params, @Query("searchContent") String searchContent);

    /**
     * @param limit
     * @param page
     * @param params
     * @param sreqStore
     * @param searchContent
     * @return
     */
    @GET("/api-app/api/devlog/findByStoreId")
    Observable<BaseResult<List<TimeRecordModel>>> findByStoreId(@Query("limit") int limit, @Query("page") int page, @Query("params") String params, @Query("seqStore") String sreqStore, @Query("searchContent") String searchContent);

    /**
     * seqCustomer comes first here, while the other devlog list queries put limit and page first,
     * so check the argument order when calling.
     */
    @GET("/api-app/api/devlog/findByCustomerId")
    Observable<BaseResult<List<TimeRecordModel>>> findByCustomerId(@Query("seqCustomer") String seqCustomer, @Query("limit") int limit, @Query("page") int page, @Query("params") String params);

    /**
     * 记录详细信息
     *
     * @param devLogId
     * @return
     */
    @GET("/api-app/api/devlog/devLogDetail/{devLogId}")
    Observable<BaseResult<CustomerPicRecordModel>> devLogDetail(@Path("devLogId") String devLogId);

    /**
     * Paged picture records for one customer, filtered by a time range and a device type. A null
     * startTime, endTime or seqDeviceType is left out of the query.
     */
    @GET("/api-app/api/devlog/findPicByCustomerId")
    Observable<BaseResult<List<CustomerPicRecordModel>>> findPicByCustomerId(@Query("limit") int limit, @Query("page") int page, @Query("params") String params, @Query("seqCustomer") String seqCustomer, @Query("startTime") String startTime, @Query("endTime") String endTime, @Query("seqDeviceType") String seqDeviceType);


    /**
     * The Java parameters limit, page and params are sent as the queries listType, customerName
     * and modelType. The data is a map from String keys to lists of CustomerModel.
     */
    @GET("/api-app/customer/list")
    Observable<BaseResult<Map<String, List<CustomerModel>>>> getCustomerList(@Query("listType") int limit, @Query("customerName") String page, @Query("modelType") String params);


    /**
     * 删除当前用户
     *
     * @param id
     * @return
     */
    @HTTP(method = "DELETE", path = "/api-app/customer/delCustomer", hasBody = true)
    Observable<BaseResult> delCustomer(@Query(value = "id") String id);

    /**
     * Takes no arguments and returns a list of StoreModel.
     */
    @GET("/api-app/personal/userStore")
    Observable<BaseResult<List<StoreModel>>> userStore();

    /**
     * Sends only storeId, while toggleStore sends profile fields with it. Both return a UserModel
     * in the result.
     */
    @FormUrlEncoded
    @POST("/api-app/personal/toggleServiceStore")
    Observable<BaseResult<UserModel>> toggleServiceStore(@Field("storeId") String storeId);

}
