/*
 * Screen for creating or editing a store's consumable stock entry. It starts in add mode, or in
 * modify mode when an intent extra carries an existing entry, and loads stores and consumable
 * types through the presenter into two selection dialogs. Types picked in the type dialog are
 * appended to selAllMaltTypeList and to the adapter together. A row's delete icon removes the type
 * from both lists and unticks it in the dialog, so the two lists must change in step. On confirm,
 * the rows on screen are checked and read back, and a JSON body goes to the presenter's save or
 * modify call; success ends the screen with a result code.
 */
package com.dalnetor.manage.activity.malt.add;

import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.google.gson.Gson;
import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.dalnetor.manage.activity.malt.ManageMaltStockActivity;
import com.dalnetor.manage.entity.MaltStockListModel;
import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.manage.view.ManageMaltSelDialog;
import com.dalnetor.manage.view.store.ManageStoreSelDialog;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import okhttp3.MediaType;
import okhttp3.RequestBody;

public class ManageAddMaltStockActivity extends CommonActivity implements ManageAddMaltContract.View {

    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.lyt_sel_store)
    LinearLayout lytSelStore;
    @BindView(R.id.iv_right)
    ImageView ivRight;
    @BindView(R.id.lyt_malt_stock)
    LinearLayout lytMaltStock;
    @BindView(R.id.tv_stores)
    TextView tvStores;
    @BindView(R.id.edit_plan_name)
    EditText editPlanName;
    @BindView(R.id.rv_malt_stock)
    RecyclerView rvMaltStock;
    @BindView(R.id.lyt_store)
    LinearLayout lytStore;

    private ManageStoreSelDialog mManageStoreSelDialog;
    private ManageMaltSelDialog mManageMaltSelDialog;
    /**
     * Consumable types currently in the form, holding the same model objects as the adapter's own
     * list. Used to tick entries in the type dialog and to filter out types already present when
     * more are picked.
     */
    private List<MaltStockModel> selAllMaltTypeList = new ArrayList<>();
    /**
     * Store entries sent as storeInvVos. The store dialog replaces the whole list on each
     * selection; modify mode seeds it with the one fixed store, using the keys seqStore and
     * storeAbbreviation.
     */
    private List<Map<String, String>> mStoreMapList = new ArrayList<>();//选中的门店

    private ManageAddMaltPresenter mManageAddMaltPresenter;
    private ManageAddMaltStockAdapter mManageAddMaltStockAdapter;
    /**
     * Chooses between the presenter's modify and save calls and between the two success toasts.
     */
    private boolean isModify = false;
    /**
     * Stays null in add mode, so the request then carries no existing stock id.
     */
    private String seqInv;//库存ID 修改时使用
    private String mStoreId;

    @Override
    public BasicsPresenter getPresenter() {
        // Created on first call and cached; setData, addMaltStock and the dialog callbacks read
        // the field directly rather than through this method.
        if (mManageAddMaltPresenter == null) {
            mManageAddMaltPresenter = new ManageAddMaltPresenter(this);
        }
        return mManageAddMaltPresenter;
    }

    @Override
    protected void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // initView must run before setData, because it creates the adapter and the dialogs that
        // setData and the presenter callbacks write into.
        initView();
        setData();
    }

    private void initView() {
        ivRight.setVisibility(View.VISIBLE);
        ivRight.setImageResource(R.mipmap.icon_add);

        initStoreSelDialog();
        initMaltSelDialog();

        initRv();
    }

    /**
     * 填入数据
     */
    private void setData() {
        //获取到传递的数据
        MaltStockListModel mMaltStockListModel = (MaltStockListModel) getIntent().getSerializableExtra("malt_info");
        // No entry was passed, so both the store list and the type list must be fetched.
        if (mMaltStockListModel == null) {//添加
            isModify = false;
            tvTitle.setText(getString(R.string.add_malt_stock));
            getData();
        } else {//修改
            isModify = true;
            tvTitle.setText(getString(R.string.modify_malt_stock));
            // A disabled layout no longer performs clicks, so the store dialog cannot be opened
            // and the entry keeps its original store.
            lytStore.setEnabled(false);
            seqInv = mMaltStockListModel.getSeqInv();
            tvStores.setText(mMaltStockListModel.getStoreAbbreviation());
            Map<String, String> map = new HashMap<>();
            map.put("seqStore", mMaltStockListModel.getSeqStore());
            map.put("storeAbbreviation", mMaltStockListModel.getStoreAbbreviation());
            mStoreMapList.add(map);

            // Existing items are marked selected; setMatlTypeList later ticks dialog entries with
            // the same seqMatlType.
            for (MaltStockModel maltStockModel : mMaltStockListModel.getMatlInvVos()) {
                maltStockModel.setSel(true);
            }
            selAllMaltTypeList.addAll(mMaltStockListModel.getMatlInvVos());
            mManageAddMaltStockAdapter.addDataList(selAllMaltTypeList);
            // Only types are fetched here; the store list is not needed because the store cannot
            // change in this mode.
            mManageAddMaltPresenter.getMatlTypeList();//获取耗材列表
        }
    }

    private void getData() {
        mManageAddMaltPresenter.getMatlStoreList();//获取门店
        mManageAddMaltPresenter.getMatlTypeList();//获取耗材种类列表
    }

    private void initRv() {
        LinearLayoutManager linearLayoutManager = new LinearLayoutManager(this);
        linearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvMaltStock.setLayoutManager(linearLayoutManager);

        mManageAddMaltStockAdapter = new ManageAddMaltStockAdapter(this);
        rvMaltStock.setAdapter(mManageAddMaltStockAdapter);
        mManageAddMaltStockAdapter.setOnItemOperateListener(new ManageAddMaltStockAdapter.OnItemOperateListener() {
            @Override
            public void delMalt(String seqMatlType) {
                if (mManageMaltSelDialog != null) {
                    mManageMaltSelDialog.cancelSelMalt(seqMatlType);
                }
                if (selAllMaltTypeList != null) {
                    for (MaltStockModel model : selAllMaltTypeList) {
                        // Matches by seqMatlType. Returning right after the removal stops the
                        // for-each before its iterator could throw
                        // ConcurrentModificationException. The adapter has already removed its own
                        // copy by then.
                        if (model.getSeqMatlType().equals(seqMatlType)) {
                            selAllMaltTypeList.remove(model);
                            return;
                        }
                    }
                }

            }
        });
    }

    //初始化门店选择框
    private void initStoreSelDialog() {
        if (mManageStoreSelDialog == null) {
            mManageStoreSelDialog = new ManageStoreSelDialog(this);
            mManageStoreSelDialog.setTvSelStoreText(getString(R.string.please_sel_apply_store));
            mManageStoreSelDialog.setManageSelStoreListListener(new ManageStoreSelDialog.ManageSelStoreListListener() {
                @Override
                public void selStore(List<Map<String, String>> mapList, String storeName) {
                    // The dialog's list replaces the previous selection rather than adding to it.
                    mStoreMapList = mapList;
                    tvStores.setText(storeName);
                }
            });
        }
    }

    private void initMaltSelDialog() {
        if (mManageMaltSelDialog == null) {
            mManageMaltSelDialog = new ManageMaltSelDialog(this);
            mManageMaltSelDialog.setTvSelStoreText(getString(R.string.please_sel_malt_type));
            mManageMaltSelDialog.setManageSelMaltListener(new ManageMaltSelDialog.ManageSelMaltListener() {
                @Override
                public void selMalt(List<MaltStockModel> selectedMalts) {
                    // Drops models already in the form, as judged by MaltStockModel's equality, so
                    // only newly picked types are appended.
                    selectedMalts.removeAll(selAllMaltTypeList);
                    setMaltTypeList(selectedMalts);
                }
            });
        }
    }

    @OnClick({R.id.iv_back, R.id.lyt_store, R.id.lyt_add_malt_type, R.id.btn_definite, R.id.iv_right})
    public void onViewClicked(View view) {
        // lyt_add_malt_type is routed here too but matches no case, so its clicks do nothing.
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.lyt_store:
                initStoreSelDialog();
                mManageStoreSelDialog.show();
                break;
            case R.id.iv_right:
                initMaltSelDialog();
                mManageMaltSelDialog.show();
                break;
            case R.id.btn_definite:
                addMaltStock();//xinzeng
                break;
        }
    }

    /**
     * 添加耗材
     */
    private void addMaltStock() {
        List<MaltStockModel> data = new ArrayList<>();
        // Walks the row views attached to the RecyclerView, so values come from the EditTexts on
        // screen rather than from the adapter's list.
        for (int i = 0; i < rvMaltStock.getChildCount(); i++) {
            LinearLayout childItem = (LinearLayout) rvMaltStock.getChildAt(i);
            EditText editMatlName = childItem.findViewById(R.id.edit_matl_name);
            EditText editTotalStock = childItem.findViewById(R.id.edit_total_stock);
            EditText editSafeStock = childItem.findViewById(R.id.edit_safe_stock);

            // isWrite is true for an empty field. A row with all three fields empty is skipped,
            // while a row with only some fields filled stops the whole submit. Example: name "A",
            // total "10" and safe "" show the toast for "A" and send nothing.
            if (isWrite(editMatlName) && isWrite(editTotalStock) && isWrite(editSafeStock)) {//全部为空，不做判断
                continue;
            }
            if (isWrite(editMatlName) || isWrite(editTotalStock) || isWrite(editSafeStock)) {
                ToastUtil.show(editMatlName.getText().toString() + "数据未填写完整，请填写");
                return;
            }
            // The model is the row's own, found by the row's adapter position, as types may share a
            // short name.
            MaltStockModel item = mManageAddMaltStockAdapter.getItemData(rvMaltStock.getChildAdapterPosition(childItem));
            item.setNumTotalInv(editTotalStock.getText().toString());
            item.setNumSafetyInv(editSafeStock.getText().toString());
            data.add(item);
        }

        // The store check runs only after every row has passed, so a row error is reported first.
        if (mStoreMapList == null || mStoreMapList.size() <= 0) {
            ToastUtil.show(getString(R.string.please_sel_apply_store));
            return;
        }
        if (data.size() > 0) {
            // Keys matlInvVos, seqOrg, seqInv and storeInvVos form the request JSON; the rows
            // carry the stock figures just copied from the fields.
            Map<String, Object> map = new HashMap<>();
            map.put("matlInvVos", data);
            map.put("seqOrg", MyApplication.getInstance().getUserModel().getOrgId());
            map.put("seqInv", seqInv);
            map.put("storeInvVos", mStoreMapList);

            RequestBody body = RequestBody.create(MediaType.parse("application/json; charset=utf-8"), new Gson().toJson(map));

            // The same body shape is used for both calls; only seqInv tells an edit apart from a
            // new entry.
            if (isModify) {
                mManageAddMaltPresenter.modifyMaltStock(body);
            } else {
                mManageAddMaltPresenter.saveMaltStock(body);
            }
        } else {
            ToastUtil.show("未添加任何的耗材库存信息");
        }
    }

    //判断输入框是否为空
    private boolean isWrite(EditText editText) {
        // Returns true when the text is empty, i.e. when nothing has been entered.
        if (TextUtils.isEmpty(editText.getText().toString())) {
            return true;
        } else {
            return false;
        }
    }

    public void setMaltTypeList(List<MaltStockModel> list) {
        // A null or empty pick changes nothing; otherwise the same models are appended to both
        // lists so they stay in step.
        if (list != null && list.size() > 0) {
            selAllMaltTypeList.addAll(list);
            mManageAddMaltStockAdapter.addDataList(list);
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void closeProgress() {

    }

    @Override
    public Context getContext() {
        return this;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_manage_add_malt;
    }

    @Override
    public void addSuccess() {
        if (isModify) {
            ToastUtil.show("修改成功");
        } else {
            ToastUtil.show("添加成功");
        }
        // The caller receives ADD_MALT_STOCK_RESULT_CODE only on success; leaving by the back icon
        // sets no result here.
        setResult(ManageMaltStockActivity.ADD_MALT_STOCK_RESULT_CODE);
        finish();
    }

    @Override
    public void setMatlTypeList(List<MaltStockModel> list) {
        // Example: if the form already holds type "A" and the fetched list is [A, B], only A is
        // marked selected, so the dialog opens with A ticked.
        if (selAllMaltTypeList != null) {
            for (MaltStockModel selMaltStockModel : selAllMaltTypeList) {
                for (MaltStockModel maltStockModel : list) {
                    if (selMaltStockModel.getSeqMatlType().equals(maltStockModel.getSeqMatlType())) {
                        maltStockModel.setSel(true);
                    }
                }
            }
        }
        // Assumes initMaltSelDialog already ran, which initView guarantees before any fetch
        // starts.
        mManageMaltSelDialog.setData(list);
    }

    @Override
    public void setStoreList(List<StoreModel> list) {
        // Fetched stores go straight to the dialog; nothing is selected until the user confirms
        // there.
        mManageStoreSelDialog.setData(list);
    }
}
