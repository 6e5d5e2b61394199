/*
 * Exchanges payment orders over a line-based socket protocol under the command name
 * "SendPaymentOrders". The sending side pulls orders from getNextToSend until it returns null. It
 * writes each order as one line of Base64 text holding an AES-encrypted zip of the order's JSON,
 * reads back an integer reply, and ends with the line "END". The receiving side turns each line
 * back into a DocsPayOrder, passes it to onPaymentOrderReceived, and writes that method's integer
 * back, so each line sent gets one integer in reply.
 */
package com.dornevan.payment.common.networking.socket.command;

import android.os.Bundle;
import android.util.Base64;
import android.util.Log;

import androidx.core.util.Pair;

import com.google.gson.Gson;
import com.dornevan.networking.socket.commands.BaseSocCommand;
import com.dornevan.payment.common.dal.DocsPayOrder;
import com.dornevan.security.AESManager;
import com.dornevan.utils.ZipCompressor2;

import java.io.InputStream;
import java.io.OutputStream;
import java.io.PrintWriter;
import java.io.UnsupportedEncodingException;
import java.security.InvalidAlgorithmParameterException;
import java.security.InvalidKeyException;
import java.security.NoSuchAlgorithmException;
import java.security.spec.InvalidKeySpecException;
import java.util.List;
import java.util.Scanner;

import javax.crypto.BadPaddingException;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;

public abstract class SocCommandSendPaymentOrders extends BaseSocCommand {
    private final Gson mGson = new Gson();
    private final ZipCompressor2 mZipCompressor = new ZipCompressor2();

    public SocCommandSendPaymentOrders() {
        super("SendPaymentOrders");
    }

    @Override
    public boolean processRequestImpl(Bundle data, InputStream input, OutputStream output, Scanner scanner, PrintWriter writer) {
        DocsPayOrder orderToSend;
        int response;
        // getNextToSend must eventually return null, for instance because onPaymentOrderSent moves
        // each order out of its pending set; otherwise this loop never reaches the "END" line.
        while ((orderToSend = getNextToSend()) != null) {
            // onPaymentOrderSent receives this 1 when one of the caught exceptions stops the order
            // before a reply is read.
            response = 1;
            try {
                String json = mGson.toJson(orderToSend);
                Log.d("SocCommand", "processRequest: " + getCode() + ", " + json.length());
                byte[] zip = mZipCompressor.zip(json.getBytes("UTF-8"), "aaaaa");
                byte[] encryptedJson = AESManager.encryptWithHeader(json, 8, 8);
                byte[] encryptedZip = AESManager.encryptBytesWithHeader(zip, 8, 8);
                // NO_WRAP keeps the Base64 text on a single line, which the peer needs because it
                // reads one order per nextLine call.
                String encodedZip = Base64.encodeToString(encryptedZip, Base64.NO_WRAP);
                Log.d("SocCommand", "processRequest: " + getCode() + ",   " + encryptedJson.length);
                Log.d("SocCommand", "processRequest: " + getCode() + ", Z " + encryptedZip.length);

                writer.println(encodedZip);
                // Blocks until the peer writes the integer that its onPaymentOrderReceived
                // returned.
                response = scanner.nextInt();

            } catch (InvalidKeySpecException | NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
                e.printStackTrace();
            } finally {
                // Runs for every order pulled: after a successful send, after a caught exception,
                // and also while an uncaught exception unwinds.
                onPaymentOrderSent(orderToSend, response);
            }
        }
        writer.println("END");
        return true;
    }

    protected abstract DocsPayOrder getNextToSend();

    @Override
    public boolean processResponseImpl(Bundle data, InputStream input, OutputStream output, Scanner scanner, PrintWriter writer) {
        int response;
        String responseStr;
        // Reads whole lines until the sender's "END" marker; every other line is one encoded
        // order.
        while (!"END".equals(responseStr = scanner.nextLine())) {

            Log.d("SocCommand", "processResponse: " + getCode() + ", " + responseStr);
            response = 1;
            try {
                byte[] decoded = Base64.decode(responseStr, Base64.NO_WRAP);
                byte[] decrypted = AESManager.decryptWithHeaderToBytes(decoded, 8, 8);
                List<Pair<byte[], String>> zipList = mZipCompressor.unzip(decrypted);
                // Only a zip with exactly one entry that has data is accepted; anything else
                // leaves response at 1 and onPaymentOrderReceived is not called.
                if (zipList.size() == 1 && zipList.get(0).first != null) {
                    byte[] unzipped = zipList.get(0).first;
                    String finalString = new String(unzipped, "UTF-8");
                    Log.d("SocCommand", "processResponse: " + getCode() + ", " + finalString.length());

                    DocsPayOrder poResp = mGson.fromJson(finalString, DocsPayOrder.class);
                    response = onPaymentOrderReceived(poResp);
                }
            } catch (InvalidKeySpecException | NoSuchAlgorithmException | BadPaddingException | InvalidKeyException | InvalidAlgorithmParameterException | NoSuchPaddingException | IllegalBlockSizeException | UnsupportedEncodingException e) {
                e.printStackTrace();
            } finally {
                // Written in finally so the sender's nextInt gets an answer for this line even
                // after a caught decryption failure.
                writer.println(response);
            }

        }
        return true;
    }

    protected abstract int onPaymentOrderReceived(DocsPayOrder poResp);

    protected abstract void onPaymentOrderSent(DocsPayOrder orderToSend, int response);

}
