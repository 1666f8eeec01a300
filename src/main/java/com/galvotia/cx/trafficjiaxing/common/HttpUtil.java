/*
 * Sends the app's HTTP requests and reduces each response to a string or null, recording
 * user-facing failure text in AppState.errorMessage. httpGet and deleteWithCode use
 * commons-httpclient, prefix baseUrl to the given path and send AppState.userAgent. postJson and
 * putJson use Apache HttpClient on the url exactly as given. The getWithCode family DES-encrypts a
 * code through DesEncryptor, URL-encodes it, appends it with appName as query parameters and
 * delegates to httpGet, so baseUrl, appName and the DesEncryptor key and IV need to be set first.
 */
package com.galvotia.cx.trafficjiaxing.common;

import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.List;

import org.apache.commons.httpclient.methods.DeleteMethod;
import org.apache.commons.httpclient.methods.GetMethod;
import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.HttpStatus;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.client.methods.HttpPut;
import org.apache.http.entity.StringEntity;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.message.BasicHeader;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.protocol.HTTP;
import org.apache.http.util.EntityUtils;

public class HttpUtil 
{
    /**
     * Reads the stream in 1 KB chunks and decodes the bytes with the platform default charset; an
     * IOException is rewrapped as a plain Exception with the same message.
     */
    private static String readStream(InputStream inStream) throws Exception 
    {
          ByteArrayOutputStream outSteam = new ByteArrayOutputStream();
          byte[] buffer = new byte[1024];
          int len = -1;
          try 
          {
        	  while ((len = inStream.read(buffer)) != -1) 
        	  {
        		  outSteam.write(buffer, 0, len);
        	  }
        	  byte[] data = outSteam.toByteArray();
        	  return new String(data);
          } 
          catch (IOException e) 
          {
            throw new Exception(e.getMessage(), e);
          } 
          finally 
          {
        	  outSteam.close();
          }
    }

    /**
     * Prefix for every path passed to httpGet and deleteWithCode; postJson and putJson do not use
     * it.
     */
    public static String baseUrl;
    public static String appName;
    /**
     * Returns the body only for status 200 with a non-empty body. A null url returns null without
     * sending a request. Any other outcome returns null after setting AppState.errorMessage, and
     * the connection is released in every case.
     */
    public static String httpGet(String url)
    {
        String json = null;
        if(null!=url)
        {
            int a=0;
            url = baseUrl+url;
            org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();

            GetMethod get = new GetMethod(url);

            get.setRequestHeader("User-Agent", AppState.userAgent);
            get.getParams().setParameter(HttpConnectionParams.SO_TIMEOUT, 10000 );
            try 
            {
                a=0;
                System.out.println(a+"");
                int statusCode = client.executeMethod(get);
                a=1;
                System.out.println(a+"");
                if(statusCode == HttpStatus.SC_OK)
                {
                    json = HttpUtil.readStream(get.getResponseBodyAsStream());
                    if(json.equals(""))
                    {
                        AppState.errorMessage = "网络异常，请稍后重试.";
                        json = null;
                    }
                }
                else 
                {
                    AppState.errorMessage = "访问服务器失败";
                    System.out.println("Get Method Statuscode : " + statusCode);
                }
            }
            catch (Exception ex)
            {
                AppState.errorMessage = "网络异常，请稍后重试.";
                System.out.println("HttpGet:" + ex.toString());
            }
            finally 
            {
            	get.releaseConnection();
            }
        }
        return json;
    }
    
    /**
     * Posts only the first list element as the JSON body; an empty list throws before the try, so
     * the caller gets the exception.
     */
    public static String postJson(String url, List<String> list)
    {
		HttpClient client = new DefaultHttpClient();    
		HttpPost post = new HttpPost(url);
		String json = null;
		String _json = list.get(0);
		try 
		{
			StringEntity entity = new StringEntity(_json, "UTF-8");
			post.addHeader("Content-Type", "application/json");
			post.setEntity(entity);
			HttpResponse response;
			response = client.execute(post);
			
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			// Any status from 200 to 206 counts as success, and the result is the literal
			// "success", not the body.
			if(response.getStatusLine().getStatusCode()>=200&&response.getStatusLine().getStatusCode()<=206)
			{
				json="success";
				System.out.println("post请求成功");
			}
			else 
			{
				if(result.contains(":"))
				{
					// Takes the second quote-delimited piece after the first colon. For
					// {"message":"bad token"}, splitting on the colon gives "bad token"}, and
					// splitting that on quotes gives bad token. A body of another shape can throw
					// here, and the catch turns that into a null result.
					AppState.errorMessage = result.split(":")[1].split("\"")[1];//json数据，错误信息判断
					System.out.println(AppState.errorMessage);
				}
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println(e.toString());
		}
		return json;
    }
    
    /**
     * Returns the response body when the status is 200 or 201 and an entity exists; otherwise
     * returns null, after taking an error message from the body the same way as postJson.
     */
    public static String putJson(String url,String json)
    {
		HttpPut put = new HttpPut(url.toString());
		try 
		{
			StringEntity entity = new StringEntity(json,"UTF-8");//解决中文乱码问题
			entity.setContentType("application/json;charset=UTF-8");
			entity.setContentEncoding(new BasicHeader(HTTP.CONTENT_TYPE,"application/json;charset=UTF-8"));
			put.setEntity(entity);
			HttpResponse response = new DefaultHttpClient().execute(put);
			HttpEntity entityPut = response.getEntity();
			
			String result = EntityUtils.toString(response.getEntity(), "UTF-8");
			if(entityPut!=null&&(response.getStatusLine().getStatusCode()==HttpStatus.SC_CREATED||response.getStatusLine().getStatusCode()==HttpStatus.SC_OK))
			{
				System.out.println("put请求成功");
				json = result;
			}
			else 
			{
				if(result.contains(":"))
				{
					AppState.errorMessage = result.split(":")[1].split("\"")[1];//json数据，错误信息判断
					Log.e("错误代码", AppState.errorMessage);
				}
				json=null;
			}
		} 
		catch (Exception e) 
		{
			e.printStackTrace();
			System.out.println(e.toString());
			return null;
		}
		return json;
    }

    /**
     * Sends GET baseUrl+url?application=appName&code=enc, where enc is the URL-encoded DES
     * ciphertext of code. An empty or null code skips the request, and every failure comes back as
     * null.
     */
    public static String getWithCode(String url, String code) 
    {
        String json = null;
        String responseString = null;
        try 
        {
            if (!TextUtils.isEmpty(code))
            {
                String appNameEncode = appName;
                String codeEncode = CommonUtils.urlEncode(DesEncryptor.encryptString(code));
                responseString = HttpUtil.httpGet(url + "?" + "application=" + appNameEncode + "&code=" + codeEncode);
            }
            if (responseString != null) 
            {
                json = responseString;
            }
        } 
        catch (Exception ex) 
        {

        }
        return json;
    }
    
    /**
     * Same as getWithCode but puts the id and a slash before the query, so url orders/ with id 7
     * gives orders/7/?application=...
     */
    public static String getWithCodeAndId(String url, String code, int id) 
    {
        String json = null;
        String responseString = null;
        try 
        {
            if (!TextUtils.isEmpty(code))
            {
                String appNameEncode = appName;
                String codeEncode = CommonUtils.urlEncode(DesEncryptor.encryptString(code));
                responseString = HttpUtil.httpGet(url + id+ "/?" + "application=" + appNameEncode + "&code=" + codeEncode);
            }
            if (responseString != null) 
            {
                json = responseString;
            }
        } 
        catch (Exception ex) 
        {

        }
        return json;
    }

    /**
     * params go first in the query and are appended as-is, so they must already be key=value pairs
     * joined by & and encoded by the caller.
     */
    public static String getWithCodeAndParams(String url, String code, String params) 
    {
        String json = null;
        String responseString = null;
        try 
        {
            if (!TextUtils.isEmpty(code))
            {
                String appNameEncode = appName;
                String codeEncode = CommonUtils.urlEncode(DesEncryptor.encryptString(code));
                responseString = HttpUtil.httpGet(url + "?" + params + "&application=" + appNameEncode + "&code=" + codeEncode);
            }
            if (responseString != null) {
                json = responseString;
            }
        } 
        catch (Exception ex) 
        {

        }
        return json;
    }

    /**
     * No ? is added here, so params must start the query itself: url list with params ?page=2
     * gives list?page=2&application=...
     */
    public static String getWithCodeSuffix(String url, String code, String params) 
    {
        String json = null;
        String responseString = null;
        try 
        {
            if (!TextUtils.isEmpty(code))
            {
                String appNameEncode = appName;
                String codeEncode = CommonUtils.urlEncode(DesEncryptor.encryptString(code));
                responseString = HttpUtil.httpGet(url + params + "&application=" + appNameEncode + "&code=" + codeEncode);
            }
            if (responseString != null)
            {
                json = responseString;
            }
        } 
        catch (Exception ex) 
        {

        }
        return json;
    }

    /**
     * Builds the same query as getWithCodeAndParams, then sends a DELETE. Only status 200 gives
     * "success"; any other status, an empty code or any exception gives null and leaves
     * AppState.errorMessage unchanged.
     */
    public static String deleteWithCode(String url, String code, String params) 
    {
        String result = null;
		String urlTemp = "";
        try 
        {
            if (!TextUtils.isEmpty(code))
            {
                String appNameEncode = appName;
                String codeEncode = CommonUtils.urlEncode(DesEncryptor.encryptString(code));
                urlTemp = url + "?" + params + "&application=" + appNameEncode + "&code=" + codeEncode;
                
                urlTemp = baseUrl + urlTemp;// 最终请求地址
                org.apache.commons.httpclient.HttpClient client = new org.apache.commons.httpclient.HttpClient();

                DeleteMethod delete = new DeleteMethod(urlTemp);

                delete.setRequestHeader("User-Agent", AppState.userAgent);
                delete.getParams().setParameter( HttpConnectionParams.SO_TIMEOUT, 10000 );

                // 执行HttpClient DELETE请求.
                int responseCode = client.executeMethod(delete);

                // 状态码为200时视为删除成功
                if(responseCode == HttpStatus.SC_OK)
                {
                    result = "success";
                }
            }
        } 
        catch (Exception ex) 
        {

        }
        return result;
    }
}
