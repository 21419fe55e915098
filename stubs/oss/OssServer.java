// Stand-in for the Aliyun OSS server: PUT /bucket/key keeps the body in memory, GET answers with it, or 404.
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
		int port = args.length > 0 ? Integer.parseInt(args[0]) : URI.create(settings.getProperty("endpoint")).getPort();
		Map<String, byte[]> objects = new HashMap<>();
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			String path = exchange.getRequestURI().getPath();
			byte[] body = objects.get(path);
			if ("PUT".equals(exchange.getRequestMethod())) {
				objects.put(path, exchange.getRequestBody().readAllBytes());
				exchange.sendResponseHeaders(200, -1);
			} else if ("GET".equals(exchange.getRequestMethod()) && body != null) {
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
