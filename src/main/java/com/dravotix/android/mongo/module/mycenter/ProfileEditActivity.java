/*
 * Edits one profile attribute per launch. The edit target comes from the "editmodel" value and
 * decides what initViews builds: the portrait editor (a preset avatar grid, a gender radio group,
 * and gallery or camera cropping through mPhotoUtil) or the shared text editor for nickname, real
 * name or email. Saving a portrait takes two requests: "ulpto" uploads the current portrait
 * bitmap, and its returned path is sent with userId and gender as "svpto". A text commit is
 * validated and sent as "musri". jetDataOnUiThread handles the replies by writing the new values
 * into the user from a_2.getInstance(), setting RESULT_OK and finishing; mEditModel must be set
 * before initViews, which reads it.
 */
package com.dravotix.android.mongo.module.mycenter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.PixelFormat;
import android.graphics.drawable.Drawable;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.RadioButton;
import android.widget.RadioGroup;
import android.widget.TextView;

import com.f.a.b.c_2;
import com.f.a.b.d_2;
import com.dravotix.android.spruce.service.ServiceMediator.Panel;
import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.a.a.cp;
import com.dravotix.android.mongo.a.a_2;
import com.dravotix.android.mongo.b.v;
import com.dravotix.android.mongo.base.PanelActivity;
import com.dravotix.android.mongo.widget.imagedownload.CircleHeadImageView;
import com.dravotix.android.spruce.c.ToastHelper;

import java.util.Collections;
import java.util.HashMap;
import java.util.LinkedList;
import java.util.List;
import java.util.regex.Pattern;

/**
 * 用户属性编辑页面，一个界面，包括更多属性，用户头像，用户昵称，用户真实姓名等等，
 * 具体可编辑什么属性，由跳转页面时传入的属性编辑目标EditTarget.Field限定
 */
public class ProfileEditActivity extends PanelActivity<at> implements
        AdapterView.OnItemClickListener, RadioGroup.OnCheckedChangeListener, View.OnClickListener {

    /**
     * Maps the requested attribute name to the editor mode that initViews and the request handlers
     * branch on.
     */
    public static class EditTarget {

        /**
         * 属性，代指可编辑属性项，以及其对应的enum值,用户头像，用户昵称，用户真实姓名 
         */
        public enum Field {
            /**
             * empty is the fallback mode; no block in initViews handles it, so in that mode no
             * editor panel is made visible and validateText rejects any text.
             */
            protrait, name, nickname, email, empty;

        };

        /**
         * 根据传入参数解析应该编辑的属性是什么，
         * 传入的参数，主要是希望编辑的属性项，对应于上面列出的Enum
         */
        public static Field forString(String input, Field defaultModel) {
            // Matching is exact and case-sensitive, and null, "empty" or any other string falls
            // through to defaultModel; for example forString("Email", Field.name) returns name.
            if ("protrait".equals(input)) {
                return Field.protrait;
            } else if ("nickname".equals(input)) {
                return Field.nickname;
            } else if ("name".equals(input)) {
                return Field.name;
            } else if ("email".equals(input)) {
                return Field.email;
            }

            return defaultModel;
        }

    }

    /**
     * Attached to each grid cell with setTag, so recycled cells reuse it and onItemClick can read
     * back the cell's image.
     */
    static class PhotoHolder {
        CircleHeadImageView image;
    }

    private static class PhotoAdapter extends BaseAdapter {
        /**
         * Two fixed sets of five preset avatar URLs; reset chooses which one IMAGE_URLS points at.
         */
        private String[] femalePhotoUrls = {
                "http://images.example/avatar/faces01.jpg",
                "http://images.example/avatar/faces02.jpg",
                "http://images.example/avatar/faces03.jpg",
                "http://images.example/avatar/faces04.jpg",
                "http://images.example/avatar/faces05.jpg",
        };
        String[] malePhotoUrls = {
                "http://images.example/avatar/faces06.jpg",
                "http://images.example/avatar/faces07.jpg",
                "http://images.example/avatar/faces08.jpg",
                "http://images.example/avatar/faces09.jpg",
                "http://images.example/avatar/faces10.jpg",
        };

        /**
         * Starts on the female set until reset is called; initViews calls reset straight after
         * constructing the adapter.
         */
        private String[] IMAGE_URLS = femalePhotoUrls;

        private LayoutInflater inflater;

        private Context context;

        private c_2 options;

        /**
         * One listener instance serves every cell of this adapter.
         */
        private com.f.a.b.f.a_2 animateFirstListener = new ImageDisplayListener();

        PhotoAdapter(Context context) {
            this.context = context;
            inflater = LayoutInflater.from(this.context);

            // The same default icon is used while loading, for an empty URI and on failure, and
            // loaded images are cached in memory and on disk.
            options = new c_2.a_2()
                    .showImageOnLoading(R.drawable.default_image_icon)
                    .showImageForEmptyUri(R.drawable.default_image_icon)
                    .showImageOnFail(R.drawable.default_image_icon)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
        }

        @Override
        public int getCount() {
            // One extra position beyond the URLs holds the trailing "add" cell: five URLs give a
            // count of 6, where positions 0–4 show avatars and position 5 shows the add selector.
            // An empty array gives 0, so no lone add cell appears.
            return IMAGE_URLS.length == 0 ? 0 : IMAGE_URLS.length + 1;
        }

        /**
         * Only swaps the array reference; the grid must be re-bound afterwards, which
         * onCheckedChanged does by calling setAdapter again.
         */
        public void reset(Boolean isMan) {
            if (isMan) {
                IMAGE_URLS = malePhotoUrls;
            } else {
                IMAGE_URLS = femalePhotoUrls;
            }
        }

        @Override
        public Object getItem(int position) {
            // Valid only for avatar positions, which are below IMAGE_URLS.length.
            return IMAGE_URLS[position];
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            View view = convertView;
            // Inflates and creates a holder only when no recycled view is supplied; a recycled
            // view already carries its holder as its tag.
            if (convertView == null) {
                view = inflater.inflate(R.layout.item_user_photo_adapter, null);
                PhotoHolder holder = new PhotoHolder();
                holder.image = (CircleHeadImageView) view.findViewById(R.id.item_user_photo);
                view.setTag(holder);
            }

            // Each cell is a square one third of the screen width less 260 px; on a 1080 px wide
            // screen that is (1080 − 260) / 3 = 273 px.
            int imageWidth = context.getResources().getDisplayMetrics().widthPixels - 260;
            //高度等宽
            view.setLayoutParams(new AbsListView.LayoutParams(imageWidth / 3, imageWidth / 3));

            final PhotoHolder holder = (PhotoHolder) view.getTag();
            // Avatar positions load their URL; the final position gets the add-button selector as
            // its background instead.
            if (position < IMAGE_URLS.length) {
                d_2.getInstance().displayImage(IMAGE_URLS[position], holder.image, options, animateFirstListener);
            } else {
                holder.image.setBackgroundResource(R.drawable.selector_photo_add_btn);
            }

            return view;
        }
    }

    private static class ImageDisplayListener extends com.f.a.b.f.d {

        /**
         * Static, so it is shared by every listener instance; it records each URI once, after the
         * first load that returns a bitmap.
         */
        static final List<String> displayedImages = Collections
                .synchronizedList(new LinkedList<String>());

        @Override
        public void onLoadingComplete(String imageUri, View view, Bitmap loadedImage) {
            if (loadedImage != null) {
                // The contains check before add keeps duplicates out of the list.
                final boolean firstDisplay = !displayedImages.contains(imageUri);
                if (firstDisplay) {
                    displayedImages.add(imageUri);
                }
            }
        }
    }

    /**
     * Holds the portrait preview; saveListener uploads whatever drawable it currently shows.
     */
    CircleHeadImageView mUserPortraitIV;

    //用户头像和默认省略号 GV
    GridView mPhotoWallGV;

    //性别选择
    RadioGroup mSexChoiceRg;

    //hold 文字输入
    private Button mBtnCommit;
    private TextView mTextLabel;
    private EditText mTextEt;
    /**
     * Keeps the submitted text from onClick until the "musri" reply, where it is written into the
     * matching user field.
     */
    private String mTextContent;

    PhotoAdapter mPhotoAdapter;
    /**
     * Created only in portrait mode, where the add cell and onActivityResult use it.
     */
    v mPhotoUtil;
    private c_2 options;

    List<String> malePhotoUrls;
    List<String> femalePhotoUrls;

    /**
     * Updated by grid clicks, crop results and saving; saveListener rebuilds it from the preview
     * before each upload.
     */
    Bitmap photoContent;
    //选中头像的URL
    String photoUrl;

    /**
     * Stays empty unless initViewport or onNewIntent finds a recognised target.
     */
    private EditTarget.Field mEditModel = EditTarget.Field.empty;

    private at presentModel;

    //解析性别选择，初始化为male
    boolean isMan = true;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initViews, because initViews looks up its views.
        setContentView(R.layout.activity_profile_edit);
        initViews();
    }

    @Override
    protected void onNewIntent(final Intent intent) {
        super.onNewIntent(intent);
        // Updates only the mode; the panel initViews already built is not rebuilt.
        mEditModel = EditTarget.forString(intent.getStringExtra("editmodel"), mEditModel);
    }

    @Override
    public void initViewport(HashMap<String, ?> data, at prevModel) {
        if (data == null) {
            data = new HashMap<String, Object>();
        }
        // Precedence is a recognised "editmodel" in data, then the intent extra, then the current
        // mEditModel; for example, if data lacks the key and the intent says "name", the result is
        // name.
        mEditModel = EditTarget.forString((String) data.get("editmodel"),
                EditTarget.forString(getIntent().getStringExtra("editmodel"), mEditModel));
    }

    @Override
    public void jetDataOnUiThread(at model, String nodeToken) {
        // Runs for every reply token, including ones no branch below handles.
        dismissProgress();
        // The upload reply supplies the stored path, which is then saved with gender 1 for male or
        // 2 for female.
        if (nodeToken.equals("ulpto")) {//上传头像成功以后,就调用更新头像接口
            photoUrl = model.userPhoto.picProPath;
            HashMap<String, Object> maps = new HashMap<String, Object>();
            maps.put("userId", a_2.getInstance().getUser().userId);
            maps.put("picPath", photoUrl);
            maps.put("gender", isMan ? 1 : 2);
            Panel.request(myModel(), maps, "svpto");
        } else if (nodeToken.equals("svpto")) {
            showToast("设置成功");
            cp user = a_2.getInstance().getUser();
            user.pttUrl = photoUrl;
            user.gender = isMan ? "1" : "2";
            a_2.getInstance().setUser(user);
            setResult(Activity.RESULT_OK);
            finish();
        }
        // The tokens are distinct, so at most one branch runs; mEditModel and mTextContent must
        // still hold the values that onClick used to build the request.
        if (nodeToken.equals("musri")) {
            showToast("设置成功");
            cp user = a_2.getInstance().getUser();
            if (EditTarget.Field.nickname == mEditModel) {
                user.nickName = mTextContent;
            } else if (EditTarget.Field.name == mEditModel) {
                user.realName = mTextContent;
            } else if (EditTarget.Field.email == mEditModel) {
                user.email = mTextContent;
            }
            a_2.getInstance().setUser(user);
            setResult(Activity.RESULT_OK);
            finish();
        }
    }

    @Override
    public void handleAbnormalOnUiThread(String abnormalType, int errCode, String errData) {
        // All handling is left to the superclass.
        super.handleAbnormalOnUiThread(abnormalType, errCode, errData);

    }

    /**
     * The blocks are independent, but only one can run because mEditModel holds a single value.
     */
    private void initViews() {
        if (EditTarget.Field.protrait == mEditModel) {
            // Only portrait mode gets a save action in the title bar; the text modes use the
            // commit button instead.
            initTitleBar(R.string.title_user_photo, defaultLeftClickListener, saveListener, R.string.save_photo);
            findViewById(R.id.protrait_editor).setVisibility(View.VISIBLE);

            mPhotoUtil = new v(ProfileEditActivity.this);
            mUserPortraitIV = (CircleHeadImageView) findViewById(R.id.user_photo_img);
            options = new c_2.a_2()
                    .showImageOnLoading(R.drawable.default_image_icon)
                    .showImageForEmptyUri(R.drawable.default_image_icon)
                    .showImageOnFail(R.drawable.default_image_icon)
                    .cacheInMemory(true)
                    .cacheOnDisk(true)
                    .considerExifParams(true)
                    .build();
            // Shows the portrait URL cached for the current user.
            d_2.getInstance().displayImage(a_2.getInstance().getUser().pttUrl,
                    mUserPortraitIV, options);

            mPhotoWallGV = (GridView) findViewById(R.id.photo_grid);
            mPhotoWallGV.setOnItemClickListener(this);

            // Only gender "2" counts as female, so null, "1" or any other value gives isMan true.
            isMan = (a_2.getInstance().getUser().gender == null ||
                            !a_2.getInstance().getUser().gender.equals("2"));
            mPhotoAdapter = new PhotoAdapter(this);
            // The adapter is reset before it is attached, so the first layout already shows the
            // right set.
            mPhotoAdapter.reset(isMan);
            mPhotoWallGV.setAdapter(mPhotoAdapter);
            mSexChoiceRg = (RadioGroup) findViewById(R.id.choice_sex);
            // The listener is attached before the default radio button is checked, so a change of
            // check state here reaches onCheckedChanged, which resets the adapter with the same
            // value.
            mSexChoiceRg.setOnCheckedChangeListener(this);
            ((RadioButton) findViewById((isMan ? R.id.choice_male
                    : R.id.choice_female))).setChecked(true);
        }
        if (EditTarget.Field.nickname == mEditModel) {
            initTitleBar(R.string.title_modify_nickname, defaultLeftClickListener);
            findViewById(R.id.text_editor).setVisibility(View.VISIBLE);
            mTextLabel = (TextView) findViewById(R.id.text_edit_label);
            mTextLabel.setText("昵称");
            mTextEt = (EditText) findViewById(R.id.text_edit_range);
            mTextEt.setHint("1-20位中英文，数字，_，-组成");
            mTextEt.setText(a_2.getInstance().getUser().nickName);
            // Puts the caret after the existing value; an empty or null value gives position 0.
            mTextEt.setSelection(mTextEt.getText().length());
            mBtnCommit = (Button) findViewById(R.id.text_edit_commit);
            mBtnCommit.setOnClickListener(this);
        }
        if (EditTarget.Field.name == mEditModel) {
            initTitleBar(R.string.title_change_name, defaultLeftClickListener);
            findViewById(R.id.text_editor).setVisibility(View.VISIBLE);
            mTextLabel = (TextView) findViewById(R.id.text_edit_label);
            mTextLabel.setText("真实姓名");
            mTextEt = (EditText) findViewById(R.id.text_edit_range);
            mTextEt.setHint("请输入2-20位字母或汉字");
            mTextEt.setText(a_2.getInstance().getUser().realName);
            mTextEt.setSelection(mTextEt.getText().length());
            mBtnCommit = (Button) findViewById(R.id.text_edit_commit);
            mBtnCommit.setOnClickListener(this);
        }
        if (EditTarget.Field.email == mEditModel) {
            initTitleBar(R.string.title_change_name, defaultLeftClickListener);
            findViewById(R.id.text_editor).setVisibility(View.VISIBLE);
            mTextLabel = (TextView) findViewById(R.id.text_edit_label);
            mTextLabel.setText("Email");
            mTextEt = (EditText) findViewById(R.id.text_edit_range);
            // Unlike the other two modes, no hint is set for email.
            mTextEt.setText(a_2.getInstance().getUser().email);
            mTextEt.setSelection(mTextEt.getText().length());
            mBtnCommit = (Button) findViewById(R.id.text_edit_commit);
            mBtnCommit.setOnClickListener(this);
        }
    }

    /**
     * Uploads whatever the preview shows: the stored portrait, a chosen preset, or a crop result.
     */
    View.OnClickListener saveListener = new View.OnClickListener() {
        @Override
        public void onClick(View view) {
            //发送请求，首先上传头像
            HashMap<String, Object> maps = new HashMap<String, Object>();
            photoContent = drawableToBitmap(mUserPortraitIV.getDrawable());
            maps.put("file", photoContent);
            Panel.request(myModel(), maps, "ulpto");
        }
    };

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.text_edit_commit:
                // The text is captured before validation so the "musri" handler can cache the same
                // value.
                mTextContent = mTextEt.getText().toString();
                // The request is sent only when validation passes; validateText shows the reason
                // when it fails.
                if (validateText(mTextContent, mEditModel)) {
                    HashMap<String, Object> maps = new HashMap<String, Object>();
                    maps.put("userId", a_2.getInstance().getUser().userId);
                    if (EditTarget.Field.nickname == mEditModel) {
                        maps.put("nickName", mTextContent);
                    } else if (EditTarget.Field.name == mEditModel) {
                        maps.put("realName", mTextContent);
                    } else if (EditTarget.Field.email == mEditModel) {
                        maps.put("email", mTextContent);
                    }
                    Panel.request(myModel(), maps, "musri");
                }
                break;
            default:
                break;
        }
    }

    @Override
    public void onCheckedChanged(RadioGroup radioGroup, int viewId) {
        // Any id other than choice_male counts as female.
        isMan = R.id.choice_male == viewId;
        mPhotoAdapter.reset(isMan);
        // Setting the adapter again re-binds every cell with the new URL set.
        mPhotoWallGV.setAdapter(mPhotoAdapter);
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // The last position is the add cell; with a count of 6, positions 0–4 copy that cell's
        // drawable and position 5 opens the pick dialog.
        if (position < parent.getCount() - 1) {
            PhotoHolder photoHolder = (PhotoHolder) view.getTag();
            //给mUserPortraitIV设置选中的图片
            mUserPortraitIV.setScaleType(ImageView.ScaleType.FIT_XY);
            // Copies the drawable the cell is currently showing, not its URL.
            mUserPortraitIV.setImageDrawable(photoHolder.image.getDrawable());
            photoContent = drawableToBitmap(photoHolder.image.getDrawable());
        } else {
            //弹出对话框更改图像
            mPhotoUtil.showPickDialog();
        }
    }

    //从drawable得到bitmap，用于改头像
    public Bitmap drawableToBitmap(Drawable drawable) {
        // 取 drawable 的长宽
        int w = drawable.getIntrinsicWidth();
        // The drawable needs a positive intrinsic width and height, because they become the bitmap
        // size and createBitmap rejects sizes that are not positive.
        int h = drawable.getIntrinsicHeight();

        // 取 drawable 的颜色格式
        Bitmap.Config config = drawable.getOpacity() != PixelFormat.OPAQUE ? Bitmap.Config.ARGB_8888
                : Bitmap.Config.RGB_565;
        // 建立对应 bitmap
        Bitmap bitmap = Bitmap.createBitmap(w, h, config);
        // 建立对应 bitmap 的画布
        Canvas canvas = new Canvas(bitmap);
        // draw paints into the drawable's bounds, so the bounds must match the new bitmap before
        // drawing.
        drawable.setBounds(0, 0, w, h);//定义其绘制边界
        // 把 drawable 内容画到画布中
        drawable.draw(canvas);
        return bitmap;
    }

    private boolean validateText(String content, EditTarget.Field model) {
        // Null or empty text is rejected in every mode.
        if (null == content || "".equals(content)) {
            i.show(this, "不能为空");
            return false;
        }
        if (EditTarget.Field.nickname == model) {
            // The length check comes first to give a specific message; the pattern also allows
            // only hyphen, ASCII letters, digits, underscore and the CJK range, for example
            // "张三_01" passes and "a b" fails on the space.
            if (20 < content.length()) {
                i.show(this, "昵称不能超过20个字符");
                return false;
            } else {
                if (!Pattern.compile("^[\\-A-Za-z0-9_一-龥]{1,20}$")
                        .matcher(content).matches()) {
                    i.show(this, "可由1-20位中英文，数字，-,_，组成的称呼");
                    return false;
                }
            }
            return true;
        } else if (EditTarget.Field.name == model) {
            // Fewer than two characters is reported first; the pattern then allows 2–20 ASCII
            // letters or CJK characters, so "Li1" fails on the digit.
            if (2 > content.length()) {
                i.show(this, "姓名不能少于2个字符");
                return false;
            } else {
                if (!Pattern.compile("^[A-Za-z一-龥]{2,20}$")
                        .matcher(content).matches()) {
                    i.show(this, "请输入2-20位字母或汉字");
                    return false;
                }
            }
            return true;
        } else if (EditTarget.Field.email == model) {
            // Email has no format check beyond being non-empty.
            return true;
        }

        // Any other mode, including protrait, returns false, so no text request is sent.
        return false;
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed results leave the preview unchanged.
        if (resultCode != RESULT_OK) {//结果不是RESULT_OK时不做处理
            return;
        }
        // Request codes not listed here are ignored.
        switch (requestCode) {
            case 11: // 相册选图
                if (data != null) {
                    mPhotoUtil.startPhotoZoom(data.getData());
                }
                break;
            case 12: // 拍照
                // The camera result is read from mPhotoUtil's camera file rather than from data,
                // so no null check on data is needed here.
                mPhotoUtil.startPhotoZoom(Uri.fromFile(mPhotoUtil.getCameraFile()));
                break;
            case 13: // 裁剪结果
                if (data != null) {
                    Bitmap bitmap = null;
                    Bundle extras = data.getExtras();
                    if (extras != null) {
                        // The cropped image arrives as the "data" parcelable extra. The portrait
                        // view and photoContent are only updated when the extras hold an image.
                        bitmap = extras.getParcelable("data");
                        if (bitmap != null) {
                            mUserPortraitIV.setScaleType(ImageView.ScaleType.FIT_XY);
                            mUserPortraitIV.setImageBitmap(bitmap);
                            // photoContent is kept in step with the preview, though saving
                            // re-reads the preview anyway.
                            photoContent = bitmap;
                        }
                    }
                }
                break;
        }
    }

}
