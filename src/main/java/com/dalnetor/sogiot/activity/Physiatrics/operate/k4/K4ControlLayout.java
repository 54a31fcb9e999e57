/*
 * Builds the K4 control panel: it inflates its layout, binds the buttons, and turns taps into new
 * frequency, strength, probe and treatment-count values. Those values are shown on screen and
 * pushed to the K4Device singleton. Frequency and strength share one limit, max_strength_now, so
 * raising frequency above 12 can lower strength. Free mode and the site presets both go through
 * setChoiceListener, which resets all the values at once. Site presets sit in a popup whose views
 * are bound only by the first showPopupWindow call, so showSiteChoose must run after it. Start,
 * mode-dialog and step events are passed to a K4ControlListener set by the host.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.k4;

import android.app.Activity;
import android.content.Context;
import android.graphics.drawable.ColorDrawable;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.LinearInterpolator;
import android.view.animation.RotateAnimation;
import android.widget.CheckBox;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.k4.K4Device;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.view.K4SettingDialog;

import java.util.ArrayList;
import java.util.List;

/**
 * One onClick method serves every view registered in initView and dispatches on the view id, so a
 * new button needs both a setOnClickListener(this) call there and a case in onClick.
 */
public class K4ControlLayout extends LinearLayout implements View.OnClickListener{
    /**
     * Kept from the constructor and used for inflation, the settings dialog and the popup, and
     * cast to Activity when the exit button is tapped.
     */
    private Context context;
    TextView site_choose_tv;
    /**
     * Filled in initView with the free-mode button at index 0 and the site-mode button at index 1;
     * that index is what setListener passes to stepChoose, and reSetFreeSitelLayout loops over the
     * same list.
     */
    private List<LinearLayout> free_site_list = new ArrayList<>();
    // 是否显示强度 false =>频率 true => 强度
    private boolean isShowStrength = false;
    /**
     * Set by the host through setWorking; while true, the count buttons and both mode buttons
     * refuse the change and show the pause toast instead.
     */
    private boolean isWorking = false;
    private View root;
    //剩余的疗程数
    public int mCountHave = 0;
    //现在选择的疗程数
    public int mCountNow = 0;
    //发送疗程数
    public int mCountSend = 0;
    //使用的疗程数
    public int mCountUse = 0;
    /**
     * Snapshot of mCountUse taken each time a new count is sent, so setUseCount can carry usage
     * from earlier sends on top of usage counted since the latest send.
     */
    public int mThisUsed = 0;
    /**
     * Strength ceiling derived from frequency: 20 for 12 Hz and below, 19 at 13, 17 at 14, 15 at
     * 15 and 14 at 16; it starts at 20 to match the starting frequency of 0.
     */
    private int max_strength_now = 20;
    private boolean isDeviceON = false;
    /**
     * Lets the host store the device's current count before calling setUseCount; it neither
     * updates the count text nor sends anything to the device.
     */
    public void setmCountNow(int mCountNow) {
        this.mCountNow = mCountNow;
    }
    public void setWorking(boolean working) {
        isWorking = working;
    }
    public void setDeviceON(boolean deviceON) {
        isDeviceON = deviceON;
    }
    public boolean isDeviceON() {
        return isDeviceON;
    }
    ImageView djm_jbs_operation_iv_fun_image;
    private ImageButton djm_jbs_operation_tv_exit_order;
    /**
     * 1 means free mode and 2 to 9 the site presets picked in the popup; it starts at 0, which
     * matches no case in showSiteChoose, so the first site tap highlights no item.
     */
    public int mode;
    LinearLayout djm_jbs_rb_free_choose;
    LinearLayout djm_jbs_rb_site_choose;
    RelativeLayout djm_jbs_operation_cb_frequency_choose;
    RelativeLayout djm_jbs_operation_cb_strength_choose;
    private RadioGroup djm_jbs_rg_site_choose;
    ImageView djm_jbs_operation_iv_probe_01;
    ImageView djm_jbs_operation_iv_probe_02;
    ImageView djm_jbs_operation_iv_probe_03;
    ImageView djm_jbs_operation_iv_probe_04;
    ImageButton djm_jbs_operation_ib_start_stop;
    TextView djm_jbs_operation_tv_frequency_show;
    TextView djm_jbs_operation_tv_strength_show;
    StrengthAndFrequencyView djm_jbs_operation_strength_and_frequency_display;
    public int mFrequency;
    public int mStrength;
    /**
     * Energy figure recomputed from mStrength by every showStrengthAndFrequencyView call, so a
     * value stored with setStrengthMJ lasts only until the next refresh.
     */
    public int strengthMJ;
    ImageButton djm_jbs_operation_ib_strength_add;
    ImageButton djm_jbs_operation_ib_strength_sub;
    TextView djm_jbs_operation_tv_count_now;
    ImageButton djm_jbs_operation_ib_count_sub;
    ImageButton djm_jbs_operation_ib_count_add;
    private TextView djm_jbs_operation_tv_count_used;
    /**
     * Created once in initView; resetHandle shows it, and its choose callback is wired to
     * chooseMode.
     */
    private K4SettingDialog mK4SettingDialog;
    /**
     * Stays null until the first siteChoose call; the site item fields below are bound in that
     * same call, so they are null before it.
     */
    private PopupWindow popupWindow = null;
    private View djm_jbs_view_pop_top;
    private RelativeLayout djm_jbs_operation_rl_site_outside;
    private CheckBox djm_jbs_operation_cb_site_choose;
    private CheckBox djm_jbs_operation_cb_site_choose_item_02;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_02;
    private TextView djm_jbs_operation_tv_site_item_02_01;
    private TextView djm_jbs_operation_tv_site_project_item_02_01;
    private TextView djm_jbs_operation_tv_site_project_item_02_02;
    private CheckBox djm_jbs_operation_cb_site_choose_item_03;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_03;
    private TextView djm_jbs_operation_tv_site_item_03_01;
    private TextView djm_jbs_operation_tv_site_project_item_03_01;
    private TextView djm_jbs_operation_tv_site_project_item_03_02;
    private TextView djm_jbs_operation_tv_site_project_item_03_03;
    private CheckBox djm_jbs_operation_cb_site_choose_item_04;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_04;
    private TextView djm_jbs_operation_tv_site_item_04_01;
    private TextView djm_jbs_operation_tv_site_project_item_04_01;
    private TextView djm_jbs_operation_tv_site_project_item_04_02;
    private CheckBox djm_jbs_operation_cb_site_choose_item_05;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_05;
    private TextView djm_jbs_operation_tv_site_item_05_01;
    private TextView djm_jbs_operation_tv_site_project_item_05_01;
    private TextView djm_jbs_operation_tv_site_project_item_05_02;
    private CheckBox djm_jbs_operation_cb_site_choose_item_06;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_06;
    private TextView djm_jbs_operation_tv_site_item_06_01;
    private TextView djm_jbs_operation_tv_site_project_item_06_01;
    private TextView djm_jbs_operation_tv_site_project_item_06_02;
    private CheckBox djm_jbs_operation_cb_site_choose_item_07;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_07;
    private TextView djm_jbs_operation_tv_site_item_07_01;
    private TextView djm_jbs_operation_tv_site_project_item_07_01;
    private TextView djm_jbs_operation_tv_site_project_item_07_02;
    private CheckBox djm_jbs_operation_cb_site_choose_item_08;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_08;
    private TextView djm_jbs_operation_tv_site_item_08_01;
    private TextView djm_jbs_operation_tv_site_project_item_08_01;
    private TextView djm_jbs_operation_tv_site_project_item_08_02;
    private TextView djm_jbs_operation_tv_site_project_item_08_03;
    private CheckBox djm_jbs_operation_cb_site_choose_item_09;
    private ImageView djm_jbs_operation_iv_logo_site_choose_item_09;
    private TextView djm_jbs_operation_tv_site_item_09_01;
    private TextView djm_jbs_operation_tv_site_project_item_09_01;
    private TextView djm_jbs_operation_tv_site_project_item_09_02;
    private TextView djm_jbs_operation_tv_site_project_item_09_03;

    /**
     * Hands the host the count text view so it can show counts that come back from the device.
     */
    public TextView getDjm_jbs_operation_tv_count_now() {
        return djm_jbs_operation_tv_count_now;
    }

    public int getmFrequency() {
        return mFrequency;
    }

    public int getStrengthMJ() {
        return strengthMJ;
    }

    /**
     * Stores the value without clamping, refreshing the display or sending it to the device; call
     * showStrengthAndFrequencyView afterwards to show it.
     */
    public void setmFrequency(int mFrequency) {
        this.mFrequency = mFrequency;
    }

    public void setStrengthMJ(int strengthMJ) {
        this.strengthMJ = strengthMJ;
    }

    /**
     * Like setmFrequency, this skips the max_strength_now clamp, so a caller must keep the value
     * within the current ceiling itself.
     */
    public void setmStrength(int mStrength) {
        this.mStrength = mStrength;
    }

    /**
     * Delegates with null attributes, so creating the view in code and inflating it from XML both
     * end in initView.
     */
    public K4ControlLayout(Context context) {
        this(context, null);
    }
    /**
     * Every view reference except those inside the popup is bound by initView before this
     * constructor returns.
     */
    public K4ControlLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }
    /**
     * One rotation object shared by every setAnimation(true) call.
     */
    private Animation myAnimation;
    private void initView(){
        // Total count available; it caps the count add button and setChoiceListener, e.g. with
        // 2500 already used, at most 10000 - 2500 = 7500 can be selected.
        mCountHave = 10000;
        // Inflating with this as the root attaches the layout's children to this LinearLayout,
        // which is why the plain findViewById calls below find them.
        root = inflate(context, R.layout.k4_control_layout, this);
        djm_jbs_operation_tv_exit_order = findViewById(R.id.djm_jbs_operation_tv_exit_order);
        djm_jbs_operation_tv_exit_order.setOnClickListener(this);
        djm_jbs_rb_free_choose = findViewById(R.id.djm_jbs_rb_free_choose);
        djm_jbs_rb_site_choose = findViewById(R.id.djm_jbs_rb_site_choose);
        site_choose_tv = findViewById(R.id.site_choose_tv);
        djm_jbs_rb_free_choose.setOnClickListener(this);
        djm_jbs_rb_site_choose.setOnClickListener(this);
        // The list is cleared before filling so it always holds exactly the two mode buttons, free
        // first and site second.
        free_site_list.clear();
        free_site_list.add(djm_jbs_rb_free_choose);
        free_site_list.add(djm_jbs_rb_site_choose);
        djm_jbs_operation_cb_frequency_choose = findViewById(R.id.djm_jbs_operation_cb_frequency_choose);
        djm_jbs_operation_cb_strength_choose = findViewById(R.id.djm_jbs_operation_cb_strength_choose);
        djm_jbs_operation_cb_frequency_choose.setOnClickListener(this);
        djm_jbs_operation_cb_strength_choose.setOnClickListener(this);
        djm_jbs_operation_tv_frequency_show = findViewById(R.id.djm_jbs_operation_tv_frequency_show);
        djm_jbs_operation_tv_strength_show = findViewById(R.id.djm_jbs_operation_tv_strength_show);
        djm_jbs_operation_iv_probe_01 = findViewById(R.id.djm_jbs_operation_iv_probe_01);
        djm_jbs_operation_iv_probe_02 = findViewById(R.id.djm_jbs_operation_iv_probe_02);
        djm_jbs_operation_iv_probe_03 = findViewById(R.id.djm_jbs_operation_iv_probe_03);
        djm_jbs_operation_iv_probe_04 = findViewById(R.id.djm_jbs_operation_iv_probe_04);
        djm_jbs_operation_iv_probe_01.setOnClickListener(this);
        djm_jbs_operation_iv_probe_02.setOnClickListener(this);
        djm_jbs_operation_iv_probe_03.setOnClickListener(this);
        djm_jbs_operation_iv_probe_04.setOnClickListener(this);
        djm_jbs_operation_ib_start_stop = findViewById(R.id.djm_jbs_operation_ib_start_stop);
        djm_jbs_operation_ib_start_stop.setOnClickListener(this);
        djm_jbs_operation_strength_and_frequency_display = findViewById(R.id.djm_jbs_operation_strength_and_frequency_display);
        djm_jbs_operation_ib_strength_add = findViewById(R.id.djm_jbs_operation_ib_strength_add);
        djm_jbs_operation_ib_strength_sub = findViewById(R.id.djm_jbs_operation_ib_strength_sub);
        djm_jbs_operation_ib_strength_add.setOnClickListener(this);
        djm_jbs_operation_ib_strength_sub.setOnClickListener(this);
        djm_jbs_operation_tv_count_now = findViewById(R.id.djm_jbs_operation_tv_count_now);
        djm_jbs_operation_ib_count_sub = findViewById(R.id.djm_jbs_operation_ib_count_sub);
        djm_jbs_operation_ib_count_add = findViewById(R.id.djm_jbs_operation_ib_count_add);
        djm_jbs_operation_ib_count_sub.setOnClickListener(this);
        djm_jbs_operation_ib_count_add.setOnClickListener(this);
        djm_jbs_operation_tv_count_used = findViewById(R.id.djm_jbs_operation_tv_count_used);
        djm_jbs_operation_iv_fun_image = findViewById(R.id.djm_jbs_operation_iv_fun_image);
        // The dialog's choose index is passed on unchanged as chooseMode; with no listener set the
        // choice is dropped.
        mK4SettingDialog = new K4SettingDialog(context);
        mK4SettingDialog.setResetHandleListener(new K4SettingDialog.ResetHandleListener() {
            @Override
            public void choose(int index) {
                if (mK4ControlListener != null){
                    mK4ControlListener.chooseMode(index);
                }
            }
        });
        //初始化一个RotateAnimation对象
        myAnimation = new RotateAnimation(0, 360,
                Animation.RELATIVE_TO_SELF, 0.5f, Animation.RELATIVE_TO_SELF,
                0.5f);
        // One full turn about the image centre every 1000 ms, repeated without end; the linear
        // interpolator keeps the speed constant instead of easing at each turn.
        myAnimation.setRepeatCount(Animation.INFINITE);
        myAnimation.setDuration(1000);
        LinearInterpolator lin = new LinearInterpolator();
        myAnimation.setInterpolator(lin);
    }
    /**
     * Replaces the listeners set in initView on the two mode buttons, so once this runs their taps
     * go to stepChoose(index, view) instead of freeChoose and siteChoose in onClick.
     */
    private void setListener(){
        for (int i = 0; i < free_site_list.size(); i++){
            // A copy of the loop index is needed because the anonymous listener can only capture
            // an effectively final local.
            int finalI = i;
            free_site_list.get(i).setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    if (mK4ControlListener != null){
                        mK4ControlListener.stepChoose(finalI,v);
                    }
                }
            });
        }
    }
    public TextView getDjm_jbs_operation_tv_count_used() {
        return djm_jbs_operation_tv_count_used;
    }

    public void setDjm_jbs_operation_tv_count_used(TextView djm_jbs_operation_tv_count_used) {
        this.djm_jbs_operation_tv_count_used = djm_jbs_operation_tv_count_used;
    }
    /**
     * Usage is the earlier snapshot plus what was sent minus what the device still reports, e.g.
     * mThisUsed 0, mCountSend 3000, mCountNow 2200 gives 800.
     */
    public void setUseCount(){
        mCountUse = mThisUsed + mCountSend - mCountNow;
        // A reported count above the sent one would give a negative figure, so it is clamped to 0.
        if (mCountUse < 0){
            mCountUse = 0;
        }
        djm_jbs_operation_tv_count_used.setText(String.valueOf(mCountUse));
    }
    /**
     * true starts the shared infinite rotation on the fan image; false detaches it by clearing the
     * view's animation reference.
     */
    public void setAnimation(boolean switchs){
        if (switchs) {
            djm_jbs_operation_iv_fun_image.startAnimation(myAnimation);
        }else {
            djm_jbs_operation_iv_fun_image.setAnimation(null);
        }
    }
    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.djm_jbs_rb_free_choose:
                freeChoose();
                break;
            case R.id.djm_jbs_rb_site_choose:
                siteChoose();
                break;
            case R.id.djm_jbs_operation_cb_frequency_choose:
                setPingLvLayout();
                break;
            case R.id.djm_jbs_operation_cb_strength_choose:
                setQiangDuLayout();
                break;
            // The cast requires that this layout was created with an Activity context; any other
            // context throws ClassCastException here.
            case R.id.djm_jbs_operation_tv_exit_order:
                ((Activity)context).finish();
                break;
            case R.id.djm_jbs_operation_ib_strength_add://///强度加  频率加
                // At the ceiling, strength is pinned to max_strength_now and nothing is sent;
                // otherwise it rises by 1 and the new value goes to the device, e.g. 14 at 14 Hz
                // stays 14, while 10 becomes 11.
                if (isShowStrength){////////强度加
                    if (mStrength >= max_strength_now){
                        mStrength = max_strength_now;
                    }else{
                        mStrength = mStrength + 1;
                        K4Device.getInstance().intensity(mStrength);
                    }
                }else{/////频率赋值
                    // At 16 Hz nothing changes or is sent; otherwise frequency rises by 1, and
                    // from 13 Hz upward the ceiling tightens and strength is cut to it first, e.g.
                    // 13 Hz at strength 19 goes to 14 Hz, ceiling 17, strength 17.
                    if (mFrequency >= 16){
                        mFrequency = 16;
                    }else{
                        mFrequency = mFrequency + 1;
                        // Only the steps into 13 to 16 Hz change the ceiling, because a step
                        // within 1 to 12 keeps the value of 20 set for that range.
                        if (mFrequency == 13){//////选择13HZ
                            max_strength_now = 19;
                            if (mStrength > 19){
                                mStrength = 19;
                                K4Device.getInstance().intensity(mStrength);
                            }
                        }else if (mFrequency == 14){//////选择14HZ
                            max_strength_now = 17;
                            if (mStrength > 17){
                                mStrength = 17;
                                K4Device.getInstance().intensity(mStrength);
                            }
                        }else if (mFrequency == 15){//////选择15HZ
                            max_strength_now = 15;
                            if (mStrength > 15){
                                mStrength = 15;
                                K4Device.getInstance().intensity(mStrength);
                            }
                        }else if (mFrequency == 16){//////选择16HZ
                            max_strength_now = 14;
                            if (mStrength > 14){
                                mStrength = 14;
                                K4Device.getInstance().intensity(mStrength);
                            }
                        }
                        // The frequency is sent after any strength cut, so the device receives the
                        // lower intensity before the higher frequency.
                        K4Device.getInstance().frequency(mFrequency);
                    }
                }
                showStrengthAndFrequencyView();
                break;
            case R.id.djm_jbs_operation_ib_strength_sub:////////强度减  频率减
                // Strength falls by 1 down to a floor of 1, and the value is sent on every tap,
                // even when it is already at 1.
                if (isShowStrength) {
                    if (mStrength <= 1) {
                        mStrength = 1;
                    } else {
                        mStrength = mStrength - 1;
                    }
                    K4Device.getInstance().intensity(mStrength);
                }else {
                    //频率在可选频率最低时的处理
                    if (mFrequency <= 1){
                        // At 1 Hz the frequency stays put but is still sent below.
                        mFrequency = 1;
                    }else{
                        // Lowering frequency only raises the ceiling, so strength never needs
                        // cutting on this path; 15 Hz is the highest value reachable after the
                        // decrement, which is why there is no 16 Hz branch.
                        mFrequency = mFrequency - 1;
                        //////选择频率不超过12HZ
                        if (mFrequency <= 12){
                            max_strength_now = 20;
                        /////选择频率等于13HZ
                        }else if (mFrequency == 13){
                            max_strength_now = 19;
                        ////选择频率等于14HZ
                        }else if (mFrequency == 14){
                            max_strength_now = 17;
                        ///选择频率等于15HZ
                        }else if (mFrequency == 15){
                            max_strength_now = 15;
                        }
                    }
                    // Sent on every tap, including when the frequency was already at 1 Hz.
                    K4Device.getInstance().frequency(mFrequency);
                }
                showStrengthAndFrequencyView();
                break;
            case R.id.djm_jbs_operation_ib_count_sub:
                // Count changes are refused while working; return and break both just end the
                // handler here.
                if (isWorking){
                    ToastUtil.show("请先暂停");
                    return;
                }else{
                    //疗程在可选疗程最少时的处理
                    if (mCountNow <= 1000){
                        // Counts fall in steps of 1000, and anything of 1000 or less drops
                        // straight to 0, e.g. 1500 becomes 500 and 500 then becomes 0.
                        mCountNow = 0;
                    }else{
                        mCountNow = mCountNow - 1000;
                    }
                    djm_jbs_operation_tv_count_now.setText(String.valueOf(mCountNow));
                    // After sending, the current usage becomes the new baseline and the sent count
                    // the new reference for setUseCount, e.g. usage 800 with a new count of 4000
                    // gives mThisUsed 800, mCountSend 4000.
                    K4Device.getInstance().handCount(mCountNow);
                    mThisUsed = mCountUse;
                    mCountSend = mCountNow;
                }
                break;
            case R.id.djm_jbs_operation_ib_count_add:
                if (isWorking){
                    ToastUtil.show("请先暂停");
                    return;
                }else {
                    //疗程在最大可选疗程时的处理
                    if (mCountNow >= mCountHave - mCountUse - 1000){
                        // Within 1000 of the remaining amount, the count is capped at what is
                        // left, e.g. have 10000, used 2500, current 7000: 7000 >= 6500, so it
                        // becomes 7500 rather than 8000.
                        mCountNow = mCountHave - mCountUse;
                    }else{
                        mCountNow = mCountNow + 1000;
                    }
                    djm_jbs_operation_tv_count_now.setText(String.valueOf(mCountNow));
                    K4Device.getInstance().handCount(mCountNow);
                    mThisUsed = mCountUse;
                    mCountSend = mCountNow;
                }
                break;
            case R.id.djm_jbs_operation_ib_start_stop://///开始和暂停
                // The tap is only passed to the host; starting or pausing the device and updating
                // isWorking happen there.
                if (mK4ControlListener != null){
                    mK4ControlListener.startDevice();
                }
                break;
            default:
                break;
        }
    }
    /**
     * The selected state of the start/stop button serves as the running flag that the host reads
     * and writes.
     */
    public boolean isControlDeviceSelected(){
        return djm_jbs_operation_ib_start_stop.isSelected();
    }
    public void setControlDeviceSelected(boolean switchs){
        djm_jbs_operation_ib_start_stop.setSelected(switchs);
    }
    /**
     * Keeps the two mode buttons mutually exclusive: true selects free mode, false selects site
     * mode.
     */
    public void freeChooseIsCheck(boolean check){
        if (check){
            djm_jbs_rb_free_choose.setSelected(true);
            djm_jbs_rb_site_choose.setSelected(false);
        }else{
            djm_jbs_rb_free_choose.setSelected(false);
            djm_jbs_rb_site_choose.setSelected(true);
        }
    }

    /**
     * 重置
     */
    public void resetHandle(){
        // This check asks the device directly through isStart rather than using the isWorking flag
        // the other handlers use.
        if (K4Device.getInstance().isStart()) {
            ToastUtil.show("请先暂停");
            return;
        }
        if (mK4SettingDialog != null){
            mK4SettingDialog.show();
        }
    }
    /**
     * Free mode is highlighted before the working check, and the working branch then restores the
     * highlight that matches the current mode.
     */
    public void freeChoose() {
        freeChooseIsCheck(true);
        if (isWorking) {
            ToastUtil.show("请先暂停");
            // Any mode other than 1, including the starting 0, is shown as site mode.
            if (mode == 1){//自由
                djm_jbs_rb_free_choose.setSelected(true);
                djm_jbs_rb_site_choose.setSelected(false);
            }else {//部位
                djm_jbs_rb_free_choose.setSelected(false);
                djm_jbs_rb_site_choose.setSelected(true);
            }
        } else {
            djm_jbs_rb_free_choose.setSelected(true);
            mode = 1;
            // Free preset: 1 Hz, strength 1 (15 mJ), probe 1, count 0, and the default site label.
            setChoiceListener(1, 1, 1, 0, 1);
            if (popupWindow != null && popupWindow.isShowing()) {
                popupWindow.dismiss();
            }
        }
    }
    /**
     * Applies a whole preset at once: values first, then the count text and probe images, then the
     * three device commands, the count baseline, the display refresh and the site label.
     */
    private void setChoiceListener(int frequency, int strength, int probe, int count, int site){
        mFrequency = frequency;
        // Same ceiling table as the buttons, e.g. frequency 9 gives 20 and 16 gives 14; the
        // strength argument is not clamped against it.
        max_strength_now = frequency <= 12 ? 20 : frequency == 13 ? 19 : frequency == 14 ? 17 : frequency == 15 ? 15 : 14;
        mStrength = strength;
        // The requested count is limited to what remains, e.g. a site preset asking 10000 with
        // 2500 already used gets 7500.
        mCountNow = mCountHave - mCountUse >= count ? count : mCountHave - mCountUse;
        djm_jbs_operation_tv_count_now.setText(String.valueOf(mCountNow));
        setProbeChoice(probe);
        // Frequency, intensity and count are sent in this order on every preset, even if a value
        // is unchanged.
        K4Device.getInstance().frequency(mFrequency);
        K4Device.getInstance().intensity(mStrength);
        K4Device.getInstance().handCount(mCountNow);
        // Resets the usage baseline exactly as the count buttons do, so setUseCount measures from
        // this send.
        mThisUsed = mCountUse;
        mCountSend = mCountNow;
        showStrengthAndFrequencyView();
        // Values 1 to 9 pick the label; any other value leaves the previous text in place.
        switch (site) {
            case 1:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_site_choice);
                break;
            case 2:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_cervical_shoulder);
                break;
            case 3:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_elbow);
                break;
            case 4:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_wrist);
                break;
            case 5:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_waist);
                break;
            case 6:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_pubis_symphysis);
                break;
            case 7:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_buttock);
                break;
            case 8:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_knee);
                break;
            case 9:
                site_choose_tv.setText(R.string.djm_jbs_operation_text_ankle);
                break;
        }
    }
    /**
     * Thin wrapper over setTanTouImageCheck.
     */
    private void setProbeChoice(int probe) {
        setTanTouImageCheck(probe);
    }
    /**
     * Site mode is highlighted only on the non-working path; showPopupWindow must run before
     * showSiteChoose because the popup's item views are bound on its first call.
     */
    public void siteChoose() {
        freeChooseIsCheck(true);
        if (isWorking) {
            ToastUtil.show("请先暂停");
            if (mode == 1) {
                djm_jbs_rb_free_choose.setSelected(true);
                djm_jbs_rb_site_choose.setSelected(false);
            } else {
                djm_jbs_rb_free_choose.setSelected(false);
                djm_jbs_rb_site_choose.setSelected(true);
            }
        } else {
            djm_jbs_rb_free_choose.setSelected(false);
            djm_jbs_rb_site_choose.setSelected(true);
            showPopupWindow();
            // Passing the current mode reapplies that preset, which resets frequency, strength and
            // count to its values; in free mode no item matches, so all items only turn grey.
            showSiteChoose(mode);
        }
    }
    /**
     * Makes the add and subtract buttons change frequency and highlights the frequency tab.
     */
    public void setPingLvLayout(){
        setLayoutSelectedState(djm_jbs_operation_cb_frequency_choose,true);
        setLayoutSelectedState(djm_jbs_operation_cb_strength_choose,false);
        isShowStrength = false;
        showStrengthAndFrequencyView();
    }
    /**
     * Makes the add and subtract buttons change strength and highlights the strength tab.
     */
    public void setQiangDuLayout(){
        setLayoutSelectedState(djm_jbs_operation_cb_frequency_choose,false);
        setLayoutSelectedState(djm_jbs_operation_cb_strength_choose,true);
        isShowStrength = true;
        showStrengthAndFrequencyView();
    }
    /**
     * Values 1 to 4 select exactly one probe image; any other value clears all four.
     */
    public void setTanTouImageCheck(int switchNumber){
            switch (switchNumber){
                case 1:
                        djm_jbs_operation_iv_probe_01.setSelected(true);
                        djm_jbs_operation_iv_probe_02.setSelected(false);
                        djm_jbs_operation_iv_probe_03.setSelected(false);
                        djm_jbs_operation_iv_probe_04.setSelected(false);
                    break;
                case 2:
                        djm_jbs_operation_iv_probe_01.setSelected(false);
                        djm_jbs_operation_iv_probe_02.setSelected(true);
                        djm_jbs_operation_iv_probe_03.setSelected(false);
                        djm_jbs_operation_iv_probe_04.setSelected(false);
                    break;
                case 3:
                        djm_jbs_operation_iv_probe_01.setSelected(false);
                        djm_jbs_operation_iv_probe_02.setSelected(false);
                        djm_jbs_operation_iv_probe_03.setSelected(true);
                        djm_jbs_operation_iv_probe_04.setSelected(false);
                    break;
                case 4:
                        djm_jbs_operation_iv_probe_01.setSelected(false);
                        djm_jbs_operation_iv_probe_02.setSelected(false);
                        djm_jbs_operation_iv_probe_03.setSelected(false);
                        djm_jbs_operation_iv_probe_04.setSelected(true);
                    break;
                default:
                        djm_jbs_operation_iv_probe_01.setSelected(false);
                        djm_jbs_operation_iv_probe_02.setSelected(false);
                        djm_jbs_operation_iv_probe_03.setSelected(false);
                        djm_jbs_operation_iv_probe_04.setSelected(false);
                    break;
            }

    }
    /**
     * Clears the selection on both mode buttons and their child views.
     */
    public void reSetFreeSitelLayout(){
        for (int i = 0;i < free_site_list.size();i++){
            LinearLayout layout = free_site_list.get(i);
            layout.setSelected(false);
            setLayoutSelectedState(layout,false);
        }
    }
    /**
     * 设置布局中的组件是否选中
     * @param viewGroup
     * @param flag
     */
    public void setLayoutSelectedState(ViewGroup viewGroup, boolean flag){
        viewGroup.setSelected(flag);
        for (int i = 0;i < viewGroup.getChildCount();i++){
            View view = viewGroup.getChildAt(i);
            if(view instanceof TextView) {
                ((TextView) view).setSelected(flag);
            }else if(view instanceof ImageView){
                ((ImageView) view).setSelected(flag);
            }
        }
    }
    /**
     * Every item from 02 to 09 is first reset to unchecked, the plain icon and grey text; then
     * values 2 to 9 set mode, apply that preset and highlight the item, while any other value
     * leaves all items grey and mode unchanged.
     */
    private void showSiteChoose(int value){
        djm_jbs_operation_cb_site_choose_item_02.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_02.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_02_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_02_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_02_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));

        djm_jbs_operation_cb_site_choose_item_03.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_03.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_03_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_03_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_03_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_03_03.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));

        djm_jbs_operation_cb_site_choose_item_04.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_04.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_04_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_04_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_04_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));

        djm_jbs_operation_cb_site_choose_item_05.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_05.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_05_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_05_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_05_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));

        djm_jbs_operation_cb_site_choose_item_06.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_06.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_06_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_06_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_06_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));

        djm_jbs_operation_cb_site_choose_item_07.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_07.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_07_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_07_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_07_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));

        djm_jbs_operation_cb_site_choose_item_08.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_08.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_08_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_08_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_08_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_08_03.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));

        djm_jbs_operation_cb_site_choose_item_09.setChecked(false);
        djm_jbs_operation_iv_logo_site_choose_item_09.setImageResource(R.drawable.djm_jbs_ic_site_nor);
        djm_jbs_operation_tv_site_item_09_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_09_01.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_09_02.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        djm_jbs_operation_tv_site_project_item_09_03.setTextColor(getResources().getColor(R.color.DJM_C_FFCCCCCC));
        // Example, case 2: 9 Hz keeps the ceiling at 20, strength 5 shows 75 mJ, probe 2 is
        // selected, and the count is the smaller of 10000 and what remains.
        switch (value){
            case 2:
                mode = 2;//选中PopupWindow中的第二项部位
                setChoiceListener(9, 5, 2, 10000, 2);
                djm_jbs_operation_cb_site_choose_item_02.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_02.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_02_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_02_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_02_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            case 3:
                mode = 3;
                setChoiceListener(6, 4, 3, 10000, 3);
                djm_jbs_operation_cb_site_choose_item_03.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_03.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_03_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_03_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_03_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_03_03.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            case 4:
                mode = 4;
                setChoiceListener(4, 5, 4, 10000, 4);
                djm_jbs_operation_cb_site_choose_item_04.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_04.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_04_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_04_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_04_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            case 5:
                mode = 5;
                // Strength 10 here shows 150 mJ, the highest preset strength below the 12 step in
                // the mJ formula.
                setChoiceListener(8, 10, 1, 10000, 5);
                djm_jbs_operation_cb_site_choose_item_05.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_05.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_05_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_05_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_05_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            case 6:
                mode = 6;
                setChoiceListener(3, 2, 2, 10000, 6);
                djm_jbs_operation_cb_site_choose_item_06.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_06.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_06_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_06_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_06_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            case 7:
                mode = 7;
                // Strength 12 crosses the mJ step: 12 * 15 + 5 = 185 mJ.
                setChoiceListener(7, 12, 3, 10000, 7);
                djm_jbs_operation_cb_site_choose_item_07.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_07.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_07_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_07_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_07_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            case 8:
                mode = 8;
                setChoiceListener(6, 3, 4, 10000, 8);
                djm_jbs_operation_cb_site_choose_item_08.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_08.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_08_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_08_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_08_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_08_03.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            case 9:
                mode = 9;
                setChoiceListener(4, 3, 1, 10000, 9);
                djm_jbs_operation_cb_site_choose_item_09.setChecked(true);
                djm_jbs_operation_iv_logo_site_choose_item_09.setImageResource(R.drawable.djm_jbs_ic_site_sel);
                djm_jbs_operation_tv_site_item_09_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_09_01.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_09_02.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                djm_jbs_operation_tv_site_project_item_09_03.setTextColor(getResources().getColor(R.color.DJM_C_FFFFFFFF));
                break;
            default:
                break;
        }
    }
    /**
     * The first call creates the popup, binds the item views, attaches their listeners and shows
     * it; each later call only shows or hides that same popup.
     */
    private void showPopupWindow(){
        // A new content view is inflated on every call. Only the first one becomes the popup's
        // content and has its views bound and listeners attached. Later ones are not used.
        View contentView = LayoutInflater.from(context).inflate(R.layout.k4_jbs_item_site_project_choose,null);
        // Binding and listener setup happen only in this branch, so the item fields used by
        // showSiteChoose exist only after the first call.
        if (popupWindow == null) {
            popupWindow = new PopupWindow(context);
            popupWindow.setContentView(contentView);
            popupWindow.setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.DJM_C_90000000)));
            djm_jbs_view_pop_top = contentView.findViewById(R.id.djm_jbs_view_pop_top);
            djm_jbs_operation_rl_site_outside = contentView.findViewById(R.id.djm_jbs_operation_rl_site_outside);
            djm_jbs_operation_cb_site_choose = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose);
            djm_jbs_operation_cb_site_choose_item_02 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_02);
            djm_jbs_operation_iv_logo_site_choose_item_02 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_02);
            djm_jbs_operation_tv_site_item_02_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_02_01);
            djm_jbs_operation_tv_site_project_item_02_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_02_01);
            djm_jbs_operation_tv_site_project_item_02_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_02_02);
            djm_jbs_operation_cb_site_choose_item_03 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_03);
            djm_jbs_operation_iv_logo_site_choose_item_03 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_03);
            djm_jbs_operation_tv_site_item_03_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_03_01);
            djm_jbs_operation_tv_site_project_item_03_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_03_01);
            djm_jbs_operation_tv_site_project_item_03_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_03_02);
            djm_jbs_operation_tv_site_project_item_03_03 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_03_03);
            djm_jbs_operation_cb_site_choose_item_04 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_04);
            djm_jbs_operation_iv_logo_site_choose_item_04 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_04);
            djm_jbs_operation_tv_site_item_04_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_04_01);
            djm_jbs_operation_tv_site_project_item_04_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_04_01);
            djm_jbs_operation_tv_site_project_item_04_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_04_02);
            djm_jbs_operation_cb_site_choose_item_05 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_05);
            djm_jbs_operation_iv_logo_site_choose_item_05 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_05);
            djm_jbs_operation_tv_site_item_05_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_05_01);
            djm_jbs_operation_tv_site_project_item_05_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_05_01);
            djm_jbs_operation_tv_site_project_item_05_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_05_02);
            djm_jbs_operation_cb_site_choose_item_06 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_06);
            djm_jbs_operation_iv_logo_site_choose_item_06 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_06);
            djm_jbs_operation_tv_site_item_06_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_06_01);
            djm_jbs_operation_tv_site_project_item_06_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_06_01);
            djm_jbs_operation_tv_site_project_item_06_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_06_02);
            djm_jbs_operation_cb_site_choose_item_07 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_07);
            djm_jbs_operation_iv_logo_site_choose_item_07 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_07);
            djm_jbs_operation_tv_site_item_07_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_07_01);
            djm_jbs_operation_tv_site_project_item_07_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_07_01);
            djm_jbs_operation_tv_site_project_item_07_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_07_02);
            djm_jbs_operation_cb_site_choose_item_08 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_08);
            djm_jbs_operation_iv_logo_site_choose_item_08 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_08);
            djm_jbs_operation_tv_site_item_08_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_08_01);
            djm_jbs_operation_tv_site_project_item_08_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_08_01);
            djm_jbs_operation_tv_site_project_item_08_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_08_02);
            djm_jbs_operation_tv_site_project_item_08_03 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_08_03);
            djm_jbs_operation_cb_site_choose_item_09 = contentView.findViewById(R.id.djm_jbs_operation_cb_site_choose_item_09);
            djm_jbs_operation_iv_logo_site_choose_item_09 = contentView.findViewById(R.id.djm_jbs_operation_iv_logo_site_choose_item_09);
            djm_jbs_operation_tv_site_item_09_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_item_09_01);
            djm_jbs_operation_tv_site_project_item_09_01 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_09_01);
            djm_jbs_operation_tv_site_project_item_09_02 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_09_02);
            djm_jbs_operation_tv_site_project_item_09_03 = contentView.findViewById(R.id.djm_jbs_operation_tv_site_project_item_09_03);
            // Tapping outside the item list closes the popup; in free mode the free button is
            // selected again, because siteChoose had switched the highlight to site mode.
            djm_jbs_operation_rl_site_outside.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (mode == 1) {
                        freeChooseIsCheck(true);
                    }
                }
            });
            djm_jbs_operation_cb_site_choose.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    popupWindow.dismiss();
                    if (mode == 1) {
                        freeChooseIsCheck(true);
                    }
                }
            });
            // Each item applies its preset through showSiteChoose before the popup is closed, so
            // mode and device values are already updated when it disappears.
            djm_jbs_operation_cb_site_choose_item_02.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(2);
                    popupWindow.dismiss();
                }
            });
            djm_jbs_operation_cb_site_choose_item_03.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(3);
                    popupWindow.dismiss();
                }
            });
            djm_jbs_operation_cb_site_choose_item_04.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(4);
                    popupWindow.dismiss();
                }
            });
            djm_jbs_operation_cb_site_choose_item_05.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(5);
                    popupWindow.dismiss();
                }
            });
            djm_jbs_operation_cb_site_choose_item_06.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(6);
                    popupWindow.dismiss();
                }
            });
            djm_jbs_operation_cb_site_choose_item_07.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(7);
                    popupWindow.dismiss();
                }
            });
            djm_jbs_operation_cb_site_choose_item_08.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(8);
                    popupWindow.dismiss();
                }
            });
            djm_jbs_operation_cb_site_choose_item_09.setOnClickListener(new OnClickListener() {
                @Override
                public void onClick(View v) {
                    showSiteChoose(9);
                    popupWindow.dismiss();
                }
            });
            // The popup fills the window and is anchored at the top end of this view's window.
            popupWindow.setWidth(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.setHeight(WindowManager.LayoutParams.MATCH_PARENT);
            popupWindow.showAtLocation(this, Gravity.TOP|Gravity.END, 0, 0);
        }else{
            // Later calls work as a toggle: a popup that is showing is closed, and a hidden one is
            // shown again at the same anchor.
            if (popupWindow.isShowing()){
                popupWindow.dismiss();
            }else{
                popupWindow.showAtLocation(this, Gravity.TOP|Gravity.END, 0, 0);
            }
        }
    }
    /**
     * 显示强度和频率
     */
    public void showStrengthAndFrequencyView() {

        // mJ is strength times 15, plus 5 from strength 12 upward, e.g. 11 gives 165 mJ, 12 gives
        // 185 mJ, and the maximum 20 gives 305 mJ.
        if (mStrength < 12) {
            strengthMJ = mStrength * 15;
        } else {
            strengthMJ = mStrength * 15 + 5;
        }
        djm_jbs_operation_tv_strength_show.setText(String.valueOf(strengthMJ) + "mJ");
        djm_jbs_operation_tv_frequency_show.setText(String.valueOf(mFrequency) + "Hz");
        // The display gets fixed maxima of 20 strength and 16 Hz, not the current
        // max_strength_now.
        djm_jbs_operation_strength_and_frequency_display.setStrengthAndFrequencyDisplay(isShowStrength, mStrength, strengthMJ, 20, mFrequency, 16);
    }
    /**
     * May be null; every call site in this class checks it before use.
     */
    private K4ControlListener mK4ControlListener;
    public K4ControlListener getK4ControlListener() {
        return mK4ControlListener;
    }
    public void setK4ControlListener(K4ControlListener k4ControlListener) {
        mK4ControlListener = k4ControlListener;
    }
    /**
     * Implemented by the host to receive step taps from setListener, mode choices from the
     * settings dialog and start/stop taps; resetHandle takes an int mark.
     */
    public interface K4ControlListener{
        /**
         * 选择步骤
         * @param index
         * @param v
         */
        void stepChoose(int index, View v);

        /**
         * 选择模式
         *
         * @param mode
         */
        void chooseMode(int mode);
        /**
         * 启动设备
         */
        void startDevice();
        /**
         * 重置
         */
        void resetHandle(int mark);
    }
}
