package com.ixvevik.ai.app.tools;

import android.util.Base64;
import android.util.Log;

import org.json.JSONException;
import org.json.JSONObject;

import java.io.UnsupportedEncodingException;
import java.net.URLEncoder;
import java.security.GeneralSecurityException;
import java.security.KeyFactory;
import java.security.PrivateKey;
import java.security.Signature;
import java.security.spec.PKCS8EncodedKeySpec;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.HashMap;
import java.util.Locale;
import java.util.Map;
import java.util.Random;
import java.util.TreeMap;

/**
 * 支付宝订单: the parameters of an app payment order (alipay.trade.app.pay), their RSA signature
 * and the order string handed to PayTask.
 */
public class OrderInfoUtil2_0 {
    private static final String TAG = "OrderInfoUtil2_0";

    /** 变脸额度: 10 more cartoon faces (ImageRecognitionActivity adds them once paid). */
    private static final String CHANGE_FACE_SUBJECT = "10次变脸额度";
    private static final String CHANGE_FACE_AMOUNT = "1.00";

    /**
     * 变脸额度订单参数
     * @param rsa2 true: signed with RSA2 (SHA256withRSA), false: RSA (SHA1withRSA)
     */
    public static Map<String, String> buildOrderOfChangeFace(String appId, boolean rsa2) {
        JSONObject bizContent = new JSONObject();
        try {
            bizContent.put("timeout_express", "30m");
            bizContent.put("product_code", "QUICK_MSECURITY_PAY");
            bizContent.put("total_amount", CHANGE_FACE_AMOUNT);
            bizContent.put("subject", CHANGE_FACE_SUBJECT);
            bizContent.put("body", CHANGE_FACE_SUBJECT);
            bizContent.put("out_trade_no", getOutTradeNo());
        } catch (JSONException e) {
            throw new IllegalStateException(e);
        }

        Map<String, String> keyValues = new HashMap<>();
        keyValues.put("app_id", appId);
        keyValues.put("biz_content", bizContent.toString());
        keyValues.put("charset", "utf-8");
        keyValues.put("method", "alipay.trade.app.pay");
        keyValues.put("sign_type", rsa2 ? "RSA2" : "RSA");
        keyValues.put("timestamp", new SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(new Date()));
        keyValues.put("version", "1.0");
        return keyValues;
    }

    /**
     * 订单字符串: key=value pairs (URL-encoded) in key order, joined by &.
     */
    public static String buildOrderParam(Map<String, String> map) {
        StringBuilder sb = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (sb.length() > 0) {
                sb.append('&');
            }
            sb.append(encode(entry.getKey())).append('=').append(encode(entry.getValue()));
        }
        return sb.toString();
    }

    /**
     * 签名: signs the key=value pairs in key order, unencoded and joined by &, with the PKCS#8
     * private key (Base64).
     * @return "sign=" and the URL-encoded Base64 signature; "" when the key cannot sign
     */
    public static String getSign(Map<String, String> map, String rsaKey, boolean rsa2) {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : new TreeMap<>(map).entrySet()) {
            if (content.length() > 0) {
                content.append('&');
            }
            content.append(entry.getKey()).append('=').append(entry.getValue());
        }
        try {
            PrivateKey privateKey = KeyFactory.getInstance("RSA")
                    .generatePrivate(new PKCS8EncodedKeySpec(Base64.decode(rsaKey, Base64.DEFAULT)));
            Signature signature = Signature.getInstance(rsa2 ? "SHA256withRSA" : "SHA1withRSA");
            signature.initSign(privateKey);
            signature.update(content.toString().getBytes("UTF-8"));
            return "sign=" + encode(Base64.encodeToString(signature.sign(), Base64.NO_WRAP));
        } catch (GeneralSecurityException | IllegalArgumentException | UnsupportedEncodingException e) {
            Log.e(TAG, "签名失败：" + e);
            return "";
        }
    }

    /** 商户订单号: the time and a random number, unique enough for one app. */
    private static String getOutTradeNo() {
        String time = new SimpleDateFormat("yyyyMMddHHmmss", Locale.US).format(new Date());
        return time + String.format(Locale.US, "%06d", new Random().nextInt(1000000));
    }

    private static String encode(String value) {
        try {
            return URLEncoder.encode(value, "UTF-8");
        } catch (UnsupportedEncodingException e) {
            throw new IllegalStateException(e);
        }
    }
}
