/*
 * Every request goes through handle, which is synchronized so requests run one at a time. It
 * serves paths outside /api/ from disk and, for api paths, merges the query parameters with a JSON
 * or form body into one object before calling api. api answers the token-free endpoints in its
 * first switch and rejects the rest with 401 unless the Authorization token maps to an unexpired
 * member. It answers those in a second switch. Most replies are wrapped by ok or fail, while
 * HttpError carries other statuses up to handle. Every endpoint works on the one shared state
 * object, which reset rebuilds from the data file before the server starts.
 */
package backend;

import com.alibaba.fastjson.JSON;
import com.alibaba.fastjson.JSONArray;
import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.serializer.SerializerFeature;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Locale;
import java.util.Random;
import java.util.UUID;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * A stand-in for the app's backend: the JSON API under api/ (members, tokens, SMS codes, merchants,
 * banks and cards, wallet and withdrawals, messages, favourites, uploads) and the html pages and
 * images it serves. It listens on 127.0.0.1, keeps everything in memory and loads its starting
 * data from data.json beside this file (system property backend.data overrides the path); the
 * files it serves are in files/ beside the data file, uploads go to a temp folder. SMS codes are
 * printed to System.out instead of being sent.
 * Run alone: java -cp fastjson.jar:classes backend.Backend [port], default port 8099.
 */
public class Backend {

    /** Gender labels by index, as in the app's R.array.sexs. */
    private static final String[] SEXS = {"男", "女"};
    private static final long TOKEN_SECONDS = 7 * 24 * 3600;
    private static final long SMS_MILLIS = 5 * 60 * 1000;
    private static final String TIME = "yyyy-MM-dd HH:mm:ss";

    private final HttpServer server;
    private final JSONObject state = new JSONObject();
    private final File data;
    private final File filesDir;
    private final File uploadDir;
    private final Random random = new Random();

    /** A reply with a status other than 200, e.g. 401 or the token endpoint's 400. */
    private static class HttpError extends RuntimeException {
        final int status;
        final Object body;

        HttpError(int status, Object body) {
            this.status = status;
            this.body = body;
        }
    }

    private Backend(int port) throws IOException {
        data = new File(System.getProperty("backend.data", "stubs/server/backend/data.json"));
        filesDir = new File(data.getAbsoluteFile().getParentFile(), "files");
        uploadDir = Files.createTempDirectory("backend-upload").toFile();
        reset();
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        server.createContext("/", this::handle);
        server.start();
    }

    /** Drops every change: the state is the data file's again. */
    public synchronized void reset() throws IOException {
        state.clear();
        state.putAll(JSON.parseObject(new String(Files.readAllBytes(data.toPath()), StandardCharsets.UTF_8)));
        state.put("smsCodes", new JSONObject());
        state.put("tokens", new JSONObject());
        state.put("nextId", 100);
        for (Object m : state.getJSONArray("members")) {
            for (String list : new String[]{"records", "withdrawals", "messages"}) {
                for (Object o : ((JSONObject) m).getJSONArray(list)) {
                    fillTime((JSONObject) o, "OccurrenceTime");
                    fillTime((JSONObject) o, "SendTime");
                }
            }
        }
    }

    public static Backend start(int port) throws IOException {
        return new Backend(port);
    }

    public int port() {
        return server.getAddress().getPort();
    }

    public String baseUrl() {
        return "http://127.0.0.1:" + port() + "/";
    }

    public void stop() {
        server.stop(0);
    }

    /** The live state: the data file's parts plus members' changes, smsCodes (by phone) and tokens. */
    public JSONObject state() {
        return state;
    }

    public static void main(String[] args) throws IOException {
        Backend backend = start(args.length > 0 ? Integer.parseInt(args[0]) : 8099);
        System.out.println(backend.baseUrl());
    }

    /** Data file times are {MonthsAgo, Day, Time}: that day of the month so many months back, never later than now. */
    private static void fillTime(JSONObject o, String key) {
        JSONObject spec = o.get(key) instanceof JSONObject ? o.getJSONObject(key) : null;
        if (spec == null) return;
        Calendar c = Calendar.getInstance();
        Date now = c.getTime();
        c.set(Calendar.DAY_OF_MONTH, 1);
        c.add(Calendar.MONTH, -spec.getIntValue("MonthsAgo"));
        c.set(Calendar.DAY_OF_MONTH, Math.min(spec.getIntValue("Day"), c.getActualMaximum(Calendar.DAY_OF_MONTH)));
        String[] hms = spec.getString("Time").split(":");
        c.set(Calendar.HOUR_OF_DAY, Integer.parseInt(hms[0]));
        c.set(Calendar.MINUTE, Integer.parseInt(hms[1]));
        c.set(Calendar.SECOND, Integer.parseInt(hms[2]));
        o.put(key, format(c.getTime().after(now) ? now : c.getTime()));
    }

    private static String format(Date date) {
        return new SimpleDateFormat(TIME).format(date);
    }

    private static String money(double d) {
        return String.format(Locale.US, "%.2f", d);
    }

    private synchronized void handle(HttpExchange ex) throws IOException {
        try {
            String path = ex.getRequestURI().getPath();
            if (!path.startsWith("/api/")) {
                serveFile(ex, path);
                return;
            }
            byte[] body = readAll(ex.getRequestBody());
            String type = ex.getRequestHeaders().getFirst("Content-Type");
            String raw = new String(body, StandardCharsets.UTF_8).trim();
            JSONObject p = new JSONObject();
            parseForm(ex.getRequestURI().getRawQuery(), p);
            if (type != null && type.startsWith("multipart/")) {
                // only UploadImage is multipart
            } else if (raw.startsWith("{")) {
                p.putAll(JSON.parseObject(raw));
            } else if (!raw.startsWith("[")) {
                parseForm(raw, p);
            }
            Object reply;
            int status = 200;
            try {
                reply = api(path.substring(5), p, raw, body, type, ex.getRequestHeaders().getFirst("Authorization"));
            } catch (HttpError e) {
                status = e.status;
                reply = e.body;
            }
            send(ex, status, "application/json; charset=utf-8",
                    JSON.toJSONString(reply, SerializerFeature.WriteMapNullValue).getBytes(StandardCharsets.UTF_8));
        } catch (Exception e) {
            e.printStackTrace();
            send(ex, 500, "text/plain; charset=utf-8", String.valueOf(e).getBytes(StandardCharsets.UTF_8));
        } finally {
            ex.close();
        }
    }

    private Object api(String name, JSONObject p, String raw, byte[] body, String type, String auth) throws IOException {
        JSONObject me = member(auth);
        switch (name) {
            // ---- registration and login, no token ----
            case "Register/GetSMSCaptchar": {
                String phone = p.getString("phone");
                String codeType = p.getString("type");
                if (phone == null || !phone.matches("1\\d{10}")) return fail("手机号码格式不正确");
                if ("1".equals(codeType) && byLogin(phone) != null) return fail("该手机号已注册");
                if ("2".equals(codeType) && byLogin(phone) == null) return fail("该手机号未注册");
                if (!"1".equals(codeType) && !"2".equals(codeType)) return fail("验证码类型不正确");
                String code = String.format("%06d", random.nextInt(1000000));
                JSONObject sms = new JSONObject();
                sms.put("Code", code);
                sms.put("Type", codeType);
                sms.put("Expires", System.currentTimeMillis() + SMS_MILLIS);
                state.getJSONObject("smsCodes").put(phone, sms);
                System.out.println("SMS " + phone + ": " + code);
                return ok(null);
            }
            case "Register/RegisterMember": {
                String phone = p.getString("Phone");
                String nick = p.getString("NickName");
                String password = p.getString("Password");
                if (!checkCode(phone, "1", p.getString("Captchar"))) return fail("验证码错误或已过期");
                if (byLogin(phone) != null) return fail("该手机号已注册");
                if (isEmpty(nick)) return fail("请输入用户名");
                if (byLogin(nick) != null) return fail("该用户名已被使用");
                if (password == null || password.length() < 6 || password.length() > 20) return fail("密码长度应为6-20位");
                JSONObject m = new JSONObject();
                m.put("MemberId", nextId());
                m.put("NickName", nick);
                m.put("Phone", phone);
                m.put("Password", password);
                m.put("HeadImage", "");
                m.put("Level", 0);
                m.put("Score", 0);
                m.put("AccountBalance", "0.00");
                m.put("WaitRebateAmount", "0.00");
                m.put("ConsumptionAmount", "0.00");
                m.put("IsValidateIdenetity", false);
                m.put("VerifyResult", "");
                m.put("Gender", -1);
                m.put("Birthday", "");
                m.put("ProvinceCode", "");
                m.put("CityCode", "");
                for (String list : new String[]{"cards", "records", "withdrawals", "messages", "favourites"}) {
                    m.put(list, new JSONArray());
                }
                state.getJSONArray("members").add(m);
                state.getJSONObject("smsCodes").remove(phone);
                return ok(null);
            }
            case "Register/RetrievePassword": {
                String phone = p.getString("Phone");
                String password = p.getString("Password");
                JSONObject m = byLogin(phone);
                if (m == null) return fail("该手机号未注册");
                if (!checkCode(phone, "2", p.getString("Captchar"))) return fail("验证码错误或已过期");
                if (password == null || password.length() < 6 || password.length() > 20) return fail("密码长度应为6-20位");
                m.put("Password", password);
                state.getJSONObject("smsCodes").remove(phone);
                return ok(null);
            }
            case "Token": {
                if (!"password".equals(p.getString("grant_type"))) {
                    throw new HttpError(400, tokenError("unsupported_grant_type", "不支持的授权类型"));
                }
                String userName = p.getString("username");
                JSONObject m = byLogin(userName);
                if (m == null || !m.getString("Password").equals(p.getString("password"))) {
                    throw new HttpError(400, tokenError("invalid_grant", "用户名或密码错误"));
                }
                String token = UUID.randomUUID().toString().replace("-", "");
                JSONObject t = new JSONObject();
                t.put("MemberId", m.getString("MemberId"));
                t.put("Expires", System.currentTimeMillis() + TOKEN_SECONDS * 1000);
                state.getJSONObject("tokens").put(token, t);
                JSONObject r = new JSONObject();
                r.put("access_token", token);
                r.put("token_type", "bearer");
                r.put("expires_in", TOKEN_SECONDS);
                r.put("userName", userName);
                return r;
            }

            // ---- common data, no token ----
            case "Common/GetAllProvinces":
                return ok(state.getJSONArray("provinces"));
            case "Common/GetCities": {
                JSONArray cities = new JSONArray();
                for (Object c : state.getJSONArray("cities")) {
                    if (((JSONObject) c).getString("ProvinceCode").equals(p.getString("provinceCode"))) cities.add(c);
                }
                return ok(cities);
            }
            case "Common/GetAllCities":
                return ok(state.getJSONArray("cities"));
            case "Common/GetServicePhone":
                return ok(state.getString("servicePhone"));
            case "Common/GetAndroidVersion":
                return ok(state.getJSONObject("version"));

            // ---- merchants, no token ----
            case "Member/GetAllHomeBannerList":
                return ok(state.getJSONArray("banners"));
            case "Member/GetMerchantTypeList": {
                JSONArray types = new JSONArray();
                for (Object t : state.getJSONArray("merchantTypes")) {
                    if (((JSONObject) t).getString("ParentId").equals(p.getString("parentTypeId"))) {
                        types.add(pick((JSONObject) t, "MerchantTypeId", "MerchantTypeName", "Icon"));
                    }
                }
                return ok(types);
            }
            case "Member/GetMerchantList": {
                String text = p.getString("Name");
                String city = p.getString("CityCode");
                String typeId = p.getString("MerchantTypeId");
                List<JSONObject> rows = new ArrayList<>();
                for (Object o : state.getJSONArray("merchants")) {
                    JSONObject s = (JSONObject) o;
                    if (!isEmpty(text) && !s.getString("MerchantName").contains(text)) continue;
                    if (!isEmpty(city) && !city.equals(s.getString("CityCode"))) continue;
                    if (!isEmpty(typeId) && !typeId.equals(s.getString("MerchantTypeId"))
                            && !typeId.equals(parentType(s.getString("MerchantTypeId")))) continue;
                    rows.add(s);
                }
                JSONArray sort = p.getJSONArray("SortFields");
                if (sort != null && !sort.isEmpty() && "1".equals(sort.getJSONObject(0).getString("OrderField"))) {
                    final int sign = sort.getJSONObject(0).getBooleanValue("IsDesc") ? -1 : 1;
                    rows.sort((a, b) -> sign * Integer.compare(a.getIntValue("Heat"), b.getIntValue("Heat")));
                }
                return ok(page(shopRows(rows), p));
            }
            case "Member/GetBestMerchants": {
                List<JSONObject> rows = new ArrayList<>(state.getJSONArray("merchants").toJavaList(JSONObject.class));
                rows.sort((a, b) -> Integer.compare(b.getIntValue("Heat"), a.getIntValue("Heat")));
                return ok(page(shopRows(rows), p));
            }
            case "Member/GetMerchantDetails": {
                JSONObject s = merchant(p.getString("merchantId"));
                if (s == null) return fail("商家不存在");
                JSONObject d = pick(s, "MerchantId", "MerchantName", "FullName", "Logo", "Heat", "Description", "Address", "Tel");
                d.put("IsFavored", me != null && me.getJSONArray("favourites").contains(s.getString("MerchantId")));
                return ok(d);
            }
            case "Bank/GetBanks":
                return ok(state.getJSONArray("banks"));
        }

        // ---- everything below needs a valid token ----
        if (me == null) {
            JSONObject denied = new JSONObject();
            denied.put("Message", "Authorization has been denied for this request.");
            throw new HttpError(401, denied);
        }
        switch (name) {
            case "Account/SignOut":
                state.getJSONObject("tokens").remove(tokenOf(auth));
                return ok(null);
            case "Account/ChangePwd": {
                String newPwd = p.getString("NewPassword");
                if (!me.getString("Password").equals(p.getString("OldPassword"))) return fail("原密码错误");
                if (newPwd == null || newPwd.length() < 6 || newPwd.length() > 20) return fail("密码长度应为6-20位");
                if (!newPwd.equals(p.getString("ConfirmNewPwd"))) return fail("两次输入的密码不一致");
                me.put("Password", newPwd);
                return ok(null);
            }
            case "Account/ChangeHeader":
                if (isEmpty(p.getString("ImageUrl"))) return fail("请上传头像");
                me.put("HeadImage", p.getString("ImageUrl"));
                return ok(null);
            case "Upload/UploadImage": {
                String s = new String(body, StandardCharsets.ISO_8859_1);
                String boundary = "--" + type.replaceAll(".*boundary=\"?([^\";]+)\"?.*", "$1");
                int at = s.indexOf("name=\"img\"");
                if (at < 0) return fail("请选择图片");
                int start = s.indexOf("\r\n\r\n", at) + 4;
                int end = s.indexOf("\r\n" + boundary, start);
                Matcher fn = Pattern.compile("filename=\"[^\"]*?(\\.\\w+)?\"").matcher(s.substring(at, start));
                String ext = fn.find() && fn.group(1) != null ? fn.group(1) : ".jpg";
                String file = UUID.randomUUID().toString().replace("-", "") + ext;
                Files.write(new File(uploadDir, file).toPath(), s.substring(start, end).getBytes(StandardCharsets.ISO_8859_1));
                return ok("upload/" + file);
            }
            case "Member/GetDetails": {
                JSONObject d = pick(me, "NickName", "HeadImage", "Level", "Score", "AccountBalance", "WaitRebateAmount",
                        "ConsumptionAmount", "IsValidateIdenetity", "VerifyResult");
                int g = me.getIntValue("Gender");
                d.put("Gender", g >= 0 && g < SEXS.length ? SEXS[g] : "");
                d.put("Birthday", isEmpty(me.getString("Birthday")) ? null : me.getString("Birthday") + " 00:00:00");
                JSONObject province = find("provinces", "Code", me.getString("ProvinceCode"));
                JSONObject city = find("cities", "Code", me.getString("CityCode"));
                d.put("Area", province != null && city != null ? province.getString("Name") + " " + city.getString("Name") : "");
                return ok(d);
            }
            case "Member/ChangeGender": {
                String g = p.getString("gender");
                if (g == null || !g.matches("\\d") || Integer.parseInt(g) >= SEXS.length) return fail("性别不正确");
                me.put("Gender", Integer.parseInt(g));
                return ok(null);
            }
            case "Member/ChangeBirthday": {
                String b = p.getString("birthday");
                Matcher m = Pattern.compile("(\\d{4})-(\\d{1,2})-(\\d{1,2}).*").matcher(b == null ? "" : b);
                if (!m.matches()) return fail("日期格式不正确");
                me.put("Birthday", String.format("%s-%02d-%02d", m.group(1), Integer.parseInt(m.group(2)), Integer.parseInt(m.group(3))));
                return ok(null);
            }
            case "Member/ChangeArea": {
                JSONObject city = find("cities", "Code", p.getString("CityCode"));
                if (find("provinces", "Code", p.getString("ProvinceCode")) == null || city == null
                        || !city.getString("ProvinceCode").equals(p.getString("ProvinceCode"))) return fail("地区不正确");
                me.put("ProvinceCode", p.getString("ProvinceCode"));
                me.put("CityCode", p.getString("CityCode"));
                return ok(null);
            }
            case "Member/Verify": {
                String id = p.getString("IdentityNO");
                if (isEmpty(p.getString("Name"))) return fail("请输入真实姓名");
                if (isEmpty(id)) return fail("请输入身份证号");
                boolean pass = idNumberValid(id);
                me.put("Name", p.getString("Name"));
                me.put("IdentityNO", id);
                me.put("IdentityPhotoA", p.getString("IdentityPhotoA"));
                me.put("IdentityPhotoB", p.getString("IdentityPhotoB"));
                me.put("IsValidateIdenetity", pass);
                me.put("VerifyResult", pass ? "1" : "2");
                return ok(me.getString("VerifyResult"));
            }
            case "Member/FavorityMerchant": {
                String id = p.getString("BusinessId");
                if (merchant(id) == null) return fail("商家不存在");
                JSONArray favs = me.getJSONArray("favourites");
                if (!favs.contains(id)) favs.add(0, id);
                return ok(null);
            }
            case "Member/RemoveFavority":
                me.getJSONArray("favourites").removeAll(JSON.parseArray(raw, String.class));
                return ok(null);
            case "Member/GetMyFavoredMerchantList": {
                List<JSONObject> rows = new ArrayList<>();
                for (Object id : me.getJSONArray("favourites")) {
                    if (merchant((String) id) != null) rows.add(merchant((String) id));
                }
                return ok(page(shopRows(rows), p));
            }

            case "Bank/GetBankCards": {
                JSONArray cards = new JSONArray();
                for (Object c : me.getJSONArray("cards")) {
                    cards.add(pick((JSONObject) c, "BankName", "CardNO", "IsCreditCard", "IsAudit"));
                }
                return ok(cards);
            }
            case "Bank/AddBankCard": {
                JSONObject bank = find("banks", "BankId", p.getString("BankId"));
                String no = p.getString("CardNO") == null ? "" : p.getString("CardNO").replace(" ", "");
                if (bank == null) return fail("请选择银行");
                if (isEmpty(p.getString("Name"))) return fail("请输入持卡人姓名");
                if (!no.matches("\\d{15,19}")) return fail("银行卡号应为15-19位数字");
                for (Object c : me.getJSONArray("cards")) {
                    if (no.equals(((JSONObject) c).getString("CardNO"))) return fail("该银行卡已添加");
                }
                JSONObject card = new JSONObject();
                card.put("CardId", nextId());
                card.put("BankId", bank.getString("BankId"));
                card.put("BankName", bank.getString("ShortName"));
                card.put("CardNO", no);
                card.put("Name", p.getString("Name"));
                card.put("IsCreditCard", false);
                card.put("IsAudit", luhn(no));
                me.getJSONArray("cards").add(card);
                return ok(null);
            }

            case "CashAccount/GetWalletInfo": {
                double in = 0, out = 0;
                for (Object r : me.getJSONArray("records")) {
                    double a = ((JSONObject) r).getDoubleValue("Amount");
                    if (a > 0) in += a; else out -= a;
                }
                String last = "";
                for (Object w : me.getJSONArray("withdrawals")) {
                    String t = ((JSONObject) w).getString("OccurrenceTime");
                    if (t.compareTo(last) > 0) last = t;
                }
                JSONObject d = new JSONObject();
                d.put("Balance", me.getString("AccountBalance"));
                d.put("Income", money(in));
                d.put("Expenditure", money(out));
                d.put("LastWithdrawTime", last);
                return ok(d);
            }
            case "CashAccount/GetWithdrawInfo": {
                JSONArray cards = me.getJSONArray("cards");
                JSONObject d = new JSONObject();
                d.put("Balance", me.getString("AccountBalance"));
                d.put("CardNO", cards.isEmpty() ? "" : cards.getJSONObject(0).getString("CardNO"));
                d.put("Fee", money(me.getDoubleValue("AccountBalance") * state.getDoubleValue("withdrawFeeRate")));
                return ok(d);
            }
            case "CashAccount/NewWithdraw": {
                double amount;
                try {
                    amount = Double.parseDouble(p.getString("Amount"));
                } catch (Exception e) {
                    return fail("请输入正确的金额");
                }
                double balance = me.getDoubleValue("AccountBalance");
                JSONArray cards = me.getJSONArray("cards");
                if (!me.getBooleanValue("IsValidateIdenetity")) return fail("请先完成实名认证");
                if (cards.isEmpty() || !cards.getJSONObject(0).getBooleanValue("IsAudit")) return fail("请先添加审核通过的银行卡");
                if (amount <= 0) return fail("提现金额必须大于0");
                if (Math.round(amount * 100) > Math.round(balance * 100)) return fail("提现金额超过可用余额");
                String now = format(new Date());
                me.put("AccountBalance", money(balance - amount));
                JSONObject w = new JSONObject();
                w.put("Amount", money(amount));
                w.put("Fee", money(amount * state.getDoubleValue("withdrawFeeRate")));
                w.put("Description", 1);
                w.put("OccurrenceTime", now);
                me.getJSONArray("withdrawals").add(w);
                JSONObject r = new JSONObject();
                r.put("Amount", "-" + money(amount));
                r.put("Description", "提现");
                r.put("OccurrenceTime", now);
                me.getJSONArray("records").add(r);
                return ok(null);
            }
            case "CashAccount/QueryWithdrawDetails":
                return ok(page(newestFirst(me.getJSONArray("withdrawals"), "OccurrenceTime", null), p));
            case "CashAccount/QueryAccountStatistics": {
                double in = 0, out = 0;
                for (JSONObject r : newestFirst(me.getJSONArray("records"), "OccurrenceTime", month(p.getString("date")))) {
                    double a = r.getDoubleValue("Amount");
                    if (a > 0) in += a; else out -= a;
                }
                JSONObject d = new JSONObject();
                d.put("Income", money(in));
                d.put("Expenditure", money(out));
                return ok(d);
            }
            case "CashAccount/QueryAccountDetails":
                return ok(page(newestFirst(me.getJSONArray("records"), "OccurrenceTime", month(p.getString("StartDate"))), p));

            case "Message/GetMessages":
                return ok(page(newestFirst(me.getJSONArray("messages"), "SendTime", null), p));
            case "Message/GetMessage": {
                JSONObject msg = message(me, p.getString("MessageId"));
                return msg == null ? fail("消息不存在") : ok(msg);
            }
            case "Message/SetRead": {
                JSONObject msg = message(me, p.getString("MessageId"));
                if (msg == null) return fail("消息不存在");
                msg.put("IsRead", true);
                return ok(null);
            }
            case "Message/SetAllReads":
                for (Object m : me.getJSONArray("messages")) ((JSONObject) m).put("IsRead", true);
                return ok(null);
            case "Message/Remove": {
                JSONObject msg = message(me, p.getString("MessageId"));
                if (msg == null) return fail("消息不存在");
                me.getJSONArray("messages").remove(msg);
                return ok(null);
            }
            case "Message/GetNewMessageCount": {
                int count = 0;
                for (Object m : me.getJSONArray("messages")) {
                    if (!((JSONObject) m).getBooleanValue("IsRead")) count++;
                }
                return ok(count);
            }
        }
        throw new HttpError(404, fail("没有这个接口: " + name));
    }

    // ---- helpers ----

    private static JSONObject ok(Object data) {
        JSONObject r = new JSONObject();
        r.put("IsSuccess", true);
        r.put("Data", data);
        r.put("Msg", "");
        r.put("Errors", new JSONObject());
        return r;
    }

    private static JSONObject fail(String msg) {
        JSONObject r = ok(null);
        r.put("IsSuccess", false);
        r.put("Msg", msg);
        return r;
    }

    private static JSONObject tokenError(String error, String description) {
        JSONObject r = new JSONObject();
        r.put("error", error);
        r.put("error_description", description);
        return r;
    }

    private static boolean isEmpty(String s) {
        return s == null || s.isEmpty();
    }

    private static JSONObject pick(JSONObject from, String... keys) {
        JSONObject r = new JSONObject();
        for (String k : keys) r.put(k, from.get(k));
        return r;
    }

    private String nextId() {
        int id = state.getIntValue("nextId");
        state.put("nextId", id + 1);
        return String.valueOf(id);
    }

    private static String tokenOf(String auth) {
        return auth == null ? null : auth.substring(auth.lastIndexOf(' ') + 1);
    }

    /** The member of a valid, unexpired token, or null. */
    private JSONObject member(String auth) {
        JSONObject tokens = state.getJSONObject("tokens");
        String token = tokenOf(auth);
        JSONObject t = token == null ? null : tokens.getJSONObject(token);
        if (t == null) return null;
        if (t.getLongValue("Expires") < System.currentTimeMillis()) {
            tokens.remove(token);
            return null;
        }
        return find("members", "MemberId", t.getString("MemberId"));
    }

    /** A member by phone or nickname. */
    private JSONObject byLogin(String login) {
        JSONObject m = find("members", "Phone", login);
        return m != null ? m : find("members", "NickName", login);
    }

    private boolean checkCode(String phone, String type, String code) {
        JSONObject sms = phone == null ? null : state.getJSONObject("smsCodes").getJSONObject(phone);
        return sms != null && type.equals(sms.getString("Type")) && sms.getString("Code").equals(code)
                && sms.getLongValue("Expires") > System.currentTimeMillis();
    }

    private JSONObject find(String list, String key, String value) {
        for (Object o : state.getJSONArray(list)) {
            if (value != null && value.equals(((JSONObject) o).getString(key))) return (JSONObject) o;
        }
        return null;
    }

    private JSONObject merchant(String id) {
        return find("merchants", "MerchantId", id);
    }

    private String parentType(String typeId) {
        JSONObject t = find("merchantTypes", "MerchantTypeId", typeId);
        return t == null ? null : t.getString("ParentId");
    }

    private static JSONObject message(JSONObject me, String id) {
        for (Object m : me.getJSONArray("messages")) {
            if (((JSONObject) m).getString("MessageId").equals(id)) return (JSONObject) m;
        }
        return null;
    }

    private static List<JSONObject> shopRows(List<JSONObject> merchants) {
        List<JSONObject> rows = new ArrayList<>();
        for (JSONObject s : merchants) rows.add(pick(s, "MerchantId", "MerchantName", "Address", "BusinessScope", "Logo"));
        return rows;
    }

    /** "yyyy-M-01" or "yyyy-MM-01" to "yyyy-MM-", the prefix of that month's times. */
    private static String month(String date) {
        String[] ym = (date == null ? "" : date).split("-");
        if (ym.length < 2) return "none";
        return String.format("%04d-%02d-", Integer.parseInt(ym[0].trim()), Integer.parseInt(ym[1].trim()));
    }

    /** The rows (those whose time starts with prefix, if given) sorted by time, newest first. */
    private static List<JSONObject> newestFirst(JSONArray list, String timeKey, String prefix) {
        List<JSONObject> rows = new ArrayList<>();
        for (Object o : list) {
            if (prefix == null || ((JSONObject) o).getString(timeKey).startsWith(prefix)) rows.add((JSONObject) o);
        }
        rows.sort((a, b) -> b.getString(timeKey).compareTo(a.getString(timeKey)));
        return rows;
    }

    /** {PageCount, Data}: PageIndex is 1-based, PageSize defaults to 10. */
    private static JSONObject page(List<JSONObject> rows, JSONObject p) {
        int size = p.getIntValue("PageSize") > 0 ? p.getIntValue("PageSize") : 10;
        int index = Math.max(1, p.getIntValue("PageIndex"));
        int from = Math.min(rows.size(), (index - 1) * size);
        JSONObject r = new JSONObject();
        r.put("PageCount", (rows.size() + size - 1) / size);
        r.put("Data", new JSONArray(new ArrayList<Object>(rows.subList(from, Math.min(rows.size(), from + size)))));
        return r;
    }

    /** 15 digits, or 17 digits and the GB 11643 check character. */
    static boolean idNumberValid(String id) {
        if (id.matches("\\d{15}")) return true;
        if (!id.matches("\\d{17}[\\dXx]")) return false;
        int[] weights = {7, 9, 10, 5, 8, 4, 2, 1, 6, 3, 7, 9, 10, 5, 8, 4, 2};
        int sum = 0;
        for (int i = 0; i < 17; i++) sum += (id.charAt(i) - '0') * weights[i];
        return "10X98765432".charAt(sum % 11) == Character.toUpperCase(id.charAt(17));
    }

    static boolean luhn(String number) {
        int sum = 0;
        for (int i = 0; i < number.length(); i++) {
            int d = number.charAt(number.length() - 1 - i) - '0';
            if (i % 2 == 1) {
                d *= 2;
                if (d > 9) d -= 9;
            }
            sum += d;
        }
        return sum % 10 == 0;
    }

    private static void parseForm(String s, JSONObject into) throws IOException {
        if (isEmpty(s)) return;
        for (String pair : s.split("&")) {
            int eq = pair.indexOf('=');
            if (eq > 0) {
                into.put(URLDecoder.decode(pair.substring(0, eq), "UTF-8"), URLDecoder.decode(pair.substring(eq + 1), "UTF-8"));
            }
        }
    }

    private static byte[] readAll(InputStream in) throws IOException {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        byte[] buf = new byte[8192];
        for (int n; (n = in.read(buf)) > 0; ) out.write(buf, 0, n);
        return out.toByteArray();
    }

    private void serveFile(HttpExchange ex, String path) throws IOException {
        File dir = path.startsWith("/upload/") ? uploadDir : filesDir;
        File f = new File(dir, path.startsWith("/upload/") ? path.substring(8) : path.substring(1));
        if (path.contains("..") || !f.isFile()) {
            send(ex, 404, "text/plain; charset=utf-8", "not found".getBytes(StandardCharsets.UTF_8));
            return;
        }
        String type = path.endsWith(".png") ? "image/png" : path.endsWith(".jpg") || path.endsWith(".jpeg") ? "image/jpeg"
                : path.endsWith(".html") ? "text/html; charset=utf-8" : "application/octet-stream";
        send(ex, 200, type, Files.readAllBytes(f.toPath()));
    }

    private static void send(HttpExchange ex, int status, String type, byte[] bytes) throws IOException {
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, bytes.length);
        try (OutputStream out = ex.getResponseBody()) {
            out.write(bytes);
        }
    }
}
