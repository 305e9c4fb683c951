// Stand-in for the ad servers (not part of the project): a plain HTTP server on this machine's loopback that answers
// what the game's ad module asks for: the config (/mc.php), the banner (/a.php), its image (/banner.png) and the
// click statistic (/c.php); the video-ad library's routes (AdVideoRoutes) are on it too. Each request is kept in
// `requests` so a test can see it arrived.
package adserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;

import javax.imageio.ImageIO;

public class AdServer {
	/** Banner bodies; {host} is this server. AdvtUID's first letter codes the refresh time: e = 20 s. */
	public static final String TEXT_BANNER = "<a href=\"market://details?id=com.example.game\">Play our new game</a> AdvtUID=e0000000000000000000";
	public static final String IMAGE_BANNER = "<a href=\"http://{host}/game.html\"><img src=\"http://{host}/banner.png\"></a> AdvtUID=e0000000000000000000";

	public volatile String banner = TEXT_BANNER;
	/** The config's switches for the stats and the spec dialogs. */
	public volatile int stat = 1, spec = 1;
	/** Path and query of every request, in order. */
	public final List<String> requests = new CopyOnWriteArrayList<String>();

	/** The video-ad library's routes on this same server. */
	public final AdVideoRoutes advideo;

	private final HttpServer server;

	public AdServer(int port) throws IOException {
		server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
		server.createContext("/mc.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				respond(ex, "application/json", ("{\"d\":1,\"ugz\":\"\",\"cz\":\"--\",\"p\":1,\"lat\":0,\"lat_p\":0,"
						+ "\"stat\":" + stat + ",\"stat_ph\":\"Send anonymous game statistics?\","
						+ "\"spec_d\":" + spec + ",\"spec_d_ph\":\"Try our new game for free!\","
						+ "\"sl\":[{\"gz\":\"\",\"s\":\"" + host() + "\",\"v\":\"1\"}],\"sdk_networks\":[],\"spar\":[]}").getBytes("windows-1251"));
			}
		});
		server.createContext("/a.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				respond(ex, "text/html", banner.replace("{host}", host()).getBytes("windows-1251"));
			}
		});
		server.createContext("/banner.png", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				respond(ex, "image/png", png(320, 50));
			}
		});
		server.createContext("/c.php", new HttpHandler() {
			@Override
			public void handle(HttpExchange ex) throws IOException {
				respond(ex, "text/plain", new byte[0]);
			}
		});
		advideo = new AdVideoRoutes(server);
		server.start();
	}

	/** The config address, for the app's ads_server_url setting. */
	public String url() {
		return "http://" + host() + "/mc.php";
	}

	public int count(String path) {
		int n = 0;
		for (String r : requests)
			if (r.startsWith(path))
				n++;
		return n;
	}

	public void stop() {
		server.stop(0);
	}

	private String host() {
		return "127.0.0.1:" + server.getAddress().getPort();
	}

	private void respond(HttpExchange ex, String type, byte[] body) throws IOException {
		requests.add(ex.getRequestURI().toString());
		respond(ex, 200, type, body);
	}

	static void respond(HttpExchange ex, int status, String type, byte[] body) throws IOException {
		ex.getResponseHeaders().set("Content-Type", type);
		ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
		OutputStream out = ex.getResponseBody();
		out.write(body);
		out.close();
	}

	static byte[] png(int width, int height) throws IOException {
		ByteArrayOutputStream png = new ByteArrayOutputStream();
		ImageIO.write(new BufferedImage(width, height, BufferedImage.TYPE_INT_RGB), "png", png);
		return png.toByteArray();
	}
}
