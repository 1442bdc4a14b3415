// Stand-in support for the cloud services' local replacement servers (Box, SugarSync): a small
// HTTP server on a free port of 127.0.0.1 over a folder, with what those servers share. Items
// are named by the hex of their path under the folder.
package com.drameno.f.webstorage.polink;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.concurrent.Executors;

public abstract class LocalFolderServer implements HttpHandler {
    private final HttpServer server;
    protected final File root;
    private int counter = 0;

    protected LocalFolderServer(File root) throws IOException {
        this.root = root;
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        server.createContext("/", this);
        server.setExecutor(Executors.newCachedThreadPool());
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    // the hex of the file's path under the folder, "" for the folder itself
    protected String hex(File f) {
        String rel = root.toURI().relativize(f.toURI()).getPath();
        if (rel.endsWith("/")) rel = rel.substring(0, rel.length() - 1);
        StringBuilder sb = new StringBuilder();
        for (byte b : rel.getBytes(StandardCharsets.UTF_8)) sb.append(String.format("%02x", b));
        return sb.toString();
    }

    // the file at the hex path, or null when there is none
    protected File fromHex(String hex) {
        byte[] b = new byte[hex.length() / 2];
        for (int i = 0; i < b.length; i++) b[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        File f = new File(root, new String(b, StandardCharsets.UTF_8));
        return f.exists() ? f : null;
    }

    protected synchronized String issue(String prefix) {
        return prefix + (++counter) + "-" + Long.toHexString(System.nanoTime());
    }

    protected static String utc(String pattern, long time) {
        SimpleDateFormat format = new SimpleDateFormat(pattern, Locale.US);
        format.setTimeZone(TimeZone.getTimeZone("UTC"));
        return format.format(new Date(time));
    }

    protected static void delete(File f) {
        File[] list = f.listFiles();
        if (list != null) for (File c : list) delete(c);
        f.delete();
    }

    protected static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        int n;
        while ((n = in.read(buf)) > 0) out.write(buf, 0, n);
        return out.toByteArray();
    }

    protected static void sendFile(HttpExchange ex, File f) throws IOException {
        ex.sendResponseHeaders(200, f.length());
        OutputStream out = ex.getResponseBody();
        Files.copy(f.toPath(), out);
        out.close();
    }

    protected static void send(HttpExchange ex, int status, String type, String body) throws IOException {
        byte[] b = body.getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().add("Content-Type", type);
        ex.sendResponseHeaders(status, b.length == 0 ? -1 : b.length);
        if (b.length > 0) ex.getResponseBody().write(b);
        ex.close();
    }
}
