/*
 * Collects SOAP faults from a SAX parse into the caller's list: each Fault or a:Fault element
 * opens a new QuatenusGenericSoapError, its faultcode and faultstring children fill it with
 * trimmed text, and its end tag appends it.
 */
package com.dornevan.xml;

import com.dornevan.dal.QuatenusGenericSoapError;

import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetGenericSoapErrorXmlHandler
    extends
    QuatenusDefaultHandler
{
	QuatenusGenericSoapError error = null;
	List<QuatenusGenericSoapError> errors = null;
	
	public GetGenericSoapErrorXmlHandler(List<QuatenusGenericSoapError> errors,QuatenusEncryptedResult result)
	{
		super(result);
		this.errors = errors;
	}
	
	@Override
	public void endMyElement(String uri,String localName,String name) throws SAXException 
	{
		if(localName.equals("Fault") || localName.equals("a:Fault"))
			errors.add(error);
		else if(!valorActual.toString().equals(""))
		{
			if(localName.equals("faultcode"))
				error.setFaultCode(valorActual.toString().trim());
			else if(localName.equals("faultstring"))
				error.setFaultString(valorActual.toString().trim());
		}
		
		// Clearing the inherited text buffer on every start and end tag keeps the text of one
		// element out of the next.
		valorActual.delete(0, valorActual.length());
	}

	@Override
	public void startDocument() throws SAXException 
	{
		super.startDocument();
		valorActual = new StringBuilder();
		// Empties the caller's list, so after a parse it holds only that document's faults.
		errors.clear();
	}

	@Override
	public void startElement(String uri,	String localName,String name, Attributes attributes) throws SAXException 
	{
		valorActual.delete(0, valorActual.length());
		
		if(localName.equals("Fault") || localName.equals("a:Fault"))
			error = new QuatenusGenericSoapError();
	}
}
