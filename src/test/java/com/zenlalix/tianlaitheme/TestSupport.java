package com.zenlalix.tianlaitheme;

import android.graphics.Bitmap;
import android.graphics.Color;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/** Input the tests make: theme archives, PNGs, and the web stand-in on a folder. */
public final class TestSupport {

	private TestSupport() {
	}

	/** A w x h PNG of one colour. */
	public static byte[] png(int w, int h, int color) {
		Bitmap b = Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888);
		b.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		b.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/** A theme archive: theme.json and one red 4x4 PNG under images/ for each name given. */
	public static File themeZip(File target, String themeJson, String... images) throws IOException {
		target.getParentFile().mkdirs();
		try (ZipOutputStream zip = new ZipOutputStream(new FileOutputStream(target))) {
			zip.putNextEntry(new ZipEntry("theme.json"));
			zip.write(themeJson.getBytes(StandardCharsets.UTF_8));
			for (String image : images) {
				zip.putNextEntry(new ZipEntry("images/" + image));
				zip.write(png(4, 4, Color.RED));
			}
		}
		return target;
	}

	/** Writes a file under the web stand-in's folder: root/host/path. */
	public static File serve(File root, String hostAndPath, byte[] body) throws IOException {
		File f = new File(root, hostAndPath);
		f.getParentFile().mkdirs();
		Files.write(f.toPath(), body);
		return f;
	}

	public static File serve(File root, String hostAndPath, String body) throws IOException {
		return serve(root, hostAndPath, body.getBytes(StandardCharsets.UTF_8));
	}

	/** A server on this machine whose every reply is a redirect to HTTPS with a body and its Content-Length. */
	public static com.sun.net.httpserver.HttpServer redirect() throws IOException {
		com.sun.net.httpserver.HttpServer server = com.sun.net.httpserver.HttpServer.create(new java.net.InetSocketAddress("127.0.0.1", 0), 0);
		server.createContext("/", ex -> {
			ex.getResponseHeaders().set("Location", "https://files.example/moved.zip");
			ex.sendResponseHeaders(302, 5);
			ex.getResponseBody().write("moved".getBytes(StandardCharsets.UTF_8));
			ex.close();
		});
		server.start();
		return server;
	}

	/** The position of the list row whose texts read exactly text. */
	public static int row(android.widget.AbsListView list, String text) {
		for (int i = 0; i < list.getAdapter().getCount(); i++)
			if (AppStart.texts(list.getAdapter().getView(i, null, list)).trim().equals(text)) return i;
		throw new AssertionError("no row " + text);
	}
}
