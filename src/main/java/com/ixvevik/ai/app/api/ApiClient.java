package com.ixvevik.ai.app.api;

import android.content.Context;
import android.util.Log;

import com.ixvevik.ai.app.constants.GlobalInfo;
import com.ixvevik.ai.app.netWorkClass.AuthService;
import com.ixvevik.ai.app.netWorkClass.HttpUtil;
import com.ixvevik.ai.app.tools.Base64Util;
import com.ixvevik.ai.app.tools.FileUtil;
import com.ixvevik.ai.app.tools.GsonUtils;

import java.net.URLEncoder;
import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * Calls of the effect screens to the Baidu AI host (content check and image effects), made like
 * those of AuthService: the photo as base64, the stored token, HttpUtil. Blocking network work: call
 * them off the main thread.
 */
public class ApiClient {
    private static final String TAG = "ApiClient";

    /**
     * 图片内容审核. Never null: the service's answer (conclusionType 1 = 合规, conclusion the verdict),
     * or, when the photo cannot be read or the call fails, conclusionType 0 with the reason as conclusion.
     */
    public static JSONObject checkImageCompliance(Context context, String imagePath) {
        try {
            byte[] byteData = FileUtil.readFileByBytes(imagePath);
            String imgBase64Data = Base64Util.encode(byteData);

            String url = AuthService.baiduHost() + "/rest/2.0/solution/v1/img_censor/v2/user_defined";
            String strParam = "image=" + URLEncoder.encode(imgBase64Data, "UTF-8");

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            String result = HttpUtil.post(url, accessToken, strParam);
            Log.i(TAG, "result is " + result);

            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, "Exception is " + e.toString());
            JSONObject failed = new JSONObject();
            try {
                failed.put("conclusionType", 0);
                failed.put("conclusion", "审核失败：" + e.getMessage());
            } catch (JSONException ignored) {
                // put with a plain key and value does not fail
            }
            return failed;
        }
    }

    /**
     * 图片特效: sends the photo and its effect type; the answer holds the changed image as base64 under
     * "image", or error_code and error_msg. Null when the photo cannot be read or the call fails.
     */
    public static JSONObject getImageEffectResult(Context context, String filePath, String type) {
        try {
            byte[] byteData = FileUtil.readFileByBytes(filePath);
            String imgBase64Data = Base64Util.encode(byteData);

            String url = AuthService.baiduHost() + "/rest/2.0/image-process/v1/effect";
            Map<String, String> params = new HashMap<>();
            params.put("image", imgBase64Data);
            params.put("type", type);

            String accessToken = GlobalInfo.getBaiduAIToken(context);
            String result = HttpUtil.post(url, accessToken, "application/json", GsonUtils.toJson(params));
            Log.i(TAG, "result is " + result);

            return new JSONObject(result);
        } catch (Exception e) {
            Log.e(TAG, "Exception is " + e.toString());
        }
        return null;
    }
}
