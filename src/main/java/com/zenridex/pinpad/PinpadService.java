package com.zenridex.pinpad;

import android.content.Context;
import android.os.Handler;

/**
 * PIN pad manager JNI class
 */

public class PinpadService {


    /* AES */
    public static final int AES_DECRYPT = 0;
    /**
     * AES_DECRYPT and AES_ENCRYPT have the same values as PIN_DES_DECRYPT and PIN_DES_ENCRYPT.
     * TP_PinpadGetRetailMac relies on this when it passes them to TP_DesByKeyIndex.
     */
    public static final int AES_ENCRYPT = 1;

    public static final int AES_ECB = 0;
    public static final int AES_CBC = 1;
    public static final int AES_CFB_128 = 2;
    public static final int AES_OFB_128 = 3;

    // Key Type
    public static final int KEY_TYPE_NORMAL = 0;
    public static final int KEY_TYPE_RSA = 1;
    public static final int KEY_TYPE_DUKPT = 2;

    // DES attributes
    public static final int PIN_DES_DECRYPT = 0;
    public static final int PIN_DES_ENCRYPT = 1;

    // Maximum key length
    public static final int MAX_PIN_KEY_LEN = 24;

    // Key Write Mode
    public static final int KEY_WRITE_DIRECT = 0;
    public static final int KEY_WRITE_ENCRYPT = 1;
    public static final int KEY_WRITE_DECRYPT = 2;
    public static final int KEY_WRITE_XOR = 3;
    public static final int KEY_WRITE_MAX = 4;

    //RSA Padding Mode
    public static final int RSA_PKCS1_PADDING = 1;
    public static final int RSA_SSLV23_PADDING = 2;
    public static final int RSA_NO_PADDING = 3;
    public static final int RSA_PKCS1_OAEP_PADDING = 4;

    // MAC type
    public static final int MAC_XOR = 0;
    public static final int MAC_X99 = 1;
    public static final int MAC_PBOC = 2;

    /**
     * return code of PinpadService API
     */
    public static final int PIN_OK = 0;
    /**
     * Error codes count down from PIN_OK: PIN_ERROR_LOCK is -1 and PIN_ERROR_RSA is -29. A
     * negative return is a failure, and each code has its own value.
     */
    public static final int PIN_ERROR_LOCK = PIN_OK - 1;
    public static final int PIN_ERROR_INDEX = PIN_OK - 2;
    public static final int PIN_ERROR_MODE = PIN_OK - 3;
    public static final int PIN_ERROR_ENCRYPT = PIN_OK - 4;
    public static final int PIN_ERROR_DECRYPT = PIN_OK - 5;
    public static final int PIN_ERROR_MEMORY = PIN_OK - 6;
    public static final int PIN_ERROR_TIMEOUT = PIN_OK - 7;
    public static final int PIN_ERROR_CANCEL = PIN_OK - 8;
    public static final int PIN_ERROR_NOKEY = PIN_OK - 9;
    public static final int PIN_ERROR_LEN = PIN_OK - 10;
    public static final int PIN_ERROR_DATA = PIN_OK - 11;
    public static final int PIN_ERROR_DESMODE = PIN_OK - 12;
    public static final int PIN_ERROR_DRIVER = PIN_OK - 13;
    public static final int PIN_ERROR_CRC = PIN_OK - 14;
    public static final int PIN_ERROR_PAN = PIN_OK - 15;
    public static final int PIN_ERROR_MAC = PIN_OK - 16;
    public static final int PIN_ERROR_PINLEN = PIN_OK - 17;
    public static final int PIN_ERRO_INDATA = PIN_OK - 18;
    public static final int PIN_ERROR_NOINI = PIN_OK - 19;
    public static final int PIN_ERROR_NOPNG = PIN_OK - 20;
    public static final int PIN_ERROR_NOOPT = PIN_OK - 21;
    public static final int PIN_ERROR_INITDISPLAY = PIN_OK - 22;
    public static final int PIN_ERROR_GETDISPLAY = PIN_OK - 23;
    public static final int PIN_ERROR_INIDATA = PIN_OK - 24;
    public static final int PIN_ERROR_DUKPT_NOT_START = PIN_OK - 25;
    public static final int PIN_ERROR_GETENKEY = PIN_OK - 26;
    public static final int PIN_ERROR_NEED_TO_FOMRAT = PIN_OK - 27;
    public static final int PIN_ERROR_BUFFER_LEN = PIN_OK - 28;
    public static final int PIN_ERROR_RSA = PIN_OK - 29;

    /**
     * callback event
     */
    public static final int DisplayCallback_COUNT = 5000; //count :1. wait for Input password  count(in 0.1s).
    public static final int DisplayCallback_BUTTON = 5001; //key :1.no key is pressed  2.String of FN

    static {
        // This runs once, when the class is loaded. If the native library cannot be found, the
        // first use of the class fails with UnsatisfiedLinkError.
        System.loadLibrary("pinpad4");
    }

    /**
     * Initialization of the pinpad, using the application's cache directory.<br>
     * Note: call Open() before using the other API of this class.
     **/
    public static synchronized int Open(Context context) {
        // The cache directory path and the context are handed to the native init. Because the
        // method is synchronized, concurrent Open calls run one at a time; Close and the other
        // calls are not synchronized with it.
        String str = context.getCacheDir().toString();
        return TP_PinpadInit(str, context);
    }

    private static native int TP_PinpadInit(String str, Context context);

    /**
     * Closing the Pinpad reader.
     */
    public static void Close() {
        // The result of the native close is discarded, so callers cannot tell whether closing
        // succeeded.
        TP_PinpadClose();
    }

    private static native int TP_PinpadClose();

    /**
     * Description:write 16byte mac key<br>
     * Input param. keyIndex: save mac key index<br>
     * buffer:16byte key<br>
     * KeyType: must equal KEY_TYPE_NORMAL := 0<br>
     * writeMode : key in mode<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static int TP_WriteRetailMacKey(int keyIndex, byte[] buffer, int len,
                                           int write_mode) {

        // Only a buffer of exactly 16 bytes is accepted. Any other length returns PIN_ERROR_LEN
        // before anything is written, and a null buffer throws NullPointerException.
        if (buffer.length != 16)
            return PIN_ERROR_LEN;
        // Split the 16-byte key into two 8-byte halves: bytes 0-7 for keyIndex and bytes 8-15 for
        // keyIndex + 1.
        byte key[] = new byte[8];
        byte key2[] = new byte[8];

        System.arraycopy(buffer, 0, key, 0, 8);
        System.arraycopy(buffer, 8, key2, 0, 8);
        // len is passed in TP_WriteMacKey's KeyType position and write_mode as its in_mode.
        // Returning here on failure leaves keyIndex + 1 untouched.
        int ret = TP_WriteMacKey(keyIndex, key, len, write_mode);
        if (ret != 0) {
            return ret;
        }
        // The second 8-byte half goes to the next slot, so one retail MAC key occupies keyIndex
        // and keyIndex + 1. TP_PinpadGetRetailMac reads the same pair. If this write fails, the
        // first half stays written at keyIndex.
        ret = TP_WriteMacKey(keyIndex + 1, key2, len, write_mode);
        return ret;
    }

    /**
     * Description:get retail mac<br>
     * Input param. keyIndex: save mac key index<br>
     * data : data<br>
     * mac:mac data<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static int TP_PinpadGetRetailMac(int keyIndex, byte[] data, byte[] mac) {
        // mac must be exactly 8 bytes. Any other length returns PIN_ERRO_INDATA before any pinpad
        // call, and a null mac throws NullPointerException.
        if (mac.length != 8)
            return PIN_ERRO_INDATA;
        // Each stage has its own 8-byte buffer, so no native call is given the same array as both
        // input and output.
        byte datain[] = new byte[8];
        byte dataout[] = new byte[8];
        byte temp[] = new byte[8];
        int ret;
        // First stage: X99 MAC of data under the key at keyIndex, written into the 8-byte datain.
        ret = TP_PinpadGetMac(keyIndex, data, datain, MAC_X99);
        if (ret != 0) {
            return ret;
        }
        // Second stage: decrypt the 8-byte X99 result with the key at keyIndex + 1, the half that
        // TP_WriteRetailMacKey wrote second. AES_DECRYPT is 0, the same value as PIN_DES_DECRYPT,
        // so it selects decryption here.
        ret = TP_DesByKeyIndex(keyIndex + 1, datain, dataout, AES_DECRYPT);
        if (ret != 0) {
            return ret;
        }

        // Final stage: encrypt again with the key at keyIndex. The order is MAC with the first
        // half, decrypt with the second half, encrypt with the first half. Swapping the two
        // indexes or the two directions gives a different MAC.
        ret = TP_DesByKeyIndex(keyIndex, dataout, temp, AES_ENCRYPT);
        if (ret != 0) {
            return ret;
        }
        // The result is copied only after all three stages succeed, so on any error mac keeps its
        // previous contents.
        System.arraycopy(temp, 0, mac, 0, 8);
        return PIN_OK;
    }

    /**
     * Description: 3DES encrypt / decrypt.<br>
     * Input param.indata 8 bytes, outdata: 8 bytes, key: 16 bytes <br>
     * mode.  0: decrypt<br>
     * 1: encrypt<br>
     */
    public static native int TP_Des(byte indata[], byte key[], byte outdata[],
                                    int mode);

    /**
     * Description: AES encrypt / decrypt
     * Input param.keyIndex: key index
     * indata 16 bytes, outdata: 16 bytes,
     * iv : same length as indata.
     * mode. 1: encrypt
     * 0: decrypt
     * aesMode: AES_ECB := 0; AES_CBC := 1; AES_CFB_128 := 2; AES_OFB_128 := 3;
     * Return:  return PIN_OK presents success
     */
    public static native int TP_PinpadAESbyKeyIndex(int keyIndex, byte[] indata, byte[] outdata, byte[] iv, int mode, int aesMode);

    /**
     * Description: RSA encrypt / decrypt
     * keyIndex: key Index
     * indata: input data
     * outdata: output data
     * mode: padding mode (RSA_PKCS1_PADDING, RSA_SSLV23_PADDING, RSA_NO_PADDING, RSA_PKCS1_OAEP_PADDING)
     * Return param. return PIN_OK presents success
     */
    public static native int TP_PinpadRSAbyKeyIndex(int keyIndex, byte[] indata, byte[] outdata,
                                                    int mode);

    /**
     * Description: triple DES encrypt/decrypt by key index (not by key in SPED stuff).<br>
     * Input param.keyCol: the key index<br>
     * pScrData: the data to be encrypt/decrypt<br>
     * assiInput:3DES encrypt/decrypt attributes ,PIN_DES_DECRYPT := 0,PIN_DES_ENCRYPT:= 1<br>
     * pDestina:3DES encrypt/devrypt data<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_DesByKeyIndex(int keyCol, byte[] pScrData,
                                              byte[] pDestina, int assiInput);

    /**
     * Description: SHA-1 hash of inputData, written to ouputData<br>
     */
    public static native void TP_PinpadSHA1(byte[] inputData, byte[] ouputData);

    /**
     * Description: Get random number<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_PinpadGetRandomNum(byte[] buffer);

    /**
     * Description: Get password domain<br>
     *
     * 输入参数<br>
     * @param
     * PinInfor:
     * 传入的pin block信息<br>
     * timeout:
     *  等待用户按键超时事件<br>
     * mode:<br>
     0 DES/3DES <br>
     1 SM1 <br>
     2 AES <br>
     3 RSA
     * option:<br>
     0 长按确认键不能退出<br>
     1 长按确认键可以退出<br>
     2 输入法接口 <br>
     3 数字键盘<br>
     4 取消功能<br>
     return param <br>
     0: 成功<br>
     负数为失败 <br>
     */
    public static native int TP_PinpadGetPlainPin(PinParam pinInfor, int timeout,
                                                  int mode, int option);

    /**
     * Description: Get password domain can vibrating plaintext password domain<br>
     *
     * 输入参数<br>
     * @param PinInfor:
     * 传入的pin block信息<br>
     * timeout:
     *  等待用户按键超时事件<br>
     * mode:<br>
     0: DES/3DES <br>
     1: SM1 <br>
     2: AES <br>
     3: RSA
     * plain_mode:<br>
     1: 明文 <br>
     0: 密文<br>
     * vibrator:<br>
     0: 无震动<br>
     1: 震动小103 <br>
     2: 震动大C075 <br>
     return param <br>
     0: 成功<br>
     负数为失败 <br>
     */
    public static native int TP_PinpadGetPlainPinEx(PinParam pinInfo, int timeout, int mode, int option, int plain_mode, int vibrator);


    /**
     * Description: get key ,can set enter mode <br>
     * 说明:可根据密钥索引减密码在输入框显示*界面。<br>
     * 输入参数<br>
     * PinInfor:
     * 传入的pin block信息<br>
     * timeout:
     *  等待用户按键超时事件<br>
     * mode:<br>
     0 DES/3DES <br>
     1 SM1 <br>
     2 AES <br>
     3 RSA
     * option:<br>
     0 长按确认键不能退出<br>
     1 长按确认键可以退出<br>
     2 输入法接口 <br>
     3 数字键盘<br>
     4 取消功能<br>
     return param <br>
     PIN_OK 0: 成功<br>
     负数为失败 <br>
     */
    public static native int TP_PinpadGetPin(PinParam PinInfor);

    /**
     * Description: get key ,can set enter mode<br>
     * 说明:可根据密钥索引减密码在输入框显示*界面。<br>
     * 输入参数<br>
     * PinInfor:
     * 传入的pin block信息<br>
     * timeout:
     * 等待用户按键超时事件<br>
     * beep:
     * 0:不进入beep 1:进入beep<br>
     * option:<br>
     0 长按确认键不能退出<br>
     1 长按确认键可以退出<br>
     2 输入法接口 <br>
     3 数字键盘<br>
     4 取消功能<br>
     return param: <br>
     PIN_OK: 0：成功<br>
     负数为失败 <br>
     */
    public static native int TP_PinpadGetPinWithBeep(PinParam PinInfor, int timeout,
                                                     int beep, int option);

    /**
     * Description: get key ,can set enter mode<br>
     * 说明:可根据密钥索引减密码在输入框显示* 界面或12个随机数字点击输入可根据密钥索引减密码在输入框显示* 界面或12个随机数字点击输入<br>
     * 输入参数<br>
     * PinInfor:
     * 传入的pin block信息<br>
     * timeout:
     * 等待用户按键超时事件<br>
     * beep:
     * 0:不进入beep 1:进入beep<br>
     * option:<br>
     0 长按确认键不能退出<br>
     1 长按确认键可以退出<br>
     2 输入法接口 <br>
     3 数字键盘<br>
     4 取消功能<br>
     return param: <br>
     PIN_OK 0: 成功 负数为失败 <br>
     */
    public static native int TP_PinpadGetPinCustomize(PinParam PinInfor, PinTextInfo[] pintextinfo, int timeout,
                                                      int beep, int option);

    public static native int TP_PinpadGetPinExit();

    /**
     * Description:Format the pinpad without need update.<br>
     * Input param. Nothing<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_PinpadFormat(Context context);

    /**
     * Description:Loading the master key<br>
     * Input param.keyIndex: the master key index<br>
     * key : the master key byte<br>
     * KeyType: must equal KEY_TYPE_NORMAL := 0<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_WriteMasterKeyEx(int keyCol, byte key[],
                                                 int KeyType, int in_mode);

    /**
     * Description: Loading erase table key<br>
     * Input param.keyIndex: the master key index<br>
     * key : 16 bytes, 8 bytes for encrypted key and 8 bytes for erase key.<br>
     * KeyType: must equal KEY_TYPE_NORMAL := 0<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_WriteMasterKey(int keyCol, byte key[],
                                               int KeyType);


    /**
     * Description: Loading the password key<br>
     * keyCol: the master key index<br>
     * key : the plain data, or: key3<key2<key1.<br>
     * KeyType : must equal KEY_TYPE_NORMAL := 0<br>
     * in_mode: Key in mode， default is 0.<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_WritePinKey(int keyCol, byte key[], int KeyType,
                                            int in_mode);

    /**
     * Description: Loading mac key<br>
     * keyCol: the master key index<br>
     * key : the plain data.<br>
     * KeyType : must equal KEY_TYPE_NORMAL := 0<br>
     * in_mode: Key in mode<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_WriteMacKey(int keyCol, byte key[],
                                            int KeyType, int in_mode);

    /**
     * Description: Loading DES key<br>
     * keyCol: the master key index<br>
     * key : the plain data.<br>
     * KeyType: must equal KEY_TYPE_NORMAL := 0<br>
     * in_mode: must be 0<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_WriteDesKey(int keyCol, byte key[], int KeyType, int mode);

    /**
     * Description:Loading AES key<br>
     * keyCol: AES key index<br>
     * key: the plain data.<br>
     * keyType: must equal KEY_TYPE_NORMAL := 0<br>
     * in_mode: must be 0<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_WriteAESKey(int keyCol, byte key[], int KeyType, int mode);

    /**
     * Description: Write RSA key<br>
     * keyCol: key index<br>
     * n: modulus(公钥模数)<br>
     * e: public key(公钥指数)<br>
     * KeyType: must equal KEY_TYPE_RSA := 1<br>
     * in_mode: key in mode<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_WriteRSAKey(int keyCol, byte n[], byte e[], int keyType, int mode);

    /**
     * Description: check normal key,can not check dukpt and rsakey.<br>
     * KeyType : key type  KEY_TYPE_NORMAL := 0<br>
     * keyCol: the key index<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_PinpadCheckKey(int keyCol, int KeyType);

    /**
     * Description: delete key<br>
     * Input param. keyCol: the key index
     * KeyType : key type
     * Return param. return PIN_OK presents success
     */
    public static native int TP_PinpadDeleteKey(int keyCol, int KeyType);

    /**
     * Description: get mac .<br>
     * encrypt data with normal_mac key<br>
     * Input param. keyIndex: the mac key index.<br>
     * DesIn_data is the input data<br>
     * DesOut_mac: output mac<br>
     * mac_mode: MAC_XOR := 0, MAC_X99 := 1, MAC_PBOC := 2<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_PinpadGetMac(int keyIndex, byte DesIn_data[], byte DesOut_mac[], int mac_mode);


    /**
     * this function is test only, customers are forbidden to call it<br>
     */
    public static native int TP_PinpadWriteSNKey(byte key[]);

    /**
     * this function is test only, customers are forbidden to call it<br>
     */
    public static native int TP_PinpadGetSNEncryptData(byte indata[], byte outdata[]);

    /**
     * Description: single DES encryption/decryption EBC mode.<br>
     * 说明：对目标数据进行分组并进行DES加解密<br>
     * 输入参数<br>
     * indata：需要进行加解密的目标数据,必须为8的倍数长度<br>
     * denData：加解密后的数据<br>
     * setkey：加解密需要使用密钥<br>
     * assiInput加解密标志位:1:加密，0解密.<br>
     * return param: <br>
     * PIN_OK   0:成功<br>
     * 其它值:失败 <br>
     */
    public static int TP_PinpadDukptDes_ECB(byte indata[], byte denData[],
                                            byte setkey[], int assiInput) {
        byte tempData[] = new byte[8], temprela[] = new byte[8];

        int len = indata.length, ret = 0;

        // Both arrays must have the same length, and that length must be a multiple of 8. For
        // example, 24 bytes is accepted and 20 returns PIN_ERROR_BUFFER_LEN. A null indata or
        // denData throws NullPointerException. An empty indata with an empty denData passes this
        // check.
        if (len % 8 != 0 || indata.length != denData.length) {
            return PIN_ERROR_BUFFER_LEN;
        }

        // ECB mode: each 8-byte block is processed on its own with the same key, so 24 bytes make
        // three calls, at offsets 0, 8 and 16.
        for (int i = 0; i < len; i += 8) {

            System.arraycopy(indata, i, tempData, 0, 8);
            // tempData and temprela are reused for every block; only the copy into denData keeps
            // each block's result.
            ret = TP_PinpadDukptDes(tempData, temprela, setkey, assiInput);

            // If a block fails, the earlier blocks are already in denData and the rest of denData
            // is left as it was.
            if (ret == PIN_OK) {
                System.arraycopy(temprela, 0, denData, i, 8);
            } else {
                return ret;
            }
        }

        // ret starts at PIN_OK, so empty input returns PIN_OK without calling the pinpad.
        return ret;
    }

    /**
     * Description: 单次DES加解密<br>
     * 说明：对数据进行单次DES加解密<br>
     * 输入参数<br>
     * destina：需要进行加解密的目标数据,必须为8字节长度<br>
     * dest：加解密后的数据<br>
     * setkey:16字节：加解密需要使用密钥<br>
     * assiInput:加解密标志位:1:加密，0解密.<br>
     * 返回值:<br>
     * PIN_OK   0:成功<br>
     * 其它值:失败<br>
     */
    public static native int TP_PinpadDukptDes(byte destina[], byte dest[], byte setkey[], int assiInput);


    public static native int TP_PinpadDukptSetKSN(int keyCol, byte[] ksn);

    public static native int TP_PinpadDukptSetEC(int keyCol, byte[] ksn);

    public static native int TP_PinpadDukptGetPin(PinParam pinparam);

    public static native int TP_PinpadDukptGetPinCustomize(PinParam pinparam, PinTextInfo[] pintextinfo, int timeout, int beep, int option);

    public static native int TP_PinpadDukptGetMac(byte[] inicv, byte[] outmac, byte[] ksn);

    public static native int TP_PinpadDukptSessionStart(int keyCol);

    public static native int TP_PinpadDukptSessionEnd();

    public static native int TP_PinpadWriteDukptIPEK(byte[] indata, byte[] ksn, int size, int keyCol, int mode);

    public static native int TP_PinpadWriteDukptKey(byte[] indata, byte[] indata2, int keyCol, int KeyType, int in_mode);

    /**
     * Description: SM4 encryption by key index<br>
     * keyIndex: SM4 key index<br>
     * indata: input data<br>
     * outdata: output data<br>
     * mode: mode<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_SM4_Encrypt(int keyIndex, byte indata[], byte outdata[], int mode);

    /**
     * Description: SM2 sign<br>
     * in: sm2_param_in struct<br>
     * out: sm2 sig_out struct<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_SM2_Sign(EmvSM2Param sm2_param_in);

    /**
     * Description: SM2 decrypt<br>
     * in: sm2_param_in struct<br>
     * out: outdata, outlen<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_SM2_Decrypt(EmvSM2Param sm2_param_in);

    /**
     * Description: SM2 encrypt<br>
     * in: sm2_param_in struct<br>
     * out: outdata, outlen<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_SM2_Encrypt(EmvSM2Param sm2_param_in);

    /**
     * Description: SM2 vertify sign<br>
     * in: sm2_param_in struct<br>
     * out:<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_SM2_VerifySign(EmvSM2Param sm2_param_in);

    /**
     * Description: SM3 hash<br>
     * in: indata, inlen<br>
     * out: outdata<br>
     * Return param. return PIN_OK presents success<br>
     */
    public static native int TP_SM3_Hash(byte[] indata, byte[] outhash);

    /**
     * Does nothing.
     */
    public static void setcHandle(Handler mHandler) {

    }
}
