package com.ralrivik.ticket.loaders;

import android.content.Context;

import com.dornevan.dal.QuatenusUser;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.ticket.loaders.QuatenusTicketLoader;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.web.loaders.QuatenusUserTicketLoader;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;

/**
 * The users of a company (GetUsers by company), kept as a ticket so the filters screen can list
 * them without a call.
 */
public class QuatenusUsersTicketLoader extends QuatenusTicketLoader<QuatenusUser> {

    private final int mCompanyId;
    private boolean mIncludeDisabled;

    public QuatenusUsersTicketLoader(final int companyId) {
        mCompanyId = companyId;
    }

    /**
     * The company's users.
     *
     * @param forceReload     true to ask the server even when a fresh ticket exists
     * @param storeTicket     true to keep the server's answer as the new ticket
     * @param includeDisabled true to list disabled users too
     * @param resultError     receives the error when neither the server nor a ticket answered
     *                        (may be null)
     */
    public List<QuatenusUser> load(final Context context, final ApplicationPreferences prefs, final boolean forceReload,
                                   final boolean storeTicket, final boolean includeDisabled,
                                   final OnWebServiceResultError resultError) {
        mIncludeDisabled = includeDisabled;
        return loadTicket(context, prefs, forceReload, storeTicket, resultError);
    }

    /**
     * The users of the stored ticket, whatever its age, without calling the server; empty when
     * there is no ticket.
     */
    public List<QuatenusUser> loadDeprecated(final Context context, final ApplicationPreferences prefs) {
        final ArrayList<QuatenusUser> users = readTicket(context, prefs, -1);
        return users == null ? new ArrayList<>() : users;
    }

    @Override
    protected String getTicketKey(final ApplicationPreferences prefs) {
        return "users_" + mCompanyId;
    }

    @Override
    protected Type getListType() {
        return new TypeToken<ArrayList<QuatenusUser>>() {
        }.getType();
    }

    @Override
    protected QuatenusWSPostLoader<QuatenusUser> newLoader() {
        return QuatenusUserTicketLoader.newUsersLoader(null, null, mCompanyId, mIncludeDisabled);
    }
}
