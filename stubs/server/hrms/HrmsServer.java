/*
 * Serves a JSON API from tables held in memory: the constructor loads the seed file into db and
 * binds an HttpServer on the loopback address, sending each request to exchange. exchange collects
 * the method, path, query and any URL-encoded form body into a Request, then, under the server's
 * lock, looks the X-API-KEY up among the keys that login stored and passes the request to route,
 * which matches method and path pattern in turn. route answers null for 404, an error carrying
 * "status" for that code, and any exception thrown inside exchange's try becomes a 400. Rows are
 * found by comparing values as strings, and a new row's id is one above the table's largest.
 */
package hrms;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Stand-in for the HRMS web API that the app calls: a small HTTP server that keeps its tables in
 * memory, starts from the seed data in seed.json beside it, and computes every answer from them and
 * the request. API calls live under /v1/, photo uploads under /xattachments/. Every call but
 * "android" and "login" needs the X-API-KEY that login handed out.
 *
 * Run alone: java ... hrms.HrmsServer [port] (see the README).
 */
public class HrmsServer {

    public static final String SEED = "stubs/server/seed.json";

    /** The tables, as seed.json names them. */
    public final JSONObject db;
    /** Uploaded files by the path the upload answered with. */
    public final Map<String, byte[]> uploads = new HashMap<>();
    private final Map<String, JSONObject> keys = new HashMap<>();
    private final HttpServer server;

    public HrmsServer(int port) throws IOException, JSONException {
        db = new JSONObject(new String(Files.readAllBytes(Paths.get(SEED)), StandardCharsets.UTF_8));
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::exchange);
        server.start();
    }

    public static void main(String[] args) throws Exception {
        HrmsServer s = new HrmsServer(args.length > 0 ? Integer.parseInt(args[0]) : 8080);
        System.out.println("HRMS stub server on " + s.url());
    }

    /** The address to give the app as its "myaccount.server" setting. */
    public String url() {
        return "http://127.0.0.1:" + server.getAddress().getPort();
    }

    public void stop() {
        server.stop(0);
    }

    private static class Request {
        String method, path, contentType;
        Map<String, String> query = new HashMap<>(), form = new HashMap<>();
        byte[] body;
        JSONObject user;
        Matcher m;

        boolean is(String method, String pattern) {
            m = Pattern.compile(pattern).matcher(path);
            return this.method.equals(method) && m.matches();
        }

        int id() {
            return Integer.parseInt(m.group(1));
        }

        JSONObject json(String field) throws JSONException {
            return new JSONObject(form.get(field));
        }
    }

    private void exchange(HttpExchange ex) throws IOException {
        int status = 200;
        JSONObject answer;
        try {
            Request r = new Request();
            r.method = ex.getRequestMethod();
            r.path = ex.getRequestURI().getPath();
            r.contentType = String.valueOf(ex.getRequestHeaders().getFirst("Content-Type"));
            r.body = readAll(ex.getRequestBody());
            parse(ex.getRequestURI().getRawQuery(), r.query);
            if (r.contentType.startsWith("application/x-www-form-urlencoded")) {
                parse(new String(r.body, StandardCharsets.UTF_8), r.form);
            }
            synchronized (this) {
                r.user = keys.get(ex.getRequestHeaders().getFirst("X-API-KEY"));
                if (r.user == null && !r.path.equals("/v1/android") && !r.path.equals("/v1/login")) {
                    status = 401;
                    answer = error("Invalid API key");
                } else {
                    answer = route(r);
                    if (answer == null) {
                        status = 404;
                        answer = error("Not found");
                    } else if (answer.optBoolean("error") && answer.has("status")) {
                        status = (Integer) answer.remove("status");
                    }
                }
            }
        } catch (Exception e) {
            status = 400;
            answer = error(String.valueOf(e.getMessage()));
        }
        byte[] out = answer.toString().getBytes(StandardCharsets.UTF_8);
        ex.getResponseHeaders().set("Content-Type", "application/json");
        ex.sendResponseHeaders(status, out.length);
        try (OutputStream os = ex.getResponseBody()) {
            os.write(out);
        }
    }

    private JSONObject route(Request r) throws JSONException {
        r.path = r.path.replaceFirst("^/v1/", "");
        if (r.is("GET", "android")) {
            return ok("android", db.getJSONObject("android"));
        }
        if (r.is("POST", "login")) {
            return login(r.form.get("username"), r.form.get("password"));
        }
        if (r.is("GET", "employees/(\\d+)")) {
            return found("employees", find("employees", "id", r.id()));
        }
        if (r.is("GET", "dreports")) {
            return ok("dreports", reports(r.query));
        }
        if (r.is("GET", "dreports/(\\d+)")) {
            JSONObject report = find("dreports", "id", r.id());
            return found("dreports", report == null ? null : reportDetails(report));
        }
        if (r.is("POST", "dreports")) {
            JSONObject report = new JSONObject().put("id", nextId("dreports")).put("status", 1).put("v_status", "Submitted");
            db.getJSONArray("dreports").put(setReport(report, r.json("createdata")));
            return ok("dreports", new JSONObject().put("id", report.getInt("id"))).put("message", "Report created");
        }
        if (r.is("PUT", "dreports/(\\d+)")) {
            JSONObject report = find("dreports", "id", r.id());
            if (report == null) {
                return null;
            }
            return ok("dreports", setReport(report, r.json("updatedata"))).put("message", "Report updated");
        }
        if (r.is("POST", "drattachments")) {
            JSONObject a = r.json("createdata");
            if (find("dreports", "id", a.getInt("rid")) == null) {
                return error("No such report");
            }
            db.getJSONArray("drattachments").put(a.put("id", nextId("drattachments")));
            return new JSONObject().put("error", false).put("message", "Attachment saved");
        }
        if (r.is("POST", "/xattachments/upload_dr_attachments")) {
            return upload(r);
        }
        if (r.is("GET", "iwos")) {
            return ok("iwos", db.getJSONArray("iwos"));
        }
        if (r.is("GET", "drwtypes")) {
            return ok("drwtypes", select("drwtypes", null, null));
        }
        if (r.is("GET", "dworks")) {
            return ok("dworks", select("drwtypes", "wtype", r.query.get("wtype")));
        }
        if (r.is("GET", "istypes")) {
            return ok("istypes", select("istypes", "category", r.query.get("category")));
        }
        if (r.is("GET", "iproducts")) {
            return ok("iproducts", db.getJSONArray("iproducts"));
        }
        if (r.is("GET", "isources")) {
            return ok("isources", db.getJSONArray("isources"));
        }
        if (r.is("GET", "musers")) {
            JSONArray list = new JSONArray();
            JSONArray users = db.getJSONArray("users");
            for (int i = 0; i < users.length(); i++) {
                list.put(new JSONObject().put("uuid", users.getJSONObject(i).getInt("id"))
                        .put("v_user", users.getJSONObject(i).getString("name")));
            }
            return ok("musers", list);
        }
        if (r.is("GET", "inquiries")) {
            return ok("inquiries", enquiries(Integer.parseInt(r.query.get("iusers"))));
        }
        if (r.is("GET", "inquiries/(\\d+)")) {
            return found("inquiries", find("inquiries", "id", r.id()));
        }
        if (r.is("POST", "inquiries")) {
            return createEnquiry(r.user, r.json("createdata"));
        }
        if (r.is("PUT", "inquiries/(\\d+)")) {
            JSONObject enquiry = find("inquiries", "id", r.id());
            if (enquiry == null) {
                return null;
            }
            JSONObject data = r.json("updatedata");
            for (String key : keys(data)) {
                enquiry.put(key, data.get(key));
            }
            return ok("inquiries", enquiry).put("message", "Enquiry updated");
        }
        if (r.is("GET", "iabstract")) {
            return ok("abstract", abstractOf(Integer.parseInt(r.query.get("iusers"))));
        }
        if (r.is("GET", "inquiries/(\\d+)/istatuses")) {
            return ok("istatuses", statusesOf(r.id()));
        }
        if (r.is("POST", "istatuses")) {
            JSONObject data = r.json("createdata");
            JSONObject enquiry = find("inquiries", "id", data.getInt("inqid"));
            if (enquiry == null) {
                return error("No such enquiry");
            }
            addStatus(enquiry, r.user, data);
            return new JSONObject().put("error", false).put("message", "Status updated");
        }
        if (r.is("GET", "callers/([^/]+)")) {
            JSONObject enquiry = find("inquiries", "mobile", r.m.group(1));
            if (enquiry == null) {
                return error("No enquiry with this number");
            }
            JSONObject caller = new JSONObject();
            for (String key : new String[]{"id", "name", "mobile", "mail", "district", "address"}) {
                caller.put(key, enquiry.get(key));
            }
            return ok("callers", caller);
        }
        return null;
    }

    private JSONObject login(String username, String password) throws JSONException {
        JSONObject user = find("users", "username", username);
        if (user == null || !user.getString("password").equals(password)) {
            return error("Invalid user name or password").put("status", 401);
        }
        JSONArray apps = new JSONArray();
        JSONArray allowed = user.getJSONArray("apps");
        for (int i = 0; i < allowed.length(); i++) {
            apps.put(find("apps", "id", allowed.getInt(i)));
        }
        String key = UUID.randomUUID().toString();
        keys.put(key, user);
        JSONObject u = new JSONObject();
        for (String k : new String[]{"id", "eid", "name", "emp_no", "photo", "gender"}) {
            u.put(k, user.get(k));
        }
        return new JSONObject().put("error", false).put("message", "Signed in")
                .put("data", new JSONObject().put("api_key", key).put("user", u).put("apps", apps));
    }

    // The reports of employee "eid", sorted by "sort" in "order" and cut to "limit".
    private JSONArray reports(final Map<String, String> q) throws JSONException {
        List<JSONObject> list = new ArrayList<>();
        JSONArray all = db.getJSONArray("dreports");
        for (int i = 0; i < all.length(); i++) {
            if (String.valueOf(all.getJSONObject(i).getInt("eid")).equals(q.get("eid"))) {
                list.add(all.getJSONObject(i));
            }
        }
        final String sort = q.containsKey("sort") ? q.get("sort") : "id";
        final int sign = "desc".equalsIgnoreCase(q.get("order")) ? -1 : 1;
        list.sort((a, b) -> sign * a.optString(sort).compareTo(b.optString(sort)));
        int limit = q.containsKey("limit") ? Integer.parseInt(q.get("limit")) : list.size();
        JSONArray out = new JSONArray();
        for (int i = 0; i < Math.min(limit, list.size()); i++) {
            out.put(list.get(i));
        }
        return out;
    }

    private JSONObject reportDetails(JSONObject report) throws JSONException {
        JSONObject out = new JSONObject(report.toString());
        JSONArray works = new JSONArray();
        JSONArray ids = report.getJSONArray("works");
        for (int i = 0; i < ids.length(); i++) {
            JSONObject work = find("drwtypes", "id", ids.getInt(i));
            works.put(new JSONObject().put("wid", ids.getInt(i)).put("v_wid", work == null ? "" : work.getString("name")));
        }
        out.put("works", works);
        out.put("attachments", select("drattachments", "rid", String.valueOf(report.getInt("id"))));
        return out;
    }

    // Copies a report's fields from the app's JSON; "NULL" is the app's word for no value.
    private JSONObject setReport(JSONObject report, JSONObject data) throws JSONException {
        for (String key : new String[]{"eid", "rdate", "itime", "otime", "iwono", "pobservation", "nmiss", "suggestion"}) {
            Object value = data.get(key);
            report.put(key, "NULL".equals(value) ? JSONObject.NULL : value);
        }
        JSONArray ids = new JSONArray();
        JSONArray works = data.getJSONArray("works");
        for (int i = 0; i < works.length(); i++) {
            ids.put(works.getJSONObject(i).getInt("id"));
        }
        return report.put("works", ids);
    }

    // Reads the multipart body, keeps the "attachment" part and answers with the path it is kept under.
    private JSONObject upload(Request r) throws JSONException {
        String boundary = "--" + r.contentType.replaceFirst(".*boundary=", "");
        String body = new String(r.body, StandardCharsets.ISO_8859_1);
        for (String part : body.split(Pattern.quote(boundary))) {
            Matcher m = Pattern.compile("name=\"attachment\"; filename=\"([^\"]*)\"").matcher(part);
            int start = part.indexOf("\r\n\r\n");
            if (m.find() && start >= 0) {
                String path = "uploads/dr_attachments/" + (uploads.size() + 1) + "_" + m.group(1);
                uploads.put(path, part.substring(start + 4, part.length() - 2).getBytes(StandardCharsets.ISO_8859_1));
                return new JSONObject().put("error", false).put("photopath", path);
            }
        }
        return error("No attachment");
    }

    // The enquiries assigned to or created by the user.
    private JSONArray enquiries(int user) throws JSONException {
        JSONArray out = new JSONArray();
        JSONArray all = db.getJSONArray("inquiries");
        for (int i = 0; i < all.length(); i++) {
            JSONObject e = all.getJSONObject(i);
            if (e.getInt("iuser") == user || e.getInt("created_by") == user) {
                out.put(e);
            }
        }
        return out;
    }

    private JSONArray abstractOf(int user) throws JSONException {
        JSONArray enquiries = enquiries(user);
        JSONArray out = new JSONArray();
        JSONArray types = db.getJSONArray("istypes");
        for (int i = 0; i < types.length(); i++) {
            int id = types.getJSONObject(i).getInt("id");
            int count = 0;
            for (int j = 0; j < enquiries.length(); j++) {
                count += enquiries.getJSONObject(j).getInt("istatus") == id ? 1 : 0;
            }
            out.put(new JSONObject().put("istatus", id).put("v_istatus", types.getJSONObject(i).getString("name")).put("count", count));
        }
        return out;
    }

    // The status history of an enquiry, newest first.
    private JSONArray statusesOf(int enquiry) throws JSONException {
        JSONArray all = select("istatuses", "inqid", String.valueOf(enquiry));
        JSONArray out = new JSONArray();
        for (int i = all.length() - 1; i >= 0; i--) {
            out.put(all.get(i));
        }
        return out;
    }

    private JSONObject createEnquiry(JSONObject user, JSONObject data) throws JSONException {
        JSONObject e = new JSONObject().put("id", nextId("inquiries"))
                .put("idate", new SimpleDateFormat("yyyy-MM-dd", Locale.US).format(new Date()))
                .put("created_by", user.getInt("id")).put("iuser", user.getInt("id"));
        for (String key : new String[]{"name", "mobile", "mail", "district", "address", "serviceno", "energyconsumed",
                "capacity", "tariff", "netmetering", "ptype", "businesstype", "phase", "loaddetails", "backup", "landacres",
                "tracking", "pstructure", "well", "waterlevel", "pumptobesubmerged", "pumb", "lighttype", "pollheight",
                "ledwatts", "battery", "autonamy"}) {
            e.put(key, data.optString(key, ""));
        }
        e.put("iproduct", data.getInt("iproduct")).put("v_iproduct", name("iproducts", data.getInt("iproduct")));
        e.put("isource", data.getInt("isource")).put("v_isource", name("isources", data.getInt("isource")));
        db.getJSONArray("inquiries").put(e);
        addStatus(e, user, data);
        return ok("inquiries", new JSONObject().put("id", e.getInt("id"))).put("message", "Enquiry created");
    }

    // Records a status in the history and makes it the enquiry's current status; an assignee takes
    // the enquiry over.
    private void addStatus(JSONObject enquiry, JSONObject user, JSONObject data) throws JSONException {
        String now = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date());
        String fdate = data.optString("fdate", "");
        fdate = fdate.equals("NULL") ? "" : fdate;
        int assignee = data.optInt("iassignto", 0);
        int status = data.getInt("istatus");
        JSONObject s = new JSONObject().put("id", nextId("istatuses")).put("inqid", enquiry.getInt("id")).put("stype", 1)
                .put("istatus", status).put("v_istatus", name("istypes", status))
                .put("remarks", data.optString("remarks", "")).put("fdate", fdate)
                .put("iassignto", assignee == 0 ? "" : String.valueOf(assignee))
                .put("v_iassignto", assignee == 0 ? "" : find("users", "id", assignee).getString("name"))
                .put("created_at", now).put("created_by", user.getInt("id")).put("v_created_by", user.getString("name"))
                .put("modified_at", now).put("modified_by", user.getInt("id")).put("v_modified_by", user.getString("name"));
        db.getJSONArray("istatuses").put(s);
        enquiry.put("istatus", status).put("v_istatus", s.getString("v_istatus")).put("fdate", fdate);
        if (assignee != 0) {
            enquiry.put("iuser", assignee);
        }
    }

    private String name(String table, int id) throws JSONException {
        JSONObject row = find(table, "id", id);
        return row == null ? "" : row.getString("name");
    }

    private JSONObject find(String table, String key, Object value) throws JSONException {
        JSONArray rows = db.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            if (String.valueOf(rows.getJSONObject(i).opt(key)).equals(String.valueOf(value))) {
                return rows.getJSONObject(i);
            }
        }
        return null;
    }

    // The rows whose key has the value, or every row when the value is null.
    private JSONArray select(String table, String key, String value) throws JSONException {
        JSONArray rows = db.getJSONArray(table);
        JSONArray out = new JSONArray();
        for (int i = 0; i < rows.length(); i++) {
            if (value == null || value.equals(String.valueOf(rows.getJSONObject(i).opt(key)))) {
                out.put(rows.getJSONObject(i));
            }
        }
        return out;
    }

    private int nextId(String table) throws JSONException {
        int max = 0;
        JSONArray rows = db.getJSONArray(table);
        for (int i = 0; i < rows.length(); i++) {
            max = Math.max(max, rows.getJSONObject(i).getInt("id"));
        }
        return max + 1;
    }

    private static List<String> keys(JSONObject o) {
        List<String> list = new ArrayList<>();
        o.keys().forEachRemaining(list::add);
        return list;
    }

    private static JSONObject ok(String name, Object value) throws JSONException {
        return new JSONObject().put("error", false).put("data", new JSONObject().put(name, value));
    }

    private static JSONObject found(String name, JSONObject value) throws JSONException {
        return value == null ? null : ok(name, value);
    }

    private static JSONObject error(String message) {
        try {
            return new JSONObject().put("error", true).put("message", message);
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }
    }

    private static void parse(String encoded, Map<String, String> into) {
        if (encoded == null || encoded.isEmpty()) {
            return;
        }
        for (String pair : encoded.split("&")) {
            String[] kv = pair.split("=", 2);
            into.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8),
                    kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        in.transferTo(out);
        return out.toByteArray();
    }
}
