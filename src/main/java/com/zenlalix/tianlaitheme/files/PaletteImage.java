/*
 * Parses a PNG into its chunks in order and keeps a reference to the PLTE data, so setColor edits
 * it in place. getDrawable then writes every chunk back with a freshly computed CRC and decodes
 * the result. Edits reach the output because the palette array is the same object stored in
 * chunks.
 */
package com.zenlalix.tianlaitheme.files;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.Drawable;

import java.io.ByteArrayOutputStream;
import java.io.DataInputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.zip.CRC32;

/**
 * A palette (colour type 3) PNG whose palette entries can be recoloured: the PLTE chunk is
 * rewritten with a new CRC and the image decoded again. Transparency (tRNS) is kept.
 */
public class PaletteImage {
    private static final byte[] SIGNATURE = {(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'};
    /**
     * types and chunks are parallel lists: index i of each holds one chunk's four-letter type and
     * its data.
     */
    private final ArrayList<String> types = new ArrayList<String>();
    private final ArrayList<byte[]> chunks = new ArrayList<byte[]>();
    /**
     * Stays empty until a PLTE chunk is read, so getColorCount gives 0 and any setColor call
     * throws.
     */
    private byte[] palette = new byte[0];

    public static PaletteImage fromStream(InputStream stream) throws IOException {
        PaletteImage image = new PaletteImage();
        DataInputStream in = new DataInputStream(stream);
        byte[] signature = new byte[8];
        in.readFully(signature);
        if (!Arrays.equals(signature, SIGNATURE)) throw new IOException("not a PNG");
        String type;
        do {
            // Each chunk is a length, a type, the data and a CRC. The length is a big-endian int,
            // which readInt reads.
            byte[] data = new byte[in.readInt()];
            byte[] name = new byte[4];
            in.readFully(name);
            in.readFully(data);
            in.readInt(); // CRC, written anew by getDrawable
            type = new String(name, "ISO-8859-1");
            image.types.add(type);
            image.chunks.add(data);
            if (type.equals("PLTE")) image.palette = data;
        } while (!type.equals("IEND"));
        in.close();
        return image;
    }

    /** The number of palette entries, 0 when the PNG has no palette. */
    public int getColorCount() {
        return palette.length / 3;
    }

    /** Sets palette entry index to the RGB of color. */
    public void setColor(int index, int color) {
        // Uses three bytes per entry, so index 2 writes bytes 6, 7 and 8. The casts keep the low
        // eight bits: color 0xFF336699 stores 0x33, 0x66 and 0x99, and alpha is dropped.
        palette[index * 3] = (byte) (color >> 16);
        palette[index * 3 + 1] = (byte) (color >> 8);
        palette[index * 3 + 2] = (byte) color;
    }

    public Drawable getDrawable() throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(bytes);
        out.write(SIGNATURE);
        for (int i = 0; i < chunks.size(); i++) {
            byte[] name = types.get(i).getBytes("ISO-8859-1");
            byte[] data = chunks.get(i);
            CRC32 crc = new CRC32();
            crc.update(name);
            crc.update(data);
            out.writeInt(data.length);
            out.write(name);
            out.write(data);
            // The CRC covers the type and data but not the length, as PNG requires.
            out.writeInt((int) crc.getValue());
        }
        byte[] png = bytes.toByteArray();
        Bitmap bitmap = BitmapFactory.decodeByteArray(png, 0, png.length);
        return new BitmapDrawable(null, bitmap);
    }
}
