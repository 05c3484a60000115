/*
 * Stand-in for the app's backend, which cannot be had here: an HTTPS server on 127.0.0.1:443 that
 * answers for api.teacher-portal.example, api.example and api.learnportal.example (stubs/hosts maps
 * them here; stubs/backend.p12 holds the key of the certificate the app ships as res/raw/cert).
 * It serves the endpoints the app calls and nothing else, computing each reply from its state in
 * memory, which starts from stubs/backend-data.json. Paths are matched without regard to case.
 * Run alone: see README.
 */
package backend;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpsConfigurator;
import com.sun.net.httpserver.HttpsServer;

import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.KeyStore;
import java.security.SecureRandom;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.concurrent.Executors;

import javax.net.ssl.KeyManagerFactory;
import javax.net.ssl.SSLContext;

public class BackendServer {
    private static final Gson GSON = new GsonBuilder().serializeNulls().create();
    private static final String[] PROFILE_KEYS = {"firstname", "lastname", "email", "mobile", "dob", "gender",
            "language", "state", "udise", "standard", "teachingsubject"};
    private static BackendServer running;
    /** Endpoint names (lower case) whose calls get a 500 reply, as from a server in trouble; tests set it. */
    public static volatile String failing = "";

    private final JsonObject data;
    private final Map<String, JsonObject> teachers = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private int nextComplaintId;

    /** A reply: status, body and whether the body is JSON or bare text. */
    private static final class Reply {
        final int status;
        final String body;
        final boolean json;

        Reply(int status, String body, boolean json) {
            this.status = status;
            this.body = body;
            this.json = json;
        }
    }

    BackendServer(JsonObject data) {
        this.data = data;
        for (JsonElement e : data.getAsJsonArray("teachers")) {
            JsonObject teacher = new JsonObject();
            teacher.add("profile", e.getAsJsonObject());
            teachers.put(e.getAsJsonObject().get("teacherid").getAsString(), teacher);
        }
        for (JsonElement e : data.getAsJsonArray("complaints")) {
            JsonObject c = e.getAsJsonObject().deepCopy();
            list(teacher(c.remove("teacherid").getAsString()), "complaints").add(c);
            nextComplaintId = Math.max(nextComplaintId, c.get("complaintid").getAsInt());
        }
    }

    /** Starts the server once for this JVM, from the project root. */
    public static synchronized void startOnce() throws Exception {
        if (running == null) {
            running = new BackendServer(JsonParser.parseString(
                    Files.readString(Paths.get("stubs/backend-data.json"))).getAsJsonObject());
            running.listen();
        }
    }

    public static void main(String[] args) throws Exception {
        startOnce();
        System.out.println("Backend stand-in listening on https://127.0.0.1:443");
    }

    private void listen() throws Exception {
        KeyStore keyStore = KeyStore.getInstance("PKCS12");
        try (InputStream in = new FileInputStream("stubs/backend.p12")) {
            keyStore.load(in, "changeit".toCharArray());
        }
        KeyManagerFactory kmf = KeyManagerFactory.getInstance(KeyManagerFactory.getDefaultAlgorithm());
        kmf.init(keyStore, "changeit".toCharArray());
        SSLContext ssl = SSLContext.getInstance("TLS");
        ssl.init(kmf.getKeyManagers(), null, null);
        HttpsServer server = HttpsServer.create(new InetSocketAddress("127.0.0.1", 443), 0);
        server.setHttpsConfigurator(new HttpsConfigurator(ssl));
        server.setExecutor(Executors.newFixedThreadPool(4));
        server.createContext("/", this::serve);
        server.start();
    }

    private void serve(HttpExchange exchange) throws IOException {
        Reply reply;
        try {
            String body = new String(exchange.getRequestBody().readAllBytes(), StandardCharsets.UTF_8);
            synchronized (this) {
                reply = !failing.isEmpty() && exchange.getRequestURI().getPath().toLowerCase(Locale.ROOT).contains(failing)
                        ? new Reply(500, "Internal Server Error", false)
                        : route(exchange.getRequestURI().getPath(), query(exchange.getRequestURI().getRawQuery()), body);
            }
        } catch (RuntimeException e) {
            reply = new Reply(400, e.toString(), false);
        }
        byte[] bytes = reply.body.getBytes(StandardCharsets.UTF_8);
        exchange.getResponseHeaders().set("Content-Type", (reply.json ? "application/json" : "text/plain") + "; charset=utf-8");
        exchange.sendResponseHeaders(reply.status, bytes.length);
        try (OutputStream out = exchange.getResponseBody()) {
            out.write(bytes);
        }
    }

    Reply route(String path, Map<String, String> q, String body) {
        String[] p = path.replaceFirst("(?i)^/api/values/", "").split("/");
        String name = p[0].toLowerCase(Locale.ROOT);
        String id = p.length > 1 ? p[p.length - 1] : "";
        switch (name) {
            case "teacherlogin": return login(q.get("mobile"));
            case "appdurationmes": return appDuration(q.get("userid"), q.get("duration"));
            case "resourcedurationmes": return videoSeen(q.get("userid"), q.get("topicid"));
            case "getvideocheck": return seenVideos(id);
            case "teacherdashboard": return json(dashboard(id));
            case "morecoursesmes": return json(courseProgress(teacher(id)));
            case "moreachievementsmes": return json(achievements(teacher(id)));
            case "courses": return modules(id);
            case "topicsascompetencymes": return topics(id);
            case "coursetestmes": return test(id);
            case "submittestmes": return submitTest(JsonParser.parseString(body).getAsJsonObject());
            case "teacheruserdetails": return profile(id);
            case "updateteacheruserdetails": return updateProfile(JsonParser.parseString(body).getAsJsonObject());
            case "getschoolnamefromudise": return json(data.getAsJsonObject("schools").has(id)
                    ? data.getAsJsonObject("schools").get(id) : GSON.toJsonTree(""));
            case "getteacherrecommendedcourse": return recommended();
            case "teacherupdatecertificatestatus": return certificateStatus(id, JsonParser.parseString(body).getAsJsonObject());
            case "getfeedback": return json(data.get("feedback"));
            case "insertmesteacherfeedback": return feedback(id, JsonParser.parseString(body).getAsJsonArray());
            case "getcomplaintdetails": return json(teacher(id) == null ? new JsonArray() : list(teacher(id), "complaints"));
            case "addcomplaintmes": return addComplaint(id, JsonParser.parseString(body).getAsJsonObject());
            case "updatecompliantmes": return updateComplaint(id, JsonParser.parseString(body).getAsJsonObject());
            default: return new Reply(404, "Not Found", false);
        }
    }

    private Reply login(String mobile) {
        JsonObject teacher = null;
        for (JsonObject t : teachers.values()) {
            if (mobile != null && mobile.equals(str(t.getAsJsonObject("profile"), "mobile"))) {
                teacher = t;
            }
        }
        String response = "Existing";
        if (teacher == null) {
            response = "New";
            JsonObject profile = new JsonObject();
            for (String key : PROFILE_KEYS) {
                profile.add(key, JsonNull.INSTANCE);
            }
            profile.addProperty("teacherid", String.valueOf(teachers.size() + 1));
            profile.addProperty("mobile", mobile);
            teacher = new JsonObject();
            teacher.add("profile", profile);
            teachers.put(profile.get("teacherid").getAsString(), teacher);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("Response", response);
        reply.addProperty("oTp", String.valueOf(1000 + random.nextInt(9000)));
        reply.add("Language", teacher.getAsJsonObject("profile").get("language"));
        reply.add("userId", teacher.getAsJsonObject("profile").get("teacherid"));
        reply.add("actype", teacher.has("feedbackdate") ? teacher.get("feedbackdate") : JsonNull.INSTANCE);
        return json(reply);
    }

    private Reply appDuration(String userId, String duration) {
        JsonObject teacher = teacher(userId);
        if (teacher == null || duration == null || !duration.matches("\\d+:\\d{2}:\\d{2}")) {
            return text("Invalid User or Duration");
        }
        String[] hms = duration.split(":");
        long seconds = Long.parseLong(hms[0]) * 3600 + Long.parseLong(hms[1]) * 60 + Long.parseLong(hms[2]);
        teacher.addProperty("appSeconds", num(teacher, "appSeconds") + seconds);
        return text("Success");
    }

    private Reply videoSeen(String userId, String topicId) {
        JsonObject teacher = teacher(userId);
        if (teacher == null || topic(topicId) == null) {
            return text("Invalid User or Topic");
        }
        JsonArray seen = list(teacher, "seen");
        if (!seen.contains(GSON.toJsonTree(topicId))) {
            seen.add(topicId);
        }
        return text("Success");
    }

    private Reply seenVideos(String userId) {
        JsonArray reply = new JsonArray();
        if (teacher(userId) != null) {
            for (JsonElement e : list(teacher(userId), "seen")) {
                JsonObject row = new JsonObject();
                row.add("compid", e);
                reply.add(row);
            }
        }
        return json(reply);
    }

    private JsonObject dashboard(String userId) {
        JsonObject teacher = teacher(userId);
        if (teacher == null) {
            throw new IllegalArgumentException("unknown teacher " + userId);
        }
        JsonObject profile = teacher.getAsJsonObject("profile");
        int filled = 0;
        for (String key : PROFILE_KEYS) {
            if (str(profile, key) != null && !str(profile, key).isEmpty()) {
                filled++;
            }
        }
        JsonArray courses = courseProgress(teacher);
        JsonArray achievements = achievements(teacher);
        JsonObject reply = new JsonObject();
        reply.addProperty("userId", userId);
        reply.addProperty("userName", (nonNull(str(profile, "firstname")) + " " + nonNull(str(profile, "lastname"))).trim());
        reply.add("profilPic", JsonNull.INSTANCE);
        reply.addProperty("appTime", String.format(Locale.US, "%.2f", num(teacher, "appSeconds") / 3600.0));
        reply.addProperty("numOfCourses", courses.size());
        reply.addProperty("numOfAchievements", achievements.size());
        reply.addProperty("profileCompletePercent", Math.round(filled * 100.0f / PROFILE_KEYS.length));
        reply.addProperty("certificatestatus", num(teacher, "certificatestatus"));
        reply.add("certificatedate", teacher.has("certificatedate") ? teacher.get("certificatedate") : JsonNull.INSTANCE);
        reply.addProperty("feedbackstatus", num(teacher, "feedbackstatus"));
        reply.add("feedbackdate", teacher.has("feedbackdate") ? teacher.get("feedbackdate") : JsonNull.INSTANCE);
        reply.add("Courses", courses);
        reply.add("Achievements", achievements);
        return reply;
    }

    /** The courses with a seen topic or a taken test, with the share of their videos seen. */
    private JsonArray courseProgress(JsonObject teacher) {
        JsonArray reply = new JsonArray();
        if (teacher == null) {
            return reply;
        }
        for (JsonElement c : data.getAsJsonArray("courses")) {
            JsonObject course = c.getAsJsonObject();
            int videos = 0;
            int seen = 0;
            boolean tested = false;
            for (JsonElement m : course.getAsJsonArray("modules")) {
                for (JsonElement t : m.getAsJsonObject().getAsJsonArray("topics")) {
                    String compId = str(t.getAsJsonObject(), "compId");
                    if (!str(t.getAsJsonObject(), "video").isEmpty()) {
                        videos++;
                        seen += list(teacher, "seen").contains(GSON.toJsonTree(compId)) ? 1 : 0;
                    }
                    tested |= lastTest(teacher, compId) != null;
                }
            }
            JsonObject exam = lastTest(teacher, str(course, "CourseId"));
            if (seen == 0 && !tested && exam == null) {
                continue;
            }
            JsonObject first = course.getAsJsonArray("modules").get(0).getAsJsonObject();
            JsonObject row = new JsonObject();
            for (String key : new String[]{"CourseId", "CourseName", "description", "CourseImg_Back"}) {
                row.add(key, course.get(key));
            }
            row.addProperty("courseVideoPercent", Math.round(seen * 10000.0 / videos) / 100.0);
            row.add("ModId", first.get("ModuleId"));
            row.add("CompId", first.getAsJsonArray("topics").get(0).getAsJsonObject().get("compId"));
            row.add("ModuleImg_Back", first.get("ModuleImg_Back"));
            row.add("examdate", exam == null ? JsonNull.INSTANCE : exam.get("date"));
            row.add("certificateDownloadDate", teacher.has("downloaddate") ? teacher.get("downloaddate") : JsonNull.INSTANCE);
            reply.add(row);
        }
        return reply;
    }

    /** The tests taken, newest first. */
    private JsonArray achievements(JsonObject teacher) {
        JsonArray reply = new JsonArray();
        if (teacher == null) {
            return reply;
        }
        JsonArray tests = list(teacher, "tests");
        for (int i = tests.size() - 1; i >= 0; i--) {
            JsonObject test = tests.get(i).getAsJsonObject();
            int right = test.get("right").getAsInt();
            int total = test.get("total").getAsInt();
            JsonObject row = new JsonObject();
            row.add("CourseId", test.get("compId"));
            row.add("CourseName", test.get("name"));
            row.addProperty("description", String.valueOf(Math.round(right * 100.0 / total)));
            row.addProperty("marksObtained", right + "/" + total);
            row.add("examdate", test.get("date"));
            row.add("CourseImg_Back", test.get("image"));
            reply.add(row);
        }
        return reply;
    }

    private Reply modules(String courseId) {
        JsonObject course = course(courseId);
        if (course == null) {
            return new Reply(404, "Not Found", false);
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("IsTestAvailable", course.getAsJsonArray("exam").size() > 0);
        reply.add("modulebanner", course.get("modulebanner"));
        JsonArray modules = new JsonArray();
        for (JsonElement m : course.getAsJsonArray("modules")) {
            JsonObject module = m.getAsJsonObject().deepCopy();
            module.remove("topics");
            modules.add(module);
        }
        reply.add("Module", modules);
        return json(reply);
    }

    private Reply topics(String moduleId) {
        JsonObject reply = new JsonObject();
        JsonArray topics = new JsonArray();
        reply.addProperty("Name", "Not Found");
        for (JsonElement c : data.getAsJsonArray("courses")) {
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("modules")) {
                if (str(m.getAsJsonObject(), "ModuleId").equals(moduleId)) {
                    reply.add("Name", m.getAsJsonObject().get("ModuleName"));
                    for (JsonElement t : m.getAsJsonObject().getAsJsonArray("topics")) {
                        JsonObject topic = t.getAsJsonObject();
                        JsonObject row = new JsonObject();
                        for (String key : new String[]{"compId", "compName", "compImg", "pdfcount"}) {
                            row.add(key, topic.get(key));
                        }
                        row.addProperty("videocount", str(topic, "video").isEmpty() ? 0 : 1);
                        row.addProperty("MCQcount", topic.getAsJsonArray("mcqs").size());
                        row.add("description", topic.get("video"));
                        topics.add(row);
                    }
                }
            }
        }
        reply.add("Competency", topics);
        return json(reply);
    }

    private Reply test(String id) {
        JsonObject reply = new JsonObject();
        reply.add("Exam", questions(id));
        return json(reply);
    }

    /** The MCQs of a topic, or the exam of a course; an empty list for an unknown id. */
    private JsonArray questions(String id) {
        if (topic(id) != null) {
            return topic(id).getAsJsonArray("mcqs");
        }
        return course(id) != null ? course(id).getAsJsonArray("exam") : new JsonArray();
    }

    private Reply submitTest(JsonObject body) {
        JsonObject teacher = teacher(str(body, "userId"));
        String compId = str(body, "CompId");
        JsonArray questions = questions(compId);
        if (teacher == null || questions.size() == 0) {
            return new Reply(400, "Invalid User or Test", false);
        }
        Map<String, String> answers = new HashMap<>();
        for (JsonElement a : body.getAsJsonArray("AnsweredQuestions")) {
            answers.put(str(a.getAsJsonObject(), "questionid"), str(a.getAsJsonObject(), "answer"));
        }
        int right = 0;
        for (JsonElement q : questions) {
            String correct = str(q.getAsJsonObject(), "correctanswer");
            right += correct.equals(answers.get(str(q.getAsJsonObject(), "questionid"))) ? 1 : 0;
        }
        JsonObject test = new JsonObject();
        test.addProperty("compId", compId);
        boolean exam = topic(compId) == null;
        test.add("name", exam ? course(compId).get("CourseName") : topic(compId).get("compName"));
        test.add("image", exam ? course(compId).get("CourseImg_Back") : topic(compId).get("compImg"));
        test.addProperty("right", right);
        test.addProperty("total", questions.size());
        test.addProperty("date", now());
        list(teacher, "tests").add(test);
        if (exam) {
            teacher.addProperty("certificatedate", now());
        }
        JsonObject reply = new JsonObject();
        reply.addProperty("right", right);
        reply.addProperty("total", questions.size());
        return json(reply);
    }

    private Reply profile(String userId) {
        JsonObject teacher = teacher(userId);
        if (teacher == null) {
            return new Reply(404, "Not Found", false);
        }
        JsonObject reply = teacher.getAsJsonObject("profile").deepCopy();
        reply.add("profilepicture", JsonNull.INSTANCE);
        return json(reply);
    }

    private Reply updateProfile(JsonObject body) {
        JsonObject teacher = teacher(str(body, "teacherid"));
        if (teacher == null) {
            return text("failed");
        }
        JsonObject profile = teacher.getAsJsonObject("profile");
        for (String key : PROFILE_KEYS) {
            if (body.has(key)) {
                profile.addProperty(key, body.get(key).getAsString());
            }
        }
        String dob = str(body, "dob");
        profile.addProperty("dob", dob == null || dob.isEmpty() ? null : dob + "T00:00:00");
        return text("success");
    }

    private Reply recommended() {
        JsonArray reply = new JsonArray();
        for (JsonElement id : data.getAsJsonArray("recommended")) {
            JsonObject course = course(id.getAsString());
            JsonObject row = new JsonObject();
            for (String key : new String[]{"CourseId", "CourseName", "description", "CourseImg_Back"}) {
                row.add(key, course.get(key));
            }
            reply.add(row);
        }
        return json(reply);
    }

    private Reply certificateStatus(String userId, JsonObject body) {
        JsonObject teacher = teacher(userId);
        if (teacher == null || !body.has("certificatestatus")) {
            return text("Invalid User or Status");
        }
        teacher.add("certificatestatus", body.get("certificatestatus"));
        teacher.addProperty("downloaddate", now());
        return text("Success");
    }

    private Reply feedback(String userId, JsonArray answers) {
        JsonObject teacher = teacher(userId);
        if (teacher == null) {
            return text("Invalid User");
        }
        teacher.add("feedback", answers);
        teacher.addProperty("feedbackstatus", 1);
        teacher.addProperty("feedbackdate", now());
        return text("Success");
    }

    private Reply addComplaint(String userId, JsonObject body) {
        JsonObject teacher = teacher(userId);
        if (teacher == null) {
            return text("Invalid User");
        }
        JsonArray complaints = list(teacher, "complaints");
        for (JsonElement e : complaints) {
            JsonObject c = e.getAsJsonObject();
            if (str(c, "issuetype").equals(str(body, "issuetype")) && str(c, "discription").equals(str(body, "discription"))) {
                return text("Complaint already exists");
            }
        }
        JsonObject complaint = new JsonObject();
        complaint.addProperty("complaintid", String.valueOf(++nextComplaintId));
        complaint.add("issuetype", body.get("issuetype"));
        complaint.add("discription", body.get("discription"));
        complaints.add(complaint);
        return text("Success");
    }

    private Reply updateComplaint(String userId, JsonObject body) {
        JsonObject teacher = teacher(userId);
        if (teacher != null) {
            for (JsonElement e : list(teacher, "complaints")) {
                JsonObject c = e.getAsJsonObject();
                if (str(c, "complaintid").equals(str(body, "complaintid"))) {
                    c.add("issuetype", body.get("issuetype"));
                    c.add("discription", body.get("discription"));
                    return text("Success");
                }
            }
        }
        return text("Complaint not found");
    }

    private JsonObject teacher(String userId) {
        return userId == null ? null : teachers.get(userId);
    }

    private JsonObject course(String courseId) {
        for (JsonElement c : data.getAsJsonArray("courses")) {
            if (str(c.getAsJsonObject(), "CourseId").equals(courseId)) {
                return c.getAsJsonObject();
            }
        }
        return null;
    }

    private JsonObject topic(String topicId) {
        for (JsonElement c : data.getAsJsonArray("courses")) {
            for (JsonElement m : c.getAsJsonObject().getAsJsonArray("modules")) {
                for (JsonElement t : m.getAsJsonObject().getAsJsonArray("topics")) {
                    if (str(t.getAsJsonObject(), "compId").equals(topicId)) {
                        return t.getAsJsonObject();
                    }
                }
            }
        }
        return null;
    }

    private static JsonObject lastTest(JsonObject teacher, String compId) {
        JsonObject found = null;
        for (JsonElement e : list(teacher, "tests")) {
            if (str(e.getAsJsonObject(), "compId").equals(compId)) {
                found = e.getAsJsonObject();
            }
        }
        return found;
    }

    private static JsonArray list(JsonObject owner, String key) {
        if (!owner.has(key)) {
            owner.add(key, new JsonArray());
        }
        return owner.getAsJsonArray(key);
    }

    private static String str(JsonObject o, String key) {
        return o.has(key) && !o.get(key).isJsonNull() ? o.get(key).getAsString() : null;
    }

    private static String nonNull(String s) {
        return s == null ? "" : s;
    }

    private static long num(JsonObject o, String key) {
        return o.has(key) ? o.get(key).getAsLong() : 0;
    }

    private static String now() {
        return new SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.US).format(new Date());
    }

    private static Map<String, String> query(String raw) {
        Map<String, String> q = new HashMap<>();
        if (raw != null) {
            for (String pair : raw.split("&")) {
                String[] kv = pair.split("=", 2);
                q.put(URLDecoder.decode(kv[0], StandardCharsets.UTF_8).toLowerCase(Locale.ROOT),
                        kv.length > 1 ? URLDecoder.decode(kv[1], StandardCharsets.UTF_8) : "");
            }
        }
        return q;
    }

    private static Reply json(JsonElement body) {
        return new Reply(200, GSON.toJson(body), true);
    }

    private static Reply text(String body) {
        return new Reply(200, body, false);
    }
}
