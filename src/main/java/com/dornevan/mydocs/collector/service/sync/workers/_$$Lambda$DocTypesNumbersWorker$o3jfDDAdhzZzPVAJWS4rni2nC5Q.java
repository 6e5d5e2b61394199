package com.dornevan.mydocs.collector.service.sync.workers;

import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices$Executor$OnGet$_CC;
import com.dornevan.web.retrofit.xml.QuatenusXMLWebServices;

/**
 * Keeps an endpoint and three strings and passes them, in order and followed by the argument, to
 * DocTypesNumbersWorker._lambda$executeRequest$0.
 */
public final class _$$Lambda$DocTypesNumbersWorker$o3jfDDAdhzZzPVAJWS4rni2nC5Q implements BaseXMLWebServices.Executor.OnGet {
   public final QuatenusXMLWebServices.Endpoints f$0;
   public final String f$1;
   public final String f$2;
   public final String f$3;

   public _$$Lambda$DocTypesNumbersWorker$o3jfDDAdhzZzPVAJWS4rni2nC5Q(QuatenusXMLWebServices.Endpoints endpoints, String s, String s1, String s2) {
      this.f$0 = endpoints;
      this.f$1 = s;
      this.f$2 = s1;
      this.f$3 = s2;
   }

   @Override
   public Object get(Object o) {
      // The Object overload uses the interface's shared default.
      return BaseXMLWebServices$Executor$OnGet$_CC.$default$get(this, o);
   }

   @Override
   public final Object get(String s) {
      return DocTypesNumbersWorker._lambda$executeRequest$0(this.f$0, this.f$1, this.f$2, this.f$3, s);
   }
}
