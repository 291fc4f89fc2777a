/*
 * Treats a null int array and a zero-length one alike as empty.
 */
package com.lib.vinson.util;

/**
 * @desc 数组判空帮助类
 */
public class CollectionUtil
{
    public static boolean isEmpty(int[] array)
    {
        return array == null || array.length == 0;
    }
}
