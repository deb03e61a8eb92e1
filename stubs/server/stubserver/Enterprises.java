/*
 * Serves enterprise claims, dishonesty lookups and credit-repair records from the in-memory Store.
 * Each route is a lambda registered on StubServer that reads the request and refuses with a code
 * and message on bad input. Claims and records are looked up only among the caller's own entries,
 * so another member's id answers as not found. A repair record starts at -1, moves to 2 or -2 on
 * submit, and can be delivered once it is approved and its publicity date has passed.
 */
package stubserver;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

import static stubserver.Store.empty;
import static stubserver.Store.map;
import static stubserver.Store.s;
import static stubserver.StubServer.refuse;

/** Enterprise claims, dishonesty infos and the repair records that members open on them. */
final class Enterprises {

    /** applyStatus of a claim, as the app's tabs name them. */
    static final String CERTIFIED = "MQ", DRAFT = "LCw", REVIEW = "Lw", FAILED = "LC0";
    /** The steps of a repair record, as rejectReason names them. */
    private static final String RECTIFY = "纠失信", PROMISE = "做承诺", TRAINING = "受培训", REPORT = "提报告";

    static void register(StubServer s) {
        final Store st = s.store;
        s.on("GET", "api/enterprises/add", r -> map("template", st.seed.get("powerAttorneyTemplate")));
        s.on("POST", "api/enterprises/add", r -> claim(st, r, null, true));
        s.on("POST", "api/enterprises", r -> claim(st, r, null, true));
        s.on("POST", "api/enterprises/save", r -> claim(st, r, null, false));
        s.on("POST", "api/enterprises/{id}/edit", r -> claim(st, r, own(st, r, r.p(0)), true));
        s.on("POST", "api/enterprises/{id}/save", r -> claim(st, r, own(st, r, r.p(0)), false));
        s.on("GET", "api/enterprises/{id}/edit", r -> detail(st, r, own(st, r, r.p(0))));
        s.on("GET", "api/enterprises/{id}", r -> detail(st, r, own(st, r, r.p(0))));
        s.on("GET", "api/enterprises", r -> {
            List<Map<String, Object>> mine = Store.where(st.enterprises, "memberId", r.memberId());
            // With no applyStatus argument every claim of the member is listed; otherwise only
            // claims with that exact status are listed.
            return Store.page(empty(r.arg("applyStatus")) ? mine : Store.where(mine, "applyStatus", r.arg("applyStatus")), r, "list");
        });
        s.on("GET", "api/isClaimEnterprise", r -> {
            String code = r.need("enterpriseCode", "统一社会信用代码不能为空");
            for (Map<String, Object> e : Store.where(st.enterprises, "memberId", r.memberId())) {
                if (code.equals(e.get("unifiedSocialCreditCode"))) {
                    return map("isClaimEnterprise", "1", "enterprise", map("id", e.get("id"), "name", e.get("name"), "applyStatus", e.get("applyStatus")));
                }
            }
            return map("isClaimEnterprise", "0", "enterprise", map());
        });

        s.on("GET", Shop.HOME_DISHONESTY, r -> dishonesty(st, r, r.p(0)));
        s.on("GET", "api/dishonestyInfos/{resources}/{id}", r -> {
            Map<String, Object> info = st.seedById("dishonestyInfos", r.p(1));
            if (info == null || !r.p(0).equals(info.get("city"))) throw refuse("DISHONESTY_NOT_FOUND", "失信信息不存在");
            return info;
        });

        s.on("POST", "api/repairRecords/add", r -> addRecord(st, r));
        s.on("GET", "api/repairRecords", r -> {
            List<Map<String, Object>> mine = Store.where(st.repairRecords, "memberId", r.memberId());
            for (String key : new String[]{"determineStatus", "deliverStatus"}) {
                if (!empty(r.arg(key))) mine = Store.where(mine, key, r.arg(key));
            }
            return Store.page(mine, r, "list");
        });
        s.on("GET", "api/repairRecords/{id}", r -> record(st, r));
        s.on("GET", "api/repairRecords/{id}/rectify", r -> rectify(record(st, r)));
        s.on("POST", "api/repairRecords/{id}/rectify", r -> {
            Map<String, Object> rec = editable(st, r);
            rec.put("photocopy", files(r.list("photocopy"), "请上传原始三证"));
            rec.put("penaltyMaterials", files(r.list("penaltyMaterials"), "请上传行政处罚决定书"));
            rec.put("rectifyUpdateTime", Store.now());
            redone(rec, RECTIFY);
            return rectify(rec);
        });
        s.on("GET", "api/repairRecords/{id}/promise", r -> promise(st, record(st, r)));
        s.on("POST", "api/repairRecords/{id}/promise", r -> {
            Map<String, Object> rec = editable(st, r);
            Map<String, Object> book = r.map("commitmentBook");
            if (book == null || empty(s(book, "identify"))) throw refuse("MATERIAL_MISSING", "请上传信用承诺书");
            rec.put("commitmentBook", book);
            rec.put("promiseUpdateTime", Store.now());
            redone(rec, PROMISE);
            return promise(st, rec);
        });
        s.on("GET", "api/repairRecords/{id}/training", r -> {
            Map<String, Object> rec = record(st, r);
            return map("id", rec.get("id"), "training", rec.get("training"));
        });
        s.on("POST", "api/repairRecords/{id}/training", r -> {
            Map<String, Object> rec = editable(st, r);
            Map<String, Object> training = map("trainingUploadMode", "0");
            for (String key : new String[]{"initiator", "organizationName", "location", "endTime", "trainingClass", "result"}) {
                training.put(key, r.need(key, "培训信息不完整"));
            }
            training.put("voucherMaterial", files(r.list("voucherMaterial"), "请上传培训证明材料"));
            rec.put("training", training);
            rec.put("trainingUpdateTime", Store.now());
            redone(rec, TRAINING);
            return map("id", rec.get("id"));
        });
        s.on("GET", "api/repairRecords/{id}/report", r -> {
            Map<String, Object> rec = record(st, r);
            return map("id", rec.get("id"), "report", rec.get("report"));
        });
        s.on("POST", "api/repairRecords/{id}/report", r -> {
            Map<String, Object> rec = editable(st, r);
            Map<String, Object> report = map("reportUploadMode", 0);
            for (String key : new String[]{"organizationName", "reportName", "issueTime", "endTime", "reportNumber"}) {
                report.put(key, r.need(key, "报告信息不完整"));
            }
            report.put("grade", r.arg("grade"));
            Map<String, Object> file = r.map("electronicReport");
            if (file == null || empty(s(file, "identify"))) throw refuse("MATERIAL_MISSING", "请上传信用报告电子版");
            report.put("electronicReport", file);
            rec.put("report", report);
            rec.put("reportUpdateTime", Store.now());
            redone(rec, REPORT);
            return map("id", rec.get("id"));
        });
        s.on("GET", "api/isMaterial", r -> map("isMaterial", Shop.reusableTraining(st, r.memberId(), r.arg("enterpriseCode"), r.arg("punishmentDate")) != null ? "1" : "0"));
        s.on("POST", "api/repairRecords/{id}/uploadMaterial", r -> {
            Map<String, Object> rec = editable(st, r);
            String code = s((Map<?, ?>) rec.get("dishonestyInfo"), "unifiedSocialCreditCode");
            Map<String, Object> proof = Shop.reusableTraining(st, r.memberId(), code, s((Map<?, ?>) rec.get("dishonestyInfo"), "punishmentDate"));
            if (proof == null) throw refuse("NO_TRAINING_PROOF", "暂无可用的培训证明");
            Map<?, ?> course = (Map<?, ?>) proof.get("course");
            rec.put("training", map("trainingUploadMode", "1", "initiator", course.get("organizationName"),
                    "organizationName", course.get("organizationName"), "location", "线上", "endTime", proof.get("proofTime"),
                    "trainingClass", course.get("name"), "result", proof.get("score"), "voucherMaterial", Shop.trainingProof(r, proof)));
            rec.put("trainingUpdateTime", Store.now());
            redone(rec, TRAINING);
            return map("id", rec.get("id"));
        });
        s.on("GET", "api/isReport", r -> map("isReport", Shop.reusableReport(st, r.memberId(), r.arg("enterpriseName"), r.arg("punishmentDate")) != null ? "1" : "0"));
        s.on("POST", "api/repairRecords/{id}/uploadReport", r -> {
            Map<String, Object> rec = editable(st, r);
            Map<?, ?> info = (Map<?, ?>) rec.get("dishonestyInfo");
            Map<String, Object> order = Shop.reusableReport(st, r.memberId(), s(info, "name"), s(info, "punishmentDate"));
            if (order == null) throw refuse("NO_REPORT", "暂无可用的信用报告");
            rec.put("report", map("reportUploadMode", 1, "organizationName", order.get("organizationName"),
                    "reportName", order.get("serviceName"), "issueTime", s(order, "paymentTime").substring(0, 10),
                    "endTime", order.get("statusTime"), "reportNumber", order.get("number"), "grade", order.get("creditRating"),
                    "electronicReport", order.get("electronicReport")));
            rec.put("reportUpdateTime", Store.now());
            redone(rec, REPORT);
            return map("id", rec.get("id"));
        });
        s.on("POST", "api/repairRecords/{id}/submit", r -> submit(st, r));
        s.on("POST", "api/repairRecords/{id}/deliver", r -> {
            Map<String, Object> rec = record(st, r);
            if (!"2".equals(rec.get("applyStatus"))) throw refuse("REPAIR_NOT_APPROVED", "修复申请尚未审核通过");
            if (!"0".equals(rec.get("deliverStatus"))) throw refuse("REPAIR_DELIVERED", "修复材料已提交");
            String until = s((Map<?, ?>) rec.get("dishonestyInfo"), "validUntil");
            // A missing validUntil also refuses. Otherwise the dates compare as text after slashes
            // become dashes, so delivery opens only on days after validUntil.
            if (until == null || until.replace('/', '-').compareTo(Store.today()) >= 0) {
                throw refuse("PUBLICITY_NOT_OVER", "失信信息公示期未满，暂不能提交");
            }
            rec.put("deliverStatus", "2");
            return map("id", rec.get("id"));
        });
    }

    private static Map<String, Object> own(Store st, StubServer.Req r, String id) {
        Map<String, Object> e = Store.byId(Store.where(st.enterprises, "memberId", r.memberId()), id);
        if (e == null) throw refuse("ENTERPRISE_NOT_FOUND", "企业不存在");
        return e;
    }

    /** Saves a claim as a draft, or submits it: the stand-in reviews it at once (both files uploaded). */
    private static Object claim(Store st, StubServer.Req r, Map<String, Object> e, boolean submit) {
        Map<String, Object> member = r.member();
        if (e != null && (CERTIFIED.equals(e.get("applyStatus")) || REVIEW.equals(e.get("applyStatus")))) {
            throw refuse("ENTERPRISE_NOT_EDITABLE", "该企业认证已提交，不能修改");
        }
        String name = r.need("name", "企业名称不能为空");
        String code = submit ? r.need("unifiedSocialCreditCode", "统一社会信用代码不能为空") : r.arg("unifiedSocialCreditCode");
        if (submit) {
            for (String key : new String[]{"legalPerson", "establishDate", "contactsName", "contactsCellphone"}) {
                r.need(key, "企业信息不完整");
            }
            Members.checkCode(st, r.arg("contactsCellphone"), r.arg("captcha"));
        }
        for (Map<String, Object> other : st.enterprises) {
            // Skips the claim being edited, and a claim without a credit code (a draft) checks no
            // duplicates. A code certified by any member is refused, and so is one this member
            // already added.
            if (other == e || empty(code) || !code.equals(other.get("unifiedSocialCreditCode"))) continue;
            if (CERTIFIED.equals(other.get("applyStatus"))) throw refuse("ENTERPRISE_CLAIMED", "该企业已被认领");
            if (member.get("id").equals(other.get("memberId"))) throw refuse("ENTERPRISE_EXISTS", "您已添加过该企业");
        }
        if (e == null) {
            e = map("id", st.newId(), "memberId", member.get("id"), "createTime", Store.now());
            st.enterprises.add(0, e);
        }
        e.put("name", name);
        e.put("unifiedSocialCreditCode", code);
        for (String key : new String[]{"legalPerson", "capital", "establishDate", "contactsName", "contactsCellphone"}) {
            e.put(key, r.arg(key));
        }
        for (String key : new String[]{"logo", "businessLicense", "powerAttorney"}) {
            e.put(key, r.map(key));
        }
        e.put("rejectReason", "");
        if (!submit) {
            e.put("applyStatus", DRAFT);
        } else if (st.hasObject(r.map("businessLicense")) && st.hasObject(r.map("powerAttorney"))) {
            e.put("applyStatus", CERTIFIED);
            st.notify(s(member, "id"), "企业认证通过：" + name, "企业认证", "enterprises", s(e, "id"), "2");
        } else {
            e.put("applyStatus", FAILED);
            e.put("rejectReason", "营业执照或授权委托书未上传成功，请重新上传");
            st.notify(s(member, "id"), "企业认证未通过：" + name, "企业认证", "enterprises", s(e, "id"), "-2");
        }
        return e;
    }

    /** The enterprise with the power-of-attorney template and its dishonesty infos, each with the member's repair record. */
    private static Object detail(Store st, StubServer.Req r, Map<String, Object> e) {
        Map<String, Object> out = new LinkedHashMap<>(e);
        out.put("powerAttorneyTemplate", map("template", st.seed.get("powerAttorneyTemplate")));
        List<Map<String, Object>> infos = new ArrayList<>();
        for (Map<String, Object> info : Store.where(st.list("dishonestyInfos"), "unifiedSocialCreditCode", e.get("unifiedSocialCreditCode"))) {
            Map<String, Object> item = Store.copy(info);
            Map<String, Object> rec = recordFor(st, r.memberId(), s(info, "id"));
            // An info with no record of this member gets a placeholder with determineStatus -2, so
            // the app still finds a repairRecord on every entry.
            item.put("repairRecord", rec != null ? rec : map("determineStatus", "-2", "applyStatus", "", "dishonestType", info.get("dishonestType")));
            infos.add(item);
        }
        out.put("dishonestyInfo", infos);
        return out;
    }

    /** The city's dishonesty infos by name or credit code; none without a city, as a record opens only under its city. */
    private static Object dishonesty(Store st, StubServer.Req r, String city) {
        String keyword = r.arg("identify");
        List<Map<String, Object>> found = new ArrayList<>();
        for (Map<String, Object> info : st.list("dishonestyInfos")) {
            if (!city.equals(info.get("city"))) continue;
            // The keyword may be any part of the name or the whole credit code; case is ignored
            // for the code.
            if (!empty(keyword) && !s(info, "name").contains(keyword) && !s(info, "unifiedSocialCreditCode").equalsIgnoreCase(keyword.trim())) continue;
            found.add(info);
        }
        return Store.page(found, r, "attributes");
    }

    private static Map<String, Object> recordFor(Store st, String memberId, String infoId) {
        for (Map<String, Object> rec : Store.where(st.repairRecords, "memberId", memberId)) {
            if (infoId.equals(s((Map<?, ?>) rec.get("dishonestyInfo"), "id"))) return rec;
        }
        return null;
    }

    /** Opens a repair record on a dishonesty info of one of the member's certified enterprises; its type comes from the info. */
    private static Object addRecord(Store st, StubServer.Req r) {
        Map<String, Object> e = own(st, r, r.need("enterprise", "请选择企业"));
        if (!CERTIFIED.equals(e.get("applyStatus"))) throw refuse("ENTERPRISE_NOT_CERTIFIED", "企业尚未认证");
        Map<String, Object> sent = r.map("dishonestyInfo");
        Map<String, Object> info = sent == null ? null : st.seedById("dishonestyInfos", s(sent, "id"));
        if (info == null || !info.get("unifiedSocialCreditCode").equals(e.get("unifiedSocialCreditCode"))) {
            throw refuse("DISHONESTY_NOT_FOUND", "该失信信息不属于此企业");
        }
        if (recordFor(st, r.memberId(), s(info, "id")) != null) throw refuse("REPAIR_RECORD_EXISTS", "该失信信息已申请修复");
        String id = st.newId();
        st.repairRecords.add(0, map("id", id, "memberId", r.memberId(), "enterpiseId", e.get("id"),
                "dishonestyInfo", Store.copy(info), "dishonestType", info.get("dishonestType"), "determineStatus", "2",
                "applyStatus", "-1", "deliverStatus", "0", "createTime", Store.now(), "rejectReason", new ArrayList<>(),
                "training", map(), "report", map()));
        return map("id", id);
    }

    private static Map<String, Object> record(Store st, StubServer.Req r) {
        Map<String, Object> rec = Store.byId(Store.where(st.repairRecords, "memberId", r.memberId()), r.p(0));
        if (rec == null) throw refuse("REPAIR_RECORD_NOT_FOUND", "修复记录不存在");
        return rec;
    }

    /** Steps change only before submission or after a rejection. */
    private static Map<String, Object> editable(Store st, StubServer.Req r) {
        Map<String, Object> rec = record(st, r);
        if (!"-1".equals(rec.get("applyStatus")) && !"-2".equals(rec.get("applyStatus"))) {
            throw refuse("REPAIR_NOT_EDITABLE", "修复申请已提交，不能修改");
        }
        return rec;
    }

    /** A step saved again loses its rejection; a record with no rejected step left can be submitted again. */
    private static void redone(Map<String, Object> rec, String step) {
        List<?> reasons = (List<?>) rec.get("rejectReason");
        reasons.removeIf(reason -> step.equals(s((Map<?, ?>) reason, "step")));
        // For example, with PROMISE and REPORT rejected, saving PROMISE keeps -2 because REPORT is
        // left. Saving REPORT then empties the list and returns the record to -1.
        if (reasons.isEmpty() && "-2".equals(rec.get("applyStatus"))) rec.put("applyStatus", "-1");
    }

    private static List<Object> files(List<Object> files, String title) {
        List<Object> out = new ArrayList<>();
        for (Object f : files) {
            if (f instanceof Map && !empty(s((Map<?, ?>) f, "identify"))) out.add(f);
        }
        if (out.isEmpty()) throw refuse("MATERIAL_MISSING", title);
        return out;
    }

    private static Object rectify(Map<String, Object> rec) {
        return map("id", rec.get("id"), "photocopy", rec.get("photocopy"), "penaltyMaterials", rec.get("penaltyMaterials"));
    }

    private static Object promise(Store st, Map<String, Object> rec) {
        Object book = rec.get("commitmentBook");
        return map("id", rec.get("id"), "commitmentBook", book != null ? book : map(), "voucher", st.seed.get("commitmentBookTemplate"));
    }

    /**
     * Submits the record for review. The steps its type needs must be there (type 1: rectify and promise;
     * other types also training and report). The stand-in reviews at once: a step whose files were
     * never uploaded to this server is rejected with its reason, else the record is approved.
     */
    private static Object submit(Store st, StubServer.Req r) {
        Map<String, Object> rec = editable(st, r);
        boolean general = "1".equals(rec.get("dishonestType"));
        if (rec.get("rectifyUpdateTime") == null || rec.get("promiseUpdateTime") == null
                || !general && (rec.get("trainingUpdateTime") == null || rec.get("reportUpdateTime") == null)) {
            throw refuse("REPAIR_MATERIAL_INCOMPLETE", "请先上传全部修复材料");
        }
        List<Object> files = new ArrayList<>();
        files.addAll((List<?>) rec.get("photocopy"));
        files.addAll((List<?>) rec.get("penaltyMaterials"));
        List<Map<String, Object>> reasons = new ArrayList<>();
        check(st, reasons, RECTIFY, files);
        check(st, reasons, PROMISE, java.util.Collections.singletonList(rec.get("commitmentBook")));
        if (!general) {
            check(st, reasons, TRAINING, (List<?>) ((Map<?, ?>) rec.get("training")).get("voucherMaterial"));
            check(st, reasons, REPORT, java.util.Collections.singletonList(((Map<?, ?>) rec.get("report")).get("electronicReport")));
        }
        rec.put("rejectReason", reasons);
        // The result is known at once: no reasons gives 2 (approved), else -2, and the notice
        // carries that status.
        rec.put("applyStatus", reasons.isEmpty() ? "2" : "-2");
        String name = s((Map<?, ?>) rec.get("dishonestyInfo"), "name");
        st.notify(r.memberId(), (reasons.isEmpty() ? "信用修复审核通过：" : "信用修复审核未通过：") + name, "信用修复",
                "repairRecords", s(rec, "id"), s(rec, "applyStatus"));
        return map("id", rec.get("id"));
    }

    /** Files given as maps must be objects on this server; full URLs (platform references) pass. */
    private static void check(Store st, List<Map<String, Object>> reasons, String step, List<?> files) {
        for (Object f : files) {
            if (f instanceof Map && !st.hasObject((Map<?, ?>) f)) {
                reasons.add(map("step", step, "reason", "材料文件未上传成功，请重新上传"));
                return;
            }
        }
    }
}
