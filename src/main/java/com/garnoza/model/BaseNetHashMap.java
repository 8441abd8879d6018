package com.garnoza.model;

import java.util.HashMap;

/**
 * - @describe:请求参数
 */
public class BaseNetHashMap extends HashMap<String, Object> {
}
