/*
 * Stand-in for the catalog server and for the host of the chapters' PDFs, neither of which can be
 * had here. Run from the project's root: java stubs/CatalogServer.java [port]
 * (port 0, the default, picks a free one; it prints the port it took).
 *
 * It listens on 127.0.0.1 and the app reaches it as an HTTP proxy (http.proxyHost/http.proxyPort),
 * so each request line carries the full address. A GET for one of the catalog's Chapter_Link
 * addresses is answered with stubs/chapter.pdf; any other GET with the whole catalog, a JSON array
 * of objects built from the rows of stubs/catalog.tsv, whose first line names the keys.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CatalogServer {

	public static void main(String[] args) throws IOException {
		List<String> rows = Files.readAllLines(Path.of("stubs", "catalog.tsv"), StandardCharsets.UTF_8);
		String[] keys = rows.get(0).split("\t");
		int linkColumn = List.of(keys).indexOf("Chapter_Link");
		Set<String> chapterLinks = new HashSet<>();
		StringBuilder json = new StringBuilder("[");
		for (String row : rows.subList(1, rows.size())) {
			String[] values = row.split("\t", -1);
			chapterLinks.add(values[linkColumn]);
			json.append(json.length() > 1 ? ",\n{" : "{");
			for (int i = 0; i < keys.length; i++) {
				json.append(i > 0 ? "," : "").append(quote(keys[i])).append(':').append(quote(values[i]));
			}
			json.append('}');
		}
		byte[] catalog = json.append("]\n").toString().getBytes(StandardCharsets.UTF_8);
		byte[] pdf = Files.readAllBytes(Path.of("stubs", "chapter.pdf"));

		int port = args.length > 0 ? Integer.parseInt(args[0]) : 0;
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", exchange -> {
			boolean isChapter = chapterLinks.contains(exchange.getRequestURI().toString());
			exchange.getResponseHeaders().set("Content-Type", isChapter ? "application/pdf" : "application/json");
			send(exchange, isChapter ? pdf : catalog);
		});
		server.start();
		System.out.println("CatalogServer on 127.0.0.1 port " + server.getAddress().getPort());
	}

	private static void send(HttpExchange exchange, byte[] body) throws IOException {
		exchange.sendResponseHeaders(200, body.length);
		try (OutputStream out = exchange.getResponseBody()) {
			out.write(body);
		}
	}

	private static String quote(String text) {
		return '"' + text.replace("\\", "\\\\").replace("\"", "\\\"") + '"';
	}
}
