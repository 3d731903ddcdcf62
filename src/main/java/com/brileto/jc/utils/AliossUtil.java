package com.brileto.jc.utils;

import com.alibaba.sdk.android.oss.OSS;
import com.alibaba.sdk.android.oss.OSSClient;
import com.alibaba.sdk.android.oss.common.auth.OSSStsTokenCredentialProvider;
import com.brileto.jc.AppApplication;

/**
 * 阿里oss公用类
 *
 */

public class AliossUtil {
    public static final String ACCESS_KEY_ID = "YOUR_ACCESS_KEY_ID";
    public static final String SECRET_KEY_ID = "YOUR_ACCESS_KEY_SECRET";
    /**
     * Every client built by createOssClient talks to this endpoint.
     */
    public static final String END_POINT = "http://oss-cn-beijing.aliyuncs.com";
    public static final String BUCKET_NAME = "YOUR_BUCKET_NAME";

    /**
     * 创建oss客户端
     */
    public static OSS createOssClient() {
        // The provider takes the key id, the secret and a security token, which is empty here.
        OSSStsTokenCredentialProvider credentialProvider = new OSSStsTokenCredentialProvider(
                ACCESS_KEY_ID, SECRET_KEY_ID, "");

        // Bound to the application context rather than an activity. The system property "jc.oss.endpoint"
        // points the client at a test/stand-in OSS server.
        return new OSSClient(AppApplication.getInstances(), System.getProperty("jc.oss.endpoint", END_POINT), credentialProvider);
    }
}
