/*
 * Calls the BeEle API through plain HTTP form posts. fullPullProductList checks the auth config,
 * builds the SKU list command with the same signing steps as the service class, and passes the
 * string from getParamStr to sendPost. sendPost writes that string as a UTF-8 body and reads back
 * the reply. main runs the same sequence with literal credentials against the URL constant.
 */
package com.calvatro.odts.third.beele.util;

import com.google.common.net.UrlEscapers;
import com.google.gson.Gson;
import com.calvatro.exception.factory.OdyExceptionFactory;
import com.calvatro.odts.common.model.po.AuthConfigPO;
import com.calvatro.odts.third.beele.enums.BeeleInterfaceCmdEnum;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.io.OutputStreamWriter;
import java.io.PrintWriter;
import java.net.URL;
import java.net.URLConnection;
import java.nio.charset.StandardCharsets;
import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import org.apache.commons.lang.StringUtils;
import org.slf4j.Logger;
import org.slf4j.LoggerFactory;

/**
 * BeEle全量拉取商品
 */
public class BeEleHttpRequestUtil {

	private static Logger logger = LoggerFactory.getLogger(BeEleHttpRequestUtil.class);
	private static final String URL="https://api-be.ele.me/";

	/**
	 * Returns a map with the encoded request string under "request" and the raw response under
	 * "response". It throws before any network call when the app key, app secret or API URL is
	 * blank.
	 */
	public static Map<String, Object> fullPullProductList(Map<String, Object> body, AuthConfigPO authConfigPo) throws Exception {
		//授权配置信息判断
		if(StringUtils.isBlank(authConfigPo.getAppKey())||StringUtils.isBlank(authConfigPo.getAppSecret())
				||StringUtils.isBlank(authConfigPo.getApplicationInfo().getApiUrl())){
			throw OdyExceptionFactory.businessException("140044");
		}
		Map<String, Object> result = new HashMap<>();
		Map<String,Object> param=new HashMap<>();
		Gson gson=new Gson();
		param.put("cmd", BeeleInterfaceCmdEnum.SKU_LIST.getName());
		param.put("ticket",BeEleSignUtil.getTicket());
		param.put("source",authConfigPo.getAppKey());
		param.put("body",body);
		param.put("secret",authConfigPo.getAppSecret());
		param.put("timestamp",Calendar.getInstance().getTimeInMillis() / 1000L);
		param.put("version",3);
		param.put("encrypt","");
		// Signing happens while secret is in the map and body is still a Map. Afterwards the
		// secret is removed and the body is replaced by its Gson JSON, so only the signature
		// depends on the secret.
		String sign=BeEleSignUtil.getSign(param);
		param.put("sign",sign);
		param.remove("secret");
		param.put("body",gson.toJson(param.get("body")));
		String response=sendPost(authConfigPo.getApplicationInfo().getApiUrl(), getParamStr(param));
		// The request string is rebuilt from the same, unchanged map so the caller gets what was
		// posted.
		result.put("request",getParamStr(param));
		result.put("response",response);
		return result;
	}

	/**
	 * Returns every response line joined together. Exceptions from writing or reading are logged
	 * and wrapped in a business exception, while a malformed URL throws from the constructor
	 * before the try block and is not wrapped.
	 */
	public static String sendPost(String url, String param) throws Exception {
		String result = "";
		URL realUrl = new URL(url);
		// 打开和URL之间的连接
		URLConnection conn = realUrl.openConnection();
		// 设置通用的请求属性
		conn.setRequestProperty("accept", "*/*");
		conn.setRequestProperty("connection", "Keep-Alive");
		// The body written below is already form-encoded by getParamStr, which matches this
		// content type.
		conn.setRequestProperty("Content-Type","application/x-www-form-urlencoded");
		conn.setRequestProperty("user-agent",
				"Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
		// 发送POST请求必须设置如下两行
		conn.setDoOutput(true);
		conn.setDoInput(true);
		// 获取URLConnection对象对应的输出流
		try (PrintWriter out = new PrintWriter(new OutputStreamWriter(conn.getOutputStream(), StandardCharsets.UTF_8))) {
			// 发送请求参数
			out.print(param);
			// flush输出流的缓冲
			out.flush();
			// 获取URLConnection对象对应的输入流
			try (BufferedReader in = new BufferedReader(new InputStreamReader(conn.getInputStream(), StandardCharsets.UTF_8))) {
				// 定义BufferedReader输入流来读取URL的响应
				String line;
				// Lines are joined without separators, so a multi-line reply comes back as a
				// single line.
				while ((line = in.readLine()) != null) {
					result += line;
				}
			}
		} catch (Exception e) {
			logger.error("BeEleHttpRequestUtil sendPost exception,{}",e);
			throw OdyExceptionFactory.businessException(e,"140093");
		}
		return result;
	}

	/**
	 * Joins entries as key=value with '&' in HashMap order, using each value's toString() URL-encoded as UTF-8:
	 * {cmd=sku.list, version=3} gives "cmd=sku.list&version=3". An empty map throws, since
	 * length()-1 is -1.
	 */
	public static String getParamStr(Map<String, Object> data) {
		StringBuilder requestparams = new StringBuilder();
		for(Map.Entry<String, Object> map : data.entrySet()) {
			requestparams.append(map.getKey() + "=" + UrlEscapers.urlFormParameterEscaper().escape(String.valueOf(map.getValue())) + "&");
		}
		return requestparams.substring(0,requestparams.length()-1).toString();
	}

	/**
	 * Runs one sku.list call by hand. It uses the same parameters, signing and secret removal as
	 * fullPullProductList, but posts to the URL constant instead of a configured API URL and
	 * prints the request and the reply.
	 */
	public static void main(String[] args) throws Exception{
		Gson gson=new Gson();
		Map<String,Object> reqParam=new HashMap<>();
		reqParam.put("shop_id","YOUR_SHOP_ID");
		reqParam.put("page",1);
		reqParam.put("pagesize",4);
		Map<String,Object> param=new HashMap<>();
		param.put("body",reqParam);
		param.put("cmd","sku.list");
		param.put("encrypt","");
		param.put("secret","YOUR_APP_SECRET");
		param.put("source","YOUR_APP_KEY");
		param.put("ticket", BeEleSignUtil.getTicket());
		param.put("timestamp",Calendar.getInstance().getTimeInMillis() / 1000L);
		param.put("version",3);
		String sign=BeEleSignUtil.getSign(param);
		param.put("sign",sign);
		param.remove("secret");
		param.put("body",gson.toJson(param.get("body")));
		String reqStr=getParamStr(param);
		System.out.println("请求参数为："+reqStr);
		String result=sendPost(URL,reqStr);
		System.out.println("请求结果为："+result);
	}
}
