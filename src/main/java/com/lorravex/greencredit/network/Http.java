package com.lorravex.greencredit.network;

import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;

import com.lorravex.greencredit.R;
import com.lorravex.greencredit.utils.UserUtils;
import com.melmemex.common.utils.UIUtils;

import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Shared Retrofit for every Api class; base URL and OSS settings come from res/values/settings.xml.
 */
public class Http {

    private static Retrofit retrofit;

    public static synchronized Retrofit retrofit() {
        if (retrofit == null) {
            // A user still signed in from an earlier run keeps sending their token.
            setJwtRetrofit(UserUtils.getJwt());
        }
        return retrofit;
    }

    /**
     * Every later call carries "Authorization: Bearer jwt"; an empty jwt sends no header.
     */
    public static synchronized void setJwtRetrofit(final String jwt) {
        OkHttpClient.Builder client = new OkHttpClient.Builder();
        if (!TextUtils.isEmpty(jwt)) {
            client.addInterceptor(chain -> chain.proceed(chain.request().newBuilder()
                    .header("Authorization", "Bearer " + jwt).build()));
        }
        retrofit = new Retrofit.Builder()
                .baseUrl(getBaseUrl())
                .client(client.build())
                .addConverterFactory(GsonConverterFactory.create())
                // Answers reach the screens on the main thread, as Retrofit does by itself only on a device.
                .callbackExecutor(new Handler(Looper.getMainLooper())::post)
                .build();
    }

    public static String getApiKey() {
        return UIUtils.getContext().getString(R.string.api_key);
    }

    public static String getOSSUrl() {
        return getBaseUrl() + getOssBucket() + "/";
    }

    public static String getOssBucket() {
        return UIUtils.getContext().getString(R.string.oss_bucket);
    }

    public static String getOssDirectory() {
        return UIUtils.getContext().getString(R.string.oss_directory);
    }

    private static String getBaseUrl() {
        return UIUtils.getContext().getString(R.string.api_base_url);
    }
}
