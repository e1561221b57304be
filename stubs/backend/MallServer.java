// Stand-in for the app's backend server: an HTTP server on 127.0.0.1 that serves the app's API under /hz.
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.io.IOException;
import java.io.UncheckedIOException;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

public final class MallServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Api api;

    private MallServer(int port) throws IOException {
        String seed = new String(Files.readAllBytes(Paths.get(System.getProperty("mall.seed", "stubs/backend/seed.json"))), StandardCharsets.UTF_8);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        api = new Api(seed, "http://127.0.0.1:" + port() + "/hz");
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "mall-backend");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/hz", this::serve);
        http.start();
    }

    /** Starts the server on 127.0.0.1 (port 0 = a free port). */
    public static MallServer start(int port) {
        try {
            return new MallServer(port);
        } catch (IOException e) {
            throw new UncheckedIOException(e);
        }
    }

    public int port() { return http.getAddress().getPort(); }

    /** The address the app takes as mall.server: http://127.0.0.1:PORT/hz */
    public String baseUrl() { return api.base; }

    public void stop() {
        http.stop(0);
        pool.shutdownNow();
    }

    /** The verification code last issued by /user/valCode (or /user/forgot/pwd) for the phone and not used yet. */
    public String lastCode(String phone) {
        synchronized (api) {
            return api.lastCode(phone);
        }
    }

    /** The feedback received through /feedback, oldest first. */
    public List<JSONObject> feedback() {
        synchronized (api) {
            return api.all("feedback");
        }
    }

    /** Makes VERSION, with its changelog, the current release on every channel, as publishing it would. */
    public void setCurrentVersion(String version, String changelog) {
        synchronized (api) {
            for (JSONObject v : api.all("versions")) v.fluentPut("currentVersion", version).put("changelog", changelog);
        }
    }

    public static void main(String[] args) {
        MallServer s = start(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("[mall backend] serving " + s.baseUrl());
    }

    private void serve(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath().substring(3);
            byte[] in = ex.getRequestBody().readAllBytes();
            if (path.startsWith("/img/")) {
                send(ex, 200, "image/png", png(path.substring(5).replaceFirst("\\.\\w+$", "")));
            } else if (path.equals("/apk/YuYuMall.apk")) {
                send(ex, 200, "application/vnd.android.package-archive", apk());
            } else if (path.equals("/f/upload")) {
                json(ex, 200, upload(ex.getRequestHeaders().getFirst("Content-Type"), in));
            } else if (path.startsWith("/f/")) {
                byte[] f;
                synchronized (api) {
                    f = api.files.get(path.substring(3));
                }
                if (f == null) json(ex, 404, Api.errA(404, "文件不存在"));
                else send(ex, 200, mime(path), f);
            } else {
                Map<String, String> q = query(ex.getRequestURI().getRawQuery());
                String sid = null;
                for (String s : new String[]{ex.getRequestHeaders().getFirst("Authentication"), ex.getRequestHeaders().getFirst("sessionId"), q.get("sessionId")})
                    if (sid == null && s != null && !s.isEmpty() && !s.equals("null")) sid = s;
                Object r;
                synchronized (api) {
                    r = api.handle(path, new String(in, StandardCharsets.UTF_8), sid, q);
                }
                if (r == null) json(ex, 404, Api.errA(404, "没有这个接口: " + path));
                else json(ex, 200, r);
            }
        } catch (Exception e) {
            e.printStackTrace();
            json(ex, 500, Api.errA(500, String.valueOf(e)));
        } finally {
            ex.close();
        }
    }

    /** The release package: a small generated body that names the current version. */
    private byte[] apk() {
        synchronized (api) {
            return ("YuYuMall " + api.one("versions", v -> "*".equals(v.getString("channelId"))).getString("currentVersion")).getBytes(StandardCharsets.UTF_8);
        }
    }

    private Object upload(String type, byte[] body) {
        Map<String, Object[]> parts = type == null || !type.contains("boundary=") ? new HashMap<>() : multipart(body, type);
        Object[] f = parts.get("file"), n = parts.get("name");
        if (f == null || ((byte[]) f[1]).length == 0) return Api.errA(400, "没有收到文件");
        String name = n != null ? new String((byte[]) n[1], StandardCharsets.UTF_8) : f[0] != null ? (String) f[0] : "file";
        synchronized (api) {
            return api.store(name, (byte[]) f[1]);
        }
    }

    /** Part name -> {file name or null, bytes} of a multipart/form-data body. */
    static Map<String, Object[]> multipart(byte[] body, String type) {
        String boundary = type.substring(type.indexOf("boundary=") + 9).split(";")[0].replace("\"", "").trim();
        byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1), gap = "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1);
        Map<String, Object[]> parts = new HashMap<>();
        int i = indexOf(body, delim, 0);
        while (i >= 0 && i + delim.length + 2 <= body.length && body[i + delim.length] != '-') {
            int h = indexOf(body, gap, i), next = h < 0 ? -1 : indexOf(body, delim, h + 4);
            if (next < 0) break;
            String head = new String(body, i + delim.length, h - i - delim.length, StandardCharsets.UTF_8);
            parts.put(attr(head, "name"), new Object[]{attr(head, "filename"), Arrays.copyOfRange(body, h + 4, Math.max(h + 4, next - 2))});
            i = next;
        }
        return parts;
    }

    private static String attr(String head, String name) {
        Matcher m = Pattern.compile("[; ]" + name + "=\"([^\"]*)\"").matcher(head);
        return m.find() ? m.group(1) : null;
    }

    private static int indexOf(byte[] a, byte[] p, int from) {
        outer:
        for (int i = Math.max(0, from); i <= a.length - p.length; i++) {
            for (int j = 0; j < p.length; j++) if (a[i + j] != p[j]) continue outer;
            return i;
        }
        return -1;
    }

    /** A solid-colour PNG whose colour comes from the image name (before any "-thumb"-style suffix); "_WxH" sets the size. */
    static byte[] png(String name) throws IOException {
        Matcher m = Pattern.compile("_(\\d{1,4})x(\\d{1,4})$").matcher(name);
        boolean sized = m.find();
        int w = sized ? Math.min(1000, Math.max(1, Integer.parseInt(m.group(1)))) : 160, h = sized ? Math.min(1000, Math.max(1, Integer.parseInt(m.group(2)))) : 160;
        int c = name.replaceFirst("-(thumb|order)$", "").hashCode();
        ByteArrayOutputStream raw = new ByteArrayOutputStream();
        try (DeflaterOutputStream z = new DeflaterOutputStream(raw)) {
            byte[] row = new byte[1 + 3 * w];
            for (int x = 0; x < w; x++) {
                row[1 + 3 * x] = (byte) (96 + (c & 0x7f));
                row[2 + 3 * x] = (byte) (96 + ((c >> 8) & 0x7f));
                row[3 + 3 * x] = (byte) (96 + ((c >> 16) & 0x7f));
            }
            for (int y = 0; y < h; y++) z.write(row);
        }
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        DataOutputStream d = new DataOutputStream(out);
        d.write(new byte[]{(byte) 0x89, 'P', 'N', 'G', '\r', '\n', 0x1a, '\n'});
        ByteArrayOutputStream ihdr = new ByteArrayOutputStream();
        new DataOutputStream(ihdr).writeInt(w);
        new DataOutputStream(ihdr).writeInt(h);
        ihdr.write(new byte[]{8, 2, 0, 0, 0});
        chunk(d, "IHDR", ihdr.toByteArray());
        chunk(d, "IDAT", raw.toByteArray());
        chunk(d, "IEND", new byte[0]);
        return out.toByteArray();
    }

    private static void chunk(DataOutputStream d, String type, byte[] data) throws IOException {
        byte[] t = type.getBytes(StandardCharsets.US_ASCII);
        CRC32 crc = new CRC32();
        crc.update(t);
        crc.update(data);
        d.writeInt(data.length);
        d.write(t);
        d.write(data);
        d.writeInt((int) crc.getValue());
    }

    private static String mime(String path) {
        String p = path.toLowerCase();
        return p.endsWith(".png") ? "image/png" : p.endsWith(".jpg") || p.endsWith(".jpeg") ? "image/jpeg" : p.endsWith(".gif") ? "image/gif"
                : p.endsWith(".mp4") ? "video/mp4" : "application/octet-stream";
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) for (String kv : raw.split("&")) {
            int i = kv.indexOf('=');
            if (i > 0) q.put(URLDecoder.decode(kv.substring(0, i), StandardCharsets.UTF_8), URLDecoder.decode(kv.substring(i + 1), StandardCharsets.UTF_8));
        }
        return q;
    }

    private static void json(HttpExchange ex, int status, Object body) throws IOException {
        send(ex, status, "application/json;charset=UTF-8", JSON.toJSONString(body, SerializerFeature.DisableCircularReferenceDetect).getBytes(StandardCharsets.UTF_8));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        if (body.length > 0) ex.getResponseBody().write(body);
    }
}
