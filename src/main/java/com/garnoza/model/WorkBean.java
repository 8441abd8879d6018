/*
 * Holds one profile record from the server: id, avatar URL, name, location, remark, scores,
 * comments and order counts. parse(String) turns the text into a JSONObject, wraps it in a
 * MyJsonObject and delegates to parse(MyJsonObject). That method copies each JSON key into the
 * setter of the same name. Scores and comments are kept as strings, while the counts are read with
 * optInt into int fields. The checked flag is not part of the JSON and changes only through
 * setChecked.
 */
package com.garnoza.model;

import com.garnoza.base.MyJsonObject;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Extends BaseNetData, so it satisfies the bound of JsonParse and ReqCallBack and can be their
 * result type.
 */
public class WorkBean extends BaseNetData {
	private String id;

	private String head_url;

	private int count;

	private String employer_comment;

	private String employer_score;

	private String name;

	private int succ_order_cnt;

	private int relate_order_cnt;

	private String worker_score;

	private String score;

	private int order_cnt;

	private int score_cnt;

	private String worker_comment;

	private String location;

	private String remark;

	/**
	 * Neither parse method sets this flag, so it starts false and only setChecked changes it.
	 */
	private boolean checked = false;

	public String getRemark() {
		return remark;
	}

	public void setRemark(String remark) {
		this.remark = remark;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getScore_cnt() {
		return score_cnt;
	}

	public void setScore_cnt(int score_cnt) {
		this.score_cnt = score_cnt;
	}

	public int getOrder_cnt() {
		return order_cnt;
	}

	public void setOrder_cnt(int order_cnt) {
		this.order_cnt = order_cnt;
	}

	public String getLocation() {
		return location;
	}

	public void setLocation(String location) {
		this.location = location;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getHead_url() {
		return head_url;
	}

	public void setHead_url(String head_url) {
		this.head_url = head_url;
	}

	public int getCount() {
		return count;
	}

	public void setCount(int count) {
		this.count = count;
	}

	public String getScore() {
		return score;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public int getSucc_order_cnt() {
		return succ_order_cnt;
	}

	public void setSucc_order_cnt(int succ_order_cnt) {
		this.succ_order_cnt = succ_order_cnt;
	}

	public int getRelate_order_cnt() {
		return relate_order_cnt;
	}

	public void setRelate_order_cnt(int relate_order_cnt) {
		this.relate_order_cnt = relate_order_cnt;
	}

	public String getWorker_score() {
		return worker_score;
	}

	public void setWorker_score(String worker_score) {
		this.worker_score = worker_score;
	}

	public String getWorker_comment() {
		return worker_comment;
	}

	public void setWorker_comment(String worker_comment) {
		this.worker_comment = worker_comment;
	}

	public String getEmployer_score() {
		return employer_score;
	}

	public void setEmployer_score(String employer_score) {
		this.employer_score = employer_score;
	}

	public String getEmployer_comment() {
		return employer_comment;
	}

	public void setEmployer_comment(String employer_comment) {
		this.employer_comment = employer_comment;
	}

	public boolean isChecked() {
		return checked;
	}

	public void setChecked(boolean checked) {
		this.checked = checked;
	}

	/**
	 * Invalid JSON text does not reach the caller as a JSONException; the exception is only
	 * printed and a MyJsonObject wrapping null is passed on.
	 */
	public static WorkBean parse(String json) {
		JSONObject tempJson = null;

		try {
			tempJson = new JSONObject(json);
		} catch (JSONException e) {
			e.printStackTrace();
		}

		return parse(new MyJsonObject(tempJson));
	}

	/**
	 * Both branches create a new WorkBean, so the result is never null; a null wrapper gives an
	 * instance with null strings, zero counts and checked false.
	 */
	public static WorkBean parse(MyJsonObject jsonObject) {
		WorkBean ret = null;

		if (jsonObject == null) {
			ret = new WorkBean();
		} else {
			ret = new WorkBean();

			// What an absent key yields here depends on MyJsonObject's optString and optInt.
			ret.setId(jsonObject.optString("id"));
			ret.setHead_url(jsonObject.optString("head_url"));
			ret.setCount(jsonObject.optInt("count"));
			ret.setEmployer_comment(jsonObject.optString("employer_comment"));
			ret.setEmployer_score(jsonObject.optString("employer_score"));
			ret.setName(jsonObject.optString("name"));
			ret.setSucc_order_cnt(jsonObject.optInt("succ_order_cnt"));
			ret.setRelate_order_cnt(jsonObject.optInt("relate_order_cnt"));
			ret.setWorker_score(jsonObject.optString("worker_score"));
			ret.setScore(jsonObject.optString("score"));
			ret.setOrder_cnt(jsonObject.optInt("order_cnt"));
			ret.setScore_cnt(jsonObject.optInt("score_cnt"));
			ret.setWorker_comment(jsonObject.optString("worker_comment"));
			ret.setLocation(jsonObject.optString("location"));
			ret.setRemark(jsonObject.optString("remark"));
		}

		return ret;
	}
}
