/*
 * Builds one shared Retrofit instance lazily, using double-checked locking on the volatile field.
 * It is backed by an OkHttp client with fixed timeouts, Gson conversion and RxJava2 call adapters.
 * Every request passes through TokenInterceptor, which reads the stored AuthInfo on each call and
 * adds its token as a header when one is present, so a login after the client was built still
 * takes effect.
 */
package com.brileto.jc.base;

import com.blankj.utilcode.util.StringUtils;
import com.brileto.jc.Constants;
import com.brileto.jc.entity.AuthInfo;
import com.brileto.jc.utils.SerializableSpTools;

import java.io.IOException;
import java.util.concurrent.TimeUnit;

import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * 类描述：网络请求客户端（Retrofit 单例）
 * The server address comes from the system property "jc.api.url" when it is set (a test or
 * stand-in server), otherwise from Constants.API_SERVER_URL.
 */
public class AppClient {

    /**
     * 系统属性：指向测试/替身服务器的地址
     */
    public static final String API_URL_PROPERTY = "jc.api.url";

    /**
     * Volatile, so a thread that sees a non-null value outside the lock also sees the fully built
     * Retrofit.
     */
    private static volatile Retrofit mRetrofit;

    public static Retrofit getAppRetrofit() {
        if (mRetrofit == null) {
            synchronized (AppClient.class) {
                if (mRetrofit == null) {
                    // Timeouts are 15 s to connect and 30 s for each read and write;
                    // TokenInterceptor is the only interceptor added.
                    OkHttpClient okHttpClient = new OkHttpClient.Builder()
                            .connectTimeout(15, TimeUnit.SECONDS)
                            .readTimeout(30, TimeUnit.SECONDS)
                            .writeTimeout(30, TimeUnit.SECONDS)
                            .addInterceptor(new TokenInterceptor())
                            .build();
                    // The base url is read only here, once, so changing the system property later
                    // has no effect on the cached instance.
                    mRetrofit = new Retrofit.Builder()
                            .baseUrl(getBaseUrl())
                            .client(okHttpClient)
                            .addConverterFactory(GsonConverterFactory.create())
                            .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                            .build();
                }
            }
        }
        return mRetrofit;
    }

    /**
     * Retrofit needs a base url that ends with "/"; the Stores paths start with "/" anyway.
     */
    private static String getBaseUrl() {
        String url = System.getProperty(API_URL_PROPERTY, Constants.API_SERVER_URL);
        // A property that is set but blank or only whitespace also falls back to the constant.
        if (StringUtils.isTrimEmpty(url)) {
            url = Constants.API_SERVER_URL;
        }
        url = url.trim();
        // Example: a value "x/api" becomes "x/api/", while a value already ending in "/" is
        // returned unchanged.
        return url.endsWith("/") ? url : url + "/";
    }

    /**
     * 请求头加入 token（已登录时）
     */
    private static class TokenInterceptor implements Interceptor {
        @Override
        public Response intercept(Chain chain) throws IOException {
            Request request = chain.request();
            String token = null;
            // The token is looked up per request, and any exception while reading the stored auth
            // leaves the request unchanged instead of failing it.
            try {
                AuthInfo authInfo = SerializableSpTools.getAuthInfo();
                if (authInfo != null) {
                    token = authInfo.getFToken();
                }
            } catch (Exception e) {
                // 读取失败时不带 token
                token = null;
            }
            // header() replaces any existing value under this name rather than adding a second
            // one.
            if (!StringUtils.isTrimEmpty(token)) {
                request = request.newBuilder()
                        .header(Constants.TOKEN_PARAMS_FLAG, token)
                        .build();
            }
            return chain.proceed(request);
        }
    }
}
