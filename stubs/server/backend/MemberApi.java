package backend;

import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * Part of the backend stand-in (see {@link Backend}): the "我的" tab's calls. Member info (nick
 * name, sex, mobile, password), the head image (multipart upload, download as image bytes), adding,
 * renaming and removing cars, and each car's configuration list. Every call needs a live pkCode.
 */
class MemberApi {
    static final String DOWNLOAD = "http://down.app.example:" + Backend.PORT + "/zdou_app/user/download";

    static void register() {
        Backend.route("user/findMemberInfo", request -> {
            Backend.User user = Backend.user(request);
            Map<String, Object> info = new LinkedHashMap<>();
            info.put("nickName", user.nickName);
            info.put("userName", user.userName);
            info.put("mobile", user.mobile);
            info.put("sex", "1".equals(user.sex) ? "男" : "2".equals(user.sex) ? "女" : "其他");
            info.put("headImg", user.headImg == null ? "" : DOWNLOAD);
            return Backend.Reply.encrypted(Backend.ok(one("userInfo", info)));
        });

        // userInfo carries one of nickName or sex ("1" 男, "2" 女)
        Backend.route("user/modifyMemberInfo", request -> {
            Backend.User user = Backend.user(request);
            com.google.gson.JsonObject info = request.data().getAsJsonObject("userInfo");
            if (info.has("nickName")) {
                user.nickName = info.get("nickName").getAsString();
            } else {
                user.sex = info.get("sex").getAsString();
            }
            return Backend.Reply.encrypted(Backend.state(1, "修改成功"));
        });

        Backend.route("user/modifyMobile", request -> {
            Backend.User user = Backend.user(request);
            String mobile = request.field("mobile");
            if (AccountApi.byMobile(mobile) != null) {
                return AccountApi.fail("该手机号已注册");
            }
            if (!AccountApi.takeCode(mobile, request.field("checkCode"))) {
                return AccountApi.fail("验证码错误");
            }
            user.mobile = mobile;
            return Backend.Reply.encrypted(Backend.state(1, "修改成功"));
        });

        Backend.route("user/modifyPassword", request -> {
            Backend.User user = Backend.user(request);
            if (!user.password.equals(request.field("oldPassword"))) {
                return AccountApi.fail("原密码不正确");
            }
            user.password = request.field("newPassword");
            return Backend.Reply.encrypted(Backend.state(1, "修改成功"));
        });

        Backend.route("user/uploadHeadImg", request -> {
            Backend.User user = Backend.user(request);
            user.headImg = request.files.get("headImg");
            return Backend.Reply.encrypted(Backend.state(1, "上传成功"));
        });

        // the user's head image as raw bytes; no session or no image: 404
        Backend.route("user/download", request -> {
            Backend.User user = Backend.session(request.field("pkCode"));
            if (user == null || user.headImg == null) {
                return new Backend.Reply(404, "text/plain", "no image".getBytes("UTF-8"));
            }
            return new Backend.Reply(200, "image/jpeg", user.headImg);
        });

        Backend.route("car/addCar", request -> {
            Backend.User user = Backend.user(request);
            String vinCode = request.field("vinCode");
            if (!vinCode.matches("[A-HJ-NPR-Z0-9]{17}")) {
                return AccountApi.fail("VIN号应为17位字母或数字");
            }
            for (Backend.User other : Backend.users.values()) {
                if (Backend.findCar(other, vinCode) != null) {
                    return AccountApi.fail("该车辆已被绑定");
                }
            }
            Backend.addCar(user, vinCode, request.field("carName"));
            return Backend.Reply.encrypted(Backend.state(1, "添加成功"));
        });

        Backend.route("car/delCar", request -> {
            Backend.User user = Backend.user(request);
            user.cars.remove(Backend.findCar(user, request.field("vinCode")));
            return Backend.Reply.encrypted(Backend.state(1, "解绑成功"));
        });

        Backend.route("car/modifyCarName", request -> {
            Backend.User user = Backend.user(request);
            Backend.Car car = Backend.findCar(user, request.field("vinCode"));
            if (car == null) {
                return AccountApi.fail("车辆不存在");
            }
            car.carName = request.field("carName");
            return Backend.Reply.encrypted(Backend.state(1, "修改成功"));
        });

        // the request names no car: the configuration of the user's first bound car
        Backend.route("car/findCarConfig", request -> {
            Backend.User user = Backend.user(request);
            if (user.cars.isEmpty()) {
                return AccountApi.fail("没有绑定车辆");
            }
            return Backend.Reply.encrypted(Backend.ok(one("configInfo", config(user.cars.get(0).vinCode))));
        });
    }

    static Map<String, Object> one(String key, Object value) {
        Map<String, Object> map = new LinkedHashMap<>();
        map.put(key, value);
        return map;
    }

    /** A car's configuration: the model's list with the car's own VIN. */
    static List<Map<String, String>> config(String vin) {
        String[][] model = {
                {"0", "车身尺寸(mm)", "2995*1490*1560"}, {"0", "整备质量(kg)", "720"},
                {"0", "最高车速(km/h)", "80"}, {"0", "续航里程(km)", String.valueOf(CarApi.FULL_RANGE)},
                {"0", "电池类型", "磷酸铁锂"}, {"0", "车架号", vin},
                {"1", "远程控制", "支持"}, {"1", "车辆定位", "支持"}, {"1", "倒车雷达", "支持"},
                {"2", "冷暖空调", "支持"}, {"2", "倒车影像", "支持"}};
        List<Map<String, String>> list = new ArrayList<>();
        for (String[] item : model) {
            Map<String, String> config = new LinkedHashMap<>();
            config.put("configType", item[0]);
            config.put("configName", item[1]);
            config.put("configValue", item[2]);
            list.add(config);
        }
        return list;
    }
}
