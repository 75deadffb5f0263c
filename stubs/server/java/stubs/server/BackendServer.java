// Replacement for the app's backend server (stand-in): answers the app's JSON POSTs on 127.0.0.1
// from state held in memory and seeded from data.json (merchants, vouchers, accounts, orders, ...).
package stubs.server;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;
import com.google.gson.JsonParser;
import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpHandler;
import com.sun.net.httpserver.HttpServer;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.math.BigDecimal;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.nio.file.Paths;
import java.security.MessageDigest;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.HashSet;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.Set;
import java.util.UUID;

import javax.imageio.ImageIO;

/**
 * Accounts, orders, vouchers and addresses live only in this object's memory. The seed file is
 * read once at construction and nothing is written back, so stop() discards every change made
 * since.
 */
public class BackendServer implements HttpHandler {
    static final String ROOT = "/favoritecar/";
    static final int PAGE = 10;
    static final String EXPIRED = "登录已过期，请重新登录";
    static final DateTimeFormatter TIME = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    /** .action paths that need the account of the request's appId. */
    private static final Set<String> BY_APP = new HashSet<String>(Arrays.asList(("appconf/getappnotice voucher/showdata"
            + " user/getcustomeraddress user/addcustomeraddress user/delcustomeraddress user/redeem voucher/list"
            + " voucher/myusevoucher order/appointmentOrder order/list order/detail pay/addOrder pay/payReq"
            + " pay/appointmentRefund pay/xlhcashgouponRefund luckydraw/getluckydraw luckydraw/lottery ").replace(" ", ".action ").trim().split(" ")));
    /** Car, device and ui paths that need uid + token. */
    private static final Set<String> BY_TOKEN = new HashSet<String>(Arrays.asList(("car/getCars car/addCar car/setDefaultCar"
            + " car/deleteCar car/updateCar equipment/getEquipments equipment/addEquipment equipment/bindCar"
            + " equipment/unbindEquipment equipment/setDefaultEquipment equipment/fence alarm/getAlarmStatus"
            + " alarm/getAlarmList obd/getCarState obd/checkCar obd/getOilwear obd/getCarLocation obd/getTrack"
            + " obd/getDriveRecords ui/getPeccancyInfo").split(" ")));

    private final HttpServer http;
    final JsonObject data;
    final Map<String, JsonObject> accounts = new LinkedHashMap<String, JsonObject>();
    private final Map<String, String[]> smsCodes = new HashMap<String, String[]>();
    private final Set<String> usedCodes = new HashSet<String>();
    final Random random = new Random();
    private final Telemetry telemetry;
    private int seq = 1000;

    private BackendServer(int port) throws IOException {
        data = JsonParser.parseString(new String(Files.readAllBytes(Paths.get(
                System.getProperty("backend.data", "stubs/server/data.json"))), StandardCharsets.UTF_8)).getAsJsonObject();
        telemetry = new Telemetry(this);
        http = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
        http.createContext(ROOT, this);
        http.start();
    }

    public static BackendServer start(int port) throws IOException {
        return new BackendServer(port);
    }

    public String url() {
        return "http://127.0.0.1:" + http.getAddress().getPort() + ROOT;
    }

    public void stop() {
        http.stop(0);
    }

    public synchronized String lastSmsCode(String mobileNo) {
        String[] sent = smsCodes.get(mobileNo);
        return sent == null ? null : sent[0];
    }

    /** Test only: sets the card balance of the account with this mobile number. */
    public synchronized void setCardBalance(String mobile, String balance) {
        JsonObject u = accountOf(mobile);
        if (u == null) throw new IllegalArgumentException("no account " + mobile);
        u.addProperty("balance", balance);
    }

    @Override
    public void handle(HttpExchange ex) throws IOException {
        String path = ex.getRequestURI().getPath().substring(ROOT.length());
        String type = "application/json; charset=utf-8";
        int status = 200;
        byte[] body;
        try {
            // Any img/ name gives a picture generated from that name, so every image link in the
            // data works without a stored file.
            if (path.startsWith("img/")) {
                body = image(path);
                type = "image/png";
            } else if (path.startsWith("page/")) {
                // A page/ link gives only an HTML heading, taken from the data's pages entry or
                // from the path itself, and no page content.
                String title = data.getAsJsonObject("pages").has(path.substring(5)) ? s(data.getAsJsonObject("pages"), path.substring(5)) : path.substring(5);
                body = ("<html><head><meta charset=\"utf-8\"><title>" + title + "</title></head><body><h3>" + title
                        + "</h3></body></html>").getBytes(StandardCharsets.UTF_8);
                type = "text/html; charset=utf-8";
            } else {
                JsonObject reply;
                synchronized (this) {
                    reply = answer(path, parse(new String(ex.getRequestBody().readAllBytes(), StandardCharsets.UTF_8)));
                }
                status = reply == null ? 404 : 200;
                body = String.valueOf(reply).getBytes(StandardCharsets.UTF_8);
            }
        } catch (RuntimeException e) {
            e.printStackTrace();
            status = 500;
            body = String.valueOf(e).getBytes(StandardCharsets.UTF_8);
        }
        ex.getResponseHeaders().set("Content-Type", type);
        ex.sendResponseHeaders(status, body.length);
        ex.getResponseBody().write(body);
        ex.close();
    }

    /** One reply per path; null for an unknown path. */
    JsonObject answer(String path, JsonObject q) {
        JsonObject u = accounts.get(s(q, "appId"));
        if (u == null && BY_APP.contains(path)) return err("-1", EXPIRED);
        JsonObject t = byToken(q);
        if (t == null && (BY_TOKEN.contains(path) || path.equals("ui/getMainUIInfo") && !s(q, "uid").isEmpty()))
            return o("errorCode", "1", "errorMessage", EXPIRED);
        switch (path) {
        case "user/getMsgCode.action": return msgCode(q);
        case "user/bind.action": return bind(q);
        case "business/list.action": return businessList(q);
        case "business/detail.action": return businessDetail(q);
        case "appconf/advlist.action": return advList(q);
        case "appconf/getappnotice.action": return notices(u);
        case "voucher/showdata.action": return showVouchers(u);
        case "appconf/gettraffservicemobile.action": return ok(data.getAsJsonObject("rescue"));
        case "appconf/getpersonaldata.action": return personal(u);
        case "appconf/getversion.action": return version(q);
        case "appconf/getleaflets.action": return ok("leafletsUrl", link("page/leaflets.html?projectType=" + s(q, "projectType")));
        case "trafficservice/queryprovinceandcitys.action": return provinceCities();
        case "trafficservice/queryengineandclassbycity.action": return engineAndClass(q);
        case "trafficservice/querypeccancy.action": return peccancy(q);
        case "common/getProvinces": return provinces();
        case "common/getCitysByProvinceId": return cities(q);
        case "ui/getMainUIInfo": return mainUi(q, t);
        case "ui/getPeccancyInfo": return res("peccancyInfo", peccancyInfo(t));
        case "user/getcustomeraddress.action": return addresses(u);
        case "user/addcustomeraddress.action": return saveAddress(u, q);
        case "user/delcustomeraddress.action": return deleteAddress(u, q);
        case "user/redeem.action": return redeem(u, q);
        case "voucher/list.action": return voucherList(u, q);
        case "voucher/myusevoucher.action": return usableVouchers(u, q);
        case "order/appointmentOrder.action": return appointments(u, q);
        case "order/list.action": return orders(u, q);
        case "order/detail.action": return orderDetail(u, q);
        case "pay/addOrder.action": return addOrder(u, q);
        case "pay/payReq.action": return payReq(u, q);
        case "pay/appointmentRefund.action": return cancelAppointment(u, q);
        case "pay/xlhcashgouponRefund.action": return refundGroupon(u, q);
        case "luckydraw/getluckydraw.action": return luckyDraw(u);
        case "luckydraw/lottery.action": return lottery(u, q);
        case "car/getCars": return res("result", o("cars", cars(t), "status", a(t, "devices").size() > 0 ? 0 : 1));
        case "car/addCar": return addCar(t, q);
        case "car/setDefaultCar": return setDefault(a(t, "cars"), "carId", s(q, "carId"), "更改默认汽车成功");
        case "car/deleteCar": return deleteCar(t, q);
        case "car/updateCar": return updateCar(t, q);
        case "car/getCarBrand": return brands();
        case "car/getCarSeries": return series(q);
        case "car/getCarDisplacement": return displacements(q);
        case "car/getCarOilType": return oilTypes();
        case "equipment/getEquipments": return res("result", o("equipments", devices(t)));
        case "equipment/addEquipment": return addDevice(t, q);
        case "equipment/bindCar": return bindDevice(t, q);
        case "equipment/unbindEquipment": return unbindDevice(t, q);
        case "equipment/setDefaultEquipment": return setDefault(a(t, "devices"), "eId", s(q, "eId"), "更改默认设备成功");
        case "obd/checkCar":
            if ("1".equals(s(q, "demo"))) return res("result", telemetry.check(o("uniqueId", "demo"), true));
        }
        if (!path.startsWith("obd/") && !path.startsWith("alarm/") && !path.equals("equipment/fence")) return null;
        JsonObject dev = device(t, s(q, "uniqueId"));
        if (dev == null) return o("errorCode", "2", "errorMessage", "请先绑定设备");
        switch (path) {
        case "equipment/fence": return fence(dev, q);
        case "alarm/getAlarmStatus": return res("result", telemetry.alarmStatus(dev));
        case "alarm/getAlarmList": return alarmList(dev, q);
        case "obd/getCarState": return res("result", o("data", telemetry.state(dev)));
        case "obd/checkCar": return res("result", telemetry.check(dev, false));
        case "obd/getOilwear": return res("result", o("data", telemetry.oilwear(dev)));
        case "obd/getCarLocation": return res("result", o("data", telemetry.location(dev)));
        case "obd/getTrack": return res("result", telemetry.track(dev, s(q, "stime")));
        case "obd/getDriveRecords": return driveRecords(dev, q);
        }
        return null;
    }

    // ---- login and account ----

    private JsonObject msgCode(JsonObject q) {
        String mobile = s(q, "mobileNo");
        if (!mobile.matches("1\\d{10}")) return err("2", "手机号码格式不正确");
        String code = String.format(Locale.ROOT, "%06d", random.nextInt(1000000));
        String serial = Long.toHexString(random.nextLong() & Long.MAX_VALUE);
        smsCodes.put(mobile, new String[] {code, serial, ""});
        // The code is only printed to the console and kept for lastSmsCode; no SMS is sent to the
        // phone.
        System.out.println("[backend] SMS code for " + mobile + ": " + code);
        return ok("serial", serial);
    }

    private JsonObject bind(JsonObject q) {
        String mobile = s(q, "mobileNo");
        String[] sent = smsCodes.get(mobile);
        if (sent == null || !sent[2].isEmpty() || !sent[0].equals(s(q, "msgCode")) || !s(q, "serial").isEmpty() && !sent[1].equals(s(q, "serial")))
            return err("2", "验证码错误");
        sent[2] = "used";
        JsonObject u = accountOf(mobile);
        if (u == null) u = newAccount(mobile, s(q, "giCode"));
        u.addProperty("ydtoken", UUID.randomUUID().toString().replace("-", ""));
        return ok("msg", "OK", "appId", s(u, "appId"), "ydtoken", s(u, "ydtoken"), "mobileNo", mobile, "uid", s(u, "uid"),
                "eId", s(find(a(u, "devices"), "isDefault", "1"), "eId"), "carId", s(find(a(u, "cars"), "isDefault", "1"), "carId"),
                "avatar", "", "nick", mobile);
    }

    private JsonObject newAccount(String mobile, String giCode) {
        JsonObject u = o("appId", UUID.randomUUID().toString().replace("-", ""), "uid", String.valueOf(10001 + accounts.size()),
                "mobileNo", mobile, "giCode", giCode.isEmpty() ? "null" : giCode, "balance", "0",
                "lotteryNum", n(data.getAsJsonObject("luckyDraw"), "freeChances", 0));
        for (JsonElement e : data.getAsJsonArray("welcomeVouchers")) addVoucher(u, e.getAsJsonObject(), "", "0");
        JsonObject seed = find(data.getAsJsonArray("users"), "mobileNo", mobile);
        for (JsonElement e : a(seed == null ? new JsonObject() : seed, "cars")) addCar(u, e.getAsJsonObject());
        for (JsonElement e : a(seed == null ? new JsonObject() : seed, "devices")) {
            JsonObject d = e.getAsJsonObject().deepCopy();
            d.addProperty("carId", s(a(u, "cars").get(0).getAsJsonObject(), "carId"));
            newDevice(u, d);
        }
        accounts.put(s(u, "appId"), u);
        return u;
    }

    JsonObject accountOf(String mobile) {
        for (JsonObject u : accounts.values()) if (s(u, "mobileNo").equals(mobile)) return u;
        return null;
    }

    private JsonObject byToken(JsonObject q) {
        for (JsonObject u : accounts.values())
            if (s(u, "uid").equals(s(q, "uid")) && s(u, "ydtoken").equals(s(q, "token"))) return u;
        return null;
    }

    private JsonObject personal(JsonObject u) {
        JsonObject r = u == null ? err("-1", EXPIRED) : ok("voucherCount", String.valueOf(count(a(u, "vouchers"), "status", "1", null)),
                "appointmentCount", String.valueOf(count(a(u, "appointments"), "appointmeStatus", "2", null)),
                "giCode", s(u, "giCode"), "cstCardbalance", s(u, "balance"),
                "newVoucherCount", count(a(u, "vouchers"), "status", "1", "0"));
        r.add("hotlineList", data.get("hotlines"));
        return r;
    }

    private JsonObject version(JsonObject q) {
        JsonObject v = data.getAsJsonObject("appVersion");
        boolean newer = n(q, "versionCode", Integer.MAX_VALUE) < n(v, "versionCode", 0);
        return ok("downloadUrl", newer ? link(s(v, "downloadUrl")) : "", "versionCode", s(v, "versionCode"), "versionName", s(v, "versionName"));
    }

    // ---- home, merchants, places ----

    private JsonObject businessList(JsonObject q) {
        String city = s(q, "cityName");
        double lat = d(q, "lat"), lon = d(q, "lon");
        List<JsonObject> rows = new ArrayList<JsonObject>();
        for (JsonElement e : data.getAsJsonArray("merchants")) {
            JsonObject m = e.getAsJsonObject();
            if (!s(m, "projectType").equals(s(q, "projectType")) || !city.isEmpty() && !city.startsWith(s(m, "city"))) continue;
            JsonObject r = copy(new JsonObject(), m, "address businessId businessName score queue mark ex gm sp attContent coverImgUrl"
                    + " addPropName projectType ruleOneMark ruleTwoMark avePrice summary");
            JsonObject low = null;
            for (JsonElement p : a(m, "projects"))
                if (low == null || money(s(p.getAsJsonObject(), "specialPrice")).compareTo(money(s(low, "specialPrice"))) < 0) low = p.getAsJsonObject();
            r.addProperty("price", low == null ? "0" : s(low, "price"));
            r.addProperty("specialPrice", low == null ? "0" : s(low, "specialPrice"));
            r.addProperty("lowestPrice", low == null ? "0" : s(low, "specialPrice"));
            r.addProperty("rebate", n(m, "rebate", 0));
            r.addProperty("useVoucher", n(m, "useVoucher", 0));
            double km = dist(lat, lon, d(m, "lat"), d(m, "lon"));
            r.addProperty("km", km);
            r.addProperty("distance", km < 1 ? Math.round(km * 1000) + "m" : String.format(Locale.ROOT, "%.1fkm", km));
            rows.add(r);
        }
        Collections.sort(rows, new Comparator<JsonObject>() {
            public int compare(JsonObject x, JsonObject y) {
                return Double.compare(d(x, "km"), d(y, "km"));
            }
        });
        JsonArray all = new JsonArray();
        for (JsonObject r : rows) {
            r.remove("km");
            all.add(r);
        }
        return ok("errorCode", "0", "errorMessage", "ok", "pageBean", page(all, n(q, "pageNo", 1), PAGE));
    }

    private JsonObject businessDetail(JsonObject q) {
        JsonObject m = find(data.getAsJsonArray("merchants"), "businessId", s(q, "businessId"));
        if (m == null) return err("2", "商家不存在");
        JsonArray projects = new JsonArray();
        for (JsonElement e : a(m, "projects")) {
            JsonObject p = e.getAsJsonObject();
            JsonObject r = copy(new JsonObject(), p, "projectId projectName desc imgUrl price specialPrice customerRebate");
            JsonArray dates = new JsonArray();
            for (int i = 0; p.has("slots") && i < 7; i++) {
                LocalDate day = LocalDate.now().plusDays(i);
                JsonArray slots = new JsonArray();
                for (int k = 0; k < a(p, "slots").size(); k++) {
                    JsonObject slot = a(p, "slots").get(k).getAsJsonObject();
                    slots.add(o("appointmentId", s(p, "projectId") + "-" + day.toString().replace("-", "") + "-" + k,
                            "appointmentName", s(slot, "name"), "appointmentPrice", s(slot, "price"), "appointmentStartTime", s(slot, "start"),
                            "appointmentEndTime", s(slot, "end"), "appointmentDesc", s(slot, "name") + " " + s(slot, "start") + ":00-" + s(slot, "end") + ":00"));
                }
                dates.add(o("date", day.toString(), "appointment", slots));
            }
            r.add("appointmentList", dates);
            r.addProperty("appointmentCount", dates.size());
            r.add("imgList", images(p.has("images") ? a(p, "images") : arr(s(p, "imgUrl"))));
            r.add("shoppingNoticeList", a(p, "notices"));
            r.addProperty("shoppingNoticeCount", a(p, "notices").size());
            projects.add(r);
        }
        JsonObject r = copy(ok(), m, "businessId businessName address score queue mobileNo summary avePrice booking projectType");
        r.addProperty("lat", d(m, "lat"));
        r.addProperty("lon", d(m, "lon"));
        r.add("ruleData", m.has("ruleData") ? m.get("ruleData") : new JsonObject());
        r.add("imgList", images(a(m, "images")));
        r.add("projectList", o("recordCount", projects.size(), "recordList", projects));
        return r;
    }

    private JsonObject images(JsonArray urls) {
        JsonArray list = new JsonArray();
        for (int i = 0; i < urls.size(); i++) list.add(o("imgName", "图片" + (i + 1), "imgUrl", link(urls.get(i).getAsString())));
        return o("recordCount", list.size(), "recordList", list);
    }

    private JsonObject advList(JsonObject q) {
        String index = s(q, "pageIndex").isEmpty() ? "1" : s(q, "pageIndex");
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("banners"))
            if (s(e.getAsJsonObject(), "pageIndex").equals(index)) list.add(copy(new JsonObject(), e.getAsJsonObject(), "imgUrl redUrl redType"));
        return ok("pageBean", o("recordList", list), "actBean", copy(new JsonObject(), data.getAsJsonObject("activity"), "status url"));
    }

    private JsonObject notices(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("notices")) {
            if (a(u, "seenNotices").contains(e.getAsJsonObject().get("id"))) continue;
            a(u, "seenNotices").add(e.getAsJsonObject().get("id"));
            list.add(copy(new JsonObject(), e.getAsJsonObject(), "imgUrl redUrl"));
        }
        return ok("noticeCount", String.valueOf(list.size()), "noticeList", list);
    }

    private JsonObject provinceCities() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("provinces")) {
            JsonArray cities = new JsonArray();
            for (JsonElement c : a(e.getAsJsonObject(), "cities")) cities.add(o("city", c.getAsString()));
            list.add(o("province", s(e.getAsJsonObject(), "name"), "citys", cities));
        }
        return ok("provincecitys", list);
    }

    private JsonObject provinces() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("provinces"))
            list.add(o("id", n(e.getAsJsonObject(), "id", 0), "name", s(e.getAsJsonObject(), "name"), "pinyin", s(e.getAsJsonObject(), "pinyin")));
        return res("provinces", list);
    }

    private JsonObject cities(JsonObject q) {
        JsonArray list = new JsonArray();
        JsonObject p = find(data.getAsJsonArray("provinces"), "id", s(q, "id"));
        for (JsonElement c : a(p == null ? new JsonObject() : p, "cities")) list.add(o("name", c.getAsString()));
        return res("citys", list);
    }

    private JsonObject provinceOf(String city) {
        for (JsonElement e : data.getAsJsonArray("provinces"))
            for (JsonElement c : a(e.getAsJsonObject(), "cities"))
                if (!city.isEmpty() && city.startsWith(c.getAsString())) return e.getAsJsonObject();
        return null;
    }

    private JsonObject engineAndClass(JsonObject q) {
        JsonObject p = provinceOf(s(q, "cityName"));
        return p == null ? ok("engineno", "0", "classno", "0") : ok("engineno", s(p, "engineno"), "classno", s(p, "classno"));
    }

    private JsonArray violations(String carNo) {
        JsonObject all = data.getAsJsonObject("violations");
        return all.has(carNo.toUpperCase()) ? all.getAsJsonArray(carNo.toUpperCase()) : new JsonArray();
    }

    private JsonObject peccancy(JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : violations(s(q, "carNo"))) list.add(copy(o("fen", n(e.getAsJsonObject(), "fen", 0),
                "money", n(e.getAsJsonObject(), "money", 0)), e.getAsJsonObject(), "date area act handled"));
        return ok("msg", list.size() == 0 ? "暂无违章记录" : "", "record", list);
    }

    /** Violation totals of the default car: new = not handled, old = handled. */
    private JsonObject peccancyInfo(JsonObject u) {
        JsonObject car = u == null ? null : find(a(u, "cars"), "isDefault", "1");
        if (car == null) return o("status", 0, "msg", "请添加默认车辆");
        int[] sum = new int[6];
        for (JsonElement e : violations(s(car, "carNo"))) {
            int k = "1".equals(s(e.getAsJsonObject(), "handled")) ? 3 : 0;
            sum[k]++;
            sum[k + 1] += n(e.getAsJsonObject(), "fen", 0);
            sum[k + 2] += n(e.getAsJsonObject(), "money", 0);
        }
        return o("status", 1, "carNo", s(car, "carNo"), "carId", s(car, "carId"), "msg", "",
                "new", o("cnt", sum[0], "score", sum[1], "fine", sum[2]), "old", o("cnt", sum[3], "score", sum[4], "fine", sum[5]));
    }

    private JsonObject mainUi(JsonObject q, JsonObject u) {
        JsonObject all = data.getAsJsonObject("weather");
        String city = all.keySet().iterator().next();
        for (String c : all.keySet()) if (!s(q, "city").isEmpty() && s(q, "city").startsWith(c)) city = c;
        JsonObject w = all.getAsJsonObject(city);
        JsonArray oil = new JsonArray();
        int month = LocalDate.now().getMonthValue() - 1;
        for (JsonElement e : data.getAsJsonArray("oilTypes")) oil.add(o("oname", s(e.getAsJsonObject(), "name"),
                "ocode", s(e.getAsJsonObject(), "code"), "price", data.getAsJsonObject("oilPrices").getAsJsonArray(s(e.getAsJsonObject(), "code")).get(month).getAsString()));
        JsonObject dev = u == null ? null : device(u, "");
        JsonArray days = dev == null ? new JsonArray() : telemetry.driveInfo(dev);
        JsonObject avg = o("score", 0, "fuel", 0, "tripdistance", 0, "traveltime", 0, "fastacce", 0, "sharpslowdown", 0);
        int used = 0;
        for (JsonElement e : days) if (n(e.getAsJsonObject(), "score", 0) > 0) used++;
        for (String k : avg.keySet().toArray(new String[0])) {
            int total = 0;
            for (JsonElement e : days) total += n(e.getAsJsonObject(), k, 0);
            avg.addProperty(k, used == 0 ? 0 : total / used);
        }
        return res("weatherInfo", o("weather", o("temperatureMax", s(w, "temperatureMax"), "temperatureMin", s(w, "temperatureMin"),
                "weatherPic", link(s(w, "weatherPic"))), "suggestion", o("cw", copy(new JsonObject(), w, "brf status text"))),
                "oilInfo", oil, "peccancyInfo", peccancyInfo(u), "driveInfo", days, "driveInfoAverage", avg);
    }

    // ---- addresses, vouchers, lucky draw ----

    private JsonObject addresses(JsonObject u) {
        JsonArray list = a(u, "addresses");
        JsonObject def = find(list, "def", "1");
        return ok("pageBean", o("recordCount", String.valueOf(list.size()), "recordList", list), "code", 0, "data", def == null ? new JsonObject()
                : o("name", s(def, "contact"), "phone", s(def, "mobileNo"), "quyu", s(def, "address"), "address", s(def, "houseNo"), "isDefault", "1"));
    }

    private JsonObject saveAddress(JsonObject u, JsonObject q) {
        JsonArray list = a(u, "addresses");
        JsonObject addr = find(list, "id", s(q, "id"));
        if (addr == null) list.add(addr = o("id", String.valueOf(++seq)));
        copy(addr, q, "contact mobileNo address houseNo");
        boolean def = "1".equals(s(q, "def")) || list.size() == 1;
        if (def) for (JsonElement e : list) e.getAsJsonObject().addProperty("def", "0");
        addr.addProperty("def", def ? "1" : "0");
        return ok("msg", "保存成功");
    }

    private JsonObject deleteAddress(JsonObject u, JsonObject q) {
        JsonArray list = a(u, "addresses");
        JsonObject addr = find(list, "id", s(q, "id"));
        if (addr == null) return err("2", "地址不存在");
        list.remove(addr);
        if (list.size() > 0 && find(list, "def", "1") == null) list.get(0).getAsJsonObject().addProperty("def", "1");
        return ok("msg", "删除成功");
    }

    JsonObject addVoucher(JsonObject u, JsonObject template, String orderNo, String shown) {
        JsonObject v = template.deepCopy();
        v.addProperty("voucherNo", digits(10));
        v.addProperty("status", "1");
        v.addProperty("voucherDate", LocalDate.now().plusDays(90).toString());
        v.addProperty("orderNo", orderNo);
        v.addProperty("shown", shown);
        v.addProperty("seen", "0");
        a(u, "vouchers").add(v);
        return v;
    }

    private JsonObject showVouchers(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a(u, "vouchers")) {
            if (!"0".equals(s(e.getAsJsonObject(), "shown"))) continue;
            e.getAsJsonObject().addProperty("shown", "1");
            list.add(copy(new JsonObject(), e.getAsJsonObject(), "title price desc"));
        }
        return copy(ok("showVoucherList", list), data.getAsJsonObject("voucherShow"), "title subTitle");
    }

    private JsonObject redeem(JsonObject u, JsonObject q) {
        String code = s(q, "redeemCode").toUpperCase();
        JsonObject codes = data.getAsJsonObject("redeemCodes");
        if (!codes.has(code) || !usedCodes.add(code)) return err("2", "兑换码无效或已被使用");
        addVoucher(u, codes.getAsJsonObject(code), "", "1");
        return ok("msg", "兑换成功");
    }

    private JsonObject voucherList(JsonObject u, JsonObject q) {
        boolean current = "1".equals(s(q, "status"));
        JsonArray vouchers = new JsonArray(), groupons = new JsonArray();
        String today = LocalDate.now().toString();
        for (JsonElement e : a(u, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            boolean usable = ("1".equals(s(v, "status")) || "4".equals(s(v, "status"))) && s(v, "voucherDate").compareTo(today) >= 0;
            if (usable != current) continue;
            v.addProperty("seen", "1");
            JsonObject r = copy(new JsonObject(), v, "imgUrl businessId businessName voucherType title price status voucherDate"
                    + " projectName voucherNo projectType orderNo");
            r.addProperty("distance", "");
            ("4".equals(s(v, "voucherType")) ? groupons : vouchers).add(r);
        }
        int pageNo = n(q, "pageNo", 1), rows = n(q, "pageRow", PAGE);
        return ok("voucherCount", vouchers.size(), "voucherList", page(vouchers, pageNo, rows).get("recordList"),
                "ogCount", groupons.size(), "ogList", page(groupons, pageNo, rows).get("recordList"));
    }

    private JsonObject usableVouchers(JsonObject u, JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a(u, "vouchers")) {
            JsonObject v = e.getAsJsonObject();
            if ("1".equals(s(v, "status")) && !"4".equals(s(v, "voucherType")) && s(v, "voucherDate").compareTo(LocalDate.now().toString()) >= 0
                    && (s(v, "projectType").isEmpty() || s(v, "projectType").equals(s(q, "projectType")))
                    && ("9999".equals(s(v, "businessId")) || s(v, "businessId").equals(s(q, "businessId"))))
                list.add(o("actVoucherNo", s(v, "voucherNo"), "useType", s(v, "useType"), "voucherType", s(v, "voucherType"),
                        "projectName", s(v, "title"), "voucherAmount", s(v, "price")));
        }
        return ok("cstCardbalance", s(u, "balance"), "voucherList", o("recordList", list));
    }

    private JsonObject luckyDraw(JsonObject u) {
        JsonObject draw = data.getAsJsonObject("luckyDraw");
        if (draw == null) return ok("msg", "无抽奖活动");
        JsonArray levels = new JsonArray();
        for (JsonElement e : a(draw, "levels")) levels.add(o("level", s(e.getAsJsonObject(), "level"),
                "androidImgUrl", link(s(e.getAsJsonObject(), "img")), "name", s(e.getAsJsonObject(), "name")));
        return copy(ok("lotteryNum", s(u, "lotteryNum"), "pageBean", o("recordList", levels)), draw, "batchNo businessId projectId payPrice");
    }

    private JsonObject lottery(JsonObject u, JsonObject q) {
        JsonObject draw = data.getAsJsonObject("luckyDraw");
        if (draw == null || !s(draw, "batchNo").equals(s(q, "batchNo"))) return err("2", "无抽奖活动");
        int left = n(u, "lotteryNum", 0);
        if (left <= 0) return err("2", "抽奖次数已用完", "lotteryNum", "0", "lotteryLevel", "0");
        u.addProperty("lotteryNum", --left);
        int total = 0;
        for (JsonElement e : a(draw, "levels")) total += n(e.getAsJsonObject(), "weight", 0);
        int roll = random.nextInt(total);
        JsonObject won = null;
        for (JsonElement e : a(draw, "levels")) if (won == null && (roll -= n(e.getAsJsonObject(), "weight", 0)) < 0) won = e.getAsJsonObject();
        boolean prize = !"0".equals(s(won, "level"));
        if (won.has("voucher")) addVoucher(u, won.getAsJsonObject("voucher"), "", "1");
        return ok("lotteryMsg", prize ? "恭喜您抽中" + s(won, "name") : "很遗憾，未中奖", "lotteryCode", prize ? digits(8) : "",
                "lotteryLevel", s(won, "level"), "lotteryNum", String.valueOf(left));
    }

    // ---- orders and payment ----

    private JsonObject addOrder(JsonObject u, JsonObject q) {
        JsonObject m = find(data.getAsJsonArray("merchants"), "businessId", s(q, "businessId"));
        JsonObject draw = data.getAsJsonObject("luckyDraw");
        JsonObject p = m == null ? null : find(a(m, "projects"), "projectId", s(q, "projectId"));
        if (p == null && draw != null && s(draw, "projectId").equals(s(q, "projectId"))) p = draw;
        // a no-discount order (3) has no fixed price: its amount is what the customer entered, voucher already off
        boolean free = "3".equals(s(q, "orderType"));
        if (p == null && !free) return err("2", "项目不存在");
        String slot = "", no = LocalDateTime.now().format(DateTimeFormatter.ofPattern("yyyyMMddHHmmss")) + (++seq);
        String[] id = s(q, "appointmentId").split("-");
        JsonObject sl = p != null && id.length == 3 && a(p, "slots").size() > n(id[2]) ? a(p, "slots").get(n(id[2])).getAsJsonObject() : null;
        if (sl != null) slot = " " + s(sl, "start") + ":00-" + s(sl, "end") + ":00";
        // the unit price the pay screens show: the booked slot's, the lucky-draw ticket's, else the project's special price
        BigDecimal price = money(s(q, "price")), unit = free ? price : money(sl != null ? s(sl, "price") : s(p, p == draw ? "payPrice" : "specialPrice"));
        // the product screen sends no payNum, only its total (quantity x unit price)
        int num = Math.max(1, n(q, "payNum", unit.signum() > 0 ? price.divideToIntegralValue(unit).intValue() : 1));
        JsonObject v = find(a(u, "vouchers"), "voucherNo", s(q, "actVoucherNo"));
        BigDecimal off = BigDecimal.ZERO;
        // a type-2 voucher sets the price of one item to its amount; other vouchers take their amount off
        if (v != null && "1".equals(s(v, "status")))
            off = "2".equals(s(v, "useType")) ? unit.subtract(money(s(v, "price"))).max(BigDecimal.ZERO) : money(s(v, "price"));
        BigDecimal base = free ? price.add(off) : unit.multiply(BigDecimal.valueOf(num)), amount = base.subtract(off).max(BigDecimal.ZERO);
        off = base.subtract(amount);
        // nothing to pay is only allowed when a voucher covered the whole price
        if (amount.signum() <= 0 && off.signum() <= 0 || price.signum() < 0) return err("2", "订单金额有误");
        JsonObject order = copy(o("orderNo", no, "businessId", s(q, "businessId"), "projectId", s(q, "projectId"),
                "projectName", p == null ? s(m, "businessName") : s(p, "projectName"), "orderType", s(q, "orderType"), "payNum", num,
                "price", str(base), "voucherAmount", str(off), "actAmount", str(amount), "actVoucherNo", off.signum() > 0 ? s(v, "voucherNo") : "",
                "appointmentTime", s(q, "appointmentTime") + slot, "contract", s(q, "contact"), "contractMobileNo", s(q, "contactMobileNo"),
                "deliveryAddress", s(q, "deliveryAddress") + s(q, "deliveryHouseNo"), "status", "2", "paymentType", s(q, "paymentType"),
                "paymentTime", "", "cstCardPay", "0", "grouponCode", "", "imgUrl", link(s(m, "coverImgUrl")), "businessAddress", s(m, "address")),
                m == null ? new JsonObject() : m, "businessName projectType ex sp gm score");
        a(u, "orders").add(order);
        return ok("orderNo", no);
    }

    /** Card (4) pays from the balance; Alipay (2), WeChat (1) and CCB (6) only get parameters, never a paid order. */
    private JsonObject payReq(JsonObject u, JsonObject q) {
        JsonObject order = find(a(u, "orders"), "orderNo", s(q, "orderNo"));
        if (order == null) return err("2", "订单不存在");
        if (!"2".equals(s(order, "status"))) return err("2", "订单已支付");
        String type = s(q, "paymentType"), no = s(order, "orderNo");
        BigDecimal amount = money(s(order, "actAmount")), balance = money(s(u, "balance"));
        // addOrder leaves nothing to pay only when a voucher covered the whole price
        if (amount.signum() <= 0) {
            paid(u, order, type);
            return err("88", "支付成功");
        }
        if ("4".equals(type)) {
            if (balance.compareTo(amount) < 0) return err("2", "卡余额不足");
            u.addProperty("balance", str(balance.subtract(amount)));
            order.addProperty("cstCardPay", str(amount));
            paid(u, order, type);
            return ok();
        }
        String signData = "out_trade_no=\"" + no + "\"&subject=\"" + s(order, "projectName") + "\"&total_fee=\"" + str(amount) + "\"";
        // The prepayid is built here from the order number rather than obtained from WeChat Pay's
        // order service.
        JsonObject wx = o("appid", s(data, "wechatAppId"), "partnerid", s(data, "wechatPartnerId"), "prepayid", "wx" + no,
                "noncestr", digest(no + random.nextLong()).substring(0, 16), "timestamp", String.valueOf(System.currentTimeMillis() / 1000), "package", "Sign=WXPay");
        // This sign is a SHA-256 hash of the JSON text, unlike WeChat Pay's signature over sorted
        // key=value pairs with the merchant key.
        wx.addProperty("sign", digest(wx.toString()));
        JsonObject r = ok();
        if ("1".equals(type)) for (String k : wx.keySet()) r.add(k, wx.get(k));
        // Alipay parameters are signed here with a plain SHA-256 hash of signData rather than with
        // Alipay's RSA signature.
        if ("2".equals(type)) copy(r, o("sign", digest(signData), "signData", signData), "sign signData");
        // Both CCB links point to a title-only page on this server, not to CCB's payment gateway.
        if ("6".equals(type)) copy(r, o("longPayUrl", link("page/ccbpay.html?orderNo=" + no), "ios", link("page/ccbpay.html?orderNo=" + no)), "longPayUrl ios");
        return r;
    }

    /** A paid order becomes a booking (orderType 2), lucky-draw chances, or group-buy vouchers (orderType 1). */
    private void paid(JsonObject u, JsonObject order, String type) {
        order.addProperty("status", "1");
        order.addProperty("paymentType", type);
        order.addProperty("paymentTime", LocalDateTime.now().format(TIME));
        JsonObject v = find(a(u, "vouchers"), "voucherNo", s(order, "actVoucherNo"));
        if (v != null) v.addProperty("status", "2");
        JsonObject draw = data.getAsJsonObject("luckyDraw");
        int num = n(order, "payNum", 1);
        if ("2".equals(s(order, "orderType"))) {
            a(u, "appointments").add(copy(o("appointmentId", "A" + (++seq), "appointmentCode", digits(6), "appointmeStatus", "2",
                    "businessType", s(order, "projectType"), "appointmentPrice", s(order, "actAmount"), "appiontmentTime", s(order, "appointmentTime")),
                    order, "orderNo projectId businessId businessName projectName imgUrl"));
        } else if (draw != null && s(draw, "projectId").equals(s(order, "projectId"))) {
            u.addProperty("lotteryNum", n(u, "lotteryNum", 0) + num);
        } else if ("1".equals(s(order, "orderType")) && !"7".equals(s(order, "projectType"))) {
            String unit = str(money(s(order, "actAmount")).divide(BigDecimal.valueOf(num), 2, java.math.RoundingMode.HALF_UP)), codes = "";
            for (int i = 0; i < num; i++) codes += (i == 0 ? "" : ",") + s(addVoucher(u, copy(o("title", s(order, "projectName"), "price", unit,
                    "desc", "", "voucherType", "4", "useType", "1"), order, "businessId businessName projectName projectType imgUrl"), s(order, "orderNo"), "1"), "voucherNo");
            order.addProperty("grouponCode", codes);
        }
    }

    private JsonObject orders(JsonObject u, JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a(u, "orders"))
            list.add(copy(new JsonObject(), e.getAsJsonObject(), "imgUrl projectName businessName actAmount paymentTime orderNo status"));
        reverse(list);
        return ok("pageBean", page(list, n(q, "pageNo", 1), n(q, "pageRow", PAGE)));
    }

    private JsonObject orderDetail(JsonObject u, JsonObject q) {
        JsonObject order = find(a(u, "orders"), "orderNo", s(q, "orderNo"));
        if (order == null) return err("2", "订单不存在");
        int left = 0;
        for (JsonElement e : a(u, "vouchers"))
            if (s(order, "orderNo").equals(s(e.getAsJsonObject(), "orderNo")) && "1".equals(s(e.getAsJsonObject(), "status"))) left++;
        return copy(ok("useCount", left, "distance", ""), order, "businessId projectName paymentTime businessName ex sp gm appointmentTime orderNo"
                + " cstCardPay voucherAmount grouponCode contract contractMobileNo deliveryAddress actAmount score businessAddress projectType");
    }

    private JsonObject appointments(JsonObject u, JsonObject q) {
        boolean current = "0".equals(s(q, "appAppointmentStatus"));
        JsonArray list = new JsonArray();
        for (JsonElement e : a(u, "appointments"))
            if ("2".equals(s(e.getAsJsonObject(), "appointmeStatus")) == current) list.add(copy(o("distance", ""), e.getAsJsonObject(),
                    "imgUrl businessName appointmeStatus appointmentPrice appiontmentTime appointmentCode appointmentId projectId businessId businessType projectName"));
        reverse(list);
        JsonObject page = page(list, n(q, "pageNo", 1), n(q, "pageRow", PAGE));
        return ok("recordCount", page.getAsJsonArray("recordList").size(), "recordList", page.get("recordList"));
    }

    /** Cancels a booking and returns what was paid from the card to the card. */
    private JsonObject cancelAppointment(JsonObject u, JsonObject q) {
        JsonObject ap = find(a(u, "appointments"), "appointmentId", s(q, "appointmentId"));
        if (ap == null || !"2".equals(s(ap, "appointmeStatus"))) return err("2", "该预约不能取消");
        ap.addProperty("appointmeStatus", "4");
        JsonObject order = find(a(u, "orders"), "orderNo", s(ap, "orderNo"));
        u.addProperty("balance", str(money(s(u, "balance")).add(money(s(order, "cstCardPay")))));
        order.addProperty("status", "7");
        return ok("msg", "取消成功");
    }

    /** A group-buy voucher goes to "refund pending"; the refund itself is left to the merchant. */
    private JsonObject refundGroupon(JsonObject u, JsonObject q) {
        JsonObject v = find(a(u, "vouchers"), "voucherNo", s(q, "grouponCode"));
        if (v == null || !"4".equals(s(v, "voucherType")) || !"1".equals(s(v, "status"))) return err("2", "该券不能退款");
        v.addProperty("status", "4");
        JsonObject order = find(a(u, "orders"), "orderNo", s(v, "orderNo"));
        if (order != null) order.addProperty("status", "4");
        return ok("msg", "退款申请已提交");
    }

    // ---- cars and devices ----

    private JsonArray cars(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a(u, "cars")) {
            JsonObject c = e.getAsJsonObject();
            list.add(copy(o("isDefault", n(c, "isDefault", 0), "carId", n(c, "carId", 0), "isBind", find(a(u, "devices"), "carId", s(c, "carId")) == null ? 0 : 1,
                    "brandLogo", link(s(c, "brandLogo"))), c, "carNo frameNo engineNo brandName brandId seriesId seriesName purchaseDate CarModel"));
        }
        return list;
    }

    private JsonObject addCar(JsonObject u, JsonObject q) {
        String no = s(q, "carNo").toUpperCase();
        if (no.isEmpty() || find(a(u, "cars"), "carNo", no) != null) return carErr(no.isEmpty() ? "请输入车牌号" : "该车辆已添加");
        JsonObject car = o("carId", ++seq, "carNo", no, "isDefault", a(u, "cars").size() == 0 ? 1 : 0);
        a(u, "cars").add(car);
        carModel(car, q);
        return res("errorMessage", "添加汽车成功");
    }

    private JsonObject updateCar(JsonObject u, JsonObject q) {
        JsonObject car = find(a(u, "cars"), "carId", s(q, "carId"));
        if (car == null) return carErr("车辆不存在");
        carModel(car, q);
        return res("errorMessage", "修改汽车成功");
    }

    /** Stores the car's fields and names its brand and series from the brand data. */
    private void carModel(JsonObject car, JsonObject q) {
        for (String k : "brandId seriesId purchaseDate frameNo engineNo".split(" "))
            if (!s(q, k).isEmpty()) car.addProperty(k, "000".equals(s(q, k)) ? "" : s(q, k));
        if (s(car, "purchaseDate").isEmpty()) car.addProperty("purchaseDate", "1970-01-01");
        JsonObject brand = find(data.getAsJsonArray("brands"), "id", s(car, "brandId"));
        JsonObject series = brand == null ? null : find(a(brand, "series"), "id", s(car, "seriesId"));
        copy(car, o("brandName", s(brand, "name"), "brandLogo", s(brand, "logo"), "seriesName", s(series, "name"), "CarModel", s(series, "model"),
                "frameNo", s(car, "frameNo"), "engineNo", s(car, "engineNo")), "brandName brandLogo seriesName CarModel frameNo engineNo");
    }

    private JsonObject deleteCar(JsonObject u, JsonObject q) {
        JsonObject car = find(a(u, "cars"), "carId", s(q, "carId"));
        if (car == null) return carErr("车辆不存在");
        if (find(a(u, "devices"), "carId", s(car, "carId")) != null) return carErr("该车辆已绑定设备，请先解绑");
        a(u, "cars").remove(car);
        if (a(u, "cars").size() > 0 && find(a(u, "cars"), "isDefault", "1") == null) a(u, "cars").get(0).getAsJsonObject().addProperty("isDefault", 1);
        return res("errorMessage", "删除汽车成功");
    }

    private JsonObject setDefault(JsonArray list, String key, String id, String done) {
        JsonObject item = find(list, key, id);
        if (item == null) return carErr("记录不存在");
        for (JsonElement e : list) e.getAsJsonObject().addProperty("isDefault", 0);
        item.addProperty("isDefault", 1);
        return res("errorMessage", done);
    }

    private JsonArray devices(JsonObject u) {
        JsonArray list = new JsonArray();
        for (JsonElement e : a(u, "devices")) {
            JsonObject d = e.getAsJsonObject(), car = find(a(u, "cars"), "carId", s(d, "carId"));
            list.add(copy(o("isDefault", n(d, "isDefault", 0), "eType", n(d, "eType", 0), "eId", n(d, "eId", 0), "carId", n(d, "carId", 0),
                    "uniqueId", s(d, "uniqueId")), car == null ? new JsonObject() : car, "carNo brandName seriesName"));
        }
        return list;
    }

    private void newDevice(JsonObject u, JsonObject q) {
        a(u, "devices").add(o("eId", ++seq, "eType", n(q, "eType", 0), "uniqueId", s(q, "uniqueId").toUpperCase(), "carId", s(q, "carId"),
                "isDefault", a(u, "devices").size() == 0 ? 1 : 0, "radius", "0"));
    }

    private JsonObject addDevice(JsonObject u, JsonObject q) {
        if (s(q, "uniqueId").isEmpty()) return carErr("请输入设备号");
        for (JsonObject other : accounts.values())
            if (find(a(other, "devices"), "uniqueId", s(q, "uniqueId").toUpperCase()) != null) return carErr("该设备已被绑定");
        if (find(a(u, "cars"), "carId", s(q, "carId")) == null) return carErr("请选择绑定车辆");
        newDevice(u, q);
        return res("errorMessage", "添加设备成功");
    }

    private JsonObject bindDevice(JsonObject u, JsonObject q) {
        JsonObject d = find(a(u, "devices"), "eId", s(q, "eId"));
        if (d == null || find(a(u, "cars"), "carId", s(q, "carId")) == null) return carErr("设备或车辆不存在");
        d.addProperty("carId", s(q, "carId"));
        return res("errorMessage", "修改绑定汽车成功");
    }

    private JsonObject unbindDevice(JsonObject u, JsonObject q) {
        JsonObject d = find(a(u, "devices"), "eId", s(q, "eId"));
        if (d == null) return carErr("设备不存在");
        a(u, "devices").remove(d);
        if (a(u, "devices").size() > 0 && find(a(u, "devices"), "isDefault", "1") == null) a(u, "devices").get(0).getAsJsonObject().addProperty("isDefault", 1);
        return res("errorMessage", "解绑成功");
    }

    /** The device with this uniqueId, else the default one. */
    private JsonObject device(JsonObject u, String uniqueId) {
        JsonObject d = find(a(u, "devices"), "uniqueId", uniqueId.toUpperCase());
        return d != null ? d : find(a(u, "devices"), "isDefault", "1");
    }

    private JsonObject fence(JsonObject dev, JsonObject q) {
        if (!"set".equals(s(q, "type"))) return res("result", o("radius", s(dev, "radius")));
        JsonObject at = telemetry.location(dev);
        copy(dev, o("radius", String.valueOf(n(q, "radius", 0)), "fenceLat", s(at, "lat"), "fenceLng", s(at, "lng"),
                "fenceTime", String.valueOf(System.currentTimeMillis() / 1000)), "radius fenceLat fenceLng fenceTime");
        return res("errorMessage", n(q, "radius", 0) > 0 ? "设防成功" : "撤防成功", "result", o("radius", s(dev, "radius")));
    }

    private JsonObject alarmList(JsonObject dev, JsonObject q) {
        JsonArray all = telemetry.alarms(dev, s(q, "type"));
        for (JsonElement e : all)
            e.getAsJsonObject().addProperty("isnew", s(e.getAsJsonObject(), "systime").compareTo(s(q, "lasttime")) > 0 ? "1" : "0");
        JsonArray rows = page(all, n(q, "page", 1), n(q, "limit", 20)).getAsJsonArray("recordList");
        return res("result", o("count", rows.size(), "rows", rows));
    }

    private JsonObject driveRecords(JsonObject dev, JsonObject q) {
        String month = s(q, "month");
        LocalDate first = month.length() == 6 ? LocalDate.of(n(month.substring(0, 4)), n(month.substring(4)), 1) : LocalDate.now().withDayOfMonth(1);
        JsonArray days = new JsonArray();
        for (LocalDate day = first; day.getMonth() == first.getMonth(); day = day.plusDays(1)) days.add(telemetry.dayRecord(dev, day));
        return res("result", o("driverList", days));
    }

    private JsonObject brands() {
        JsonArray letters = new JsonArray();
        for (char c = 'A'; c <= 'Z'; c++) {
            JsonArray list = new JsonArray();
            for (JsonElement e : data.getAsJsonArray("brands")) {
                JsonObject b = e.getAsJsonObject();
                if (s(b, "letter").equals(String.valueOf(c))) list.add(o("Id", n(b, "id", 0), "Bcode", s(b, "code"), "Bname", s(b, "name"),
                        "Bnum", a(b, "series").size(), "Character", s(b, "letter"), "Photos", link(s(b, "logo"))));
            }
            if (list.size() > 0) letters.add(o("Id", c - 'A' + 1, "Chara", String.valueOf(c), "Brand", list));
        }
        return res("result", o("Character", letters));
    }

    private JsonObject series(JsonObject q) {
        JsonArray list = new JsonArray();
        JsonObject b = find(data.getAsJsonArray("brands"), "id", s(q, "brandId"));
        for (JsonElement e : a(b == null ? new JsonObject() : b, "series")) {
            JsonObject sr = e.getAsJsonObject();
            list.add(o("Id", n(sr, "id", 0), "Scode", s(sr, "code"), "Sname", s(sr, "name"), "Snum", a(sr, "displacements").size(), "CarModel", s(sr, "model")));
        }
        return res("result", o("CarSeries", list));
    }

    private JsonObject displacements(JsonObject q) {
        JsonArray list = new JsonArray();
        for (JsonElement b : data.getAsJsonArray("brands")) {
            JsonObject sr = find(a(b.getAsJsonObject(), "series"), "id", s(q, "seriesId"));
            for (int i = 0; sr != null && i < a(sr, "displacements").size(); i++)
                list.add(o("Id", n(sr, "id", 0) * 10 + i, "seriesId", s(sr, "id"), "dName", a(sr, "displacements").get(i).getAsString()));
        }
        return res("carDisplacement", list);
    }

    private JsonObject oilTypes() {
        JsonArray list = new JsonArray();
        for (JsonElement e : data.getAsJsonArray("oilTypes")) list.add(o("oilTypeId", s(e.getAsJsonObject(), "id"),
                "oilTypeCode", s(e.getAsJsonObject(), "code"), "oilTypeName", s(e.getAsJsonObject(), "name"), "oilTypeRemark", s(e.getAsJsonObject(), "remark")));
        return res("result", o("oilTypes", list));
    }

    /** A plain picture for an image name: two colour bands taken from the name. */
    private static byte[] image(String name) {
        BufferedImage img = new BufferedImage(320, 160, BufferedImage.TYPE_INT_RGB);
        int c = name.hashCode() | 0x404040;
        for (int x = 0; x < 320; x++) for (int y = 0; y < 160; y++) img.setRGB(x, y, y < 110 ? c : c ^ 0x3f3f3f);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        try {
            ImageIO.write(img, "png", out);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
        return out.toByteArray();
    }

    // ---- helpers ----

    /** A JSON object from key/value pairs; strings stay strings, numbers numbers. */
    static JsonObject o(Object... kv) {
        JsonObject r = new JsonObject();
        for (int i = 0; i < kv.length; i += 2) {
            if (kv[i + 1] instanceof JsonElement) r.add((String) kv[i], (JsonElement) kv[i + 1]);
            else if (kv[i + 1] instanceof Number) r.addProperty((String) kv[i], (Number) kv[i + 1]);
            else r.addProperty((String) kv[i], kv[i + 1] == null ? "" : kv[i + 1].toString());
        }
        return r;
    }

    static JsonObject ok(Object... kv) {
        JsonObject r = o("errCode", "0", "msg", "");
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    static JsonObject ok(JsonObject fields) {
        JsonObject r = ok();
        for (Map.Entry<String, JsonElement> e : fields.entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    static JsonObject err(String code, String msg, Object... kv) {
        JsonObject r = ok(kv);
        r.addProperty("errCode", code);
        r.addProperty("msg", msg);
        return r;
    }

    /** Envelope of the car, device and ui paths. */
    static JsonObject res(Object... kv) {
        JsonObject r = o("errorCode", "0", "errorMessage", "ok");
        for (Map.Entry<String, JsonElement> e : o(kv).entrySet()) r.add(e.getKey(), e.getValue());
        return r;
    }

    static JsonObject carErr(String msg) {
        return o("errorCode", "2", "errorMessage", msg);
    }

    /** Copies the named string fields (URLs made absolute) from src into r. */
    JsonObject copy(JsonObject r, JsonObject src, String keys) {
        for (String k : keys.split(" ")) r.addProperty(k, k.toLowerCase().endsWith("url") ? link(s(src, k)) : s(src, k));
        return r;
    }

    /** A relative link in the data is served by this server. */
    String link(String path) {
        return path.isEmpty() || path.startsWith("http") ? path : url() + path;
    }

    static String s(JsonObject o, String k) {
        JsonElement e = o == null ? null : o.get(k);
        return e == null || e.isJsonNull() ? "" : e.isJsonPrimitive() ? e.getAsString() : e.toString();
    }

    static int n(String v) {
        try {
            return Integer.parseInt(v.trim());
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static int n(JsonObject o, String k, int def) {
        return s(o, k).trim().matches("-?\\d+") ? n(s(o, k)) : def;
    }

    static double d(JsonObject o, String k) {
        try {
            return Double.parseDouble(s(o, k));
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    static BigDecimal money(String v) {
        try {
            return new BigDecimal(v.trim());
        } catch (NumberFormatException e) {
            return BigDecimal.ZERO;
        }
    }

    static String str(BigDecimal v) {
        return v.stripTrailingZeros().toPlainString();
    }

    static JsonArray a(JsonObject o, String k) {
        if (!o.has(k)) o.add(k, new JsonArray());
        return o.getAsJsonArray(k);
    }

    static JsonArray arr(String... items) {
        JsonArray r = new JsonArray();
        for (String i : items) r.add(i);
        return r;
    }

    static JsonObject find(JsonArray list, String k, String v) {
        for (JsonElement e : list) if (s(e.getAsJsonObject(), k).equals(v)) return e.getAsJsonObject();
        return null;
    }

    /** Items whose k equals v (and, if seen is given, whose "seen" equals it). */
    static int count(JsonArray list, String k, String v, String seen) {
        int c = 0;
        for (JsonElement e : list)
            if (s(e.getAsJsonObject(), k).equals(v) && (seen == null || seen.equals(s(e.getAsJsonObject(), "seen")))) c++;
        return c;
    }

    static void reverse(JsonArray list) {
        for (int i = 0, j = list.size() - 1; i < j; i++, j--) {
            JsonElement t = list.get(i);
            list.set(i, list.get(j));
            list.set(j, t);
        }
    }

    /** One page (from 1) of rows items. */
    static JsonObject page(JsonArray all, int pageNo, int rows) {
        int p = Math.max(pageNo, 1), size = rows > 0 ? rows : PAGE;
        JsonArray list = new JsonArray();
        for (int i = (p - 1) * size; i < Math.min(all.size(), p * size); i++) list.add(all.get(i));
        return o("pageId", p, "pageCount", (all.size() + size - 1) / size, "recordCount", all.size(), "pageRow", size, "recordList", list);
    }

    /** Great-circle distance in km. */
    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double dLat = Math.toRadians(lat2 - lat1), dLon = Math.toRadians(lon2 - lon1);
        double h = Math.pow(Math.sin(dLat / 2), 2) + Math.cos(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.pow(Math.sin(dLon / 2), 2);
        return 12742 * Math.asin(Math.sqrt(h));
    }

    String digits(int length) {
        StringBuilder b = new StringBuilder();
        while (b.length() < length) b.append(random.nextInt(10));
        return b.toString();
    }

    static String digest(String text) {
        try {
            StringBuilder b = new StringBuilder();
            for (byte x : MessageDigest.getInstance("SHA-256").digest(text.getBytes(StandardCharsets.UTF_8))) b.append(String.format("%02X", x));
            return b.toString();
        } catch (java.security.NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    static JsonObject parse(String text) {
        try {
            JsonElement e = JsonParser.parseString(text);
            return e.isJsonObject() ? e.getAsJsonObject() : new JsonObject();
        } catch (JsonParseException e) {
            return new JsonObject();
        }
    }
}
