// Stand-in for SugarSync's API server: a small local HTTP server over a folder that answers the
// XML calls SugarSyncServiceOperation makes (app-authorization, authorization, user, folder
// contents, create, rename/move, copy, data, delete). Refs are base/folder/HEX and base/file/HEX,
// HEX being the path under the folder; the folder itself is base/folder/root. Point the app at it
// with the "sugarsync.server" setting (System property) set to url().
package com.drameno.f.webstorage.polink.sugarsync;

import com.drameno.f.webstorage.polink.LocalFolderServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalSugarSyncServer extends LocalFolderServer {
    private final Set<String> refreshTokens = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> accessTokens = Collections.synchronizedSet(new HashSet<String>());
    public String username = "user@localhost";
    public String password = "secret";

    public LocalSugarSyncServer(File root) throws IOException {
        super(root);
    }

    public String ref(File f) {
        String hex = hex(f);
        return url() + (hex.length() == 0 ? "/folder/root" : (f.isDirectory() ? "/folder/" : "/file/") + hex);
    }

    private File file(String hex) {
        return hex.equals("root") ? root : fromHex(hex);
    }

    // a ref sent back by the client, or null
    private File fromRef(String ref) {
        if (ref == null) return null;
        String[] seg = ref.replace(url(), "").split("/");
        return seg.length > 2 ? file(seg[2]) : null;
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex);
        } catch (Exception e) {
            send(ex, 500, "");
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        String xml = new String(body, StandardCharsets.UTF_8);
        if (path.equals("/app-authorization") && method.equals("POST")) {
            // Only username and password are checked; the application and access-key elements
            // SugarSync also requires are ignored.
            if (!username.equals(tag(xml, "username")) || !password.equals(tag(xml, "password"))) {
                send(ex, 401, "");
                return;
            }
            String token = url() + "/app-authorization/" + issue("");
            refreshTokens.add(token);
            ex.getResponseHeaders().add("Location", token);
            send(ex, 201, "");
            return;
        }
        if (path.equals("/authorization") && method.equals("POST")) {
            if (!refreshTokens.contains(tag(xml, "refreshToken"))) {
                send(ex, 401, "");
                return;
            }
            String token = url() + "/authorization/" + issue("");
            accessTokens.add(token);
            ex.getResponseHeaders().add("Location", token);
            // Fixed far-off expiration, and tokens are never dropped, so the access token here
            // never lapses.
            send(ex, 201, "<authorization><expiration>2099-01-01T00:00:00.000Z</expiration><user>" + url() + "/user</user></authorization>");
            return;
        }
        if (!accessTokens.contains(ex.getRequestHeaders().getFirst("Authorization"))) {
            send(ex, 401, "");
            return;
        }
        if (path.equals("/user")) {
            send(ex, 200, "<user><username>" + esc(username) + "</username><nickname>" + esc(username)
                    + "</nickname><syncfolders>" + url() + "/folder/root/contents</syncfolders></user>");
            return;
        }
        String[] seg = path.split("/");
        File f = seg.length > 2 ? file(seg[2]) : null;
        String sub = seg.length > 3 ? seg[3] : "";
        if (f == null || (seg[1].equals("file") && f.isDirectory()) || (seg[1].equals("folder") && !f.isDirectory())) {
            send(ex, 404, "");
            return;
        }
        if (method.equals("GET") && sub.equals("contents")) {
            StringBuilder sb = new StringBuilder();
            File[] list = f.listFiles();
            for (File c : list) sb.append(entry(c, true));
            // The whole folder is one page: start and max query parameters are ignored and hasMore
            // is always false.
            send(ex, 200, "<collectionContents start=\"0\" hasMore=\"false\" end=\"" + list.length + "\">" + sb + "</collectionContents>");
        } else if (method.equals("GET") && sub.equals("data")) {
            sendFile(ex, f);
        } else if (method.equals("GET")) {
            send(ex, 200, entry(f, false));
        } else if (method.equals("PUT") && sub.equals("data")) {
            Files.write(f.toPath(), body);
            send(ex, 204, "");
        } else if (method.equals("POST")) {
            String name = tag(xml, "displayName");
            Matcher source = Pattern.compile("source=\"([^\"]*)\"").matcher(xml);
            File target = new File(f, name);
            File from = source.find() ? fromRef(source.group(1)) : null;
            if (target.exists() || (xml.contains("<fileCopy") && from == null)) {
                send(ex, from == null && xml.contains("<fileCopy") ? 404 : 400, "");
                return;
            }
            if (xml.contains("<folder")) {
                target.mkdir();
            } else if (from != null) {
                Files.copy(from.toPath(), target.toPath());
            } else {
                target.createNewFile();
            }
            ex.getResponseHeaders().add("Location", ref(target));
            send(ex, 201, "");
        } else if (method.equals("PUT")) {
            String name = tag(xml, "displayName");
            File parent = xml.contains("<parent>") ? fromRef(tag(xml, "parent")) : f.getParentFile();
            File target = parent == null ? null : new File(parent, name != null ? name : f.getName());
            if (target == null || (!target.equals(f) && target.exists())) {
                send(ex, target == null ? 404 : 400, "");
                return;
            }
            Files.move(f.toPath(), target.toPath(), StandardCopyOption.ATOMIC_MOVE);
            send(ex, 200, entry(target, false));
        } else if (method.equals("DELETE")) {
            delete(f);
            send(ex, 204, "");
        } else {
            send(ex, 405, "");
        }
    }

    private String entry(File f, boolean inList) {
        String name = "<displayName>" + esc(f.equals(root) ? "Sync Folders" : f.getName()) + "</displayName><ref>" + ref(f) + "</ref>";
        if (f.isDirectory()) {
            String tag = inList ? "collection type=\"folder\"" : "folder";
            return "<" + tag + ">" + name + "<contents>" + ref(f) + "/contents</contents></" + (inList ? "collection" : "folder") + ">";
        }
        return "<file>" + name + "<size>" + f.length() + "</size><lastModified>" + utc("yyyy-MM-dd'T'HH:mm:ss.SSSXXX", f.lastModified())
                + "</lastModified><mediaType>application/octet-stream</mediaType><presentOnServer>true</presentOnServer><fileData>"
                + ref(f) + "/data</fileData></file>";
    }

    private static String tag(String xml, String name) {
        Matcher m = Pattern.compile("<" + name + ">([^<]*)</" + name + ">").matcher(xml);
        return m.find() ? m.group(1).replace("&lt;", "<").replace("&gt;", ">").replace("&quot;", "\"").replace("&amp;", "&") : null;
    }

    private static String esc(String s) {
        return s.replace("&", "&amp;").replace("<", "&lt;").replace(">", "&gt;").replace("\"", "&quot;");
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/xml; charset=UTF-8", body);
    }
}
