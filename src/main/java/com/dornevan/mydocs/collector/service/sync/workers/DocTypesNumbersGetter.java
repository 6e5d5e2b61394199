/*
 * Captures the arguments of one document-type numbers request, so the XML web services executor
 * can run it later through its OnGet callback and supply only the final string.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices$Executor$OnGet$_CC;
import com.dornevan.web.retrofit.xml.QuatenusXMLWebServices;

/**
 * Keeps an endpoint and three strings and passes them, in order and followed by the argument, to
 * DocTypesNumbersWorker.getDocTypesNumbers.
 */
public final class DocTypesNumbersGetter implements BaseXMLWebServices.Executor.OnGet {
   public final QuatenusXMLWebServices.Endpoints endpoints;
   public final String imei;
   public final String docTypeIds;
   public final String token;

   public DocTypesNumbersGetter(QuatenusXMLWebServices.Endpoints endpoints, String imei, String docTypeIds, String token) {
      this.endpoints = endpoints;
      this.imei = imei;
      this.docTypeIds = docTypeIds;
      this.token = token;
   }

   /**
    * The Object overload routes through the interface's default get helper.
    */
   @Override
   public Object get(Object o) {
      return BaseXMLWebServices$Executor$OnGet$_CC.$default$get(this, o);
   }

   @Override
   public final Object get(String s) {
      // Forwards the captured values in the fixed order endpoints, imei, docTypeIds, token,
      // followed by s.
      return DocTypesNumbersWorker.getDocTypesNumbers(this.endpoints, this.imei, this.docTypeIds, this.token, s);
   }
}
