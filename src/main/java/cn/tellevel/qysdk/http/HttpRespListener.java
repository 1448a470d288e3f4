/*
 * onSuccess hands back a boolean to the caller; onFail carries only an error string.
 */
package cn.tellevel.qysdk.http;

/**
 * HTTP请求回调，HttpUtils.post 在主线程回调 onSuccess
 */
public interface HttpRespListener {
    boolean onSuccess(String content);

    void onFail(String err);
}
