/*
 * Hands back the given object unchanged; nothing is read from the json string.
 */
package com.garnoza.parse;

import com.garnoza.model.BaseNetData;
import com.garnoza.network.JsonParse;

public class BaseNetDataParse extends JsonParse<BaseNetData> {
    @Override
    public BaseNetData parse(BaseNetData data, String json) {
        return data;
    }
}
