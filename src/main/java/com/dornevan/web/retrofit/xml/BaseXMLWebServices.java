package com.dornevan.web.retrofit.xml;

import android.content.Context;

import com.dornevan.QuatenusBaseApplication;
import com.dornevan.R;
import com.dornevan.dal.QuatenusGenericSoapError;
import com.dornevan.dal.QuatenusToken;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.xml.GetGenericSoapErrorXmlHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import org.simpleframework.xml.Root;
import org.simpleframework.xml.Serializer;
import org.simpleframework.xml.core.Persister;

import java.io.IOException;
import java.io.StringWriter;
import java.lang.annotation.Annotation;
import java.lang.reflect.Type;
import java.net.SocketTimeoutException;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.MediaType;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Call;
import retrofit2.Converter;
import retrofit2.Response;
import retrofit2.Retrofit;

/**
 * Base of the Retrofit web services whose bodies are XML (SOAP envelopes mapped with Simple XML):
 * the converter of those bodies and the {@link Executor} that runs a call with the user's token.
 */
public interface BaseXMLWebServices {

    /**
     * Runs web service calls synchronously: hands the user's token to {@link OnGet}, executes the
     * call it returns, and reports transport errors, HTTP errors and SOAP faults to the listener.
     */
    final class Executor {

        /**
         * Builds the call to run from the token the executor hands it.
         */
        public interface OnGet<T> {
            /**
             * The call to run, given the user's token.
             */
            T get(String token);

            /**
             * The call to run, given a token object (its text is used).
             */
            @SuppressWarnings("unchecked")
            default T get(Object token) {
                return (T) BaseXMLWebServices$Executor$OnGet$_CC.$default$get(this, token);
            }
        }

        /**
         * Sets up an {@link Executor}.
         */
        public static class Builder {
            private boolean mUseToken;
            private OnWebServiceResultError mListener;

            /**
             * Makes the executor renew the user's token first when it is no longer valid.
             */
            public Builder useToken() {
                mUseToken = true;
                return this;
            }

            /**
             * The listener that hears errors; may be null.
             */
            public Builder setWSListener(final OnWebServiceResultError listener) {
                mListener = listener;
                return this;
            }

            public Executor build() {
                return new Executor(mUseToken, mListener);
            }
        }

        private final boolean mUseToken;
        private final OnWebServiceResultError mListener;

        private Executor(final boolean useToken, final OnWebServiceResultError listener) {
            mUseToken = useToken;
            mListener = listener;
        }

        /**
         * Runs the call built by onGet and returns its body, or null after telling the listener
         * of the error.
         */
        public <B> B exec(final OnGet<Call<B>> onGet) {
            final Context context = QuatenusBaseApplication.get().getApplicationContext();
            if (mUseToken) {
                QuatenusToken.rebuild(context);
            }
            final QuatenusToken token = ApplicationPreferences.getInstance().getBestToken();
            String error;
            try {
                final Response<B> response = onGet.get(token == null ? null : token.getToken()).execute();
                if (response.isSuccessful()) {
                    return response.body();
                }
                error = getFault(response.errorBody(), "HTTP " + response.code() + " " + response.message());
            } catch (UnknownHostException e) {
                error = context.getString(R.string.exception_resolve_dns);
            } catch (SocketTimeoutException e) {
                error = context.getString(R.string.networkerror_timeout);
            } catch (IOException | RuntimeException e) {
                error = context.getString(R.string.networkerror_generic) + " (" + e.getMessage() + ")";
            }
            if (mListener != null) {
                mListener.onError(error);
            }
            return null;
        }

        private static String getFault(final ResponseBody body, final String fallback) {
            if (body == null) {
                return fallback;
            }
            final List<QuatenusGenericSoapError> errors = new ArrayList<>();
            try {
                QuatenusWSUtils.parse(body.bytes(), new GetGenericSoapErrorXmlHandler(errors, new QuatenusEncryptedResult()));
            } catch (Exception ignored) {
                // not a SOAP fault
            }
            for (QuatenusGenericSoapError error : errors) {
                if (error != null && error.getFaultString() != null) {
                    return error.getFaultString();
                }
            }
            return fallback;
        }
    }

    /**
     * Converts classes annotated with Simple XML's {@link Root} to and from XML bodies.
     */
    final class XmlConverterFactory extends Converter.Factory {
        private static final MediaType XML = MediaType.parse("text/xml; charset=utf-8");
        private final Serializer mSerializer = new Persister();

        @Override
        public Converter<ResponseBody, ?> responseBodyConverter(final Type type, final Annotation[] annotations,
                                                                final Retrofit retrofit) {
            if (!(type instanceof Class) || !((Class<?>) type).isAnnotationPresent(Root.class)) {
                return null;
            }
            final Class<?> cls = (Class<?>) type;
            return body -> {
                try {
                    return mSerializer.read(cls, body.charStream(), false);
                } catch (IOException | RuntimeException e) {
                    throw e;
                } catch (Exception e) {
                    throw new IOException(e);
                } finally {
                    body.close();
                }
            };
        }

        @Override
        public Converter<?, RequestBody> requestBodyConverter(final Type type, final Annotation[] parameterAnnotations,
                                                              final Annotation[] methodAnnotations, final Retrofit retrofit) {
            if (!(type instanceof Class) || !((Class<?>) type).isAnnotationPresent(Root.class)) {
                return null;
            }
            return value -> {
                final StringWriter writer = new StringWriter();
                try {
                    mSerializer.write(value, writer);
                } catch (Exception e) {
                    throw new IOException(e);
                }
                return RequestBody.create(XML, writer.toString());
            };
        }
    }
}
