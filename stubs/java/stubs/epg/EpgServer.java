/*
 * Stand-in for the maker's EPG (look-back) server, which can't be had. It answers, on 127.0.0.1,
 * the request URLs that the native library Httpdjni builds (stubs/native/Httpdjni.c), with the
 * JSON that the network/HttpGetAsync* parsers read, from a data file of programmes
 * (stubs/epg/programmes.tsv: one programme a line, tab-separated, under a header line).
 * A programme, channel or column that the file lacks gets 404. Paths in the file starting with "/"
 * are answered as URLs on this server.
 * Run alone: java -cp target/classes:<android-all jar> stubs.epg.EpgServer [port [data file]]
 */
package stubs.epg;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeSet;

public class EpgServer {
	public static final String DATA_FILE = "stubs/epg/programmes.tsv";
	private static final String[] NUMBERS = {"channelId", "programId", "beginTime", "endTime"};

	private final HttpServer mServer;
	private final List<Map<String, String>> mProgrammes = new ArrayList<Map<String, String>>();
	private final String mBase;

	/** Serves dataFile on 127.0.0.1:port (0: a free port) until stop(). */
	public EpgServer(int port, String dataFile) throws IOException {
		List<String> lines = Files.readAllLines(Paths.get(dataFile), StandardCharsets.UTF_8);
		String[] names = lines.get(0).split("\t");
		for (String line : lines.subList(1, lines.size())) {
			String[] values = line.split("\t", -1);
			Map<String, String> programme = new HashMap<String, String>();
			for (int i = 0; i < names.length; i++) {
				programme.put(names[i], i < values.length ? values[i] : "");
			}
			mProgrammes.add(programme);
		}
		mServer = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		mBase = "http://127.0.0.1:" + mServer.getAddress().getPort();
		mServer.createContext("/epg/", this::handle);
		mServer.start();
	}

	/** The base that ConstantValues.EPG_HOST takes to point the app here. */
	public String getBase() {
		return mBase;
	}

	public void stop() {
		mServer.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		long start = System.currentTimeMillis();
		Map<String, String> query = new HashMap<String, String>();
		String raw = exchange.getRequestURI().getRawQuery();
		for (String pair : raw == null ? new String[0] : raw.split("&")) {
			int eq = pair.indexOf('=');
			if (eq > 0) {
				query.put(pair.substring(0, eq), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
			}
		}
		Object reply = null;
		try {
			switch (exchange.getRequestURI().getPath()) {
			case "/epg/programDetail":
				reply = find("channelId", query.get("channel"), "programId", query.get("program"));
				break;
			case "/epg/columnProgramList":
				reply = columnPrograms(query.get("column"), Integer.parseInt(query.get("pageSize")));
				break;
			case "/epg/programDetailByColumn":
				reply = newestOfColumns(query.get("columns").split(","));
				break;
			case "/epg/showDates":
				reply = showDates();
				break;
			case "/epg/systemTime":
				reply = new JSONObject().put("systemTime", System.currentTimeMillis())
						.put("delayTime", System.currentTimeMillis() - start);
				break;
			default:
				break;
			}
		} catch (Exception e) {
			reply = null;
		}
		byte[] body = (reply == null ? "not found" : reply.toString()).getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
		exchange.sendResponseHeaders(reply == null ? 404 : 200, body.length);
		OutputStream out = exchange.getResponseBody();
		out.write(body);
		out.close();
	}

	private JSONObject find(String key1, String value1, String key2, String value2) throws Exception {
		for (Map<String, String> programme : mProgrammes) {
			if (programme.get(key1).equals(value1) && programme.get(key2).equals(value2)) {
				return toJson(programme);
			}
		}
		return null;
	}

	/** The column's programmes, newest first, at most pageSize of them; null for no programme. */
	private JSONArray columnPrograms(String column, int pageSize) throws Exception {
		JSONArray array = new JSONArray();
		for (Map<String, String> programme : newestFirst()) {
			if (programme.get("columnId").equals(column) && array.length() < pageSize) {
				array.put(toJson(programme));
			}
		}
		return array.length() == 0 ? null : array;
	}

	/** The newest programme of each column named; columns without one are left out. */
	private JSONArray newestOfColumns(String[] columns) throws Exception {
		JSONArray array = new JSONArray();
		for (String column : columns) {
			JSONArray programmes = columnPrograms(column, 1);
			if (programmes != null) {
				array.put(programmes.get(0));
			}
		}
		return array;
	}

	/** Each day that has a programme: weekStr 1 (Monday) to 7, dateStr as yyyyMMdd. */
	private JSONArray showDates() throws Exception {
		TreeSet<Long> days = new TreeSet<Long>();
		SimpleDateFormat format = new SimpleDateFormat("yyyyMMdd");
		for (Map<String, String> programme : mProgrammes) {
			days.add(Long.parseLong(format.format(new Date(Long.parseLong(programme.get("beginTime"))))));
		}
		JSONArray array = new JSONArray();
		Calendar calendar = Calendar.getInstance();
		for (long day : days) {
			calendar.setTime(format.parse(String.valueOf(day)));
			int week = (calendar.get(Calendar.DAY_OF_WEEK) + 5) % 7 + 1;
			array.put(new JSONObject().put("weekStr", week).put("dateStr", day));
		}
		return array;
	}

	private List<Map<String, String>> newestFirst() {
		List<Map<String, String>> sorted = new ArrayList<Map<String, String>>(mProgrammes);
		sorted.sort((a, b) -> Long.compare(Long.parseLong(b.get("beginTime")), Long.parseLong(a.get("beginTime"))));
		return sorted;
	}

	private JSONObject toJson(Map<String, String> programme) throws Exception {
		JSONObject json = new JSONObject();
		for (Map.Entry<String, String> field : programme.entrySet()) {
			String value = field.getValue();
			json.put(field.getKey(), value.startsWith("/") ? mBase + value : value);
		}
		for (String number : NUMBERS) {
			json.put(number, Long.parseLong(programme.get(number)));
		}
		return json;
	}

	public static void main(String[] args) throws IOException {
		EpgServer server = new EpgServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080,
				args.length > 1 ? args[1] : DATA_FILE);
		System.out.println("EPG stand-in on " + server.getBase());
	}
}
