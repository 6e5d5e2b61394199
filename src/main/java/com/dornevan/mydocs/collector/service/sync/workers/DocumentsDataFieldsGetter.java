/*
 * Captures the arguments of one documents data fields request, so the XML web services executor
 * can run it later through OnGet and supply only the last string.
 */
package com.dornevan.mydocs.collector.service.sync.workers;

import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices$Executor$OnGet$_CC;
import com.dornevan.web.retrofit.xml.QuatenusXMLWebServices;

/**
 * Keeps an endpoint, an int, a long and three strings and passes them unchanged, in that order and
 * followed by the argument, to DocumentsDataFieldsWorker.getDocumentsDataFields.
 */
public final class DocumentsDataFieldsGetter implements BaseXMLWebServices.Executor.OnGet {
   public final QuatenusXMLWebServices.Endpoints endpoints;
   public final int companyId;
   public final long lastUpdate;
   public final String language;
   public final String timeZone;
   public final String token;

   /**
    * The fields are public and final, so every call to get repeats the same captured arguments.
    */
   public DocumentsDataFieldsGetter(QuatenusXMLWebServices.Endpoints endpoints, int companyId, long lastUpdate, String language, String timeZone, String token) {
      this.endpoints = endpoints;
      this.companyId = companyId;
      this.lastUpdate = lastUpdate;
      this.language = language;
      this.timeZone = timeZone;
      this.token = token;
   }

   @Override
   public Object get(Object o) {
      // The Object overload goes through the interface's default get helper rather than calling
      // the String overload directly.
      return BaseXMLWebServices$Executor$OnGet$_CC.$default$get(this, o);
   }

   @Override
   public final Object get(String s) {
      // Argument order must match getDocumentsDataFields: endpoints, the int and the long come
      // before language, timeZone and token, then s.
      return DocumentsDataFieldsWorker.getDocumentsDataFields(this.endpoints, this.companyId, this.lastUpdate, this.language, this.timeZone, this.token, s);
   }
}
