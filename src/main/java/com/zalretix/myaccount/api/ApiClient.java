package com.zalretix.myaccount.api;

import com.zalretix.myaccount.app.AppConfig;
import com.zalretix.myaccount.app.AppController;
import com.zalretix.myaccount.xsession.SessionManager;

import java.io.IOException;

import okhttp3.HttpUrl;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;

import retrofit2.Retrofit;

/**
 * Retrofit clients for the four base URLs of AppConfig. Every call carries the app id, the user
 * agent and the session's API key. The system property "myaccount.server" (for example
 * "http://127.0.0.1:8080") replaces the scheme, host and port of each base URL and keeps its path.
 */
public class ApiClient {

    private static final OkHttpClient client = new OkHttpClient.Builder()
            .addInterceptor(new Interceptor() {
                @Override
                public okhttp3.Response intercept(Chain chain) throws IOException {
                    // The key is read on each call, so a login or logout takes effect at once.
                    SessionManager session = new SessionManager(AppController.getContext());
                    Request request = chain.request().newBuilder()
                            .header("X-APP-ID", String.valueOf(AppConfig.X_APP_ID))
                            .header("User-Agent", AppConfig.USER_AGENT_NAME + "/" + AppConfig.AGENT_VERSION_NAME
                                    + " (" + AppConfig.AGENT_VERSION_CODE + ")")
                            .header("X-API-KEY", session.getApiKey())
                            .build();
                    return chain.proceed(request);
                }
            })
            .build();

    public static Retrofit getApiClient() {
        return build(AppConfig.AUTH_BASE_URL);
    }

    public static Retrofit getHRMSApiClient() {
        return build(AppConfig.HRMS_BASE_URL);
    }

    public static Retrofit getPayTrackApiClient() {
        return build(AppConfig.PTS_API_URL);
    }

    public static Retrofit getAppClient() {
        return build(AppConfig.HRMS_APP_URL);
    }

    private static Retrofit build(String baseUrl) {
        HttpUrl url = HttpUrl.get(baseUrl);
        String server = System.getProperty("myaccount.server");
        if (server != null && !server.isEmpty()) {
            HttpUrl host = HttpUrl.get(server);
            url = url.newBuilder().scheme(host.scheme()).host(host.host()).port(host.port()).build();
        }
        return new Retrofit.Builder().baseUrl(url).client(client).build();
    }
}
