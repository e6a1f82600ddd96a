// Stand-in for the app's backend: the in-memory data and the handler of each endpoint (see BackendServer).
package aimeiserver;

import aimeiserver.BackendServer.Answer;
import aimeiserver.BackendServer.Handler;
import aimeiserver.BackendServer.Req;

import java.nio.charset.StandardCharsets;
import java.security.GeneralSecurityException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.time.Instant;
import java.time.LocalDate;
import java.time.Period;
import java.time.temporal.ChronoUnit;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Base64;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;
import java.util.TreeSet;
import java.util.UUID;
import java.util.function.Function;
import java.util.function.Predicate;
import java.util.regex.Pattern;
import java.util.stream.Collectors;
import java.util.stream.Stream;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

class Api {

    static final int PER = 10;
    static final int CASH_MIN = 100;
    static final int CASH_RATE = 10;
    static final String SALT = System.getProperty("aimei.sign_salt", "YOUR_SIGN_SALT");
    private static final Pattern MOBILE = Pattern.compile("^1[3-9]\\d{9}$");
    private static final long CODE_TTL = 10 * 60 * 1000L;

    // Reference catalogs (category lists the app filters and picks from).
    static final List<Map<String, Object>> MODEL_TYPES = items(1, "平面模特", 2, "T台模特", 3, "礼仪模特", 4, "网红主播");
    static final List<Map<String, Object>> OFFER_UNITS = items(1, "小时", 2, "场", 3, "件");
    static final List<Map<String, Object>> STYLES = items(1, "甜美", 2, "清纯", 3, "性感", 4, "时尚", 5, "欧美", 6, "日系");
    static final List<Map<String, Object>> ENTERPRISE_TYPES = items(1, "广告公司", 2, "影视传媒", 3, "服装品牌", 4, "活动策划");
    static final List<Map<String, Object>> JOBS = List.of(
            job(1, "拍摄", items(101, "服装", 102, "美妆", 103, "产品")),
            job(2, "演出", items(201, "走秀", 202, "车展")),
            job(3, "活动", items(301, "礼仪", 302, "直播")));
    static final List<Map<String, Object>> PACKAGES = List.of(
            m("id", 1, "coin", "60", "money", "6"), m("id", 2, "coin", "300", "money", "30"), m("id", 3, "coin", "980", "money", "98"));
    static final List<Map<String, Object>> ICONS = List.of(
            m("id", 1, "type", 1, "name", "模特", "href", "", "thumb", ""),
            m("id", 2, "type", 1, "name", "通告", "href", "", "thumb", ""),
            m("id", 4, "type", 1, "name", "视频", "href", "", "thumb", ""));
    static final List<String> TALENT_KEYS = List.of("usrename", "birthday", "mobile", "type", "cm", "kg", "shoe_size", "the_waist",
            "hipline", "bust", "hair_color", "working_city", "userstatic", "notes", "image", "imageidentity", "sex");
    static final List<String> ENTERPRISE_KEYS = List.of("usrename", "mobile", "type", "notes", "image", "imageidentity", "nature",
            "establishtime");

    static final class User {
        int id, sex, customerType, wxCoin, liveCoin;
        long coin, votes, votestotal;
        String phone, pass, nicename, invite, token = "", avatar = "", location = "", birthday = "", wxNumber = "";
        int recommend;
        final List<String> images = new ArrayList<>();
        final Set<Integer> styles = new TreeSet<>();
        final Set<Integer> following = new LinkedHashSet<>();
        Map<String, String> talent, enterprise;
    }

    static final class Post {
        int id, uid, type, coin, comments;
        String kind, title, thumb, city, lat, lng, duration;
        long addtime = now();
        List<String> hrefs;
        final Set<Integer> likes = new LinkedHashSet<>();
    }

    static final class Comment {
        int id, post, uid, parent, touid, top;
        String content;
        long addtime = now();
    }

    static final class Row {
        int id, uid;
        final Map<String, Object> f = new LinkedHashMap<>();
        long addtime = now();
    }

    final Map<String, Handler> routes = new HashMap<>();
    final Map<Integer, User> users = new LinkedHashMap<>();
    final Map<Integer, Post> posts = new LinkedHashMap<>();
    final List<Comment> comments = new ArrayList<>();
    final List<Row> purchases = new ArrayList<>(), ledger = new ArrayList<>(), offers = new ArrayList<>(),
            notices = new ArrayList<>(), accounts = new ArrayList<>(), cash = new ArrayList<>(), orders = new ArrayList<>();
    private final Map<String, String> codes = new HashMap<>();
    private final Map<String, Long> codeTimes = new HashMap<>();
    private final Map<String, String[]> ossTokens = new HashMap<>();
    private final SecureRandom random = new SecureRandom();
    private final BackendServer server;
    private int seq;

    Api(BackendServer server) {
        this.server = server;
        route("SEND_CODE", r -> sendCode(r, false));
        route("FIND_SEND_CODE", r -> sendCode(r, true));
        route("REGIST", this::regist);
        route("REGIST_PASSWORD", this::resetPassword);
        route("LOGIN", this::login);
        route("WX_LOGIN", r -> {
            throw fail("微信登录暂不可用，请使用手机号登录");
        });
        route("USER_DATA", this::userData);
        route("CENTER_DATA", this::centerData);
        route("SETUSERINFO", this::setUserInfo);
        route("REPLACE_BANNER_BG", this::setBanner);
        route("HOME_DATA", this::homeData);
        route("GET_HOME_CONFIG", r -> m("aliyuns_domain", server.base + "/oss/", "aliyuns_Endpoint", server.base + "/oss/",
                "wechat_number", "aimei-kefu", "wechat_image", ""));
        route("OSS_TOKEN", this::ossToken);
        route("PUSH_IMG", r -> push(r, "moment", 1));
        route("PUSH_VIDEO", r -> push(r, "moment", 2));
        route("PUSH_VALBUMIDEO", r -> push(r, "video", 2));
        route("PUSH_ALBUMIMG", r -> push(r, "album", 1));
        route("WechatMoments_List", r -> paged(list(p -> p.kind.equals("moment")), r.page(), p -> view(p, r.viewer())));
        route("VIDEO_LIST", this::videoList);
        route("LBUM_LIST", r -> {
            User me = r.login();
            return paged(list(p -> p.kind.equals("album") && p.uid == me.id), r.page(), p -> view(p, me));
        });
        route("GET_ALBUM_LIST", this::albumList);
        route("GET_WORK_LIST", this::workList);
        route("WECHATMOMENTS_DETIL", this::detail);
        route("VIDEO_WORK_DELETE", this::deletePost);
        route("SET_GIVE", this::setGive);
        route("SEND_COMMENT", this::sendComment);
        route("COMMENTLIST_ONE", this::commentsOne);
        route("COMMENTLIST_TWO", this::commentsTwo);
        route("SET_FOLLOW", this::setFollow);
        route("MYFOLLOW_List", r -> {
            User me = r.login();
            return me.following.stream().map(users::get).map(this::followRow).collect(Collectors.toList());
        });
        route("MYFANS_List", r -> {
            User me = r.login();
            return users.values().stream().filter(u -> u.following.contains(me.id)).map(this::followRow).collect(Collectors.toList());
        });
        route("MODEL_TYPE", r -> MODEL_TYPES);
        route("MODEL_JOB", r -> JOBS);
        route("MODEL_OFFER", r -> OFFER_UNITS);
        route("MODEL_STYLE", r -> STYLES);
        route("ENTERPRISE_MODEL_TYPE", r -> ENTERPRISE_TYPES);
        route("FIND_MODEL", this::findModel);
        route("GET_TALENT_LIST", this::talentList);
        route("If_MODEL", r -> ifCertified(r, false));
        route("If_ENTERPRISE_MODEL", r -> ifCertified(r, true));
        route("MODELEIT", r -> certView(cert(r.login(), false), false));
        route("ENTERPRISE_MODELEIT", r -> certView(cert(r.login(), true), true));
        route("MODEL_REVIEW", r -> certify(r, false, false));
        route("MODEL_UPDATE", r -> certify(r, false, true));
        route("ENTERPRISE_MODEL_REVIEW", r -> certify(r, true, false));
        route("ENTERPRISE_MODEL_UPDATE", r -> certify(r, true, true));
        route("GET_OFFERJOB_LIST", r -> offersOf(r.login()));
        route("SET_OFFERJOB", this::setOffer);
        route("SET_DELETEJOB", r -> remove(offers, r.login(), r.i("id", 0), "报价不存在"));
        route("GET_MYMODELSTYLE", r -> r.login().styles.stream().map(Api::style).collect(Collectors.toList()));
        route("SET_MYMODELSTYLE", this::setStyles);
        route("ENTER_PUSH", this::enterPush);
        route("ENTER_HOME_DATA", this::enterHome);
        route("MYENTER_LIST", r -> {
            User me = r.login();
            return paged(rows(notices, n -> n.uid == me.id), r.page(), this::noticeView);
        });
        route("MYENTER_DELETE", r -> remove(notices, r.login(), r.i("id", 0), "通告不存在"));
        route("BUY", this::buy);
        route("IS_BUY_PRIVATE", r -> gate(r, "chat"));
        route("BUY_PRIVATE", r -> buyUser(r, "chat"));
        route("GET_WXNUMBER", r -> gate(r, "wx"));
        route("BUY_WXNUMBER", r -> buyUser(r, "wx"));
        route("BUYRECORDD_DATA", this::buyRecords);
        route("PAY_RESULT", r -> PACKAGES);
        route("BALANCE", r -> {
            User me = r.login();
            return m("coin", str(me.coin), "votes", str(me.votes), "votestotal", str(me.votestotal));
        });
        route("ALI_PAY", r -> topUp(r, "alipay"));
        route("WX_PAY", r -> topUp(r, "wechat"));
        route("SET_USERACCOUNT", this::addAccount);
        route("GET_CARDDATA", r -> {
            User me = r.login();
            return rows(accounts, a -> a.uid == me.id).stream().map(a -> with(a.f, "id", a.id)).collect(Collectors.toList());
        });
        route("GET_DELETE", r -> remove(accounts, r.login(), r.i("id", 0), "账户不存在"));
        route("SET_CASH", this::setCash);
        route("GET_CASH_LIST", r -> {
            User me = r.login();
            return paged(rows(cash, c -> c.uid == me.id), r.page(), c -> with(c.f, "id", c.id, "addtime", str(c.addtime)));
        });
        route("GET_DETAILED", this::detailed);
        route("CHAT_USER", this::chatUsers);
    }

    private void route(String urlName, Handler h) {
        routes.put(urlName.toLowerCase(), h);
    }

    // ---------------------------------------------------------------- sign-up and sign-in

    private Object sendCode(Req r, boolean reset) {
        String mobile = phone(r.s("mobile"));
        if (!MOBILE.matcher(mobile).matches()) throw fail("请输入正确的手机号");
        if (!md5("mobile=" + r.s("mobile") + "&" + SALT).equalsIgnoreCase(r.s("sign"))) throw fail("签名错误");
        if (reset && byPhone(mobile) == null) throw fail("该手机号未注册");
        if (!reset && byPhone(mobile) != null) throw fail("该手机号已注册");
        String code = String.format("%06d", random.nextInt(1_000_000));
        codes.put(mobile, code);
        codeTimes.put(mobile, now());
        BackendServer.log("SMS to " + mobile + ": verification code " + code);
        throw ok("验证码已发送", List.of());
    }

    String lastCode(String mobile) {
        return codes.get(phone(mobile));
    }

    private void useCode(String mobile, String code) {
        Long at = codeTimes.get(mobile);
        if (code.isEmpty() || !code.equals(codes.get(mobile)) || at == null || now() - at > CODE_TTL) {
            throw fail("验证码错误或已过期");
        }
        codes.remove(mobile);
        codeTimes.remove(mobile);
    }

    private Object regist(Req r) {
        String mobile = phone(r.s("user_login"));
        if (!MOBILE.matcher(mobile).matches()) throw fail("请输入正确的手机号");
        if (byPhone(mobile) != null) throw fail("该手机号已注册");
        if (r.s("user_pass").isEmpty()) throw fail("请输入密码");
        User inviter = null;
        if (!r.s("recommend").isEmpty()) {
            inviter = users.values().stream().filter(u -> u.invite.equalsIgnoreCase(r.s("recommend"))).findFirst()
                    .orElseThrow(() -> fail("邀请码不存在"));
        }
        useCode(mobile, r.s("code"));
        User u = new User();
        u.id = ++seq;
        u.phone = mobile;
        u.pass = md5(r.s("user_pass"));
        u.nicename = "用户" + mobile.substring(7);
        u.invite = "AM" + (100000 + u.id);
        u.recommend = inviter == null ? 0 : inviter.id;
        users.put(u.id, u);
        throw ok("注册成功", List.of());
    }

    private Object resetPassword(Req r) {
        User u = byPhone(r.s("user_login"));
        if (u == null) throw fail("该手机号未注册");
        if (r.s("user_pass").isEmpty()) throw fail("请输入新密码");
        useCode(u.phone, r.s("code"));
        u.pass = md5(r.s("user_pass"));
        u.token = "";
        throw ok("密码已重置", List.of());
    }

    private Object login(Req r) {
        User u = byPhone(r.s("user_login"));
        if (u == null || !u.pass.equals(md5(r.s("user_pass")))) throw fail("账号或密码错误");
        u.token = UUID.randomUUID().toString().replace("-", "");
        return m("id", str(u.id), "token", u.token, "avatar", u.avatar, "user_nicename", u.nicename, "user_login", u.phone,
                "mobile", u.phone, "sex", u.sex, "customer_type", u.customerType, "code", u.invite);
    }

    User byPhone(String login) {
        String p = phone(login);
        return users.values().stream().filter(u -> u.phone.equals(p)).findFirst().orElse(null);
    }

    User user(int id) {
        User u = users.get(id);
        if (u == null) throw new IllegalArgumentException("no user " + id);
        return u;
    }

    private User target(Req r) {
        User u = users.get(r.i("touid", 0));
        if (u == null) throw fail("用户不存在");
        return u;
    }

    // ---------------------------------------------------------------- profiles

    private Object userData(Req r) {
        User u = r.login();
        return m("id", str(u.id), "avatar", u.avatar, "user_nicename", u.nicename, "fans", str(fans(u)),
                "follow", str(u.following.size()), "code", u.invite, "coin", str(u.coin), "votes", str(u.votes),
                "votestotal", str(u.votestotal), "cash_min", str(CASH_MIN), "cash_rate", CASH_RATE,
                "customer_type", u.customerType, "sex", u.sex, "location", u.location, "birthday", u.birthday,
                "wx_number", u.wxNumber, "wx_coin", str(u.wxCoin), "live_coin", str(u.liveCoin), "mobile", u.phone);
    }

    private Object centerData(Req r) {
        User viewer = r.viewer();
        User u = r.s("touid").isEmpty() && viewer != null ? viewer : target(r);
        int type = r.i("type", 1);
        String kind = type == 1 ? "moment" : type == 3 ? "album" : type == 4 ? "video" : null;
        List<Post> works = kind == null ? List.of() : list(p -> p.kind.equals(kind) && p.uid == u.id);
        Map<String, String> t = u.talent == null ? Map.of() : u.talent;
        Map<String, Object> review = m("cm", t.getOrDefault("cm", ""), "kg", t.getOrDefault("kg", ""),
                "shoe_size", t.getOrDefault("shoe_size", ""), "bust", t.getOrDefault("bust", ""),
                "the_waist", t.getOrDefault("the_waist", ""), "hipline", t.getOrDefault("hipline", ""),
                "hair_color", t.getOrDefault("hair_color", ""), "notes", t.getOrDefault("notes", ""),
                "modelSetOfferJob", offersOf(u));
        return m("id", str(u.id), "user_nicename", u.nicename, "avatar", u.avatar, "sex", u.sex, "location", u.location,
                "working_city", t.getOrDefault("working_city", ""), "fans", str(fans(u)), "follow", follows(viewer, u) ? 1 : 0,
                "age", age(u.birthday), "constellation", constellation(u.birthday), "hobby", "", "wx_number", u.wxNumber,
                "wx_coin", str(u.wxCoin), "live_coin", str(u.liveCoin), "customer_type", u.customerType,
                "users_images", u.images.stream().map(x -> m("url", x)).collect(Collectors.toList()),
                "review", List.of(review), "modelStyle", u.styles.stream().map(Api::style).collect(Collectors.toList()),
                "users_works", paged(works, r.page(), p -> view(p, viewer)));
    }

    private Object setUserInfo(Req r) {
        User u = r.login();
        if (r.s("user_nicename").isEmpty()) throw fail("请输入昵称");
        u.nicename = r.s("user_nicename");
        u.avatar = r.s("avatar");
        u.sex = r.i("sex", u.sex);
        u.location = r.s("location");
        u.birthday = r.s("birthday");
        u.wxCoin = Math.max(0, r.i("wx_coin", 0));
        u.liveCoin = Math.max(0, r.i("live_coin", 0));
        u.wxNumber = r.s("wx_number");
        throw ok("修改成功", List.of());
    }

    private Object setBanner(Req r) {
        User u = r.login();
        List<String> urls = split(r.s("url"));
        if (urls.isEmpty()) throw fail("请上传图片");
        u.images.clear();
        u.images.addAll(urls);
        throw ok("修改成功", List.of());
    }

    private Object homeData(Req r) {
        List<Object> slides = list(p -> p.type == 1).stream().limit(5).map(p -> m("id", p.id, "slide_url", p.thumb))
                .collect(Collectors.toList());
        List<Object> talents = talents().stream().limit(10).map(u -> reviewRow(u, list(p -> p.uid == u.id && p.kind.equals("album"))
                .stream().flatMap(p -> p.hrefs.stream()))).collect(Collectors.toList());
        List<Object> works = users.values().stream().filter(u -> !list(p -> p.uid == u.id && p.kind.equals("album")).isEmpty())
                .sorted(Comparator.comparingInt((User u) -> list(p -> p.uid == u.id && p.kind.equals("album")).get(0).id).reversed())
                .limit(10).map(u -> reviewRow(u, list(p -> p.uid == u.id && p.kind.equals("album")).stream().map(p -> p.thumb)))
                .collect(Collectors.toList());
        return m("slide", slides, "list", ICONS, "ModelReview", talents, "UsersVideo", works);
    }

    private Map<String, Object> reviewRow(User u, Stream<String> images) {
        return m("uid", str(u.id), "avatar", u.avatar, "user_nicename", u.nicename, "working_city", city(u), "fans", str(fans(u)),
                "modelWorks", images.limit(3).map(h -> m("href", h)).collect(Collectors.toList()));
    }

    private Object ossToken(Req r) {
        User u = r.login();
        String token = UUID.randomUUID().toString();
        long expires = now() + 3600_000L;
        String secret = UUID.randomUUID().toString().replace("-", "");
        ossTokens.put(token, new String[]{"LOCAL." + u.id, secret, str(expires)});
        return m("AssumedRoleUser", m("Arn", "acs:ram::local:role/aimei-upload", "AssumedRoleId", "local:" + u.id),
                "Credentials", m("AccessKeyId", "LOCAL." + u.id, "AccessKeySecret", secret,
                        "Expiration", Instant.ofEpochMilli(expires).truncatedTo(ChronoUnit.SECONDS).toString(), "SecurityToken", token),
                "RequestId", UUID.randomUUID().toString(), "Endpoint", server.base + "/oss/", "Domain", server.base + "/oss/");
    }

    /**
     * An upload must carry a live security token and "Authorization: OSS keyId:signature", the signature being the
     * Base64 HMAC-SHA1, keyed by the token's secret, of "PUT\n\n{Content-Type}\n{Date}\nx-oss-security-token:{token}\n/{key}".
     */
    boolean ossAllowed(String method, String token, String auth, String type, String date, String key) {
        String[] t = token == null ? null : ossTokens.get(token);
        if (t == null || Long.parseLong(t[2]) < now() || auth == null || !auth.startsWith("OSS " + t[0] + ":")) return false;
        // Aliyun OSS signing puts the request's Content-MD5 value in the second line and folds in
        // every x-oss- header, sorted, while this stub always leaves that line empty and folds in
        // only the security token. A client that sends Content-MD5 or other x-oss- headers and
        // signs them as OSS does is refused here.
        String text = method + "\n\n" + (type == null ? "" : type) + "\n" + (date == null ? "" : date)
                + "\nx-oss-security-token:" + token + "\n/" + key;
        try {
            Mac mac = Mac.getInstance("HmacSHA1");
            mac.init(new SecretKeySpec(t[1].getBytes(StandardCharsets.UTF_8), "HmacSHA1"));
            String sig = Base64.getEncoder().encodeToString(mac.doFinal(text.getBytes(StandardCharsets.UTF_8)));
            return auth.equals("OSS " + t[0] + ":" + sig);
        } catch (GeneralSecurityException e) {
            throw new IllegalStateException(e);
        }
    }

    // ---------------------------------------------------------------- moments, works, videos

    private Object push(Req r, String kind, int type) {
        User me = r.login();
        List<String> hrefs = split(r.s("href"));
        if (hrefs.isEmpty()) throw fail(type == 1 ? "请上传图片" : "请上传视频");
        Post p = new Post();
        p.id = ++seq;
        p.uid = me.id;
        p.kind = kind;
        p.type = type;
        p.hrefs = type == 1 ? hrefs : List.of(r.s("href"));
        p.coin = Math.max(0, r.i("coin", 0));
        p.title = r.s("title");
        p.thumb = r.s("thumb").isEmpty() && type == 1 ? hrefs.get(0) : r.s("thumb");
        p.city = r.s("city");
        p.lat = r.s("lat");
        p.lng = r.s("lng");
        p.duration = r.s("duration");
        posts.put(p.id, p);
        throw ok("发布成功", List.of());
    }

    private Object videoList(Req r) {
        int touid = r.i("touid", 0);
        return paged(list(p -> p.kind.equals("video") && (touid == 0 || p.uid == touid)), r.page(), p -> view(p, r.viewer()));
    }

    private Object albumList(Req r) {
        String q = r.s("search");
        return paged(list(p -> p.kind.equals("album") && p.title.contains(q)), r.page(), p -> with(view(p, r.viewer()),
                "modelSetStyle", users.get(p.uid).styles.stream().map(Api::style).collect(Collectors.toList())));
    }

    private Object workList(Req r) {
        List<Post> albums = list(p -> p.kind.equals("album"));
        albums.sort(Comparator.comparingLong((Post p) -> buyers(p)).thenComparingInt(p -> p.likes.size()).reversed());
        return paged(albums, r.page(), p -> view(p, r.viewer()));
    }

    private Object detail(Req r) {
        User me = r.me();
        Post p = post(r.i("videoid", 0));
        // An album's detail shows its preview with the isbuy flag; locked moments and videos answer 1005.
        if (locked(p, me) && !p.kind.equals("album")) throw new Answer(1005, "需要购买后查看", null);
        return view(p, me);
    }

    private Object deletePost(Req r) {
        User me = r.login();
        Post p = post(r.i("id", 0));
        if (p.uid != me.id) throw fail("只能删除自己的作品");
        posts.remove(p.id);
        comments.removeIf(c -> c.post == p.id);
        throw ok("删除成功", List.of());
    }

    private Object setGive(Req r) {
        User me = r.login();
        Post p = post(r.i("id", 0));
        boolean liked = p.likes.add(me.id);
        if (!liked) p.likes.remove(me.id);
        throw ok(liked ? "点赞成功" : "取消点赞", List.of());
    }

    Post post(int id) {
        Post p = posts.get(id);
        if (p == null) throw fail("内容不存在或已删除");
        return p;
    }

    /** Posts matching the filter, newest first. */
    List<Post> list(Predicate<Post> f) {
        List<Post> l = posts.values().stream().filter(f).collect(Collectors.toList());
        l.sort(Comparator.comparingInt((Post p) -> p.id).reversed());
        return l;
    }

    boolean locked(Post p, User me) {
        return p.coin > 0 && (me == null || me.id != p.uid && !bought(me.id, "post", p.id));
    }

    Map<String, Object> view(Post p, User viewer) {
        User a = users.get(p.uid);
        return m("id", str(p.id), "uid", str(p.uid), "avatar", a.avatar, "user_nicename", a.nicename, "title", p.title,
                "type", p.type, "href", p.type == 1 ? "" : p.hrefs.get(0), "thumb", p.thumb, "coin", str(p.coin),
                "isbuy", locked(p, viewer) ? 0 : 1, "likes", p.likes.size(),
                "fabulous", viewer != null && p.likes.contains(viewer.id) ? 1 : 0, "comments", p.comments, "shares", 0,
                "follow", follows(viewer, a) ? 1 : 0, "addtime", str(p.addtime), "city", p.city, "duration", p.duration,
                "children", p.type == 1 ? p.hrefs.stream().map(h -> m("href", h)).collect(Collectors.toList()) : List.of(),
                "childrens", p.likes.stream().map(users::get).map(u -> m("uid", str(u.id), "avatar", u.avatar)).collect(Collectors.toList()),
                "count", str(p.hrefs.size()), "image_count", str(p.hrefs.size()), "buy_count", str(buyers(p)));
    }

    // ---------------------------------------------------------------- comments

    private Object sendComment(Req r) {
        User me = r.login();
        if (r.s("content").isEmpty()) throw fail("请输入评论内容");
        Post p = post(r.i("videoid", 0));
        Comment c = new Comment();
        c.top = r.i("commontid", 0);
        c.parent = r.i("parentid", 0);
        c.touid = r.i("touid", 0);
        if (c.top != 0) {
            Comment top = comment(c.top);
            if (top.post != p.id || top.top != 0) throw fail("评论不存在");
            if (c.parent == 0) c.parent = top.id;
            Comment parent = comment(c.parent);
            if (c.touid == 0 || users.get(c.touid) == null) c.touid = parent.uid;
        } else {
            c.parent = 0;
            c.touid = 0;
        }
        c.id = ++seq;
        c.post = p.id;
        c.uid = me.id;
        c.content = r.s("content");
        comments.add(c);
        p.comments++;
        throw ok("评论成功", m("id", str(c.id)));
    }

    private Comment comment(int id) {
        return comments.stream().filter(c -> c.id == id).findFirst().orElseThrow(() -> fail("评论不存在"));
    }

    private Object commentsOne(Req r) {
        Post p = post(r.i("id", 0));
        List<Comment> top = comments.stream().filter(c -> c.post == p.id && c.top == 0).collect(Collectors.toList());
        Collections.reverse(top);
        return paged(top, r.page(), c -> {
            User u = users.get(c.uid);
            return m("id", str(c.id), "uid", str(c.uid), "user_nicename", u.nicename, "avatar", u.avatar, "content", c.content,
                    "addtime", str(c.addtime), "likes", 0, "fabulous", 0,
                    "replys", comments.stream().filter(x -> x.top == c.id).count());
        });
    }

    private Object commentsTwo(Req r) {
        Post p = post(r.i("id", 0));
        int top = r.i("commontid", 0);
        List<Comment> replies = comments.stream().filter(c -> c.post == p.id && c.top == top && top != 0).collect(Collectors.toList());
        return paged(replies, r.page(), c -> {
            User u = users.get(c.uid);
            User to = users.get(c.touid);
            return m("id", str(c.id), "uid", str(c.uid), "avatar", u.avatar, "buser_nicename", u.nicename,
                    "touid", str(c.touid), "cuser_nicename", to == null ? "" : to.nicename, "content", c.content,
                    "addtime", str(c.addtime), "likes", 0, "fabulous", 0);
        });
    }

    // ---------------------------------------------------------------- follows

    private Object setFollow(Req r) {
        User me = r.login();
        User to = target(r);
        if (to.id == me.id) throw fail("不能关注自己");
        boolean followed = me.following.add(to.id);
        if (!followed) me.following.remove(to.id);
        throw ok(followed ? "关注成功" : "取消关注", List.of());
    }

    private Map<String, Object> followRow(User u) {
        return m("id", str(u.id), "uid", str(u.id), "avatar", u.avatar, "user_nicename", u.nicename, "fans", str(fans(u)));
    }

    long fans(User u) {
        return users.values().stream().filter(x -> x.following.contains(u.id)).count();
    }

    static boolean follows(User viewer, User u) {
        return viewer != null && viewer.following.contains(u.id);
    }

    // ---------------------------------------------------------------- models, talent and enterprise certification

    private List<User> talents() {
        List<User> l = users.values().stream().filter(u -> u.customerType == 1 && u.talent != null).collect(Collectors.toList());
        l.sort(Comparator.comparingLong(this::fans).reversed().thenComparing(Comparator.comparingInt((User u) -> u.id).reversed()));
        return l;
    }

    private Object findModel(Req r) {
        Set<String> jobs = new LinkedHashSet<>(split(r.s("model_job_type")));
        Set<String> styles = new LinkedHashSet<>(split(r.s("style")));
        int min = r.i("minmum", 0), max = r.i("highest", Integer.MAX_VALUE);
        List<User> found = talents().stream().filter(u -> {
            Map<String, String> t = u.talent;
            int cm = num(t.get("cm"));
            List<Row> of = rows(offers, o -> o.uid == u.id);
            return city(u).contains(r.s("working_city"))
                    && (u.nicename.contains(r.s("search")) || t.get("usrename").contains(r.s("search")))
                    && (r.s("type").isEmpty() || r.s("type").equals(t.get("type")))
                    && (r.s("sex").isEmpty() || r.i("sex", -1) == u.sex)
                    && (jobs.isEmpty() || of.stream().anyMatch(o -> jobs.contains(o.f.get("pid").toString())))
                    && (r.s("offerid").isEmpty() || of.stream().anyMatch(o -> r.s("offerid").equals(o.f.get("offerid").toString())))
                    && (styles.isEmpty() || u.styles.stream().anyMatch(s -> styles.contains(str(s))))
                    && cm >= min && cm <= max;
        }).collect(Collectors.toList());
        return paged(found, r.page(), u -> m("uid", str(u.id), "avatar", u.avatar, "user_nicename", u.nicename,
                "working_city", city(u), "fans", str(fans(u)), "cm", u.talent.get("cm"), "kg", u.talent.get("kg"),
                "turnover", str(purchases.stream().filter(b -> b.f.get("author").equals(u.id)).count()),
                "modelSetOfferJob", offersOf(u), "modelSetStyle", u.styles.stream().map(Api::style).collect(Collectors.toList())));
    }

    private Object talentList(Req r) {
        User viewer = r.viewer();
        return paged(talents(), r.page(), u -> m("uid", str(u.id), "avatar", u.avatar, "user_nicename", u.nicename,
                "working_city", city(u), "fans", str(fans(u)), "follow", follows(viewer, u) ? 1 : 0));
    }

    private Map<String, String> cert(User u, boolean enterprise) {
        Map<String, String> c = enterprise ? u.enterprise : u.talent;
        if (c == null) throw fail("尚未提交认证");
        return c;
    }

    private Object ifCertified(Req r, boolean enterprise) {
        User u = r.login();
        if (u.customerType != 0 && u.customerType != (enterprise ? 2 : 1)) {
            throw new Answer(1000, u.customerType == 1 ? "您已认证为达人" : "您已认证为企业", null);
        }
        throw new Answer(1001, "已认证", certView(cert(u, enterprise), enterprise));
    }

    /** Applying certifies at once (this stand-in has no review desk): the user becomes talent (1) or enterprise (2). */
    private Object certify(Req r, boolean enterprise, boolean update) {
        User u = r.login();
        if (u.customerType != 0 && u.customerType != (enterprise ? 2 : 1)) throw new Answer(1000, "已认证为其他身份", null);
        Map<String, String> old = enterprise ? u.enterprise : u.talent;
        if (update && (old == null || !old.get("id").equals(r.s("id")))) throw fail("认证信息不存在");
        if (!update && old != null) throw fail("已提交过认证");
        if (r.s("usrename").isEmpty()) throw fail(enterprise ? "请输入企业名称" : "请输入姓名");
        if (!MOBILE.matcher(r.s("mobile")).matches()) throw fail("请输入正确的手机号");
        List<Map<String, Object>> types = enterprise ? ENTERPRISE_TYPES : MODEL_TYPES;
        if (types.stream().noneMatch(t -> t.get("id").equals(r.s("type")))) throw fail("请选择类型");
        Map<String, String> c = new LinkedHashMap<>();
        c.put("id", old == null ? str(++seq) : old.get("id"));
        for (String k : enterprise ? ENTERPRISE_KEYS : TALENT_KEYS) c.put(k, r.s(k));
        if (enterprise) {
            u.enterprise = c;
        } else {
            u.talent = c;
            u.sex = r.i("sex", u.sex);
            if (!c.get("birthday").isEmpty()) u.birthday = c.get("birthday");
        }
        u.customerType = enterprise ? 2 : 1;
        throw ok(update ? "修改成功" : "认证成功", List.of());
    }

    private Map<String, Object> certView(Map<String, String> c, boolean enterprise) {
        Map<String, Object> v = new LinkedHashMap<>(c);
        List<Map<String, Object>> types = enterprise ? ENTERPRISE_TYPES : MODEL_TYPES;
        v.put("type_name", types.stream().filter(t -> t.get("id").equals(c.get("type"))).map(t -> t.get("title")).findFirst().orElse(""));
        v.put("model_identity", split(c.get("imageidentity")).stream().map(x -> m("image_url", x)).collect(Collectors.toList()));
        v.put("model_image", split(c.get("image")).stream().map(x -> m("image_url", x)).collect(Collectors.toList()));
        return v;
    }

    private Object setOffer(Req r) {
        User me = r.login();
        if (job(r.i("pid", 0)) == null) throw fail("请选择工作类型");
        if (OFFER_UNITS.stream().noneMatch(o -> o.get("id").equals(r.s("offerid")))) throw fail("请选择报价单位");
        if (r.i("money", 0) <= 0) throw fail("请输入报价");
        Row o = new Row();
        o.id = ++seq;
        o.uid = me.id;
        o.f.put("pid", r.i("pid", 0));
        o.f.put("offerid", r.s("offerid"));
        o.f.put("money", r.i("money", 0));
        o.f.put("baseline", Math.max(1, r.i("baseline", 1)));
        offers.add(o);
        throw ok("添加成功", List.of());
    }

    private List<Object> offersOf(User u) {
        return rows(offers, o -> o.uid == u.id).stream().map(o -> {
            List<Map<String, Object>> job = job(o.f.get("pid"));
            Object unit = OFFER_UNITS.stream().filter(x -> x.get("id").equals(o.f.get("offerid"))).findFirst().get().get("title");
            return m("id", str(o.id), "pid", str(o.f.get("pid")), "ctitle", job.get(1).get("title"), "btitle", job.get(0).get("title"),
                    "type", o.f.get("offerid"), "stype", unit, "money", str(o.f.get("money")), "baseline", str(o.f.get("baseline")));
        }).collect(Collectors.toList());
    }

    /** The job type and its parent for a child id, or null. */
    @SuppressWarnings("unchecked")
    private static List<Map<String, Object>> job(Object childId) {
        for (Map<String, Object> j : JOBS) {
            for (Map<String, Object> c : (List<Map<String, Object>>) j.get("children")) {
                if (c.get("id").equals(childId)) return List.of(j, c);
            }
        }
        return null;
    }

    private Object setStyles(Req r) {
        User me = r.login();
        List<String> ids = split(r.s("pid"));
        if (ids.stream().anyMatch(id -> STYLES.stream().noneMatch(s -> s.get("id").equals(id)))) throw fail("风格不存在");
        me.styles.clear();
        ids.forEach(id -> me.styles.add(Integer.parseInt(id)));
        throw ok("保存成功", List.of());
    }

    static Map<String, Object> style(int id) {
        return STYLES.stream().filter(s -> s.get("id").equals(str(id))).findFirst().get();
    }

    private static String city(User u) {
        return u.talent == null ? u.location : u.talent.get("working_city");
    }

    // ---------------------------------------------------------------- job notices

    private Object enterPush(Req r) {
        User me = r.login();
        if (me.customerType != 2) throw fail("请先完成企业认证");
        if (r.s("title").isEmpty()) throw fail("请输入标题");
        List<String> pids = split(r.s("pid"));
        if (pids.isEmpty() || pids.stream().anyMatch(p -> ENTERPRISE_TYPES.stream().noneMatch(t -> t.get("id").equals(p)))) {
            throw fail("请选择类型");
        }
        long start = date(r.s("starttime")), end = date(r.s("endtime"));
        if (end < start) throw fail("结束时间不能早于开始时间");
        Row n = new Row();
        n.id = ++seq;
        n.uid = me.id;
        for (String k : List.of("title", "address", "num", "money", "duration", "phone", "travel", "describe")) n.f.put(k, r.s(k));
        n.f.put("sex", r.i("sex", 0));
        n.f.put("starttime", str(start));
        n.f.put("endtime", str(end));
        n.f.put("pids", pids);
        notices.add(n);
        throw ok("发布成功", List.of());
    }

    private Object enterHome(Req r) {
        Set<String> pids = new LinkedHashSet<>(split(r.s("pid")));
        String q = r.s("search"), city = r.s("working_city");
        return paged(rows(notices, n -> (pids.isEmpty() || ((List<String>) n.f.get("pids")).stream().anyMatch(pids::contains))
                && ((String) n.f.get("address")).contains(city)
                && (((String) n.f.get("title")).contains(q) || ((String) n.f.get("describe")).contains(q))), r.page(), this::noticeView);
    }

    private Map<String, Object> noticeView(Row n) {
        Map<String, Object> v = with(n.f, "id", str(n.id), "uid", str(n.uid), "addtime", str(n.addtime));
        v.put("pidtitle", ((List<String>) v.remove("pids")).stream().map(p -> ENTERPRISE_TYPES.stream()
                .filter(t -> t.get("id").equals(p)).findFirst().get()).collect(Collectors.toList()));
        return v;
    }

    // ---------------------------------------------------------------- coins: purchases, ledger, top-ups

    private Object buy(Req r) {
        User me = r.login();
        Post p = post(r.i("videoid", 0));
        if (!locked(p, me)) throw ok("已购买", List.of());
        spend(me, p.coin, users.get(p.uid), "post", p.id, p.kind.equals("album") ? "购买写真" : p.type == 2 ? "购买视频" : "购买动态");
        throw ok("购买成功", List.of());
    }

    private boolean userLocked(User me, User to, String kind) {
        int price = kind.equals("wx") ? to.wxCoin : to.liveCoin;
        return price > 0 && me.id != to.id && !bought(me.id, kind, to.id);
    }

    private Object gate(Req r, String kind) {
        User me = r.login();
        User to = target(r);
        if (kind.equals("wx") && to.wxNumber.isEmpty()) throw fail("对方未设置微信号");
        if (userLocked(me, to, kind)) throw new Answer(1005, kind.equals("wx") ? "购买后可查看微信号" : "购买后可发私信", null);
        return kind.equals("wx") ? m("wx_number", to.wxNumber, "wx_coin", str(to.wxCoin)) : List.of();
    }

    private Object buyUser(Req r, String kind) {
        User me = r.login();
        User to = target(r);
        if (!userLocked(me, to, kind)) throw ok("已购买", List.of());
        spend(me, kind.equals("wx") ? to.wxCoin : to.liveCoin, to, kind, to.id, kind.equals("wx") ? "购买微信号" : "购买私信");
        throw ok("购买成功", List.of());
    }

    /** Moves the price from the buyer's coins to the seller's withdrawable votes; 1004 when the balance is short. */
    private void spend(User buyer, int price, User seller, String kind, int target, String action) {
        if (buyer.coin < price) throw new Answer(1004, "余额不足", null);
        buyer.coin -= price;
        seller.votes += price;
        seller.votestotal += price;
        Row b = new Row();
        b.uid = buyer.id;
        b.f.putAll(m("kind", kind, "target", target, "author", seller.id, "coin", price));
        purchases.add(b);
        entry(buyer, action, 0, price);
        entry(seller, "收益：" + action.substring(2), 1, price);
    }

    private void entry(User u, String action, int type, long amount) {
        Row e = new Row();
        e.uid = u.id;
        e.f.putAll(m("action", action, "type", type, "totalcoin", str(amount)));
        ledger.add(e);
    }

    boolean bought(int uid, String kind, int target) {
        return purchases.stream().anyMatch(b -> b.uid == uid && b.f.get("kind").equals(kind) && b.f.get("target").equals(target));
    }

    private long buyers(Post p) {
        return purchases.stream().filter(b -> b.f.get("kind").equals("post") && b.f.get("target").equals(p.id)).count();
    }

    private Object buyRecords(Req r) {
        User me = r.login();
        int type = r.i("type", 0);
        List<Map<String, Object>> bought = new ArrayList<>();
        for (Row b : rows(purchases, b -> b.uid == me.id && b.f.get("kind").equals("post"))) {
            Post p = posts.get((Integer) b.f.get("target"));
            if (p != null && (type != 1 && type != 2 || p.type == type)) bought.add(with(view(p, me), "addtime", str(b.addtime)));
        }
        return paged(bought, r.page(), x -> x);
    }

    /** Billing stand-in: records an unpaid order and hands back its payment request; nothing here ever pays it. */
    private Object topUp(Req r, String channel) {
        User me = r.login();
        Map<String, Object> pack = PACKAGES.stream().filter(p -> str(p.get("id")).equals(r.s("changeid"))).findFirst()
                .orElseThrow(() -> fail("请选择充值金额"));
        Row o = new Row();
        o.id = ++seq;
        o.uid = me.id;
        o.f.putAll(m("channel", channel, "package", pack.get("id"), "status", "unpaid"));
        orders.add(o);
        String no = "AM" + o.addtime + o.id;
        if (channel.equals("alipay")) {
            throw ok("下单成功", "out_trade_no=" + no + "&total_amount=" + pack.get("money") + "&subject=" + pack.get("coin")
                    + "&trade_status=WAIT_BUYER_PAY");
        }
        String nonce = UUID.randomUUID().toString().replace("-", "");
        String ts = str(o.addtime / 1000);
        return m("appid", "wx0000000000000000", "partnerid", "local", "prepayid", no, "package", "Sign=WXPay",
                "noncestr", nonce, "timestamp", ts, "sign", md5(no + nonce + ts).toUpperCase());
    }

    // ---------------------------------------------------------------- withdrawal

    private Object addAccount(Req r) {
        User me = r.login();
        int type = r.i("type", 0);
        if (type < 1 || type > 3) throw fail("请选择账户类型");
        if (r.s("account").isEmpty()) throw fail("请输入账号");
        if (r.s("name").isEmpty()) throw fail("请输入姓名");
        if (type == 3 && r.s("account_bank").isEmpty()) throw fail("请输入开户行");
        Row a = new Row();
        a.id = ++seq;
        a.uid = me.id;
        a.f.putAll(m("type", type, "account", r.s("account"), "account_bank", r.s("account_bank"), "name", r.s("name")));
        accounts.add(a);
        throw ok("添加成功", List.of());
    }

    private Object setCash(Req r) {
        User me = r.login();
        Row a = rows(accounts, x -> x.uid == me.id && x.id == r.i("accountid", 0)).stream().findFirst()
                .orElseThrow(() -> fail("请选择提现方式"));
        int amount = r.i("cashvote", 0);
        if (amount <= 0) throw fail("请输入提现金额");
        if (amount < CASH_MIN) throw fail("提现最低" + CASH_MIN + "元");
        if (amount > me.votes) throw fail("可提现余额不足");
        me.votes -= amount;
        Row c = new Row();
        c.id = ++seq;
        c.uid = me.id;
        c.f.putAll(m("type", a.f.get("type"), "account", a.f.get("account"), "money", str(amount), "status", 0));
        cash.add(c);
        entry(me, "提现", 0, amount);
        throw ok("提现申请已提交", List.of());
    }

    private Object detailed(Req r) {
        User me = r.login();
        int type = r.i("type", 0);
        return paged(rows(ledger, e -> e.uid == me.id && (type == 0 || e.f.get("type").equals(type == 1 ? 1 : 0))), r.page(),
                e -> with(e.f, "addtime", str(e.addtime)));
    }

    private Object chatUsers(Req r) {
        User me = r.login();
        List<Object> out = new ArrayList<>();
        for (String id : r.s("ids").split("[^0-9]+")) {
            User u = id.isEmpty() ? null : users.get(Integer.parseInt(id));
            if (u != null) out.add(m("id", str(u.id), "user_nicename", u.nicename, "avatar", u.avatar, "follow", follows(me, u) ? 1 : 0));
        }
        return out;
    }

    // ---------------------------------------------------------------- helpers

    private Object remove(List<Row> table, User me, int id, String missing) {
        if (!table.removeIf(x -> x.id == id && x.uid == me.id)) throw fail(missing);
        throw ok("删除成功", List.of());
    }

    /** Rows matching the filter, newest first. */
    static List<Row> rows(List<Row> table, Predicate<Row> f) {
        List<Row> l = table.stream().filter(f).collect(Collectors.toList());
        Collections.reverse(l);
        return l;
    }

    static <T> Map<String, Object> paged(List<T> all, int page, Function<T, ?> view) {
        int from = Math.min(all.size(), (page - 1) * PER);
        return m("per_page", PER, "current_page", page, "total", all.size(),
                "data", all.subList(from, Math.min(all.size(), from + PER)).stream().map(view).collect(Collectors.toList()));
    }

    static Map<String, Object> m(Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>();
        for (int i = 0; i < kv.length; i += 2) m.put((String) kv[i], kv[i + 1]);
        return m;
    }

    static Map<String, Object> with(Map<String, Object> base, Object... kv) {
        Map<String, Object> m = new LinkedHashMap<>(base);
        m.putAll(m(kv));
        return m;
    }

    private static List<Map<String, Object>> items(Object... idTitle) {
        List<Map<String, Object>> l = new ArrayList<>();
        for (int i = 0; i < idTitle.length; i += 2) l.add(m("id", str(idTitle[i]), "title", idTitle[i + 1]));
        return l;
    }

    private static Map<String, Object> job(int id, String title, List<Map<String, Object>> children) {
        children.forEach(c -> c.put("id", Integer.parseInt((String) c.get("id"))));
        return m("id", id, "title", title, "children", children);
    }

    static Answer fail(String msg) {
        return new Answer(0, msg, null);
    }

    static Answer ok(String msg, Object data) {
        return new Answer(1, msg, data);
    }

    static String str(Object o) {
        return String.valueOf(o);
    }

    static int num(String s) {
        try {
            return Integer.parseInt(s.trim());
        } catch (RuntimeException e) {
            return 0;
        }
    }

    static long now() {
        return System.currentTimeMillis();
    }

    /** A login name without its "86-" country prefix. */
    static String phone(String login) {
        String p = login.trim();
        return p.startsWith("86-") ? p.substring(3) : p.startsWith("+86") ? p.substring(3) : p;
    }

    static List<String> split(String s) {
        return s == null ? List.of() : Arrays.stream(s.split(",")).map(String::trim).filter(x -> !x.isEmpty()).collect(Collectors.toList());
    }

    private static long date(String ymd) {
        try {
            return new SimpleDateFormat("yyyy-MM-dd").parse(ymd).getTime();
        } catch (ParseException e) {
            throw fail("请选择日期");
        }
    }

    static String age(String birthday) {
        try {
            return str(Period.between(LocalDate.parse(birthday), LocalDate.now()).getYears());
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String constellation(String birthday) {
        String[] z = {"摩羯座", "水瓶座", "双鱼座", "白羊座", "金牛座", "双子座", "巨蟹座", "狮子座", "处女座", "天秤座", "天蝎座", "射手座", "摩羯座"};
        int[] d = {20, 19, 21, 20, 21, 22, 23, 23, 23, 24, 23, 22};
        try {
            LocalDate b = LocalDate.parse(birthday);
            int mo = b.getMonthValue();
            return b.getDayOfMonth() < d[mo - 1] ? z[mo - 1] : z[mo];
        } catch (RuntimeException e) {
            return "";
        }
    }

    static String md5(String text) {
        try {
            StringBuilder sb = new StringBuilder();
            for (byte b : MessageDigest.getInstance("MD5").digest(text.getBytes(StandardCharsets.UTF_8))) {
                sb.append(String.format("%02x", b & 0xff));
            }
            return sb.toString();
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }
}
