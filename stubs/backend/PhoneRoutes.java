// Stand-in for the app's backend server (used by tests and the start command): cloud-phone paths —
// the list (paging, sort, filters), tab counts, search, rename, reboot/reset/DPI/running state,
// replace and migrate, the play check, the recycle bin, one-key new phone, groups (phone tags) and
// authorisations to other members.
package backend;

import backend.Api.Err;
import backend.Api.Req;
import backend.Store.*;

import java.util.*;

import static backend.Store.map;

class PhoneRoutes {
    static void register(BackendServer srv) {
        Store st = srv.store;
        Api api = srv.api;
        long op = BackendServer.OP_MS;

        // ---- list, counts, search ----
        api.on("POST", "/trade/phone/app-page", r -> {
            Member me = r.me();
            List<View> vs = filtered(st, r, me.id);
            int sort = (int) r.lng("sortType", 1);
            // As the app labels them: 1/2 expiry near-far/far-near, 3/4 purchase new-old/old-new, 5/6 name a-z/z-a.
            Comparator<View> c = switch (sort) {
                case 2 -> Comparator.comparingLong((View v) -> v.p.expireAt).reversed();
                case 3 -> Comparator.comparingLong((View v) -> v.p.createdAt).reversed();
                case 4 -> Comparator.comparingLong(v -> v.p.createdAt);
                case 5 -> Comparator.comparing((View v) -> String.valueOf(st.alias(v)));
                case 6 -> Comparator.comparing((View v) -> String.valueOf(st.alias(v))).reversed();
                default -> Comparator.comparingLong(v -> v.p.expireAt);
            };
            vs.sort(c.thenComparingLong(v -> v.p.id));
            long pageNo = r.bodyLong("pageNo", r.lng("pageNum", 1)), size = r.bodyLong("pageSize", r.lng("pageSize", 100));
            Map<String, Object> page = Store.page(vs, pageNo, size);
            List<Object> items = new ArrayList<>();
            for (Object v : (List<?>) page.get("list")) items.add(st.phoneItem((View) v, me.id));
            page.put("list", items);
            return page;
        });

        api.on("GET", "/trade/phone/tab-num", r -> {
            long me = r.me().id, now = Store.now();
            int soon = 0, recycle = 0, given = 0, received = 0;
            for (View v : st.views(me)) {
                if (!st.expired(v.p) && v.p.expireAt - now <= Store.EXPIRE_SOON_MS) soon++;
                if (v.relationType == 1 && st.expired(v.p)) recycle++;
                if (v.relationType == 1 && v.acc != null) given++;
                if (v.relationType == 2) received++;
            }
            return map("expireSoonNum", soon, "inRecycleNum", recycle, "hasAccreditedNum", given, "accreditedNum", received);
        });

        api.on("GET", "/trade/phone/phoneNames", r -> {
            List<String> names = new ArrayList<>();
            for (View v : st.views(r.me().id)) names.add(st.alias(v) + "(" + v.p.owlId + ")");
            return names;
        });

        api.on("POST", "/trade/phone/searchList", r -> {
            long me = r.me().id;
            String text = r.str("searchText", "").trim();
            List<Object> out = new ArrayList<>();
            for (View v : st.views(me)) if (matches(st, v, text)) out.add(st.phoneItem(v, me));
            Map<String, Object> page = Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 100));
            return page.get("list");
        });

        api.on("POST", "/trade/phone/search", r -> {
            long me = r.me().id;
            String owl = r.str("owlId", r.str("searchText", "")).trim();
            for (View v : st.views(me)) if (String.valueOf(v.p.owlId).equals(owl)) return st.phoneItem(v, me);
            throw new Err(1108, "未找到云机: " + owl);
        });

        api.on("POST", "/trade/phone-bound/query-status", r -> {
            long me = r.me().id;
            List<Object> out = new ArrayList<>();
            for (Long id : r.longs("boundIds")) {
                View v = null;
                for (View x : st.views(me)) if (x.relationId == id) v = x;
                out.add(v == null ? map("boundId", id, "bindFlag", false)
                        : map("boundId", id, "bindFlag", true, "businessStatus", st.status(v.p), "newPhone", v.p.replaced ? st.phoneItem(v, me) : null));
            }
            return out;
        });

        api.on("GET", "/trade/phone/app-recycle-page", r -> {
            List<Object> out = new ArrayList<>();
            for (View v : st.views(r.me().id))
                if (v.relationType == 1 && st.expired(v.p))
                    out.add(map("owlId", v.p.owlId, "phoneId", v.p.id, "phoneAlias", v.p.alias, "recycleEndTime", Store.fmt(v.p.expireAt + Store.RECYCLE_MS),
                            "expireTime", Store.fmt(v.p.expireAt), "status", 2, "occupyStatus", 0, "recycleStatus", 1));
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });

        // ---- single-phone actions ----
        api.on("POST", "/trade/phone/update-alias", r -> {
            Member me = r.me();
            View v = st.viewByRelation(me.id, r.needLong("relationId"), (int) r.lng("relationType", 1));
            if (v == null) throw new Err(1108, "未找到云机");
            String alias = r.need("alias");
            if (alias.length() > 10) throw new Err(1107, "云机名称不能超过10个字符");
            if (v.relationType == 1) v.p.alias = alias; else v.acc.alias = alias;
            return alias;
        });

        api.on("POST", "/trade/phone/check", r -> {
            Member me = r.me();
            List<Long> ids = r.longs("phoneIds");
            if (ids.isEmpty()) throw new Err(400, "缺少参数: phoneIds");
            View v = st.view(me.id, ids.get(0));
            if (v == null) throw new Err(1108, "未找到云机");
            if (st.expired(v.p)) throw new Err(1102, "云机已到期，请续费后使用");
            if (!st.status(v.p).equals("1")) throw new Err(1103, "云机当前状态(" + v.p.status + ")不能进入，请稍后再试");
            return v.p.instanceId;
        });

        api.on("POST", "/infra/cacloud/reboot-instance", r -> {
            List<View> vs = usable(st, r.me().id, r.list("instanceIds"), false);
            for (View v : vs) st.startOp(v.p, "2", "1", "重启", op);
            return null;
        });

        api.on("POST", "/trade/phone/reset-batch", r -> {
            List<View> vs = usable(st, r.me().id, r.list("phoneIds"), false);
            for (View v : vs) {
                st.startOp(v.p, "4", "1", "恢复出厂设置", op);
                v.p.apps.clear(); v.p.files.clear(); v.p.density = null; v.p.runningApp = null;
            }
            return null;
        });

        api.on("POST", "/infra/density/setDensity", r -> {
            long d = r.needLong("density");
            if (d < 120 || d > 640) throw new Err(1105, "DPI 取值范围为 120-640");
            List<View> vs = usable(st, r.me().id, r.list("uuidList"), false);
            for (View v : vs) { st.startOp(v.p, "8", "1", "设置DPI " + d, op); v.p.density = (int) d; }
            return true;
        });

        api.on("POST", "/trade/phone/updPhoneStateRunning", r -> {
            long me = r.me().id;
            for (String ref : r.list("phoneIds")) {
                View v = st.viewByRef(me, ref);
                if (v == null) throw new Err(1108, "未找到云机: " + ref);
                if (!st.busy(v.p)) { v.p.status = "1"; v.p.jobResult = "状态已刷新"; v.p.jobTime = Store.now(); }
            }
            return null;
        });

        api.on("POST", "/trade/phone-bound/retry-migrate", r -> {
            View v = st.view(r.me().id, r.needLong("phoneId"));
            if (v == null || v.relationType != 1) throw new Err(1108, "未找到云机");
            String s = st.status(v.p);
            if (!s.equals("14") && !s.equals("11")) throw new Err(1106, "云机当前无需迁移");
            st.startOp(v.p, "13", "1", "数据迁移", op);
            return null;
        });

        api.on("POST", "/trade/phone/replace", r -> {
            View v = st.view(r.me().id, r.needLong("phoneId"));
            String why = replaceBlocker(st, v);
            if (why != null) throw new Err(1110, why);
            replace(st, v.p, (int) r.lng("backupFlag", 0), op);
            return null;
        });

        api.on("POST", "/trade/phone/replace-batch", r -> {
            long me = r.me().id;
            List<String> ok = new ArrayList<>(), bad = new ArrayList<>();
            int backup = (int) r.lng("backupFlag", 1);
            for (String id : new LinkedHashSet<>(r.list("phoneIds"))) {
                View v;
                try { v = st.view(me, Long.parseLong(id)); } catch (NumberFormatException e) { v = null; }
                if (replaceBlocker(st, v) != null) { bad.add(v == null ? id : String.valueOf(v.p.owlId)); continue; }
                ok.add(String.valueOf(v.p.owlId));
                replace(st, v.p, backup, op);
            }
            return map("successOwlIds", ok, "failOwlIds", bad);
        });

        api.on("GET", "/infra/model-library/list-v3", r -> {
            Set<String> versions = new HashSet<>();
            for (String ref : r.list("phoneIds")) {
                View v = st.viewByRef(r.me().id, ref);
                if (v != null) versions.add(st.spec(v.p.specId).systemVersion);
            }
            Map<String, List<Object>> brands = new LinkedHashMap<>();
            for (Model m : st.models)
                if (versions.isEmpty() || versions.contains(m.systemVersion))
                    brands.computeIfAbsent(m.brandName, k -> new ArrayList<>())
                            .add(map("id", m.id, "brandName", m.brandName, "modelName", m.modelName, "systemVersion", m.systemVersion));
            List<Object> out = new ArrayList<>();
            brands.forEach((b, list) -> out.add(map("brandName", b, "modelList", list)));
            return out;
        });

        api.on("POST", "/infra/renew/renew-v3", r -> {
            String id = r.need("id");
            Model model = null;
            for (Model m : st.models) if (m.id.equals(id) || m.modelName.equals(id)) model = m;
            if (model == null) throw new Err(1111, "机型不存在: " + id);
            List<View> vs = usable(st, r.me().id, r.list("phoneIds"), false);
            for (View v : vs) {
                if (!st.spec(v.p.specId).systemVersion.equals(model.systemVersion)) throw new Err(1112, "机型与云机系统版本不符: " + v.p.owlId);
            }
            for (View v : vs) { st.startOp(v.p, "6", "1", "一键新机 " + model.modelName, op); v.p.hardwareModel = model.modelName; v.p.apps.clear(); }
            return true;
        });

        // ---- groups (phone tags) ----
        api.on("GET", "/trade/phone-tag/page", r -> {
            long me = r.me().id;
            String name = r.str("name", "");
            List<Object> out = new ArrayList<>();
            for (Tag t : st.tagsOf(me)) if (name.isEmpty() || t.name.contains(name))
                out.add(map("id", (int) t.id, "name", t.name, "num", count(st, me, t), "sort", (long) t.sort));
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 100));
        });

        api.on("POST", "/trade/phone-tag/create", r -> {
            long me = r.me().id;
            String name = tagName(st, me, r.need("name"), 0);
            Tag t = new Tag();
            t.id = st.id(); t.memberId = me; t.name = name;
            for (Tag x : st.tagsOf(me)) t.sort = Math.max(t.sort, x.sort + 1);
            st.tags.add(t);
            return String.valueOf(t.id);
        });

        api.on("POST", "/trade/phone-tag/update", r -> {
            long me = r.me().id;
            Tag t = myTag(st, me, r.needLong("phoneTagId"));
            if (t.isDefault) throw new Err(1203, "默认分组不能修改");
            t.name = tagName(st, me, r.need("name"), t.id);
            return t.name;
        });

        api.on("POST", "/trade/phone-tag/delete", r -> {
            long me = r.me().id;
            Tag t = myTag(st, me, r.needLong("phoneTagId"));
            if (t.isDefault) throw new Err(1204, "默认分组不能删除");
            if (count(st, me, t) > 0) throw new Err(1205, "分组下还有云机，不能删除");
            st.tags.remove(t);
            return "删除成功";
        });

        api.on("POST", "/trade/phone-tag/bind-batch", r -> {
            long me = r.me().id;
            Tag t = myTag(st, me, r.needLong("phoneTagId"));
            List<View> vs = new ArrayList<>();
            for (String ref : r.list("phoneIds")) {
                View v = st.viewByRef(me, ref);
                if (v == null) throw new Err(1108, "未找到云机: " + ref);
                vs.add(v);
            }
            if (vs.isEmpty()) throw new Err(400, "请选择云机");
            for (View v : vs) setTag(v, t.id);
            return "移动成功";
        });

        api.on("POST", "/trade/phone-tag/unbind", r -> {
            long me = r.me().id;
            Tag t = myTag(st, me, r.needLong("phoneTagId"));
            View v = st.viewByRef(me, r.need("phoneId"));
            if (v == null || st.tagOf(v, me) != t) throw new Err(1206, "云机不在该分组中");
            setTag(v, st.defaultTag(me).id);
            return "移出成功";
        });

        api.on("GET", "/trade/phone-tag/phone-tree", r -> {
            long me = r.me().id;
            List<Object> out = new ArrayList<>();
            List<View> vs = st.views(me);
            for (Tag t : st.tagsOf(me)) {
                List<Object> phones = new ArrayList<>();
                for (View v : vs) if (st.tagOf(v, me) == t) phones.add(st.treeItem(v));
                out.add(map("phoneTagId", t.id, "name", t.name, "defaultTag", t.isDefault ? 1 : 0, "sort", t.sort, "phones", phones));
            }
            return out;
        });

        // ---- authorisations ----
        api.on("POST", "/trade/phone-accredit/accredit", r -> {
            grant(st, r, List.of(r.needLong("relationId")));
            return "授权成功";
        });
        api.on("POST", "/trade/phone-accredit/accredit-batch", r -> {
            List<Long> ids = r.longs("relationIds");
            if (ids.isEmpty()) throw new Err(400, "请选择要授权的云机");
            grant(st, r, ids);
            return true;
        });
        api.on("POST", "/trade/phone-accredit/recall", r -> {
            recall(st, r.me(), List.of(r.needLong("relationId")), (int) r.lng("relationType", 1));
            return true;
        });
        api.on("POST", "/trade/phone-accredit/recall-batch", r -> {
            List<Long> ids = r.query.containsKey("relationId") ? r.longs("relationId") : r.longs("relationIds");
            if (ids.isEmpty()) throw new Err(400, "请选择要取消授权的云机");
            recall(st, r.me(), ids, (int) r.lng("relationType", 1));
            return true;
        });
        api.on("GET", "/trade/phone-accredit/accredit-phone-list", r -> accreditList(st, r, true));
        api.on("GET", "/trade/phone-accredit/accredited-phone-list", r -> accreditList(st, r, false));
    }

    // ---- helpers ----
    static boolean matches(Store st, View v, String text) {
        return text.isEmpty() || String.valueOf(st.alias(v)).contains(text) || String.valueOf(v.p.owlId).contains(text) || String.valueOf(v.p.id).equals(text);
    }

    static List<View> filtered(Store st, Req r, long me) {
        long now = Store.now();
        List<String> tagNames = r.list("phoneTagNames");
        String text = r.str("searchText", "").trim();
        long specId = r.lng("specId", 0);
        List<View> out = new ArrayList<>();
        for (View v : st.views(me)) {
            if ("0".equals(r.str("expireSoonFlag")) && (st.expired(v.p) || v.p.expireAt - now > Store.EXPIRE_SOON_MS)) continue;
            if ("0".equals(r.str("expireFlag")) && !st.expired(v.p)) continue;
            if ("0".equals(r.str("hasAccreditedFlag")) && !(v.relationType == 1 && v.acc != null)) continue;
            if ("0".equals(r.str("accreditedFlag")) && v.relationType != 2) continue;
            if ("2".equals(r.str("accreditedFlag")) && v.relationType != 1) continue;   // own phones only (renewal search)
            if (!tagNames.isEmpty() && !tagNames.contains(st.tagOf(v, me).name)) continue;
            if (specId > 0 && v.p.specId != specId) continue;
            if (!matches(st, v, text)) continue;
            out.add(v);
        }
        return out;
    }

    /** The phones behind the references, all checked before any is touched: visible, not expired, not busy. */
    static List<View> usable(Store st, long me, List<String> refs, boolean ownOnly) {
        if (refs.isEmpty()) throw new Err(400, "请选择云机");
        List<View> out = new ArrayList<>();
        for (String ref : refs) {
            View v = st.viewByRef(me, ref);
            if (v == null || (ownOnly && v.relationType != 1)) throw new Err(1108, "未找到云机: " + ref);
            if (st.expired(v.p)) throw new Err(1102, "云机 " + v.p.owlId + " 已到期");
            if (st.busy(v.p)) throw new Err(1103, "云机 " + v.p.owlId + " 正在执行其他操作，请稍后再试");
            out.add(v);
        }
        return out;
    }

    static String replaceBlocker(Store st, View v) {
        if (v == null || v.relationType != 1) return "未找到云机";
        if (st.expired(v.p)) return "云机已到期";
        if (st.busy(v.p)) return "云机正在执行其他操作";
        return null;
    }

    static void replace(Store st, Phone p, int backupFlag, long op) {
        long old = p.owlId;
        p.owlId = ++st.owlSeq;
        p.instanceId = String.valueOf(730_000 + (p.owlId % 100_000));
        p.sn = "SN" + p.owlId;
        p.replaced = true;
        if (backupFlag == 1) st.startOp(p, "10", "1", "更换云机(原云机 " + old + ")", op);
        else { st.startOp(p, "13", "1", "更换云机并迁移数据(原云机 " + old + ")", op); }
    }

    static int count(Store st, long me, Tag t) { int n = 0; for (View v : st.views(me)) if (st.tagOf(v, me) == t) n++; return n; }
    static Tag myTag(Store st, long me, long id) {
        Tag t = st.tag(id);
        if (t == null || t.memberId != me) throw new Err(1202, "分组不存在");
        return t;
    }
    static String tagName(Store st, long me, String name, long self) {
        name = name.trim();
        if (name.isEmpty() || name.length() > 10) throw new Err(1207, "分组名称须为1-10个字符");
        for (Tag t : st.tagsOf(me)) if (t.name.equals(name) && t.id != self) throw new Err(1201, "分组名称已存在");
        return name;
    }
    static void setTag(View v, long tagId) { if (v.relationType == 1) v.p.tagId = tagId; else v.acc.subTagId = tagId; }

    static void grant(Store st, Req r, List<Long> relationIds) {
        Member me = r.me();
        if (r.lng("relationType", 1) != 1) throw new Err(1303, "只能授权自己的云机");
        Member sub = st.memberByPhone(AccountRoutes.checkPhone(r.str("subMemberPhone")));
        if (sub == null) throw new Err(1301, "被授权账号不存在");
        if (sub.id == me.id) throw new Err(1302, "不能授权给自己");
        String time = r.need("expireTime");
        long expire = Store.parseTime(time.length() == 16 ? time + ":00" : time);
        if (expire <= Store.now()) throw new Err(1304, "授权到期时间必须晚于当前时间");
        List<View> vs = new ArrayList<>();
        for (long id : relationIds) {
            View v = st.viewByRelation(me.id, id, 1);
            if (v == null) throw new Err(1108, "未找到云机: " + id);
            if (st.expired(v.p)) throw new Err(1102, "云机 " + v.p.owlId + " 已到期");
            if (v.acc != null) throw new Err(1306, "云机 " + v.p.owlId + " 已授权给他人");
            if (expire > v.p.expireAt) throw new Err(1305, "授权时间不能超过云机到期时间 " + Store.fmt(v.p.expireAt));
            vs.add(v);
        }
        for (View v : vs) {
            Accredit a = new Accredit();
            a.id = st.id(); a.phoneId = v.p.id; a.ownerId = me.id; a.subMemberId = sub.id;
            a.accreditType = (int) r.lng("accreditType", 2); a.createdAt = Store.now(); a.expireAt = expire;
            st.accredits.add(a);
            st.message(sub.id, "云机授权通知", me.phone + " 将云机 " + v.p.owlId + " 授权给您，到期时间 " + Store.fmt(expire), String.valueOf(v.p.owlId));
        }
    }

    static void recall(Store st, Member me, List<Long> relationIds, int relationType) {
        List<View> vs = new ArrayList<>();
        for (long id : relationIds) {
            View v = st.viewByRelation(me.id, id, relationType);
            if (v == null || v.acc == null) throw new Err(1307, "该云机未授权或授权已结束: " + id);
            vs.add(v);
        }
        for (View v : vs) {
            v.acc.revoked = true;
            long other = relationType == 1 ? v.acc.subMemberId : v.acc.ownerId;
            st.message(other, "云机授权结束", "云机 " + v.p.owlId + " 的授权已被" + (relationType == 1 ? "收回" : "退还"), String.valueOf(v.p.owlId));
        }
    }

    static Object accreditList(Store st, Req r, boolean given) {
        long me = r.me().id;
        List<Object> out = new ArrayList<>();
        for (View v : st.views(me)) {
            if (v.acc == null || (given ? v.relationType != 1 : v.relationType != 2)) continue;
            Phone p = v.p; Spec s = st.spec(p.specId); Accredit a = v.acc;
            String phoneId = r.str("phoneId", ""), type = r.str("accreditType", ""), tagName = r.str("phoneTagName", "");
            if (!phoneId.isEmpty() && !phoneId.equals(String.valueOf(p.owlId)) && !phoneId.equals(String.valueOf(p.id))) continue;
            if (!type.isEmpty() && !type.equals(String.valueOf(a.accreditType))) continue;
            if (!tagName.isEmpty() && !tagName.equals(st.tagOf(v, me).name)) continue;
            if (!r.str("cpuCore", "").isEmpty() && !r.str("cpuCore").equals(String.valueOf(s.cpuCore))) continue;
            if (!r.str("memory", "").isEmpty() && !r.str("memory").equals(String.valueOf(s.memory))) continue;
            if (!r.str("storage", "").isEmpty() && !r.str("storage").equals(String.valueOf(s.storage))) continue;
            if (!r.str("systemVersion", "").isEmpty() && !("Android " + s.systemVersion).contains(r.str("systemVersion"))) continue;
            Member owner = st.member(a.ownerId), sub = st.member(a.subMemberId);
            out.add(map("relationId", (int) v.relationId, "relationType", v.relationType, "subMemberId", (int) a.subMemberId,
                    "subMemberPhone", sub == null ? "" : sub.phone, "memberId", (int) a.ownerId, "memberPhone", owner == null ? "" : owner.phone,
                    "accreditType", a.accreditType, "createTime", Store.fmt(a.createdAt), "expireTime", Store.fmt(a.expireAt),
                    "phoneId", String.valueOf(p.id), "instanceId", p.instanceId, "sn", p.sn, "configurationCode", s.code,
                    "configurationName", s.name, "status", 1, "statusStr", "授权中", "region", "cn-guangzhou", "isp", 1, "dc", "gz-a",
                    "dcName", "广州A区", "createdAt", p.createdAt, "configurationId", (int) s.id, "phoneConfiguration", st.configuration(s),
                    "owlId", (int) p.owlId, "originType", p.originType, "phoneAlias", st.alias(v), "remainSeconds", st.remain(p)));
        }
        return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
    }
}
