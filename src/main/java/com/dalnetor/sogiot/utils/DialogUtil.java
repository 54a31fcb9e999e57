/*
 * Builds CustomDialog for the common prompt layouts: each overload creates one, sets its text,
 * buttons and listeners, shows it and returns it so the caller can dismiss or reshow it. The
 * overloads differ only in which CustomDialog setters they call, and several delegate to the
 * four-argument version that takes showCancel.
 */
package com.dalnetor.sogiot.utils;

import android.content.Context;

import com.dalnetor.sogiot.view.CustomDialog;

/**
 * 统一的提示框（CustomDialog）：建好即显示，返回该对话框。
 */
public class DialogUtil {

    /**
     * 提示 + 取消/确定，确定时回调
     */
    public static CustomDialog getDialog(Context context, String text, CustomDialog.ClickSureListener sureListener) {
        return getDialog(context, text, true, sureListener);
    }

    /**
     * 提示；showCancel 为 false 时只有确定按钮
     */
    public static CustomDialog getDialog(Context context, String text, boolean showCancel) {
        return getDialog(context, text, showCancel, null);
    }

    /**
     * Common builder for the text, the cancel button switch and the confirm listener; the listener
     * may be null, which is what the three-argument boolean overload passes.
     */
    public static CustomDialog getDialog(Context context, String text, boolean showCancel,
                                         CustomDialog.ClickSureListener sureListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setText(text);
        dialog.setShowCancel(showCancel);
        dialog.setClickSureListener(sureListener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * 提示 + 第二行说明，只有确定按钮
     */
    public static CustomDialog getDialog(Context context, String text, String secondText) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setText(text);
        dialog.setSecondText(secondText);
        dialog.setShowCancel(false);
        dialog.showDialog();
        return dialog;
    }

    /**
     * 提示 + 取消/确定：确定回调 sureListener，取消回调 dismissListener
     */
    public static CustomDialog getDialog(Context context, String text, CustomDialog.ClickSureListener sureListener,
                                         CustomDialog.DismissListener dismissListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setText(text);
        // showCancel is not set here, so the buttons shown depend on CustomDialog's default.
        dialog.setClickSureListener(sureListener);
        dialog.setDismissListener(dismissListener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * 取消按钮换成 cancelText（如“重试”）：确定回调 sureListener，点 cancelText 回调 cancelListener
     */
    public static CustomDialog getDialog(Context context, String cancelText, String text,
                                         CustomDialog.ClickSureListener sureListener,
                                         CustomDialog.DismissListener cancelListener) {
        CustomDialog dialog = new CustomDialog(context);
        dialog.setText(text);
        // cancelText comes before text in the parameter list, unlike the (Context, String, String)
        // overload, so argument order decides which string becomes the button label.
        dialog.setCancelText(cancelText);
        dialog.setClickSureListener(sureListener);
        dialog.setDismissListener(cancelListener);
        dialog.showDialog();
        return dialog;
    }

    /**
     * 与 getDialog(Context, String, ClickSureListener) 相同，调用方留着返回的对话框以便再次显示
     */
    public static CustomDialog getSureAndCancelDialog(Context context, String text,
                                                      CustomDialog.ClickSureListener sureListener) {
        return getDialog(context, text, true, sureListener);
    }

    /**
     * 设备上报的故障码对应的提示
     */
    public static String getMessage(int code) {
        // The code appears in decimal, exactly as passed.
        return "设备故障（故障码：" + code + "），已停止输出，请检查设备后重试";
    }
}
