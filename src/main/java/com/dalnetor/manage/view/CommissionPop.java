/*
 * Shows a small dropdown popup anchored to a given view, with an add row and a delete row, and
 * reports the tapped row to a SetUpCall passed in at show time. The popup and its inflated content
 * are built once in the constructor and reused for every show.
 */
package com.dalnetor.manage.view;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.PopupWindow;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;

public class CommissionPop {

    TextView about;
    TextView updatePassword;
    private  final Context context;
    private PopupWindow popupWindow;

    public CommissionPop(Context context) {
        this.context = context;
        popupWindow = new PopupWindow(context);
        View contentView = LayoutInflater.from(context).inflate(R.layout.commission_pop, null);
        contentView.findViewById(R.id.lyt_add).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no callback set the tap is ignored and the popup stays open; otherwise the
                // popup closes before onAdd runs.
                if(setUpCall!=null){
                    popupWindow.dismiss();
                    setUpCall.onAdd();
                }
            }
        });
        contentView.findViewById(R.id.lyt_del).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if(setUpCall!=null){
                    popupWindow.dismiss();
                    setUpCall.onDel();
                }
            }
        });
        popupWindow.setContentView(contentView);
        popupWindow.setOutsideTouchable(true);
        popupWindow.setBackgroundDrawable(null);
    }

    private SetUpCall setUpCall;

    public interface SetUpCall {
        void onAdd();
        void onDel();
    }

    public void show(View view, SetUpCall setUpcall) {
        // Each show replaces the previous callback, so taps go to the caller of the latest show.
        this.setUpCall = setUpcall;

        // The offsets shift the popup 85 dp left and 3 dp up from its default place below the
        // anchor.
        popupWindow.showAsDropDown(view,-DisplayUtils.dip2px(context,85),-DisplayUtils.dip2px(context,3));
    }

    public void dismiss() {
        popupWindow.dismiss();
    }

}
