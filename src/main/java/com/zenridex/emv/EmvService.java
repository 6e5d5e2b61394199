package com.zenridex.emv;

import android.content.Context;
import android.util.Log;

import java.util.Locale;

/**
 * Java front end to the native EMV kernel and reader libraries. Most methods are native, and the
 * instance methods at the end relay kernel callbacks to the registered listeners.
 */
public class EmvService {

	/**
	 * Kernel flag values as used by Emv_SetDebugOn: 1 enables and 0 disables.
	 */
	public static final int EMV_FALSE = 0;
	public static final int EMV_TRUE = 1;
	
	/**
	 * Device-level success is 0, the opposite of EMV_TRUE. Test device results against this
	 * constant, not against EMV_TRUE.
	 */
	public static final int EMV_DEVICE_TRUE = 0;
	///////////////////////////////////////////////
	public static final int KERNEL_COMM = 0;
	/**
	 * Kernel selectors. The Rupay_StartApp documentation names KERNEL_COMM and KERNEL_QPBOC as
	 * values for its start argument.
	 */
	public static final int KERNEL_QUICS = 1;
	public static final int KERNEL_QPBOC = 2;
	
	/**
	 * Brand codes run from 0 to 7 with no gaps. An unrecognised brand is 255, not -1 or 8.
	 */
	public static final int NFC_KERNEL_DEFAUT_CARD_VISA 	 = 0;
	public static final int NFC_KERNEL_DEFAUT_CARD_MASTER	 = 1;
	public static final int NFC_KERNEL_DEFAUT_CARD_UNIONPAY  = 2;
	public static final int NFC_KERNEL_DEFAUT_CARD_RUPAY 	 = 3;
	public static final int NFC_KERNEL_DEFAUT_CARD_AMEX 	 = 4;
	public static final int NFC_KERNEL_DEFAUT_CARD_DISCOVER  = 5;
	public static final int NFC_KERNEL_DEFAUT_CARD_JCB 		 = 6;
	public static final int NFC_KERNEL_DEFAUT_CARD_MIR 		 = 7;
	public static final int NFC_KERNEL_DEFAUT_CARD_UNKNOWN   = 255;
	///////////////////////////////////////////////
	public static final byte ONLIEN_ENCIPHER_PIN 	= 0;
	public static final byte OFFLIEN_PLAINTEXT_PIN = 1;
	public static final byte OFFLIEN_ENCIPHER_PIN  = 2;

	/**
	 * Online outcomes start at 1, so 0 is not one of them. EMV_ADVICE_TC below is an int, not a
	 * byte like these.
	 */
	public static final byte ONLINE_APPROVE = 1;
	public static final byte ONLINE_FAILED  = 2;
	public static final byte ONLINE_REFE    = 3;
	public static final byte ONLINE_DENIAL  = 4;
	public static final byte ONLINE_ABORT   = 5;
	public static final int  EMV_ADVICE_TC  = 10;
	
	/**
	 * 0 means a card is inserted, so a zero result signals a card rather than an empty slot.
	 */
	public static final byte TP_IC_CARD_INSERTED = 0;
	/**
	 * Cast to byte, this reads as -1. Compare it with a byte value, because an int 255 does not
	 * equal it.
	 */
	public static final byte TP_IC_CARD_EMPTY    =(byte)0xFF; 
	
	/**
	 * Goods and service share code 0x00, so once passed in they cannot be told apart.
	 */
	public static final byte TYPE_GOODS                	  = 0x00;
	public static final byte TYPE_SERVICE              	  = 0x00;

	public static final byte TYPE_CASH                 	  = 0x01;
	public static final byte TYPE_CASHBACK             	  = 0x09;

	/**
	 * These codes are hexadecimal: 0x30 is 48 and 0x31 is 49 in decimal.
	 */
	public static final byte TYPE_AVAILABLE_FUNDS_INQUIRY = 0x30;  /*Get available balance*/
	public static final byte TYPE_BALANCE_INQUIRY         = 0x31;  /*Get card account balance*/

	public static final byte TYPE_TRANSFER                = 0x40;

	public static final byte TYPE_SAVE                    = 0x21;
	
	///////////////////////////////////////////////

	public static final int RUPAY_RESULT_APPROVED = 0x01;	/*Transaction successful*/
	/**
	 * Rupay_GetOutComeResult returns these codes. They are ints, so 0xE0 is 224, not a negative
	 * byte.
	 */
	public static final int RUPAY_RESULT_ONLINE   = 0x02;	/*Online processing required*/

	public static final int RUPAY_RESULT_2TAP 	  = 0x06;	/*2 Tap card*/

	public static final int RUPAY_RESULT_ANOTHER_INTERFACE   = 0x08;	/*Failure, retry with another interface*/

	public static final int RUPAY_RESULT_ENDAPP				 = 0x10;	/*Failure, end processing*/
	public static final int RUPAY_RESULT_CONTINUE 			 = 0x20;	/*Failure, continue to process*/
	public static final int RUPAY_RESULT_DECLINED            = 0xE0;	/*Transaction failed*/
	
	
	/**
	 * NFC codes lie in the -1000s, away from the ERR_ codes between -1 and -125, so the two sets
	 * never collide.
	 */
	public final static int NFC_TIMEOUT                = -1003;
	public final static int NFC_COLLISION_BB           = -1004;
	public final static int NFC_COLLISION_AA           = -1008;
	public final static int NFC_COLLISION_AB           = -1007;
	///////////////////////////////////////////////
	public static final int QPBOC_ARQC =  0x80;
	public static final int QPBOC_TC =    0x40;
	public static final int QPBOC_AAC =   0x10;
	///////////////////////////////////////////////
	public static final int QVSDC_ONLINE_APPROVE   =160;
	public static final int QVSDC_ONLINE_DECLINE   =161;
	public static final int QVSDC_OFFLINE_APPROVE  =162;
	public static final int QVSDC_OFFLINE_DECLINE  =163;
	public static final int QVSDC_OFFLINE_TERMINATE=164;
	
	public static final int QVSDC_ISSUER_UPDATE =168;
	///////////////////////////////////////////////
	
	public static final int ERR_OFFLINE_PIN_VERIFY_LIMIT = -31;
	/**
	 * Every ERR_ code is negative and no two share a value, so a switch over them is unambiguous.
	 * The general codes fill -1 to -29 in steps of one.
	 */
	public static final int ERR_OFFLINE_PIN_VERIFY_ERROR = -32;
	
	public static final int ERR_RSA_RECOVERY 			 = -33;
	public static final int ERR_SSA_SIGNATURE 			 = -34; /* Static Data Authenticaion */
	public static final int ERR_HASH_VERIFIED 			 = -35;
	public static final int ERR_BER_DECODE           	 = -36;
	public static final int ERR_KEY_SIZE_MISMATCH    	 = -37;
	public static final int ERR_KEY_NOT_FOUND        	 = -38; /* Key not found in Terminal */
	public static final int ERR_TERM_N0_CAPK         	 = -39; /* No CA public key in Terminal */
	public static final int ERR_RSA_PAN_ERROR            = -40;
	public static final int ERR_RSA_EXPIRED_ERROR    	 = -41;
	
	public static final int ERR_QVSDC_POWEROFF 	         = -44;
	public static final int ERR_QVSDC_REPOLLINGCARD		 = -45;
	
	/**
	 * -30 sits out of numeric order here, just above the offline PIN codes at -31 and -32.
	 */
	public static final int ERR_QPBOCFDDAFAIL 			= -30;
	///////////////////////////////////////////////
	public static final int ERR_APPEXP_ONLINE			= -125;
	
	public static final int ERR_QUICS_POWEROFF 	         = -60;
	///////////////////////////////////////////////
	public static final int ERR_EMVRSP     = -1;   
	public static final int ERR_APPBLOCK    = -2;
	public static final int ERR_NOAPP      = -3;   
	public static final int ERR_USERCANCEL = -4; 
	public static final int ERR_TIMEOUT    = -5;   
	public static final int ERR_EMVDATA    = -6;   
	public static final int ERR_NOTACCEPT  = -7;
	public static final int ERR_EMVDENIAL  = -8;
	
	public static final int ERR_KEYEXP    = -9;
	public static final int ERR_NOPINPAD  = -10;
	public static final int ERR_NOPIN     = -11;	
	public static final int ERR_CAPKCHECKSUM    = -12;
	public static final int ERR_NOTFOUND  = -13;
	public static final int ERR_NODATA     = -14;
	public static final int ERR_OVERFLOW   = -15; 
	public static final int ERR_NOTRANSLOG = -16;
	
	public static final int ERR_NORECORD   = -17;   
	public static final int ERR_NOLOGITEM  = -18;   
	public static final int ERR_ICCRESET   = -19;   
	public static final int ERR_ICCCMD     = -20; 
	public static final int ERR_ICCBLOCK   = -21;   
	public static final int ERR_ICCNORECORD= -22;
	public static final int ERR_GENAC1_6985= -23;
	
	public static final int ERR_USECONTACT = -24;
	public static final int ERR_APPEXP     = -25;
	public static final int ERR_BLACKLIST  = -26;  
	
	public static final int ERR_GPORSP     = -27; 
	public static final int ERR_USEMAG     = -28;
	
	public static final int ERR_TRANSEXCEEDED  = -29;
	public static final int ERR_INVALID		   = -99;
	
	/**
	 * These fields are static, so a listener set through any instance replaces the one that every
	 * instance sees.
	 */
	private static AmexListener amexListener;
	private static RupayListener rupayListener;
	private static EmvService instance;
	private static EmvServiceListener listener;
	private static Context context;

	static {
		// Both libraries load once, when the class is first initialized. If either is missing,
		// initialization fails and no method in this class can be used.
		System.loadLibrary("tp_emv3.4");
		System.loadLibrary("emv_device3.2");
	}

	/**
	 * Private, so instances come only from getInstance.
	 */
	private EmvService(){
	}

	/**
	 * Get EmvService instance
	 * @return
	 */
	public static EmvService getInstance(){
		// Created on the first call and reused afterwards. Every instance shares the static
		// listeners and context.
		if(instance == null){
			instance = new EmvService();
		}
		return instance;
	}

	/**
	 * Register a listener and callback
	 * @param l
	 */
	public void setListener(EmvServiceListener l){
		// Replaces any earlier general listener. Apart from RequireTagValue, the general callbacks
		// below dereference it with no null check, so set it before a transaction that reaches
		// them.
		listener = l;
	}

	/**
	 * To initialize EMV module
	 * @param context
	 * @return
	 */
	public synchronized static int Open(Context context){
		// Must run before deviceOpen, which reads the context stored here. The method is
		// synchronized on the class, so two Open calls cannot interleave.
		int ret;
		// The application context is kept rather than the caller's, because it stays in a static
		// field for the life of the process.
		EmvService.context = context.getApplicationContext();
		ret = Emv_Init(EmvService.context.getCacheDir().toString());

		// The locale is built as language-country, for example "en-US". With no country set it
		// becomes "en-". The result of Emv_SetEnv is ignored, so the returned code reflects
		// Emv_Init alone, and the locale is applied even when Emv_Init fails.
		Locale locale = EmvService.context.getResources().getConfiguration().locale;
		Emv_SetEnv(locale.getLanguage() + "-" + locale.getCountry());

		return ret;
	}

    /**
     * open devices(reader)
     * @return
     */
    public static int deviceOpen() {
       
      // Uses the context stored by Open. Until Open has run, that context is still null.
      return Device_Open(context);
	}

    /**
     * close devices(reader)
     * @return
     */
    public static int deviceClose() {
       
      return Device_Close();
	}

	
	
	

	/**
	 * released EMV module
	 */
	public native void Emv_Release();
	
	

	/**
	 * Set and get the EMV parameters
	 * @param  param Emv param
	 * @return
	 */

	public native int Emv_SetParam(EmvParam param);
	public native int Emv_GetParam(EmvParam param);

	/**
     * Enable or disable debugging
     * @param  isOpen  {@link #EMV_TRUE}--enable debugging,
     *                 {@link #EMV_FALSE}--disable debugging
     * @return
     */
	 
	public static native int Emv_SetDebugOn(int isOpen);  

	/**
	 * Get emv framework library version
	 * @return
	 */
	public native static String Emv_GetLibVer();

	/**
	 * Add Application
	 * @param app
	 * @return
	 */
	public static native int Emv_AddApp(EmvApp app);
	
	/**
	 * Remove all aid
	 * @return
	 */
	public static native int Emv_RemoveAllApp();

	/**
	 * Add CA Public Key 
	 * @param capk
	 * @return
	 */
	public static native int Emv_AddCapk(EmvCAPK capk);
	
	/**
	 * Remove all CA Public Key
	 * @return
	 */
	public static native int Emv_RemoveAllCapk();

	/**
	 * Clear all certificate revocation list
	 */
	public static native void Emv_CertRevoList_Clear();

	/**
	 * @param certRevo certificate revocation entry to add
	 * @return
	 */

	public static native int Emv_CertRevoList_Add(EmvCertRevo certRevo);
	
	/**
	 * rupay_addServiceMac
	 *@param prMacq prMacq data
	 *@return
	 *
	*/

	public static native int Rupay_AddServiceMac(RupayPRMacq prMacq);
	
	
	/**
	 * rupay_removeAllServiceMac
	 *@return
	 *
	*/

	public static native int Rupay_RemoveAllServiceMac();
	
	
	/**
	 * rupay_setDirectAID
	 *@param app
	 *@return
	 *
	*/
	public static native int Rupay_SetDirectAID(EmvApp app);
	


	//*************************************************************************************************
	//* Para Soft Config Start
	//*************************************************************************************************
	/**
	 * Set Amex Default Limits
	 *@param limits  limits data
	 *@return
	 *
	 **/
	 public native int Amex_DefaultLimit_Set(AmexLimits limits);

	 /**
	 * Clear Amex Default Limits
	 **/

	 public native void Amex_DefaultLimit_Clear();

	 /**
	 * Add Amex DynamicLimits
	 * @param  limits  List of Amex AID Limit
	 * @param  ucNum   Number of limits
	 * @return
	 */

	 public native int Amex_DynamicLimit_Add(AmexLimits limits, int ucNum);

	 /**
	 * Clear Amex DynamicLimits
	 */
	 public native void Amex_DynamicLimit_Clear();

	 /**
	 * Add Amex Aid Limit
	 *@param limits  aid limit
	 *@param aid  Add the set aid data
	 *@return
	 **/

	 public native int Amex_AidLimit_Add(AmexLimits limits, byte[] aid);

	 /**
	 * Clear all Amex AID Limit
	 * @return
	 */
	 public native int Amex_AidLimit_Clear();
	 //*************************************************************************************************
	 //*                        Para Soft Config  End                        *
	 //*************************************************************************************************
	
	/**
	 * Initialize transaction
	 * @return
	 */
	public native int Emv_TransInit();

	/**
	 * EMV flow frame control
	 * @return
	 */
	public native int Emv_ProcTrans();
	
	/**
	 * Read card
	 * @return
	 */
	public native int Emv_ReadAppData();

	/**
	 * Get the last error code
	 * @return
	 */

	public native int Emv_GetLastError();
	
	
	/**
	 * Get the last L1 error code
	 * @return
	 */

	public native int Emv_GetLastL1Error();

	/**
	 * Select application
	 * @return
	 */
	public native int Emv_SelectApp();

	

	/**
	 * Start the selected application
	 * @param aidIndex  Index of the selected AID
	 * @return
	 */
	public native int Emv_StartApp(int aidIndex);

	
	/**
	 * Start the selected application and read its data
	 * @param aidIndex  Index of the selected AID
	 * @return
	 */
	public native int Emv_StartAppReadData(int aidIndex);
	
	
	/**
	 * Authenticate the IC card
	 * @param flag
	 * @return
	 */

	public native int Emv_AuthenICcard(int flag);
	
	//*************************************************************************************************
	// * Set and get the specified tag data
	//*************************************************************************************************

	/**
	 * Sets the value of a specified tag
	 * @param   tlv   tag and value to set
	 * @return
	 */
	public native int Emv_SetTLV(EmvTLV tlv);

	/**
	 * Query the value of specified tag from the current EMV kernel data
	 * @param    tlv tag to query, receives the value
	 * @return
	 */
	public native int Emv_GetTLV(EmvTLV tlv);

	//*************************************************************************************************
	//                        Read IC and IC online log                   *
	//*************************************************************************************************
	/**
	 * Start reading the EMV log stored by the IC
	 * @return
	 */
	public native int Emv_StartReadIC_Log();
	
	/**
	 * Read IC Log
	 * @param log
	 * @return
	 */

	public native int Emv_GetIC_Log(EmvICLog[] log);
	
	/**
	 * Start reading the NFC log
	 * @return
	 */
	public native int Emv_StartReadNFC_Log();

	//*************************************************************************************************
	// *                    paypass process Start                    *
	//*************************************************************************************************

	/**
	 * Initialize pay pass transaction data
	 * @param param paypass parameters
	 * @return
	 */
	
	public native int Paypass_TransInit(PaypassParam param);
	
	

    /**
     * Send startup command
     * @param start  kernel to start
     * @param timeout Time out time
     * @param retmax Maximum number of retries in case of failure
     * @param retoption Number of attempts in case of failure
     * @param repetoption The number of times the contactless proximity detection is repeated
     * @return
     */
	public native int Paypass_StartApp(int start, int timeout, int retmax, int retoption, int repetoption);


	/**
	 * Get transaction data
	 * @param pPaypassOutcome
	 * @param pPaypassUserData
	 * @param paypassError
	 * @return
	 */

	public native int Paypass_GetResult(
	PaypassOutCome pPaypassOutcome,
	PaypassUserData pPaypassUserData,
	PaypassErrorData paypassError);
	

	/**
	 * Get the paypass transaction mode
	 * @return
	 */
	public native int Paypass_GetTransMode();
	//*************************************************************************************************
	// *                      paypass process End                      * 
	//*************************************************************************************************

	//*************************************************************************************************
	// *                      MIR Processing Start                       *
	//*************************************************************************************************
	
	
	/**
	 * Initialize Mir transactional data
	 * @return 
	 */
	
	public native int Mir_TransInit();
	public native int Mir_TransInitEx(MirParam param);
	

	/**
	 *  mir start app
	 * @return
	 */
	
	public native int Mir_Start();

	/**
	 * Mir_StartEx  Mir start App
	 *@return
	 * */

	public native int Mir_StartEx(int restartTerm_retMax_Set, int
	EMVPayPass_maxTransTimeOUT_Set,
								  int setServiceAction, int cvmExecute_4F_Set, int
										  transCheck);
	
	

	/**
	 *  Mir outcome results
	 * @return
	 */
	
	public native int Mir_GetOutComeResult();
	public native int Mir_GetOutComeCVM();
	public native int Mir_GetOutComeMessID();
	
	public native int Mir_IsUseTrack2Pan();

    public native int Mir_GetOutComeStatus();
	public native int Mir_GetOutComeProtocol();
	
	//*************************************************************************************************
	// *                         MIR Processing End                  *
	//*************************************************************************************************
	
	//*************************************************************************************************
	//*                           NFC Processing  Start                  *
	//*************************************************************************************************

	/**
     * Open NFC module
     * @return
     */
	public static native int NfcOpenReader(int isOlderPiccType);

    /**
     * Close NFC module
     * @return
     */
	public static native int NfcCloseReader();
	
    /**
     * Check if there is a card close to
     * @param timeout     timeout
     * @return
     */
	public static native int NfcCheckCard(int timeout);

	//*************************************************************************************************
	//*                           NFC Processing End                *
	//*************************************************************************************************




	//*************************************************************************************************
	//*                           PBOC Processing Start                *
	//************************************************************************************************* 

	
	/**
	 * Initialize PBOC
	 * @param param
	 * @return
	 */
	public native int qPboc_InitParam(EmvParam param);
	

	/**
     * Start card
     * @param aid_index Index of the AID to be matched in the reader. The value ranges from 0 to <number of AIDs> - 1
     * @return
     */
	public native int qPboc_StartApp(int aid_index);
	
	
	/**
	 *  Check if PIN is needed
	 * @return
	 */
	
	public native int qPboc_IsNeedPin();
	
	
	/**
	 *  Check if you need to sign
	 * @return
	 */
	public native int qPboc_IsNeedSignture();
	

	/**
	 * QPBOC process
	 *@return
	 *
	 */
	
	public native int qPboc_Preprocess(int card_hold_time, int quic_card, int trans_limit_option, int cl_postdone);
		
	//*************************************************************************************************
	//                        QPBOC Processing  End     
	//*************************************************************************************************

	//*************************************************************************************************
	/**
	 * issuer Update
	 * @return
	 */

	public native int qVsdc_IssuerUpdate();
	
	
	/**
	 * Start Visa app
	 * @return
	 */
	public native int qVsdc_StartApp();

	/**
	 * Check if you need to sign
	 * @return
	 */
	public native int qVsdc_IsNeedSignture();
	
	/**
	 * Initialize Qvsdc transactional data
	 * @param param
	 * @return
	 */

	public native int qVsdc_TransInit(QvsdcParam param);

	/**
	 *  Add qvsdc DRL config param
	 * @param drlParam drl param data
	 * @return
	 * */

	public native int qVsdc_AddDrlConfig(QvsdcDrlParam drlParam);
	


	

	/**
	 *  qvsdc process
	 * @return
	 */
	public native int qVsdc_Preprocess();

	
	
	/**
	 *  Check if PIN is needed
	 * @return
	 */

	public native int qVsdc_IsNeedPin();
	
	/**
	 * Check if need Issuer Update
	 * @return
	 */    public
	
	native int qVsdc_IsNeedIsserUpdate();
	//*************************************************************************************************
	//*                                   CRDB_Emv_StartAppReadData                                   *
	//*************************************************************************************************

	/**
	 * Continue the start application and read data flow
	 */

	public native int CRDB_Emv_StartAppReadData();

	//*************************************************************************************************
	//*								 CRDB_Emv_Verify_OfflinePin							  			  *
	//*************************************************************************************************

	public native int CRDB_Emv_Verify_OfflinePin(byte []bTlvOut, byte []
			au1IccRandNumPin);
	
	//*************************************************************************************************
	//*                                     Amex interface                                            *
	//*************************************************************************************************
	/**
	 * Amex initialize transaction
	 * @param  pTxnParam transaction parameter
	 * @param amt transaction amount
	 */
	public native int Amex_TransInit(AmexParam pTxnParam, AmexAmount amt);
	

	/**
	 * Obtain the transaction process processing mode
	 * @return
	 */

	public native int Amex_GetTransMode();

	/**
	 * Amex pre processing
	 *@return

	 */
	public native int Amex_Preprocess();

	
	/**
	 * Amex start card
	 * @return
	 */

	public native int Amex_StartApp();

	/**
	 * Amex start again
	 */
	public native int Amex_RetryApp();

	/**
	 * Check if signature is needed
	 * @return
	 */
	public native int Amex_IsNeedSignature();

	/**
	 * Get the processing result of amex transaction
	 * @return 
	 * */

	public native int Amex_GetOutComeResult();
	
	/*** MSR Funs *********************************************************************************************/

	/**
	 * Amex creates track 1 data
	 * @return
	 */
	public native String Amex_MagStripeMakeTrack1();
	

	/**
	 * Amex creates track 2 data
	 * @return
	 */
	public native String Amex_MagStripeMakeTrack2();


	/*** End ***************************************************************************************************/

	//*************************************************************************************************
	//*                                 RUPAY interface Begin                                          *
	//*************************************************************************************************
	/**
	 * RUPAY initialize transaction
	 * @param pTxnParam  transaction parameter
	 * @param pAmounts amount
	 */

	public native int Rupay_TransInit(RupayParam pTxnParam, RupayAmount pAmounts);
	
	/**
	 * RUPAY pre-processing
	 * @return
	 */
	

	public native int Rupay_Preprocess();

	

	/**
	 * RUPAY Start App
	 * @param start {@link #KERNEL_COMM}, {@link #KERNEL_QPBOC}
	 * @return
	 */

	public native int Rupay_StartApp(int start);

	/**
	 * RUPAY Start App, second stage
	 *@return
	 */
	public native int Rupay_StartApp2nd();

	/**
	 * RUPAY Get Result 
	 * @return  {@link #RUPAY_RESULT_APPROVED}--Approved,
	 *          {@link #RUPAY_RESULT_ONLINE}--Online,
	 *          {@link #RUPAY_RESULT_2TAP}--Please present card again,
	    **/

	public native int Rupay_GetOutComeResult();

	/**
	 * RUPAY Get Script Result
	 * @param ScriptResult the script result
	 * @return
	 */

	public native int Rupay_GetScriptResult(EmvScriptResult ScriptResult);


	/**
	 * RUPAY Whether you need to enter a password
	 * @return
	 */

	public native int Rupay_IsNeedPin();

	/**
	 * RUPAY whether signing is required
	 * @return
	 */

	public native int Rupay_IsNeedSignture();

	public native int Rupay_SetServiceParam(RupayServParam param);
	
	//*************************************************************************************************
	//*                                 RUPAY interface end                                             *
	//*************************************************************************************************					

	//*************************************************************************************************
	//*                                 native interface Begin                                          *
	//*************************************************************************************************
	
	/**
	 * EMV script result
	 * @param pScriptResult  script result
	 */
	public native int Emv_GetScriptResult(EmvScriptResult pScriptResult);
	
	
	/**
	 * EMV Get current aid
	 * @param tlv
	 * @return
	 * 
	 */
	
	public native int Emv_GetNowAID(EmvTLV tlv);
	
	public static native int Device_Open(Context context);
	public static native int Device_Close();
	
	/**
	 * Private; reached only through Open, which supplies the cache path and the locale.
	 */
	private static native int Emv_Init(String strLibDir);
	private static native void Emv_SetEnv(String strLocale); 

	public static native int IccCheckCard(int mTimeout);
	public static native int IccOpenReader();
	public static native int IccCloseReader();
	public static native int IccCard_Poweron();
	public static native int IccCard_GetAtr(byte[] ATR) ;
	public static native int IccCard_Poweroff();
	
	public static native int MagStripeOpenReader();
	public static native int MagStripeCloseReader();
	public static native String MagStripeReadStripeData(int nTrackNo);

	

	
	public static native int MagStripeCheckStripeData(int nTrackNo);

	public static native int MagStripeCheckCard(int timeout);

	public native int Emv_SetOfflinePiDisplayPan(int gucIsOfflinePinDisplayPanEnable);
	
	public native int Emv_SetOfflinePinCBenable(int ucIsOfflinePinCBenable);

	public native int NFC_CheckKernelID();
	
	/**
	 * Get NFC_KernelID
	 * @param app
	 * */

	public native int NFC_CheckKernelIDEx(EmvApp[] app);

	/**
	 * One of three setListener overloads, each writing its own static field. A bare null argument
	 * is ambiguous and will not compile, so cast it to the intended listener type.
	 */
	public void setListener(RupayListener rupay_Listener){
		rupayListener = rupay_Listener;
	}

	public void setListener(AmexListener amex_listener){
		amexListener = amex_listener;
	}

	/**
	 * Amount input callback
	 * @return
	 */
	public int InputAmount(EmvAmountData amountData){
        // Each relay passes the listener's return code back unchanged and logs it at warning
        // level.
        int ret = listener.onInputAmount(amountData);
		Log.w("EmvService","InputAmount: "+ret);
        return ret;
	}

	/**
	 * Only the return code is logged, never the contents of pinData.
	 */
	public int InputPin(EmvPinData pinData){
		int ret = listener.onInputPin(pinData);
		Log.w("EmvService","InputPin: "+ret);
		return ret;
	}
	public int SelectApp(EmvCandidateApp[] appCandidateList){
		int ret = listener.onSelectApp(appCandidateList);
        Log.w("EmvService","SelectApp: "+ret);
        return ret;
	}
	public int SelectAppFail(int nReason){
		int ret = listener.onSelectAppFail(nReason);
        Log.w("EmvService","SelectAppFail: "+ret);
        return ret;
	}
	public int VerifyCert(){
		int ret = listener.onVerifyCert();
        Log.w("EmvService","VerifyCert: "+ret);
        return ret;
	}
	public int OnlineProcess(EmvOnlineData onlineData){
		int ret = listener.onOnlineProcess(onlineData);
        Log.w("EmvService","OnlineProcess: "+ret);
        return ret;
	}
	public int RequireDatetime(byte[] datetime){
		int ret = listener.onRequireDatetime(datetime);
        Log.w("EmvService","RequireDatetime: "+ret);
        return ret;
	}
	public int FinishReadAppData(){
		int ret = listener.onFinishReadAppData();
        Log.w("EmvService","FinishReadAppData: "+ret);
        return ret;
	}

	public int ReferProc(){
		int ret = listener.onReferProc();
        Log.w("EmvService","ReferProc: "+ret);
        return ret;
	}
	public int CheckExceptionPan(String pan){
		int ret = listener.OnCheckException(pan);
		Log.w("EmvService","CheckExceptionPan: "+ret);
		return ret;
	}

	public int CheckExceptionPan_qvsdc(int brand, String pan){
		int ret = listener.OnCheckException_qvsdc(brand, pan);
		Log.w("EmvService","OnCheckException_qvsdc: "+ret);
		return ret;
	}

	public int Mir_OnFinishReadAppData() {
        int ret = listener.onMir_FinishReadAppData();
		Log.w("EmvService", "Mir_OnFinishReadAppData: " + ret);
        return ret;
	}

    public int Mir_OnDataExchange() {
        int ret = listener.onMir_DataExchange();
		Log.w("EmvService", "Mir_OnDataExchange: " + ret);
        return ret;
	}

    public int Mir_OnHint() {
        int ret = listener.onMir_Hint();
		Log.w("EmvService", "Mir_OnHint: " + ret);
        return ret;
	}

    public int RequireTagValue(int tag, int cmd, byte[] data) {
		int ret = 0;
		// This is the only relay with a null guard. With no general listener it logs and returns 0
		// instead of throwing.
		if (listener == null) {
			Log.w("EmvService", "myListener is null ");
			return ret;
		}

        ret = listener.onRequireTagValue(tag, cmd, data);
		Log.w("EmvService", "RequireTagValue: " + ret);
		return ret;
	}

	public int OnFinishReadAppData_Rupay() {
		// Needs a Rupay listener set through setListener(RupayListener). The general listener is
		// not consulted here.
		int ret = rupayListener.OnFinishReadAppData();
		Log.w("EmvService", "OnFinishReadAppData: " + ret);
		return ret;
	}

	public int CheckExceptionPan_Rupay(int cardType, String panInfo) {
		int ret = rupayListener.OnRupayCheckException(cardType, panInfo);
		Log.w("EmvService", "OnRupayCheckException: " + ret);
		return ret;
	}

	public int OnRupayRequireOnline_Rupay(RupayOnlineData onlineData) {
		int ret = rupayListener.OnRupayRequireOnline(onlineData);
		Log.w("EmvService", "OnRupayRequireOnline: " + ret);
		return ret;
	}

	public int OnCanRemoveCard_Rupay() {
		int ret = rupayListener.OnCanRemoveCard();
		Log.w("EmvService", "OnCanRemoveCard: " + ret);
		return ret;
	}

	public int OnAmex_CheckExceptionPan(int cardType, String panInfo) {
		// Needs an Amex listener set through setListener(AmexListener). The general listener is
		// not consulted here.
		int ret = amexListener.OnAmexCheckException(cardType, panInfo);
		Log.w("EmvService", "OnAmexCheckException: " + ret);
		return ret;
	}

	public int OnAmex_RequireOnline() {
		int ret = amexListener.OnAmexRequireOnline();
		Log.w("EmvService", "OnAmexRequireOnline: " + ret);
		return ret;
	}

	public int OnAmex_InputPin() {
		int ret = amexListener.OnAmexInputPin();
		Log.w("EmvService", "OnAmexInputPin: " + ret);
		return ret;
	}

	public int OnAmex_OnMessage(int nIndex, int ucAction) {
		int ret = amexListener.OnAmexMessage(nIndex, ucAction);
		Log.w("EmvService", "OnAmexMessage: " + ret);
		return ret;
	}
}
