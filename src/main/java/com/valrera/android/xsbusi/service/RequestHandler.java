/*
 * BaseService calls exactly one method per post: success on code "0", server error on other codes,
 * and fail otherwise.
 */
package com.valrera.android.xsbusi.service;

/**
 * 服务器请求的回调，T 是应答（{code, msg, data}）解析成的类型；都在主线程回调
 */
public interface RequestHandler<T> {
    void onPostRequestSuccess(String action, T data, String response);

    void onPostRequestFail(String action, int errorCode, String errorMsg);

    void onPostRequestServerError(String action, String code, String msg);
}
