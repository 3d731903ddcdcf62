/* login/* and user/*: SMS codes, sessions, profile, sign-in, points, messages, certificates. */
package com.brileto.jc.server;

import com.google.gson.JsonObject;

import java.security.SecureRandom;
import java.time.LocalDate;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.UUID;
import java.util.stream.Collectors;

import static com.brileto.jc.server.Db.i;
import static com.brileto.jc.server.Db.o;
import static com.brileto.jc.server.Db.pick;
import static com.brileto.jc.server.Db.s;
import static com.brileto.jc.server.StubServer.need;

final class UserApi {
    static final String SIGN = "每日签到";
    private final Db db;
    private final SecureRandom rnd = new SecureRandom();

    UserApi(Db db) { this.db = db; }

    void routes(Map<String, StubServer.H> m) {
        m.put("login/SendCodeByPhone", this::sendCode);
        m.put("login/verificationCode", r -> {
            need(byPhone(r.s("phone")) == null, "该手机号已注册");
            useCode(r);
            db.verified.put(r.s("phone"), System.currentTimeMillis() + 600_000);
            return null;
        });
        m.put("login/register2", this::register);
        m.put("login/phoneLogin", r -> {
            JsonObject u = byPhone(r.s("phone"));
            need(u != null, "该手机号未注册");
            useCode(r);
            return session(r, u, 1);
        });
        m.put("login/login", r -> {
            String id = r.s("userid");
            JsonObject u = db.t("students").stream().filter(x -> !id.isEmpty() && (id.equals(s(x, "Account")) || id.equals(s(x, "Phone")))).findFirst().orElse(null);
            need(u != null, "账号不存在");
            need(Db.sha(r.raw("password")).equals(s(u, "Pass")), "密码错误");
            return session(r, u, 0);
        });
        m.put("login/setpassword", r -> {
            JsonObject u = byPhone(r.s("phone"));
            need(u != null, "该手机号未注册");
            checkPass(r.raw("password"));
            useCode(r);
            u.addProperty("Pass", Db.sha(r.raw("password")));
            db.tokens.values().removeIf(s(u, "PID")::equals);
            r.msg = "密码修改成功";
            return null;
        });
        m.put("user/studentInfo", r -> info(r.user));
        m.put("user/updatePassWord", r -> {
            need(Db.sha(r.raw("oldPass")).equals(s(r.user, "Pass")), "原密码错误");
            checkPass(r.raw("newPass"));
            r.user.addProperty("Pass", Db.sha(r.raw("newPass")));
            r.msg = "密码修改成功";
            return null;
        });
        m.put("user/updateStudent", this::update);
        m.put("user/schoolSource", r -> names(db.t("schools")));
        m.put("user/gradeSource", r -> names(db.where("grades", "SchoolID", r.s("SchoolID"))));
        m.put("user/classSource", r -> names(db.where("classes", "GradeID", r.s("GradeID"))));
        m.put("user/signInfo", r -> signInfo(r.uid()));
        m.put("user/studentSign", r -> {
            need(!signInfo(r.uid()).get("IsSign").getAsBoolean(), "今天已签到");
            db.arr("signs").add(o("UserID", r.uid(), "Date", db.today().toString(), "Time", db.stamp()));
            db.arr("ledger").add(o("UserID", r.uid(), "Type", SIGN, "Score", 5, "Time", db.stamp()));
            r.msg = "签到成功";
            return signInfo(r.uid());
        });
        m.put("user/integralList", r -> r.page(newest(db.where("ledger", "UserID", r.uid())).stream()
                .map(x -> o("Type", s(x, "Type"), "Score", (i(x, "Score") > 0 ? "+" : "") + i(x, "Score"))).collect(Collectors.toList())));
        m.put("user/msgList", r -> r.page(newest(db.where("msgs", "UserID", r.uid())).stream()
                .map(x -> pick(x, "PID", "Type", "Title", "Content", "Time", "IsRead")).collect(Collectors.toList())));
        m.put("user/msgRead", r -> {
            JsonObject x = db.mine("msgs", r.uid(), "PID", r.s("PID"));
            need(x != null, "消息不存在");
            x.addProperty("IsRead", true);
            return null;
        });
        m.put("user/myCertificates", r -> db.where("certs", "UserID", r.uid()).stream().map(x -> {
            JsonObject c = pick(x, "PID", "Name", "Code", "Desc", "CreateTime");
            c.addProperty("Image", db.url(s(x, "Image")));
            return c;
        }).collect(Collectors.toList()));
    }

    private Object sendCode(StubServer.Req r) {
        String phone = r.s("phone");
        need(phone.matches("1\\d{10}"), "请输入正确的手机号");
        Db.Sms old = db.sms.get(phone);
        long now = System.currentTimeMillis();
        need(old == null || now - old.sent() >= 60_000, "验证码已发送，请稍后再试");
        String code = String.format("%06d", rnd.nextInt(1_000_000));
        db.sms.put(phone, new Db.Sms(code, now + 300_000, now));
        System.out.println("[sms] " + phone + " code " + code);
        r.msg = "验证码已发送";
        return null;
    }

    /* Checks the SMS code of phone and uses it up (a used code counts as expired). */
    private void useCode(StubServer.Req r) {
        Db.Sms c = db.sms.get(r.s("phone"));
        need(c != null && c.code().equals(r.s("code")), "验证码错误");
        need(System.currentTimeMillis() < c.exp(), "验证码已过期");
        db.sms.put(r.s("phone"), new Db.Sms(c.code(), 0, c.sent()));
    }

    private Object register(StubServer.Req r) {
        String phone = r.s("phone");
        need(byPhone(phone) == null, "该手机号已注册");
        Long v = db.verified.get(phone);
        need(v != null && v > System.currentTimeMillis(), "请先验证手机号");
        checkPass(r.raw("password"));
        JsonObject u = o("PID", db.newId("u"), "Account", phone, "Phone", phone, "Pass", Db.sha(r.raw("password")), "Name", "用户" + phone.substring(7),
                "Photo", "", "Address", "", "SchoolID", s(db.t("schools").get(0), "PID"), "GradeID", "", "ClassID", "", "Im", "");
        db.arr("students").add(u);
        db.verified.remove(phone);
        return session(r, u, 1);
    }

    private JsonObject session(StubServer.Req r, JsonObject u, int type) {
        if (!r.s("im").isEmpty()) u.addProperty("Im", r.s("im"));
        String tok = UUID.randomUUID().toString().replace("-", ""), now = db.stamp();
        db.tokens.put(tok, s(u, "PID"));
        r.msg = "登录成功";
        return o("PID", db.newId("sess"), "FToken", tok, "FUserId", s(u, "PID"), "FRealName", s(u, "Name"), "FClientIP", r.ip,
                "FFirstRequestTime", now, "FStartOnlineTime", now, "FLastRequestTime", now, "FRefreshToken", UUID.randomUUID().toString(),
                "FAppKey", "jc-app", "FExpirationTime", db.now().plusDays(7).format(Db.TS), "FScope", "student", "FIsOnline", "1",
                "FLoginType", type, "FRefreshExpirationTime", db.now().plusDays(30).format(Db.TS), "FAccId", s(u, "Im"));
    }

    private JsonObject byPhone(String phone) { return phone.isEmpty() ? null : db.one("students", "Phone", phone); }

    private static void checkPass(String p) { need(p.length() >= 6 && p.length() <= 16, "密码长度为6-16位"); }

    JsonObject info(JsonObject u) {
        String id = s(u, "PID");
        JsonObject r = pick(u, "PID", "Name", "Phone", "Address", "SchoolID", "GradeID", "ClassID");
        r.addProperty("Photo", db.url(s(u, "Photo")));
        r.addProperty("SchoolName", s(db.one("schools", "PID", s(u, "SchoolID")), "Name"));
        r.addProperty("GradeName", s(db.one("grades", "PID", s(u, "GradeID")), "Name"));
        r.addProperty("ClassName", s(db.one("classes", "PID", s(u, "ClassID")), "Name"));
        r.addProperty("CourseNum", db.where("enrolls", "UserID", id).size());
        r.addProperty("OpusNum", db.where("products", "UserID", id).size());
        r.addProperty("Score", db.where("ledger", "UserID", id).stream().mapToInt(x -> i(x, "Score")).sum());
        r.addProperty("CertificateNum", db.where("certs", "UserID", id).size());
        return r;
    }

    private Object update(StubServer.Req r) {
        JsonObject u = r.user;
        String v = r.s("Str");
        switch (r.i("Type", -1)) {
            case 0 -> { need(!v.isEmpty(), "请上传头像"); u.addProperty("Photo", v); v = db.url(v); }
            case 1 -> { need(!v.isEmpty() && v.length() <= 20, "请输入1-20个字的姓名"); u.addProperty("Name", v); }
            case 2 -> u.addProperty("Address", v);
            case 3 -> { u.addProperty("SchoolID", find("schools", v, null, null)); u.addProperty("GradeID", ""); u.addProperty("ClassID", ""); }
            case 4 -> { u.addProperty("GradeID", find("grades", v, "SchoolID", s(u, "SchoolID"))); u.addProperty("ClassID", ""); }
            case 5 -> u.addProperty("ClassID", find("classes", v, "GradeID", s(u, "GradeID")));
            default -> throw new StubServer.Fail(-1, "参数错误");
        }
        r.msg = "修改成功";
        return v;
    }

    /* PID of the row whose PID or Name is v (under parent when given). */
    private String find(String table, String v, String parentKey, String parent) {
        JsonObject x = db.t(table).stream().filter(o -> (v.equals(s(o, "PID")) || v.equals(s(o, "Name")))
                && (parentKey == null || parent.equals(s(o, parentKey)))).findFirst().orElse(null);
        need(x != null, "选项不存在");
        return s(x, "PID");
    }

    private static List<JsonObject> names(List<JsonObject> l) {
        return l.stream().map(x -> pick(x, "PID", "Name")).collect(Collectors.toList());
    }

    /* Newest first by Time; rows added later win ties. */
    static List<JsonObject> newest(List<JsonObject> l) {
        Collections.reverse(l);
        l.sort(Comparator.comparing((JsonObject x) -> s(x, "Time")).reversed());
        return l;
    }

    JsonObject signInfo(String uid) {
        Set<String> days = db.where("signs", "UserID", uid).stream().map(x -> s(x, "Date")).collect(Collectors.toSet());
        LocalDate t = db.today();
        boolean today = days.contains(t.toString());
        int streak = 0;
        for (LocalDate d = today ? t : t.minusDays(1); days.contains(d.toString()); d = d.minusDays(1)) streak++;
        int pts = db.where("ledger", "UserID", uid).stream().filter(x -> SIGN.equals(s(x, "Type"))).mapToInt(x -> i(x, "Score")).sum();
        return o("IsSign", today, "SignCountScore", pts, "SignDays", streak);
    }
}
