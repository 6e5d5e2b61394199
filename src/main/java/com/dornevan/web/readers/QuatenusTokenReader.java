package com.dornevan.web.readers;

import android.content.Context;

import com.dornevan.dal.QuatenusToken;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.system.QuatenusSystem;
import com.dornevan.web.QuatenusWSUtils;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import org.xml.sax.Attributes;

/**
 * Authenticates the user of the preferences (login name, password, and company when one is set)
 * with the GetUserToken operation and fills a token. A refused login leaves the token invalid with
 * the server's message as its error.
 */
public class QuatenusTokenReader {

    /**
     * Reads a token for the preferences' user into token.
     *
     * @param save true to store a valid token as the user's token (and its user id) in the
     *             preferences and the token cache
     */
    public void read(final Context context, final ApplicationPreferences prefs, final QuatenusToken token, final boolean save) {
        final SoapComplexElement op = new SoapComplexElement("GetUserToken", "");
        op.addSoapElement(new SoapSimpleElement("userName", "", prefs.getUserName() == null ? null : prefs.getUserName().trim(), "i"));
        op.addSoapElement(new SoapSimpleElement("password", "", prefs.getPassword(), "i"));
        op.addSoapElement(new SoapSimpleElement("companyId", "", prefs.getCompanyId() > 0 ? String.valueOf(prefs.getCompanyId()) : null, "i"));
        op.addSoapElement(new SoapSimpleElement("cultureInfo", "", QuatenusSystem.getCultureInfo(), "i"));

        token.setToken(null);
        token.setErrorMessage(null);
        final TokenHandler handler = new TokenHandler(token);
        final String error = QuatenusWSUtils.callSoap(context, prefs.getUrl() + "/Quatenus10/QDats/SrvAuthenticationGet.svc/soap",
                "\"urn:ISrvAuthenticationGet/GetUserToken\"", new SoapBuilder().buildSoap(op), handler);
        if (error != null) {
            token.setErrorMessage(error);
        } else if (token.getToken() == null || token.getToken().isEmpty()) {
            token.setErrorMessage("No token in the server's answer");
        }

        if (save && token.isValid()) {
            prefs.setUserId(token.getUserId());
            prefs.setUserToken(token);
            QuatenusToken.writeToSharedPreferences(context, token);
        }
    }

    /**
     * Reads Token, UserId and ExpirationEpochUTC (seconds) of the answer.
     */
    private static class TokenHandler extends QuatenusDefaultHandler {
        private final QuatenusToken mToken;

        TokenHandler(final QuatenusToken token) {
            super(new QuatenusEncryptedResult());
            mToken = token;
        }

        @Override
        public void startElement(final String uri, final String localName, final String qName, final Attributes attributes) {
            valorActual.setLength(0);
        }

        @Override
        public void endMyElement(final String uri, final String localName, final String name) {
            switch (localName) {
                case "Token":
                    mToken.setToken(getCurrentValueAsString().trim());
                    break;
                case "UserId":
                    mToken.setUserId(getCurrentValueAsInt(-1));
                    break;
                case "ExpirationEpochUTC":
                    mToken.setExpirationEpochUtcMillis(getCurrentValueAsLong(0L) * 1000L);
                    break;
                default:
                    break;
            }
        }
    }
}
