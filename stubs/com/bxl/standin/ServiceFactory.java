/* Stand-in for the unserved Bixolon JavaPOS device services: the factory the served JavaPOS loader
 * calls (through the entries BXLConfigLoader writes) to make a service for a logical name. */
package com.bxl.standin;

import java.lang.reflect.Proxy;

import jpos.JposConst;
import jpos.JposException;
import jpos.config.JposEntry;
import jpos.loader.JposServiceInstance;
import jpos.loader.JposServiceInstanceFactory;
import jpos.services.MSRService114;
import jpos.services.POSPrinterService114;

/**
 * Makes the stand-in service an entry names. Each service is a JavaPOS service interface whose
 * calls go to a {@link StandInService}; calls it has no method for fail as not supported.
 */
public class ServiceFactory implements JposServiceInstanceFactory {

    /**
     * The service class for a Bixolon device category (1 = MSR, 2 = POS printer), or null.
     */
    public static String serviceClassFor(int deviceCategory) {
        switch (deviceCategory) {
            case 1:
                return MsrService.class.getName();
            case 2:
                return PrinterService.class.getName();
            default:
                return null;
        }
    }

    /**
     * A new service for the entry.
     */
    @Override
    public JposServiceInstance createInstance(String logicalName, JposEntry entry) throws JposException {
        Object serviceClass = entry.getPropertyValue(JposEntry.SERVICE_CLASS_PROP_NAME);
        StandInService handler;
        Class<?> serviceInterface;
        if (PrinterService.class.getName().equals(serviceClass)) {
            handler = new PrinterService(entry);
            serviceInterface = POSPrinterService114.class;
        } else if (MsrService.class.getName().equals(serviceClass)) {
            handler = new MsrService(entry);
            serviceInterface = MSRService114.class;
        } else {
            throw new JposException(JposConst.JPOS_E_NOSERVICE, "no stand-in service " + serviceClass);
        }
        return (JposServiceInstance) Proxy.newProxyInstance(ServiceFactory.class.getClassLoader(),
                new Class<?>[]{serviceInterface, JposServiceInstance.class}, handler);
    }
}
