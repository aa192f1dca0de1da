package backend;

import java.io.ByteArrayOutputStream;
import java.util.LinkedHashMap;
import java.util.Map;
import java.util.zip.ZipEntry;
import java.util.zip.ZipOutputStream;

/**
 * Part of the backend stand-in (see {@link Backend}): the upgrade check, the APK download and the
 * account calls (login, register, check codes, password reset, device rebind, logout, heartbeat).
 */
class AccountApi {
    static final String WRONG_LOGIN = "用户名或密码不正确";
    static final String REBIND = "重新绑定设备";

    static void register() {
        Backend.route("version.json", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("newVersion", Backend.newVersion);
            data.put("updateUrl", "http://down.app.example:" + Backend.PORT + "/app/Douteng.apk");
            data.put("fileSize", String.valueOf(apk().length));
            return Backend.Reply.json(Backend.ok(data));
        });
        Backend.route("Douteng.apk", request -> new Backend.Reply(200,
                "application/vnd.android.package-archive", apk()));

        // loginType "1": user name, "0": mobile
        Backend.route("user/login", request -> {
            String name = request.field("userName");
            Backend.User user = "1".equals(request.field("loginType")) ? byName(name) : byMobile(name);
            if (user == null || !user.password.equals(request.field("password"))) {
                return Backend.Reply.encrypted(Backend.state(0, WRONG_LOGIN));
            }
            if (user.deviceId != null && !user.deviceId.equals(request.field("deviceId"))) {
                return Backend.Reply.encrypted(Backend.state(4, REBIND));
            }
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("pkCode", Backend.openSession(user));
            return Backend.Reply.encrypted(Backend.ok(data));
        });

        Backend.route("user/register", request -> {
            String mobile = request.field("mobile");
            String userName = request.field("userName");
            if (byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if (byName(userName) != null) {
                return fail("用户名已存在");
            }
            if (!takeCode(mobile, request.field("checkCode"))) {
                return fail("验证码错误");
            }
            Backend.addUser(userName, mobile, request.field("password"), request.field("deviceId"));
            return Backend.Reply.encrypted(Backend.state(1, "注册成功"));
        });

        // isRegister "1": the mobile must be new; "2": it must belong to a user
        Backend.route("user/getCheckCode", request -> {
            String mobile = request.field("mobile");
            String kind = request.field("isRegister");
            if ("1".equals(kind) && byMobile(mobile) != null) {
                return fail("该手机号已注册");
            }
            if ("2".equals(kind) && byMobile(mobile) == null) {
                return fail("该手机号未注册");
            }
            Backend.newCheckCode(mobile);
            return Backend.Reply.encrypted(Backend.state(1, "验证码已发送"));
        });

        Backend.route("user/findPassword", request -> {
            Backend.User user = byMobile(request.field("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!takeCode(user.mobile, request.field("checkCode"))) {
                return fail("验证码错误");
            }
            user.password = request.field("password");
            return Backend.Reply.encrypted(Backend.state(1, "密码重置成功"));
        });

        Backend.route("user/updateDeviceId", request -> {
            Backend.User user = byMobile(request.field("mobile"));
            if (user == null) {
                return fail("该手机号未注册");
            }
            if (!takeCode(user.mobile, request.field("checkCode"))) {
                return fail("验证码错误");
            }
            user.deviceId = request.field("deviceId");
            return Backend.Reply.encrypted(Backend.state(1, "更改绑定设备成功"));
        });

        Backend.route("user/logout", request -> {
            String pkCode = request.field("pkCode");
            if (pkCode == null || Backend.sessions.remove(pkCode) == null) {
                return Backend.expired();
            }
            return Backend.Reply.encrypted(Backend.state(1, "已退出登录"));
        });

        Backend.route("heart", request -> Backend.session(request.field("pkCode")) == null
                ? Backend.expired() : Backend.Reply.encrypted(Backend.state(1, "在线")));
    }

    static Backend.User byName(String userName) {
        return userName == null ? null : Backend.users.get(userName);
    }

    static Backend.User byMobile(String mobile) {
        for (Backend.User user : Backend.users.values()) {
            if (mobile != null && mobile.equals(user.mobile)) {
                return user;
            }
        }
        return null;
    }

    /** Whether the code is the one last sent to the mobile; a matching code is used up. */
    static boolean takeCode(String mobile, String code) {
        return mobile != null && code != null && Backend.checkCodes.remove(mobile, code);
    }

    static Backend.Reply fail(String msg) throws Exception {
        return Backend.Reply.encrypted(Backend.state(0, msg));
    }

    /**
     * The update package the stand-in offers: an archive with the app's package name and the
     * offered version, unsigned, so the app's package and signer check refuses it.
     */
    static byte[] apk() throws Exception {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        try (ZipOutputStream zip = new ZipOutputStream(bytes)) {
            zip.putNextEntry(new ZipEntry("AndroidManifest.xml"));
            zip.write(("<manifest package=\"com.pritalio.douteng\" android:versionName=\""
                    + Backend.newVersion + "\"/>").getBytes("UTF-8"));
            zip.closeEntry();
        }
        return bytes.toByteArray();
    }
}
