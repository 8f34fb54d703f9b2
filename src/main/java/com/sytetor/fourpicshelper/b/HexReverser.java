/*
 * Encodes each char as two hex digits of its low 8 bits, dropping any higher bits, and then
 * reverses the whole string. Example: "AB" gives "4142", which reverses to "2414".
 */
package com.sytetor.fourpicshelper.b;

public class HexReverser {
	public static String encode(String input) {
		return hexReverse(input);
	}
	
    public static String hexReverse(String input) {
        StringBuffer result = new StringBuffer();
        char[] chars = input.toCharArray();
        for (char chr : chars) result.append(toHex(chr));
        result.reverse();
        return result.toString();
    }
    
    private static StringBuffer toHex(char x) {
        StringBuffer result = new StringBuffer();
        String hexval = "0123456789ABCDEF";
        result.append(hexval.charAt((x >> 4) & 0x0f)).append(hexval.charAt(x & 0x0f));
        return result;
    }
}
