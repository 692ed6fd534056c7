/*
 * Starts the update check with doIsneedUpdate and receives the result as the presenter of
 * UpdateModel; a non-zero code or a failed request ends in onFail. The update dialog cannot be
 * closed, and its button starts at most one download at a time. The download's callbacks write
 * progress into the dialog message and, when it finishes, hand the file to the system installer.
 * This instance owns both the dialog and the download task.
 */
package com.callaren.sdk.present.forceupdate;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.net.Uri;
import android.os.AsyncTask;
import android.view.View;

import androidx.core.content.FileProvider;

import com.callaren.sdk.callback.DownloadCallback;
import com.callaren.sdk.callback.MrCallback;
import com.callaren.sdk.entity.MrError;
import com.callaren.sdk.entity.request.RequestData;
import com.callaren.sdk.entity.response.ResponseData;
import com.callaren.sdk.entity.response.UpdateResponse;
import com.callaren.sdk.handler.DialogManager;
import com.callaren.sdk.model.forceupdate.UpdateAPKTask;
import com.callaren.sdk.model.forceupdate.UpdateModel;
import com.callaren.sdk.present.MrBasePresent;
import com.callaren.oneCore.utils.OneLogger;

import java.io.File;

/**
 * 强制更新检查：不需要更新时 onSuccess(false)；需要更新时把更新弹窗放进 DialogManager 队列并
 * onSuccess(true)，由调用方 showDialogs()。更新弹窗下载安装包（UpdateAPKTask）后打开安装界面。
 */
public class MrIsForceUpdatePresenter implements MrBasePresent {

    private Activity activity;
    private MrCallback<Boolean> callback;
    private UpdateAPKTask downloadTask;

    public MrIsForceUpdatePresenter(Activity activity, MrCallback<Boolean> callback) {
        this.activity = activity;
        this.callback = callback;
    }

    public void doIsneedUpdate() {
        // The anonymous request adds no parameters beyond the base ones.
        RequestData request = new RequestData(activity) {
            @Override
            public String getRequestUrl() {
                return "https://api.gameplatform.example/device/update";
            }
        };
        new UpdateModel(this, request).executeTask();
    }

    @Override
    public void onModelSuccess(ResponseData data) {
        // The cast relies on UpdateModel parsing replies into UpdateResponse; any other type would
        // throw here.
        UpdateResponse response = (UpdateResponse) data;
        // UpdateModel 不看 code，这里判断
        if (response.getCode() != 0) {
            callback.onFail(new MrError(response.getCode(), response.getMsg()));
            return;
        }
        if (!response.isUpdate()) {
            callback.onSuccess(false);
            return;
        }
        DialogManager.getInstance().addDialog(createUpdateDialog(response));
        callback.onSuccess(true);
    }

    @Override
    public void onModelFail(MrError error) {
        callback.onFail(error);
    }

    private AlertDialog createUpdateDialog(final UpdateResponse response) {
        // The positive button gets a null listener here and its real one in onShow. AlertDialog's
        // own button handling would dismiss the dialog, and getButton returns the button only once
        // the dialog has been shown.
        final AlertDialog dialog = new AlertDialog.Builder(activity)
                .setTitle("发现新版本")
                .setMessage(response.getContent())
                .setPositiveButton("立即更新", null)
                .setCancelable(false)
                .create();
        dialog.setCanceledOnTouchOutside(false);
        dialog.setOnShowListener(new DialogInterface.OnShowListener() {
            @Override
            public void onShow(DialogInterface dialogInterface) {
                // 强制更新：点击按钮不关闭弹窗
                dialog.getButton(AlertDialog.BUTTON_POSITIVE).setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View view) {
                        download(dialog, response.getDownloadUrl());
                    }
                });
            }
        });
        return dialog;
    }

    private void download(final AlertDialog dialog, String url) {
        // 正在下载时不重复开始
        if (downloadTask != null && downloadTask.getStatus() != AsyncTask.Status.FINISHED) {
            return;
        }
        downloadTask = new UpdateAPKTask(new DownloadCallback() {
            @Override
            public void before() {
                dialog.setMessage("正在下载…");
            }

            @Override
            public void progress(int progress) {
                dialog.setMessage("正在下载 " + progress + "%");
            }

            @Override
            public void pause(final int progress) {
                // 在下载线程中回调
                activity.runOnUiThread(new Runnable() {
                    @Override
                    public void run() {
                        dialog.setMessage("下载已暂停 " + progress + "%");
                    }
                });
            }

            @Override
            public void finish(String path) {
                OneLogger.d("安装包下载完成：" + path);
                dialog.setMessage("下载完成");
                // The dialog is not dismissed after the install starts, so leaving the installer
                // returns to the same forced-update dialog.
                install(new File(path));
            }

            @Override
            public void fail() {
                dialog.setMessage("下载失败，请重试");
            }
        }, activity.getExternalFilesDir(null));
        downloadTask.execute(url);
    }

    /**
     * 通过 FileProvider（authority 为 包名 + ".mr.fileprovider"）打开系统安装界面
     */
    private void install(File apk) {
        Uri uri = FileProvider.getUriForFile(activity, activity.getPackageName() + ".mr.fileprovider", apk);
        Intent intent = new Intent(Intent.ACTION_VIEW);
        intent.setDataAndType(uri, "application/vnd.android.package-archive");
        // The read grant lets the installer open the content URI, and NEW_TASK starts the
        // installer in its own task.
        intent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION | Intent.FLAG_ACTIVITY_NEW_TASK);
        activity.startActivity(intent);
    }
}
