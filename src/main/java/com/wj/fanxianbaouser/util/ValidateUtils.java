/*
 * Simple text checks for input forms. Both methods call methods on the argument directly, so a
 * null string throws.
 */
package com.wj.fanxianbaouser.util;

public class ValidateUtils {


    /**
     * True only when the string is exactly 11 characters long and starts with "1". The remaining
     * characters are not inspected.
     */
    public static boolean isPhone(String phone) {
        if (phone.startsWith("1") && phone.length() == 11) {
            return true;
        } else {
            return false;
        }
    }


    /**
     * Both bounds are inclusive, so min 6 and max 16 accept lengths 6 through 16.
     */
    public static boolean textLengthValidate(String text, int minLenth, int maxLength) {

        if (text.length() >= minLenth && text.length() <= maxLength) {
            return true;
        } else {
            return false;
        }
    }


}
