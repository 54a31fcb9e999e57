/*
 * Tracks where the user is in a device-operation page flow and launches the next page. The
 * position field holds the index of the page reached, from 0 to 7. skip() picks the next activity
 * from position, the isJump flags, useType and needMatl, the customer name and the app's S1 mode,
 * then starts it. skipPage() marks the current step as skipped, and backPage() rewinds position
 * while clearing what the step collected. setDeviceInfo must run before the customer, question and
 * material setters, because they write into the operateParamModel it builds. endClosePage() resets
 * the collected data and finishes the flow's pages, ending one pass.
 */
package com.dalnetor.sogiot.entity;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.project.core.util.AppManager;
import com.project.core.util.Logger;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.activity.Physiatrics.SelCustomerActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k1.K1DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k13.K13DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k2.K2DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k3.K3DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k4.K4DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.k8.K8DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.pp.PPDeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s1.S1DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s1.S1ScanActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.s5.S5DeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.seyomini.SeyoMiniDeviceActivity;
import com.dalnetor.sogiot.activity.Physiatrics.operate.sogt1.SogDeviceTestT1Activity;
import com.dalnetor.sogiot.activity.Physiatrics.showphoto.ShowPhotoActivity;
import com.dalnetor.sogiot.activity.Physiatrics.uploadPhoto.UploadPhotoActivity;
import com.dalnetor.sogiot.activity.camera.OldCameraActivity;
import com.dalnetor.sogiot.activity.zxing.ScanQrHwActivity;

import java.util.Iterator;
import java.util.Stack;

//操作设备界面跳转数据模型
public class DevicePageJumpModel {

	//需要使用的界面类
	private Class operateClass;

	/**
	 * Page classes that getNextClass opens by index, not by popping, so the same position field
	 * also indexes this stack.
	 */
	private Stack<Class> listClass = new Stack<Class>();
	/**
	 * Page index shared by skip, skipPage, backPage and getNextClass. Within the flow, skip writes
	 * only values from 0 to 7.
	 */
	private int position = 0;//顺序
	/**
	 * Each isJump flag records that a step was passed over. The flag is set either by skipPage or
	 * by skip when one skipped step implies others. resetData clears all of them.
	 */
	private boolean isJumpSelCustomer = false;
	private boolean isJumpOldCamera = false;
	private boolean isJumpShowPhoto = false;
	private boolean isJumpUploadPhoto = false;
	private boolean isJumpScanQrHw = false;
	private boolean isJumpLastOldCamera = false;

	/**
	 * Set by setOperateRecordTempModel and cleared by resetData.
	 */
	private boolean isContinueOperate = false;//是否是因使用中断而终止的操作继续操作过来的

	//操作h5过来的模型对象
	OperateRecordTempModel mOperateRecordTempModel;

	/**
	 * Both are cleared to null by resetData at the end of a pass.
	 */
	private String mRecordId;
	private String mAfterImage;

 	DeviceModel mSelDevice;
	String hwVersion;
 	private String customerName;
 	private String seqCustomer;
 	private String flgComm;
 	private String typeCode;
	private int deviceFrom;

	DeviceOperateParamModel operateParamModel;

	private boolean isS1Two = true;//是否是S1专业版
	
	/**
	 * Copied from the device by setDeviceInfo. useMalt treats useType 0 with needMatl other than 1
	 * differently from every other pair.
	 */
	private int needMatl,useType;

	private boolean isReturn = false;//是否是直接返回

	/**
	 * Opens listClass[position] and then advances position. Position must be below the stack size,
	 * because Vector.get throws for a larger index.
	 */
	public void getNextClass(){
		Intent intent = new Intent(MyApplication.getInstance(),listClass.get(position));
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		MyApplication.getInstance().startActivity(intent);
		position++;
	}

	public void setPosition(int position) {
		this.position = position;
	}

	public boolean isS1Two() {
		return isS1Two;
	}

	public void setS1Two(boolean s1Two) {
		isS1Two = s1Two;
	}

	public boolean isJumpShowPhoto() {
		return isJumpShowPhoto;
	}

	public void setJumpShowPhoto(boolean jumpShowPhoto) {
		isJumpShowPhoto = jumpShowPhoto;
	}

	public boolean isJumpSelCustomer() {
		return isJumpSelCustomer;
	}

	public void setJumpSelCustomer(boolean jumpSelCustomer) {
		isJumpSelCustomer = jumpSelCustomer;
	}

	public boolean isJumpOldCamera() {
		return isJumpOldCamera;
	}

	public void setJumpOldCamera(boolean jumpOldCamera) {
		isJumpOldCamera = jumpOldCamera;
	}

	public boolean isJumpUploadPhoto() {
		return isJumpUploadPhoto;
	}

	public void setJumpUploadPhoto(boolean jumpUploadPhoto) {
		isJumpUploadPhoto = jumpUploadPhoto;
	}

	public boolean isJumpScanQrHw() {
		return isJumpScanQrHw;
	}

	public void setJumpScanQrHw(boolean jumpScanQrHw) {
		isJumpScanQrHw = jumpScanQrHw;
	}

	public boolean isJumpLastOldCamera() {
		return isJumpLastOldCamera;
	}

	public void setJumpLastOldCamera(boolean jumpLastOldCamera) {
		isJumpLastOldCamera = jumpLastOldCamera;
	}

	public boolean isContinueOperate() {
		return isContinueOperate;
	}

	public void setContinueOperate(boolean continueOperate) {
		isContinueOperate = continueOperate;
	}

	/**
	 * Example with nothing skipped and useType 0, needMatl 0: successive calls go from 0 to
	 * SelCustomer (1), OldCamera (2), ShowPhoto (3), a scan page (4), the device page (5), then on
	 * to 6 or 7 and back to 0.
	 */
	public void skip(){
		Logger.d("DevicePageJumpModel", "skip-position::" + position);
		Intent intent = new Intent();
		Class skipClass = null;
		switch (position){
			case 0:
				// A customer step already marked skipped jumps straight to the camera page.
				if (isJumpSelCustomer){
					skipClass = OldCameraActivity.class;
					position = 2;
				} else {
					skipClass = SelCustomerActivity.class;
					position = 1;
				}
				break;
			case 1:
				// Skipping the customer page also skips the camera and photo steps. Both flags are
				// set so that back() can rewind correctly, and the flow goes straight to useMalt.
				if (isJumpSelCustomer){
					isJumpShowPhoto = true;
					isJumpOldCamera = true;
					skipClass = useMalt();
				} else {
					skipClass = OldCameraActivity.class;
					position = 2;
				}
				break;
			case 2:
				if (isJumpOldCamera){
					isJumpShowPhoto = true;
					skipClass = useMalt();
				} else {
					skipClass = ShowPhotoActivity.class;
					position = 3;
				}
				break;
			case 3:
				skipClass = useMalt();
				break;
			case 4:
				// AppManager is asked to finish any open device page before a new one is started.
				skipClass = getJumpClass();
				AppManager.getInstance().finishActivity(skipClass);
				position = 5;
				break;
			case 5:
				// With no customer name there is no after-photo at step 6. In XD mode the pass
				// ends and the device page reopens. Otherwise the upload page opens at 7, with the
				// last camera step marked skipped.
				if (TextUtils.isEmpty(customerName)){
					if ("XD".equals(MyApplication.getInstance().getS1Mode())){
						endClosePage();
						skipClass = getJumpClass();
						position = 0;
					} else {
						isJumpLastOldCamera = true;
						skipClass = UploadPhotoActivity.class;
						position = 7;
					}
				} else {
					skipClass = OldCameraActivity.class;
					position = 6;
				}
				break;
			case 6:
				// In XD mode nothing is launched here. Position returns to 0, the camera page is
				// finished, and the return skips the start code below.
				if ("XD".equals(MyApplication.getInstance().getS1Mode())){
					endClosePage();
					position = 0;
					AppManager.getInstance().finishActivity(OldCameraActivity.class);
					return;
				} else {
					skipClass = UploadPhotoActivity.class;
					position = 7;
				}
				break;
			case 7:
				// Final step: data is reset and the flow pages are closed, then the device page
				// opens again with position back at 0 for the next pass.
				endClosePage();
				skipClass = getJumpClass();
				position = 0;
				break;
		}
		// Only S1 devices receive the current S1 mode as an intent extra.
		if ("S1".equals(typeCode)) {
			intent.putExtra("s1Mode",MyApplication.getInstance().getS1Mode());
		}
	 	intent.setClass(MyApplication.getInstance().getApplicationContext(), skipClass);
		// The start uses the application context instead of an Activity, and Android only allows
		// that with FLAG_ACTIVITY_NEW_TASK.
		intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
	 	MyApplication.getInstance().getApplicationContext().startActivity(intent);
	}

	/**
	 * Chooses the page after the photo steps. useType 0 with needMatl other than 1 opens a scan
	 * page at position 4: S1Scan for S1 devices, otherwise ScanQrHw after clearing the S1 mode.
	 * Any other pair goes straight to the device page at 5 and marks the scan step skipped.
	 */
	private Class useMalt(){
		Class skipClass;
		if (useType == 0){
			if (needMatl == 1) {
				skipClass = getJumpClass();
				AppManager.getInstance().finishActivity(skipClass);
				isJumpScanQrHw = true;
				position = 5;
			} else {
				if ("S1".equals(typeCode)) {
					skipClass = S1ScanActivity.class;
				} else {
					MyApplication.getInstance().setS1Mode("");
					skipClass = ScanQrHwActivity.class;
				}
				position = 4;
			}
		} else {
			skipClass = getJumpClass();
			AppManager.getInstance().finishActivity(skipClass);
			isJumpScanQrHw = true;
			position = 5;
		}
		return skipClass;
	}

	/**
	 * Data is reset before the customer, camera, scan and photo pages are finished. The device and
	 * upload pages are not in this list.
	 */
	public void endClosePage() {
		resetData();
		AppManager.getInstance().finishActivity(SelCustomerActivity.class);
		AppManager.getInstance().finishActivity(OldCameraActivity.class);
		AppManager.getInstance().finishActivity(S1ScanActivity.class);
		AppManager.getInstance().finishActivity(ShowPhotoActivity.class);
		AppManager.getInstance().finishActivity(ScanQrHwActivity.class);
	}

	/**
	 * Keeps the selected device: setDeviceInfo is reapplied with the stored device and version,
	 * which replaces operateParamModel, and then the customer and question fields are set to null.
	 */
	private void resetData(){
		isJumpSelCustomer = false;
		isJumpOldCamera = false;
		isJumpShowPhoto = false;
		isJumpUploadPhoto = false;
		isJumpScanQrHw = false;
		isJumpLastOldCamera = false;
		isContinueOperate = false;
		mAfterImage = null;
		mRecordId = null;
		setDeviceInfo(mSelDevice,hwVersion);
		setCustomerInfo(null,null);
		setCustomerQuestion(null,null);
	}

	/**
	 * Marks the step at the current position as skipped so the next skip() passes over it. At 0 or
	 * 1 this is the customer step, at 2 the first camera, and at 6 the last camera. Other
	 * positions change nothing.
	 */
	public void skipPage(){
		switch (position){
			case 0:
			case 1:
				isJumpSelCustomer = true;
				break;
			case 2:
				isJumpOldCamera = true;
				break;
			case 6:
				isJumpLastOldCamera = true;
				break;
		}
	}

	/**
	 * Moves position back so that the following skip() reopens the page after the one returned to,
	 * and undoes the flags and data of the step left. Position 0 and values above 5 are left as
	 * they are.
	 */
	public void backPage(){
		Logger.d("DevicePageJumpModel", "DevicePageJumpModel:backPage-position::" + position);
		switch (position){
			case 5:
				// useType 0 without needMatl 1 reached step 5 from the scan page at 4. Other pairs
				// reached it from useMalt and step back through back.
				if (useType == 0 && needMatl != 1){
					position = 4;
				} else {
					back();
				}
				break;
			case 4:
				// From the scan page, which earlier page to return to depends on which steps were
				// skipped, so back() decides.
				isJumpShowPhoto = false;
				back();
				break;
			case 3:
				// Leaving the photo page drops the before image and the question answer collected
				// there.
				isJumpOldCamera = false;
				setLocalBeforeImg(null);
				setCustomerQuestion(null,null);
				position = 2;
				break;
			case 2:
				setCustomerInfo(null,null);
				isJumpSelCustomer = false;
				position = 1;
				break;
			case 1:
				position = 0;
				break;
		}
	}

	/**
	 * If both the camera and customer flags are set, position rewinds to 1 and the customer data
	 * is cleared. If only the camera flag is set, it rewinds to 2 and the before image and
	 * question are cleared. Otherwise the photo page was shown, so position goes to 3.
	 */
	private void back(){
		if (isJumpOldCamera && isJumpSelCustomer){
			isJumpSelCustomer = false;
			isJumpOldCamera = false;
			setCustomerInfo(null,null);
			position = 1;
		} else if (isJumpOldCamera) {
			isJumpOldCamera = false;
			setLocalBeforeImg(null);
			setCustomerQuestion(null,null);
			position = 2;
		} else {
			position = 3;
		}
	}
	public int getNeedMatl() {
		return needMatl;
	}

	public void setNeedMatl(int needMatl) {
		this.needMatl = needMatl;
	}

	public int getUseType() {
		return useType;
	}

	public void setUseType(int useType) {
		this.useType = useType;
	}

	public String getFlgComm() {
		return flgComm;
	}

	public void setFlgComm(String flgComm) {
		this.flgComm = flgComm;
	}

	public String getTypeCode() {
		return typeCode;
	}

	public void setTypeCode(String typeCode) {
		this.typeCode = typeCode;
	}

	public int getDeviceFrom() {
		return deviceFrom;
	}

	public void setDeviceFrom(int deviceFrom) {
		this.deviceFrom = deviceFrom;
	}

	public Stack<Class> getListClass() {
		return listClass;
	}

	public void setListClass(Stack<Class> listClass) {
		this.listClass = listClass;
	}

	/**
	 * Keeps only entries equal to target, including repeats of it. Removing through the iterator
	 * avoids a ConcurrentModificationException during the walk.
	 */
	public void removeOtherActivity(Class target){
		Iterator<Class> iterator = listClass.iterator();
		while (iterator.hasNext()){
			Class activity = iterator.next();
			if (!target.equals(activity)){
				iterator.remove();
			}
		}
	}

	public void removeAllActivity(){
		Iterator<Class> iterator = listClass.iterator();
		while (iterator.hasNext()){
			iterator.remove();
		}
	}

	/**
	 * Removes only the first entry equal to the activity's runtime class. Later duplicates stay in
	 * the stack.
	 */
	public void removeActivity(Activity activity){
		listClass.remove(activity.getClass());
	}

	public void addActivity(Class activity){
		listClass.add(activity);
	}

	public String getCustomerName() {
		return customerName;
	}

	public void setCustomerName(String customerName) {
		this.customerName = customerName;
	}

	public String getSeqCustomer() {
		return seqCustomer;
	}

	public void setSeqCustomer(String seqCustomer) {
		this.seqCustomer = seqCustomer;
	}

	public DeviceOperateParamModel getOperateParamModel() {
		return operateParamModel;
	}

	public void setOperateParamModel(DeviceOperateParamModel operateParamModel) {
		this.operateParamModel = operateParamModel;
	}

	/**
	 * Builds a new operateParamModel from the device, discarding any customer, material or photo
	 * data held by the previous one. It also refreshes useType, needMatl, typeCode and deviceFrom
	 * on this model. selDevice is dereferenced, so it must not be null.
	 */
	public void setDeviceInfo(DeviceModel selDevice,String hwVer){
		mSelDevice = selDevice;
		hwVersion = hwVer;
		this.useType = selDevice.getUseType();
		this.needMatl = selDevice.getNeedMatl();
		operateParamModel =  new DeviceOperateParamModel();
		operateParamModel.setDeviceMac(selDevice.getDeviceMac());
		operateParamModel.setSeqDevice(selDevice.getId());
		operateParamModel.setDeviceNum(selDevice.getDeviceNum());
		operateParamModel.setDeviceNum(selDevice.getDeviceNum());
		operateParamModel.setDeviceTypeName(selDevice.getDeviceTypeName());
		operateParamModel.setSeqDeviceType(selDevice.getSeqDeviceTypeId());
		operateParamModel.setUseType(selDevice.getUseType());
		operateParamModel.setNeedMatl(selDevice.getNeedMatl());
		operateParamModel.setDeviceTime(selDevice.getDeviceTime());
		operateParamModel.setSeqDevAgent(selDevice.getSeqAgentId());
		operateParamModel.setDevAgentName(selDevice.getAgentName());
		operateParamModel.setTypeCode(selDevice.getTypeCode());
		operateParamModel.setTeachUrl(selDevice.getTeachUrl());
		operateParamModel.setDeviceFrom(selDevice.getDeviceFrom());
		operateParamModel.setVersion(hwVer);
		operateParamModel.setTeachVideoList(selDevice.getTeachVideoList());
		// Device time becomes the use duration for useType 1, or for useType 0 with needMatl 1.
		// For useType 0 without material, setMaltInfo is what writes a duration.
		if (selDevice.getUseType() == 1) {
			operateParamModel.setUseDuration(selDevice.getDeviceTime());
		} else if (selDevice.getUseType() == 0 && selDevice.getNeedMatl() == 1) {
			operateParamModel.setUseDuration(selDevice.getDeviceTime());
		}
		typeCode = selDevice.getTypeCode();
		deviceFrom = selDevice.getDeviceFrom();
		Logger.e("操作信息：" + operateParamModel.toString());
	}

	private void setHwVersion() {
		hwVersion = hwVersion;
	}

	public OperateRecordTempModel getOperateRecordTempModel() {
		return mOperateRecordTempModel;
	}

	/**
	 * Resumes an interrupted operation: position 4 makes the next skip() open the device page and
	 * move to 5. setCustomerInfo needs operateParamModel, so setDeviceInfo must have run first.
	 * Total time is divided by 60 with integer division, so 150 becomes 2.
	 */
	public void setOperateRecordTempModel(OperateRecordTempModel operateRecordTempModel) {
		mOperateRecordTempModel = operateRecordTempModel;
		isContinueOperate = true;
		position = 4;
		setCustomerInfo(mOperateRecordTempModel.getUserName(),mOperateRecordTempModel.getUserId());
		if (operateParamModel != null){
			operateParamModel.setSeqMatl(operateRecordTempModel.getMaltId());
			operateParamModel.setSeqStore(mOperateRecordTempModel.getStoreId());
			operateParamModel.setSeqOperator(mOperateRecordTempModel.getOperateId());
			operateParamModel.setUseDuration(mOperateRecordTempModel.getTotalTime()/60);
		}
	}

	/**
	 * Remaining time on a resumed record is total minus used, so 600 and 240 give 360. Returns 0
	 * when no record is being resumed.
	 */
	public int getTime(){
		if (mOperateRecordTempModel!=null){
			return mOperateRecordTempModel.getTotalTime()-mOperateRecordTempModel.getUseTime();
		}
		return 0;
	}
	/**
	 * customerName is cached here because skip() branches on it at step 5. Requires an existing
	 * operateParamModel.
	 */
	public void setCustomerInfo(String name, String seq){
		operateParamModel.setSeqCustomer(seq);
		operateParamModel.setCustomerName(name);
		customerName = name;
	}

	public void setLocalBeforeImg(String path){
		if (operateParamModel != null){
			operateParamModel.setLocalBeforeImg(path);
		}
	}

	/**
	 * Returns an empty string, not null, when no operateParamModel exists.
	 */
	public String getLocalBeforeImg(){
		if (operateParamModel != null){
			return operateParamModel.getLocalBeforeImg();
		}
		return "";
	}

	/**
	 * Requires operateParamModel. The result goes to the problem analysis and the image path to
	 * picBefore.
	 */
	public void setCustomerQuestion(String result,String beforImg){
		operateParamModel.setPicBefore(beforImg);
		operateParamModel.setProblemAnalysis(result);
	}

	/**
	 * The material's duration overwrites any use duration set from the device or from a resumed
	 * record.
	 */
	public void setMaltInfo(MatlModel matlModel){
		operateParamModel.setSeqMatl(matlModel.getSeqMatl());
		operateParamModel.setSeqMatlType(matlModel.getSeqMatlType());
		operateParamModel.setMatlCode(matlModel.getMatlCode());
		operateParamModel.setUseDuration(matlModel.getUseDuration());
		operateParamModel.setMatlTypeName(matlModel.getMatlTypeName());
		operateParamModel.setSeqAgent(matlModel.getSeqAgent());
		operateParamModel.setAgentName(matlModel.getAgentName());
		operateParamModel.setFlgComm(matlModel.getFlgComm());
	}

	/**
	 * A second material fills only the Two fields: id, code and duration.
	 */
	public void setMaltInfoTwo(MatlModel matlModel)
	{
		operateParamModel.setSeqMatlTwo(matlModel.getSeqMatl());
		operateParamModel.setMatlCodeTwo(matlModel.getMatlCode());
		operateParamModel.setUseDurationTwo(matlModel.getUseDuration());
	}
	public String getDeviceTypeId(){
		return operateParamModel.getSeqDeviceType();
	}

	public String getSeqDevice(){
		return operateParamModel.getSeqDevice();
	}

	public String getRecordId() {
		return mRecordId;
	}

	public void setRecordId(String recordId) {
		mRecordId = recordId;
	}

	public String getAfterImage() {
		return mAfterImage;
	}

	public void setAfterImage(String afterImage) {
		mAfterImage = afterImage;
	}

	public boolean isReturn() {
		return isReturn;
	}

	public void setReturn(boolean aReturn) {
		isReturn = aReturn;
	}

	/**
	 * Maps typeCode to the device's operation page, with S3 and T1 sharing one page. Returns null
	 * for an empty or unlisted code such as K5.
	 */
	public Class getJumpClass(){
		if (!TextUtils.isEmpty(typeCode)){
			switch (typeCode){
				case "S3":
				case "T1":
					return SogDeviceTestT1Activity.class;
				case "S1":
					return S1DeviceActivity.class;
				case "H5":
					return S5DeviceActivity.class;
				case "Q1":
					return PPDeviceActivity.class;
				case "K1":
					return K1DeviceActivity.class;
				case "K2":
					return K2DeviceActivity.class;
				case "K3":
					return K3DeviceActivity.class;
				case "K4":
					return K4DeviceActivity.class;
				case "K8":
					return K8DeviceActivity.class;
				case "K13":
					return K13DeviceActivity.class;
				case "SE-S4-1":
					return SeyoMiniDeviceActivity.class;
			}
		}
		return null;
	}
}
