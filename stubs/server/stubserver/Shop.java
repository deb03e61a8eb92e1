package stubserver;

import java.math.BigDecimal;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Collections;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.empty;
import static stubserver.Store.map;
import static stubserver.Store.s;
import static stubserver.StubServer.refuse;

/**
 * Home lists (banners, news), organizations, courses and services from the seed; orders paid from
 * the balance; training records, exams and proofs; and the OSS upload settings.
 */
@SuppressWarnings("unchecked")
final class Shop {

    /** Paths of the home service (HomeApi). */
    static final String HOME_BANNERS = "api/banners", HOME_NEWS = "api/news", HOME_DISHONESTY = "api/dishonestyInfos/{resources}",
            HOME_MESSAGES = "api/personalMessages", HOME_MESSAGE_READ = "api/personalMessages/{id}/read";

    static void register(StubServer s) {
        final Store st = s.store;
        s.on("GET", HOME_BANNERS, r -> Store.page(st.list("banners"), r, "attributes"));
        s.on("GET", HOME_NEWS, r -> {
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> news : Store.sort(st.list("news"), "-updateTime")) {
                if (!empty(r.arg("category")) && !r.arg("category").equals(s((Map<?, ?>) news.get("category"), "id"))) continue;
                if (!empty(r.arg("title")) && !s(news, "title").contains(r.arg("title").trim())) continue;
                found.add(news);
            }
            return Store.page(found, r, "list");
        });
        s.on("GET", HOME_NEWS + "/{id}", r -> found(st.seedById("news", r.p(0)), "资讯不存在"));
        s.on("GET", "api/organizations", r -> Store.page(filter(st.list("organizations"), "category", r.arg("category")), r, "list"));
        s.on("GET", "api/utils/ossResponse", r -> {
            long expire = System.currentTimeMillis() / 1000 + 3600;
            // Unlike a real OSS upload policy, whose expiration is an ISO 8601 time and which
            // lists conditions, this policy holds the expiry as epoch seconds and has no
            // conditions. The access id is a fixed value. The signature is the third segment of
            // this stub's own JWT, not the Base64 HMAC-SHA1 of the Base64 policy under an access
            // key secret that OSS checks.
            String policy = java.util.Base64.getEncoder().encodeToString(("{\"expiration\":" + expire + ",\"bucket\":\"" + Store.BUCKET + "\"}").getBytes("UTF-8"));
            return map("accessid", "stub-access-id", "host", "http://127.0.0.1:" + r.server.port(), "publicBucket", Store.BUCKET,
                    "dir", "app/", "expire", String.valueOf(expire), "policy", policy, "signature", r.server.jwt("oss").split("\\.")[2]);
        });

        s.on("GET", "api/courses", r -> Store.page(Store.sort(filter(st.list("courses"), "organizationId", r.arg("organization")), r.arg("sort")), r, "list"));
        s.on("GET", "api/courses/index", r -> {
            List<Map<String, Object>> courses = st.list("courses");
            return map("recommend", Store.where(courses, "recommend", "1"), "purchaseVolume", top(courses, "-purchaseVolume"),
                    "price", top(courses, "androidPrice"), "updateTime", top(courses, "-updateTime"), "studyTime", top(courses, "studyTime"));
        });
        s.on("GET", "api/courses/{id}", r -> found(st.seedById("courses", r.p(0)), "课程不存在"));
        s.on("GET", "api/snapshot", r -> snapshot(st, r));
        s.on("GET", "api/services", r -> {
            List<Map<String, Object>> services = filter(st.list("services"), "organizationId", r.arg("organization"));
            List<Map<String, Object>> found = new ArrayList<>();
            for (Map<String, Object> item : Store.sort(filter(services, "isApplicableEnterprise", r.arg("isApplicableEnterprise")), r.arg("sort"))) found.add(service(r, item));
            return Store.page(found, r, "list");
        });
        s.on("GET", "api/services/{id}/{isApplicableEnterprise}/{enterpriseId}", r -> service(r, found(st.seedById("services", r.p(0)), "服务不存在")));
        s.on("GET", "api/servicesSnapshot", r -> service(r, (Map<String, Object>) snapshot(st, r)));

        s.on("POST", "api/orders/add", r -> addOrder(st, r, "course"));
        s.on("POST", "api/serviceOrders/add", r -> addOrder(st, r, "service"));
        for (final String kind : new String[]{"course", "service"}) {
            String base = "course".equals(kind) ? "api/orders" : "api/serviceOrders";
            s.on("GET", base, r -> {
                List<Map<String, Object>> mine = new ArrayList<>();
                for (Map<String, Object> o : orders(st, r, kind)) mine.add(view(st, o));
                return Store.page(filter(mine, "status", r.arg("status")), r, "list");
            });
            s.on("GET", base + "/{id}", r -> view(st, order(st, r, kind)));
            s.on("POST", base + "/{id}/pay", r -> pay(st, r, order(st, r, kind)));
            s.on("POST", base + "/{id}/cancel", r -> {
                Map<String, Object> o = order(st, r, kind);
                if (!"0".equals(o.get("status"))) throw refuse("ORDER_NOT_CANCELABLE", "只有待付款的订单可以取消");
                o.put("status", "1");
                o.put("cancelTime", Store.now());
                return map("id", o.get("id"));
            });
            s.on("POST", base + "/{id}/softDelete", r -> {
                Map<String, Object> o = order(st, r, kind);
                if ("0".equals(o.get("status"))) throw refuse("ORDER_NOT_DELETABLE", "请先取消订单再删除");
                o.put("deleted", true);
                return map("id", o.get("id"));
            });
        }
        s.on("GET", "api/reportRecords", r -> {
            List<Map<String, Object>> paid = new ArrayList<>();
            for (Map<String, Object> o : orders(st, r, "service")) {
                if ("2".equals(o.get("status"))) paid.add(view(st, o));
            }
            return Store.page(paid, r, "list");
        });

        s.on("GET", "api/trainingRecords", r -> {
            List<Map<String, Object>> mine = new ArrayList<>();
            for (Map<String, Object> t : Store.where(st.trainings, "memberId", r.memberId())) mine.add(training(r, t));
            return Store.page(mine, r, "list");
        });
        s.on("GET", "api/trainingRecords/{id}", r -> training(r, training(st, r, r.p(0))));
        s.on("POST", "api/trainingRecords/{id}/edit", r -> learn(st, r));
        s.on("GET", "api/trainingRecords/{id}/getProof", r -> proofMaterials(st, training(st, r, r.p(0))));
        s.on("POST", "api/trainingRecords/{id}/getProof", r -> saveProof(st, r));
        s.on("GET", "api/proofs/{id}", r -> {
            Map<String, Object> t = training(st, r, r.p(0));
            if (!"4".equals(t.get("progress"))) throw refuse("PROOF_NOT_AVAILABLE", "尚未获取培训证明");
            Map<String, Object> view = training(r, t);
            return map("enterprise", t.get("enterprise"), "examReport", view.get("examReport"),
                    "repairableDishonestyInfo", t.get("repairableDishonestyInfo"), "trainingProof", view.get("trainingProof"));
        });
        s.on("GET", "api/exams/{id}", r -> map("list", questions(st, examable(st, r, r.p(0)))));
        s.on("POST", "api/examRecords/add", r -> exam(st, r));
        s.on("GET", "api/examRecords", r -> {
            Map<String, Object> t = training(st, r, r.need("trainingRecordId", "培训记录不存在"));
            List<Map<String, Object>> records = Store.where(st.examRecords, "trainingRecordId", t.get("id"));
            boolean passed = false;
            for (Map<String, Object> e : records) passed |= "1".equals(s((Map<?, ?>) e.get("status"), "label"));
            Map<String, Object> page = Store.page(records, r, "list");
            page.put("isPass", passed ? "2" : "1");
            return page;
        });
        s.on("GET", "api/examRecords/{id}", r -> found(Store.byId(Store.where(st.examRecords, "memberId", r.memberId()), r.p(0)), "考试记录不存在"));
    }

    private static Map<String, Object> found(Map<String, Object> item, String title) {
        if (item == null) throw refuse("NOT_FOUND", title);
        return item;
    }

    private static List<Map<String, Object>> filter(List<Map<String, Object>> list, String key, String value) {
        return empty(value) ? list : Store.where(list, key, value);
    }

    private static List<Map<String, Object>> top(List<Map<String, Object>> list, String sort) {
        List<Map<String, Object>> sorted = Store.sort(list, sort);
        return sorted.subList(0, Math.min(4, sorted.size()));
    }

    /** A service as the app reads it: its picture (serviceThumbnail) as a full address. */
    private static Map<String, Object> service(StubServer.Req r, Map<String, Object> item) {
        Map<String, Object> out = new LinkedHashMap<>(item);
        out.put("serviceThumbnail", ossUrl(r) + item.get("serviceThumbnail"));
        return out;
    }

    static String ossUrl(StubServer.Req r) {
        return "http://127.0.0.1:" + r.server.port() + "/" + Store.BUCKET + "/";
    }

    /** The course or service as it was when one of the member's orders was placed. */
    private static Object snapshot(Store st, StubServer.Req r) {
        String id = r.need("snapshot", "快照不存在");
        for (Map<String, Object> o : Store.where(st.orders, "memberId", r.memberId())) {
            if (id.equals(o.get("snapshot"))) return st.snapshots.get(id);
        }
        throw refuse("NOT_FOUND", "快照不存在");
    }

    // ---- orders ----

    private static List<Map<String, Object>> orders(Store st, StubServer.Req r, String kind) {
        List<Map<String, Object>> mine = new ArrayList<>();
        for (Map<String, Object> o : Store.where(Store.where(st.orders, "memberId", r.memberId()), "kind", kind)) {
            if (!Boolean.TRUE.equals(o.get("deleted"))) mine.add(o);
        }
        return mine;
    }

    /** The member's order by its id or its payment id. */
    private static Map<String, Object> order(Store st, StubServer.Req r, String kind) {
        for (Map<String, Object> o : orders(st, r, kind)) {
            if (r.p(0).equals(o.get("id")) || r.p(0).equals(o.get("paymentId"))) return o;
        }
        throw refuse("ORDER_NOT_FOUND", "订单不存在");
    }

    private static Map<String, Object> view(Store st, Map<String, Object> o) {
        Map<String, Object> out = new LinkedHashMap<>(o);
        Map<String, Object> member = st.member(s(o, "memberId"));
        out.put("memberAccount", map("androidAccountBalance", member.get("balance"), "member", map("cellphone", member.get("cellphone"))));
        return out;
    }

    /** Places an order at the seed price; a price the app shows that differs is refused. */
    private static Object addOrder(Store st, StubServer.Req r, String kind) {
        Map<String, Object> member = r.member();
        boolean course = "course".equals(kind);
        String itemId = r.need(course ? "courseId" : "serviceId", course ? "请选择课程" : "请选择服务");
        Map<String, Object> item = st.seedById(course ? "courses" : "services", itemId);
        if (item == null) throw refuse("NOT_FOUND", course ? "课程不存在" : "服务不存在");
        String price = s(item, "androidPrice");
        if (!empty(r.arg("price")) && new BigDecimal(r.arg("price")).compareTo(new BigDecimal(price)) != 0) {
            throw refuse("PRICE_CHANGED", "价格已变动，请刷新后重试");
        }
        if (course) {
            for (Map<String, Object> t : Store.where(st.trainings, "memberId", member.get("id"))) {
                if (itemId.equals(t.get("courseId")) && "1".equals(t.get("status"))) throw refuse("COURSE_PURCHASED", "您已购买该课程");
            }
        }
        Map<String, Object> enterprise = null, repair = null;
        if (!empty(r.arg("repairRecordId"))) {
            repair = Store.byId(Store.where(st.repairRecords, "memberId", member.get("id")), r.arg("repairRecordId"));
            if (repair == null) throw refuse("REPAIR_RECORD_NOT_FOUND", "修复记录不存在");
        }
        String enterpriseId = !empty(r.arg("enterpriseId")) ? r.arg("enterpriseId") : repair != null ? s(repair, "enterpiseId") : null;
        if (enterpriseId != null) {
            enterprise = Store.byId(Store.where(st.enterprises, "memberId", member.get("id")), enterpriseId);
            if (enterprise == null) throw refuse("ENTERPRISE_NOT_FOUND", "企业不存在");
        }
        String id = st.newId(), paymentId = st.newId(), snapshot = st.newId();
        st.snapshots.put(snapshot, Store.copy(item));
        Map<String, Object> thumbnail = (Map<String, Object>) item.get("thumbnail");
        Map<String, Object> o = map("id", id, "kind", kind, "memberId", member.get("id"), "number", "NO" + Store.today().replace("-", "") + id,
                "price", price, "status", "0", "createTime", Store.now(), "paymentId", paymentId, "snapshot", snapshot,
                "transactionPlatform", "2", "userName", member.get("nickName"), "cellphone", member.get("cellphone"),
                "organizationName", item.get("organizationName"), "repairRecordId", r.arg("repairRecordId"),
                "enterpriseId", enterpriseId, "enterpriseName", enterprise == null ? null : enterprise.get("name"));
        if (course) {
            o.put("courseId", itemId);
            o.put("contactsName", item.get("name"));
            o.put("thumbnail", thumbnail);
        } else {
            String picture = ossUrl(r) + s(item, "serviceThumbnail");
            o.put("serviceId", itemId);
            o.put("serviceName", item.get("reportName"));
            o.put("reportName", item.get("reportName"));
            o.put("organizationLogo", item.get("organizationLogo"));
            o.put("creditRating", item.get("creditRating"));
            // The order and report rows put the OSS address before the thumbnail's key; the order detail shows serviceThumbnail.
            o.put("serviceThumbnail", picture);
            o.put("thumbnail", thumbnail);
            o.put("serviceContent", map("name", item.get("reportName"), "value", item.get("synopsis")));
        }
        st.orders.add(0, o);
        st.payments.add(map("id", paymentId, "memberId", member.get("id"), "kind", "order", "targetId", id, "amount", price, "status", "0"));
        return map("id", id, "paymentId", paymentId);
    }

    /** Pays an unpaid order from the balance: a course opens a training record, a service makes its report. */
    private static Object pay(Store st, StubServer.Req r, Map<String, Object> o) {
        Map<String, Object> member = r.member();
        if (!"0".equals(o.get("status"))) throw refuse("ORDER_NOT_PAYABLE", "订单已支付或已关闭");
        boolean course = "course".equals(o.get("kind"));
        Map<String, Object> item = st.seedById(course ? "courses" : "services", s(o, course ? "courseId" : "serviceId"));
        Map<String, Object> reference = map("number", o.get("number"), "courseName", o.get("contactsName"), "serviceName", o.get("serviceName"));
        Members.charge(st, member, new BigDecimal(s(o, "price")), course ? "2" : "3", course ? "购买课程" : "购买报告", reference);
        o.put("status", "2");
        o.put("paymentTime", Store.now());
        Store.byId(st.payments, s(o, "paymentId")).put("status", "1");
        item.put("purchaseVolume", String.valueOf(Integer.parseInt(s(item, "purchaseVolume")) + 1));
        if (course) {
            item.put("learnedVolume", String.valueOf(Integer.parseInt(s(item, "learnedVolume")) + 1));
            openTraining(st, member, o, item);
        } else {
            String key = "app/reports/" + o.get("number") + ".pdf";
            o.put("statusTime", days(Integer.parseInt(s(item, "validDays"))));
            st.putObject(key, Store.pdf("信用报告\n报告名称：" + item.get("reportName") + "\n出具机构：" + item.get("organizationName")
                    + "\n企业：" + (o.get("enterpriseName") == null ? "" : o.get("enterpriseName")) + "\n报告编号：" + o.get("number")
                    + "\n信用等级：" + item.get("creditRating") + "\n出具日期：" + Store.today() + "\n有效期至：" + o.get("statusTime") + "\n"));
            o.put("electronicReport", ossUrl(r) + key);
            ((Map<String, Object>) o.get("serviceContent")).put("electronicReport", o.get("electronicReport"));
        }
        return map("id", o.get("id"));
    }

    private static String days(int days) {
        Calendar c = Calendar.getInstance();
        c.add(Calendar.DAY_OF_MONTH, days);
        return new SimpleDateFormat("yyyy-MM-dd").format(c.getTime());
    }

    // ---- training records, exams and proofs ----

    private static void openTraining(Store st, Map<String, Object> member, Map<String, Object> o, Map<String, Object> course) {
        Map<String, Object> enterprise = o.get("enterpriseId") == null ? map()
                : Store.byId(st.enterprises, s(o, "enterpriseId"));
        Map<?, ?> firstVideo = (Map<?, ?>) ((List<?>) course.get("videos")).get(0);
        List<String> repairable = new ArrayList<>();
        for (Map<String, Object> info : Store.where(st.list("dishonestyInfos"), "unifiedSocialCreditCode", String.valueOf(enterprise.get("unifiedSocialCreditCode")))) {
            repairable.add(info.get("punishmentDocumentNumber") + "（" + info.get("illegalActsType") + "）");
        }
        st.trainings.add(0, map("id", st.newId(), "memberId", member.get("id"), "orderId", o.get("id"), "courseId", course.get("id"),
                "course", Store.copy(course), "courseName", course.get("name"), "thumbnail", course.get("thumbnail"),
                "organizationName", course.get("organizationName"), "isRequiredExam", s((Map<?, ?>) course.get("isRequiredExam"), "label"),
                "paidTime", String.valueOf(System.currentTimeMillis() / 1000), "expirationDate", days(Integer.parseInt(s((Map<?, ?>) course.get("expirationDate"), "value"))),
                "learnedProgress", new ArrayList<>(), "learnedRatio", "0%", "progress", "1", "score", "", "status", "1",
                "repairRecordId", o.get("repairRecordId"), "enterpriseCode", enterprise.get("unifiedSocialCreditCode"),
                "enterprise", map("id", enterprise.get("id"), "name", enterprise.get("name"), "unifiedSocialCreditCode", enterprise.get("unifiedSocialCreditCode")),
                "repairableDishonestyInfo", repairable, "newest", map("videoId", firstVideo.get("id")), "authLetter", map()));
    }

    /** The member's training record; past its expiration date its status turns to "2". */
    private static Map<String, Object> training(Store st, StubServer.Req r, String id) {
        Map<String, Object> t = Store.byId(Store.where(st.trainings, "memberId", r.memberId()), id);
        if (t == null) throw refuse("TRAINING_NOT_FOUND", "培训记录不存在");
        if (s(t, "expirationDate").compareTo(Store.today()) < 0) t.put("status", "2");
        return t;
    }

    private static Map<String, Object> training(StubServer.Req r, Map<String, Object> t) {
        Map<String, Object> out = new LinkedHashMap<>(t);
        out.put("trainingProof", trainingProof(r, t));
        out.put("examReport", t.get("examReport") == null ? "" : ossUrl(r) + t.get("examReport"));
        return out;
    }

    static List<String> trainingProof(StubServer.Req r, Map<String, Object> t) {
        List<String> urls = new ArrayList<>();
        if ("4".equals(t.get("progress"))) {
            urls.add(ossUrl(r) + s((Map<?, ?>) t.get("certificate"), "identify"));
            urls.add(ossUrl(r) + s((Map<?, ?>) t.get("authLetter"), "identify"));
        }
        return urls;
    }

    /** Records the seconds watched per video (never backwards, at most the video's length). */
    private static Object learn(Store st, StubServer.Req r) {
        Map<String, Object> t = training(st, r, r.p(0));
        if (!"1".equals(t.get("status"))) throw refuse("TRAINING_EXPIRED", "课程已过期");
        Map<String, Map<String, Object>> progress = new LinkedHashMap<>();
        for (Object p : (List<?>) t.get("learnedProgress")) progress.put(s((Map<?, ?>) p, "videoId"), (Map<String, Object>) p);
        long newestTime = -1;
        for (Object sent : r.list("learnedProgress")) {
            Map<?, ?> entry = (Map<?, ?>) sent;
            Map<?, ?> video = Store.byId((List<Map<String, Object>>) ((Map<?, ?>) t.get("course")).get("videos"), s(entry, "videoId"));
            if (video == null) continue;
            double length = Double.parseDouble(s(video, "videoTime"));
            double learned = Math.min(length, Math.max(0, Double.parseDouble(s(entry, "learnedVideoTime"))));
            Map<String, Object> old = progress.get(s(video, "id"));
            if (old != null) learned = Math.max(learned, Double.parseDouble(s(old, "learnedVideoTime")));
            String time = empty(s(entry, "learningTime")) ? "0" : s(entry, "learningTime");
            progress.put(s(video, "id"), map("videoId", video.get("id"), "learnedVideoTime", String.valueOf((long) learned), "learningTime", time));
            if (Long.parseLong(time) >= newestTime) {
                newestTime = Long.parseLong(time);
                t.put("newest", map("videoId", video.get("id")));
            }
        }
        double total = 0, learned = 0;
        boolean all = true;
        for (Object v : (List<?>) ((Map<?, ?>) t.get("course")).get("videos")) {
            double length = Double.parseDouble(s((Map<?, ?>) v, "videoTime"));
            Map<String, Object> p = progress.get(s((Map<?, ?>) v, "id"));
            double seen = p == null ? 0 : Double.parseDouble(s(p, "learnedVideoTime"));
            total += length;
            learned += seen;
            all &= seen >= length;
        }
        t.put("learnedProgress", new ArrayList<>(progress.values()));
        t.put("learnedRatio", (int) Math.floor(total == 0 ? 100 : learned * 100 / total) + "%");
        if (all && "1".equals(t.get("progress"))) t.put("progress", "2");
        return map("id", t.get("id"));
    }

    private static Map<String, Object> examable(Store st, StubServer.Req r, String trainingId) {
        Map<String, Object> t = training(st, r, trainingId);
        if (!"1".equals(t.get("isRequiredExam"))) throw refuse("EXAM_NOT_REQUIRED", "该课程无需考试");
        if (!"1".equals(t.get("status"))) throw refuse("TRAINING_EXPIRED", "课程已过期");
        if ("1".equals(t.get("progress"))) throw refuse("COURSE_NOT_LEARNED", "请先完成课程学习");
        return t;
    }

    private static List<Map<String, Object>> questions(Store st, Map<String, Object> t) {
        return Store.where(st.list("exams"), "courseId", t.get("courseId"));
    }

    /** Grades the answers against the seed: a question counts when the chosen options equal its answers. */
    private static Object exam(Store st, StubServer.Req r) {
        Map<String, Object> t = examable(st, r, r.need("trainingRecordId", "培训记录不存在"));
        Map<String, List<String>> chosen = new LinkedHashMap<>();
        for (Object a : r.list("examPaper")) {
            List<String> choice = new ArrayList<>();
            for (Object c : (List<?>) ((Map<?, ?>) a).get("actChoice")) choice.add(String.valueOf(c));
            Collections.sort(choice);
            chosen.put(s((Map<?, ?>) a, "examinationId"), choice);
        }
        List<Map<String, Object>> questions = questions(st, t), paper = new ArrayList<>();
        int right = 0;
        for (Map<String, Object> q : questions) {
            List<String> answers = new ArrayList<>((List<String>) q.get("answers"));
            Collections.sort(answers);
            List<String> choice = chosen.containsKey(s(q, "id")) ? chosen.get(s(q, "id")) : new ArrayList<>();
            if (answers.equals(choice)) right++;
            Map<String, Object> item = Store.copy(q);
            item.put("examinationId", q.get("id"));
            item.put("actChoice", choice);
            paper.add(item);
        }
        int score = questions.isEmpty() ? 0 : Math.round(right * 100f / questions.size());
        Map<?, ?> passLine = (Map<?, ?>) ((Map<?, ?>) t.get("course")).get("passLine");
        boolean pass = score >= Integer.parseInt(s(passLine, "value"));
        String id = st.newId();
        st.examRecords.add(0, map("id", id, "memberId", r.memberId(), "trainingRecordId", t.get("id"), "score", String.valueOf(score),
                "status", map("label", pass ? "1" : "0", "value", pass ? "通过" : "未通过"), "createTime", Store.now(), "examPaper", paper));
        if (pass) {
            if ("2".equals(t.get("progress"))) t.put("progress", "3");
            if (empty(s(t, "score")) || score > Integer.parseInt(s(t, "score"))) t.put("score", String.valueOf(score));
            String key = "app/proofs/exam-" + t.get("id") + ".txt";
            st.putObject(key, "考试成绩单\n课程：" + t.get("courseName") + "\n成绩：" + t.get("score") + "\n日期：" + Store.today() + "\n");
            t.put("examReport", key);
        }
        return map("id", id, "score", String.valueOf(score), "status", pass ? "1" : "0");
    }

    /** The training letter: the certificate once proven, else the uploaded letter, else its template. */
    private static Object proofMaterials(Store st, Map<String, Object> t) {
        Object voucher = "4".equals(t.get("progress")) ? t.get("certificate")
                : !((Map<?, ?>) t.get("authLetter")).isEmpty() ? t.get("authLetter") : st.seed.get("trainingAuthorizationTemplate");
        return map("id", t.get("id"), "voucher", voucher, "authLetter", t.get("authLetter"));
    }

    /** Takes the signed training letter once the course is learned (and its exam passed) and issues the certificate. */
    private static Object saveProof(Store st, StubServer.Req r) {
        Map<String, Object> t = training(st, r, r.p(0));
        String progress = s(t, "progress");
        if (!"3".equals(progress) && !("2".equals(progress) && !"1".equals(t.get("isRequiredExam")))) {
            throw refuse("PROOF_NOT_AVAILABLE", "请先完成课程学习和考试");
        }
        Map<String, Object> letter = r.map("authLetter");
        if (!st.hasObject(letter)) throw refuse("IMAGE_FORMAT_ERROR", "请上传信用培训授权委托书");
        String key = "app/proofs/training-" + t.get("id") + ".txt";
        Map<?, ?> enterprise = (Map<?, ?>) t.get("enterprise");
        st.putObject(key, "培训证明\n课程：" + t.get("courseName") + "\n培训机构：" + t.get("organizationName")
                + "\n企业：" + (enterprise.get("name") == null ? "" : enterprise.get("name")) + "\n成绩：" + t.get("score")
                + "\n日期：" + Store.today() + "\n");
        t.put("authLetter", map("name", s(letter, "name"), "identify", s(letter, "identify")));
        t.put("certificate", map("name", "培训证明-" + t.get("courseName") + ".txt", "identify", key));
        t.put("proofTime", Store.today());
        t.put("progress", "4");
        return proofMaterials(st, t);
    }

    /** The member's proven training for the enterprise, proven on or after the punishment date. */
    static Map<String, Object> reusableTraining(Store st, String memberId, String code, String punishmentDate) {
        for (Map<String, Object> t : Store.where(st.trainings, "memberId", memberId)) {
            if ("4".equals(t.get("progress")) && !empty(code) && code.equals(t.get("enterpriseCode"))
                    && (empty(punishmentDate) || s(t, "proofTime").compareTo(punishmentDate.replace('/', '-')) >= 0)) {
                return t;
            }
        }
        return null;
    }

    /** The member's paid, still valid report for the enterprise, paid on or after the punishment date. */
    static Map<String, Object> reusableReport(Store st, String memberId, String enterpriseName, String punishmentDate) {
        for (Map<String, Object> o : Store.where(Store.where(st.orders, "memberId", memberId), "kind", "service")) {
            if ("2".equals(o.get("status")) && !empty(enterpriseName) && enterpriseName.equals(o.get("enterpriseName"))
                    && s(o, "statusTime").compareTo(Store.today()) >= 0
                    && (empty(punishmentDate) || s(o, "paymentTime").compareTo(punishmentDate.replace('/', '-')) >= 0)) {
                return o;
            }
        }
        return null;
    }
}
