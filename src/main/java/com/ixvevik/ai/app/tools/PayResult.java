/*
 * Keeps three values from the payment SDK's result map; a missing key leaves that field null.
 */
package com.ixvevik.ai.app.tools;

import java.util.Map;

/**
 * 支付结果: the answer of PayTask.payV2 (resultStatus "9000" means paid).
 */
public class PayResult {
    private String resultStatus;
    private String result;
    private String memo;

    public PayResult(Map<String, String> rawResult) {
        resultStatus = rawResult.get("resultStatus");
        result = rawResult.get("result");
        memo = rawResult.get("memo");
    }

    public String getResultStatus() {
        return resultStatus;
    }
}
