package com.dornevan.web.json.contract.response;

/**
 * JSON status of a document on the server (QDocsViewRaw in "jsonStatus" format): a status code
 * and its description (code 1: the server has not received the document).
 */
public class QDocsViewRawResponse {

    private int statusCode;
    private String statusLongDescription;

    public int getStatusCode() {
        return statusCode;
    }

    public String getStatusLongDescription() {
        return statusLongDescription;
    }
}
