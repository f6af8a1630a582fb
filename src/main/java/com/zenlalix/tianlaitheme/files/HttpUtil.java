package com.zenlalix.tianlaitheme.files;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

/** HTTP(S) GET of a page as text. */
public class HttpUtil {

    /** The body of url decoded with charset; throws on any failure or a status other than 200. */
    public static String getHtml(String url, String charset) throws IOException {
        HttpURLConnection conn = (HttpURLConnection) new URL(url).openConnection();
        conn.setConnectTimeout(10000);
        conn.setReadTimeout(10000);
        conn.setRequestProperty("User-Agent", "Mozilla/5.0 (Linux; Android)");
        try {
            if (conn.getResponseCode() != HttpURLConnection.HTTP_OK)
                throw new IOException(url + ": HTTP " + conn.getResponseCode());
            InputStream in = conn.getInputStream();
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            FileUtils.copy(in, out);
            in.close();
            return out.toString(charset);
        } finally {
            conn.disconnect();
        }
    }

    public static String fetchString(String url) throws IOException {
        return getHtml(url, "UTF-8");
    }

    /** The body of url as UTF-8, or "" when it cannot be fetched. */
    public static String fetchText(String url) {
        try {
            return getHtml(url, "UTF-8");
        } catch (IOException e) {
            return "";
        }
    }
}
