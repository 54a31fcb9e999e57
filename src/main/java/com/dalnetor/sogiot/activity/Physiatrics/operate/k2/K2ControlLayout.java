/*
 * Builds the K2 control panel as a LinearLayout: it inflates k2_control_layout, gathers the mode
 * and probe views into lists, and turns clicks into K2ControlListener calls that carry each view's
 * list index. Mode, power and probe input is passed on only when a listener is set and its
 * checkBleState returns true, and mode or probe clicks on an already selected view are dropped;
 * switch clicks go straight to onControlDevice. The owner pushes device state back through setters
 * for selection, probe type, zk image, run time and hourglass. initView must run before
 * setListener, because the listeners are attached by iterating the lists it fills.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k2;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

/**
 * 设备界面
 * 设备控制
 */
public class K2ControlLayout extends LinearLayout {
    private Context context;
    private K2ControlListener k2ControlListener;
    /**
     * The start/stop switch; its selected state is what isControlDeviceSelected reports.
     */
    private ImageView k2FunctionSwitch;

    private LinearLayout controlLayout;

    private TextView k2FunctionMode1;
    private TextView k2FunctionMode2;
    private TextView k2FunctionMode3;
    private TextView k2FunctionMode4;
    /**
     * Fifth mode entry, index 4 in modeList.
     */
    private TextView k2FunctionCustomer;
    //存放模式
    private List<View> modeList = new ArrayList<>();
    //探头左右模式
    private ImageView probeLeft;
    private ImageView probeRight;
    //存放探头左右
    private List<ImageView> probeList = new ArrayList<>();
    //功率控件
    private PowerControlView powerControl;
    //基体度
    private ImageView k2FunctionZk;
    /**
     * Eleven images indexed by the zk value, so setZk accepts positions 0 to 10.
     */
    private int[] zk = {R.drawable.sog_k2_z0, R.drawable.sog_k2_z1, R.drawable.sog_k2_z2, R.drawable.sog_k2_z3,
            R.drawable.sog_k2_z4, R.drawable.sog_k2_z5, R.drawable.sog_k2_z6, R.drawable.sog_k2_z7,
            R.drawable.sog_k2_z8, R.drawable.sog_k2_z9, R.drawable.sog_k2_z10,};
    //工作时间
    private TextView k2FunctionRunTime;

    //沙漏
    private ImageView ivHourglass;

    //是否检查蓝牙状态 默认不检查
    private boolean isCheckBleState;

    private View root;


    public K2ControlLayout(Context context, AttributeSet attr) {
        super(context, attr);
        this.context = context;
        initView();
        setListener();
    }

    public K2ControlLayout(Context context) {
        // Chains to the two-argument constructor with no attributes, so both constructors inflate
        // and wire the panel the same way.
        this(context, null);
    }

    private void initView() {
        // Inflating with this as parent attaches the layout, so root is this view itself and
        // findViewById searches the inflated children.
        root = inflate(context, R.layout.k2_control_layout, this);
        this.controlLayout = (LinearLayout) findViewById(R.id.control_layout);
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                //获取控制界面后设置高度
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                // The listener has already removed itself, so the height is applied only before
                // the first draw. Without a parent the height becomes 0, and returning true lets
                // that draw go ahead.
                ViewGroup layout = (ViewGroup) getParent();
                int measuredHeight = 0;
                if (layout != null) {
                    measuredHeight = layout.getHeight();
                }

                ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
                layoutParams.height = measuredHeight;
                controlLayout.setLayoutParams(layoutParams);

                return true;
            }
        });

        //模式
        modeList.clear();
        // List order fixes the index passed to modelOnClickListener: 0 to 3 for the four modes and
        // 4 for the customer entry. The clear above keeps entries from doubling if initView runs
        // again.
        k2FunctionMode1 = (TextView) findViewById(R.id.k2_function_mode1);
        k2FunctionMode2 = (TextView) findViewById(R.id.k2_function_mode2);
        k2FunctionMode3 = (TextView) findViewById(R.id.k2_function_mode3);
        k2FunctionMode4 = (TextView) findViewById(R.id.k2_function_mode4);
        k2FunctionCustomer = (TextView) findViewById(R.id.k2_function_customer);
        modeList.add(k2FunctionMode1);
        modeList.add(k2FunctionMode2);
        modeList.add(k2FunctionMode3);
        modeList.add(k2FunctionMode4);
        modeList.add(k2FunctionCustomer);

        //功率
        powerControl = (PowerControlView) findViewById(R.id.powerControl);

        //探头
        probeList.clear();
        // Index 0 is the left probe and 1 the right, matching setProbeType and
        // probeOnClickListener.
        probeLeft = (ImageView) findViewById(R.id.k2_function_probe_left);
        probeRight = (ImageView) findViewById(R.id.k2_function_probe_right);
        probeList.add(probeLeft);
        probeList.add(probeRight);

        //【开/关 和结束】
        k2FunctionSwitch = (ImageView) findViewById(R.id.k2_function_switch);

        //基体度
        k2FunctionZk = (ImageView) findViewById(R.id.k2_function_zk);

        //工作时间
        k2FunctionRunTime = (TextView) findViewById(R.id.k2_function_run_time);

        ivHourglass = (ImageView) findViewById(R.id.iv_hourglass);
    }

    /**
     * h is in dp and is converted to pixels; the height is logged before and after the change.
     */
    public void setControlLayoutHeight(int h) {
        ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
        Logger.e("界面高度：" + layoutParams.height);
        layoutParams.height = DisplayUtils.dip2px(context, h);
        controlLayout.setLayoutParams(layoutParams);
        Logger.e("界面高度：" + layoutParams.height);
    }

    private void setListener() {
        //模式
        for (int i = 0; i < modeList.size(); i++) {
            // finalI captures the loop index so the click callback can report the list position.
            View view = modeList.get(i);
            int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    // The click is ignored when there is no listener or
                    // checkBleState(isCheckBleState) returns false. A view already selected is
                    // also ignored, so the callback fires only when the selection changes.
                    if (k2ControlListener != null) {
                        if (!k2ControlListener.checkBleState(isCheckBleState)) {
                            return;
                        }
                    } else {
                        return;
                    }
                    //是否选中
                    boolean selected = view.isSelected();
                    if (!selected) {
                        k2ControlListener.modelOnClickListener(finalI, view);
                    }
                }
            });
        }

        //功率功能
        powerControl.setTemp(0, 80, 0);
        // Power changes pass through the same listener and connection gate as mode clicks.
        powerControl.setOnPowerChangeListener(new PowerControlView.OnPowerChangeListener() {
            @Override
            public void change(int power) {
                if (k2ControlListener != null) {
                    if (!k2ControlListener.checkBleState(isCheckBleState)) {
                        return;
                    }
                } else {
                    return;
                }
                k2ControlListener.onPowerChange(power);
            }
        });

        //探头状态
        for (int i = 0; i < probeList.size(); i++) {
            // Probe clicks use the same gate and ignore a probe that is already selected.
            ImageView imageView = probeList.get(i);
            int finalI = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (k2ControlListener != null) {
                        if (!k2ControlListener.checkBleState(isCheckBleState)) {
                            return;
                        }
                    } else {
                        return;
                    }
                    //是否选中
                    boolean selected = imageView.isSelected();
                    if (!selected) {
                        k2ControlListener.probeOnClickListener(finalI, imageView);
                    }
                }
            });
        }


        // The switch skips the connection gate and leaves the device state check to the listener.
        k2FunctionSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                if (k2ControlListener != null) {
                    k2ControlListener.onControlDevice(v);
                }
            }
        });
    }

    /**
     * 模型的布局
     */
    public View getModeLayout(int type) {
        // type is the modeList index, 0 to 4.
        return modeList.get(type);
    }

    /**
     * 探头的布局
     */
    public View getProbeLayout(int type) {
        // type is 0 for the left probe or 1 for the right.
        return probeList.get(type);
    }

    /**
     * 重置模式布局
     */
    public void reSetModelLayout() {
        for (int i = 0; i < modeList.size(); i++) {
            modeList.get(i).setSelected(false);
        }
    }

    /**
     * 重置探头布局
     */
    public void reSetProbeLayout() {
        for (int i = 0; i < probeList.size(); i++) {
            probeList.get(i).setSelected(false);
        }
    }

    /**
     * 设置时间
     */
    public void setK2FunctionRunTime(String time) {
        this.k2FunctionRunTime.setText(time);
    }

    /**
     * 设置探头类型
     */
    public void setProbeType(int probeType) {
        // Both probes are cleared first so exactly one ends selected; probeType must be 0 or 1.
        reSetProbeLayout();
        probeList.get(probeType).setSelected(true);
    }

    /**
     * 设置基体度
     */
    public void setZk(int position) {
        // Sets the background to the zk image at the given position, so 3 selects the fourth
        // image.
        k2FunctionZk.setBackgroundResource(zk[position]);
    }

    /**
     * 重置功率
     */
    public void reSetPower() {
        powerControl.reset();
    }

    /**
     * 是否可以选择
     *
     * @param light true,不可选/false,可选
     */
    public void setPowerLimit(boolean light) {
        powerControl.setLimit(light);
    }

    /**
     * Holds isCheckBleState false while modes, probes and power are cleared, so any checkBleState
     * call made meanwhile gets false. It then leaves the flag true, not at its earlier value.
     */
    public void reSet() {
        setCheckBleState(false);
        reSetModelLayout();
        reSetProbeLayout();
        reSetPower();
        setCheckBleState(true);
    }

    //设置能工作
    public void setControlDeviceSelected(boolean selected) {
        // Only the selected state changes; no listener is called.
        k2FunctionSwitch.setSelected(selected);
    }

    //判断是否能工作
    public boolean isControlDeviceSelected() {
        return k2FunctionSwitch.isSelected();
    }

    /**
     * 设置布局选中状态
     */
    public void setLayoutSelectedState(View view, boolean selected) {
        view.setSelected(selected);
    }

    /**
     * The field defaults to false, so until this is set to true the gate's checkBleState calls
     * receive false.
     */
    public void setCheckBleState(boolean checkBleState) {
        isCheckBleState = checkBleState;
    }


    public void setK2ControlListener(K2ControlListener k2ControlListener) {
        this.k2ControlListener = k2ControlListener;
    }

    /**
     * isShow is a View visibility constant such as View.VISIBLE or View.GONE.
     */
    public void setHourglass(int isShow) {
        ivHourglass.setVisibility(isShow);
    }

    /**
     * Callbacks for the panel's owner; the indexes passed are positions in modeList and probeList.
     */
    public interface K2ControlListener {
        /**
         * @param isCheckState true，先检测连接状态,然后在判断连接状态
         * @return true：设备处于连接状态，可以操作
         * false：设备未连接，不能使用
         */
        boolean checkBleState(boolean isCheckState);


        /**
         * 选择模式
         *
         * @param type 模式类型
         */
        void modelOnClickListener(int type, View view);

        /**
         * position is 0 for the left probe and 1 for the right.
         */
        void probeOnClickListener(int position, View view);

        /**
         * 设置设备功率
         */
        void onPowerChange(int power);

        /**
         * 控制设备
         */

        void onControlDevice(View view);

        /**
         * 老化
         */
        void onAging(View view);


        /**
         * 检测设备工作状态
         */
        boolean checkDeviceRun(int modelType);
    }


}
