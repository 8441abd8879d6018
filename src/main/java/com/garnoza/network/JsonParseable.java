/*
 * Fixes Parseable's input type to String for JSON parsers.
 */
package com.garnoza.network;

/**
 * 可接受doParse对象为String类型的JSON数据
 * 接口实现类可自定义实现
 */
public interface JsonParseable<T> extends Parseable<T,String> {

	@Override
	T doParse(String input);
}
