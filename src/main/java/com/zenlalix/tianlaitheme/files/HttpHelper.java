package com.zenlalix.tianlaitheme.files;

import java.io.IOException;

public class HttpHelper {

    /** The page at url as UTF-8 text. */
    public static String get(String url) throws IOException {
        return HttpUtil.getHtml(url, "UTF-8");
    }
}
