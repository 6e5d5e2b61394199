/*
 * Maps small integer keys to printer control strings, each made of a fixed two-byte prefix
 * followed by a short ASCII command; BixolonPrinter joins several of them in front of the text it
 * prints.
 */
package com.dornevan.webforms.bixolonPrinter;

public final class EscapeSequence {

    /**
     * Prefix shared by every non-empty sequence below, built from raw bytes using the default
     * charset.
     */
    private static String ESCAPE_CHARACTERS = new String(new byte[]{0x1b, 0x7c});

    /**
     * Keys outside 0 to 32 return an empty string, so a caller that appends the result adds
     * nothing.
     */
    public static String getString(int escKey){
        switch(escKey){

            // font
            case 0: // init font to default
                return ESCAPE_CHARACTERS + "N";

            case 1: // font A
                return ESCAPE_CHARACTERS + "aM";

            case 2: // font B
                return ESCAPE_CHARACTERS + "bM";

            case 3: // font C
                return ESCAPE_CHARACTERS + "cM";

            // alignment
            case 4: // left
                return ESCAPE_CHARACTERS  + "lA";

            case 5: // center
                return ESCAPE_CHARACTERS  + "cA";

            case 6: // right
                return ESCAPE_CHARACTERS  + "rA";

            // bold
            case 7: // on
                return ESCAPE_CHARACTERS  + "bC";

            case 8: // off
                return ESCAPE_CHARACTERS  + "!bC";

            // underline
            case 9: // on
                return ESCAPE_CHARACTERS  + "uC";

            case 10: // off
                return ESCAPE_CHARACTERS  + "!uC";

            // reverse
            case 11: // on
                return ESCAPE_CHARACTERS  + "rvC";

            case 12: // off
                return ESCAPE_CHARACTERS  + "!rvC";

            // character size
            case 13:
                return ESCAPE_CHARACTERS  + "1C";

            case 14:
                return ESCAPE_CHARACTERS  + "2C";

            case 15:
                return ESCAPE_CHARACTERS  + "3C";

            case 16:
                return ESCAPE_CHARACTERS  + "4C";

            // Keys 17 to 24 carry the digits 1 to 8 with suffix hC, and keys 25 to 32 carry the
            // same digits with vC. printText picks keys 16+n and 24+n for size n, so size 3 gives
            // the prefix plus 3hC followed by the prefix plus 3vC.
            case 17:
                return ESCAPE_CHARACTERS  + "1hC";

            case 18:
                return ESCAPE_CHARACTERS  + "2hC";

            case 19:
                return ESCAPE_CHARACTERS  + "3hC";

            case 20:
                return ESCAPE_CHARACTERS  + "4hC";

            case 21:
                return ESCAPE_CHARACTERS  + "5hC";

            case 22:
                return ESCAPE_CHARACTERS  + "6hC";

            case 23:
                return ESCAPE_CHARACTERS  + "7hC";

            case 24:
                return ESCAPE_CHARACTERS  + "8hC";

            case 25:
                return ESCAPE_CHARACTERS  + "1vC";

            case 26:
                return ESCAPE_CHARACTERS  + "2vC";

            case 27:
                return ESCAPE_CHARACTERS  + "3vC";

            case 28:
                return ESCAPE_CHARACTERS  + "4vC";

            case 29:
                return ESCAPE_CHARACTERS  + "5vC";

            case 30:
                return ESCAPE_CHARACTERS  + "6vC";

            case 31:
                return ESCAPE_CHARACTERS  + "7vC";

            case 32:
                return ESCAPE_CHARACTERS  + "8vC";

            default:
                return "";
        }
    }
}
