// Stand-in for the video-ad server (not part of the project): the routes the com.drararo.advideo library asks for,
// added to the ad-server stand-in (AdServer) on this machine's loopback. The library POSTs every request to the
// one address /advideo as "key=value" lines (AdRequest.toBytes): requestType 1 gets the ad list (a JSON array),
// 2 a feedback reply (one byte: 0 accepted, 1 refused), 3 an ad's APK info (ApkInfo's JSON; 404 for an ad without
// an APK). The files those replies name are served under the same path: /advideo/icon/<id>.png,
// /advideo/video/<id>.mp4, /advideo/apk/<id>.apk and /advideo/page/<id>.html; their addresses are built from the
// Host the client used, so they point back at this server.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.InetAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

public class AdVideoRoutes {
	public static final String PATH = "/advideo";
	/** The two ads: id, title, description, points, click-through (relative to PATH). Ad 101 promotes an APK. */
	static final String[][] ADS = {
			{ "101", "星际农场", "在星星之间种庄稼", "50", "apk/101.apk" },
			{ "102", "拼图小镇", "一块拼图一座房子", "30", "page/102.html" } };
	/** Video and APK files: a few bytes each. */
	static final byte[] VIDEO = new byte[3000], APK = new byte[1500];
	static final int DURATION = 5;

	/** Tests switch these: the ad list answers 500, feedback events are refused. */
	public volatile boolean failList, refuseFeedback;
	/** Every request in order: "POST " + its key=value lines joined by '&', or "GET " + path. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();
	private final HttpServer server;

	public AdVideoRoutes(HttpServer server) {
		this.server = server;
		server.createContext(PATH, new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				route(ex);
			}
		});
	}

	/** The address for the app's advideo_server_url setting. */
	public String url() {
		return "http://" + InetAddress.getLoopbackAddress().getHostAddress() + ":" + server.getAddress().getPort() + PATH;
	}

	public int count(String prefix) {
		int n = 0;
		for (String r : requests)
			if (r.startsWith(prefix))
				n++;
		return n;
	}

	private void route(HttpExchange ex) throws IOException {
		String base = "http://" + ex.getRequestHeaders().getFirst("Host") + PATH + "/";
		String path = ex.getRequestURI().getPath();
		if (!"POST".equals(ex.getRequestMethod())) {
			requests.add("GET " + path);
			if (path.endsWith(".png"))
				AdServer.respond(ex, 200, "image/png", AdServer.png(32, 32));
			else if (path.endsWith(".mp4"))
				AdServer.respond(ex, 200, "video/mp4", VIDEO);
			else if (path.endsWith(".apk"))
				AdServer.respond(ex, 200, "application/vnd.android.package-archive", APK);
			else if (path.endsWith(".html"))
				AdServer.respond(ex, 200, "text/html", ("<html><head><title>" + path + "</title></head><body><a href=\"" + base
						+ "page/103.html\">more</a></body></html>").getBytes("UTF-8"));
			else
				AdServer.respond(ex, 404, "text/plain", new byte[0]);
			return;
		}
		String body = new String(readAll(ex.getRequestBody()), "UTF-8").trim();
		requests.add("POST " + body.replace('\n', '&'));
		String type = field(body, "requestType");
		if ("1".equals(type) && !failList)
			AdServer.respond(ex, 200, "application/json", adList(base).getBytes("UTF-8"));
		else if ("2".equals(type))
			AdServer.respond(ex, 200, "application/octet-stream", new byte[] { (byte) (refuseFeedback ? 1 : 0) });
		else if ("3".equals(type) && ADS[0][0].equals(field(body, "videoId")))
			AdServer.respond(ex, 200, "application/json", apkInfo(base).getBytes("UTF-8"));
		else
			AdServer.respond(ex, "1".equals(type) ? 500 : 404, "text/plain", new byte[0]);
	}

	private static String adList(String base) {
		StringBuilder sb = new StringBuilder("[");
		for (String[] ad : ADS) {
			if (sb.length() > 1)
				sb.append(',');
			sb.append("{\"id\":").append(ad[0]).append(",\"title\":\"").append(ad[1]).append("\",\"description\":\"")
					.append(ad[2]).append("\",\"points\":").append(ad[3]).append(",\"duration\":").append(DURATION)
					.append(",\"size\":").append(VIDEO.length).append(",\"width\":320,\"height\":240,\"name\":\"")
					.append(ad[0]).append("\",\"iconUrl\":\"").append(base).append("icon/").append(ad[0])
					.append(".png\",\"videoUrl\":\"").append(base).append("video/").append(ad[0])
					.append(".mp4\",\"clickUrl\":\"").append(base).append(ad[4]).append("\"}");
		}
		return sb.append(']').toString();
	}

	private static String apkInfo(String base) {
		return "{\"id\":" + ADS[0][0] + ",\"name\":\"" + ADS[0][1] + "\",\"appType\":\"game\",\"version\":\"1.0\",\"size\":"
				+ APK.length + ",\"introduction\":\"" + ADS[0][2] + "\",\"captureUrl\":\"" + base + "icon/" + ADS[0][0]
				+ ".png\",\"apk\":\"" + base + ADS[0][4] + "\",\"iconUrl\":\"" + base + "icon/" + ADS[0][0] + ".png\"}";
	}

	private static String field(String body, String key) {
		for (String line : body.split("\n"))
			if (line.startsWith(key + "="))
				return line.substring(key.length() + 1);
		return null;
	}

	private static byte[] readAll(InputStream in) throws IOException {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		byte[] buffer = new byte[1024];
		for (int n; (n = in.read(buffer)) != -1;)
			out.write(buffer, 0, n);
		return out.toByteArray();
	}
}
