/*
 * Drives picking and cropping photos. showPickDialog opens a dialog offering the gallery or the
 * camera, each launched for a result under PHOTO_ALBUM or CAMERA. startPhotoZoom or
 * startPhotoZoomForCar then sends an image to the system crop activity under CROP. Results arrive
 * in the calling activity or fragment, which reads the camera photo from cameraFile and the crop
 * output from uritempCROPFile or the returned data. The dialog tracks screen lock state through a
 * receiver registered in onCreate and removed in onStop.
 */
package com.dravotix.android.mongo.util;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.BroadcastReceiver;
import android.content.ClipData;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.util.DisplayMetrics;
import android.view.Display;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.fragment.app.Fragment;

import com.external.easypermissions.CXJPermissionUtil;
import com.dravotix.android.mongo.R;
import com.dravotix.android.util.CXLogUtil;
import com.dravotix.android.util.CXUriUtil;
import com.dravotix.android.util.cache.CXCacheManager;

import java.io.File;
import java.io.IOException;
import java.util.List;

/**
 * 存放该项目的照片
 */
public class PhotoUtil {
    //获取路径
    public static final String mPath = CXCacheManager.getCacheImageDir().getAbsolutePath()+"/";

    //相册请求码
    public static final int PHOTO_ALBUM = 11;
    //相机请求码
    public static final int CAMERA = 12;
    //裁剪请求码
    public static final int CROP = 13;
    //裁剪的临时图片
    public static Uri uritempCROPFile;

    /**
     * Must be an Activity, because every launch and the dialog's setup cast it to one.
     */
    public Context mContext;
    /**
     * Replaced with a new timestamped file on each camera launch, so it names the latest capture
     * target.
     */
    public File cameraFile;  //只负责拍摄照片保存到这里面，为后面的操作方便

    //获取屏幕高度
    public int screenWidth;
    public int screenHight;
    //锁屏监听广播
    public boolean islockScreen = false;
    public ImageView iv_close;

    public PhotoUtil(Context context) {
        this.mContext = context;
    }

    /**
     * Registered by SelectPicDialog for screen-on, screen-off and user-present broadcasts; only
     * screen-off and user-present change islockScreen.
     */
    public BroadcastReceiver myReceiver = new BroadcastReceiver() {

        @Override
        public void onReceive(Context context, Intent intent) {

            // 开屏时间会遇到
            if (Intent.ACTION_SCREEN_ON.equals(intent.getAction())) {
            }

            //比如说人为的按下电源键，锁屏;时间到了，手机锁屏(比如说30秒钟,也有可能是1分钟，不同的手机会有不同)。
            if (Intent.ACTION_SCREEN_OFF.equals(intent.getAction())) {
                // Turns true when the screen goes off and is cleared again on the user-present
                // broadcast below.
                islockScreen = true;
            }

            //解锁时间接收到的广播信息
            if (Intent.ACTION_USER_PRESENT.equals(intent.getAction())) {
                islockScreen = false;
            }
        }

    };

    /**
     * 文件的路径
     *
     * @param content
     * @return 文件
     */
    public static File getExternalCacheDir(Context content) {
        // The path is built from the external storage root as <root>/Android/data/<package>/cache.
        final File file = new File(new File(Environment.getExternalStorageDirectory(), "Android"), "data");
        final File file1 = new File(new File(file, content.getPackageName()), "cache");
        if (!file1.exists()) {
            // Returns null when the directory cannot be created, so callers must check.
            if (!file1.mkdirs()) {
                return null;
            }
            try {
                // A .nomedia marker keeps media scanners from indexing the cached images; a
                // failure to create it is ignored.
                new File(file1, ".nomedia").createNewFile();
            } catch (final IOException ignored) {
            }
        }

        // Only the File object for crop.jpg is returned; the file itself is not created here.
        return new File(file1, "crop.jpg");
    }

    /**
     * 获取只是拍摄照片保存文件
     *
     * @return file
     */
    public File getCameraFile() {
        return cameraFile;
    }

    // 选择照片的弹出框
    public void showPickDialog() {
        new SelectPicDialog(mContext).show();
    }

    /**
     * 启动裁剪
     */
    public void startPhotoZoom(Uri uri) {
        startPhotoZoom(uri, null);
    }

    public void startPhotoZoomForCar(Uri uri) {
        Intent intent = new Intent("com.android.camera.action.CROP");

        // The crop app receives the URI from CXUriUtil.fromFileProvider, with read permission
        // granted on API 24 and later.
        intent.setDataAndType(CXUriUtil.INSTANCE.fromFileProvider(uri), "image/*");
        // 设置裁剪
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        // Crops to a 3:2 frame scaled to 300x200. With return-data true, the bitmap comes back in
        // the result Intent instead of a file, and the result always goes to the activity under
        // CROP.
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 3);
        intent.putExtra("aspectY", 2);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 200);

        intent.putExtra("return-data", true);
        ((Activity) mContext).startActivityForResult(intent, CROP);
    }

    public void startPhotoZoom(Uri uri, Fragment fragment) {
        CXLogUtil.d("cx_photo_util",  "start activity for  裁剪图片");

        CXLogUtil.d("cx_photo_util", "uri schema:" + uri.getScheme());
        CXLogUtil.d("cx_photo_util", "uri:" + uri.getPath());
        CXLogUtil.d("cx_photo_util", "uri:" + CXUriUtil.INSTANCE.fromFileProvider(uri).getPath());

        Intent intent = new Intent("com.android.camera.action.CROP");
        intent.setDataAndType(CXUriUtil.INSTANCE.fromFileProvider(uri), "image/*");
        // 设置裁剪
        if (Build.VERSION.SDK_INT >= 24) {
            intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        }
        intent.putExtra("crop", "true");
        // aspectX aspectY 是宽高的比例
        intent.putExtra("aspectX", 1);
        intent.putExtra("aspectY", 1);
        // outputX outputY 是裁剪图片宽高
        intent.putExtra("outputX", 300);
        intent.putExtra("outputY", 300);


        // Kept in a static so the result handler can open small.jpg after CROP returns. It is a
        // plain file URI for the same file the crop app writes through cropOutput.
        uritempCROPFile = Uri.parse("file:///" + CXCacheManager.getCacheImageDir() + "/small.jpg");

        Uri cropOutput = CXUriUtil.INSTANCE.fromFileProvider(new File(CXCacheManager.getCacheImageDir(), "small.jpg"));
        intent.putExtra(MediaStore.EXTRA_OUTPUT, cropOutput);
        // The clip data and the write flag give the crop app permission to write to the provider
        // URI passed as EXTRA_OUTPUT.
        intent.setClipData(ClipData.newRawUri("", cropOutput));
        intent.addFlags(Intent.FLAG_GRANT_WRITE_URI_PERMISSION);

        intent.putExtra("outputFormat", Bitmap.CompressFormat.JPEG.toString());// 返回格式
        // Launching from the fragment routes the result to the fragment's onActivityResult rather
        // than only to the activity's.
        if (fragment != null) {
            fragment.startActivityForResult(intent, CROP);
        } else {
            ((Activity) mContext).startActivityForResult(intent, CROP);
        }
    }

    public void showPickDialog(Fragment fragment) {
        new SelectPicDialog(mContext, fragment).show();
    }

    /**
     * Choice dialog with a close icon, a gallery area (rl_left) and a camera area (rl_right); the
     * optional fragment decides whether results go to it or to the activity.
     */
    private class SelectPicDialog extends Dialog implements View.OnClickListener {

        public Fragment fragment = null;

        public SelectPicDialog(Context context) {
            this(context, null);
        }

        public SelectPicDialog(Context context, Fragment fragment) {
            super(context, R.style.Dialog_bocop);
            this.fragment = fragment;
        }

        @Override
        public void onClick(View view) {

            switch (view.getId()) {
                case R.id.iv_close:
                    dismiss();
                    break;
                case R.id.rl_left:
                    // 从相册选择图片
                    Intent getImage = new Intent(Intent.ACTION_PICK, null);
                    // Picks any image from external media; the chosen URI comes back under
                    // PHOTO_ALBUM.
                    getImage.setDataAndType(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, "image/*");
                    if (Build.VERSION.SDK_INT >= 24) {
                        getImage.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                    }
                    if (fragment != null) {
                        fragment.startActivityForResult(getImage, PHOTO_ALBUM);
                    } else {
                        ((Activity) mContext).startActivityForResult(getImage, PHOTO_ALBUM);
                    }
                    // The dialog closes right after launching, before any result arrives.
                    dismiss();
                    break;


                case R.id.rl_right:
                    // The camera launch happens only inside onAllGranted, after the camera
                    // permission and both storage permissions are granted.
                    CXJPermissionUtil.doTaskWithPermissions(
                            (Activity) mContext,
                            new String[]{Manifest.permission.CAMERA,
                                    Manifest.permission.WRITE_EXTERNAL_STORAGE,
                                    Manifest.permission.READ_EXTERNAL_STORAGE
                            },
                            new CXJPermissionUtil.Callback() {
                                @Override
                                public void onAllGranted(List<String> grantedPermissions) {
                                    // The file is named by the current time in milliseconds inside
                                    // mPath, so each capture gets its own file.
                                    cameraFile = new File(mPath + System.currentTimeMillis() + ".jpg");
                                    Intent intent2 = new Intent();
                                    intent2.setAction(MediaStore.ACTION_IMAGE_CAPTURE);
                                    // The camera writes the full-size photo to this provider URI
                                    // instead of returning a thumbnail.
                                    intent2.putExtra(MediaStore.EXTRA_OUTPUT, CXUriUtil.INSTANCE.fromFileProvider(cameraFile));
                                    if (Build.VERSION.SDK_INT >= 24) {
                                        intent2.setFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                                    }
                                    if (fragment != null) {
                                        fragment.startActivityForResult(intent2, CAMERA);
                                    } else {
                                        ((Activity) mContext).startActivityForResult(intent2, CAMERA);
                                    }
                                    dismiss();
                                }
                            }
                    );
                    break;
            }
        }

        @Override
        public void onCreate(Bundle savedInstanceState) {
            super.onCreate(savedInstanceState);
            DisplayMetrics dm = new DisplayMetrics();
            // All three registrations use myReceiver and are undone by the single
            // unregisterReceiver in onStop, so each onCreate must be matched by an onStop.
            mContext.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_ON));
            mContext.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_SCREEN_OFF));
            mContext.registerReceiver(myReceiver, new IntentFilter(Intent.ACTION_USER_PRESENT));

            ((Activity) mContext).getWindowManager().getDefaultDisplay().getMetrics(dm);

            screenWidth = dm.widthPixels;
            screenHight = dm.heightPixels;

            setOnShowListener(new DialogInterface.OnShowListener() {
                @Override
                public void onShow(DialogInterface dialog) {


                    // get the Refer
                    Display display = ((Activity) mContext).getWindowManager().getDefaultDisplay();
                    // get the attributes to set
                    WindowManager.LayoutParams lp = getWindow().getAttributes();

                    // Stretches the dialog window to the full display width each time it is shown.
                    lp.width = display.getWidth();

                    // set the attributes to the Refer

                    getWindow().setAttributes(lp);

                }


            });
            // Content must be set before the findViewById calls below, which would otherwise find
            // nothing.
            setContentView(R.layout.dialog_selectpic);


            iv_close = (ImageView) findViewById(R.id.iv_close);
            final RelativeLayout rl_left = (RelativeLayout) findViewById(R.id.rl_left);
            final RelativeLayout rl_right = (RelativeLayout) findViewById(R.id.rl_right);
            iv_close.setOnClickListener(this);
            rl_left.setOnClickListener(this);
            rl_right.setOnClickListener(this);

        }

        @Override
        public void onStop() {
            super.onStop();
            mContext.unregisterReceiver(myReceiver); // 取消注册广播
        }
    }
}
