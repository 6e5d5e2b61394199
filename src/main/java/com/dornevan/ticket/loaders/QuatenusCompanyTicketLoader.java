package com.dornevan.ticket.loaders;

import android.content.Context;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.sql.helpers.TicketHelper;

/**
 * The company ticket of the logged company: deleting it makes the next company read go to the
 * server.
 */
public class QuatenusCompanyTicketLoader {

    /**
     * Removes the stored company ticket of the logged company.
     */
    public void deleteTicket(final Context context) {
        final ApplicationPreferences prefs = ApplicationPreferences.getInstance();
        new TicketHelper(context).deleteTicket(new QuatenusCompanyFullTicketLoader(prefs.getCompanyId()).getTicketKey(prefs));
    }
}
