/*
 * Sends HTTP requests through one shared OkHttpClient held by a lazily created singleton. post
 * form-encodes a parameter map and logs the request with the token masked. It then hands the body
 * text or a failure message to the caller's listener on the main thread. get adds the map as query
 * parameters and reports only success or failure to the SDK's init listener. Both log helpers
 * print only while isLog is set.
 */
package cn.tellevel.qysdk.http;

import android.os.Handler;
import android.os.Looper;
import android.util.Log;

import cn.tellevel.qysdk.QuYouSdk;
import cn.tellevel.qysdk.http.okhttp3.Call;
import cn.tellevel.qysdk.http.okhttp3.Callback;
import cn.tellevel.qysdk.http.okhttp3.FormBody;
import cn.tellevel.qysdk.http.okhttp3.HttpUrl;
import cn.tellevel.qysdk.http.okhttp3.OkHttpClient;
import cn.tellevel.qysdk.http.okhttp3.Request;
import cn.tellevel.qysdk.http.okhttp3.Response;

import java.io.IOException;
import java.util.HashMap;
import java.util.Map;

/**
 * HTTP数据请求类
 *
 */

public class HttpUtils {


    /**
     * volatile together with the second null check inside the synchronized block makes getInstance
     * create exactly one instance even when threads race on first use.
     */
    private static volatile HttpUtils httpUtils;
    /**
     * Bound to the main looper, so runnables posted from OkHttp's worker threads run on the UI
     * thread.
     */
    private Handler handler = new Handler(Looper.getMainLooper());
    private OkHttpClient okHttpClient = new OkHttpClient();
    //调试日志
    private boolean isLog = true;

    public static HttpUtils getInstance() {
        if (httpUtils == null) {
            synchronized (HttpUtils.class) {
                if (httpUtils == null) {
                    httpUtils = new HttpUtils();
                }
            }
        }
        return httpUtils;
    }


    public void post(final String url, Map<String, Object> maps, final HttpRespListener listener) {
        httpRequestLog(url, "POST", maps);
        FormBody.Builder builder = new FormBody.Builder();
        for (String key : maps.keySet()) {
            // A null value is still sent, as an empty field, rather than dropped; other values are
            // turned into text by string concatenation, so 3 becomes "3" and true becomes "true".
            if (maps.get(key) == null) {
                builder.add(key, "");
                continue;
            }
            builder.add(key, maps.get(key) + "");
        }
        Request request = new Request.Builder()
                .post(builder.build())
                .url(url)
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                // Posted to the main thread, like onResponse.
                httpResponseLog(url, "IOException" + e.toString());
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            listener.onFail("IOException");
                        }
                    }
                });
            }

            @Override
            public void onResponse(Call call, final Response response) {
                // Stays empty when the status is not successful or reading the body fails, and the
                // main-thread runnable then reports that as a network error.
                String str = "";
                if (response.isSuccessful()) {// 回调的方法执行在子线程。
                    try {
                        // The body is read here, on the worker thread, since the main-thread
                        // runnable only receives the copied string.
                        str = response.body().string();
                    } catch (IOException e) {
                        e.printStackTrace();
                    } finally {
                        try {
                            // Closed in finally so the body is released even if reading throws; a
                            // failure while closing is ignored.
                            response.body().close();
                        } catch (Exception e) {
                        }
                    }
                } else {
                    response.close();
                }
                final String finalStr = str;
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        if (listener != null) {
                            // A successful status with an empty body is also treated as failure,
                            // so onSuccess only ever receives non-empty text.
                            if (finalStr != null && !finalStr.isEmpty()) {
                                httpResponseLog(url, finalStr);
                                listener.onSuccess(finalStr);
                            } else {
                                httpResponseLog(url, "网络错误");
                                listener.onFail("网络错误");
                            }
                        }
                    }
                });
            }
        });
    }

    /**
     * Sends the map as query parameters. Results go to the init listener rather than to a per-call
     * listener. The callbacks stay on OkHttp's thread and expect getInitListener() to be non-null.
     */
    public void get(final String url, Map<String, String> maps) {
        HttpUrl.Builder builder = HttpUrl.get(url).newBuilder();
        for (String key : maps.keySet()) {
            builder.addQueryParameter(key, maps.get(key));
        }
        Request request = new Request.Builder()
                .get()
                .url(builder.build())
                .build();
        okHttpClient.newCall(request).enqueue(new Callback() {
            @Override
            public void onFailure(Call call, IOException e) {
                QuYouSdk.getInstance().getInitListener().onFailed("网络错误");
            }

            @Override
            public void onResponse(Call call, Response response) throws IOException {
                if (response.isSuccessful()) {// 回调的方法执行在子线程。
                    // string() consumes the body; it is only printed, and the init listener
                    // receives no data from it.
                    System.out.println(response.body().string());
                    QuYouSdk.getInstance().getInitListener().onSuccess();
                } else {
                    response.close();
                    QuYouSdk.getInstance().getInitListener().onFailed("网络错误");
                }
            }
        });
    }

    public void httpRequestLog(String url, String method, Map<String, Object> params) {
        if (isLog) {
            // 日志中不输出用户token
            Map<String, Object> logParams = new HashMap<>(params);
            if (logParams.containsKey("token")) {
                logParams.put("token", "***");
            }
            Log.d("YQSDK", "[>>>>>>>>>>>>>>>>>>>>HTTP发起请求>>>>>>>>>>>>>>>>>>>>>");
            Log.d("YQSDK", "|");
            Log.d("YQSDK", "-->请求地址=" + url);
            Log.d("YQSDK", "-->请求方式=" + method);
            Log.d("YQSDK", "-->请求参数=" + logParams.toString());
            Log.d("YQSDK", "|");
            Log.d("YQSDK", "<<<<<<<<<<<<<<<<<<<]");
        }
    }

    public void httpResponseLog(String url, String response) {
        if (isLog) {
            Log.d("YQSDK", "[<<<<<<<<<<<<<<<<<<<HTTP请求回调<<<<<<<<<<<<<<<<<<<");
            Log.d("YQSDK", "|");
            Log.d("YQSDK", "<--请求地址=" + url);
            Log.d("YQSDK", "<--请求回调=" + response);
            Log.d("YQSDK", "|");
            Log.d("YQSDK", "<<<<<<<<<<<<<<<<<<<]");
        }
    }
}
