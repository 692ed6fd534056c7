/*
 * Listener a downloader calls through one download: at the start, with percentages while running
 * and when paused, with the file path on success, or on failure.
 */
package com.callaren.sdk.callback;

/**
 * 下载进度回调（UpdateAPKTask）：开始、进度百分比、暂停时的百分比、完成后的文件路径、下载失败。
 */
public interface DownloadCallback {
    void before();

    void progress(int progress);

    void pause(int progress);

    void finish(String path);

    void fail();
}
