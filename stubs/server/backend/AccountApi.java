package backend;

import java.util.LinkedHashMap;
import java.util.Map;

/** Part of the backend stand-in (see {@link Backend}): the upgrade check and the account calls. */
class AccountApi {
    static void register() {
        Backend.route("version.json", request -> {
            Map<String, Object> data = new LinkedHashMap<>();
            data.put("newVersion", Backend.newVersion);
            data.put("updateUrl", "http://down.app.example:" + Backend.PORT + "/app/Douteng.apk");
            data.put("fileSize", Backend.fileSize);
            return Backend.Reply.json(Backend.ok(data));
        });
    }
}
