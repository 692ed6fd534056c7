/*
 * Downloads the file at the URL passed as the first execute argument into the constructor's
 * directory, and resumes a partly written local file when the server honours a byte range. The
 * worker step first reads the remote length over a separate connection and compares it with the
 * local file length. It then streams the rest with a range GET and writes it at the matching
 * offset. Percentages reach the listener on the UI thread through publishProgress, and
 * onPreExecute and onPostExecute report before, then finish with the saved path or fail. Setting
 * isPause from another thread stops the copy, and the task then reports pause instead of fail.
 */
package com.callaren.sdk.model.forceupdate;

import android.os.AsyncTask;

import com.callaren.sdk.callback.DownloadCallback;
import com.callaren.sdk.utils.FileUtils;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.RandomAccessFile;
import java.net.HttpURLConnection;
import java.net.URL;

public class UpdateAPKTask extends AsyncTask<String, Integer, Boolean> {

    private DownloadCallback downloadListener;

    /**
     * Set by another thread and polled by the copy loop, hence volatile; the chunk read when it is
     * seen is not written, so a later run fetches it again from the file's end.
     */
    public volatile boolean isPause = false;
    private File downloadPath;

    private String fileName;

    public UpdateAPKTask(DownloadCallback listener, File path) {
        this.downloadListener = listener;
        this.downloadPath = path;
    }

    /**
     * 通过传递的url获取到文件的大小
     * <p>
     * 网络操作
     *
     * @param url
     * @return long 根据url获取到的文件大小
     * @throws IOException
     */
    private long getContentLength(String url) throws IOException {
        // This request only reads the declared length, which HttpURLConnection gives as -1 when
        // none is sent; the download itself uses a second connection.
        URL downloadUrl = new URL(url);
        HttpURLConnection connection = (HttpURLConnection) downloadUrl.openConnection();
        //获取到文件大小
        long contentLength = connection.getContentLength();
        connection.disconnect();
        return contentLength;
    }

    @Override
    protected Boolean doInBackground(String... params) {
        InputStream inputStream = null;
        RandomAccessFile randomAccessFile = null;
        File file = null;
        try {
            //下载开始大小
            long downloadStart = 0;
            //文件总大小
            long downloadLength;
            //可用于负责下载的url
            String downloadUrl = params[0];
            //得到文件名
            fileName = downloadUrl.substring(downloadUrl.lastIndexOf("/"));
            //根据存储路径和文件名创建文件
            file = new File(downloadPath, fileName);
            //获取远程文件的大小
            downloadLength = getContentLength(downloadUrl);
            //如果已经下载过一部分文件
            if (file.exists()) {
                //得到文件的长度
                long localFileLength = file.length();
                //如果已经有下载的文件存在并且和远程的文件大小一样了
                if (localFileLength == downloadLength) {
                    //已经下载成功了
                    return true;
                } else {
                    //保存当前下载长度
                    downloadStart = localFileLength;
                }
            }
            //如果下载的距离为0
            if (downloadLength == 0) {
                //直接返回失败，因为远程文件大小异常
                return false;
            } else if (downloadLength == downloadStart) {
                //因为存在文件，并且下载的文件大小和远程大小一样，就认为是下载成功的
                return true;
            } else {
                URL url = new URL(downloadUrl);
                HttpURLConnection connection = (HttpURLConnection) url.openConnection();
                connection.setConnectTimeout(30 * 1000);
                connection.setReadTimeout(30 * 1000);
                connection.setRequestMethod("GET");
                //设置继续下载的查询参数
                connection.setRequestProperty("Range", "bytes=" + downloadStart + "-");
                //得到文件的输入管道
                inputStream = connection.getInputStream();
                //服务器不支持续传、返回了整个文件时，从头写入
                if (connection.getResponseCode() != HttpURLConnection.HTTP_PARTIAL) {
                    downloadStart = 0;
                }
                //定义一个随机流通道，用于文件操作，可读可写
                randomAccessFile = new RandomAccessFile(file, "rw");
                //跳转到downloadStart的地方
                randomAccessFile.seek(downloadStart);
                // total covers this run only; adding the long downloadStart keeps the sum a long,
                // so 400 resumed plus 100 new bytes of 1000 give 500*100/1000 = 50.
                byte[] bytes = new byte[1024];
                int total = 0;
                int len;
                //如果数据存在
                while ((len = inputStream.read(bytes)) != -1) {
                    //如果是正常状态，并没有暂停
                    if (!isPause) {
                        total += len;
                        //输出文件
                        randomAccessFile.write(bytes, 0, len);
                        //计算百分比
                        int progress = (int) ((total + downloadStart) * 100 / downloadLength);
                        //回调监听器中的方法
                        publishProgress(progress);
                    } else {
                        // pause runs on the worker thread, unlike the listener calls AsyncTask
                        // routes to the UI thread; isPause stays true, so onPostExecute then skips
                        // fail.
                        downloadListener.pause((int) ((total + downloadStart) * 100 / downloadLength));
                        return false;
                    }
                }
                return true;
            }
        } catch (IOException e) {
            // Any network or file error, timeouts included, reaches the final false after the
            // streams are closed.
            e.printStackTrace();
        } finally {
            try {
                if (inputStream != null) {
                    FileUtils.close(inputStream);
                }

                if (randomAccessFile != null) {
                    FileUtils.close(randomAccessFile);
                }
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        return false;
    }

    @Override
    protected void onPostExecute(Boolean success) {
        super.onPostExecute(success);
        if (success) {
            // Only a true result reaches here, including the case where the local file already
            // matched the remote length and nothing was fetched.
            downloadListener.finish(downloadPath.getPath() + File.separator + fileName);
        } else if (!isPause) {
            downloadListener.fail();
        }
    }

    @Override
    protected void onPreExecute() {
        super.onPreExecute();
        downloadListener.before();
    }

    @Override
    protected void onProgressUpdate(Integer... values) {
        super.onProgressUpdate(values);
        downloadListener.progress(values[0]);
    }
}
