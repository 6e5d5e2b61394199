/*
 * Marks one document scheduling execution as deferred by posting a SetDocumentsScheduleExecutions
 * SOAP call to the documents-set service. All public constructors end in the six-argument one,
 * which copies the company, execution, time, device and message values into final fields. The
 * nested SoapHelper keeps a reference to the post and reads those fields when the envelope is
 * built. The loader base class gets the URL, SOAP action, envelope helper and response parser
 * through the overridden hooks.
 */
package com.dornevan.mydocs.collector.web.setter;

import android.content.Context;
import android.net.Uri;

import com.dornevan.mydocs.collector.database.room.entity.DocSchedulingExecution;
import com.dornevan.mydocs.collector.preferences.DocsApplicationPreferences;
import com.dornevan.mydocs.collector.web.dal.SetDocumentsScheduleExecutionsResponse;
import com.dornevan.mydocs.collector.web.xml.GetDocSchedulingExecutionResponseXMLHandler;
import com.dornevan.preferences.AppPrefs;
import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;
import com.dornevan.web.loaders.QuatenusWSPostLoader;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

public class SetDocScheduleExecutionDeferredPost extends QuatenusWSPostLoader<SetDocumentsScheduleExecutionsResponse> {

    private final String appName;

    private final int companyId;
    private final long docSchedulingExecutionId;
    private final long deferredEpochUTC;
    private final int deferredDeviceId;
    private final String deferredMessage;

    /**
     * Copies the deferral values already stored on an execution entity, so company and device come
     * from that record rather than from current preferences.
     */
    public SetDocScheduleExecutionDeferredPost(String appName, DocSchedulingExecution execution) {
        this(appName,
             execution.getCompanyId(),
             execution.getDocSchedulingExecutionId(),
             execution.getDeferredExecutionDateUTCMillis(),
             execution.getDeferredExecutionDeviceId(),
             execution.getDeferredExecutionMessage());
    }

    /**
     * Reads the company id from AppPrefs and the device id from DocsApplicationPreferences once,
     * here, so later preference changes do not alter this request.
     */
    public SetDocScheduleExecutionDeferredPost(String appName, long docSchedulingExecutionId, long deferredEpochUTC, String deferredMessage) {
        this(appName,
             AppPrefs.get().getCompanyId(),
             docSchedulingExecutionId,
             deferredEpochUTC,
             DocsApplicationPreferences.get().getDeviceId(),
             deferredMessage);
    }

    /**
     * Stores the values as given without validation; a null message is accepted because the
     * envelope turns it into an empty string.
     */
    public SetDocScheduleExecutionDeferredPost(
            String appName,
            int companyId,
            long docSchedulingExecutionId,
            long deferredEpochUTC,
            int deferredDeviceId,
            String deferredMessage) {

        this.appName = appName;
        this.companyId = companyId;
        this.docSchedulingExecutionId = docSchedulingExecutionId;
        this.deferredEpochUTC = deferredEpochUTC;
        this.deferredDeviceId = deferredDeviceId;
        this.deferredMessage = deferredMessage;
    }

    @Override
    protected QuatenusSoapHelper getSoap(ApplicationPreferences prefs) {

        return new SoapHelper(prefs, this);
    }

    @Override
    protected String getUrl(Context context, ApplicationPreferences prefs) {

        Uri setDocumentSchedulingExecutionUri =
                Uri.parse(prefs.getUrl() + "/Quatenus10/QDats/SrvDocumentsSet.svc/soap");

        return setDocumentSchedulingExecutionUri.buildUpon().build().toString();
    }

    @Override
    protected QuatenusDefaultHandler getXMLParser() {
        return new GetDocSchedulingExecutionResponseXMLHandler(collection, new QuatenusEncryptedResult());
    }

    @Override
    protected String getSoapAction() {
        return "\"urn:ISrvDocumentsSet/SetDocumentsScheduleExecutions\"";
    }

    private static class SoapHelper extends QuatenusSoapHelper {

        /**
         * The wire element names are single letters, and each constant's name records which value
         * goes under that letter.
         */
        private static final String DocSchedulingExecutionId = "a";
        private static final String CompanyId = "b";

        private static final String DocumentSchedulingExecutionState = "f";

        private static final String DeferredExecution = "j";
        private static final String DeferredExecutionDateUTCMillis = "k";
        private static final String DeferredExecutionDeviceId = "l";
        private static final String DeferredExecutionMessage = "m";

        private SetDocScheduleExecutionDeferredPost post;

        private SoapHelper(ApplicationPreferences preferences, SetDocScheduleExecutionDeferredPost post) {
            super(preferences);
            this.post = post;
        }

        @Override
        public String getSoapEnvelope() {
            final String namespace = "";

            SoapBuilder soapBuilder = new SoapBuilder();
            SoapComplexElement setDocumentsSchedulingExecutionsElement =
                    new SoapComplexElement("SetDocumentsScheduleExecutions", "");
            setDocumentsSchedulingExecutionsElement.addNamespace(
                    "http://schemas.xmlsoap.org/soap/envelope/", "soapenv");
            setDocumentsSchedulingExecutionsElement.addNamespace(
                    "http://schemas.datacontract.org/2004/07/Sinfic.Quatenus.QDats.DataContracts.Documents",
                    "sin");

            SoapComplexElement documentSchedulingExecutionElement =
                    new SoapComplexElement("documentSchedulingExecution", "");

            documentSchedulingExecutionElement.addSoapElement(new SoapSimpleElement(
                    DocSchedulingExecutionId,
                    "sin",
                    String.valueOf(post.docSchedulingExecutionId),
                    null));
            documentSchedulingExecutionElement.addSoapElement(new SoapSimpleElement(
                    CompanyId,
                    "sin",
                    String.valueOf(post.companyId),
                    null));

            // The state is always Deferred and DeferredExecution is always "true", whatever the
            // execution held before; only the time, device and message vary.
            documentSchedulingExecutionElement.addSoapElement(new SoapSimpleElement(
                    DocumentSchedulingExecutionState,
                    "sin",
                    String.valueOf(DocSchedulingExecution.State.Deferred.getCharCode()),
                    null));

            documentSchedulingExecutionElement.addSoapElement(new SoapSimpleElement(
                    DeferredExecution,
                    "sin",
                    "true",
                    null));

            // Sent as raw decimal text with no date formatting, e.g. 1700000000000 becomes
            // "1700000000000".
            documentSchedulingExecutionElement.addSoapElement(new SoapSimpleElement(
                    DeferredExecutionDateUTCMillis,
                    "sin",
                    String.valueOf(post.deferredEpochUTC),
                    null));

            documentSchedulingExecutionElement.addSoapElement(new SoapSimpleElement(
                    DeferredExecutionDeviceId,
                    "sin",
                    String.valueOf(post.deferredDeviceId),
                    null));

            // A null message is sent as an empty element rather than the four-letter text "null".
            documentSchedulingExecutionElement.addSoapElement(new SoapSimpleElement(
                    DeferredExecutionMessage,
                    "sin",
                    post.deferredMessage != null ? post.deferredMessage : "",
                    null));

            setDocumentsSchedulingExecutionsElement.addSoapElement(documentSchedulingExecutionElement);

            setDocumentsSchedulingExecutionsElement.addSoapElement(
                    new SoapSimpleElement("applicationName",
                                          namespace,
                                          post.appName,
                                          null));

            setDocumentsSchedulingExecutionsElement.addSoapElement(
                    new SoapSimpleElement("token",
                                          namespace,
                                          preferences.getBestToken().getToken(),
                                          null));
            return soapBuilder.buildSoap(setDocumentsSchedulingExecutionsElement);
        }
    }
}
