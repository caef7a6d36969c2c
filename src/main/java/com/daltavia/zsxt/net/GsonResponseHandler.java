/*
 * Turns a text HTTP response into a bean of the given class with Gson and picks one of two typed
 * callbacks. A parsed bean whose success flag is true goes to onSuccess. A syntax error, a null
 * parse result or a false flag goes to the typed onFailure.
 */
package com.daltavia.zsxt.net;

import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.daltavia.zsxt.result.BaseBean;
import com.loopj.android.http.TextHttpResponseHandler;

import cz.msebera.android.httpclient.Header;

public abstract class GsonResponseHandler<T extends BaseBean> extends TextHttpResponseHandler {
	
	private Class<T> mClass;
	private Gson gson;
	public abstract void onSuccess(int statusCode, Header[] headers, T response);
	
	public abstract void onFailure(int statusCode, Header[] headers, T errorResponse, Throwable e);
	
	public GsonResponseHandler(Class<T> clz) {
		this.mClass = clz;
		gson = new Gson();
	}

	@Override
	public void onSuccess(int statusCode, Header[] headers, String responseString) {
		T result;
		try {
			result = gson.fromJson(responseString, mClass);
		} catch (JsonSyntaxException e) {
			onFailure(statusCode, headers, responseString, e);
			return;
		}
		if(result == null) {
			// A null result, as from an empty body, goes through the string failure path, so the
			// bean gets the generic message.
			onFailure(statusCode, headers, responseString, null);
		} else if(result.success) {
			onSuccess(statusCode, headers, result);
		} else{
			onFailure(statusCode, headers, result, null);
		}
	}

	@Override
	public void onFailure(int statusCode, Header[] headers, String responseString, Throwable e) {
		// The bean is parsed from an empty object, so every field keeps its default before msg is
		// set.
		T result = gson.fromJson("{}", mClass);
		result.msg = "网络异常，请稍后再试";
		onFailure(statusCode, headers, result, e);
	}
}
