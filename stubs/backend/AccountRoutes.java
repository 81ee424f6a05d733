// Stand-in for the app's backend server (used by tests and the start command): account paths —
// captcha, SMS codes, password and SMS login, register, tokens and refresh, logout, member info,
// password change, delete member, nickname, avatar and the new-member trial phone.
package backend;

import backend.Api.Err;
import backend.Api.Req;
import backend.Store.Member;
import backend.Store.Session;
import backend.Store.Sms;

import java.security.SecureRandom;
import java.util.*;

import static backend.Store.map;

class AccountRoutes {
    static final SecureRandom RND = new SecureRandom();
    static final long SMS_VALID_MS = 5 * Store.MIN, REFRESH_MS = 30 * Store.DAY;

    static String hex(int bytes) { byte[] b = new byte[bytes]; RND.nextBytes(b); return ObjectStore.hex(b).toLowerCase(Locale.ROOT); }
    static String digits(int n) { StringBuilder s = new StringBuilder(); for (int i = 0; i < n; i++) s.append(RND.nextInt(10)); return s.toString(); }
    static String checkPhone(String phone) {
        if (phone == null || !phone.trim().matches("1\\d{10}")) throw new Err(1001, "手机号格式不正确");
        return phone.trim();
    }

    static void register(BackendServer srv) {
        Store st = srv.store;
        Api api = srv.api;

        api.open("GET", "/member/captcha/captchaImage", r -> {
            String uuid = UUID.randomUUID().toString().replace("-", ""), answer = digits(4);
            st.captchas.put(uuid, answer);
            return map("img", Base64.getEncoder().encodeToString(Png.captcha(answer, RND.nextLong())), "uuid", uuid);
        });

        api.open("POST", "/member/auth/valid-captcha", r -> {
            String uuid = r.str("uuid", ""), code = r.str("code", "").trim(), answer = st.captchas.get(uuid);
            boolean ok = answer != null && answer.equalsIgnoreCase(code);
            if (ok) st.validCaptchas.add(uuid);
            return ok;
        });

        api.open("GET", "/member/captcha/sms-code-times", r ->
                map("sendTimes", st.smsTimes.getOrDefault(checkPhone(r.str("phone")) + "|" + Store.day(), 0)));

        api.open("POST", "/member/captcha/sendSmsCode", r -> {
            String phone = checkPhone(r.str("mobile"));
            String key = phone + "|" + Store.day();
            int times = st.smsTimes.getOrDefault(key, 0);
            if (times >= Store.SMS_DAILY_LIMIT) throw new Err(1005, "今日短信发送次数已达上限");
            Sms s = new Sms();
            s.phone = phone; s.code = digits(6); s.uuid = UUID.randomUUID().toString(); s.sentAt = Store.now();
            st.sms.put(phone, s);
            st.smsTimes.put(key, times + 1);
            System.out.println("[backend] SMS code for " + phone + ": " + s.code);
            return s.uuid;
        });

        api.open("POST", "/member/captcha/valid-sms-code", r -> smsMatches(st, r.str("phone"), r.str("code"), r.str("uuid")));

        api.open("POST", "/member/auth/sms-login", r -> login(srv, r));
        api.open("POST", "/member/auth/login", r -> login(srv, r));

        api.open("POST", "/member/auth/register", r -> {
            String phone = checkPhone(r.str("phone"));
            useSms(st, phone, r.str("smsCode"), r.str("smsUuid"));
            if (st.memberByPhone(phone) != null) throw new Err(1007, "该手机号已注册");
            Member m = newMember(st, phone, checkPassword(r.str("password")));
            if (r.str("userName") != null) m.nickName = r.str("userName");
            Session s = session(st, m, null);
            return map("userId", String.valueOf(m.id), "accessToken", s.token, "refreshToken", s.refresh, "expiresTime", String.valueOf(s.expireAt));
        });

        api.open("POST", "/member/auth/refresh-token", r -> {
            String refresh = r.str("refreshToken", "");
            Session old = null;
            for (Session s : st.sessions.values()) if (s.refresh.equals(refresh) && !s.dead) old = s;
            if (old == null || old.expireAt + REFRESH_MS < Store.now() || st.member(old.memberId) == null) throw new Err(401, "刷新令牌已失效，请重新登录");
            old.dead = true;
            Session s = new Session();
            s.token = hex(16); s.refresh = old.refresh; s.memberId = old.memberId; s.deviceUuid = old.deviceUuid;
            s.expireAt = Store.now() + Store.ACCESS_TOKEN_MS;
            st.sessions.put(s.token, s);
            return map("userId", s.memberId, "accessToken", s.token, "refreshToken", s.refresh, "expiresTime", s.expireAt);
        });

        api.open("POST", "/member/member/update-phone-password", r -> {
            String phone = checkPhone(r.str("phone"));
            Member m = st.memberByPhone(phone);
            if (m == null) throw new Err(1008, "该手机号未注册");
            String pw = checkPassword(r.str("newPassword"));
            useSms(st, phone, r.str("code"), r.str("uuid"));
            m.password = pw;
            return null;
        });

        api.open("POST", "/member/auth/logout", r -> {
            if (r.token != null && st.sessions.containsKey(r.token)) st.sessions.get(r.token).dead = true;
            return true;
        });

        api.on("GET", "/member/member/currentMemberInfo", r -> {
            Member m = r.me();
            int points = 0;
            for (Store.Integral i : st.integrals) if (i.memberId == m.id) points += i.delta();
            String avatar = m.avatarUrl != null ? m.avatarUrl : st.base + "static/avatar-" + m.id + ".png";
            List<Object> avatars = new ArrayList<>();
            for (int size : new int[]{48, 96, 192}) avatars.add(map("width", size, "height", size, "avatarUrl", avatar));
            return map("id", m.id, "memberCode", 100_000 + m.id, "phone", m.phone, "phoneNum", Long.parseLong(m.phone), "status", 0,
                    "userName", m.phone, "appKey", "ak" + m.id, "secretKey", "", "type", 1, "masterSub", 0, "createTime", Store.fmt(m.createdAt),
                    "updateTime", Store.fmt(m.createdAt), "creator", "system", "nickName", m.nickName, "avatarList", avatars,
                    "memberStageName", m.stageName, "integralTotal", points, "discountGranularity", m.discountGranularity,
                    "channelCode", m.channelCode, "newMemberTag", m.newMemberTag);
        });

        api.on("DELETE", "/member/member/delete", r -> {
            Member m = r.me();
            m.deleted = true;
            for (Session s : st.sessions.values()) if (s.memberId == m.id) s.dead = true;
            for (Store.Accredit a : st.accredits) if (a.subMemberId == m.id || a.ownerId == m.id) a.revoked = true;
            return true;
        });

        api.on("PUT", "/member/member/update-client", r -> {
            Member m = r.me();
            if (r.lng("id", m.id) != m.id) throw new Err(403, "无权修改其他账号");
            String nick = r.need("nickName");
            if (nick.length() > 20) throw new Err(1009, "昵称不能超过20个字符");
            m.nickName = nick;
            return true;
        });

        api.on("POST", "/member/member/updateAvatar", r -> {
            Member m = r.me();
            byte[] img = r.files.get("file");
            if (img == null || img.length == 0) throw new Err(400, "请选择头像文件");
            String name = r.fileNames.getOrDefault("file", "avatar.png");
            String key = "avatar/" + m.id + "/" + UUID.randomUUID() + (name.contains(".") ? name.substring(name.lastIndexOf('.')) : ".png");
            srv.oss.put(key, img);
            m.avatarUrl = st.base + key;
            return map("avatarUrl", m.avatarUrl);
        });

        api.on("GET", "/trade/duration-config/list", r -> map("id", "1", "duration", st.trialHours, "status", 0, "createTime", Store.fmt(Store.now() - 30 * Store.DAY)));

        api.on("POST", "/trade/phone/new-member-receive", r -> {
            Member m = r.me();
            if (!m.newMemberTag) throw new Err(1040, "您已领取过新人体验云机");
            Store.Phone p = st.newPhone(m.id, st.trialSpecId, st.trialHours * 60L, 2);
            p.alias = "体验云机";
            m.newMemberTag = false;
            st.message(m.id, "体验云机已到账", "新人体验云机 " + p.owlId + " 已开通，可使用" + st.trialHours + "小时。", String.valueOf(p.owlId));
            return null;
        });
    }

    static boolean smsMatches(Store st, String phone, String code, String uuid) {
        Sms s = phone == null ? null : st.sms.get(phone.trim());
        return s != null && !s.used && code != null && s.code.equals(code.trim()) && Store.now() - s.sentAt <= SMS_VALID_MS
                && (uuid == null || uuid.isEmpty() || "null".equals(uuid) || uuid.equals(s.uuid));
    }

    static void useSms(Store st, String phone, String code, String uuid) {
        if (!smsMatches(st, phone, code, uuid)) throw new Err(1002, "短信验证码错误或已过期");
        st.sms.get(phone.trim()).used = true;
    }

    static String checkPassword(String pw) {
        if (pw == null || pw.length() < 6 || pw.length() > 20) throw new Err(1006, "密码长度须为6-20位");
        return pw;
    }

    static Member newMember(Store st, String phone, String password) {
        Member m = new Member();
        m.id = st.id(); m.phone = phone; m.password = password; m.nickName = "用户" + phone.substring(7);
        m.newMemberTag = true; m.createdAt = Store.now();
        st.members.add(m);
        st.defaultTag(m.id);
        return m;
    }

    static Session session(Store st, Member m, String deviceUuid) {
        Session s = new Session();
        s.token = hex(16); s.refresh = hex(16); s.memberId = m.id; s.deviceUuid = deviceUuid;
        s.expireAt = Store.now() + Store.ACCESS_TOKEN_MS;
        st.sessions.put(s.token, s);
        return s;
    }

    /** sms-login: with smsCode it is the SMS login (registers a new phone number), otherwise password + checked captcha. */
    static Object login(BackendServer srv, Req r) {
        Store st = srv.store;
        String phone = checkPhone(r.str("phone")), smsCode = r.str("smsCode", ""), device = r.str("registrationDeviceUuid", "");
        Member m;
        if (!smsCode.isEmpty()) {
            useSms(st, phone, smsCode, r.str("smsUuid"));
            m = st.memberByPhone(phone);
            if (m == null) {
                m = newMember(st, phone, null);
                if (r.str("channelCode") != null) m.channelCode = r.str("channelCode");
            }
        } else {
            String uuid = r.str("uuid", "");
            boolean captchaOk = st.validCaptchas.remove(uuid);
            st.captchas.remove(uuid);
            if (!captchaOk) throw new Err(1003, "图形验证码错误或已失效");
            m = st.memberByPhone(phone);
            if (m == null || m.password == null || !m.password.equals(r.str("password"))) throw new Err(1004, "账号或密码错误");
        }
        m.deviceUuid = device;
        Session s = session(st, m, device);
        srv.kickOtherDevices(m.id, device, "您的账号已在其他设备登录");
        boolean textTime = r.query.containsKey("phone"); // the SMS-login call (LoginPhoneItem) reads expiresTime as text
        return map("userId", m.id, "accessToken", s.token, "refreshToken", s.refresh,
                "expiresTime", textTime ? (Object) String.valueOf(s.expireAt) : (Object) s.expireAt);
    }
}
