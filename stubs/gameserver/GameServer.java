/*
 * Stand-in for the game's server (core): a small HTTP server on loopback that answers the actions
 * the SDK posts (POST of the params as JSON to base URL + action) with
 * {"code":"0","msg":"","data":...}, or a non-"0" code and a message on error. The actions live in
 * one class per area (InitActions, RedPacketActions, LuckDrawActions, WithdrawActions), each
 * registering its actions in its constructor and keeping its own state; the balance is shared
 * here. Every start() builds fresh areas, so a new start has fresh state. Config JSON files lie
 * beside this class.
 */
package gameserver;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

public class GameServer {

    /** One action: gets the posted params, returns the reply's data (any object fastjson writes). */
    public interface Action {
        Object handle(JSONObject params) throws ServerError;
    }

    /** An error answer: its code (never "0") and message go into the reply. */
    public static class ServerError extends Exception {
        public final String code;

        public ServerError(String code, String msg) {
            super(msg);
            this.code = code;
        }
    }

    private static GameServer mRunning;

    private final HttpServer mHttpServer;
    private final Map<String, Action> mActions = new HashMap<>();
    private BigDecimal mBalance = BigDecimal.ZERO;

    /** Starts a fresh server on 127.0.0.1:port, stopping the one running before. */
    public static synchronized GameServer start(int port) throws IOException {
        stop();
        mRunning = new GameServer(port);
        mRunning.mHttpServer.start();
        return mRunning;
    }

    public static synchronized void stop() {
        if (mRunning != null) {
            mRunning.mHttpServer.stop(0);
            mRunning = null;
        }
    }

    /** The running server, or null. */
    public static synchronized GameServer get() {
        return mRunning;
    }

    /** The areas whose state the withdraw area pays out */
    final RedPacketActions mRedPacket;
    final LuckDrawActions mLuckDraw;

    private GameServer(int port) throws IOException {
        mHttpServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mHttpServer.createContext("/", this::answer);
        new InitActions(this);
        mRedPacket = new RedPacketActions(this);
        mLuckDraw = new LuckDrawActions(this);
        new WithdrawActions(this);
    }

    /** Adds (or replaces) the action served at this path, e.g. "dfdr/gate/reward". */
    public synchronized void register(String action, Action handler) {
        mActions.put(action, handler);
    }

    public synchronized BigDecimal getBalance() {
        return mBalance;
    }

    /** Adds amount to the balance and returns the new balance as the SDK reads it ("1.25"). */
    public synchronized String credit(BigDecimal amount) {
        mBalance = mBalance.add(amount);
        return money(mBalance);
    }

    /** Takes amount off the balance; answers an error when the balance is too small. */
    public synchronized String debit(BigDecimal amount) throws ServerError {
        if (mBalance.compareTo(amount) < 0) {
            throw new ServerError("100005", "余额不足");
        }
        mBalance = mBalance.subtract(amount);
        return money(mBalance);
    }

    public static String money(BigDecimal value) {
        return value.setScale(2, RoundingMode.HALF_UP).toPlainString();
    }

    /** Reads a config file lying beside this class, e.g. readConfig("luckdraw.json"). */
    public static JSONObject readConfig(String name) {
        try (InputStream in = GameServer.class.getResourceAsStream(name)) {
            if (in == null) {
                throw new IllegalStateException("no config " + name);
            }
            return JSON.parseObject(new String(readAll(in), StandardCharsets.UTF_8));
        } catch (IOException e) {
            throw new IllegalStateException("cannot read config " + name, e);
        }
    }

    private void answer(HttpExchange exchange) throws IOException {
        String action = exchange.getRequestURI().getPath().replaceFirst("^/+", "");
        JSONObject reply = new JSONObject(true);
        try {
            String body = new String(readAll(exchange.getRequestBody()), StandardCharsets.UTF_8);
            JSONObject params = body.trim().isEmpty() ? new JSONObject() : JSON.parseObject(body);
            Action handler;
            synchronized (this) {
                handler = mActions.get(action);
            }
            if (handler == null) {
                throw new ServerError("404", "未知接口 " + action);
            }
            Object data = handler.handle(params);
            reply.put("code", "0");
            reply.put("msg", "");
            reply.put("data", data);
        } catch (ServerError e) {
            reply.put("code", e.code);
            reply.put("msg", e.getMessage());
            reply.put("data", null);
        } catch (RuntimeException e) {
            reply.put("code", "500");
            reply.put("msg", "服务器错误");
            reply.put("data", null);
        }
        byte[] bytes = JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        // no kept-alive connections, so a restarted server never meets a stale one
        exchange.getResponseHeaders().set("Connection", "close");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        byte[] buffer = new byte[4096];
        int n;
        while ((n = in.read(buffer)) != -1) {
            bytes.write(buffer, 0, n);
        }
        return bytes.toByteArray();
    }
}
