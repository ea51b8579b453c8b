/*
 * Sends the SDK's HTTP calls through one shared OkHttpClient. Each public method builds a request
 * for a fixed path under the mediation or api base URL, or for a full URL the caller gives, and
 * queues it with enqueue. Each method therefore returns before its request is sent, and results
 * arrive on OkHttp's threads. Calls whose outcome the caller needs take a ResponseCallback, and
 * the rest use noOpCallback. An interceptor adds the User-Agent to every request at send time.
 */
package ir.tapsell.plus.network;

import android.content.Context;

import com.google.gson.Gson;

import okhttp3.Call;
import okhttp3.Interceptor;
import okhttp3.MediaType;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;

import com.android.comeback.config.AppConfig;

import ir.tapsell.plus.AdLogger;
import ir.tapsell.plus.ClassAvailability;
import ir.tapsell.plus.SdkConfigHolder;
import ir.tapsell.plus.model.AdNetworkListModel;
import ir.tapsell.plus.model.DefaultErrorModel;
import ir.tapsell.plus.model.LocationEuropean;
import ir.tapsell.plus.model.ReportModel;
import ir.tapsell.plus.model.SdkConfigurationModel;
import ir.tapsell.plus.model.WaterfallModel;
import ir.tapsell.plus.model.WaterfallRequest;

import java.io.IOException;

public class WebServices {

    /**
     * Base URLs of the mediation service and of the SDK's api. Unset, both are the app's server
     * (AppConfig.baseUrl) under /ads/, where runs and tests serve the ad-service stand-in.
     */
    public static String mediationHost;
    public static String apiHost;
    private static final MediaType JSON_MEDIA_TYPE = MediaType.parse("application/json; charset=utf-8");
    private final static OkHttpClient httpClient;
    private final static ResponseCallback<Void, DefaultErrorModel> noOpCallback;

    static {
        OkHttpClient.Builder builder = new OkHttpClient.Builder();
        builder.addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                Request originalRequest = chain.request();
                Request.Builder requestBuilder = originalRequest.newBuilder();
                // The User-Agent is read from SdkConfigHolder as each request goes out, so a
                // change there applies to later calls without rebuilding the client. header()
                // replaces any User-Agent already on the request.
                requestBuilder.header("User-Agent", SdkConfigHolder.getInstance().getUserAgent());
                requestBuilder.method(originalRequest.method(), originalRequest.body());
                Request newRequest = requestBuilder.build();
                return chain.proceed(newRequest);
            }
        });
        httpClient = builder.build();
        // Used for fire-and-forget requests. Success, HTTP errors and failures, including body
        // parse failures routed to onThrowable, are all dropped.
        noOpCallback = new ResponseCallback<Void, DefaultErrorModel>() {
            @Override
            public void onSuccess(Call call, Void response) {
            }

            @Override
            public void onHttpError(Call call, DefaultErrorModel response) {
            }

            @Override
            public void onThrowable(Call call, Throwable error) {
            }
        };
    }



    /**
     * Paths are appended right after the result, so a configured host must end with a slash. With
     * the host unset, a waterfall call for app A and zone Z goes to the app's base URL followed by
     * /ads/waterfall/A/Z.
     */
    private static String host(String url) {
        return url != null ? url : AppConfig.baseUrl + "/ads/";
    }

    public static void getSdkConfigurations(String appId, ResponseCallback<SdkConfigurationModel, DefaultErrorModel> callback) {
        AdLogger.log(false, "WebServices", "getSdkConfigurations");
        String pathName = host(mediationHost) + "config?secretKey="+appId;
        Request.Builder builder = new Request.Builder();
        builder.url(pathName);
        builder.header("content-type", "application/json");
        builder.header("platform", "android");
        // The same 36 is reported as the SDK version code in SentryReportBuilder.buildSdkContext.
        builder.header("sdk-version", String.valueOf(36));
        builder.get();
        Request request = builder.build();
        httpClient.newCall(request).enqueue(callback);
    }


    public static void getAdNetworkList(String appId, ResponseCallback<AdNetworkListModel, DefaultErrorModel> callback) {
        AdLogger.log(false, "WebServices", "get ad network list");
        // Here replace runs on the whole URL after concatenation.
        String pathName = (host(mediationHost) + "{appId}/ids").replace("{appId}",appId);
        Request.Builder builder = new Request.Builder();
        builder.url(pathName);
        builder.header("platform", "android");
        builder.header("sdk-version", String.valueOf(36));
        // The body is the whole current SdkConfigHolder config, serialized by Gson.
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(SdkConfigHolder.getInstance().config)));
        Request request = builder.build();
        httpClient.newCall(request).enqueue(callback);
    }


    public static void getWaterfall(String appId,String zoneId, WaterfallRequest waterfallRequest, ResponseCallback<WaterfallModel, DefaultErrorModel> callback) {
        AdLogger.log(false, "WebServices", "get water fall");
        // Method calls bind tighter than +, so replace touches only the path literal and never the
        // host.
        String pathName = host(mediationHost) + "waterfall/{appId}/{zoneId}".replace("{appId}",appId).replace("{zoneId}",zoneId);
        Request.Builder builder = new Request.Builder();
        builder.url(pathName);
        builder.header("user-id", SdkConfigHolder.getInstance().getUserId());
        builder.header("sdk-version", String.valueOf(36));
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(waterfallRequest)));
        Request request = builder.build();
        httpClient.newCall(request).enqueue(callback);
    }

    public static void sendReport(String requestId, ReportModel report) {
        AdLogger.log(false, "WebServices", "send report");
        String pathName = host(mediationHost) + "view/{requestId}".replace("{requestId}",requestId);
        Request.Builder builder = new Request.Builder();
        builder.url(pathName);
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(report)));
        Request request = builder.build();
        httpClient.newCall(request).enqueue(noOpCallback);
    }


    /**
     * pathName is the full endpoint URL and is not resolved through host(). report may be any
     * object Gson can serialize. SentryManager passes the event and the auth header built from the
     * DSN.
     */
    public static void sendSentryEvent(Object report, String pathName, String sentryAuth) {
        AdLogger.log(false, "WebServices", "sending sentry event payload");
        Request.Builder builder = new Request.Builder();
        builder.url(pathName);
        builder.header("X-Sentry-Auth", sentryAuth);
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(report)));
        Request request = builder.build();
        httpClient.newCall(request).enqueue(noOpCallback);
    }

    public static void fetchEuropeanLocation(ResponseCallback<LocationEuropean, DefaultErrorModel> callback) {
        AdLogger.log(false, "WebServices", "getSdkConfigurations");
        // This method and sendErrorReport use apiHost. The other paths use mediationHost.
        String pathName = host(apiHost) + "v2/location/european";
        Request.Builder builder = new Request.Builder();
        builder.url(pathName);
        builder.get();
        Request request = builder.build();
        httpClient.newCall(request).enqueue(callback);
    }


    public static void sendErrorReport(Context context, String error, String errorType) {
        AdLogger.log(false, "WebServices", "sendErrorReport");
        final String pathName = host(apiHost) + "v2/sdk-error-log";
        Request.Builder builder = new Request.Builder();
        builder.url(pathName);
        // The body comes from ClassAvailability.buildErrorReport and is built on the calling
        // thread before the request is queued.
        builder.post(RequestBody.create(JSON_MEDIA_TYPE, new Gson().toJson(ClassAvailability.buildErrorReport(context,error, errorType))));
        Request request = builder.build();
        httpClient.newCall(request).enqueue(noOpCallback);
    }


}
