/*
 * Connects to one Bluetooth therapy device and drives its firmware version check and upgrade.
 * connect maps a type name to a device singleton, or for two type names opens a QR scan screen
 * instead. connectS1Blue registers the connection and hardware-setup callbacks on that device,
 * sets its scan rule and starts scanning. A successful connect reports the MAC, then either ends
 * the flow through cancelUpdate or calls initDevice, whose device ID, version and upgrade
 * callbacks are handled here. Results go to BlueConnectUpdateListener, and upgrade progress,
 * success and error drive the HwUpdateDialogNew built in the constructor. Calling connect directly
 * reuses whatever source, number and MAC the last setConnect stored, or the field defaults.
 */
package com.dalnetor.sogiot.fragment.physiatrics;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.clj.fastble.data.BleDevice;
import com.clj.fastble.utils.HexUtil;
import com.project.core.config.AppConstant;
import com.project.core.util.ToastUtil;
import com.dalnetor.bledevicelibrary.bledevice.base.BleConnectBase;
import com.dalnetor.bledevicelibrary.bledevice.base.DeviceBase;
import com.dalnetor.bledevicelibrary.bledevice.blemsg.BleMsg;
import com.dalnetor.bledevicelibrary.bledevice.hardwaresetup.HardwareSetup;
import com.dalnetor.bledevicelibrary.bledevice.k1.K1Device;
import com.dalnetor.bledevicelibrary.bledevice.k13.K13Device;
import com.dalnetor.bledevicelibrary.bledevice.k2.K2Device;
import com.dalnetor.bledevicelibrary.bledevice.k3.K3Device;
import com.dalnetor.bledevicelibrary.bledevice.k4.K4Device;
import com.dalnetor.bledevicelibrary.bledevice.k8.K8Device;
import com.dalnetor.bledevicelibrary.bledevice.s1.S1Device;
import com.dalnetor.bledevicelibrary.bledevice.t1.T1Device;
import com.dalnetor.sogiot.activity.scandevice.ScanQrDeviceActivity;
import com.dalnetor.bledevicelibrary.utils.DataChangeUtil;
import com.dalnetor.bledevicelibrary.utils.DeviceConstant;
import com.dalnetor.sogiot.view.HwUpdateDialogNew;

public class BlueConnectUpdate {
    /**
     * Device singleton chosen by the latest connect call; the callbacks below read this field
     * rather than a captured copy.
     */
    public DeviceBase mDeviceBase;
    private Context mContext;
    private HwUpdateDialogNew hwUpdateDialog;
    /**
     * May be null; every call into it below is null-checked, so a missing listener silently drops
     * results.
     */
    BlueConnectUpdateListener mBlueConnectUpdateListener;
    /**
     * Compared with AppConstant.DJM_TYPE to choose the scan rule in connectS1Blue.
     */
    private int mDeviceFrom;
    /**
     * Handed to the QR scan screen as an extra for the two scan-based types.
     */
    private String mDeviceNum;
    /**
     * Used as the scan filter whenever the source is not DJM_TYPE.
     */
    private String mDeviceMac;

    public BlueConnectUpdate(Context context){
        mContext = context;
        hwUpdateDialog = new HwUpdateDialogNew(context);
    }

    /**
     * Stores the values the scan rule and QR screen read, then connects, so they must be set
     * before connect runs.
     */
    public void setConnect(String typeName, int from, String deviceNum, String deviceMac){
        mDeviceFrom = from;
        mDeviceNum = deviceNum;
        mDeviceMac = deviceMac;
        connect(typeName);
    }

    /**
     * A type name not listed does nothing, and a null name throws NullPointerException from the
     * switch. "S3" and "T1" both use the T1Device instance, so its type is set before the
     * instance is handed over.
     */
    public void connect(String tName) {
        switch (tName) {
            case "T1":
                T1Connect();
                break;
            case "S1":
                connectS1Blue(S1Device.getInstance());
                break;
            case "S3":
                T1Device.setDeviceType("S3");
                connectS1Blue(T1Device.getInstance());
                break;
            case "DBE2-1":
            case "DMR3-8":
                // The result arrives in the host Activity's onActivityResult with request code 10;
                // mContext must be an Activity or the cast throws ClassCastException.
                Intent intent = new Intent(mContext, ScanQrDeviceActivity.class);
                intent.putExtra("phy_sel_seyo", mDeviceNum);
                ((Activity)mContext).startActivityForResult(intent,10);
                break;
            case "K1":
                connectS1Blue(K1Device.getInstance());
                break;
            case "K2":
                connectS1Blue(K2Device.getInstance());
                break;
            case "K3":
                connectS1Blue(K3Device.getInstance());
                break;
            case "K4":
                connectS1Blue(K4Device.getInstance());
                break;
            case "K8":
                connectS1Blue(K8Device.getInstance());
                break;
            case "K13":
                connectS1Blue(K13Device.getInstance());
                break;
        }
    }

    /**
     * Resets the shared T1Device type to "T1", undoing an earlier "S3" call, and registers a
     * modify callback that ends the flow with an empty version before connecting.
     */
    private void T1Connect() {
        T1Device.setDeviceType("T1");
        T1Device.getInstance().setModifyHardwareSetupListener(new T1Device.ModifyHardwareSetupListener() {
            @Override
            public void modify() {
                if(mBlueConnectUpdateListener != null){
                    mBlueConnectUpdateListener.cancelUpdate("");
                }
            }
        });
        connectS1Blue(T1Device.getInstance());
    }

    private void connectS1Blue(DeviceBase deviceBase) {
        mDeviceBase = deviceBase;
        mDeviceBase.setConnectListener(new BleConnectBase.ConnectListener() {
            @Override
            public void connectStatus(boolean status) {
                // On success the MAC is always reported first, whatever the device name.
                if(status){
                    if(mBlueConnectUpdateListener != null){
                        mBlueConnectUpdateListener.modifyMac(mDeviceBase.getBleDevice().getMac());
                    }
                    // Any name containing an uppercase "K" ends the flow through cancelUpdate with
                    // an empty version; every other name gets initDevice, and the hardware-setup
                    // callbacks below carry the rest.
                    if(mDeviceBase.getBleDevice().getName().contains("K")){
                        if(mBlueConnectUpdateListener != null){
                            mBlueConnectUpdateListener.cancelUpdate("");
                        }
                    }else{
                        mDeviceBase.initDevice();
                    }
                }else{
                    // A failed connect closes the device instead of retrying.
                    mDeviceBase.close();
                }
            }

            @Override
            public void onDisConnected(BleDevice device) {
                // Closing and dismissing here keeps the upgrade dialog from staying open after the
                // link drops.
                mDeviceBase.close();
                if(hwUpdateDialog != null){
                    hwUpdateDialog.dismiss();
                }
            }

            @Override
            public void onBlueEnableState(boolean state) {

            }

            @Override
            public void onScanning(BleDevice device) {

            }

            @Override
            public void onScanFinished(BleDevice bleDevice) {

            }
        });
        mDeviceBase.setHardwareSetupListener(new HardwareSetup.HardwareSetupListener() {
            @Override
            public void onDevicveID(byte[] b) {
                // The device ID answer triggers the software version request, answered through
                // onSoftwareVersion; the reported number is the MAC without colons, so
                // "AA:BB:CC:DD:EE:FF" becomes "AABBCCDDEEFF".
                mDeviceBase.getSoftwareVersion();
                if(mBlueConnectUpdateListener != null) {
                    mBlueConnectUpdateListener.modifyNum(mDeviceBase.getBleDevice().getMac().replace(":", ""));
                }
            }

            @Override
            public void onSoftwareVersion(String s) {
                if(mBlueConnectUpdateListener != null){
                    mBlueConnectUpdateListener.findHardVersion(s);
                }
            }

            @Override
            public void onuSoftwareVersionUpgrading(int percent) {

                // Percent is passed to the dialog unchanged.
                if(hwUpdateDialog != null){
                    hwUpdateDialog.setProgress(percent);
                }
            }

            @Override
            public void onuSoftwareVersionUpdateComplete(int iCount) {
                // The toast says the upgrade succeeded and asks for a reconnect; updateSuccess is
                // only sent when the dialog exists, and the version is read from the dialog before
                // it is dismissed.
                ToastUtil.show("升级成功" + "，请重新连接设备");
                if(hwUpdateDialog != null){
                    if(mBlueConnectUpdateListener != null){
                        mBlueConnectUpdateListener.updateSuccess(hwUpdateDialog.getHardVersion());
                    }
                    hwUpdateDialog.dismiss();
                }
            }

            @Override
            public void onuSoftwareVersionUpdateError(String errorCode) {
                // The error code is shown as a toast and handed to the dialog's
                // showReUpdateRemind.
                ToastUtil.show(errorCode);
                if(hwUpdateDialog != null){
                    hwUpdateDialog.showReUpdateRemind(errorCode);
                }
            }

            @Override
            public void onDeviceCmd(BleMsg hardwareSetupModel) {
                HexUtil.encodeHexStr(hardwareSetupModel.getDeviceType());
                // function type 24 carries the version bytes
                if (hardwareSetupModel.getFunctionType() == DeviceConstant.CMD_HAND_FUNCTION) {
                    byte[] versionBytes = hardwareSetupModel.getData();
                    String versionNo = "";
                    for (byte b : versionBytes) {
                        double versionNo1 = DataChangeUtil.byteArrayToInt(b) / 10.0;
                        versionNo += versionNo1 + ".";
                    }
                    // Empty data leaves an empty string; the check skips substring, which would
                    // throw for length 0.
                    if(!TextUtils.isEmpty(versionNo)) {
                        versionNo = versionNo.substring(0, versionNo.length() - 1);
                    }
                    if(mBlueConnectUpdateListener != null){
                        // The parsed version ends the flow through the same cancelUpdate used for
                        // the no-upgrade cases.
                        mBlueConnectUpdateListener.cancelUpdate(versionNo);
                    }
                }
            }

            @Override
            public void onChangeMac(String s) {

            }

            @Override
            public void onHandshake(BleMsg bleMsg) {

            }
        });
        // DJM_TYPE sources get an empty scan rule; all others filter on the MAC stored by
        // setConnect.
        if(mDeviceFrom == AppConstant.DJM_TYPE){
            mDeviceBase.initScanRule("");
        }else{
            mDeviceBase.initScanRule(mDeviceMac);
        }
        // Scanning starts only after both listeners and the rule are set, so scan results reach
        // the handlers above.
        mDeviceBase.startScanBle();
    }

    public BlueConnectUpdateListener getBlueConnectUpdateListener() {
        return mBlueConnectUpdateListener;
    }

    public void setBlueConnectUpdateListener(BlueConnectUpdateListener blueConnectUpdateListener) {
        mBlueConnectUpdateListener = blueConnectUpdateListener;
    }

    /**
     * cancelUpdate ends the flow without an upgrade, carrying a version string that is empty when
     * none was read.
     */
    public interface BlueConnectUpdateListener{
        void  modifyMac(String mac);
        void  modifyNum(String num);
        void  findHardVersion(String version);
        void  updateSuccess(String version);
        void  cancelUpdate(String version);
    }
}
