package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Part of the backend stand-in (see {@link Backend}): the car list, each car's condition (车况) and
 * its door/lamp/AC/trunk status, which control commands change. A car's state is made the first
 * time it is asked for; a car marked offline answers carInfo with state 4 and commands with -2.
 */
public class CarApi {
    /** Range on a full battery, km. */
    static final int FULL_RANGE = 150;

    /** One car's condition and status. Status values: "1" on/open/unlocked, "0" off/closed/locked. */
    public static class CarState {
        public int electricQuantity = 80;
        public int todayMileage, weekMile, totalMileage;
        /** energy per 100 km, kWh */
        public int mileQuantity = 12;
        /** "3" charging, "1" not */
        public String chargeStatus = "1";
        public String doorStatus = "0", lampStatus = "0", heatingStatus = "0", coldStatus = "0",
                trunkStatus = "0";
    }

    private static final Map<String, CarState> states = new ConcurrentHashMap<>();

    public static CarState state(String vinCode) {
        return states.computeIfAbsent(vinCode, vin -> new CarState());
    }

    static void register() {
        Backend.route("car/findCarList", request -> {
            Backend.User user = Backend.user(request);
            List<Map<String, Object>> list = new ArrayList<>();
            for (Backend.Car car : user.cars) {
                Map<String, Object> item = new LinkedHashMap<>();
                item.put("vinCode", car.vinCode);
                item.put("carName", car.carName);
                list.add(item);
            }
            return Backend.Reply.encrypted(Backend.ok(one("carList", list)));
        });
        Backend.route("car/carInfo", request -> {
            Backend.Car car = Backend.car(request);
            if (car.offline) {
                return Backend.Reply.encrypted(Backend.state(4, "车辆离线"));
            }
            CarState s = state(car.vinCode);
            long days = (System.currentTimeMillis() - car.addedAt) / 86400000L + 1;
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("electricQuantity", String.valueOf(s.electricQuantity));
            info.put("todayMileage", String.valueOf(s.todayMileage));
            info.put("weekMile", String.valueOf(s.weekMile));
            info.put("totalMileage", String.valueOf(s.totalMileage));
            info.put("enduranceMile", String.valueOf(s.electricQuantity * FULL_RANGE / 100));
            info.put("useCarDay", String.valueOf(days));
            info.put("mileQuantity", String.valueOf(s.mileQuantity));
            info.put("chargeStatus", s.chargeStatus);
            return Backend.Reply.encrypted(Backend.ok(one("carInfo", info)));
        });
        Backend.route("car/findCarStatus", request -> {
            Backend.Car car = Backend.car(request);
            CarState s = state(car.vinCode);
            Map<String, Object> status = new LinkedHashMap<>();
            status.put("doorStatus", s.doorStatus);
            status.put("lampStatus", s.lampStatus);
            status.put("heatingStatus", s.heatingStatus);
            status.put("coldStatus", s.coldStatus);
            status.put("trunkStatus", s.trunkStatus);
            return Backend.Reply.encrypted(Backend.ok(one("carStatus", status)));
        });
        Backend.route("car/sendCarCtrl", request -> {
            Backend.Car car = Backend.car(request);
            if (car.offline) {
                return Backend.Reply.encrypted(Backend.state(-2, "车辆已离线"));
            }
            String type = request.field("type");
            if (!command(state(car.vinCode), type == null ? "" : type.toUpperCase())) {
                return Backend.Reply.encrypted(Backend.state(0, "无效的控制指令"));
            }
            return Backend.Reply.encrypted(Backend.state(1, "控制成功"));
        });
    }

    /** Applies a command code the app sends to the car's status; false for an unknown code. */
    static boolean command(CarState s, String type) {
        switch (type) {
            case "0X01": s.doorStatus = "1"; return true;
            case "0X02": s.doorStatus = "0"; return true;
            case "0X11": s.lampStatus = "1"; return true;
            case "0X12": s.lampStatus = "0"; return true;
            case "0X05": s.trunkStatus = "1"; return true;
            case "0X06": s.trunkStatus = "0"; return true;
            case "0X07": s.coldStatus = "1"; s.heatingStatus = "0"; return true;
            case "0X08": s.coldStatus = "0"; return true;
            case "0X09": s.heatingStatus = "1"; s.coldStatus = "0"; return true;
            case "0X10": s.heatingStatus = "0"; return true;
            default: return false;
        }
    }

    private static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }
}
