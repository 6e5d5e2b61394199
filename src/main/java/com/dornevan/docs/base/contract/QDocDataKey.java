/*
 * Wraps an id and a tag as a key whose equality and hash use only the id, so two keys with the
 * same id and different tags are equal. The nested Gson TypeAdapter writes a key as a single JSON
 * string whose text is itself an object with "key" and "tag" members, and parses that text back on
 * read.
 */
package com.dornevan.docs.base.contract;

import androidx.core.util.Pair;

import com.google.gson.TypeAdapter;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;

import org.json.JSONException;
import org.json.JSONObject;

public class QDocDataKey {
    private Pair<String, String> mKey;

    public QDocDataKey(String key, String tag){
        mKey = Pair.create(key, tag);
    }

    public String getId(){
        return mKey.first;
    }
    public String getTag(){
        return mKey.second;
    }

    // Keys are identified by id only; the tag is ignored
    @Override
    public int hashCode() {
        // The id must be non-null; a null id throws NullPointerException here.
        return mKey.first.hashCode();
    }

    @Override
    public boolean equals(Object obj) {
        if (obj instanceof QDocDataKey){
            QDocDataKey key = (QDocDataKey)obj;
            return key.mKey.first.equals(mKey.first);
        }
        return false;
    }

    // Serializes the key as a JSON object embedded in a string value
    public static class JSONAdapter extends TypeAdapter<QDocDataKey>{
        private static final String ID = "key";
        private static final String TAG = "tag";

        @Override
        public void write(JsonWriter out, QDocDataKey value) throws IOException {
            if (value == null) {
                out.nullValue();
                return;
            }
            // Each put has its own try, so a failure on one member still lets the other be
            // written; id "a" with tag "b" is written as the string {"key":"a","tag":"b"}.
            JSONObject object = new JSONObject();
            try {
                object.put(ID, value.getId());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            try {
                object.put(TAG, value.getTag());
            } catch (JSONException e) {
                e.printStackTrace();
            }
            out.value(object.toString());
        }

        @Override
        public QDocDataKey read(JsonReader in) throws IOException {
            // Both parts start as empty strings, so text that is not a valid JSON object yields a
            // key with an empty id and tag rather than an error.
            String id = "";
            String tag = "";
            // Expects a string token, which is what write emits for a non-null key.
            String value = in.nextString();
            try {
                JSONObject object = new JSONObject(value);
                id = object.optString(ID, "");
                tag = object.optString(TAG, "");
            } catch (JSONException e) {
                e.printStackTrace();
            }
            return new QDocDataKey(id, tag);
        }
    }
}
