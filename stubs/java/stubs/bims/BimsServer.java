/*
 * Stand-in for the device-management server (BIMS) that window/LoadWindow talks to: it answers
 * the JSON POSTs to .../register.json and .../boot.json on 127.0.0.1. Registration gives each
 * device that sends its fields a new zalritixId and keeps what it sent; boot answers resultcode
 * 111 with the sysconfig entries that LoadWindow reads, its hosts pointing at this server. A body
 * that is not a JSON object, or lacks a field the app always sends, gets code 901.
 * Run alone: java -cp <classes and gson> stubs.bims.BimsServer [port], then start the app with
 * -Dbims.host=http://127.0.0.1:<port>.
 */
package stubs.bims;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.UUID;
import java.util.concurrent.ConcurrentHashMap;

public final class BimsServer {
    private final HttpServer mServer;
    /** The registered devices: zalritixId to the fields the device sent. */
    private final Map<String, JsonObject> mDevices = new ConcurrentHashMap<>();
    /** The settings boot hands out; "{host}" stands for this server's address. */
    private final Map<String, String> mSysconfig = new LinkedHashMap<>();

    public BimsServer(int port) throws IOException {
        mSysconfig.put("BIMS_MOBILE_EPG_GROUPID", "51000009");
        mSysconfig.put("BIMS_MOBILE_LIVE_LOOK_GROUPID", "99998");
        mSysconfig.put("BIMS_MOBILE_RECOMMEND", "{host}/images/phone_application/recommendlist.xml");
        mSysconfig.put("BIMS_SEARCH", "{host}");
        mSysconfig.put("BIMS_EUROPEANCUP_EPGID", "84");
        mSysconfig.put("BIMS_SHOW_FLOATWINDOW", "1");
        mSysconfig.put("BIMS_OFFLINE_CHANNEL", "cctv-1,cctv-5");
        mSysconfig.put("BIMS_OFFLINE_COLUMN", "news");
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext("/", this::handle);
        mServer.start();
    }

    public int getPort() {
        return mServer.getAddress().getPort();
    }

    /** The fields that the device with this zalritixId registered with, or null. */
    public JsonObject getDevice(String zalritixId) {
        return mDevices.get(zalritixId);
    }

    /** The text of a sysconfig entry as boot sends it. */
    public String getSysconfig(String key) {
        return mSysconfig.get(key).replace("{host}", "http://127.0.0.1:" + getPort());
    }

    public void stop() {
        mServer.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        JsonObject reply = new JsonObject();
        JsonObject request = null;
        try (InputStream in = exchange.getRequestBody()) {
            JsonElement body = JsonParser.parseString(new String(in.readAllBytes(), StandardCharsets.UTF_8));
            request = body.isJsonObject() ? body.getAsJsonObject() : null;
        } catch (RuntimeException e) {
            request = null;
        }
        String path = exchange.getRequestURI().getPath();
        if (path.endsWith("/register.json")) {
            if (request == null || !request.has("code") || !request.has("device")) {
                reply.addProperty("result", "901");
                reply.addProperty("message", "device fields missing");
            } else {
                String id = UUID.randomUUID().toString().replace("-", "");
                mDevices.put(id, request);
                reply.addProperty("result", "111");
                reply.addProperty("message", "registered");
                reply.addProperty("zalritixId", id);
            }
        } else if (path.endsWith("/boot.json")) {
            if (request == null || !request.has("zalritixId") || !request.has("deviceCode")) {
                reply.addProperty("resultcode", "901");
            } else {
                reply.addProperty("resultcode", "111");
                reply.addProperty("zalritixId", request.get("zalritixId").getAsString());
                reply.addProperty("screenId", request.get("deviceCode").getAsString());
                JsonArray sysconfig = new JsonArray();
                for (String key : mSysconfig.keySet()) {
                    JsonObject entry = new JsonObject();
                    entry.addProperty("key", key);
                    entry.addProperty("text", getSysconfig(key));
                    sysconfig.add(entry);
                }
                reply.add("sysconfig", sysconfig);
            }
        } else {
            exchange.sendResponseHeaders(404, -1);
            exchange.close();
            return;
        }
        byte[] bytes = reply.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json;charset=UTF-8");
        exchange.sendResponseHeaders(200, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    public static void main(String[] args) throws IOException {
        BimsServer server = new BimsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8084);
        System.out.println("BIMS stand-in on http://127.0.0.1:" + server.getPort());
    }
}
