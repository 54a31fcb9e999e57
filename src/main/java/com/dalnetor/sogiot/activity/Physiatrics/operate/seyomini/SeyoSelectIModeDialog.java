/*
 * Bottom-sheet dialog with three five-choice grids whose clicks send flow, air-pressure and beat
 * commands to the SeyoMiniDevice singleton and start or stop a timer on the hosting
 * SeyoMiniDeviceActivity. The first grid gates the other two. A non-zero pick there unlocks them,
 * sends beat 5 once and starts the timer. Position 0 in the first or third grid locks them again
 * and sends zero values, some of them delayed through a Handler. A shared flag and the Handler
 * queue carry state between clicks, and dismiss stops the timer, clears that state and restarts
 * the activity countdown.
 */
package com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.os.Handler;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.dalnetor.bledevicelibrary.bledevice.seyomini.SeyoMiniDevice;
import com.dalnetor.bledevicelibrary.utils.Logger;
import com.dalnetor.sogiot.R;

import java.util.ArrayList;
import java.util.List;

public class SeyoSelectIModeDialog extends Dialog {

    private final Context context;

    private TextView cancel;
    private TextView confirm;

    private RecyclerView rv;
    private RecyclerView rv2;
    private RecyclerView rv3;
    private SeyoSelectIModeDialogTwoAdapter adapter1;
    private SeyoSelectIModeDialogTwoAdapter adapter2;
    private SeyoSelectIModeDialogTwoAdapter adapter3;
    private int mPosition = -1;
    private int mWhat = -1;
    private View closeImode;
    /**
     * Runs the delayed zero commands posted by the off branches. Its queue is emptied when the
     * first grid is switched on and in dismiss, so a stale zero is not sent after the device was
     * turned on again or the dialog closed.
     */
    private Handler handler;
    /**
     * Chooses which pressure table the second grid uses by comparison with
     * SeyoMiniControlLayout.v1340 and v1440. If it equals neither, pressure clicks send nothing,
     * so it must be set before the user picks a pressure.
     */
    private int airPressValue = 0;
    private int mPosition1 = 0;
    private int mPosition2 = 0;
    private int mPosition3 = 0;
    private int countErr = 0;
    /**
     * True once beat 5 has been sent since the first grid last left its off entry. The off entries
     * of the first and third grids and dismiss clear it, so the next switch-on sends beat 5 again.
     */
    private boolean isSendPaiFive = false;

    /**
     * Views, adapters and the handler are built here, before showDialog or dismiss can run;
     * touches outside the window do not close the dialog.
     */
    public SeyoSelectIModeDialog(Context context) {
        super(context, R.style.DialogTheme);
        this.setContentView(R.layout.seyo_select_imode_dialog);
        this.setCanceledOnTouchOutside(false);
        this.context = context;
        init();
        setListener();
    }
    public void setAirPressValue(int airPressValue){
        this.airPressValue=airPressValue;
    }
    /**
     * Anchors the window full-width at the bottom of the screen, wraps its height to the content,
     * then fills the grids.
     */
    private void init() {
        closeImode = this.findViewById(R.id.closeImode);
        cancel = (TextView) this.findViewById(R.id.cancel);
        confirm = (TextView) this.findViewById(R.id.confirm);
        rv = (RecyclerView) this.findViewById(R.id.rv);
        rv2 = (RecyclerView) this.findViewById(R.id.rv_two);
        rv3 = (RecyclerView) this.findViewById(R.id.rv_three);
        // Zeroing the decor padding lets the MATCH_PARENT width reach the screen edges.
        View view = this.getWindow().getDecorView();
        view.setPadding(0, 0, 0, 0);
        WindowManager.LayoutParams lp = this.getWindow().getAttributes();
        lp.width = WindowManager.LayoutParams.MATCH_PARENT;
        lp.height = WindowManager.LayoutParams.WRAP_CONTENT;
        lp.gravity = Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL;
        this.getWindow().setAttributes(lp);
        initModeAdapter();
        // The no-argument Handler binds to the looper of the thread running the constructor, so
        // delayed commands run on that thread.
        if(handler==null){
           handler=new Handler();
        }

    }

    /**
     * Action 1 calls startImodeCountDown and action 2 calls stopImodeTime on the activity's
     * control layout; any other value does nothing. The cast throws ClassCastException if the
     * context is not a SeyoMiniDeviceActivity.
     */
    private void startAstop(int action){
        SeyoMiniControlLayout seyoMiniControl = ((SeyoMiniDeviceActivity) context).getSeyoMiniControl();
        switch (action){
            case 1:
                seyoMiniControl.startImodeCountDown();
                break;
            case 2:
                seyoMiniControl.stopImodeTime();
                break;
        }

    }

    /**
     * Builds three 3-column grids of five entries each. In the listeners below, index 0 of each
     * grid acts as off and indexes 1 to 4 are sent as levels.
     */
    private void initModeAdapter() {
        GridLayoutManager gridLayoutManager1 = new GridLayoutManager(context, 3);

        rv.setLayoutManager(gridLayoutManager1);
        adapter1 = new SeyoSelectIModeDialogTwoAdapter(context);
        rv.setAdapter(adapter1);
        GridLayoutManager gridLayoutManager2 = new GridLayoutManager(context, 3);
        rv2.setLayoutManager(gridLayoutManager2);
        adapter2 = new SeyoSelectIModeDialogTwoAdapter(context);
        rv2.setAdapter(adapter2);

        GridLayoutManager gridLayoutManager3 = new GridLayoutManager(context, 3);
        rv3.setLayoutManager(gridLayoutManager3);
        adapter3 = new SeyoSelectIModeDialogTwoAdapter(context);
        rv3.setAdapter(adapter3);





        List<SeyotIModeBean> modeBeans1 = new ArrayList<>();

        modeBeans1.add(new SeyotIModeBean("关闭流量"));
        modeBeans1.add(new SeyotIModeBean("流量一"));
        modeBeans1.add(new SeyotIModeBean("流量二"));
        modeBeans1.add(new SeyotIModeBean("流量三"));
        modeBeans1.add(new SeyotIModeBean("流量四"));


        adapter1.addAll(modeBeans1);
        // Only the first grid starts clickable. The second and third stay locked by the adapter
        // default until a non-zero first-grid entry is chosen; while locked, a click shows a toast
        // instead of sending commands.
        adapter1.setIsCanClick(true);
        adapter1.setItemClickListener(new SeyoSelectIModeDialogTwoAdapter.ItemClickListener() {
            @Override
            public void clickItem(int position) {
                mPosition1 = position;

                // Off: lock the other grids, move every highlight to entry 0, send pressure 0 now
                // and beat 0 after 100 ms, then stop the timer. Traffic 0 follows right after this
                // branch.
                if (position == 0) {
                    adapter2.setIsCanClick(false);
                    adapter3.setIsCanClick(false);
                    setChooseOne(0,0,0);
                    setAirPress(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setBeat(0);
                        }
                    },100);
                    isSendPaiFive=false;
                    startAstop(2);
                } else {
                    // Drops any pending delayed zero from an earlier off click, so it cannot
                    // switch the device off after it is turned on. The timer start runs on every
                    // non-zero click, not only the first.
                    handler.removeCallbacksAndMessages(null);
                    startAstop(1);
                    adapter2.setIsCanClick(true);
                    adapter3.setIsCanClick(true);

                    // Beat 5 is sent only on the first non-zero pick after off; moving between
                    // flow 1 and 4 afterwards leaves the beat alone.
                    if(!isSendPaiFive){
                        isSendPaiFive=true;
                        setBeat(5);
                    }
                }
                // Runs after both branches, so the device receives the clicked flow index itself,
                // 0 to 4.
                setTraffic(position);
            }
        });

        List<SeyotIModeBean> modeBeans2 = new ArrayList<>();
        modeBeans2.add(new SeyotIModeBean("关闭压力"));
        modeBeans2.add(new SeyotIModeBean("压力一"));
        modeBeans2.add(new SeyotIModeBean("压力二"));
        modeBeans2.add(new SeyotIModeBean("压力三"));
        modeBeans2.add(new SeyotIModeBean("压力四"));

        adapter2.addAll(modeBeans2);
        adapter2.setItemClickListener(new SeyoSelectIModeDialogTwoAdapter.ItemClickListener() {
            @Override
            public void clickItem(int position) {
               mPosition2 =position;

               // The position picks a value from the table that matches airPressValue. For v1340,
               // positions 1 to 4 give 950, 1150, 1350 and 1550 in steps of 200, so position 2
               // sends 1150. For v1440 they give 4100 to 4700 in the same steps. Position 0 sends
               // 0 in both tables.
               if(airPressValue==SeyoMiniControlLayout.v1340){
                   if(position==0){
                       setAirPress(0);

                   }
                   else if(position==1)
                   {
                       setAirPress(950);
                   }
                   else if(position==2)
                   {
                       setAirPress(1150);
                   }
                   else if(position==3)
                   {
                       setAirPress(1350);
                   }
                   else if(position==4)
                   {
                       setAirPress(1550);
                   }

               }else if(airPressValue==SeyoMiniControlLayout.v1440){

                   if(position==0){
                       setAirPress(0);

                   }
                   else if(position==1)
                   {
                       setAirPress(4100);
                   }
                   else if(position==2)
                   {
                       setAirPress(4300);
                   }
                   else if(position==3)
                   {
                       setAirPress(4500);
                   }
                   else if(position==4)
                   {
                       setAirPress(4700);
                   }

               }


            }
        });

        List<SeyotIModeBean> modeBeans3 = new ArrayList<>();
        modeBeans3.add(new SeyotIModeBean("关闭节拍"));
        modeBeans3.add(new SeyotIModeBean("节拍一"));
        modeBeans3.add(new SeyotIModeBean("节拍二"));
        modeBeans3.add(new SeyotIModeBean("节拍三"));
        modeBeans3.add(new SeyotIModeBean("节拍四"));

        adapter3.addAll(modeBeans3);
        adapter3.setItemClickListener(new SeyoSelectIModeDialogTwoAdapter.ItemClickListener() {
            @Override
            public void clickItem(int position) {
                mPosition3=position;
                // The clicked beat index is sent first, including 0, so for off the beat command
                // goes out before pressure 0.
                setBeat(position);
                // Off in the beat grid resets highlights, locks the grids and clears the beat-5
                // flag as the flow grid does. It sends pressure 0 now and traffic 0 after 200 ms.
                if(position==0){
                    setChooseOne(0,0,0);
                    adapter2.setIsCanClick(false);
                    adapter3.setIsCanClick(false);
                    isSendPaiFive=false;
                    setAirPress(0);
                    handler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            setTraffic(0);
                        }
                    },200);


                }
            }
        });
        // Highlights entry 0 of every grid at start; this only marks the views and sends no device
        // command.
        setChooseOne(0,0,0);


    }

    private void sendCmd(){
        int position=this.mPosition;
        switch (position){
            case 0:
                setTraffic(mWhat);
                break;
            case 1:
                if(airPressValue==SeyoMiniControlLayout.v1340){
                    switch (mWhat){
                        case 0:
                            setAirPress(0);
                            break;
                        case 1:
                            setAirPress(950);
                            break;
                        case 2:
                            setAirPress(1150);
                            break;
                        case 3:
                            setAirPress(1350);
                            break;
                        case 4:
                            setAirPress(1550);
                            break;
                    }
                }else if(airPressValue==SeyoMiniControlLayout.v1440){
                    switch (mWhat){
                        case 0:
                            setAirPress(0);
                            break;
                        case 1:
                            setAirPress(4100);
                            break;
                        case 2:
                            setAirPress(4300);
                            break;
                        case 3:
                            setAirPress(4500);
                            break;
                        case 4:
                            setAirPress(4700);
                            break;
                    }
                }
                break;
            case 2:
                setBeat(mWhat);
                break;
        }
    }

    /**
     * Moves the highlight of each grid without calling its click listener, so no command is sent.
     */
    private void setChooseOne(int traffic,int airPress,int beat){
        adapter1.setItemSelect(traffic);
        adapter2.setItemSelect(airPress);
        adapter3.setItemSelect(beat);
    }

    /**
     * This and the next two methods each forward one value to the SeyoMiniDevice singleton; the
     * dialog keeps no record of the last value sent.
     */
    private void setAirPress(int value) {
        Logger.e("setAirPress-气压值："+value);
        SeyoMiniDevice.getInstance().airPress(value);
    }

    private void setTraffic(int value) {
        SeyoMiniDevice.getInstance().traffic(value);
    }

    private void setBeat(int value) {
        SeyoMiniDevice.getInstance().beat(value);
    }


    private void setListener() {

        closeImode.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
              // Resets the highlights before dismissing, so the next showing starts on entry 0;
              // the device cleanup happens in dismiss.
              setChooseOne(0,0,0);
               dismiss();

            }
        });


    }

    public void showDialog() {
        // Shows only while the activity is not finishing and the dialog is not already on screen;
        // the context must be an Activity for this cast.
        if (!((Activity) context).isFinishing()) {
            if (!isShowing()) {
                super.show();
            }
        }
    }

    /**
     * Every closing path runs through here, including the back key, since Dialog.cancel calls
     * dismiss.
     */
    @Override
    public void dismiss() {
        Logger.d("dismiss","SeyoSelectSkinTypeDialog-dismiss");
        // Stops the timer and calls airPressTrafficBeat on the device before restarting the
        // activity's countdown. It then clears the beat-5 flag and locks the second and third
        // grids, so the next showing starts as after an off click.
        startAstop(2);
        SeyoMiniDevice.getInstance().airPressTrafficBeat();
        ((SeyoMiniDeviceActivity)context).startCountDown();
        isSendPaiFive=false;
        adapter2.setIsCanClick(false);
        adapter3.setIsCanClick(false);
        // Removing pending callbacks keeps a delayed beat 0 or traffic 0 from reaching the device
        // after the dialog has closed.
        handler.removeCallbacksAndMessages(null);
        super.dismiss();
    }

    private SeyoSelectSkinTypeDialog.OnModeSelectCall onModeSelectCall;

    public void setOnModeSelectCall(SeyoSelectSkinTypeDialog.OnModeSelectCall onModeSelectCall) {
        this.onModeSelectCall = onModeSelectCall;
    }

    public interface OnModeSelectCall {
        void onModeSelectCall(SeyoModeBean seyoModeBean, int position);
    }
}
