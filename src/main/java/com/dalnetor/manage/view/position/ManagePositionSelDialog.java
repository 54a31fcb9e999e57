/*
 * Bottom dialog that lists positions and reports the one the user taps. setData builds the list
 * from the given models through ManageSelPositionAdapter. The adapter's click is passed to the
 * listener set with setManageSelPositionListener, and the dialog then closes itself. A tap made
 * while no listener is set neither reports nor closes the dialog.
 */
package com.dalnetor.manage.view.position;

import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.project.core.util.ToastUtil;
import com.dalnetor.manage.entity.PositionModel;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.entity.StoreModel;
import com.dalnetor.sogiot.view.RecyclerViewDivider;

import java.util.List;

/**
 * 职位选择dialog
 */
public class ManagePositionSelDialog extends Dialog implements View.OnClickListener {
    private LinearLayoutManager mLinearLayoutManager;
    private RecyclerView rvPosition;
    private TextView tvSelAll,tvSelStore;
    private List<StoreModel> mStoreList;
    private ManageSelPositionAdapter mManageSelPositionAdapter;
    private boolean isSelAll=false;
    private Context mContext;

    private String selPosition;
    /**
     * Receives the code and name of the tapped position; set through setManageSelPositionListener.
     */
    private ManageSelPositionListener mManageSelPositionListener;



    public ManagePositionSelDialog(Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_manage_sel_position);
        mContext=context;
        rvPosition=findViewById(R.id.rv_position);
        tvSelStore=findViewById(R.id.tv_sel_store);
        // Tapping the view with id lyt_dialog closes the dialog, through onClick below.
        findViewById(R.id.lyt_dialog).setOnClickListener(this);

    }

    /**
     * Can be called more than once: each call sets a fresh layout manager and adapter, while the
     * divider is added only once.
     */
    public void setData(List<PositionModel> positionModelList){
        mLinearLayoutManager=new LinearLayoutManager(mContext);
        mLinearLayoutManager.setOrientation(RecyclerView.VERTICAL);
        rvPosition.setLayoutManager(mLinearLayoutManager);


        // Null or empty input only shows a toast and leaves any adapter from an earlier call in
        // place.
        if (positionModelList!=null&&positionModelList.size()>0){
            mManageSelPositionAdapter=new ManageSelPositionAdapter(mContext);
            mManageSelPositionAdapter.setData(positionModelList);
            mManageSelPositionAdapter.setOnItemClickListener(new ManageSelPositionAdapter.OnItemClickListener() {
                @Override
                public void selItem(String code, String name) {
                    if (mManageSelPositionListener!=null){
                        mManageSelPositionListener.selPosition(code,name);
                        // The dismiss sits inside the listener check, so with no listener a tap is
                        // ignored and the dialog stays open.
                        ManagePositionSelDialog.this.dismiss();

                    }
                }
            });
            // Without this check, every setData call would add one more divider decoration to the
            // list.
            if (rvPosition.getItemDecorationCount()==0){
                rvPosition.addItemDecoration(new RecyclerViewDivider(mContext, LinearLayoutManager.HORIZONTAL,1, R.color.C_F4F4F4,16,16));
            }
            rvPosition.setAdapter(mManageSelPositionAdapter);
        }else {
            ToastUtil.show(mContext.getString(R.string.position_empty));
        }
    }

    @Override
    public void onClick(View v) {
        int id = v.getId();
        if (id == R.id.lyt_dialog) {
            dismiss();
        }
    }

    public void setTvSelStoreText(String name){
        tvSelStore.setText(name);
    }

    public ManageSelPositionListener getManageSelPositionListener(){
        return mManageSelPositionListener;
    }

    public void setManageSelPositionListener(ManageSelPositionListener manageSelPositionListener) {
        this.mManageSelPositionListener = manageSelPositionListener;
    }

    public interface ManageSelPositionListener{
        void selPosition(String code,String name);
    }
}
