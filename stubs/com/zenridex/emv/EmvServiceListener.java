/* Stand-in for the unserved Zenridex EMV kernel API (native, device-bound): the callbacks the native kernel makes through EmvService. */
package com.zenridex.emv;

/**
 * Answers the kernel's questions during a transaction; each answer is an int result.
 */
public interface EmvServiceListener {
    int onInputAmount(EmvAmountData amountData);

    int onInputPin(EmvPinData pinData);

    int onSelectApp(EmvCandidateApp[] appCandidateList);

    int onSelectAppFail(int errorCode);

    int onVerifyCert();

    int onOnlineProcess(EmvOnlineData onlineData);

    int onRequireDatetime(byte[] datetime);

    int onFinishReadAppData();

    int onReferProc();

    int OnCheckException(String pan);

    int OnCheckException_qvsdc(int brand, String pan);

    int onMir_FinishReadAppData();

    int onMir_DataExchange();

    int onMir_Hint();

    int onRequireTagValue(int tag, int cmd, byte[] data);
}
