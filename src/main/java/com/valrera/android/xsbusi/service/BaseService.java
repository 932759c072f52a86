/*
 * Holds one server config of type T, parsed from the whole JSON reply with its envelope included.
 * The constructor reads T from the subclass's generic superclass and restores a saved copy.
 * checkConfigUpdate posts getRequestAction() and, on success, replaces config, saves it and then
 * calls onUpdateConfigSuccess. Requests run on a shared daemon pool and call back through a
 * main-looper Handler.
 */
package com.valrera.android.xsbusi.service;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.valrera.android.xsbusi.XSBusi;
import com.valrera.android.xsbusi.database.DataCenter;
import com.valrera.android.xsbusi.utils.XSSDKDebug;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;
import java.net.HttpURLConnection;
import java.net.URL;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 * 服务的基类：T 是服务的配置类型。配置从服务器的 getRequestAction() 取得，保存在 DataCenter 里，
 * 重启后先用保存的配置。请求在后台线程发出，结果在主线程回调。
 */
public abstract class BaseService<T> {
    /**
     * The subclass's simple name follows, e.g. service_config_InitConfigService, so each service
     * has its own entry.
     */
    private static final String KEY_CONFIG = "service_config_";
    /**
     * Reported when the exchange throws IOException, which includes a non-200 status.
     */
    private static final int ERROR_NETWORK = -1;
    /**
     * Reported when the reply cannot be parsed.
     */
    private static final int ERROR_RESPONSE = -2;
    /**
     * Shared by every service; threads start on demand, are reused when idle and are daemons.
     */
    private static final ExecutorService mExecutor = Executors.newCachedThreadPool(runnable -> {
        Thread thread = new Thread(runnable, "xsbusi-request");
        thread.setDaemon(true);
        return thread;
    });

    protected T config;
    private final Type mConfigType;

    public BaseService() {
        // The direct superclass must be BaseService with a concrete argument, e.g. extends
        // BaseService<InitConfig> gives InitConfig; a subclass of a concrete service makes this
        // cast throw.
        mConfigType = ((ParameterizedType) getClass().getGenericSuperclass()).getActualTypeArguments()[0];
        String stored = DataCenter.getString(KEY_CONFIG + getClass().getSimpleName(), null);
        if (!TextUtils.isEmpty(stored)) {
            try {
                config = JSON.parseObject(stored, mConfigType);
            } catch (Exception e) {
                // A saved copy that no longer parses is only logged, and config stays null.
                XSSDKDebug.onError("ERROR_CONFIG_RESTORE_" + getClass().getSimpleName());
            }
        }
    }

    protected boolean isExpired() {
        return config == null;
    }

    /**
     * 为 true 时，未过期的配置不再向服务器更新
     */
    protected boolean isUpdateBlocked() {
        return false;
    }

    protected void onUpdateConfigSuccess() {
    }

    protected void onUpdateConfigFailOver() {
    }

    protected abstract String getRequestAction();

    protected Map<String, Object> getRequestParams() {
        return new HashMap<>();
    }

    /**
     * 向服务器请求配置：成功时替换并保存配置后调用 onUpdateConfigSuccess，失败时调用 onUpdateConfigFailOver
     */
    public void checkConfigUpdate() {
        // With the default false isUpdateBlocked, every call reaches the server.
        if (isUpdateBlocked() && !isExpired()) {
            return;
        }
        // The type is passed explicitly because this anonymous handler's type argument is the
        // variable T, which getResponseType cannot resolve.
        postRequest(getRequestAction(), getRequestParams(), mConfigType, new RequestHandler<T>() {
            @Override
            public void onPostRequestSuccess(String action, T data, String response) {
                config = data;
                // Saved before the hook, so when onUpdateConfigSuccess runs the stored copy and
                // the in-memory config agree.
                restoreConfig();
                onUpdateConfigSuccess();
            }

            @Override
            public void onPostRequestFail(String action, int errorCode, String errorMsg) {
                onUpdateConfigFailOver();
            }

            @Override
            public void onPostRequestServerError(String action, String code, String msg) {
                onUpdateConfigFailOver();
            }
        });
    }

    protected void reportConfigError() {
        XSSDKDebug.onError("ERROR_CONFIG_" + getRequestAction());
    }

    /**
     * 保存当前配置，重启后仍可使用
     */
    protected void restoreConfig() {
        DataCenter.putString(KEY_CONFIG + getClass().getSimpleName(), JSON.toJSONString(config));
    }

    /**
     * 应答解析成 handler 声明的类型 R（如 new RequestHandler&lt;LuckDraw&gt;() {...} 中的 LuckDraw）
     */
    protected <R> void postRequest(String action, Map<String, Object> params, RequestHandler<R> handler) {
        // The handler's own class must name a concrete type on RequestHandler, as an anonymous
        // class does; otherwise the reply is parsed as a JSONObject.
        postRequest(action, params, getResponseType(handler), handler);
    }

    private static Type getResponseType(RequestHandler<?> handler) {
        for (Type type : handler.getClass().getGenericInterfaces()) {
            if (type instanceof ParameterizedType && ((ParameterizedType) type).getRawType() == RequestHandler.class) {
                return ((ParameterizedType) type).getActualTypeArguments()[0];
            }
        }
        return JSONObject.class;
    }

    private <R> void postRequest(final String action, Map<String, Object> params, final Type responseType,
                                 final RequestHandler<R> handler) {
        // One leading slash is dropped, so "/base/init/config" and "base/init/config" give the
        // same URL.
        String path = action.startsWith("/") ? action.substring(1) : action;
        final String url = XSBusi.context.getString(com.android.xstone.whoisthis.R.string.server_base_url) + path;
        // Null params are sent as {}.
        final String body = JSON.toJSONString(params != null ? params : new HashMap<String, Object>());
        final Handler mainHandler = new Handler(Looper.getMainLooper());
        mExecutor.execute(new Runnable() {
            @Override
            public void run() {
                final String response;
                try {
                    response = post(url, body);
                } catch (IOException e) {
                    mainHandler.post(() -> handler.onPostRequestFail(action, ERROR_NETWORK, "网络请求失败，请检查您的网络链接"));
                    return;
                }
                try {
                    // Only code "0" counts as success; getString turns a numeric 0 into "0" as
                    // well.
                    JSONObject reply = JSON.parseObject(response);
                    final String code = reply.getString("code");
                    if ("0".equals(code)) {
                        // The whole reply, not only its data field, is parsed into responseType.
                        final R data = JSON.parseObject(response, responseType);
                        mainHandler.post(() -> handler.onPostRequestSuccess(action, data, response));
                    } else {
                        final String msg = reply.getString("msg");
                        mainHandler.post(() -> handler.onPostRequestServerError(action, code, msg));
                    }
                } catch (RuntimeException e) {
                    mainHandler.post(() -> handler.onPostRequestFail(action, ERROR_RESPONSE, "服务器数据错误"));
                }
            }
        });
    }

    private static String post(String url, String body) throws IOException {
        HttpURLConnection connection = (HttpURLConnection) new URL(url).openConnection();
        try {
            connection.setRequestMethod("POST");
            // Timeouts surface as IOException, so a stalled server ends as ERROR_NETWORK.
            connection.setConnectTimeout(10 * 1000);
            connection.setReadTimeout(15 * 1000);
            connection.setDoOutput(true);
            connection.setRequestProperty("Content-Type", "application/json; charset=utf-8");
            try (OutputStream out = connection.getOutputStream()) {
                out.write(body.getBytes(StandardCharsets.UTF_8));
            }
            // Even another 2xx status is reported as a network failure.
            if (connection.getResponseCode() != HttpURLConnection.HTTP_OK) {
                throw new IOException("HTTP " + connection.getResponseCode());
            }
            try (InputStream in = connection.getInputStream()) {
                ByteArrayOutputStream bytes = new ByteArrayOutputStream();
                byte[] buffer = new byte[4096];
                int n;
                while ((n = in.read(buffer)) != -1) {
                    bytes.write(buffer, 0, n);
                }
                // Decoding waits until the whole body is read, so a UTF-8 character split across
                // two chunks stays intact.
                return new String(bytes.toByteArray(), StandardCharsets.UTF_8);
            }
        } finally {
            connection.disconnect();
        }
    }
}
