// Stand-in for the app's backend server (used by tests and the start command): messages and pop-up
// notices, feedback, customer service, dictionary texts, the version check, logcat records, the
// STS token for object storage, file md5 checks and upload records, pushes to phones with their
// items, retries and pushing count, app install/start/stop/uninstall, and job status.
package backend;

import backend.Api.Err;
import backend.Api.Req;
import backend.Store.*;

import java.time.Instant;
import java.util.*;

import static backend.Store.map;

class MiscRoutes {
    static void register(BackendServer srv) {
        Store st = srv.store;
        Api api = srv.api;

        // ---- messages ----
        api.on("GET", "/system/notify-message/my-page", r -> {
            long me = r.me().id;
            List<Message> mine = new ArrayList<>();
            for (Message m : st.messages) if (m.memberId == me) mine.add(m);
            mine.sort(Comparator.comparingLong((Message m) -> m.createdAt).reversed());
            List<Object> out = new ArrayList<>();
            for (Message m : mine)
                out.add(map("id", m.id, "userId", m.memberId, "userType", 1, "templateId", 1L, "templateCode", m.templateCode,
                        "noticeTitle", m.title, "noticeContent", m.content, "templateNickname", "系统通知", "templateContent", m.content,
                        "templateType", m.templateType, "templateParams", map("time", Store.fmt(m.createdAt), "owlId", m.owlId == null ? "" : m.owlId),
                        "readStatus", m.read, "readTime", m.read ? m.readAt : null, "createTime", m.createdAt));
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });
        api.on("GET", "/system/notify-message/get-unread-count", r -> {
            int n = 0;
            for (Message m : st.messages) if (m.memberId == r.me().id && !m.read) n++;
            return n;
        });
        api.on("POST", "/system/notify-message/update-read", r -> {
            long me = r.me().id;
            List<String> ids = r.json != null && r.json.isJsonArray() ? r.bodyArray() : r.list("ids");
            if (ids.isEmpty()) throw new Err(400, "缺少参数: ids");
            List<Message> hit = new ArrayList<>();
            for (String id : ids) {
                Message found = null;
                for (Message m : st.messages) if (m.memberId == me && String.valueOf(m.id).equals(id)) found = m;
                if (found == null) throw new Err(1601, "消息不存在: " + id);
                hit.add(found);
            }
            for (Message m : hit) if (!m.read) { m.read = true; m.readAt = Store.now(); }
            return true;
        });
        api.on("POST", "/system/notify-message/update-all-read", r -> {
            for (Message m : st.messages) if (m.memberId == r.me().id && !m.read) { m.read = true; m.readAt = Store.now(); }
            return true;
        });
        api.on("GET", "/system/notify-msg-manager/page", r -> {
            r.me();
            long at = Store.now();
            String when = r.str("nowDateTime", "");
            if (when.length() >= 19) try { at = Store.parseTime(when.substring(0, 19).replace('T', ' ')); } catch (Err ignored) { }
            List<String> types = r.list("msgType");
            String status = r.str("status", "");
            List<Notice> hit = new ArrayList<>();
            for (Notice n : st.notices)
                if ((types.isEmpty() || types.contains(String.valueOf(n.msgType))) && (status.isEmpty() || status.equals(String.valueOf(n.status)))
                        && n.effectiveAt <= at && at < n.expireAt) hit.add(n);
            hit.sort(Comparator.comparingInt(n -> n.popPriority));
            List<Object> out = new ArrayList<>();
            for (Notice n : hit)
                out.add(map("id", n.id, "contentType", n.contentType, "status", n.status, "msgType", n.msgType, "msgTypeStr", n.msgType == 3 ? "弹窗公告" : "活动公告",
                        "title", n.title, "content", n.content, "popFrequency", n.popFrequency, "popPriority", n.popPriority,
                        "effectiveTime", Store.fmt(n.effectiveAt), "expirationTime", Store.fmt(n.expireAt), "createTime", n.effectiveAt));
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 100));
        });

        // ---- feedback, customer service, dictionary, version, logcat ----
        api.on("POST", "/system/user-feedback/feedback", r -> {
            Member me = r.me();
            String title = r.str("feedbackTitle", ""), content = r.str("feedbackContent", "");
            if (title.trim().isEmpty() && content.trim().isEmpty()) throw new Err(1602, "反馈内容不能为空");
            long id = st.id();
            st.feedback.add(map("id", id, "memberId", me.id, "feedbackTitle", title, "feedbackSource", r.str("feedbackSource", "2"),
                    "feedbackContent", content, "createTime", Store.fmt(Store.now())));
            return id;
        });
        api.on("GET", "/system/user-feedback/page", r -> {   // not called by the app: lets a test read back what was stored
            List<Object> mine = new ArrayList<>();
            for (Map<String, Object> f : st.feedback) if (f.get("memberId").equals(r.me().id)) mine.add(0, f);
            return Store.page(mine, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });
        api.open("GET", "/system/customer-service/page", r -> {
            String type = r.str("type", ""), wx = r.str("weChatContact", ""), status = r.str("status", "");
            List<Customer> hit = new ArrayList<>();
            for (Customer c : st.customers)
                if ((type.isEmpty() || type.equals(c.type)) && (wx.isEmpty() || c.weChatContact.contains(wx)) && (status.isEmpty() || status.equals(String.valueOf(c.status))))
                    hit.add(c);
            hit.sort(Comparator.comparing(c -> c.sort));
            List<Object> out = new ArrayList<>();
            for (Customer c : hit)
                out.add(map("id", c.id, "weChatContact", c.weChatContact, "qrCode", st.base + "static/" + c.qrCode, "status", c.status,
                        "createTime", Store.fmt(Store.now() - 60 * Store.DAY), "type", c.type, "androidCode", c.androidCode, "htmlCode", c.htmlCode, "sort", c.sort));
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });
        api.open("GET", "/system/dict-data/get", r -> {
            String code = r.need("code");
            for (Dict d : st.dicts) if (d.code.equals(code))
                return map("id", d.id, "title", d.title, "code", d.code, "content", d.content, "status", d.status, "createTime", Store.fmt(Store.now() - 90 * Store.DAY));
            throw new Err(1701, "字典数据不存在: " + code);
        });
        api.open("POST", "/system/app-version-ctrl/check", r -> {
            Version v = st.version;
            String client = r.str("appVersion", "0");
            int prompt = compare(client, v.minVersion) < 0 ? 3 : v.promptType;
            return map("appVersion", v.appVersion, "appUrl", st.base + "static/" + v.appName + "-" + v.appVersion + ".apk", "appName", v.appName,
                    "fileSize", (long) v.fileSize, "description", v.description, "promptType", prompt, "channelCode", r.str("channelCode", "default"));
        });
        api.open("POST", "/system/logcat/record", r -> {
            if (r.str("logcatUrl", "").isEmpty()) throw new Err(400, "缺少参数: logcatUrl");
            st.logcats.add(map("memberId", r.member == null ? null : r.member.id, "deviceModel", r.str("deviceModel"), "logcatUrl", r.str("logcatUrl"),
                    "appVersion", r.str("appVersion"), "sdkVersion", r.str("cstreamingSdkVersion"), "createTime", Store.fmt(Store.now())));
            return null;
        });

        // ---- object storage token ----
        api.on("GET", "/infra/file/get_sts_token_for_oss_upload", r -> {
            r.me();
            String id = "STS.NT" + AccountRoutes.hex(10), secret = AccountRoutes.hex(16), token = "CAIS" + AccountRoutes.hex(24);
            synchronized (srv.oss) { srv.oss.stsTokens.put(token, id); }
            String host = srv.oss.front.baseUrl().substring(0, srv.oss.front.baseUrl().length() - 1);
            return map("bucket", ObjectStore.BUCKET, "domain", host, "endPoint", host, "region", "oss-cn-local",
                    "stsToken", map("accessKeyId", id, "accessKeySecret", secret, "securityToken", token,
                            "expiration", Instant.ofEpochMilli(Store.now() + Store.HOUR).toString()));
        });

        // ---- files: md5 checks and upload records ----
        api.on("POST", "/member/file/uploadMD5", r -> map("resultId", findMd5(st, r.me().id, r.need("md5"), false)));
        api.on("POST", "/member/deviceFileUpload/uploadMD5", r -> map("resultId", findMd5(st, r.me().id, r.need("md5"), true)));
        api.on("POST", "/member/deviceFileUpload/updateFile", r -> {
            Member me = r.me();
            byte[] data = r.files.get("file");
            if (data == null || data.length == 0) throw new Err(400, "请选择文件");
            String md5 = ObjectStore.hex(ObjectStore.md5(data)).toLowerCase(Locale.ROOT);
            if (!r.str("md5Client", md5).equalsIgnoreCase(md5)) throw new Err(1801, "文件校验失败，请重新上传");
            String name = r.fileNames.getOrDefault("file", "file.bin"), key = "devicefiles/" + me.id + "/" + UUID.randomUUID() + "/" + name;
            srv.oss.put(key, data);
            FileRecord f = record(st, me.id, 3, md5, st.base + key, name, data.length);
            f.path = r.str("pushPath", "/sdcard/");
            f.fileType = (int) r.lng("fileType", 3);
            return map("resultId", f.id);
        });
        api.on("POST", "/member/file/uploadAppV2", r -> {
            Member me = r.me();
            byte[] apk = r.files.get("file");
            if (apk != null) {   // the multipart form of ApiClient.uploadApk: the APK comes with the call
                String md5 = ObjectStore.hex(ObjectStore.md5(apk)).toLowerCase(Locale.ROOT);
                if (!r.str("apkMd5", md5).equalsIgnoreCase(md5)) throw new Err(1801, "文件校验失败，请重新上传");
                String name = r.fileNames.getOrDefault("file", "app.apk"), key = "userfiles/apk/" + UUID.randomUUID() + "/" + name;
                srv.oss.put(key, apk);
                FileRecord f = record(st, me.id, 1, md5, st.base + key, name, apk.length);
                // this stand-in reads no manifest: the package is the one given, else the file's name
                f.packageName = r.str("packageName", name.replaceAll("(?i)\\.apk$", "")); f.appName = r.str("appName", f.packageName);
                f.appVersion = r.str("appVersion", ""); f.fileType = 1;
                return map("resultId", f.id, "apkMd5", f.md5, "apkUrl", f.url, "apkSize", f.size, "appName", f.appName, "appVersion", f.appVersion,
                        "icon", f.icon, "packageName", f.packageName, "versionCode", f.versionCode);
            }
            String url = r.need("apkUrl");
            FileRecord f = record(st, me.id, 1, r.str("apkMd5", ""), url, r.str("fileName", r.need("packageName") + ".apk"), size(st, srv.oss, url, r.lng("apkSize", 0)));
            f.appName = r.str("appName", f.name); f.packageName = r.need("packageName"); f.appVersion = r.str("appVersion", "");
            f.versionCode = (int) r.lng("versionCode", 0); f.icon = r.str("icon"); f.fileType = 1;
            return map("resultId", f.id, "apkMd5", f.md5, "apkUrl", f.url, "apkSize", f.size, "appName", f.appName, "appVersion", f.appVersion,
                    "icon", f.icon, "packageName", f.packageName, "versionCode", f.versionCode);
        });
        api.on("POST", "/member/file/uploadFileV2", r -> {
            Member me = r.me();
            byte[] data = r.files.get("file");
            if (data != null) {   // the multipart form of ApiClient.uploadFile: the bytes come with the call
                String md5 = ObjectStore.hex(ObjectStore.md5(data)).toLowerCase(Locale.ROOT);
                if (!r.str("md5Client", md5).equalsIgnoreCase(md5)) throw new Err(1801, "文件校验失败，请重新上传");
                String name = r.fileNames.getOrDefault("file", "file.bin"), key = "userfiles/file/" + UUID.randomUUID() + "/" + name;
                srv.oss.put(key, data);
                FileRecord f = record(st, me.id, 2, md5, st.base + key, name, data.length);
                f.fileType = (int) r.lng("fileType", 3); f.path = r.str("pushPath", "/sdcard/");
                return map("resultId", f.id, "apkMd5", f.md5, "apkUrl", f.url, "apkSize", f.size, "appName", f.name);
            }
            String url = r.need("url");
            FileRecord f = record(st, me.id, 2, r.str("md5", ""), url, r.str("originalFilename", url.substring(url.lastIndexOf('/') + 1)),
                    size(st, srv.oss, url, r.lng("fileSize", 0)));
            f.fileType = (int) r.lng("fileType", 3); f.path = r.str("filePath");
            return map("resultId", f.id, "apkMd5", f.md5, "apkUrl", f.url, "apkSize", f.size, "appName", f.name);
        });

        // ---- pushes, installs and app control ----
        api.on("POST", "/member/deviceFileUpload/pushFile", r -> {
            Member me = r.me();
            FileRecord f = st.file(r.needLong("fileId"));
            if (f == null || f.memberId != me.id) throw new Err(1803, "文件不存在");
            return push(st, me, f, r.list("instanceIds"), "push");
        });
        api.on("POST", "/infra/cacloud/install", r -> {
            Member me = r.me();
            FileRecord f = st.file(r.needLong("appId"));
            if (f == null || f.memberId != me.id || f.kind != 1) throw new Err(1803, "应用不存在");
            return push(st, me, f, r.list("instanceIds"), "install");
        });
        api.on("POST", "/infra/cacloud/start", r -> appControl(st, r, "start"));
        api.on("POST", "/infra/cacloud/stop", r -> appControl(st, r, "stop"));
        api.on("POST", "/infra/cacloud/uninstall-apk-package", r -> appControl(st, r, "uninstall"));

        api.on("GET", "/member/file/push-page", r -> {
            long me = r.me().id;
            List<String> statuses = r.list("statusList");
            List<Object> out = new ArrayList<>();
            for (int i = st.pushes.size() - 1; i >= 0; i--) {
                PushRecord p = st.pushes.get(i);
                if (p.memberId != me) continue;
                int[] c = counts(st, p);
                if (!statuses.isEmpty() && !statuses.contains(String.valueOf(c[0]))) continue;
                out.add(map("id", p.id, "fileName", p.fileName, "fileUrl", p.fileUrl, "fileType", p.fileType, "appName", p.appName, "appIcon", p.appIcon,
                        "status", c[0], "total", (long) c[1], "doing", (long) c[2], "success", (long) c[3], "fail", (long) c[4]));
            }
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });
        api.on("GET", "/member/file/push-item-page", r -> {
            long me = r.me().id, id = r.needLong("recordId");
            PushRecord rec = null;
            for (PushRecord p : st.pushes) if (p.id == id && p.memberId == me) rec = p;
            if (rec == null) throw new Err(1805, "下发记录不存在");
            List<Object> out = new ArrayList<>();
            for (Job j : st.jobs) if (j.recordId == id) {
                settle(st, j);
                Phone p = st.phone(j.phoneId);
                out.add(map("itemId", j.itemId, "owlId", String.valueOf(p.owlId), "phoneId", String.valueOf(p.id), "phoneAlias", p.alias,
                        "status", j.status, "jobId", j.id));
            }
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 100));
        });
        api.on("GET", "/member/file/pushing-count", r -> {
            int n = 0;
            for (PushRecord p : st.pushes) if (p.memberId == r.me().id && counts(st, p)[0] == 1) n++;
            return n;
        });
        api.on("POST", "/member/file/push-fail-retry", r -> {
            long me = r.me().id, id = r.needLong("recordId");
            List<Job> failed = new ArrayList<>();
            boolean found = false;
            for (PushRecord p : st.pushes) if (p.id == id && p.memberId == me) found = true;
            if (!found) throw new Err(1805, "下发记录不存在");
            for (Job j : st.jobs) if (j.recordId == id && settle(st, j) == 3) failed.add(j);
            if (failed.isEmpty()) throw new Err(1806, "没有失败的下发任务");
            for (Job j : failed) restart(j);
            return null;
        });
        api.on("POST", "/member/file/push-item-fail-retry", r -> {
            long me = r.me().id;
            List<Job> hit = new ArrayList<>();
            for (Long id : r.longs("itemIds")) {
                Job found = null;
                for (Job j : st.jobs) if (j.itemId == id && j.memberId == me) found = j;
                if (found == null) throw new Err(1805, "下发任务不存在: " + id);
                if (settle(st, found) != 3) throw new Err(1806, "任务未失败，无需重试: " + id);
                hit.add(found);
            }
            if (hit.isEmpty()) throw new Err(400, "缺少参数: itemIds");
            for (Job j : hit) restart(j);
            return null;
        });
        // Job status: no CloudApi method exists for it yet (BaseJobFragment polls queryJob every 2 s).
        api.on("GET", "/infra/cacloud/query-job", r -> {
            long me = r.me().id;
            List<Object> out = new ArrayList<>();
            List<String> ids = r.list("jobId");
            ids.addAll(r.list("jobIds"));
            for (String id : ids) {
                Job found = null;
                for (Job j : st.jobs) if (j.id.equals(id) && j.memberId == me) found = j;
                if (found == null) throw new Err(1808, "任务不存在: " + id);
                int s = settle(st, found);
                out.add(map("jobId", found.id, "status", s, "statusStr", s == 1 ? "执行中" : s == 2 ? "成功" : "失败", "createTime", Store.fmt(found.createdAt)));
            }
            return out;
        });
    }

    static int compare(String a, String b) {
        String[] x = a.trim().split("\\."), y = b.trim().split("\\.");
        for (int i = 0; i < Math.max(x.length, y.length); i++) {
            int p = i < x.length ? num(x[i]) : 0, q = i < y.length ? num(y[i]) : 0;
            if (p != q) return Integer.compare(p, q);
        }
        return 0;
    }
    private static int num(String s) { try { return Integer.parseInt(s.replaceAll("\\D", "")); } catch (NumberFormatException e) { return 0; } }

    static long findMd5(Store st, long me, String md5, boolean device) {
        for (FileRecord f : st.files) if (f.memberId == me && f.md5 != null && f.md5.equalsIgnoreCase(md5.trim()) && (f.kind == 3) == device) return f.id;
        return -1;
    }

    static FileRecord record(Store st, long me, int kind, String md5, String url, String name, long size) {
        FileRecord f = new FileRecord();
        f.id = st.id(); f.memberId = me; f.kind = kind; f.md5 = md5; f.url = url; f.name = name; f.size = size; f.createdAt = Store.now();
        st.files.add(f);
        return f;
    }

    /** Size of an uploaded object; a URL on this server must point at bytes that were really uploaded. */
    static long size(Store st, ObjectStore oss, String url, long claimed) {
        String base = url.startsWith(st.base) ? st.base : url.startsWith(oss.front.baseUrl()) ? oss.front.baseUrl() : null;
        if (base == null) return claimed;
        byte[] data = oss.get(ObjectStore.key("/" + url.substring(base.length())));
        if (data == null) throw new Err(1802, "文件尚未上传完成: " + url);
        return data.length;
    }

    static Map<String, Object> push(Store st, Member me, FileRecord f, List<String> refs, String kind) {
        if (refs.isEmpty()) throw new Err(400, "请选择云机");
        PushRecord rec = new PushRecord();
        rec.id = st.id(); rec.memberId = me.id; rec.fileId = f.id; rec.createdAt = Store.now(); rec.fileName = f.name; rec.fileUrl = f.url;
        rec.fileType = f.kind == 1 ? 2 : 1; rec.appName = f.appName; rec.appIcon = f.icon; rec.packageName = f.packageName;
        List<Object> jobs = new ArrayList<>();
        int failed = 0;
        for (String ref : refs) {
            View v = st.viewByRef(me.id, ref);
            if (v == null) { failed++; jobs.add(map("jobId", "", "code", 1108, "message", "云机不存在", "instanceId", ref)); continue; }
            Job j = new Job();
            j.itemId = st.id(); j.id = "J" + j.itemId; j.memberId = me.id; j.phoneId = v.p.id; j.recordId = rec.id; j.kind = kind;
            j.packageName = f.packageName; j.fileName = f.name;
            restart(j);
            j.createdAt = Store.now();
            st.jobs.add(j);
            jobs.add(map("jobId", j.id, "code", 0, "message", "任务已提交", "instanceId", ref));
        }
        if (failed == refs.size()) throw new Err(1804, "没有可用的云机");
        st.pushes.add(rec);
        return map("jobs", jobs, "failCount", failed);
    }

    static void restart(Job j) { j.status = 1; j.doneAt = Store.now() + BackendServer.OP_MS; j.message = null; }

    /** Finishes a job whose time has come: it succeeds when the phone is usable then, and its effect lands on the phone. */
    static int settle(Store st, Job j) {
        if (j.status == 1 && Store.now() >= j.doneAt) {
            View v = st.view(j.memberId, j.phoneId);
            if (v != null && !st.expired(v.p) && st.status(v.p).equals("1")) {
                j.status = 2; j.message = "成功";
                if (j.kind.equals("install") && j.packageName != null) v.p.apps.add(j.packageName);
                if (j.kind.equals("push")) v.p.files.add(j.fileName);
            } else {
                j.status = 3; j.message = "云机不可用";
            }
        }
        return j.status;
    }

    /** Status of a push record from its items: 1 running, 2 all done, 3 some failed, 4 all failed; then total, doing, success, fail. */
    static int[] counts(Store st, PushRecord p) {
        int total = 0, doing = 0, ok = 0, fail = 0;
        for (Job j : st.jobs) if (j.recordId == p.id) {
            total++;
            int s = settle(st, j);
            if (s == 1) doing++; else if (s == 2) ok++; else fail++;
        }
        int status = doing > 0 ? 1 : fail == 0 ? 2 : ok == 0 ? 4 : 3;
        return new int[]{status, total, doing, ok, fail};
    }

    static Object appControl(Store st, Req r, String action) {
        Member me = r.me();
        String pkg = r.need("packageName");
        List<View> vs = PhoneRoutes.usable(st, me.id, r.list("instanceIds"), false);
        for (View v : vs) if (!v.p.apps.contains(pkg)) throw new Err(1807, "云机 " + v.p.owlId + " 未安装 " + pkg);
        for (View v : vs) {
            if (action.equals("start")) v.p.runningApp = pkg;
            else if (pkg.equals(v.p.runningApp)) v.p.runningApp = null;
            if (action.equals("uninstall")) v.p.apps.remove(pkg);
            Job j = new Job();
            j.itemId = st.id(); j.id = "J" + j.itemId; j.memberId = me.id; j.phoneId = v.p.id; j.kind = action; j.packageName = pkg;
            j.createdAt = j.doneAt = Store.now(); j.status = 2; j.message = "成功";
            st.jobs.add(j);
        }
        return null;
    }
}
