/*
 * Drives the home screen: choosing a device model and a saved case, showing the Bluetooth
 * connection, and starting reads and writes through MainActivity. Each onStart rebuilds the model
 * dialog and replays the current model with performClick. That handler loads the model's cached
 * default data, scans the case cache for matching .case files, builds the case dialog, reselects
 * the previous case by name and asks MainActivity to refresh its CaseFrag page. Selections live in
 * static fields of Variables, so they survive the dialogs being rebuilt, and isCanReadWrite turns
 * connection and selection state into the checked states that gate reading and writing.
 */
package com.dorreren.radioparameter.fragment;

import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.TextView;

import com.lib.vinson.dialog.PopupDialog;
import com.lib.vinson.myinterface.OnPopupDialogClick;
import com.lib.vinson.util.ACache;
import com.lib.vinson.util.BluetoothBleUtil;
import com.lib.vinson.util.FileUtil;
import com.lib.vinson.util.StatusBarUtil;
import com.lib.vinson.util.ToastUtil;
import com.lib.vinson.widget.DoubleTextView;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.activity.BluetoothListActivity;
import com.dorreren.radioparameter.activity.MainActivity;
import com.dorreren.radioparameter.bean.CaseBean;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.io.File;
import java.util.ArrayList;
import java.util.HashMap;

public class HomePageFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view kept across onCreateView calls, so the lists and views are created once per
     * fragment instance.
     */
    private View inflate;
    private Button btnSelModel;
    private Button btnSelCase;
    private DoubleTextView dtvConnectState;
    private DoubleTextView dtvReadFreq;
    private DoubleTextView dtvWriteFreq;
    private CheckBox cbConnectState;
    private PopupDialog mModelDialog;
    private PopupDialog mCaseDialog;
    /**
     * caseList holds baofengUV5R cases (CaseBean) and caseDataList holds the other models' cases
     * (CaseDataBean). Each is filled in the same order as the case dialog's entries.
     */
    private ArrayList<CaseBean> caseList;
    private ArrayList<CaseDataBean> caseDataList;
    private TextView tvConnectName;
    private TextView tvConnectMac;

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {


        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_home_page, null);
            caseList = new ArrayList<>();
            caseDataList = new ArrayList<>();
            initUI();
        }
        return inflate;
    }

    /**
     * Loads the current model's default data from the "CaseData" ACache. The key joins the package
     * name, the activity's local class name, ".def" and the model id, so package p, class a.Main
     * and model shx8800 give "p&a.Main.def@shx8800". baofengUV5R stores a CaseBean and other
     * models a CaseDataBean. When nothing is cached, isEnableFreqDefScope is set and empty default
     * data (isEmpty true) for Variables.channelCount channels is parsed instead.
     */
    private void loadCacheData(){
        String defKey = getActivity().getPackageName()+"&"+getActivity().getLocalClassName()+".def"+"@"+ Variables.currDeviceModelId;
        if (TextUtils.equals("baofengUV5R",Variables.currDeviceModelId)){
            CaseBean caseBean = (CaseBean) ACache.get(getActivity(),"CaseData").getAsObject(defKey);
            if (caseBean!=null){
                MainActivity.parseBaseData(caseBean.getCaseData());
            }else {
                Variables.isEnableFreqDefScope = true;
                MainActivity.parseBaseData(InterphoneUtil.defaultData(true,Variables.channelCount));
            }
        }else {
            CaseDataBean caseDataBean = (CaseDataBean) ACache.get(getActivity(),"CaseData").getAsObject(defKey);
            if (caseDataBean!=null){
                MainActivity.parseBaseData(caseDataBean.getChannelDataMap());
            }else {
                Variables.isEnableFreqDefScope = true;
                MainActivity.parseBaseData(InterphoneUtil.defaultNewData(true,Variables.channelCount));
            }
        }
    }


    private void initDiaglog() {
        // Dialog entries are the model names in DEVICE_MODEL order, so an entry's position is also
        // its DEVICE_MODEL index.
        String[] devArry = new String[Variables.DEVICE_MODEL.length];
        for (int i = 0; i < devArry.length; i++) {
            devArry[i] = Variables.DEVICE_MODEL[i].getName();
        }
        mModelDialog = new PopupDialog(getActivity(), Variables.DEVICE_MODEL.length).setTextView(devArry);

        mModelDialog.setOnPopupDialogClick(new OnPopupDialogClick() {
            @Override
            public void onItemMenuClick(View view) {
                // The clicked item's tag holds its position in DEVICE_MODEL.
                int pos = (int) view.getTag();
                btnSelModel.setText(Variables.DEVICE_MODEL[pos].getName());
                Variables.currDeviceModelId = Variables.DEVICE_MODEL[pos].getId();

                // channelCount is filled only while it is still 0, so after the first selection a
                // later model change keeps the earlier count.
                if (Variables.channelCount == 0){
                    Variables.channelCount = Variables.DEVICE_MODEL[pos].getChannelCount();
                }
                // Default data loads before the cases are scanned, so if no saved case is
                // reselected the shared data is the model default.
                loadCacheData();

                String[] caseArray;
                ArrayList<String> list = new ArrayList<>();
                caseList.clear();
                caseDataList.clear();
                File caseCacheDir = new File(getContext().getCacheDir(),"CaseData");
                ArrayList<File> files = FileUtil.getFiles(caseCacheDir,".case");
                // Only .case files whose device model matches the selected model are listed.
                // Entries are appended to caseList or caseDataList and to list together, so a
                // dialog position indexes both.
                for (File file : files) {
                    Object cached = ACache.get(getActivity(),"CaseData").getAsObject(file.getName());
                    // baofengUV5R cases are CaseBean and go to caseList; unreadable files are skipped.
                    if (cached instanceof CaseBean && TextUtils.equals(((CaseBean) cached).getDeviceModelId(),Variables.currDeviceModelId)){
                        caseList.add((CaseBean) cached);
                        list.add(((CaseBean) cached).getCaseName());
                    }
                    if (!(cached instanceof CaseDataBean)) continue;
                    CaseDataBean caseData = (CaseDataBean) cached;
                    if (TextUtils.equals(caseData.getDeviceModelId(),Variables.currDeviceModelId)){
                        caseDataList.add(caseData);
                        list.add(caseData.getCaseName());
                    }
                }
                // The case names form the case dialog entries, in the same order as caseList and
                // caseDataList.
                caseArray = list.toArray(new String[list.size()]);

                mCaseDialog = new PopupDialog(getActivity(), list.size()).setTextView(caseArray);
                mCaseDialog.setOnPopupDialogClick(new OnPopupDialogClick() {
                    @Override
                    public void onItemMenuClick(View view) {
                        // For baofengUV5R the position indexes caseList, and for any other model
                        // it indexes caseDataList. The chosen case's data replaces the shared
                        // data, and its name becomes Variables.selCaseName.
                        int pos = (int) view.getTag();

                        if (TextUtils.equals("baofengUV5R",Variables.currDeviceModelId)) {
                            Variables.selCaseName = caseList.get(pos).getCaseName();
                            MainActivity.parseBaseData(caseList.get(pos).getCaseData());
                        }else {
                            Variables.selCaseName = caseDataList.get(pos).getCaseName();
                            System.out.println(Variables.selCaseName);
                            HashMap<Integer,DataByteBean> parseData = caseDataList.get(pos).getChannelDataMap();
                            System.out.println(parseData);
                            MainActivity.parseBaseData(parseData);
                        }
                        btnSelCase.setText(Variables.selCaseName);

                        isCanReadWrite();
                    }
                });

                // A previously selected case that still exists for this model is reselected
                // through performClick, which runs the handler above; indexOf picks the first case
                // with that name. Otherwise the button and selCaseName are reset, so a case name
                // from another model is not kept.
                if ((caseList.size() > 0 || caseDataList.size() > 0) && list.contains(Variables.selCaseName)){
                    mCaseDialog.performClick(list.indexOf(Variables.selCaseName));
                }else {
                    btnSelCase.setText(getString(R.string.selection_case));
                    Variables.selCaseName = "";
                }
                // Runs in both branches, so the read and write states reflect the model change
                // even when no case is reselected.
                isCanReadWrite();

                ((MainActivity)getActivity()).refreshFrag(1,CaseFrag.class);

            }
        });

        // Replays the stored model so its data and cases load. If the id matches no DEVICE_MODEL
        // entry no click happens, and with no id the first model is selected.
        if (!TextUtils.isEmpty(Variables.currDeviceModelId)) {
            for (int i = 0; i < Variables.DEVICE_MODEL.length; i++) {
                if (TextUtils.equals(Variables.DEVICE_MODEL[i].getId(),Variables.currDeviceModelId)) {
                    mModelDialog.performClick(i);
                    break;
                }
            }
        }else {
            mModelDialog.performClick(0);
        }
    }

    private void initUI() {

        // Top padding of the status bar height keeps the first child's content below the status
        // bar.
        View statusBarView = ((ViewGroup) inflate).getChildAt(0);
        statusBarView.setPadding(0, StatusBarUtil.getStatusBarHeight(getActivity()), 0, 0);

        btnSelModel = inflate.findViewById(R.id.btn_sel_model);
        btnSelCase = inflate.findViewById(R.id.btn_sel_case);

        dtvConnectState = inflate.findViewById(R.id.dtv_connect_state);
        tvConnectName = inflate.findViewById(R.id.tv_connect_name);
        tvConnectMac = inflate.findViewById(R.id.tv_connect_mac);
        cbConnectState = inflate.findViewById(R.id.cb_connect_state);

        dtvReadFreq = inflate.findViewById(R.id.dtv_read_freq);
        dtvWriteFreq = inflate.findViewById(R.id.dtv_write_freq);

        // Read and write start unchecked until isCanReadWrite finds a connection and a selection.
        dtvReadFreq.setChecked(false);
        dtvWriteFreq.setChecked(false);

        btnSelModel.setOnClickListener(this);
        btnSelCase.setOnClickListener(this);
        dtvConnectState.setOnClickListener(this);
        dtvReadFreq.setOnClickListener(this);
        dtvWriteFreq.setOnClickListener(this);
    }

    @Override
    public void onStart() {
        super.onStart();
        // Dialogs are rebuilt on every start, so newly saved case files appear and the current
        // model and case are applied again.
        initDiaglog();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_sel_model:

                mModelDialog.show();

                break;
            case R.id.btn_sel_case:

                // The case dialog has entries only when one of the lists is non-empty; otherwise a
                // toast reports that no case was found.
                if(caseList.size() > 0 || caseDataList.size() > 0){
                    mCaseDialog.show();
                }else {
                    ToastUtil.Toast(getContext(),getString(R.string.not_found_case));
                }

                break;
            case R.id.dtv_connect_state:

                if (BluetoothBleUtil.isConnected()) { // 已连接处于断开状态
                    BluetoothBleUtil.connect(null);
                } else if (BluetoothBleUtil.isEnabled()) {
                    startActivity(new Intent(getActivity(), BluetoothListActivity.class));
                } else {
                    BluetoothBleUtil.enable(true);
                }

                break;
            case R.id.dtv_read_freq: // 读取写频

                // The checked state, set by isCanReadWrite, works as the enable flag. Checked
                // starts the read on MainActivity; unchecked shows a toast only when there is no
                // connection.
                if (dtvReadFreq.isChecked()){
                    ((MainActivity)getActivity()).read();
                }else{
                    if (!BluetoothBleUtil.isConnected()){
                        ToastUtil.Toast(getContext(),getString(R.string.bluetooth_not_connected));
                    }
                }

                break;
            case R.id.dtv_write_freq: // 写入写频

                // An unchecked write reports the first missing requirement it finds: no
                // connection, then no case chosen (the button still shows selection_case).
                if (dtvWriteFreq.isChecked()){
                    ((MainActivity)getActivity()).write();
                }else {
                    if (!BluetoothBleUtil.isConnected()){
                        ToastUtil.Toast(getContext(),getString(R.string.bluetooth_not_connected));
                    }else if (TextUtils.equals(btnSelCase.getText(),getString(R.string.selection_case))||TextUtils.equals(btnSelCase.getText(),getString(R.string.selection_case))){
                        ToastUtil.Toast(getContext(),getString(R.string.please_sel_case));
                    }
                }

                break;
        }
    }

    /**
     * Read needs a model id and a connection, and write also needs non-empty model button text and
     * a selected case name. When connected, the connection views show the stored name and the
     * currBltConnMac value; otherwise they show the not-connected text and hide the second line.
     */
    public void isCanReadWrite(){
        if (!TextUtils.isEmpty(Variables.currDeviceModelId)&& BluetoothBleUtil.isConnected()){
            dtvReadFreq.setChecked(true);
        }else {
            dtvReadFreq.setChecked(false);
        }

        if (!TextUtils.isEmpty(btnSelModel.getText())&&!TextUtils.isEmpty(Variables.selCaseName)&&BluetoothBleUtil.isConnected()){
            dtvWriteFreq.setChecked(true);
        }else {
            dtvWriteFreq.setChecked(false);
        }

        if (BluetoothBleUtil.isConnected()){
            dtvConnectState.setChecked(true);
            cbConnectState.setChecked(true);
            tvConnectName.setText(Variables.currBltConnName);
            tvConnectMac.setText(Variables.currBltConnMac);
            tvConnectMac.setVisibility(View.VISIBLE);
        }else {
            dtvConnectState.setChecked(false);
            cbConnectState.setChecked(false);
            tvConnectName.setText(getString(R.string.bluetooth_not_connected));
            tvConnectMac.setVisibility(View.GONE);
        }
    }
}
