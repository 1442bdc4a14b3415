// Stand-in for Box's API servers (API, upload, download and OAuth hosts): a small local HTTP
// server over a folder that answers the calls boxjavalibv2 makes. Id "0" is the folder itself,
// any other id is the hex of a path under it. Point the app at it with the "box.server" setting
// (System property) set to url().
package com.drameno.f.webstorage.polink.boxnet;

import com.drameno.f.webstorage.polink.LocalFolderServer;
import com.sun.net.httpserver.HttpExchange;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.URLDecoder;
import java.nio.file.Files;
import java.nio.file.StandardCopyOption;
import java.util.Collections;
import java.util.HashMap;
import java.util.HashSet;
import java.util.Map;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class LocalBoxServer extends LocalFolderServer {
    private final Set<String> codes = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> accessTokens = Collections.synchronizedSet(new HashSet<String>());
    private final Set<String> refreshTokens = Collections.synchronizedSet(new HashSet<String>());
    public String login = "user@localhost";

    public LocalBoxServer(File root) throws IOException {
        super(root);
    }

    public String id(File f) {
        String hex = hex(f);
        return hex.length() == 0 ? "0" : hex;
    }

    private File file(String id) {
        return "0".equals(id) ? root : fromHex(id);
    }

    public void handle(HttpExchange ex) throws IOException {
        try {
            serve(ex);
        } catch (Exception e) {
            send(ex, 500, error(500, "internal", String.valueOf(e)));
        }
    }

    private void serve(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath();
        String method = ex.getRequestMethod();
        byte[] body = readAll(ex.getRequestBody());
        if (path.equals("/api/oauth2/authorize")) {
            Map<String, String> q = form(ex.getRequestURI().getRawQuery());
            String code = issue("c");
            codes.add(code);
            String state = q.get("state") == null ? "" : "&state=" + q.get("state");
            ex.getResponseHeaders().add("Location", q.get("redirect_uri") + "?code=" + code + state);
            send(ex, 302, "");
            return;
        }
        if (path.equals("/api/oauth2/token")) {
            Map<String, String> f = form(new String(body, "UTF-8"));
            boolean ok = "authorization_code".equals(f.get("grant_type")) ? codes.remove(f.get("code"))
                    : "refresh_token".equals(f.get("grant_type")) && refreshTokens.remove(f.get("refresh_token"));
            if (!ok) {
                send(ex, 400, "{\"error\":\"invalid_grant\",\"error_description\":\"Invalid grant\"}");
                return;
            }
            String access = issue("a"), refresh = issue("r");
            accessTokens.add(access);
            refreshTokens.add(refresh);
            send(ex, 200, "{\"access_token\":\"" + access + "\",\"expires_in\":3600,\"token_type\":\"bearer\",\"refresh_token\":\"" + refresh + "\"}");
            return;
        }
        if (path.equals("/oauth2/revoke")) {
            String token = form(new String(body, "UTF-8")).get("token");
            accessTokens.remove(token);
            refreshTokens.remove(token);
            send(ex, 200, "");
            return;
        }
        String auth = ex.getRequestHeaders().getFirst("Authorization");
        if (auth == null || !auth.startsWith("Bearer ") || !accessTokens.contains(auth.substring(7))) {
            send(ex, 401, error(401, "unauthorized", "Unauthorized"));
            return;
        }
        String p = path.startsWith("/api/2.0/") ? path.substring(8) : path.startsWith("/2.0/") ? path.substring(4) : "";
        String[] seg = p.split("/");
        String kind = seg.length > 1 ? seg[1] : "";
        String sub = seg.length > 3 ? seg[3] : "";
        if (kind.equals("users") && method.equals("GET")) {
            send(ex, 200, "{\"type\":\"user\",\"id\":\"1\",\"name\":\"Local user\",\"login\":\"" + esc(login) + "\"}");
            return;
        }
        if (kind.equals("files") && seg.length == 3 && seg[2].equals("content") && method.equals("POST")) {
            Map<String, Object> parts = multipart(ex, body);
            String parentId = (String) parts.get("parent_id");
            if (parentId == null) parentId = match(PARENT, (String) parts.get("attributes"));
            File parent = parentId == null ? null : file(parentId);
            if (parent == null || parts.get("filename") == null) {
                send(ex, 404, error(404, "not_found", "Parent not found"));
                return;
            }
            File target = new File(parent, (String) parts.get("filename"));
            if (target.exists()) {
                send(ex, 409, error(409, "item_name_in_use", "Item with the same name already exists"));
                return;
            }
            write(target, (byte[]) parts.get("file"));
            send(ex, 201, "{\"total_count\":1,\"entries\":[" + item(target) + "]}");
            return;
        }
        if (kind.equals("folders") && seg.length == 2 && method.equals("POST")) {
            String json = new String(body, "UTF-8");
            File parent = file(match(PARENT, json));
            if (parent == null) {
                send(ex, 404, error(404, "not_found", "Parent not found"));
                return;
            }
            File dir = new File(parent, match(NAME, json));
            if (dir.exists()) {
                send(ex, 409, error(409, "item_name_in_use", "Item with the same name already exists"));
                return;
            }
            dir.mkdir();
            send(ex, 201, item(dir));
            return;
        }
        File f = seg.length > 2 ? file(seg[2]) : null;
        if (f == null || (kind.equals("files") && f.isDirectory()) || (kind.equals("folders") && !f.isDirectory())) {
            send(ex, 404, error(404, "not_found", "Not Found"));
            return;
        }
        if (method.equals("GET") && sub.equals("items")) {
            StringBuilder sb = new StringBuilder();
            File[] list = f.listFiles();
            for (File c : list) sb.append(sb.length() > 0 ? "," : "").append(item(c));
            send(ex, 200, "{\"total_count\":" + list.length + ",\"offset\":0,\"limit\":" + list.length + ",\"entries\":[" + sb + "]}");
        } else if (method.equals("GET") && sub.equals("content")) {
            sendFile(ex, f);
        } else if (method.equals("GET")) {
            send(ex, 200, item(f));
        } else if (method.equals("POST") && sub.equals("content")) {
            write(f, (byte[]) multipart(ex, body).get("file"));
            send(ex, 201, "{\"total_count\":1,\"entries\":[" + item(f) + "]}");
        } else if (method.equals("POST") && sub.equals("copy")) {
            String json = new String(body, "UTF-8");
            File parent = file(match(PARENT, json));
            String name = match(NAME, json);
            File target = parent == null ? null : new File(parent, name != null ? name : f.getName());
            if (target == null || target.exists()) {
                send(ex, target == null ? 404 : 409, error(target == null ? 404 : 409, "conflict", "Cannot copy"));
                return;
            }
            copy(f, target);
            send(ex, 201, item(target));
        } else if (method.equals("PUT")) {
            String json = new String(body, "UTF-8");
            String parentId = match(PARENT, json);
            File parent = parentId != null ? file(parentId) : f.getParentFile();
            String name = match(NAME, json);
            File target = parent == null ? null : new File(parent, name != null ? name : f.getName());
            if (target == null || (!target.equals(f) && target.exists())) {
                send(ex, target == null ? 404 : 409, error(target == null ? 404 : 409, "conflict", "Cannot update"));
                return;
            }
            f.renameTo(target);
            send(ex, 200, item(target));
        } else if (method.equals("DELETE")) {
            if (kind.equals("folders") && f.list().length > 0 && !"true".equals(form(ex.getRequestURI().getRawQuery()).get("recursive"))) {
                send(ex, 400, error(400, "folder_not_empty", "Folder not empty"));
                return;
            }
            delete(f);
            ex.sendResponseHeaders(204, -1);
            ex.close();
        } else {
            send(ex, 405, error(405, "method_not_allowed", "Method Not Allowed"));
        }
    }

    private static final Pattern NAME = Pattern.compile("\"name\"\\s*:\\s*\"((?:[^\"\\\\]|\\\\.)*)\"");
    private static final Pattern PARENT = Pattern.compile("\"parent\"\\s*:\\s*\\{[^}]*\"id\"\\s*:\\s*\"([^\"]*)\"");

    private static String match(Pattern p, String s) {
        if (s == null) return null;
        Matcher m = p.matcher(s);
        if (!m.find()) return null;
        String v = m.group(1);
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < v.length(); i++) {
            char c = v.charAt(i);
            if (c == '\\' && i + 1 < v.length()) {
                c = v.charAt(++i);
                if (c == 'u') {
                    c = (char) Integer.parseInt(v.substring(i + 1, i + 5), 16);
                    i += 4;
                }
            }
            sb.append(c);
        }
        return sb.toString();
    }

    private String item(File f) {
        boolean dir = f.isDirectory();
        String parent = f.equals(root) ? "" : ",\"parent\":{\"type\":\"folder\",\"id\":\"" + id(f.getParentFile()) + "\"}";
        return "{\"type\":\"" + (dir ? "folder" : "file") + "\",\"id\":\"" + id(f) + "\",\"name\":\"" + esc(f.equals(root) ? "All Files" : f.getName())
                + "\",\"size\":" + size(f) + ",\"modified_at\":\"" + utc("yyyy-MM-dd'T'HH:mm:ssXXX", f.lastModified()) + "\"" + parent + "}";
    }

    private static long size(File f) {
        if (!f.isDirectory()) return f.length();
        long s = 0;
        for (File c : f.listFiles()) s += size(c);
        return s;
    }

    private static void copy(File from, File to) throws IOException {
        if (from.isDirectory()) {
            to.mkdir();
            for (File c : from.listFiles()) copy(c, new File(to, c.getName()));
        } else {
            Files.copy(from.toPath(), to.toPath(), StandardCopyOption.REPLACE_EXISTING);
        }
    }

    private static void write(File f, byte[] data) throws IOException {
        FileOutputStream out = new FileOutputStream(f);
        out.write(data == null ? new byte[0] : data);
        out.close();
    }

    private static String error(int status, String code, String message) {
        return "{\"type\":\"error\",\"status\":" + status + ",\"code\":\"" + code + "\",\"message\":\"" + esc(message) + "\"}";
    }

    private static String esc(String s) {
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    private static Map<String, String> form(String s) throws IOException {
        Map<String, String> map = new HashMap<String, String>();
        if (s == null) return map;
        for (String pair : s.split("&")) {
            int i = pair.indexOf('=');
            if (i > 0) map.put(URLDecoder.decode(pair.substring(0, i), "UTF-8"), URLDecoder.decode(pair.substring(i + 1), "UTF-8"));
        }
        return map;
    }

    // fields by name as strings; the part with a file name as "file" (bytes) and "filename"
    private static Map<String, Object> multipart(HttpExchange ex, byte[] body) throws IOException {
        Map<String, Object> map = new HashMap<String, Object>();
        String type = ex.getRequestHeaders().getFirst("Content-Type");
        String boundary = "--" + type.substring(type.indexOf("boundary=") + 9).replace("\"", "").split(";")[0];
        String all = new String(body, "ISO-8859-1");
        for (String part : all.split(Pattern.quote(boundary))) {
            int headerEnd = part.indexOf("\r\n\r\n");
            if (headerEnd < 0) continue;
            String headers = new String(part.substring(0, headerEnd).getBytes("ISO-8859-1"), "UTF-8");
            String content = part.substring(headerEnd + 4, part.length() - (part.endsWith("\r\n") ? 2 : 0));
            Matcher name = Pattern.compile("name=\"([^\"]*)\"").matcher(headers);
            Matcher fileName = Pattern.compile("filename=\"([^\"]*)\"").matcher(headers);
            if (fileName.find()) {
                map.put("file", content.getBytes("ISO-8859-1"));
                if (!map.containsKey("filename")) map.put("filename", fileName.group(1));
            } else if (name.find()) {
                String value = new String(content.getBytes("ISO-8859-1"), "UTF-8");
                map.put(name.group(1), value);
                String n = match(NAME, value);
                if (n != null) map.put("filename", n);
            }
        }
        return map;
    }

    private static void send(HttpExchange ex, int status, String body) throws IOException {
        send(ex, status, "application/json", body);
    }
}
