// Stand-in for the app's licence server (the ServerUrl setting): a tiny local HTTP server that refuses
// every request with 403. Tests and the launcher start it on 127.0.0.1.
package licenceserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;

public class LicenceServer {
	private final HttpServer server;
	private final String host;

	private LicenceServer(HttpServer server, String host) {
		this.server = server;
		this.host = host;
	}

	/** Starts the server on host:port (port 0: any free port). */
	public static LicenceServer start(String host, int port) throws IOException {
		HttpServer s = HttpServer.create(new InetSocketAddress(host, port), 0);
		s.createContext("/", new HttpHandler() {
			public void handle(HttpExchange ex) throws IOException {
				byte[] body = "Licence refused".getBytes("UTF-8");
				ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
				ex.sendResponseHeaders(403, body.length);
				OutputStream out = ex.getResponseBody();
				out.write(body);
				out.close();
			}
		});
		s.start();
		return new LicenceServer(s, host);
	}

	public String getUrl() {
		return "http://" + host + ":" + server.getAddress().getPort() + "/";
	}

	public void stop() {
		server.stop(0);
	}
}
