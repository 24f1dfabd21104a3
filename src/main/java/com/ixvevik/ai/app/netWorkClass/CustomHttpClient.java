package com.ixvevik.ai.app.netWorkClass;

import org.apache.http.client.HttpClient;
import org.apache.http.client.config.RequestConfig;
import org.apache.http.impl.client.HttpClients;

/**
 * The HttpClient of HttpUtil.requestBitmapStream: connect and read timeouts, so a dead host ends in
 * ConnectTimeoutException or SocketTimeoutException.
 */
public class CustomHttpClient {
    private static final int CONNECT_TIMEOUT = 10 * 1000;
    private static final int SOCKET_TIMEOUT = 20 * 1000;

    public static HttpClient GetHttpClient() {
        RequestConfig config = RequestConfig.custom()
                .setConnectTimeout(CONNECT_TIMEOUT)
                .setConnectionRequestTimeout(CONNECT_TIMEOUT)
                .setSocketTimeout(SOCKET_TIMEOUT)
                .build();
        return HttpClients.custom().setDefaultRequestConfig(config).build();
    }
}
