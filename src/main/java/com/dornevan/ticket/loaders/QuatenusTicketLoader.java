package com.dornevan.ticket.loaders;

import android.content.Context;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.sql.helpers.TicketHelper;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.google.gson.Gson;
import com.google.gson.JsonParseException;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * Base of the loaders that keep their answer as a "ticket" (a cached copy in the ticket store),
 * so it can be served again for a day without a call, or at any age when the server cannot be
 * reached.
 */
public abstract class QuatenusTicketLoader<T> {

    /** How long a ticket is served without asking the server again. */
    protected static final long TICKET_MAX_AGE_MILLIS = 24L * 60L * 60L * 1000L;

    /**
     * The key the answer is stored under.
     */
    protected abstract String getTicketKey(ApplicationPreferences prefs);

    /**
     * A new web service loader that reads the answer.
     */
    protected abstract QuatenusWSPostLoader<T> newLoader();

    /**
     * The type of the stored list, for Gson.
     */
    protected abstract Type getListType();

    /**
     * Returns the rows: from a fresh ticket unless forceReload, else from the server (stored as
     * the new ticket when storeTicket); when the server fails, from a ticket of any age, or empty.
     */
    protected ArrayList<T> loadTicket(final Context context, final ApplicationPreferences prefs, final boolean forceReload,
                                      final boolean storeTicket, final OnWebServiceResultError resultError) {
        if (!forceReload) {
            final ArrayList<T> cached = readTicket(context, prefs, TICKET_MAX_AGE_MILLIS);
            if (cached != null) {
                return cached;
            }
        }
        final OnWebServiceResultError callResult = new OnWebServiceResultError();
        final ArrayList<T> rows = new ArrayList<>();
        newLoader().load(context, prefs, rows, callResult);
        if (callResult.isSuccess()) {
            if (storeTicket) {
                new TicketHelper(context).putTicket(getTicketKey(prefs), new Gson().toJson(rows, getListType()));
            }
            return rows;
        }
        final ArrayList<T> cached = readTicket(context, prefs, -1);
        if (cached != null) {
            return cached;
        }
        if (resultError != null) {
            resultError.onError(callResult.getError());
        }
        return rows;
    }

    /**
     * The stored rows if the ticket is younger than maxAgeMillis (any age when negative), or null.
     */
    protected ArrayList<T> readTicket(final Context context, final ApplicationPreferences prefs, final long maxAgeMillis) {
        final String json = new TicketHelper(context).getTicket(getTicketKey(prefs), maxAgeMillis);
        if (json == null) {
            return null;
        }
        try {
            return new Gson().fromJson(json, getListType());
        } catch (JsonParseException e) {
            return null;
        }
    }
}
