/*
 * Stand-in for the app's backend server (HttpUtil.baseUrl): accounts and what the replacement
 * keeps per user in memory. Log-in with the md5 password the app sends, session keys, daily
 * sign-in points, reminders that fire (into the reminder log) and the points auction.
 */
package backend;

import backend.BackendServer.Fail;
import backend.Model.Auction;
import backend.Model.Bid;
import backend.Model.BikeRemind;
import backend.Model.BusRemind;
import backend.Model.DownRemind;
import backend.Model.PointLog;
import backend.Model.RemindLog;
import backend.Model.User;
import backend.Transit.Route;

import java.time.LocalDate;
import java.time.LocalDateTime;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

final class Accounts {
    static final int SIGN_IN_POINTS = 5;

    final Map<String, User> users = new LinkedHashMap<>();
    final List<Auction> auctions;
    private final Transit transit;
    private int nextId = 1000;

    Accounts(List<User> seed, List<Auction> auctions, Transit transit) {
        for (User u : seed) {
            users.put(u.Phone, u);
        }
        this.auctions = auctions;
        this.transit = transit;
    }

    int newId() {
        return nextId++;
    }

    User register(String phone, String md5, String mail) throws Fail {
        if (phone == null || phone.isEmpty() || md5 == null || md5.isEmpty()) {
            throw new Fail(400, "手机号和密码不能为空");
        }
        if (users.containsKey(phone)) {
            throw new Fail(400, "该手机号已注册");
        }
        User u = new User();
        u.Phone = phone;
        u.Password = md5;
        u.Mail = mail;
        users.put(phone, u);
        return u;
    }

    /** Checks phone + md5 password; the session key is made at the first log-in and kept. */
    User login(String phone, String md5) throws Fail {
        User u = phone == null ? null : users.get(phone);
        if (u == null || md5 == null || !u.Password.equalsIgnoreCase(md5)) {
            throw new Fail(400, "手机号或密码错误");
        }
        if (u.Key == null) {
            u.Key = UUID.randomUUID().toString().replace("-", "");
        }
        String today = LocalDate.now(Transit.ZONE).toString();
        if (!today.equals(u.LastSignIn)) {
            u.LastSignIn = today;
            earn(u, 1, SIGN_IN_POINTS);
        }
        return u;
    }

    /** The user whose session key this is. */
    User auth(String phone, String key) throws Fail {
        User u = phone == null ? null : users.get(phone);
        if (u == null || u.Key == null || !u.Key.equals(key)) {
            throw new Fail(401, "登录已失效，请重新登录");
        }
        return u;
    }

    void earn(User u, int operate, int points) {
        u.Points += points;
        log(u, operate, points, 2, Transit.now());
    }

    private static void log(User u, int operate, int points, int type, String time) {
        PointLog p = new PointLog();
        p.Operate = operate;
        p.Point = points;
        p.Time = time;
        p.Type = type;
        u.PointLogs.add(0, p);
    }

    // ---- reminders: fire those that are due into the user's reminder log ----

    void fireReminders(User u) {
        LocalDateTime now = LocalDateTime.now(Transit.ZONE);
        String today = now.toLocalDate().toString();
        int dayBit = 1 << (now.getDayOfWeek().getValue() % 7); // bit 0 = Sunday, as the app numbers the days
        for (BusRemind r : u.BusReminds) {
            if (r.State != 1 || today.equals(r.lastFired)) {
                continue;
            }
            String name = r.LineName == null ? "" : r.LineName.split("\\(")[0];
            if (r.RemindDay != null) {
                LocalDateTime at = now.toLocalDate().atTime(r.Hour, r.Minute);
                if ((r.RemindDay & dayBit) != 0 && !now.isBefore(at) && due(at, r.createdAt)) {
                    r.lastFired = today;
                    remindLog(u, name, r.StationName, at, 1);
                }
            } else if (busNear(r)) { // 提前2站: a bus two stops or less before the stop
                r.lastFired = today;
                remindLog(u, name, r.StationName, now, 1);
            }
        }
        for (BikeRemind r : u.BikeReminds) {
            if (r.State != 1 || today.equals(r.lastFired) || r.RemindDay == null) {
                continue;
            }
            LocalDateTime at = now.toLocalDate().atTime(r.Hour, r.Minute);
            if ((r.RemindDay & dayBit) != 0 && !now.isBefore(at) && due(at, r.createdAt)) {
                r.lastFired = today;
                remindLog(u, r.StationName, r.StationName, at, 3);
            }
        }
    }

    /** The phone is within the get-off reminder's radius of its stop: log it once a day. */
    void fireGetOff(User u, DownRemind r, int distance) {
        String today = LocalDate.now(Transit.ZONE).toString();
        if (r.State == 1 && distance <= r.Distance && !today.equals(r.lastFired)) {
            r.lastFired = today;
            String name = r.LineName == null ? "" : r.LineName.split("\\(")[0];
            remindLog(u, name, r.StationName, LocalDateTime.now(Transit.ZONE), 2);
        }
    }

    private static boolean due(LocalDateTime at, long createdAt) {
        return createdAt == 0 || at.atZone(Transit.ZONE).toInstant().toEpochMilli() >= createdAt;
    }

    private boolean busNear(BusRemind r) {
        Route route = transit.route(r.LineId, r.Direct);
        if (route == null) {
            return false;
        }
        int idx = r.Index - 1;
        if (idx < 0 || idx >= route.stops.size() || route.stops.get(idx).Id != r.StationId) {
            idx = route.indexOf(r.StationId);
        }
        if (idx < 0) {
            return false;
        }
        for (Map<String, Object> bus : route.arrivals(idx, 1)) {
            return (Integer) bus.get("StationIndex") <= 2;
        }
        return false;
    }

    private static void remindLog(User u, String name, String station, LocalDateTime at, int type) {
        RemindLog l = new RemindLog();
        l.Name = name;
        l.StationName = station;
        l.Time = at.format(Transit.STAMP);
        l.Type = type;
        u.RemindLogs.add(0, l);
    }

    // ---- points auction ----

    Auction auction(int id) throws Fail {
        for (Auction a : auctions) {
            if (a.Id == id) {
                return a;
            }
        }
        throw new Fail(404, "竞拍不存在");
    }

    static Bid top(Auction a) {
        Bid top = null;
        for (Bid b : a.Bids) {
            if (top == null || b.Point > top.Point) {
                top = b;
            }
        }
        return top;
    }

    static boolean ended(Auction a) {
        return Transit.now().compareTo(a.EndTime) >= 0;
    }

    /** When an auction has ended, its winner pays the winning bid once. */
    void settle() {
        for (Auction a : auctions) {
            Bid top = top(a);
            if (!a.Settled && ended(a)) {
                a.Settled = true;
                User w = top == null ? null : users.get(top.Phone);
                if (w != null) {
                    w.Points -= top.Point;
                    log(w, 8, top.Point, 1, a.EndTime);
                }
            }
        }
    }

    /** Points the user can still bid: the balance less what they lead with in running auctions. */
    int spendable(User u, Auction except) {
        settle();
        int held = 0;
        for (Auction a : auctions) {
            Bid top = top(a);
            if (a != except && !a.Settled && top != null && top.Phone.equals(u.Phone)) {
                held += top.Point;
            }
        }
        return u.Points - held;
    }

    void bid(User u, int auctionId, int point) throws Fail {
        Auction a = auction(auctionId);
        String now = Transit.now();
        if (now.compareTo(a.StartTime) < 0 || ended(a)) {
            throw new Fail(400, "竞拍未开始或已结束");
        }
        Bid top = top(a);
        if (point < a.MinPoint) {
            throw new Fail(400, "出价不能低于起拍积分");
        }
        if (top != null && point <= top.Point) {
            throw new Fail(400, "出价须高于当前最高价");
        }
        if (point > spendable(u, a)) {
            throw new Fail(400, "积分不足");
        }
        Bid b = new Bid();
        b.Phone = u.Phone;
        b.Point = point;
        b.Time = now;
        a.Bids.add(b);
    }

    /** Finished auctions that have a winner, as data/PersonalGetPriceinfo names them. */
    List<Map<String, Object>> winners() {
        settle();
        List<Map<String, Object>> list = new ArrayList<>();
        for (Auction a : auctions) {
            Bid top = top(a);
            if (a.Settled && top != null) {
                list.add(BackendServer.obj("Id", a.Id, "Name", a.Name, "Details", a.Details, "ImagePath", a.ImagePath,
                        "MinPoint", a.MinPoint, "UpDown", a.UpDown, "StartTime", a.StartTime, "EndTime", a.EndTime,
                        "State", 2, "Phone", top.Phone, "Point", top.Point));
            }
        }
        return list;
    }
}
