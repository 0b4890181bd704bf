// Stand-in for the home cloud that the gateway proxy bundle and the phone service layer call over HTTP.
package com.huawei.smarthome.cloud;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.GeneralSecurityException;
import java.security.KeyStore;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.LinkedBlockingQueue;
import java.util.concurrent.TimeUnit;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.TrustManagerFactory;

import org.json.JSONException;
import org.json.JSONTokener;

/**
 * One HTTP server on the loopback address: the JSON resource store ({@link Store}) for every path,
 * the gateway's calls under /rest/smartgateway/1.0/ ({@link GatewayCalls}), and the push queue
 * (POST /push, GET /push/next).
 */
public final class CloudServer {
    private final HttpServer http;
    private final ExecutorService pool;
    private final Store store = new Store();
    private final GatewayCalls gateway = new GatewayCalls(store);
    private final LinkedBlockingQueue<String> pushes = new LinkedBlockingQueue<>();
    private HttpsServer https;
    private SSLContext tls;

    private CloudServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
        pool = Executors.newCachedThreadPool(r -> {
            Thread t = new Thread(r, "cloud");
            t.setDaemon(true);
            return t;
        });
        http.setExecutor(pool);
        http.createContext("/", this::handle);
    }

    /** Starts a cloud on 127.0.0.1 at the given port (0: any free port). */
    public static CloudServer start(int port) throws IOException {
        CloudServer server = new CloudServer(port);
        server.http.start();
        return server;
    }

    /** The port it listens on. */
    public int getPort() {
        return http.getAddress().getPort();
    }

    /**
     * Serves the same over HTTPS too, on 127.0.0.1 at a free port, which it gives; its certificate for
     * 127.0.0.1, made by the JDK's keytool, is trusted by {@link #getTls()}'s sockets.
     */
    public int startTls() throws IOException, GeneralSecurityException, InterruptedException {
        File keys = Files.createTempDirectory("cloud").resolve("cloud.p12").toFile();
        keys.getParentFile().deleteOnExit();
        keys.deleteOnExit();
        new ProcessBuilder(Paths.get(System.getProperty("java.home"), "bin", "keytool").toString(), "-genkeypair",
                "-keyalg", "EC", "-alias", "cloud", "-dname", "CN=127.0.0.1", "-ext", "san=ip:127.0.0.1",
                "-keystore", keys.getPath(), "-storepass", "stand-in").inheritIO().start().waitFor();
        KeyStore store = KeyStore.getInstance(keys, "stand-in".toCharArray());
        KeyManagerFactory km = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        km.init(store, "stand-in".toCharArray());
        TrustManagerFactory tm = TrustManagerFactory.getInstance(TrustManagerFactory.getDefaultAlgorithm());
        tm.init(store);
        tls = SSLContext.getInstance("TLS");
        tls.init(km.getKeyManagers(), tm.getTrustManagers(), null);
        https = HttpsServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(tls));
        https.setExecutor(pool);
        https.createContext("/", this::handle);
        https.start();
        return https.getAddress().getPort();
    }

    /** The TLS context of {@link #startTls()}: its certificate, and trust in it; null before. */
    public SSLContext getTls() {
        return tls;
    }

    /** Stops it; what it kept is gone. */
    public void stop() {
        http.stop(0);
        if (https != null) {
            https.stop(0);
        }
        pool.shutdownNow();
    }

    /** Port: the first argument, else the system property cloud.port, else 9000. */
    public static void main(String[] args) throws Exception {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : Integer.getInteger("cloud.port", 9000);
        CloudServer server = start(port);
        System.out.println("cloud stand-in listening on 127.0.0.1:" + server.getPort());
        Thread.currentThread().join();
    }

    /** The body as JSON; text that is no JSON is kept as a string; null when empty. */
    static Object parse(String text) {
        if (text.trim().isEmpty()) {
            return null;
        }
        try {
            JSONTokener tokener = new JSONTokener(text);
            Object value = tokener.nextValue();
            if (tokener.nextClean() == 0) {
                return value;
            }
        } catch (JSONException e) {
            // not JSON
        }
        return text;
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> params = new LinkedHashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                int eq = pair.indexOf('=');
                if (!pair.isEmpty()) {
                    params.put(URLDecoder.decode(eq < 0 ? pair : pair.substring(0, eq), StandardCharsets.UTF_8),
                            eq < 0 ? "" : URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
                }
            }
        }
        return params;
    }

    private void handle(HttpExchange exchange) throws IOException {
        try {
            String method = exchange.getRequestMethod();
            String path = exchange.getRequestURI().getPath();
            Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
            byte[] raw = exchange.getRequestBody().readAllBytes();
            String text = new String(raw, StandardCharsets.UTF_8);
            Store.Reply reply;
            if ("/push".equals(path) && "POST".equals(method)) {
                Object push = parse(text);
                if (push == null || push instanceof String) {
                    reply = new Store.Reply(400, null);
                } else {
                    pushes.add(text);
                    reply = new Store.Reply(200, null);
                }
            } else if ("/push/next".equals(path) && "GET".equals(method)) {
                String push = pushes.poll(Long.parseLong(query.getOrDefault("wait", "0")), TimeUnit.MILLISECONDS);
                reply = new Store.Reply(push == null ? 204 : 200, push == null ? null : parse(push));
            } else if (path.startsWith(GatewayCalls.BASE) && "POST".equals(method) && gateway.handles(path)) {
                reply = new Store.Reply(200, gateway.call(path, text));
            } else if ("GET".equals(method)) {
                reply = store.get(path, query);
            } else if ("POST".equals(method)) {
                reply = store.post(path, parse(text));
            } else if ("PUT".equals(method)) {
                Object body = parse(text);
                reply = store.put(path, body instanceof String ? raw : body);
            } else if ("DELETE".equals(method)) {
                reply = store.delete(path, parse(text));
            } else {
                reply = new Store.Reply(405, null);
            }
            System.out.println(method + " " + exchange.getRequestURI() + " -> " + reply.status);
            byte[] out = reply.bytes != null ? reply.bytes
                    : reply.body == null ? new byte[0] : reply.body.getBytes(StandardCharsets.UTF_8);
            exchange.getResponseHeaders().set("Content-Type",
                    reply.bytes != null ? "application/octet-stream" : "application/json; charset=utf-8");
            exchange.sendResponseHeaders(reply.status, out.length == 0 ? -1 : out.length);
            if (out.length > 0) {
                try (OutputStream os = exchange.getResponseBody()) {
                    os.write(out);
                }
            }
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        } catch (RuntimeException e) {
            e.printStackTrace();
            exchange.sendResponseHeaders(500, -1);
        } finally {
            exchange.close();
        }
    }
}
