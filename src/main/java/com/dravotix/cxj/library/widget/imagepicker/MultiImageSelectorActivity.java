package com.dravotix.cxj.library.widget.imagepicker;

import android.content.Intent;
import android.database.Cursor;
import android.os.Bundle;
import android.provider.MediaStore;
import android.widget.ArrayAdapter;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentActivity;

import com.dravotix.android.util.cache.CXCacheManager;
import com.dravotix.cxj.library.widget.imagepicker.bean.Image;

import java.util.ArrayList;

/**
 * Picks pictures from the device's image store. Starts with "default_list" checked, allows at
 * most "max_select_count" (9 unless given), and returns the checked paths as "select_result".
 * A long press on a picture previews it (ImagePreviewFragment), which then answers for the picker.
 */
public class MultiImageSelectorActivity extends FragmentActivity {

    private final ArrayList<String> mPaths = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        final int max = getIntent().getIntExtra("max_select_count", 9);
        ArrayList<String> defaults = getIntent().getStringArrayListExtra("default_list");
        Cursor cursor = getContentResolver().query(MediaStore.Images.Media.EXTERNAL_CONTENT_URI,
                new String[]{MediaStore.Images.Media.DATA}, null, null,
                MediaStore.Images.Media.DATE_ADDED + " DESC");
        if (cursor != null) {
            while (cursor.moveToNext()) {
                mPaths.add(cursor.getString(0));
            }
            cursor.close();
        }
        final ListView list = new ListView(this);
        list.setChoiceMode(ListView.CHOICE_MODE_MULTIPLE);
        list.setAdapter(new ArrayAdapter<>(this, android.R.layout.simple_list_item_multiple_choice, mPaths));
        if (defaults != null) {
            for (String path : defaults) {
                int index = mPaths.indexOf(path);
                if (index >= 0) list.setItemChecked(index, true);
            }
        }
        list.setOnItemClickListener((parent, view, position, id) -> {
            if (list.getCheckedItemCount() > max) list.setItemChecked(position, false);
        });
        list.setOnItemLongClickListener((parent, view, position, id) -> {
            preview(list, max, position);
            return true;
        });
        Button done = new Button(this);
        done.setText("确定");
        done.setOnClickListener(v -> {
            setResult(RESULT_OK, new Intent().putStringArrayListExtra("select_result", checkedPaths(list)));
            finish();
        });
        LinearLayout root = new LinearLayout(this);
        root.setOrientation(LinearLayout.VERTICAL);
        root.addView(done);
        root.addView(list, new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, 0, 1));
        setContentView(root);
    }

    private ArrayList<String> checkedPaths(ListView list) {
        ArrayList<String> result = new ArrayList<>();
        for (int i = 0; i < mPaths.size(); i++) {
            if (list.isItemChecked(i)) result.add(mPaths.get(i));
        }
        return result;
    }

    /** Shows the pictures over the list, opened at the pressed one, the checked ones marked. */
    private void preview(ListView list, int max, int position) {
        ArrayList<Image> images = new ArrayList<>();
        for (String path : mPaths) images.add(new Image(path));
        CXCacheManager.put("IMAGE_PICKER", "PREVIEW_IMG", images);
        Bundle args = new Bundle();
        args.putInt("max_select_count", max);
        args.putInt("currentIndex", position);
        args.putStringArrayList("default_list", checkedPaths(list));
        Fragment fragment = new ImagePreviewFragment();
        fragment.setArguments(args);
        getSupportFragmentManager().beginTransaction().add(android.R.id.content, fragment).commit();
    }

    @Override
    public void onBackPressed() {
        Fragment shown = getSupportFragmentManager().findFragmentById(android.R.id.content);
        if (!(shown instanceof OnBackFragmentListener) || !((OnBackFragmentListener) shown).onBack()) {
            super.onBackPressed();
        }
    }
}
