/*
 * Moves shared case files into the app's CaseData cache and reads back the cases for the current
 * device model. saveShareCase scans two external share folders for files ending in .model.case. It
 * copies each readable CaseDataBean into CaseData when no file of that name exists there, then
 * removes it from the share folder. loadCase and getFile read that same CaseData folder.
 */
package com.dorreren.radioparameter.libinterphone;

import android.content.Context;
import android.os.Environment;
import android.text.TextUtils;

import com.lib.vinson.util.ACache;
import com.lib.vinson.util.FileUtil;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.Constants;
import com.dorreren.radioparameter.bean.Variables;

import java.io.File;
import java.util.ArrayList;

public class CaseUtil {

    //保存分享过来的套餐
    public static void saveShareCase(Context context) {

        //QQ
        File sharePath = new File(Environment.getExternalStorageDirectory(), Constants.QQ_FILE_PATH);
        ArrayList<File> files = FileUtil.getFiles(sharePath, "." + Variables.currDeviceModelId + ".case");
        for (File file : files) {
            Object shared = ACache.get(sharePath).getAsObject(file.getName());
            // A file that cannot be read as a case stays where it is.
            if (!(shared instanceof CaseDataBean)) continue;
            CaseDataBean caseDataBean = (CaseDataBean) shared;
            //将文件转移到APP内的CaseData文件夹下
            if (!FileUtil.isFile(new File(context.getCacheDir(), "CaseData"), file.getName())) {
                caseDataBean.setCaseName(caseDataBean.getCaseName());
                ACache.get(context, "CaseData").put(file.getName(), caseDataBean);
                ACache.get(sharePath).remove(file.getName());//删除ASCacha内容
            }
        }

        //微信
        File sharePath2 = new File(Environment.getExternalStorageDirectory(), Constants.WX_FILE_PATH);
        ArrayList<File> files2 = FileUtil.getFiles(sharePath2, "." + Variables.currDeviceModelId + ".case");
        for (File file : files2) {
            Object shared = ACache.get(sharePath2).getAsObject(file.getName());
            if (!(shared instanceof CaseDataBean)) continue;
            CaseDataBean caseDataBean = (CaseDataBean) shared;

            //将文件转移到APP内的CaseData文件夹下
            if (!FileUtil.isFile(new File(context.getCacheDir(), "CaseData"), file.getName())) {
                // Cases from this folder are renamed from the file name. For model X, the file
                // home.X.case gives indexOf 4, so the name becomes home.
                caseDataBean.setCaseName(file.getName().substring(0, file.getName().indexOf("." + Variables.currDeviceModelId + ".case")));//从文件名称获取
                ACache.get(context, "CaseData").put(file.getName(), caseDataBean);
                ACache.get(sharePath2).remove(file.getName());//删除ASCacha内容
            }
        }

    }

    public static ArrayList<CaseDataBean> loadCase(Context context) {
        ArrayList<File> fileList = getFile(context);

        ArrayList<CaseDataBean> caseList = new ArrayList<>();
        for (File file : fileList) {
            Object cached = ACache.get(context, "CaseData").getAsObject(file.getName());
            // Only CaseDataBean objects whose device id equals the current one are returned. Other
            // objects and unreadable files are left out.
            if (cached instanceof CaseDataBean && TextUtils.equals(((CaseDataBean) cached).getDeviceModelId(), Variables.currDeviceModelId)) {
                caseList.add((CaseDataBean) cached);
            }
        }
        return caseList;
    }

    public static ArrayList<File> getFile(Context context) {
        return FileUtil.getFiles(new File(context.getCacheDir(), "CaseData"), "." + Variables.currDeviceModelId + ".case");
    }
}
