/*
 * Reports the external storage path, whether it is mounted, and its free or total space. Both size
 * methods return -1 unless checkState sees MEDIA_MOUNTED. Otherwise they read StatFs for the
 * external storage directory and multiply the block size by a block count. The byte total is then
 * divided by 1000 once per unit step above BYTE, giving decimal units.
 */
package com.lib.vinson.util;

import android.os.Environment;
import android.os.StatFs;

import java.io.File;

/**
 * @desc 内存卡工具类
 */

public class MemoryCardUtil
{
    /**
     * Each step from BYTE upward adds one division by 1000, not 1024.
     */
    public enum FileUnit
    {
        BYTE,
        KB,
        MB,
        GB,
        TB
    }

    /**
     * 获取sd卡路径
     */
    public static String getPath()
    {
        return Environment.getExternalStorageDirectory().getAbsolutePath();
    }

    /**
     * 判断sd卡是否可用
     */
    public static boolean checkState()
    {
        String state = Environment.getExternalStorageState();
        if (state.equals(Environment.MEDIA_MOUNTED))
        {
            return true;
        }
        return false;
    }

    /**
     * 获取sd卡剩余空间
     *
     * @param type 单位
     * @return 不可用时返回-1
     */
    public static double getSDFreeSize(FileUnit type)
    {
        if (!checkState())
        {
            return -1.0;
        }

        //取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        double blockSize = sf.getBlockSize();
        //空闲的数据块的数量
        double freeBlocks = sf.getAvailableBlocks();
        // For example, 4096-byte blocks × 250000 available blocks = 1,024,000,000 bytes. That is
        // 1024.0 in MB or 1.024 in GB.
        double size = blockSize * freeBlocks;

        // BYTE, and a null type, match no scaling branch, so the raw byte count is returned.
        if (type == FileUnit.BYTE)
        {

        } else if (type == FileUnit.KB)
        {
            size /= 1000;
        } else if (type == FileUnit.MB)
        {
            size /= 1000;
            size /= 1000;
        } else if (type == FileUnit.GB)
        {
            size /= 1000;
            size /= 1000;
            size /= 1000;
        } else if (type == FileUnit.TB)
        {
            size /= 1000;
            size /= 1000;
            size /= 1000;
            size /= 1000;
        }

        return size;
    }

    /**
     * 获取sd卡总容量
     *
     * @param type 单位
     * @return 不可用时返回-1
     */
    public static double getSDAllSize(FileUnit type)
    {
        if (!checkState())
        {
            return -1.0;
        }

        //取得sdcard文件路径
        File path = Environment.getExternalStorageDirectory();
        StatFs sf = new StatFs(path.getPath());
        //获取单个数据块的大小(Byte)
        double blockSize = sf.getBlockSize();
        //获取所有数据块数
        double allBlocks = sf.getBlockCount();
        // Same computation as getSDFreeSize, but it uses every block instead of only the available
        // ones.
        double size = blockSize * allBlocks;

        if (type == FileUnit.BYTE)
        {

        } else if (type == FileUnit.KB)
        {
            size /= 1000;
        } else if (type == FileUnit.MB)
        {
            size /= 1000;
            size /= 1000;
        } else if (type == FileUnit.GB)
        {
            size /= 1000;
            size /= 1000;
            size /= 1000;
        } else if (type == FileUnit.TB)
        {
            size /= 1000;
            size /= 1000;
            size /= 1000;
            size /= 1000;
        }

        return size;
    }
}
