/*
 * Callback for a request's outcome: on success it receives a string and the parsed result, on
 * failure a message.
 */
package com.garnoza.network;

import com.garnoza.model.BaseNetData;

public interface ReqCallBack<T extends BaseNetData> {
	public void onReqSuccess(String origin, T ret);

	public void onReqFailed(String msg);

}
