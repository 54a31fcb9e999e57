/*
 * Collects a user feedback report, made of a text of up to 200 characters, a radio-selected
 * category and up to three photos, and hands it to FeedbackPresenter. Photos come in through
 * FeedbackAdapter's add tile, which runs a camera and storage permission check before
 * SelPhotoDialog opens. The chosen picture returns in onActivityResult and is appended to the
 * adapter, while count drives the "n/3" label. The isSubmit flag blocks repeat submissions until
 * the presenter calls setSubmit(false) after a rejected or failed attempt. A successful save
 * closes the screen.
 */
package com.dalnetor.sogiot.activity.feedback;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.text.Editable;
import android.text.InputFilter;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.TextView;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;
import butterknife.OnClick;

import com.project.core.BasicsPresenter;
import com.project.core.base.CommonActivity;
import com.project.core.util.ToastUtil;
import com.project.core.view.SelPhotoDialog;
import com.dalnetor.sogiot.MyApplication;
import com.dalnetor.sogiot.R;
import com.dalnetor.sogiot.utils.CameraImageUtil;
import com.dalnetor.sogiot.utils.Jump2PermissionSetting;
import com.dalnetor.sogiot.utils.PermissionManager;
import com.dalnetor.sogiot.view.FilterUtil;

public class FeedbackActivity extends CommonActivity implements FeedbackContract.View {
    @BindView(R.id.edit_question)
    EditText editQuestion;
    @BindView(R.id.rv_feendback_image)
    RecyclerView rvFeendbackImage;
    @BindView(R.id.btn_submit)
    Button btnSubmit;
    @BindView(R.id.tv_title)
    TextView tvTitle;
    @BindView(R.id.tv_text_num)
    TextView tvTextNum;
    @BindView(R.id.rg_feedback_type)
    RadioGroup rgFeedbackType;
    @BindView(R.id.tv_image_num)
    TextView tvImageNum;


    private FeedbackAdapter adapter;
    private FeedbackPresenter feedbackPresenter;

    private SelPhotoDialog feedbackDialog;
    private String mFeedbackType;
    /**
     * Mirrors the adapter's image count for the label only. It is raised in onActivityResult,
     * lowered by delImage and never read back from the adapter.
     */
    private int count = 0; //图片数量
    private PermissionManager permissionManager;

    /**
     * True while a save is in flight. It is set before calling the presenter and cleared only by
     * the presenter through setSubmit(false).
     */
    private boolean isSubmit = false;


    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Each setup step touches bound fields, so all of them must run after super.onCreate.
        initView();
        questioListener();
        setRgClickListener();
    }

    private void initView() {
        tvTitle.setText(R.string.mine_feedback);
        tvTextNum.setText(String.format(getString(R.string.input_text_num), 0));
        rvFeendbackImage.setLayoutManager(new GridLayoutManager(this, 3));
        adapter = new FeedbackAdapter(getContext());
        rvFeendbackImage.setAdapter(adapter);
        // The adapter calls delImage after it has already removed the picture, so this listener
        // only has to update the counter and the label.
        adapter.setOnItemAddListenner(new FeedbackAdapter.OnItemAddListenner() {
            @Override
            public void addImage() {
                permissions();
            }

            @Override
            public void delImage() {
                count--;
                tvImageNum.setText(count + "/3");
            }
        });

    }

    private void questioListener() {
        // The first filter accepts letters, digits, underscore, hyphen, CJK ideographs and
        // punctuation. The second caps input at 200 characters.
        editQuestion.setFilters(new InputFilter[]{FilterUtil.getInputFilter("[A-Za-z0-9_\\-\\u4e00-\\u9fa5\\p{P}]+"), new InputFilter.LengthFilter(200)});
        TextWatcher watcher = new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Spaces are stripped by splitting on " " and joining the pieces. For example,
                // typing a space after "ab" turns "ab " into "ab", and the cursor is put back at
                // index 2. The setText call re-enters this watcher, but the rewritten text has no
                // spaces, so it stops after one pass.
                if (s.toString().contains(" ")) {
                    String[] str = s.toString().split(" ");
                    StringBuffer sb = new StringBuffer();
                    for (int i = 0; i < str.length; i++) {
                        sb.append(str[i]);
                    }
                    editQuestion.setText(sb.toString());
                    editQuestion.setSelection(start);
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Reads the field's current length rather than s, so the label shows the text left
                // after any space stripping.
                tvTextNum.setText(String.format(getString(R.string.input_text_num), editQuestion.length()));
            }
        };
        editQuestion.addTextChangedListener(watcher);
    }

    private void setRgClickListener() {
        // The default category is set both in the radio group and in mFeedbackType. A submit made
        // without touching the group therefore still sends a type. Checking before the listener is
        // attached means the listener does not fire for this default.
        mFeedbackType = getString(R.string.function_suggest);
        rgFeedbackType.check(R.id.rb_function_suggest);
        rgFeedbackType.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // The localized label string, not the button id, is what gets sent as the feedback
                // type.
                switch (checkedId) {
                    case R.id.rb_function_suggest:
                        mFeedbackType = getString(R.string.function_suggest);
                        break;
                    case R.id.rb_function_question:
                        mFeedbackType = getString(R.string.function_question);
                        break;
                    case R.id.rb_other_question:
                        mFeedbackType = getString(R.string.other_question);
                        break;
                }
            }
        });
    }


    @Override
    public void showProgress() {
        showProgress(this);
    }

    @Override
    public void closeProgress() {
        hideProgress();
    }

    @Override
    public void sumbitSuccess() {
        // finish() comes first. The toast uses the activity context but stays visible after the
        // screen closes.
        finish();
        ToastUtil.show(this, getString(R.string.feedback_success));
    }

    @Override
    public void setSubmit(boolean isSubmit) {
        this.isSubmit = isSubmit;
    }

    @Override
    public BasicsPresenter getPresenter() {
        // feedbackPresenter is only ever assigned here, so the submit click depends on this having
        // run before it.
        if (feedbackPresenter == null)
            feedbackPresenter = new FeedbackPresenter(this);
        return feedbackPresenter;
    }

    @Override
    public int getLayoutId() {
        return R.layout.activity_feedback;
    }

    @OnClick({R.id.iv_back, R.id.btn_submit})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.iv_back:
                finish();
                break;
            case R.id.btn_submit:
                // Blocks a second save while one is running. A rejected or failed save re-enables
                // submission through setSubmit(false).
                if (!isSubmit) {
                    isSubmit = true;
                    feedbackPresenter.saveFeedback(editQuestion.getText().toString(), mFeedbackType, adapter.getmDataList(), MyApplication.getInstance().getUserModel().getId());
                }
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Code 1 takes the file path held by feedbackDialog. Code 2 resolves the returned content
        // Uri to a file path. Only RESULT_OK adds a picture and raises count.
        switch (requestCode) {
            case 1:
                if (resultCode == RESULT_OK) {
                    adapter.addDataItem(feedbackDialog.getFilePath());
                    count++;
                }

                break;
            case 2:
                if (resultCode == RESULT_OK) {
                    Uri uri = data.getData();
                    adapter.addDataItem(CameraImageUtil.getRealPathFromUri(this, uri));
                    count++;

                }
                break;
        }
        // Runs for every result, including cancelled ones, so the label always matches count.
        tvImageNum.setText(count + "/3");
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back always finishes directly. Any other key returns false without reaching the
        // superclass.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            finish();
            return true;
        }
        return false;
    }

    @Override
    protected void onDestroy() {
        // Closes any progress indicator still showing before the activity is torn down.
        hideProgress();
        super.onDestroy();
    }

    private void permissions() {
        // On full grant, a fresh SelPhotoDialog is built each time. On denial, the user can
        // dismiss with a toast or jump to the settings page. requestPs asks the system for the
        // permissions still missing.
        PermissionManager.VerifyPermissionsCallback callback = new PermissionManager.VerifyPermissionsCallback() {

            @Override
            public void onPermissionAllGranted() {
                feedbackDialog = new SelPhotoDialog(FeedbackActivity.this);
                feedbackDialog.show();

            }

            @Override
            public void onPermissionDeny(String[] deniedPermissions) {
                String mes = getString(R.string.please_open_camera_permission);
                new AlertDialog.Builder(getContext())
                        .setMessage(mes)
                        .setNegativeButton(getString(R.string.cancel), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//取消
                                ToastUtil.show(getString(R.string.cancel_camera_permission));
                            }
                        })
                        .setPositiveButton(getString(R.string.open), new DialogInterface.OnClickListener() {
                            @Override
                            public void onClick(DialogInterface dialog, int which) {//开启
                                Jump2PermissionSetting.jump2PerSetting(FeedbackActivity.this);
                            }
                        }).show();
            }

            @Override
            public void requestPs(String[] permissionsToRequest) {
                requestPermissions(permissionsToRequest, PermissionManager.REQUEST_CODE);
            }
        };
        // permissionManager is created here on an add tap, and onRequestPermissionsResult relies
        // on that having happened.
        permissionManager = new PermissionManager(new String[]{
                Manifest.permission.CAMERA,
                Manifest.permission.READ_EXTERNAL_STORAGE,
                Manifest.permission.WRITE_EXTERNAL_STORAGE});
        permissionManager.setCallbackMultiple(callback);
        permissionManager.verifyPermissions(this);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Forwards the system's answer so the manager can choose between onPermissionAllGranted
        // and onPermissionDeny.
        permissionManager.onRequestPermissionsResult(requestCode, permissions, grantResults);
    }

    @Override
    public Context getContext() {
        return this;
    }
}
