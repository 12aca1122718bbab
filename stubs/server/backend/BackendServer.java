package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.BufferedInputStream;
import java.io.ByteArrayOutputStream;
import java.io.Closeable;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.ServerSocket;
import java.net.Socket;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Stands in for the app's backend and every host the app names: the API host
 * (ServerInfo.SERVER_URL), the upload host (UploadImgRequestData) and the help-pages host
 * (HelpActivity). A JDK HTTP server with in-memory state ({@link Store}), reached as the JVM's
 * HTTP proxy, so the app keeps its URLs and the server sees the absolute URL of each request.
 *
 * <p>Start: {@code BackendServer server = BackendServer.start();} (127.0.0.1, a free port, and
 * http.proxyHost/http.proxyPort set to it), {@code server.lastSmsCode(mobile)}, {@code
 * server.stop()}; or {@code main} with an optional port. The seed data is read from
 * stubs/server/seed (relative to the working directory).
 */
public final class BackendServer {

    static final File SEED_DIR = new File("stubs/server/seed");
    private static final Gson GSON = new GsonBuilder().disableHtmlEscaping().create();

    private final Store store;
    private final Map<String, Call.Action> actions = new HashMap<>();
    private final HttpServer http;
    private final ServerSocket front;

    private BackendServer(int port) throws IOException {
        store = new Store(SEED_DIR);
        AccountActions.register(actions);
        PeopleActions.register(actions);
        GroupActions.register(actions);
        SiteActions.register(actions);
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        http.createContext("/", this::handle);
        http.start();
        front = new ServerSocket(port, 50, InetAddress.getLoopbackAddress());
        daemon(this::accept);
    }

    /** Starts on a free port of 127.0.0.1 and makes it the JVM's HTTP proxy. */
    public static BackendServer start() throws IOException {
        return start(0);
    }

    public static BackendServer start(int port) throws IOException {
        BackendServer server = new BackendServer(port);
        System.setProperty("http.proxyHost", "127.0.0.1");
        System.setProperty("http.proxyPort", String.valueOf(server.port()));
        System.clearProperty("http.nonProxyHosts");
        return server;
    }

    public int port() {
        return front.getLocalPort();
    }

    /** The code last sent to the phone, as its owner would read it off the SMS; null if none. */
    public String lastSmsCode(String mobile) {
        synchronized (store) {
            return store.lastSmsCode(mobile);
        }
    }

    /** The remark that the user of the first phone keeps for the user of the second; null if none. */
    public String remark(String mobile, String otherMobile) {
        synchronized (store) {
            return store.remarks.get(store.byMobile(mobile).id + ">" + store.byMobile(otherMobile).id);
        }
    }

    /** The reports kept, each as the reporter's phone, the reported id, the type and the reason. */
    public List<List<String>> reports() {
        synchronized (store) {
            List<List<String>> reports = new ArrayList<>();
            for (String[] report : store.reports) {
                reports.add(List.of(store.users.get(report[0]).mobile, report[1], report[2], report[3]));
            }
            return reports;
        }
    }

    /** Stops, and clears the proxy setting if it still points here. */
    public void stop() {
        if (String.valueOf(port()).equals(System.getProperty("http.proxyPort"))) {
            System.clearProperty("http.proxyHost");
            System.clearProperty("http.proxyPort");
        }
        close(front);
        http.stop(0);
    }

    public static void main(String[] args) throws IOException {
        BackendServer server = start(args.length > 0 ? Integer.parseInt(args[0]) : 0);
        System.out.println("Backend stand-in on 127.0.0.1:" + server.port() + " (use it as the HTTP proxy)");
        try {
            Thread.currentThread().join();
        } catch (InterruptedException e) {
            server.stop();
        }
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            URI uri = exchange.getRequestURI();
            String path = uri.getRawPath() == null ? "/" : uri.getRawPath().replaceAll("/+", "/");
            String host = uri.getRawAuthority() != null ? uri.getRawAuthority() : exchange.getRequestHeaders().getFirst("Host");
            Map<String, String> params = query(uri.getRawQuery());
            Call call = new Call(store, exchange.getRequestMethod(), host, params,
                    exchange.getRequestBody().readAllBytes(), session(exchange.getRequestHeaders().getFirst("Cookie"), params));
            Object reply;
            synchronized (store) {
                reply = route(path, call);
            }
            if (reply instanceof Call.Raw) {
                Call.Raw raw = (Call.Raw) reply;
                send(exchange, raw.status, raw.type, raw.body);
            } else {
                if (call.setCookie != null) {
                    exchange.getResponseHeaders().set("Set-Cookie", call.setCookie);
                }
                send(exchange, 200, "application/json; charset=utf-8", GSON.toJson(reply).getBytes(StandardCharsets.UTF_8));
            }
        } catch (Exception e) {
            e.printStackTrace();
            send(exchange, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            exchange.close();
        }
    }

    /** index.php by its "a" parameter, api.php by "op", uploadfile.php; the rest are files. */
    private Object route(String path, Call call) throws Exception {
        String name = path.endsWith("/index.php") ? call.param("a") : path.endsWith("/api.php") ? call.param("op")
                : path.endsWith("/uploadfile.php") ? "upload" : null;
        if (name == null) {
            return SiteActions.file(call, path);
        }
        try {
            Call.Action action = actions.get(name);
            if (action == null) {
                throw new Refused(-1, "未知操作: " + name);
            }
            return action.run(call);
        } catch (Refused refused) {
            Map<String, Object> reply = new LinkedHashMap<>();
            reply.put("error", refused.code);
            reply.put("msg", refused.getMessage());
            return reply;
        }
    }

    private static void send(HttpExchange exchange, int status, String type, byte[] body) throws IOException {
        exchange.getResponseHeaders().set("Content-Type", type);
        exchange.sendResponseHeaders(status, body.length == 0 ? -1 : body.length);
        exchange.getResponseBody().write(body);
    }

    /** Lenient: "+" is a space, and text that does not decode stays as it came. */
    static Map<String, String> query(String raw) {
        Map<String, String> params = new HashMap<>();
        for (String pair : raw == null ? new String[0] : raw.split("&")) {
            int eq = pair.indexOf('=');
            if (!pair.isEmpty()) {
                params.put(decode(eq < 0 ? pair : pair.substring(0, eq)), eq < 0 ? "" : decode(pair.substring(eq + 1)));
            }
        }
        return params;
    }

    private static String decode(String text) {
        try {
            return URLDecoder.decode(text, "UTF-8");
        } catch (Exception e) {
            return text;
        }
    }

    /** The PHPSESSID cookie (its attributes ignored), else a non-empty PHPSESSID parameter. */
    static String session(String cookie, Map<String, String> params) {
        for (String pair : cookie == null ? new String[0] : cookie.split(";")) {
            if (pair.trim().startsWith("PHPSESSID=") && pair.trim().length() > 10) {
                return pair.trim().substring(10);
            }
        }
        String sid = params.get("PHPSESSID");
        return sid == null || sid.isEmpty() ? null : sid;
    }

    // The proxy side. The app builds many URLs by plain concatenation, so a request line can hold
    // spaces, raw UTF-8 bytes and characters such as "|", which the JDK server refuses. Each
    // request head is passed on with its target made a valid URI (method = first token, version =
    // last token, everything between percent-encoded where needed); bodies and replies pass as
    // they are.

    private void accept() {
        while (!front.isClosed()) {
            try {
                Socket client = front.accept();
                daemon(() -> relay(client));
            } catch (IOException e) {
                return;
            }
        }
    }

    private void relay(Socket client) {
        try {
            Socket back = new Socket(InetAddress.getLoopbackAddress(), http.getAddress().getPort());
            daemon(() -> {
                try {
                    back.getInputStream().transferTo(client.getOutputStream());
                } catch (IOException e) {
                    // either side closed
                }
                close(client);
                close(back);
            });
            InputStream in = new BufferedInputStream(client.getInputStream());
            OutputStream out = back.getOutputStream();
            for (String line = readLine(in); line != null; line = readLine(in)) {
                if (line.isEmpty()) {
                    continue;
                }
                StringBuilder head = new StringBuilder(requestLine(line)).append("\r\n");
                long length = 0;
                for (line = readLine(in); line != null && !line.isEmpty(); line = readLine(in)) {
                    if (line.regionMatches(true, 0, "Content-Length:", 0, 15)) {
                        length = Long.parseLong(line.substring(15).trim());
                    }
                    head.append(line).append("\r\n");
                }
                out.write(head.append("\r\n").toString().getBytes(StandardCharsets.ISO_8859_1));
                byte[] buffer = new byte[8192];
                for (int n = 0; length > 0 && n >= 0; length -= n) {
                    n = in.read(buffer, 0, (int) Math.min(buffer.length, length));
                    out.write(buffer, 0, Math.max(n, 0));
                }
                out.flush();
            }
            back.shutdownOutput();
        } catch (IOException | RuntimeException e) {
            close(client);
        }
    }

    private static String readLine(InputStream in) throws IOException {
        ByteArrayOutputStream line = new ByteArrayOutputStream();
        for (int b = in.read(); b != '\n'; b = in.read()) {
            if (b < 0) {
                return line.size() == 0 ? null : line.toString(StandardCharsets.ISO_8859_1);
            }
            line.write(b);
        }
        String text = line.toString(StandardCharsets.ISO_8859_1);
        return text.endsWith("\r") ? text.substring(0, text.length() - 1) : text;
    }

    static String requestLine(String line) {
        int first = line.indexOf(' '), last = line.lastIndexOf(' ');
        if (first < 0 || first == last) {
            return line;
        }
        StringBuilder target = new StringBuilder();
        String middle = line.substring(first + 1, last);
        for (int i = 0; i < middle.length(); i++) {
            char ch = middle.charAt(i);
            boolean escape = ch == '%' && !(i + 2 < middle.length()
                    && Character.digit(middle.charAt(i + 1), 16) >= 0 && Character.digit(middle.charAt(i + 2), 16) >= 0);
            if (ch <= ' ' || ch > '~' || "\"<>\\^`{|}".indexOf(ch) >= 0 || escape) {
                target.append('%').append(String.format("%02X", (int) ch));
            } else {
                target.append(ch);
            }
        }
        return line.substring(0, first) + " " + target + line.substring(last);
    }

    private static void daemon(Runnable task) {
        Thread thread = new Thread(task, "backend-stand-in");
        thread.setDaemon(true);
        thread.start();
    }

    private static void close(Closeable closeable) {
        try {
            closeable.close();
        } catch (IOException e) {
            // already closed
        }
    }
}
