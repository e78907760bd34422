package stubserver;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.net.URLEncoder;
import java.nio.ByteBuffer;
import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.ZoneOffset;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collection;
import java.util.Date;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Set;
import java.util.TimeZone;
import java.util.UUID;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

import stubserver.StubServer.ApiError;
import stubserver.StubServer.Part;
import stubserver.StubServer.Req;
import stubserver.StubServer.Res;

import static stubserver.StubServer.GSON;
import static stubserver.StubServer.obj;

/**
 * The data and rules of the stand-in server (see StubServer): users, tokens and each user's
 * collections, all in memory. Lists follow the rules the app's sync relies on: since,
 * include_deleted, from/to, page/per_page, X-Total-Count, Link and Telbelia-Modified; a create
 * answers 201 with the object and a Location; a duplicate create or a write based on an older
 * modified value answers 409 with the server's modified value and an error_id. Deletes keep the
 * object, marked deleted, so later lists can report it.
 *
 * Outside services are plain stand-ins: the bank aggregator is a small catalogue of banks per
 * country whose link page marks a connection connected; store payments are kept and never make a
 * user pro, so every user has the free plan's limits; report e-mails and social shares are
 * accepted and not sent; social sign-in takes the service token as the outside account's name.
 */
final class Backend {
  /** modified values, e.g. "2024-05-01 10:00:00.000", UTC; they sort in time order. */
  static final String STAMP = "yyyy-MM-dd HH:mm:ss.SSS";
  /** Date fields, e.g. "2024-05-01T10:00:00.000+0000". */
  static final String DATE = "yyyy-MM-dd'T'HH:mm:ss.SSSZ";
  /** The digits of a Base32 text (RFC 4648), as two-factor secrets are shown. */
  static final String BASE32 = "ABCDEFGHIJKLMNOPQRSTUVWXYZ234567";

  /** Currencies: code, name, symbol, decimals, units per euro. */
  static final String[][] CURRENCIES = {
      {"EUR", "Euro", "€", "2", "1"}, {"USD", "US Dollar", "$", "2", "1.08"}, {"GBP", "British Pound", "£", "2", "0.85"},
      {"CHF", "Swiss Franc", "CHF", "2", "0.96"}, {"CZK", "Czech Koruna", "Kč", "2", "25.1"},
      {"PLN", "Polish Zloty", "zł", "2", "4.33"}, {"HUF", "Hungarian Forint", "Ft", "2", "390"},
      {"SEK", "Swedish Krona", "kr", "2", "11.4"}, {"NOK", "Norwegian Krone", "kr", "2", "11.6"},
      {"DKK", "Danish Krone", "kr", "2", "7.46"}, {"RON", "Romanian Leu", "lei", "2", "4.97"},
      {"JPY", "Japanese Yen", "¥", "0", "165"}, {"CNY", "Chinese Yuan", "¥", "2", "7.8"},
      {"INR", "Indian Rupee", "₹", "2", "90"}, {"CAD", "Canadian Dollar", "$", "2", "1.47"},
      {"AUD", "Australian Dollar", "$", "2", "1.64"}, {"NZD", "New Zealand Dollar", "$", "2", "1.78"},
      {"BRL", "Brazilian Real", "R$", "2", "5.6"}, {"MXN", "Mexican Peso", "$", "2", "18.5"},
      {"ZAR", "South African Rand", "R", "2", "20.2"}, {"TRY", "Turkish Lira", "₺", "2", "35"},
      {"UAH", "Ukrainian Hryvnia", "₴", "2", "44"}, {"RUB", "Russian Ruble", "₽", "2", "98"},
  };
  /** The categories a new user starts with, besides the server's own reconciliation category. */
  static final String[][] CATEGORIES = {
      {"Food & Drinks", "expense"}, {"Shopping", "expense"}, {"Housing", "expense"}, {"Transport", "expense"},
      {"Health", "expense"}, {"Entertainment", "expense"}, {"Bills", "expense"}, {"Other", "expense"},
      {"Salary", "income"}, {"Other income", "income"},
  };
  /** The settings a new user starts with, under their keys (the app takes a setting's id for its key), and their values. */
  static final String[][] SETTINGS = {
      {"notification_reminder_app", "false"}, {"notification_reminder_time", "20:0"}, {"skip_steps", "false"},
      {"notification_due_app", "false"}, {"notification_due_email", "false"}, {"notification_budgets_app", "false"},
      {"notification_budgets_email", "false"}, {"notification_hints_app", "false"}, {"notification_hints_email", "false"},
      {"notification_news_app", "false"}, {"notification_news_email", "false"}, {"notification_reports_email", "false"},
      {"notification_miss_you_email", "false"},
  };
  /** The aggregator stand-in's countries; each gets two banks, one per login kind. */
  static final String[][] COUNTRIES = {
      {"AT", "Austria"}, {"CZ", "Czechia"}, {"DE", "Germany"}, {"ES", "Spain"}, {"FR", "France"},
      {"GB", "United Kingdom"}, {"IT", "Italy"}, {"NL", "Netherlands"}, {"SK", "Slovakia"}, {"US", "United States"},
  };
  /** The free plan: a false flag limits that feature. */
  static final JsonObject FREE_LIMITS = obj("accounts", true, "budgets", true, "images", false, "reminders", false,
      "repeats", false, "pro_share", true, "passcode", false, "export", false, "bank", false);

  static final class User {
    final String id = UUID.randomUUID().toString();
    String email;
    String password;
    JsonObject profile;
    final Map<String, Map<String, JsonObject>> colls = new HashMap<>();
    final Map<String, byte[]> files = new HashMap<>();
    final Set<String> pushTokens = new LinkedHashSet<>();
    boolean stepsSkipped;
    /** Two-factor sign-in: the authenticator's secret (Base32), null while it is off, and the unused recovery codes. */
    String otpSecret;
    final List<String> recoveryCodes = new ArrayList<>();

    Map<String, JsonObject> coll(String name) {
      return colls.computeIfAbsent(name, k -> new LinkedHashMap<>());
    }
  }

  record Token(String access, String refresh, String userId, long expiresAt) {
  }

  final Map<String, User> users = new HashMap<>();
  final Map<String, User> byLogin = new HashMap<>();
  final Map<String, Token> accessTokens = new HashMap<>();
  final Map<String, Token> refreshTokens = new HashMap<>();
  final List<JsonObject> institutions = new ArrayList<>();
  private long lastTick;

  Backend() {
    for (String[] c : COUNTRIES) {
      String id = c[0].toLowerCase();
      institutions.add(obj("id", id + "-1", "name", c[1] + " Savings Bank", "logo", null, "country", c[0], "provider", "telbelia", "connect_url", null));
      institutions.add(obj("id", id + "-2", "name", c[1] + " Online Bank", "logo", null, "country", c[0], "provider", "saltedge", "connect_url", null));
    }
  }

  // ---- small helpers

  /** A strictly rising clock, so no two writes share a modified value. */
  long tick() {
    lastTick = Math.max(System.currentTimeMillis(), lastTick + 1);
    return lastTick;
  }

  static String fmt(String pattern, long millis) {
    SimpleDateFormat f = new SimpleDateFormat(pattern, Locale.US);
    f.setTimeZone(TimeZone.getTimeZone("UTC"));
    return f.format(new Date(millis));
  }

  String stamp() {
    return fmt(STAMP, tick());
  }

  String now() {
    return fmt(DATE, tick());
  }

  static String today() {
    return LocalDate.now(ZoneOffset.UTC).toString();
  }

  static String str(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e == null || e.isJsonNull() ? null : e.isJsonPrimitive() ? e.getAsString() : e.toString();
  }

  static boolean bool(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e != null && e.isJsonPrimitive() && (e.getAsJsonPrimitive().isBoolean() ? e.getAsBoolean() : "true".equals(e.getAsString()));
  }

  static BigDecimal dec(JsonObject o, String k) {
    try {
      JsonElement e = o == null ? null : o.get(k);
      return e == null || e.isJsonNull() ? BigDecimal.ZERO : e.getAsBigDecimal();
    } catch (RuntimeException x) {
      return BigDecimal.ZERO;
    }
  }

  static JsonObject child(JsonObject o, String k) {
    JsonElement e = o == null ? null : o.get(k);
    return e != null && e.isJsonObject() ? e.getAsJsonObject() : null;
  }

  static List<String> strings(JsonObject o, String k) {
    List<String> out = new ArrayList<>();
    JsonElement e = o == null ? null : o.get(k);
    if (e != null && e.isJsonArray()) {
      e.getAsJsonArray().forEach(x -> out.add(x.isJsonNull() ? null : x.getAsString()));
    }
    return out;
  }

  static List<String> one(String id) {
    return List.of(String.valueOf(id));
  }

  static JsonArray array(Collection<?> items) {
    return GSON.toJsonTree(items).getAsJsonArray();
  }

  static String day(JsonObject e) {
    String d = str(e, "date");
    return d == null ? "" : d.substring(0, Math.min(10, d.length()));
  }

  static void check(boolean ok, int status, String errorId, String message) {
    if (!ok) {
      throw new ApiError(status, errorId, message);
    }
  }

  static ApiError notFound() {
    return new ApiError(404, "error.object.not_found", "No such object.");
  }

  static ApiError oauthError(int status, String error, String field, String description) {
    return new ApiError(status, obj("error", error, "error_field", field, "error_description", description));
  }

  /** Marks an object changed now. */
  JsonObject touch(JsonObject o) {
    o.addProperty("modified", stamp());
    return o;
  }

  void drop(JsonObject o) {
    o.addProperty("deleted", true);
    touch(o);
  }

  /** Adds a new object to a collection. */
  JsonObject add(User u, String coll, JsonObject o) {
    write(coll, o, null);
    u.coll(coll).put(str(o, "id"), o);
    if (coll.equals("entries")) {
      changed(u, o);
    }
    return o;
  }

  /** Marks the accounts of changed entries changed too: their balances follow the entries. */
  void changed(User u, JsonObject... entries) {
    for (JsonObject e : entries) {
      JsonObject a = e == null ? null : u.coll("accounts").get(str(e, "account"));
      if (a != null) {
        touch(a);
      }
    }
  }

  static String newId() {
    return UUID.randomUUID().toString();
  }

  List<JsonObject> live(User u, String coll) {
    List<JsonObject> out = new ArrayList<>();
    u.coll(coll).values().stream().filter(o -> !bool(o, "deleted")).forEach(out::add);
    return out;
  }

  JsonObject find(User u, String coll, String id) {
    JsonObject o = id == null ? null : u.coll(coll).get(id);
    if (o == null) {
      throw notFound();
    }
    return o;
  }

  static String mainCurrency(User u) {
    return u == null ? "EUR" : str(child(u.profile, "currency"), "main");
  }

  /** Units of code per unit of the main currency. */
  static BigDecimal rate(String code, String main) {
    BigDecimal c = null;
    BigDecimal m = null;
    for (String[] row : CURRENCIES) {
      c = row[0].equals(code) ? new BigDecimal(row[4]) : c;
      m = row[0].equals(main) ? new BigDecimal(row[4]) : m;
    }
    return c == null || m == null ? BigDecimal.ONE : c.divide(m, 6, RoundingMode.HALF_UP);
  }

  /** An entry's amount in the main currency: its amount divided by its rate. */
  static BigDecimal inMain(JsonObject e) {
    BigDecimal r = dec(child(e, "currency"), "rate");
    return r.signum() == 0 ? dec(e, "amount") : dec(e, "amount").divide(r, 2, RoundingMode.HALF_UP);
  }

  // ---- dispatch

  Res dispatch(Req r) {
    String s0 = String.valueOf(r.seg(0));
    String s1 = r.seg(1);
    boolean get = r.method.equals("GET");
    boolean post = r.method.equals("POST");
    if (s0.equals("oauth2")) {
      return oauth(r);
    }
    // The download manager and the web view open files and the bank link page without a token;
    // their paths carry the object's random id.
    if (get && "file".equals(r.seg(2)) && (s0.equals("images") || s0.equals("exports"))) {
      return file(r);
    }
    if (s0.equals("bank") && "link".equals(s1) && r.seg(2) != null) {
      return bankLink(r);
    }
    boolean open = s0.equals("currencies") || s0.equals("rates") || (s0.equals("bank") && get && List.of("countries", "institutions").contains(s1));
    User u = user(r, !open);
    switch (s0) {
      case "me":
        return me(u, r);
      case "accounts":
        return accounts(u, r);
      case "entries":
        return entries(u, r);
      case "bank":
        return bank(u, r);
      case "budgets":
        return "history".equals(r.seg(2)) ? history(u, r) : collection(u, r, s0, 1);
      case "reports":
        if (post && "send".equals(r.seg(2))) {
          find(u, "reports", s1); // the report e-mail is an outside service
          return new Res(204, null);
        }
        return collection(u, r, s0, 1);
      case "categories":
      case "tags":
        return collection(u, r, s0, 1);
      case "images":
        return post && s1 == null ? upload(u, r) : collection(u, r, s0, 1);
      case "exports":
        return post && s1 == null ? export(u, r) : collection(u, r, s0, 1);
      case "planning":
        return planning(u, r);
      case "log":
        check(post, 405, "error.method", "Logs are posted.");
        JsonObject log = r.json();
        log.addProperty("id", newId());
        return new Res(201, add(u, "logs", log));
      case "currencies": {
        JsonObject all = new JsonObject();
        for (String[] c : CURRENCIES) {
          all.add(c[0], obj("name", c[1], "symbol", c[2], "precision", Integer.parseInt(c[3])));
        }
        return new Res(200, all);
      }
      case "rates": {
        List<JsonObject> rates = new ArrayList<>();
        for (String[] c : CURRENCIES) {
          rates.add(obj("code", c[0], "rate", rate(c[0], mainCurrency(u))));
        }
        return page(r, rates);
      }
      default:
        throw notFound();
    }
  }

  /** The bearer token's user; a missing token fails only where one is required. */
  User user(Req r, boolean required) {
    String auth = r.header("Authorization");
    if (auth == null || !auth.startsWith("Bearer ")) {
      if (required) {
        throw oauthError(401, "invalid_token", null, "A bearer token is required.").header("WWW-Authenticate", "Bearer");
      }
      return null;
    }
    Token t = accessTokens.get(auth.substring(7).trim());
    if (t == null || t.expiresAt() < System.currentTimeMillis()) {
      throw oauthError(401, "invalid_token", null, t == null ? "Unknown token." : "The token has expired.")
          .header("WWW-Authenticate", "Bearer error=\"invalid_token\"");
    }
    return users.get(t.userId());
  }

  // ---- OAuth

  Res oauth(Req r) {
    switch (String.join("/", r.path.subList(1, r.path.size()))) {
      case "token":
        return token(r);
      case "forgot":
        // The reset mail is an outside service; any address is accepted, so none is told apart.
        return new Res(200, new JsonObject());
      case "revoke": {
        String auth = r.header("Authorization");
        String token = r.form().getOrDefault("token", auth == null ? "" : auth.replace("Bearer ", "").trim());
        Token t = accessTokens.getOrDefault(token, refreshTokens.get(token));
        if (t != null) {
          accessTokens.remove(t.access());
          refreshTokens.remove(t.refresh());
        }
        return new Res(200, new JsonObject());
      }
      case "login/mobile":
        return new Res(200, obj("user_id", user(r, true).id)).header("Set-Cookie", "session=" + newId() + "; Path=/; HttpOnly");
      default:
        throw notFound();
    }
  }

  /** The token grants: password (also signs up), refresh_token and service_token. */
  Res token(Req r) {
    String basic = r.header("Authorization");
    String client = null;
    try {
      client = basic != null && basic.startsWith("Basic ") ? new String(Base64.getDecoder().decode(basic.substring(6).trim()), StandardCharsets.UTF_8) : null;
    } catch (IllegalArgumentException e) {
      // not Base64: no client
    }
    String allowed = System.getProperty("stub.client");
    if (client == null || client.indexOf(':') < 1 || (allowed != null && !allowed.equals(client))) {
      throw oauthError(401, "invalid_client", null, "Client authentication failed.").header("WWW-Authenticate", "Basic");
    }
    Map<String, String> f = r.form();
    User u;
    switch (f.getOrDefault("grant_type", "")) {
      case "password": {
        String email = f.getOrDefault("username", "");
        String password = f.getOrDefault("password", "");
        if (email.isEmpty() || password.isEmpty()) {
          throw oauthError(400, "invalid_request", email.isEmpty() ? "username" : "password", "E-mail and password are required.");
        }
        u = byLogin.get("email:" + email.toLowerCase());
        if (f.containsKey("first_name") || f.containsKey("last_name")) {
          if (u != null) {
            throw oauthError(400, "invalid_request", "username", "This e-mail is already registered.");
          }
          u = signUp(f, email, password);
        } else if (u == null || !u.password.equals(password)) {
          throw oauthError(400, "invalid_grant", null, "Wrong e-mail or password.");
        }
        break;
      }
      case "refresh_token": {
        Token old = refreshTokens.remove(f.getOrDefault("refresh_token", ""));
        if (old == null) {
          throw oauthError(400, "invalid_grant", null, "Unknown refresh token.");
        }
        accessTokens.remove(old.access());
        u = users.get(old.userId());
        break;
      }
      case "service_token": {
        // Social sign-in is an outside service: the service token names the outside account.
        String provider = f.getOrDefault("provider", "");
        String token = f.getOrDefault("service_token", f.getOrDefault("code", ""));
        if (!List.of("google", "facebook", "apple", "telbelia").contains(provider) || token.isEmpty()) {
          throw oauthError(400, "invalid_request", token.isEmpty() ? "service_token" : "provider", "A provider and its token are required.");
        }
        u = byLogin.get(provider + ":" + token);
        if (u == null && !"register".equals(f.get("type"))) {
          throw oauthError(400, "invalid_grant", null, "No user signed up with this " + provider + " account.");
        }
        if (u == null) {
          u = signUp(f, f.getOrDefault("email", provider + "-" + Integer.toHexString(token.hashCode()) + "@users.invalid"), newId());
          byLogin.put(provider + ":" + token, u);
        }
        break;
      }
      default:
        throw oauthError(400, "unsupported_grant_type", "grant_type", "Unknown grant type.");
    }
    if (u.otpSecret != null && !f.get("grant_type").equals("refresh_token")) {
      checkCode(u, r.header("X-Telbelia-OTP"), f);
    }
    long ttl = Long.getLong("stub.tokenTtl", 3600L); // read each time, so a test can shorten it
    Token t = new Token(newId().replace("-", ""), newId().replace("-", ""), u.id, System.currentTimeMillis() + ttl * 1000L);
    accessTokens.put(t.access(), t);
    refreshTokens.put(t.refresh(), t);
    return new Res(200, obj("access_token", t.access(), "token_type", "bearer", "expires_in", ttl, "refresh_token", t.refresh(),
        "scope", "all", "user_id", u.id, "created_at", System.currentTimeMillis() / 1000L));
  }

  /**
   * A user with two-factor sign-in gets a token only with a code in X-Telbelia-OTP: the
   * authenticator's code of this 30-second step or of the one before or after it, or an unused
   * recovery code, which is then spent. Else the answer is a 401 whose X-Telbelia-OTP is
   * "required"; for a social sign-in it names the service token to send again with the code.
   */
  void checkCode(User u, String code, Map<String, String> f) {
    long step = System.currentTimeMillis() / 30000L;
    for (long s = step - 1; code != null && s <= step + 1; s++) {
      if (totp(u.otpSecret, s).equals(code)) {
        return;
      }
    }
    if (code != null && u.recoveryCodes.remove(code)) {
      return;
    }
    ApiError e = oauthError(401, "invalid_grant", null, code == null ? "A one-time code is required." : "The one-time code is not valid.");
    e.body.addProperty("service_token", f.getOrDefault("service_token", f.get("code")));
    throw e.header("X-Telbelia-OTP", "required");
  }

  /** The RFC 6238 code of a Base32 secret for a 30-second step: HMAC-SHA1, 6 digits. */
  static String totp(String secret, long step) {
    byte[] key = new byte[secret.length() * 5 / 8];
    long bits = 0;
    for (int i = 0, n = 0, k = 0; i < secret.length(); i++) {
      bits = bits << 5 | BASE32.indexOf(secret.charAt(i));
      if ((n += 5) >= 8) {
        key[k++] = (byte) (bits >> (n -= 8));
      }
    }
    try {
      Mac mac = Mac.getInstance("HmacSHA1");
      mac.init(new SecretKeySpec(key, "HmacSHA1"));
      byte[] h = mac.doFinal(ByteBuffer.allocate(8).putLong(step).array());
      return String.format("%06d", (ByteBuffer.wrap(h, h[h.length - 1] & 15, 4).getInt() & 0x7fffffff) % 1000000);
    } catch (GeneralSecurityException e) {
      throw new IllegalStateException(e);
    }
  }

  /**
   * Turns two-factor sign-in on for the user of an e-mail, as the web app's security page does: a
   * new secret for the authenticator app (Base32), then ten recovery codes.
   */
  String[] twoFactor(String email) {
    User u = byLogin.get("email:" + email.toLowerCase());
    if (u == null) {
      throw notFound();
    }
    SecureRandom random = new SecureRandom();
    StringBuilder secret = new StringBuilder();
    while (secret.length() < 32) {
      secret.append(BASE32.charAt(random.nextInt(32)));
    }
    u.otpSecret = secret.toString();
    u.recoveryCodes.clear();
    while (u.recoveryCodes.size() < 10) {
      u.recoveryCodes.add(newId().substring(0, 8));
    }
    List<String> out = new ArrayList<>(List.of(u.otpSecret));
    out.addAll(u.recoveryCodes);
    return out.toArray(new String[0]);
  }

  /** A new user with the default categories; the terms must be accepted. */
  User signUp(Map<String, String> f, String email, String password) {
    if (!"true".equals(f.get("terms"))) {
      throw oauthError(400, "invalid_request", "terms", "The terms must be accepted.");
    }
    User u = new User();
    u.email = email;
    u.password = password;
    u.profile = obj("id", u.id, "modified", stamp(), "email", email, "first_name", f.get("first_name"), "last_name", f.get("last_name"),
        "joined", now(), "timezone", "UTC", "country", null, "currency", obj("main", "EUR", "update", "historical", "update_accounts", false),
        "start_day", 1, "trial_eligible", true, "emails", "true".equals(f.get("emails")), "extra", new JsonObject());
    users.put(u.id, u);
    byLogin.put("email:" + email.toLowerCase(), u);
    add(u, "categories", obj("id", "reconciliation", "deleted", false, "name", "Reconciliation", "type", "system"));
    for (String[] c : CATEGORIES) {
      add(u, "categories", obj("id", newId(), "deleted", false, "name", c[0], "type", c[1]));
    }
    for (String[] c : SETTINGS) {
      add(u, "settings", obj("id", c[0], "deleted", false, "value", c[1]));
    }
    return u;
  }

  // ---- generic collections

  /** GET a list or one object, POST, PUT and DELETE on a collection whose ids are segment idx. */
  Res collection(User u, Req r, String coll, int idx) {
    String id = r.seg(idx);
    String path = "/" + String.join("/", r.path.subList(0, idx));
    Map<String, JsonObject> c = u.coll(coll);
    if (r.path.size() > idx + 1) {
      throw notFound();
    }
    switch (r.method + (id == null ? "" : " id")) {
      case "GET id":
        return new Res(200, view(u, coll, find(u, coll, id)));
      case "GET": {
        boolean withDeleted = "true".equals(r.q("include_deleted"));
        String since = r.q("since");
        List<JsonObject> items = new ArrayList<>();
        for (JsonObject o : c.values()) {
          if ((withDeleted || !bool(o, "deleted")) && (since == null || String.valueOf(str(o, "modified")).compareTo(since) > 0)
              && (!coll.equals("entries") || matches(o, r.query))) {
            items.add(view(u, coll, o));
          }
        }
        return page(r, items);
      }
      case "POST": {
        JsonObject body = r.json();
        String newId = str(body, "id") == null || str(body, "id").isEmpty() ? newId() : str(body, "id");
        JsonObject old = c.get(newId);
        if (old != null && !bool(old, "deleted")) {
          throw new ApiError(409, obj("error_id", "error.object.conflict.duplicate", "message", "The object already exists.",
              "modified", str(old, "modified"))).header("Location", path + "/" + newId);
        }
        body.addProperty("id", newId);
        body.addProperty("deleted", bool(body, "deleted"));
        add(u, coll, body);
        return new Res(201, view(u, coll, body)).header("Location", path + "/" + newId);
      }
      case "PUT id": {
        JsonObject old = c.get(id);
        JsonObject body = r.json();
        if (old == null && !coll.equals("settings")) {
          throw notFound();
        }
        String m = str(body, "modified");
        if (old != null && m != null && m.compareTo(str(old, "modified")) < 0) {
          throw new ApiError(409, obj("error_id", "error.object.conflict", "message", "The object was changed since.", "modified", str(old, "modified")));
        }
        body.addProperty("id", id);
        body.addProperty("deleted", body.has("deleted") && !body.get("deleted").isJsonNull() ? bool(body, "deleted") : old != null && bool(old, "deleted"));
        write(coll, body, old);
        c.put(id, body);
        if (coll.equals("entries")) {
          changed(u, old, body);
        }
        return new Res(200, view(u, coll, body));
      }
      case "DELETE id":
        drop(find(u, coll, id));
        if (coll.equals("entries")) {
          changed(u, c.get(id));
        }
        return new Res(204, null);
      default:
        throw new ApiError(405, "error.method", "Method not allowed here.");
    }
  }

  /** Stamps a written object and keeps the fields only the server sets. */
  void write(String coll, JsonObject o, JsonObject old) {
    if (old != null) {
      List<String> keep = switch (coll) {
        case "images" -> List.of("created", "path", "filename", "status");
        case "exports" -> List.of("created", "data", "status");
        // The login's success screen sends only what the login added to the connection.
        case "bank_connections" -> old.keySet().stream().filter(k -> !o.has(k)).toList();
        default -> List.of("created");
      };
      keep.stream().filter(old::has).forEach(k -> o.add(k, old.get(k)));
    }
    if (!o.has("created") && List.of("entries", "logs", "payments", "checkins").contains(coll)) {
      o.addProperty("created", now());
    }
    // The app sends no budget status: a new budget is active, a changed one keeps its own. It
    // leaves out empty rule parts, which it reads back as "".
    if (coll.equals("budgets") && str(o, "status") == null) {
      o.addProperty("status", old == null || str(old, "status") == null ? "active" : str(old, "status"));
    }
    JsonObject recurrence = coll.equals("budgets") ? child(o, "recurrence") : null;
    for (String k : new String[] {"byday", "bymonthday", "bysetpos"}) {
      if (recurrence != null && str(recurrence, k) == null) {
        recurrence.addProperty(k, "");
      }
    }
    // The app's report form leaves out what is off: then no balances are included and no interval is chosen.
    if (coll.equals("reports") && child(o, "include") == null) {
      o.add("include", obj("account_balances", false, "networth", false));
    }
    if (coll.equals("reports") && !(o.get("frequencies") instanceof JsonArray)) {
      o.add("frequencies", new JsonArray());
    }
    touch(o);
  }

  /** Pages a list: page and per_page, X-Total-Count, a Link to the next page and Telbelia-Modified. */
  Res page(Req r, List<JsonObject> items) {
    int total = items.size();
    int perPage = Math.max(1, number(r.q("per_page"), Math.max(total, 1)));
    int page = Math.max(1, number(r.q("page"), 1));
    int from = Math.min(total, (page - 1) * perPage);
    int to = Math.min(total, from + perPage);
    Res res = new Res(200, array(items.subList(from, to))).header("X-Total-Count", String.valueOf(total)).header("Telbelia-Modified", stamp());
    if (to < total) {
      Map<String, String> q = new LinkedHashMap<>(r.query);
      q.put("page", String.valueOf(page + 1));
      q.put("per_page", String.valueOf(perPage));
      StringBuilder sb = new StringBuilder();
      // Commas stay encoded: the app splits the Link header at commas.
      q.forEach((k, v) -> sb.append(sb.length() == 0 ? "?" : "&").append(URLEncoder.encode(k, StandardCharsets.UTF_8))
          .append('=').append(URLEncoder.encode(v, StandardCharsets.UTF_8)));
      res.header("Link", "<" + r.base + r.rawPath + sb + ">; rel=\"next\"");
    }
    return res;
  }

  static int number(String s, int dflt) {
    try {
      return s == null ? dflt : Integer.parseInt(s.trim());
    } catch (NumberFormatException e) {
      throw new ApiError(400, "error.request.parameter", "Not a number: " + s);
    }
  }

  static List<String> param(Map<String, String> q, String name) {
    String v = q.get(name);
    return v == null || v.isEmpty() ? null : Arrays.asList(v.split(","));
  }

  /** Whether an entry passes the from/to, account, category, tag and location parameters. */
  static boolean matches(JsonObject e, Map<String, String> q) {
    String d = day(e);
    String from = q.get("from");
    String to = q.get("to");
    return (from == null || d.compareTo(from) >= 0) && (to == null || d.compareTo(to.substring(0, Math.min(10, to.length()))) <= 0)
        && in(param(q, "accounts"), param(q, "!accounts"), one(str(e, "account")))
        && in(param(q, "categories"), param(q, "!categories"), one(str(e, "category")))
        && in(param(q, "tags"), param(q, "!tags"), strings(e, "tags"))
        && in(param(q, "locations"), param(q, "!locations"), one(str(child(e, "location"), "id")));
  }

  /** An include list (null: all) and an exclude list (null: none) applied to an object's ids. */
  static boolean in(List<String> include, List<String> exclude, List<String> ids) {
    return (include == null || ids.stream().anyMatch(include::contains)) && (exclude == null || ids.stream().noneMatch(exclude::contains));
  }

  /** A budget or export filter: the include list (empty: all) and its underscore exclude list. */
  static boolean filter(JsonObject b, String key, List<String> ids) {
    List<String> include = strings(b, key);
    return in(include.isEmpty() ? null : include, strings(b, "_" + key), ids);
  }

  /** An object as sent: a copy with the values the server computes. */
  JsonObject view(User u, String coll, JsonObject stored) {
    JsonObject o = stored.deepCopy();
    String id = str(o, "id");
    List<JsonObject> entries = List.of("accounts", "categories", "tags", "locations", "budgets").contains(coll) ? live(u, "entries") : null;
    switch (coll) {
      case "accounts": {
        BigDecimal balance = dec(o, "initial_balance");
        Map<String, BigDecimal> daily = new HashMap<>();
        int count = 0;
        for (JsonObject e : entries) {
          BigDecimal a = dec(e, "amount");
          if (!id.equals(str(e, "account"))) {
            continue;
          }
          count++;
          if (day(e).compareTo(today()) <= 0) {
            balance = balance.add(a);
            if (a.signum() < 0) {
              daily.merge(day(e), a.negate(), BigDecimal::add);
            }
          }
        }
        List<BigDecimal> sums = new ArrayList<>(daily.values());
        sums.sort(null);
        int n = sums.size();
        BigDecimal median = n == 0 ? BigDecimal.ZERO : n % 2 == 1 ? sums.get(n / 2)
            : sums.get(n / 2 - 1).add(sums.get(n / 2)).divide(BigDecimal.valueOf(2), 2, RoundingMode.HALF_UP);
        o.addProperty("balance", balance);
        o.add("daily_sum_median", obj("expenses", median));
        o.addProperty("count", count);
        break;
      }
      case "categories":
      case "tags":
        o.add("counts", obj("entries", entries.stream().filter(e -> coll.equals("tags") ? strings(e, "tags").contains(id) : id.equals(str(e, "category"))).count()));
        break;
      case "locations": {
        int[] count = new int[2];
        BigDecimal[] sum = {BigDecimal.ZERO, BigDecimal.ZERO};
        for (JsonObject e : entries) {
          if (id.equals(str(child(e, "location"), "id"))) {
            int k = dec(e, "amount").signum() < 0 ? 0 : 1;
            count[k]++;
            sum[k] = sum[k].add(dec(e, "amount").abs());
          }
        }
        o.add("expenses", obj("count", count[0], "sum", sum[0]));
        o.add("incomes", obj("count", count[1], "sum", sum[1]));
        break;
      }
      case "bank_connections": {
        // The entries of the connection's accounts that wait for review.
        List<String> accounts = strings(o, "accounts");
        o.addProperty("review", live(u, "entries").stream().filter(e -> awaitsReview(u, e) && accounts.contains(str(e, "account"))).count());
        break;
      }
      case "budgets":
        if (str(o, "order") == null) {
          // the app sends no order: a budget without one comes after those made before it
          o.addProperty("order", new ArrayList<>(u.coll("budgets").keySet()).indexOf(id));
        }
        budgetPeriod(o, 0, entries, true).entrySet().stream().filter(x -> !x.getKey().equals("budget_id")).forEach(x -> o.add(x.getKey(), x.getValue()));
        break;
      default:
        break;
    }
    return o;
  }

  // ---- budgets

  /** The period of a budget's recurrence that holds today, moved by offset periods (not before the first). */
  static LocalDate[] period(JsonObject budget, int offset) {
    JsonObject rec = child(budget, "recurrence");
    String freq = String.valueOf(str(rec, "frequency"));
    LocalDate today = LocalDate.now(ZoneOffset.UTC);
    String s = String.valueOf(str(rec, "start"));
    LocalDate start = s.length() < 10 ? today.withDayOfMonth(1) : LocalDate.parse(s.substring(0, 10));
    if (freq.equals("one-time")) {
      String end = String.valueOf(str(rec, "end"));
      return new LocalDate[] {start, end.length() < 10 ? start : LocalDate.parse(end.substring(0, 10))};
    }
    ChronoUnit unit = switch (freq) {
      case "daily" -> ChronoUnit.DAYS;
      case "weekly" -> ChronoUnit.WEEKS;
      case "yearly" -> ChronoUnit.YEARS;
      default -> ChronoUnit.MONTHS;
    };
    int interval = Math.max(1, dec(rec, "interval").intValue());
    long k = today.isBefore(start) ? 0 : unit.between(start, today) / interval;
    k = Math.max(0, k + offset);
    return new LocalDate[] {start.plus(k * interval, unit), start.plus((k + 1) * interval, unit).minusDays(1)};
  }

  /** Spent and planned amounts, limit and rollover of a budget in the period offset from today's. */
  JsonObject budgetPeriod(JsonObject b, int offset, List<JsonObject> entries, boolean withRollover) {
    LocalDate[] p = period(b, offset);
    String from = p[0].toString();
    String to = p[1].toString();
    // spent, planned, incomes, planned incomes; amount, limit and rollover include their planned part
    BigDecimal[] sums = {BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO, BigDecimal.ZERO};
    for (JsonObject e : entries) {
      String d = day(e);
      if (d.compareTo(from) >= 0 && d.compareTo(to) <= 0 && filter(b, "accounts", one(str(e, "account")))) {
        BigDecimal a = inMain(e);
        int k = d.compareTo(today()) <= 0 ? 0 : 1;
        if (a.signum() >= 0) {
          sums[2 + k] = sums[2 + k].add(a);
        } else if (filter(b, "categories", one(str(e, "category"))) && filter(b, "tags", strings(e, "tags"))) {
          sums[k] = sums[k].add(a.negate());
        }
      }
    }
    BigDecimal limit = limit(b, sums[2].add(sums[3]));
    BigDecimal limitPlanned = limit.subtract(limit(b, sums[2]));
    BigDecimal[] rollover = {BigDecimal.ZERO, BigDecimal.ZERO};
    if (withRollover && bool(b, "rollover") && period(b, offset - 1)[0].isBefore(p[0])) {
      JsonObject prev = budgetPeriod(b, offset - 1, entries, false);
      rollover[0] = dec(prev, "limit").subtract(dec(prev, "amount"));
      rollover[1] = dec(prev, "limit_planned").subtract(dec(prev, "planned"));
    }
    return obj("budget_id", str(b, "id"), "from", from, "to", to, "amount", sums[0].add(sums[1]), "planned", sums[1], "limit", limit,
        "limit_planned", limitPlanned, "rollover_amount", rollover[0], "rollover_amount_planned", rollover[1]);
  }

  /** A budget's limit: fixed, or a percent of the period's incomes, or the incomes less a delta. */
  static BigDecimal limit(JsonObject b, BigDecimal incomes) {
    return switch (String.valueOf(str(b, "type"))) {
      case "percent" -> incomes.multiply(dec(b, "percent")).divide(BigDecimal.valueOf(100), 2, RoundingMode.HALF_UP);
      case "delta" -> incomes.subtract(dec(b, "delta"));
      default -> dec(b, "limit");
    };
  }

  /** The budget's periods up to today's, at most 24. */
  Res history(User u, Req r) {
    JsonObject b = find(u, "budgets", r.seg(1));
    List<JsonObject> out = new ArrayList<>();
    for (int k = -23; k <= 0; k++) {
      if (k == 0 || period(b, k)[0].isBefore(period(b, k + 1)[0])) {
        JsonObject h = budgetPeriod(b, k, live(u, "entries"), true);
        // the app keys each period by its budget_id: today's is the budget itself, each past one its own
        h.addProperty("budget_id", k == 0 ? str(b, "id") : str(b, "id") + "-" + str(h, "from"));
        out.add(h);
      }
    }
    return page(r, out);
  }

  // ---- user

  JsonObject userView(User u) {
    JsonObject me = u.profile.deepCopy();
    JsonArray open = new JsonArray();
    steps(u).stream().filter(s -> !u.stepsSkipped && !bool(s, "completed") && !str(s, "step").equals("notifications")).forEach(s -> open.add(str(s, "step")));
    me.add("steps", open);
    me.addProperty("notifications", live(u, "notifications").size());
    me.add("limits", FREE_LIMITS.deepCopy());
    me.add("pro", JsonNull.INSTANCE);
    JsonArray social = new JsonArray();
    live(u, "social").forEach(s -> social.add(str(s, "id")));
    me.add("social", social);
    return me;
  }

  /** The first steps and whether each is done, from the user's data. */
  List<JsonObject> steps(User u) {
    List<JsonObject> entries = live(u, "entries");
    List<JsonObject> budgets = live(u, "budgets");
    Map<String, Boolean> done = new LinkedHashMap<>();
    done.put("signup", true);
    done.put("expense", entries.stream().anyMatch(e -> dec(e, "amount").signum() < 0));
    done.put("income", entries.stream().anyMatch(e -> dec(e, "amount").signum() > 0));
    done.put("budget", !budgets.isEmpty());
    done.put("budget_category", budgets.stream().anyMatch(b -> !strings(b, "categories").isEmpty()));
    done.put("connect_bank", live(u, "bank_connections").stream().anyMatch(c -> "connected".equals(str(c, "status"))));
    done.put("notifications", !u.pushTokens.isEmpty());
    List<JsonObject> out = new ArrayList<>();
    done.forEach((k, v) -> out.add(obj("id", k, "step", k, "completed", v)));
    return out;
  }

  /** Whether the user's plan allows a feature; a limited one answers 403. */
  static void allowed(String feature) {
    check(bool(FREE_LIMITS, feature), 403, "error.user.limit", "This needs a higher plan: " + feature + ".");
  }

  Res me(User u, Req r) {
    String s1 = r.seg(1);
    boolean post = r.method.equals("POST");
    if (s1 == null) {
      if (r.method.equals("PUT")) {
        JsonObject body = r.json();
        String m = str(body, "modified");
        if (m != null && m.compareTo(str(u.profile, "modified")) < 0) {
          throw new ApiError(409, obj("error_id", "error.object.conflict", "message", "The user was changed since.", "modified", str(u.profile, "modified")));
        }
        for (String k : new String[] {"email", "first_name", "last_name", "timezone", "country", "start_day", "extra"}) {
          if (body.has(k)) {
            u.profile.add(k, body.get(k));
          }
        }
        JsonObject currency = child(body, "currency");
        if (currency != null) {
          currency.entrySet().forEach(e -> child(u.profile, "currency").add(e.getKey(), e.getValue()));
        }
        byLogin.remove("email:" + u.email.toLowerCase());
        u.email = str(u.profile, "email");
        byLogin.put("email:" + u.email.toLowerCase(), u);
        touch(u.profile);
      } else {
        check(r.method.equals("GET"), 405, "error.method", "Method not allowed here.");
      }
      return new Res(200, userView(u));
    }
    switch (s1) {
      case "settings":
      case "notifications":
        return collection(u, r, s1, 2);
      case "push":
        u.pushTokens.add(String.valueOf(str(r.json(), "token")));
        return new Res(200, new JsonObject());
      case "steps":
        if ("skip".equals(r.seg(2))) {
          u.stepsSkipped = true;
          touch(u.profile);
          return new Res(200, new JsonObject());
        }
        if (r.seg(2) != null) {
          return new Res(200, steps(u).stream().filter(s -> str(s, "id").equals(r.seg(2))).findFirst().orElseThrow(Backend::notFound));
        }
        return page(r, u.stepsSkipped ? new ArrayList<>() : steps(u));
      case "adjust":
        u.profile.add("campaign", r.json());
        return new Res(200, new JsonObject());
      case "discount":
        return new Res(200, obj("discount", BigDecimal.ZERO)); // the stand-in runs no discount campaigns
      case "payments":
        if (post) {
          // Store purchases are checked by an outside service: they are kept as unverified and never
          // make the user pro.
          JsonObject p = r.json();
          p.addProperty("id", newId());
          p.addProperty("status", "unverified");
          add(u, "payments", p);
          return new Res(201, p).header("Location", "/me/payments/" + str(p, "id"));
        }
        return collection(u, r, s1, 2);
      case "token": {
        String service = str(r.json(), "service");
        check(List.of("facebook", "twitter", "google", "evernote").contains(service), 400, "error.request.parameter", "Unknown service.");
        add(u, "social", obj("id", service, "deleted", false));
        return new Res(201, obj("service", service));
      }
      default:
        throw notFound();
    }
  }

  // ---- accounts and entries

  Res accounts(User u, Req r) {
    String s1 = r.seg(1);
    if (!r.method.equals("POST") || (!List.of("merge", "reorder").contains(String.valueOf(s1)) && !"force_delete".equals(r.seg(2)))) {
      return collection(u, r, "accounts", 1);
    }
    if ("force_delete".equals(r.seg(2))) {
      // Removes the account with every entry in it.
      JsonObject a = find(u, "accounts", s1);
      live(u, "entries").stream().filter(e -> s1.equals(str(e, "account"))).forEach(this::drop);
      drop(a);
      return new Res(200, new JsonObject());
    }
    JsonObject body = r.json();
    if (s1.equals("reorder")) {
      List<String> order = strings(body, "order");
      for (int i = 0; i < order.size(); i++) {
        find(u, "accounts", order.get(i)).addProperty("order", i);
        touch(find(u, "accounts", order.get(i)));
      }
      List<JsonObject> out = new ArrayList<>();
      live(u, "accounts").forEach(a -> out.add(view(u, "accounts", a)));
      return page(r, out);
    }
    // merge: a new account takes the accounts' entries and their initial balances.
    List<String> ids = strings(body, "accounts");
    check(!ids.isEmpty(), 400, "error.request.parameter", "No accounts to merge.");
    BigDecimal initial = BigDecimal.ZERO;
    JsonObject currency = null;
    for (String id : ids) {
      JsonObject a = find(u, "accounts", id);
      initial = initial.add(dec(a, "initial_balance"));
      currency = currency == null ? child(a, "currency") : currency;
    }
    String code = str(body, "currency");
    currency = code == null ? currency : obj("code", code, "rate", rate(code, mainCurrency(u)), "fixed", false);
    JsonObject merged = add(u, "accounts", obj("id", newId(), "deleted", false, "name", str(body, "title"), "initial_balance", initial,
        "status", "active", "currency", currency, "order", live(u, "accounts").size()));
    for (JsonObject e : live(u, "entries")) {
      if (ids.contains(str(e, "account"))) {
        e.addProperty("account", str(merged, "id"));
        touch(e);
      }
    }
    ids.forEach(id -> drop(find(u, "accounts", id)));
    return new Res(201, view(u, "accounts", merged)).header("Location", "/accounts/" + str(merged, "id"));
  }

  Res entries(User u, Req r) {
    switch (String.valueOf(r.seg(1))) {
      case "manage": {
        // Moves the entries of the with accounts to the set account.
        JsonObject body = r.json();
        List<String> accounts = strings(child(body, "with"), "accounts");
        String target = str(child(body, "set"), "account");
        find(u, "accounts", target);
        List<JsonObject> moved = live(u, "entries").stream().filter(e -> accounts.contains(str(e, "account"))).toList();
        moved.forEach(e -> touch(e).addProperty("account", target));
        return new Res(200, obj("count", moved.size()));
      }
      case "split": {
        // Joins a split entry again: its children go and it keeps the whole amount.
        check(r.method.equals("DELETE"), 405, "error.method", "Splits are made through entries.");
        JsonObject parent = find(u, "entries", r.seg(2));
        for (String id : strings(child(parent, "split"), "children")) {
          JsonObject c = u.coll("entries").get(id);
          if (c != null && !bool(c, "deleted")) {
            parent.addProperty("amount", dec(parent, "amount").add(dec(c, "amount")));
            drop(c);
          }
        }
        parent.remove("split");
        touch(parent);
        return new Res(204, null);
      }
      case "locations":
        if ("checkin".equals(r.seg(2))) {
          JsonObject c = r.json();
          check(str(c, "venue_id") != null, 400, "error.request.parameter", "A venue is required.");
          c.addProperty("id", newId());
          return new Res(201, add(u, "checkins", c));
        }
        if (r.method.equals("GET") && r.seg(2) == null && r.q("latitude") != null && r.q("longitude") != null) {
          double lat = Double.parseDouble(r.q("latitude"));
          double lon = Double.parseDouble(r.q("longitude"));
          String search = String.valueOf(r.q("search") == null ? "" : r.q("search")).trim().toLowerCase();
          List<JsonObject> near = new ArrayList<>();
          live(u, "locations").stream().filter(l -> String.valueOf(str(l, "name")).toLowerCase().contains(search)).forEach(l -> near.add(view(u, "locations", l)));
          near.sort((a, b) -> Double.compare(distance(a, lat, lon), distance(b, lat, lon)));
          return page(r, near);
        }
        return collection(u, r, "locations", 2);
      case "review":
        return review(u, r);
      default:
        return repeats(u, r);
    }
  }

  // ---- repeating entries

  /**
   * /entries and its repeats. An entry posted with a repeat starts a series: its repeat gets an id
   * and a template (kept in "repeats" under that id, listed nowhere) that each later occurrence
   * copies. Occurrences are stored as entries of their own, "<repeat id>-<n>", with the repeat's
   * iteration n and template false, up to the end of the range listed (at least today). A change
   * or delete of an occurrence takes the scope the app sends (update or delete: current, tail or
   * all); tail and all reach the template and the occurrences from that one on, or all of them.
   */
  Res repeats(User u, Req r) {
    String id = r.seg(1);
    Map<String, JsonObject> c = u.coll("entries");
    if (r.method.equals("GET")) {
      occur(u, id == null ? r.q("to") : null);
    }
    if (r.method.equals("GET") || (r.method.equals("POST") && child(r.json(), "repeat") == null)) {
      return collection(u, r, "entries", 1);
    }
    if (r.method.equals("POST")) {
      Res res = collection(u, r, "entries", 1);
      JsonObject first = c.get(str((JsonObject) res.body, "id"));
      JsonObject rule = child(first, "repeat");
      String series = str(rule, "id") != null ? str(rule, "id") : newId();
      rule.addProperty("id", series);
      rule.addProperty("start", str(rule, "start") != null ? str(rule, "start") : day(first));
      rule.addProperty("iteration", 0);
      rule.addProperty("template", false);
      if (!u.coll("repeats").containsKey(series)) {
        JsonObject template = first.deepCopy();
        template.addProperty("id", series);
        child(template, "repeat").addProperty("template", true);
        u.coll("repeats").put(series, touch(template));
        occur(u, null);
      }
      // the Location names the template, the body the first occurrence
      return new Res(201, view(u, "entries", first)).header("Location", "/entries/" + str(first, "id") + "T");
    }
    JsonObject old = c.get(id);
    JsonObject rule = old == null ? null : child(old, "repeat");
    JsonObject template = rule == null ? null : u.coll("repeats").get(str(rule, "id"));
    if (template == null) {
      return collection(u, r, "entries", 1);
    }
    String scope = String.valueOf(r.q(r.method.equals("DELETE") ? "delete" : "update"));
    int k = dec(rule, "iteration").intValue();
    Res res = collection(u, r, "entries", 1);
    JsonObject target = c.get(id);
    target.add("repeat", rule);
    if (!scope.equals("tail") && !scope.equals("all")) {
      return res.body == null ? res : new Res(200, view(u, "entries", target));
    }
    boolean all = scope.equals("all");
    JsonObject next = rule.deepCopy();
    if (r.method.equals("PUT")) {
      // the template and the occurrences in scope take the new values and rule, each keeping its own day and place
      next = child(r.json(), "repeat") == null ? next : child(r.json(), "repeat");
      next.addProperty("id", str(rule, "id"));
      u.coll("repeats").put(str(template, "id"), follow(target, template, next));
    } else if (all || k == 0) {
      drop(template);
    } else {
      // the series ends before this occurrence
      child(template, "repeat").addProperty("count", k);
      touch(template);
    }
    JsonObject bound = child(u.coll("repeats").get(str(template, "id")), "repeat");
    for (JsonObject o : live(u, "entries")) {
      JsonObject own = child(o, "repeat");
      int n = dec(own, "iteration").intValue();
      if (!str(rule, "id").equals(str(own, "id")) || (!all && n < k)) {
        continue;
      }
      String end = str(bound, "end");
      if (r.method.equals("DELETE") || (dec(bound, "count").signum() > 0 && n >= dec(bound, "count").intValue())
          || (end != null && day(o).compareTo(end.substring(0, Math.min(10, end.length()))) > 0)) {
        drop(o);
        changed(u, o);
      } else {
        c.put(str(o, "id"), follow(target, o, next));
        changed(u, o, c.get(str(o, "id")));
      }
    }
    return res.body == null ? res : new Res(200, view(u, "entries", c.get(id)));
  }

  /** An occurrence or template with the values of a changed occurrence and a rule, keeping its own id, day, created and place in the series. */
  JsonObject follow(JsonObject changed, JsonObject o, JsonObject rule) {
    JsonObject out = changed.deepCopy();
    for (String k : new String[] {"id", "date", "created", "deleted"}) {
      out.add(k, o.get(k));
    }
    JsonObject own = rule.deepCopy();
    own.add("iteration", child(o, "repeat").get("iteration"));
    own.add("template", child(o, "repeat").get("template"));
    out.add("repeat", own);
    return touch(out);
  }

  /** Stores the occurrences of each series up to a day (at least today) that are not stored yet. */
  void occur(User u, String to) {
    String until = to == null || to.compareTo(today()) < 0 ? today() : to.substring(0, Math.min(10, to.length()));
    for (JsonObject template : live(u, "repeats")) {
      List<String> days = days(child(template, "repeat"), until);
      for (int n = 1; n < days.size(); n++) {
        String id = str(template, "id") + "-" + n;
        if (!u.coll("entries").containsKey(id)) {
          JsonObject o = template.deepCopy();
          o.addProperty("id", id);
          o.addProperty("date", days.get(n));
          child(o, "repeat").addProperty("iteration", n);
          child(o, "repeat").addProperty("template", false);
          add(u, "entries", o);
        }
      }
    }
  }

  /**
   * The days of a repeat's occurrences up to a day: its start, then every interval days, weeks (on
   * its week days, if it names them), months or years, within its count and end.
   */
  static List<String> days(JsonObject rule, String until) {
    LocalDate start = LocalDate.parse(str(rule, "start").substring(0, 10));
    String end = str(rule, "end") == null ? until : str(rule, "end").substring(0, 10);
    int count = dec(rule, "count").intValue();
    int interval = Math.max(1, dec(rule, "interval").intValue());
    ChronoUnit unit = switch (String.valueOf(str(rule, "frequency"))) {
      case "daily" -> ChronoUnit.DAYS;
      case "weekly" -> ChronoUnit.WEEKS;
      case "yearly" -> ChronoUnit.YEARS;
      default -> ChronoUnit.MONTHS;
    };
    List<String> weekDays = unit != ChronoUnit.WEEKS || str(rule, "byday") == null ? List.of() : Arrays.asList(str(rule, "byday").toUpperCase().split("\\s*,\\s*"));
    List<String> out = new ArrayList<>();
    for (long i = 0; (count <= 0 || out.size() < count); i++) {
      LocalDate d = weekDays.isEmpty() ? start.plus(i * interval, unit) : start.plusDays(i);
      if (d.toString().compareTo(until) > 0 || d.toString().compareTo(end) > 0) {
        break;
      }
      if (i == 0 || weekDays.isEmpty() || (weekDays.contains(d.getDayOfWeek().name().substring(0, 2))
          && ChronoUnit.WEEKS.between(start.with(DayOfWeek.MONDAY), d.with(DayOfWeek.MONDAY)) % interval == 0)) {
        out.add(d.toString());
      }
    }
    return out;
  }

  static double distance(JsonObject l, double lat, double lon) {
    double dy = dec(l, "latitude").doubleValue() - lat;
    double dx = (dec(l, "longitude").doubleValue() - lon) * Math.cos(Math.toRadians(lat));
    return dx * dx + dy * dy;
  }

  /**
   * An entry waiting for review, offered as an expense or income, or as a transfer that matches an
   * entry of the opposite amount in another account within three days, or moves to an account.
   */
  JsonObject reviewOf(User u, JsonObject e) {
    BigDecimal amount = dec(e, "amount");
    JsonArray matches = new JsonArray();
    for (JsonObject o : live(u, "entries")) {
      if (!String.valueOf(str(o, "account")).equals(str(e, "account")) && dec(o, "amount").compareTo(amount.negate()) == 0
          && child(o, "transaction") == null && day(o).length() == 10 && day(e).length() == 10
          && Math.abs(ChronoUnit.DAYS.between(LocalDate.parse(day(o)), LocalDate.parse(day(e)))) <= 3) {
        matches.add(str(o, "id"));
      }
    }
    JsonArray accounts = new JsonArray();
    live(u, "accounts").stream().map(a -> str(a, "id")).filter(id -> !id.equals(str(e, "account"))).forEach(accounts::add);
    JsonObject review = child(e, "review");
    return obj("id", str(review, "id") != null ? str(review, "id") : str(e, "id"), "modified", str(e, "modified"), "deleted", false,
        "type", review.get("type"), "types", List.of("transfer", amount.signum() < 0 ? "expense" : "income"), "match", null,
        "matches", matches, "account", null, "accounts", accounts);
  }

  /**
   * An entry waits for review until its review is saved, or until it is split into parts (the
   * review screen saves a split without a review).
   */
  boolean awaitsReview(User u, JsonObject e) {
    return child(e, "review") != null && live(u, "entries").stream().noneMatch(c -> str(e, "id").equals(str(child(c, "split"), "parent")));
  }

  Res review(User u, Req r) {
    String id = r.seg(2);
    List<JsonObject> pending = live(u, "entries").stream().filter(e -> awaitsReview(u, e)
        && (id == null || id.equals(str(child(e, "review"), "id")) || id.equals(str(e, "id")))).toList();
    if (id == null) {
      List<JsonObject> out = new ArrayList<>();
      pending.forEach(e -> out.add(reviewOf(u, e)));
      return page(r, out);
    }
    JsonObject e = pending.stream().findFirst().orElseThrow(Backend::notFound);
    JsonObject view = reviewOf(u, e);
    if (!r.method.equals("PUT")) {
      return new Res(200, view);
    }
    // A transfer joins the matched entry, or a new counterpart in the chosen account; an expense
    // or income stays as it is. Either way the review is done.
    JsonObject body = r.json();
    String match = str(body, "match");
    String account = str(body, "account");
    if ("transfer".equals(str(body, "type")) && (match != null || account != null)) {
      JsonObject other = match != null ? find(u, "entries", match) : add(u, "entries", obj("id", newId(), "deleted", false,
          "account", str(find(u, "accounts", account), "id"), "amount", dec(e, "amount").negate(), "date", str(e, "date"),
          "desc", str(e, "desc"), "currency", e.get("currency")));
      e.add("transaction", obj("id", str(other, "id"), "account", str(other, "account"), "currency", other.get("currency")));
      other.add("transaction", obj("id", str(e, "id"), "account", str(e, "account"), "currency", e.get("currency")));
      e.remove("category");
      other.remove("category");
      touch(other);
    }
    e.remove("review");
    touch(e);
    for (String k : new String[] {"type", "match", "account"}) {
      view.add(k, body.has(k) ? body.get(k) : JsonNull.INSTANCE);
    }
    view.addProperty("deleted", true);
    return new Res(200, view);
  }

  // ---- images and exports

  Res upload(User u, Req r) {
    allowed("images");
    check(r.body.length <= Long.getLong("stub.maxUpload", 10L << 20), 413, "error.request.too_large", "The file is too large.");
    Part image = StubServer.multipart(r).stream().filter(p -> "image".equals(p.name)).findFirst()
        .orElseThrow(() -> new ApiError(400, "error.request.malformed", "An image part is required."));
    String id = newId();
    String name = image.filename == null ? "image" : image.filename.replaceAll("[^A-Za-z0-9._-]", "_");
    boolean pdf = name.endsWith(".pdf") || String.valueOf(image.type).contains("pdf");
    u.files.put("images/" + id, image.data);
    add(u, "images", obj("id", id, "deleted", false, "path", r.base + "/images/" + id + "/file/", "filename", name,
        "status", "uploaded", "type", pdf ? "pdf" : "image"));
    return new Res(201, null).header("Location", "/images/" + id);
  }

  Res file(Req r) {
    for (User u : users.values()) {
      byte[] data = u.files.get(r.seg(0) + "/" + r.seg(1));
      if (data != null && !bool(u.coll(r.seg(0)).get(r.seg(1)), "deleted")) {
        Res res = new Res(200, data);
        String name = String.valueOf(r.seg(3));
        res.type = name.endsWith(".csv") ? "text/csv; charset=utf-8" : name.endsWith(".json") ? "application/json"
            : name.endsWith(".pdf") ? "application/pdf" : "application/octet-stream";
        return res;
      }
    }
    throw notFound();
  }

  /**
   * Creates an export and its file at once, and a notification that it is ready. A user data
   * export is the JSON of all the user's data; any other is a CSV file of the entries it selects.
   */
  Res export(User u, Req r) {
    allowed("export");
    JsonObject x = r.json();
    String id = newId();
    String name;
    StringBuilder out = new StringBuilder();
    if ("user_data".equals(str(x, "type"))) {
      JsonObject all = new JsonObject();
      all.add("user", userView(u));
      u.colls.forEach((k, v) -> all.add(k, array(v.values())));
      name = "user_data.json";
      out.append(GSON.toJson(all));
    } else {
      name = "export.csv";
      out.append("date,amount,currency,account,category,tags,description\n");
      JsonObject f = child(x, "filters");
      List<String> resources = strings(x, "resources");
      for (JsonObject e : live(u, "entries")) {
        String d = day(e);
        String kind = dec(e, "amount").signum() < 0 ? "expenses" : "incomes";
        JsonObject side = child(f, kind);
        if ((str(x, "from") != null && d.compareTo(str(x, "from")) < 0) || (str(x, "to") != null && d.compareTo(str(x, "to")) > 0)
            || (!resources.isEmpty() && !resources.contains(kind)) || !filter(f, "accounts", one(str(e, "account")))
            || !filter(f, "locations", one(str(child(e, "location"), "id")))
            || !filter(side, "categories", one(str(e, "category"))) || !filter(side, "tags", strings(e, "tags"))) {
          continue;
        }
        List<String> tags = new ArrayList<>();
        strings(e, "tags").forEach(t -> tags.add(str(u.coll("tags").get(t), "name")));
        for (String cell : new String[] {d, dec(e, "amount").toPlainString(), str(child(e, "currency"), "code"),
            str(u.coll("accounts").get(str(e, "account")), "name"), str(u.coll("categories").get(str(e, "category")), "name"),
            String.join(" ", tags), str(e, "desc")}) {
          out.append(cell == null ? "" : cell.matches(".*[,\"\n].*") ? "\"" + cell.replace("\"", "\"\"") + "\"" : cell).append(',');
        }
        out.setCharAt(out.length() - 1, '\n');
      }
    }
    u.files.put("exports/" + id, out.toString().getBytes(StandardCharsets.UTF_8));
    x.addProperty("id", id);
    x.addProperty("deleted", false);
    x.addProperty("created", now());
    x.addProperty("status", "generated");
    x.addProperty("seen", false);
    x.add("data", obj("path", r.base + "/exports/" + id + "/file/", "filename", name));
    u.coll("exports").put(id, touch(x));
    add(u, "notifications", obj("id", newId(), "deleted", false, "type", "export", "action", id, "text", "Your export " + name + " is ready.", "date", now()));
    return new Res(201, x).header("Location", "/exports/" + id);
  }

  // ---- planning

  /** Month by month sums of expenses, incomes, balance and net worth between from and to. */
  Res planning(User u, Req r) {
    LocalDate today = LocalDate.now(ZoneOffset.UTC);
    LocalDate from = r.q("from") == null ? today.withDayOfMonth(1).minusMonths(5) : LocalDate.parse(r.q("from").substring(0, 10));
    LocalDate to = r.q("to") == null ? today.withDayOfMonth(1).plusMonths(1).minusDays(1) : LocalDate.parse(r.q("to").substring(0, 10));
    check(!to.isBefore(from) && ChronoUnit.MONTHS.between(from, to) <= 240, 400, "error.request.parameter", "from must lie before to, at most 20 years apart.");
    Map<String, String> q = new HashMap<>(r.query);
    q.remove("from");
    q.remove("to");
    List<JsonObject> entries = live(u, "entries").stream().filter(e -> matches(e, q)).toList();
    BigDecimal start = live(u, "accounts").stream().map(a -> dec(a, "initial_balance")).reduce(BigDecimal.ZERO, BigDecimal::add);
    String[] series = {"balance", "expenses", "incomes", "networth"};
    JsonArray items = new JsonArray();
    Map<String, BigDecimal[]> range = new HashMap<>();
    Map<String, BigDecimal> total = new HashMap<>();
    for (LocalDate m = from; !m.isAfter(to); m = m.withDayOfMonth(1).plusMonths(1)) {
      LocalDate end = m.withDayOfMonth(m.lengthOfMonth()).isAfter(to) ? to : m.withDayOfMonth(m.lengthOfMonth());
      // Each series holds the sum up to today and the planned part after it.
      Map<String, BigDecimal[]> v = new HashMap<>();
      for (String k : series) {
        v.put(k, new BigDecimal[] {k.equals("networth") ? start : BigDecimal.ZERO, BigDecimal.ZERO});
      }
      for (JsonObject e : entries) {
        String d = day(e);
        BigDecimal a = inMain(e);
        int done = d.compareTo(today.toString()) <= 0 ? 0 : 1;
        if (d.compareTo(end.toString()) <= 0) {
          v.get("networth")[done] = v.get("networth")[done].add(a);
          if (d.compareTo(m.toString()) >= 0) {
            BigDecimal[] s = v.get(a.signum() < 0 ? "expenses" : "incomes");
            s[done] = s[done].add(a.abs());
            v.get("balance")[done] = v.get("balance")[done].add(a);
          }
        }
      }
      JsonObject item = obj("from", m.toString(), "to", end.toString());
      for (String k : series) {
        BigDecimal[] s = v.get(k);
        BigDecimal est = s[0].add(s[1]);
        item.add(k, obj("sum", s[0], "planned", s[1], "estimated", est));
        range.merge(k, new BigDecimal[] {est, est}, (a, b) -> new BigDecimal[] {a[0].min(b[0]), a[1].max(b[1])});
        total.merge(k, s[0], BigDecimal::add);
      }
      items.add(item);
    }
    JsonObject ranges = new JsonObject();
    JsonObject avg = new JsonObject();
    for (String k : series) {
      BigDecimal[] mm = range.get(k);
      ranges.add(k, obj("min", mm[0], "max", mm[1]));
      avg.addProperty(k, total.get(k).divide(BigDecimal.valueOf(items.size()), 2, RoundingMode.HALF_UP));
    }
    JsonObject out = new JsonObject();
    out.add("planning", items);
    out.add("ranges", ranges);
    out.add("avg", avg);
    return new Res(200, out);
  }

  // ---- bank aggregator stand-in

  Res bank(User u, Req r) {
    String s1 = String.valueOf(r.seg(1));
    String s2 = r.seg(2);
    if (s1.equals("countries")) {
      List<JsonObject> out = new ArrayList<>();
      for (String[] c : COUNTRIES) {
        out.add(obj("code", c[0], "name", c[1], "logo", null, "api", true));
      }
      return page(r, out);
    }
    if (s1.equals("institutions") && r.method.equals("POST") && "connect".equals(r.seg(3))) {
      // Starts a connection; the institution's connect URL leads to the aggregator's link page.
      allowed("bank");
      JsonObject bank = institution(s2).deepCopy();
      JsonObject c = add(u, "bank_connections", obj("id", newId(), "deleted", false, "institution", str(bank, "id"), "name", str(bank, "name"),
          "logo", null, "provider", str(bank, "provider"), "status", "inactive", "accounts", new JsonArray(), "can_refresh", true, "auto_refresh", true));
      bank.addProperty("connect_url", linkUrl(r, str(c, "id")));
      return new Res(200, bank);
    }
    if (s1.equals("institutions")) {
      List<JsonObject> found = new ArrayList<>();
      List<String> providers = param(r.query, "providers");
      String search = String.valueOf(r.q("search") == null ? "" : r.q("search")).toLowerCase();
      for (JsonObject i : institutions) {
        if ((r.q("country") == null || r.q("country").equalsIgnoreCase(str(i, "country"))) && str(i, "name").toLowerCase().contains(search)
            && (providers == null || providers.contains(str(i, "provider")))) {
          found.add(i);
        }
      }
      if ("alpha".equals(r.q("sort"))) {
        found.sort((a, b) -> str(a, "name").compareToIgnoreCase(str(b, "name")));
      }
      return s2 == null ? page(r, found) : switch (s2) {
        case "count" -> new Res(200, obj("count", found.size()));
        case "popular" -> page(r, found.subList(0, Math.min(5, found.size())));
        default -> new Res(200, institution(s2));
      };
    }
    check(s1.equals("connections"), 404, "error.object.not_found", "No such object.");
    if (r.method.equals("PUT") && s2 != null && r.seg(3) == null) {
      Res saved = collection(u, r, "bank_connections", 2);
      // The app's own login form sends the credentials in the form's values: the aggregator logs
      // in with them (every field filled) and keeps none of them.
      JsonObject c = find(u, "bank_connections", s2);
      JsonArray form = c.has("form") && c.get("form").isJsonArray() ? c.getAsJsonArray("form") : new JsonArray();
      boolean sent = false;
      boolean filled = true;
      for (JsonElement f : form) {
        String value = str(f.getAsJsonObject(), "value");
        sent |= value != null;
        filled &= value != null && !value.isEmpty();
        f.getAsJsonObject().remove("value");
      }
      if (!sent) {
        return saved;
      }
      touch(c).addProperty("status", filled ? "connected" : "invalid_credentials");
      if (filled) {
        c.addProperty("refreshed", now());
      }
      return new Res(200, view(u, "bank_connections", c));
    }
    String action = String.valueOf(r.seg(3));
    if (!r.method.equals("POST") || !List.of("refresh", "reauth", "force_delete").contains(action)) {
      return collection(u, r, "bank_connections", 2);
    }
    JsonObject c = find(u, "bank_connections", s2);
    if (action.equals("force_delete")) {
      // The connection goes; its accounts stay, unlinked, unless its data is deleted too.
      boolean data = "true".equals(r.form().get("delete_data"));
      for (JsonObject a : live(u, "accounts")) {
        if (s2.equals(str(child(a, "connection"), "id"))) {
          if (data) {
            live(u, "entries").stream().filter(e -> str(a, "id").equals(str(e, "account"))).forEach(this::drop);
            drop(a);
          } else {
            touch(a).add("connection", JsonNull.INSTANCE);
          }
        }
      }
      drop(c);
      return new Res(200, new JsonObject());
    }
    if (action.equals("refresh") && "connected".equals(str(c, "status"))) {
      touch(c).addProperty("refreshed", now());
      // no new login is needed: the app asks for one only when a connect URL comes back
      return new Res(200, obj("provider", str(c, "provider"), "connect_url", null));
    }
    return new Res(200, obj("provider", str(c, "provider"), "connect_url", linkUrl(r, s2)));
  }

  JsonObject institution(String id) {
    return institutions.stream().filter(i -> str(i, "id").equals(id)).findFirst().orElseThrow(Backend::notFound);
  }

  static String linkUrl(Req r, String connection) {
    String theme = r.q("theme");
    return r.base + "/bank/link/" + connection + (theme == null ? "" : "?theme=" + URLEncoder.encode(theme, StandardCharsets.UTF_8));
  }

  /**
   * The aggregator's login page, reduced to its outcome: the connection becomes connected with an
   * account linked to it, and the browser goes back to the web app's page that the app's web view waits for.
   */
  Res bankLink(Req r) {
    String id = r.seg(2);
    for (User u : users.values()) {
      JsonObject c = u.coll("bank_connections").get(id);
      if (c == null || bool(c, "deleted")) {
        continue;
      }
      if (!"connected".equals(str(c, "status"))) {
        JsonObject a = add(u, "accounts", obj("id", newId(), "deleted", false, "name", str(c, "name"), "initial_balance", BigDecimal.ZERO,
            "status", "active", "order", live(u, "accounts").size(), "currency", obj("code", mainCurrency(u), "rate", BigDecimal.ONE, "fixed", false),
            "connection", obj("id", id, "name", str(c, "name"), "logo", null, "status", "connected")));
        c.add("accounts", array(List.of(str(a, "id"))));
        c.addProperty("status", "connected");
        touch(c).addProperty("refreshed", now());
      }
      String theme = r.q("theme");
      return theme == null || theme.isEmpty() ? new Res(200, obj("id", id, "status", "connected"))
          : new Res(302, null).header("Location", "https://service.example/app?connection_id=" + id);
    }
    throw notFound();
  }
}
