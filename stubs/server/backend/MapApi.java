package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see {@link Backend}): where each car is and where it went. The
 * first time a car is asked about, the stand-in records its trips over the DAYS days before the
 * car was added (raw GPS, WGS-84, around central Beijing; seeded by the VIN): every day a morning
 * commute home to work (06:00-12:00), and a drive back either in the afternoon (12:00-18:00, on
 * odd days) or in the evening (18:00-24:00, on even days); nothing at night (00:00-06:00). The car
 * stands where its last trip ended. findCarPlace answers that point (state 4 when the car is
 * offline); findCarTrail the points of the asked day (pathData yyyyMMdd) and six-hour slot
 * (pathTime "1".."4").
 */
public class MapApi {
    static final int DAYS = 7;
    public static final int TRIP_POINTS = 12;
    static final long TRIP_MS = 30 * 60000L;
    /** WGS-84 of the map's default centre (Tiananmen), near which cars live. */
    static final double BASE_LAT = 39.9074, BASE_LNG = 116.3913;

    /** One recorded point: raw GPS degrees and when. */
    public static class Point {
        public final double lat, lng;
        public final long time;

        Point(double lat, double lng, long time) {
            this.lat = lat;
            this.lng = lng;
            this.time = time;
        }
    }

    private static final Map<String, List<Point>> tracks = new ConcurrentHashMap<>();

    /** The car's recorded points, oldest first, recorded on first use. */
    public static List<Point> track(Backend.Car car) {
        return tracks.computeIfAbsent(car.vinCode, vin -> record(car));
    }

    private static List<Point> record(Backend.Car car) {
        Random random = new Random(car.vinCode.hashCode());
        double[] home = { BASE_LAT + (random.nextDouble() - 0.5) * 0.02, BASE_LNG + (random.nextDouble() - 0.5) * 0.02 };
        double[] work = { home[0] + 0.01 + random.nextDouble() * 0.02, home[1] + 0.01 + random.nextDouble() * 0.02 };
        Calendar day = Calendar.getInstance();
        day.setTimeInMillis(car.addedAt);
        day.set(Calendar.HOUR_OF_DAY, 0);
        day.set(Calendar.MINUTE, 0);
        day.set(Calendar.SECOND, 0);
        day.set(Calendar.MILLISECOND, 0);
        day.add(Calendar.DAY_OF_MONTH, -DAYS);
        List<Point> points = new ArrayList<>();
        for (int d = 0; d < DAYS; d++) {
            long midnight = day.getTimeInMillis();
            trip(points, random, home, work, midnight + hours(7.5) + random.nextInt(60) * 60000L);
            double back = day.get(Calendar.DAY_OF_MONTH) % 2 == 1 ? 16 : 19;
            trip(points, random, work, home, midnight + hours(back) + random.nextInt(60) * 60000L);
            day.add(Calendar.DAY_OF_MONTH, 1);
        }
        return points;
    }

    /** A drive from one place to another: TRIP_POINTS points over TRIP_MS, a little off the straight line. */
    private static void trip(List<Point> points, Random random, double[] from, double[] to, long start) {
        for (int i = 0; i < TRIP_POINTS; i++) {
            double f = i / (double) (TRIP_POINTS - 1);
            double wobble = i == 0 || i == TRIP_POINTS - 1 ? 0 : (random.nextDouble() - 0.5) * 0.001;
            points.add(new Point(from[0] + (to[0] - from[0]) * f + wobble, from[1] + (to[1] - from[1]) * f - wobble,
                    start + (long) (TRIP_MS * f)));
        }
    }

    private static long hours(double h) {
        return (long) (h * 3600000L);
    }

    private static String degrees(double v) {
        return String.format(Locale.ROOT, "%.6f", v);
    }

    static void register() {
        Backend.route("car/findCarPlace", request -> {
            Backend.Car car = Backend.car(request);
            if (car.offline) {
                return Backend.Reply.encrypted(Backend.state(4, "车辆离线"));
            }
            List<Point> track = track(car);
            Point at = track.get(track.size() - 1);
            Map<String, Object> place = new LinkedHashMap<>();
            place.put("carLat", degrees(at.lat));
            place.put("carLng", degrees(at.lng));
            return Backend.Reply.encrypted(Backend.ok(place));
        });
        Backend.route("car/findCarTrail", request -> {
            Backend.Car car = Backend.car(request);
            long from = new SimpleDateFormat("yyyyMMdd").parse(request.field("pathData")).getTime()
                    + (Integer.parseInt(request.field("pathTime")) - 1) * hours(6);
            List<Map<String, String>> pathList = new ArrayList<>();
            for (Point p : track(car)) {
                if (p.time >= from && p.time < from + hours(6)) {
                    Map<String, String> item = new LinkedHashMap<>();
                    item.put("latitude", degrees(p.lat));
                    item.put("longitude", degrees(p.lng));
                    pathList.add(item);
                }
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pathList", pathList);
            return Backend.Reply.encrypted(Backend.ok(data));
        });
    }
}
