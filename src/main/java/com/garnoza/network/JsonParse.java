/*
 * Base JSON parser that creates the result object by reflection, fills the shared response fields
 * and then hands off to a subclass's parse. doParse first resolves T from the subclass's declared
 * type argument, then runs checkJson, then reads code, msg and data before it calls parse(T,
 * String). When T cannot be resolved, it skips the reflective steps and calls parse with a null
 * target. A failing checkJson makes doParse return null without calling parse.
 */
package com.garnoza.network;

import android.text.TextUtils;

import com.garnoza.model.BaseNetData;
import com.garnoza.util.L;

import java.lang.reflect.ParameterizedType;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * 负责解析网络请求返回的JSON数据。
 * <p/>
 * <p>实例化后不要设计成单例的，因为有可能会在多线程同时调用导致数据冲突。
 * 子类继承时必须指定范型参数，并实现 {@link #parse(BaseNetData, String)} 完成业务数据的解析。
 *
 * @param <T>
 *            为业务逻辑层定义的HTTP请求结果的返回的DataBean，必须有无参构造函数
 */
public abstract class JsonParse<T extends BaseNetData> implements
		JsonParseable<T> {

	private static final String TAG = "JsonParse";

	public JsonParse() {
	}

	/**
	 * 将返回的json字符串格式化成T类的对象
	 * <p>
	 * 先填充通用字段（code、msg、data），再交由子类的parse完成业务解析。
	 *
	 * @return 返回类型为{@link T}的JSON解释对象，校验失败时返回null
	 */
	@SuppressWarnings("unchecked")
	public T doParse(String jsonString) {

		// 获取目标类型的类
		Class<T> ret = null;
		// If the direct superclass is not a parameterized type, or its first type argument is not
		// a Class, the cast throws, the exception is swallowed and ret stays null.
		try {
			// 通过子类声明的范型参数获取目标类型
			ret = (Class<T>) ((ParameterizedType) getClass()
					.getGenericSuperclass()).getActualTypeArguments()[0];
		} catch (Exception e) {
		}

		T retData = null;
		// 无法获取目标类型时，直接交由子类解析
		if (ret == null) {
			if (!checkJson(jsonString, null)) {
				retData = null;
			} else {
				retData = parse(null, jsonString);
			}
		} else {
			T tempRet = null;
			try {

				// newInstance needs an accessible no-argument constructor; both checked exceptions
				// are turned into null so the check below can throw.
				tempRet = ret.newInstance();
			} catch (InstantiationException e) {
				tempRet = null;
			} catch (IllegalAccessException e) {
				tempRet = null;
			}

			// 目标类型必须有无参构造函数，否则直接抛出异常
			if (tempRet == null) {
				throw new NullPointerException(ret.getName()
						+ " must have a parameterless constructor.");
			} else {
				// The raw text is stored before validation, so an overriding checkJson can already
				// read it.
				tempRet.originalJson = jsonString;

				if (!checkJson(jsonString, tempRet)) {
					retData = null;
				} else {
					try {
						// Only this constructor can throw here; for non-JSON text the common
						// fields stay unset, but parse is still called below.
						JSONObject commObject = new JSONObject(jsonString);
						if (commObject.has("code")) {
							tempRet.retCode = commObject.optString("code", "");
						} else {
							tempRet.retCode = commObject.optString("code", "");
						}

						tempRet.msg = commObject.optString("msg", "");
						tempRet.dataJSON = commObject.optJSONObject("data");
						// 如果是服务器端返回的错误，没有错误信息，开发人员将无法知道错误信息，在此赋默认值
						if (!"0".equalsIgnoreCase(tempRet.retCode)
								&& TextUtils.isEmpty(tempRet.msg)) {
							// For {"code":"500"} the code is not "0" and msg is empty, so msg gets
							// this default text. A missing code becomes "" and gets the same
							// default. A code of "0" keeps an empty msg.
							tempRet.msg = "服务连接超时，请稍候重试~";
						}
					} catch (JSONException e) {
						L.w(TAG, "接口数据非JSON格式");
					}
					retData = parse(tempRet, jsonString);
				}
			}
		}
		return retData;
	}

	/**
	 * 校验JSON数据是否符合本解释器的一些要求，如果不符合则返回False, doParse方法则不会继续解释，直接输出null
	 * <br>
	 * 可以重写这个方法，完成自己的业务检验
	 * 
	 * @param jsonString
	 *            需要检验的JSON String
	 * @param retData
	 *            目标返回对象
	 * @return 可继续解释，返回true, 否则返回false
	 */
	protected boolean checkJson(String jsonString, T retData) {

		// 如果返回的字符串为空
		if (TextUtils.isEmpty(jsonString)) {
			// Both null and "" fail this check, so doParse returns null for them.
			L.e(TAG, "checkJson fail string is NULL ");
			return false;
		}
		return true;
	}

	/**
	 * 由子类重写完成返回对象的业务解释，通用字段已经填充，只需要处理数据部分。
	 * <p>
	 * 注意dataSource可能会为null
	 *
	 * @param dataSource
	 *            已填充通用字段的目标对象
	 * @param jsonString
	 *            原始返回到的JSON数据
	 * @return 返回业务解释后的对象
	 */
	public abstract T parse(T dataSource, String jsonString);

}
