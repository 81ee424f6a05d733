// Stand-in for the app's backend server (used by tests and the start command): buying paths —
// specs and prices, the final price from duration, count and discount steps, WeChat/Alipay orders
// (they stay unpaid: paying belongs to the payment stand-in), cancel, order pages and detail, the
// renewable phones of a spec, member points, and redeem codes (check, new phones, renewals).
package backend;

import backend.Api.Err;
import backend.Api.Req;
import backend.Store.*;
import com.google.gson.JsonObject;

import java.net.URLEncoder;
import java.nio.charset.StandardCharsets;
import java.util.*;

import static backend.Store.map;

class TradeRoutes {
    static void register(BackendServer srv) {
        Store st = srv.store;
        Api api = srv.api;

        api.on("GET", "/trade/phone-spec/buy-home", r -> {
            long type = r.lng("type", 1);
            List<Object> out = new ArrayList<>();
            for (Spec s : st.specs) if (s.type == type) out.add(specItem(s, st.base));
            return out;
        });

        api.on("GET", "/trade/meal-price/cal-final-price", r -> {
            Price p = st.price(r.needLong("priceId"));
            if (p == null) throw new Err(1403, "套餐价格不存在");
            return total(p, (int) r.needLong("buyNum"), r.lng("stepId"));
        });

        api.on("POST", "/trade/pay/ali-pay-app", r -> {
            Order o = order(st, r, "alipay_app");
            String biz = "{\"out_trade_no\":\"" + o.traceId + "\",\"total_amount\":\"" + String.format("%.2f", o.finalPrice / 100.0)
                    + "\",\"subject\":\"" + st.spec(o.specId).name + "\"}";
            String body = "app_id=2021000000000000&method=alipay.trade.app.pay&charset=utf-8&version=1.0&biz_content="
                    + URLEncoder.encode(biz, StandardCharsets.UTF_8);
            body += "&sign=" + ObjectStore.hex(ObjectStore.md5(body.getBytes(StandardCharsets.UTF_8)));
            return map("status", 0, "outTradeNo", String.valueOf(o.traceId), "displayMode", "app", "displayContent", body,
                    "rawData", map("body", body, "success", true, "outTradeNo", String.valueOf(o.traceId), "totalAmount", String.format("%.2f", o.finalPrice / 100.0)));
        });

        api.on("POST", "/trade/pay/wx-pay-app", r -> {
            Order o = order(st, r, "wx_app");
            String nonce = AccountRoutes.hex(8), ts = String.valueOf(Store.now() / 1000), prepay = "wx" + o.traceId;
            String sign = ObjectStore.hex(ObjectStore.md5(("appid=wx0000000000000000&noncestr=" + nonce + "&package=Sign=WXPay&partnerid=1900000109&prepayid="
                    + prepay + "&timestamp=" + ts).getBytes(StandardCharsets.UTF_8)));
            return map("status", 0, "outTradeNo", String.valueOf(o.traceId), "rawData", map("appid", "wx0000000000000000", "partnerId", "1900000109",
                    "prepayId", prepay, "packageValue", "Sign=WXPay", "noncestr", nonce, "timestamp", ts, "sign", sign));
        });

        api.on("POST", "/trade/order/cancel-order", r -> {
            Order o = myOrder(st, r.me(), r.needLong("traceId"));
            if (o.payStatus != 1) throw new Err(1405, "订单当前状态不能取消");
            o.payStatus = 3;
            return true;
        });

        api.on("GET", "/trade/order/app-page", r -> {
            Member me = r.me();
            List<Object> out = new ArrayList<>();
            List<Order> mine = new ArrayList<>();
            for (Order o : st.orders) if (o.memberId == me.id) mine.add(o);
            mine.sort(Comparator.comparingLong((Order o) -> o.createdAt).reversed());
            for (Order o : mine) out.add(orderItem(st, o));
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });

        api.onPrefix("GET", "/trade/order/detail/", r -> {
            try { return orderItem(st, myOrder(st, r.me(), Long.parseLong(r.tail()))); }
            catch (NumberFormatException e) { throw new Err(1406, "订单不存在"); }
        });

        api.onPrefix("GET", "/trade/order/renew/phones/", r -> {
            long specId;
            try { specId = Long.parseLong(r.tail()); } catch (NumberFormatException e) { throw new Err(400, "规格编号错误"); }
            List<Object> out = new ArrayList<>();
            for (View v : st.views(r.me().id))
                if (v.relationType == 1 && v.p.specId == specId)
                    out.add(map("phoneId", String.valueOf(v.p.id), "owlId", v.p.owlId, "phoneAlias", v.p.alias,
                            "expireTime", Store.fmt(v.p.expireAt), "remainSeconds", st.remain(v.p)));
            return out;
        });

        api.on("GET", "/member/integral/page", r -> {
            Member me = r.me();
            List<Integral> mine = new ArrayList<>();
            for (Integral i : st.integrals) if (i.memberId == me.id) mine.add(i);
            mine.sort(Comparator.comparingLong(i -> i.at));
            List<Object> out = new ArrayList<>();
            int total = 0;
            for (Integral i : mine) {
                total += i.delta();
                out.add(0, map("id", (int) i.id, "memberId", (int) me.id, "integralTotal", total, "integralChangeType", i.changeType,
                        "integralChangeNum", i.changeNum, "integralChangeTime", String.valueOf(i.at), "integralType", i.integralType,
                        "createTime", Store.fmt(i.at)));
            }
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });

        // ---- redeem codes ----
        api.on("POST", "/trade/redeem-code/getCodes", r -> {
            List<Code> cs = validCodes(st, r.me(), r.json != null && r.json.isJsonArray() ? r.bodyArray() : r.list("redeemCodes"));
            Code c = cs.get(0);
            return map("specId", String.valueOf(c.specId), "specName", st.spec(c.specId).name, "mealId", String.valueOf(c.priceId),
                    "redeemNum", cs.size(), "durationMinute", (int) c.durationMinute);
        });

        api.on("POST", "/trade/redeem-code/redeem-batch", r -> {
            Member me = r.me();
            for (Code c : validCodes(st, me, r.list("redeemCodes"))) {
                Phone p = st.newPhone(me.id, c.specId, c.durationMinute, 1);
                use(c, me, 1, p);
                st.message(me.id, "兑换成功", "兑换码 " + c.code + " 已兑换云机 " + p.owlId, String.valueOf(p.owlId));
            }
            return null;
        });

        api.on("POST", "/trade/redeem-code/renew-batch", r -> {
            Member me = r.me();
            List<Code> cs = validCodes(st, me, r.list("redeemCodes"));
            JsonObject counts = r.obj("phoneIds");
            if (counts == null || counts.size() == 0) throw new Err(400, "请选择要续费的云机");
            List<Phone> targets = new ArrayList<>();
            for (String id : counts.keySet()) {
                Phone p = renewable(st, me, id, cs.get(0));
                int n;
                try { n = Integer.parseInt(counts.get(id).getAsString().trim()); } catch (RuntimeException e) { throw new Err(400, "续费数量错误"); }
                if (n < 1) throw new Err(400, "续费数量错误");
                for (int i = 0; i < n; i++) targets.add(p);
            }
            if (targets.size() != cs.size()) throw new Err(1507, "兑换码数量(" + cs.size() + ")与续费数量(" + targets.size() + ")不符");
            for (int i = 0; i < cs.size(); i++) { st.addTime(targets.get(i), cs.get(i).durationMinute); use(cs.get(i), me, 2, targets.get(i)); }
            return null;
        });

        api.on("POST", "/trade/redeem-code/renew", r -> {
            Member me = r.me();
            Code c = validCodes(st, me, List.of(r.need("redeemCode"))).get(0);
            Phone p = renewable(st, me, r.need("phoneId"), c);
            st.addTime(p, c.durationMinute);
            use(c, me, 2, p);
            return null;
        });

        api.on("GET", "/trade/redeem-code/app-page", r -> {
            Member me = r.me();
            List<Object> out = new ArrayList<>();
            for (Code c : st.codes) {
                if (!Objects.equals(c.ownerMemberId, me.id) && !Objects.equals(c.usedBy, me.id)) continue;
                Spec s = st.spec(c.specId);
                int status = c.usedBy != null ? 1 : c.deadlineAt <= Store.now() ? 2 : 0;
                out.add(map("id", (int) c.id, "redeemCode", c.code, "status", status, "cpuCore", s.cpuCore, "memory", s.memory,
                        "memoryStr", s.memory + "G", "storage", s.storage, "storageStr", s.storage + "G", "systemVersion", "Android " + s.systemVersion,
                        "number", 1, "deadlineTime", Store.fmt(c.deadlineAt), "expireTime", Store.fmt(c.deadlineAt),
                        "redeemTime", c.usedBy != null ? Store.fmt(c.usedAt) : null, "activationType", c.usedBy != null ? c.activationType : null));
            }
            return Store.page(out, r.lng("pageNo", 1), r.lng("pageSize", 10));
        });
    }

    static Map<String, Object> specItem(Spec s, String base) {
        List<Object> prices = new ArrayList<>(), apps = new ArrayList<>();
        long min = Long.MAX_VALUE;
        for (Price p : s.prices) {
            List<Object> steps = new ArrayList<>();
            for (Step x : p.steps) steps.add(map("id", x.id, "startNum", x.startNum, "endNum", x.endNum, "discountPrice", x.discountPrice));
            prices.add(map("priceId", p.id, "mealId", p.id, "specId", s.id, "copywriter", p.copywriter, "buyPrice", p.buyPrice, "linePrice", p.linePrice,
                    "duration", p.duration, "durationMinute", p.durationMinute, "discountCopywriting", p.discountCopywriting, "discountStepList", steps));
            min = Math.min(min, p.buyPrice);
        }
        for (App a : s.apps) apps.add(map("id", a.id, "appName", a.appName, "icon", a.icon.startsWith("http") ? a.icon : base + a.icon, "packageName", a.packageName));
        return map("specId", s.id, "specName", s.name, "configurationId", s.id, "cpuCore", s.cpuCore, "cpuCoreStr", s.cpuCore + "核",
                "memory", (long) s.memory, "memoryStr", s.memory + "G", "storage", (long) s.storage, "storageStr", s.storage + "G",
                "systemVersion", s.systemVersion, "systemVersionStr", "Android " + s.systemVersion, "feature", s.feature,
                "supportedAppDtos", apps, "mealPriceList", prices, "finalPrice", min == Long.MAX_VALUE ? 0 : min, "checked", false);
    }

    /** The step that applies: the requested one if the count is in its range, else the cheapest whose range holds the count. */
    static Step step(Price p, int buyNum, Long stepId) {
        Step best = null;
        for (Step s : p.steps) {
            if (buyNum < s.startNum || buyNum > s.endNum) continue;
            if (stepId != null && s.id == stepId) return s;
            if (best == null || s.discountPrice < best.discountPrice) best = s;
        }
        return best;
    }

    static long total(Price p, int buyNum, Long stepId) {
        if (buyNum < 1 || buyNum > 200) throw new Err(1401, "购买数量须为1-200");
        Step s = step(p, buyNum, stepId);
        return (long) buyNum * (s != null ? s.discountPrice : p.buyPrice);
    }

    static Order myOrder(Store st, Member me, long traceId) {
        Order o = st.order(traceId);
        if (o == null || o.memberId != me.id) throw new Err(1406, "订单不存在");
        if (o.payStatus == 1 && Store.now() > o.createdAt + Store.ORDER_PAY_MS) o.payStatus = 2;
        return o;
    }

    /** Creates the unpaid order of a pay call, or picks up the member's existing unpaid order when only traceId is sent. */
    static Order order(Store st, Req r, String channel) {
        Member me = r.me();
        if (r.field("specId") == null && r.field("priceId") == null && r.lng("traceId") != null) {
            Order o = myOrder(st, me, r.lng("traceId"));
            if (o.payStatus != 1) throw new Err(1402, "订单已取消、已关闭或已支付");
            o.payChannel = channel;
            return o;
        }
        Spec s = st.spec(r.needLong("specId"));
        Price p = st.price(r.needLong("priceId"));
        if (s == null || p == null || st.specOfPrice(p.id) != s) throw new Err(1403, "套餐不存在");
        int type = (int) r.lng("activationType", 1);
        int num = (int) r.lng("actualBuyNum", 1);
        List<Long> phoneIds = new ArrayList<>();
        if (type == 2) {
            for (String id : r.list("phoneIds")) phoneIds.add(renewable(st, me, id, null).id);
            if (phoneIds.isEmpty()) throw new Err(1404, "请选择要续费的云机");
            for (Long id : phoneIds) if (st.phone(id).specId != s.id) throw new Err(1404, "云机 " + st.phone(id).owlId + " 与套餐规格不一致");
            num = phoneIds.size();
        }
        Long stepId = r.lng("discountStepId");
        Order o = new Order();
        o.id = st.id(); o.traceId = 880_000_000_000L + o.id; o.memberId = me.id; o.specId = s.id; o.priceId = p.id;
        o.actualBuyNum = num; o.activationType = type; o.phoneIds = phoneIds; o.durationMinute = p.durationMinute;
        o.price = p.buyPrice * num; o.finalPrice = total(p, num, stepId); o.discountPrice = o.price - o.finalPrice;
        Step step = step(p, num, stepId);
        o.stepId = step == null ? null : step.id;
        o.payStatus = 1; o.payChannel = channel; o.createdAt = Store.now();
        st.orders.add(o);
        return o;
    }

    static Map<String, Object> orderItem(Store st, Order o) {
        Spec s = st.spec(o.specId); Price p = st.price(o.priceId);
        long remain = o.payStatus == 1 ? Math.max(0, (o.createdAt + Store.ORDER_PAY_MS - Store.now()) / 1000) : 0;
        return map("id", (int) o.id, "traceId", o.traceId, "outTradeNo", String.valueOf(o.traceId), "payChannel", o.payChannel,
                "payStatus", o.payStatus, "activationType", o.activationType, "durationMinute", o.durationMinute,
                "duration", p == null ? null : p.duration, "price", (int) o.price, "discountPrice", (int) o.discountPrice, "actualBuyNum", o.actualBuyNum,
                "buyNumDiscount", o.stepId == null ? 0 : 1, "finalPrice", (int) o.finalPrice, "productId", s.id, "productName", s.name,
                "configurationId", (int) s.id, "sellMeal", p == null ? null : p.copywriter, "cpuCore", s.cpuCore, "memory", s.memory,
                "memoryStr", s.memory + "G", "storage", s.storage, "storageStr", s.storage + "G", "systemVersion", "Android " + s.systemVersion,
                "createTime", Store.fmt(o.createdAt), "remainSeconds", remain, "specName", s.name, "phoneIds", o.phoneIds);
    }

    /** An own phone (also one in the recycle bin) that a code of the same spec, or an order, may renew. */
    static Phone renewable(Store st, Member me, String id, Code c) {
        View v = st.viewByRef(me.id, id);
        if (v == null || v.relationType != 1) throw new Err(1108, "未找到云机: " + id);
        if (c != null && v.p.specId != c.specId) throw new Err(1506, "云机 " + v.p.owlId + " 与兑换码的套餐规格不一致");
        return v.p;
    }

    static List<Code> validCodes(Store st, Member me, List<String> raw) {
        if (raw.isEmpty()) throw new Err(400, "请输入兑换码");
        Set<String> seen = new HashSet<>();
        List<Code> out = new ArrayList<>();
        for (String s : raw) {
            Code c = st.code(s);
            if (c == null) throw new Err(1501, "兑换码不存在: " + s);
            if (!seen.add(c.code)) throw new Err(1508, "兑换码重复: " + s);
            if (c.usedBy != null) throw new Err(1502, "兑换码已被使用: " + s);
            if (c.deadlineAt <= Store.now()) throw new Err(1503, "兑换码已过期: " + s);
            if (c.ownerMemberId != null && c.ownerMemberId != me.id) throw new Err(1504, "兑换码不属于当前账号: " + s);
            if (!out.isEmpty() && (out.get(0).specId != c.specId || out.get(0).durationMinute != c.durationMinute))
                throw new Err(1505, "兑换码的套餐不一致，请分开兑换");
            out.add(c);
        }
        return out;
    }

    static void use(Code c, Member me, int activationType, Phone p) {
        c.usedBy = me.id; c.usedAt = Store.now(); c.activationType = activationType; c.phoneIds.add(p.id);
    }
}
