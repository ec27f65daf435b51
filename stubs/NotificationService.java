/*
 * Stand-in for the game's notification service (notification/ServerInteraction), which can't be
 * reached here. Not the real service: a plain one (JDK only) so the app's code can run.
 * Start: java stubs/NotificationService.java KEYSTORE
 *   makes a new self-signed key for notify.example with keytool in KEYSTORE (PKCS12, password
 *   "changeit"), which the client is to trust, and serves HTTPS on 127.0.0.1:8443, where the client
 *   resolves notify.example.
 * Serves:
 *   GET  /NotificationService1/NotificationClientInteraction?callName=popup&id=N&...
 *        a Java-serialized HashMap<String,String>: the popup set by /control/popup while its "id" is
 *        N or more; else an empty map, nothing to show (as for every other callName).
 *   POST /control/popup?message=..&is_on=..&url=..&package_check=..&activity_name=..&id=..
 *        test hook: the popup to answer (its query's parameters); no parameters, none.
 */
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyStore;
import java.util.HashMap;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class NotificationService {

    private static volatile HashMap<String, String> popup = new HashMap<>();

    public static void main(String[] args) throws Exception {
        File keystore = new File(args[0]);
        keystore.delete();
        Process keytool = new ProcessBuilder(System.getProperty("java.home") + "/bin/keytool", "-genkeypair",
                "-keystore", keystore.getPath(), "-storetype", "PKCS12", "-storepass", "changeit", "-alias",
                "notify", "-keyalg", "RSA", "-dname", "CN=notify.example", "-ext", "SAN=dns:notify.example",
                "-validity", "30").inheritIO().start();
        if (keytool.waitFor() != 0) {
            throw new IllegalStateException("keytool failed");
        }
        KeyStore keys = KeyStore.getInstance("PKCS12");
        try (FileInputStream in = new FileInputStream(keystore)) {
            keys.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory keyManagers = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        keyManagers.init(keys, "changeit".toCharArray());
        SSLContext tls = SSLContext.getInstance("TLS");
        tls.init(keyManagers.getKeyManagers(), null, null);

        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 8443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(tls));
        server.createContext("/NotificationService1/NotificationClientInteraction", exchange -> {
            HashMap<String, String> query = query(exchange);
            HashMap<String, String> shown = popup;
            boolean answer = "popup".equals(query.get("callName")) && !shown.isEmpty()
                    && Integer.parseInt(shown.getOrDefault("id", "0")) >= Integer.parseInt(query.getOrDefault("id", "0"));
            ByteArrayOutputStream bytes = new ByteArrayOutputStream();
            try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
                out.writeObject(answer ? shown : new HashMap<String, String>());
            }
            reply(exchange, bytes.toByteArray());
        });
        server.createContext("/control/popup", exchange -> {
            popup = query(exchange);
            reply(exchange, new byte[0]);
        });
        server.start();
        System.out.println("listening on 127.0.0.1:8443");
    }

    private static HashMap<String, String> query(HttpExchange exchange) {
        HashMap<String, String> params = new HashMap<>();
        String query = exchange.getRequestURI().getRawQuery();
        if (query != null && !query.isEmpty()) {
            for (String pair : query.split("&")) {
                String[] kv = pair.split("=", 2);
                params.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return params;
    }

    private static void reply(HttpExchange exchange, byte[] body) throws IOException {
        exchange.sendResponseHeaders(200, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
