/* Stand-in for the app's backend server (accounts, posts, messages, channels, groups, role-play,
 * cloud drafts, uploads). It listens on a loopback port over plain HTTP and answers on the path
 * alone: every host name of the app is one service. Start: java server.Server [port] [data.json];
 * tests call Server.start(0) and point the app at getBaseUrl(). */
package server;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

public class Server implements HttpHandler {

	private static HttpServer http;
	private static ExecutorService pool;
	private static String baseUrl;
	private static Router router;

	public static void main(String[] args) throws Exception {
		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		String dataFile = args.length > 1 ? args[1] : null;
		start(port, dataFile);
		System.out.println("server listening on " + baseUrl);
	}

	/** Starts on 127.0.0.1 (port 0 = any free port) and returns the bound port. */
	public static int start(int port) throws Exception {
		return start(port, null);
	}

	public static synchronized int start(int port, String dataFile) throws Exception {
		if (http != null) {
			stop();
		}
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		int bound = http.getAddress().getPort();
		baseUrl = "http://127.0.0.1:" + bound;
		Store.reset();
		Store.loadData(dataFile);
		router = new Router();
		AccountApi.routes(router);
		FeedApi.routes(router);
		MessageApi.routes(router);
		BrowseApi.routes(router);
		GroupApi.routes(router);
		TalkApi.routes(router);
		DraftApi.routes(router);
		LegacyApi.routes(router);
		GroupApi.seed();
		http.createContext("/", new Server());
		pool = Executors.newFixedThreadPool(8);
		http.setExecutor(pool);
		http.start();
		return bound;
	}

	public static synchronized void stop() {
		if (http != null) {
			http.stop(0);
			pool.shutdownNow();
			http = null;
		}
	}

	/** http://127.0.0.1:port, without a trailing slash. */
	public static String getBaseUrl() {
		return baseUrl;
	}

	public void handle(HttpExchange ex) throws IOException {
		try {
			String path = ex.getRequestURI().getRawPath();
			Req r = Req.read(ex.getRequestMethod(), path, ex.getRequestURI().getRawQuery(),
					ex.getRequestHeaders().getFirst("Content-Type"), ex.getRequestBody());
			String p = normalize(path);
			if (p.startsWith("files/")) {
				byte[] bytes = Store.file(p.substring(6));
				if (bytes == null) {
					send(ex, 404, "text/plain", "not found".getBytes(StandardCharsets.UTF_8));
				} else {
					send(ex, 200, Store.fileType(p.substring(6)), bytes);
				}
				return;
			}
			Object out = null;
			int code = 200;
			Router.Handler h = router.find(r, p);
			try {
				synchronized (Store.class) {
					if (h != null) {
						out = h.handle(r);
					}
					if (out == null) {
						out = BrowseApi.fallback(r, p);
					}
				}
			} catch (Api.Refused e) {
				out = Api.fail(e.status, e.getMessage());
			}
			if (out == null) {
				System.out.println("server: no handler for " + r.method + " /" + p);
				code = 404;
				out = Api.fail(0, "unknown path /" + p);
			}
			if (out instanceof Api.Http) {
				code = ((Api.Http) out).code;
				out = ((Api.Http) out).body;
			}
			if (out instanceof byte[]) {
				send(ex, code, "application/octet-stream", (byte[]) out);
			} else if (out instanceof String) {
				send(ex, code, "text/html; charset=utf-8", ((String) out).getBytes(StandardCharsets.UTF_8));
			} else {
				String json = JSON.toJSONString(out, SerializerFeature.DisableCircularReferenceDetect);
				send(ex, code, "application/json; charset=utf-8", json.getBytes(StandardCharsets.UTF_8));
			}
		} catch (Exception e) {
			e.printStackTrace();
			send(ex, 500, "text/plain", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
		}
	}

	/** Drops the leading and trailing slash and the talkc/ prefix the api host puts before talkc paths. */
	static String normalize(String path) {
		String p = path;
		while (p.startsWith("/")) {
			p = p.substring(1);
		}
		while (p.endsWith("/")) {
			p = p.substring(0, p.length() - 1);
		}
		if (p.startsWith("talkc/")) {
			p = p.substring(6);
		}
		return p;
	}

	private static void send(HttpExchange ex, int code, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
		OutputStream os = ex.getResponseBody();
		os.write(body);
		os.close();
	}
}
