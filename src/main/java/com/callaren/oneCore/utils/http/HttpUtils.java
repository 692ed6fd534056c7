/*
 * Sends API requests over HttpURLConnection and dispatches on the RequestData method. POST goes to
 * doPost, which writes the parameters as a form-urlencoded body, allows 30 seconds each to connect
 * and to read, and returns the body only for HTTP 200. doPostRequest with a count repeats the call
 * until a non-empty body comes back or the count runs out. Every failure ends as an empty string,
 * logged through OneLogger when it is enabled.
 */
package com.callaren.oneCore.utils.http;

import android.text.TextUtils;

import com.callaren.oneCore.api.request.RequestData;
import com.callaren.oneCore.utils.OneLogger;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class HttpUtils {

    private static String boundary = "******";

    private static String end = "\r\n";

    private static String twoHyphens = "--";

    /**
     * 发送get请求
     *
     * @param requestData  请求数据
     * @param requestCount 请求总次数
     */
    private static String doGetRequest(RequestData requestData, int requestCount) {
        return null;
    }

    /**
     * 发送post请求
     */
    private static String doPostRequest(RequestData requestData) {
        return doPost(requestData.getRequestUrl(), requestData.getRequestParams());
    }

    /**
     * With the Java property mr.api.host set (such as http://127.0.0.1:8080), the scheme and host
     * of url are replaced by it; without it url stays as written.
     */
    public static String apiUrl(String url) {
        String host = System.getProperty("mr.api.host");
        return TextUtils.isEmpty(host) ? url : url.replaceFirst("^https?://[^/]+", host);
    }

    /**
     * 发送post请求
     */
    public static String doPost(String url, String requestParams) {
        HttpURLConnection connection = null;
        OutputStream os = null;
        DataOutputStream dos = null;
        String result = "";
        String requestUrl = apiUrl(url);
        OneLogger.d("requestUrl : " + requestUrl);
        OneLogger.d("requestParams : " + requestParams);
        try {
            connection = (HttpURLConnection) new URL(requestUrl).openConnection();
            connection.setDoInput(true);
            connection.setDoOutput(true);
            connection.setConnectTimeout(30 * 1000);
            connection.setReadTimeout(30 * 1000);
            connection.setRequestMethod("POST");
            connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
            os = connection.getOutputStream();
            dos = new DataOutputStream(os);
            // getBytes() uses the platform default charset, which is UTF-8 on Android.
            // requestParams must already be URL-encoded; a null value throws, which is caught, and
            // "" is returned.
            dos.write(requestParams.getBytes());
            dos.flush();
            OneLogger.d("请求connection : " + connection);
            result = getResponse(connection);
            OneLogger.d("response : " + result);
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            // This finally block runs after failures too, so both streams are closed and
            // disconnect releases the connection.
            IoUtils.closeStream(os);
            IoUtils.closeStream(dos);
            if (connection != null) {
                connection.disconnect();
            }
        }
        return result;
    }

    /**
     * 发送post请求
     *
     * @param requestCount 请求总次数
     */
    private static String doPostRequest(RequestData requestData, int requestCount) {
        String result = "";
        // With requestCount 3, a server that answers non-200 twice and then 200 gets three doPost
        // calls, and the third body is returned. A count of 0 or less sends nothing and returns
        // "".
        for (int i = 0; i < requestCount; i++) {
            result = doPostRequest(requestData);
            if (!TextUtils.isEmpty(result)) {
                break;
            }
        }
        return result;
    }

    /**
     * 发送请求
     *
     * @param requestData 请求数据
     */
    public static String doRequest(RequestData requestData) {
        // Makes a single attempt with no retry.
        return doRequest(requestData, 1);
    }

    /**
     * 发送请求
     *
     * @param requestData  请求数据
     * @param requestCount 请求总次数
     */
    public static String doRequest(RequestData requestData, int requestCount) {
        String requestMethod = requestData.getRequestMethod();
        if ("POST".equals(requestMethod)) {
            return doPostRequest(requestData, requestCount);
        } else if ("GET".equals(requestMethod)) {
            return doGetRequest(requestData, requestCount);
        }

        // Method names must match exactly, so "post" in lower case or any other method returns "".
        return "";
    }

    /**
     * 获取服务端返回结果
     */
    private static String getResponse(HttpURLConnection connection) {
        String result = "";
        InputStream isStream = null;
        ByteArrayOutputStream baos = null;
        try {
            int responseCode = connection.getResponseCode();
            OneLogger.d("HttpURLConnection responseCode : " + responseCode);
            // Any status other than 200, including other 2xx codes, leaves result empty, and the
            // retry loop counts that as a failed attempt.
            if (responseCode == 200) {
                isStream = connection.getInputStream();
                baos = new ByteArrayOutputStream();
                byte[] buf = new byte[1024];
                int len = -1;
                while ((len = isStream.read(buf)) > 0) {
                    baos.write(buf, 0, len);
                }
                result = new String(baos.toByteArray(), "utf-8");
                OneLogger.d("HttpURLConnection response : " + result);
            }
        } catch (Exception e) {
            e.printStackTrace();
        } finally {
            IoUtils.closeStream(isStream);
            IoUtils.closeStream(baos);
        }
        return result;
    }
}
