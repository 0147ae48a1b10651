// Stand-in for the vendor's servers, which can't be had here: one small HTTP server on this
// machine (127.0.0.1) that does their work from its own data folder. Whatever needs it starts it
// and points the app's "nexptg.server" setting at url(). Paths:
//   GET  /char/<serial>.dat         the gauge's calibration table char/<serial>.csv, encrypted as
//                                   "<iv>:<base64>" (AES/CBC, the key given to the constructor)
//   GET  /bodyworks/bodyworks.json  the car-body catalogue, built from the folders bodyworks/<id>/
//   GET  /bodyworks/<id>.zip        that body's folder (project.json and images) as a zip
//   GET  /vin/<vin>                 what the VIN itself tells: maker (WMI) and model year (10th sign)
//   GET  /blocked?timestamp=<t>     the serials listed in blocked.txt and the file's time
//   POST /sync                      stores the body under sync/<login>/ when the Basic login
//                                   matches a line "login:password" of sync-users.txt
package standin;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.OutputStream;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.security.SecureRandom;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.List;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;
import javax.crypto.Cipher;
import javax.crypto.spec.IvParameterSpec;
import javax.crypto.spec.SecretKeySpec;
import org.json.JSONArray;
import org.json.JSONObject;

public final class StandInServer {
    private static final String YEARS = "ABCDEFGHJKLMNPRSTVWXY123456789";
    private static final Map<String, String> MAKERS = Map.of(
            "WVW", "Volkswagen", "WAU", "Audi", "WBA", "BMW", "WDD", "Mercedes-Benz", "VF1", "Renault",
            "VF3", "Peugeot", "ZFA", "Fiat", "TMB", "Skoda", "JTD", "Toyota", "1FA", "Ford");

    private final File data;
    private final String key;
    private final HttpServer server;

    public StandInServer(File data, String key) throws IOException {
        this.data = data;
        this.key = key;
        server = HttpServer.create(new InetSocketAddress(InetAddress.getLoopbackAddress(), 0), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private void handle(HttpExchange exchange) throws IOException {
        String path = exchange.getRequestURI().getPath();
        try {
            if (path.startsWith("/char/") && path.endsWith(".dat")) {
                File table = new File(data, "char/" + path.substring(6, path.length() - 4) + ".csv");
                if (table.isFile()) send(exchange, 200, encrypt(read(table)).getBytes(StandardCharsets.UTF_8));
                else send(exchange, 404, new byte[0]);
            } else if (path.equals("/bodyworks/bodyworks.json")) {
                send(exchange, 200, catalogue().toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.startsWith("/bodyworks/") && path.endsWith(".zip")) {
                File body = new File(data, "bodyworks/" + path.substring(11, path.length() - 4));
                if (body.isDirectory()) send(exchange, 200, zip(body));
                else send(exchange, 404, new byte[0]);
            } else if (path.startsWith("/vin/")) {
                send(exchange, 200, vin(path.substring(5)).toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/blocked")) {
                File list = new File(data, "blocked.txt");
                JSONObject answer = new JSONObject()
                        .put("devices", new JSONArray(list.isFile() ? lines(list) : new ArrayList<String>()))
                        .put("timestamp", list.isFile() ? (int) (list.lastModified() / 1000) : 0);
                send(exchange, 200, answer.toString().getBytes(StandardCharsets.UTF_8));
            } else if (path.equals("/sync") && exchange.getRequestMethod().equals("POST")) {
                sync(exchange);
            } else {
                send(exchange, 404, new byte[0]);
            }
        } catch (Exception e) {
            send(exchange, 500, String.valueOf(e.getMessage()).getBytes(StandardCharsets.UTF_8));
        }
    }

    private String encrypt(String text) throws Exception {
        String iv = randomText(16);
        Cipher cipher = Cipher.getInstance("AES/CBC/PKCS5Padding");
        cipher.init(Cipher.ENCRYPT_MODE, new SecretKeySpec(sixteen(key), "AES"), new IvParameterSpec(sixteen(iv)));
        return iv + ":" + Base64.getEncoder().encodeToString(cipher.doFinal(text.getBytes(StandardCharsets.UTF_8)));
    }

    private static byte[] sixteen(String text) {
        return Arrays.copyOf(text.getBytes(StandardCharsets.UTF_8), 16);
    }

    private static String randomText(int length) {
        String signs = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789";
        SecureRandom random = new SecureRandom();
        StringBuilder text = new StringBuilder();
        for (int i = 0; i < length; i++) text.append(signs.charAt(random.nextInt(signs.length())));
        return text.toString();
    }

    private JSONArray catalogue() throws Exception {
        JSONArray bodies = new JSONArray();
        File[] folders = new File(data, "bodyworks").listFiles(File::isDirectory);
        if (folders == null) return bodies;
        Arrays.sort(folders);
        for (File folder : folders) {
            JSONObject project = new JSONObject(read(new File(folder, "project.json")));
            bodies.put(new JSONObject()
                    .put("bodywork", project.getString("bodywork"))
                    .put("name", project.optString("name", folder.getName()))
                    .put("projectId", folder.getName())
                    .put("updatedAt", folder.lastModified() / 1000)
                    .put("size", zip(folder).length)
                    .put("external", true));
        }
        return bodies;
    }

    private static byte[] zip(File folder) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            File[] files = folder.listFiles(File::isFile);
            Arrays.sort(files);
            for (File file : files) {
                zip.putNextEntry(new ZipEntry(file.getName()));
                zip.write(Files.readAllBytes(file.toPath()));
                zip.closeEntry();
            }
        }
        return bytes.toByteArray();
    }

    private static JSONObject vin(String vin) throws Exception {
        JSONObject car = new JSONObject();
        if (vin.length() != 17) return car;
        String maker = MAKERS.get(vin.substring(0, 3).toUpperCase());
        if (maker != null) car.put("make", maker);
        int year = YEARS.indexOf(Character.toUpperCase(vin.charAt(9)));
        // The 30 year signs repeat every 30 years: the later cycle unless that lies in the future.
        if (year >= 0) car.put("modelYear", String.valueOf(2010 + year > java.time.Year.now().getValue() ? 1980 + year : 2010 + year));
        return car;
    }

    private void sync(HttpExchange exchange) throws Exception {
        String authorization = exchange.getRequestHeaders().getFirst("Authorization");
        String login = authorization == null || !authorization.startsWith("Basic ") ? ""
                : new String(Base64.getDecoder().decode(authorization.substring(6)), StandardCharsets.UTF_8);
        File users = new File(data, "sync-users.txt");
        if (login.isEmpty() || !users.isFile() || !lines(users).contains(login)) {
            send(exchange, 403, new byte[0]);
            return;
        }
        byte[] body = exchange.getRequestBody().readAllBytes();
        new JSONObject(new String(body, StandardCharsets.UTF_8)).getJSONObject("data");
        File folder = new File(data, "sync/" + login.substring(0, login.indexOf(':')));
        folder.mkdirs();
        Files.write(new File(folder, System.currentTimeMillis() + ".json").toPath(), body);
        send(exchange, 200, "OK".getBytes(StandardCharsets.UTF_8));
    }

    private static String read(File file) throws IOException {
        return new String(Files.readAllBytes(file.toPath()), StandardCharsets.UTF_8);
    }

    private static List<String> lines(File file) throws IOException {
        List<String> lines = new ArrayList<>();
        for (String line : Files.readAllLines(file.toPath())) if (!line.isBlank()) lines.add(line.trim());
        return lines;
    }

    private static void send(HttpExchange exchange, int code, byte[] body) throws IOException {
        exchange.sendResponseHeaders(code, body.length == 0 ? -1 : body.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(body);
        }
    }
}
