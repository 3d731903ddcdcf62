/* Student works (products, likes) and study statistics / weekly study plan. */
package com.brileto.jc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonObject;
import com.google.gson.JsonPrimitive;

import java.time.DayOfWeek;
import java.time.LocalDate;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.List;
import java.util.Map;
import java.util.stream.Collectors;

import static com.brileto.jc.server.Db.i;
import static com.brileto.jc.server.Db.o;
import static com.brileto.jc.server.Db.pick;
import static com.brileto.jc.server.Db.s;
import static com.brileto.jc.server.StubServer.need;

final class WorkApi {
    private final Db db;

    WorkApi(Db db) { this.db = db; }

    void routes(Map<String, StubServer.H> m) {
        m.put("course/studentProduct", r -> r.page(products().filter(p -> i(p, "State") == 1).map(p -> work(p, r.uid())).collect(Collectors.toList())));
        m.put("course/myProduct", r -> r.page(products().filter(p -> s(p, "UserID").equals(r.uid())).map(p -> work(p, r.uid())).collect(Collectors.toList())));
        m.put("course/productInfo", r -> work(product(r.s("ProductID"), r.uid()), r.uid()));
        m.put("course/productLike", r -> {
            JsonArray likers = product(r.s("PID"), r.uid()).getAsJsonArray("Likers");
            JsonPrimitive me = new JsonPrimitive(r.uid());
            boolean liked = likers.remove(me);
            if (!liked) likers.add(me);
            r.msg = liked ? "取消点赞" : "点赞成功";
            return !liked;
        });
        m.put("course/publishProduct", r -> {
            need(!r.s("Name").isEmpty(), "请输入作品名称");
            need(!r.s("VedioSrc").isEmpty(), "请上传视频");
            String pid = db.newId("p");
            db.arr("products").add(o("PID", pid, "UserID", r.uid(), "Name", r.s("Name"), "Video", r.s("VedioSrc"), "VideoCover", "",
                    "PubTime", db.stamp(), "State", 0, "AuditResult", "", "Likers", new JsonArray(), "LikeBase", 0));
            r.msg = "发布成功";
            return pid;
        });
        m.put("course/delProduct", r -> {
            JsonObject p = db.one("products", "PID", r.s("PID"));
            need(p != null, "作品不存在");
            need(s(p, "UserID").equals(r.uid()), "只能删除自己的作品");
            db.arr("products").remove(p);
            r.msg = "删除成功";
            return null;
        });
        m.put("course/productTotal", r -> {
            List<Integer> likes = db.where("products", "UserID", r.uid()).stream().map(this::likes).collect(Collectors.toList());
            return o("ProductCount", likes.size(), "LikeCount", likes.stream().mapToInt(x -> x).sum(), "ProductHighLike", likes.stream().mapToInt(x -> x).max().orElse(0));
        });
        m.put("course/studyData", r -> studyData(r.uid()));
        m.put("course/studyPlan", r -> plan(r.uid()));
        m.put("course/studyPlanMade", r -> {
            int days = r.i("StudyDay", 0), min = r.i("StudyTime", 0);
            need(!r.s("LearnSign").isEmpty(), "请填写学习宣言");
            need(days >= 1 && days <= 7, "每周学习天数为1-7天");
            need(min > 0, "请设置每天学习时长");
            JsonObject cur = current(r.uid());
            LocalDate mon = db.today().with(DayOfWeek.MONDAY), from = cur == null ? mon : mon.plusWeeks(1);
            db.arr("plans").remove(db.mine("plans", r.uid(), "Date", mon.plusWeeks(1).toString()));
            db.arr("plans").add(o("PlanID", db.newId("plan"), "UserID", r.uid(), "LearnSign", r.s("LearnSign"), "StudyDay", days, "StudyTime", min, "Date", from.toString()));
            r.msg = cur == null ? "立即生效" : "将在下周生效";
            return null;
        });
    }

    private java.util.stream.Stream<JsonObject> products() {
        return db.t("products").stream().sorted(Comparator.comparing((JsonObject p) -> s(p, "PubTime")).reversed());
    }

    /* A product the caller may see: approved, or their own. */
    private JsonObject product(String pid, String uid) {
        JsonObject p = db.one("products", "PID", pid);
        need(p != null && (i(p, "State") == 1 || s(p, "UserID").equals(uid)), "作品不存在");
        return p;
    }

    private int likes(JsonObject p) { return i(p, "LikeBase") + p.getAsJsonArray("Likers").size(); }

    private JsonObject work(JsonObject p, String uid) {
        JsonObject w = pick(p, "PID", "PubTime", "Name", "UserID", "State", "AuditResult"), u = db.one("students", "PID", s(p, "UserID"));
        w.addProperty("Video", db.url(s(p, "Video")));
        w.addProperty("VideoCover", db.url(s(p, "VideoCover")));
        w.addProperty("LikeNum", likes(p));
        w.addProperty("IsLike", p.getAsJsonArray("Likers").contains(new JsonPrimitive(uid)));
        w.addProperty("UserName", s(u, "Name"));
        w.addProperty("Photo", db.url(s(u, "Photo")));
        return w;
    }

    /* Seconds studied by the user on day. */
    private long secs(String uid, LocalDate day) {
        JsonObject x = db.mine("studylog", uid, "Date", day.toString());
        return x == null ? 0 : x.get("Seconds").getAsLong();
    }

    private JsonObject studyData(String uid) {
        List<JsonObject> log = db.where("studylog", "UserID", uid).stream().filter(x -> x.get("Seconds").getAsLong() > 0)
                .sorted(Comparator.comparing(x -> s(x, "Date"))).collect(Collectors.toList());
        LocalDate t = db.today();
        List<JsonObject> dates = new ArrayList<>();
        for (int k = 6; k >= 0; k--) dates.add(o("Date", t.minusDays(k).toString(), "Time", Math.round(secs(uid, t.minusDays(k)) / 6f) / 10f));
        int streak = 0;
        for (LocalDate d = secs(uid, t) > 0 ? t : t.minusDays(1); secs(uid, d) > 0; d = d.minusDays(1)) streak++;
        long total = log.stream().mapToLong(x -> x.get("Seconds").getAsLong()).sum();
        return o("Dates", dates, "StudyDay", log.size(), "StudyTime", hours(total), "CourseNum", db.where("enrolls", "UserID", uid).size(),
                "LatelyStudyTime", log.isEmpty() ? 0 : hours(log.get(log.size() - 1).get("Seconds").getAsLong()), "ContinuityStudyDay", streak);
    }

    private static float hours(long secs) { return Math.round(secs / 36f) / 100f; }

    /* The plan in force today: the latest one whose start date has come. */
    private JsonObject current(String uid) {
        String t = db.today().toString();
        return db.where("plans", "UserID", uid).stream().filter(p -> s(p, "Date").compareTo(t) <= 0).max(Comparator.comparing(p -> s(p, "Date"))).orElse(null);
    }

    private JsonObject plan(String uid) {
        JsonObject p = current(uid);
        if (p == null) return null;
        LocalDate mon = db.today().with(DayOfWeek.MONDAY);
        List<JsonObject> days = new ArrayList<>();
        int done = 0;
        for (int k = 0; k < 7; k++) {
            int min = (int) (secs(uid, mon.plusDays(k)) / 60);
            boolean ok = min >= i(p, "StudyTime");
            if (ok) done++;
            days.add(o("Date", mon.plusDays(k).toString(), "IsComplete", ok, "StudyTime", min));
        }
        JsonObject r = pick(p, "PlanID", "LearnSign", "StudyDay", "StudyTime");
        r.addProperty("Month", db.today().format(DateTimeFormatter.ofPattern("yyyy年M月")));
        r.addProperty("CompleteDay", done);
        r.add("Days", StubServer.arr(days));
        return r;
    }
}
