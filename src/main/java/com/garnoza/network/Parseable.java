package com.garnoza.network;

/**
 * 可解析数据接口，定义接口抽象方法，提供了不同接口间的扩展性
 * @param <T> 解析结果类型
 * @param <S> 解析对象类型
 */
public interface Parseable<T,S> {

	/**
	 * 负责处理数据并将接口数据变成T类型的对象
	 * @param jsonString 待解析的数据
	 * @return 解析结果
	 */
	T doParse(S jsonString);

}
