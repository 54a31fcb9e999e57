/*
 * Bottom dialog that lists stores in a RecyclerView and lets the user pick several of them.
 * Selection lives in the sel flag of each StoreModel inside the adapter's list. Row taps go
 * through toggle and the select-all button goes through the adapter's selAllStore; every change
 * then refreshes the header text via showSelected. setSelStore records preselected ids, applies
 * them at once if a list is already loaded, and setData applies them again to each new list, so
 * the two calls may come in either order. On confirm, the adapter's id and name strings go to
 * whichever listeners are set, and then the dialog dismisses.
 */
package com.dalnetor.manage.view.store;

import android.app.Dialog;
import android.content.Context;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.ToastUtil;
import com.dalnetor.manage.adapter.ManageSearchStoreAdapter;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 底部门店选择框（可多选）：点一行选中/取消，标题处显示已选门店；“全选”切换全部；
 * 点“确定”回调后关闭：ManageSelStoreListener 得到以 / 连接的门店名和以 , 连接的 id，
 * ManageSelStoreListListener 得到每个门店一项 {seqStore, storeAbbreviation} 和门店名。
 * 没选门店时提示标题文字，不关闭。
 */
public class ManageStoreSelDialog extends Dialog implements View.OnClickListener {

    public interface ManageSelStoreListener {
        void selStore(String storeName, String storeId);
    }

    public interface ManageSelStoreListListener {
        void selStore(List<Map<String, String>> mapList, String storeName);
    }

    private Context mContext;
    private TextView tvSelStore;
    private TextView tvSelAll;
    private RecyclerView rvStore;
    private ManageSearchStoreAdapter mAdapter;
    /**
     * Shown in the header when nothing is selected and as the toast on an empty confirm; it stays
     * empty until setTvSelStoreText is called.
     */
    private String mPromptText = "";
    /**
     * Ids parsed by setSelStore; each call replaces the whole list rather than adding to it.
     */
    private List<String> mPreselectedIds = new ArrayList<>();
    /**
     * State of the select-all button only, not whether every row is selected; toggling single rows
     * never changes it.
     */
    private boolean isSelAll = false;

    private ManageSelStoreListener mManageSelStoreListener;
    private ManageSelStoreListListener mManageSelStoreListListener;

    public ManageStoreSelDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_manage_sel_store);
        mContext = context;
        tvSelStore = findViewById(R.id.tv_sel_store);
        tvSelAll = findViewById(R.id.tv_sel_all);
        rvStore = findViewById(R.id.rv_store);
        // Clicks on lyt_dialog close the dialog without calling either listener.
        findViewById(R.id.lyt_dialog).setOnClickListener(this);
        tvSelAll.setOnClickListener(this);
        findViewById(R.id.tv_definite).setOnClickListener(this);

        LinearLayoutManager layoutManager = new LinearLayoutManager(mContext);
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStore.setLayoutManager(layoutManager);
        rvStore.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL, 1,
                R.color.C_F4F4F4, 16, 16));

        mAdapter = new ManageSearchStoreAdapter(mContext);
        // Only the id is used: the tapped row's model is flipped in place, and the passed name is
        // ignored.
        mAdapter.setOnItemClickListener(new ManageSearchStoreAdapter.OnItemClickListener() {
            @Override
            public void selItem(String storeName, String storeId) {
                toggle(storeId);
            }
        });
        rvStore.setAdapter(mAdapter);
    }

    /**
     * 门店列表；setSelStore 给过的门店预先选中
     */
    public void setData(List<StoreModel> storeList) {
        // With a null list the toast is shown, but the null is still handed to the adapter below,
        // so the header falls back to the prompt.
        if (storeList != null) {
            for (StoreModel model : storeList) {
                model.setSel(mPreselectedIds.contains(model.getId()));
            }
        } else {
            ToastUtil.show(mContext.getString(R.string.store_get));
        }
        mAdapter.setData(storeList);
        // Loading a list always resets the select-all button to its first label, even if the
        // preselection happens to cover every store.
        isSelAll = false;
        tvSelAll.setText(mContext.getString(R.string.sel_all));
        showSelected();
    }

    /**
     * 预先选中的门店 id（多个以 , 分隔），在 setData 时生效
     */
    public void setSelStore(String storeIds) {
        // Parsing keeps only non-empty parts: "12,,34" splits into "12", "" and "34", and the
        // empty part is dropped.
        mPreselectedIds = new ArrayList<>();
        if (!TextUtils.isEmpty(storeIds)) {
            for (String id : Arrays.asList(storeIds.split(","))) {
                if (!TextUtils.isEmpty(id)) {
                    mPreselectedIds.add(id);
                }
            }
        }
        // If no list is loaded yet, nothing more happens here; setData applies mPreselectedIds
        // when the list arrives.
        List<StoreModel> list = mAdapter.getmDataList();
        if (list != null) {
            for (StoreModel model : list) {
                // Stores missing from the new ids are deselected, so this replaces the current
                // selection instead of adding to it.
                model.setSel(mPreselectedIds.contains(model.getId()));
            }
            mAdapter.notifyDataSetChanged();
            showSelected();
        }
    }

    public void setTvSelStoreText(String text) {
        // The header is refreshed at once, so a prompt set while nothing is selected appears
        // immediately.
        mPromptText = text;
        showSelected();
    }

    /**
     * 已选门店里有已属于其他提成方案的
     */
    public boolean isOtherPlan() {
        // Returns true as soon as one selected store has a non-empty scheme name; returns false
        // when there is no list or no such store.
        List<StoreModel> list = mAdapter.getmDataList();
        if (list == null) {
            return false;
        }
        for (StoreModel model : list) {
            if (model.isSel() && !TextUtils.isEmpty(model.getSchemeName())) {
                return true;
            }
        }
        return false;
    }

    public void setManageSelStoreListener(ManageSelStoreListener listener) {
        mManageSelStoreListener = listener;
    }

    public void setManageSelStoreListListener(ManageSelStoreListListener listener) {
        mManageSelStoreListListener = listener;
    }

    private void toggle(String storeId) {
        List<StoreModel> list = mAdapter.getmDataList();
        if (list == null) {
            return;
        }
        // Every model with a matching id flips, so duplicate ids in the list switch together.
        for (StoreModel model : list) {
            if (TextUtils.equals(model.getId(), storeId)) {
                model.setSel(!model.isSel());
            }
        }
        showSelected();
    }

    /**
     * 标题处显示已选门店名，没有选中时显示提示文字
     */
    private void showSelected() {
        String names = mAdapter.getSelStoreName();
        // An empty name string from the adapter is treated as "nothing selected", and the prompt
        // is shown instead.
        tvSelStore.setText(TextUtils.isEmpty(names) ? mPromptText : names);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.lyt_dialog:
                dismiss();
                break;
            case R.id.tv_sel_all:
                // The flag flips on each tap and is applied to every row, so a second tap clears
                // all selections, including ones made by hand.
                isSelAll = !isSelAll;
                tvSelAll.setText(mContext.getString(isSelAll ? R.string.cancel_sel_all : R.string.sel_all));
                mAdapter.selAllStore(isSelAll);
                showSelected();
                break;
            case R.id.tv_definite:
                String ids = mAdapter.getSelStoreId();
                // The check uses the id string: with no ids, only a toast is shown and the dialog
                // stays open.
                if (TextUtils.isEmpty(ids)) {
                    ToastUtil.show(mPromptText);
                    return;
                }
                String names = mAdapter.getSelStoreName();
                // Both listeners may be set, and each of them is called in turn with the same
                // names.
                if (mManageSelStoreListener != null) {
                    mManageSelStoreListener.selStore(names, ids);
                }
                if (mManageSelStoreListListener != null) {
                    List<Map<String, String>> mapList = new ArrayList<>();
                    // Maps are built in list order, one for each selected model.
                    for (StoreModel model : mAdapter.getmDataList()) {
                        if (model.isSel()) {
                            Map<String, String> map = new HashMap<>();
                            map.put("seqStore", model.getId());
                            map.put("storeAbbreviation", model.getStoreAbbreviation());
                            mapList.add(map);
                        }
                    }
                    mManageSelStoreListListener.selStore(mapList, names);
                }
                // Dismissing happens only after both listeners have returned.
                dismiss();
                break;
        }
    }
}
