package com.zenlalix.tianlaitheme.files;

import java.text.Normalizer;

public class StringNormalizer {

    /** Mode 0 folds full-width letters and digits to their plain forms (NFKC); other modes return text unchanged. */
    public static String normalize(String text, int mode) {
        return mode == 0 ? Normalizer.normalize(text, Normalizer.Form.NFKC) : text;
    }
}
