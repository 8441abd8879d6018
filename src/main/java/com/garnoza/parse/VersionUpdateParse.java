/*
 * After isOkAppendData passes, copies the update details from dataJSON: the new_version flag as a
 * boolean, version as an int, and the rest as strings.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.VersionUpdateDetails;
import com.garnoza.network.JsonParse;

public class VersionUpdateParse extends JsonParse<VersionUpdateDetails> {
    @Override
    public VersionUpdateDetails parse(VersionUpdateDetails data, String json) {
        if (data != null && data.isOkAppendData()) {
            MyJsonObject object = new MyJsonObject(data.dataJSON);
            if (object != null) {
                data.setNew_version(object.optBoolean("new_version"));
                data.setUrl(object.optString("url"));
				data.setDescription(object.optString("description"));
				// The force flag comes from the "iforce" key and is kept as a string.
				data.setForce(object.optString("iforce"));
				data.setTimestamp(object.optString("timestamp"));
				data.setVersion(object.optInt("version"));
            }
        }
        return data;
    }
}
