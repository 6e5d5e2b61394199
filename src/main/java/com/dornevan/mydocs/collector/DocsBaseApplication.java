/*
 * Records the instance in a static field in the constructor, so get() returns the running
 * application without needing a Context.
 */
package com.dornevan.mydocs.collector;

public class DocsBaseApplication extends DocsApplication {
    private static DocsBaseApplication mInstance;

    public DocsBaseApplication(){
        super();
        mInstance = this;
    }

    @Override
    public void onCreate() {
        super.onCreate();
    }

    public static DocsBaseApplication get() {
        return mInstance;
    }

}
