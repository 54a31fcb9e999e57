/*
 * Bottom dialog that shows eight program entries in a two-column grid and reports the confirmed
 * choice to a caller. Item clicks only record a pending index and bean. Confirm copies them into
 * the confirmed pair and calls the OnModeSelectCall callback, while cancel rolls the pending pair
 * and the highlight back to the confirmed pair. setPosition seeds both the pending and the
 * confirmed index from the caller.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class SeyoSelectProDialog extends Dialog {

    private final Context context;

    private TextView cancel;
    private TextView confirm;
    private RecyclerView rv;
    private SeyoSelectProDialogAdapter adapter;
    /**
     * Pending index from the latest item click; -1 until a click or setPosition.
     */
    private int mPosition = -1;
    private OnModeSelectCall onModeSelectCall;
    private SeyoModeBean seyoModeBean;
    private SeyoModeBean mSeyoModeBean;
    /**
     * Index and bean saved by the last confirm and restored by cancel.
     */
    private int mConfirmedPosition = -1;
    private SeyoModeBean mConfirmedBean;

    public SeyoSelectProDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.setContentView(R.layout.seyo_select_pro_dialog_layout);
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        init();
        setListener();
    }

    private void init() {
        cancel = (TextView) this.findViewById(R.id.cancel);
        confirm = (TextView) this.findViewById(R.id.confirm);
        rv = (RecyclerView) this.findViewById(R.id.rv);
        View view = this.getWindow().getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(lp);
        initModeAdapter();

    }

    private void initModeAdapter() {
        GridLayoutManager gridLayoutManager = new GridLayoutManager(context, 2);
        rv.setLayoutManager(gridLayoutManager);
        adapter = new SeyoSelectProDialogAdapter(context);
        rv.setAdapter(adapter);
        adapter.setItemClickListener(new SeyoSelectProDialogAdapter.ItemClickListener() {
            @Override
            public void clickItem(SeyoModeBean modeBean, int position) {
                mPosition = position;
                mSeyoModeBean=modeBean;
            }
        });

        // Each name appears twice, with distinct second arguments 1 to 8 and a third argument
        // shared by the pair.
        List<SeyoModeBean> modeBeans = new ArrayList<>();
        seyoModeBean=new SeyoModeBean("i 模式",0,0);
        modeBeans.add(new SeyoModeBean("HYAL N5",1,2315));
        modeBeans.add(new SeyoModeBean("HYAL N5",2,2315));
        modeBeans.add(new SeyoModeBean("HYAL  N10",3,2315));
        modeBeans.add(new SeyoModeBean("HYAL  N10",4,2315));
        modeBeans.add(new SeyoModeBean("MlTOcell",5,2510));
        modeBeans.add(new SeyoModeBean("MlTOcell",6,2510));
        modeBeans.add(new SeyoModeBean("PROderm",7,1535));
        modeBeans.add(new SeyoModeBean("PROderm",8,1535));

        adapter.addAll(modeBeans);

    }

    private void setListener() {
        cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Closes without invoking the callback. Restores the last confirmed index and bean.
                mPosition = mConfirmedPosition;
                mSeyoModeBean = mConfirmedBean;
                // The adapter moved its highlight on each click, so it must be reset here too, or
                // it would still show the abandoned choice.
                adapter.setSelect(mPosition);
                dismiss();
            }
        });
        // The callback receives the pending pair. The bean stays null until some item has been
        // clicked, even when setPosition supplied an index.
        confirm.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mConfirmedPosition = mPosition;
                mConfirmedBean = mSeyoModeBean;
                // Dismiss runs before the callback, so the callback sees the dialog already
                // closed.
                dismiss();
                if (onModeSelectCall != null) onModeSelectCall.onModeSelectCall(mSeyoModeBean, mPosition);
            }
        });
    }

    /**
     * Shows only while the activity is not finishing and the dialog is not already showing; the
     * context must be an Activity.
     */
    public void showDialog() {
        if (!((Activity) context).isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    @Override
    public void dismiss() {
        super.dismiss();
    }
    /**
     * Sets both the pending and the confirmed index and the highlight, so a later cancel returns
     * to this index; no callback fires.
     */
    public void setPosition(int position){
        this.mPosition=position;
        this.mConfirmedPosition=position;
        adapter.setSelect(position);
    }

    public void setOnModeSelectCall(OnModeSelectCall onModeSelectCall) {
        this.onModeSelectCall = onModeSelectCall;
    }

    public interface OnModeSelectCall {
        public void onModeSelectCall(SeyoModeBean seyoModeBean, int position);
    }
}
