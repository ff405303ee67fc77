/*
 * Lets the user pick a profile picture and save it together with a gender. The picture is either
 * one of five preset avatar URLs per gender or a gallery or camera picture that is then cropped.
 * The gender toggle swaps the avatar list and grid adapter and sets isMan, which later decides the
 * gender sent to the server and stored locally. Saving runs two tasks in order: the bitmap is
 * uploaded as a file, then refreshData sends the returned path with the user id and gender. Only
 * after the second task returns is the cached user updated and the activity finished with
 * RESULT_OK.
 */
package com.dravotix.android.mongo.controller.rights;

import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;

import com.dravotix.android.mcore.mvvm.taskpool.TaskToken;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.base.MongoBaseActivity;
import com.dravotix.android.mongo.base.cache.CXBUserCenter;
import com.dravotix.android.mongo.controller.adapter.UserPhotoGridAdapter;
import com.dravotix.android.mongo.controller.model.SettingUserPhotoViewModel;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.networkaccess.MongoNetworkAccessor;
import com.dravotix.android.mongo.service.models.User;
import com.dravotix.android.mongo.util.ImagePickerHelper;
import com.dravotix.android.mongo.util.PhotoUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SettingUserPhotoActivity extends MongoBaseActivity implements View.OnClickListener, AdapterView.OnItemClickListener {

    AutoloadImageView userPhotoImg;
    ImageView choiceSexImg;
    GridView gridView;
    UserPhotoGridAdapter adapterWoMen, adapterMen;
    /**
     * Starts true, so the men's avatars show unless the stored gender is "2".
     */
    boolean isMan = true;
    List<String> drawableListsWomen, drawableListsMen;
    int currentPosition = 0;

    /**
     * The bitmap the save button uploads; it stays null until a preset or cropped picture is
     * chosen, and save refuses with a toast while it is null.
     */
    Bitmap userPhotoBm;
    PhotoUtil photoUtil;
    /**
     * Server path returned by the upload, kept between the two tasks so uploadSuccess can store it
     * as the user's pttUrl.
     */
    String imageUrl;
    SettingUserPhotoViewModel settingUserPhotoViewModel;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_setting_user_photo);
        initViews();
    }

    @Override
    public void alreadyBindBaseViewModel() {
        super.alreadyBindBaseViewModel();
        // refreshData later reads the upload result from this view model.
        settingUserPhotoViewModel = (SettingUserPhotoViewModel) baseViewModel;
    }

    private void initViews() {
        // The right-hand title button runs saveListener.
        initTitleBar(R.string.title_user_photo, defaultLeftClickListener, saveListener, R.string.save_photo);
        userPhotoImg = (AutoloadImageView) findViewById(R.id.user_photo_img);
        choiceSexImg = (ImageView) findViewById(R.id.choice_sex);
        gridView = (GridView) findViewById(R.id.photo_grid);
        choiceSexImg.setOnClickListener(this);
        gridView.setOnItemClickListener(this);
        addDataList();
        adapterMen = new UserPhotoGridAdapter(this, drawableListsMen);
        adapterWoMen = new UserPhotoGridAdapter(this, drawableListsWomen);
        // The men's adapter is set first so the grid is filled even when the stored gender is
        // missing or neither "1" nor "2"; the block below may replace it.
        gridView.setAdapter(adapterMen);
        if (CXBUserCenter.getInstance().getUser().pttUrl != null)
            userPhotoImg.loadImage(CXBUserCenter.getInstance().getUser().pttUrl, 0);
        // Gender codes are "1" for man and "2" for woman; any other value keeps the defaults set
        // above.
        if (CXBUserCenter.getInstance().getUser().gender != null && !CXBUserCenter.getInstance().getUser().gender.equals("")) {
            if (CXBUserCenter.getInstance().getUser().gender.equals("1")) {
                isMan = true;
                choiceSexImg.setBackgroundResource(R.drawable.choice_sex_man);
                gridView.setAdapter(adapterMen);
            } else if (CXBUserCenter.getInstance().getUser().gender.equals("2")) {
                isMan = false;
                choiceSexImg.setBackgroundResource(R.drawable.choice_sex_woman);
                gridView.setAdapter(adapterWoMen);
            }
        }
        photoUtil = new PhotoUtil(SettingUserPhotoActivity.this);
    }

    @Override
    public void refreshData(TaskToken token) {
        super.refreshData(token);
        // Called as each task completes, so the method name tells which of the two save steps just
        // finished.
        if (token.method.equals("uploadUserPhoto")) {
            imageUrl = settingUserPhotoViewModel.userPhoto.picProPath;
            HashMap<String, Object> request = new HashMap<String, Object>();
            request.put("userId", CXBUserCenter.getInstance().getUser().userId);
            // Gender goes to the server as the integer 1 or 2, while uploadSuccess stores it
            // locally as the string "1" or "2".
            if (isMan) {
                request.put("gender", 1);
            } else {
                request.put("gender", 2);
            }
            request.put("picPath", imageUrl);
            this.doTask("saveUserPhotoInfo", request);
        } else if (token.method.equals("saveUserPhotoInfo")) {
            uploadSuccess();
        }
    }

    private void uploadSuccess() {
        // Closes the progress shown in saveListener, which stays up across both tasks.
        this.dismissProgress();
        showToast("\u8bbe\u7f6e\u6210\u529f");
        User user = CXBUserCenter.getInstance().getUser();
        user.pttUrl = imageUrl;
        if (isMan) {
            user.gender = "1";
        } else {
            user.gender = "2";
        }
        CXBUserCenter.getInstance().setUser(user);//保存用户信息
        // Tells the starting screen that the photo and gender changed.
        setResult(RESULT_OK);
        SettingUserPhotoActivity.this.finish();
    }

    private void addDataList() {
        // the presets' host, which the mongo.host setting replaces like the old screens' other hosts
        String cdn = MongoNetworkAccessor.onHost("http://cdn.example");
        // Women get faces01 to faces05 and men faces06 to faces10; list indices 0 to 4 match the
        // grid positions used in onItemClick.
        drawableListsWomen = new ArrayList<>();
        drawableListsWomen.add(cdn + "/avatar/faces01.jpg");
        drawableListsWomen.add(cdn + "/avatar/faces02.jpg");
        drawableListsWomen.add(cdn + "/avatar/faces03.jpg");
        drawableListsWomen.add(cdn + "/avatar/faces04.jpg");
        drawableListsWomen.add(cdn + "/avatar/faces05.jpg");
        drawableListsMen = new ArrayList<>();
        drawableListsMen.add(cdn + "/avatar/faces06.jpg");
        drawableListsMen.add(cdn + "/avatar/faces07.jpg");
        drawableListsMen.add(cdn + "/avatar/faces08.jpg");
        drawableListsMen.add(cdn + "/avatar/faces09.jpg");
        drawableListsMen.add(cdn + "/avatar/faces10.jpg");
    }

    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            // Connectivity is checked before anything is written or uploaded.
            if (CXBUserCenter.getInstance().isNetworkConnected(SettingUserPhotoActivity.this)) {
                if (userPhotoBm != null) {
                    showProgress();
                    // The chosen bitmap is written to a file, which the upload task receives under
                    // the key "file".
                    File file = ImagePickerHelper.saveBitmapFile(userPhotoBm, SettingUserPhotoActivity.this);
                    HashMap<String, Object> request = new HashMap<String, Object>();
                    request.put("file", file);
                    SettingUserPhotoActivity.this.doTask("uploadUserPhoto", request);
                } else {
                    showToast("\u672a\u9009\u62e9\u5934\u50cf");
                }
            } else {
                showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
            }
        }
    };

    @Override
    public void onClick(View v) {
        // Only the gender toggle is handled here; grid taps go to onItemClick.
        switch (v.getId()) {
            case R.id.choice_sex:
                // Flipping gender keeps any picture already chosen, so a preset from one gender's
                // list can be saved with the other gender.
                if (isMan) {
                    choiceSexImg.setBackgroundResource(R.drawable.choice_sex_woman);
                    gridView.setAdapter(adapterWoMen);
                    isMan = false;
                } else {
                    choiceSexImg.setBackgroundResource(R.drawable.choice_sex_man);
                    gridView.setAdapter(adapterMen);
                    isMan = true;
                }
                break;
        }
    }


    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // For example, position 2 with isMan true loads faces08 from the men's list.
        currentPosition = position;
        // the cell after the preset avatars opens the picture picker
        if (position != 5) {
            if (isMan) {
                userPhotoImg.loadImage(drawableListsMen.get(position), R.drawable.default_image_icon);
                // Save uploads whatever bitmap this cache lookup returns for the same URL.
                userPhotoBm = userPhotoImg.getBitmapFromCache(drawableListsMen.get(position));
            } else {
                userPhotoImg.loadImage(drawableListsWomen.get(position), R.drawable.default_image_icon);
                userPhotoBm = userPhotoImg.getBitmapFromCache(drawableListsWomen.get(position));
            }
        } else {
            photoUtil.showPickDialog();
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled picker, camera or crop results are ignored.
        if (resultCode == RESULT_OK) {
            switch (requestCode) {
                case 11: // picked from gallery
                    if (data != null)
                        photoUtil.startPhotoZoom(data.getData());
                    break;
                case 12: // taken with camera
                    // The camera result carries no data, so the photo is read from the file
                    // PhotoUtil reports and sent on to cropping.
                    photoUtil.startPhotoZoom(Uri.fromFile(photoUtil.getCameraFile()));
                    break;
                case 13: // cropped result
                    if (data != null) {
                        Bundle bundle = data.getExtras();
                        if (bundle != null) {
                            // The crop returns the bitmap in the "data" extra; it is shown at once
                            // and replaces any preset as the bitmap to upload.
                            Bitmap bitmap = bundle.getParcelable("data");
                            userPhotoImg.setImageBitmap(bitmap);
                            userPhotoBm = bitmap;
                        }
                    }
                    break;
            }
        }
    }

}
