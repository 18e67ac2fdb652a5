/*
 * Builds a random token from two UUIDs. The dashes are dropped, leaving 64 hex characters, and
 * each lowercase letter is upper-cased with a one-in-two chance.
 */
package com.lanbenia.idiom.utils;

import java.util.Random;
import java.util.UUID;

public class UUIDUtils {

    private static final boolean DEBUG = false;
    private static final String TAG = "UUIDUtils";

    public static String gen() {
        String string = String.format("%s%s", UUID.randomUUID().toString(),
                UUID.randomUUID().toString());
        StringBuilder stringBuilder = new StringBuilder();
        for (char ch : string.toCharArray()) {
            if (ch == '-') {
                continue;
            }
            // 小写字母随机转成大写
            if (ch >= 'a' && ch <= 'z' && new Random().nextInt(2) == 0) {
                // Subtracting 32 maps 'a'..'f' to 'A'..'F' in ASCII.
                ch -= 32;
            }
            stringBuilder.append(ch);
        }
        return stringBuilder.toString();
    }

}
