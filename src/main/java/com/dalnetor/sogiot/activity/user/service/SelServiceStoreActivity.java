/*
 * Screen where the user picks a service organization and then one of its stores, and sends the
 * chosen store id to switch their service store. On create it fills both fields and both ids from
 * the stored user model, asks the presenter for the organization list and, when an organization id
 * is known, for that organization's stores. Presenter callbacks fill the two SearchPop dropdowns.
 * Choosing an organization reloads the stores. Confirming checks the typed store name before the
 * switch request, and the returned user then replaces the stored one.
 */
package com.dalnetor.sogiot.activity.user.service;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.Logger;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.register.info.RegisterInfoAdapter;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.entity.UserModel;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

import java.util.ArrayList;
import java.util.List;

/**
 * 选择服务门店
 */
public class SelServiceStoreActivity extends CommonActivity implements SelServiceStoreContract.View {
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.sv_org)
    SearchPop svOrg;
    @BindView(R.id.sv_store)
    SearchPop svStore;

    /**
     * Created lazily by getPresenter but used directly by initView and the click handler, so
     * getPresenter must have run before initView.
     */
    private SelServiceStorePresenter mSelServiceStorePresenter;

    /**
     * Kept across store reloads so later lists go through setData on the same adapter instead of
     * replacing the dropdown's adapter.
     */
    private RegisterInfoAdapter storeAdapter;
    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_sel_service_store;
    }

    @Override
    public BasicsPresenter getPresenter() {
        if (mSelServiceStorePresenter == null) {
            mSelServiceStorePresenter = new SelServiceStorePresenter(this);
        }
        return mSelServiceStorePresenter;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        initView();
    }

    /**
     * Holds the last list passed to setStoreList. Its order matches the dropdown's names, so a
     * selected position indexes it directly.
     */
    private List<StoreModel> mStoreList;//门店列表
    /**
     * Store id sent on confirm. It starts as the user's current store and changes when a store is
     * picked from the list or when the store name matches a loaded store on confirm.
     */
    private String mStoreId;
    private String mMechanismId;//服务机构id
    private void initView() {
        tvTitle.setText(getString(R.string.service_mechanism_store));
        UserModel model = MyApplication.getInstance().getUserModel();
        if (model != null) {
            svOrg.setText(model.getOrgName());
            svStore.setText(model.getStoreName());

            mMechanismId = model.getOrgId();
            mStoreId = model.getStoreId();
        }

        // The organization request goes out first. Without a user model mMechanismId stays null,
        // and no store list is requested until an organization is picked.
        getMechanismAndStore();
        if (mMechanismId != null) {
            mSelServiceStorePresenter.getStoreList(mMechanismId);
        }
        selStoreListener();
    }

    private void getMechanismAndStore() {
        mSelServiceStorePresenter.getMechanismList();
    }
    /**
     * 门店列表
     * @param list
     */
    @Override
    public void setStoreList(List<StoreModel> list) {
        this.mStoreList = list;

        List<String> stringList = new ArrayList<>();
        // A null or empty result gives an empty name list, which still empties the dropdown when
        // the adapter already exists.
        if (list != null && list.size() > 0) {
            for (StoreModel model : list) {
                stringList.add(model.getStoreName());
            }
        }
        if (storeAdapter == null) {
            storeAdapter = new RegisterInfoAdapter(this, stringList);
            svStore.setAdapter(storeAdapter);
        }else {
            storeAdapter.setData(stringList);
        }

        storeAdapter.setSelPositionListener(new RegisterInfoAdapter.SelPositionListener() {
            @Override
            public void selPosition(int position) {
                if (mStoreList != null) {
                    // The position comes from the adapter built from this same list in the same
                    // order, so position 2 picks the third StoreModel.
                    mStoreId = mStoreList.get(position).getId();
                }

            }
        });
    }

    private void selStoreListener() {
        svStore.setSelListener(new SearchPop.SelListener() {
            @Override
            public void showNull() {
                // Reached through the store dropdown's showNull callback. It only shows a toast
                // and changes no state.
                ToastUtil.newToast(SelServiceStoreActivity.this, "无门店信息");
            }
        });
    }

    @Override
    public void setMechanismList(List<MechanismModel> list) {
        List<String> stringList = new ArrayList<>();
        for (MechanismModel model : list) {
            stringList.add(model.getOrgName());
        }
        RegisterInfoAdapter adapter = new RegisterInfoAdapter(this, stringList);
        svOrg.setAdapter(adapter);
        adapter.setSelPositionListener(new RegisterInfoAdapter.SelPositionListener() {
            @Override
            public void selPosition(int position) {
                Logger.e("selPosition: ", Thread.currentThread().getName());
                // list is the captured callback argument, so the position indexes the
                // organizations shown by this adapter.
                mMechanismId = list.get(position).getId();
                mSelServiceStorePresenter.getStoreList(mMechanismId);
                // With the name cleared, confirm fails until a store of the new organization is
                // chosen or typed. mStoreId keeps its old value until then.
                svStore.setText("");//清空门店选择
            }
        });
    }

    /**
     * 设置用户信息
     * @param data
     */
    @Override
    public void setUserInfo(UserModel data) {
        MyApplication.getInstance().setUserModel(data);
        // Result code 1 tells the caller the store changed. The new user is stored before finish
        // closes the screen.
        setResult(1);
        finish();
    }

    @OnClick({R.id.iv_back, R.id.btn_definite})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_definite:
                if (check()) {
                    // check has just overwritten mStoreId with the id of the store whose name
                    // matches the field text.
                    mSelServiceStorePresenter.toggleServiceStore(mStoreId);
                }
                break;
        }
    }

    private boolean check() {
        if (TextUtils.isEmpty(svOrg.getText())) {
            ToastUtil.newToast(this, getString(R.string.please_input_service_mechanism));
            return false;
        }

        // Both branches reject an empty store name, and only the message depends on whether stores
        // are loaded.
        if (mStoreList == null || mStoreList.size() == 0) {
            if (TextUtils.isEmpty(svStore.getText())) {
                ToastUtil.newToast(this, "门店不能为空");
                return false;
            }
        } else {
            if (TextUtils.isEmpty(svStore.getText())) {
                ToastUtil.newToast(this, getString(R.string.please_input_service_store));
                return false;
            }
        }

        return isExistStore();
    }

    /**
     * Linear search by exact name, where the first match sets mStoreId. With no stores loaded it
     * always fails: a typed name and an empty list give the store_no_exist toast and false.
     */
    private boolean isExistStore() {
        if (mStoreList != null && mStoreList.size() > 0) {
            for (StoreModel model : mStoreList) {
                if (model.getStoreName().equals(svStore.getText())) {
                    mStoreId = model.getId();
                    return true;
                }
            }
        }
        ToastUtil.newToast(this, getString(R.string.store_no_exist));
        return false;
    }
}
