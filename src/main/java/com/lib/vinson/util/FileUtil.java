/*
 * Lists the files in a directory that end in a suffix, and tests whether a named file is there.
 */
package com.lib.vinson.util;

import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;

/**
 * @desc 文件工具类
 */
public class FileUtil
{
    /**
     * 目录下以 suffix 结尾的文件，按文件名排序；目录不存在时为空列表
     */
    public static ArrayList<File> getFiles(File dir, String suffix)
    {
        ArrayList<File> list = new ArrayList<>();
        File[] files = dir.listFiles();
        // listFiles gives null when dir is missing, is not a directory or cannot be read.
        if (files == null) return list;
        Arrays.sort(files);
        for (File file : files)
        {
            // Subdirectories are skipped, and the suffix match is case-sensitive, so ".TXT" does
            // not match ".txt".
            if (file.isFile() && file.getName().endsWith(suffix)) list.add(file);
        }
        return list;
    }

    /**
     * 目录下是否有名为 name 的文件
     */
    public static boolean isFile(File dir, String name)
    {
        return new File(dir, name).isFile();
    }
}
