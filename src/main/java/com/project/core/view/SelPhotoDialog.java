/*
 * Presents a bottom sheet offering to pick an image from the gallery or capture one with the
 * system camera. Both choices start an activity for result on the hosting Activity, with SEL_PHOTO
 * or TAKE_PHOTO as the request code, and then dismiss the sheet. For captures, the dialog first
 * creates the target file and keeps its path and URI. The caller reads these through getFilePath
 * and getPhotoUri when the camera result arrives, so the same dialog instance must be kept until
 * then.
 */
package com.project.core.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.ComponentName;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ApplicationInfo;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Build;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.core.content.FileProvider;

import com.project.core.R;
import com.project.core.config.AppConstant;

import java.io.File;
import java.io.IOException;
import java.util.List;

public class SelPhotoDialog extends Dialog implements View.OnClickListener {
    private TextView tvSelPhoto, tvTakePhoto, tvCancel;
    private LinearLayout lytDialog;
    /**
     * Cast to Activity to start activities for result, so the dialog must be created with an
     * Activity context.
     */
    private Context mContext;
    private Uri photoUri;
    private String filePath;
    private String takePath;
    /**
     * Request codes the hosting Activity matches in its result callback.
     */
    public static final int TAKE_PHOTO = 0X01;
    public static final int SEL_PHOTO = 0X02;

    public SelPhotoDialog(@NonNull Context context) {
        super(context, R.style.BottomFullDialog);
        setContentView(R.layout.dialog_sel_photo);
        this.mContext = context;
        init();
    }

    private void init() {
        tvSelPhoto = findViewById(R.id.tv_sel_photo);
        tvTakePhoto = findViewById(R.id.tv_take_photo);
        tvCancel = findViewById(R.id.tv_cancel);
        lytDialog = findViewById(R.id.lyt_dialog);

        tvSelPhoto.setOnClickListener(this);
        tvTakePhoto.setOnClickListener(this);
        tvCancel.setOnClickListener(this);
        lytDialog.setOnClickListener(this);
    }

    @Override
    public void onClick(View view) {
        int id = view.getId();
        // Tapping the outer layout counts as a cancel.
        if (id == R.id.tv_cancel || id == R.id.lyt_dialog) {
            dismiss();
        } else if (id == R.id.tv_sel_photo) {
            Intent intent = new Intent(
                    Intent.ACTION_PICK,
                    MediaStore.Images.Media.EXTERNAL_CONTENT_URI);
            ((Activity) mContext).startActivityForResult(intent, SEL_PHOTO);
            dismiss();
        } else if (id == R.id.tv_take_photo) {
            // A millisecond timestamp in the name keeps captures apart. The empty file is created
            // up front; on failure, filePath is cleared and no camera starts.
            filePath = Environment.getExternalStorageDirectory() + "/DCIM/" + System.currentTimeMillis() + ".jpg";
            File file = new File(filePath);
            try {
                if (file.exists()) {
                    file.delete();
                }
                file.createNewFile();
            } catch (IOException e) {
                e.printStackTrace();
                filePath = null;
                dismiss();
                return;
            }
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                photoUri = FileProvider.getUriForFile(getContext(), AppConstant.FILE_PROVIDER, file);
            } else {
                photoUri = Uri.fromFile(file);
            }
            launchSystemCamera(photoUri, TAKE_PHOTO);
            dismiss();
        }
    }

    /**
     * Launches only the first resolved capture activity whose app carries FLAG_SYSTEM. If none
     * qualifies, or anything throws, nothing starts and the caller is not told. The output URI
     * goes in EXTRA_OUTPUT, so the image is written to the prepared file rather than returned in
     * the result intent.
     */
    public void launchSystemCamera(Uri uri, int requestCode) {
        String packageName;
        String activityName;
        try {
            Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
            List<ResolveInfo> list = mContext.getPackageManager().queryIntentActivities(intent, 0);
            int i = 0;
            if (list != null && list.size() > 0) {
                while (true) {
                    if (i >= list.size()) {
                        break;
                    }
                    ResolveInfo ri = list.get(i);
                    boolean isSystemApp = (ri.activityInfo.applicationInfo.flags & ApplicationInfo.FLAG_SYSTEM) != 0;
                    if (isSystemApp) {
                        packageName = ri.activityInfo.packageName;
                        activityName = ri.activityInfo.name;
                        Intent cameraIntent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                        cameraIntent.setComponent(new ComponentName(packageName, activityName));
                        cameraIntent.addFlags(Intent.FLAG_ACTIVITY_RESET_TASK_IF_NEEDED);
                        cameraIntent.putExtra(MediaStore.EXTRA_OUTPUT, uri);
                        ((Activity) mContext).startActivityForResult(cameraIntent, requestCode);
                        break;
                    }
                    i++;
                }
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    public Uri getPhotoUri(){
        return  photoUri;
    }

    public String getFilePath(){
        return  filePath;
    }
}
