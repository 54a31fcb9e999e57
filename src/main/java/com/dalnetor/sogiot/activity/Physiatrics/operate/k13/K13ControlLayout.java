/*
 * Builds a device control panel: five mode buttons, a power control, two probe buttons, a power
 * switch, and a disinfection image with its run time. User actions are not applied here. Each
 * click or power change goes to the registered K13ControlListener, which first answers
 * checkBleState and then applies any selection back through the setters. The isCheckBleState flag
 * is passed to every checkBleState call, and reSet turns it off while clearing the panel. Mode and
 * probe indices given to the listener are their positions in modeList and probeList.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k13;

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
import com.dalnetor.sogiot.activity.Physiatrics.operate.k2.PowerControlView;

import java.util.ArrayList;
import java.util.List;

/**
 * k13控制布局
 */
public class K13ControlLayout extends LinearLayout {

    private Context context;
    private View root;
    private LinearLayout controlLayout;

    //模式
    private List<View> modeList = new ArrayList<>();
    /**
     * Indices 0 to 3 are mode1 to mode4, and 4 is the customer mode, matching the order they are
     * added to modeList.
     */
    private TextView k13FunctionMode1, k13FunctionMode2, k13FunctionMode3, k13FunctionMode4, k13FunctionCustomer;

    private ImageView ivHourglass;

    //功率
    private PowerControlView powerControl;

    //探头
    private List<ImageView> probeList = new ArrayList<>();
    /**
     * probeLeft is index 0 and probeRight is index 1 in probeList.
     */
    private ImageView probeLeft, probeRight;

    private ImageView k13FunctionSwitch;

    private ImageView k13FunctionZk;
    private TextView k13FunctionRunTime;

    //是否判断蓝牙状态
    private boolean isCheckBleState;

    private K13ControlListener k13ControlListener;
    /**
     * Eleven images indexed 0 to 10 by setZk; any other index throws
     * ArrayIndexOutOfBoundsException.
     */
    private int[] zk = {
            R.drawable.sog_k2_z0
            , R.drawable.sog_k2_z1
            , R.drawable.sog_k2_z2
            , R.drawable.sog_k2_z3
            , R.drawable.sog_k2_z4
            , R.drawable.sog_k2_z5
            , R.drawable.sog_k2_z6
            , R.drawable.sog_k2_z7
            , R.drawable.sog_k2_z8
            , R.drawable.sog_k2_z9
            , R.drawable.sog_k2_z10};


    public K13ControlLayout(Context context) {
        this(context, null);
    }

    /**
     * initView must run before setListener, which attaches listeners to the views that initView
     * finds.
     */
    public K13ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    /**
     * 初始化
     */
    private void initView() {
        // Passing this as the parent attaches the inflated layout, so root is this layout itself
        // and findViewById searches within it.
        root = inflate(context, R.layout.k13_control_layout, this);
        controlLayout = findViewById(R.id.control_layout);
        // One-shot: the listener removes itself on its first call, so the height is set only once.
        root.getViewTreeObserver().addOnPreDrawListener(
                new ViewTreeObserver.OnPreDrawListener() {

                    // 控制布局高度与父布局一致
                    @Override
                    public boolean onPreDraw() {
                        root.getViewTreeObserver().removeOnPreDrawListener(this);
                        ViewGroup layout = (ViewGroup) getParent();
                        // Without a parent, the height stays 0 and the panel gets zero height.
                        int parentHeight = 0;
                        if (layout != null) {
                            parentHeight = layout.getHeight();
                        }
                        ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
                        layoutParams.height = parentHeight;
                        controlLayout.setLayoutParams(layoutParams);
                        // Returning true lets the current draw go ahead.
                        return true;
                    }
                });
        // 模式
        modeList.clear();
        k13FunctionMode1 = findViewById(R.id.k13_function_mode1);
        k13FunctionMode2 = findViewById(R.id.k13_function_mode2);
        k13FunctionMode3 = findViewById(R.id.k13_function_mode3);
        k13FunctionMode4 = findViewById(R.id.k13_function_mode4);
        k13FunctionCustomer = findViewById(R.id.k13_function_customer);
        modeList.add(k13FunctionMode1);
        modeList.add(k13FunctionMode2);
        modeList.add(k13FunctionMode3);
        modeList.add(k13FunctionMode4);
        modeList.add(k13FunctionCustomer);

        // 功率
        powerControl = findViewById(R.id.powerControl);

        // 探头
        probeList.clear();
        probeLeft = findViewById(R.id.k13_function_probe_left);
        probeRight = findViewById(R.id.k13_function_probe_right);
        probeList.add(probeLeft);
        probeList.add(probeRight);

        // 开关
        k13FunctionSwitch = findViewById(R.id.k13_function_switch);

        // 消毒
        k13FunctionZk = findViewById(R.id.k13_function_zk);
        k13FunctionRunTime = findViewById(R.id.k13_function_run_time);

        ivHourglass = findViewById(R.id.iv_hourglass);
    }

    /**
     * 设置控制界面高度
     */
    public void setControlLayoutHeight(int height) {
        ViewGroup.LayoutParams layoutParams = controlLayout.getLayoutParams();
        Logger.e("界面高度：" + layoutParams.height);
        // The argument is in dp and converted to pixels; it replaces whatever height the pre-draw
        // listener set.
        layoutParams.height = DisplayUtils.dip2px(context, height);
        controlLayout.setLayoutParams(layoutParams);
        Logger.e("界面高度：" + layoutParams.height);
    }


    /**
     * 设置监听器
     */
    private void setListener() {
        // finalI and modeView are captured per iteration, so each listener reports its own
        // position.
        for (int i = 0; i < modeList.size(); i++) {
            View modeView = modeList.get(i);
            int finalI = i;
            modeView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (k13ControlListener != null) {
                        boolean isAvailable = k13ControlListener.checkBleState(isCheckBleState);
                        if (isAvailable) {
                            // Clicking an already selected mode sends nothing. Selection is not
                            // changed here; the listener sets it through setLayoutSelectedState.
                            if (!modeView.isSelected()) {
                                k13ControlListener.modelOnClickListener(finalI, modeView);
                            }
                        }
                    }
                }
            });
        }

        //功率
        powerControl.setTemp(0, 100, 0);
        powerControl.setOnPowerChangeListener(new PowerControlView.OnPowerChangeListener() {
            @Override
            public void change(int power) {
                if (k13ControlListener != null) {
                    // Power changes pass the same BLE check as mode clicks but have no
                    // selected-state filter.
                    boolean isAvailable = k13ControlListener.checkBleState(isCheckBleState);
                    if (isAvailable) {
                        k13ControlListener.onPowerChange(power);
                    }
                }
            }
        });


        for (int i = 0; i < probeList.size(); i++) {
            ImageView imageView = probeList.get(i);
            int finalI = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (k13ControlListener != null) {
                        boolean isAvailable = k13ControlListener.checkBleState(isCheckBleState);
                        if (isAvailable) {
                            if (!imageView.isSelected()) {
                                k13ControlListener.probeOnClickListener(finalI, imageView);
                            }
                        }
                    }
                }
            });
        }

        // 电源
        k13FunctionSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The switch skips checkBleState, so its click is forwarded whatever the
                // connection state.
                if (k13ControlListener != null) {
                    k13ControlListener.onControlDevice(v);
                }
            }
        });
    }

    public void setHourglass(int visibility) {
        ivHourglass.setVisibility(visibility);
    }

    /**
     * position must be 0 to 4; List.get throws otherwise.
     */
    public View getModeLayout(int position) {
        return modeList.get(position);
    }

    public View getProbeLayout(int position) {
        return probeList.get(position);
    }


    public void reSetModelLayout() {
        // 重置
        for (int i = 0; i < modeList.size(); i++) {
            View layout = modeList.get(i);
            layout.setSelected(false);
        }
    }

    public void reSetProbeLayout() {
        // 重置
        for (int i = 0; i < probeList.size(); i++) {
            probeList.get(i).setSelected(false);
        }
    }

    /**
     * 消毒时间
     */
    public void setK13FunctionRunTime(String k13FunctionRunTime1) {
        k13FunctionRunTime.setText(k13FunctionRunTime1);
    }

    /**
     * 探头类型
     */
    public void setProbeType(int videoType) {
        // Clears both probes first so exactly one ends up selected; videoType must be 0 or 1.
        reSetProbeLayout();
        probeList.get(videoType).setSelected(true);
    }

    /**
     * 消毒图片
     */
    public void setZk(int zkPosition) {
        k13FunctionZk.setBackgroundResource(zk[zkPosition]);
    }

    public void reSetPower() {
        powerControl.reset();
    }

    public void setPowerLimit(boolean isLimit) {
        powerControl.setLimit(isLimit);
    }

    /**
     * The flag is off while clearing, so any power-change callback raised by the reset passes
     * false to checkBleState. Afterwards it is set to true, whatever it was before.
     */
    public void reSet() {
        setCheckBleState(false);//禁止时控制
        reSetModelLayout();
        reSetProbeLayout();
        reSetPower();
        setCheckBleState(true);//恢复控制
    }

    /**
     * Only changes how the switch looks; no listener is called.
     */
    public void setControlDeviceSelected(boolean selected) {
        k13FunctionSwitch.setSelected(selected);
    }

    public boolean isControlDeviceSelected() {
        return k13FunctionSwitch.isSelected();
    }

    public void setLayoutSelectedState(View view, boolean selected) {
        view.setSelected(selected);
    }

    /**
     * Passed as-is to every checkBleState call made for a mode, probe or power action.
     */
    public void setCheckBleState(boolean checkBleState) {
        isCheckBleState = checkBleState;
    }

    /**
     * 控制事件监听器
     */
    public interface K13ControlListener {

        //检查蓝牙状态
        boolean checkBleState(boolean isCheckBleState);

        //开关机事件
        void onControlDevice(View view);

        //探头号选择监听
        void probeOnClickListener(int position, View view);

        void modelOnClickListener(int position, View view);

        void onPowerChange(int power);

        void onAging(View view);

        boolean checkDeviceRun(int position);

    }

    /**
     * While no listener is set, every control click and power change is ignored.
     */
    public void setK13ControlListener(K13ControlListener k13ControlListener) {
        this.k13ControlListener = k13ControlListener;
    }
}
