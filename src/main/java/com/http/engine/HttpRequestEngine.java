/*
 * Sends form, query or raw-body requests through OkHttpUtil, usually to the address
 * TelderoShareHttpsUrlData returns, and routes each outcome back through one static Handler. Form
 * posts get a sign parameter from HttpTools before encoding. MyCallback takes the OkHttp result,
 * records clock skew from the Date header, strips wrapping parentheses and empty JSON values,
 * parses the body with Gson into the caller's type, then checks data.code: selected codes trigger
 * the registered HttpUserInvalidListener plus a failure, others become a success. Failures and
 * listener hooks arrive 500 ms late, successes at once, and MyCallback drops replies for a
 * finishing Activity.
 */
package com.http.engine;

import android.app.Activity;
import android.content.Context;
import android.os.Handler;

import com.google.gson.Gson;

import java.io.IOException;
import java.lang.reflect.Type;
import java.net.FileNameMap;
import java.net.URLConnection;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Iterator;
import java.util.LinkedList;
import java.util.List;
import java.util.Locale;
import java.util.Map;

import okhttp3.Call;
import okhttp3.Callback;
import okhttp3.FormBody;
import okhttp3.MediaType;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * Description ：服务器交互引擎，用来类比请求服务器数据，上传数据，获取后台数据等方法
 */

public class HttpRequestEngine {

	/**
	 * Empty message given to failure callbacks for transport errors, parse errors and the credit
	 * and lock diversions, so callers see no text in those cases.
	 */
	private static final String Other_ERROR = "";
	private static final String NetError = "网络异常,请检查网络";
	/**
	 * Created on the first getInstance call; the listener registered on it is shared by every
	 * caller of the engine.
	 */
	private static HttpRequestEngine instance;
	private HttpUserInvalidListener httpUserInvalidListener;
	/**
	 * Local clock minus server clock in milliseconds, refreshed by every response MyCallback sees;
	 * e.g. local 10000 and server 9000 give 1000.
	 */
	private static long sTimeDiff;

	/*
	 * handler发送
	 */
	private static Handler handler = new Handler();

	/**
	 * 单例模式获取HttpRequestEngine对象
	 * @return HttpRequestEngine对象
	 */
	public static HttpRequestEngine getInstance() {
		if (instance == null) {
			instance = new HttpRequestEngine();
		}
		return instance;
	}

	public void addHttpUserInvalidListener(HttpUserInvalidListener httpUserInvalidListener) {
		// Only one listener is held: a later call replaces the earlier one, and the account hooks
		// do nothing while it is null.
		this.httpUserInvalidListener = httpUserInvalidListener;
	}

	/**
	 * get方式请求
	 */
	public void getRequest(Context context, Map<String, String> requestMap,
			final Type type,final RequestCallback callback) {
		// Offline, no request is built and NetError reaches the callback after the 500 ms failure
		// delay.
		if (HttpTools.checkNetworkEnable(context)) {
			String url = TelderoShareHttpsUrlData.getCurrentHttpsUrl(context);
			//组装服务器请求，拼接参数用逗号等分隔开
			String requestUrl = OkHttpUtil.attachHttpGetParam(url,requestMap);

			HttpLogger.i("请求url:", requestUrl);

			// Unlike post, no sign parameter is added on this path; the parameters travel only in
			// the query string.
			Request request = new Request.Builder()
					.url(requestUrl)
					.build();

			final long startTime = System.currentTimeMillis();
			//okhttp异步请求
			OkHttpUtil.enqueue(request,new MyCallback(context, startTime, requestUrl, type, requestMap.get("service"), callback));
		}else {
			failed(NetError,callback);
		}
	}

	/**
	 * post方式请求
	 */
	public void postRequest(Context context, Map<String, String> requestMap,
			final Type type,final RequestCallback callback) {
		// Passes a null backParam, so an XRequestCallback receives null as its last argument.
		postRequest(context,requestMap,type,null,callback);
	}
	/**
	 * post方式请求
	 */
	public void postRequest(Context context, Map<String, String> requestMap,
							final Type type,Object backParam,final RequestCallback callback) {
		// A null context or a finishing Activity drops the request with no callback at all.
		if(context != null){
			if(context instanceof Activity && ((Activity)context).isFinishing()){
				return;
			}
			String url = TelderoShareHttpsUrlData.getCurrentHttpsUrl(context);
			post(context,url,requestMap,type,backParam,callback);
		}
	}

	/**
	 * 根据type自动解析的post方式的请求
	 */
	public void post(Context context, String currentHttpURL, Map<String, String> requestMap,
					 Type type, Object backParam, RequestCallback callback){
		// service is read before sign is added and travels with the request, so an
		// XRequestCallback can tell replies apart.
		String service = requestMap.get("service");
		HttpLogger.d(service, HttpLogger.jsonLog(requestMap));
		if (HttpTools.checkNetworkEnable(context)) {
			// The caller's map is changed in place and keeps the sign entry afterwards.
			requestMap.put("sign",HttpTools.getSign(requestMap));
			final long startTime = System.currentTimeMillis();
			FormBody.Builder builder = new FormBody.Builder();
			getParams(builder, requestMap);

			// backParam is attached to MyCallback so it returns unchanged to an XRequestCallback
			// on success and on failure.
			Request request = new Request.Builder()
					.url(currentHttpURL)
					.post(builder.build())
					.addHeader("Content-Type", "application/json")
					.build();
			//okhttp异步请求
			OkHttpUtil.enqueue(request,new MyCallback(context, startTime, currentHttpURL, type, service, callback).setBackParam(backParam));
		}else {
			// The offline failure still carries service and backParam, after the same 500 ms
			// delay.
			failed(service, NetError, backParam, callback);
		}

	}

	/**
	 * Builds a JSON object from the non-empty values while logging every pair; e.g. {a=1, b=} logs
	 * a=1&b= and returns {"a":"1"}.
	 */
	private String  getJsonParams(Map<String, String> requestMap) {
		Iterator it = requestMap.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		JSONObject jsonObject = new JSONObject();
		while (it.hasNext()) {
			String key = (String) it.next();
			String value = requestMap.get(key);
			sb.append(key).append("=").append(value);
			if (it.hasNext()) {
				sb.append("&");
			}
			if(!HttpTools.isEmpty(value)){
				try {
					jsonObject.put(key, value);
				} catch (JSONException e) {
					e.printStackTrace();
				}
			}
		}
		HttpLogger.i("Post键值", sb.toString());
		return jsonObject.toString();
	}

	private void getParams(FormBody.Builder builder,Map<String, String> requestMap) {
		Iterator it = requestMap.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		while (it.hasNext()) {
			String key = (String) it.next();
			String value = requestMap.get(key);
			sb.append(key).append("=").append(value);
			if (it.hasNext()) {
				sb.append("&");
			}
			// Empty values are left out of the form, though the logged string still lists them.
			if(!HttpTools.isEmpty(value)){
				builder.add(key,value);
			}
		}
		HttpLogger.i("Post键值", sb.toString());
	}

	/**
	 * Joins every pair, empty ones included, as key=value separated by & in the map's iteration
	 * order, with no URL encoding; e.g. {a=1, b=2} gives a=1&b=2.
	 */
	private String  getParams(Map<String, String> requestMap) {
		Iterator it = requestMap.keySet().iterator();
		StringBuffer sb = new StringBuffer();
		while (it.hasNext()) {
			String key = (String) it.next();
			String value = requestMap.get(key);
			sb.append(key).append("=").append(value);
			if (it.hasNext()) {
				sb.append("&");
			}
		}
		return sb.toString();
	}

	//返回成功，json未封装
	private void success(final BaseEntity entity, final String result,
			final RequestCallback callback) {
		// Short form for paths with no service or backParam: passes an empty service and a null
		// backParam.
		success("",entity,result,null,callback);
	}

	private void failed(final String result,final RequestCallback callback) {
		failed("",result,null,callback);
	}


	/**
	 * Posted with no delay, so a success can reach its callback before the failure of an earlier
	 * request that is still in its 500 ms wait. An XRequestCallback gets both overloads, the plain
	 * one first.
	 */
	private void success(final String service,final BaseEntity entity, final String result,final Object backParam,
			final RequestCallback callback) {
		handler.post(new Runnable() {
			@Override
			public void run() {
				// 对象回调
				if (callback != null) {
					callback.onRequestSuccess(entity, result);
					if(callback instanceof RequestCallback.XRequestCallback){
						((RequestCallback.XRequestCallback)callback).onRequestSuccess(service,entity, result,backParam);
					}
				}
			}
		});
	}


	private void failed(final String service,final String result,final Object backParam,
			final RequestCallback callback) {
		// Every failure waits 500 ms; an XRequestCallback gets both onRequestFailed overloads, the
		// plain one first.
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				// 对象回调
				if (callback != null) {
					callback.onRequestFailed(result);
					if(callback instanceof RequestCallback.XRequestCallback){
						((RequestCallback.XRequestCallback)callback).onRequestFailed(service,result,backParam);
					}
				}
			}
		}, 500);
	}

	/**
	 * The listener field is read when the task runs 500 ms later, so whichever listener is
	 * registered then receives the call.
	 */
	private void userBindPhone(final BaseEntity entity, final String result) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (HttpRequestEngine.this.httpUserInvalidListener != null) {
					HttpRequestEngine.this.httpUserInvalidListener.onHttpBindPhoneListener(entity, result);
				}
			}
		}, 500);
	}

	private void creditRunningLow(final BaseEntity entity, final String result) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (HttpRequestEngine.this.httpUserInvalidListener != null) {
					HttpRequestEngine.this.httpUserInvalidListener.onCreditRunningLow(entity, result);
				}
			}
		}, 500);
	}

	private void userBeQuited(final BaseEntity entity, final String result) {
		handler.postDelayed(new Runnable() {
			@Override
			public void run() {
				if (HttpRequestEngine.this.httpUserInvalidListener != null) {
					HttpRequestEngine.this.httpUserInvalidListener.onHttpUserInvalidListener(entity, result);
				}
			}
		}, 500);
	}

	/**
	 * Logs the milliseconds elapsed since startTime, which each caller captures just before
	 * enqueueing.
	 */
	private void printTimeDelay(long startTime){
		long endTime = System.currentTimeMillis();
		long datiTime = endTime - startTime;
		HttpLogger.i("服务器响应时长:", String.valueOf(datiTime));
	}


	/*调用第三方的接口地址和地址参数进行连接
	参数: BaseUrl:接口地址;
			params:连接接口参数
			postJson:post请求体
	*/
	private void post(final Context context, String BaseUrl, String params, String postJson,
					  final RequestCallback callback) {
		// params is appended to BaseUrl as is, so it has to carry its own separator and encoding.
		if (HttpTools.checkNetworkEnable(context)) {
			String url = BaseUrl+params;
			//获取连接接口地址
			HttpLogger.i("请求服务器参数(请求数据) = >", url);
			//获取post请求体
			HttpLogger.i("请求服务器参数(请求数据Post) = >", postJson);
			final long startTime = System.currentTimeMillis();
			//媒体格式类型
			MediaType JSON = MediaType.parse("application/json");
			RequestBody body = RequestBody.create(JSON, postJson);

			Request request = new Request.Builder()
					.url(url)
					.post(body)
					.build();
			//okhttp异步请求
			OkHttpUtil.enqueue(request,new Callback() {
				@Override
				public void onFailure(Call call, IOException e) {
					failed( Other_ERROR,callback);
					HttpLogger.i("服务器返回失败 = >", e.toString());
					printTimeDelay(startTime);
				}

				@Override
				public void onResponse(Call call, Response response) throws IOException {
					String json = response.body().string();
					HttpLogger.i("服务器返回成功 = >", "" + json);

					// An empty body produces neither a success nor a failure, so the callback is
					// not invoked.
					if (!HttpTools.isEmpty(json)) {
						success(null,json,callback);
					}
					printTimeDelay(startTime);
				}
			});
		} else {
			failed(NetError,callback);
		}
	}


	//post方式请求json数据
		private void post(final Context context, Map<String, String> request,String postJson, final Type type,
				final RequestCallback callback) {
			// Parameters go into the query string through attachHttpGetParam while postJson forms
			// the body; no sign is added on this path.
			if (HttpTools.checkNetworkEnable(context)) {
				String url = TelderoShareHttpsUrlData.getCurrentHttpsUrl(context);
				//设置公共参数
				url = OkHttpUtil.attachHttpGetParam(url,request);
				HttpLogger.i("请求服务器参数(请求数据) = >", url);
				HttpLogger.i("请求服务器参数(请求数据Post) = >", postJson);
				final long startTime = System.currentTimeMillis();
				MediaType JSON = MediaType.parse("text/x-markdown; charset=utf-8");
				RequestBody body = RequestBody.create(JSON, postJson);

				Request okRequest = new Request.Builder()
						.url(url)
						.post(body)
						.build();
				//okhttp异步请求
				OkHttpUtil.enqueue(okRequest,new MyCallback(context, startTime, url, type, request.get("service"), callback));
			} else {
				failed(NetError,callback);
			}
		}

		/**
		 * Turns an HTML reply (leading <) or an empty body into an empty string, and strips one
		 * leading ( and one trailing ) so a wrapped body parses; e.g. ({"a":1}) becomes {"a":1}.
		 */
		private static String dealJson(String json) {
			if (json.startsWith("<") || HttpTools.isEmpty(json)) {
				json = "";
			} else {
				if (json.startsWith("(")) {
					json = json.replaceFirst("\\(", "");
					HttpLogger.i("开头", "开头替换" + json);
				}
				if (json.endsWith(")")) {
					json = json.substring(0, json.length() - 1);// replaceLast

					HttpLogger.i("结尾", "结尾替换" + json);
				}
			}
			return json;
		}

		/**
		 * Removes, in place and recursively, keys whose value reads as [] or null, and any key
		 * named data whose value reads as 0, so Gson sees those fields as absent; e.g.
		 * {"data":0,"list":[],"x":{"y":null}} becomes {"x":{}}.
		 */
		private static String checkEmptyObj(JSONObject jsonObject) {
			try {
				List<String> removedKeys = new LinkedList<>();
				// 1、循环遍历Json，对空Object和空数组进行标记
				Iterator<String> jsonKeys = jsonObject.keys();
				while (jsonKeys.hasNext()) {
					String key = jsonKeys.next();
					if ("[]".equals(jsonObject.getString(key)) || "null".equals(jsonObject.getString(key))) {
						removedKeys.add(key);
					} else if (key.equals("data") && "0".equals(jsonObject.getString(key))) {
						removedKeys.add(key);
					} else {
						// A nested object is cleaned inside the recursive call itself; its
						// returned string is ignored because the child changes in place.
						JSONObject child = jsonObject.optJSONObject(key);
						if (child != null) {
							checkEmptyObj(child);
						} else {
							JSONArray array = jsonObject.optJSONArray(key);
							if (array != null) {
								if ("[]".equals(jsonObject.getString(key))) {
									removedKeys.add(key);
								} else {
									// Only object elements of an array are cleaned; primitive
									// elements and arrays nested in arrays stay as they are.
									for (int i = 0; i < array.length(); i++) {
										if (array.get(i) instanceof JSONObject) {
											checkEmptyObj(array.getJSONObject(i));
										}
									}
								}
							}
						}
					}
				}

				// Removal waits until iteration ends, because removing keys while their iterator
				// is live can throw ConcurrentModificationException.
				for (String removeKey : removedKeys) {
					jsonObject.remove(removeKey);
				}
			} catch (Exception e1) {
				e1.printStackTrace();
			} catch (Throwable e1) {
				e1.printStackTrace();
			}

			return jsonObject.toString();
		}


	public void postFileRequest(Context context, Map<String, String> requestMap,
			String apiUploadField, String filePath, final Type type,
			final RequestCallback callback) {

		// The listener is registered before uploadFile starts; status 1 counts as success, and any
		// other status reports a fixed upload-failed message.
		UploadUtil.getInstance().setOnUploadProcessListener(new UploadUtil.OnUploadProcessListener() {

			@Override
			public void onUploadProcess(int i) {

			}

			@Override
			public void onUploadDone(int status, String result) {
				HttpLogger.i("UPLOAD", "onUploadDone = " + result);
				if (status == 1) {
					BaseEntity entity = new Gson().fromJson(result, type);
					// If Gson yields null, as it does for an empty result, no callback fires.
					if (entity != null) {
						success(entity, result, callback);
					}
				}
				 else {
						failed("上传失败",callback);
				}
			}

			@Override
			public void initUpload(int i) {

			}
		});

		UploadUtil.getInstance().uploadFile(filePath, apiUploadField,
				TelderoShareHttpsUrlData.getCurrentHttpsUrl(context), requestMap);
	}


	/**
	 * Falls back to application/octet-stream when the JDK file-name map has no entry for the
	 * name's extension.
	 */
	private String guessMimeType(String fileName) {
		FileNameMap fileNameMap = URLConnection.getFileNameMap();
		String contentType = fileNameMap.getContentTypeFor(fileName);
		if (contentType == null) {
			contentType = "application/octet-stream";
		}
		return contentType;
	}

	private void doRequestSuccess(String json) {

	}


	/**
	 * Calculate the time difference between the server and the local.
	 */
	private static void calculateTimeDiff(Response response) {
		try {
			// Uses Locale.US so English day and month names parse on any device locale; a missing
			// Date header or a parse error resets the offset to 0.
			SimpleDateFormat sdf = new SimpleDateFormat("EEE, dd MMM yyyy HH:mm:ss zzz", Locale.US);
			Date serverTime = sdf.parse(response.header("Date"));
			sTimeDiff = System.currentTimeMillis() - serverTime.getTime();
			HttpLogger.v("[calculateTimeDiff]", String.format("local and server time differ [%d]", sTimeDiff));
		} catch (Exception e) {
			// reset calibration
			sTimeDiff = 0;
			e.printStackTrace();
		}
	}


	/**
	 * Get the server-calibrated current timeflow
	 */
	public static long getServerCurrentTimeMillis() {
		// Before any response, or after a parse failure, the offset is 0 and this equals local
		// time.
		return System.currentTimeMillis() - sTimeDiff;
	}

	/**
	 * The four codes treated as too little credit or permission; each one leads to
	 * onCreditRunningLow.
	 */
	private boolean CheckRechargeCode(int code) {
		return  (code == ErrorCode.ERROR_CODE_1030022 || code == ErrorCode.ERROR_CODE_1100023
				|| code == ErrorCode.ERROR_CODE_1160303 || code == ErrorCode.ERROR_CODE_1160333);
	}

	/**
	 * One instance per request, holding what is needed to answer the caller from the OkHttp
	 * callback thread.
	 */
	class MyCallback implements Callback {

		private String url;
		private String service;
		private Type type;
		private long startTime;
		private RequestCallback callback;
		private Context mContext;
		private Object backParam;

		/**
		 * backParam is not a constructor argument; without setBackParam it stays null.
		 */
		public MyCallback(Context context, long startTime, String url, Type type, String service, RequestCallback callback) {
			this.startTime = startTime;
			this.type = type;
			this.callback = callback;
			this.url = url;
			this.service = service;
			this.mContext = context;
		}

		@Override
		public void onFailure(Call call, IOException e) {
			// A finishing Activity suppresses both the failure callback and the log.
			if(!isCanceled()){
				failed(service,Other_ERROR,backParam,callback);
				printTimeDelay(startTime);
				e.printStackTrace();
				HttpLogger.i(url + "    " + service + "\n服务器返回失败", "异常日志" + e.toString());
			}
		}

		@Override
		public void onResponse(Call call, Response response) throws IOException {
			try{
				// Runs before the cancel check, so even a discarded reply updates the clock
				// offset.
				calculateTimeDiff(response);
				if(!isCanceled()) {
					String json = dealJson(response.body().string());

					if (!HttpTools.isEmpty(json)) {
						try {
							// new JSONObject throws on a body that is not an object, such as a
							// top-level array, which the catch below turns into a failure.
							String newJson = checkEmptyObj(new JSONObject(json));
							if (type != null) {
								BaseEntity entity = new Gson().fromJson(newJson, type);
								// Parsed a second time into TelderoEntityNoInfo only to read
								// data.code and data.msg, whatever type the caller asked for.
								TelderoEntityNoInfo telderoEntityNoInfo = new Gson().fromJson(newJson, TelderoEntityNoInfo.class);
								// 用户不可用值
								if (telderoEntityNoInfo != null) {
									if (telderoEntityNoInfo.getData() != null) {
										// E.g. data.code 1100023 fires onCreditRunningLow after
										// 500 ms and an empty failure, while 1030005 fires
										// onHttpBindPhoneListener and a failure carrying data.msg.
										if (CheckRechargeCode(telderoEntityNoInfo.getData().getCode())) {//积分不足
											creditRunningLow(entity, newJson);
											failed(service, Other_ERROR, backParam, callback);
										} else if (telderoEntityNoInfo.getData().getCode() == ErrorCode.ERROR_CODE_1030043) {// 被锁定
											// Unlike the other hooks, this listener gets url and
											// service prefixed to the body.
											userBeQuited(entity, url + service + "   " + newJson);
											failed(service, Other_ERROR, backParam, callback);
										} else if (telderoEntityNoInfo.getData().getCode() == ErrorCode.ERROR_CODE_1030045
												|| telderoEntityNoInfo.getData().getCode() == ErrorCode.ERROR_CODE_1030005) {// 用户未绑定手机号
											userBindPhone(entity, newJson);
											failed(service, telderoEntityNoInfo.getData().getMsg(), backParam, callback);
										} else {
											// 成功
											success(service, entity, newJson, backParam, callback);
										}
									} else {
										// A reply with no data object counts as a success.
										success(service, entity, newJson, backParam, callback);
									}
								} else {
									success(service, entity, newJson, backParam, callback);
								}
							} else {
								// With no type given, the cleaned JSON is delivered with a null
								// entity and no code checks.
								success(service, null, newJson, backParam, callback);
							}
						} catch (Exception e) {
							e.printStackTrace();
							HttpLogger.i("httpRequest", "Json解析出错");
							failed(service, Other_ERROR, backParam, callback);
						}
					} else {
						failed(service, Other_ERROR, backParam, callback);
					}
					printTimeDelay(startTime);
				} else {
					// Closing the unread response releases its connection when the reply is
					// discarded.
					response.close();
				}
			}catch(Throwable e){
				e.printStackTrace();
				failed(service, Other_ERROR, backParam, callback);
			}
		}

		private boolean isCanceled(){
			// Only an Activity context can cancel; any other kind of context never does.
			return mContext != null && mContext instanceof  Activity && ((Activity)mContext).isFinishing();
		}
		public MyCallback setBackParam(Object backParam){
			// Returns this so post can chain it onto the constructor call.
			this.backParam = backParam;
			return this;
		}
	}

}
