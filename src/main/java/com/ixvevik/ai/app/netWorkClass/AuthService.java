/*
 * Static helpers that call face and image-process web services, plus one unrelated random-page
 * fetch. getAuth exchanges an API key and secret for an access token at the OAuth endpoint. Most
 * other methods read a local image file, Base64-encode it, build either a JSON body (via
 * GsonUtils) or a form body, take the stored token from GlobalInfo and send the request through
 * HttpUtil.post, which appends the token as a query parameter. Each network method catches every
 * exception and returns null instead of throwing, so callers must check for null before reading
 * the parsed JSONObject.
 */
package com.ixvevik.ai.app.netWorkClass;

import android.content.Context;
import android.util.Log;

import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.tools.Base64Util;
import com.ixvevik.ai.app.tools.FileUtil;
import com.ixvevik.ai.app.tools.GsonUtils;

import java.io.BufferedReader;
import java.io.InputStreamReader;
import java.net.HttpURLConnection;
import java.net.URL;
import java.net.URLEncoder;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.Random;

import org.json.JSONObject;

public class AuthService {
    private static final String TAG = "AuthService";

    // The Baidu AI host; the Java system property "baidu.ai.host" points runs and tests elsewhere.
    public static String baiduHost() {
        // The fallback applies when the property is unset; every endpoint below, including the
        // token URL, is built from this value, so setting the property redirects all calls
        // together.
        return System.getProperty("baidu.ai.host", "https://aip.baidubce.com");
    }

    /**
     * 获取权限token
     * @return access_token，失败时返回null
     */
    public static String getAuth(String API_KEY, String SECRET_KEY) {
        // 获取token地址
        String authHost = baiduHost() + "/oauth/2.0/token?";
        Log.i(TAG, "authHost is " + authHost);
        // authHost already ends in '?', so the first parameter follows it directly and the rest
        // are joined with '&'.
        String getAccessTokenUrl = authHost
                // 1. grant_type为固定参数
                + "grant_type=client_credentials"
                // 2. 官网获取的 API Key
                + "&client_id=" + API_KEY
                // 3. 官网获取的 Secret Key
                + "&client_secret=" + SECRET_KEY;


        try {
            URL realUrl = new URL(getAccessTokenUrl);
            // 打开和URL之间的连接
            HttpURLConnection connection = (HttpURLConnection) realUrl.openConnection();
            // The token is requested with a plain GET carrying no body; all credentials travel in
            // the query string.
            connection.setRequestMethod("GET");
            connection.connect();
            // 获取所有响应头字段
            Map<String, List<String>> map = connection.getHeaderFields();
            // 遍历所有的响应头字段
            for (String key : map.keySet()) {
                // Response headers are only written to standard error; they play no part in the
                // returned token.
                System.err.println(key + "--->" + map.get(key));
            }
            // 定义 BufferedReader输入流来读取URL的响应
            BufferedReader in = new BufferedReader(new InputStreamReader(connection.getInputStream()));
            String result = "";
            String line;
            // readLine strips line terminators, so a multi-line JSON reply is joined into one
            // line, which is harmless because whitespace between JSON tokens carries no meaning.
            while ((line = in.readLine()) != null) {
                result += line;
            }
            in.close();

            JSONObject jsonObject = new JSONObject(result);

            // getString throws if the reply has no access_token key, for example an error reply,
            // and that throw lands in the catch below.
            return jsonObject.getString("access_token");
        } catch (Exception e) {
            // Any failure, whether a bad URL, an I/O error, an HTTP error status (getInputStream
            // throws for it) or unparsable JSON, ends here and the method returns null.
            Log.e(TAG, "Exception is " + e.toString());
            e.printStackTrace(System.err);
        }
        return null;
    }


    public static JSONObject getDetectResult(Context context, String filePath){
        try {
            // The whole file is loaded into memory and Base64 grows it by about a third, so a 3 MB
            // photo becomes a 4 MB string inside the body.
            byte[] byteData = FileUtil.readFileByBytes(filePath);
            String imgBase64Data = Base64Util.encode(byteData);

            // 请求url
            String url = baiduHost() + "/rest/2.0/face/v3/detect";
            Map<String, String> params = new HashMap<>();
            params.put("image", imgBase64Data);
            params.put("image_type", "BASE64");
            // face_field asks for these attributes per face, and max_face_num caps the reply at
            // three faces.
            params.put("face_field", "age,beauty,gender,face_shape,emotion");
            params.put("max_face_num", "3");

            // Gson turns the flat map into one JSON object such as
            // {"image":"...","image_type":"BASE64",...}; HashMap order does not matter in JSON.
            String strParam = GsonUtils.toJson(params);

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            // The explicit application/json type is used because the body is JSON; the URL has no
            // "nlp", so HttpUtil encodes it as UTF-8.
            String result = HttpUtil.post(url, accessToken, "application/json", strParam);
            Log.i(TAG, "result is " + result);

            // The JSONObject constructor throws on a non-JSON reply, which the catch turns into a
            // null result.
            return new JSONObject(result);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }


    public static JSONObject getMatchResult(Context context, String faceImage, String targetImageOrUrl, int sourceType){
        try {

            // The match body is a JSON array, not an object: element 0 is the face image and
            // element 1 is the comparison target.
            List<Map<String, String>> imageList = new ArrayList<>();
            byte[] byteData = FileUtil.readFileByBytes(faceImage);
            String imgBase64Data = Base64Util.encode(byteData);
            Map<String, String> imageMap0 = new HashMap<>();
            imageMap0.put("image", imgBase64Data);
            imageMap0.put("image_type", "BASE64");
            imageMap0.put("face_type", "LIVE");
            imageMap0.put("quality_control", "LOW");
            imageMap0.put("liveness_control", "NONE");
            imageList.add(imageMap0);

            // sourceType 0 means the second argument is a local file path that gets read and
            // Base64-encoded; any other value sends it unchanged as a URL with image_type URL.
            if (sourceType == 0){
                byte[] byteDataMan = FileUtil.readFileByBytes(targetImageOrUrl);
                String imgBase64DataMan = Base64Util.encode(byteDataMan);
                Map<String, String> imageMapMan = new HashMap<>();
                imageMapMan.put("image", imgBase64DataMan);
                imageMapMan.put("image_type", "BASE64");
                imageMapMan.put("face_type", "LIVE");
                imageMapMan.put("quality_control", "LOW");
                imageMapMan.put("liveness_control", "NONE");
                imageList.add(imageMapMan);

            }else {
                Map<String, String> imageMapMan = new HashMap<>();
                imageMapMan.put("image", targetImageOrUrl);
                imageMapMan.put("image_type", "URL");
                imageMapMan.put("face_type", "LIVE");
                imageMapMan.put("quality_control", "LOW");
                imageMapMan.put("liveness_control", "NONE");
                imageList.add(imageMapMan);

            }


            String url = baiduHost() + "/rest/2.0/face/v3/match";
            String strParam = GsonUtils.toJson(imageList);

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            String result = HttpUtil.post(url, accessToken, "application/json", strParam);
            return new JSONObject(result);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }

    public static JSONObject getFaceMergeResult(Context context, String faceImage, String targetImageOrUrl, int sourceType){
        try {
            // The merge body is one JSON object whose image_template comes from faceImage and
            // whose image_target comes from the second argument, plus merge_degree.
            Map<String, Object> matchMap = new HashMap<>();
            // 图片0参数
            byte[] byteData = FileUtil.readFileByBytes(faceImage);
            String imgBase64Data = Base64Util.encode(byteData);
            Map<String, String> imageMap0 = new HashMap<>();
            imageMap0.put("image", imgBase64Data);
            imageMap0.put("image_type", "BASE64");
            imageMap0.put("quality_control", "NORMAL");
            matchMap.put("image_template", imageMap0);

            // Same rule as in getMatchResult: 0 reads a local file, and any other value passes the
            // string on as a URL.
            if (sourceType == 0){
                // 图片1参数
                byte[] byteDataMan = FileUtil.readFileByBytes(targetImageOrUrl);
                String imgBase64DataMan = Base64Util.encode(byteDataMan);
                Map<String, String> imageMapMan = new HashMap<>();
                imageMapMan.put("image", imgBase64DataMan);
                imageMapMan.put("image_type", "BASE64");
                imageMapMan.put("quality_control", "NORMAL");
                matchMap.put("image_target", imageMapMan);

            }else {

                Map<String, String> imageMapMan = new HashMap<>();
                imageMapMan.put("image", targetImageOrUrl);
                imageMapMan.put("image_type", "URL");
                imageMapMan.put("quality_control", "NORMAL");
                matchMap.put("image_target", imageMapMan);

            }

            // 匹配度
            matchMap.put("merge_degree", "HIGH");

            String url = baiduHost() + "/rest/2.0/face/v1/merge";
            String strParam = GsonUtils.toJson(matchMap);

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            // The three-argument post sends this JSON body with the
            // application/x-www-form-urlencoded content type.
            String result = HttpUtil.post(url, accessToken, strParam);
            return new JSONObject(result);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }

    public static JSONObject getAnimationFaceResult(Context context, String filePath){
        try {
            byte[] byteData = FileUtil.readFileByBytes(filePath);
            String imgBase64Data = Base64Util.encode(byteData);

            // 请求url
            String url = baiduHost() + "/rest/2.0/image-process/v1/selfie_anime";
            // Base64 text holds '+', '/' and '=', which URLEncoder turns into %2B, %2F and %3D
            // (e.g. "ab+/=" becomes "ab%2B%2F%3D"), so the form field decodes back to the exact
            // image data.
            String strParam = "image=" + URLEncoder.encode(imgBase64Data, "UTF-8");

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            // The three-argument post labels the body application/x-www-form-urlencoded, which
            // matches the "image=" form built above.
            String result = HttpUtil.post(url, accessToken, strParam);
            Log.i(TAG, "result is " + result);

            return new JSONObject(result);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }


    public static JSONObject getEditattrFaceResult(Context context, String filePath, String changeType){

        try {
            byte[] byteData = FileUtil.readFileByBytes(filePath);
            String imgBase64Data = Base64Util.encode(byteData);

            // 请求url
            String url = " " + baiduHost() + "/rest/2.0/face/v1/editattr";
            String strParam = URLEncoder.encode(imgBase64Data, "UTF-8");

            Map<String, Object> matchMap = new HashMap<>();
            // 图片0参数
            matchMap.put("image", imgBase64Data);
            matchMap.put("image_type", "BASE64");
            matchMap.put("quality_control", "NORMAL");
            // changeType is copied into action_type as given, so the caller decides which
            // attribute edit is requested.
            matchMap.put("action_type", changeType);

            String strParam1 = GsonUtils.toJson(matchMap);

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            // The JSON body goes with an explicit application/json content type, like in
            // getDetectResult.
            String result = HttpUtil.post(url, accessToken, "application/json", strParam1);
            Log.i(TAG, "result is " + result);

            return new JSONObject(result);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }

    public static JSONObject getBlackWhiteAddColorResult(Context context, String filePath){

        try {
            byte[] byteData = FileUtil.readFileByBytes(filePath);
            String imgBase64Data = Base64Util.encode(byteData);

            // 请求url
            String url = baiduHost() + "/rest/2.0/image-process/v1/colourize";
            // Same form body as getAnimationFaceResult: one URL-encoded image field.
            String strParam = "image=" + URLEncoder.encode(imgBase64Data, "UTF-8");

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            String result = HttpUtil.post(url, accessToken, strParam);
            Log.i(TAG, "result is " + result);

            return new JSONObject(result);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }

    public static JSONObject getTianXingData(Context context){
        try {

            // 请求url
            String url = "http://api.tianapi.com/meinv/index";
            Random random = new Random();
            // nextInt(200) gives a page from 0 to 199, so each call asks for a random page of 10
            // entries.
            String strParam = "key=YOUR_TIANAPI_KEY&num=10&page=" + random.nextInt(200);

            // The two-argument postGeneralUrl sends the form with UTF-8 and appends no access
            // token, unlike the other requests here.
            String result = HttpUtil.postGeneralUrl(url, strParam);
            Log.i(TAG, "result is " + result);

            return new JSONObject(result);

        }catch (Exception e) {
            e.printStackTrace();
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }

}
