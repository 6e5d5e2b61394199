package com.dornevan.utils;

/**
 * Arithmetic helpers.
 */
public final class MathUtils {

    private MathUtils() {
    }

    /**
     * The Luhn (mod 10) check digit to append to the digits, e.g. "7992739871" gives 3. Non-digit
     * characters are ignored.
     */
    public static int getLuhnCheckDigit(String digits) {
        int sum = 0;
        boolean doubleIt = true;
        for (int i = digits.length() - 1; i >= 0; i--) {
            char c = digits.charAt(i);
            if (c < '0' || c > '9') {
                continue;
            }
            int n = c - '0';
            if (doubleIt) {
                n *= 2;
                if (n > 9) {
                    n -= 9;
                }
            }
            sum += n;
            doubleIt = !doubleIt;
        }
        return (10 - (sum % 10)) % 10;
    }
}
