/*
 * Stand-in for the app's web back end (admin.travelads.example, admin.travel-listings.example and
 * backend.example, all under /android-apis/), which can't be had here. JDK only; run it as
 *   java stubs/Backend.java SEED_FILE DIR
 * It serves HTTP on 127.0.0.1:80 and HTTPS on 127.0.0.1:443 with a certificate for backend.example and
 * admin.travelads.example that keytool makes in DIR when it starts (DIR/truststore.jks, password
 * changeit, is for the app). Registering and logging in, which carry passwords, are served over
 * HTTPS only.
 * It keeps users, adverts with their pictures, and messages in memory, starting from SEED_FILE:
 * tab-separated lines, '#' starts a comment, picture paths are relative to the seed file:
 *   user     name  e-mail  phone  password
 *   advert   title  description  town  price  category  merchant-phone  picture
 *   message  merchant-phone  from  text  status  date
 */

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsExchange;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.security.KeyStore;
import java.time.LocalDate;
import java.util.ArrayList;
import java.util.Base64;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.function.Predicate;
import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class Backend {
    static final String IMAGES = "http://admin.travelads.example/android-apis/images/";
    static final List<String> CATEGORIES = List.of("Travel", "Accommodation", "Restaurants", "Ent joints");

    static final List<String[]> users = new ArrayList<>();             // name, mail, phone, password
    static final List<Map<String, String>> adverts = new ArrayList<>(); // JSON keys of an advert, and town and category
    static final List<String[]> messages = new ArrayList<>();          // merchant, from, text, status, date
    static final Map<String, byte[]> pictures = new HashMap<>();

    public static void main(String[] args) throws Exception {
        Path seed = Path.of(args[0]);
        for (String line : Files.readAllLines(seed)) {
            String[] f = line.split("\t");
            if (line.isBlank() || line.startsWith("#")) continue;
            switch (f[0]) {
                case "user": users.add(new String[]{f[1], f[2], f[3], f[4]}); break;
                case "advert": {
                    byte[] pic = Files.readAllBytes(seed.resolveSibling(f[7]));
                    addAdvert(f[1], f[2], f[3], f[4], f[5], f[6], new byte[][]{pic, pic, pic, pic});
                    break;
                }
                case "message": messages.add(new String[]{f[1], f[2], f[3], f[4], f[5]}); break;
                default: throw new IllegalArgumentException("Unknown seed line: " + line);
            }
        }
        HttpServer http = HttpServer.create(new InetSocketAddress("127.0.0.1", 80), 0);
        HttpsServer https = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        https.setHttpsConfigurator(new HttpsConfigurator(sslContext(Path.of(args[1]))));
        for (HttpServer s : new HttpServer[]{http, https}) {
            s.createContext("/android-apis/", Backend::handle);
            s.start();
        }
        System.out.println("Back end ready");
    }

    /**
     * Makes a key for backend.example and admin.travelads.example with keytool, and a truststore
     * holding its certificate.
     */
    static SSLContext sslContext(Path dir) throws Exception {
        Files.createDirectories(dir);
        String keys = dir.resolve("keystore.jks").toString(), cert = dir.resolve("backend.crt").toString();
        Files.deleteIfExists(Path.of(keys));
        Files.deleteIfExists(dir.resolve("truststore.jks"));
        keytool("-genkeypair", "-alias", "backend", "-keyalg", "RSA", "-keystore", keys, "-storepass", "changeit",
                "-keypass", "changeit", "-dname", "CN=backend.example", "-ext", "SAN=dns:backend.example,dns:admin.travelads.example", "-validity", "3650");
        keytool("-exportcert", "-rfc", "-alias", "backend", "-keystore", keys, "-storepass", "changeit", "-file", cert);
        keytool("-importcert", "-noprompt", "-alias", "backend", "-file", cert, "-keystore",
                dir.resolve("truststore.jks").toString(), "-storepass", "changeit");
        KeyStore ks = KeyStore.getInstance("JKS");
        try (FileInputStream in = new FileInputStream(keys)) {
            ks.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(ks, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        return ssl;
    }

    static void keytool(String... args) throws Exception {
        List<String> cmd = new ArrayList<>(List.of(Path.of(System.getProperty("java.home"), "bin", "keytool").toString()));
        cmd.addAll(List.of(args));
        if (new ProcessBuilder(cmd).inheritIO().start().waitFor() != 0) throw new IOException("keytool failed: " + cmd);
    }

    static synchronized void handle(HttpExchange ex) throws IOException {
        String name = ex.getRequestURI().getPath().substring("/android-apis/".length());
        Map<String, String> q = form(ex.getRequestURI().getRawQuery());
        if (ex.getRequestMethod().equals("POST")) {
            q.putAll(form(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
        }
        String category = number(q.get("category"));
        if (name.startsWith("customer") && !(ex instanceof HttpsExchange)) {
            reply(ex, 403, "Passwords are taken over HTTPS only");
            return;
        }
        switch (name) {
            case "customerRegister.php": reply(ex, 200, register(q)); return;
            case "customerLogin.php": reply(ex, 200, login(q)); return;
            case "saveAd.php": reply(ex, 200, saveAd(q)); return;
            case "getAdverts.php":
                reply(ex, 200, advertsWhere(a -> category == null || a.get("category").equals(category)));
                return;
            case "getAdvertsLocations.php":
                reply(ex, 200, advertsWhere(a -> a.get("town").equals(q.get("town")) && a.get("category").equals(category)));
                return;
            case "fetchMerchantAd.php":
                reply(ex, 200, advertsWhere(a -> a.get("Merchant_ID").equals(q.get("merchant"))));
                return;
            case "fetchMerchantMessages.php": reply(ex, 200, messagesOf(q.get("merchant"))); return;
            default:
                byte[] pic = name.startsWith("images/") ? pictures.get(name.substring("images/".length())) : null;
                if (pic == null) {
                    reply(ex, 404, "Not found");
                    return;
                }
                ex.getResponseHeaders().set("Content-Type", name.endsWith(".png") ? "image/png" : "image/jpeg");
                send(ex, 200, pic);
        }
    }

    static String register(Map<String, String> q) {
        if (missing(q, "username", "user_mail", "user_phone", "password")) return "404";
        for (String[] u : users) {
            if (u[1].equalsIgnoreCase(q.get("user_mail")) || u[2].equals(q.get("user_phone"))) return "200";
        }
        users.add(new String[]{q.get("username"), q.get("user_mail"), q.get("user_phone"), q.get("password")});
        return "100";
    }

    static String login(Map<String, String> q) {
        if (missing(q, "username", "password")) return "404";
        String who = q.get("username");
        for (String[] u : users) {
            if (u[2].equals(who) || u[1].equalsIgnoreCase(who) || u[0].equals(who)) {
                return u[3].equals(q.get("password")) ? "100" : "200";
            }
        }
        return "300";
    }

    static String saveAd(Map<String, String> q) {
        if (missing(q, "advert_title", "advert_description", "advert_location", "advert_price", "advert_category",
                "merchant_id", "image_one", "image_two", "image_three", "image_four")) {
            return "Advert details missing";
        }
        if (number(q.get("advert_category")) == null) return "Unknown category " + q.get("advert_category");
        Base64.Decoder b64 = Base64.getMimeDecoder();
        byte[][] pics = {b64.decode(q.get("image_one")), b64.decode(q.get("image_two")),
                b64.decode(q.get("image_three")), b64.decode(q.get("image_four"))};
        addAdvert(q.get("advert_title"), q.get("advert_description"), q.get("advert_location"), q.get("advert_price"),
                q.get("advert_category"), q.get("merchant_id"), pics);
        return "Advert saved";
    }

    static void addAdvert(String title, String desc, String town, String price, String category, String merchant, byte[][] pics) {
        String id = String.valueOf(adverts.size() + 1);
        Map<String, String> a = new LinkedHashMap<>();
        a.put("Advert_ID", id);
        a.put("Advert_Title", title);
        a.put("Advert_Description", desc);
        a.put("Advert_Rating", "0");
        String[] keys = {"Image_One", "Image_Two", "Image_Three", "Image_Four"};
        for (int i = 0; i < 4; i++) {
            String file = id + "_" + (i + 1) + (pics[i][0] == (byte) 0x89 ? ".png" : ".jpg");
            pictures.put(file, pics[i]);
            a.put(keys[i], IMAGES + file);
        }
        a.put("Advert_Price", price);
        a.put("Advert_Date", LocalDate.now().toString());
        a.put("Merchant_ID", merchant);
        a.put("town", town);
        a.put("category", number(category));
        adverts.add(a);
    }

    static String advertsWhere(Predicate<Map<String, String>> keep) {
        List<String> out = new ArrayList<>();
        for (Map<String, String> a : adverts) {
            if (!keep.test(a)) continue;
            Map<String, String> shown = new LinkedHashMap<>(a);
            shown.remove("town");
            shown.remove("category");
            out.add(json(shown));
        }
        return "[" + String.join(",", out) + "]";
    }

    static String messagesOf(String merchant) {
        if (merchant == null || merchant.isEmpty()) return "No Merchant ID attached to request";
        List<String> out = new ArrayList<>();
        for (String[] m : messages) {
            if (!m[0].equals(merchant)) continue;
            Map<String, String> o = new LinkedHashMap<>();
            o.put("M_From", m[1]);
            o.put("Message", m[2]);
            o.put("Status", m[3]);
            o.put("M_Date", m[4]);
            out.add(json(o));
        }
        return "[" + String.join(",", out) + "]";
    }

    /** The category's number, from its number or its label as NewAdActivity's radio shows it; null if neither. */
    static String number(String category) {
        if (category == null) return null;
        int i = CATEGORIES.indexOf(category);
        if (i >= 0) return String.valueOf(i + 1);
        return category.matches("[1-4]") ? category : null;
    }

    static boolean missing(Map<String, String> q, String... keys) {
        for (String k : keys) {
            if (q.get(k) == null || q.get(k).isEmpty()) return true;
        }
        return false;
    }

    static Map<String, String> form(String s) {
        Map<String, String> m = new HashMap<>();
        if (s == null || s.isEmpty()) return m;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq < 0) continue;
            m.put(URLDecoder.decode(pair.substring(0, eq), StandardCharsets.UTF_8),
                    URLDecoder.decode(pair.substring(eq + 1), StandardCharsets.UTF_8));
        }
        return m;
    }

    static String json(Map<String, String> o) {
        StringBuilder sb = new StringBuilder("{");
        for (Map.Entry<String, String> e : o.entrySet()) {
            if (sb.length() > 1) sb.append(',');
            sb.append(quote(e.getKey())).append(':').append(quote(e.getValue()));
        }
        return sb.append('}').toString();
    }

    static String quote(String s) {
        StringBuilder sb = new StringBuilder("\"");
        for (char ch : s.toCharArray()) {
            if (ch == '"' || ch == '\\') sb.append('\\').append(ch);
            else if (ch < 0x20) sb.append(String.format("\\u%04x", (int) ch));
            else sb.append(ch);
        }
        return sb.append('"').toString();
    }

    static void reply(HttpExchange ex, int status, String body) throws IOException {
        ex.getResponseHeaders().set("Content-Type", "text/plain; charset=utf-8");
        send(ex, status, body.getBytes(StandardCharsets.UTF_8));
    }

    static void send(HttpExchange ex, int status, byte[] body) throws IOException {
        ex.sendResponseHeaders(status, body.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(body);
        }
    }
}
