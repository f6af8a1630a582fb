/*
 * Stand-in for the app's web servers (files.example, dl.dropbox.com, updates.example, apk.tw,
 * store.line.me, app.themestore.example, ...), which can't be reached here. It serves the files of
 * one folder over HTTPS (443) and HTTP (80), by host and path:
 *
 *   https://HOST/PATH?QUERY  ->  FOLDER/HOST/PATH?QUERY   (the raw query kept in the file name),
 *                                else FOLDER/HOST/PATH     (the query ignored),
 *                                and FOLDER/HOST/PATH/index.html for a path ending in '/'.
 *
 * Content-Length is always set; what is not there answers 404. The JVM reaches it through
 * -Djdk.net.hosts.file=stubs/web/hosts and trusts its certificate through
 * -Djavax.net.ssl.trustStore (both set by pom.xml). Run: java web.WebStandIn FOLDER
 */
package web;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLConnection;
import java.nio.file.Files;
import java.security.KeyStore;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class WebStandIn {

	private final File root;
	private HttpServer http;
	private HttpsServer https;

	public WebStandIn(File root) {
		this.root = root;
	}

	/** Starts both servers; the key store is the one javax.net.ssl.trustStore names. */
	public WebStandIn start() throws Exception {
		String store = System.getProperty("javax.net.ssl.trustStore");
		char[] pass = System.getProperty("javax.net.ssl.trustStorePassword", "changeit").toCharArray();
		KeyStore ks = KeyStore.getInstance("JKS");
		try (FileInputStream in = new FileInputStream(store)) {
			ks.load(in, pass);
		}
		KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
		kmf.init(ks, pass);
		SSLContext ssl = SSLContext.getInstance("TLS");
		ssl.init(kmf.getKeyManagers(), null, null);
		https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
		https.setHttpsConfigurator(new HttpsConfigurator(ssl));
		https.createContext("/", this::serve);
		https.start();
		http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
		http.createContext("/", this::serve);
		http.start();
		return this;
	}

	public void stop() {
		if (https != null) https.stop(0);
		if (http != null) http.stop(0);
	}

	private void serve(HttpExchange ex) throws IOException {
		String host = ex.getRequestHeaders().getFirst("Host");
		host = host == null ? "localhost" : host.replaceFirst(":\\d+$", "");
		String path = ex.getRequestURI().getPath();
		String query = ex.getRequestURI().getRawQuery();
		File file = new File(root, host + path + (query == null ? "" : "?" + query));
		if (!file.isFile()) file = new File(root, host + path);
		if (path.endsWith("/")) file = new File(file, "index.html");
		if (!file.isFile() || !file.getCanonicalPath().startsWith(root.getCanonicalPath())) {
			ex.sendResponseHeaders(404, -1);
			ex.close();
			return;
		}
		byte[] body = Files.readAllBytes(file.toPath());
		String type = URLConnection.guessContentTypeFromName(file.getName());
		ex.getResponseHeaders().set("Content-Type", type == null ? "application/octet-stream" : type);
		ex.sendResponseHeaders(200, body.length);
		try (OutputStream out = ex.getResponseBody()) {
			out.write(body);
		}
	}

	public static void main(String[] args) throws Exception {
		new WebStandIn(new File(args[0])).start();
		System.out.println("web stand-in serving " + args[0] + " on 443 and 80");
	}
}
