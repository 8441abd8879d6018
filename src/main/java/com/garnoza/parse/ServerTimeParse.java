/*
 * Stores the server's "timestamp" string on the bean. When that string is an integer, it also
 * caches the server time and the local-minus-server offset in MemoryCache for other code to read.
 */
package com.garnoza.parse;

import com.garnoza.base.MyJsonObject;
import com.garnoza.model.ServerTimeBean;
import com.garnoza.network.JsonParse;
import com.garnoza.util.MemoryCache;
import com.garnoza.util.Tools;

public class ServerTimeParse extends JsonParse<ServerTimeBean> {
    @Override
    public ServerTimeBean parse(ServerTimeBean data, String json) {
        if (data != null && data.isOkAppendData()) {
            MyJsonObject object = new MyJsonObject(data.dataJSON);
            String timeStr = object.optString("timestamp");
            data.setTimestamp(timeStr);
            if (Tools.checkIsInteger(timeStr)) {
                long serverTime = Long.parseLong(timeStr);
                // Both times are in seconds; a server time of 0 is replaced by local time, making
                // the offset 0. With local 1000 and server 990 the offset is 10.
                long localTime = System.currentTimeMillis() / 1000;
                if (serverTime == 0)
                    serverTime = localTime;
                long diffLocalAndServer = localTime - serverTime;
                MemoryCache.getInstance().putValue("servertime_key", serverTime);
                MemoryCache.getInstance().putValue("locak_server_diff_key", diffLocalAndServer);
            }
        }
        return data;
    }
}
