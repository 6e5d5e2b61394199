/*
 * Builds the body of the GetRoamingActivesForMobileApplication SOAP call. It holds a company id
 * and one imeis string from the constructor, and adds them with the current best token from the
 * ApplicationPreferences singleton.
 */
package com.dornevan.docs.base.web.soap.envelope;

import com.dornevan.preferences.ApplicationPreferences;
import com.dornevan.soap.SoapBuilder;
import com.dornevan.soap.SoapComplexElement;
import com.dornevan.soap.SoapSimpleElement;
import com.dornevan.soap.helpers.QuatenusSoapHelper;

public class GetRoamingActivesForMobileApplicationSoapHelper extends QuatenusSoapHelper
{

	private final int mCompanyId;
	private final String mImeis;


	public GetRoamingActivesForMobileApplicationSoapHelper(
			int companyId, String imeis)
	{
		super(ApplicationPreferences.getInstance());
		mCompanyId = companyId;
		mImeis = imeis;

	}

	@Override
	public String getSoapEnvelope() {
		SoapBuilder builder = new SoapBuilder();

		SoapComplexElement element = new SoapComplexElement("GetRoamingActivesForMobileApplication", "");
		element.addNamespace("http://schemas.xmlsoap.org/soap/envelope/", "soapenv");
		element.addNamespace("http://www.w3.org/2001/XMLSchema-instance", "i");


		element.addSoapElement(new SoapSimpleElement("companyId", "", String.valueOf(mCompanyId), "i"));
		// The imeis string is passed unchanged as the value of tagIds.
		element.addSoapElement(new SoapSimpleElement("tagIds", "", mImeis, "i"));

		// The token is read when the envelope is built, not when the helper is constructed.
		element.addSoapElement(new SoapSimpleElement("token", "", preferences.getBestToken().getToken(), "i"));

		return builder.buildSoap(element);
	}

}
