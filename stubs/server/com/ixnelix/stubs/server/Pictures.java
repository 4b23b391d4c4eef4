// API stand-in: stands in for the picture host http://img.example/ (banners, goods, shop icons,
// avatars, welfare pictures) on 127.0.0.1 port 80. It serves each picture the seed data names as a
// small PNG of one colour, made here from the picture's path; any other path is 404.
package com.ixnelix.stubs.server;

import com.google.gson.JsonElement;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.Reader;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public class Pictures {

    static final String HOST = "//img.example/";

    /** Starts the picture host for the pictures named in the data file; IllegalStateException if port 80 is taken. */
    static HttpServer listen(File data) {
        Set<String> paths = new HashSet<>();
        try (Reader in = new InputStreamReader(new FileInputStream(data), StandardCharsets.UTF_8)) {
            collect(JsonParser.parseReader(in), paths);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in: cannot read " + data, e);
        }
        HttpServer server;
        try {
            server = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        } catch (IOException e) {
            throw new IllegalStateException("API stand-in: cannot listen on 127.0.0.1:80 for img.example ("
                    + e + ")", e);
        }
        server.createContext("/", ex -> serve(ex, paths));
        server.start();
        return server;
    }

    /** Adds the path of every string value under {@code e} that names a picture on the host. */
    static void collect(JsonElement e, Set<String> paths) {
        if (e.isJsonObject()) {
            for (Map.Entry<String, JsonElement> x : e.getAsJsonObject().entrySet()) {
                collect(x.getValue(), paths);
            }
        } else if (e.isJsonArray()) {
            for (JsonElement x : e.getAsJsonArray()) {
                collect(x, paths);
            }
        } else if (e.isJsonPrimitive() && e.getAsString().contains(HOST)) {
            String url = e.getAsString();
            paths.add(url.substring(url.indexOf(HOST) + HOST.length() - 1));
        }
    }

    static void serve(HttpExchange ex, Set<String> paths) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!paths.contains(path)) {
                ex.sendResponseHeaders(404, -1);
                return;
            }
            // Banners are wide; the other pictures are square.
            boolean wide = path.startsWith("/banner/");
            byte[] png = png(wide ? 40 : 16, 16, (path.hashCode() & 0x7f7f7f) + 0x404040);
            ex.getResponseHeaders().set("Content-Type", "image/png");
            ex.sendResponseHeaders(200, png.length);
            try (OutputStream out = ex.getResponseBody()) {
                out.write(png);
            }
        } finally {
            ex.close();
        }
    }

    /** A width × height RGB PNG filled with one colour. */
    static byte[] png(int width, int height, int rgb) throws IOException {
        ByteArrayOutputStream pixels = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(pixels)) {
            for (int y = 0; y < height; y++) {
                z.write(0); // filter: none
                for (int x = 0; x < width; x++) {
                    z.write(new byte[]{(byte) (rgb >> 16), (byte) (rgb >> 8), (byte) rgb});
                }
            }
        }
        ByteArrayOutputStream header = new ByteArrayOutputStream();
        DataOutputStream h = new DataOutputStream(header);
        h.writeInt(width);
        h.writeInt(height);
        h.write(new byte[]{8, 2, 0, 0, 0}); // 8-bit RGB, no interlace
        ByteArrayOutputStream file = new ByteArrayOutputStream();
        DataOutputStream out = new DataOutputStream(file);
        out.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        chunk(out, "IHDR", header.toByteArray());
        chunk(out, "IDAT", pixels.toByteArray());
        chunk(out, "IEND", new byte[0]);
        return file.toByteArray();
    }

    static void chunk(DataOutputStream out, String type, byte[] data) throws IOException {
        byte[] name = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(name);
        crc.update(data);
        out.writeInt(data.length);
        out.write(name);
        out.write(data);
        out.writeInt((int) crc.getValue());
    }
}
