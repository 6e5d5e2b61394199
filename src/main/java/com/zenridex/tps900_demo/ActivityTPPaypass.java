/*
 * Runs a contactless card read on a payment terminal through the EmvService library, from one
 * screen. Buttons open and close the EMV device, load the application (AID) and CA public key
 * tables, and start a read. A read runs on a worker thread: it opens the NFC reader, polls for a
 * card for about 20 seconds behind a cancellable progress dialog, then calls Paypass_TransInit,
 * Paypass_StartApp and Paypass_GetResult and prints the three result objects. During the
 * transaction the library calls back into the listener field for PIN, application choice, online
 * result, date/time and tag data, and each callback gets a fixed reply. All output goes through
 * AppendDis, which adds to logBuf and repaints the result field on the UI thread, so the worker
 * and the UI thread share that buffer and the userCancel flag.
 */
package com.zenridex.tps900_demo;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.DialogInterface.OnCancelListener;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.zenridex.emv.EmvAmountData;
import com.zenridex.emv.EmvApp;
import com.zenridex.emv.EmvCAPK;
import com.zenridex.emv.EmvCandidateApp;
import com.zenridex.emv.EmvOnlineData;
import com.zenridex.emv.EmvPinData;
import com.zenridex.emv.EmvService;
import com.zenridex.emv.EmvServiceListener;
import com.zenridex.emv.EmvTLV;
import com.zenridex.emv.PaypassErrorData;
import com.zenridex.emv.PaypassOutCome;
import com.zenridex.emv.PaypassParam;
import com.zenridex.emv.PaypassUserData;
import com.zenridex.pinpad.PinParam;
import com.zenridex.util.StringUtil;
import com.dornevan.mydocs.collector.R;

import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Date;

/**
 * The activity owns the EmvService listener, the progress dialog and the shared log. The device
 * has to be opened with Open and then deviceOpen before the AID, CAPK and read buttons are
 * enabled.
 */
public class ActivityTPPaypass extends Activity {
	
	TextView title_tv;

	/**
	 * Open and close are kept out of the buttons array because setButtonsEnable gives them the
	 * opposite state to the other actions, and each to the other.
	 */
	Button bn_emvDeviceOpen, bn_emvDeviceClose, bn_AddAid, bn_AddCapk,
			bn_AddCapkTest, bn_readCard,bn_set;
	/**
	 * The four actions that need an open device: add AID, add CAPK, add test CAPK and read card.
	 * The settings and clear buttons are not in it, so their state never changes.
	 */
	Button[] buttons;
	/**
	 * Shows the whole of logBuf. AppendDis replaces its text each time instead of appending to it.
	 */
	EditText et_reslut;
	int mResult;
	/**
	 * A StringBuffer because AppendDis runs on the reader thread as well as the UI thread, and
	 * StringBuffer's methods are synchronized. ClearDis swaps in a new instance on the UI thread.
	 */
	StringBuffer logBuf = new StringBuffer("");
	/**
	 * Built once in viewInit and reused for every read. It is shown and hidden between reads and
	 * only dismissed in onDestroy.
	 */
	ProgressDialog dialog = null;
	/**
	 * Set by the dialog's cancel callback on the UI thread and polled by detectNFC on the reader
	 * thread. The read thread resets it before the dialog is shown for each detection.
	 */
	volatile boolean userCancel = false;
	
	/**
	 * Alias of this activity for use inside anonymous classes, for EmvService.Open, the
	 * ProgressDialog constructor and new PinParam.
	 */
	Context context;
	/**
	 * Singleton from EmvService.getInstance, set in ActivityInit. Instance calls such as
	 * Emv_GetTLV, Emv_AddApp and the Paypass_ calls go through it, while Open, deviceOpen, the NFC
	 * calls and Emv_AddCapk are static.
	 */
	EmvService emvService;
	/**
	 * Static, so the object outlives this activity and keeps its state across screens. Whatever it
	 * holds when a read reaches Paypass_TransInit is what the kernel receives.
	 */
	public static PaypassParam m_PaypassParam = new PaypassParam();
	
	/**
	 * requestWindowFeature has to run before setContentView, or Android throws. The full-screen
	 * flag is also set before the layout is inflated.
	 */
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		//隐藏标题栏
		requestWindowFeature(Window.FEATURE_NO_TITLE);
	    //隐藏状态栏
	    getWindow().setFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN, WindowManager.LayoutParams.FLAG_FULLSCREEN);
	    super.onCreate(savedInstanceState);
		
		setContentView(R.layout.activity_tppaypass);

		title_tv = findViewById(R.id.title_tv);
		title_tv.setText("Paypass");

		// Must be set before viewInit, because the ProgressDialog built there is created from this
		// field.
		context = this;
		viewInit();
		
		// Runs after viewInit, so the listener is registered only once the result field it writes
		// to through AppendDis is bound.
		ActivityInit();
		
	}
	
	/**
	 * Turns on library debug output, fetches the service singleton and registers the callback
	 * handler. Without setListener the library would have no handler for the callbacks it makes
	 * during a transaction.
	 */
	private void ActivityInit() 
	{
		EmvService.Emv_SetDebugOn(1);
        emvService = EmvService.getInstance();
        emvService.setListener(listener);
	}
	
	boolean bUIThreadisRunning = true;
	boolean bUserCancelInputPIN = true;

	/**
	 * Gives fixed replies to every library callback. Most return 1 or 0 without reading their
	 * arguments, so behaviour during a transaction depends only on the values chosen here.
	 */
	EmvServiceListener listener = new EmvServiceListener() {
		// Logs the requested PIN type and returns 1. It collects no PIN and writes nothing into
		// pinData.
		@Override
		public int onInputPin(EmvPinData pinData) {
			
			int type = pinData.type;
			
			Log.w("input pin", "onInputPin: callback [onInputPIN]:" +  type);
			
			return 1;
		}

		// Returns 1 for any code and value. The plain OnCheckException below returns 0 instead.
		@Override
		public int OnCheckException_qvsdc(int nCode, String sValue) {
			return 1;
		}

		// Picks the first candidate's index without asking the user, taking the array in the order
		// the library supplies it.
		@Override
		public int onSelectApp(EmvCandidateApp apps[]) {
			// 选择应用
			return apps[0].index;
		}
		
		// Answers online authorisation locally: it writes the two ASCII bytes of "00" into
		// ResponeCode and returns 1, so no host is contacted. The catch only exists because
		// getBytes with a charset name declares a checked exception.
		@Override
		public int onOnlineProcess(EmvOnlineData onlineData) {
			try {
				onlineData.ResponeCode = "00".getBytes("ascii");
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			return 1;
		}

		// The Mir-named hooks and onMir_FinishReadAppData return 0, while onFinishReadAppData and
		// most others here return 1. What each value means is defined by the library.
		@Override
		public int onMir_DataExchange() {
			return 0;
		}

		@Override
		public int onMir_Hint() {
			return 0;
		}

		@Override
		public int onReferProc() {
			return 1;
		}

		@Override
		public int onVerifyCert() {
			return 1;
		}

		@Override
		public int onInputAmount(EmvAmountData amountData) {
			return 1;
		}

		@Override
		public int OnCheckException(String arg0) {
			return 0;
		}

		@Override
		public int onMir_FinishReadAppData() {
			return 0;
		}

		@Override
		public int onFinishReadAppData() {
			return 1;
		}

		// Logs DataNeed, but leaves DataNeedLen and OutData unused and always returns 1. Its only
		// effect is to find the card number and print it.
		@Override
		public int onRequireTagValue(int DataNeed, int DataNeedLen, byte[] OutData) {
			Log.w("emvlistener", "onRequireTagValue: " + DataNeed);
			PinParam pinParam = new PinParam(context);
			// Tag 0x5A is read first. Emv_GetTLV returning 1 means the value was filled in.
			EmvTLV emvTLV_5A = new EmvTLV(0x5A);
			if(emvService.Emv_GetTLV(emvTLV_5A) == 1)
			{
				StringBuffer sb5A = new StringBuffer(StringUtil.bytesToHexString_upcase(emvTLV_5A.Value));
				// Digits are packed two per byte, so an odd-length number ends in a pad nibble F.
				// For value bytes 12 34 56 78 90 12 34 56 78 9F the hex string is
				// 1234567890123456789F, and removing the F leaves 19 digits.
				if(sb5A.charAt(sb5A.toString().length() - 1) == 'F')
				{
					sb5A.deleteCharAt(sb5A.toString().length() - 1);
				}
				pinParam.CardNo = sb5A.toString();
				Log.w("listener", "CardNo: " + pinParam.CardNo);
			}else
			{
				// Used only when 0x5A is not returned. Tag 0x57 carries track 2 equivalent data,
				// where the card number runs up to the separator D.
				EmvTLV emvTLV_57_track2 = new EmvTLV(0x57);
				if(emvService.Emv_GetTLV(emvTLV_57_track2) == 1)
				{
					String track2 = StringUtil.bytesToHexString_upcase(emvTLV_57_track2.Value);
					Log.w("pan", "panstr: " + track2);
					int indexD = track2.indexOf("D");
					Log.w("pan", "index: " + indexD);
					// For a hex string 1234567890123456D…, indexOf gives 16 and the substring is
					// the first 16 digits.
					pinParam.CardNo = track2.substring(0, indexD);
				}
				
			}
			
			// If neither tag is read, CardNo keeps its initial value, and a null is printed as
			// "PAN: null" by string concatenation.
			AppendDis("PAN: " + pinParam.CardNo);
			return 1;
		}

		// Fills OutData with local time as ASCII digits in yyyyMMddHHmmss order, copying exactly
		// OutData.length bytes from the front. A 14-byte buffer gets the full stamp; an 8-byte one
		// gets only year, month and day. Returns 1 after the copy, or 0 if the charset lookup
		// throws.
		@Override
		public int onRequireDatetime(byte[] OutData) {
			SimpleDateFormat formatter = new SimpleDateFormat("yyyyMMddHHmmss");
	        Date curDate = new Date(System.currentTimeMillis());
	        String dateStr = formatter.format(curDate);
	        try {
				System.arraycopy(dateStr.getBytes("ascii"), 0, OutData, 0, OutData.length);
				return 1;
			} catch (UnsupportedEncodingException e) {
				e.printStackTrace();
			}
			Log.e("MyEmvService", "onRequireDatetime failed");
			return 0;
		}
		
		// Returns 1 whatever the error code.
		@Override
		public int onSelectAppFail(int errorCode) {
			return 1;
		}

	};
	
	/**
	 * Binds the views, attaches the click handlers, builds the shared progress dialog and leaves
	 * the device-dependent buttons disabled. At start only open, settings and clear can be used.
	 */
	void viewInit() 
	{
		bn_emvDeviceOpen = findViewById(R.id.bn_emvDeviceOpen);
		bn_emvDeviceClose = findViewById(R.id.bn_emvDeviceClose);
		bn_AddAid = findViewById(R.id.bn_AddAid);
		bn_AddCapk = findViewById(R.id.bn_AddCapk);
		bn_AddCapkTest = findViewById(R.id.bn_AddCapkTest);
		bn_readCard = findViewById(R.id.bn_readCard);
		bn_set = findViewById(R.id.bn_set);

		buttons = new Button[] { bn_AddAid, bn_AddCapk, bn_AddCapkTest,
				bn_readCard };

		et_reslut = findViewById(R.id.et_reslut);

		bn_emvDeviceOpen.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// Open reports success as 1, while deviceOpen below reports it as 0. Both must
				// succeed, in this order, before the action buttons are enabled. On either failure
				// the buttons keep their state and the code is logged.
				int result = EmvService.Open(context);
				if (result != 1) {
					AppendDis("Emv open failed ! " + result);
					return;
				}
				AppendDis("Emv open success !");

				result = EmvService.deviceOpen();
				if (result != 0) {
					AppendDis("device open failed ! " + result);
					return;
				} else {
					AppendDis("device open success !");
				}

				setButtonsEnable(true);
			}
		});

		bn_emvDeviceClose.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				// deviceClose also uses 0 for success. Only then are the action buttons disabled
				// and Open enabled again; on failure nothing changes.
				int result = EmvService.deviceClose();
				if (result != 0) {
					AppendDis("device close failed !");
					return;
				} else {
					AppendDis("device close success !");
				}

				setButtonsEnable(false);
			}
		});
		
		bn_AddAid.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				addPaypassAid();

			}
		});

		bn_AddCapkTest.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {
				
				addPaypassCAPKTest();
            }
        });
		
		bn_AddCapk.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View v) {

				addPaypassCAPK();
			}
		});

		// Opens ActivityPaypassParam. The next read passes the static m_PaypassParam to
		// Paypass_TransNextInit as it stands at that moment.
		bn_set.setOnClickListener(new OnClickListener() {
			@Override
			public void onClick(View arg0) {
				startActivity(new Intent(ActivityTPPaypass.this, ActivityPaypassParam.class));
			}
		});
				

		// Each click starts a new worker thread, because the card poll blocks for up to about 20
		// seconds and the kernel calls block too. None of that may run on the UI thread.
		bn_readCard.setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				new Thread(new Runnable() {
					@Override
					public void run() {
						AppendDis("========================");
						AppendDis("try to detect master card");
						userCancel = false;
						// Dialog calls must run on the UI thread. show is only posted, so the
						// reader may already be opening when the dialog appears.
						ActivityTPPaypass.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.show();
							}
						});
						// NfcOpenReader returns 0 on success. Any other value ends this read after
						// hiding the dialog, and NfcCloseReader is not called on that path.
						int ret = EmvService.NfcOpenReader(1000);
						AppendDis("Open NFC : " + ret);
						if (ret != 0) {
							ActivityTPPaypass.this.runOnUiThread(new Runnable() {
								@Override
								public void run() {
									dialog.hide();
								}
							});
	
							return;
						}

						// detectNFC returns 0 when a card answers, -4 on user cancel, or otherwise
						// the last NfcCheckCard code. This chain splits those codes into cancel,
						// timeout, transaction and other errors.
						ret = detectNFC();

						if (ret == -4) {
							AppendDis("user cancel");
						} else if (ret == EmvService.NFC_TIMEOUT) {
							AppendDis("timeout");
						} else if (ret == 0) {
							// The whole transaction runs on this worker thread, so every listener
							// callback and every AppendDis it triggers happens off the UI thread.
							paypass_process_demo();
						} else {
							AppendDis("detect error:" + ret);
						}
						
						// Reached after every detection outcome. After a cancel, the dialog's
						// cancel handler has already called NfcCloseReader once.
						EmvService.NfcCloseReader();
	
						ActivityTPPaypass.this.runOnUiThread(new Runnable() {
							@Override
							public void run() {
								dialog.hide();
							}
						});
					}
	
				}).start();

			}

		});

		findViewById(R.id.bn_ref).setOnClickListener(new OnClickListener() {

			@Override
			public void onClick(View arg0) {

				ClearDis();

			}

		});

		// Cancelling the dialog, which only the back key can do because touch outside is off,
		// closes the reader at once and raises userCancel. The polling loop sees the flag on its
		// next pass.
		dialog = new ProgressDialog(context);
		dialog.setOnCancelListener(new OnCancelListener() {

			 @Override
			 public void onCancel(DialogInterface arg0) {
				 
				 EmvService.NfcCloseReader();
				 userCancel = true;
			 }
		});
		dialog.setIndeterminate(false);
		dialog.setTitle("detect Master card...");
		dialog.setCancelable(true);
		dialog.setCanceledOnTouchOutside(false);
		dialog.setMessage("abc");
		
		// Starting state matches a closed device: Open is enabled, while close and the four
		// actions are not.
		setButtonsEnable(false);
		// Asks the input method to hide the soft keyboard for the log field's window.
		InputMethodManager imm = (InputMethodManager) this
				.getSystemService(Context.INPUT_METHOD_SERVICE);
		imm.hideSoftInputFromWindow(et_reslut.getWindowToken(), 0);
	}

	/**
	 * Dismissing the dialog, not just hiding it, releases its window together with the activity.
	 * dialog is null only if viewInit never ran.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if(dialog != null)
			dialog.dismiss();

	}
	
	/**
	 * Polls NfcCheckCard(100) in a loop bounded by about 20000 ms counted from t1, and checks
	 * userCancel before each poll so a cancel ends the wait between polls. It returns -4 on
	 * cancel, 0 as soon as a poll finds a card, or the last poll's code when time runs out. The
	 * starting -1 is returned only if no poll ran.
	 */
	int detectNFC() {

		// The caller clears userCancel before showing the dialog, so a cancel from an earlier
		// detection does not end this one.
		int ret = -1;
		long t1 = System.currentTimeMillis();
		
		while ((System.currentTimeMillis() - t1) < 20000) {
			if(userCancel == true){
				return -4;
			}
			ret = EmvService.NfcCheckCard(100);
			if(ret == 0){
				break;
			}
			t1+=1;
		}
		
		return ret;
	}
	
	/**
	 * Runs one kernel transaction in the order TransInit, StartApp, GetResult. TransInit must
	 * return 1 or nothing else runs. The arguments to Paypass_StartApp are fixed literals, passed
	 * as they are.
	 */
	void paypass_process_demo() {

        int res;
        
        res = emvService.Paypass_TransInit(m_PaypassParam);
        
        AppendDis("Paypass_TransInit: " + res);
        
        if (res != 1) 
        {
            return;
        }
        
        res = emvService.Paypass_StartApp(900, 0x00, 978, 2, 0);
        
        AppendDis("Paypass_StartApp: " + res + "(0x"+Integer.toHexString(res)+")" );
        
        // Code 112 is the only StartApp result handled here: the user is told to power off and
        // read again, and no result is fetched. Every other code, whether success or not, goes on
        // to GetResult.
        if (res == 112) 
        {
            AppendDis("Pls power off and relay to read card again");
            return;
        }

        // GetResult fills in these fresh holders. All three are printed even when its return code
        // reports a failure.
        PaypassOutCome outcome  = new PaypassOutCome();
        PaypassUserData userdata = new PaypassUserData();
        PaypassErrorData errordata = new PaypassErrorData();
        
        res = emvService.Paypass_GetResult(outcome , userdata , errordata);
        
        AppendDis("Paypass_GetResult: " + res);
        
        Show_Result_OutComeData(outcome);
        Show_Result_UserData(userdata);
        Show_Result_ErrorData(errordata);
    }
	
	/**
	 * Prints each outcome field as a number, then decodes Present as bit flags and CVM, Start and
	 * Status as single values. A value not listed in a switch prints only its raw line.
	 */
	void Show_Result_OutComeData(PaypassOutCome outcome) {
        AppendDis("-------- OutComeData ---------");

        TP_DbgSerialPrn("OutComeData.Alternate:%d [0x%02X]", outcome.Alternate, outcome.Alternate);
        TP_DbgSerialPrn("OutComeData.OnLineRspData:%d [0x%02X]", outcome.OnLineRspData, outcome.OnLineRspData);
        TP_DbgSerialPrn("OutComeData.RemovalTimeout:%d [0x%02X]", outcome.RemovalTimeout, outcome.RemovalTimeout);
        TP_DbgSerialPrn("OutComeData.Request:%d [0x%02X]", outcome.Request, outcome.Request);
        TP_DbgSerialPrn("OutComeData.Present:%d [0x%02X]", outcome.Present, outcome.Present);
        // Present is a bit set, tested from the high bit down. 0xA0 prints PRESENT_OUTCOME and
        // PRESENT_DATA, while 0x07 prints no label because only bits 0x80 to 0x08 are checked.
        if ((outcome.Present & 0x80) > 0) {
            AppendDis("PRESENT_OUTCOME");
        }
         if ((outcome.Present & 0x40) > 0) {
            AppendDis("PRESENT_RESTART");
        }
         if ((outcome.Present & 0x20) > 0) {
            AppendDis("PRESENT_DATA");
        }
         if ((outcome.Present & 0x10) > 0) {
            AppendDis("PRESENT_DISCRETIONARY");
        }
         if ((outcome.Present & 0x08) > 0) {
            AppendDis("PRESENT_RECEIPT");
        }
         
        TP_DbgSerialPrn("OutComeData.CVM: 0x%02X", outcome.CVM);
        // CVM is matched as a whole value, so 0x10 prints PAYPASS_CVM_SIGNATURE but 0x11 prints
        // nothing beyond the hex line above.
        switch (outcome.CVM) {
            case 0x00:
                AppendDis("PAYPASS_CVM_NOCVM");
                break;
            case 0x10:
                AppendDis("PAYPASS_CVM_SIGNATURE");
                break;
            case 0x20:
                AppendDis("PAYPASS_CVM_ONLINEPIN");
                break;
            case 0x30:
                AppendDis("PAYPASS_CVM_CODEVERIFIED");
                break;
            case 0xF0:
                AppendDis("PAYPASS_CVM_NONE");
                break;
            case 0xF1:
            	AppendDis("PAYPASS_CVM_REQUIRED");
         }
         
        TP_DbgSerialPrn("OutComeData.Start: 0x%02X", outcome.Start);
        // Start is matched the same way. 0x20 prints PAYPASS_START_C, and any value outside the
        // five cases prints only its hex line.
        switch (outcome.Start) {
            case 0x00:
                AppendDis("PAYPASS_START_A");
                break;
            case 0x10:
                AppendDis("PAYPASS_START_B");
                break;
            case 0x20:
                AppendDis("PAYPASS_START_C");
                break;
            case 0x30:
                AppendDis("PAYPASS_START_D");
                break;
            case 0xF0:
                AppendDis("PAYPASS_START_NONE");
         }
         
        TP_DbgSerialPrn("OutComeData.Status:  0x%02X", outcome.Status);
        // Status is matched the same way; for example 0x30 prints PAYPASS_STATUS_ONLINE.
        switch (outcome.Status) {
            case 0x10:
                AppendDis("PAYPASS_STATUS_APPROVED");
                break;
            case 0x20:
                AppendDis("PAYPASS_STATUS_DECLINED");
                break;
            case 0x30:
                AppendDis("PAYPASS_STATUS_ONLINE");
                break;
            case 0x40:
                AppendDis("PAYPASS_STATUS_ENDAPP");
                break;
            case 0x50:
                AppendDis("PAYPASS_STATUS_SELECTNEXT");
                break;
            case 0x60:
                AppendDis("PAYPASS_STATUS_ANOTHER_INTERFACE");
                break;
            case 0x70:
                AppendDis("PAYPASS_STATUS_TRYAGAIN");
                break;
            case 0xF0:
                AppendDis("PAYPASS_STATUS_NONE");
         }
    }

    /**
     * MessID and ValueQualifier labels go out through AppendDis and Status labels through
     * TP_DbgSerialPrn. Since that also ends in AppendDis, all of them land in the same log.
     */
    void Show_Result_UserData(PaypassUserData userdata) {
        AppendDis("-------- UserData ---------");

        TP_DbgSerialPrn("UserData.MessID: 0x%02X", userdata.MessID);
        // An unknown MessID such as 0x10 leaves only the hex line printed above it.
        switch (userdata.MessID) {
            case 0x03:
            	AppendDis("MESS_APPROVED");
                break;
            case 0x07:
            	AppendDis("MESS_DECLINED");
                break;
            case 0x1A:
            	AppendDis("MESS_APPROVED_SIGN");
                break;
            case 0x1B:
            	AppendDis("MESS_AUTHORISING");
                break;
            case 0x1D:
            	AppendDis("MESS_INSERT_CARD");
                break;
            case 0x20:
            	AppendDis("MESS_SEE_PHONE");
                break;
            case 0x17:
            	AppendDis("MESS_CARD_READ_OK");
                break;
            case 0x21:
            	AppendDis("MESS_TRY_AGAIN");
                break;
            case 0x1E:
            	AppendDis("MESS_CLEAR_DISPLAY");
                break;
            case 0x1C:
            	AppendDis("MESS_OTHER_CARD");
                break;
            case 0xFF:
            	AppendDis("MESS_NONE_NONE");
         }
        
        TP_DbgSerialPrn("UserData.Status:0x%X", userdata.Status);
        // With no arguments, TP_DbgSerialPrn formats just the label. None of these labels contain
        // %, so they print unchanged.
        switch (userdata.Status) {
            case 0xFF:
                TP_DbgSerialPrn("PAYUSER_NONE_NONE");
                break;
            case 0x00:
                TP_DbgSerialPrn("PAYUSER_NOT_READY");
                break;
            case 0x01:
                TP_DbgSerialPrn("PAYUSER_IDLE");
                break;
            case 0x02:
                TP_DbgSerialPrn("PAYUSER_READY_READ");
                break;
            case 0x03:
                TP_DbgSerialPrn("PAYUSER_PROCESSING");
                break;
            case 0x04:
                TP_DbgSerialPrn("PAYUSER_READ_OK");
                break;
            case 0x05:
                TP_DbgSerialPrn("PAYUSER_PROC_ERROR");
         }
         
        TP_DbgSerialPrn("UserData.HoldTimeMs:",userdata.HoldTimeMs,3);
        
        TP_DbgSerialPrn("UserData.Language:%s", userdata.Language);
        
        TP_DbgSerialPrn("UserData.Value:",userdata.Value,6);
        
        TP_DbgSerialPrn("UserData CurrencyCode:",userdata.CurrencyCode,2);
        
        // 0x10 prints Amount and 0x20 prints Balance. Any value other than 0x00, 0x10 or 0x20
        // prints nothing.
        switch (userdata.ValueQualifier) {
            case 0x00:
                AppendDis("UserData.ValueQualifier: NONE");
                break;
            case 0x10:
                AppendDis("UserData.ValueQualifier: Amount");
                break;
            case 0x20:
                AppendDis("UserData.ValueQualifier: Balance");
                break;
        }
    }

    /**
     * Turns the three error levels into names by using each code as an index into its own table,
     * then prints the two status bytes in hex.
     */
    void Show_Result_ErrorData(PaypassErrorData errordata) {
        String[] l1_err_des = new String[] {
        	"L1_ERR_OK",
        	"L1_ERR_TIMEOUT",
        	"L1_ERR_TRANSMISSION",
        	"L1_ERR_PROTOCOL"
        };

        String l2_err_des[] = {
                "L2_ERR_OK" // 0
                , "L2_ERR_DATA_MISSING" // 1
                , "L2_ERR_CAM_FAILED" // 2
                , "L2_ERR_STATUS_BYTES" // 3
                , "L2_ERR_PARSING" // 4
                , "L2_ERR_MAX_EXCEED" // 5
                , "L2_ERR_CARD_DATA" // 6
                , "L2_ERR_MAG_NOT_SUPPORT" // 7
                , "L2_ERR_NO_PPSE" // 8
                , "L2_ERR_PPS_EFAULT" // 9
                , "L2_ERR_EMPTY_CANDIDATE_LIST" // 10
                , "L2_ERR_IDS_READ" // 11
                , "L2_ERR_IDS_WRITE" // 12
                , "L2_ERR_IDS_DATA" // 13
                , "L2_ERR_IDS_NOMATCHING_AC" // 14
                , "L2_ERR_TERM_DATA" // 15
        };

        String[] l3_err_des = new String[] {
        	"L3_ERR_OK",
        	"L3_ERR_TIMEOUT",
        	"L3_ERR_STOP",
        	"L3_ERR_NO_AMOUNT"        ,
        };

        
        TP_DbgSerialPrn("-------- ErrorData ---------");
        // Each code indexes its table directly, so L2Error 8 prints "[8]L2_ERR_NO_PPSE". The
        // tables cover 0–3 for L1 and L3 and 0–15 for L2, and a code outside that range throws
        // ArrayIndexOutOfBoundsException before the later lines print.
        TP_DbgSerialPrn("ErrorData.L1Error:[%d]%s", errordata.L1Error, l1_err_des[errordata.L1Error]);
        TP_DbgSerialPrn("ErrorData.L2Error:[%d]%s", errordata.L2Error, l2_err_des[errordata.L2Error]);
        TP_DbgSerialPrn("ErrorData.L3Error:[%d]%s", errordata.L3Error, l3_err_des[errordata.L3Error]);
        TP_DbgSerialPrn("ErrorData.SW1:0x%02X", errordata.SW1,errordata.SW1);
        TP_DbgSerialPrn("ErrorData.SW2:0x%02X", errordata.SW2,errordata.SW2);
        
    }

	/**
	 * Formats with String.format and logs the result through AppendDis. String.format ignores
	 * arguments beyond those the format uses, and a format with no specifiers is printed as it is.
	 */
	void TP_DbgSerialPrn(String fomat, Object... args) {

		AppendDis(String.format(fomat, args));
	}

	/**
	 * With true, after a successful open, Open is disabled while close and the four actions are
	 * enabled. false reverses every one of them. The settings and clear buttons are never touched.
	 */
	private void setButtonsEnable(boolean enable) {
		if (enable) {
			bn_emvDeviceOpen.setEnabled(false);
			bn_emvDeviceClose.setEnabled(true);
			for (Button bn : buttons) 
			{
				bn.setEnabled(enable);
			}
		} else {
			bn_emvDeviceOpen.setEnabled(true);
			bn_emvDeviceClose.setEnabled(false);
			for (Button bn : buttons) 
			{
				bn.setEnabled(enable);
			}
		}
	}

	/**
	 * Can be called from the worker or the UI thread. The append happens at once under
	 * StringBuffer's lock, and the repaint is posted to the UI thread. It copies the whole buffer
	 * when it runs and moves the cursor to the end so the newest line is visible, so one repaint
	 * also shows lines added after it was posted.
	 */
	void AppendDis(String str) {
		logBuf.append(str);
		logBuf.append("\n");
		ActivityTPPaypass.this.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				et_reslut.setText(logBuf.toString());
				et_reslut.setSelection(et_reslut.getText().length());
			}
		});
	}

	/**
	 * The field and the buffer are both reset inside the posted runnable. Lines a worker appends
	 * after ClearDis is called but before the runnable runs are lost with the old buffer.
	 */
	void ClearDis() {
		ActivityTPPaypass.this.runOnUiThread(new Runnable() {
			
			@Override
			public void run() {
				et_reslut.setText("");
				logBuf = new StringBuffer("");
			}
		});
	}

	/**
	 * Registers three application entries with Emv_AddApp and logs each return code. The entries
	 * share every setting except name, AID, the two target percentages and RiskManData. A fresh
	 * EmvApp is made for each, so no field carries over from the previous one.
	 */
	void addPaypassAid() 
	{
		//AID: A0000000041010 Mastercard
		EmvApp app = new EmvApp();
		// getBytes with a charset name declares a checked exception. If it were thrown, AppName
		// would stay unset and the entry would still be added.
		try {
			app.AppName = "Mastercard".getBytes("ascii");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        app.AID = new byte[]{(byte) 0xa0,(byte) 0x00,(byte) 0x00,(byte) 0x00, 0x04,(byte) 0x10,(byte) 0x10};
        app.SelFlag = 0x00;
        app.Priority = 0x00;
        // TargetPer and MaxTargetPer are 20 and 50 here, and 0 in the other two entries.
        app.TargetPer = 20;
        app.MaxTargetPer = 50;
        app.FloorLimitCheck = 1;
        app.RandTransSel = 1;
        app.VelocityCheck = 1;
        app.FloorLimit = new byte[]{0x00,0x00,0x00, 0x01,0x50 ,0x00};
        app.Threshold = new byte[]{0x00,0x00,0x00, 0x00, 0x01, 0x00};
        app.TACDenial = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.TACOnline = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.TACDefault = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.AcquierId = new byte[]{0x01,0x23,0x45, 0x67,(byte) 0x89, 0x10};
        app.DDOL = new byte[]{0x03,(byte) 0x9F, 0x37, 0x04};
        app.TDOL = new byte[]{0x03,(byte) 0x9F, 0x02, 0x06};
        app.Version = new byte[]{0x00,(byte) 0x96};
        app.RiskManData = new byte[]{0x6C,(byte) 0xFF,0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        
        // The return code is only logged, so a failed add does not stop the entries after it.
        int ret = emvService.Emv_AddApp(app);
        
        AppendDis("add Mastercard : " + ret);

        // AID: A0000000043060   Maestro
        app = new EmvApp();
		try {
			app.AppName = "Maestro".getBytes("ascii");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        app.AID = new byte[]{(byte) 0xa0,0x00,0x00,0x00, 0x04,0x30,0x60};
        app.SelFlag = 0x00;
        app.Priority = 0x00;
        // 00 is an octal literal, so both percentages are 0, as in the entry after this one.
        app.TargetPer = 00;
        app.MaxTargetPer = 00;
        app.FloorLimitCheck = 1;
        app.RandTransSel = 1;
        app.VelocityCheck = 1;
        app.FloorLimit = new byte[]{0x00,0x00,0x00, 0x01,0x50 ,0x00};
        app.Threshold = new byte[]{0x00,0x00,0x00, 0x00, 0x01, 0x00};
        app.TACDenial = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.TACOnline = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.TACDefault = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.AcquierId = new byte[]{0x01,0x23,0x45, 0x67,(byte) 0x89, 0x10};
        app.DDOL = new byte[]{0x03,(byte) 0x9F, 0x37, 0x04};
        app.TDOL = new byte[]{0x03,(byte) 0x9F, 0x02, 0x06};
        app.Version = new byte[]{0x00,(byte) 0x96};
        // This is the only entry whose RiskManData differs; the other two use the same eight
        // bytes.
        app.RiskManData = new byte[]{0x44,(byte) 0xFF,(byte) 0x80,0x00, 0x00, 0x00, 0x00, 0x00};
        ret = emvService.Emv_AddApp(app);
        AppendDis("add Maestro : " + ret);

        //AID: B012345678 TEST
        app = new EmvApp();
        try {
			app.AppName = "Test1".getBytes("ascii");
		} catch (UnsupportedEncodingException e1) {
			e1.printStackTrace();
		}
        // These five AID bytes are also the RID of the second key group registered in
        // addPaypassCAPKTest.
        app.AID = new byte[]{(byte) 0xb0,0x12,0x34,0x56, 0x78};
        app.SelFlag = 0x00;
        app.Priority = 0x00;
        app.TargetPer = 0;
        app.MaxTargetPer = 0;
        app.FloorLimitCheck = 1;
        app.RandTransSel = 1;
        app.VelocityCheck = 1;
        app.FloorLimit = new byte[]{0x00,0x00,0x00, 0x01,0x50 ,0x00};
        app.Threshold = new byte[]{0x00,0x00,0x00, 0x00, 0x01, 0x00};
        app.TACDenial = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.TACOnline = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.TACDefault = new byte[]{0x00,0x00,0x00, 0x00, 0x00};
        app.AcquierId = new byte[]{0x01,0x23,0x45, 0x67,(byte) 0x89, 0x10};
        app.DDOL = new byte[]{0x03,(byte) 0x9F, 0x37, 0x04};
        app.TDOL = new byte[]{0x03,(byte) 0x9F, 0x02, 0x06};
        app.Version = new byte[]{0x00,(byte) 0x96};
        app.RiskManData = new byte[]{0x6C,(byte) 0xFF,0x00, 0x00, 0x00, 0x00, 0x00, 0x00};
        ret = emvService.Emv_AddApp(app);
        AppendDis("add Test1 : " + ret);
	}

	/**
	 * Registers CA public keys under two RIDs. Each key is a fresh EmvCAPK with RID, KeyID,
	 * HashInd and ArithInd of 1, modulus, exponent, expiry and checksum, passed to the static
	 * Emv_AddCapk. Each result is logged and does not stop the keys after it. The first two
	 * entries give the modulus as byte literals and the rest as hex text converted by
	 * StringUtil.hexStringToByte.
	 */
	void addPaypassCAPKTest() 
	{
		//A0 00 00 00 04
	    //Index 00
		EmvCAPK capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0x00;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = new byte[]{(byte) 0x9C ,(byte) 0x6B ,(byte) 0xE5 ,(byte) 0xAD ,(byte) 0xB1 ,(byte) 0x0B
        		,(byte) 0x4B ,(byte) 0xE3 ,(byte) 0xDC ,(byte) 0xE2 ,(byte) 0x09 ,(byte) 0x9B ,(byte) 0x4B ,(byte) 0x21
        		,(byte) 0x06 ,(byte) 0x72 ,(byte) 0xB8 ,(byte) 0x96 ,(byte) 0x56 ,(byte) 0xEB ,(byte) 0xA0 ,(byte) 0x91
        		,(byte) 0x20 ,(byte) 0x4F ,(byte) 0x61 ,(byte) 0x3E ,(byte) 0xCC ,(byte) 0x62 ,(byte) 0x3B ,(byte) 0xED
        		,(byte) 0xC9 ,(byte) 0xC6 ,(byte) 0xD7 ,(byte) 0x7B ,(byte) 0x66 ,(byte) 0x0E ,(byte) 0x8B ,(byte) 0xAE
        		,(byte) 0xEA ,(byte) 0x7F ,(byte) 0x7C ,(byte) 0xE3 ,(byte) 0x0F ,(byte) 0x1B ,(byte) 0x15 ,(byte) 0x38
        		,(byte) 0x79 ,(byte) 0xA4 ,(byte) 0xE3 ,(byte) 0x64 ,(byte) 0x59 ,(byte) 0x34 ,(byte) 0x3D ,(byte) 0x1F
        		,(byte) 0xE4 ,(byte) 0x7A ,(byte) 0xCD ,(byte) 0xBD ,(byte) 0x41 ,(byte) 0xFC ,(byte) 0xD7 ,(byte) 0x10
        		,(byte) 0x03 ,(byte) 0x0C ,(byte) 0x2B ,(byte) 0xA1 ,(byte) 0xD9 ,(byte) 0x46 ,(byte) 0x15 ,(byte) 0x97
        		,(byte) 0x98 ,(byte) 0x2C ,(byte) 0x6E ,(byte) 0x1B ,(byte) 0xDD ,(byte) 0x08 ,(byte) 0x55 ,(byte) 0x4B
        		,(byte) 0x72 ,(byte) 0x6F ,(byte) 0x5E ,(byte) 0xFF ,(byte) 0x79 ,(byte) 0x13 ,(byte) 0xCE ,(byte) 0x59
        		,(byte) 0xE7 ,(byte) 0x9E ,(byte) 0x35 ,(byte) 0x72 ,(byte) 0x95 ,(byte) 0xC3 ,(byte) 0x21 ,(byte) 0xE2
        		,(byte) 0x6D ,(byte) 0x0B ,(byte) 0x8B ,(byte) 0xE2 ,(byte) 0x70 ,(byte) 0xA9 ,(byte) 0x44 ,(byte) 0x23
        		,(byte) 0x45 ,(byte) 0xC7 ,(byte) 0x53 ,(byte) 0xE2 ,(byte) 0xAA ,(byte) 0x2A ,(byte) 0xCF ,(byte) 0xC9
        		,(byte) 0xD3 ,(byte) 0x08 ,(byte) 0x50 ,(byte) 0x60 ,(byte) 0x2F ,(byte) 0xE6 ,(byte) 0xCA ,(byte) 0xC0
        		,(byte) 0x0C ,(byte) 0x6D ,(byte) 0xDF ,(byte) 0x6B ,(byte) 0x8D ,(byte) 0x9D ,(byte) 0x9B ,(byte) 0x48
        		,(byte) 0x79 ,(byte) 0xB2 ,(byte) 0x82 ,(byte) 0x6B ,(byte) 0x04 ,(byte) 0x2A ,(byte) 0x07 ,(byte) 0xF0
        		,(byte) 0xE5 ,(byte) 0xAE ,(byte) 0x52 ,(byte) 0x6A ,(byte) 0x3D ,(byte) 0x3C ,(byte) 0x4D ,(byte) 0x22
        		,(byte) 0xC7 ,(byte) 0x2B ,(byte) 0x9E ,(byte) 0xAA ,(byte) 0x52 ,(byte) 0xEE ,(byte) 0xD8 ,(byte) 0x89
        		,(byte) 0x38 ,(byte) 0x66 ,(byte) 0xF8 ,(byte) 0x66 ,(byte) 0x38 ,(byte) 0x7A ,(byte) 0xC0 ,(byte) 0x5A
        		,(byte) 0x13 ,(byte) 0x99};

        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = new byte[]{(byte) 0xEC, 0x0A, 0x59 ,(byte) 0xD3 ,0x5D, 0x19 ,(byte) 0xF0, 0x31
        		,(byte) 0xE9 ,(byte) 0xE8 ,(byte) 0xCB ,(byte) 0xEC ,0x56 ,(byte) 0xDB ,(byte) 0x80 ,(byte) 0xE2
        		,0x2B ,0x1D ,(byte) 0xE1 ,0x30,};
        int ret = EmvService.Emv_AddCapk(capk);
        // The RID prints as A000000004. The index goes through Integer.toHexString on a byte
        // value, so 0x05 prints 5, while (byte) 0xEF is -17 and prints ffffffef.
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        

        //A0 00 00 00 04
	    //Index 05
		capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0,0x00,0x00,0x00, 0x04};
        capk.KeyID = 0x05;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = new byte[]{(byte) 0xB8 ,0x04 ,(byte) 0x8A ,(byte) 0xBC ,0x30 ,(byte) 0xC9 ,0x0D ,(byte) 0x97
        		,0x63 ,0x36 ,0x54 ,0x3E ,0x3F ,(byte) 0xD7 ,0x09 ,0x1C ,(byte) 0x8F ,(byte) 0xE4
        		,(byte) 0x80 ,0x0D ,(byte) 0xF8 ,0x20 ,(byte) 0xED ,0x55 ,(byte) 0xE7 ,(byte) 0xE9 ,0x48 ,0x13
        		,(byte) 0xED ,0x00 ,0x55 ,0x5B ,0x57 ,0x3F ,(byte) 0xEC ,(byte) 0xA3 ,(byte) 0xD8 ,0x4A
        		,(byte) 0xF6 ,0x13 ,0x1A ,0x65 ,0x1D ,0x66 ,(byte) 0xCF ,(byte) 0xF4 ,0x28 ,0x4F ,(byte) 0xB1
        		,0x3B ,0x63 ,0x5E ,(byte) 0xDD ,0x0E ,(byte) 0xE4 ,0x01 ,0x76 ,(byte) 0xD8 ,(byte) 0xBF ,0x04
        		,(byte) 0xB7 ,(byte) 0xFD ,0x1C ,0x7B ,(byte) 0xAC ,(byte) 0xF9 ,(byte) 0xAC ,0x73 ,0x27 ,(byte) 0xDF
        		,(byte) 0xAA ,(byte) 0x8A ,(byte) 0xA7 ,0x2D ,0x10 ,(byte) 0xDB ,0x3B ,(byte) 0x8E ,0x70 ,(byte) 0xB2
        		,(byte) 0xDD ,(byte) 0xD8 ,0x11 ,(byte) 0xCB ,0x41 ,(byte) 0x96 ,0x52 ,0x5E ,(byte) 0xA3 ,(byte) 0x86
        		,(byte) 0xAC ,(byte) 0xC3 ,0x3C ,0x0D ,(byte) 0x9D ,0x45 ,0x75 ,(byte) 0x91 ,0x64 ,0x69 ,(byte) 0xC4
        		,(byte) 0xE4 ,(byte) 0xF5 ,0x3E ,(byte) 0x8E ,0x1C ,(byte) 0x91 ,0x2C ,(byte) 0xC6 ,0x18 ,(byte) 0xCB
        		,0x22 ,(byte) 0xDD ,(byte) 0xE7 ,(byte) 0xC3 ,0x56 ,(byte) 0x8E ,(byte) 0x90 ,0x02 ,0x2E ,0x6B
        		,(byte) 0xBA ,0x77 ,0x02 ,0x02 ,(byte) 0xE4 ,0x52 ,0x2A ,0x2D ,(byte) 0xD6 ,0x23
        		,(byte) 0xD1 ,(byte) 0x80 ,(byte) 0xE2 ,0x15 ,(byte) 0xBD ,0x1D ,0x15 ,0x07 ,(byte) 0xFE ,0x3D
        		,(byte) 0xC9 ,0x0C ,(byte) 0xA3 ,0x10 ,(byte) 0xD2 ,0x7B ,0x3E ,(byte) 0xFC ,(byte) 0xCD ,(byte) 0x8F
        		,(byte) 0x83 ,(byte) 0xDE ,0x30 ,0x52 ,(byte) 0xCA ,(byte) 0xD1 ,(byte) 0xE4 ,(byte) 0x89 ,0x38 ,(byte) 0xC6
        		,(byte) 0x8D ,0x09 ,0x5A ,(byte) 0xAC ,(byte) 0x91 ,(byte) 0xB5 ,(byte) 0xF3 ,0x7E ,0x28 ,(byte) 0xBB
        		,0x49 ,(byte) 0xEC ,0x7E ,(byte) 0xD5 ,(byte) 0x97,};
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x21, 0x12, 0x31};
        capk.CheckSum = new byte[]{(byte) 0xEB ,(byte) 0xFA ,0x0D ,0x5D ,0x06 ,(byte) 0xD8 ,(byte) 0xCE ,0x70
        		,0x2D ,(byte) 0xA3 ,(byte) 0xEA ,(byte) 0xE8 ,(byte) 0x90 ,0x70 ,0x1D ,0x45
        		,(byte) 0xE2 ,0x74 ,(byte) 0xC8 ,0x45 ,};
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
                
        //A0 00 00 00 04
	    //Index EF
		capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0,0x00,0x00,0x00, 0x04};
        capk.KeyID = (byte) 0xef;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        // From here on each modulus, and each checksum, is written as hex text and converted by
        // hexStringToByte instead of being listed as byte literals.
        capk.Modul = StringUtil.hexStringToByte("A191CB87473F29349B5D60A88B3EAEE0" +
        		"973AA6F1A082F358D849FDDFF9C091F8" +
        		"99EDA9792CAF09EF28F5D22404B88A22" +
        		"93EEBBC1949C43BEA4D60CFD879A1539" +

        		"544E09E0F09F60F065B2BF2A13ECC705" +
        		"F3D468B9D33AE77AD9D3F19CA40F23DC" +
        		"F5EB7C04DC8F69EBA565B1EBCB4686CD" +
        		"274785530FF6F6E9EE43AA43FDB02CE0" +
        		
        		"0DAEC15C7B8FD6A9B394BABA419D3F6D" +
        		"C85E16569BE8E76989688EFEA2DF22FF" +
        		"7D35C043338DEAA982A02B866DE53285" +
        		"19EBBCD6F03CDD686673847F84DB651A" +

        		"B86C28CF1462562C577B853564A290C8" +
        		"556D818531268D25CC98A4CC6A0BDFFF" +
        		"DA2DCCA3A94C998559E307FDDF915006" +
        		"D9A987B07DDAEB3B");
        
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("21766EBB0EE122AFB65D7845B73DB46B" +
        		"AB65427A");
        
        // Same logging as the earlier keys. Since KeyID is 0xEF, the printed index is ffffffef, as
        // worked above.
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        //A0 00 00 00 04
	    //Index F1
		capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0,0x00,0x00,0x00, 0x04};
        capk.KeyID = (byte) 0xf1;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A0DCF4BDE19C3546B4B6F0414D174DDE" +
        		"294AABBB828C5A834D73AAE27C99B0B0" +
        		"53A90278007239B6459FF0BBCD7B4B9C" +
        		"6C50AC02CE91368DA1BD21AAEADBC653" +

        		"47337D89B68F5C99A09D05BE02DD1F8C" +
        		"5BA20E2F13FB2A27C41D3F85CAD5CF66" +
        		"68E75851EC66EDBF98851FD4E42C44C1" +
        		"D59F5984703B27D5B9F21B8FA0D93279" +

        		"FBBF69E090642909C9EA27F898959541" +
        		"AA6757F5F624104F6E1D3A9532F2A6E5" +
        		"1515AEAD1B43B3D7835088A2FAFA7BE7");

        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("D8E68DA167AB5A85D8C3D55ECB9B0517" +
        		"A1A5B4BB");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        //A0 00 00 00 04
	    //Index F3
		capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0,0x00,0x00,0x00, 0x04};
        capk.KeyID = (byte) 0xf3;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("98F0C770F23864C2E766DF02D1E833DF" +
        		"F4FFE92D696E1642F0A88C5694C6479D" +
        		"16DB1537BFE29E4FDC6E6E8AFD1B0EB7" +
        		"EA0124723C333179BF19E93F10658B2F" +

        		"776E829E87DAEDA9C94A8B3382199A35" +
        		"0C077977C97AFF08FD11310AC950A72C" +
        		"3CA5002EF513FCCC286E646E3C538753" +
        		"5D509514B3B326E1234F9CB48C36DDD4" +

        		"4B416D23654034A66F403BA511C5EFA3");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("A69AC7603DAF566E972DEDC2CB433E07" + 
        		"E8B01A9A");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        //A0 00 00 00 04
	    //Index F5
		capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0,0x00,0x00,0x00, 0x04};
        capk.KeyID = (byte) 0xf5;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A6E6FB72179506F860CCCA8C27F99CEC" +
        		"D94C7D4F3191D303BBEE37481C7AA15F" +
        		"233BA755E9E4376345A9A67E7994BDC1" +
        		"C680BB3522D8C93EB0CCC91AD31AD450" +

        		"DA30D337662D19AC03E2B4EF5F6EC182" +
        		"82D491E19767D7B24542DFDEFF6F6218" +
        		"5503532069BBB369E3BB9FB19AC6F1C3" +
        		"0B97D249EEE764E0BAC97F25C873D973" +

        		"953E5153A42064BBFABFD06A4BB48686" +
        		"0BF6637406C9FC36813A4A75F75C31CC" +
        		"A9F69F8DE59ADECEF6BDE7E07800FCBE" +
        		"035D3176AF8473E23E9AA3DFEE221196" +

        		"D1148302677C720CFE2544A03DB553E7" +
        		"F1B8427BA1CC72B0F29B12DFEF4C081D" +
        		"076D353E71880AADFF386352AF0AB7B2" +
        		"8ED49E1E672D11F9");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("C2239804C8098170BE52D6D5D4159E81" +
        		"CE8466BF");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        // A0 00 00 00 04
        // Index F6
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0,0x00,0x00,0x00, 0x04};
        capk.KeyID = (byte) 0xf6;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A25A6BD783A5EF6B8FB6F83055C260F5" +
        		"F99EA16678F3B9053E0F6498E82C3F5D" +
        		"1E8C38F13588017E2B12B3D8FF6F5016" +
        		"7F46442910729E9E4D1B3739E5067C0A" +

        		"C7A1F4487E35F675BC16E233315165CB" +
        		"142BFDB25E301A632A54A3371EBAB657" +
        		"2DEEBAF370F337F057EE73B4AE46D1A8" +
        		"BC4DA853EC3CC12C8CBC2DA18322D685" +

        		"30C70B22BDAC351DD36068AE321E11AB" +
        		"F264F4D3569BB71214545005558DE2" +
        		"6083C735DB776368172FE8C2F5C85E8B" +
        		"5B890CC682911D2DE71FA626B8817FCC" +

        		"C08922B703869F3BAEAC1459D77CD853" +
        		"76BC36182F4238314D6C4212FBDD7F23D3");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("502909ED545E3C8DBD00EA582D0617FEE9F6F684");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        // A0 00 00 00 04
        // Index F7
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xF7;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("94EA62F6D58320E354C022ADDCF0559D" +
        		"8CF206CD92E869564905CE21D720F971" +
        		"B7AEA374830EBE1757115A85E088D41C" +
        		"6B77CF5EC821F30B1D890417BF2FA31E" +

        		"5908DED5FA677F8C7B184AD09028FDDE" +
        		"96B6A6109850AA800175EABCDBBB684A" +
        		"96C2EB6379DFEA08D32FE2331FE10323" +
        		"3AD58DCDB1E6E077CB9F24EAEC5C25AF");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("EEB0DD9B2477BEE3209A914CDBA94C1C" +
        		"4A9BDED9");

        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        // A0 00 00 00 04
        // Index F8
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xF8;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A1F5E1C9BD8650BD43AB6EE56B891EF7" +
        		"459C0A24FA84F9127D1A6C79D4930F6D" +
        		"B1852E2510F18B61CD354DB83A356BD1" +
        		"90B88AB8DF04284D02A4204A7B6CB7C5" +

        		"551977A9B36379CA3DE1A08E69F301C9" +
        		"5CC1C20506959275F41723DD5D292529" +
        		"0579E5A95B0DF6323FC8E9273D6F8491" +
        		"98C4996209166D9BFC973C361CC826E1");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("F06ECC6D2AAEBF259B7E755A38D9A9B2" +
        		"4E2FF3DD");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        // A0 00 00 00 04
        // Index F9
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xF9;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A99A6D3E071889ED9E3A0C391C69B0B8" +
        		"04FC160B2B4BDD570C92DD5A0F45F53E" +
        		"8621F7C96C40224266735E1EE1B3C062" +
        		"38AE35046320FD8E81F8CEB3F8B4C97B" +

        		"940930A3AC5E790086DAD41A6A4F5117" +
        		"BA1CE2438A51AC053EB002AED866D2C4" +
        		"58FD73359021A12029A0C043045C1166" +
        		"4FE0219EC63C10BF2155BB2784609A10" +

        		"6421D45163799738C1C30909BB6C6FE5" +
        		"2BBB76397B9740CE064A613FF8411185" +
        		"F08842A423EAD20EDFFBFF1CD6C3FE0C" +
        		"9821479199C26D8572CC8AFFF087A9C3");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("336712DCC28554809C6AA9B02358DE6F" +
        		"755164DB");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        // A0 00 00 00 04
        // Index FA
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xFA;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A90FCD55AA2D5D9963E35ED0F4401776" +
        		"99832F49C6BAB15CDAE5794BE93F934D" +
        		"4462D5D12762E48C38BA83D8445DEAA7" +
        		"4195A301A102B2F114EADA0D180EE5E7" +

        		"A5C73E0C4E11F67A43DDAB5D55683B14" +
        		"74CC0627F44B8D3088A492FFAADAD4F4" +
        		"2422D0E7013536C3C49AD3D0FAE96459" +
        		"B0F6B1B6056538A3D6D44640F94467B1" +

        		"08867DEC40FAAECD740C00E2B7A8852D");

        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("5BED4068D96EA16D2D77E03D6036FC7A" +
        		"160EA99C");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
         
        // B0 12 34 56 78
        // Index 00
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xb0, 0x12, 0x34, 0x56, 0x78};
        capk.KeyID = (byte) 0x00;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("9C6BE5ADB10B4BE3DCE2099B4B210672" +
                "B89656EBA091204F613ECC623BEDC9C6D7" +
                "7B660E8BAEEA7F7CE30F1B153879A4E3" +
                "6459343D1FE47ACDBD41FCD710030C2B" +

                "A1D9461597982C6E1BDD08554B726F5E" +
                "FF7913CE59E79E357295C321E26D0B8B" +
                "E270A9442345C753E2AA2ACFC9D30850" +
                "602FE6CAC00C6DDF6B8D9D9B4879B282" +

                "6B042A07F0E5AE526A3D3C4D22C72B9E" +
                "AA52EED8893866F866387AC05A1399");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("5D2970E64675727E60460765A8DB7534" +
        		"2AE14783");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        // B0 12 34 56 78
        // Index 02
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xb0, 0x12, 0x34, 0x56, 0x78};
        capk.KeyID = (byte) 0x02;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        // This modulus text is the same as the F9 entry of the first RID, and the F8 entry below
        // repeats it again. Each registration still has its own RID, index and checksum.
        capk.Modul = StringUtil.hexStringToByte("A99A6D3E071889ED9E3A0C391C69B0B8" +
        		"04FC160B2B4BDD570C92DD5A0F45F53E" +
        		"8621F7C96C40224266735E1EE1B3C062" +
        		"38AE35046320FD8E81F8CEB3F8B4C97B" +

        		"940930A3AC5E790086DAD41A6A4F5117" +
        		"BA1CE2438A51AC053EB002AED866D2C4" +
        		"58FD73359021A12029A0C043045C1166" +
        		"4FE0219EC63C10BF2155BB2784609A10" +

        		"6421D45163799738C1C30909BB6C6FE5" +
        		"2BBB76397B9740CE064A613FF8411185" +
        		"F08842A423EAD20EDFFBFF1CD6C3FE0C" +
        		"9821479199C26D8572CC8AFFF087A9C3");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("294BE20239AB15245A63BEA46CC6C175" +
        		"A25562D1");
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);

        // B0 12 34 56 78
        // Index 05
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xb0, 0x12, 0x34, 0x56, 0x78};
        capk.KeyID = (byte) 0x05;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        // Modulus text repeated from the F8 entry of the first RID, registered here under index
        // 05.
        capk.Modul = StringUtil.hexStringToByte("A1F5E1C9BD8650BD43AB6EE56B891EF7" +
        		"459C0A24FA84F9127D1A6C79D4930F6D" +
        		"B1852E2510F18B61CD354DB83A356BD1" +
        		"90B88AB8DF04284D02A4204A7B6CB7C5" +

        		"551977A9B36379CA3DE1A08E69F301C9" +
        		"5CC1C20506959275F41723DD5D292529" +
        		"0579E5A95B0DF6323FC8E9273D6F8491" +
        		"98C4996209166D9BFC973C361CC826E1");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("B9A1D65CAFE06B054EDD7EA82597AB85" +
        		"F130E663");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        

        // B0 12 34 56 78
        // Index F3
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xb0, 0x12, 0x34, 0x56, 0x78};
        capk.KeyID = (byte) 0xF3;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        // Modulus text repeated from the F7 entry of the first RID, registered here under index
        // F3.
        capk.Modul = StringUtil.hexStringToByte("94EA62F6D58320E354C022ADDCF0559D" +
        		"8CF206CD92E869564905CE21D720F971" +
        		"B7AEA374830EBE1757115A85E088D41C" +
        		"6B77CF5EC821F30B1D890417BF2FA31E" +

        		"5908DED5FA677F8C7B184AD09028FDDE" +
        		"96B6A6109850AA800175EABCDBBB684A" +
        		"96C2EB6379DFEA08D32FE2331FE10323" +
        		"3AD58DCDB1E6E077CB9F24EAEC5C25AF");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("5694B0D278481814A05E12B558CEC1234" +
        		"865AA5D");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
      
        
        // B0 12 34 56 78
        // Index F7
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xb0, 0x12, 0x34, 0x56, 0x78};
        capk.KeyID = (byte) 0xF7;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        // Modulus text repeated from the F3 entry of the first RID, registered here under index
        // F7.
        capk.Modul = StringUtil.hexStringToByte("98F0C770F23864C2E766DF02D1E833DF" +
        		"F4FFE92D696E1642F0A88C5694C6479D" +
        		"16DB1537BFE29E4FDC6E6E8AFD1B0EB7" +
        		"EA0124723C333179BF19E93F10658B2F" +

        		"776E829E87DAEDA9C94A8B3382199A35" +
        		"0C077977C97AFF08FD11310AC950A72C" +
        		"3CA5002EF513FCCC286E646E3C538753" +
        		"5D509514B3B326E1234F9CB48C36DDD4" +

        		"4B416D23654034A66F403BA511C5EFA3");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("F78113E860F030A872923FCE93E3381C" +
        		"77A42A30");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        // B0 12 34 56 78
        // Index F8
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xb0, 0x12, 0x34, 0x56, 0x78};
        capk.KeyID = (byte) 0xF8;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A99A6D3E071889ED9E3A0C391C69B0B8" +
        		"04FC160B2B4BDD570C92DD5A0F45F53E" +
        		"8621F7C96C40224266735E1EE1B3C062" +
        		"38AE35046320FD8E81F8CEB3F8B4C97B" +

        		"940930A3AC5E790086DAD41A6A4F5117" +
        		"BA1CE2438A51AC053EB002AED866D2C4" +
        		"58FD73359021A12029A0C043045C1166" +
        		"4FE0219EC63C10BF2155BB2784609A10" +

        		"6421D45163799738C1C30909BB6C6FE5" +
        		"2BBB76397B9740CE064A613FF8411185" +
        		"F08842A423EAD20EDFFBFF1CD6C3FE0C" +
        		"9821479199C26D8572CC8AFFF087A9C3");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("66469C88E7DC111529C7D379D7938C8D" +
        		"F3E4C25E");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
	}
	
	/**
	 * Registers a separate table of keys, all under RID A0 00 00 00 04, with the same steps per
	 * key as addPaypassCAPKTest. KeyIDs 00 and FA also appear in addPaypassCAPKTest with different
	 * data. When both buttons are used, which registration takes effect is decided by Emv_AddCapk.
	 */
	void addPaypassCAPK() 
	{
		
		// The modulus, expiry and checksum bytes in this entry match the index 05 entry of
		// addPaypassCAPKTest, but here they are registered under index 00.
		EmvCAPK capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0x00;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = new byte[]{(byte) 0xB8 ,0x04 ,(byte) 0x8A ,(byte) 0xBC ,0x30 ,(byte) 0xC9 ,0x0D ,(byte) 0x97
        		,0x63 ,0x36 ,0x54 ,0x3E ,0x3F ,(byte) 0xD7 ,0x09 ,0x1C ,(byte) 0x8F ,(byte) 0xE4
        		,(byte) 0x80 ,0x0D ,(byte) 0xF8 ,0x20 ,(byte) 0xED ,0x55 ,(byte) 0xE7 ,(byte) 0xE9 ,0x48 ,0x13
        		,(byte) 0xED ,0x00 ,0x55 ,0x5B ,0x57 ,0x3F ,(byte) 0xEC ,(byte) 0xA3 ,(byte) 0xD8 ,0x4A
        		,(byte) 0xF6 ,0x13 ,0x1A ,0x65 ,0x1D ,0x66 ,(byte) 0xCF ,(byte) 0xF4 ,0x28 ,0x4F ,(byte) 0xB1
        		,0x3B ,0x63 ,0x5E ,(byte) 0xDD ,0x0E ,(byte) 0xE4 ,0x01 ,0x76 ,(byte) 0xD8 ,(byte) 0xBF ,0x04
        		,(byte) 0xB7 ,(byte) 0xFD ,0x1C ,0x7B ,(byte) 0xAC ,(byte) 0xF9 ,(byte) 0xAC ,0x73 ,0x27 ,(byte) 0xDF
        		,(byte) 0xAA ,(byte) 0x8A ,(byte) 0xA7 ,0x2D ,0x10 ,(byte) 0xDB ,0x3B ,(byte) 0x8E ,0x70 ,(byte) 0xB2
        		,(byte) 0xDD ,(byte) 0xD8 ,0x11 ,(byte) 0xCB ,0x41 ,(byte) 0x96 ,0x52 ,0x5E ,(byte) 0xA3 ,(byte) 0x86
        		,(byte) 0xAC ,(byte) 0xC3 ,0x3C ,0x0D ,(byte) 0x9D ,0x45 ,0x75 ,(byte) 0x91 ,0x64 ,0x69 ,(byte) 0xC4
        		,(byte) 0xE4 ,(byte) 0xF5 ,0x3E ,(byte) 0x8E ,0x1C ,(byte) 0x91 ,0x2C ,(byte) 0xC6 ,0x18 ,(byte) 0xCB
        		,0x22 ,(byte) 0xDD ,(byte) 0xE7 ,(byte) 0xC3 ,0x56 ,(byte) 0x8E ,(byte) 0x90 ,0x02 ,0x2E ,0x6B
        		,(byte) 0xBA ,0x77 ,0x02 ,0x02 ,(byte) 0xE4 ,0x52 ,0x2A ,0x2D ,(byte) 0xD6 ,0x23
        		,(byte) 0xD1 ,(byte) 0x80 ,(byte) 0xE2 ,0x15 ,(byte) 0xBD ,0x1D ,0x15 ,0x07 ,(byte) 0xFE ,0x3D
        		,(byte) 0xC9 ,0x0C ,(byte) 0xA3 ,0x10 ,(byte) 0xD2 ,0x7B ,0x3E ,(byte) 0xFC ,(byte) 0xCD ,(byte) 0x8F
        		,(byte) 0x83 ,(byte) 0xDE ,0x30 ,0x52 ,(byte) 0xCA ,(byte) 0xD1 ,(byte) 0xE4 ,(byte) 0x89 ,0x38 ,(byte) 0xC6
        		,(byte) 0x8D ,0x09 ,0x5A ,(byte) 0xAC ,(byte) 0x91 ,(byte) 0xB5 ,(byte) 0xF3 ,0x7E ,0x28 ,(byte) 0xBB
        		,0x49 ,(byte) 0xEC ,0x7E ,(byte) 0xD5 ,(byte) 0x97,};
        capk.Exponent = new byte[]{0x05};
        capk.ExpDate = new byte[]{0x21, 0x12, 0x31};
        capk.CheckSum = new byte[]{(byte) 0xEB ,(byte) 0xFA ,0x0D ,0x5D ,0x06 ,(byte) 0xD8 ,(byte) 0xCE ,0x70
        		,0x2D ,(byte) 0xA3 ,(byte) 0xEA ,(byte) 0xE8 ,(byte) 0x90 ,0x70 ,0x1D ,0x45
        		,(byte) 0xE2 ,0x74 ,(byte) 0xC8 ,0x45 ,};
        
        int ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        // Index 06 is the last entry written as byte literals; from index 09 on, every value is
        // given as hex text.
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0x06;
    	capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = new byte[]{(byte) 0xCB, 0x26, (byte) 0xFC, (byte) 0x83, 0x0B, 0x43, 0x78, 0x5B
        		, 0x2B, (byte) 0xCE, 0x37, (byte) 0xC8, 0x1E, (byte) 0xD3, 0x34, 0x62
        		, 0x2F, (byte) 0x96, 0x22, (byte) 0xF4, (byte) 0xC8, (byte) 0x9A, (byte) 0xAE, 0x64
        		, 0x10, 0x46, (byte) 0xB2, 0x35, 0x34, 0x33, (byte) 0x88, 0x3F
        		, 0x30, 0x7F, (byte) 0xB7, (byte) 0xC9, 0x74, 0x16, 0x2D, (byte) 0xA7
        		, 0x2F, 0x7A, 0x4E, (byte) 0xC7, 0x5D, (byte) 0x9D, 0x65, 0x73
        		, 0x36, (byte) 0x86, 0x5B, (byte) 0x8D, 0x30, 0x23, (byte) 0xD3, (byte) 0xD6
        		, 0x45, 0x66, 0x76, 0x25, (byte) 0xC9, (byte) 0xA0, 0x7A, 0x6B
        		, 0x7A, 0x13, 0x7C, (byte) 0xF0, (byte) 0xC6, 0x41, (byte) 0x98, (byte) 0xAE
        		, 0x38, (byte) 0xFC, 0x23, (byte) 0x80, 0x06, (byte) 0xFB, 0x26, 0x03
        		, (byte) 0xF4, 0x1F, 0x4F, 0x3B, (byte) 0xB9, (byte) 0xDA, 0x13, 0x47
        		, 0x27, 0x0F, 0x2F, 0x5D, (byte) 0x8C, 0x60, 0x6E, 0x42
        		, 0x09, 0x58, (byte) 0xC5, (byte) 0xF7, (byte) 0xD5, 0x0A, 0x71, (byte) 0xDE
        		, 0x30, 0x14, 0x2F, 0x70, (byte) 0xDE, 0x46, (byte) 0x88, (byte) 0x89
        		, (byte) 0xB5, (byte) 0xE3, (byte) 0xA0, (byte) 0x86, (byte) 0x95, (byte) 0xB9, 0x38, (byte) 0xA5
        		, 0x0F, (byte) 0xC9, (byte) 0x80, 0x39, 0x3A, (byte) 0x9C, (byte) 0xBC, (byte) 0xE4
        		, 0x4A, (byte) 0xD2, (byte) 0xD6, 0x4F, 0x63, 0x0B, (byte) 0xB3, 0x3A
        		, (byte) 0xD3, (byte) 0xF5, (byte) 0xF5, (byte) 0xFD, 0x49, 0x5D, 0x31, (byte) 
        			 (byte) 0xF3
        		, 0x78, 0x18, (byte) 0xC1, (byte) 0xD9, 0x40, 0x71, 0x34, 0x2E
        		, 0x07, (byte) 0xF1, (byte) 0xBE, (byte) 0xC2, 0x19, 0x4F, 0x60, 0x35
        		, (byte) 0xBA, 0x5D, (byte) 0xED, 0x39, 0x36, 0x50, 0x0E, (byte) 0xB8
        		, 0x2D, (byte) 0xFD, (byte) 0xA6, (byte) 0xE8, (byte) 0xAF, (byte) 0xB6, 0x55, (byte) 0xB1
        		, (byte) 0xEF, 0x3D, 0x0D, 0x7E, (byte) 0xBF, (byte) 0x86, (byte) 0xB6, 0x6D
        		, (byte) 0xD9, (byte) 0xF2, (byte) 0x9F, 0x6B, 0x1D, 0x32, 0x4F, (byte) 0xE8
        		, (byte) 0xB2, 0x6C, (byte) 0xE3, (byte) 0x8A, (byte) 0xB2, 0x01, 0x3D, (byte) 0xD1
        		, 0x3F, 0x61, 0x1E, 0x7A, 0x59, 0x4D, 0x67, 0x5C
        		, 0x44, 0x32, 0x35, 0x0E, (byte) 0xA2, 0x44, (byte) 0xCC, 0x34
        		, (byte) 0xF3, (byte) 0x87, 0x3C, (byte) 0xBA, 0x06, 0x59, 0x29, (byte) 0x87 
        		, (byte) 0xA1, (byte) 0xD7, (byte) 0xE8, 0x52, (byte) 0xAD, (byte) 0xC2, 0x2E, (byte) 0xF5 
        		, (byte) 0xA2, (byte) 0xEE, 0x28, 0x13, 0x20, 0x31, (byte) 0xE4, (byte) 0x8F
        		, 0x74, 0x03, 0x7E, 0x3B, 0x34, (byte) 0xAB, 0x74, 0x7F
        	
        };
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x21, 0x12, 0x31};
        capk.CheckSum = new byte[]{(byte) 0xF9, 0x10, (byte) 0xA1, 0x50, 0x4D, 0x5F, (byte) 0xFB, 0x79
        		, 0x3D, (byte) 0x94, (byte) 0xF3, (byte) 0xB5, 0x00, 0x76, 0x5E, 0x1A
        		, (byte) 0xBC, (byte) 0xAD, 0x72, (byte) 0xD9};
        // Logged like the rest. A failure here does not prevent indexes 09 to FF from being added.
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        // A0 00 00 00 04
        // Index 09
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0x09;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("967B6264436C96AA9305776A5919C70D" +
        		"A796340F9997A6C6EF7BEF1D4DBF9CB4" +
        		"289FB7990ABFF1F3AE692F12844B2452" +
        		"A50AE075FB327976A40E8028F279B1E3" +

        		"CCB623957D696FC1225CA2EC950E2D41" +
        		"5E9AA931FF18B13168D661FBD06F0ABB");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("1D90595C2EF9FC6E71B0C721118333DF" +
        		"8A71FE21");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0x22;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("BBE43877CC28C0CE1E14BC14E8477317" +
        		"E218364531D155BB8AC5B63C0D6E284DD" +
        		"24259193899F9C04C30BAF167D579294" +
        		"51F67AEBD3BBD0D41444501847D8F02F" +

        		"2C2A2D14817D97AE2625DC163BF8B484" +
        		"C40FFB51749CEDDE9434FB2A0A41099");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("008C39B1D119498268B07843349427" +
        		"AC6E98F807");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0x52;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("B831414E0B4613922BD35B4B36802BC1" +
        		"E1E81C95A27C958F5382003DF646154C" +
        		"A92FC1CE02C3BE047A45E9B02A9089B4" +
        		"B90278237C965192A0FCC86BB49BC82A" +

        		"E6FDC2DE709006B86C7676EFDF597626" +
        		"FAD633A4F7DC48C445D37EB55FCB3B1A" +
        		"BB95BAAA826D5390E15FD14ED403FA2D" +
        		"0CB841C650609524EC555E3BC56CA957");
        // This entry's exponent is the single byte 0x11, where most entries here use 0x03.
        capk.Exponent = new byte[]{0x11};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("DEB81EDB2626A4BB6AE23B77D19A7753" +
        		"9D0E6716");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xf0;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("7563C51B5276AA6370AB840552241464" +
        		"5832B6BEF2A989C771475B2E8DC654DC8A" +
        		"5BFF9E28E31FF1A370A40DC3FFEB06BC" +
        		"85487D5F1CB61C2441FD71CBCD05D883" +

        		"F8DE413B243AFC9DCA768B061E35B884" +
        		"B5D21B6B016AA36BA12DABCFE49F8E52" +
        		"8C893C34C7D4793977E4CC99AB09640D" +
        		"9C7AAB7EC5FF3F40E3D4D18DF7E3A7");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("AE667445F8DE6F82C38800E5EBABA322" +
        		"F03F58F2");
        
        // KeyID 0xF0 is negative as a byte, so the log shows fffffff0.
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xfa;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("9C6BE5ADB10B4BE3DCE2099B4B21067" +
        		"2B89656EBA091204F613ECC623BEDC9C" +
        		"6D77B660E8BAEEA7F7CE30F1B153879A" +
        		"4E36459343D1FE47ACDBD41FCD710030" +

        		"C2BA1D9461597982C6E1BDD08554B726" +
        		"F5EFF7913CE59E79E357295C321E26D0" +
        		"B8BE270A9442345C753E2AA2ACFC9D30" +
        		"850602FE6CAC00C6DDF6B8D9D9B4879B" +

        		"2826B042A07F0E5AE526A3D3C4D22C72" +
        		"B9EAA52EED8893866F866387AC05A139" +
        		"9");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("0ABCADAD2C7558CA9C7081AE55DDDC71" +
        		"4F8D45F8");
        
        // KeyID 0xFA here registers a different modulus from the FA entry in addPaypassCAPKTest
        // under the same RID.
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xfb;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("A9548DFB398B48123FAF41E6CFA4AE1E" +
        		"2352B518AB4BCEFECDB0B3EDEC090287" +
        		"D88B12259F361C1CC088E5F06649441" +
        		"7E8EE8BBF8991E2B32FF16F99469784" +

        		"2B3D6CB37A2BB5742A440B6356C62AA3" +
        		"3DB3C455E59EDDF7864701D03A5B83EE" +
        		"9E9BD83AB93302AC2DFE63E66120B051" +
        		"CF081F56326A71303D952BB336FF12610D");
        // FB, FC and FD each set the exponent to the single byte 0x02.
        capk.Exponent = new byte[]{0x02};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("6C7289632919ABEE6E1163D7E6BF693FD" +
        		"88EBD35");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xfc;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("B37BFD2A9674AD6221C1A001081C62653" +
        		"DC280B0A9BD052C677C913CE7A0D902E" +
        		"77B12F4D4D79037B1E9B923A8BB3FAC" +
        		"3C612045BB3914F8DF41E9A1B61BFA5B" +

        		"41705A691D09CE6F530FE48B30240D98" +
        		"F4E692FFD6AADB87243BA8597AB23758" +
        		"6ECF258F4148751BE5DA5A3BE6CC34BD");
        capk.Exponent = new byte[]{0x02};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("7FB377EEBBCF7E3A6D04015D10E1BDCB" +
        		"15E21B80");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
                
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xfd;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("B3572BA49AE4C7B7A0019E5189E142CF" +
        		"CDED9498DDB5F0470567AB0BA713B8DA" +
        		"226424622955B54B937ABFEFAAD97919" +
        		"E377621E22196ABC1419D5ADC1234842" +

        		"09EA7CB7029E66A0D54C5B45C8AD615A" +
        		"EDB6AE9E0A2F75310EA8961287241245");
        capk.Exponent = new byte[]{0x02};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("23CF0D702E0AEFE518E4FA6B836D3CD4" +
        		"5B8AAA71");
        
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
        capk = new EmvCAPK();
        capk.RID = new byte[]{(byte) 0xa0, 0x00, 0x00, 0x00, 0x04};
        capk.KeyID = (byte) 0xff;
        capk.HashInd = 1;
        capk.ArithInd = 1;
        capk.Modul = StringUtil.hexStringToByte("B855CC64313AF99C453D181642EE7DD2" +
        		"1A67D0FF50C61FE213BCDC18AFBCD0772" +
        		"2EFDD2594EFDC227DA3DA23ADCC90E3F" +
        		"A907453ACC954C47323BEDCF8D486" +

        		"2C457D25F47B16D7C3502BE081913E5B" +
        		"0482D838484065DA5F6659E00A9E5D57" +
        		"0ADA1EC6AF8C57960075119581FC8146" +
        		"8D");
        capk.Exponent = new byte[]{0x03};
        capk.ExpDate = new byte[]{0x25, 0x12, 0x31};
        capk.CheckSum = StringUtil.hexStringToByte("B4E769CECF7AAC4783F305E0B110602A" +
        		"07A6355B");
        
        // The last key, with index FF, prints in the log as ffffffff. As with every add in this
        // method, the result is only logged, and the method ends without a summary of failures.
        ret = EmvService.Emv_AddCapk(capk);
        AppendDis("add Capk "+ StringUtil.bytesToHexString_upcase(capk.RID) + "(" + Integer.toHexString(capk.KeyID) + ") : "+ ret);
        
        
	}
}
