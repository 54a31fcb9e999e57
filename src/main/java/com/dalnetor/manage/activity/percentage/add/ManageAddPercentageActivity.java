/*
 * Lets the user create a percentage plan, or edit one passed in the intent, with a plan name, a
 * set of stores and one commission row per device type. onCreate reads the intent and asks the
 * presenter for device types and stores. The device-type reply rebuilds the row container with the
 * plan's existing rows first and a blank row for each device type not yet in the plan. The store
 * dialog writes the chosen ids into mStoreId, and the confirm button validates rows, stores and
 * name, asks for confirmation when a store already has another plan, then posts the filled rows as
 * JSON through the presenter; addSuccess sets the result code and closes the screen.
 */
package com.dalnetor.manage.activity.percentage.add;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.percentage.ManagePercentageActivity;
import com.dalnetor.manage.entity.DeviceTypeDemo;
import com.dalnetor.manage.entity.PercentageModel;
import com.dalnetor.manage.view.PercentageItemView;
import com.dalnetor.manage.view.store.ManageStoreSelDialog;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.DialogUtil;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManageAddPercentageActivity extends CommonActivity implements ManageAddPercentageContract.View{

    @BindView(R.id.edit_plan_name)
    EditText editPlanName;
    @BindView(R.id.tv_stores)
    TextView tvStores;
    @BindView(R.id.lyt_sel_store)
    LinearLayout lytSelStore;

    @BindView(R.id.lyt_plan)
    LinearLayout lytPlan;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lyt_store)
    LinearLayout lytStore;

    /**
     * initView and savePercentage use this field directly, so getPresenter must already have
     * created it before onCreate reaches initView.
     */
    private ManageAddPercentagePresenter mManageAddPercentagePresenter;
    /**
     * Rows of the plan being edited; it stays null when adding, which leaves only fresh
     * device-type rows.
     */
    private List<PercentageModel.DeviceOrgScheme> deviceOrgSchemeList;
    private ManageStoreSelDialog mManageStoreSelDialog;
    /**
     * Comma-separated store ids; in edit mode it carries a trailing comma, for example "3,5,".
     */
    private String mStoreId = "";
    /**
     * Null when adding; Gson leaves null map values out by default, so the saved JSON then has no
     * id field.
     */
    private String mId;

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_add_percentage;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mManageAddPercentagePresenter == null){
            mManageAddPercentagePresenter = new ManageAddPercentagePresenter(this);
        }
        return mManageAddPercentagePresenter;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
        initStoreSelDialog();
    }

    private void initView(){

        // The "percentage_info" extra decides the mode: when present the form is filled from it
        // for editing, and when absent a new plan is added.
        PercentageModel model = (PercentageModel) getIntent().getSerializableExtra("percentage_info");
        if (model != null){
            tvTitle.setText(R.string.modify_percentage_plan);
            setViewData(model);
        }else {
            tvTitle.setText(R.string.add_percentage_plan);
        }

        mManageAddPercentagePresenter.getDevTypeList();
        mManageAddPercentagePresenter.getPercentageStoreList();
    }

    private void setViewData(PercentageModel model){
        mId = model.getId();
        editPlanName.setText(model.getSchemeName()); // 方案名称
        this.deviceOrgSchemeList = model.getDeviceOrgSchemeDevVos(); // 编辑时，将方案列表单独存入一份，用于再请求所有设备类型时，过滤掉方案已经存在的设备类型
        // 适用门店
        String text = "";
        // Store names are joined with "/" and ids with ","; stores A (id 3) and B (id 5) give
        // "A/B/" and "3,5,", and the last slash is then cut to show "A/B".
        for (StoreModel storeModel : model.getStoreVOS()) {
            text += storeModel.getStoreAbbreviation()+"/";
            mStoreId += storeModel.getId()+",";
        }
        if (!TextUtils.isEmpty(text)){
            text = text.substring(0,text.lastIndexOf("/"));
            tvStores.setText(text);
        }
    }

    // 设置方案列表
    private void setLytPlan(List<PercentageModel.DeviceOrgScheme> list){
        // Clearing first keeps a repeated call from stacking a second copy of the rows.
        lytPlan.removeAllViews();
        if (list != null && list.size() > 0){
            for (int i = 0; i < list.size(); i++) {
                PercentageItemView percentageItemView = new PercentageItemView(this);
                PercentageModel.DeviceOrgScheme item = list.get(i);
                percentageItemView.setDeviceTypeName(item.getSeqDeviceTypeName(),item.getSeqDeviceTypeId()
                        ,item.getAmtPrice(),item.getCost(),item.getArtificialCommission(),item.getSellCommission());
                // The row index drives the alternating background, and the appended rows continue
                // it through the child count.
                percentageItemView.setBgColor(i);
                lytPlan.addView(percentageItemView);
            }
        }
    }

    private void initStoreSelDialog(){
        if (mManageStoreSelDialog == null){
            mManageStoreSelDialog = new ManageStoreSelDialog(this);
            mManageStoreSelDialog.setTvSelStoreText(getString(R.string.please_sel_apply_store));
            mManageStoreSelDialog.setManageSelStoreListener((selText, selId) -> {
                tvStores.setText(selText);
                // A selection in the dialog replaces mStoreId completely, including ids loaded in
                // edit mode.
                this.mStoreId = selId;
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.lyt_store,R.id.btn_definite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_store:
                initStoreSelDialog();
                mManageStoreSelDialog.show();
                break;
            case R.id.btn_definite:
                if(checkAllWrite()){

                    // 判断商户是否被其他方案占用
                    showSelStoreRemind();
                }
                break;
        }
    }

    private void showSelStoreRemind(){
        // When the dialog reports a store taken by another plan, saving waits for the user to
        // confirm; otherwise it runs at once.
        if (mManageStoreSelDialog != null && mManageStoreSelDialog.isOtherPlan()){
            DialogUtil.getDialog(this, getString(R.string.store_exist_other_plan), () -> savePercentage());
        }else {
            savePercentage();
        }
    }

    private boolean checkAllWrite(){
        Logger.e("checkAllWrite: ",lytPlan.getChildCount()+"");
        if (lytPlan.getChildCount() == 0){
            ToastUtil.show(getString(R.string.org_no_device));
            return false;
        }
        // Rows are checked in order and the first failing one stops validation; a false
        // isCommission returns without a toast here.
        for (int i = 0; i < lytPlan.getChildCount(); i++) {
            View view = lytPlan.getChildAt(i);
            if (view instanceof PercentageItemView){
                PercentageItemView percentageView = (PercentageItemView) view;
                if (!percentageView.isExistNoWrite()){
                    ToastUtil.show(percentageView.getTvDeviceTypeName()+"数据未填写完整,请重新填写");
                    return false;
                }else {
                    if(!percentageView.isCommission()){
                        return false;
                    }
                }
            }

        }
        // The store and name checks run only after every row passes, so one tap reports only the
        // first problem found.
        if (TextUtils.isEmpty(mStoreId)){
            ToastUtil.show(getString(R.string.please_sel_apply_store));
            return false;
        }
        if (TextUtils.isEmpty(editPlanName.getText().toString())){
            ToastUtil.show(getString(R.string.add_plan_name));
            return false;
        }
        return true;
    }

    private void savePercentage(){
        List<PercentageModel.DeviceOrgScheme> params = new ArrayList<>();
        for (int i = 0; i < lytPlan.getChildCount(); i++) {
            View view = lytPlan.getChildAt(i);
            if (view instanceof PercentageItemView){
                PercentageItemView percentageView = (PercentageItemView) view;
                // Rows for which isAllWrite returns false are collected through getData, and the
                // other rows are left out of the request.
                if (!percentageView.isAllWrite()){
                    params.add(percentageView.getData());
                }
            }
        }

        if (params.size() > 0){
            Map<String,Object> map = new HashMap<>();
            map.put("deviceOrgSchemeDevDtos",params);
            map.put("schemeName",editPlanName.getText().toString());
            map.put("id",mId);
            map.put("seqOrgId",MyApplication.getInstance().getUserModel().getOrgId());
            // Splitting drops the trailing empty entry, so "3,5," is sent as the array ["3","5"].
            map.put("storeIds",mStoreId.split(","));

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"),
                    new Gson().toJson(map));
            mManageAddPercentagePresenter.savePercentage(body);
        }else {
            // Reached when no row was collected, and then nothing is sent.
            ToastUtil.show("未填写任何的提成设置，请重新填写");
        }
    }

    @Override
    public void closeProgress() {
    }

    @Override
    public void showProgress() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void addSuccess() {
        ToastUtil.show("添加成功");
        // The result code from ManagePercentageActivity is returned to the caller before this
        // screen closes.
        setResult(ManagePercentageActivity.ADD_PLAN_RESULT_CODE);
        finish();
    }

    @Override
    public void setDeviceTypeList(List<DeviceTypeDemo> list) {
        // Existing plan rows are laid out before the new ones, so they keep the indices from zero
        // and the new rows follow them.
        setLytPlan(deviceOrgSchemeList);
        if (list != null && list.size() > 0){

            // removeRepeatFactor edits and returns the same list it is given, so demoList and list
            // are one object and list.get(i) reads the filtered entries.
            List<DeviceTypeDemo> demoList = removeRepeatFactor(deviceOrgSchemeList,list);

            for (int i = 0; i < demoList.size(); i++) {
                PercentageItemView percentageItemView = new PercentageItemView(this);
                percentageItemView.setDeviceTypeName(list.get(i).getTypeName(),list.get(i).getId());
                percentageItemView.setBgColor(lytPlan.getChildCount());
                lytPlan.addView(percentageItemView);
            }

            // The count covers the existing rows and the appended rows. Its
            // parity picks the store row's shade.
            setLytStoreBg(lytPlan.getChildCount());
        }
    }

    /**
     * 从设备类型列表中移除方案中已存在的设备类型
     *
     * @param schemeList 方案中已有的设备列表
     * @param typeList   全部设备类型列表
     */
    public List<DeviceTypeDemo> removeRepeatFactor(List<PercentageModel.DeviceOrgScheme> schemeList, List<DeviceTypeDemo> typeList) {
        // With no existing rows or no types, the input list is returned untouched.
        if(schemeList == null||schemeList.size()==0||typeList==null||typeList.size()<=0){
            return typeList;
        }
        List list = new ArrayList();
        for (DeviceTypeDemo demo : typeList) {
            for (PercentageModel.DeviceOrgScheme scheme : schemeList) {
                // A type is dropped when its id equals the seqDeviceTypeId of any existing row;
                // for types 1, 2 and 3 with a row for 2, the result is 1 and 3.
                if(demo.getId().equals(scheme.getSeqDeviceTypeId())){
                    list.add(demo);
                    break;
                }
            }
        }
        // removeAll works on the caller's list in place rather than on a copy.
        typeList.removeAll(list);
        return typeList;
    }

    private void setLytStoreBg(int count){
        // Even counts give white and odd counts the light shade; with three rows at indices 0 to
        // 2, the store row is shaded and continues the pattern.
        if (count%2 == 0){
            lytStore.setBackgroundResource(R.color.white);
        }else {
            lytStore.setBackgroundResource(R.color.color_f9f8fa);
        }
    }

    @Override
    public void setStoreList(List<StoreModel> list) {
        // Hands the store list to the dialog built in onCreate.
        mManageStoreSelDialog.setData(list);
    }

}
