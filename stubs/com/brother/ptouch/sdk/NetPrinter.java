/* Stand-in for the unserved Brother P-touch SDK: a printer found on the network. */
package com.brother.ptouch.sdk;

/**
 * A printer that answered a network search.
 */
public class NetPrinter {

    /**
     * Its model name, e.g. "PT-E550W".
     */
    public String modelName;
    /**
     * Its IP address.
     */
    public String ipAddress;
}
