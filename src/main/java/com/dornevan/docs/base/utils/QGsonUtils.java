package com.dornevan.docs.base.utils;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.reflect.TypeToken;
import com.dornevan.docs.base.contract.QDocDataKey;

import java.lang.reflect.Type;

public class QGsonUtils {

    private QGsonUtils() {

    }

    /**
     * Creates a gson instance for QDocDataKey
     *
     * @return The gson object
     */
    public static Gson getDraftsGson() {
        // QDocDataKey is handled by its own JSONAdapter rather than by reflection.
        final Type QDocDataKeyType = new TypeToken<QDocDataKey>() {
        }.getType();
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.registerTypeAdapter(QDocDataKeyType, new QDocDataKey.JSONAdapter());
        gsonBuilder.enableComplexMapKeySerialization();
        return gsonBuilder.create();
    }

    /**
     * Creates a gson instance that only handles exposed fields
     *
     * @return The gson object
     */
    public static Gson getGson() {
        GsonBuilder gsonBuilder = new GsonBuilder();
        gsonBuilder.excludeFieldsWithoutExposeAnnotation();
        gsonBuilder.enableComplexMapKeySerialization();
        return gsonBuilder.create();
    }
}
