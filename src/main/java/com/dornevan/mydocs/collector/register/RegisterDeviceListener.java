/*
 * Receives the registration outcome: success, or an error message.
 */
package com.dornevan.mydocs.collector.register;

public interface RegisterDeviceListener
{
    void onSuccess();

    void onError(String error);
}
