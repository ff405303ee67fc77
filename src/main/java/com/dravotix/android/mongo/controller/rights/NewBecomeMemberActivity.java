/*
 * Lets the user capture or pick a photo, sends it to the view model's "recognizerLicense" task and
 * routes by the outcome. The flow runs from a click on the upload row, to the chooser dialog, to
 * camera or gallery, and back through onActivityResult. There the image is turned into a File and
 * passed to doTask. A success arrives in refreshData, which copies the recognized fields into the
 * BecomeMemberInfo held by CXBUserCenter and opens BMUploadSuccessActivity. A failure arrives in
 * requestFailedHandle, which opens BMUploadImageFailedActivity. photoUri and imagePath carry state
 * between the launch and the result callbacks.
 */
package com.dravotix.android.mongo.controller.rights;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.database.Cursor;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.net.Uri;
import android.os.Bundle;
import android.provider.MediaStore;
import android.util.Log;
import android.view.View;
import android.widget.RelativeLayout;

import com.dravotix.android.mcore.mvvm.appbase.Route;
import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.CommonBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.model.NewBecomeMemberViewModel;
import com.dravotix.android.mongo.service.models.BecomeMemberInfo;
import com.dravotix.android.mongo.util.ImagePickerHelper;
import com.dravotix.android.mongo.util.ImageTools;

import java.io.File;
import java.net.URI;
import java.net.URISyntaxException;
import java.util.HashMap;

public class NewBecomeMemberActivity extends CommonBaseActivity implements View.OnClickListener{
    /**
     * URI returned by ImagePickerHelper.openCamera, or the gallery URI once one is picked;
     * onActivityResult reads the image from it.
     */
    private Uri photoUri;
    private ImageTools tools;
    private RelativeLayout uploadPhoto;
    private RelativeLayout carLayout;

    private NewBecomeMemberViewModel newbecomeMemberViewModel;
    /**
     * Chooses how the 31010 branch resolves photoUri: 1 reads it as a file URI, 2 queries
     * MediaStore for its DATA column. Only the 11010 branch sets it, always to 1.
     */
    private int from=1;
    /**
     * Local path of the image last sent for recognition; refreshData forwards it to the success
     * screen as the "imagePath" extra.
     */
    private String imagePath="";
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_become_member_new);
        initTitleBar(R.string.title_become_member, defaultLeftClickListener);
        initViews();
        // photoUri is restored here so the result callbacks can still read it if the activity was
        // recreated while the camera or gallery was in front.
        if (savedInstanceState != null) {
            photoUri = savedInstanceState.getParcelable("photoUri");
        }
    }

    @Override
    protected void onSaveInstanceState(Bundle outState) {
        super.onSaveInstanceState(outState);
        outState.putParcelable("photoUri", photoUri);
    }

    private void initViews() {
        uploadPhoto=(RelativeLayout) findViewById(R.id.upload_driver);
        carLayout=(RelativeLayout)findViewById(R.id.car_layout);
        carLayout.setOnClickListener(this);
        uploadPhoto.setOnClickListener(this);
        findViewById(R.id.link_agreement).setOnClickListener(this);
    }

    @Override
    protected void onResume() {
        super.onResume();
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        // refreshData reads recognizeInfo through this cast field, so it must be set before a task
        // result is delivered.
        newbecomeMemberViewModel = (NewBecomeMemberViewModel) baseViewModel;
    }
    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        // Only the recognition task is handled here; any other token only reaches the superclass.
        if (token.method.equals("recognizerLicense")){
            dismissProgress();
            BecomeMemberInfo info = CXBUserCenter.getInstance().getBecomeMemberInfo();
            // A missing shared record is replaced by a new one, so the recognized fields are still
            // stored.
            if (info == null){
                info = new BecomeMemberInfo();
            }
            info.signDate = newbecomeMemberViewModel.recognizeInfo.signDate;
            // The recognizer's field names differ from BecomeMemberInfo's: registDate maps to
            // regisDate, vin to carVin and owner to userName.
            info.regisDate = newbecomeMemberViewModel.recognizeInfo.registDate;
            info.carNo = newbecomeMemberViewModel.recognizeInfo.carNo;
            info.carVin = newbecomeMemberViewModel.recognizeInfo.vin;
            info.userName = newbecomeMemberViewModel.recognizeInfo.owner;
            info.engineNo=newbecomeMemberViewModel.recognizeInfo.engineNo;
            CXBUserCenter.getInstance().setBecomeMemberInfo(info);
            Log.i("marlo test","imagePath:"+imagePath);
            Intent intent = new Intent(this, BMUploadSuccessActivity.class);
            intent.putExtra("imagePath", imagePath);
            // The Intent is built here so the image path travels with it; Route uses this Intent
            // to start the next screen.
            Route.route().nextControllerWithIntent(this, BMUploadSuccessActivity.class.getName(), Route.WITHOUT_RESULTCODE,intent);

        }

    }

    @Override
    public void requestFailedHandle(TaskToken token, int errorCode, String errorMsg) {
        super.requestFailedHandle(token, errorCode, errorMsg);
        // Any failed task closes the progress started in onActivityResult, shows a toast and opens
        // the failure screen.
        dismissProgress();
        showToast("识别失败");
        Route.route().nextController(NewBecomeMemberActivity.this, BMUploadImageFailedActivity.class.getName(), Route.WITHOUT_RESULTCODE);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.upload_driver : {
                openPhotoSelectDialog();
                break;
            }
            case R.id.link_agreement:
                Route.route().nextController(this, MemberJoinActivity.class.getName(), Route.WITHOUT_RESULTCODE);
                break;
            default:
                break;
        }
    }

    /**
     * Builds and shows the chooser with a cancel button and two items; the returned dialog is
     * already visible.
     */
    private AlertDialog openPhotoSelectDialog() {
        AlertDialog dialog = new AlertDialog.Builder(this).setTitle("上传行驶证")
                .setNegativeButton("取消", new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // nothing to do, the dialog just closes
                    }
                }).setItems(new String[]{"拍照","选择本地照片"}, new DialogInterface.OnClickListener() {

                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        // The item index follows the array order: 0 starts the camera and 1 opens
                        // the picker.
                        switch (which) {
                            case 0:
                                openCamera();
                                break;
                            case 1:
                                openPicked();
                                break;

                            default:
                                break;
                        }

                    }
                }).show();
        return dialog;
    }

    private void openPicked() {
        ImagePickerHelper.openPicked(NewBecomeMemberActivity.this);


    }

    private void openCamera() {
        // The URI is kept so the result branch can find the file the camera wrote.
        photoUri = ImagePickerHelper.openCamera(NewBecomeMemberActivity.this);


    }



    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            // This branch only records imagePath from photoUri and starts no task.
            case 31010:
                if (photoUri != null && data != null) {
                    if (from == 1) {

                        try {
                            imagePath= new File(new URI(photoUri.toString())).getPath();
                        } catch (URISyntaxException e) {
                            e.printStackTrace();
                        }
                    } else if (from == 2) {
                        String[] proj = {MediaStore.Images.Media.DATA};
                        Cursor actualimagecursor = managedQuery(photoUri, proj, null, null, null);
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        String img_path = actualimagecursor.getString(actual_image_column_index);
                        File file = new File(img_path);
                        imagePath=img_path;

                    }
                }
                break;

            case 11010:

                // Activity.RESULT_OK is -1 and RESULT_CANCELED is 0, so only an OK result passes
                // this check.
                if (resultCode <0) {
                    from = 1;
                    showProgress();
                    try {
                        // photoUri must be a file URI here, because java.io.File rejects other URI
                        // schemes.
                        File file = new File(new URI(photoUri.toString()));
                        // The rotation is read from the original file before decoding, so it can
                        // be applied to the scaled bitmap.
                        int degree = ImagePickerHelper.getBitmapDegree(file.getPath());
                        BitmapFactory.Options options = new BitmapFactory.Options();
                        // A sample size of 2 halves each dimension, so a 4000x3000 photo decodes
                        // to 2000x1500, a quarter of the pixels.
                        options.inSampleSize = 2;
                        Bitmap bitmap = BitmapFactory.decodeFile(file.getPath(), options);
                        Bitmap bitmap1 = ImagePickerHelper.compressImage(this, bitmap, 300);
                        bitmap = ImagePickerHelper.rotateBitmapByDegree(bitmap1, degree);

                        // The rotated bitmap is written to a new file, and that file, not the
                        // original, is both uploaded and recorded in imagePath.
                        File uploadfile = ImagePickerHelper.saveBitmapFile(bitmap, this);
                        imagePath=uploadfile.getPath();
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("file", uploadfile);
                        doTask("recognizerLicense", params);


                    } catch (URISyntaxException e) {
                        e.printStackTrace();
                    }
                }


                break;

            case 21010:

                if (resultCode <0) {
                    try {
                        showProgress();
                        // The picked URI replaces photoUri, so a later 31010 result with from set
                        // to 2 can query it again.
                        Uri imageUri = data.getData();
                        photoUri = imageUri;
                        String[] proj = {MediaStore.Images.Media.DATA};
                        // The DATA column gives a file path for the content URI, and the first row
                        // is taken as the picked image.
                        Cursor actualimagecursor = managedQuery(photoUri, proj, null, null, null);
                        int actual_image_column_index = actualimagecursor.getColumnIndexOrThrow(MediaStore.Images.Media.DATA);
                        actualimagecursor.moveToFirst();
                        String img_path = actualimagecursor.getString(actual_image_column_index);
                        File file = new File(img_path);
                        imagePath=img_path;
                        HashMap<String, Object> params = new HashMap<String, Object>();
                        params.put("file", file);
                        doTask("recognizerLicense", params);
                    } catch (Exception e) {
                        e.printStackTrace();
                        dismissProgress();
                        showToast("识别失败");
                        Route.route().nextController(NewBecomeMemberActivity.this, BMUploadImageFailedActivity.class.getName(), Route.WITHOUT_RESULTCODE);
                    }
                }

                break;

            default:
                break;

        }
    }
}
