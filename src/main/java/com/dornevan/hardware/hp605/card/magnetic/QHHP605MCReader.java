/*
 * Drives a magnetic stripe reader through the vendor SDK's CardReaderManager as a lazily created
 * singleton. Both reads clear old track data, set mOnReadListener and start a card search with
 * this object as the callback. onCardInfo then forwards the tracks to whichever listener is set at
 * that moment. The blocking read adds a latch and timeout, and cancelRead clears the listener and
 * stops the search.
 */
package com.dornevan.hardware.hp605.card.magnetic;

import android.util.Log;

import com.dornevan.hardware.common.card.magnetic.QHardwareMagneticCardReader;
import com.fentavel.sdk.DriverManager;
import com.fentavel.sdk.card.CardInfoEntity;
import com.fentavel.sdk.card.CardReaderManager;
import com.fentavel.sdk.card.CardReaderTypeEnum;
import com.fentavel.sdk.card.MagCard;
import com.fentavel.sdk.listener.OnSearchCardListener;
import com.fentavel.sdk.util.LogUtils;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;
import java.util.concurrent.TimeUnit;

public class QHHP605MCReader implements QHardwareMagneticCardReader, OnSearchCardListener {

	private static final String TAG = "QHHP605MCReader";

	private static QHHP605MCReader INSTANCE;

	/**
	 * An instance is made only if the SDK init returns 0 and a manager exists; link and
	 * null-pointer errors are swallowed, so get may return null and retries on the next call.
	 */
	public static QHHP605MCReader get(){
		LogUtils.setDebugEnable(true);
		if( INSTANCE == null ) {
			try {
				DriverManager driverManager = DriverManager.getInstance();
				if (driverManager != null && DriverManager.getInstance().getBaseSysDevice().sdkInit() == 0) {
					CardReaderManager cardReaderManager = driverManager.getCardReadManager();
					if (cardReaderManager != null) {
						INSTANCE = new QHHP605MCReader(cardReaderManager);
					}
				}
			} catch (UnsatisfiedLinkError e1) {

			} catch (NullPointerException npe) {

			}
			Log.d(TAG, "get: only once");
		}
		return INSTANCE;
	}

	/**
	 * Search timeout for listener reads and for searches restarted by onError.
	 */
	private static final int READ_TIMEOUT = 600000000;

	private final CardReaderManager mCardReadManager;
	/**
	 * While null, card events are dropped; each read sets it and cancelRead clears it.
	 */
	private OnReadListener mOnReadListener;
	private final CardReaderTypeEnum mCardType;
	private MagCard mMagCard;

	@Override
	public String connect() {
		Log.d(TAG, String.format("connect: "));
		return "";
	}

	@Override
	public String disconnect() {
		Log.d(TAG, String.format("disconnect: "));
		cancelRead();
		return "";
	}

	@Override
	public String[] read(long timeoutMilliseconds) {
		// Locked because the listener may fill it on the SDK's callback thread while this thread
		// reads it after the wait.
		final List<String> result = new ArrayList<>();
		final CountDownLatch countDownLatch = new CountDownLatch(1);
		mMagCard.magClearData();
		mOnReadListener = trackData -> {
			synchronized (result) {
				if (trackData != null) {
					result.addAll(Arrays.asList(trackData));
				}
			}
			countDownLatch.countDown();
		};
		// The SDK takes an int, so the timeout is capped: 5,000,000,000 ms becomes 2,147,483,647
		// here, while the latch still waits the full long value.
		mCardReadManager.searchCard(mCardType,  (int) Math.min(Integer.MAX_VALUE, timeoutMilliseconds), this);
		try {
			countDownLatch.await(timeoutMilliseconds, TimeUnit.MILLISECONDS);
		} catch (InterruptedException ex) {
			// keep the interrupt status for the caller
			Thread.currentThread().interrupt();
		}
		// Clears the listener so later card events are not delivered; a callback already running
		// shares the result only under its lock.
		cancelRead();
		synchronized (result) {
			// Any non-empty answer is returned as is, including the single error code from
			// onCardInfo.
			if (result.isEmpty()) {
				result.add("ERROR_MCR_READ_TIMEOUT");
			}
			return result.toArray(new String[0]);
		}
	}

	@Override
	public String read(final OnReadListener listener) {
		mMagCard.magClearData();
		mOnReadListener = listener;
		mCardReadManager.searchCard(mCardType, READ_TIMEOUT, CardReaderTypeEnum.MAG_CARD.getType(), this);
		return "";
	}

	@Override
	public String cancelRead() {
		mOnReadListener = null;
		mCardReadManager.cancelSearchCard();
		return "";
	}

	private QHHP605MCReader(CardReaderManager cardReadManager) {
		LogUtils.setDebugEnable(true);
		mCardType = CardReaderTypeEnum.MAG_IC_RF_CARD;
		mCardReadManager = cardReadManager;
		mMagCard = cardReadManager.getMAGCard();
	}

	@Override
	public void onCardInfo(CardInfoEntity cardInfoEntity) {
		Log.d(TAG, String.format("onCardInfo: "));
		// local copy, the field may be cleared by cancelRead() meanwhile
		OnReadListener listener = mOnReadListener;
		if (listener != null) {
			// Only the MAG_CARD slot is handled; for any other slot no listener is called, and a
			// blocking read waits out its timeout.
			switch (cardInfoEntity.getCardExistslot()) {
				case MAG_CARD: {
					CardInfoEntity cardInfo = mMagCard.getMagTrackData();
					Log.d(TAG, "cardInfo.getResultcode():" + cardInfo.getResultcode());
					// Code 0 yields tracks 1, 2 and 3 in that order; any other code yields a
					// one-element error array.
					if (cardInfo.getResultcode() == 0) {
						listener.onRead(new String[]{cardInfo.getTk1(), cardInfo.getTk2(), cardInfo.getTk3()});
					} else {
						listener.onRead(new String[] {"ERROR_MCR_READ_CARD_ERROR"});
						Log.d(TAG, "cardInfo.getResultcode():" + cardInfo.getResultcode());
					}
				}
				break;
				default:
					break;
			}
		}
	}
	@Override
	public void onError(int errorCode) {
		Log.d(TAG, String.format("onError: %d", errorCode));
		// Only -1003 restarts the search, and only while a listener is set, always with
		// READ_TIMEOUT; other codes are just logged.
		if (errorCode == -1003) {
			if (mOnReadListener != null) {
				mCardReadManager.searchCard(mCardType, READ_TIMEOUT, CardReaderTypeEnum.MAG_CARD.getType() , this);
			}
		}
	}

	@Override
	public void onNoCard(CardReaderTypeEnum cardType, boolean showError) {
		// Only MAG_CARD is logged; no listener is told in any case.
		switch (cardType) {
			case MAG_CARD:
				Log.d(TAG, String.format("onNoCard: %s: %b", cardType.name(), showError));
				break;
		}
	}

}
