/*
 * Holds the compile-time default for the draft preference, which is disabled.
 */
package com.dornevan.mydocs.collector;

public class FlavoredConstants  {


    public class Preference {

        private Preference() {}

        public class Default {

            private Default() {}

            public static final boolean DRAFT_ENABLED =  false;
        }

    }

}
