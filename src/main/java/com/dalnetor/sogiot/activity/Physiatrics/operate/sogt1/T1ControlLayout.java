/*
 * Builds a control panel for a T1 device: four mode rows, power minus and plus buttons, a power
 * display, a start button and a time label. The panel holds no device logic; each tap goes to a
 * T1ControlListener set by the host, which decides what happens and pushes results back through
 * setPower, setTime, setControlDeviceSelected and the row selection helpers. The order of the mode
 * rows in the list fixes the 1-based position reported for each row.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.sogt1;

import android.content.Context;
import android.util.AttributeSet;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.T1PowerAdjustViewNew;

import java.util.ArrayList;
import java.util.List;

public class T1ControlLayout extends LinearLayout {

    private View root;
    private LinearLayout controlLayout;
    private LinearLayout lyt1645,lyt11571645,lyt4961116,lyt4961645;
    /**
     * initView fills this list in order, so index 0 is lyt1645 and index 3 is lyt4961645.
     */
    private List<LinearLayout> linearLayoutList = new ArrayList<LinearLayout>();
    private ImageView ivSubPower,ivAddPower,ivStart;
    private T1PowerAdjustViewNew t1PowerAdjust;
    private Context context;
    private T1ControlListener mT1ControlListener;
    private TextView tvTime,tv_1645_name,tv_1157_1645_name,tv_496_1116_name,tv_496_1645_name;
    /**
     * Static, so the 400 ms start-button guard is shared by every instance of this class and by
     * any other caller of isFastDoubleClick.
     */
    private static long lastClickTime;

    public T1ControlLayout(Context context) {
        this(context,null);
    }

    public T1ControlLayout(Context context,AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        // initView must run before setListener, because setListener uses the views that initView
        // finds.
        initView();
        setListener();
    }

    private void initView(){
        root = inflate(context, R.layout.activtiy_sog_t1_device,this);
        controlLayout = (LinearLayout)findViewById(R.id.control_layout);
        lyt1645 = (LinearLayout)findViewById(R.id.lyt_1645);
        lyt11571645 = (LinearLayout)findViewById(R.id.lyt_1157_1645);
        lyt4961116 = (LinearLayout)findViewById(R.id.lyt_496_1116);
        lyt4961645 = (LinearLayout)findViewById(R.id.lyt_496_1645);
        linearLayoutList.clear();
        linearLayoutList.add(lyt1645);
        linearLayoutList.add(lyt11571645);
        linearLayoutList.add(lyt4961116);
        linearLayoutList.add(lyt4961645);

        ivSubPower = (ImageView)findViewById(R.id.iv_sub_power);
        ivAddPower = (ImageView)findViewById(R.id.iv_add_power);
        t1PowerAdjust = (T1PowerAdjustViewNew)findViewById(R.id.t1_power_adjust);
        ivStart = (ImageView)findViewById(R.id.iv_start);

        tvTime = (TextView) findViewById(R.id.tv_time);
        tv_1645_name = (TextView) findViewById(R.id.tv_1645_name);
        tv_1157_1645_name = (TextView) findViewById(R.id.tv_1157_1645_name);
        tv_496_1116_name = (TextView) findViewById(R.id.tv_496_1116_name);
        tv_496_1645_name = (TextView) findViewById(R.id.tv_496_1645_name);

        // When the connected device reports the name "S3", the four row labels are replaced; a
        // null anywhere in the T1Device chain keeps the labels from the layout.
        if(T1Device.getInstance() != null && T1Device.getInstance().getBleDevice() != null
                && "S3".equals(T1Device.getInstance().getBleDevice().getName())){
            tv_1645_name.setText("真皮层");
            tv_1157_1645_name.setText("皮下组织");
            tv_496_1116_name.setText("肌肉层");
            tv_496_1645_name.setText("智能变频");
        }
    }

    private void setListener(){
        for (int i = 0; i < linearLayoutList.size(); i++) {
            final int finalI = i;
            linearLayoutList.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // A tap on a row that is already selected is ignored, and positions are
                    // 1-based, so tapping the third row reports 3.
                    if(mT1ControlListener != null && !v.isSelected()){
                        mT1ControlListener.functionClick(finalI + 1,v);
                    }
                }
            });
        }

        ivSubPower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subAndAddPower(false);
            }
        });

        ivAddPower.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                subAndAddPower(true);
            }
        });

        ivStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if(mT1ControlListener != null){

                    // The start action runs only when a listener is set and the guard passes; a
                    // rejected tap only shows a toast.
                    if(!isFastDoubleClick()){
                        mT1ControlListener.startDevice();
                    }else {
                        ToastUtil.show("您点击速度过快");
                    }
                }
            }
        });
    }

    /**
     * 是否快速点击
     */
    public static boolean isFastDoubleClick() {
        long time = System.currentTimeMillis();
        // For example, an accepted tap at 1000 ms stores 1000. A tap at 1300 gives a gap of 300
        // and is rejected without moving the stamp. A tap at 1450 gives 450 and is accepted. A gap
        // of zero or less is also accepted.
        long timeD = time - lastClickTime;
        if (0 < timeD && timeD < 400) {   //400毫秒内按钮无效，这样可以控制快速点击，自己调整频率
            return true;
        }
        lastClickTime = time;
        return false;
    }

    /**
     * reSetModelLayout clears every row first, so selLyt is always unselected when it is read,
     * isSel is always true and the row ends up selected; the 0-based modelIndex then goes to the
     * device singleton.
     */
    private void setSelModel(LinearLayout selLyt,int modelIndex){
        reSetModelLayout();
        boolean isSel = !selLyt.isSelected();
        setLayoutSelectedState(selLyt,isSel);
        T1Device.getInstance().setFunctionMode(modelIndex);
    }

    /**
     * Takes a 0-based index and goes through the same listener call as a tap, reporting modelIndex
     * + 1, but skips the already-selected check; it needs a listener and an index from 0 to 3.
     */
    public void selModel(int modelIndex){
        mT1ControlListener.functionClick(modelIndex + 1, linearLayoutList.get(modelIndex));
    }

    public void reSetModelLayout(){
        for (int i = 0; i < linearLayoutList.size(); i++) {
            linearLayoutList.get(i).setSelected(false);
            setLayoutSelectedState(linearLayoutList.get(i),false);
        }

    }

    /**
     * Selected state goes to the group and to each direct TextView child so selectors can restyle
     * them; only a TextView at child index 0 is resized, to 20sp when selected and 17sp otherwise.
     */
    public void setLayoutSelectedState(ViewGroup viewGroup, boolean isSelected) {
        viewGroup.setSelected(isSelected);
        for (int p = 0; p < viewGroup.getChildCount(); p++) {
            View child = viewGroup.getChildAt(p);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                textView.setSelected(isSelected);
                if(p == 0){
                    if(isSelected){
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 20);
                    }else {
                        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 17);
                    }
                }
            }
        }
    }

    /**
     * The power buttons only report a direction; the displayed level changes only when the host
     * calls setPower(int).
     */
    private void subAndAddPower(boolean isAdd){
        if(mT1ControlListener != null){
            mT1ControlListener.setPower(isAdd);
        }
    }

    public void setPower(int power) {
        t1PowerAdjust.setChoose(power);
    }

    public T1ControlLayout.T1ControlListener getT1ControlListener() {
        return mT1ControlListener;
    }

    public void setT1ControlListener(T1ControlLayout.T1ControlListener mT1ControlListener) {
        this.mT1ControlListener = mT1ControlListener;
    }

    public boolean isControlDeviceSelected() {
        return ivStart.isSelected();
    }

    public void setControlDeviceSelected(boolean controlDeviceSelected) {
        this.ivStart.setSelected(controlDeviceSelected);
    }


    public void setTime(String time) {
        tvTime.setText(time);
    }

    /**
     * setPower gets true for plus, functionClick gets the 1-based row position and the tapped row,
     * and startDevice follows an accepted start tap.
     */
    public interface T1ControlListener{
        void setPower(boolean isPlus);
        void functionClick(int position,View view);
        void startDevice();
    }
}
