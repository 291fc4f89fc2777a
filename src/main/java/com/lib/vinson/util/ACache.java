package com.lib.vinson.util;

import android.content.Context;

import java.io.File;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InvalidClassException;
import java.io.ObjectInputStream;
import java.io.ObjectOutputStream;
import java.io.ObjectStreamClass;
import java.io.Serializable;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;

/**
 * @desc 文件缓存：每个键是缓存目录下的一个文件，文件名即键，内容为序列化的对象
 */
public class ACache
{
    /**
     * What a cache file may hold: the app's beans and the JDK types inside them. A file that names
     * any other class reads as unreadable, so a file shared by someone else builds no other object.
     */
    private static final String BEANS = "com.dorreren.radioparameter.bean.";
    private static final List<String> TYPES = Arrays.asList(String.class.getName(), Integer.class.getName(),
            Number.class.getName(), HashMap.class.getName(), ArrayList.class.getName());

    private final File cacheDir;

    private ACache(File cacheDir)
    {
        this.cacheDir = cacheDir;
    }

    /**
     * 应用缓存目录下名为 cacheName 的目录
     */
    public static ACache get(Context context, String cacheName)
    {
        return get(new File(context.getCacheDir(), cacheName));
    }

    /**
     * 指定的目录
     */
    public static ACache get(File cacheDir)
    {
        return new ACache(cacheDir);
    }

    /**
     * Writes value to the file named key, replacing what it held. A failed write leaves no file.
     */
    public void put(String key, Serializable value)
    {
        File file = new File(cacheDir, key);
        if (!cacheDir.exists() && !cacheDir.mkdirs()) return;
        try (ObjectOutputStream out = new ObjectOutputStream(new FileOutputStream(file)))
        {
            out.writeObject(value);
        } catch (IOException e)
        {
            e.printStackTrace();
            file.delete();
        }
    }

    /**
     * The object stored under key, or null when there is none, it cannot be read or it holds a
     * class outside BEANS and TYPES.
     */
    public Object getAsObject(String key)
    {
        File file = new File(cacheDir, key);
        if (!file.isFile()) return null;
        try (ObjectInputStream in = new ObjectInputStream(new FileInputStream(file))
        {
            @Override
            protected Class<?> resolveClass(ObjectStreamClass desc) throws IOException, ClassNotFoundException
            {
                if (!desc.getName().startsWith(BEANS) && !TYPES.contains(desc.getName()))
                {
                    throw new InvalidClassException(desc.getName(), "not a cache type");
                }
                return super.resolveClass(desc);
            }
        })
        {
            return in.readObject();
        } catch (IOException | ClassNotFoundException e)
        {
            e.printStackTrace();
            return null;
        }
    }

    public boolean remove(String key)
    {
        return new File(cacheDir, key).delete();
    }
}
