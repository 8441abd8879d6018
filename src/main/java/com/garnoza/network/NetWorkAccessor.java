/*
 * Collects static request builders, one per server endpoint. Each builder reads the endpoint URL
 * from a string resource and puts its arguments into a parameter map under the server's field
 * names. It then calls RequestManager.requestAsyn with the callback and a fresh parser for the
 * expected response; the head image upload uses sendMultipart with a file path instead. Results
 * come back only through the ReqCallBack. Every call creates a Handler with the no-argument
 * constructor, which needs a Looper on the calling thread, so these methods must be called from
 * such a thread, for example the main thread.
 */
package com.garnoza.network;

import android.content.Context;
import android.os.Handler;
import android.text.TextUtils;

import com.garnoza.R;
import com.garnoza.model.BaseNetHashMap;
import com.garnoza.model.OrderBean;
import com.garnoza.model.UserInfo;
import com.garnoza.parse.BaseNetDataParse;
import com.garnoza.parse.ChargeParse;
import com.garnoza.parse.EmployerCommentparse;
import com.garnoza.parse.HeadImgUploadParse;
import com.garnoza.parse.MsgListParse;
import com.garnoza.parse.OrderDetailParse;
import com.garnoza.parse.OrderListParse;
import com.garnoza.parse.OrderResultParse;
import com.garnoza.parse.ServerTimeParse;
import com.garnoza.parse.UrlBeanParse;
import com.garnoza.parse.UserInfoParse;
import com.garnoza.parse.VersionUpdateParse;
import com.garnoza.parse.WorkerBeanParse;
import com.garnoza.parse.WorkerCommentListParse;
import com.garnoza.parse.WorkerListParse;
import com.garnoza.util.Constants;
import com.garnoza.util.NetWorkUtils;
import com.garnoza.util.Tools;

import java.util.ArrayList;
import java.util.HashMap;

import org.json.JSONObject;

/**
 * 统一的网络请求接口。
 *
 */
public class NetWorkAccessor {

	/**
	 * Sends the account under the key phone, together with the password and a fixed device value;
	 * the reply goes through UserInfoParse, as in register and getUserInfo.
	 */
	public static void login(Context context, ReqCallBack cb,
			String account, String password) { 
		
		String url = context.getString(R.string.net_employ_login);
		BaseNetHashMap clientParams = new BaseNetHashMap(); 
		
		clientParams.put("phone", account);
		clientParams.put("password", password);
		clientParams.put("device", "0");
		
		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new UserInfoParse());
	}

	/**
	 * Sends an empty parameter map and parses the reply as user info.
	 */
	public static void getUserInfo(Context context, ReqCallBack cb) {
		String url = context.getString(R.string.net_get_employer_info);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new UserInfoParse());
	}

	/**
	 * Only non-empty fields are put in the map; for example, a name of "" is left out. The
	 * description is sent under the key remark.
	 */
	public static void updateUserInfo(Context context, ReqCallBack cb, UserInfo info) {
		String url = context.getString(R.string.net_update_user_info);
		HashMap<String, String> clientParams = new HashMap<>();

		// A null info sends no request, and the callback is then never called.
		if (null != info) {
			if (!TextUtils.isEmpty(info.getName())) {
				clientParams.put("name", info.getName());
			}
			if (!TextUtils.isEmpty(info.getPhone())) {
				clientParams.put("phone", info.getPhone());
			}
			if (!TextUtils.isEmpty(info.getLocation())) {
				clientParams.put("location", info.getLocation());
			}
			if (!TextUtils.isEmpty(info.getDescription())) {
				clientParams.put("remark", info.getDescription());
			}
			if (!TextUtils.isEmpty(info.getHead_url())) {
				clientParams.put("head_url", info.getHead_url());
			}
			
			RequestManager.getInstance(context).requestAsyn(url,
					1, (HashMap) clientParams,
					new Handler(), cb, new BaseNetDataParse());
		}
	}

	public static void getServerTime(Context context, ReqCallBack cb) {
		String url = context.getString(R.string.net_get_server_time);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new ServerTimeParse());
	}

	/**
	 * bean must not be null, because every getter is called without a guard. The method copies
	 * fourteen fields under the server's names and parses the reply with OrderResultParse.
	 */
	public static void order(Context context, ReqCallBack cb, OrderBean bean) {
		String url = context.getString(R.string.net_employ_order);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("remark", bean.getRemark());
		clientParams.put("estimate_time", bean.getEstimate_time());
		clientParams.put("images_url", bean.getImages_url());
		clientParams.put("join_deadline_timestamp", bean.getJoin_deadline_timestamp());
		clientParams.put("latitude", bean.getLatitude());
		clientParams.put("location", bean.getLocation());
		clientParams.put("longitude", bean.getLongitude());
		clientParams.put("name", bean.getName());
		clientParams.put("phone", bean.getPhone());
		clientParams.put("square_metre", bean.getSquare_metre());
		clientParams.put("square_metre_price", bean.getSquare_metre_price());
		clientParams.put("start_timestamp", bean.getStart_timestamp());
		clientParams.put("worker_count", bean.getWorker_count());
		clientParams.put("worker_type", bean.getWorker_type());
		
		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new OrderResultParse());
	}

	/**
	 * Sends a single order_id and parses the reply with OrderDetailParse.
	 */
	public static void getOrderInfo(Context context, ReqCallBack cb, String order_id) {
		String url = context.getString(R.string.net_employ_get_order_info);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new OrderDetailParse());

	}

	/**
	 * Paging values are passed through as strings, and type goes out under the key status.
	 */
	public static void getOrderList(Context context, ReqCallBack cb,
									String type, String start, String length) {
		String url = context.getString(R.string.net_employ_get_order_list);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("status", type);
		clientParams.put("start", start);
		clientParams.put("length", length);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new OrderListParse());
	}

	/**
	 * All five values are put as given, head_url included; the reply is parsed as user info, as
	 * with login.
	 */
	public static void register(Context context, ReqCallBack cb, String phone,
			String smsCode, String passwod, String nickName, String head_url) {
		String url = context.getString(R.string.net_employ_register);
		BaseNetHashMap clientParams = new BaseNetHashMap();
		
		clientParams.put("phone", phone);
		clientParams.put("verification_code", smsCode);
		clientParams.put("password", passwod);
		clientParams.put("name", nickName);
		clientParams.put("head_url", head_url);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new UserInfoParse());
	}

	/**
	 * Uses the same phone and verification_code fields as register but sends no name or head_url;
	 * only the common response fields are parsed.
	 */
	public static void resetPassword(Context context, ReqCallBack cb,
			String phone, String smsCode, String passwod) {
		String url = context.getString(R.string.net_employ_reset_password);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("phone", phone);
		clientParams.put("verification_code", smsCode);
		clientParams.put("password", passwod);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * The caller's regist string is sent unchanged next to the phone number.
	 */
	public static void getSmsCode(Context context, ReqCallBack cb,
			String phone, String regist) {
		String url = context.getString(R.string.net_employ_send_verification_code);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("phone", phone);
		clientParams.put("regist", regist);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * Sends the file at path as a multipart request instead of a parameter map; HeadImgUploadParse
	 * reads the reply.
	 */
	public static void uploadheadPic(Context context, ReqCallBack cb, String path) {
		String url = context.getString(R.string.net_employ_upload_head_pic);
		RequestManager.getInstance(context).sendMultipart(url,path, new Handler(),cb, new HeadImgUploadParse());
	}
	
	/**
	 * start and length arrive as int and are turned into strings; for example, 20 and 10 become
	 * "20" and "10".
	 */
	public static void getOrderWorkers(Context context, ReqCallBack cb,
			String type, String order_id, int start, int length) {
		String url = context.getString(R.string.net_employ_get_order_workers);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);
		clientParams.put("type", type);
		clientParams.put("start", start + "");
		clientParams.put("length", length + "");

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new WorkerListParse());
	}

	/**
	 * The id argument is sent under the key worker_id.
	 */
	public static void getOrderWorkerInfo(Context context, ReqCallBack cb,
			String id) {
		String url = context.getString(R.string.net_employ_get_worker_info);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("worker_id", id);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new WorkerBeanParse());
	}

	/**
	 * The page length is fixed at 10 and put as an int, while start stays the caller's string.
	 */
	public static void getWorkerComments(Context context, ReqCallBack cb,
			String worker_id, String start) {
		String url = context.getString(R.string.net_employ_get_worker_comments);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("worker_id", worker_id);
		clientParams.put("start", start);
		clientParams.put("length", 10);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new EmployerCommentparse());
	}
	
	/**
	 * Uses the same paging as getWorkerComments but is keyed by employer_id and parsed with
	 * WorkerCommentListParse.
	 */
	public static void getEmployerComments(Context context, ReqCallBack cb,
			String employer_id, String start) {
		String url = context.getString(R.string.net_employ_get_employer_comments);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("employer_id", employer_id);
		clientParams.put("start", start);
		clientParams.put("length", 10);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new WorkerCommentListParse());
	}

	/**
	 * Sends only order_id and parses just the common fields; cancleOrder and startOrder have the
	 * same shape with their own URLs.
	 */
	public static void confirmOrder(Context context, ReqCallBack cb,
			String order_id) {
		String url = context.getString(R.string.net_employ_confirm_order);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * The JSONObject list is put into the map as it is, under worker_list.
	 */
	public static void selectWorkers(Context context, ReqCallBack cb,
			String order_id, ArrayList<JSONObject> workers) {
		String url = context.getString(R.string.net_employ_select_workers);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);
		clientParams.put("worker_list", workers);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * Same parameters as selectWorkers, posted to the cancel URL.
	 */
	public static void cancleWorkers(Context context, ReqCallBack cb,
			String order_id, ArrayList<JSONObject> workers) {
		String url = context.getString(R.string.net_employ_cancel_workers);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);
		clientParams.put("worker_list", workers);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	public static void cancleOrder(Context context, ReqCallBack cb,
			String order_id) {
		String url = context.getString(R.string.net_employ_cancel_order);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	public static void startOrder(Context context, ReqCallBack cb,
			String order_id) {
		String url = context.getString(R.string.net_employ_start_order);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * Adds cash to the order_id and worker_list fields that selectWorkers sends.
	 */
	public static void endOrder(Context context, ReqCallBack cb,
			String order_id, ArrayList<JSONObject> workers,String cash) {
		String url = context.getString(R.string.net_employ_end_order);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);
		clientParams.put("worker_list", workers);
		clientParams.put("cash", cash);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * The list is sent under comment_list rather than worker_list.
	 */
	public static void commentWorkers(Context context, ReqCallBack cb,
			String order_id, ArrayList<JSONObject> workers) {
		String url = context.getString(R.string.net_employ_comment_order_workers);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);
		clientParams.put("comment_list", workers);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * Both image URL lists are flattened with Tools.listToString before being put, unlike the
	 * JSONObject lists above, which go in directly.
	 */
	public static void commentOrder(Context context, ReqCallBack cb,
			String order_id, ArrayList<String> acceptance_images_url,ArrayList<String> appearance_images_url,String score,String comment) {
		String url = context.getString(R.string.net_employ_comment_order);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("order_id", order_id);
		clientParams.put("score", score);
		clientParams.put("acceptance_images_url", Tools.listToString(acceptance_images_url));
		clientParams.put("appearance_images_url", Tools.listToString(appearance_images_url));
		clientParams.put("comment", comment);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * start is an int here, and the page length is fixed at 10.
	 */
	public static void getMsgs(Context context, ReqCallBack cb, int start) {
		String url = context.getString(R.string.net_employ_get_msgs);
		BaseNetHashMap clientParams = new BaseNetHashMap();
		
		clientParams.put("start", start);
		clientParams.put("length", 10);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new MsgListParse());
	}
	 
	/**
	 * Sends one msg_id and parses only the common fields.
	 */
	public static void redMsg(Context context, ReqCallBack cb, String msg_id) {
		String url = context.getString(R.string.net_employ_read_msg);
		BaseNetHashMap clientParams = new BaseNetHashMap();
		
		clientParams.put("msg_id", msg_id);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new BaseNetDataParse());
	}
	
	/**
	 * Sends the caller's type and parses the reply with UrlBeanParse.
	 */
	public static void getUrl(Context context, ReqCallBack cb, String type) {
		String url = context.getString(R.string.net_get_url);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("type", type);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new UrlBeanParse());
	}
	
	/**
	 * Sends a fixed type of "1" and the client version from Constants; VersionUpdateParse reads
	 * the reply.
	 */
	public static void checkUpdate(Context context, ReqCallBack cb) {
		String url = context.getString(R.string.net_check_app_version);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("type", "1");
		clientParams.put("version", Constants.ClientVersion);

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new VersionUpdateParse());
	}
	
	/**
	 * client_ip is read from NetWorkUtils.getLocalIpAddress when the call is made; the other three
	 * values come from the caller, and ChargeParse reads the reply.
	 */
	public static void pay(Context context, ReqCallBack cb, String cash, String channel, String order_id) {
		String url = context.getString(R.string.net_pay);
		BaseNetHashMap clientParams = new BaseNetHashMap();

		clientParams.put("cash", cash);
		clientParams.put("channel", channel);
		clientParams.put("order_id", order_id);
		clientParams.put("client_ip", NetWorkUtils.getLocalIpAddress(context));

		RequestManager.getInstance(context).requestAsyn(url,
				1, clientParams,
				new Handler(), cb, new ChargeParse());
	}

}
