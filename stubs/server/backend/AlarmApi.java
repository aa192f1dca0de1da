package backend;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see {@link Backend}): a car's alarms and the energy ranking.
 * Each car raises an alarm every {@link #RAISE_EVERY} ms after it was added (types 1..4 in turn), and
 * {@link #raise} raises one at once, as a car reporting a fault would. Each car's daily energy and
 * mileage are made up once per day from its VIN (a steady rate of its own) and kept, unless
 * {@link #record} set them; the ranking compares all cars' kWh per km over the 7 days before today.
 */
public class AlarmApi {
    private static final long RAISE_EVERY = 10 * 60 * 1000L;
    private static final String[][] KINDS = {
            { "1", "蓄电池一致性差", "单体电压差过大,请尽快检修电池", "2" },
            { "2", "温度差异报警", "电池包内温差过大,请减速行驶", "2" },
            { "3", "绝缘故障", "高压绝缘电阻过低,请立即停车", "1" },
            { "4", "其他故障", "整车控制器通讯异常", "3" } };

    static class Alarm {
        String alarmName, alarmContent, alarmLevel, alarmTime, alarmType;
        transient long at;
    }

    private static final Map<String, List<Alarm>> alarms = new ConcurrentHashMap<>();
    private static final Map<String, Integer> raised = new ConcurrentHashMap<>();
    private static final Map<String, double[]> days = new ConcurrentHashMap<>();

    static void register() {
        Backend.route("car/findMessageInfo", AlarmApi::findMessageInfo);
        Backend.route("zdou_jk/energyLevel", AlarmApi::energyLevel);
    }

    /** The car reports a fault of the type (1..4) now. */
    public static void raise(String vinCode, int type) {
        raise(vinCode, type, System.currentTimeMillis());
    }

    private static void raise(String vinCode, int type, long at) {
        String[] kind = KINDS[type - 1];
        Alarm alarm = new Alarm();
        alarm.alarmType = kind[0];
        alarm.alarmName = kind[1];
        alarm.alarmContent = kind[2];
        alarm.alarmLevel = kind[3];
        alarm.at = at;
        alarm.alarmTime = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss").format(at);
        List<Alarm> list = alarms.computeIfAbsent(vinCode, v -> new ArrayList<>());
        synchronized (list) {
            list.add(alarm);
        }
    }

    /** Raises the alarms a car's elapsed time since it was added calls for. */
    private static synchronized void tick(Backend.Car car) {
        int due = (int) ((System.currentTimeMillis() - car.addedAt) / RAISE_EVERY);
        for (int k = raised.getOrDefault(car.vinCode, 0) + 1; k <= due; k++) {
            raise(car.vinCode, (k - 1) % 4 + 1, car.addedAt + k * RAISE_EVERY);
            raised.put(car.vinCode, k);
        }
    }

    /** data {pkCode, vinCode, time: yyyyMMddHHmmss}: the car's alarms raised at or after time. */
    static Backend.Reply findMessageInfo(Backend.Request request) throws Exception {
        Backend.Car car = Backend.car(request);
        tick(car);
        long since = 0;
        try {
            since = new SimpleDateFormat("yyyyMMddHHmmss").parse(request.field("time")).getTime();
        } catch (Exception e) {
            // no or bad time: every alarm
        }
        List<Alarm> found = new ArrayList<>();
        List<Alarm> list = alarms.getOrDefault(car.vinCode, new ArrayList<>());
        synchronized (list) {
            for (Alarm alarm : list) {
                if (alarm.at >= since) {
                    found.add(alarm);
                }
            }
        }
        Map<String, Object> data = new LinkedHashMap<>();
        data.put("alarmList", found);
        return Backend.Reply.encrypted(Backend.ok(data));
    }

    /** Sets a car's energy (kWh) and mileage (km) of a day (yyyy-MM-dd). */
    public static void record(String vinCode, String date, double energy, double mileage) {
        days.put(vinCode + "/" + date, new double[] { energy, mileage });
    }

    /** {energy, mileage} of the car on the date. */
    private static double[] day(String vinCode, String date) {
        return days.computeIfAbsent(vinCode + "/" + date, key -> {
            double rate = 0.12 + new Random(vinCode.hashCode()).nextInt(80) / 1000.0;
            Random random = new Random(key.hashCode());
            double mileage = Math.round(200 + random.nextInt(1300)) / 10.0;
            double energy = Math.round(mileage * rate * (0.9 + random.nextDouble() / 5) * 10) / 10.0;
            return new double[] { energy, mileage };
        });
    }

    /** The 8 dates from 7 days ago to today, oldest first. */
    private static List<String> dates() {
        List<String> dates = new ArrayList<>();
        Calendar calendar = Calendar.getInstance();
        calendar.add(Calendar.DAY_OF_MONTH, -7);
        for (int i = 0; i < 8; i++) {
            dates.add(new SimpleDateFormat("yyyy-MM-dd").format(calendar.getTime()));
            calendar.add(Calendar.DAY_OF_MONTH, 1);
        }
        return dates;
    }

    /** kWh per km over the 7 days before today. */
    private static double rate(String vinCode, List<String> dates) {
        double energy = 0, mileage = 0;
        for (int i = 0; i < 7; i++) {
            double[] day = day(vinCode, dates.get(i));
            energy += day[0];
            mileage += day[1];
        }
        return mileage == 0 ? Double.MAX_VALUE : energy / mileage;
    }

    /** Plain form pkCode, vinCode; plain JSON: status, percentLevel, level and 8 days of both cars. */
    static Backend.Reply energyLevel(Backend.Request request) throws Exception {
        Map<String, Object> reply = new LinkedHashMap<>();
        Backend.User user = Backend.session(request.param("pkCode"));
        Backend.Car car = user == null ? null : Backend.findCar(user, request.param("vinCode"));
        if (car == null) {
            reply.put("status", "0");
            return Backend.Reply.json(reply);
        }
        List<String> dates = dates();
        double own = rate(car.vinCode, dates);
        String first = car.vinCode;
        int better = 0, cars = 0;
        for (Backend.User other : Backend.users.values()) {
            for (Backend.Car each : new ArrayList<>(other.cars)) {
                double rate = rate(each.vinCode, dates);
                cars++;
                if (rate < own) {
                    better++;
                }
                if (rate < rate(first, dates)) {
                    first = each.vinCode;
                }
            }
        }
        int level = better + 1;
        reply.put("status", "1");
        reply.put("percentLevel", Math.round((cars - better) * 100.0 / cars) / 100.0);
        reply.put("level", level);
        reply.put("energyInfo", list(car.vinCode, dates, 0, "energyCon"));
        reply.put("energyFirstInfo", list(first, dates, 0, "energyCon"));
        reply.put("mileAgeList", list(car.vinCode, dates, 1, "mileAge"));
        reply.put("mileAgeFirstList", list(first, dates, 1, "mileAge"));
        return Backend.Reply.json(reply);
    }

    private static List<Map<String, String>> list(String vinCode, List<String> dates, int index, String name) {
        List<Map<String, String>> list = new ArrayList<>();
        for (String date : dates) {
            Map<String, String> entry = new LinkedHashMap<>();
            entry.put(name, String.valueOf(day(vinCode, date)[index]));
            entry.put("theDate", date);
            list.add(entry);
        }
        return list;
    }
}
