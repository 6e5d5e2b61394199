/*
 * Reads a roaming-actives XML response in which "string" elements carry IMEI-like values and
 * "char" elements carry type codes. The two are gathered into parallel lists by tag name at any
 * depth. When the closing GetRoamingActivesForMobileApplicationResult tag arrives, they are paired
 * by index into result objects appended to the caller's list.
 */
package com.dornevan.docs.base.web.xml;

import com.dornevan.docs.base.web.dal.GetRoamingActivesForMobileApplicationResult;
import com.dornevan.docs.base.web.dal.SimpleResponse;
import com.dornevan.xml.QuatenusDefaultHandler;
import com.dornevan.xml.QuatenusEncryptedResult;

import java.util.ArrayList;
import java.util.List;

import org.xml.sax.Attributes;
import org.xml.sax.SAXException;

public class GetRoamingActivesForMobileApplicationXMLHandler
       extends QuatenusDefaultHandler
{

   private SimpleResponse                                   result;
   private List<GetRoamingActivesForMobileApplicationResult>      resultList;
   /**
    * Parallel to mTypes: the i-th IMEI pairs with the i-th type.
    */
   private final List<String>                                         mImeis;
   private final List<Integer>                                         mTypes;


   public GetRoamingActivesForMobileApplicationXMLHandler(final List<GetRoamingActivesForMobileApplicationResult> resultList, final QuatenusEncryptedResult result)
   {
      super(result);
      this.resultList = resultList;

      mImeis = new ArrayList<String>();
      mTypes = new ArrayList<Integer>();
   }


   @Override
   public void endMyElement(String uri, String localName, String name)
         throws SAXException
   {
      if (localName.equals("GetRoamingActivesForMobileApplicationResult"))
      {
         // Pairs are built only when both lists are non-empty and equal in length; e.g. three
         // strings and two chars add nothing.
         if (!mImeis.isEmpty() && mImeis.size() == mTypes.size())
         {
            int size = mImeis.size();
            for (int i = 0; i < size; ++i)
            {
               // The stored Integer is narrowed back to the char the result expects.
               resultList.add(new GetRoamingActivesForMobileApplicationResult(mImeis.get(i), (char)mTypes.get(i).intValue()));
            }
         }
      }
      else if (localName.equals("string"))
      {
         mImeis.add(getCurrentValueAsString());
      }
      else if (localName.equals("char"))
      {
         // The char is boxed as its Integer code.
         mTypes.add(Integer.valueOf(getCurrentValueAsChar()));
      }
   }


   @Override
   public void startDocument()
         throws SAXException
   {
      super.startDocument();
      valorActual = new StringBuilder();
      resultList.clear();
   }


   @Override
   public void startElement(String uri, String localName, String name, Attributes attributes)
         throws SAXException
   {
      // Emptying the buffer here makes each closing tag read only its own text.
      valorActual.delete(0, valorActual.length());
   }

}
