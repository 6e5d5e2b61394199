package com.dornevan.web.json;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.web.json.contract.response.QDocsViewRawResponse;
import com.google.gson.Gson;

import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Retrofit;
import retrofit2.http.GET;
import retrofit2.http.Query;

/**
 * The JSON operations of the document server reached through Retrofit, on the server the
 * preferences point at.
 */
public class QuatenusJsonWebServices {

    /**
     * The operations.
     */
    public interface Endpoints {

        /**
         * A document's raw view; with format "jsonStatus" its processing status.
         *
         * @param ticket      the user's token
         * @param docAnswerId the document's answer id (GUID)
         * @param culture     the culture of the description
         * @param format      the view format
         */
        @GET("Quatenus10/QDats/QDocsViewRaw.aspx")
        Call<QDocsViewRawResponse> getQDocsViewRaw(@Query("ticket") String ticket, @Query("docAnswerId") String docAnswerId,
                                                   @Query("culture") String culture, @Query("format") String format);
    }

    private static final OkHttpClient CLIENT = new OkHttpClient.Builder()
            .connectTimeout(15, TimeUnit.SECONDS)
            .readTimeout(30, TimeUnit.SECONDS)
            .build();

    private static String sBaseUrl;
    private static Endpoints sEndpoints;

    /**
     * The operations on the server of the preferences.
     */
    public static synchronized Endpoints get() {
        String baseUrl = ApplicationPreferences.getInstance().getUrl();
        if (!baseUrl.endsWith("/")) {
            baseUrl += "/";
        }
        if (sEndpoints == null || !baseUrl.equals(sBaseUrl)) {
            sEndpoints = new Retrofit.Builder()
                    .baseUrl(baseUrl)
                    .client(CLIENT)
                    .addConverterFactory(new GsonConverterFactory())
                    .build()
                    .create(Endpoints.class);
            sBaseUrl = baseUrl;
        }
        return sEndpoints;
    }

    /**
     * Reads JSON answers with Gson.
     */
    private static final class GsonConverterFactory extends Converter.Factory {
        private final Gson mGson = new Gson();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations,
                                                                final Retrofit retrofit) {
            return body -> {
                try {
                    return mGson.fromJson(body.charStream(), type);
                } finally {
                    body.close();
                }
            };
        }
    }
}
