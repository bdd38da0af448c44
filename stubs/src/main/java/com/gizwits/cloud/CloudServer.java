// Stand-in for the device cloud's HTTP API: the server on GizBench.cloudApi() that HttpManage calls (groups, schedules, sharing, accounts).
package com.gizwits.cloud;

import android.util.Log;

import com.gizwits.gizwifisdk.api.GizBench;
import com.gizwits.gizwifisdk.api.GizWifiSDK;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.URI;
import java.net.URLDecoder;
import java.nio.charset.Charset;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.concurrent.ThreadFactory;
import java.util.logging.LogRecord;
import java.util.logging.Logger;

/**
 * Serves the cloud's HTTP API on the loopback address at the host and port of GizBench.cloudApi(),
 * under its path ("/app" by default). Every request needs the X-Gizwits-User-token header of a
 * user logged in through GizWifiSDK. The books are kept by CloudStore; GizBench.cloudReachable
 * and GizBench.latencyMs apply as to the SDK's own requests.
 *
 * <pre>
 * GET    /group                     the user's groups
 * POST   /group                     {group_name, product_key} -> the new group
 * PUT    /group/{id}                {group_name}
 * DELETE /group/{id}
 * GET    /group/{id}/devices        the members
 * POST   /group/{id}/devices        {dids}
 * DELETE /group/{id}/devices        {dids} in the body
 * POST   /group/{id}/control        {attrs[, binary_coding]} written to every member
 * GET    /common_scheduler?did=|group_id=[&amp;limit=]
 * POST   /common_scheduler          {did|group_id, attrs, time, repeat, enabled, remark}
 * PUT    /common_scheduler/{id}     the same fields
 * DELETE /common_scheduler/{id}
 * GET    /sharing?sharing_type=0|1  {objects: [...]}: 0 the user's shares, 1 shares to the user
 * POST   /sharing                   {type, did, phone}
 * PUT    /sharing/{id}?status=1|2   accept or reject
 * DELETE /sharing/{id}              cancel
 * DELETE /users                     delete the account
 * </pre>
 */
public final class CloudServer {
    private static final String TAG = "CloudServer";
    private static final Charset UTF_8 = Charset.forName("UTF-8");

    /**
     * Each Robolectric sandbox loads its own copy of this class; a copy that starts later takes the
     * port over from the earlier one. The JVM-wide logger holds, as its handler, the way to stop the
     * server running (closing the handler stops it).
     */
    private static final Logger RUNNING = Logger.getLogger("jiebao.cloud.server");

    private static HttpServer server;

    private CloudServer() {
    }

    /** Starts the server unless it runs; a port in use is logged and the app goes on without it. */
    public static synchronized void start() {
        if (server != null) {
            return;
        }
        URI api = URI.create(GizBench.cloudApi());
        if (!"http".equals(api.getScheme())) {
            Log.w(TAG, "only http is served, not " + api);
        }
        final int port = api.getPort() != -1 ? api.getPort() : 80;
        final String path = api.getPath() == null || api.getPath().isEmpty() ? "/" : api.getPath();
        for (java.util.logging.Handler earlier : RUNNING.getHandlers()) {
            RUNNING.removeHandler(earlier);
            earlier.close();
        }
        final HttpServer[] started = new HttpServer[1];
        final IOException[] failed = new IOException[1];
        // The server's dispatcher thread takes the daemon flag of the thread that starts it, so a
        // daemon thread starts it and the server never keeps the JVM alive.
        Thread starter = new Thread(new Runnable() {
            @Override
            public void run() {
                try {
                    HttpServer s = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), port), 0);
                    s.createContext(path, new Api(path));
                    s.setExecutor(workers());
                    s.start();
                    started[0] = s;
                } catch (IOException e) {
                    failed[0] = e;
                }
            }
        }, "cloud-start");
        starter.setDaemon(true);
        starter.start();
        try {
            starter.join();
        } catch (InterruptedException e) {
            Thread.currentThread().interrupt();
        }
        if (started[0] == null) {
            Log.w(TAG, "cannot serve " + api + " on port " + port + ": " + failed[0]);
            return;
        }
        server = started[0];
        RUNNING.addHandler(new java.util.logging.Handler() {
            // nothing is logged through this handler
            @Override
            public void publish(LogRecord record) {
            }

            @Override
            public void flush() {
            }

            @Override
            public void close() {
                started[0].stop(0);
            }
        });
        Log.i(TAG, "serving " + api);
    }

    /** Forgets every group, schedule and share. */
    public static void reset() {
        CloudStore.books.reset();
    }

    private static ExecutorService workers() {
        return Executors.newCachedThreadPool(new ThreadFactory() {
            @Override
            public Thread newThread(Runnable r) {
                Thread t = new Thread(r, "cloud-request");
                t.setDaemon(true);
                return t;
            }
        });
    }

    private static final class Api implements HttpHandler {
        private final String base;

        Api(String base) {
            this.base = base.endsWith("/") ? base.substring(0, base.length() - 1) : base;
        }

        @Override
        public void handle(HttpExchange exchange) throws IOException {
            try {
                String method = exchange.getRequestMethod();
                String path = exchange.getRequestURI().getPath().substring(base.length());
                Map<String, String> query = query(exchange.getRequestURI().getRawQuery());
                String body = read(exchange.getRequestBody());
                Log.v(TAG, method + " " + exchange.getRequestURI() + " " + body);
                // an unreachable cloud never answers; the client sees the connection closed
                if (!GizBench.cloudReachable) {
                    return;
                }
                try {
                    Thread.sleep(Math.min(GizBench.latencyMs, 15000));
                } catch (InterruptedException e) {
                    Thread.currentThread().interrupt();
                }
                CloudStore.Reply reply;
                try {
                    String uid = GizWifiSDK.sharedInstance().uidOfToken(
                            exchange.getRequestHeaders().getFirst("X-Gizwits-User-token"));
                    if (uid == null) {
                        throw new CloudStore.Failure(401, "token invalid");
                    }
                    reply = route(uid, method, path, query, body);
                } catch (CloudStore.Failure f) {
                    JsonObject error = new JsonObject();
                    error.addProperty("error_code", f.status);
                    error.addProperty("error_message", f.getMessage());
                    reply = new CloudStore.Reply(f.status, error);
                }
                byte[] out = reply.body.toString().getBytes(UTF_8);
                exchange.getResponseHeaders().set("Content-Type", "application/json; charset=UTF-8");
                exchange.sendResponseHeaders(reply.status, out.length);
                OutputStream os = exchange.getResponseBody();
                os.write(out);
                os.close();
            } catch (RuntimeException e) {
                Log.e(TAG, "request failed", e);
                exchange.sendResponseHeaders(500, -1);
            } finally {
                exchange.close();
            }
        }

        private CloudStore.Reply route(String uid, String method, String path, Map<String, String> query, String body)
                throws CloudStore.Failure {
            CloudStore books = CloudStore.books;
            String[] parts = path.startsWith("/") ? path.substring(1).split("/") : path.split("/");
            String root = parts[0];
            String id = parts.length > 1 ? parts[1] : null;
            String sub = parts.length > 2 ? parts[2] : null;
            if (parts.length > 3) {
                throw notFound(path);
            }
            if ("group".equals(root) && id == null) {
                if ("GET".equals(method)) {
                    return books.groups(uid);
                } else if ("POST".equals(method)) {
                    return books.addGroup(uid, json(body));
                }
            } else if ("group".equals(root) && sub == null) {
                if ("PUT".equals(method)) {
                    return books.renameGroup(uid, id, json(body));
                } else if ("DELETE".equals(method)) {
                    return books.deleteGroup(uid, id);
                }
            } else if ("group".equals(root) && "devices".equals(sub)) {
                if ("GET".equals(method)) {
                    return books.groupDevices(uid, id);
                } else if ("POST".equals(method)) {
                    return books.addGroupDevices(uid, id, json(body));
                } else if ("DELETE".equals(method)) {
                    return books.removeGroupDevices(uid, id, json(body));
                }
            } else if ("group".equals(root) && "control".equals(sub)) {
                if ("POST".equals(method)) {
                    return books.controlGroup(uid, id, json(body));
                }
            } else if ("common_scheduler".equals(root) && sub == null) {
                if (id == null && "GET".equals(method)) {
                    return books.schedules(uid, query.get("did"), query.get("group_id"), query.get("limit"));
                } else if (id == null && "POST".equals(method)) {
                    return books.addSchedule(uid, json(body));
                } else if (id != null && "PUT".equals(method)) {
                    return books.editSchedule(uid, id, json(body));
                } else if (id != null && "DELETE".equals(method)) {
                    return books.deleteSchedule(uid, id);
                }
            } else if ("sharing".equals(root) && sub == null) {
                if (id == null && "GET".equals(method)) {
                    return books.shares(uid, query.get("sharing_type"));
                } else if (id == null && "POST".equals(method)) {
                    return books.addShare(uid, json(body));
                } else if (id != null && "PUT".equals(method)) {
                    return books.answerShare(uid, id, query.get("status"));
                } else if (id != null && "DELETE".equals(method)) {
                    return books.cancelShare(uid, id);
                }
            } else if ("users".equals(root) && id == null) {
                if ("DELETE".equals(method)) {
                    return books.deleteUser(uid);
                }
            } else {
                throw notFound(path);
            }
            throw new CloudStore.Failure(405, method + " not allowed on " + path);
        }

        private static CloudStore.Failure notFound(String path) {
            return new CloudStore.Failure(404, "no such resource " + path);
        }

        private static JsonObject json(String body) throws CloudStore.Failure {
            try {
                JsonElement element = JsonParser.parseString(body);
                if (element.isJsonObject()) {
                    return element.getAsJsonObject();
                }
            } catch (RuntimeException e) {
                // reported below
            }
            throw new CloudStore.Failure(400, "body is not a JSON object");
        }

        private static Map<String, String> query(String raw) throws IOException {
            Map<String, String> map = new HashMap<>();
            if (raw == null) {
                return map;
            }
            for (String pair : raw.split("&")) {
                if (pair.isEmpty()) {
                    continue;
                }
                int eq = pair.indexOf('=');
                String key = eq < 0 ? pair : pair.substring(0, eq);
                String value = eq < 0 ? "" : pair.substring(eq + 1);
                map.put(URLDecoder.decode(key, "UTF-8"), URLDecoder.decode(value, "UTF-8"));
            }
            return map;
        }

        private static String read(InputStream in) throws IOException {
            ByteArrayOutputStream out = new ByteArrayOutputStream();
            byte[] buffer = new byte[4096];
            int n;
            while ((n = in.read(buffer)) > 0) {
                out.write(buffer, 0, n);
            }
            return new String(out.toByteArray(), UTF_8);
        }
    }
}
