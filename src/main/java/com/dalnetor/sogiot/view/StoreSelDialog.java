/*
 * A bottom dialog that lists store names in a vertical RecyclerView, reports the tapped store's
 * name and id to a SelStoreListener and then closes. The constructor copies the names into a new
 * list once. Tapping lyt_dialog also closes the dialog.
 */
package com.dalnetor.sogiot.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.ToastUtil;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.activity.user.center.UserCenterAdapter;
import com.dalnetor.sogiot.entity.StoreModel;

import java.util.ArrayList;
import java.util.List;

public class StoreSelDialog extends Dialog implements View.OnClickListener {
    private Context mContext;
    private LinearLayoutManager mLinearLayoutManager;
    private SelStoreListener mSelStoreListener;
    /**
     * Row positions index straight into this list, because the names are added in its order.
     */
    private List<StoreModel> mStoreList;

    RecyclerView rvStore;//门店列表
    public StoreSelDialog(Context context, List<StoreModel> storeList) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_sel_store);
        mContext = context;
        mStoreList = storeList;
        rvStore = findViewById(R.id.rv_store);
        findViewById(R.id.lyt_dialog).setOnClickListener(this);
        init();
    }

    private void init() {
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStore.setLayoutManager(mLinearLayoutManager);

        List<String> storeNameList = new ArrayList<>();
        // With a null or empty list no adapter or divider is set and a store_get toast is shown
        // instead, so the list stays empty.
        if(mStoreList != null && mStoreList.size() > 0) {
            for (StoreModel store : mStoreList) {
                storeNameList.add(store.getStoreName());
            }
            UserCenterAdapter userCenterAdapter = new UserCenterAdapter(mContext);
            userCenterAdapter.setData(storeNameList);
            userCenterAdapter.setOnItemClickListenner(new UserCenterAdapter.OnItemClickListenner() {
                @Override
                public void selItem(int position) {
                    // A tap reports and dismisses only when a listener is set. The listener is
                    // read at tap time, so setting it after construction still works.
                    if (mSelStoreListener != null) {
                        mSelStoreListener.selStore(mStoreList.get(position).getStoreName(),mStoreList.get(position).getId());
                        dismiss();
                    }
                }
            });

            rvStore.addItemDecoration(new RecyclerViewDivider(mContext, RecyclerView.HORIZONTAL,1,R.color.C_F4F4F4,16,16));
            rvStore.setAdapter(userCenterAdapter);
        }else{
            ToastUtil.show(mContext.getString(R.string.store_get));
        }
    }

    @Override
    public void onClick(View v) {
        // In this class only lyt_dialog is given this click handler, so any click that reaches it
        // closes the dialog.
        switch (v.getId()) {
            case R.id.lyt_dialog:
                dismiss();
                break;
        }
    }

    public interface SelStoreListener {
        void selStore(String name,String Id);
    }

    public SelStoreListener getSelStoreListener() {
        return mSelStoreListener;
    }

    public void setSelStoreListener(SelStoreListener mSelStoreListener) {
        this.mSelStoreListener = mSelStoreListener;
    }
}
