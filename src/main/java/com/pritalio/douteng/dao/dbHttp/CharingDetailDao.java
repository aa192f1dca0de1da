/*
 * Fetches a list of charging-station details from a URL the caller supplies. It posts the code
 * held in ChargingStationDetailActivity.shared and parses the raw JSON array with Gson.
 */
package com.pritalio.douteng.dao.dbHttp;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.pritalio.douteng.activity.ChargingStationDetailActivity;
import com.pritalio.douteng.entity.home.chargingstation.ChargingStationDetail;
import com.pritalio.douteng.util.BugLoger;
import com.pritalio.douteng.util.HttpUtils;

import java.lang.reflect.Type;
import java.util.List;

import org.apache.http.message.BasicNameValuePair;

public class CharingDetailDao {

    private String result;

    /**
     * The value is copied when the instance is created, so a later change to the activity's static
     * value is not seen by this instance.
     */
    String shared = ChargingStationDetailActivity.shared;

    public List<ChargingStationDetail> ChargingStationDetail(String url) {
        BasicNameValuePair pair = new BasicNameValuePair("code", shared);

        result = HttpUtils.post(url, pair);
        if (result == null) {
            BugLoger.ii("null");
            return null;
        } else {
            BugLoger.ii("not null");
            return parseChargingStationDetail(result);
        }
    }

    public List<ChargingStationDetail> parseChargingStationDetail(String jsonStr) {
        Gson gson = new Gson();
        // The anonymous TypeToken subclass keeps the List element type, which a plain class
        // literal would lose to erasure.
        Type type = new TypeToken<List<ChargingStationDetail>>() {
        }.getType();
        // There is no catch here: malformed JSON throws JsonSyntaxException to the caller, and
        // empty text gives null.
        List<ChargingStationDetail> chargingstationList = gson.fromJson(jsonStr, type);
        return chargingstationList;
    }
}
