/*
 * Handles WebView download requests for PDF links only and does nothing for other URLs. Once
 * storage permissions are granted, it downloads the file to external storage and then opens it
 * with an app that handles application/pdf. While the download runs, the hosting MongoActivity's
 * progress dialog is shown. Dismissing that dialog disposes the subscription kept in the shared
 * disposable field. On failure the partial file is deleted and a toast is shown.
 */
package com.dravotix.android.mongo.component.wsh;

import android.Manifest;
import android.content.ActivityNotFoundException;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.webkit.DownloadListener;
import android.widget.Toast;

import androidx.core.content.FileProvider;

import com.external.easypermissions.CXJPermissionUtil;
import com.dravotix.android.mongo.MongoActivity;
import com.dravotix.android.mongo.widget.imagedownload.FileHandler;
import com.dravotix.cxj.repository.CXRepository;
import com.dravotix.cxj.repository.remote.api.CXFileApi;

import io.reactivex.annotations.NonNull;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Action;
import io.reactivex.functions.Consumer;

import java.io.File;
import java.util.List;

public class WebDownloadListener implements DownloadListener {

    private WebShell webShell;
    private Disposable disposable;

    public WebDownloadListener(WebShell webShell) {
        this.webShell = webShell;
    }

    @Override
    public void onDownloadStart(final String url, String userAgent, String contentDisposition, String mimetype, long contentLength) {
        // A URL qualifies when it contains .pdf? or ends with .pdf; any other download is ignored
        // without feedback.
        if (!url.contains(".pdf?")) {
            if (!url.endsWith(".pdf")) {
                return;
            }
        }

        CXJPermissionUtil.doTaskWithPermissions(webShell.getActivity(),
                new String[]{Manifest.permission.WRITE_EXTERNAL_STORAGE,Manifest.permission.READ_EXTERNAL_STORAGE},
                new CXJPermissionUtil.Callback() {
            @Override
            public void onAllGranted(List<String> permissionsGranted) {
                showProgress();
                String path = Environment.getExternalStorageDirectory().getAbsolutePath();
                //存放PDF的文件地址
                final File file = FileHandler.createFile(path + "/dravotix/files/pdf/" + url.substring(url.lastIndexOf("/", url.indexOf(".pdf")), url.indexOf(".pdf") + 4));
                disposable = CXRepository.INSTANCE.download(url, file).subscribe(new Consumer<CXFileApi.ProgressInfo>() {
                    // Progress events are received but ignored; only the error and completion
                    // handlers act.
                    @Override
                    public void accept(@NonNull CXFileApi.ProgressInfo responseBodyResponse) throws Exception {
                    }
                }, new Consumer<Throwable>() {
                    @Override
                    public void accept(@NonNull Throwable throwable) throws Exception {
                        dismissProgress();
                        // The partly written file is removed after the dialog closes and before
                        // the user is told.
                        file.delete();
                        Toast.makeText(webShell.getContext(), "文件下载失败", Toast.LENGTH_SHORT).show();
                    }
                }, new Action() {
                    @Override
                    public void run() throws Exception {
                        dismissProgress();
                        Intent intent = getFileIntent(file);
                        try {
                            // An ActivityNotFoundException means no installed app handles
                            // application/pdf; it is reported by toast instead of propagating.
                            webShell.getActivity().startActivity(intent);
                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(webShell.getContext(), "没有找到应用打开该类型的文件", Toast.LENGTH_SHORT).show();
                        }
                    }
                });
            }});
    }

    //构建用于打开PDF文件的Intent
    private Intent getFileIntent(File url) {
        // The authority is the package name plus .provider, so a FileProvider with that authority
        // must be declared and must cover the pdf directory, or getUriForFile throws.
        Uri uri = FileProvider.getUriForFile(webShell.getContext(), webShell.getContext().getPackageName() +  ".provider", url);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.addCategory(Intent.CATEGORY_DEFAULT);
        intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        // The read grant lets the receiving app open the content URI without storage permission of
        // its own.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
        intent.setDataAndType(uri, "application/pdf");
        return intent;
    }

    private void dismissProgress() {
        // Progress UI exists only when the host is a MongoActivity; other activities download
        // without it.
        if (webShell.getActivity() instanceof MongoActivity) {
            ((MongoActivity) webShell.getActivity()).dismissProgress();
        }

    }

    private void showProgress() {
        if (webShell.getActivity() instanceof MongoActivity) {
            ((MongoActivity) webShell.getActivity()).showProgress();
            ((MongoActivity) webShell.getActivity()).progressDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
                @Override
                public void onDismiss(DialogInterface dialog) {
                    // A dismissal by the user or by dismissProgress disposes a still-active
                    // download. The null check covers a dismissal that happens before the
                    // subscription is assigned.
                    if (disposable != null && !disposable.isDisposed()) {
                        disposable.dispose();
                    }
                }
            });
        }
    }

}
