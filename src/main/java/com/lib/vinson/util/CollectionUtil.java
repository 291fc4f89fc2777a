package com.lib.vinson.util;

import java.util.Collection;
import java.util.Map;

/**
 * @desc 集合、数组判空帮助类
 */
public class CollectionUtil
{
    public static boolean isEmpty(int[] array)
    {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Object[] array)
    {
        return array == null || array.length == 0;
    }

    public static boolean isEmpty(Collection<?> collection)
    {
        return collection == null || collection.isEmpty();
    }

    public static boolean isEmpty(Map<?, ?> map)
    {
        return map == null || map.isEmpty();
    }
}
