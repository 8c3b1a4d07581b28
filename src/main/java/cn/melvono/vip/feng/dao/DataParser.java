/*
 * Base type for parsers that turn raw response data into objects, guided by the request object.
 */
package cn.melvono.vip.feng.dao;

import cn.melvono.vip.feng.vo.RequestVo;

import org.json.JSONException;

public abstract class DataParser {
	public abstract Object parse(Object data, RequestVo requestVo) throws JSONException;
}
