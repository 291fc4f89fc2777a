package com.lib.vinson.util;

import java.nio.charset.Charset;

/**
 * @desc 字符串帮助类
 */
public class StringUtil
{
    /**
     * 十六进制字节串按字符集解码，如 "c4e3bac3" 按 GBK 为 "你好"
     */
    public static String decode(String hex, String charsetName)
    {
        return new String(MathUtil.hexToBytes(hex), Charset.forName(charsetName));
    }

    /**
     * 把 index 处的字符换成 value，如 set("0101", 0, "1") 为 "1101"
     */
    public static String set(String text, int index, String value)
    {
        return text.substring(0, index) + value + text.substring(index + 1);
    }
}
