/*
 * Sends HTTP GET and POST requests through URLConnection and returns the response body as a single
 * string, decoded as UTF-8. Both methods return null if the connection cannot be set up. If
 * reading the response fails, sendGet still returns whatever text it has read, possibly "", while
 * sendPost returns null. Lines of the response are joined with no separator.
 */
package com.calvatro.odts.third.ebai.util;

import com.calvatro.exception.factory.OdyExceptionFactory;

import java.io.BufferedReader;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.OutputStream;
import java.io.OutputStreamWriter;
import java.net.URL;
import java.net.URLConnection;

/**
 * Function:  向饿百发送 post or get 请求
 *
 */
public class EBaiHttpRequestUtil { 
 
	// utf8 字符集
    private static final String CHARSET = "UTF-8";

    /**
     * get 方法请求
     * */
    public static String sendGet(String url,String param) {
    	//访问结果
    	String result="";
    	// The param string is appended after "?" exactly as given, with no encoding, so the caller
    	// must pass a ready query string; an empty param still leaves a trailing "?".
    	String urlNameString = url + "?" + param;
    	URLConnection connection;
    	try {
			URL realUrl = new URL(urlNameString);
			// 打开和URL之间的连接
			connection = realUrl.openConnection();
			// 设置通用的请求属性
			connection.setRequestProperty("accept", "*/*");
			connection.setRequestProperty("connection", "Keep-Alive");
			connection.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			 // 建立实际的连接
			connection.connect();
		} catch (Exception e) {
			OdyExceptionFactory.log(e);
			// Null here means the request was never sent, for example because of a malformed URL,
			// as opposed to "" for an empty response.
			return null;
		}
        // If reading fails partway, the catch below only logs, so the method returns the partial
        // text read so far.
        try (InputStream is = connection.getInputStream();
             BufferedReader in = new BufferedReader(new InputStreamReader(is, CHARSET))
             ) {
            // 定义BufferedReader输入流来读取URL的响应
            String line;
            // 获取所有响应头字段
            connection.getHeaderFields();
            while ((line = in.readLine()) != null) {
                // readLine strips line terminators, so a multi-line response such as "a\nb" comes
                // back as "ab".
                result += line;
            }
        } catch (Exception e) {
        	OdyExceptionFactory.log(e);
        	System.out.println("发送GET消息到饿百异常"+e);
        }
        return result;    
    }
    
    /** 
     * post 方法请求
     * */    
    public static String sendPost(String url,String param){
    	//访问结果
        String result="";
    	URLConnection conn ;
    	try {
    		URL realUrl = new URL(url);
			 // 打开和URL之间的连接
			conn = realUrl.openConnection();
			// 设置通用的请求属性
			conn.setRequestProperty("accept", "*/*");
			conn.setRequestProperty("connection", "Keep-Alive");
			conn.setRequestProperty("Content-Type",
	                "application/x-www-form-urlencoded");
			conn.setRequestProperty("user-agent","Mozilla/4.0 (compatible; MSIE 6.0; Windows NT 5.1;SV1)");
			// 发送POST请求必须设置如下两行
	        conn.setDoOutput(true);
	        conn.setDoInput(true);
    	} catch (Exception e) {
			OdyExceptionFactory.log(e);
			return null;
		}

        // getOutputStream opens the connection, and param is written as the form-encoded body in
        // UTF-8.
        try (OutputStream outputStream = conn.getOutputStream();
            OutputStreamWriter out = new OutputStreamWriter(outputStream, CHARSET))
        {
            // 发送请求参数
            out.write(param);
            // flush输出流的缓冲
            out.flush();
            // 请求参数写完后再读取响应
            try (InputStream is = conn.getInputStream();
                BufferedReader in = new BufferedReader(new InputStreamReader(is, CHARSET)))
            {
                String line;
                while ((line = in.readLine()) != null) {
                    result+=line;
                }
            }
        } catch (Exception e) {

        	OdyExceptionFactory.log(e);
        	System.out.println("发送POST消息到饿百异常"+e);
        	// Any failure while writing or reading discards the partial result and returns null.
        	return null;
        }
        return result;    
    }
}
