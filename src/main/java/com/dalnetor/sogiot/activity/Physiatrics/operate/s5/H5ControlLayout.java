/*
 * Builds the S5 treatment control panel from R.layout.h5_control_layout: five mode buttons, left
 * and right probe buttons, a power wheel with plus and minus buttons, a start switch, an indicator
 * image, a run-time label and an hourglass. Clicks and wheel selections are not acted on here.
 * They go to a K2ControlLayout.K2ControlListener, which first gets a connection check through
 * checkBleState and then a mode, probe, power or start callback. The hosting screen pushes device
 * state back into the panel through the public setters and reset methods. The constructor runs
 * initView before setListener, because the listeners are attached to views and lists that initView
 * fills.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.s5;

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
import com.dalnetor.sogiot.activity.Physiatrics.operate.k2.K2ControlLayout;
import com.zyyoona7.wheel.horizontal.WheelView;

import java.util.ArrayList;
import java.util.List;

public class H5ControlLayout extends LinearLayout {
    private Context context;
    private View root;
    private K2ControlLayout.K2ControlListener k2ControlListener;
    /**
     * Mode buttons in click-index order: mode1 to mode4 at indices 0 to 3, then the customer
     * button at index 4. Listeners and getModeLayout use these indices.
     */
    private List<View> modeList = new ArrayList<>();
    /**
     * Probe buttons, with index 0 for left and index 1 for right. This matches the index passed to
     * probeOnClickListener and expected by setProbeType.
     */
    private List<ImageView> probeList = new ArrayList<>();

    /**
     * Eleven indicator drawables addressed by setZk, so valid positions are 0 to 10. Any other
     * value throws ArrayIndexOutOfBoundsException.
     */
    private int[] zk = {R.drawable.sog_k2_z0, R.drawable.sog_k2_z1, R.drawable.sog_k2_z2,
            R.drawable.sog_k2_z3, R.drawable.sog_k2_z4, R.drawable.sog_k2_z5,
            R.drawable.sog_k2_z6, R.drawable.sog_k2_z7, R.drawable.sog_k2_z8,
            R.drawable.sog_k2_z9, R.drawable.sog_k2_z10};

    private LinearLayout controlLayout;
    private TextView k2FunctionMode1;
    private TextView k2FunctionMode2;
    private TextView k2FunctionMode3;
    private TextView k2FunctionMode4;
    private TextView k2FunctionCustomer;
    private WheelView mWheelView;
    private ImageView add;
    private ImageView reduce;
    private ImageView probeLeft;
    private ImageView probeRight;
    private ImageView k2FunctionSwitch;
    private ImageView k2FunctionZk;
    private TextView k2FunctionRunTime;
    private ImageView ivHourglass;

    public H5ControlLayout(Context context) {
        this(context, null);
    }

    /**
     * Passed to checkBleState on every mode, probe or wheel selection. It stays false until
     * setCheckBleState or reSet sets it, and reSet holds it false while it resets.
     */
    private boolean isCheckBleState;

    public H5ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    private void initView() {
        root = inflate(context, R.layout.h5_control_layout, this);
        controlLayout = findViewById(R.id.control_layout);
        // Runs only once before the first draw, because the listener removes itself. It then
        // stretches controlLayout to the parent's current height, or to 0 if the view has no
        // parent yet, and returns true so that frame still draws.
        root.getViewTreeObserver().addOnPreDrawListener(new ViewTreeObserver.OnPreDrawListener() {
            @Override
            public boolean onPreDraw() {
                root.getViewTreeObserver().removeOnPreDrawListener(this);
                //获取父控件的高度
                ViewGroup parent = (ViewGroup) getParent();
                int parentH = 0;
                if (parent != null) {
                    parentH = parent.getHeight();
                }
                //设置高度
                ViewGroup.LayoutParams params = controlLayout.getLayoutParams();
                params.height = parentH;
                controlLayout.setLayoutParams(params);
                return true;
            }
        });
        //设置模式
        modeList.clear();
        k2FunctionMode1 = findViewById(R.id.k2_function_mode1);
        k2FunctionMode2 = findViewById(R.id.k2_function_mode2);
        k2FunctionMode3 = findViewById(R.id.k2_function_mode3);
        k2FunctionMode4 = findViewById(R.id.k2_function_mode4);
        k2FunctionCustomer = findViewById(R.id.k2_function_customer);
        modeList.add(k2FunctionMode1);
        modeList.add(k2FunctionMode2);
        modeList.add(k2FunctionMode3);
        modeList.add(k2FunctionMode4);
        modeList.add(k2FunctionCustomer);

        // 设置功率
        mWheelView = findViewById(R.id.wheelview);
        // The initial power items are the strings "1" to "60" with "1" selected. fillPowerWheel
        // later replaces them with a list that starts at "0".
        List<String> dataList = new ArrayList<String>();
        for (int x = 1; x <= 60; x++) {
            dataList.add(String.valueOf(x));
        }
        mWheelView.setItems(dataList);
        mWheelView.selectIndex(0);

        add = findViewById(R.id.add);
        reduce = findViewById(R.id.reduce);
        probeList.clear();
        // 设置探头
        probeLeft = findViewById(R.id.k2_function_probe_left);
        probeRight = findViewById(R.id.k2_function_probe_right);
        probeList.add(probeLeft);
        probeList.add(probeRight);

        k2FunctionSwitch = findViewById(R.id.k2_function_switch);
        k2FunctionZk = findViewById(R.id.k2_function_zk);
        k2FunctionRunTime = findViewById(R.id.k2_function_run_time);
        ivHourglass = findViewById(R.id.iv_hourglass);
    }

    /**
     * 控制界面高度
     * @param height 高度
     */
    public void setControlLayoutHeight(int height) {
        // Takes the height in dp and converts it to pixels, so a call made after the pre-draw pass
        // overrides the parent height set there. The two log lines show the old and new pixel
        // height.
        ViewGroup.LayoutParams params = controlLayout.getLayoutParams();
        Logger.e("界面高度：" + params.height);
        params.height = DisplayUtils.dip2px(context, height);
        controlLayout.setLayoutParams(params);
        Logger.e("界面高度：" + params.height);
    }

    private void setListener() {
        // 工作模式点击事件
        for (int i = 0; i < modeList.size(); i++) {
            View view = modeList.get(i);
            // Copies the loop index so that each click handler reports the position of its own
            // button.
            final int finalI = i;
            view.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (k2ControlListener == null) {
                        return;
                    }
                    // A click reaches modelOnClickListener only when a listener is set, the
                    // connection check passes and the button is not already selected, so tapping
                    // the active mode does nothing.
                    if (k2ControlListener.checkBleState(isCheckBleState)) {
                        if (!view.isSelected()) {
                            k2ControlListener.modelOnClickListener(finalI, view);
                        }
                    }
                }
            });
        }

        // 选择功率
        mWheelView.setOnWheelItemSelectedListener(new WheelView.OnWheelItemSelectedListener() {
            @Override
            public void onWheelItemChanged(WheelView wheelView, int position) {
                String selectedData = wheelView.getSelectedData();
            }

            @Override
            public void onWheelItemSelected(WheelView wheelView, int position) {
                // The selected item text is parsed back to the power number. For example, position
                // 9 of the initial list is "10", which is forwarded as 10.
                String selectedData = wheelView.getSelectedData();
                Logger.e("选中了：" + selectedData);
                if (k2ControlListener == null) {
                    return;
                }
                if (k2ControlListener.checkBleState(isCheckBleState)) {
                    k2ControlListener.onPowerChange(Integer.parseInt(selectedData));
                }
            }
        });

        // 选择探头
        for (int i = 0; i < probeList.size(); i++) {
            ImageView imageView = probeList.get(i);
            final int finalI = i;
            imageView.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (k2ControlListener == null) {
                        return;
                    }
                    if (k2ControlListener.checkBleState(isCheckBleState)) {
                        // As with modes, clicks on an already selected probe are ignored.
                        if (!imageView.isSelected()) {
                            k2ControlListener.probeOnClickListener(finalI, imageView);
                        }
                    }
                }
            });
        }

        // 开启按钮点击事件
        k2FunctionSwitch.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // The start switch skips the connection check and is forwarded whenever a listener
                // is set.
                if (k2ControlListener != null) {
                    k2ControlListener.onControlDevice(v);
                }
            }
        });

        // 功率加 点击事件
        add.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only moves the wheel selection up by one step. This handler calls no listener
                // itself.
                int selectedPosition = mWheelView.getSelectedPosition();
                selectedPosition++;
                mWheelView.selectIndex(selectedPosition);
            }
        });
        // 功率减 点击事件
        reduce.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Same one-step move, downward.
                int selectedPosition = mWheelView.getSelectedPosition();
                selectedPosition--;
                mWheelView.selectIndex(selectedPosition);
            }
        });
    }

    /**
     * 获取模式的控件
     * @param index 位置
     * @return 模式按钮
     */
    public View getModeLayout(int index) {
        return modeList.get(index);
    }

    /**
     * 获取探头的控件
     * @param index 位置
     * @return 探头控件
     */
    public View getProbeLayout(int index) {
        return probeList.get(index);
    }

    /**
     * 重置模式状态
     */
    public void reSetModelLayout() {
        for (int i = 0; i < modeList.size(); i++) {
            View view = modeList.get(i);
            view.setSelected(false);
        }
    }

    /**
     * 重置探头状态
     */
    public void reSetProbeLayout() {
        for (int i = 0; i < probeList.size(); i++) {
            View view = probeList.get(i);
            view.setSelected(false);
        }
    }

    /**
     * 显示运行时间
     * @param runTime 运行时间
     */
    public void setK2FunctionRunTime(String runTime) {
        k2FunctionRunTime.setText(runTime);
    }

    /**
     * 设置探头状态
     * @param probeType 状态
     */
    public void setProbeType(int probeType) {
        // Clears both probes first so that only one stays highlighted. probeType must be 0 (left)
        // or 1 (right).
        reSetProbeLayout();
        View v = probeList.get(probeType);
        v.setSelected(true);
    }

    public void setZk(int position) {
        k2FunctionZk.setBackgroundResource(zk[position]);
    }

    /**
     * 重置功率
     */
    public void reSetPower() {
        mWheelView.selectIndex(0);
    }

    /**
     * 设置功率模式
     */
    public void setPowerLimit(boolean isRegenerate) {
        fillPowerWheel(isRegenerate);
    }

    /**
     * 设置功率模式
     */
    private void fillPowerWheel(boolean isRegenerate) {
        // The range depends on the flag: true gives items "0" to "60" (61 entries), and false
        // gives "0" to "80" (81 entries). Either way the selection returns to "0".
        int maxPower = 80;
        if (isRegenerate) {
            maxPower = 60;
        }
        List<String> dataList = new ArrayList<String>();
        for (int x = 0; x <= maxPower; x++) {
            dataList.add(String.valueOf(x));
        }
        mWheelView.setItems(dataList);
        mWheelView.selectIndex(0);
    }

    public void reSet() {
        // The flag is held false while modes, probes and power are reset, so any connection check
        // triggered in the meantime shows no toast. It is set true afterwards.
        setCheckBleState(false);

        // 重置模式状态
        reSetModelLayout();
        // 重置探头状态
        reSetProbeLayout();
        // 重置功率
        reSetPower();

        setCheckBleState(true);
    }

    /**
     * 设置开始按钮的显示状态
     * @param isSelected true 开始状态  false 未开始的状态
     */
    public void setControlDeviceSelected(boolean isSelected) {
        // A selected switch stands for running. isControlDeviceSelected reads this state back so
        // the activity can choose between start and stop.
        k2FunctionSwitch.setSelected(isSelected);
    }


    public boolean isControlDeviceSelected() {
        return k2FunctionSwitch.isSelected();
    }

    /**
     * 设置某个模式的显示状态
     * @param view 控件
     * @param isSelected true 选中状态  false 未选中状态
     */
    public void setLayoutSelectedState(View view, boolean isSelected) {
        view.setSelected(isSelected);
    }

    public void setCheckBleState(boolean checkBleState) {
        isCheckBleState = checkBleState;
    }

    public void setK2ControlListener(K2ControlLayout.K2ControlListener k2ControlListener) {
        this.k2ControlListener = k2ControlListener;
    }

    public void setHourglass(int visibility) {
        ivHourglass.setVisibility(visibility);
    }

    public interface K2ControlListener {
        boolean checkDeviceRun(int functionMode);
        boolean checkBleState(boolean isFlag);
        void modelOnClickListener(int position, View v);
        void probeOnClickListener(int position, View v);
        void onPowerChange(int power);
        void onControlDevice(View v);
        void onAging(View v);
    }
}
