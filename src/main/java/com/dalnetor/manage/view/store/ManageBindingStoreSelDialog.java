/*
 * Bottom dialog for choosing a single store. setData installs a fresh adapter on every call.
 * Confirm passes the chosen store's id and short name to the listener and then closes. Tapping
 * lyt_dialog closes the dialog without a callback. Confirm with no valid selection shows the
 * heading text as a toast and leaves the dialog open.
 */
package com.dalnetor.manage.view.store;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.ToastUtil;
import com.dalnetor.manage.adapter.ManageBindingSelStoreAdapter;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.List;

/**
 * 底部单选门店框：点一行选中（勾选），点“确定”回调所选门店的 id 和简称后关闭；没选时提示标题文字。
 */
public class ManageBindingStoreSelDialog extends Dialog implements View.OnClickListener {

    public interface ManageSelStoreListener {
        void selStore(String storeId, String storeName);
    }

    private Context mContext;
    private TextView tvSelStore;
    private RecyclerView rvStore;
    private ManageBindingSelStoreAdapter mAdapter;
    private ManageSelStoreListener mManageSelStoreListener;

    public ManageBindingStoreSelDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_manage_sel_store);
        mContext = context;
        tvSelStore = findViewById(R.id.tv_sel_store);
        rvStore = findViewById(R.id.rv_store);
        // 单选，不需要全选
        findViewById(R.id.tv_sel_all).setVisibility(View.INVISIBLE);
        // Both clicks route through onClick below.
        findViewById(R.id.lyt_dialog).setOnClickListener(this);
        findViewById(R.id.tv_definite).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStore.setLayoutManager(layoutManager);
        rvStore.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                R.color.C_F4F4F4, 16, 16));
    }

    /**
     * 每次设置都重新开始选择
     */
    public void setData(List<StoreModel> storeList) {
        // A new adapter on every call drops any selection held by the previous one.
        mAdapter = new ManageBindingSelStoreAdapter();
        mAdapter.setData(storeList);
        rvStore.setAdapter(mAdapter);
        // The adapter is still set for a null or empty list, so no rows show and the store_get
        // message is toasted.
        if (storeList == null || storeList.isEmpty()) {
            ToastUtil.show(mContext.getString(R.string.store_get));
        }
    }

    public void setTvSelStoreText(String text) {
        tvSelStore.setText(text);
    }

    public void setManageSelStoreListener(ManageSelStoreListener listener) {
        mManageSelStoreListener = listener;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_dialog:
                dismiss();
                break;
            case R.id.tv_definite:
                // Blocks confirm in three cases: setData was never called, no row is selected, or
                // there is no item at the selected index.
                if (mAdapter == null || mAdapter.getSelectedPos() < 0
                        || mAdapter.getItemData(mAdapter.getSelectedPos()) == null) {
                    // The heading text doubles as the prompt, so setTvSelStoreText also changes
                    // what this toast says.
                    ToastUtil.show(tvSelStore.getText().toString());
                    return;
                }
                if (mManageSelStoreListener != null) {
                    mManageSelStoreListener.selStore(mAdapter.getSelStoreId(), mAdapter.getSelStoreName());
                }
                // Dismisses after the callback, and also when no listener is set.
                dismiss();
                break;
        }
    }
}
