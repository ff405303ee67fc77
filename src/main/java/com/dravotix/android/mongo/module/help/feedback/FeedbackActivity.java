/*
 * Runs the feedback form: a phone field prefilled from the current user, a content field capped at
 * 500 characters with a live count, and up to three photos taken with the camera or picked from
 * the gallery. Text watchers store the current text in tempPhone and tempContent and re-evaluate
 * the commit button, which is enabled only while both are non-empty. Photo paths collect in
 * imgPath, the same list the grid adapter shows, and each gallery pick opens a preview popup where
 * the user keeps or drops it. On commit the phone check and a 15-character minimum run before the
 * presenter submits. The presenter's callbacks then open the finish screen or show a toast.
 */
package com.dravotix.android.mongo.module.help.feedback;

import android.Manifest;
import android.annotation.SuppressLint;
import android.app.ActionBar;
import android.content.Intent;
import android.graphics.drawable.BitmapDrawable;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.MotionEvent;
import android.view.View;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.external.easypermissions.CXJPermissionUtil;
import com.ortiz.touchview.TouchImageView;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.module.help.adapter.PicturesCommitGVAdapter;
import com.dravotix.android.mongo.module.help.widget.MessageDialog;
import com.dravotix.android.mongo.module.help.widget.SelectDialog;
import com.dravotix.android.mongo.util.EditTextCheckUtil;
import com.dravotix.android.mongo.util.MiPictureHelper;
import com.dravotix.android.mongo.util.PhotoUtil;
import com.dravotix.cxj.library.widget.scrollview.CXJNestScrollView;
import com.dravotix.cxj.library.utils.CXJRouter;
import com.dravotix.cxj.repository.local.CXUserManager;
import com.dravotix.android.util.CXFileUtil;
import com.dravotix.android.util.CXToastUtil;
import com.dravotix.android.util.CXUriUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

/**
 * 意见反馈
 */
public class FeedbackActivity extends MongoActivity implements FeedbackContract.View, View.OnClickListener, View.OnTouchListener {

    @BindView(R.id.et_phone_number)
    public EditText mEditPhone; // 手机号
    @BindView(R.id.et_content)
    public EditText mEditContent; // 输入内容
    @BindView(R.id.tv_text_count)
    public TextView mTextCount; // 字数
    @BindView(R.id.gv_pictures)
    public GridView mGvPictures; // 加载图片
    @BindView(R.id.rl_commit)
    public RelativeLayout mRlCommit; // 右上角操作按钮
    @BindView(R.id.feedback_nest_scroll_view)
    public CXJNestScrollView mFeedbackNestScrollView; // 布局滚动视图


    /**
     * Views inside the preview popup. They are reassigned each time showPreviewImagePopWin
     * inflates a popup, so they always refer to the latest one.
     */
    public ImageView mImageClose;
    public TouchImageView mImagePreview;
    public RelativeLayout mPreViewBottom, mRlCancel, mRlConfirm;

    public FeedbackPresenter mFeedPresenter;
    /**
     * The latest selection dialog. Both startCamera and the gallery branch dismiss it through this
     * field.
     */
    public SelectDialog selectDialog;
    /**
     * Labels of the selection dialog, in the order its click positions 0, 1 and 2 handle: camera,
     * gallery, cancel.
     */
    public List<String> names;
    /**
     * Stays null until the content field first changes. It is read for the minimum-length check on
     * commit.
     */
    public CharSequence tempContent; // 内容临时存储值，为监听显示，内容计数所用
    public CharSequence tempPhone;// 手机号码临时存储值，监听用
    /**
     * Compared with the camera result code. Activity.RESULT_CANCELED also has the value 0.
     */
    public static final int RESULT_CANCEL = 0;
    /**
     * TYPE_PREVIEW shows only a close button. TYPE_SELECTED shows a keep-or-drop bar for a newly
     * added photo.
     */
    public static final int TYPE_PREVIEW = 0;// 预览弹出类型
    public static final int TYPE_SELECTED = 1;// 选择显示类型
    /**
     * Content shorter than this opens the tip dialog instead of submitting.
     */
    public static final int MIN_CONTENT_COUNT = 15;
    public static final int MAX_PICTURES = 3;

    /**
     * The file the camera writes into. The camera branch of onActivityResult adds its path, so it
     * must still point at the last capture when the result arrives.
     */
    public File cameraFile;
    public ArrayList<String> imgPath = new ArrayList<>();// 存放添加图片的地址
    public PopupWindow popupPreview;// 图片预览弹窗
    public PicturesCommitGVAdapter picturesCommitGVAdapter;// 图片适配器
    @BindView(2131296775)
    public View mTopView;// 用于popuwidow的显示位置

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_help_feedback);
        // Views must be bound before initViews touches them. The presenter must also exist before
        // any commit reaches it.
        ButterKnife.bind(this);
        mFeedPresenter = new FeedbackPresenter(this);
        initData();
        initViews();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // A preview popup that is still showing is dismissed so it does not outlive the activity.
        // The presenter's destroy() is then called.
        if (popupPreview != null && popupPreview.isShowing()) {
            popupPreview.dismiss();
        }
        mFeedPresenter.destroy();
    }

    @Override
    public void setPresenter(FeedbackContract.Presenter presenter) {
        // 不使用
    }

    private void initData() {
        names = new ArrayList<>();
        names.add("拍照");
        names.add("选择本地相册");
        names.add("取消");
    }

    private void initViews() {
        initTitleBar(R.string.help_suggest_feedback, defaultLeftClickListener);

        // The adapter gets the imgPath instance itself. Adds and removes made on either side are
        // seen by both after notifyDataSetChanged().
        picturesCommitGVAdapter = new PicturesCommitGVAdapter(FeedbackActivity.this, imgPath);
        mGvPictures.setAdapter(picturesCommitGVAdapter);

        // 自动填入已有手机号
        if (CXUserManager.INSTANCE.getUser() != null) {
            mEditPhone.setText(CXUserManager.INSTANCE.getUser().mobile);
            // setText ran before the phone watcher was attached, so tempPhone is seeded here to
            // let a prefilled number count toward enabling commit.
            tempPhone = mEditPhone.getText();
        }

        // The touch listener lets the content field scroll inside the outer scroll view. The click
        // listeners force focus and the keyboard. The commit button's listener is attached only in
        // checkCommitEnable.
        mEditContent.setOnTouchListener(this);
        mEditPhone.setOnClickListener(this);
        mEditContent.setOnClickListener(this);
        mEditPhone.addTextChangedListener(new EditPhoneChangedListener());
        mEditContent.addTextChangedListener(new EditContentChangedListener());
        mGvPictures.setOnItemClickListener(mGVItemClickListener);
        mGvPictures.setOverScrollMode(GridView.OVER_SCROLL_NEVER);
    }

    /**
     * Mirrors the adapter's layout. With three photos every cell opens a preview. Otherwise the
     * cell at index imgPath.size() is the add tile that opens the chooser, and lower cells preview
     * their photo without the keep-or-drop bar.
     */
    public AdapterView.OnItemClickListener mGVItemClickListener = new AdapterView.OnItemClickListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            if (imgPath.size() == MAX_PICTURES) {
                showPreviewImagePopWin(imgPath.get(position), TYPE_PREVIEW);
            } else if (position == imgPath.size()) {
                showDialog(selectDialogListener, names);
            } else {
                showPreviewImagePopWin(imgPath.get(position), TYPE_PREVIEW);
            }
        }
    };

    public SelectDialog.SelectDialogListener selectDialogListener = new SelectDialog.SelectDialogListener() {
        @Override
        public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
            switch (position) {
                case 0: {
                    // The camera starts only once camera permission is granted. Dismissing the
                    // dialog is left to startCamera.
                    CXJPermissionUtil.doTaskWithPermissions(
                            FeedbackActivity.this,
                            new String[]{Manifest.permission.CAMERA},
                            new CXJPermissionUtil.Callback() {
                                @Override
                                public void onAllGranted(List<String> granted) {
                                    startCamera();
                                }
                            }
                    );
                }
                break;
                case 1: {
                    // Request code 11 sends the picked image to the gallery branch of
                    // onActivityResult.
                    Intent intent = new Intent(Intent.ACTION_PICK, null);
                    intent.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    startActivityForResult(intent, 11);
                    selectDialog.dismiss();
                }
                break;
                case 2: {
                    selectDialog.dismiss();
                    break;
                }
            }
        }
    };


    /**
     * 弹出图片选择的Dialog
     *
     * @param listener Dialog Item On clickListener
     */
    private SelectDialog showDialog(SelectDialog.SelectDialogListener listener, List<String> list) {
        // Each call builds a new dialog into the field. show() is skipped while the activity is
        // finishing.
        selectDialog = new SelectDialog(FeedbackActivity.this, R.style.transparentFrameWindowStyle, listener, list);
        if (!isFinishing()) {
            selectDialog.show();
        }
        return selectDialog;
    }

    /**
     * 图片预览弹窗
     *
     * @param filePath 图片地址
     * @param type     弹框类型
     */
    @SuppressLint("InflateParams")
    private void showPreviewImagePopWin(String filePath, int type) {
        // 弹出放大图片视图
        View popupWindowView = LayoutInflater.from(this).inflate(R.layout.popup_feedback_preview, null);
        mImagePreview = (TouchImageView) popupWindowView.findViewById(R.id.iv_image_preview);
        // 图片压缩
        FeedbackManager.showCompress(filePath, mImagePreview, 800, 800);
        mImageClose = (ImageView) popupWindowView.findViewById(R.id.iv_preview_close);
        mPreViewBottom = (RelativeLayout) popupWindowView.findViewById(R.id.rl_preview_bottom);
        mRlCancel = (RelativeLayout) popupWindowView.findViewById(R.id.rl_preview_cancel);
        mRlConfirm = (RelativeLayout) popupWindowView.findViewById(R.id.rl_preview_confirm);
        // A full-screen popup anchored below mTopView. Its controls are wired after it is shown,
        // according to type.
        popupPreview = new PopupWindow(popupWindowView,
                ActionBar.LayoutParams.MATCH_PARENT, ActionBar.LayoutParams.MATCH_PARENT, true);

        popupPreview.setTouchable(true);
        popupPreview.setOutsideTouchable(false);
        popupPreview.setFocusable(false);
        popupPreview.setBackgroundDrawable(new BitmapDrawable());

        popupPreview.showAsDropDown(mTopView);

        // Only the controls for the given type are made visible and given this activity as click
        // listener.
        switch (type) {
            case TYPE_PREVIEW:
                mImageClose.setVisibility(View.VISIBLE);
                mImageClose.setOnClickListener(FeedbackActivity.this);
                break;

            case TYPE_SELECTED:
                mPreViewBottom.setVisibility(View.VISIBLE);
                mRlCancel.setOnClickListener(FeedbackActivity.this);
                mRlConfirm.setOnClickListener(FeedbackActivity.this);
                break;
        }

    }


    /**
     * 调用拍照
     */
    private void startCamera() {
        // The file name comes from the current time in milliseconds under PhotoUtil.mPath, so
        // successive captures get distinct names.
        cameraFile = new File(PhotoUtil.mPath + System.currentTimeMillis() + ".png");
        Intent intent = new Intent();
        intent.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
        // The camera writes to a provider URI for cameraFile rather than to a raw file path.
        intent.putExtra(MediaStore.EXTRA_OUTPUT, CXUriUtil.INSTANCE.fromFileProvider(cameraFile));
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
            intent.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }

        // Request code 12 sends the result to the camera branch of onActivityResult.
        startActivityForResult(intent, 12);
        selectDialog.dismiss();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.et_phone_number:
                // Enables focus in touch mode, takes focus and opens the soft keyboard for the
                // tapped field.
                mEditPhone.setFocusable(true); // 获取焦点
                mEditPhone.setFocusableInTouchMode(true);
                mEditPhone.requestFocus();
                mEditPhone.findFocus();
                InputMethodManager phone = (InputMethodManager) mEditPhone.getContext().getSystemService(INPUT_METHOD_SERVICE);
                phone.showSoftInput(mEditPhone, 0);

                break;

            case R.id.et_content:
                mEditContent.setFocusable(true); // 获取焦点
                mEditContent.setFocusableInTouchMode(true);
                mEditContent.requestFocus();
                mEditContent.findFocus();
                InputMethodManager content = (InputMethodManager) mEditContent.getContext().getSystemService(INPUT_METHOD_SERVICE);
                content.showSoftInput(mEditContent, 0);
                // Scrolls the form down by the phone field's height, moving the content field
                // toward the top while the keyboard is shown.
                mFeedbackNestScrollView.scrollTo(0, mEditPhone.getHeight());

                break;

            case R.id.iv_preview_close:
                popupPreview.dismiss();
                // Clearing the image drops the preview's drawable once the popup closes.
                mImagePreview.setImageResource(0);
                break;

            case R.id.rl_commit:
                // A positive result from the phone check stops the commit. The content length is
                // checked only after the phone passes.
                if (EditTextCheckUtil.checkPhoneNumEdit(FeedbackActivity.this, mEditPhone) > 0) {
                    return;
                } else if (tempContent.length() < MIN_CONTENT_COUNT) {
                    showTipDialog();
                    return;
                }
                feedBackCommit();
                break;

            case R.id.rl_preview_confirm:
                // Keeping only refreshes the grid, because the gallery branch already added the
                // path before opening this popup.
                picturesCommitGVAdapter.notifyDataSetChanged();
                popupPreview.dismiss();
                mImagePreview.setImageResource(0);
                break;

            case R.id.rl_preview_cancel:
                // Dropping removes the last path, which is the one the gallery branch added just
                // before this popup opened.
                imgPath.remove(imgPath.size() - 1);
                picturesCommitGVAdapter.notifyDataSetChanged();
                popupPreview.dismiss();
                mImagePreview.setImageResource(0);
                break;

            default:
                break;
        }
    }

    /**
     * 显示小于15个字符的弹窗
     */
    private void showTipDialog() {
        new MessageDialog(FeedbackActivity.this).show();
    }

    @Override
    public boolean onTouch(View view, MotionEvent motionEvent) {
        // While the content field can scroll, the parent is asked not to intercept, so moves
        // scroll the field rather than the outer view. The request is lifted on ACTION_UP.
        // Returning false leaves the touch to the field itself.
        int i = view.getId();
        if (i == R.id.et_content) {
            if (canVerticalScroll(mEditContent)) {
                view.getParent().requestDisallowInterceptTouchEvent(true);
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    view.getParent().requestDisallowInterceptTouchEvent(false);
                }
            }
        }
        return false;
    }

    /**
     * 判断是否包含垂直滚动条
     *
     * @param et 输入框
     */
    private boolean canVerticalScroll(EditText et) {
        int scrollY = et.getScrollY();
        // This is the text height minus the visible height inside the compound padding. For
        // example, a 600px layout in a 400px field with 20px top and bottom padding gives 600 -
        // 360 = 240.
        int scrollRange = et.getLayout().getHeight() - (et.getHeight() - et.getCompoundPaddingTop() - et.getCompoundPaddingBottom());
        if (scrollRange == 0)
            return false;
        // Text shorter than the field gives a negative range, and scrollY 0 then yields false.
        // With a positive range such as 240, scrollY 0 yields true because 0 < 239, and any
        // scrollY above 0 does too.
        return scrollY > 0 || scrollY < scrollRange - 1;
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        // Back first closes a showing preview popup and consumes the key. Otherwise the default
        // handling runs.
        if (keyCode == KeyEvent.KEYCODE_BACK) {
            if (popupPreview != null && popupPreview.isShowing()) {
                popupPreview.dismiss();
                return true;
            }
            return super.onKeyDown(keyCode, event);
        } else {
            return super.onKeyDown(keyCode, event);
        }
    }

    /**
     * @param tempPhone 手机号码监听使用
     * @param content   手机反馈内容监听使用
     */
    private void checkCommitEnable(CharSequence tempPhone, CharSequence content) {
        // Both texts must be non-empty. tempContent is null before the content field first
        // changes, and TextUtils.isEmpty counts that as empty.
        if (!TextUtils.isEmpty(tempPhone) && !TextUtils.isEmpty(content) && tempPhone != "" && content != "") {
            mRlCommit.setAlpha(1);
            mRlCommit.setClickable(true);
            mRlCommit.setOnClickListener(this);
        } else {
            // Half alpha marks the disabled state, and setClickable(false) stops taps.
            mRlCommit.setAlpha((float) 0.5);
            mRlCommit.setClickable(false);
        }
    }

    /**
     * 意见反馈提交
     */
    private void feedBackCommit() {
        // Submits the current phone and content text together with the shared imgPath list.
        mFeedPresenter.feedBackCommit(tempPhone.toString(), tempContent.toString(), imgPath);
    }

    @Override
    public void commitSuccess() {
        // The form finishes after opening the finish screen, so going back does not return to it.
        CXJRouter.xNext(this, SubmitFinishActivity.class, null, Integer.MIN_VALUE);
        finish();
    }

    @Override
    public void commitFail() {
        CXToastUtil.show("提交失败，请重试！");
    }

    @Override
    public void showProgressDialog() {
        // The presenter drives the base activity's progress indicator through these two view
        // callbacks.
        showProgress();
    }

    @Override
    public void dismissProgressDialog() {
        dismissProgress();
    }

    /**
     * 手机号码输入监听
     */
    class EditPhoneChangedListener implements TextWatcher {

        /**
         * Each of the three callbacks stores or reuses the phone text and rechecks the commit
         * button against the stored content.
         */
        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            tempPhone = s;
            checkCommitEnable(tempPhone, tempContent);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            tempPhone = s;
            checkCommitEnable(tempPhone, tempContent);
        }

        @Override
        public void afterTextChanged(Editable s) {
            checkCommitEnable(tempPhone, tempContent);
        }


    }

    /**
     * 反馈内容输入监听
     */
    class EditContentChangedListener implements TextWatcher {

        public int editStart;
        public int editEnd;
        /**
         * Maximum content length, also shown as the count's denominator, for example 120/500.
         */
        public final int charMaxNum = 500;

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            tempContent = s;
            checkCommitEnable(tempPhone, tempContent);
        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            mTextCount.setText(s.length() + "/" + charMaxNum);
            tempContent = s;
        }

        @Override
        public void afterTextChanged(Editable s) {
            editStart = mEditContent.getSelectionStart();
            editEnd = mEditContent.getSelectionEnd();
            // When a change goes past 500 characters, the text from one before the selection start
            // to the selection end is deleted. Typing a 501st character at the end, with start and
            // end both 501, deletes range 500 to 501 and leaves 500.
            if (tempContent.length() > charMaxNum) {
                s.delete(editStart - 1, editEnd);
            }
            checkCommitEnable(tempPhone, tempContent);
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // 本地相册
            case 11:
                // The picked URI is turned into a file path. A file whose size is not positive is
                // rejected with a toast instead of being added.
                if (data != null) {
                    String imgPathTemp = MiPictureHelper.getPath(FeedbackActivity.this, data.getData());
                    if (CXFileUtil.getFileSize(new File(imgPathTemp)) > 0) {
                        imgPath.add(imgPathTemp);
                        // The path is added before the preview opens, which is why dropping it
                        // removes the last entry.
                        showPreviewImagePopWin(imgPathTemp, TYPE_SELECTED);
                    } else {
                        CXToastUtil.show("图片格式不支持~");
                    }
                }
                break;

            // 拍照
            case 12:
                // Any camera result code other than 0 adds the capture path and refreshes the grid
                // directly, with no preview popup.
                if (resultCode != RESULT_CANCEL) {
                    imgPath.add(cameraFile.getAbsolutePath());
                    picturesCommitGVAdapter.notifyDataSetChanged();
                }

                break;

            default:
                break;
        }
    }
}
