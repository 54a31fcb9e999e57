/*
 * Inflates a control panel of selectable option groups, power buttons, a start button and a timer
 * into this layout, and forwards taps to a host through Q1ControlListener. The option views are
 * gathered into four lists: typeLayoutList and qp_xd_LayoutList with two entries each,
 * dw_LayoutList with four, and z_f_LayoutList with the positive and negative pair. Each tap
 * reports the option's index or code only when that view is not already selected, and this view
 * leaves the selection itself to the host. The host marks choices with reSetModelLayout,
 * reSetModelRLayout and setLayoutSelectedState, and updates the panel with setViable, setDw,
 * setPower and setTime.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.pp;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.T1PowerAdjustViewNew;

import java.util.ArrayList;
import java.util.List;

public class PPControlLayout extends LinearLayout {
    private View root;
    private LinearLayout qing_layout;
    private LinearLayout ion_layout;
    /**
     * Holds qing_layout then ion_layout; it is refilled in initView and read by setListener and
     * its getter.
     */
    private List<LinearLayout> typeLayoutList = new ArrayList<>();
    private LinearLayout qj_down_layout;
    private LinearLayout li_zi_down_layout;
    private LinearLayout dang_wei_layout;
    private LinearLayout power_layout;
    private LinearLayout qp_layout;//气泡
    private LinearLayout xd_layout;
    /**
     * Holds qp_layout then xd_layout; the first reports code 1 and the second code 0.
     */
    private List<LinearLayout> qp_xd_LayoutList = new ArrayList<>();
    private RelativeLayout flowControl1Layout;
    private RelativeLayout flowControl2Layout;
    private RelativeLayout flowControl3Layout;
    private RelativeLayout flowControl4Layout;
    /**
     * The four flow-control layouts in order; a layout's index is the value onDangWeiChange
     * receives.
     */
    private List<RelativeLayout> dw_LayoutList = new ArrayList<>();
    private LinearLayout positive_layout; // 正
    private LinearLayout negative_layout; // 负
    private List<LinearLayout> z_f_LayoutList = new ArrayList<>();
    private T1PowerAdjustViewNew t1PowerAdjust;
    private ImageView ivSubPower;
    private TextView tvTime;
    private ImageView ivAddPower;
    private ImageView ivStart;
    private Q1ControlListener q1ControlListener;
    int powerValue = 0;
    private Context context;
    private boolean isCheckBleState;
    /**
     * Callbacks to the host. Each option group reports through its own method, and checkBleState
     * gates only the typeLayoutList taps.
     */
    public interface Q1ControlListener {
        void modelOnClickListener(int isSelected,View view);
        void qJOnClickListener(int model,View view);
        void onDangWeiChange(int isSelected, View view);
        void lZOnClickListener(int isSelected,View view);
        void setPower(boolean state);
        void onControlDevice(View view);
        void startDevice();
        void onAging(View view);
        boolean checkBleState(boolean isToast);
    }

    public PPControlLayout(Context context) {
        this(context,null);
    }

    /**
     * initView must run before setListener, because setListener reads the lists and views that
     * initView fills.
     */
    public PPControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    public List<LinearLayout> getTypeLayoutList() {
        return typeLayoutList;
    }

    public List<LinearLayout> getQp_xd_LayoutList() {
        return qp_xd_LayoutList;
    }

    public List<RelativeLayout> getDw_LayoutList() {
        return dw_LayoutList;
    }

    public List<LinearLayout> getZ_f_LayoutList() {
        return z_f_LayoutList;
    }

    private void initView() {
        // Inflates with this view as parent, so the layout's views become its children and
        // findViewById searches them.
        root = inflate(context, R.layout.pp_control_layout,this);
        // Each list is cleared before refilling, so it holds exactly the views of this inflation.
        typeLayoutList.clear();
        qing_layout = findViewById(R.id.qing_layout);
        ion_layout = findViewById(R.id.ion_layout);
        typeLayoutList.add(qing_layout);
        typeLayoutList.add(ion_layout);
        qj_down_layout = findViewById(R.id.qj_down_layout);
        li_zi_down_layout = findViewById(R.id.li_zi_down_layout);
        dang_wei_layout = findViewById(R.id.dang_wei_layout);
        power_layout = findViewById(R.id.power_layout);
        qp_xd_LayoutList.clear();
        qp_layout = findViewById(R.id.qp_layout);
        xd_layout = findViewById(R.id.xd_layout);
        qp_xd_LayoutList.add(qp_layout);
        qp_xd_LayoutList.add(xd_layout);
        dw_LayoutList.clear();
        flowControl1Layout = findViewById(R.id.flow_control_1_layout);
        flowControl2Layout = findViewById(R.id.flow_control_2_layout);
        flowControl3Layout = findViewById(R.id.flow_control_3_layout);
        flowControl4Layout = findViewById(R.id.flow_control_4_layout);
        dw_LayoutList.add(flowControl1Layout);
        dw_LayoutList.add(flowControl2Layout);
        dw_LayoutList.add(flowControl3Layout);
        dw_LayoutList.add(flowControl4Layout);
        z_f_LayoutList.clear();
        positive_layout = findViewById(R.id.positive_layout); // 正
        negative_layout = findViewById(R.id.negative_layout); // 负
        z_f_LayoutList.add(positive_layout);
        z_f_LayoutList.add(negative_layout);
        t1PowerAdjust = findViewById(R.id.t1_power_adjust);
        ivSubPower = findViewById(R.id.iv_sub_power);
        ivAddPower = findViewById(R.id.iv_add_power);
        ivStart = findViewById(R.id.iv_start);
        tvTime = findViewById(R.id.tv_time);
    }

    private void setListener() {
        for (int i = 0; i<typeLayoutList.size(); i++) {
            LinearLayout linearLayout = typeLayoutList.get(i);
            // The first type option reports 1 and the second reports 0, not their indexes.
            final int finalIsSelected = i == 0 ? 1 : 0;
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (q1ControlListener != null) {
                        // Passing true asks the host to show a message when the check fails. The
                        // tap is dropped unless the check passes and the view is unselected.
                        boolean b = q1ControlListener.checkBleState(true);
                        if (b) {
                            if(!v.isSelected()){
                                q1ControlListener.modelOnClickListener(finalIsSelected, v);
                            }
                        }
                    }
                }
            });
        }

        // Runs while the constructor is still executing, before any listener can be set, so this
        // click reaches no callback.
        typeLayoutList.get(0).performClick();

        for (int i=0; i<qp_xd_LayoutList.size(); i++) {
            LinearLayout linearLayout = qp_xd_LayoutList.get(i);
            final Boolean isSelected = (i == 0) ? true : false;
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(q1ControlListener != null && !v.isSelected()){
                        q1ControlListener.qJOnClickListener(isSelected?1:0,v);
                    }

                }
            });
        }

        for (int i=0; i<dw_LayoutList.size(); i++) {
            RelativeLayout relativeLayout = dw_LayoutList.get(i);
            // Reports the raw index 0–3 of the tapped layout.
            final int finalI = i;
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(q1ControlListener != null && !v.isSelected()){
                        q1ControlListener.onDangWeiChange(finalI,v);
                    }
                }
            });
        }

        for (int i=0; i<z_f_LayoutList.size(); i++) {
            LinearLayout linearLayout = z_f_LayoutList.get(i);
            // Index 0 is the positive layout and 1 is the negative one.
            final int finalI = i;
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (q1ControlListener != null && !v.isSelected()) {
                        q1ControlListener.lZOnClickListener(finalI, v);
                    }
                }
            });
        }


        // Both power buttons only forward the direction to the host; this view does not change the
        // displayed power itself.
        ivSubPower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                subAndAddPower(false);
            }
        });

        ivAddPower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                subAndAddPower(true);
            }
        });

        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if(q1ControlListener != null) {
                    q1ControlListener.startDevice();
                }
            }
        });
    }

    /**
     * Only the host sets and reads the start button's selected state; a tap on the button just
     * calls startDevice.
     */
    public void setControlDeviceSelected(boolean isSelected){
        ivStart.setSelected(isSelected);
    }

    public boolean isControlDeviceSelected(){
        return ivStart.isSelected();
    }

    public void setTime(String timer){
        tvTime.setText(timer);
    }

    private void subAndAddPower(boolean isAdd){
        if(q1ControlListener != null){
            q1ControlListener.setPower(isAdd);
        }
    }

    /**
     * Passes the position to the power indicator view unchanged.
     */
    public void setPower(int position) {
        t1PowerAdjust.setChoose(position);
    }

    /**
     * Shows one of two panel sets, using the same 1/0 codes that the type options report; any
     * other value leaves visibility as it is.
     */
    public void setViable(int qj_position) {
        if(qj_position == 1) {
            qj_down_layout.setVisibility(VISIBLE);
            li_zi_down_layout.setVisibility(GONE);
            dang_wei_layout.setVisibility(VISIBLE);
            power_layout.setVisibility(GONE);
        }else if(qj_position == 0) {
            qj_down_layout.setVisibility(GONE);
            li_zi_down_layout.setVisibility(VISIBLE);
            dang_wei_layout.setVisibility(GONE);
            power_layout.setVisibility(VISIBLE);
        }

    }

    /**
     * Selects through performClick, so the host callback fires only if that layout is not already
     * selected. A value of 1 picks the first layout, 0 picks the fourth, and any other value does
     * nothing.
     */
    public void setDw(int num) {
        if(num == 1 ) {
            dw_LayoutList.get(0).performClick();
        }else if(num == 0) {
            dw_LayoutList.get(3).performClick();
        }
    }

    /**
     * Clears the selection on each layout and on its direct text and image children;
     * setLayoutSelectedState also deselects the layout itself.
     */
    public void reSetModelLayout(List<LinearLayout> linearLayouts) {
        for (int i=0;i<linearLayouts.size();i++) {
            LinearLayout linearLayout = linearLayouts.get(i);
            linearLayout.setSelected(false);
            setLayoutSelectedState(linearLayout, false);
        }
    }

    /**
     * Applies the same reset to RelativeLayout lists such as the one from getDw_LayoutList.
     */
    public void reSetModelRLayout(List<RelativeLayout> relativeLayouts) {
        for (int i=0;i<relativeLayouts.size();i++) {
            RelativeLayout relativeLayout = relativeLayouts.get(i);
            relativeLayout.setSelected(false);
            setLayoutSelectedState(relativeLayout, false);
        }
    }
    /**
     * 设置布局的选中状态
     * @param viewGroup 布局
     * @param isSlected 是否选择
     */
    public void setLayoutSelectedState(ViewGroup viewGroup, boolean isSlected) {
        // Updates only direct TextView and ImageView children; nested children and other view
        // types keep their state.
        viewGroup.setSelected(isSlected);
        for(int i = 0; i < viewGroup.getChildCount(); i++) {
            final View childView = viewGroup.getChildAt(i);
            if (childView instanceof TextView) {
                ((TextView) childView).setSelected(isSlected);
            }else if(childView instanceof ImageView) {
                ((ImageView) childView).setSelected(isSlected);
            }
        }
    }

    /**
     * Can be replaced or set to null at any time; every callback site checks for null before
     * calling it.
     */
    public void setQ1ControlListener(Q1ControlListener q1ControlListener) {
        this.q1ControlListener = q1ControlListener;
    }
}
