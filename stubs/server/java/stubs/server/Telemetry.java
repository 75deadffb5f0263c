// Replacement for the app's backend server (stand-in): the data a car's device would report (trips,
// position, engine state, checks, alarms, fuel use), derived from the device id, the date and the
// route in data.json, so the same request always gets the same answer.
package stubs.server;

import static stubs.server.BackendServer.TIME;
import static stubs.server.BackendServer.a;
import static stubs.server.BackendServer.d;
import static stubs.server.BackendServer.dist;
import static stubs.server.BackendServer.n;
import static stubs.server.BackendServer.o;
import static stubs.server.BackendServer.s;

import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;

import java.time.Instant;
import java.time.LocalDate;
import java.time.LocalDateTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.Locale;
import java.util.Random;

class Telemetry {
    static final ZoneId ZONE = ZoneId.systemDefault();
    static final DateTimeFormatter DAY = DateTimeFormatter.ofPattern("yyyyMMdd");
    static final String[] ALARMS = {"leaveFence", "fatigueDriving", "dragCarAlarm", "lowVoltage", "vibration", "collision",
            "canOrObdModuleFault", "overspeed", "fuelChanged"};
    private final BackendServer server;

    Telemetry(BackendServer server) {
        this.server = server;
    }

    private double[] point(int i) {
        JsonArray p = server.data.getAsJsonArray("route").get(i).getAsJsonArray();
        return new double[] {p.get(0).getAsDouble(), p.get(1).getAsDouble()};
    }

    private static String time(long epoch) {
        return LocalDateTime.ofInstant(Instant.ofEpochSecond(epoch), ZONE).format(TIME);
    }

    /** 0 to 2 trips a day along a stretch of the route, none in the future. */
    JsonArray trips(JsonObject dev, LocalDate day) {
        JsonArray out = new JsonArray();
        int size = server.data.getAsJsonArray("route").size();
        long now = Instant.now().getEpochSecond();
        Random r = new Random((s(dev, "uniqueId") + day).hashCode());
        for (int k = 0, count = r.nextInt(3); k < count; k++) {
            int from = r.nextInt(size / 2), len = 4 + r.nextInt(size - from - 4), over = 0;
            long t = day.atTime(7 + 10 * k, r.nextInt(60)).atZone(ZONE).toEpochSecond(), start = t;
            double km = 0;
            JsonArray gps = new JsonArray();
            for (int j = 0; j < len; j++) {
                double[] p = point(from + j), prev = point(from + Math.max(j - 1, 0));
                int seconds = j == 0 ? 0 : 40 + r.nextInt(50);
                if (t + seconds > now) break;
                double step = dist(prev[0], prev[1], p[0], p[1]);
                int speed = seconds == 0 ? 0 : (int) Math.round(step * 3600 / seconds);
                km += step;
                t += seconds;
                if (speed > 60) over++;
                gps.add(o("acc", 0, "heading", 90, "lat", p[0], "lng", p[1], "speed", speed, "time", t));
            }
            if (gps.size() < 2) break;
            int acc = r.nextInt(3), dec = r.nextInt(3);
            out.add(o("id", s(dev, "uniqueId") + day.format(DAY) + k, "stime", time(start), "etime", time(t), "sPosition", from,
                    "ePosition", from + len - 1, "slat", point(from)[0], "slng", point(from)[1], "extremeAccelerationCount", acc,
                    "extremeDecelerationCount", dec, "overspeedCount", over, "mileageOfTrip", Math.round(km * 10) / 10.0,
                    "fuelConsumptionOfTrip", Math.round(km * 8.5) / 100.0, "timeOfTrip", t - start, "time", start,
                    "score", Math.max(60, 100 - 5 * (acc + dec + over)), "date", n(day.format(DAY)), "Position", o("gpsdata", gps)));
        }
        return out;
    }

    private int score(JsonArray trips) {
        int total = 0;
        for (JsonElement e : trips) total += n(e.getAsJsonObject(), "score", 0);
        return trips.size() == 0 ? 0 : total / trips.size();
    }

    /** One day of the driving record; rank among all devices by that day's score. */
    JsonObject dayRecord(JsonObject dev, LocalDate day) {
        JsonArray trips = trips(dev, day);
        int score = score(trips), rank = 1;
        for (JsonObject u : server.accounts.values())
            for (JsonElement d : a(u, "devices")) if (score(trips(d.getAsJsonObject(), day)) > score) rank++;
        return o("score", score, "rank", score == 0 ? 0 : rank, "data", trips);
    }

    /** Totals of the last 7 days for the home screen. */
    JsonArray driveInfo(JsonObject dev) {
        JsonArray days = new JsonArray();
        for (LocalDate day = LocalDate.now().minusDays(6); !day.isAfter(LocalDate.now()); day = day.plusDays(1)) {
            JsonArray trips = trips(dev, day);
            double fuel = 0, km = 0;
            int minutes = 0, acc = 0, dec = 0;
            for (JsonElement e : trips) {
                JsonObject t = e.getAsJsonObject();
                fuel += d(t, "fuelConsumptionOfTrip");
                km += d(t, "mileageOfTrip");
                minutes += n(t, "timeOfTrip", 0) / 60;
                acc += n(t, "extremeAccelerationCount", 0);
                dec += n(t, "extremeDecelerationCount", 0);
            }
            days.add(o("day", day.format(DAY), "score", score(trips), "fuel", (int) Math.round(fuel), "tripdistance", (int) Math.round(km),
                    "traveltime", minutes, "fastacce", acc, "sharpslowdown", dec));
        }
        return days;
    }

    /** The last reported position: the end of the latest trip in the last 30 days, else the route start. */
    JsonObject location(JsonObject dev) {
        for (LocalDate day = LocalDate.now(); day.isAfter(LocalDate.now().minusDays(30)); day = day.minusDays(1)) {
            JsonArray trips = trips(dev, day);
            if (trips.size() == 0) continue;
            JsonArray gps = trips.get(trips.size() - 1).getAsJsonObject().getAsJsonObject("Position").getAsJsonArray("gpsdata");
            JsonObject last = gps.get(gps.size() - 1).getAsJsonObject();
            return o("lat", last.get("lat"), "lng", last.get("lng"));
        }
        return o("lat", point(0)[0], "lng", point(0)[1]);
    }

    /** The points of one day ("yyyy-MM-d ..."), mileage as a running total in km. */
    JsonObject track(JsonObject dev, String stime) {
        String[] p = stime.split("[- :]");
        LocalDate day = p.length >= 3 ? LocalDate.of(n(p[0]), n(p[1]), n(p[2])) : LocalDate.now();
        JsonArray points = new JsonArray();
        double km = 0;
        double[] prev = null;
        for (JsonElement t : trips(dev, day))
            for (JsonElement g : t.getAsJsonObject().getAsJsonObject("Position").getAsJsonArray("gpsdata")) {
                JsonObject q = g.getAsJsonObject();
                if (prev != null) km += dist(prev[0], prev[1], d(q, "lat"), d(q, "lng"));
                prev = new double[] {d(q, "lat"), d(q, "lng")};
                points.add(o("lat", q.get("lat"), "lng", q.get("lng"), "time", q.get("time"), "speed", q.get("speed"), "mileage", (int) km));
            }
        return points.size() == 0 ? new JsonObject() : o("data", points);
    }

    private double monthFuel(JsonObject dev, LocalDate first, LocalDate last, double[] km) {
        double fuel = 0;
        for (LocalDate day = first; !day.isAfter(last); day = day.plusDays(1))
            for (JsonElement e : trips(dev, day)) {
                fuel += d(e.getAsJsonObject(), "fuelConsumptionOfTrip");
                km[0] += d(e.getAsJsonObject(), "mileageOfTrip");
            }
        return fuel;
    }

    /** Engine readings now: running while a trip is under way, parked otherwise. */
    JsonObject state(JsonObject dev) {
        long now = Instant.now().getEpochSecond();
        int speed = -1;
        for (JsonElement t : trips(dev, LocalDate.now()))
            for (JsonElement g : t.getAsJsonObject().getAsJsonObject("Position").getAsJsonArray("gpsdata"))
                if (Math.abs(n(g.getAsJsonObject(), "time", 0) - now) < 90) speed = n(g.getAsJsonObject(), "speed", 0);
        double used = monthFuel(dev, LocalDate.now().withDayOfMonth(1), LocalDate.now(), new double[1]);
        boolean on = speed >= 0;
        return o("fuel", String.format(Locale.ROOT, "%.1f", 50 - used % 40), "coolantTemp", on ? "90" : "35", "speed", String.valueOf(Math.max(speed, 0)),
                "rpm", String.valueOf(on ? 800 + 35 * speed : 0), "controlModuleVoltage", on ? "14.1" : "12.6");
    }

    /** A check run: ten idle samples, faults picked from data.json, a score from what was found. */
    JsonObject check(JsonObject dev, boolean demo) {
        Random r = new Random(demo ? 1 : (s(dev, "uniqueId") + System.currentTimeMillis() / 60000).hashCode());
        JsonArray samples = new JsonArray(), remarks = new JsonArray();
        long now = Instant.now().getEpochSecond();
        for (int i = 0; i < 10; i++)
            samples.add(o("controlModuleVoltage", String.format(Locale.ROOT, "%.2f", 13.8 + r.nextDouble() * 0.6), "coolantTemp", String.valueOf(85 + r.nextInt(10)),
                    "fuelConsumptionPerHundredKM", String.format(Locale.ROOT, "%.1f", 7 + r.nextDouble() * 3), "inletTemp", String.valueOf(30 + r.nextInt(10)),
                    "fuel", String.valueOf(20 + r.nextInt(30)), "rpm", String.valueOf(750 + r.nextInt(100)), "load", String.valueOf(20 + r.nextInt(15)),
                    "speed", "0", "time", time(now + i).substring(11)));
        String codes = "";
        for (JsonElement e : server.data.getAsJsonArray("checkFaults"))
            if (r.nextInt(4) == 0) {
                codes += (codes.isEmpty() ? "" : ",") + s(e.getAsJsonObject(), "code");
                remarks.add(o("detail", s(e.getAsJsonObject(), "code") + " " + s(e.getAsJsonObject(), "detail")));
            }
        boolean door = r.nextInt(5) == 0, light = r.nextInt(5) == 0;
        if (door) remarks.add(o("detail", "车门未关好"));
        if (light) remarks.add(o("detail", "车灯未关闭"));
        int faults = codes.isEmpty() ? 0 : codes.split(",").length;
        if (remarks.size() == 0) remarks.add(o("detail", "车辆状况良好"));
        return o("mark", String.valueOf(100 - 15 * faults - (door ? 5 : 0) - (light ? 5 : 0)), "doorOpened", door ? "1" : "0",
                "headlightOpened", light ? "1" : "0", "data", samples, "faultcode", o("faultcount", String.valueOf(faults), "faultlist", codes),
                "markremark", remarks);
    }

    /** Alarms of the last 30 days, newest first: speeding in a trip, and leaving the fence after it was set; then older ones kept in data.json. */
    JsonArray alarms(JsonObject dev, String type) {
        JsonArray out = new JsonArray();
        int radius = n(dev, "radius", 0);
        for (LocalDate day = LocalDate.now(); day.isAfter(LocalDate.now().minusDays(30)); day = day.minusDays(1)) {
            JsonArray trips = trips(dev, day);
            for (int i = trips.size() - 1; i >= 0; i--) {
                JsonObject t = trips.get(i).getAsJsonObject();
                JsonArray gps = t.getAsJsonObject("Position").getAsJsonArray("gpsdata");
                JsonObject end = gps.get(gps.size() - 1).getAsJsonObject(), fastest = end;
                for (JsonElement g : gps) if (n(g.getAsJsonObject(), "speed", 0) > n(fastest, "speed", 0)) fastest = g.getAsJsonObject();
                if ("leaveFence".equals(type) && radius > 0 && n(t, "time", 0) > n(dev, "fenceTime", 0)
                        && dist(d(dev, "fenceLat"), d(dev, "fenceLng"), d(end, "lat"), d(end, "lng")) * 1000 > radius)
                    out.add(o("remark", "车辆驶出电子围栏(半径" + radius + "米)", "systime", s(t, "etime")));
                if ("overspeed".equals(type) && n(t, "overspeedCount", 0) > 0)
                    out.add(o("remark", "超速报警：车速" + s(fastest, "speed") + "km/h", "systime", time(n(fastest, "time", 0))));
            }
        }
        JsonObject past = server.data.getAsJsonObject("alarmHistory");
        for (JsonElement e : past.has(s(dev, "uniqueId")) ? past.getAsJsonArray(s(dev, "uniqueId")) : new JsonArray())
            if (type.equals(s(e.getAsJsonObject(), "type"))) out.add(e.getAsJsonObject().deepCopy());
        return out;
    }

    /** "1" for each alarm type that has alarms in the last 30 days. */
    JsonObject alarmStatus(JsonObject dev) {
        JsonObject r = new JsonObject();
        for (String type : ALARMS) r.addProperty(type, alarms(dev, type).size() > 0 ? "1" : "0");
        return r;
    }

    /** Fuel used and prices per month of this year, January first. */
    JsonArray oilwear(JsonObject dev) {
        JsonArray months = new JsonArray();
        JsonObject prices = server.data.getAsJsonObject("oilPrices");
        for (int m = 1; m <= LocalDate.now().getMonthValue(); m++) {
            LocalDate first = LocalDate.now().withMonth(m).withDayOfMonth(1);
            LocalDate last = m == LocalDate.now().getMonthValue() ? LocalDate.now() : first.plusMonths(1).minusDays(1);
            double[] km = new double[1];
            double fuel = monthFuel(dev, first, last, km);
            JsonObject row = o("month", String.valueOf(m), "fuel", String.format(Locale.ROOT, "%.1f", fuel),
                    "averconsum", String.format(Locale.ROOT, "%.1f", km[0] == 0 ? 0 : fuel / km[0] * 100));
            for (String code : new String[] {"0", "90", "93", "97"})
                row.addProperty("feeb" + code, prices.getAsJsonArray(code).get(m - 1).getAsString());
            months.add(row);
        }
        return months;
    }
}
