// Stand-in for the app's own server (device.php, seek.php, image.php), which does not exist here: keeps profiles, requests and photos in memory.
package server;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.io.IOException;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Pattern;

public class ApiServer {

    private static final String[] PROFILE_KEYS = {"first_name", "last_name", "mobile", "fcmid", "address",
            "pincode", "lattitude", "longitude", "gender", "bloodgroup", "duration", "usertype", "avatar"};
    private static final String[] REQUEST_KEYS = {"profile_id", "timestamp", "bloodgroup", "address", "pincode",
            "lattitude", "longitude", "units", "patient_name", "edate", "gender", "purpose"};
    private static final int PAGE_SIZE = 10;

    private final HttpServer http;
    private final Map<String, JSONObject> profiles = new LinkedHashMap<>(); // profile_id -> profile
    private final Map<String, JSONObject> requests = new LinkedHashMap<>(); // request_id -> request
    private final Map<String, byte[]> images = new HashMap<>();             // filename -> bytes
    private int nextProfileId = 1;
    private int nextRequestId = 1;
    private int nextImageId = 1;

    private ApiServer(int port) throws IOException {
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext("/", this::handle);
    }

    public static ApiServer start(int port) {
        try {
            ApiServer server = new ApiServer(port);
            server.http.start();
            return server;
        } catch (IOException e) {
            throw new RuntimeException("Cannot start the server on port " + port, e);
        }
    }

    public void stop() {
        http.stop(0);
    }

    public static void main(String[] args) {
        int port = args.length > 0 ? Integer.parseInt(args[0]) : 8080;
        start(port);
        System.out.println("ApiServer listening on http://127.0.0.1:" + port);
    }

    private synchronized void handle(HttpExchange exchange) throws IOException {
        byte[] body = exchange.getRequestBody().readAllBytes();
        String path = exchange.getRequestURI().getPath();
        JSONObject answer;
        int status = 200;
        try {
            if (path.equals("/RR/v0.1/device.php")) {
                answer = wrap("account", device(new JSONObject(new String(body, StandardCharsets.UTF_8))));
            } else if (path.equals("/RR/v0.1/seek.php")) {
                answer = wrap("request", seek(new JSONObject(new String(body, StandardCharsets.UTF_8))));
            } else if (path.equals("/RR/media/image.php")) {
                answer = wrap("image", image(exchange.getRequestHeaders().getFirst("Content-Type"), body));
            } else {
                status = 404;
                answer = fail("Not found");
            }
        } catch (JSONException e) {
            answer = wrap(path.endsWith("seek.php") ? "request" : "account", fail("Bad request"));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", "application/json; charset=utf-8");
        exchange.sendResponseHeaders(status, out.length);
        try (OutputStream os = exchange.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject device(JSONObject in) throws JSONException {
        int mode = in.optInt("mode", -1);
        if (mode == 0 && in.optInt("type", -1) == 0) {
            JSONObject profile = findByMobile(in.optString("mobile", ""));
            if (profile == null) {
                return fail("You are not Registered!!");
            }
            return ok().put("users", new JSONArray().put(profile));
        } else if (mode == 0 && in.optInt("type", -1) == 2) {
            List<JSONObject> donors = new ArrayList<>();
            for (JSONObject profile : profiles.values()) {
                if (profile.getString("bloodgroup").equals(in.optString("bloodgroup", ""))) {
                    donors.add(profile);
                }
            }
            return page(donors, in.optInt("page", 0), "users", "No Donors Found!");
        } else if (mode == 1) {
            if (findByMobile(in.optString("mobile", "")) != null) {
                return fail("Mobile number already registered!");
            }
            String id = String.valueOf(nextProfileId++);
            JSONObject profile = new JSONObject().put("profile_id", id);
            copy(in, profile, PROFILE_KEYS);
            profiles.put(id, profile);
            return ok().put("message", "Registered Successfully!").put("profile_id", id);
        } else if (mode == 2) {
            JSONObject profile = profiles.get(in.optString("profile_id", ""));
            if (profile == null) {
                return fail("Profile not found!");
            }
            for (String key : PROFILE_KEYS) {
                if (in.has(key)) {
                    profile.put(key, in.optString(key, ""));
                }
            }
            return ok().put("message", "Profile Updated Successfully!");
        }
        return fail("Unknown mode");
    }

    private JSONObject seek(JSONObject in) throws JSONException {
        int mode = in.optInt("mode", -1);
        if (mode == 0) {
            List<JSONObject> open = new ArrayList<>();
            for (JSONObject request : requests.values()) {
                if (request.getString("bloodgroup").equals(in.optString("bloodgroup", ""))) {
                    open.add(withRequester(request));
                }
            }
            return page(open, in.optInt("page", 0), "seekers", "No Requests Found!");
        } else if (mode == 1) {
            if (!profiles.containsKey(in.optString("profile_id", ""))) {
                return fail("Please Register First!");
            }
            String id = String.valueOf(nextRequestId++);
            JSONObject request = new JSONObject().put("request_id", id).put("status", "open");
            copy(in, request, REQUEST_KEYS);
            if (request.getString("timestamp").isEmpty()) {
                request.put("timestamp", String.valueOf(System.currentTimeMillis() / 1000));
            }
            requests.put(id, request);
            return ok().put("message", "Request Posted Successfully!").put("request_id", id);
        } else if (mode == 3) {
            if (requests.remove(in.optString("request_id", "")) == null) {
                return fail("Request not found!");
            }
            return ok().put("message", "Request Closed Successfully!");
        }
        return fail("Unknown mode");
    }

    // Reads the multipart part named "photo" (bytes kept 1:1 through ISO-8859-1) and stores it.
    private JSONObject image(String contentType, byte[] body) throws JSONException {
        int b = contentType == null ? -1 : contentType.indexOf("boundary=");
        if (b >= 0) {
            String boundary = "--" + contentType.substring(b + 9).replace("\"", "").split(";")[0].trim();
            for (String part : new String(body, StandardCharsets.ISO_8859_1).split(Pattern.quote(boundary))) {
                int headEnd = part.indexOf("\r\n\r\n");
                if (headEnd < 0 || !part.substring(0, headEnd).contains("name=\"photo\"")) {
                    continue;
                }
                String data = part.substring(headEnd + 4);
                if (data.endsWith("\r\n")) {
                    data = data.substring(0, data.length() - 2);
                }
                String filename = headerValue(part.substring(0, headEnd), "filename=\"");
                if (filename.isEmpty() || images.containsKey(filename)) {
                    filename = "photo" + nextImageId++ + ".jpg";
                }
                images.put(filename, data.getBytes(StandardCharsets.ISO_8859_1));
                return new JSONObject().put("success", 1).put("filename", filename);
            }
        }
        return new JSONObject().put("success", 0).put("message", "No photo received!");
    }

    private JSONObject page(List<JSONObject> rows, int page, String listKey, String noneMessage) throws JSONException {
        int current = Math.max(page, 1);
        int total = (rows.size() + PAGE_SIZE - 1) / PAGE_SIZE;
        if (current > total) {
            return fail(noneMessage);
        }
        JSONArray list = new JSONArray();
        for (int i = (current - 1) * PAGE_SIZE; i < Math.min(rows.size(), current * PAGE_SIZE); i++) {
            list.put(rows.get(i));
        }
        return ok().put("totalPages", String.valueOf(total)).put("currentPage", String.valueOf(current))
                .put(listKey, list);
    }

    private JSONObject withRequester(JSONObject request) throws JSONException {
        JSONObject row = new JSONObject(request.toString());
        JSONObject owner = profiles.get(request.getString("profile_id"));
        JSONObject user = new JSONObject();
        for (String key : new String[]{"first_name", "last_name", "fcmid", "mobile", "avatar"}) {
            user.put(key, owner == null ? "" : owner.getString(key));
        }
        return row.put("userProfile", new JSONArray().put(user));
    }

    private JSONObject findByMobile(String mobile) throws JSONException {
        String wanted = normalize(mobile);
        for (JSONObject profile : profiles.values()) {
            if (!wanted.isEmpty() && normalize(profile.getString("mobile")).equals(wanted)) {
                return profile;
            }
        }
        return null;
    }

    // "+91 98765 43210", "+919876543210" and "9876543210" are one number.
    private static String normalize(String mobile) {
        String m = mobile.replace(" ", "");
        return m.startsWith("+") && m.length() >= 3 ? m.substring(3) : m;
    }

    private static String headerValue(String headers, String prefix) {
        int i = headers.indexOf(prefix);
        return i < 0 ? "" : headers.substring(i + prefix.length(), headers.indexOf('"', i + prefix.length()));
    }

    private static void copy(JSONObject from, JSONObject to, String[] keys) throws JSONException {
        for (String key : keys) {
            to.put(key, from.optString(key, ""));
        }
    }

    private static JSONObject ok() throws JSONException {
        return new JSONObject().put("success", "1");
    }

    private static JSONObject fail(String message) {
        try {
            return new JSONObject().put("success", "0").put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static JSONObject wrap(String key, JSONObject inner) {
        try {
            return new JSONObject().put(key, new JSONArray().put(inner));
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }
}
