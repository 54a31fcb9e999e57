/*
 * A dialog where the user picks an organization and then one of its stores, and on confirm hands
 * both ids to a GetStoreListListener. The caller fills the organization picker with setMechanism.
 * Picking an organization clears the store and asks the listener for that organization's stores,
 * which the caller passes back through setStoreList. The two id fields are shared state: the
 * pickers and the logged-in user's saved values write them, and the confirm button reads them. The
 * listener has to be set before the user picks an organization; without it no store request and no
 * confirm callback happen.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.WindowManager;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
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

//选择门店信息
public class SelServiceStoreDialog extends Dialog {
    private SearchPop svOrg;//所属机构
    private SearchPop svStore;//所属门店
    private TextView tvRemind;
    private List<MechanismModel> mechanismList;
    private List<StoreModel> storeList;
    private List<StoreModel> mStoreList;
    private GetStoreListListener mGetStoreListListener;//存储获取门店信息接口对象

    /**
     * Both ids start from the current user's saved values when a user model exists, and they are
     * what the confirm button reports. Without a user model they stay null until a picker sets
     * them.
     */
    private String mMechanismId;//机构id
    private String mStoreId;//门店id
    private Context mContext;

    public SelServiceStoreDialog(Context context) {
        super(context, R.style.CustomDialog);
        setContentView(R.layout.dialog_sel_service_store);
        setCanceledOnTouchOutside(false);
        mContext = context;
        init();
    }

    private void init() {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        // The dialog is as wide as the screen minus dp_46 and as tall as its content.
        lp.width = DisplayUtils.getScreenWidth(mContext) - mContext.getResources().getDimensionPixelSize(R.dimen.dp_46);
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        getWindow().setAttributes(lp);

        svOrg = findViewById(R.id.sv_org);
        svStore = findViewById(R.id.sv_store);
        tvRemind = findViewById(R.id.tv_remind);

        // The confirm handler only validates and reports the ids through modifyServiceId; it does
        // not dismiss the dialog.
        findViewById(R.id.btn_definite).setOnClickListener((v) -> {
            if (!check()) { //输入校验
                return;
            }
            if (mGetStoreListListener != null) {
                mGetStoreListListener.modifyServiceId(mMechanismId, mStoreId);
            }
        });
        //用户已有机构和门店信息
        if (MyApplication.getInstance().getUserModel() != null) {
            UserModel userModel = MyApplication.getInstance().getUserModel();
            // Prefilling the ids as well as the texts lets check pass, so the user can confirm
            // without opening either picker.
            mMechanismId = userModel.getOrgId();
            mStoreId = userModel.getStoreId();
            svOrg.setText(userModel.getOrgName());
            svStore.setText(userModel.getStoreName());
        }
        selStoreListener();
    }

    private void selStoreListener() {
        // When svStore calls showNull, a toast says there is no store information.
        svStore.setSelListener(new SearchPop.SelListener() {
            @Override
            public void showNull() {
                ToastUtil.newToast(mContext,"无门店信息");
            }
        });
    }

    @Override
    public void show() {
        super.show();
    }

    /**
     * Each call replaces the organization list and the picker's adapter. Selected positions index
     * into the list passed here, because the names are built in the same order.
     */
    public void setMechanism(List<MechanismModel> list) {
        mechanismList = list;

        List<String> organizationNameList = new ArrayList<>();
        for (MechanismModel mechanismModel : mechanismList) {
            organizationNameList.add(mechanismModel.getOrgName());
        }
        RegisterInfoAdapter adapter = new RegisterInfoAdapter(mContext, organizationNameList);
        svOrg.setAdapter(adapter);
        adapter.setSelPositionListener(new RegisterInfoAdapter.SelPositionListener() {
            @Override
            public void selPosition(int position) {
                // Choosing an organization drops the earlier store, both its id and its shown
                // text, because that store came from the previous organization's list. The
                // listener is then asked for the new store list.
                mMechanismId = list.get(position).getId();
                mStoreId = "";
                svStore.setText(mStoreId);
                if (mGetStoreListListener != null) {
                    mGetStoreListListener.getStoreList(mMechanismId);
                }
            }
        });
    }

    /**
     * Replaces the store list and its adapter, normally with the result of getStoreList. Selecting
     * a row only records the store id.
     */
    public void setStoreList(List<StoreModel> list) {
        mStoreList = list;
        List<String> storeNameList = new ArrayList<>();
        for (StoreModel storeModel : mStoreList) {
            storeNameList.add(storeModel.getStoreName());
        }
        RegisterInfoAdapter adapter = new RegisterInfoAdapter(mContext, storeNameList);
        svStore.setAdapter(adapter);
        adapter.setSelPositionListener(new RegisterInfoAdapter.SelPositionListener() {
            @Override
            public void selPosition(int position) {
                mStoreId = list.get(position).getId();
            }
        });
    }

    /**
     * Validation reads the mechanism id, but it checks the store through svStore's text rather
     * than mStoreId. An empty store shows a fixed message when no store list is loaded and
     * please_input_service_store when one is. Returns true only when both checks pass.
     */
    private boolean check() {
        if (TextUtils.isEmpty(mMechanismId)) {
            ToastUtil.newToast(mContext, mContext.getString(R.string.please_input_service_mechanism));
            return false;
        }
        if(mStoreList == null || mStoreList.size() == 0){
            if (TextUtils.isEmpty(svStore.getText())) {
                ToastUtil.newToast(mContext, "门店不能为空");
                return false;
            }
        }else{
            if (TextUtils.isEmpty(svStore.getText())) {
                ToastUtil.newToast(mContext, mContext.getString(R.string.please_input_service_store));
                return false;
            }
        }


        return true;
    }

    public void setText(String text) {
        tvRemind.setText(text);
    }

    public GetStoreListListener getGetStoreListListener() {
        return mGetStoreListListener;
    }

    public void setGetStoreListListener(GetStoreListListener getStoreListListener) {
        this.mGetStoreListListener = getStoreListListener;
    }
    /**
     * The dialog calls getStoreList after an organization is picked and modifyServiceId on a valid
     * confirm.
     */
    public interface GetStoreListListener {
        void getMechanismIdList();
        void getStoreList(String mechanismId);
        void modifyServiceId(String mechanismId, String storeId);
    }
}
