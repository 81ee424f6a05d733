// Stand-in for the app's backend server (used by tests and the start command): the in-memory
// state, seeded from stubs/backend/seed.json, and the helpers that turn it into the app's JSON shapes.
package backend;

import com.google.gson.Gson;

import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Path;
import java.time.Instant;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.*;
import java.util.concurrent.atomic.AtomicLong;

class Store {
    static final long MIN = 60_000L, HOUR = 60 * MIN, DAY = 24 * HOUR;
    static final long RECYCLE_MS = 7 * DAY;          // an expired phone stays in the recycle bin this long
    static final long EXPIRE_SOON_MS = 3 * DAY;      // "about to expire" window of the list filter
    static final long ORDER_PAY_MS = 15 * MIN;       // an unpaid order closes after this
    static final long ACCESS_TOKEN_MS = 2 * HOUR;
    static final int SMS_DAILY_LIMIT = 10;
    static final String DEFAULT_TAG = "默认分组";
    static final DateTimeFormatter FMT = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");

    // ---- seeded entities (field names are the seed file's keys) ----
    static class Member { long id; String phone, password, nickName, channelCode = "default", avatarUrl, deviceUuid;
        String stageName = "普通会员"; int discountGranularity = 100; boolean newMemberTag, deleted; long createdAt; Long createdDaysAgo; }
    static class Tag { long id, memberId; String name; int sort; boolean isDefault; }
    static class App { long id; String appName, icon, packageName; }
    static class Step { long id; int startNum, endNum, discountPrice; }
    static class Price { long id; String duration, copywriter, discountCopywriting; long durationMinute, buyPrice; Long linePrice; List<Step> steps = new ArrayList<>(); }
    static class Spec { long id; int type, cpuCore, memory, storage, specType; String name, code, systemVersion, feature, resourceType = "ARM";
        List<App> apps = new ArrayList<>(); List<Price> prices = new ArrayList<>(); }
    static class Phone { long id, owlId, memberId, specId, tagId, createdAt, expireAt, jobTime, opUntil; int originType;
        String alias, status = "1", instanceId, sn, hardwareModel, jobResult, opTarget, runningApp; Integer density; boolean replaced;
        Set<String> apps = new LinkedHashSet<>(); List<String> files = new ArrayList<>(); Long remainMinutes; }
    static class Accredit { long id, phoneId, ownerId, subMemberId, createdAt, expireAt; int accreditType = 2; String alias; Long subTagId;
        boolean revoked; Long remainMinutes, createdMinutesAgo; }
    static class Code { long id, specId, priceId, durationMinute, deadlineAt, usedAt; String code; Long ownerMemberId, usedBy; int activationType;
        List<Long> phoneIds = new ArrayList<>(); Long validDays, usedDaysAgo; }
    static class Order { long id, traceId, memberId, specId, priceId, price, discountPrice, finalPrice, durationMinute, createdAt; Long stepId;
        int actualBuyNum, activationType, payStatus; String payChannel; List<Long> phoneIds = new ArrayList<>(); Long createdDaysAgo; }
    static class Integral { long id, memberId, at; int changeType, changeNum; String integralType; Long daysAgo;
        /** changeType 0 is a gain, any other a deduction; changeNum is unsigned. */
        int delta() { return changeType == 0 ? changeNum : -changeNum; } }
    static class Message { long id, memberId, createdAt, readAt; String title, content, templateCode, owlId; int templateType = 1; boolean read; Long hoursAgo; }
    static class Notice { int id, contentType, msgType, status, popFrequency, popPriority; String title, content; long effectiveAt, expireAt;
        Long effectiveDaysAgo, validDays; }
    static class Customer { int id, status; String weChatContact, qrCode, type, androidCode, htmlCode, sort; }
    static class Dict { long id; int status; String code, title, content; }
    static class Version { String appVersion, minVersion, appName, description; int promptType, fileSize; }
    static class Model { String id, brandName, modelName, systemVersion; }

    // ---- runtime-only entities ----
    static class Session { String token, refresh, deviceUuid; long memberId, expireAt; boolean dead; }
    static class Sms { String phone, code, uuid; long sentAt; boolean used; }
    static class FileRecord { long id, memberId, size, createdAt; int kind, fileType, versionCode; // kind: 1 app, 2 file, 3 device file
        String md5, url, name, appName, packageName, appVersion, icon, path; }
    static class PushRecord { long id, memberId, fileId, createdAt; int fileType; String fileName, fileUrl, appName, appIcon, packageName; }
    static class Job { String id; long memberId, phoneId, recordId, itemId, createdAt, doneAt; int status; String kind, packageName, fileName, message; }

    static class Seed { List<Member> members; List<Tag> tags; List<Spec> specs; List<Phone> phones; List<Accredit> accredits; List<Code> redeemCodes;
        List<Order> orders; List<Integral> integrals; List<Message> messages; List<Notice> notices; List<Customer> customerServices;
        List<Dict> dicts; Version appVersion; List<Model> models; int trialHours = 1; long trialSpecId = 1; }

    final List<Member> members; final List<Tag> tags; final List<Spec> specs; final List<Phone> phones; final List<Accredit> accredits;
    final List<Code> codes; final List<Order> orders; final List<Integral> integrals; final List<Message> messages; final List<Notice> notices;
    final List<Customer> customers; final List<Dict> dicts; final Version version; final List<Model> models; final int trialHours; final long trialSpecId;
    final Map<String, Session> sessions = new HashMap<>();
    final Map<String, String> captchas = new HashMap<>();        // uuid -> answer
    final Set<String> validCaptchas = new HashSet<>();          // uuids whose answer was checked right
    final Map<String, Sms> sms = new HashMap<>();               // phone -> last code
    final Map<String, Integer> smsTimes = new HashMap<>();      // phone|day -> count
    final List<Map<String, Object>> feedback = new ArrayList<>(), logcats = new ArrayList<>();
    final List<FileRecord> files = new ArrayList<>();
    final List<PushRecord> pushes = new ArrayList<>();
    final List<Job> jobs = new ArrayList<>();
    final AtomicLong seq = new AtomicLong(100_000);
    long owlSeq;
    String base = "http://127.0.0.1/";

    Store(Seed s) {
        long now = now();
        members = s.members; tags = s.tags; specs = s.specs; phones = s.phones; accredits = s.accredits; codes = s.redeemCodes;
        orders = s.orders; integrals = s.integrals; messages = s.messages; notices = s.notices; customers = s.customerServices;
        dicts = s.dicts; version = s.appVersion; models = s.models; trialHours = s.trialHours; trialSpecId = s.trialSpecId;
        for (Member m : members) m.createdAt = now - nz(m.createdDaysAgo) * DAY;
        for (Phone p : phones) { p.expireAt = now + nz(p.remainMinutes) * MIN; p.createdAt = now - 30 * DAY; owlSeq = Math.max(owlSeq, p.owlId); }
        for (Accredit a : accredits) { a.createdAt = now - nz(a.createdMinutesAgo) * MIN; a.expireAt = now + nz(a.remainMinutes) * MIN; }
        for (Code c : codes) { c.deadlineAt = now + nz(c.validDays) * DAY; if (c.usedBy != null) c.usedAt = now - nz(c.usedDaysAgo) * DAY; }
        for (Order o : orders) o.createdAt = now - nz(o.createdDaysAgo) * DAY;
        for (Integral i : integrals) i.at = now - nz(i.daysAgo) * DAY;
        for (Message m : messages) { m.createdAt = now - nz(m.hoursAgo) * HOUR; if (m.read) m.readAt = m.createdAt + HOUR; }
        for (Notice n : notices) { n.effectiveAt = now - nz(n.effectiveDaysAgo) * DAY; n.expireAt = n.effectiveAt + nz(n.validDays) * DAY; }
    }

    static Store load() {
        Gson gson = new Gson();
        try (InputStream in = Store.class.getResourceAsStream("/backend/seed.json")) {
            if (in != null) return new Store(gson.fromJson(new InputStreamReader(in, StandardCharsets.UTF_8), Seed.class));
            return new Store(gson.fromJson(Files.readString(Path.of("stubs/backend/seed.json")), Seed.class));
        } catch (java.io.IOException e) {
            throw new IllegalStateException("backend seed not found (classpath /backend/seed.json or stubs/backend/seed.json)", e);
        }
    }

    // ---- small helpers ----
    static long now() { return System.currentTimeMillis(); }
    static long nz(Long v) { return v == null ? 0 : v; }
    static String fmt(long ms) { return LocalDateTime.ofInstant(Instant.ofEpochMilli(ms), ZoneId.systemDefault()).format(FMT); }
    static long parseTime(String s) {
        try { return LocalDateTime.parse(s.trim(), FMT).atZone(ZoneId.systemDefault()).toInstant().toEpochMilli(); }
        catch (RuntimeException e) { throw new Api.Err(400, "时间格式错误: " + s); }
    }
    long id() { return seq.incrementAndGet(); }
    static String day() { return java.time.LocalDate.now().toString(); }
    static Map<String, Object> map(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i + 1 < kv.length; i += 2) if (kv[i + 1] != null) m.put((String) kv[i], kv[i + 1]);
        return m;
    }
    static Map<String, Object> page(List<?> all, long pageNo, long pageSize) {
        if (pageNo < 1) pageNo = 1;
        if (pageSize < 1) pageSize = 10;
        int from = (int) Math.min(all.size(), (pageNo - 1) * pageSize), to = (int) Math.min(all.size(), from + pageSize);
        return map("list", new ArrayList<>(all.subList(from, to)), "total", all.size());
    }

    // ---- lookups ----
    Member member(long id) { for (Member m : members) if (m.id == id && !m.deleted) return m; return null; }
    Member memberByPhone(String phone) { for (Member m : members) if (m.phone.equals(phone) && !m.deleted) return m; return null; }
    Spec spec(long id) { for (Spec s : specs) if (s.id == id) return s; return null; }
    Phone phone(long id) { for (Phone p : phones) if (p.id == id) return p; return null; }
    Tag tag(long id) { for (Tag t : tags) if (t.id == id) return t; return null; }
    Price price(long id) { for (Spec s : specs) for (Price p : s.prices) if (p.id == id) return p; return null; }
    Spec specOfPrice(long priceId) { for (Spec s : specs) for (Price p : s.prices) if (p.id == priceId) return s; return null; }
    Code code(String c) { for (Code x : codes) if (x.code.equalsIgnoreCase(c.trim())) return x; return null; }
    Order order(long traceId) { for (Order o : orders) if (o.traceId == traceId) return o; return null; }
    FileRecord file(long id) { for (FileRecord f : files) if (f.id == id) return f; return null; }

    Tag defaultTag(long memberId) {
        for (Tag t : tags) if (t.memberId == memberId && t.isDefault) return t;
        Tag t = new Tag(); t.id = id(); t.memberId = memberId; t.name = DEFAULT_TAG; t.isDefault = true; tags.add(t);
        return t;
    }
    List<Tag> tagsOf(long memberId) {
        defaultTag(memberId);
        List<Tag> out = new ArrayList<>();
        for (Tag t : tags) if (t.memberId == memberId) out.add(t);
        out.sort(Comparator.comparingInt((Tag t) -> t.isDefault ? 0 : 1).thenComparingInt(t -> t.sort).thenComparingLong(t -> t.id));
        return out;
    }

    // ---- phones as a member sees them ----
    /** One phone as seen by one member: own (relationType 1, relationId = phoneId) or authorised to them (2, relationId = accreditId). */
    static class View { Phone p; int relationType; long relationId; Accredit acc; }

    long remain(Phone p) { return Math.max(0, (p.expireAt - now()) / 1000); }
    boolean expired(Phone p) { return p.expireAt <= now(); }
    boolean released(Phone p) { return p.expireAt + RECYCLE_MS <= now(); }

    /** Ends a timed operation (reboot, reset ...) whose time has come, then returns the business status. */
    String status(Phone p) {
        if (p.opUntil > 0 && now() >= p.opUntil) { p.status = p.opTarget; p.opUntil = 0; p.jobTime = now(); }
        return p.status;
    }
    void startOp(Phone p, String busy, String done, String result, long ms) {
        p.status = busy; p.opTarget = done; p.opUntil = now() + ms; p.jobResult = result; p.jobTime = now();
    }
    /** An operation is running (rebooting, resetting, backing up, migrating ...). */
    boolean busy(Phone p) { return Set.of("2", "4", "6", "8", "10", "12", "13").contains(status(p)); }

    Accredit activeAccredit(Phone p) {
        for (Accredit a : accredits) if (a.phoneId == p.id && !a.revoked && a.expireAt > now() && !expired(p)) return a;
        return null;
    }

    List<View> views(long memberId) {
        List<View> out = new ArrayList<>();
        for (Phone p : phones) if (p.memberId == memberId && !released(p)) {
            View v = new View(); v.p = p; v.relationType = 1; v.relationId = p.id; v.acc = activeAccredit(p); out.add(v);
        }
        for (Accredit a : accredits) {
            Phone p = phone(a.phoneId);
            if (a.subMemberId == memberId && p != null && activeAccredit(p) == a) {
                View v = new View(); v.p = p; v.relationType = 2; v.relationId = a.id; v.acc = a; out.add(v);
            }
        }
        return out;
    }
    View view(long memberId, long phoneId) { for (View v : views(memberId)) if (v.p.id == phoneId) return v; return null; }
    View viewByRelation(long memberId, long relationId, int relationType) {
        for (View v : views(memberId)) if (v.relationId == relationId && v.relationType == relationType) return v;
        return null;
    }
    /** Matches an instance reference the app sends (instanceId, phoneId, owlId or sn). */
    View viewByRef(long memberId, String ref) {
        ref = ref.trim();
        for (View v : views(memberId))
            if (ref.equals(v.p.instanceId) || ref.equals(String.valueOf(v.p.id)) || ref.equals(String.valueOf(v.p.owlId)) || ref.equals(v.p.sn)) return v;
        return null;
    }
    Tag tagOf(View v, long memberId) {
        Long id = v.relationType == 1 ? (Long) v.p.tagId : v.acc.subTagId;
        Tag t = id == null || id == 0 ? null : tag(id);
        return t != null && t.memberId == memberId ? t : defaultTag(memberId);
    }
    String alias(View v) { return v.relationType == 2 && v.acc.alias != null ? v.acc.alias : v.p.alias; }

    Map<String, Object> configuration(Spec s) {
        return map("configurationId", (int) s.id, "cpuCore", s.cpuCore, "memory", s.memory, "memoryStr", s.memory + "G",
                "storage", s.storage, "storageStr", s.storage + "G", "systemVersion", "Android " + s.systemVersion);
    }
    Map<String, Object> accreditMap(Accredit a) {
        Member sub = member(a.subMemberId);
        return map("accreditId", (int) a.id, "subMemberId", (int) a.subMemberId, "subMemberPhone", sub == null ? "" : sub.phone,
                "accreditType", a.accreditType, "createTime", fmt(a.createdAt), "expireTime", fmt(a.expireAt));
    }

    /** CloudPhoneItem (list, search, query-status). */
    Map<String, Object> phoneItem(View v, long memberId) {
        Phone p = v.p; Spec s = spec(p.specId); Tag t = tagOf(v, memberId); String st = status(p);
        return map("phoneId", p.id, "owlId", p.owlId, "phoneAlias", alias(v), "thumbnail", base + "static/thumb-" + p.owlId + ".png",
                "businessStatus", st, "businessJobResult", p.jobResult, "businessJobUpdateTime", p.jobTime > 0 ? fmt(p.jobTime) : null,
                "hardwareModel", p.hardwareModel, "backupStatus", st.equals("10") || st.equals("12") ? 1 : 0,
                "migrateStatus", st.equals("13") || st.equals("14") ? 1 : 0, "accredit", v.acc == null ? null : accreditMap(v.acc),
                "configurationCode", s.code, "configurationId", (int) s.id, "configurationName", s.name, "specName", s.name,
                "specId", String.valueOf(s.id), "createdAt", p.createdAt, "dc", "gz-a", "dcName", "广州A区", "locationName", "广州",
                "expireTime", fmt(p.expireAt), "expireType", 1, "instanceId", p.instanceId, "isp", 1, "phoneConfiguration", configuration(s),
                "phoneTag", map("id", (int) t.id, "name", t.name), "region", "cn-guangzhou", "relationId", v.relationId,
                "relationType", v.relationType, "sn", p.sn, "status", expired(p) ? 2 : 1, "statusStr", expired(p) ? "已过期" : "正常",
                "remainSeconds", remain(p), "systemVersion", "Android " + s.systemVersion, "originType", p.originType,
                "resourceType", s.resourceType, "specType", s.specType);
    }

    /** PhoneItem (phone tree): phoneId as text, expireTime as epoch ms. */
    Map<String, Object> treeItem(View v) {
        Phone p = v.p; Spec s = spec(p.specId); String st = status(p);
        return map("locationName", "广州", "phoneId", String.valueOf(p.id), "owlId", p.owlId, "phoneAlias", alias(v), "expireTime", p.expireAt,
                "remainSeconds", remain(p), "instanceId", p.instanceId, "sn", p.sn, "systemVersion", "Android " + s.systemVersion,
                "relationId", v.relationId, "relationType", v.relationType, "hasAccredited", v.relationType == 1 && v.acc != null ? 1 : 0,
                "accredited", v.relationType == 2 ? 1 : 0, "hardwareModel", p.hardwareModel, "backupStatus", 0,
                "migrateStatus", st.equals("13") || st.equals("14") ? 1 : 0, "businessStatus", st, "businessJobResult", p.jobResult,
                "businessJobUpdateTime", p.jobTime > 0 ? fmt(p.jobTime) : null, "specId", String.valueOf(s.id),
                "resourceType", s.resourceType, "specType", s.specType);
    }

    Phone newPhone(long memberId, long specId, long minutes, int originType) {
        Phone p = new Phone();
        p.id = id(); p.owlId = ++owlSeq; p.memberId = memberId; p.specId = specId; p.originType = originType;
        p.instanceId = String.valueOf(730_000 + (p.owlId % 100_000)); p.sn = "SN" + p.owlId; p.hardwareModel = "Mi 10";
        p.alias = "云机" + p.owlId; p.createdAt = now(); p.expireAt = now() + minutes * MIN; p.status = "1";
        phones.add(p);
        return p;
    }
    /** Adds time to a phone; an expired phone is renewed from now. */
    void addTime(Phone p, long minutes) { p.expireAt = Math.max(p.expireAt, now()) + minutes * MIN; }

    void message(long memberId, String title, String content, String owlId) {
        Message m = new Message(); m.id = id(); m.memberId = memberId; m.title = title; m.content = content; m.owlId = owlId;
        m.templateCode = "notice"; m.createdAt = now(); messages.add(m);
    }
}
