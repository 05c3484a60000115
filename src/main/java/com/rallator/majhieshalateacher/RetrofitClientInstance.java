package com.rallator.majhieshalateacher;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.rallator.majhieshalateacher.utils.CustomVolleyRequest;

import javax.net.ssl.X509TrustManager;

import okhttp3.Dispatcher;
import okhttp3.OkHttpClient;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;
import retrofit2.converter.scalars.ScalarsConverterFactory;

/**
 * The one Retrofit for the backend (the host the Volley calls to the same endpoints use).
 */
public class RetrofitClientInstance {
    private static final String BASE_URL = "https://api.teacher-portal.example/";
    private static Retrofit retrofit;

    /**
     * HTTPS trusts R.raw.cert, as Volley does. Replies are read bare (scalars) before JSON (gson).
     * Callbacks run on the main thread, since the screens touch views in them. Calls run one at a
     * time in the order they are made, so a screen that asks two things (CompetencyActivity: the
     * seen videos, then the topics) gets the answers in that order.
     */
    public static Retrofit getRetrofitInstance(Context context) {
        if (retrofit == null) {
            X509TrustManager trustManager = CustomVolleyRequest.trustManager(
                    context.getResources().openRawResource(R.raw.cert));
            Dispatcher dispatcher = new Dispatcher();
            dispatcher.setMaxRequests(1);
            OkHttpClient client = new OkHttpClient.Builder()
                    .sslSocketFactory(CustomVolleyRequest.sslContext(trustManager).getSocketFactory(), trustManager)
                    .dispatcher(dispatcher)
                    .build();
            retrofit = new Retrofit.Builder()
                    .baseUrl(BASE_URL)
                    .client(client)
                    .addConverterFactory(ScalarsConverterFactory.create())
                    .addConverterFactory(GsonConverterFactory.create())
                    .callbackExecutor(command -> new Handler(Looper.getMainLooper()).post(command))
                    .build();
        }
        return retrofit;
    }
}
