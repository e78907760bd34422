package stubserver;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's own REST server, for local runs and tests. The real server can't be had
 * here; this one answers the paths the app builds, keeps users and their data in memory and
 * computes every answer from them. The bank aggregator, payments, e-mail and social sign-in behind
 * it are outside services and get plain stand-ins (see Backend).
 *
 * Run: java -cp gson.jar:classes stubserver.StubServer (port from -Dstub.port or STUB_PORT, default
 * 8765, bound to 127.0.0.1). Tests call start(port) and stop(). Other settings: -Dstub.tokenTtl
 * (access token lifetime in seconds, default 3600), -Dstub.client (the one "id:secret" accepted
 * for Basic client auth; by default any non-empty pair) and -Dstub.maxUpload (bytes, default 10 MB).
 *
 * This class holds the HTTP side: it parses each request and hands it to Backend, one at a time.
 */
public final class StubServer {
  static final Gson GSON = new GsonBuilder().serializeNulls().disableHtmlEscaping().create();
  private static HttpServer server;
  private static Backend backend;
  private static ExecutorService executor;

  private StubServer() {
  }

  public static void main(String[] args) {
    String port = System.getProperty("stub.port", System.getenv("STUB_PORT"));
    int bound = start(port == null || port.isEmpty() ? 8765 : Integer.parseInt(port));
    System.out.println("Stub server listening on http://127.0.0.1:" + bound);
  }

  /**
   * Starts a server with empty data on 127.0.0.1 and returns its port (port 0 picks a free one).
   * A running server is stopped first.
   */
  public static synchronized int start(int port) {
    stop();
    try {
      server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
    } catch (IOException e) {
      throw new IllegalStateException("Cannot bind 127.0.0.1:" + port, e);
    }
    backend = new Backend();
    server.createContext("/", StubServer::handle);
    // Daemon workers, so a test run that never calls stop() can still end.
    executor = Executors.newCachedThreadPool(task -> {
      Thread t = new Thread(task, "stub-server");
      t.setDaemon(true);
      return t;
    });
    server.setExecutor(executor);
    server.start();
    return server.getAddress().getPort();
  }

  public static synchronized void stop() {
    if (server != null) {
      server.stop(0);
      executor.shutdownNow();
      server = null;
      backend = null;
    }
  }

  /** Turns two-factor sign-in on for the user of an e-mail, as the web app would: its secret, then its recovery codes. */
  public static synchronized String[] twoFactor(String email) {
    Backend b = backend;
    synchronized (b) {
      return b.twoFactor(email);
    }
  }

  /** The code an authenticator app shows for a two-factor secret at a time (ms since 1970). */
  public static String code(String secret, long millis) {
    return Backend.totp(secret, millis / 30000L);
  }

  /** One request, parsed. */
  static final class Req {
    String method;
    List<String> path;
    Map<String, String> query = new LinkedHashMap<>();
    Map<String, List<String>> headers;
    byte[] body;
    String base;
    String rawPath;

    String header(String name) {
      List<String> v = headers.get(name);
      return v == null || v.isEmpty() ? null : v.get(0);
    }

    String seg(int i) {
      return i < path.size() ? path.get(i) : null;
    }

    String q(String name) {
      return query.get(name);
    }

    /** The body as a JSON object; anything else is a malformed request. */
    JsonObject json() {
      try {
        JsonElement e = JsonParser.parseString(new String(body, StandardCharsets.UTF_8));
        if (e.isJsonObject()) {
          return e.getAsJsonObject();
        }
      } catch (RuntimeException e) {
        // reported below
      }
      throw new ApiError(400, "error.request.malformed", "The body must be a JSON object.");
    }

    /** The body read as form fields. */
    Map<String, String> form() {
      Map<String, String> out = new LinkedHashMap<>();
      parsePairs(new String(body, StandardCharsets.UTF_8).trim(), out);
      return out;
    }
  }

  /** An answer other than success: status, JSON body and extra headers. */
  static final class ApiError extends RuntimeException {
    final int status;
    final JsonObject body;
    final Map<String, String> headers = new LinkedHashMap<>();

    ApiError(int status, JsonObject body) {
      super(body.toString());
      this.status = status;
      this.body = body;
    }

    ApiError(int status, String errorId, String message) {
      this(status, obj("error_id", errorId, "message", message));
    }

    ApiError header(String name, String value) {
      headers.put(name, value);
      return this;
    }
  }

  /** A success answer: status, headers and a JSON or binary body. */
  static final class Res {
    int status;
    Object body;
    String type = "application/json; charset=utf-8";
    final Map<String, String> headers = new LinkedHashMap<>();

    Res(int status, Object body) {
      this.status = status;
      this.body = body;
    }

    Res header(String name, String value) {
      headers.put(name, value);
      return this;
    }
  }

  static JsonObject obj(Object... kv) {
    JsonObject o = new JsonObject();
    for (int i = 0; i < kv.length; i += 2) {
      o.add((String) kv[i], GSON.toJsonTree(kv[i + 1]));
    }
    return o;
  }

  static void parsePairs(String text, Map<String, String> out) {
    for (String pair : text.split("&")) {
      if (pair.isEmpty()) {
        continue;
      }
      int eq = pair.indexOf('=');
      String k = eq < 0 ? pair : pair.substring(0, eq);
      String v = eq < 0 ? "" : pair.substring(eq + 1);
      out.put(URLDecoder.decode(k, StandardCharsets.UTF_8), URLDecoder.decode(v, StandardCharsets.UTF_8));
    }
  }

  private static void handle(HttpExchange ex) throws IOException {
    Res res;
    try {
      Req r = new Req();
      r.method = ex.getRequestMethod().toUpperCase();
      r.rawPath = ex.getRequestURI().getRawPath();
      r.path = new ArrayList<>();
      // The app joins a base URL and a path that starts with "/", so a base ending in "/" gives
      // "//"; empty segments are skipped.
      for (String s : r.rawPath.split("/")) {
        if (!s.isEmpty()) {
          r.path.add(URLDecoder.decode(s.replace("+", "%2B"), StandardCharsets.UTF_8));
        }
      }
      String rawQuery = ex.getRequestURI().getRawQuery();
      if (rawQuery != null) {
        parsePairs(rawQuery, r.query);
      }
      r.headers = ex.getRequestHeaders();
      String host = r.header("Host");
      r.base = "http://" + (host != null ? host : "127.0.0.1:" + server.getAddress().getPort());
      try (InputStream in = ex.getRequestBody()) {
        r.body = in.readAllBytes();
      }
      Backend b = backend;
      synchronized (b) {
        res = b.dispatch(r);
      }
    } catch (ApiError e) {
      res = new Res(e.status, e.body);
      res.headers.putAll(e.headers);
    } catch (RuntimeException e) {
      res = new Res(500, obj("error_id", "error.server", "message", String.valueOf(e)));
    }
    byte[] out;
    if (res.body == null) {
      out = new byte[0];
    } else if (res.body instanceof byte[]) {
      out = (byte[]) res.body;
    } else {
      out = GSON.toJson(res.body instanceof JsonElement ? res.body : GSON.toJsonTree(res.body)).getBytes(StandardCharsets.UTF_8);
    }
    res.headers.forEach((k, v) -> ex.getResponseHeaders().add(k, v));
    if (out.length > 0) {
      ex.getResponseHeaders().set("Content-Type", res.type);
    }
    boolean empty = out.length == 0 || res.status == 204 || "HEAD".equals(ex.getRequestMethod());
    ex.sendResponseHeaders(res.status, empty ? -1 : out.length);
    if (!empty) {
      try (OutputStream os = ex.getResponseBody()) {
        os.write(out);
      }
    }
    ex.close();
  }

  /** One part of a multipart/form-data body. */
  static final class Part {
    String name;
    String filename;
    String type;
    byte[] data;
  }

  /** Splits a multipart/form-data body at its boundary; a body of another type gives no parts. */
  static List<Part> multipart(Req r) {
    List<Part> parts = new ArrayList<>();
    String ct = r.header("Content-Type");
    int bi = ct == null ? -1 : ct.indexOf("boundary=");
    if (bi < 0) {
      return parts;
    }
    String boundary = ct.substring(bi + 9).split(";")[0].replace("\"", "").trim();
    byte[] delim = ("--" + boundary).getBytes(StandardCharsets.ISO_8859_1);
    byte[] body = r.body;
    int pos = indexOf(body, delim, 0);
    while (pos >= 0) {
      int start = pos + delim.length;
      if (start + 1 < body.length && body[start] == '-' && body[start + 1] == '-') {
        break;
      }
      start += 2; // CRLF after the boundary
      int headEnd = indexOf(body, "\r\n\r\n".getBytes(StandardCharsets.ISO_8859_1), start);
      int next = indexOf(body, delim, start);
      if (headEnd < 0 || next < 0) {
        break;
      }
      Part p = new Part();
      String head = new String(body, start, headEnd - start, StandardCharsets.UTF_8);
      Matcher name = Pattern.compile("[; ]name=\"([^\"]*)\"").matcher(head);
      Matcher file = Pattern.compile("filename=\"([^\"]*)\"").matcher(head);
      Matcher type = Pattern.compile("(?i)content-type:\\s*(\\S+)").matcher(head);
      p.name = name.find() ? name.group(1) : null;
      p.filename = file.find() ? file.group(1) : null;
      p.type = type.find() ? type.group(1) : null;
      p.data = Arrays.copyOfRange(body, headEnd + 4, Math.max(headEnd + 4, next - 2));
      parts.add(p);
      pos = next;
    }
    return parts;
  }

  private static int indexOf(byte[] data, byte[] pattern, int from) {
    outer:
    for (int i = Math.max(from, 0); i <= data.length - pattern.length; i++) {
      for (int j = 0; j < pattern.length; j++) {
        if (data[i + j] != pattern[j]) {
          continue outer;
        }
      }
      return i;
    }
    return -1;
  }
}
