/*
 * Builds the K3 control panel from a layout and turns user input into K3ControlListener calls:
 * project choice (nurse 2, disinfect 1), flow level 1–4, the vacuum value on release, and
 * start/stop taps. It also parses hex strings from the device. Water frames toggle a water
 * warning, and prefixed value frames are shown in degrees and raise a warning at 50 or more.
 * Either warning plays a sound, starts an animation and, if the device is running, asks the
 * listener to stop it and deselects start. The sound is paused only once both warnings are clear.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k3;

import android.content.Context;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.View;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.project.core.util.DisplayUtils;
import com.dalnetor.sogiot.R;

/**
 * Function:k3控制组件
 * <p/>
 */
public class K3ControlLayout extends LinearLayout {

    //气压大于50kpa
    public static final String FullOfWater = "55AA06000C320204017901";
    //读取气压大于50kpa
    public static final String readFullOfWater = "55AA06000C3301040185F0";

    //气压正常
    public static final String NotFullOfWater = "55AA06000C32020400B9C0";
    //读取气压正常
    public static final String readNotFullOfWater = "55AA06000C330104004531";

    //当前气压
    public static final String temperature = "55AA08000C320208";
    /**
     * Alternative prefix for value frames: checkBleData(String) accepts a frame starting with
     * either this or temperature. Both are 16 characters long, which the fixed substring offsets
     * there rely on.
     */
    public static final String read_temperature = "55AA08000C330108";
    //获取版本号
    public static final String ReadVersion = "55AA06000C330118";  //获取版本号

    private int project = 0;  //运动项目初始值
    /**
     * Circular seek bar for the vacuum value. Its progress is mirrored into tvVacuum while
     * dragging and is sent to the listener only on release.
     */
    DjmMainCwwCircleSeekBar csbVacuum;
    private int vacuum = 10;  //负压真空
    RadioGroup group;
    DjmCwwHeartImage heartImage;
    ImageButton mCbStart;
    ImageView mIvWater;
    TextView mTvReturn, mTvOrderTime;
    DjmCwwMultilineGroup multilineGroup;  //流量
    TextView tvVacuum;
    private View root;
    private Context context;
    //是否正常缺水
    private boolean isNormalOfWater = true;
    //是否正常气压
    private boolean isNormalOfTemperature = true;
    /**
     * The checked state of these buttons is what checkChooseMode and checkChoosePower read, and
     * what reset clears through their groups.
     */
    RadioButton djm_main_cww_work_nurse_btn, djm_main_cww_work_disinfect_btn;
    RadioButton djm_main_cww_flow1_btn, djm_main_cww_flow2_btn,
            djm_main_cww_flow3_btn, djm_main_cww_flow4_btn;
    DjmCwwTemperatureTextView mTvTemperature;

    /**
     * Receives all panel events. Each call site checks it for null, so events that arrive before
     * setK3ControlListener are dropped.
     */
    private K3ControlListener k3ControlListener;

    /**
     * Stores context first because initView and setHeight read it. The child views therefore
     * exist, and their listeners are attached, before the constructor returns.
     */
    public K3ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
        setListener();
    }

    public K3ControlLayout(Context context) {
        this(context, null);
    }


    /**
     * Gives root the full screen width and a height of screen height minus status bar minus a
     * sixth of the screen height. For example, a 1920 px screen with a 72 px status bar gives 1920
     * − 72 − 320 = 1528 px.
     */
    private void setHeight() {
        LayoutParams params = new LayoutParams(DisplayUtils.getScreenRealityPoint(context).x, DisplayUtils.getScreenRealityPoint(context).y - DisplayUtils.getStateBar(context) - DisplayUtils.getScreenRealityPoint(context).y / 6);
        root.setLayoutParams(params);
    }

    private void initView() {
        // Inflating into this attaches the layout's views as children so the findViewById calls
        // below can find them. setHeight must follow because it sets root's layout params.
        root = inflate(context, R.layout.k3_control_layou, this);
        setHeight();
        csbVacuum = (DjmMainCwwCircleSeekBar) findViewById(R.id.djm_main_cww_vacuum_sb);
        group = (RadioGroup) findViewById(R.id.djm_main_cww_work_project_group);
        heartImage = (DjmCwwHeartImage) findViewById(R.id.djm_main_cww_hImage);
        mCbStart = (ImageButton) findViewById(R.id.djm_main_cww_work_start_cb);
        mIvWater = (ImageView) findViewById(R.id.djm_main_cww_work_water_iv);
        mTvOrderTime = (TextView) findViewById(R.id.djm_main_cww_orderTime_tv);
        mTvReturn = (TextView) findViewById(R.id.djm_main_cww_return_tv);
        mTvTemperature = (DjmCwwTemperatureTextView) findViewById(R.id.djm_main_cww_work_temperature_tv);
        multilineGroup = (DjmCwwMultilineGroup) findViewById(R.id.djm_main_cww_multiline_group);
        tvVacuum = (TextView) findViewById(R.id.djm_main_cww_vacuum_tv);
        djm_main_cww_work_nurse_btn = (RadioButton) findViewById(R.id.djm_main_cww_work_nurse_btn);
        djm_main_cww_work_disinfect_btn = (RadioButton) findViewById(R.id.djm_main_cww_work_disinfect_btn);
        djm_main_cww_flow1_btn = (RadioButton) findViewById(R.id.djm_main_cww_flow1_btn);
        djm_main_cww_flow2_btn = (RadioButton) findViewById(R.id.djm_main_cww_flow2_btn);
        djm_main_cww_flow3_btn = (RadioButton) findViewById(R.id.djm_main_cww_flow3_btn);
        djm_main_cww_flow4_btn = (RadioButton) findViewById(R.id.djm_main_cww_flow4_btn);
    }


    /**
     * 设置监听
     */
    public void setListener() {
        //项目选择
        group.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Switches on the group's current checked id rather than the checkedId argument. A
                // cleared group, as after reset, matches neither case, so nothing is sent.
                switch (group.getCheckedRadioButtonId()) {
                    //护理
                    case R.id.djm_main_cww_work_nurse_btn:
                        if (k3ControlListener != null) {
                            k3ControlListener.modelOnClick(2);
                        }
                        break;
                    //消毒
                    case R.id.djm_main_cww_work_disinfect_btn:
                        if (k3ControlListener != null) {
                            k3ControlListener.modelOnClick(1);
                        }
                        break;
                }
            }
        });

        //设置负压值
        csbVacuum.setOnSeekBarChangeListener(new DjmMainCwwCircleSeekBar.OnSeekBarChangeListener() {
            @Override
            public void onChanged(DjmMainCwwCircleSeekBar seekbar, int curValue) {
                // While dragging only the label changes; the device value is not sent until the
                // finger lifts.
                tvVacuum.setText(seekbar.getCurrentProgress() + "");
            }

            @Override
            public void onActionUp(DjmMainCwwCircleSeekBar seekbar, int curValue) {
                tvVacuum.setText(seekbar.getCurrentProgress() + "");
                if (k3ControlListener != null) {
                    // Sends the seek bar's current progress rather than curValue; the activity
                    // stores it and writes it to the device as the vacuum.
                    k3ControlListener.trafficSizeOnClick(seekbar.getCurrentProgress());
                }
            }
        });

        //管道流量
        multilineGroup.setOnMultilineGroupCheckedChangeListener(
                new DjmCwwMultilineGroup.OnMultilineGroupCheckedChangeListener() {
                    @Override
                    public void OnMultilineGroupChecked(RadioGroup group, int checkedId) {
                        // Flow buttons map to modes 1–4 in order; any other checked id is ignored.
                        switch (group.getCheckedRadioButtonId()) {
                            case R.id.djm_main_cww_flow1_btn:
                                if (k3ControlListener != null) {
                                    k3ControlListener.trafficModeOnClick(1);
                                }
                                break;
                            case R.id.djm_main_cww_flow2_btn:
                                if (k3ControlListener != null) {
                                    k3ControlListener.trafficModeOnClick(2);
                                }
                                break;
                            case R.id.djm_main_cww_flow3_btn:
                                if (k3ControlListener != null) {
                                    k3ControlListener.trafficModeOnClick(3);
                                }
                                break;
                            case R.id.djm_main_cww_flow4_btn:
                                if (k3ControlListener != null) {
                                    k3ControlListener.trafficModeOnClick(4);
                                }
                                break;
                            default:
                                break;
                        }
                    }
                }
        );

        //开始/暂停
        mCbStart.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                // Only forwards the tap. This handler does not change the button's selected state;
                // setUnCheckdStart and reset do.
                if (k3ControlListener != null) {
                    k3ControlListener.isStart();
                }
            }
        });
    }

    /**
     * The start button's selected state stands for "device running". The warning handlers use it
     * to decide whether to stop the device.
     */
    public boolean isControlDeviceSelected() {
        return mCbStart.isSelected();
    }

    public void imageAnim(boolean isStart) {
        if (isStart) {
            heartImage.startAnim();
        } else {
            heartImage.stopAnim();
        }
    }

    public void setTime(String time) {
        this.mTvOrderTime.setText(time);
    }

    /**
     * 检测是否选择需要项目
     *
     * @return
     */
    public boolean checkChooseMode() {
        // True when either project button is checked; the activity refuses to start without one.
        if (djm_main_cww_work_nurse_btn.isChecked() || djm_main_cww_work_disinfect_btn.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * 检测是否选择流量/功率
     *
     * @return
     */
    public boolean checkChoosePower() {
        // True when any of the four flow buttons is checked; the activity refuses to start without
        // one.
        if (djm_main_cww_flow1_btn.isChecked() || djm_main_cww_flow2_btn.isChecked() || djm_main_cww_flow3_btn.isChecked() || djm_main_cww_flow4_btn.isChecked()) {
            return true;
        } else {
            return false;
        }
    }

    public void setUnCheckdStart(boolean isStart) {
        this.mCbStart.setSelected(isStart);
    }

    /**
     * Clears the project and flow selections, deselects start and stops the heart animation. This
     * clears the groups holding the first and third flow buttons.
     */
    public void reset() {
        group.clearCheck();
        ((RadioGroup) djm_main_cww_flow1_btn.getParent()).clearCheck();
        ((RadioGroup) djm_main_cww_flow3_btn.getParent()).clearCheck();
        mCbStart.setSelected(false);
        heartImage.stopAnim();
    }

    /**
     * 检查是否正常缺水   -----操作界面展示
     *
     * @param water 1:缺水 0:正常
     */
    public void checkBleData(int water) {
        // 1 raises the water warning and 0 clears it; any other value is ignored. Each branch acts
        // only when the flag changes, so repeated reports don't replay the sound or restart the
        // animation.
        if (water == 1) {
            if (isNormalOfWater) {
                isNormalOfWater = false;
                SoundUtil.playAlertSound();
                returnIsNormalWater(false);
            }
        } else if (water == 0) {
            if (!isNormalOfWater) {
                isNormalOfWater = true;
                // The sound is shared with the value warning, so it is paused only if that warning
                // is not active.
                if (isNormalOfTemperature) {
                    SoundUtil.pauseSound();
                }
                returnIsNormalWater(true);
            }
        }
    }

    /**
     * 检查是否正常缺水   ---蓝牙设备回调在操作界面
     *
     * @param data 蓝牙设备返回数据
     */
    public void checkBleData(String data) {
        // A water frame has the same length as FullOfWater and must match one of the four
        // constants exactly, ignoring case. A match returns before the value parsing below.
        if (data.length() == FullOfWater.length()) {
            if (data.equalsIgnoreCase(FullOfWater) || data.equalsIgnoreCase(readFullOfWater)) {
                if (isNormalOfWater) {
                    isNormalOfWater = false;
                    SoundUtil.playAlertSound();
                    returnIsNormalWater(false);
                }
                return;
            } else if (data.equalsIgnoreCase(NotFullOfWater) || data.equalsIgnoreCase(readNotFullOfWater)) {
                if (!isNormalOfWater) {
                    isNormalOfWater = true;
                    if (isNormalOfTemperature) {
                        SoundUtil.pauseSound();
                    }
                    returnIsNormalWater(true);
                }
                return;
            }
        }

        // A value frame is the 16-character prefix plus 10 hex characters. Characters 16–17 hold a
        // sign marker and 18–19 the magnitude as one hex byte. For example, "2B" then "32" gives
        // +50, which warns; any other marker before "32" gives −50, which does not.
        if (data.length() == temperature.length() + 10) {
            if (data.substring(0, temperature.length()).equalsIgnoreCase(temperature)
                    ||
                    data.substring(0, temperature.length()).equalsIgnoreCase(read_temperature)
                    ) {
                int sign = Integer.parseInt(data.substring(18, 20), 16);// 温度以2B开头为为正数，反之为负数
                if (!data.substring(16, 18).equalsIgnoreCase("2B")) {
                    sign = 0 - sign;
                }
                // The threshold is inclusive: 50 raises the warning once, and 49 or lower clears
                // it once. Clearing pauses the sound only if no water warning is active.
                if (sign >= 50) {
                    if (isNormalOfTemperature) {
                        SoundUtil.playAlertSound();
                        isNormalOfTemperature = false;
                        returnIsNormalTemperature(false);
                    }
                } else {
                    if (!isNormalOfTemperature) {
                        if (isNormalOfWater) {
                            SoundUtil.pauseSound();
                        }
                        isNormalOfTemperature = true;
                        returnIsNormalTemperature(true);
                    }
                }
                // The parsed value is shown on every matching frame, whether or not the warning
                // state changed.
                returnTemperatureData(sign);
            }
        }
    }

    /**
     * @param IsNormalWater true:正常 false:没有水
     */
    public void returnIsNormalWater(boolean IsNormalWater) {
        if (IsNormalWater) {
            stopWaterAnimation();
        } else {
            // If the device is running, the listener's isStart is called while the start button is
            // still selected, and only then is the button deselected. Code reached from that
            // callback that reads isControlDeviceSelected therefore still sees the running state.
            if (isControlDeviceSelected()) {
                heartImage.stopAnim();
                if (k3ControlListener != null) {
                    k3ControlListener.isStart();
                }
                setUnCheckdStart(false);
            }
            startWaterAnimation();
        }
    }

    /**
     * Same stop sequence as returnIsNormalWater, but the value warning drives the icon and text
     * colour of mTvTemperature instead of the water image.
     */
    public void returnIsNormalTemperature(boolean isNormalTemperature) {
        if (isNormalTemperature) {  //气压正常
            stopTemperatureAnimation();
        } else {       //气压高
            if (isControlDeviceSelected()) {
                heartImage.stopAnim();
                if (k3ControlListener != null) {
                    k3ControlListener.isStart();
                }
                setUnCheckdStart(false);
            }
            startTemperatureAnimation();
        }
    }

    private void startTemperatureAnimation() {
        // Each start fetches the animation drawable and sets explicit bounds, which
        // setCompoundDrawables needs in order to draw it. The drawable is started once it is
        // attached to the text view.
        AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.k3_main_cww_work_temperature_anim);
        anim.setBounds(0, 0, anim.getMinimumWidth(), anim.getMinimumHeight());
        mTvTemperature.setCompoundDrawables(anim, null, null, null);
        anim.start();
        mTvTemperature.startTextColorAnim();
    }

    public void returnTemperatureData(int sign) {
        if (mTvTemperature != null) {
            // Appends ℃ to the signed value parsed in checkBleData(String).
            mTvTemperature.setText(sign + "℃");
        }
    }


    /**
     * 停止气压动画
     */
    private void stopTemperatureAnimation() {
        // Swaps the animated icon for the static one, with bounds set for the same reason as in
        // startTemperatureAnimation.
        Drawable normal = getResources().getDrawable(R.drawable.k3_main_cww_temp_normal);
        normal.setBounds(0, 0, normal.getMinimumWidth(), normal.getMinimumHeight());
        mTvTemperature.setCompoundDrawables(normal, null, null, null);
        mTvTemperature.stopTextColorAnim();
    }

    /**
     * 开始水动画
     */
    private void startWaterAnimation() {
        // Replaces whatever mIvWater shows. stopWaterAnimation later swaps in the static bottle
        // image rather than stopping this drawable.
        AnimationDrawable anim = (AnimationDrawable) getResources().getDrawable(R.drawable.k3_main_cww_work_water_anim);
        mIvWater.setImageDrawable(anim);
        anim.start();
    }

    /**
     * 停止水动画
     */
    private void stopWaterAnimation() {
        mIvWater.setImageDrawable(getResources().getDrawable(R.drawable.k3_main_cww_bottle_normal));
    }

    /**
     * Callbacks from the panel to its host. modelOnClick gets 2 for nurse or 1 for disinfect,
     * trafficModeOnClick gets 1–4, and trafficSizeOnClick gets the seek bar progress on release.
     * isStart is called on start taps and when a warning stops a running device.
     */
    public interface K3ControlListener {

        /**
         * 项目点击
         *
         * @param mode 项目
         */
        void modelOnClick(int mode);

        /**
         * 流量项目点击
         *
         * @param mode
         */
        void trafficModeOnClick(int mode);

        /**
         * 当前阻力
         *
         * @param size 阻力
         */
        void trafficSizeOnClick(int size);

        /**
         * 启动停止
         */
        void isStart();
    }

    /**
     * Replaces any earlier listener; passing null silences all callbacks.
     */
    public void setK3ControlListener(K3ControlListener controlListener) {
        this.k3ControlListener = controlListener;
    }
}
