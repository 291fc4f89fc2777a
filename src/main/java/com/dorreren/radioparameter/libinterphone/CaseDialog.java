/*
 * Saves the current channel data as a named case, or overwrites an existing one, as chosen by a
 * radio group. show() rebuilds both case lists and the spinner from the CaseData cache each time
 * the dialog opens. It keeps only cases for Variables.currDeviceModelId. onClick writes through
 * ACache under the key name.model.case and shows a loading dialog. After one second, mHandler
 * reports success and closes both dialogs.
 */
package com.dorreren.radioparameter.libinterphone;

import android.app.AlertDialog;
import android.content.Context;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.RadioGroup;
import android.widget.Spinner;

import com.lib.vinson.dialog.LoadDialog;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.FileUtil;
import com.lib.vinson.util.ToastUtil;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.CaseBean;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.Variables;

import java.io.File;
import java.util.ArrayList;

public class CaseDialog extends AlertDialog implements View.OnClickListener {

    private Context mContext;
    private EditText etCaseName;
    private LoadDialog mSaveCaseDialog;
    /**
     * Holds cases stored as CaseBean, which are used for one device model id. caseDataList below
     * holds CaseDataBean cases.
     */
    private ArrayList<CaseBean> caseList;
    private ArrayList<CaseDataBean> caseDataList;
    private Spinner snCaseName;
    private RadioGroup rgChoiceCase;

    public CaseDialog(Context context) {
        super(context);
        mContext = context;
        caseList = new ArrayList<>();
        caseDataList = new ArrayList<>();
        intiUI();
    }

    /**
     * Runs from the constructor while snCaseName is still null, so the show() override skips
     * loading here. The window is built, its content is replaced, and cancel() keeps the dialog
     * hidden until it is shown again.
     */
    public void intiUI() {
        setView(View.inflate(mContext, R.layout.dialog_case_save, null));

        show();

        setCanceledOnTouchOutside(true);
        Window window = getWindow();
        window.setContentView(R.layout.dialog_case_save);
        window.setBackgroundDrawableResource(R.drawable.bg_white_r10);
        cancel();
        rgChoiceCase = window.findViewById(R.id.rg_choice_case);
        etCaseName = window.findViewById(R.id.et_case_name);
        snCaseName = window.findViewById(R.id.sn_case_name);
        window.findViewById(R.id.btn_save_case).setOnClickListener(this);


        mSaveCaseDialog = new LoadDialog(mContext);


    }

    @Override
    public void show() {
        super.show();
        if (snCaseName != null) {
            // Both lists are cleared and refilled on every show, so cases saved or moved in since
            // the last opening appear. Names of both types go into one spinner list, in file
            // order.
            ArrayList<File> fileList = FileUtil.getFiles(new File(mContext.getCacheDir(), "CaseData"), ".case");
            caseList.clear();
            caseDataList.clear();
            ArrayList<Object> caseNameList = new ArrayList<>();
            for (File file : fileList) {
                Object cached = ACache.get(mContext, "CaseData").getAsObject(file.getName());
                // baofengUV5R cases are CaseBean and go to caseList; unreadable files are skipped.
                if (cached instanceof CaseBean && TextUtils.equals(((CaseBean) cached).getDeviceModelId(), Variables.currDeviceModelId)) {
                    caseList.add((CaseBean) cached);
                    caseNameList.add(((CaseBean) cached).getCaseName());
                }
                if (!(cached instanceof CaseDataBean)) continue;
                CaseDataBean caseBean = (CaseDataBean) cached;
                if (TextUtils.equals(caseBean.getDeviceModelId(), Variables.currDeviceModelId)) {
                    caseDataList.add(caseBean);
                    caseNameList.add(caseBean.getCaseName());
                }
            }

            ArrayAdapter arrayAdapter = new ArrayAdapter(mContext, android.R.layout.simple_list_item_1, caseNameList);
            snCaseName.setAdapter(arrayAdapter);
        }
    }

    @Override
    public void onClick(View v) {

        switch (rgChoiceCase.getCheckedRadioButtonId()) {
            case R.id.rb_save_case:

                // An empty name does nothing. A name already used by a listed case of either type
                // shows a duplicate toast and stops, so an existing case is overwritten only
                // through the replace option.
                String caseName = etCaseName.getText().toString();
                if (caseName.equals("")) {
                    return;
                }
                for (CaseDataBean caseNew : caseDataList) {
                    if (TextUtils.equals(caseNew.getCaseName(), caseName)) {
                        ToastUtil.Toast(mContext, mContext.getString(R.string.case_name_repetition));
                        return;
                    }
                }
                for (CaseBean caseNew : caseList) {
                    if (TextUtils.equals(caseNew.getCaseName(), caseName)) {
                        ToastUtil.Toast(mContext, mContext.getString(R.string.case_name_repetition));
                        return;
                    }
                }
                mSaveCaseDialog.show();

                // One model id, compared as a literal, is saved as a CaseBean from
                // channelDataList. Every other model saves a CaseDataBean from channelDataMap. For
                // example, name home on model X gives the key home.X.case.
                if (TextUtils.equals("baofengUV5R", Variables.currDeviceModelId)) {
                    CaseBean caseBean = new CaseBean(caseName, Variables.currDeviceModelId, Variables.channelDataList);
                    ACache.get(mContext, "CaseData").put(caseName + "." + Variables.currDeviceModelId + ".case", caseBean);
                } else {
                    CaseDataBean caseDataBean = new CaseDataBean(caseName, Variables.currDeviceModelId, Variables.channelDataMap);
                    ACache.get(mContext, "CaseData").put(caseName + "." + Variables.currDeviceModelId + ".case", caseDataBean);
                }
                // The success toast and closing wait one second on mHandler while the loading
                // dialog stays up.
                mHandler.sendEmptyMessageDelayed(0, 1000);

                break;
            case R.id.rb_replace_case:


                if (TextUtils.equals("baofengUV5R", Variables.currDeviceModelId)) {
                    // With no cases listed, replace does nothing. The spinner position indexes the
                    // list directly, following the order in which show() added names. The old name
                    // and device id are kept and the same key is written, so the stored case is
                    // overwritten with the current channel data.
                    if (caseList.size() <= 0) {
                        return;
                    }
                    mSaveCaseDialog.show();
                    CaseBean caseBeanOld = caseList.get(snCaseName.getSelectedItemPosition());
                    CaseBean caseBeanNew = new CaseBean(caseBeanOld.getCaseName(), caseBeanOld.getDeviceModelId(), Variables.channelDataList);
                    ACache.get(mContext, "CaseData").put(caseBeanNew.getCaseName() + "." + Variables.currDeviceModelId + ".case", caseBeanNew);
                } else {
                    if (caseDataList.size() <= 0) return;
                    mSaveCaseDialog.show();
                    CaseDataBean caseBeanOld = caseDataList.get(snCaseName.getSelectedItemPosition());
                    CaseDataBean caseBeanNew = new CaseDataBean(caseBeanOld.getCaseName(), caseBeanOld.getDeviceModelId(), Variables.channelDataMap);
                    ACache.get(mContext, "CaseData").put(caseBeanNew.getCaseName() + "." + Variables.currDeviceModelId + ".case", caseBeanNew);
                }

                mHandler.sendEmptyMessageDelayed(0, 1000);
                break;
        }

    }

    /**
     * Created by the field initializers before the constructor body runs, on the constructing
     * thread's looper. Any message closes both dialogs and clears the name field.
     */
    private Handler mHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            ToastUtil.Toast(mContext, mContext.getString(R.string.save_success));
            etCaseName.setText("");
            mSaveCaseDialog.cancel();
            cancel();
            return false;
        }
    });
}
