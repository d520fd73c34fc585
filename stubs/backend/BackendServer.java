package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.w3c.dom.Document;
import org.w3c.dom.Element;
import org.w3c.dom.Node;

import java.awt.Color;
import java.awt.image.BufferedImage;
import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.concurrent.Executors;

import javax.imageio.ImageIO;
import javax.xml.parsers.DocumentBuilderFactory;

/**
 * Stand-in for the app's back end, which can't be had here: one HTTP server on 127.0.0.1 port 80 (the build's hosts
 * file maps www.tv-schedule.example and www.tvlistings.example to it) that answers the URL templates of res/values/urls.xml under /api/ (JSON),
 * the now/next POST, the SOAP 1.1 operations at the .asmx paths (and the login as an HTTP POST to .asmx/operation, JSON), the analytics SDK's event POSTs under /sdk/, and
 * placeholder images (/img/) and video pages (/video/). The work is done by Store on data.json.
 */
public class BackendServer {
	private static BackendServer running;
	private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();
	private final Store store = new Store();

	/** Starts the server once per JVM and returns it; fails when the port is held by another process. */
	public static synchronized BackendServer start() {
		if (running == null) {
			int port = Integer.getInteger("backend.port", 80);
			try {
				running = new BackendServer(port);
			} catch (IOException | InterruptedException e) {
				throw new IllegalStateException("Stand-in back end: cannot listen on 127.0.0.1:" + port + " (" + e + "); is another process holding the port?", e);
			}
		}
		return running;
	}

	public static void main(String[] args) throws InterruptedException {
		start();
		System.out.println("Stand-in back end listening on 127.0.0.1:" + Integer.getInteger("backend.port", 80));
		Thread.currentThread().join();
	}

	private BackendServer(int port) throws IOException, InterruptedException {
		HttpServer http = HttpServer.create(new InetSocketAddress(InetAddress.getByName("127.0.0.1"), port), 50);
		http.createContext("/", this::handle);
		http.setExecutor(Executors.newCachedThreadPool(r -> { Thread t = new Thread(r, "backend"); t.setDaemon(true); return t; }));
		// Started from a daemon thread so that its dispatcher thread is a daemon too and never keeps a JVM alive.
		Thread t = new Thread(http::start);
		t.setDaemon(true);
		t.start();
		t.join();
	}

	// ---------------------------------------------------------------- what users changed, for tests

	public List<Map<String, String>> feedback() { synchronized (store) { return new ArrayList<>(store.feedback); } }

	public List<Map<String, String>> reminders(String userId) { synchronized (store) { return store.reminders(userId); } }

	public Set<String> favouriteProgrammes(String userId) { synchronized (store) { return new LinkedHashSet<>(store.favProgs.getOrDefault(userId, Set.of())); } }

	public Set<String> favouriteChannels(String userId) { synchronized (store) { return new LinkedHashSet<>(store.favChans.getOrDefault(userId, Set.of())); } }

	/** Video play notifications received (JSON getVideoNotification and the SOAP OverloadVideoNotify), their parameters. */
	public List<Map<String, String>> videoPlays() { synchronized (store) { return new ArrayList<>(store.videoPlays); } }

	/** Bodies of the analytics SDK's POSTs. */
	public List<String> sdkEvents() { synchronized (store) { return new ArrayList<>(store.sdkEvents); } }

	/** Click-stream reports received (ReferenceAssociations), their parameters. */
	public List<Map<String, String>> clickStreams() { synchronized (store) { return new ArrayList<>(store.clickStreams); } }

	/** Puts a user's account (operators, approval) back as data.json has it, for tests that change it. */
	public void resetUser(String userId) { synchronized (store) { store.resetUser(userId); } }

	/** The airing on now on a channel (id or name): programmeid, channelid, scheduleid, starttime, programmename, ... */
	public Map<String, String> nowOn(String channel) { synchronized (store) { return store.nowOn(channel); } }

	// ---------------------------------------------------------------- HTTP

	private void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getPath(), lower = path.toLowerCase();
			byte[] body = ex.getRequestBody().readAllBytes();
			if (lower.startsWith("/img/")) {
				send(ex, 200, "image/png", png(path));
			} else if (lower.startsWith("/video/")) {
				String id = path.substring(7), title = "Video " + id;
				for (Store.Video v : store.d.videos) if (v.id.equals(id)) title = v.title;
				send(ex, 200, "text/html; charset=utf-8", ("<html><body><h1>" + esc(title) + "</h1><p>Stand-in video page.</p></body></html>").getBytes(StandardCharsets.UTF_8));
			} else if (lower.startsWith("/sdk/") && ex.getRequestMethod().equals("POST")) {
				send(ex, 200, "application/json; charset=utf-8", sdk(new String(body, StandardCharsets.UTF_8)).getBytes(StandardCharsets.UTF_8));
			} else if (lower.endsWith(".asmx") && ex.getRequestMethod().equals("POST")) {
				soap(ex, body);
			} else if (lower.startsWith("/api/") || lower.contains(".asmx/")) {
				Object r;
				synchronized (store) {
					r = store.api(lower.substring(lower.lastIndexOf('/') + 1), params(ex, body));
				}
				if (r == null) send(ex, 404, "application/json; charset=utf-8", GSON.toJson(Store.m("Exception", Store.m("ID", "404", "Description", "Unknown call " + path))).getBytes(StandardCharsets.UTF_8));
				else if (r instanceof String) send(ex, 200, "text/plain; charset=utf-8", ((String) r).getBytes(StandardCharsets.UTF_8));
				else send(ex, 200, "application/json; charset=utf-8", GSON.toJson(r).getBytes(StandardCharsets.UTF_8));
			} else {
				send(ex, 404, "text/plain", ("Not found: " + path).getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", ("Error: " + e).getBytes(StandardCharsets.UTF_8));
		} finally {
			ex.close();
		}
	}

	private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, bytes.length == 0 ? -1 : bytes.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(bytes);
		}
	}

	/**
	 * Query, form body and (for the now/next POST) request headers, keys lower-cased; the later of two non-empty values
	 * wins. The parts of "context" (a=b;c=d) fill what the rest leaves empty. Placeholders a caller left unreplaced
	 * ("&lt;MSISDN&gt;", "replaceHeadEndId") count as empty.
	 */
	static Map<String, String> params(HttpExchange ex, byte[] body) {
		Map<String, String> q = new HashMap<>();
		List<String> context = new ArrayList<>();
		add(q, context, ex.getRequestURI().getRawQuery());
		String type = ex.getRequestHeaders().getFirst("Content-Type");
		if (type != null && type.contains("x-www-form-urlencoded")) add(q, context, new String(body, StandardCharsets.UTF_8));
		if (ex.getRequestMethod().equals("POST")) for (Map.Entry<String, List<String>> h : ex.getRequestHeaders().entrySet()) {
			String k = h.getKey().toLowerCase(), v = clean(h.getValue().get(0));
			if (k.equals("context")) context.add(v);
			else if (Store.g(q, k).isEmpty()) q.put(k, v);
		}
		for (String c : context) for (String kv : c.split(";")) {
			int i = kv.indexOf('=');
			if (i > 0 && Store.g(q, kv.substring(0, i).trim().toLowerCase()).isEmpty()) q.put(kv.substring(0, i).trim().toLowerCase(), clean(kv.substring(i + 1)));
		}
		return q;
	}

	private static void add(Map<String, String> q, List<String> context, String raw) {
		if (raw == null) return;
		for (String part : raw.split("&")) {
			int i = part.indexOf('=');
			if (i <= 0) continue;
			String k = decode(part.substring(0, i)).toLowerCase(), v = clean(decode(part.substring(i + 1)));
			if (k.equals("context")) context.add(v);
			else if (!v.isEmpty() || !q.containsKey(k)) q.put(k, v);
		}
	}

	private static String decode(String s) {
		try { return URLDecoder.decode(s, StandardCharsets.UTF_8); } catch (IllegalArgumentException e) { return s; }
	}

	private static String clean(String v) { return v.trim().matches("<[A-Za-z]+>|replaceHeadEndId") ? "" : v.trim(); }

	/** A solid square whose colour follows the name, so each logo or picture looks different. */
	private static byte[] png(String name) throws IOException {
		BufferedImage img = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
		int rgb = Color.HSBtoRGB((name.hashCode() & 0xff) / 255f, 0.5f, 0.8f);
		for (int x = 0; x < 16; x++) for (int y = 0; y < 16; y++) img.setRGB(x, y, rgb);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		ImageIO.write(img, "png", out);
		return out.toByteArray();
	}

	/** Keeps the SDK's event batch; answers with the device id ("g") of the batch, or a new one. */
	private String sdk(String body) {
		String g = null;
		try {
			JsonElement e = JsonParser.parseString(body);
			if (e.isJsonArray() && e.getAsJsonArray().size() > 0 && e.getAsJsonArray().get(0).getAsJsonObject().has("g"))
				g = e.getAsJsonArray().get(0).getAsJsonObject().get("g").getAsString();
		} catch (RuntimeException e) { /* not a batch of records */ }
		synchronized (store) {
			store.sdkEvents.add(body);
			return GSON.toJson(Store.m("g", g != null ? g : "_device" + store.sdkEvents.size(), "received", "" + store.sdkEvents.size()));
		}
	}

	// ---------------------------------------------------------------- SOAP 1.1

	private void soap(HttpExchange ex, byte[] body) throws Exception {
		DocumentBuilderFactory f = DocumentBuilderFactory.newInstance();
		f.setNamespaceAware(true);
		Document doc = f.newDocumentBuilder().parse(new ByteArrayInputStream(body));
		Element request = firstChild((Element) doc.getElementsByTagNameNS("*", "Body").item(0));
		String op = request.getLocalName(), ns = request.getNamespaceURI() == null ? "http://tempuri.org/" : request.getNamespaceURI();
		Map<String, String> q = new HashMap<>();
		for (Node n = request.getFirstChild(); n != null; n = n.getNextSibling())
			if (n instanceof Element) q.put(n.getLocalName().toLowerCase(), n.getTextContent().trim());
		Object result;
		synchronized (store) {
			result = store.soap(op, q);
		}
		StringBuilder sb = new StringBuilder("<?xml version=\"1.0\" encoding=\"utf-8\"?><soap:Envelope xmlns:soap=\"http://schemas.xmlsoap.org/soap/envelope/\""
				+ " xmlns:xsi=\"http://www.w3.org/2001/XMLSchema-instance\" xmlns:xsd=\"http://www.w3.org/2001/XMLSchema\"><soap:Body>");
		if (result == null) sb.append("<soap:Fault><faultcode>soap:Client</faultcode><faultstring>Unknown operation ").append(esc(op)).append("</faultstring></soap:Fault>");
		else {
			sb.append('<').append(op).append("Response xmlns=\"").append(esc(ns)).append("\">");
			xml(sb, op + "Result", result);
			sb.append("</").append(op).append("Response>");
		}
		send(ex, result == null ? 500 : 200, "text/xml; charset=utf-8", sb.append("</soap:Body></soap:Envelope>").toString().getBytes(StandardCharsets.UTF_8));
	}

	private static Element firstChild(Element e) {
		for (Node n = e.getFirstChild(); n != null; n = n.getNextSibling()) if (n instanceof Element) return (Element) n;
		throw new IllegalArgumentException("empty SOAP Body");
	}

	@SuppressWarnings("unchecked")
	private static void xml(StringBuilder sb, String name, Object v) {
		if (v == null) return;
		sb.append('<').append(name).append('>');
		if (v instanceof Map) for (Map.Entry<String, Object> e : ((Map<String, Object>) v).entrySet()) xml(sb, e.getKey(), e.getValue());
		else if (v instanceof Store.Items) for (Object item : ((Store.Items) v).list) xml(sb, ((Store.Items) v).tag, item);
		else sb.append(esc(v.toString()));
		sb.append("</").append(name).append('>');
	}

	private static String esc(String s) { return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;"); }
}
