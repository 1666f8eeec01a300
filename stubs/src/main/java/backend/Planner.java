/*
 * Stand-in for the app's backend server (HttpUtil.baseUrl): the transfer planner behind
 * traffictransfer/assembled/new. Plans walk + bus (direct or one change at a shared stop),
 * walk + public bike, and walk-only schemes between two points, and sorts them by the order asked.
 */
package backend;

import backend.Model.BikeStation;
import backend.Model.Stop;
import backend.Transit.Route;

import java.util.ArrayList;
import java.util.Comparator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

final class Planner {
    static final double WALK_RADIUS = 1000;
    static final double WALK_ONLY = 2000;
    static final double WALK_SPEED = 80;   // metres per minute
    static final double BUS_SPEED = 333;   // 20 km/h
    static final double BIKE_SPEED = 200;  // 12 km/h

    private final Transit transit;

    Planner(Transit transit) {
        this.transit = transit;
    }

    /** A ride on one route from stop index from to stop index to. */
    private static final class Leg {
        final Route route;
        final int from;
        final int to;

        Leg(Route route, int from, int to) {
            this.route = route;
            this.from = from;
            this.to = to;
        }

        double length() {
            return route.cum[to] - route.cum[from];
        }
    }

    private static final class Scheme {
        final List<Map<String, Object>> steps = new ArrayList<>();
        List<String> lines;
        double walk;
        double distance;
        double minutes;
        double price;
        int changes;

        Map<String, Object> json() {
            return BackendServer.obj("Distance", (int) Math.round(distance), "Price", price,
                    "Time", (int) Math.ceil(minutes), "LineList", lines, "NewList", steps);
        }
    }

    List<Map<String, Object>> plan(double sLon, double sLat, double eLon, double eLat, int count, int order, boolean bike) {
        List<Scheme> schemes = new ArrayList<>();
        Map<String, Scheme> best = new LinkedHashMap<>();
        for (Route r1 : transit.routes) {
            for (int i = 0; i < r1.stops.size(); i++) {
                double w1 = walk(sLat, sLon, r1.stops.get(i));
                if (w1 > WALK_RADIUS) {
                    continue;
                }
                for (int j = i + 1; j < r1.stops.size(); j++) {
                    Leg a = new Leg(r1, i, j);
                    double w2 = walk(eLat, eLon, r1.stops.get(j));
                    if (w2 <= WALK_RADIUS) {
                        keep(best, r1.line.Name + "/" + r1.direct, busScheme(sLon, sLat, eLon, eLat, List.of(a), w1 + w2));
                    }
                    for (Route r2 : transit.routes) {
                        if (r2.line == r1.line) {
                            continue;
                        }
                        int k = r2.boardIndexOf(r1.stops.get(j).Id);
                        for (int m = k + 1; k >= 0 && m < r2.stops.size(); m++) {
                            double w3 = walk(eLat, eLon, r2.stops.get(m));
                            if (w3 <= WALK_RADIUS) {
                                keep(best, r1.line.Name + "/" + r1.direct + ">" + r2.line.Name + "/" + r2.direct,
                                        busScheme(sLon, sLat, eLon, eLat, List.of(a, new Leg(r2, k, m)), w1 + w3));
                            }
                        }
                    }
                }
            }
        }
        // a change is offered only between two lines neither of which serves the trip alone
        for (Map.Entry<String, Scheme> e : best.entrySet()) {
            String[] legs = e.getKey().split(">");
            if (legs.length == 1 || (!best.containsKey(legs[0]) && !best.containsKey(legs[1]))) {
                schemes.add(e.getValue());
            }
        }
        if (bike) {
            Scheme s = bikeScheme(sLon, sLat, eLon, eLat);
            if (s != null) {
                schemes.add(s);
            }
        }
        double straight = Transit.dist(sLat, sLon, eLat, eLon);
        if (straight <= WALK_ONLY) {
            Scheme s = new Scheme();
            s.walk = s.distance = straight;
            s.minutes = straight / WALK_SPEED;
            s.steps.add(step(eLon, eLat, 0, heading(sLat, sLon, eLat, eLon), straight, null, null, null));
            schemes.add(s);
        }
        Comparator<Scheme> byTime = Comparator.comparingDouble(s -> s.minutes);
        Comparator<Scheme> sort;
        switch (order) {
            case 1: // fastest
                sort = byTime;
                break;
            case 3: // least walking
                sort = Comparator.<Scheme>comparingDouble(s -> s.walk).thenComparing(byTime);
                break;
            case 5: // shortest way
                sort = Comparator.<Scheme>comparingDouble(s -> s.distance).thenComparing(byTime);
                break;
            default: // 2, recommended: fewest changes, then fastest
                sort = Comparator.<Scheme>comparingInt(s -> s.changes).thenComparing(byTime);
        }
        schemes.sort(sort);
        List<Map<String, Object>> list = new ArrayList<>();
        for (Scheme s : schemes.subList(0, Math.min(Math.max(count, 0), schemes.size()))) {
            list.add(s.json());
        }
        return list;
    }

    private static void keep(Map<String, Scheme> best, String key, Scheme s) {
        Scheme old = best.get(key);
        if (old == null || s.minutes < old.minutes) {
            best.put(key, s);
        }
    }

    private static double walk(double lat, double lon, Stop s) {
        return Transit.dist(lat, lon, s.Latitude, s.Longitude);
    }

    private Scheme busScheme(double sLon, double sLat, double eLon, double eLat, List<Leg> legs, double walk) {
        Scheme s = new Scheme();
        s.lines = new ArrayList<>();
        s.walk = walk;
        s.changes = legs.size() - 1;
        Stop board = legs.get(0).route.stops.get(legs.get(0).from);
        double w1 = walk(sLat, sLon, board);
        s.steps.add(step(board.Longitude, board.Latitude, 0, heading(sLat, sLon, board.Latitude, board.Longitude), w1, null, null,
                station(board.Id, board.Name, 1, null)));
        s.distance = walk;
        s.minutes = walk / WALK_SPEED;
        for (Leg leg : legs) {
            Route r = leg.route;
            Stop from = r.stops.get(leg.from);
            Stop to = r.stops.get(leg.to);
            List<Map<String, Object>> arrive = r.arrivals(leg.from, 1);
            Map<String, Object> details = BackendServer.obj("Direct", r.direct, "Distance", (int) Math.round(leg.length()),
                    "EndTime", r.endTime(), "Id", r.line.Id, "LineType", r.line.LineType, "Name", r.line.Name,
                    "Price", r.line.Price, "StartTime", r.startTime(), "StationCount", leg.to - leg.from);
            Map<String, Object> step = step(to.Longitude, to.Latitude, 1, "往" + r.last().Name + "方向", leg.length(),
                    r.nextDeparture(), details, station(to.Id, to.Name, 1, null));
            List<Map<String, Object>> near = new ArrayList<>();
            for (Map<String, Object> bus : arrive) {
                near.add(BackendServer.obj("Distance", bus.get("Distance"), "StationName", bus.get("StationName")));
            }
            step.put("BusArrive", near.isEmpty() ? null : near);
            s.steps.add(step);
            s.lines.add(r.line.Name);
            s.distance += leg.length();
            s.minutes += leg.length() / BUS_SPEED + Math.max(r.interval(), 0) / 2.0;
            s.price += r.line.Price;
        }
        Stop alight = legs.get(legs.size() - 1).route.stops.get(legs.get(legs.size() - 1).to);
        s.steps.add(step(eLon, eLat, 0, heading(alight.Latitude, alight.Longitude, eLat, eLon),
                walk(eLat, eLon, alight), null, null, null));
        return s;
    }

    /** Walk to the nearest station with a bike, ride to the nearest one by the end with a free dock, walk on. */
    private Scheme bikeScheme(double sLon, double sLat, double eLon, double eLat) {
        BikeStation from = null;
        BikeStation to = null;
        for (BikeStation b : transit.bikes.values()) {
            double ds = Transit.dist(sLat, sLon, b.Latitude, b.Longitude);
            double de = Transit.dist(eLat, eLon, b.Latitude, b.Longitude);
            if (b.Bikes > 0 && ds <= WALK_RADIUS
                    && (from == null || ds < Transit.dist(sLat, sLon, from.Latitude, from.Longitude))) {
                from = b;
            }
            if (b.Count > b.Bikes && de <= WALK_RADIUS
                    && (to == null || de < Transit.dist(eLat, eLon, to.Latitude, to.Longitude))) {
                to = b;
            }
        }
        if (from == null || to == null || from == to) {
            return null;
        }
        Scheme s = new Scheme();
        double w1 = Transit.dist(sLat, sLon, from.Latitude, from.Longitude);
        double ride = Transit.dist(from.Latitude, from.Longitude, to.Latitude, to.Longitude);
        double w2 = Transit.dist(to.Latitude, to.Longitude, eLat, eLon);
        s.walk = w1 + w2;
        s.distance = w1 + ride + w2;
        s.minutes = s.walk / WALK_SPEED + ride / BIKE_SPEED;
        s.steps.add(step(from.Longitude, from.Latitude, 0, heading(sLat, sLon, from.Latitude, from.Longitude), w1, null, null,
                station(from.Id, from.Name, 2, from.Address)));
        s.steps.add(step(to.Longitude, to.Latitude, 2, heading(from.Latitude, from.Longitude, to.Latitude, to.Longitude),
                ride, null, null, station(to.Id, to.Name, 2, to.Address)));
        s.steps.add(step(eLon, eLat, 0, heading(to.Latitude, to.Longitude, eLat, eLon), w2, null, null, null));
        return s;
    }

    private static Map<String, Object> station(int id, String name, int type, String address) {
        Map<String, Object> m = BackendServer.obj("StationId", id, "StationName", name, "StationType", type);
        if (type == 2) {
            m.put("BikeStationAddress", address);
        }
        return m;
    }

    /** A step arriving at lon/lat; the station it reaches is left off the last step. */
    private static Map<String, Object> step(double lon, double lat, int type, String direction, double distance,
                                            String time, Map<String, Object> details, Map<String, Object> station) {
        Map<String, Object> m = BackendServer.obj("Longitude", lon, "Latitude", lat, "Type", type,
                "Direction", direction, "Distance", (int) Math.round(distance), "Time", time, "BusArrive", null,
                "LineDetails", details);
        if (station != null) {
            m.putAll(station);
        }
        return m;
    }

    /** Compass heading from one point to another, as the app shows it before "步行约…". */
    static String heading(double lat1, double lon1, double lat2, double lon2) {
        double y = Math.sin(Math.toRadians(lon2 - lon1)) * Math.cos(Math.toRadians(lat2));
        double x = Math.cos(Math.toRadians(lat1)) * Math.sin(Math.toRadians(lat2))
                - Math.sin(Math.toRadians(lat1)) * Math.cos(Math.toRadians(lat2)) * Math.cos(Math.toRadians(lon2 - lon1));
        double deg = (Math.toDegrees(Math.atan2(y, x)) + 360) % 360;
        String[] names = {"北", "东北", "东", "东南", "南", "西南", "西", "西北"};
        return "向" + names[(int) Math.round(deg / 45) % 8];
    }
}
