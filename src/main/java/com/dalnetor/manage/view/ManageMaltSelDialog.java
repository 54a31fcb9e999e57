/*
 * Bottom dialog that lists materials in a RecyclerView for multi-selection, with a select-all
 * toggle and a confirm button. setData builds the adapter from the given list. The select-all
 * button and confirm then work through that adapter, and confirm hands the selected materials to
 * the ManageSelMaltListener before closing. Until setData has received a non-empty list there is
 * no adapter, so select-all does nothing and confirm only closes the dialog.
 */
package com.dalnetor.manage.view;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.ToastUtil;
import com.dalnetor.manage.adapter.ManageSelMaltAdapter;
import com.dalnetor.manage.entity.MaltStockModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.List;

/**
 * 选择物料
 */
public class ManageMaltSelDialog extends Dialog implements View.OnClickListener {

    private Context mContext;
    private TextView tvSelStore;//已经选门店
    private TextView tvSelAll;//选择全部

    private RecyclerView rvStore;//门店列表
    private LinearLayoutManager mLinearLayoutManager;
    private List<StoreModel> mStoreList;
    private ManageSelMaltAdapter mManageSelMaltAdapter;
    private ManageSelMaltListener mManageSelMaltListener;

    /**
     * Tracks which way the select-all button acts next and which label it shows.
     */
    private boolean isSelAll = false;

    public ManageMaltSelDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_manage_sel_store );//设置布局

        mContext=context;

        rvStore = (RecyclerView) findViewById(R.id.rv_store);
        tvSelAll = (TextView) findViewById(R.id.tv_sel_all);
        tvSelStore = (TextView) findViewById(R.id.tv_sel_store);
        findViewById(R.id.lyt_dialog).setOnClickListener(this);
        findViewById(R.id.tv_sel_all).setOnClickListener(this);
        findViewById(R.id.tv_definite).setOnClickListener(this);
    }

    public void setData(List<MaltStockModel> matlList){
        // The layout manager is replaced on every call, while the divider is added only once
        // because of the decoration count check below.
        mLinearLayoutManager = new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        rvStore.setLayoutManager(mLinearLayoutManager);
        // For a null or empty list no adapter is made and a toast is shown; an adapter from an
        // earlier call stays attached.
        if(matlList!=null && matlList.size()>0){
            mManageSelMaltAdapter = new ManageSelMaltAdapter();
            mManageSelMaltAdapter.setData(matlList);
            if(rvStore.getItemDecorationCount()==0){
                rvStore.addItemDecoration(new RecyclerViewDivider(mContext,
                        LinearLayoutManager.HORIZONTAL, 1,
                        R.color.C_F4F4F4, 16,16));
            }
            rvStore.setAdapter(mManageSelMaltAdapter);
        }else{
            ToastUtil.show(mContext.getString(R.string.store_get));
        }

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            // Tapping lyt_dialog closes the dialog without reporting any selection.
            case R.id.lyt_dialog://返回
                dismiss();
                break;
            case R.id.tv_sel_all://选择全部
                if(mManageSelMaltAdapter!=null){
                    // Each tap flips between selecting and clearing every item and swaps the
                    // button label to match.
                    if(!isSelAll){
                        isSelAll = true;
                        tvSelAll.setText(mContext.getString(R.string.cancel_sel_all));
                        mManageSelMaltAdapter.selAllStore(true);
                    }else{
                        isSelAll = false;
                        tvSelAll.setText(mContext.getString(R.string.sel_all));
                        mManageSelMaltAdapter.selAllStore(false);
                    }
                }
                break;
            case R.id.tv_definite://确定
                // The dialog closes on confirm even when no listener or adapter is set; in that
                // case nothing is reported.
                if(mManageSelMaltListener!=null && mManageSelMaltAdapter!=null){
                    mManageSelMaltListener.selMalt(mManageSelMaltAdapter.getSelMaltType());
                }
                dismiss();
                break;

        }
    }

    public interface ManageSelMaltListener{
        void selMalt(List<MaltStockModel> sel);
    }

    public void cancelSelMalt(String id){
        // Needs setData to have created the adapter first; called earlier it throws
        // NullPointerException.
        mManageSelMaltAdapter.cancelSelMalt(id);
    }


    public void setTvSelStoreText(String text){
        tvSelStore.setText(text);
    }

    public ManageSelMaltListener getManageSelMaltListener() {
        return mManageSelMaltListener;
    }

    public void setManageSelMaltListener(ManageSelMaltListener manageSelMaltListener) {
        this.mManageSelMaltListener = manageSelMaltListener;
    }
}
