/* course/* and courseV2/*: home, news, catalogue, online study (chapters, progress, homework), offline practice. */
package com.brileto.jc.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonPrimitive;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import static com.brileto.jc.server.Db.i;
import static com.brileto.jc.server.Db.o;
import static com.brileto.jc.server.Db.pick;
import static com.brileto.jc.server.Db.s;
import static com.brileto.jc.server.StubServer.need;

final class CourseApi {
    private static final String SNAP = "?x-oss-process=video/snapshot,t_200,f_jpg,w_0,h_0,m_fast";
    private final Db db;

    CourseApi(Db db) { this.db = db; }

    void routes(Map<String, StubServer.H> m) {
        m.put("course/homeInfo", r -> o("Banners", db.t("banners").stream().map(b -> o("Type", s(b, "Type"), "Image", db.url(s(b, "Image")),
                        "Link", s(b, "Link").startsWith("/") ? db.base + s(b, "Link") : s(b, "Link"))).collect(Collectors.toList()),
                "Class", roots().map(c -> { JsonObject n = node(c); n.addProperty("PID", s(c, "ID")); return n; }).collect(Collectors.toList()),
                "Articles", list("articles").limit(3).map(this::article).collect(Collectors.toList()),
                "RecommendCourses", slot("4", r.uid()).stream().limit(6).collect(Collectors.toList()),
                "NewCourses", slot("5", r.uid()).stream().limit(6).collect(Collectors.toList())));
        m.put("course/articleList", r -> r.page(list("articles").map(a -> {
            JsonObject x = article(a);
            x.addProperty("Content", s(a, "Content").replaceAll("<[^>]*>", ""));
            return x;
        }).collect(Collectors.toList())));
        m.put("course/articleDetail", r -> article(found("articles", r.s("PID"), "文章不存在")));
        m.put("courseV2/fineCaseList", r -> r.page(list("cases").map(a -> {
            JsonObject x = article(a);
            x.addProperty("Content", s(a, "Content").replaceAll("<[^>]*>", ""));
            return x;
        }).collect(Collectors.toList())));
        m.put("courseV2/fineCaseDetail", r -> article(found("cases", r.s("PID"), "案例不存在")));
        m.put("courseV2/hotKeywrod", r -> db.d.getAsJsonObject("keywords").entrySet().stream()
                .sorted(Comparator.comparing((Map.Entry<String, JsonElement> e) -> e.getValue().getAsInt()).reversed())
                .limit(10).map(Map.Entry::getKey).collect(Collectors.toList()));
        m.put("course/getClass", r -> roots().map(this::node).collect(Collectors.toList()));
        m.put("course/getChildClass", r -> db.where("cats", "ID", r.s("PID")).stream().map(this::node).collect(Collectors.toList()));
        m.put("course/courseList", this::courseList);
        m.put("courseV2/getRecommendCourse", r -> slot(r.s("Type"), r.uid()));
        m.put("courseV2/getMyCourseNum", r -> {
            long on = db.where("enrolls", "UserID", r.uid()).stream().filter(e -> i(course(s(e, "CourseID")), "Type") == 0).count();
            return o("Online", on, "Offline", db.where("enrolls", "UserID", r.uid()).size() - on);
        });
        m.put("course/myCourseList", r -> {
            String st = r.s("state");
            return r.page(UserApi.newest(db.where("enrolls", "UserID", r.uid())).stream().map(e -> course(s(e, "CourseID"))).filter(c -> {
                int p = progress(r.uid(), c);
                return st.equals("1") ? p == 0 : st.equals("2") ? p > 0 && p < 100 : !st.equals("3") || p == 100;
            }).map(c -> brief(c, r.uid())).collect(Collectors.toList()));
        });
        m.put("courseV2/courseRankList", r -> o("Onlines", rank(true, r.uid()), "Offlines", rank(false, r.uid())));
        m.put("courseV2/themeList", r -> r.page(db.t("themes").stream().map(t -> {
            JsonObject x = pick(t, "PID", "Title", "Note");
            x.addProperty("Image", db.url(s(t, "Image")));
            return x;
        }).collect(Collectors.toList())));
        m.put("courseV2/themeCourse", r -> {
            JsonObject t = db.one("themes", "PID", r.s("PID"));
            need(t != null, "专题不存在");
            return published().filter(c -> t.getAsJsonArray("Courses").contains(new JsonPrimitive(s(c, "PID")))).map(c -> brief(c, r.uid())).collect(Collectors.toList());
        });
        m.put("course/courseDetail", r -> detail(visible(r), r.uid()));
        m.put("course/offlineCourseDetail", r -> detail(visible(r), r.uid()));
        m.put("course/courseJoin", r -> {
            JsonObject c = visible(r);
            need(i(c, "Type") == 0, "线下课程请选择学期和小组加入");
            if (enrol(r.uid(), s(c, "PID")) == null) db.arr("enrolls").add(o("UserID", r.uid(), "CourseID", s(c, "PID"), "JoinTime", db.stamp()));
            r.msg = "加入成功";
            return null;
        });
        m.put("course/courseCollect", r -> {
            JsonObject c = visible(r), x = db.mine("collects", r.uid(), "CourseID", s(c, "PID"));
            if (x != null) db.arr("collects").remove(x);
            else db.arr("collects").add(o("UserID", r.uid(), "CourseID", s(c, "PID"), "Time", db.stamp()));
            r.msg = x == null ? "收藏成功" : "取消收藏";
            return x == null ? 1 : 0;
        });
        m.put("course/courseChapterDetail", r -> {
            JsonObject c = visible(r);
            return o("PID", s(c, "PID"), "Descs", c.has("Descs") ? c.get("Descs") : new JsonArray(),
                    "Chapters", chapters(c).stream().map(ch -> chapter(ch, r.uid())).collect(Collectors.toList()));
        });
        m.put("course/timeSync", this::timeSync);
        m.put("course/courseWork", r -> {
            JsonObject c = course(r.s("CourseID"));
            need(c != null, "课程不存在");
            return o("CourseID", s(c, "PID"), "Title", s(c, "Title"), "Works", list(c, "Works").stream().map(w -> work(c, w, r.uid())).collect(Collectors.toList()));
        });
        m.put("course/workDetail", r -> {
            for (JsonObject c : db.t("courses")) for (JsonObject w : list(c, "Works")) if (s(w, "WorkID").equals(r.s("WorkID"))) return work(c, w, r.uid());
            throw new StubServer.Fail(-1, "作业不存在");
        });
        m.put("course/workSubmit", this::workSubmit);
        m.put("course/termSource", r -> {
            JsonObject c = course(r.s("CourseID"));
            need(c != null, "课程不存在");
            return list(c, "Terms").stream().map(t -> pick(t, "TermID", "JoinTime")).collect(Collectors.toList());
        });
        m.put("course/teamSource", r -> terms().filter(t -> s(t, "TermID").equals(r.s("TermID"))).flatMap(t -> list(t, "Teams").stream())
                .map(t -> pick(t, "TeamID", "Name")).collect(Collectors.toList()));
        m.put("course/offlineCourseJoin", this::offlineJoin);
        m.put("course/offlineCourseOwnEval", r -> {
            JsonObject e = enrol(r.uid(), r.s("CourseID"));
            need(e != null && !r.s("TeamID").isEmpty() && s(e, "TeamID").equals(r.s("TeamID")), "请先加入学习");
            JsonArray own = new JsonArray();
            for (int k = 1; k <= 4; k++) {
                float v;
                try { v = Float.parseFloat(r.s("OwnEval" + k)); } catch (NumberFormatException x) { v = -1; }
                need(v >= 0 && v <= 100, "请完成全部评价");
                own.add(v);
            }
            e.add("Own", own);
            r.msg = "自评成功";
            return null;
        });
    }

    JsonObject course(String pid) { return db.one("courses", "PID", pid); }
    JsonObject enrol(String uid, String cid) { return db.mine("enrolls", uid, "CourseID", cid); }
    static List<JsonObject> list(JsonObject o, String k) {
        List<JsonObject> l = new ArrayList<>();
        if (o.has(k)) o.getAsJsonArray(k).forEach(e -> l.add(e.getAsJsonObject()));
        return l;
    }
    List<JsonObject> chapters(JsonObject c) { return list(c, "Chapters"); }
    private Stream<JsonObject> terms() { return db.t("courses").stream().flatMap(c -> list(c, "Terms").stream()); }
    private Stream<JsonObject> list(String table) { return db.t(table).stream().sorted(Comparator.comparing((JsonObject a) -> s(a, "CreateTime")).reversed()); }
    private Stream<JsonObject> published() { return list("courses").filter(c -> i(c, "IsPub") == 1); }
    private Stream<JsonObject> roots() { return db.t("cats").stream().filter(c -> s(c, "PID").isEmpty()); }

    private JsonObject found(String table, String pid, String msg) {
        JsonObject x = db.one(table, "PID", pid);
        need(x != null, msg);
        return x;
    }

    /* Course named by PID that the caller may see: published, or one they joined. */
    private JsonObject visible(StubServer.Req r) {
        JsonObject c = course(r.s("PID"));
        need(c != null && (i(c, "IsPub") == 1 || enrol(r.uid(), r.s("PID")) != null), "课程不存在");
        return c;
    }

    private JsonObject article(JsonObject a) {
        JsonObject x = pick(a, "PID", "CreateTime", "Title", "Content");
        x.addProperty("Image", db.url(s(a, "Image")));
        return x;
    }

    private Set<String> subtree(String id) {
        Set<String> ids = new HashSet<>(Set.of(id));
        for (JsonObject c : db.where("cats", "PID", id)) ids.addAll(subtree(s(c, "ID")));
        return ids;
    }

    private JsonObject node(JsonObject c) {
        JsonObject n = pick(c, "ID", "PID", "Name", "Color");
        n.addProperty("Icon", db.url(s(c, "Icon")));
        n.addProperty("Iconb", db.url(s(c, "Iconb")));
        List<JsonObject> kids = db.where("cats", "PID", s(c, "ID")).stream().map(this::node).collect(Collectors.toList());
        n.add("Childs", StubServer.arr(kids));
        n.addProperty("ClassNum", kids.size());
        Set<String> sub = subtree(s(c, "ID"));
        n.addProperty("CourseNum", published().filter(x -> sub.contains(s(x, "ClassID"))).count());
        return n;
    }

    int joinNum(JsonObject c) { return i(c, "JoinBase") + db.where("enrolls", "CourseID", s(c, "PID")).size(); }

    /* 0-100: online = mean chapter Rate; offline = 100 once self-evaluated. */
    int progress(String uid, JsonObject c) {
        if (i(c, "Type") != 0) { JsonObject e = enrol(uid, s(c, "PID")); return e != null && e.has("Own") ? 100 : 0; }
        List<JsonObject> chs = chapters(c);
        return chs.isEmpty() ? 0 : chs.stream().mapToInt(ch -> i(db.mine("progress", uid, "ChapterID", s(ch, "PID")), "Rate")).sum() / chs.size();
    }

    /* List row: the keys of CourseInfo / ClassicCourseContentInfo / CourseMoreInfo / Rank*Info. */
    JsonObject brief(JsonObject c, String uid) {
        JsonObject b = pick(c, "PID", "CreateTime", "Title", "FTitle", "ClassID", "SourceNote", "SchoolID", "Type", "IsFine", "IsPub", "RecommedIndex", "Price");
        b.addProperty("Image", db.url(s(c, "Image")));
        b.addProperty("ClassName", s(db.one("cats", "ID", s(c, "ClassID")), "Name"));
        b.addProperty("JoinNum", joinNum(c));
        b.addProperty("ChapterNum", chapters(c).size());
        b.addProperty("IsCollection", db.mine("collects", uid, "CourseID", s(c, "PID")) != null);
        b.addProperty("IsJoin", enrol(uid, s(c, "PID")) != null);
        b.addProperty("StudyProgress", progress(uid, c));
        return b;
    }

    private JsonObject detail(JsonObject c, String uid) {
        JsonObject b = brief(c, uid), e = enrol(uid, s(c, "PID"));
        for (String k : new String[]{"Description", "ForPeople", "LinkDesc", "EvalDesc"}) b.addProperty(k, s(c, k));
        b.addProperty("Video", db.url(s(c, "Video")));
        JsonObject term = terms().filter(t -> e != null && s(t, "TermID").equals(s(e, "TermID"))).findFirst().orElse(null);
        b.addProperty("JoinTime", term != null ? s(term, "JoinTime") : s(e, "JoinTime"));
        b.addProperty("TermID", s(e, "TermID"));
        b.addProperty("TeamID", s(e, "TeamID"));
        b.addProperty("IsEval", e != null && e.has("Own"));
        JsonObject ev = new JsonObject();
        float sum = 0;
        int n = 0;
        for (int k = 0; k < 4; k++) for (String w : new String[]{"Own", "Teach"}) {
            float v = e != null && e.has(w) ? e.getAsJsonArray(w).get(k).getAsFloat() : 0;
            ev.addProperty(w + "Eval" + (k + 1), v);
            if (v > 0) { sum += v; n++; }
        }
        ev.addProperty("AllEval", n == 0 ? 0 : sum / n);
        b.add("EvalInfo", ev);
        b.add("ProcessInfo", material(c.getAsJsonObject("Process")));
        b.add("ResultInfo", material(c.getAsJsonObject("Result")));
        return b;
    }

    private JsonObject material(JsonObject m) {
        JsonObject r = m == null ? o("Desc", "") : pick(m, "Desc", "JoinTime");
        JsonArray a = new JsonArray();
        if (m != null) m.getAsJsonArray("Images").forEach(x -> a.add(db.url(x.getAsString())));
        r.add("Images", a);
        return r;
    }

    private List<JsonObject> slot(String type, String uid) {
        Stream<JsonObject> s = published();
        if (!type.equals("5")) s = s.filter(c -> c.getAsJsonArray("Slots").contains(new JsonPrimitive(type)));
        return s.limit(10).map(c -> brief(c, uid)).collect(Collectors.toList());
    }

    private List<JsonObject> rank(boolean online, String uid) {
        return published().filter(c -> (i(c, "Type") == 0) == online).sorted(Comparator.comparing(this::joinNum).reversed())
                .limit(10).map(c -> brief(c, uid)).collect(Collectors.toList());
    }

    private Object courseList(StubServer.Req r) {
        String cls = r.s("classId"), type = r.s("type"), key = r.s("key").toLowerCase(), uid = r.uid();
        Stream<JsonObject> st = published();
        if (!cls.isEmpty()) { Set<String> sub = subtree(cls); st = st.filter(c -> sub.contains(s(c, "ClassID"))); }
        if (!type.isEmpty()) st = st.filter(c -> (i(c, "Type") == 0) == type.equals("0"));
        if (!key.isEmpty()) {
            JsonObject kw = db.d.getAsJsonObject("keywords");
            if (r.i("pageIndex", 1) <= 1) kw.addProperty(r.s("key"), (kw.has(r.s("key")) ? kw.get(r.s("key")).getAsInt() : 0) + 1);
            st = st.filter(c -> (s(c, "Title") + s(c, "FTitle") + s(c, "Description").replaceAll("<[^>]*>", "") + catPath(s(c, "ClassID"))).toLowerCase().contains(key));
        }
        if (r.s("collect").equals("1")) st = st.filter(c -> db.mine("collects", uid, "CourseID", s(c, "PID")) != null);
        if (r.s("isFine").equals("1")) st = st.filter(c -> i(c, "IsFine") == 1);
        return r.page(st.map(c -> brief(c, uid)).collect(Collectors.toList()));
    }

    /* Names of the category and its ancestors. */
    private String catPath(String id) {
        JsonObject c = db.one("cats", "ID", id);
        return c == null ? "" : s(c, "Name") + " " + catPath(s(c, "PID"));
    }

    private JsonObject chapter(JsonObject ch, String uid) {
        JsonObject x = pick(ch, "PID", "Title", "Desc", "Type", "isTry", "ChapterTime", "shortVideoUrl"), p = db.mine("progress", uid, "ChapterID", s(ch, "PID"));
        x.addProperty("Path", db.url(s(ch, "shortVideoUrl")));
        x.addProperty("VideoImage", db.url(s(ch, "VideoImage")));
        x.addProperty("Time", p == null ? 0 : p.get("Time").getAsLong());
        x.addProperty("Rate", i(p, "Rate"));
        return x;
    }

    /* Adds the watched seconds to today's study time and moves the chapter position/rate. */
    private Object timeSync(StubServer.Req r) {
        JsonObject c = course(r.s("CoursePID"));
        need(c != null, "课程不存在");
        JsonObject ch = chapters(c).stream().filter(x -> s(x, "PID").equals(r.s("ChapterID"))).findFirst().orElse(null);
        need(ch != null, "章节不存在");
        long dur = ch.get("ChapterTime").getAsLong(), end = Math.max(0, r.l("EndTime")), look = Math.max(0, r.l("LookTime"));
        if (dur > 0) { end = Math.min(end, dur); look = Math.min(look, dur); }
        JsonObject p = db.mine("progress", r.uid(), "ChapterID", s(ch, "PID"));
        if (p == null) db.arr("progress").add(p = o("UserID", r.uid(), "ChapterID", s(ch, "PID"), "Rate", 0, "Time", 0));
        look = Math.min(look, Math.max(0, end - p.get("Time").getAsLong())); // only the time beyond the position already held counts
        p.addProperty("Time", end);
        p.addProperty("Rate", Math.max(i(p, "Rate"), dur > 0 ? (int) Math.min(100, Math.round(end * 100.0 / dur)) : 0));
        if (look > 0) {
            JsonObject day = db.mine("studylog", r.uid(), "Date", db.today().toString());
            if (day == null) db.arr("studylog").add(day = o("UserID", r.uid(), "Date", db.today().toString(), "Seconds", 0));
            day.addProperty("Seconds", day.get("Seconds").getAsLong() + look);
        }
        return null;
    }

    private JsonObject work(JsonObject c, JsonObject w, String uid) {
        JsonObject sub = db.mine("subs", uid, "WorkID", s(w, "WorkID")), x = pick(w, "ChapterID", "WorkID", "Title", "Desc");
        JsonArray imgs = sub == null ? new JsonArray() : sub.getAsJsonArray("Images").deepCopy();
        String vid = s(sub, "VedioSrc"), any = !vid.isEmpty() ? vid : imgs.size() > 0 ? imgs.get(0).getAsString() : "";
        x.addProperty("CourseID", s(c, "PID"));
        x.addProperty("OssPath", db.base + (any.isEmpty() ? "/ldzljapp" : db.bucket(any)));
        x.add("Images", imgs);
        x.addProperty("VedioSrc", vid);
        x.addProperty("VedioImage", vid.isEmpty() ? "" : db.url(vid) + SNAP);
        x.addProperty("IsComplete", sub != null);
        x.addProperty("Content", s(sub, "Content"));
        return x;
    }

    private Object workSubmit(StubServer.Req r) {
        JsonObject c = course(r.s("CourseID"));
        JsonObject w = c == null ? null : list(c, "Works").stream().filter(x -> s(x, "WorkID").equals(r.s("WorkID"))).findFirst().orElse(null);
        need(w != null, "作业不存在");
        need(enrol(r.uid(), s(c, "PID")) != null, "请先加入课程");
        need(!r.s("Content").isEmpty(), "请填写作业内容");
        JsonArray imgs;
        try {
            JsonElement e = JsonParser.parseString(r.s("Images").isEmpty() ? "[]" : r.s("Images"));
            imgs = e.getAsJsonArray();
            imgs.forEach(JsonElement::getAsString);
        } catch (RuntimeException e) {
            throw new StubServer.Fail(-1, "图片参数错误");
        }
        need(imgs.size() > 0 || !r.s("VedioSrc").isEmpty(), "请上传图片或视频");
        JsonObject sub = db.mine("subs", r.uid(), "WorkID", s(w, "WorkID"));
        if (sub == null) db.arr("subs").add(sub = o("UserID", r.uid(), "CourseID", s(c, "PID"), "WorkID", s(w, "WorkID")));
        sub.addProperty("ChapterID", s(w, "ChapterID"));
        sub.add("Images", imgs);
        sub.addProperty("VedioSrc", r.s("VedioSrc"));
        sub.addProperty("Content", r.s("Content"));
        sub.addProperty("Time", db.stamp());
        r.msg = "提交成功";
        return null;
    }

    private Object offlineJoin(StubServer.Req r) {
        String cid = r.s("CourseID"), tid = r.s("TermID"), mid = r.s("TeamID");
        need(!cid.isEmpty() && !tid.isEmpty() && !mid.isEmpty(), "请选择学期和小组");
        JsonObject c = course(cid);
        need(c != null && i(c, "IsPub") == 1, "课程不存在");
        JsonObject term = list(c, "Terms").stream().filter(t -> s(t, "TermID").equals(tid)).findFirst().orElse(null);
        need(term != null, "学期不存在");
        JsonObject team = list(term, "Teams").stream().filter(t -> s(t, "TeamID").equals(mid)).findFirst().orElse(null);
        need(team != null, "小组不存在");
        need(enrol(r.uid(), cid) == null, "您已加入该课程");
        need(i(team, "Cap") == 0 || db.where("enrolls", "TeamID", mid).size() < i(team, "Cap"), "该小组人数已满");
        db.arr("enrolls").add(o("UserID", r.uid(), "CourseID", cid, "TermID", tid, "TeamID", mid, "JoinTime", db.stamp()));
        r.msg = "加入成功";
        return null;
    }
}
