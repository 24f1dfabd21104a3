/*
 * Checks the Alipay app-pay order string built by OrderInfoUtil2_0 with a freshly generated RSA
 * key pair. The order is rebuilt from its parameters plus the sign pair, then parsed back into a
 * sorted map. The fixed protocol fields are checked, then the biz_content JSON, and then the RSA2
 * signature is verified against the public key.
 */
package com.ixvevik.ai.app.tools;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.util.Base64;

import org.json.JSONObject;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.net.URLDecoder;
import java.nio.charset.StandardCharsets;
import java.security.KeyPair;
import java.security.KeyPairGenerator;
import java.security.Signature;
import java.util.Map;
import java.util.TreeMap;

/** The order string the main screen hands to PayTask: app-pay parameters signed with the key of AliPayInfo. */
@RunWith(RobolectricTestRunner.class)
public class AlipayOrderTest {

    /**
     * Rebuilds the signed content from the decoded values: keys in the map's order, which is
     * alphabetical because parse returns a TreeMap, joined as key=value with "&". It then checks
     * the Base64 signature with SHA256withRSA over the UTF-8 bytes.
     */
    private static boolean verifies(KeyPair keys, Map<String, String> params, String signature) throws Exception {
        StringBuilder content = new StringBuilder();
        for (Map.Entry<String, String> entry : params.entrySet()) {
            // The signature cannot cover itself, so the sign pair is left out of the content.
            if (entry.getKey().equals("sign")) continue;
            content.append(content.length() > 0 ? "&" : "").append(entry.getKey()).append('=').append(entry.getValue());
        }
        Signature verifier = Signature.getInstance("SHA256withRSA");
        verifier.initVerify(keys.getPublic());
        verifier.update(content.toString().getBytes(StandardCharsets.UTF_8));
        return verifier.verify(Base64.decode(signature, Base64.DEFAULT));
    }

    /**
     * Splits at the first "=" of each pair, so "=" inside a value stays in the value; values are
     * URL-decoded as UTF-8, e.g. "a%3Db" becomes "a=b".
     */
    private static Map<String, String> parse(String orderInfo) throws Exception {
        Map<String, String> params = new TreeMap<>();
        for (String pair : orderInfo.split("&")) {
            int at = pair.indexOf('=');
            params.put(pair.substring(0, at), URLDecoder.decode(pair.substring(at + 1), "UTF-8"));
        }
        return params;
    }

    @Test
    public void orderIsSignedWithTheTablesKeyRsa2() throws Exception {
        KeyPairGenerator generator = KeyPairGenerator.getInstance("RSA");
        generator.initialize(2048);
        KeyPair keys = generator.generateKeyPair();
        // The private key is handed over as Base64 of its standard encoding, PKCS#8 for a JDK RSA
        // key.
        String privateKey = Base64.encodeToString(keys.getPrivate().getEncoded(), Base64.DEFAULT);

        Map<String, String> map = OrderInfoUtil2_0.buildOrderOfChangeFace("2021000000000001", true);
        // getSign must yield a "sign=…" pair for parse to pick it up as the "sign" entry.
        String orderInfo = OrderInfoUtil2_0.buildOrderParam(map) + "&" + OrderInfoUtil2_0.getSign(map, privateKey, true);
        Map<String, String> params = parse(orderInfo);

        assertEquals("2021000000000001", params.get("app_id"));
        assertEquals("alipay.trade.app.pay", params.get("method"));
        assertEquals("RSA2", params.get("sign_type"));
        assertEquals("utf-8", params.get("charset"));
        assertEquals("1.0", params.get("version"));
        // Requires a timestamp shaped like "yyyy-MM-dd HH:mm:ss".
        assertTrue(params.get("timestamp").matches("\\d{4}-\\d\\d-\\d\\d \\d\\d:\\d\\d:\\d\\d"));
        JSONObject biz = new JSONObject(params.get("biz_content"));
        assertEquals("QUICK_MSECURITY_PAY", biz.getString("product_code"));
        assertTrue(biz.getString("out_trade_no").length() > 0 && biz.getString("total_amount").length() > 0);
        assertTrue(verifies(keys, params, params.get("sign")));
    }
}
