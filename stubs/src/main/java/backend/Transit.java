/*
 * Stand-in for the app's backend server (HttpUtil.baseUrl): the transit side of the replacement.
 * Stops, lines (both directions), buses on the road and bike stations from the data file;
 * searches, nearby lists by haversine distance, next departures from the timetable and arrivals
 * computed from where the buses are.
 */
package backend;

import backend.Model.BikeStation;
import backend.Model.Bus;
import backend.Model.Data;
import backend.Model.Line;
import backend.Model.Stop;

import java.time.Duration;
import java.time.LocalDateTime;
import java.time.LocalTime;
import java.time.ZoneId;
import java.time.format.DateTimeFormatter;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.LinkedHashSet;
import java.util.List;
import java.util.Map;
import java.util.Set;

final class Transit {
    static final ZoneId ZONE = ZoneId.of("Asia/Shanghai");
    static final DateTimeFormatter STAMP = DateTimeFormatter.ofPattern("yyyy-MM-dd HH:mm:ss");
    static final DateTimeFormatter HM = DateTimeFormatter.ofPattern("HH:mm");

    final Map<Integer, Stop> stops = new LinkedHashMap<>();
    final Map<Integer, Line> lines = new LinkedHashMap<>();
    final Map<Integer, BikeStation> bikes = new LinkedHashMap<>();
    final List<Bus> buses;
    final List<Route> routes = new ArrayList<>();

    /** One line in one direction: its stops in order and the distance along the line to each. */
    final class Route {
        final Line line;
        final int direct;
        final List<Stop> stops = new ArrayList<>();
        final double[] cum;

        Route(Line line, int direct, List<Integer> ids) {
            this.line = line;
            this.direct = direct;
            for (int id : ids) {
                stops.add(Transit.this.stops.get(id));
            }
            cum = new double[stops.size()];
            for (int i = 1; i < cum.length; i++) {
                cum[i] = cum[i - 1] + dist(stops.get(i - 1), stops.get(i));
            }
        }

        Stop first() {
            return stops.get(0);
        }

        Stop last() {
            return stops.get(stops.size() - 1);
        }

        int length() {
            return (int) Math.round(cum[cum.length - 1]);
        }

        /** Last position of the stop (for a ring line the end, so every bus on the ring is before it). */
        int indexOf(int stopId) {
            for (int i = stops.size() - 1; i >= 0; i--) {
                if (stops.get(i).Id == stopId) {
                    return i;
                }
            }
            return -1;
        }

        /** First position of the stop (where a rider boards). */
        int boardIndexOf(int stopId) {
            for (int i = 0; i < stops.size(); i++) {
                if (stops.get(i).Id == stopId) {
                    return i;
                }
            }
            return -1;
        }

        String startTime() {
            return direct == 1 ? line.UpStartTime : line.DownStartTime;
        }

        String endTime() {
            return direct == 1 ? line.UpEndTime : line.DownEndTime;
        }

        int interval() {
            return direct == 1 ? line.UpInterval : line.DownInterval;
        }

        /** Next departure from the first stop: "HH:mm", "已停运" after the last one, "暂无发车信息" without a timetable. */
        String nextDeparture() {
            if (interval() <= 0 || startTime() == null || endTime() == null) {
                return "暂无发车信息";
            }
            LocalTime now = LocalTime.now(ZONE).withSecond(0).withNano(0);
            LocalTime first = LocalTime.parse(startTime());
            LocalTime last = LocalTime.parse(endTime());
            if (now.isBefore(first)) {
                return startTime();
            }
            long k = (Duration.between(first, now).toMinutes() + interval() - 1) / interval();
            LocalTime next = first.plusMinutes(k * interval());
            if (next.isAfter(last) || next.isBefore(first)) {
                return "已停运";
            }
            return next.format(HM);
        }

        /** Metres along this route of a bus on it. */
        double position(Bus b) {
            int i = Math.max(0, Math.min(b.AfterIndex, stops.size() - 1));
            double segment = i < stops.size() - 1 ? cum[i + 1] - cum[i] : 0;
            return cum[i] + Math.min(Math.max(b.Offset, 0), segment);
        }

        /** The buses that have not yet passed stop index idx, nearest first, at most count. */
        List<Map<String, Object>> arrivals(int idx, int count) {
            List<Map<String, Object>> list = new ArrayList<>();
            for (Bus b : buses) {
                if (b.LineId != line.Id || (!line.IsRing && b.Direct != direct)) {
                    continue;
                }
                double p = position(b);
                if (p > cum[idx] + 0.5) {
                    continue;
                }
                int passed = 0;
                while (passed + 1 <= idx && cum[passed + 1] <= p + 0.5) {
                    passed++;
                }
                Stop s = stops.get(passed);
                list.add(BackendServer.obj("CarNumber", b.CarNumber, "CongestionDegree", b.CongestionDegree,
                        "Distance", (int) Math.round(cum[idx] - p), "DriveState", b.DriveState,
                        "StationId", s.Id, "StationIndex", idx - passed, "StationName", s.Name));
            }
            list.sort(Comparator.comparingInt(m -> (Integer) m.get("Distance")));
            return list.size() > count ? new ArrayList<>(list.subList(0, Math.max(count, 0))) : list;
        }
    }

    Transit(Data d) {
        for (Stop s : d.Stops) {
            stops.put(s.Id, s);
        }
        for (BikeStation b : d.BikeStations) {
            bikes.put(b.Id, b);
        }
        buses = d.Buses;
        for (Line l : d.Lines) {
            lines.put(l.Id, l);
            routes.add(new Route(l, 1, l.Up));
            if (!l.IsRing) {
                routes.add(new Route(l, 2, l.Down));
            }
        }
    }

    /** A ring line runs one way only: both directions are its up route. */
    Route route(int lineId, int direct) {
        Line l = lines.get(lineId);
        for (Route r : routes) {
            if (r.line == l && (r.direct == direct || l.IsRing)) {
                return r;
            }
        }
        return null;
    }

    static double dist(double lat1, double lon1, double lat2, double lon2) {
        double p1 = Math.toRadians(lat1);
        double p2 = Math.toRadians(lat2);
        double dp = p2 - p1;
        double dl = Math.toRadians(lon2 - lon1);
        double a = Math.sin(dp / 2) * Math.sin(dp / 2) + Math.cos(p1) * Math.cos(p2) * Math.sin(dl / 2) * Math.sin(dl / 2);
        return 6371000 * 2 * Math.atan2(Math.sqrt(a), Math.sqrt(1 - a));
    }

    static double dist(Stop a, Stop b) {
        return dist(a.Latitude, a.Longitude, b.Latitude, b.Longitude);
    }

    static String now() {
        return LocalDateTime.now(ZONE).format(STAMP);
    }

    /** Names of the lines that stop at a stop, as [{Name}]. */
    List<Map<String, Object>> lineNames(Stop s) {
        Set<String> names = new LinkedHashSet<>();
        for (Route r : routes) {
            if (r.indexOf(s.Id) >= 0) {
                names.add(r.line.Name);
            }
        }
        List<Map<String, Object>> list = new ArrayList<>();
        for (String n : names) {
            list.add(BackendServer.obj("Name", n));
        }
        return list;
    }

    Map<String, Object> stopJson(Stop s, Integer distance) {
        Map<String, Object> m = BackendServer.obj("Id", s.Id, "Name", s.Name, "Rename", s.Rename,
                "Longitude", s.Longitude, "Latitude", s.Latitude, "StationType", s.StationType, "QrCode", s.QrCode);
        if (distance != null) {
            m.put("Distance", distance);
        }
        m.put("List", lineNames(s));
        return m;
    }

    List<Map<String, Object>> searchStops(String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Stop s : stops.values()) {
            if (s.Name.contains(name) || (s.Rename != null && s.Rename.contains(name))) {
                list.add(stopJson(s, null));
            }
        }
        return list;
    }

    List<Map<String, Object>> nearbyStops(double lon, double lat, double radius) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Stop s : stops.values()) {
            double d = dist(lat, lon, s.Latitude, s.Longitude);
            if (d <= radius) {
                list.add(stopJson(s, (int) Math.round(d)));
            }
        }
        list.sort(Comparator.comparingInt(m -> (Integer) m.get("Distance")));
        return list;
    }

    Map<String, Object> bikeJson(BikeStation b, int distance) {
        return BackendServer.obj("Id", b.Id, "Name", b.Name, "Longitude", b.Longitude, "Latitude", b.Latitude,
                "Count", b.Count, "Distance", distance, "Address", b.Address, "ServiceTime", b.ServiceTime,
                "StationPhone", b.StationPhone, "AreaName", b.AreaName, "IsAllDay", b.IsAllDay, "PersonDuty", b.PersonDuty);
    }

    List<Map<String, Object>> nearbyBikes(double lon, double lat, double radius, int count) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (BikeStation b : bikes.values()) {
            double d = dist(lat, lon, b.Latitude, b.Longitude);
            if (d <= radius) {
                list.add(bikeJson(b, (int) Math.round(d)));
            }
        }
        list.sort(Comparator.comparingInt(m -> (Integer) m.get("Distance")));
        return list.size() > count ? new ArrayList<>(list.subList(0, count)) : list;
    }

    /** QueryBusLine item: both directions' ends (a ring line repeats its up values as down). */
    Map<String, Object> lineSummary(Line l) {
        Route up = route(l.Id, 1);
        Route down = route(l.Id, 2);
        return BackendServer.obj("Id", l.Id, "Name", l.Name, "IsRing", l.IsRing, "LineType", l.LineType,
                "UpStartStationId", up.first().Id, "UpEndStationId", up.last().Id,
                "UpStartStationName", up.first().Name, "UpEndStationName", up.last().Name,
                "DownStartStationId", down.first().Id, "DownEndStationId", down.last().Id,
                "DownStartStationName", down.first().Name, "DownEndStationName", down.last().Name);
    }

    List<Map<String, Object>> searchLines(String name) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Line l : lines.values()) {
            if (l.Name.contains(name)) {
                list.add(lineSummary(l));
            }
        }
        return list;
    }

    /** GetBusLine: the line's details and the stops under the asked direction's key (the other list null). */
    Map<String, Object> lineDetail(Route r, int direct) {
        Line l = r.line;
        Route up = route(l.Id, 1);
        Route down = route(l.Id, 2);
        Map<String, Object> line = lineSummary(l);
        line.putAll(BackendServer.obj("Remark", l.Remark, "IcCard", l.IcCard, "Price", l.Price,
                "NormalPrice", l.NormalPrice, "SeasonPrice", l.SeasonPrice,
                "LineUpStartTime", up.startTime(), "LineUpEndTime", up.endTime(),
                "LineDownStartTime", down.startTime(), "LineDownEndTime", down.endTime(),
                "LineupIntervalTime", up.interval(), "LineupLength", up.length(),
                "LinedownIntervalTime", down.interval(), "LinedownLength", down.length()));
        List<Map<String, Object>> list = new ArrayList<>();
        for (int i = 0; i < r.stops.size(); i++) {
            Stop s = r.stops.get(i);
            list.add(BackendServer.obj("StationId", s.Id, "StationName", s.Name, "Rename", s.Rename,
                    "Longitude", s.Longitude, "Latitude", s.Latitude, "StationIndex", i + 1));
        }
        return BackendServer.obj("Line", line, "UpList", direct == 1 ? list : null,
                "DownList", direct == 2 ? list : null);
    }

    /** GetBusStation: one entry per line direction through the stop. */
    List<Map<String, Object>> stationLines(Stop s, boolean busarrive) {
        List<Map<String, Object>> list = new ArrayList<>();
        for (Route r : routes) {
            int idx = r.indexOf(s.Id);
            if (idx < 0) {
                continue;
            }
            Line l = r.line;
            list.add(BackendServer.obj("Id", l.Id, "Name", l.Name, "Time", r.nextDeparture(), "LineType", l.LineType,
                    "Remark", l.Remark, "IsRing", l.IsRing, "StartStationId", r.first().Id,
                    "StartStationName", r.first().Name, "EndStationId", r.last().Id, "EndStationName", r.last().Name,
                    "Price", l.Price, "NormalPrice", l.NormalPrice, "SeasonPrice", l.SeasonPrice,
                    "StartTime", r.startTime(), "EndTime", r.endTime(), "IcCard", l.IcCard, "Direct", r.direct,
                    "StartDistance", (int) Math.round(r.cum[idx]),
                    "BusLocationList", busarrive ? r.arrivals(idx, 3) : new ArrayList<>()));
        }
        return list;
    }
}
