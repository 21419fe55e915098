// Stand-in for the Aliyun OSS server: keeps objects in memory (PUT, GET, HEAD).
package oss;

import java.io.FileInputStream;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.net.URI;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import com.sun.net.httpserver.HttpServer;

public class OssServer {

	public static void main(String[] args) throws IOException {
		Properties settings = new Properties();
		settings.load(new FileInputStream("src/main/resources/oss.properties"));
		int port = URI.create(settings.getProperty("endpoint")).getPort();
		Map<String, byte[]> objects = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		// Authorization signatures are never checked and PUT returns no ETag header, unlike real
		// OSS, which verifies signed requests and returns an ETag.
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath(), method = exchange.getRequestMethod();
			byte[] body = objects.get(path);
			if ("PUT".equals(method)) {
				objects.put(path, exchange.getRequestBody().readAllBytes());
				exchange.sendResponseHeaders(200, -1);
			} else if ("HEAD".equals(method) && body != null) {
				exchange.sendResponseHeaders(200, -1);
			} else if (body != null) {
				exchange.sendResponseHeaders(200, body.length);
				exchange.getResponseBody().write(body);
			} else {
				exchange.sendResponseHeaders(404, -1);
			}
			exchange.close();
		});
		server.start();
	}
}
