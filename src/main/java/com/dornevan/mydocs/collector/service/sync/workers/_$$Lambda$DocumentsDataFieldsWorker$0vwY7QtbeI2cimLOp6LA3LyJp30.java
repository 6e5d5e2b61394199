package com.dornevan.mydocs.collector.service.sync.workers;

import com.dornevan.web.retrofit.xml.BaseXMLWebServices;
import com.dornevan.web.retrofit.xml.BaseXMLWebServices$Executor$OnGet$_CC;
import com.dornevan.web.retrofit.xml.QuatenusXMLWebServices;

/**
 * Keeps an endpoint, an int, a long and three strings and passes them unchanged, in that order and
 * followed by the argument, to DocumentsDataFieldsWorker._lambda$executeRequest$0.
 */
public final class _$$Lambda$DocumentsDataFieldsWorker$0vwY7QtbeI2cimLOp6LA3LyJp30 implements BaseXMLWebServices.Executor.OnGet {
   public final QuatenusXMLWebServices.Endpoints f$0;
   public final int f$1;
   public final long f$2;
   public final String f$3;
   public final String f$4;
   public final String f$5;

   public _$$Lambda$DocumentsDataFieldsWorker$0vwY7QtbeI2cimLOp6LA3LyJp30(QuatenusXMLWebServices.Endpoints endpoints, int i, long l, String s, String s1, String s2) {
      this.f$0 = endpoints;
      this.f$1 = i;
      this.f$2 = l;
      this.f$3 = s;
      this.f$4 = s1;
      this.f$5 = s2;
   }

   @Override
   public Object get(Object o) {
      // The Object overload uses the interface's shared default.
      return BaseXMLWebServices$Executor$OnGet$_CC.$default$get(this, o);
   }

   @Override
   public final Object get(String s) {
      return DocumentsDataFieldsWorker._lambda$executeRequest$0(this.f$0, this.f$1, this.f$2, this.f$3, this.f$4, this.f$5, s);
   }
}
