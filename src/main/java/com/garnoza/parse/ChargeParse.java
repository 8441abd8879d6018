/*
 * When data is non-null and isOkAppendData passes, the "charge" object inside dataJSON is turned
 * back into text and stored with setRawChargeStr; otherwise the argument is returned untouched.
 */
package com.garnoza.parse;

import com.garnoza.model.Charge;
import com.garnoza.network.JsonParse;

import org.json.JSONObject;

public class ChargeParse extends JsonParse<Charge> {
    @Override
    public Charge parse(Charge data, String json) {
        if (data != null && data.isOkAppendData()) {
            JSONObject object = data.dataJSON.optJSONObject("charge");
            if (object != null) {
                data.setRawChargeStr(object.toString());
            }
        }
        return data;
    }
}
