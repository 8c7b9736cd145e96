/*
 * Stand-in for the panel user service (box_api/panel/panelUser.php) that ConntionSetActivity
 * posts the connected box's deviceid to (ConstantValues.OBTAIN_UUID). It answers, as plain text,
 * the panel user id of that box: a name-based UUID made from the posted deviceid, so the same box
 * always gets the same id. Runs on this machine only (127.0.0.1).
 *
 * Run: java -cp target/classes stubs.panel.PanelUserServer [port]
 */
package stubs.panel;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.nio.charset.StandardCharsets;
import java.util.UUID;

public class PanelUserServer {
    public static final String PATH = "/box_api/panel/panelUser.php";

    private final HttpServer mServer;

    /** Starts the server on 127.0.0.1 at port (0: any free port). */
    public PanelUserServer(int port) throws IOException {
        mServer = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        mServer.createContext(PATH, this::handle);
        mServer.start();
    }

    /** The address to put in ConstantValues.OBTAIN_UUID. */
    public String url() {
        return "http://127.0.0.1:" + mServer.getAddress().getPort() + PATH;
    }

    public void stop() {
        mServer.stop(0);
    }

    /** The user id this server gives the box with that deviceid. */
    public static String userId(String deviceid) {
        return UUID.nameUUIDFromBytes(("panel:" + deviceid).getBytes(StandardCharsets.UTF_8)).toString();
    }

    private void handle(HttpExchange exchange) throws IOException {
        // The app posts a GBK form: deviceid=...
        String form = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.ISO_8859_1);
        String deviceid = null;
        for (String pair : form.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0 && pair.substring(0, eq).equals("deviceid")) {
                deviceid = URLDecoder.decode(pair.substring(eq + 1), Charset.forName("GBK"));
            }
        }
        int status = "POST".equals(exchange.getRequestMethod()) && deviceid != null && !deviceid.isEmpty() ? 200 : 400;
        byte[] body = (status == 200 ? userId(deviceid) : "missing deviceid").getBytes(StandardCharsets.UTF_8);
        exchange.sendResponseHeaders(status, body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }

    public static void main(String[] args) throws IOException {
        PanelUserServer server = new PanelUserServer(args.length > 0 ? Integer.parseInt(args[0]) : 8091);
        System.out.println("panel user stand-in at " + server.url());
    }
}
