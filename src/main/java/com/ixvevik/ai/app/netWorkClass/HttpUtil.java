/*
 * HTTP helpers built on HttpURLConnection and Apache HttpClient, with no shared state between
 * calls. The post overloads form a chain: the three-argument form adds the form-urlencoded content
 * type, the four-argument form picks the charset, the five-argument form appends ?access_token=,
 * and postGeneralUrl writes the body and reads the reply in that same charset. A separate
 * two-argument postGeneralUrl does the same with a fixed form type and UTF-8 and no token.
 * GetRequest returns a GET reply as text, and requestBitmapStream fetches an image and decodes it
 * into a Bitmap.
 */
package com.ixvevik.ai.app.netWorkClass;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.util.Log;

import java.io.BufferedReader;
import java.io.DataOutputStream;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.SocketTimeoutException;
import java.net.URL;
import java.util.List;
import java.util.Map;

import org.apache.http.HttpEntity;
import org.apache.http.HttpResponse;
import org.apache.http.client.HttpClient;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.conn.ConnectTimeoutException;

public class HttpUtil {
    private static final String TAG = "HttpUtil";

    /**
     * 以表单格式发送带access_token的POST请求
     * @return String 返回结果
     * @throws Exception
     */
    public static String post(String requestUrl,  String accessToken, String params) throws Exception{
        // Defaulting to the form type makes callers that pass JSON through this overload send it
        // under that header.
        String contentType = "application/x-www-form-urlencoded";
        return HttpUtil.post(requestUrl, accessToken, contentType, params);
    }

    /**
     * 发送带access_token的POST请求，nlp接口使用GBK编码
     * @return String 返回结果
     * @throws Exception
     */
    public static String post(String requestUrl, String accessToken, String contentType, String params) throws Exception{
        String encode = "UTF-8";

        // The check matches "nlp" anywhere in the URL, so a path like ".../rpc/2.0/nlp/v1/lexer"
        // switches both the request body and the reply decoding to GBK.
        if(requestUrl.contains("nlp")){
            encode = "GBK";
        }
        return HttpUtil.post(requestUrl, accessToken, contentType, params, encode);
    }

    /**
     * 发送带access_token的POST请求
     * @return String 返回结果
     * @throws Exception
     */
    public static String post(String requestUrl, String accessToken, String contentType, String params, String encode) throws Exception{
        // requestUrl must not already carry a query string, since '?' is appended without
        // checking.
        String generalUrl = requestUrl + "?access_token=" + accessToken;
        return HttpUtil.postGeneralUrl(generalUrl, contentType, params, encode);
    }
    /**
     * 向指定地址发送POST请求
     * @return String 返回结果
     * @throws Exception
     */
    public static String postGeneralUrl(String generalUrl, String contentType, String params, String encode) throws Exception{
        URL url = new URL(generalUrl);
        // 打开和URL之间的连接
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", contentType);
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setUseCaches(false);
        // setDoOutput(true) is required before getOutputStream, and disabling caches makes every
        // call reach the server.
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // 得到请求的输出流对象
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        try {
            // The body is encoded with the chosen charset, and the reply below is decoded with the
            // same one, so the two always agree.
            out.write(params.getBytes(encode));
            out.flush();
        } finally {
            out.close();
        }

        // 建立实际的连接
        connection.connect();
        // 获取所有响应头字段
        Map<String, List<String>> map = connection.getHeaderFields();
        // 遍历所有的响应头字段
        for (String key : map.keySet()) {
            // getHeaderFields waits for the response; the headers are only printed to standard
            // error.
            System.err.println(key + "--->" + map.get(key));
        }
        // 定义 BufferedReader输入流来读取URL的响应
        BufferedReader in = new BufferedReader(new InputStreamReader(
                connection.getInputStream(), encode));
        String result = "";
        String getLine;
        // Lines are joined without their terminators, and the reader is closed in finally even if
        // a read fails; an HTTP error status makes getInputStream throw, and that exception
        // reaches the caller.
        try {
            while ((getLine = in.readLine()) != null) {
                result += getLine;
            }
        } finally {
            in.close();
        }
        System.err.println("result:" + result);

        return result;
    }


    /**
     * Unlike the chain above, this variant takes a ready URL, always uses the form type and UTF-8,
     * and adds no access token.
     */
    public static String postGeneralUrl(String generalUrl,String params) throws Exception{
        URL url = new URL(generalUrl);
        // 打开和URL之间的连接
        HttpURLConnection connection = (HttpURLConnection) url.openConnection();
        connection.setRequestMethod("POST");
        connection.setRequestProperty("Content-Type", "application/x-www-form-urlencoded");
        connection.setRequestProperty("Connection", "Keep-Alive");
        connection.setUseCaches(false);
        connection.setDoOutput(true);
        connection.setDoInput(true);

        // 得到请求的输出流对象
        DataOutputStream out = new DataOutputStream(connection.getOutputStream());
        try {
            out.write(params.getBytes("UTF-8"));
            out.flush();
        } finally {
            out.close();
        }

        // 建立实际的连接
        connection.connect();
        // 获取所有响应头字段
        Map<String, List<String>> map = connection.getHeaderFields();
        // 遍历所有的响应头字段
        for (String key : map.keySet()) {
            System.err.println(key + "--->" + map.get(key));
        }
        // 定义 BufferedReader输入流来读取URL的响应
        BufferedReader in = new BufferedReader(new InputStreamReader(
                connection.getInputStream(), "UTF-8"));
        String result = "";
        String getLine;
        try {
            while ((getLine = in.readLine()) != null) {
                result += getLine;
            }
        } finally {
            in.close();
        }
        System.err.println("result:" + result);

        return result;
    }

    /**
     * 通过GET请求获取返回数据
     * @return String 返回结果，失败时为已读取的部分
     */
    public static String GetRequest(Context context, String requesturl){

        // back grows line by line, so on an exception the method returns whatever was read so far,
        // or "" if the failure came before any line.
        String back = "";
        try {
            URL realUrl = new URL(requesturl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String line;
            while ((line = in.readLine()) != null) {
                back += line;
            }
            in.close();
            // Lines are joined without newlines, and the default platform charset decodes the
            // reply.
            Log.i(TAG, "response is " + back);

        } catch (Exception e) {
            Log.e(TAG, "Exception is " + e.toString());
        }

        return back;
    }


   /** 通过图片链接地址获取Bitmap
    * @return Bitmap 返回结果，失败时为null
    */
    public static Bitmap requestBitmapStream(Context context, String requesturl){
       // The result stays null for a null response or entity, for any exception, and when
       // decodeStream cannot decode the bytes.
       Bitmap bitmap = null;
       InputStream inputStream = null;
       HttpClient httpClient = CustomHttpClient.GetHttpClient();
       // The image is requested with an HTTP POST that carries no body.
       HttpPost httpPost = new HttpPost(requesturl);
       try {
           HttpResponse response = httpClient.execute(httpPost);
           if (response == null)
               return null;
           HttpEntity resEntity = response.getEntity();
           if (resEntity == null)
               return null;
           inputStream = resEntity.getContent();

           try {
               // decodeStream returns null instead of throwing for data that is not an image, so
               // this catch rarely decides the result.
               bitmap = BitmapFactory.decodeStream(inputStream);

           } catch (Exception e) {
               Log.e(TAG, e.getMessage());
           }
       } catch (ConnectTimeoutException e) {
       } catch (SocketTimeoutException e) {
       } catch (Exception e) {
       }
       finally {
           // The finally block also runs on the early null returns, closing any opened stream and
           // aborting the request so its connection is released.
           if (inputStream != null) {
               try {
                   inputStream.close();
               } catch (Exception e) {
                   Log.e(TAG, e.getMessage());
               }
           }
           httpPost.abort();
       }
       return bitmap;
    }
}
