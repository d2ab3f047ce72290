// Stand-in for the maker's photo server (http://photoapi.example/blendpic), which can't be had here.
// It serves a folder of pictures: each subfolder is a category, and its pictures, in name order, are numbered from 1.
// Start it with: java stubs/photoserver/PhotoServer.java FOLDER PORT
// and point the app at it with the JVM settings -Dhttp.proxyHost=127.0.0.1 -Dhttp.proxyPort=PORT.
package photoserver;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.File;
import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.file.Files;
import java.util.Arrays;

public class PhotoServer implements HttpHandler {

	private static final String PICTURES = "/blendpic/pictures/";

	private final File folder;

	public PhotoServer(File folder) {
		this.folder = folder;
	}

	public static HttpServer start(File folder, int port) throws IOException {
		HttpServer server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", new PhotoServer(folder));
		server.start();
		return server;
	}

	public static void main(String[] args) throws IOException {
		start(new File(args[0]), Integer.parseInt(args[1]));
		System.out.println("Photo server on port " + args[1]);
	}

	private static File[] sorted(File dir, boolean folders) {
		File[] files = dir.listFiles(f -> f.isDirectory() == folders);
		Arrays.sort(files);
		return files;
	}

	@Override
	public void handle(HttpExchange exchange) throws IOException {
		String path = exchange.getRequestURI().getPath();
		String base = "http://" + exchange.getRequestHeaders().getFirst("Host") + PICTURES;
		File[] categories = sorted(folder, true);
		StringBuilder xml = new StringBuilder();
		byte[] body = null;
		try {
			if (path.endsWith("/api/xml_getallcategory.aspx")) {
				xml.append("<Categories>");
				for (int c = 1; c <= categories.length; c++) {
					xml.append("<Category><CategoryId>").append(c).append("</CategoryId><CategoryName>")
							.append(categories[c - 1].getName()).append("</CategoryName><Image>")
							.append(base).append(c).append("/1</Image></Category>");
				}
				body = xml.append("</Categories>").toString().getBytes("UTF-8");
			} else if (path.endsWith("/api/xml_imagebycategoryid.aspx")) {
				String cid = exchange.getRequestURI().getQuery().replace("cid=", "");
				File[] pictures = sorted(categories[Integer.parseInt(cid) - 1], false);
				xml.append("<Images>");
				for (int p = 1; p <= pictures.length; p++) {
					String url = base + cid + "/" + p;
					xml.append("<Image><ImageId>").append(p).append("</ImageId><CategoryId>").append(cid)
							.append("</CategoryId><ImageName>").append(url).append("</ImageName><Thumbnail>")
							.append(url).append("</Thumbnail></Image>");
				}
				body = xml.append("</Images>").toString().getBytes("UTF-8");
			} else if (path.startsWith(PICTURES)) {
				String[] parts = path.substring(PICTURES.length()).split("/");
				File category = categories[Integer.parseInt(parts[0]) - 1];
				body = Files.readAllBytes(sorted(category, false)[Integer.parseInt(parts[1]) - 1].toPath());
			}
		} catch (RuntimeException e) {
			body = null;
		}
		if (body == null) {
			exchange.sendResponseHeaders(404, -1);
		} else {
			// Pictures go out as plain bytes: the JVM's URL.getContent() hands those over as a stream, as Android does.
			exchange.getResponseHeaders().set("Content-Type", xml.length() > 0 ? "text/xml" : "application/octet-stream");
			exchange.sendResponseHeaders(200, body.length);
			exchange.getResponseBody().write(body);
		}
		exchange.close();
	}
}
