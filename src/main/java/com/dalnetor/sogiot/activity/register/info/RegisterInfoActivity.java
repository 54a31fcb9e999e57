/*
 * Collects a new employee's name, sex, service organization and store, then submits them together
 * with the phone and password from the launching intent. On create it wires the name watcher and
 * the sex radio group, asks the presenter for the organization list, and sets an empty-result
 * handler on the store picker. Picking a delivered organization records its id, requests that
 * organization's stores and clears the store field. Delivered stores fill the second picker. Next
 * validates both pickers, resolves mStoreId by matching the typed store name, and asks the
 * presenter to save the employee; success opens the finish screen.
 */
package com.dalnetor.sogiot.activity.register.info;

import android.content.Context;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.register.RegisterFinishActivity;
import com.dalnetor.sogiot.entity.MechanismModel;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.utils.MD5Util;
import com.dalnetor.sogiot.view.editspinner.SearchPop;

import java.util.ArrayList;
import java.util.List;

public class RegisterInfoActivity extends CommonActivity implements RegisterInfoContract.View {

    @BindView(R.id.edit_name)
    EditText editName;
    @BindView(R.id.edit_remark)
    EditText editRemark;
    @BindView(R.id.btn_next)
    Button btnNext;
    @BindView(R.id.rg_sex)
    RadioGroup rgSex;
    @BindView(R.id.sv_org)
    SearchPop svOrg;
    @BindView(R.id.sv_store)
    SearchPop svStore;

    private ArrayList<String> reportList;
    /**
     * Id of the organization picked in svOrg's list; sent as the organization id on submit.
     */
    private String mMechanismId;
    /**
     * Set by a tap in the store list and overwritten by isExistStore during validation; reset to
     * "" whenever a new organization is picked.
     */
    private String mStoreId;
    /**
     * Most recent store list delivered by the presenter; null until the first store response
     * arrives, and read by check and isExistStore.
     */
    private List<StoreModel> mStoreList;
    private RegisterInfoAdapter storeAdapter;

    private RegisterInfoPresenter mRegisterInfoPresenter;
    /**
     * Starts at 1 to match rb_girl, which setRgClickListener checks first; rb_boy gives 0.
     */
    private int mSex = 1;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        initView();
        setRgClickListener();
        getMechanismAndStore();
        selStoreListener();

    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_register_info;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // Created lazily, so every later call returns the same presenter that the click and
        // selection handlers use.
        if (mRegisterInfoPresenter == null) {
            mRegisterInfoPresenter = new RegisterInfoPresenter(this);
        }
        return mRegisterInfoPresenter;
    }

    private void initView() {
        TextWatcher textWatcher = new TextWatcher() {


            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                // Next is enabled only while the name field is non-empty; deleting the last
                // character disables it again.
                if (s.length() > 0) {
                    btnNext.setEnabled(true);
                } else {
                    btnNext.setEnabled(false);
                }
            }
        };
        editName.addTextChangedListener(textWatcher);

    }

    /**
     * 单选框
     *
     */
    private void setRgClickListener() {
        // The listener is attached after this check, so this initial selection does not pass
        // through it and mSex keeps its initial value of 1.
        rgSex.check(R.id.rb_girl);
        rgSex.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Any other id, including -1 when the group is cleared, maps to 1.
                if (checkedId == R.id.rb_boy) {
                    mSex = 0;
                } else {
                    mSex = 1;
                }
            }
        });
    }

    private void selStoreListener() {
        svStore.setSelListener(new SearchPop.SelListener() {
            @Override
            public void showNull() {
                // The message says that there is no store information.
                ToastUtil.newToast(RegisterInfoActivity.this, "无门店信息");
            }
        });
    }

    private void getMechanismAndStore() {
        // Uses the mRegisterInfoPresenter field directly, which is set only inside getPresenter,
        // so getPresenter must already have run.
        mRegisterInfoPresenter.getMechanismList();
    }

    @OnClick({R.id.iv_back, R.id.btn_next, R.id.lyt_group})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_next:
                // check also sets mStoreId through isExistStore, so the id sent matches the typed
                // store name, not only the last tapped row.
                if (check()) {
                    // The phone and password are read from the intent extras "phone" and
                    // "user_pwd", and the password goes through MD5Util.getPwdMD5 before it is
                    // sent.
                    mRegisterInfoPresenter.addEmployee(editName.getText().toString(), getIntent().getStringExtra("phone"), MD5Util.getPwdMD5(getIntent().getStringExtra("user_pwd")),
                            mMechanismId, mStoreId, mSex);
                }
                break;
        }
    }

    /**
     * An empty organization fails first. With no stores loaded, empty store text fails with the
     * "store cannot be empty" toast, and non-empty text reaches isExistStore, which then fails on
     * the empty list. With stores loaded, empty store text fails. Every other path returns the
     * result of isExistStore.
     */
    private boolean check() {
        if (TextUtils.isEmpty(svOrg.getText())) {
            ToastUtil.show(getString(R.string.please_input_service_mechanism));
            return false;
        } else if (mStoreList == null || mStoreList.size() == 0) {
            if (TextUtils.isEmpty(svStore.getText())) {
                ToastUtil.newToast(this, "门店不能为空");
                return false;
            }
        } else if (TextUtils.isEmpty(svStore.getText())) {
            ToastUtil.newToast(this, getString(R.string.please_input_service_store));
            return false;
        }
        return (isExistStore());
    }

    /**
     * Compares each store's name with svStore's text using equals. The first match sets mStoreId
     * and returns true, so duplicate names resolve to the earliest entry. No match, or no list,
     * shows store_no_exist.
     */
    private boolean isExistStore() {
        if (mStoreList != null && mStoreList.size() > 0) {
            for (StoreModel storeModel : mStoreList) {
                if (storeModel.getStoreName().equals(svStore.getText())) {
                    mStoreId = storeModel.getId();
                    return true;
                }
            }
        }
        ToastUtil.show(getString(R.string.store_no_exist));
        return false;
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public void addSuccess() {
        openActivity(RegisterFinishActivity.class, null);
    }

    @Override
    public void setStoreList(List<StoreModel> dataList) {
        // Replaces the list that check and isExistStore read. The listener below captures this
        // dataList, so positions index into this delivery.
        mStoreList = dataList;
        List<String> listArray = new ArrayList<>();
        for (StoreModel storeModel : dataList) {
            listArray.add(storeModel.getStoreName());
        }
        storeAdapter = new RegisterInfoAdapter(this, listArray);
        svStore.setAdapter(storeAdapter);
        storeAdapter.setSelPositionListener(new RegisterInfoAdapter.SelPositionListener() {
            @Override
            public void selPosition(int position) {
                // The position is the full-list index that the adapter passes from getItemString,
                // not the row's place in the filtered list.
                mStoreId = dataList.get(position).getId();
            }
        });
    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public void setMechanismList(List<MechanismModel> list) {
        List<String> listArray = new ArrayList<>();
        for (MechanismModel mechanismModel : list) {
            listArray.add(mechanismModel.getOrgName());
        }
        RegisterInfoAdapter adapter = new RegisterInfoAdapter(this, listArray);
        svOrg.setAdapter(adapter);
        adapter.setSelPositionListener(new RegisterInfoAdapter.SelPositionListener() {
            @Override
            public void selPosition(int position) {
                // Picking an organization requests its stores, then clears the store text and
                // mStoreId, so a store has to be chosen or typed again.
                mMechanismId = list.get(position).getId();
                mRegisterInfoPresenter.getStoreList(mMechanismId);
                svStore.setText("");
                mStoreId = "";
            }
        });
    }
}
