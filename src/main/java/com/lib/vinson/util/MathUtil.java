/*
 * Static conversions between byte arrays, hex strings, binary strings or bit arrays, decimal ints
 * and text, all producing lowercase hex. The methods keep no state and only share the HEX_CHAR
 * lookup table. asciiHex2Str builds on hexToBytes, and str2AsciiHex builds on bytesToHexFun1.
 * hex2BinaryInt and binaryInt2Hex use the same bit order: index 0 holds the least significant bit,
 * so one undoes the other.
 */
package com.lib.vinson.util;

import android.text.TextUtils;

/**
 * @desc 常用进制转换帮助类
 */

public class MathUtil
{
    private static final char[] HEX_CHAR =
            {'0', '1', '2', '3', '4', '5', '6', '7', '8', '9', 'a', 'b', 'c', 'd', 'e', 'f'};

    /**
     * Signed bytes are shifted into 0..255 before the divide and remainder. For example, -1
     * becomes 255, then 255/16=15 and 255%16=15, giving "ff".
     */
    public static String bytesToHexFun1(byte[] bytes)
    {
        char[] buf = new char[bytes.length * 2];
        int value = 0;
        int index = 0;
        for (byte b : bytes)
        { // 使用除与取余进行转换
            if (b < 0)   value = 256 + b;
            else value = b;
            buf[index++] = HEX_CHAR[value / 16];
            buf[index++] = HEX_CHAR[value % 16];
        }
        return new String(buf);
    }

    public static String bytesToHexFun2(byte[] bytes)
    {
        char[] buf = new char[bytes.length * 2];
        int index = 0;
        for (byte b : bytes)
        { // 利用位运算进行转换，可以看作方法一的变种
            // The byte is sign-extended to int, and >>> binds tighter than &. So -1 gives
            // 0xffffffff>>>4 = 0x0fffffff, and masking with 0xf leaves 15, the high nibble.
            buf[index++] = HEX_CHAR[b >>> 4 & 0xf];
            buf[index++] = HEX_CHAR[b & 0xf];
        }
        return new String(buf);
    }

    public static String bytesToHexFun3(byte[] bytes)
    {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes)
        { // 利用String提供的格式化方法进行转换
            // b & 0xff gives the unsigned value and %02x pads it to two digits. For example, 5
            // gives "05", matching the other two encoders.
            sb.append(String.format("%02x", new Integer(b & 0xff)));
        }
        return sb.toString();
    }

    /**
     * @param str 十六进制串
     * @return byte数组
     */
    public static byte[] hexToBytes(String str)
    {
        // Blank input yields an empty array. Otherwise each pair of characters becomes one byte,
        // and a trailing odd character is not read.
        if (str == null || str.trim().equals(""))
        {
            return new byte[0];
        }
        byte[] bytes = new byte[str.length() / 2];

        for (int i = 0; i < str.length() / 2; i++)
        {
            String subStr = str.substring(i * 2, i * 2 + 2);
            // Two hex digits parse to 0..255, and the cast wraps values above 127. For example,
            // "ff" becomes 255 and then -1.
            bytes[i] = (byte) Integer.parseInt(subStr, 16);
        }
        return bytes;
    }

    /**
     * 16进制表示的字符串转换为二进制字符串
     *
     * @param s 16进制表示的字符串
     * @return 二进制字符串
     */
    public static String hex2Binary(String s)
    {
        // Odd-length input returns null. Empty input returns "".
        if (s == null || s.length() % 2 != 0) return null;
        String tmp = "";
        String retStr = "";
        for (int i = 0; i < s.length(); i++)
        {
            // Prefixing "0000" and keeping the last four characters pads each hex digit to a
            // nibble. For example, "1" becomes "00001" and then "0001".
            tmp = "0000" + Integer.toBinaryString(Integer.parseInt(s.substring(i, i + 1), 16));
            retStr += tmp.substring(tmp.length() - 4);
        }
        return retStr;
    }

    public static int[] hex2BinaryInt(String s)
    {
        StringBuilder sb = new StringBuilder(s);
        if (TextUtils.isEmpty(sb)) return null;

        // Left-padding to an even length keeps whole bytes. For example, "a" becomes "0a".
        while (sb.length() % 2 != 0)
        {
            sb.insert(0, "0");
        }

        String tmp = "";
        StringBuilder binary = new StringBuilder();
        for (int i = 0; i < sb.length(); i++)
        {
            tmp = "0000" + Integer.toBinaryString(Integer.parseInt(sb.substring(i, i + 1), 16));
            binary.append(tmp.substring(tmp.length() - 4));
        }

        int[] result = new int[binary.length()];

        // reverse() works in place, so sbr and binary are the same builder. For example, "0a"
        // gives "00001010", reversed to "01010000", so result[1]=1 and result[3]=1 (bit 1 and bit
        // 3 of 0x0a).
        StringBuilder sbr = binary.reverse();

        for (int i = 0; i < binary.length(); i++)
        {
            result[i] = Integer.valueOf(sbr.substring(i, i + 1));
        }

        return result;
    }

    /**
     * @param str Binary 是 UTF-16,正向;右侧靠齐，左侧补零
     * @desc 二进制装换成十六进制 需要8的整数倍的位数
     */
    public static String binary2Hex(String str)
    {

        if (null == str || str.equals("")) return null;

        // Left-padding to a multiple of 8 keeps whole bytes. For example, "101" becomes
        // "00000101".
        while (str.length() % 8 != 0)
        {
            str = "0" + str;
        }

        StringBuilder builder = new StringBuilder();

        int i = 0;
        int j = 0;
        int index = 0;
        int lenBinary = str.length();

        while (i < lenBinary)
        {
            index = 0;
            for (j = 0; j < 4; j++)
            {
                // Each group of four characters is weighted 8,4,2,1. For example, "0101" gives
                // 0+4+0+1=5, so "00000101" yields "05".
                index += Integer.parseInt(str.substring(i + j, i + j + 1)) << (4 - j - 1);
            }

            builder.append(Integer.toHexString(index));

            i += 4;
        }

        return builder.toString();
    }

    /**
     * @param alignlength 每个单位长度
     * @desc 二进制装换成十六进制  需要alignlength*4的整数倍的位数
     */
    public static String binaryInt2Hex(int[] arrayInt, int alignlength)
    {

        if (CollectionUtil.isEmpty(arrayInt)) return null;

        // The length must be a multiple of alignlength*4. For example, alignlength 2 needs 8, 16,
        // ... elements.
        if (arrayInt.length % (alignlength * 4) != 0) return null;

        StringBuilder builder = new StringBuilder();

        for (int s : arrayInt)
        {
            // Inserting each element at the front puts arrayInt[0] last, as the least significant
            // bit. For example, {0,1,0,1,0,0,0,0} becomes "00001010", which gives "0a".
            builder.insert(0, s);
        }

        StringBuilder hexBuilder = new StringBuilder();

        int i = 0;
        int j = 0;
        int index = 0;
        int lenBinary = builder.length();

        while (i < lenBinary)
        {
            index = 0;
            for (j = 0; j < 4; j++)
            {
                index += Integer.parseInt(builder.substring(i + j, i + j + 1)) << (4 - j - 1);
            }

            hexBuilder.append(Integer.toHexString(index));

            i += 4;
        }

        // This pads the hex result on the left up to alignlength characters.
        while (hexBuilder.length() < alignlength)
        {
            hexBuilder.insert(0, "0");
        }

        return hexBuilder.toString();
    }

    /**
     * @desc 十进制转化十六进制, 默认右侧靠齐，左侧补零
     */
    public static String decimal2Hex(int decimalno)
    {

        String hexstr = Integer.toHexString(decimalno);
        // This pads to an even number of digits. For example, 10 gives "a" and then "0a", while
        // 255 stays "ff". A negative input gives the full 8-digit two's complement form.
        while (hexstr.length() % 2 != 0)
        {
            hexstr = "0" + hexstr;
        }
        return hexstr;
    }

    /**
     * @param alignlength 每个单位长度
     * @desc 十进制转化十六进制, 默认右侧靠齐，左侧补零
     */
    public static String decimal2Hex(int decimalno, int alignlength)
    {

        String hexstr = Integer.toHexString(decimalno);
        // This pads to a multiple of alignlength. For example, 255 with alignlength 4 gives
        // "00ff".
        while (hexstr.length() % alignlength != 0)
        {
            hexstr = "0" + hexstr;
        }
        return hexstr;
    }

    /**
     * @desc 十进制转化二进制, 默认右侧靠齐，左侧补零
     */
    public static String decimal2Binary(int decimalno)
    {
        // For example, 5 gives "101", which is padded to "0101".
        String binarystr = Integer.toBinaryString(decimalno);

        // 按2位对齐
        while (binarystr.length() % 2 != 0)
        {
            binarystr = "0" + binarystr;
        }
        return binarystr;
    }

    /**
     * @desc 十六进制转为字符串
     */
    public static String asciiHex2Str(String str)
    {
        StringBuilder builder = new StringBuilder();
        byte[] bytes = hexToBytes(str);

        for (byte b : bytes)
        {
            // Each byte is widened to a char with sign extension. So 0x41 gives 'A', but 0xc8
            // gives U+FFC8.
            builder.append((char) b);
        }

        return builder.toString();
    }


    /**
     * @desc 字符串转化为ASCII十六进制串
     */
    public static String str2AsciiHex(String str)
    {
        // getBytes() uses the platform default charset. For example, "A" gives "41".
        return bytesToHexFun1(str.getBytes());
    }

    /**
     * @desc 汉字转化为Unicode编码, 每个字符以0xu开头
     */
    public static String chinese2UnicodeHex(String utfString)
    {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < utfString.length(); i++)
        {
            char c = utfString.charAt(i);
            sb.append("\\u");
            sb.append(Integer.toHexString(c));
        }
        return sb.toString().replaceAll("\\\\", "0x");
    }


    /**
     * @desc Unicode解码为汉字字符串
     */
    public static String unicodeHex2Chinese(String str)
    {
        String utfString = str.replace("0x", "\\");
        StringBuilder sb = new StringBuilder();
        // parts[0] is the text before the first marker, empty for well-formed input, so decoding
        // starts at 1.
        int i = 1;
        String[] parts = utfString.split("\\\\u");
        while (i < parts.length)
        {
            sb.append((char) Integer.parseInt(parts[i], 16));
            i++;
        }
        return sb.toString();
    }
}
