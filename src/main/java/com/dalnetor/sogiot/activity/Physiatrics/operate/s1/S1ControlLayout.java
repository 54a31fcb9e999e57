/*
 * Hosts the device control panel: it inflates one layout, collects the mode, cleaning and nursing
 * layouts and four flow-control layouts into lists, and attaches click handlers that call back
 * into a registered S1ControlListener. Every click first passes the listener's checkBleState and,
 * for mode and flow clicks, checkDeviceRun before the callback fires. The host then drives the
 * visual state through the reset and select methods, the remind and time texts, and the vacuum
 * calls forwarded to the embedded S1ControlVacuumLayout. showLyt only makes sections visible and
 * never hides any, so the layout XML decides the starting visibility.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s1;

import android.content.Context;
import android.graphics.Color;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;
import com.zyyoona7.wheel.OnItemSelectedListener;

import java.util.ArrayList;
import java.util.List;

public class S1ControlLayout extends LinearLayout {

    /**
     * Mode layouts found in initLytModel; lytQpFyTop, lytQpFyBottom, lytQp and lytFy are only
     * shown by showLyt and get no click handler.
     */
    LinearLayout lytCleanDisinfection;
    LinearLayout lytDisinfectionOfCare;
    LinearLayout lytClean;
    LinearLayout lytNurse;
    LinearLayout lytQpFyTop;
    LinearLayout lytQpFyBottom;
    LinearLayout lytQp;
    LinearLayout lytFy;

    LinearLayout lytQpClean;
    LinearLayout lytQpCleanDisinfection;

    LinearLayout lytFyNurse;
    LinearLayout lytFyCleanDisinfection;


    RelativeLayout flowControl1Layout;
    RelativeLayout flowControl2Layout;
    RelativeLayout flowControl3Layout;
    RelativeLayout flowControl4Layout;

    private Context context;
    private View root;
    private LinearLayout controlLayout;
    private S1ControlVacuumLayout s1ControlVacuumLayout;
    private TextView remind;
    private TextView time;
    private ImageView controlDevice;

    /**
     * Index order is the position reported to the listener: linearLayoutList holds nurse 0, clean
     * 1, disinfection of care 2, clean disinfection 3, and relativeLayoutList holds flow layouts 1
     * to 4 at indexes 0 to 3.
     */
    private List<LinearLayout> linearLayoutList = new ArrayList<>();
    private List<RelativeLayout> relativeLayoutList = new ArrayList<>();

    private List<LinearLayout> qpLayoutList = new ArrayList<>();
    private List<LinearLayout> fyLayoutList = new ArrayList<>();

    private S1ControlListener s1ControlListener;


    public S1ControlLayout(Context context) {
        this(context, null);
    }

    /**
     * initView must run before setListener, because setListener walks the lists and calls methods
     * on views that initView looks up; a missing id leaves a null field and fails there.
     */
    public S1ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    private void initView() {
        // Inflating with this as the parent attaches the layout's views beneath this view, so the
        // findViewById calls below search those children.
        root = inflate(context, R.layout.s1_control_layout, this);
        controlLayout = (LinearLayout)findViewById(R.id.controlLayout);

        initLytModel();
        // Clearing first keeps the lists at exactly four entries if this is ever run again.
        relativeLayoutList.clear();
        flowControl1Layout = (RelativeLayout) findViewById(R.id.flow_control_1_layout);
        flowControl2Layout = (RelativeLayout) findViewById(R.id.flow_control_2_layout);
        flowControl3Layout = (RelativeLayout) findViewById(R.id.flow_control_3_layout);
        flowControl4Layout = (RelativeLayout) findViewById(R.id.flow_control_4_layout);

        relativeLayoutList.add(flowControl1Layout);
        relativeLayoutList.add(flowControl2Layout);
        relativeLayoutList.add(flowControl3Layout);
        relativeLayoutList.add(flowControl4Layout);

        s1ControlVacuumLayout = (S1ControlVacuumLayout)findViewById(R.id.s1ControlVacuumLayout);

        remind = (TextView)findViewById(R.id.tv_remind);
        time = (TextView)findViewById(R.id.tv_time);
        controlDevice = (ImageView)findViewById(R.id.controlDevice);

    }


    private void initLytModel() {

        linearLayoutList.clear();
        qpLayoutList.clear();
        fyLayoutList.clear();

        lytCleanDisinfection = (LinearLayout) findViewById(R.id.lyt_clean_disinfection);
        lytDisinfectionOfCare = (LinearLayout) findViewById(R.id.lyt_disinfection_of_care);
        lytClean = (LinearLayout) findViewById(R.id.lyt_clean);
        lytNurse = (LinearLayout) findViewById(R.id.lyt_nurse);
        linearLayoutList.add(lytNurse);
        linearLayoutList.add(lytClean);
        linearLayoutList.add(lytDisinfectionOfCare);
        linearLayoutList.add(lytCleanDisinfection);



        lytQpFyTop = (LinearLayout) findViewById(R.id.lyt_qp_fy_top);
        lytQpFyBottom = (LinearLayout) findViewById(R.id.lyt_qp_fy_bottom);
        lytQp = (LinearLayout) findViewById(R.id.lyt_qp);
        lytFy = (LinearLayout) findViewById(R.id.lyt_fy);

        lytQpClean = (LinearLayout) findViewById(R.id.lyt_qp_clean);
        lytQpCleanDisinfection = (LinearLayout) findViewById(R.id.lyt_qp_clean_disinfection);
        qpLayoutList.add(lytQpClean);
        qpLayoutList.add(lytQpCleanDisinfection);

        lytFyNurse = (LinearLayout) findViewById(R.id.lyt_fy_nurse);
        lytFyCleanDisinfection = (LinearLayout)findViewById(R.id.lyt_fy_clean_disinfection);
        fyLayoutList.add(lytFyNurse);
        fyLayoutList.add(lytFyCleanDisinfection);
    }


    /**
     * A null type throws from the string switch, and an unknown type changes nothing. "QP" and
     * "XD" also hide the vacuum seek bar and value text through setGoneView.
     */
    public void showLyt(String type) {
        switch (type) {
            case "QP_FY":
                lytQpFyTop.setVisibility(View.VISIBLE);
                lytQpFyBottom.setVisibility(View.VISIBLE);
                break;
            case "QP":
                lytQp.setVisibility(View.VISIBLE);
                s1ControlVacuumLayout.setGoneView();
                break;
            case "FY":
                lytFy.setVisibility(View.VISIBLE);
                break;
            case "XD":
                lytQpFyTop.setVisibility(View.VISIBLE);
                s1ControlVacuumLayout.setGoneView();
                break;
        }
    }

    public void setPressure(int progress) {
        s1ControlVacuumLayout.setPressure(progress);
    }

    private void setListener() {
        for (int i = 0; i < linearLayoutList.size(); i++) {
            LinearLayout linearLayout = linearLayoutList.get(i);
            // Copying the loop index into a local lets each listener capture its own position; the
            // loop variable itself cannot be captured.
            int position = i;
            linearLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    selLytModel(position, linearLayout);
                }
            });
        }

        // The QP and FY sub layouts reuse the main list's positions: QP clean disinfection reports
        // 3 and QP clean reports 1, like clean disinfection and clean, while FY clean disinfection
        // reports 2 and FY nurse reports 0, like disinfection of care and nurse.
        lytQpCleanDisinfection.setOnClickListener(v -> selLytModel(3, lytQpCleanDisinfection));

        lytFyCleanDisinfection.setOnClickListener(v-> selLytModel(2, lytFyCleanDisinfection));

        lytQpClean.setOnClickListener(v-> selLytModel(1, lytQpClean));

        lytFyNurse.setOnClickListener(v-> selLytModel(0, lytFyNurse));

        // A flow click is dropped when no listener is set, Bluetooth is not ready,
        // checkDeviceRun(47) fails, or the layout is already selected, so after
        // setTrafficlLayoutSelect the active flow ignores further taps.
        for (int i = 0; i < relativeLayoutList.size(); i++) {
            RelativeLayout relativeLayout = relativeLayoutList.get(i);
            int position = i;
            relativeLayout.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if(s1ControlListener == null){
                        return;
                    }
                    if(!s1ControlListener.checkBleState()){
                        return;
                    }
                    if(!s1ControlListener.checkDeviceRun(47)){
                        return;
                    }
                    if(relativeLayout.isSelected()){
                        return;
                    }
                    s1ControlListener.trafficlOnClickListener(position, relativeLayout);
                }
            });
        }
        // A wheel selection is checked only for the listener and Bluetooth state, not with
        // checkDeviceRun or the selected state.
        s1ControlVacuumLayout.setOnItemSelectedListener(new OnItemSelectedListener(){

            @Override
            public void onItemSelected(View wheelView, Object data, int position) {
                if(s1ControlListener == null){
                    return;
                }
                if(!s1ControlListener.checkBleState()){
                    return;
                }
                s1ControlListener.onItemSelected(wheelView, data, position);
            }
        });
        // The device button has no checks besides a null listener; its selected state is left for
        // the host to set through setControlDeviceSelected.
        controlDevice.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (s1ControlListener != null) {
                    s1ControlListener.onControlDevice(v);
                }
            }
        });
    }

    /**
     * This is the shared gate for every mode layout and uses checkDeviceRun(23), while flow
     * layouts use 47. What each code means is left to the listener.
     */
    private void selLytModel(int position, LinearLayout lyt) {
        if (s1ControlListener == null) {
            return;
        }
        if (!s1ControlListener.checkBleState()) {
            return;
        }
        if (!s1ControlListener.checkDeviceRun(23)) {
            return;
        }
        if (lyt.isSelected()) {
            return;
        }
        s1ControlListener.modelOnClickListener(position, lyt);

    }



    /**
     * Only direct children are updated, and only TextView or ImageView ones, which includes
     * subclasses such as Button. Views nested inside a child group keep their old selected state.
     */
    public void setLayoutSelectedState(ViewGroup layoutView,boolean isSelected){
        layoutView.setSelected(isSelected);
        int len = layoutView.getChildCount();
        for (int i = 0; i < len; i++) {
            View child = layoutView.getChildAt(i);
            if(child instanceof TextView){
                ((TextView)child).setSelected(isSelected);
            }else if(child instanceof ImageView){
                ((ImageView) child).setSelected(isSelected);
            }
        }
    }

    /**
     * Valid indexes are 0 to 3, in the linearLayoutList order; any other index throws.
     */
    public View getModeLayout(int index){
        return linearLayoutList.get(index);
    }

    /**
     * The setSelected call repeats what setLayoutSelectedState already does for the parent. The QP
     * and FY lists are not touched here and have their own reset methods.
     */
    public void reSetModelLayout(){
        for(int i= 0; i< linearLayoutList.size();i++){
            LinearLayout linearLayout = linearLayoutList.get(i);
            linearLayout.setSelected(false);
            setLayoutSelectedState(linearLayout,false);
        }
    }

    public void reSetQPModelLayout(){
        for(int i = 0; i< qpLayoutList.size(); i++){
            LinearLayout linearLayout = qpLayoutList.get(i);
            linearLayout.setSelected(false);
            setLayoutSelectedState(linearLayout, false);
        }
    }

    public void reSetFYModelLayout(){
        for(int i = 0; i< fyLayoutList.size(); i++){
            LinearLayout linearLayout = fyLayoutList.get(i);
            linearLayout.setSelected(false);
            setLayoutSelectedState(linearLayout, false);
        }
    }


    public void reSetTrafficlLayout(){
        for(int i = 0;i<relativeLayoutList.size();i++){
            RelativeLayout relativeLayout = relativeLayoutList.get(i);
            relativeLayout.setSelected(false);
            setLayoutSelectedState(relativeLayout,false);
        }
    }

    /**
     * Clears all four flow layouts first, so at most one is left selected; an index outside 0 to 3
     * throws after that clear.
     */
    public void setTrafficlLayoutSelect(int i){
        reSetTrafficlLayout();
        setLayoutSelectedState(relativeLayoutList.get(i),true);
    }

    public void setRemind(String msg,int color){
        this.remind.setText(msg);
        this.remind.setTextColor(color);
    }

    public void setTime(String msg){
        this.time.setText(msg);
    }

    public void setControlDeviceSelected(boolean selected){
        controlDevice.setSelected(selected);
    }

    public boolean isControlDeviceSelected(){
        return controlDevice.isSelected();
    }

    /**
     * The remind text is set only for an alarm. A plain start leaves any earlier message in place
     * until vacuumAnimationStop clears it.
     */
    public void vacuumAnimationStart(boolean alarm){
        s1ControlVacuumLayout.vacuumAnimationStart(alarm);
        if(alarm){
            setRemind("请注意回收水位过满！",Color.parseColor("#E00202"));
        }
    }

    public void vacuumAnimationStop(){
        s1ControlVacuumLayout.vacuumAnimationStop();
        setRemind("",Color.parseColor("#333333"));
    }


    public void setVacuumAdjust(boolean vacuumAdjust){
        s1ControlVacuumLayout.setVacuumAdjust(vacuumAdjust);
    }

    /**
     * When adjusting is off, it is switched on just for the write and then set back to false, so
     * the caller sees adjust disabled again afterwards.
     */
    public void setVacuum(int vacuum){
        if(s1ControlVacuumLayout.isVacuumAdjust()){
            s1ControlVacuumLayout.setVacuum(vacuum);
        }else{
            setVacuumAdjust(true);
            s1ControlVacuumLayout.setVacuum(vacuum);
            setVacuumAdjust(false);
        }

    }

    /**
     * Leaves both the flow and mode groups unselected, the vacuum at 1 and adjust off, whatever
     * the earlier adjust state was. QP and FY selections and the texts are kept.
     */
    public void reSet(){
        reSetTrafficlLayout();
        reSetModelLayout();
        setVacuumAdjust(true);
        setVacuum(1);
        setVacuumAdjust(false);
    }

    /**
     * The height is given in dp and converted with DisplayUtils.dip2px; the log shows the value
     * before the change.
     */
    public void setControlLayoutHeight(int height){
        ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
        Logger.e("界面高度："+layoutParams.height);
        layoutParams.height = DisplayUtils.dip2px(context,height);
    }

    public S1ControlVacuumLayout getS1ControlVacuumLayout(){
        return this.s1ControlVacuumLayout;
    }

    public void setS1ControlListener(S1ControlListener s1ControlListener) {
        this.s1ControlListener = s1ControlListener;
    }

    /**
     * checkBleState and checkDeviceRun act as guards that return false to drop an interaction; the
     * remaining methods receive the click or selection once it passes.
     */
    public interface S1ControlListener {
        void trafficlOnClickListener(int position, View view);

        void modelOnClickListener(int position, View view);


        void onControlDevice(View v);

        void onItemSelected(View wheelView, Object data, int position);

        boolean checkBleState();

        boolean checkDeviceRun(int type);

    }
}
