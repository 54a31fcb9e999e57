/*
 * Shows a full-width dialog at the bottom of the screen that lists six numbered programs. A tap in
 * the list only marks a pending choice, and Confirm commits it. Taps come from
 * SeyoSelectSkinTypeDialogAdapter into mTapPosition and mTapSeyoModeBean. Confirm copies that pair
 * into mPosition and mSeyoModeBean and reports them through OnModeSelectCall. Cancel copies the
 * committed pair back and restores the adapter's highlight. The i-mode button opens a separate
 * SeyoSelectIModeDialog and stops the host activity's countdown.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class SeyoSelectSkinTypeDialog extends Dialog {
    private TextView iMode,cancel,confirm;
    private RecyclerView rv;
    private final Context context;
    /**
     * Committed selection; -1 means none, and with -1 the adapter highlights no row.
     */
    private int mPosition = -1;
    private SeyoModeBean mSeyoModeBean;
    /**
     * Pending selection from the latest tap, kept apart from mPosition so that Cancel can discard
     * it.
     */
    private int mTapPosition = -1;
    private SeyoModeBean mTapSeyoModeBean;
    private int airPressValue = 0;
    private SeyoSelectIModeDialog seyoSelectIModeDialog;
    private SeyoSelectSkinTypeDialogAdapter adapter;
    private SeyoModeBean seyoModeBean;

    public SeyoSelectSkinTypeDialog(Context context) {
        super(context, R.style.DialogTheme);
        setContentView(R.layout.seyo_select_skin_type_dialog_layout);
        setCanceledOnTouchOutside(false);
        this.context = context;
        this.airPressValue = airPressValue;
        init();
        setListener();
    }

    private void init() {
        // Built in the constructor, so it already exists whenever setAirPressValue forwards a
        // value to it.
        seyoSelectIModeDialog = new SeyoSelectIModeDialog(context);
        iMode = findViewById(R.id.iMode);
        cancel = findViewById(R.id.cancel);
        confirm = findViewById(R.id.confirm);
        rv = findViewById(R.id.rv);
        // Clearing the decor padding lets the MATCH_PARENT width reach the screen edges; the
        // window is anchored at the bottom and centred horizontally.
        getWindow().getDecorView().setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        getWindow().setAttributes(lp);
        initModeAdapter();
    }

    public void setAirPressValue(int airPressValue) {
        this.airPressValue = airPressValue;
        seyoSelectIModeDialog.setAirPressValue(airPressValue);
    }

    private void initModeAdapter(){
        LinearLayoutManager layoutManager = new LinearLayoutManager(context);
        rv.setLayoutManager(layoutManager);
        adapter = new SeyoSelectSkinTypeDialogAdapter(context);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new SeyoSelectSkinTypeDialogAdapter.ItemClickListener() {
            @Override
            public void clickItem(SeyoModeBean seyoModeBean, int position) {
                mTapPosition = position;
                mTapSeyoModeBean = seyoModeBean;
            }
        });
        List<SeyoModeBean> list = new ArrayList<>();
        seyoModeBean = new SeyoModeBean("i 模式",0,0);
        // Program ids run from 1 to 6 and the third argument is 0 for every entry; list position
        // is the id minus one, e.g. position 2 holds id 3.
        list.add(new SeyoModeBean("程序一 (面部)",1,0));
        list.add(new SeyoModeBean("程序二 (问题区域)",2,0));
        list.add(new SeyoModeBean("程序三 (眼部)",3,0));
        list.add(new SeyoModeBean("程序四 (颈部与肩部)",4,0));
        list.add(new SeyoModeBean("程序五 (左右手)", 5,0));
        list.add(new SeyoModeBean("程序六 (全脸加强)",6,0));

        adapter.addAll(list);
    }

    private void setListener() {
        iMode.setOnClickListener(view -> {
            seyoSelectIModeDialog.showDialog();
            ((SeyoMiniDeviceActivity) context).getStopCountdown().stopTime();
        });
        cancel.setOnClickListener(view -> {
            // Rolls the pending pair back to the committed one and re-highlights the committed
            // row, so the next showing displays the last confirmed choice.
            mTapPosition = mPosition;
            mTapSeyoModeBean = mSeyoModeBean;
            adapter.setSelect(mPosition);
            dismiss();
        });
        confirm.setOnClickListener(view -> {
            mPosition = mTapPosition;
            mSeyoModeBean = mTapSeyoModeBean;
            // The dialog is dismissed before the callback runs; if nothing was tapped since the
            // last commit, the same position and bean are reported again.
            dismiss();
            if (onModeSelectCall != null){
                onModeSelectCall.onModeSelectCall(mSeyoModeBean,mPosition);
            }
        });
    }

    public void showDialog() {
        // Does nothing while the host activity is finishing or the dialog is already showing; the
        // cast requires the context to be an Activity.
        if (((Activity) context).isFinishing() || isShowing()) {
            return;
        }
        super.show();
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }

    public void setPosition(int position){
        // Sets both the committed and the pending position, so a Confirm without a tap keeps this
        // row; both beans keep their earlier values.
        this.mPosition = position;
        this.mTapPosition = position;
        adapter.setSelect(position);
    }

    private OnModeSelectCall onModeSelectCall;

    public void setOnModeSelectCall(OnModeSelectCall onModeSelectCall) {
        this.onModeSelectCall = onModeSelectCall;
    }

    public interface OnModeSelectCall {
        void onModeSelectCall(SeyoModeBean seyoModeBean,int position);
    }
}
