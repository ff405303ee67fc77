package com.dravotix.cxj.library.widget.imagepicker;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.ContentResolver;
import android.content.ContentValues;
import android.content.Intent;
import android.database.Cursor;
import android.os.Looper;
import android.provider.MediaStore;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.MongoApplication;
import com.dravotix.android.mongo.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;

/** The picture picker (the order evaluation's add-photo tile opens it): a long press previews a picture, and choosing it there ends the picker with it. */
@RunWith(RobolectricTestRunner.class)
@Config(application = MongoApplication.class)
public class MultiImageSelectorActivityTest {

    @Test
    public void previewChoosesThePicture() {
        String first = picture("a.jpg"), second = picture("b.jpg");
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), MultiImageSelectorActivity.class)
                .putStringArrayListExtra("default_list", new ArrayList<>(Collections.singletonList(first)));
        MultiImageSelectorActivity picker = Robolectric.buildActivity(MultiImageSelectorActivity.class, intent).setup().get();

        LinearLayout root = (LinearLayout) ((ViewGroup) picker.findViewById(android.R.id.content)).getChildAt(0);
        ListView list = (ListView) root.getChildAt(1);
        @SuppressWarnings("unchecked") int at = ((ArrayAdapter<String>) list.getAdapter()).getPosition(second);
        list.getOnItemLongClickListener().onItemLongClick(list, null, at, at);
        shadowOf(Looper.getMainLooper()).idle();
        View preview = picker.getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
        assertEquals((at + 1) + "/2", ((TextView) preview.findViewById(R.id.title_tv)).getText().toString());

        preview.findViewById(R.id.check_mark).performClick();
        assertEquals("完成 (2)", ((TextView) preview.findViewById(R.id.commit)).getText().toString());
        preview.findViewById(R.id.commit).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        assertEquals(Arrays.asList(first, second), shadowOf(picker).getResultIntent().getStringArrayListExtra("select_result"));
    }

    /** Turning the device while a picture is previewed keeps the preview on the pictures. */
    @Test
    public void previewOutlivesARotation() {
        picture("a.jpg");
        picture("b.jpg");
        ActivityController<MultiImageSelectorActivity> controller = Robolectric.buildActivity(MultiImageSelectorActivity.class).setup();
        ListView list = (ListView) ((LinearLayout) ((ViewGroup) controller.get().findViewById(android.R.id.content)).getChildAt(0)).getChildAt(1);
        list.getOnItemLongClickListener().onItemLongClick(list, null, 1, 1);
        shadowOf(Looper.getMainLooper()).idle();
        controller.recreate();
        View preview = controller.get().getSupportFragmentManager().findFragmentById(android.R.id.content).requireView();
        assertEquals("2/2", ((TextView) preview.findViewById(R.id.title_tv)).getText().toString());
    }

    /** Adds a picture to the device's image store; returns its path there. */
    private static String picture(String name) {
        ContentValues values = new ContentValues();
        values.put(MediaStore.Images.Media.DISPLAY_NAME, name);
        ContentResolver resolver = RuntimeEnvironment.getApplication().getContentResolver();
        try (Cursor row = resolver.query(resolver.insert(MediaStore.Images.Media.EXTERNAL_CONTENT_URI, values),
                new String[]{MediaStore.Images.Media.DATA}, null, null, null)) {
            row.moveToFirst();
            return row.getString(0);
        }
    }
}
