/*
 * Edits one radio channel's settings: its number, name, receive and transmit frequency, receive
 * and transmit sub-tones, signal code, PTT-ID and four on/off flags. All data lives in shared
 * static state from Variables: channelDataList and channelNameList are indexed by currChannelNum,
 * and every edit writes straight into the ChannelDataBean there as hex-digit strings.
 * setChannelData reads that bean back into the widgets whenever the channel changes. A single
 * ListViewDialog serves the sub-tone, signal-code and PTT-ID pickers, and remembers which control
 * opened it in editView. A grid RecyclerViewDialog lists every channel for quick switching.
 */
package com.dorreren.radioparameter.fragment.casefrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.dialog.RecyclerViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.ChannelDataBean;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.util.ArrayList;

import static com.lib.vinson.util.MathUtil.decimal2Binary;
import static com.lib.vinson.util.MathUtil.decimal2Hex;
import static com.dorreren.radioparameter.bean.Variables.channelCount;
import static com.dorreren.radioparameter.bean.Variables.channelDataList;
import static com.dorreren.radioparameter.bean.Variables.channelNameList;
import static com.dorreren.radioparameter.bean.Variables.currChannelNum;
import static com.dorreren.radioparameter.bean.Variables.freqScopeUhfMax;
import static com.dorreren.radioparameter.bean.Variables.freqScopeUhfMin;
import static com.dorreren.radioparameter.bean.Variables.freqScopeVhfMax;
import static com.dorreren.radioparameter.bean.Variables.freqScopeVhfMin;
import static com.dorreren.radioparameter.libinterphone.InterphoneUtil.getMuteList;

/**
 * Acts as the click listener for the channel, sub-tone, signal-code and PTT-ID controls, all
 * routed through onClick by view id.
 */
public class ChannelInfoFrag extends Fragment implements View.OnClickListener {

    private View inflate;
    private EditText etChannelName;
    private TextView tvSignalCode;
    private TextView tvPTT_ID;
    private IconEditClearView iecvChannelNum;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private SwitchButton sbtnScanAdd;
    private SwitchButton sbtnBusyLockout;
    private SwitchButton sbtnPower;
    private SwitchButton sbtnW_N_band;
    /**
     * Grid picker with one entry per channel index from 0 to channelCount - 1, built in
     * setChannelChoice.
     */
    private RecyclerViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;
    /**
     * The view clicked most recently in onClick, so the shared list dialog's item handler knows
     * which field the chosen position belongs to.
     */
    private View editView;
    /**
     * One list dialog reused for both sub-tones, the signal code and PTT-ID; its items change per
     * click in onClick.
     */
    private ListViewDialog mDialog;
    /**
     * Scratch list shared by the signal-code and PTT-ID pickers; onItemClick reads it by position,
     * so it must still hold the list that onClick last loaded.
     */
    private ArrayList<String> datas = new ArrayList<>();

    /**
     * Clears focus first so each field's onFocusChange handler runs before its error flag is read;
     * the channel name is not part of this check.
     */
    public boolean isRightData() {
        isClearFocus();
        if (
                iecvChannelNum.isHasError()
                        || iecvReceiveMute.isHasError()
                        || iecvTransmitMute.isHasError()
                        || iecvReceiveFreq.isHasError()
                        || iecvTransmitFreq.isHasError()
                ) {
            return false;
        }
        return true;
    }

    /**
     * Losing focus fires each field's onFocusChange, which pads the frequency and sub-tone text
     * through InterphoneUtil.isRepairZero.
     */
    private void isClearFocus() {
        iecvReceiveFreq.getInputView().clearFocus();
        iecvTransmitFreq.getInputView().clearFocus();
        iecvReceiveMute.getInputView().clearFocus();
        iecvTransmitMute.getInputView().clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The inflated view is cached in a field, so a later onCreateView returns the same view
        // without rebuilding widgets or attaching listeners twice.
        if (inflate == null) {

            inflate = inflater.inflate(R.layout.frag_channel_model, null);
            // initUI must run first because the other two use its views, and initDialog must come
            // before initListener because the channel-number listener calls
            // mChannelChoiceDialog.notifyDatasChang.
            initUI();
            initDialog();
            initListener();

        }
        return inflate;
    }

    private void initListener() {
        // 通道监听
        iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                if (!TextUtils.isEmpty(text)) {
                    // A valid number becomes the shared current channel, refreshes the picker's
                    // checked item and reloads every field through setChannelData.
                    Integer num = Integer.valueOf(text.toString());
                    if (num >=0 && num < channelCount) {
                        currChannelNum = num;
                        iecvChannelNum.clearError();
                        mChannelChoiceDialog.notifyDatasChang();
                        setChannelData();
                    } else {
                        // The message shows the highest allowed index; with channelCount of 16,
                        // typing 16 fails and the message shows 15.
                        iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), channelCount - 1));
                    }
                } else {
                    iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), channelCount - 1));
                }
            }
        });
        // The listener is attached before the current channel number is written, so any text
        // change this write raises is handled by it.
        iecvChannelNum.setInputInfo(currChannelNum + "");

        // 频道名称输入监听
        etChannelName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text leaves both strings empty, so the name is stored as "" and all six
                // name bytes stay "ff".
                String asicCodeStr = "";
                String channelNameStr = "";
                if (!TextUtils.isEmpty(s)) {
                    channelNameStr = s.toString();
                    // 输入内容的ASCII码 16进制 字符串
                    asicCodeStr = MathUtil.str2AsciiHex(channelNameStr);
                }

                // 保存频道名称
                channelNameList.set(currChannelNum, channelNameStr);

                // The name bytes sit in the bean whose address is 4096 + currChannelNum * 16
                // (channel 2 gives 4128), found by search rather than by list index.
                for (ChannelDataBean cdb : channelDataList) {
                    if (cdb.getAddr() == 4096 + currChannelNum * 16) {
                        // 先清空之前的值，再重新赋值
                        cdb.getGlobalConfig().setByte00("ff");
                        // All six bytes are reset first so a shorter name leaves no bytes from an
                        // earlier, longer one.
                        cdb.getGlobalConfig().setByte01("ff");
                        cdb.getGlobalConfig().setByte02("ff");
                        cdb.getGlobalConfig().setByte03("ff");
                        cdb.getGlobalConfig().setByte04("ff");
                        cdb.getGlobalConfig().setByte05("ff");
                        // Each pair of hex digits fills the next byte, so at most six characters
                        // are stored; if str2AsciiHex gives "4142", byte00 is "41", byte01 is "42"
                        // and the rest stay "ff".
                        if (asicCodeStr.length() / 2 > 0) {
                            cdb.getGlobalConfig().setByte00(asicCodeStr.substring(0, 2));
                        }
                        if (asicCodeStr.length() / 2 > 1) {
                            cdb.getGlobalConfig().setByte01(asicCodeStr.substring(2, 4));
                        }
                        if (asicCodeStr.length() / 2 > 2) {
                            cdb.getGlobalConfig().setByte02(asicCodeStr.substring(4, 6));
                        }
                        if (asicCodeStr.length() / 2 > 3) {
                            cdb.getGlobalConfig().setByte03(asicCodeStr.substring(6, 8));
                        }
                        if (asicCodeStr.length() / 2 > 4) {
                            cdb.getGlobalConfig().setByte04(asicCodeStr.substring(8, 10));
                        }
                        if (asicCodeStr.length() / 2 > 5) {
                            cdb.getGlobalConfig().setByte05(asicCodeStr.substring(10, 12));
                        }
                        break;
                    }
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });

        // 接收频率监听
        iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                if (TextUtils.isEmpty(text)) {
                    // An empty field is not an error; only ReceiveFreq0 becomes "ff", which
                    // setChannelData later reads as "no frequency" and shows as empty.
                    iecvReceiveFreq.clearError();
                    // 先清空之前的值
                    channelDataList.get(currChannelNum).getChannelInfo().setReceiveFreq0("ff");
                } else {
                    notEmpty(text.toString());
                }
            }

            private void notEmpty(String freqinfo) {
                // The value must fall inside either the UHF or the VHF band from Variables;
                // anything between or outside them gets the range message.
                Double freq = Double.valueOf(freqinfo);
                if ((freq >= freqScopeUhfMin && freq <= freqScopeUhfMax) || (freq >= freqScopeVhfMin && freq <= freqScopeVhfMax)) {

                    // 频率须为5KHz或6.25KHz的整数倍
                    if (InterphoneUtil.getDouble(freq * 1000) % 5 == 0 || InterphoneUtil.getDouble(freq * 100000) % 625 == 0) {

                        // The frequency is stored as three two-digit bytes taken from the digits
                        // with the point removed; ReceiveFreq0 "00" marks it as set.
                        ChannelDataBean channelData = channelDataList.get(currChannelNum);
                        // For "438.500" the digits are "438500", giving freq3 "43", freq2 "85" and
                        // freq1 "00".
                        StringBuilder sb = new StringBuilder(freqinfo.replace(".", ""));
                        // Short input is padded on the right, so "438.5" becomes "438500"; digits
                        // after the sixth are not stored.
                        while (sb.length() < 6) {
                            sb.append("0");
                        }
                        String freq_byte3 = sb.substring(0, 2);
                        String freq_byte2 = sb.substring(2, 4);
                        String freq_byte1 = sb.substring(4, 6);
                        channelData.getChannelInfo().setReceiveFreq0("00");
                        channelData.getChannelInfo().setReceiveFreq1(freq_byte1);
                        channelData.getChannelInfo().setReceiveFreq2(freq_byte2);
                        channelData.getChannelInfo().setReceiveFreq3(freq_byte3);

                        iecvReceiveFreq.clearError();
                    } else {
                        iecvReceiveFreq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                    }
                } else {
                    iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), freqScopeVhfMin, freqScopeVhfMax, freqScopeUhfMin, freqScopeUhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // When focus leaves the field, isRepairZero is called with 5 on the frequency
                    // text.
                    InterphoneUtil.isRepairZero(iecvReceiveFreq, 5);
                }
            }

        });

        // 发送频率监听
        iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // Mirrors the receive-frequency handler, writing the Transmit fields with the same
                // three-byte encoding and "ff" marker.
                if (TextUtils.isEmpty(text)) {
                    iecvTransmitFreq.clearError();
                    // 先清空之前的值
                    channelDataList.get(currChannelNum).getChannelInfo().setTransmitFreq0("ff");
                } else {
                    notEmpty(text.toString());
                }
            }

            private void notEmpty(String freqinfo) {
                Double freq = Double.valueOf(freqinfo);
                if ((freq >= freqScopeUhfMin && freq <= freqScopeUhfMax) || (freq >= freqScopeVhfMin && freq <= freqScopeVhfMax)) {

                    // 频率须为5KHz或6.25KHz的整数倍
                    if (InterphoneUtil.getDouble(freq * 1000) % 5 == 0 || InterphoneUtil.getDouble(freq * 100000) % 625 == 0) {

                        ChannelDataBean channelData = channelDataList.get(currChannelNum);
                        StringBuilder sb = new StringBuilder(freqinfo.replace(".", ""));
                        while (sb.length() < 6) {
                            sb.append("0");
                        }
                        String freq_byte3 = sb.substring(0, 2);
                        String freq_byte2 = sb.substring(2, 4);
                        String freq_byte1 = sb.substring(4, 6);
                        channelData.getChannelInfo().setTransmitFreq0("00");
                        channelData.getChannelInfo().setTransmitFreq1(freq_byte1);
                        channelData.getChannelInfo().setTransmitFreq2(freq_byte2);
                        channelData.getChannelInfo().setTransmitFreq3(freq_byte3);
                        iecvTransmitFreq.clearError();
                    } else {
                        iecvTransmitFreq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                    }
                } else {
                    iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), freqScopeVhfMin, freqScopeVhfMax, freqScopeUhfMin, freqScopeUhfMax));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitFreq, 5);
                }
            }
        });

        // 接收亚音输入框监听
        iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // 先获取数据引用
                ChannelDataBean channelData = channelDataList.get(currChannelNum);
                // 判断输入框内容是否为空
                if (!TextUtils.isEmpty(text)) {
                    // 判断是否包含D **** N 或者 I
                    if (text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))) {
                            String matchSimulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                            if (!getMuteList().contains(text.toString())) {
                                iecvReceiveMute.setInputInfo(matchSimulateMute);
                            }
                            iecvReceiveMute.clearError();
                            channelData.getChannelInfo().setReceiveMute(InterphoneUtil.parseDecimalMute(matchSimulateMute));
                    // 判断是否以数字开头
                    } else if (Character.isDigit(text.charAt(0))){
                        // Any text starting with a digit is treated as a numeric tone and must lie
                        // between 60.0 and 259.9 inclusive.
                        Double mute = Double.valueOf(text.toString());
                        // 判断数据是否在范围内 不保留一位小数的情况下，范围是 60-259
                        if (mute >= 60.0 && mute <= 259.9) {
                            iecvReceiveMute.clearError();
                            channelData.getChannelInfo().setReceiveMute(InterphoneUtil.parseDecimalMute(text.toString()));
                        } else {
                            iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(text.toString(), "OFF")){
                        // The literal "OFF" is accepted and stored through the same
                        // parseDecimalMute conversion.
                        iecvReceiveMute.clearError();
                        channelData.getChannelInfo().setReceiveMute(InterphoneUtil.parseDecimalMute(text.toString()));
                    } else {
                        iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    // Unlike the frequency fields, an empty sub-tone is an error, and the stored
                    // value is left unchanged.
                    iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    // When focus leaves the field, isRepairZero is called with 1 on the sub-tone
                    // text.
                    InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
                }
            }
        });

        // 发送亚音
        iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence text, int start, int before, int count) {
                // 先获取数据引用
                ChannelDataBean channelData = channelDataList.get(currChannelNum);
                // 判断输入框内容是否为空
                if (!TextUtils.isEmpty(text)) {
                    // 判断是否包含D **** N 或者 I
                    if (text.toString().startsWith("D") && (text.toString().endsWith("N") || text.toString().endsWith("I"))) {
                            String matchSimulateMute = InterphoneUtil.matchSimulateMute(text.toString());
                            if (!getMuteList().contains(text.toString())) {
                                iecvTransmitMute.setInputInfo(matchSimulateMute);
                            }
                            iecvTransmitMute.clearError();
                            channelData.getChannelInfo().setTransmitMute(InterphoneUtil.parseDecimalMute(matchSimulateMute));
                    // 判断是否以数字开头
                    } else if (Character.isDigit(text.charAt(0))){
                        // Same validation and storage as the receive sub-tone, written to the
                        // TransmitMute field instead.
                        Double mute = Double.valueOf(text.toString());
                        // 判断数据是否在范围内
                        if (mute >= 60.0 && mute <= 259.9) {
                            iecvTransmitMute.clearError();
                            channelData.getChannelInfo().setTransmitMute(InterphoneUtil.parseDecimalMute(text.toString()));
                        } else {
                            iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    } else if (TextUtils.equals(text.toString(), "OFF")){
                        iecvTransmitMute.clearError();
                        channelData.getChannelInfo().setTransmitMute(InterphoneUtil.parseDecimalMute(text.toString()));
                    } else {
                        iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
                }
            }
        });
    }

    private void initDialog() {
        setChannelChoice();
        // Created with an empty title; only its data list changes between uses.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                ChannelDataBean channelData = channelDataList.get(currChannelNum);
                // Dispatches on the control recorded in onClick, because the same dialog and
                // position are shared by four fields.
                switch (editView.getId()) {
                    case R.id.iv_edit_receive_mute:
                        iecvReceiveMute.setInputInfo(getMuteList().get(position));

                        // The chosen list entry is shown as text in the field and stored in its
                        // parseDecimalMute form.
                        String matchSimulateMute = InterphoneUtil.parseDecimalMute(getMuteList().get(position));

                        channelData.getChannelInfo().setReceiveMute(matchSimulateMute);

                        break;
                    case R.id.iv_edit_transmit_mute:
                        iecvTransmitMute.setInputInfo(getMuteList().get(position));

                        String matchSimulateMute2 = InterphoneUtil.parseDecimalMute(getMuteList().get(position));

                        channelData.getChannelInfo().setTransmitMute(matchSimulateMute2);
                        break;
                    case R.id.tv_signal_code:
                        tvSignalCode.setText(datas.get(position));
                        // The list shows 1 to 15 while the stored value is the zero-based position
                        // in hex, so picking "3" (position 2) stores decimal2Hex(2);
                        // setChannelData adds 1 back when displaying.
                        channelData.getChannelInfo().setSignalCode(decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_ID.setText(datas.get(position));
                        // Positions follow onClick's order (off, down, loosen, both), and
                        // setChannelData reads "01", "10" and "11" back as down, loosen and both.
                        channelData.getChannelInfo().getFlag3().setPtt_id(decimal2Binary(position));
                        break;
                }

            }

            @Override
            public void onScrollBottom() {
            }
        });
    }

    private void initUI() {

        // 实例化
        iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
        etChannelName = inflate.findViewById(R.id.channel_name);
        iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
        iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
        iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
        iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
        sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
        sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
        sbtnPower = inflate.findViewById(R.id.sbtn_power);
        sbtnW_N_band = inflate.findViewById(R.id.sbtn_W_N_band);
        tvSignalCode = inflate.findViewById(R.id.tv_signal_code);
        tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);

        // 设置lable末稍是否显示光标
        iecvChannelNum.setSeletionEnd();
        iecvReceiveMute.setSeletionEnd();
        iecvTransmitMute.setSeletionEnd();
        iecvReceiveFreq.setSeletionEnd();
        iecvTransmitFreq.setSeletionEnd();
        iecvReceiveFreq.setReservedDecimal(3, 3, null);
        iecvTransmitFreq.setReservedDecimal(3, 3, null);
        iecvReceiveMute.setReservedDecimal(3, 1, null);
        // Both sub-tone fields offer the same mute list as autocomplete suggestions, the list the
        // D-code branch checks against.
        iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, getMuteList());
        iecvTransmitMute.setReservedDecimal(3, 1, null);
        iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, getMuteList());

        // 点击事件
        inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
        inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
        tvSignalCode.setOnClickListener(this);
        tvPTT_ID.setOnClickListener(this);
        // Each switch gets its own listener instance, but all of them dispatch by view id in one
        // handler.
        sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPower.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    // 刷新当前频道号
    public void refreshChannelNum() {
        // For callers that change currChannelNum elsewhere: writes the new number into the field
        // and refreshes the picker's checked item.
        iecvChannelNum.setInputInfo(currChannelNum + "");
        mChannelChoiceDialog.notifyDatasChang();
    }

    // 设置当前频道数据
    public void setChannelData() {
        // Loads the current channel's bean into every widget; the name's setText fires the name
        // TextWatcher, which rewrites that channel's six name bytes from channelNameList.
        ChannelDataBean.ChannelInfo channelInfo = channelDataList.get(currChannelNum).getChannelInfo();
        ChannelDataBean.Flag3 flag3 = channelInfo.getFlag3();
        etChannelName.setText(channelNameList.get(currChannelNum));

        // Reverses the frequency encoding: "43" + "85" + "00" with a point inserted after the
        // third digit gives "438.500".
        String receiveFreq = channelInfo.getReceiveFreq3()+channelInfo.getReceiveFreq2()+channelInfo.getReceiveFreq1();

        StringBuilder mRfSb = new StringBuilder(receiveFreq);
        mRfSb.insert(3, ".");

        // A Freq0 starting with "ff" is parsed as 0, which falls outside both bands, so the field
        // is left empty.
        Double rf = Double.valueOf(channelInfo.getReceiveFreq0().startsWith("ff") ? "0" : mRfSb.toString());

        boolean checkRf = true;
        if (! ((rf >= freqScopeUhfMin && rf <= freqScopeUhfMax) || (rf >= freqScopeVhfMin && rf <= freqScopeVhfMax))) {
            checkRf = false;
        }
        iecvReceiveFreq.setInputInfo(channelInfo.getReceiveFreq0().startsWith("ff") || !checkRf ? "" : mRfSb.toString());
        // A missing or out-of-band receive frequency also resets the signal code to "00"; the
        // transmit side has no such reset.
        if (channelInfo.getReceiveFreq0().startsWith("ff") || !checkRf) {
            channelInfo.setSignalCode("00");
        }

        String transmitFreq = channelInfo.getTransmitFreq3()+channelInfo.getTransmitFreq2()+channelInfo.getTransmitFreq1();
        StringBuilder mTfSb = new StringBuilder(transmitFreq);
        mTfSb.insert(3, ".");

        Double tf = Double.valueOf(channelInfo.getTransmitFreq0().startsWith("ff") ? "0" : mTfSb.toString());

        boolean checkTf = true;
        if (! ((tf >= freqScopeUhfMin && tf <= freqScopeUhfMax) || (tf >= freqScopeVhfMin && tf <= freqScopeVhfMax))) {
            checkTf = false;
        }
        iecvTransmitFreq.setInputInfo(channelInfo.getTransmitFreq0().startsWith("ff") || !checkTf ? "" : mTfSb.toString());

        iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(channelInfo.getReceiveMute()));
        iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(channelInfo.getTransmitMute()));
        // Flag bytes are parsed as hex, and any non-zero value turns the switch on.
        sbtnScanAdd.setChecked(Integer.parseInt(flag3.getScanAdd(), 16) != 0);
        sbtnBusyLockout.setChecked(Integer.parseInt(flag3.getBusyLockout(), 16) != 0);
        sbtnPower.setChecked(Integer.parseInt(channelInfo.getPower(), 16) != 0);
        // Inverted: a W/N value of 0 turns the switch on, matching the inversion in
        // OnSwitchBtnChangeListener.
        sbtnW_N_band.setChecked(Integer.parseInt(flag3.getW_N_band(), 16) == 0);
        // The stored signal code is zero-based hex and is shown one higher, so "00" displays as 1
        // and "0e" as 15.
        tvSignalCode.setText(String.valueOf(Integer.parseInt(channelInfo.getSignalCode(), 16) + 1));
        // Any PTT-ID value other than "01", "10" or "11" is shown as off.
        if (flag3.getPtt_id().equals("01")) {
            tvPTT_ID.setText(getString(R.string.down));
        } else if (flag3.getPtt_id().equals("10")) {
            tvPTT_ID.setText(getString(R.string.loosen));
        } else if (flag3.getPtt_id().equals("11")) {
            tvPTT_ID.setText(getString(R.string.both));
        } else {
            tvPTT_ID.setText(getString(R.string.off));
        }
    }


    @Override
    public void onClick(View v) {
        // Recorded before anything else, so the list dialog's item handler can tell which control
        // the choice belongs to.
        editView = v;
        // Commits pending edits in the text fields (their focus-loss padding) before a picker
        // changes the data.
        isClearFocus();
        switch (v.getId()) {
            case R.id.iv_channel_num:
                mChannelChoiceDialog.show();
                break;
            case R.id.iv_edit_receive_mute:
            case R.id.iv_edit_transmit_mute:
                // Both sub-tone buttons load the same mute list; which field receives the choice
                // is decided later through editView.
                mDialog.setDataList(getMuteList());
                break;
            case R.id.tv_PTT_ID:
                // The list is rebuilt on every click because the signal-code branch also reuses
                // it.
                datas.clear();
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_signal_code:
                datas.clear();
                // Fifteen entries labelled 1 to 15; position i is later stored as the hex of i.
                for (int i = 0; i < 15; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
        }
    }


    /*
    *
    *   开关按钮改变监听
    *
    * */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean isOpen) {
            // Commits text-field edits first, then writes the switch state into the current
            // channel's bean.
            isClearFocus();
            ChannelDataBean channelData = channelDataList.get(currChannelNum);
            switch (v.getId()) {
                case R.id.sbtn_scan_add:
                    // The handler reads each switch's isChecked rather than the isOpen argument,
                    // writing "1" or "0" into the flag.
                    channelData.getChannelInfo().getFlag3().setScanAdd(sbtnScanAdd.isChecked() ? "1" : "0");
                    break;
                case R.id.sbtn_busy_lockout:
                    channelData.getChannelInfo().getFlag3().setBusyLockout(sbtnBusyLockout.isChecked() ? "1" : "0");
                    break;
                case R.id.sbtn_power:
                    channelData.getChannelInfo().setPower(decimal2Hex(sbtnPower.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_W_N_band:
                    // W/N按钮打开为N，关闭为W，所以取值相反
                    channelData.getChannelInfo().getFlag3().setW_N_band(sbtnW_N_band.isChecked() ? "0" : "1");
                    break;
            }
        }
    }

    // 频道切换dialog
    private void setChannelChoice() {

        // Three-column vertical grid for the channel entries.
        GridLayoutManager gridLayoutManager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);


        mChannelChoiceDialog = new RecyclerViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), gridLayoutManager) {
            @Override
            public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
                View holderView = View.inflate(getContext(), R.layout.item_channel_choice, null);
                return new ChannelChoiceHolder(holderView);

            }

            @Override
            public int getCount() {
                return channelCount;
            }

            @Override
            public void onBindHolder(ChannelChoiceHolder holder, final int position) {
                // Labels are zero-based ("CH0" upwards), and only the entry equal to
                // currChannelNum is checked.
                holder.cbInterphoneChannel.setText("CH" + position);
                if (currChannelNum == position) {
                    holder.cbInterphoneChannel.setChecked(true);
                } else {
                    holder.cbInterphoneChannel.setChecked(false);
                }
                // 设置item点击监听
                holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Picking an entry switches the shared channel, refreshes the check marks,
                        // mirrors the number into the input field, reloads all fields and closes
                        // the picker.
                        currChannelNum = position;
                        notifyDatasChang();
                        // 设置当前频道数据
                        iecvChannelNum.setInputInfo(String.valueOf(position));
                        ChannelInfoFrag.this.setChannelData();
                        cancel();
                    }
                });
            }
        };
        mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
    }


    /**
     * Row holder for the channel picker; its one CheckBox serves as both label and current-channel
     * marker.
     */
    class ChannelChoiceHolder extends RecyclerView.ViewHolder {

        private final CheckBox cbInterphoneChannel;

        public ChannelChoiceHolder(View itemView) {
            super(itemView);
            cbInterphoneChannel = itemView.findViewById(R.id.cb_interphone_channel);
        }
    }

}
