/*
 * Shows a permission dialog in one of two layouts chosen by func. Mode 1 shows the first denied
 * permission's title and explanation with go-to-settings and cancel buttons wired to a
 * CustomizePermissionDialogListener; mode 2 shows a plain title and content. The setters only
 * store values, so they must run before onCreate, which create or show triggers and which fills
 * the layout. setGotoSettingContentText builds the parallel title and content lists, and
 * dismissing the dialog clears both lists.
 */
package com.external.easypermissions;

import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.annotation.NonNull;

import java.util.ArrayList;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public class CustomPermissionDialog extends Dialog {
    /**
     * Selects the layout in onCreate; any value other than 1 or 2 sets no content view.
     */
    private int func;
    private String title;
    private String content;
    private String positiveBtnText;
    private String negativeBtnText;


    private Context mContext;
    private static final int GOTO_SETTING_FUNC = 1;
    private static final int PERMISSION_ALERT = 2;
    private Button goto_btn, negative_btn;

    private TextView permission_content_title, permission_content_detail;

    /**
     * Once setPermissionContent has run, entry i of permissionContent and entry i of
     * permissionTitle belong to the same permission.
     */
    private List<String> permissionContent = new ArrayList<>();
    private List<String> permissionTitle = new ArrayList<>();
    private CustomizePermissionDialogListener listener;

    private TextView title_alert, content_alert;

    private void initGotoSettingDialog() {
        setContentView(R.layout.permission_go_setting);
        negative_btn = this.findViewById(R.id.neg_btn);
        goto_btn = this.findViewById(R.id.gotosetting_btn);
        permission_content_title = this.findViewById(R.id.permission_content_title);
        permission_content_detail = this.findViewById(R.id.permission_content_detail);

        // Only index 0 is shown. With empty lists get(0) throws IndexOutOfBoundsException, so
        // setGotoSettingContentText must leave at least one known permission before onCreate.
        permission_content_detail.setText(permissionContent.get(0));
        permission_content_title.setText(permissionTitle.get(0));
        if (positiveBtnText != null) {
            goto_btn.setText(positiveBtnText);
        }
        if (negativeBtnText != null) {
            negative_btn.setText(negativeBtnText);
        }
        // Both buttons call the listener before dismissing. Constructors without a listener leave
        // it null, so this layout needs one of the listener constructors.
        goto_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onPositiveClick();
                CustomPermissionDialog.this.dismiss();
            }
        });
        negative_btn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                listener.onNegativeClick();
                CustomPermissionDialog.this.dismiss();
            }
        });

    }

    private void initPermissionAlert() {
        setContentView(R.layout.alert_permission);
        title_alert = this.findViewById(R.id.title_alert);
        content_alert = this.findViewById(R.id.content_alert);

        content_alert.setText(content);
        title_alert.setText(title);
    }


    public CustomPermissionDialog(@NonNull @NotNull Context context, int func, int styles, CustomizePermissionDialogListener listener) {
        // styles is passed to Dialog as the theme resource.
        super(context, styles);
        this.func = func;
        mContext = context;
        this.listener = listener;
    }

    public CustomPermissionDialog(@NonNull @NotNull Context context, int func, int styles) {
        super(context, styles);
        this.func = func;
        mContext = context;
    }


    public CustomPermissionDialog(Context context, int func) {
        // Uses R.style.Dialog as the theme and sets no listener, which is enough for the alert
        // layout because that layout wires no buttons.
        this(context, func, R.style.Dialog);
    }

    public CustomPermissionDialog(@NonNull @NotNull Context context, CustomizePermissionDialogListener listener, int func) {
        this(context, func, R.style.Dialog, listener);
    }
    /**
     * Appends each title's explanation plus a shared suffix string. A title without text is
     * removed and i is stepped back, so the element that shifts into slot i is not skipped. For
     * example, titles [camera, X, storage] remove X at i=1, read storage at i=1 again, and end
     * with content [camera+suffix, storage+suffix].
     */
    private void setPermissionContent() {
        if (permissionTitle.size() <= 0) {
            return;
        }
        for (int i = 0; i < permissionTitle.size(); i++) {
            String str = permissionTitle.get(i);
            String result = CXJPermissionUtil.getPermissionContent(mContext, str);
            String plusStr = mContext.getResources().getString(R.string.permission_content_plus);
            // Reference comparison. It matches only the literal that getPermissionContent returns,
            // so titles without known text add no entry here and are dropped from the titles.
            if (result != "unknown") {
                permissionContent.add(result + plusStr);
            } else {
                permissionTitle.remove(i);
                i--;
            }
        }

    }

    /**
     * The parameter shadows the field: raw permissions are read from the argument and their labels
     * are appended to this.permissionTitle. The list is appended to, not replaced, so a second
     * call before dismiss adds duplicates. Unknown permissions stay as raw strings here and drop
     * out in setPermissionContent.
     */
    private void setPermissionTitle(List<String> permissionTitle) {
        if (permissionTitle.size() <= 0) {
            return;
        }
        for (int i = 0; i < permissionTitle.size(); i++) {
            String title = permissionTitle.get(i);
            String permissionname = CXJPermissionUtil.fixUndefinedPerm(title);
            if (permissionname != null) this.permissionTitle.add(permissionname);
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        switch (func) {
            case GOTO_SETTING_FUNC:
                initGotoSettingDialog();
                break;
            case PERMISSION_ALERT:
                initPermissionAlert();
                break;
            default:
                break;
        }
        // Clearing both lists on dismiss lets the next setGotoSettingContentText start from empty
        // lists instead of appending to old entries.
        setOnDismissListener(new OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {
                if(!permissionContent.isEmpty()){
                    permissionContent.clear();
                }
                if(!permissionTitle.isEmpty()){
                    permissionTitle.clear();
                }


            }
        });
    }

    /**
     * Of these four methods, only onPositiveClick and onNegativeClick are invoked by this class.
     */
    public interface CustomizePermissionDialogListener {
        void onPositiveClick();

        void onInitDown();

        void onNeutralClick();

        void onNegativeClick();
    }

    public void setGotoSettingContentText(List<String> content) {
        // Titles must be filled first, because setPermissionContent derives the content list from
        // them.
        this.setPermissionTitle(content);
        this.setPermissionContent();
    }

    public void setNegativeText(String negativeText) {
        this.negativeBtnText = negativeText;
    }

    public void setPositiveText(String positiveText) {
        this.positiveBtnText = positiveText;
    }

    public void setContent(String content) {
        this.content = content;
    }
    public void setTitleContent(String title){
        this.title=title;
    }
}
