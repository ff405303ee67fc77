/*
 * Shows a swipeable full-screen preview of images and lets the user mark which ones are selected,
 * up to a maximum count. onCreateView reads its settings from the fragment arguments and the image
 * list from a shared cache entry, then wires the back, submit and check-mark controls and the
 * ViewPager. Page changes refresh the title counter and check mark. The back button, onBack and
 * submit all end the host activity and hand it the selected paths as the "select_result" extra.
 * onDetach removes the cache entry.
 */
package com.dravotix.cxj.library.widget.imagepicker;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.bumptech.glide.Glide;
import com.dravotix.android.util.CXSystemUtil;
import com.dravotix.android.util.CXUriUtil;
import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.library.R;
import com.dravotix.cxj.library.widget.imagepicker.bean.Image;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

public class ImagePreviewFragment extends Fragment implements OnBackFragmentListener {

    private ViewPager viewPager;
    private ImageView checkIndicator;
    private TextView titleTv;
    private Button mSubmitButton;
    /**
     * Maximum size of resultList, read from "max_select_count"; it stays 0 when there are no
     * arguments, and 1 turns a new pick into a replacement of the old one.
     */
    private int mDefaultCount;

    // 已选择图片列表
    private ArrayList<String> resultList = new ArrayList<>();
    // 预览图片列表
    private ArrayList<Image> images = new ArrayList<>();
    // 当前显示预览第几张图
    private int currentIndex = 0;
    /**
     * When true, the title, submit button and check-mark container are hidden, leaving only the
     * pager.
     */
    private boolean onlyPreview = false;

    /**
     * The current resultList is attached even for RESULT_CANCELED, so the caller gets the list in
     * both outcomes; getActivity() is used unchecked, so this must run only while the fragment is
     * attached.
     */
    private void back(int resultCode) {
        Intent intent = new Intent();
        intent.putStringArrayListExtra("select_result", resultList);
        Activity activity = getActivity();
        activity.setResult(resultCode, intent);
        activity.finish();
        activity.overridePendingTransition(R.anim.cxj_zoom_none, R.anim.cxj_zoom_out);
    }

    /**
     * In single-select mode the plain label is shown; otherwise the count is appended, e.g. 3
     * selected paths give the label followed by " (3)".
     */
    private String getDoneString() {
        if (mDefaultCount == 1) {
            return getString(R.string.done);
        }
        return getString(R.string.done) + " (" + resultList.size() + ")";
    }

    /**
     * Positions past the end are ignored, e.g. currentIndex 0 with an empty image list; selection
     * is matched by the image's path string.
     */
    private void setCheckIndicator(int position) {
        if (position >= images.size()) {
            return;
        }
        Image currentImage = images.get(position);
        if (resultList.contains(currentImage.path)) {
            checkIndicator.setImageResource(R.mipmap.cxj_btn_selected);
        } else {
            checkIndicator.setImageResource(R.mipmap.cxj_btn_unselected);
        }
    }

    /**
     * The button is enabled only when at least one path is selected.
     */
    private void setSubmitButton() {
        if (resultList != null && resultList.size() > 0) {
            mSubmitButton.setText(getDoneString());
            mSubmitButton.setEnabled(true);
        } else { // default value
            mSubmitButton.setText(R.string.done);
            mSubmitButton.setEnabled(false);
        }
    }

    /**
     * Reports the back press as handled after finishing with RESULT_CANCELED.
     */
    @Override
    public boolean onBack() {
        back(Activity.RESULT_CANCELED);
        return true;
    }

    @SuppressLint("SetTextI18n")
    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.cxj_image_picker_fragment_preview, container, false);

        Bundle bundle = getArguments();
        if (bundle != null) {
            this.mDefaultCount = bundle.getInt("max_select_count");
            this.currentIndex = bundle.getInt("currentIndex");
            // The default empty list is replaced only when "default_list" is present.
            if (bundle.getSerializable("default_list") != null) {
                this.resultList = bundle.getStringArrayList("default_list");
            }
            // The images come from the cache entry "IMAGE_PICKER"/"PREVIEW_IMG", not from the
            // arguments; if it is absent the list stays empty and the pager has no pages.
            ArrayList<Image> cachedImages = (ArrayList<Image>) CXCacheManager.get("IMAGE_PICKER", "PREVIEW_IMG");
            if (cachedImages != null) {
                this.images = cachedImages;
            }
            onlyPreview = bundle.getBoolean("onlyPreview", false);
        }

        view.findViewById(R.id.btn_back).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(Activity.RESULT_CANCELED);
            }
        });
        titleTv = (TextView) view.findViewById(R.id.title_tv);
        // The counter is 1-based: currentIndex 0 with 5 images shows "1/5".
        titleTv.setText((currentIndex + 1) + "/" + images.size());
        ((View) titleTv.getParent()).setBackgroundColor(Color.argb(204, 0, 0, 0));

        mSubmitButton = (Button) view.findViewById(R.id.commit);
        setSubmitButton();
        mSubmitButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                back(Activity.RESULT_OK);
            }
        });

        checkIndicator = (ImageView) view.findViewById(R.id.check_mark);
        checkIndicator.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Reads the pager's current item because currentIndex is not updated on swipes.
                int currentItem = viewPager.getCurrentItem();
                Image currentImage = images.get(currentItem);
                String currentPath = currentImage.path;
                if (resultList.contains(currentPath)) {
                    // 如果已选中图片中有该图片，则移除之
                    resultList.remove(currentPath);
                    checkIndicator.setImageResource(R.mipmap.cxj_btn_unselected);
                } else {
                    // The clear runs before the limit check so that with a maximum of 1 a new pick
                    // replaces the old one; with a maximum of 9 and 9 selected, a tap shows the
                    // toast and changes nothing.
                    if (mDefaultCount == 1) {
                        resultList.clear();
                    }
                    if (resultList.size() == mDefaultCount) {
                        Toast.makeText(getActivity(), R.string.cxj_too_many_selected, Toast.LENGTH_SHORT).show();
                        return;
                    }
                    resultList.add(currentPath);
                    checkIndicator.setImageResource(R.mipmap.cxj_btn_selected);
                }
                // Refreshes the button label and enabled state after either an add or a remove.
                setSubmitButton();
            }
        });

        //初始化ViewPager
        viewPager = (ViewPager) view.findViewById(R.id.view_pager);
        PhotoPagerAdapter pagerAdapter = new PhotoPagerAdapter(getActivity(), images);
        viewPager.setAdapter(pagerAdapter);
        // The page-change listener is added after this call, so the initial page gets no
        // onPageSelected callback; the check mark for it is set explicitly further down.
        viewPager.setCurrentItem(currentIndex);
        // Keeps one page on each side of the current page alive.
        viewPager.setOffscreenPageLimit(1);
        viewPager.addOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

            }

            @Override
            public void onPageSelected(int position) {
                titleTv.setText((position + 1) + "/" + images.size());
                setCheckIndicator(position);
            }

            @Override
            public void onPageScrollStateChanged(int state) {

            }
        });
        // The initial page needs this explicit call because its selection happened before the
        // listener was registered.
        setCheckIndicator(currentIndex);

        // The selection controls are still built and wired here, only hidden.
        if (onlyPreview) {
            titleTv.setVisibility(View.GONE);
            mSubmitButton.setVisibility(View.GONE);
            ((View) checkIndicator.getParent()).setVisibility(View.GONE);
        }

        return view;
    }

    /**
     * Builds one page per Image from the same list object the fragment holds.
     */
    public class PhotoPagerAdapter extends PagerAdapter {

        private Context mContext;
        private List<Image> images = new ArrayList<>();
        private LayoutInflater mLayoutInflater;

        public PhotoPagerAdapter(Context context, List<Image> images) {
            mContext = context;
            this.images = images;
            mLayoutInflater = LayoutInflater.from(mContext);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        @Override
        public int getCount() {
            return images.size();
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            View itemView = mLayoutInflater.inflate(R.layout.cxj_image_picker_page_layout, container, false);
            final Image image = images.get(position);

            final Button btn = (Button) itemView.findViewById(R.id.play_btn);
            if (image.type == 3) {
                btn.setVisibility(View.VISIBLE);
                btn.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        Uri uri = CXUriUtil.INSTANCE.fromFileProvider(new File(image.path));
                        Intent intent = new Intent(Intent.ACTION_VIEW);
                        intent.setDataAndType(uri, "video/*");
                        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
                        try {
                            startActivity(intent);
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                });
            } else {
                btn.setVisibility(View.GONE);
            }

            ImageView imageView = (ImageView) itemView.findViewById(R.id.touch_image_view);
            final String imgPath = image.path;

            Uri uri;
            // Paths starting with "http" are loaded as remote URIs; anything else is treated as a
            // local file and turned into a file-provider URI.
            if (imgPath.startsWith("http")) {
                uri = Uri.parse(imgPath);
            } else {
                uri = CXUriUtil.INSTANCE.fromFileProvider(new File(imgPath));
            }
            // Decodes at 640x640, or at half the screen width on screens narrower than 800 px,
            // e.g. 720 gives 360.
            int size = 640;
            if (CXSystemUtil.INSTANCE.getScreenWidth() < 800) {
                size = CXSystemUtil.INSTANCE.getScreenWidth() / 2;
            }

            // Loads a bitmap without animation or transformation, bypassing the in-memory cache,
            // at the size chosen above.
            Glide.with(mContext).load(uri).asBitmap()
                    .dontAnimate().dontTransform()
                    .skipMemoryCache(true)
                    .override(size, size)
                    .into(imageView);
            container.addView(itemView);
            return itemView;
        }

        /**
         * POSITION_NONE makes the pager rebuild every page whenever the data set is reported as
         * changed.
         */
        @Override
        public int getItemPosition(Object object) {
            return PagerAdapter.POSITION_NONE;
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            // instantiateItem returns the page view itself, so the key object and the view are
            // compared by identity.
            return view == object;
        }
    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Clears the cached preview list so it does not outlive this screen; a screen rebuilt for a
        // configuration change keeps it for the recreated preview.
        if (getActivity() == null || !getActivity().isChangingConfigurations()) {
            CXCacheManager.remove("IMAGE_PICKER", "PREVIEW_IMG");
        }
    }
}
