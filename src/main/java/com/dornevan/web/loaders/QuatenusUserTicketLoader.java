/*
 * Reads one user's record through the GetUsers SOAP operation and keeps the answer as a ticket.
 * load hands everything to the inherited loadTicket, for which this class supplies three things
 * through its overrides: the ticket key built from the user id, the generic list type of the rows,
 * and a new GetUsers loader filtered by this user's id and login. The static newUsersLoader builds
 * that loader as an anonymous, unpaged QuatenusWSPostLoader. Other code can reuse it with a
 * company filter or without disabled users.
 */
package com.dornevan.web.loaders;

import android.content.Context;

import com.dornevan.dal.QuatenusUser;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.ticket.loaders.QuatenusTicketLoader;
import com.dornevan.web.QuatenusWSUtils.OnWebServiceResultError;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusRowsXmlHandler;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;

/**
 * The record of one user (name, employee number) from the GetUsers operation, kept as a ticket.
 */
public class QuatenusUserTicketLoader extends QuatenusTicketLoader<QuatenusUser> {

    private final int mUserId;
    private final String mUserLogin;

    /**
     * @param userId    the user id
     * @param userLogin the user's login name
     */
    public QuatenusUserTicketLoader(final int userId, final String userLogin) {
        mUserId = userId;
        mUserLogin = userLogin;
    }

    /**
     * The user record(s).
     *
     * @param forceReload true to ask the server even when a fresh ticket exists
     * @param storeTicket true to keep the server's answer as the new ticket
     * @param resultError receives the error when neither the server nor a ticket answered (may be
     *                    null)
     */
    public ArrayList<QuatenusUser> load(final Context context, final ApplicationPreferences prefs, final boolean forceReload,
                                        final boolean storeTicket, final OnWebServiceResultError resultError) {
        return loadTicket(context, prefs, forceReload, storeTicket, resultError);
    }

    @Override
    protected String getTicketKey(final ApplicationPreferences prefs) {
        // The key depends only on the user id, so id 42 gives "user_42"; loaders with the same id
        // but a different login share one ticket.
        return "user_" + mUserId;
    }

    @Override
    protected Type getListType() {
        // The anonymous TypeToken subclass keeps ArrayList<QuatenusUser>, element type included,
        // at run time, which ArrayList.class would lose to erasure.
        return new TypeToken<ArrayList<QuatenusUser>>() {
        }.getType();
    }

    @Override
    protected QuatenusWSPostLoader<QuatenusUser> newLoader() {
        // The int id is boxed and so is never null, which means the id filter always applies; a
        // null companyId leaves out the company filter, and includeDisabled true still finds a
        // disabled user.
        return newUsersLoader(mUserId, mUserLogin, null, true);
    }

    /**
     * A GetUsers loader filtered by user id, login and/or company (null filters are not applied).
     */
    public static QuatenusWSPostLoader<QuatenusUser> newUsersLoader(final Integer userId, final String login,
                                                                  final Integer companyId, final boolean includeDisabled) {
        // The anonymous loader uses the no-listener constructor and never turns on paging, so load
        // makes one request and adds every row to its result list; the factory's parameters are
        // captured and read each time an envelope is built.
        return new QuatenusWSPostLoader<QuatenusUser>() {
            @Override
            protected QuatenusSoapHelper getSoap(final ApplicationPreferences prefs) {
                return new QuatenusSoapHelper(prefs) {
                    @Override
                    public String getSoapEnvelope() {
                        final SoapComplexElement op = new SoapComplexElement("GetUsers", "");
                        // A single id is sent as its decimal string in userIds; a null id or login
                        // is passed as a null value rather than an empty string.
                        op.addSoapElement(new SoapSimpleElement("userIds", "", userId == null ? null : String.valueOf(userId), "i"));
                        op.addSoapElement(new SoapSimpleElement("login", "", login, "i"));
                        op.addSoapElement(new SoapSimpleElement("companyId", "", companyId == null ? null : String.valueOf(companyId), "i"));
                        // The flag is sent as "true" or "false".
                        op.addSoapElement(new SoapSimpleElement("includeDisabled", "", String.valueOf(includeDisabled), "i"));
                        // The token is read when the envelope is built, not when the loader is
                        // made.
                        op.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));
                        return new SoapBuilder().buildSoap(op);
                    }
                };
            }

            @Override
            protected String getUrl(final Context context, final ApplicationPreferences prefs) {
                return prefs.getUrl() + "/Quatenus10/QDats/SrvUsersGet.svc/soap";
            }

            @Override
            protected QuatenusDefaultHandler getXMLParser() {
                return new QuatenusRowsXmlHandler<QuatenusUser>("User", collection) {
                    @Override
                    protected QuatenusUser newRow() {
                        return new QuatenusUser();
                    }

                    @Override
                    protected void setField(final QuatenusUser row, final String name, final String value) {
                        switch (name) {
                            case "UserId":
                                row.setUserId(toInt(value));
                                break;
                            case "Login":
                                row.setLogin(value);
                                break;
                            case "Name":
                                row.setName(value);
                                break;
                            case "EmployeeNumber":
                                row.setEmployeeNumber(value);
                                break;
                            case "IsEnabled":
                                row.setEnabled(toBoolean(value));
                                break;
                            // Elements not listed here are ignored and leave the row as it is.
                            default:
                                break;
                        }
                    }
                };
            }

            @Override
            protected String getSoapAction() {
                // Must name the same operation as the GetUsers element of the envelope.
                return "\"urn:ISrvUsersGet/GetUsers\"";
            }
        };
    }
}
