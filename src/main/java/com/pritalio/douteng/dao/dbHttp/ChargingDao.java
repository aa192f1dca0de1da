/*
 * Fetches charging stations for a code with an unencrypted post. The code goes in the "pk_code"
 * form field, and the raw response is parsed straight into ChargingStation.
 */
package com.pritalio.douteng.dao.dbHttp;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.pritalio.douteng.entity.ChargingStation;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.HttpUtils;

import org.apache.http.message.BasicNameValuePair;

public class ChargingDao {

    private String result;

    /**
     * Returns null when the post gives no response; the log line only records which branch ran.
     */
    public ChargingStation chargingStation(String code) {
        BasicNameValuePair shared = new BasicNameValuePair("pk_code", code);
        result = HttpUtils.post("http://app-server.example:5141/app/zdou_jk/findChargList", shared);
        if (result == null) {
            BugLoger.ii("null");
            return null;
        } else {
            BugLoger.ii("not null");
            return parseChargingStation(result);
        }
    }

    /**
     * A JsonSyntaxException is caught and becomes a null result.
     */
    public ChargingStation parseChargingStation(String jsonStr) {
        Gson gson = new Gson();
        ChargingStation chargingStation = null;
        try {
            chargingStation = gson.fromJson(jsonStr, ChargingStation.class);
        } catch (JsonSyntaxException e) {
            e.printStackTrace();
        }
        return chargingStation;
    }

}
