package com.ixvevik.ai.app.model;

import cn.bmob.v3.BmobObject;

/**
 * 支付宝支付信息表: the app's private key (PKCS#8, Base64) that signs the Alipay orders.
 */
public class AliPayInfo extends BmobObject {
    private String RSA_PRIVATE;

    public String getRSA_PRIVATE() {
        return RSA_PRIVATE;
    }
}
