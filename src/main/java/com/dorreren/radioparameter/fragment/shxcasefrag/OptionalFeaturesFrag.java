/*
 * Shows and edits a radio's optional settings, reading from and writing back to the shared byte
 * records in Variables.channelDataMap and Variables.dtmfDataList. setData decodes two-digit hex
 * strings from the records keyed 6656, 6672, 6688, 6784 and 7152 into labels and switch states,
 * and hides the rows this page does not offer. Tapping a text row runs onClick, which fills the
 * shared datas list and records the row in editView. The single ListViewDialog's item callback
 * then uses editView's id and the chosen position to update both the label and the matching byte.
 * Switches write 1 or 0 through OnSwitchBtnChangeListener, and the two IconEditClearView fields
 * and the DtmfAdap rows write their bytes as the text changes.
 */
package com.dorreren.radioparameter.fragment.shxcasefrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.TextView;

import com.lib.vinson.adapter.BaseAdap;
import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.NestView2ListView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.DtmfBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * 可选功能页
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    /**
     * Option labels for the dialog, rebuilt on every onClick. onItemClick reads the entry at the
     * chosen position, so datas must still hold the list built for the row stored in editView.
     */
    private ArrayList<String> datas;
    /**
     * Channel count entry. The error state its text listener sets is the only thing isRightData
     * reports.
     */
    private IconEditClearView iecvChannelCount;
    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private SwitchButton sbtnBatterySave;
    private TextView tvVOX;
    private TextView tvAutoBacklight;
    private SwitchButton sbtnDualFreqWait;
    private SwitchButton sbtnPromptTone;
    private TextView tvTOT;
    private SwitchButton sbtnKeySpeakPrompt;
    private TextView tvVoicePrompt;
    private TextView tvDTMFSt;
    private TextView tvScanWay;
    private TextView tvPTT_id;
    private TextView tvPTTDelay;
    private TextView tvAChannelDisplayWay;
    private TextView tvBChannelDisplayWay;
    private SwitchButton sbtnBCL;
    private SwitchButton sbtnAutoKeyLock;
    private TextView tvWaitBacklight;
    private TextView tvReceiveBacklight;
    private TextView tvTransmitBacklight;
    private TextView tvAlarmMode;
    private SwitchButton sbtnAlarmTone;
    private TextView tvTransmitDualFreq;
    private SwitchButton sbtnTailNoiseClear;
    private TextView tvPassRepertNoiseClear;
    private TextView tvPassRepertNoise;
    private SwitchButton sbtnPowerOnDisplay;
    private SwitchButton sbtnRogerBeep;
    private SwitchButton sbtnWorkType;
    private SwitchButton sbtnFMRadioEnable;
    private SwitchButton sbtnReset;
    private SwitchButton sbtnMenuSetting;
    private SwitchButton sbtnWorkMode;
    private SwitchButton sbtnKeyboardLock;
    private SwitchButton sbtnBluetoothKey;
    private SwitchButton sbtnReceiveVibrate;
    private TextView tvSignalingCodeOption;
    private TextView tvSwitchOnIcon;
    private TextView tvVOXDelayTime;
    private TextView tvExitMenuDelayTime;
    private TextView tvMicrophoneGain;
    private TextView tvSideKeyShort;
    private TextView tvSideKeyLong;
    /**
     * Adapter for the DTMF code rows. setData calls notifyDataSetChanged on it so the rows redraw
     * from Variables.dtmfDataList.
     */
    private DtmfAdap mDtmfAdap;
    private TextView tvDurationTime;
    private TextView tvBreakTime;
    private TextView tvAlarmCodeDTMF;
    private TextView tvSendPTTSignDTMF;
    /**
     * ID entry whose first five characters become bytes 00–04 of record 7152.
     */
    private IconEditClearView iecvInterphoneId;
    /**
     * One dialog shared by every selectable row. Its contents come from datas and its selection is
     * routed by editView.
     */
    private ListViewDialog mDialog;
    /**
     * Row last tapped in onClick. onItemClick switches on its id, so onClick must have set it
     * before any item selection is handled.
     */
    private View editView;
    /**
     * Root view kept across onCreateView calls, so the layout is inflated and bound only once per
     * fragment instance.
     */
    private View inflate;

    /**
     * Inflates and wires the layout only when no root is cached; later calls return the same view
     * with its current state. The order matters: initUI fills the view fields and creates
     * mDtmfAdap, which initViewListener and setData use. setData runs last so the controls show
     * the stored bytes.
     */
    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        if (inflate == null) {
            // Inflated with a null parent, so layout params from the container are not applied to
            // the root.
            inflate = inflater.inflate(R.layout.frag_optional_features, null);
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Attaches the text listeners of the two edit fields. Each listener writes straight into the
     * shared byte records as the text changes, with no separate save step.
     */
    private void initViewListener() {
        iecvInterphoneId.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }

            // Rebuilds bytes 00–04 of record 7152 from the whole current text on every change. All
            // five bytes are first reset to ff, then each of the first five characters is stored
            // as "0" followed by that character. For the text 123, the record gets 01, 02, 03, ff,
            // ff; characters past the fifth are dropped.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Resetting first means deleted characters fall back to ff instead of keeping
                // their old digits.
                Variables.channelDataMap.get(7152).setByte00("ff");
                Variables.channelDataMap.get(7152).setByte01("ff");
                Variables.channelDataMap.get(7152).setByte02("ff");
                Variables.channelDataMap.get(7152).setByte03("ff");
                Variables.channelDataMap.get(7152).setByte04("ff");
                char[] num = s.toString().toCharArray();
                if (num.length >= 1) {
                    Variables.channelDataMap.get(7152).setByte00("0" + num[0]);
                }
                if (num.length >= 2) {
                    Variables.channelDataMap.get(7152).setByte01("0" + num[1]);
                }
                if (num.length >= 3) {
                    Variables.channelDataMap.get(7152).setByte02("0" + num[2]);
                }
                if (num.length >= 4) {
                    Variables.channelDataMap.get(7152).setByte03("0" + num[3]);
                }
                if (num.length >= 5) {
                    Variables.channelDataMap.get(7152).setByte04("0" + num[4]);
                }
            }
        });
        iecvChannelCount.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View view, boolean hasFocus) {
            }

            // Empty text counts as 0 and so falls into the error branch. A count from 1 up to
            // Variables.channelCount is written as hex into byte 15 of record 6672 and clears the
            // error. Anything else leaves the stored byte as it was and shows the allowed range,
            // for example 1~128 when the limit is 128.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                Integer channelCount = !TextUtils.isEmpty(s) ? Integer.valueOf(s.toString()) : 0;
                if (channelCount > 0 && channelCount <= Variables.channelCount) {
                    iecvChannelCount.clearError();
                    Variables.channelDataMap.get(6672).setByte15(MathUtil.decimal2Hex(channelCount));
                } else {
                    iecvChannelCount.setErrorInfo("1~" + Variables.channelCount);
                }
            }
        });
    }

    /**
     * Creates the shared list dialog and its selection handler. The handler maps the tapped row
     * (editView) to one record and byte slot. For most rows it stores the list position itself as
     * the byte value, so the order of each list built in onClick must match the codes setData
     * decodes.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {

            @Override
            public void onScrollBottom() {

            }

            // Reads the five records each time, then each case updates one label from datas and
            // one byte. Example: choosing position 4 on the PTT delay row shows 4s and writes
            // decimal2Hex(4) to byte 12 of record 6656.
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                DataByteBean data04 = Variables.channelDataMap.get(6656);
                DataByteBean data05 = Variables.channelDataMap.get(6672);
                DataByteBean data06 = Variables.channelDataMap.get(6688);
                DataByteBean data08 = Variables.channelDataMap.get(6784);
                DataByteBean dataDTMF = Variables.channelDataMap.get(7152);
                // Every case reads datas at the chosen position, so datas must still be the list
                // onClick built for this same row.
                switch (editView.getId()) {

                    case R.id.tv_squelch_level://静噪等级
                        // The squelch label shows the position number directly. The list built in
                        // onClick is 0 to 5, so position and label agree.
                        tvSquelchLevel.setText(String.valueOf(position));
                        data04.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX://声控
                        tvVOX.setText(datas.get(position));
                        data04.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight://自动背光
                        tvAutoBacklight.setText(datas.get(position));
                        data04.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer://发射超时计时器
                        tvTOT.setText(datas.get(position));
                        data04.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt://语音提示
                        tvVoicePrompt.setText(datas.get(position));
                        data04.setByte08(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_DTMF_ST://DTMF ST
                        tvDTMFSt.setText(datas.get(position));
                        data04.setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way://扫描方式
                        tvScanWay.setText(datas.get(position));
                        data04.setByte10(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID://PTT ID
                        tvPTT_id.setText(datas.get(position));
                        data04.setByte11(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay://PTT 延迟
                        tvPTTDelay.setText(datas.get(position));
                        data04.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way://A信道显示方式
                        tvAChannelDisplayWay.setText(datas.get(position));
                        data04.setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way://B信道显示方式
                        tvBChannelDisplayWay.setText(datas.get(position));
                        data04.setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_alarm_mode://报警模式
                        tvAlarmMode.setText(datas.get(position));
                        data05.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_dual_frequency://发射双频监听
                        tvTransmitDualFreq.setText(datas.get(position));
                        data05.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear://通过中继尾音清除
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        data05.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise://通过中继尾音
                        tvPassRepertNoise.setText(datas.get(position));
                        data05.setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_signaling_code_option://信令码选项
                        tvSignalingCodeOption.setText(datas.get(position));
                        data05.setByte12(MathUtil.decimal2Hex(position + 1));
                        break;
                    case R.id.tv_switch_on_icon://开机图标
                        tvSwitchOnIcon.setText(datas.get(position));
                        data05.setByte12(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_prompt_delay://语音提示延迟
                        tvVOXDelayTime.setText(datas.get(position));
                        data06.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_exit_menu_delay_time://退出菜单延迟时间
                        tvExitMenuDelayTime.setText(datas.get(position));
                        data06.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_microphone_gain://麦克风增益
                        tvMicrophoneGain.setText(datas.get(position));
                        data06.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.btn_side_key_short://侧键短按
                        tvSideKeyShort.setText(datas.get(position));
                        // Side key choices are not stored as positions. side_key_value translates
                        // position 0–3 into the stored code, and setData reverses this lookup.
                        data08.setByte00(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.btn_side_key_long://侧键长按
                        tvSideKeyLong.setText(datas.get(position));
                        data08.setByte01(MathUtil.decimal2Hex(side_key_value[position]));
                        break;
                    case R.id.tv_alarm_code_DTMF://报警码
                        tvAlarmCodeDTMF.setText(datas.get(position));
                        // The alarm code byte takes the position directly, 0 to 15.
                        dataDTMF.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sendPTT_sign_DTMF://发送PTT信号前
                        tvSendPTTSignDTMF.setText(datas.get(position));
                        dataDTMF.setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time://发信持续时间
                        // Positions 0–4 stand for 50, 100, 200, 300 and 500 ms. The byte keeps the
                        // position, not the milliseconds, so choosing 200ms stores decimal2Hex(2).
                        if (position == 0) {
                            tvDurationTime.setText("50ms");
                        } else if (position == 1) {
                            tvDurationTime.setText("100ms");
                        } else if (position == 2) {
                            tvDurationTime.setText("200ms");
                        } else if (position == 3) {
                            tvDurationTime.setText("300ms");
                        } else if (position == 4) {
                            tvDurationTime.setText("500ms");
                        }
                        dataDTMF.setByte07(MathUtil.decimal2Hex(position));
                        break;
                    // Uses the same position-to-milliseconds table as the duration row, written to
                    // byte 08 of record 7152.
                    case R.id.tv_sending_break_time://发信间断时间
                        if (position == 0) {
                            tvBreakTime.setText("50ms");
                        } else if (position == 1) {
                            tvBreakTime.setText("100ms");
                        } else if (position == 2) {
                            tvBreakTime.setText("200ms");
                        } else if (position == 3) {
                            tvBreakTime.setText("300ms");
                        } else if (position == 4) {
                            tvBreakTime.setText("500ms");
                        }
                        dataDTMF.setByte08(MathUtil.decimal2Hex(position));
                        break;
                }
            }
        });
    }

    /**
     * Reports only on the channel count field; the interphone ID and DTMF rows are not checked
     * here. Returns false while the count text is empty or outside 1 to Variables.channelCount.
     */
    public boolean isRightData() {
        return !iecvChannelCount.isHasError();
    }

    /**
     * Stored side key codes, in the same order as the side key options listed in onClick. Index i
     * is what onItemClick writes for position i and what setData compares against to pick a label.
     * A stored value not in the array leaves the label unchanged.
     */
    private static int[] side_key_value = {0x07, 0x0a, 0x05, 0x1c};

    /**
     * Looks up every control in the cached root. Registers this fragment as the click handler for
     * the list-style rows and a new OnSwitchBtnChangeListener for each switch. datas is created
     * here, before any click can use it, and the DTMF adapter is attached to the nested list.
     */
    private void initUI() {
        datas = new ArrayList<>();
        iecvChannelCount = inflate.findViewById(R.id.iecv_channel_count);
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        // The battery-save switch uses an id named like a text view. The switch listener's case
        // must use this same id.
        sbtnBatterySave = inflate.findViewById(R.id.tv_battery_save);
        tvVOX = inflate.findViewById(R.id.tv_VOX);
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        sbtnKeySpeakPrompt = inflate.findViewById(R.id.sbtn_key_speak_prompt);
        tvVoicePrompt = inflate.findViewById(R.id.tv_voice_prompt);
        tvDTMFSt = inflate.findViewById(R.id.tv_DTMF_ST);
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
        tvPTTDelay = inflate.findViewById(R.id.tv_PTT_delay);
        tvAChannelDisplayWay = inflate.findViewById(R.id.tv_A_channel_display_way);
        tvBChannelDisplayWay = inflate.findViewById(R.id.tv_B_channel_display_way);
        sbtnBCL = inflate.findViewById(R.id.sbtn_BCL);
        sbtnAutoKeyLock = inflate.findViewById(R.id.sbtn_auto_key_lock);
        tvWaitBacklight = inflate.findViewById(R.id.tv_wait_backlight);
        tvReceiveBacklight = inflate.findViewById(R.id.tv_receive_backlight);
        tvTransmitBacklight = inflate.findViewById(R.id.tv_transmit_backlight);
        tvAlarmMode = inflate.findViewById(R.id.tv_alarm_mode);
        sbtnAlarmTone = inflate.findViewById(R.id.sbtn_alarm_tone);
        tvTransmitDualFreq = inflate.findViewById(R.id.tv_transmit_dual_frequency);
        sbtnTailNoiseClear = inflate.findViewById(R.id.sbtn_tail_noise_clear);
        tvPassRepertNoiseClear = inflate.findViewById(R.id.tv_pass_repert_noise_clear);
        tvPassRepertNoise = inflate.findViewById(R.id.tv_pass_repert_noise);
        sbtnPowerOnDisplay = inflate.findViewById(R.id.sbtn_power_on_display);
        sbtnRogerBeep = inflate.findViewById(R.id.sbtn_roger_beep);
        sbtnWorkType = inflate.findViewById(R.id.sbtn_work_type);
        sbtnFMRadioEnable = inflate.findViewById(R.id.sbtn_FM_radio_enable);
        sbtnReset = inflate.findViewById(R.id.sbtn_reset);
        sbtnMenuSetting = inflate.findViewById(R.id.sbtn_menu_setting);
        sbtnWorkMode = inflate.findViewById(R.id.sbtn_work_mode);
        sbtnKeyboardLock = inflate.findViewById(R.id.sbtn_keyboard_lock);
        sbtnBluetoothKey = inflate.findViewById(R.id.sbtn_bluetooth_key);
        sbtnReceiveVibrate = inflate.findViewById(R.id.sbtn_receive_vibrate);
        tvSignalingCodeOption = inflate.findViewById(R.id.tv_signaling_code_option);
        tvSwitchOnIcon = inflate.findViewById(R.id.tv_switch_on_icon);
        tvVOXDelayTime = inflate.findViewById(R.id.tv_voice_prompt_delay);
        tvExitMenuDelayTime = inflate.findViewById(R.id.tv_exit_menu_delay_time);
        tvMicrophoneGain = inflate.findViewById(R.id.tv_microphone_gain);
        tvSideKeyShort = inflate.findViewById(R.id.btn_side_key_short);
        tvSideKeyLong = inflate.findViewById(R.id.btn_side_key_long);
        NestView2ListView nvlvDtmfList = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        tvAlarmCodeDTMF = inflate.findViewById(R.id.tv_alarm_code_DTMF);
        tvSendPTTSignDTMF = inflate.findViewById(R.id.tv_sendPTT_sign_DTMF);
        iecvInterphoneId = inflate.findViewById(R.id.iecv_interphone_id);
        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        tvAlarmCodeDTMF.setOnClickListener(this);
        tvSendPTTSignDTMF.setOnClickListener(this);
        tvSwitchOnIcon.setOnClickListener(this);
        tvVOXDelayTime.setOnClickListener(this);
        tvExitMenuDelayTime.setOnClickListener(this);
        tvMicrophoneGain.setOnClickListener(this);
        tvSideKeyShort.setOnClickListener(this);
        tvSideKeyLong.setOnClickListener(this);
        tvSignalingCodeOption.setOnClickListener(this);
        tvSquelchLevel.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        tvTOT.setOnClickListener(this);
        sbtnBatterySave.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeySpeakPrompt.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvVoicePrompt.setOnClickListener(this);
        sbtnDualFreqWait.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPromptTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvDTMFSt.setOnClickListener(this);
        tvScanWay.setOnClickListener(this);
        tvPTT_id.setOnClickListener(this);
        tvPTTDelay.setOnClickListener(this);
        tvAChannelDisplayWay.setOnClickListener(this);
        tvBChannelDisplayWay.setOnClickListener(this);
        tvWaitBacklight.setOnClickListener(this);
        tvReceiveBacklight.setOnClickListener(this);
        tvTransmitBacklight.setOnClickListener(this);
        sbtnBCL.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnAutoKeyLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBluetoothKey.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        tvAlarmMode.setOnClickListener(this);
        tvTransmitDualFreq.setOnClickListener(this);
        tvPassRepertNoiseClear.setOnClickListener(this);
        tvPassRepertNoise.setOnClickListener(this);
        sbtnAlarmTone.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnTailNoiseClear.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnPowerOnDisplay.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnRogerBeep.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkType.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnFMRadioEnable.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnReset.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnMenuSetting.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnWorkMode.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnKeyboardLock.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnReceiveVibrate.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        iecvChannelCount.setSeletionEnd();
        iecvInterphoneId.setSeletionEnd();
        mDtmfAdap = new DtmfAdap();
        nvlvDtmfList.setAdapter(mDtmfAdap);
    }

    /**
     * Writes each switch as byte 1 (checked) or 0 (unchecked) into record 6656 or 6672, chosen by
     * the view id. It reads isChecked from the fragment's field rather than from the callback
     * argument, so each id case and its field must refer to the same switch. Switches without a
     * case leave the records unchanged.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View view, boolean isChecked) {
            DataByteBean data04 = Variables.channelDataMap.get(6656);
            DataByteBean data05 = Variables.channelDataMap.get(6672);
            switch (view.getId()) {
                case R.id.tv_battery_save://电池节电
                    data04.setByte01(MathUtil.decimal2Hex(sbtnBatterySave.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_dual_freq_wait://双频守候
                    data04.setByte04(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_prompt_tone://提示音
                    data04.setByte06(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_key_speak_prompt://按键语音提示
                    data04.setByte07(MathUtil.decimal2Hex(sbtnKeySpeakPrompt.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_BCL://BCL
                    data04.setByte15(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_auto_key_lock://自动锁键
                    data05.setByte00(MathUtil.decimal2Hex(sbtnAutoKeyLock.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_alarm_tone://报警音色
                    data05.setByte02(MathUtil.decimal2Hex(sbtnAlarmTone.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_tail_noise_clear://尾音消除
                    data05.setByte04(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_roger_beep://Roger Beep
                    data05.setByte07(MathUtil.decimal2Hex(sbtnRogerBeep.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_type://常规/专业模式
                    data05.setByte08(MathUtil.decimal2Hex(sbtnWorkType.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_FM_radio_enable://调频收音机功能
                    // The FM radio byte is inverted: checked stores 0 and unchecked stores 1. This
                    // matches setData, which checks the switch when the byte is 0.
                    data05.setByte09(MathUtil.decimal2Hex(!sbtnFMRadioEnable.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_work_mode://工作模式
                    data05.setByte10(MathUtil.decimal2Hex(sbtnWorkMode.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_keyboard_lock://键盘上锁
                    data05.setByte11(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;
            }
        }
    }

    /**
     * Rebuilds every control from the current records, so it can be called again to refresh the
     * page after the records change. Each byte is a two-digit hex string parsed with radix 16, and
     * a value with no matching branch leaves the previous label in place. It also hides rows by
     * setting each row's parent and its divider view to GONE.
     */
    public void setData() {
        DataByteBean data04 = Variables.channelDataMap.get(6656);//设置模式
        DataByteBean data05 = Variables.channelDataMap.get(6672);//报警提示模式
        DataByteBean data06 = Variables.channelDataMap.get(6688);//延迟时间设置
        DataByteBean data08 = Variables.channelDataMap.get(6784);//侧键
        // The range text is formatted from the UHF limits in Variables through the freq_scope
        // string.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
        // The squelch level is the byte shown in decimal; the dialog offers 0 to 5.
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(data04.getByte00(), 16)));//静噪等级
        sbtnBatterySave.setChecked(Integer.parseInt(data04.getByte01(), 16) != 0);//电池节电
        Integer vox = Integer.parseInt(data04.getByte02(), 16);
        // 0 shows the off label and any other value shows the number, so byte 02 = 03 displays 3.
        tvVOX.setText(vox == 0 ? getString(R.string.off) : String.valueOf(vox));//声控
        // Index 0 is off and 1–4 are 5-second steps (3 gives 15S). 5 is 30S, and higher indexes
        // count minutes from 6 (7 gives 2MIN). This is the same sequence the dialog list uses
        // after its first entry.
        Integer autoBacklightTimerIndex = Integer.parseInt(data04.getByte03(), 16);
        if (autoBacklightTimerIndex == 0) {
            tvAutoBacklight.setText(getString(R.string.off));//自动背光
        } else if (autoBacklightTimerIndex > 0 && autoBacklightTimerIndex < 5) {
            tvAutoBacklight.setText(String.valueOf(autoBacklightTimerIndex * 5) + "S");
        } else if (autoBacklightTimerIndex == 5) {
            tvAutoBacklight.setText("30S");
        } else if (autoBacklightTimerIndex > 5) {
            tvAutoBacklight.setText(String.valueOf(autoBacklightTimerIndex - 5) + "MIN");
        }
        sbtnDualFreqWait.setChecked(Integer.parseInt(data04.getByte04(), 16) != 0);//双频守候
        sbtnPromptTone.setChecked(Integer.parseInt(data04.getByte06(), 16) != 0);//提示音
        sbtnKeySpeakPrompt.setChecked(Integer.parseInt(data04.getByte07(), 16) != 0);//按键语音提示
        // Non-zero indexes are 30-second steps, so byte 05 = 04 shows 120s.
        if (Integer.parseInt(data04.getByte05(), 16) == 0) {//发射计时器
            tvTOT.setText(R.string.off);
        } else {
            tvTOT.setText(Integer.parseInt(data04.getByte05(), 16) * 30 + "s");
        }
        // 0 shows English and 1 shows Chinese, the same order as the dialog list.
        if (Integer.parseInt(data04.getByte08(), 16) == 0) {//语音提示录入
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(data04.getByte08(), 16) == 1) {
            tvVoicePrompt.setText("中文");
        }
        if (Integer.parseInt(data04.getByte09(), 16) == 0) {//DTMF ST
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(data04.getByte09(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(data04.getByte09(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(data04.getByte09(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }
        if (Integer.parseInt(data04.getByte10(), 16) == 0) {//扫描方式
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(data04.getByte10(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(data04.getByte10(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }
        if (Integer.parseInt(data04.getByte11(), 16) == 0) {//PTT ID
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(data04.getByte11(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(data04.getByte11(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(data04.getByte11(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }
        // The PTT delay shows as whole seconds equal to the byte; the dialog offers 0 to 30.
        tvPTTDelay.setText(Integer.parseInt(data04.getByte12(), 16) + "s");//PTT 延迟
        if (Integer.parseInt(data04.getByte13(), 16) == 0) {//A信道显示方式
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(data04.getByte13(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }
        if (Integer.parseInt(data04.getByte14(), 16) == 0) {//B信道显示方式
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(data04.getByte14(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }
        sbtnBCL.setChecked(Integer.parseInt(data04.getByte15(), 16) != 0);//BCL
        sbtnAutoKeyLock.setChecked(Integer.parseInt(data05.getByte00(), 16) != 0);//自动锁键
        ((View) tvWaitBacklight.getParent()).setVisibility(View.GONE);//守候背光
        inflate.findViewById(R.id.view_wait_backlight).setVisibility(View.GONE);
        ((View) tvReceiveBacklight.getParent()).setVisibility(View.GONE);//接收背光
        inflate.findViewById(R.id.view_receive_backlight).setVisibility(View.GONE);
        ((View) tvTransmitBacklight.getParent()).setVisibility(View.GONE);//发射背光
        inflate.findViewById(R.id.view_transmit_backlight).setVisibility(View.GONE);
        // Values 0–2 select the site, alarm sound and alarm code labels, mirroring the dialog
        // order.
        if (Integer.parseInt(data05.getByte01(), 16) == 0) {//报警模式
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(data05.getByte01(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(data05.getByte01(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }
        sbtnAlarmTone.setChecked(Integer.parseInt(data05.getByte02(), 16) != 0);//报警音色
        if (Integer.parseInt(data05.getByte03(), 16) == 0) {//发射双频监听
            tvTransmitDualFreq.setText(getString(R.string.off));
        } else if (Integer.parseInt(data05.getByte03(), 16) == 1) {
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        } else if (Integer.parseInt(data05.getByte03(), 16) == 2) {
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }
        sbtnTailNoiseClear.setChecked(Integer.parseInt(data05.getByte04()) != 0);//尾音消除
        // Both repeater tail values are 100 ms steps, so byte 05 = 03 shows 300ms, matching the
        // 0–1000ms dialog list.
        tvPassRepertNoiseClear.setText(Integer.parseInt(data05.getByte05(), 16) * 100 + "ms");//通过中继尾音清除
        tvPassRepertNoise.setText(Integer.parseInt(data05.getByte06(), 16) * 100 + "ms");//通过中继尾音
        ((View) sbtnPowerOnDisplay.getParent()).setVisibility(View.GONE);//开机显示
        inflate.findViewById(R.id.view_power_on_display).setVisibility(View.GONE);
        sbtnRogerBeep.setChecked(Integer.parseInt(data05.getByte07(), 16) != 0);//Roger Beep
        sbtnWorkType.setChecked(Integer.parseInt(data05.getByte08(), 16) != 0);//常规/专业模式
        ((View) sbtnWorkType.getParent()).setVisibility(View.GONE);
        inflate.findViewById(R.id.sbtn_work_type).setVisibility(View.GONE);
        // Checked when the byte is 0, the inverse of the other switches, paired with the inverted
        // write in OnSwitchBtnChangeListener.
        sbtnFMRadioEnable.setChecked(Integer.parseInt(data05.getByte09(), 16) == 0);//调频收音机功能
        ((View) sbtnReset.getParent()).setVisibility(View.GONE);//复位
        inflate.findViewById(R.id.view_reset).setVisibility(View.GONE);
        ((View) sbtnMenuSetting.getParent()).setVisibility(View.GONE);//菜单设置
        inflate.findViewById(R.id.view_menu_setting).setVisibility(View.GONE);
        sbtnWorkMode.setChecked(Integer.parseInt(data05.getByte10(), 16) != 0);//工作模式
        sbtnKeyboardLock.setChecked(Integer.parseInt(data05.getByte11(), 16) != 0);//键盘上锁
        if (Integer.parseInt(data05.getByte12(), 16) == 0) {//开机图标
            tvSwitchOnIcon.setText(getString(R.string.switch_on_icon_1));
        } else if (Integer.parseInt(data05.getByte12(), 16) == 1) {
            tvSwitchOnIcon.setText(getString(R.string.switch_on_icon_2));
        } else if (Integer.parseInt(data05.getByte12(), 16) == 2) {
            tvSwitchOnIcon.setText(getString(R.string.switch_on_icon_3));
        }
        // Byte 15 of record 6672 is shown in decimal, so 40 in hex appears as 64.
        iecvChannelCount.setInputInfo(Integer.parseInt(data05.getByte15(), 16) + "");//信道数量
        int voxDelayTimeIndex = Integer.parseInt(data06.getByte00(), 16);//语音提示延迟
        // Index i maps to 0.5 + 0.1·i seconds, formatted with one decimal in the default locale: 3
        // gives 0.8S. The dialog offers indexes 0–15, up to 2.0S.
        tvVOXDelayTime.setText(String.format("%.1f", voxDelayTimeIndex * 0.1 + 0.5) + "S");
        int exitMenuDelayTimeIndex = Integer.parseInt(data06.getByte01(), 16);//退出菜单延迟时间
        // Indexes 0–9 are 5-second steps starting at 5S (4 gives 25S), and 10 is 60S. Larger
        // values leave the label unchanged.
        if (exitMenuDelayTimeIndex < 10) {
            tvExitMenuDelayTime.setText((exitMenuDelayTimeIndex + 1) * 5 + "S");
        } else if (exitMenuDelayTimeIndex == 10) {
            tvExitMenuDelayTime.setText("60S");
        }
        int microphoneGainIndex = Integer.parseInt(data06.getByte02(), 16);//麦克风增益
        // Gain is shown one-based, so index 0 displays 1.
        tvMicrophoneGain.setText(String.valueOf(microphoneGainIndex + 1));
        DataByteBean dataDTMF = Variables.channelDataMap.get(7152);
        int interphoneID_1 = Integer.parseInt(dataDTMF.getByte00(), 16);//信令机1
        int interphoneID_2 = Integer.parseInt(dataDTMF.getByte01(), 16);//信令机2
        int interphoneID_3 = Integer.parseInt(dataDTMF.getByte02(), 16);//信令机3
        int interphoneID_4 = Integer.parseInt(dataDTMF.getByte03(), 16);//信令机4
        int interphoneID_5 = Integer.parseInt(dataDTMF.getByte04(), 16);//信令机5
        int alarmCodeDTMF = Integer.parseInt(dataDTMF.getByte05(), 16);//报警码
        // Bytes equal to 0xFF mark unused ID positions and are skipped. The others are appended in
        // decimal, so 01, 02, ff, ff, ff becomes the text 12.
        int[] interphoneID = new int[]{interphoneID_1, interphoneID_2, interphoneID_3, interphoneID_4, interphoneID_5};
        String iid = "";
        for (int id : interphoneID) {
            if (id != 0xFF) {
                iid += id;
            }
        }
        iecvInterphoneId.setInputInfo(iid);//信令机ID
        // The alarm code byte is shown in decimal.
        tvAlarmCodeDTMF.setText(String.valueOf(alarmCodeDTMF));//报警码
        if (Integer.parseInt(dataDTMF.getByte06(), 16) == 0) {//发送PTT信号前
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_0));
        } else if (Integer.parseInt(dataDTMF.getByte06(), 16) == 1) {
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_1));
        } else if (Integer.parseInt(dataDTMF.getByte06(), 16) == 2) {
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_2));
        } else if (Integer.parseInt(dataDTMF.getByte06(), 16) == 3) {
            tvSendPTTSignDTMF.setText(getString(R.string.SendPTT_sign_3));
        }

        // Uses the same 0–4 table as onItemClick. Any other value clears the label rather than
        // keeping an old one.
        int durationTime = Integer.parseInt(dataDTMF.getByte07(), 16);//发信持续时间
        if (durationTime == 0) {
            tvDurationTime.setText("50ms");
        } else if (durationTime == 1) {
            tvDurationTime.setText("100ms");
        } else if (durationTime == 2) {
            tvDurationTime.setText("200ms");
        } else if (durationTime == 3) {
            tvDurationTime.setText("300ms");
        } else if (durationTime == 4) {
            tvDurationTime.setText("500ms");
        } else {
            tvDurationTime.setText("");
        }
        int breakTime = Integer.parseInt(dataDTMF.getByte08(), 16);//发信间断时间
        if (breakTime == 0) {
            tvBreakTime.setText("50ms");
        } else if (breakTime == 1) {
            tvBreakTime.setText("100ms");
        } else if (breakTime == 2) {
            tvBreakTime.setText("200ms");
        } else if (breakTime == 3) {
            tvBreakTime.setText("300ms");
        } else if (breakTime == 4) {
            tvBreakTime.setText("500ms");
        } else {
            tvBreakTime.setText("");
        }
        //侧键
        int sideKeyShort = Integer.parseInt(data08.getByte00(), 16);
        int sideKeyLong = Integer.parseInt(data08.getByte01(), 16);
        // Each side key byte is matched against side_key_value in order: entry 0 gives the radio
        // label, 1 power switching, 2 monitor and 3 scan.
        if (sideKeyShort == side_key_value[0]) {
            tvSideKeyShort.setText(getString(R.string.side_key_radio));
        } else if (sideKeyShort == side_key_value[1]) {
            tvSideKeyShort.setText(getString(R.string.side_key_power_switching));
        } else if (sideKeyShort == side_key_value[2]) {
            tvSideKeyShort.setText(getString(R.string.side_key_monitor));
        } else if (sideKeyShort == side_key_value[3]) {
            tvSideKeyShort.setText(getString(R.string.side_key_scan));
        }
        if (sideKeyLong == side_key_value[0]) {
            tvSideKeyLong.setText(getString(R.string.side_key_radio));
        } else if (sideKeyLong == side_key_value[1]) {
            tvSideKeyLong.setText(getString(R.string.side_key_power_switching));
        } else if (sideKeyLong == side_key_value[2]) {
            tvSideKeyLong.setText(getString(R.string.side_key_monitor));
        } else if (sideKeyLong == side_key_value[3]) {
            tvSideKeyLong.setText(getString(R.string.side_key_scan));
        }

        ((View) tvSignalingCodeOption.getParent()).setVisibility(View.GONE);//信令码选项
        // These rows are hidden even though some of their labels were filled above; their stored
        // bytes are left as they are.
        inflate.findViewById(R.id.tv_signaling_code_option).setVisibility(View.GONE);
        ((View) sbtnReceiveVibrate.getParent()).setVisibility(View.GONE);//震动
        inflate.findViewById(R.id.sbtn_receive_vibrate).setVisibility(View.GONE);
        ((View) sbtnBluetoothKey.getParent()).setVisibility(View.GONE);//蓝牙键
        inflate.findViewById(R.id.sbtn_bluetooth_key).setVisibility(View.GONE);
        ((View) tvTransmitDualFreq.getParent()).setVisibility(View.GONE);//发射双频监听
        inflate.findViewById(R.id.tv_transmit_dual_frequency).setVisibility(View.GONE);
        ((View) tvAlarmCodeDTMF.getParent()).setVisibility(View.GONE);//报警码
        inflate.findViewById(R.id.tv_alarm_code_DTMF).setVisibility(View.GONE);
        ((View) tvVoicePrompt.getParent()).setVisibility(View.GONE);//语音提示录入
        inflate.findViewById(R.id.tv_voice_prompt).setVisibility(View.GONE);
        // Redraws the DTMF rows from Variables.dtmfDataList.
        mDtmfAdap.notifyDataSetChanged();
    }

    /**
     * Prepares the dialog for the tapped row. It clears datas, records the row in editView, adds
     * the options in the order of their stored codes, then hands the list to mDialog. Rows sharing
     * a case share a list. Ids without a case leave datas empty and do not call setDataList.
     */
    @Override
    public void onClick(View view) {
        datas.clear();
        editView = view;
        switch (view.getId()) {
            case R.id.tv_squelch_level://静噪等级
                // The squelch options are the numbers 0 through 5.
                for (int i = 0; i < 6; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_VOX://声控
                datas.add(getString(R.string.off));
                for (int i = 1; i < 4; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_auto_backlight://自动背光
                // Entries run: the first label, 5S–20S, 30S, then 1MIN–3MIN, nine in all, so each
                // position equals the index setData decodes.
                datas.add(getString(R.string.normally_all));
                for (int i = 1; i < 5; i++) {
                    datas.add(String.valueOf(i * 5) + "S");
                }
                datas.add("30S");
                for (int i = 1; i < 4; i++) {
                    datas.add(String.valueOf(i) + "MIN");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer://发射计时器
                datas.add(getString(R.string.off));
                // Off, then 30s to 240s in 30-second steps, nine entries in all.
                for (int i = 1; i < 9; i++) {
                    datas.add(String.valueOf(i * 30) + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_prompt://语音提示录入
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_DTMF_ST://DTMF ST
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.button));
                datas.add(getString(R.string.identity_code));
                datas.add(getString(R.string.dtmf_st_both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scan_way://扫描方式
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID://PTT ID
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_delay://PTT 延迟
                // 0s to 30s, 31 entries.
                for (int i = 0; i < 31; i++) {
                    datas.add(String.valueOf(i) + "s");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_A_channel_display_way://A信道显示方式
            case R.id.tv_B_channel_display_way://B信道显示方式
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_mode://报警模式
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_transmit_dual_frequency://发射双频监听
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.A_band));
                datas.add(getString(R.string.B_band));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_pass_repert_noise_clear://通过中继尾音清除 xxx ms
            case R.id.tv_pass_repert_noise://通过中继尾音 xxx ms
                // 0 to 1000 ms in 100 ms steps, 11 entries, shared by both repeater tail rows.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(i * 100) + "ms");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_prompt_delay://语音提示 xxx s
                // Sixteen entries from 0.5S to 2.0S, built with the same formula setData uses.
                for (int i = 0; i < 16; i++) {
                    datas.add(String.format("%.1f", i * 0.1 + 0.5) + "S");
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_exit_menu_delay_time://退出菜单延迟时间 xxx s
                // 5S to 50S, then 60S, for 11 entries; position 10 is 60S.
                for (int i = 0; i < 10; i++) {
                    datas.add((i + 1) * 5 + "S");
                }
                datas.add("60S");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_microphone_gain://麦克风增益
                // Labels 1 to 5 stand for stored positions 0 to 4.
                for (int i = 0; i < 5; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.btn_side_key_short://侧键短按
            case R.id.btn_side_key_long://侧键长按
                datas.add(getString(R.string.side_key_radio));
                datas.add(getString(R.string.side_key_power_switching));
                datas.add(getString(R.string.side_key_monitor));
                datas.add(getString(R.string.side_key_scan));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_switch_on_icon://开机图标
                datas.add(getString(R.string.switch_on_icon_1));
                datas.add(getString(R.string.switch_on_icon_2));
                datas.add(getString(R.string.switch_on_icon_3));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_alarm_code_DTMF://报警码
                // Alarm code options 0 to 15, stored as the position.
                for (int i = 0; i < 16; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sending_duration_time://发信持续时间
            case R.id.tv_sending_break_time://发信间断时间
                datas.add("50ms");
                datas.add("100ms");
                datas.add("200ms");
                datas.add("300ms");
                datas.add("500ms");
                mDialog.setDataList(datas);
                break;
            case R.id.tv_sendPTT_sign_DTMF://发送PTT信号前
                datas.add(getString(R.string.SendPTT_sign_0));
                datas.add(getString(R.string.SendPTT_sign_1));
                datas.add(getString(R.string.SendPTT_sign_2));
                datas.add(getString(R.string.SendPTT_sign_3));
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * Binds one row per entry in Variables.dtmfDataList, showing a one-based number and the
     * entry's text. Edits are written back into both the list entry and its channelDataMap record.
     * One instance serves as the focus listener of every row's EditText and as the text watcher of
     * the focused one, so it tracks which row is being edited.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {

        /**
         * Row of the EditText that most recently gained focus; onTextChanged writes to this row.
         * The bindHolder parameter of the same name shadows it inside that method.
         */
        private int position;

        class Holder extends BaseAdap.Holder {

            private final TextView mTvName;
            private final EditText mEtValue;

            protected Holder(View itemView) {
                super(itemView);
                mTvName = itemView.findViewById(R.id.tv_name);
                mEtValue = itemView.findViewById(R.id.et_value);
            }
        }

        @Override
        public int getAdapCount() {
            return Variables.dtmfDataList.size();
        }

        @Override
        public Holder onCreateHolder() {
            View view = View.inflate(getContext(), R.layout.item_dtmf, null);
            return new Holder(view);
        }

        /**
         * Stores the row index as the EditText tag so onFocusChange can recover it. Only the focus
         * listener is set here, so the setText above reaches onTextChanged only if the field
         * already has the watcher attached.
         */
        @Override
        public void bindHolder(Holder holder, int position) {
            // Row labels start at 1 while list indexes start at 0.
            holder.mTvName.setText(String.valueOf(position + 1));
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            holder.mEtValue.setTag(position);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        /**
         * Re-encodes the whole text of the focused row. Bytes 00–04 are reset to ff, then each of
         * the first five characters is replaced by its index in InterphoneUtil.DTMFs and converted
         * with decimal2Hex. List.indexOf gives -1 for a character not present. Characters past the
         * fifth are ignored.
         */
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            char[] chars = s.toString().toCharArray();
            String[] strings = new String[chars.length];
            for (int i = 0; i < chars.length; i++) {
                strings[i] = String.valueOf(chars[i]);
            }
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");
            if (strings.length >= 1) {
                dtmfBean.setByte00(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(strings[0])));
            }
            if (strings.length >= 2) {
                dtmfBean.setByte01(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(strings[1])));
            }
            if (strings.length >= 3) {
                dtmfBean.setByte02(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(strings[2])));
            }
            if (strings.length >= 4) {
                dtmfBean.setByte03(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(strings[3])));
            }
            if (strings.length >= 5) {
                dtmfBean.setByte04(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(strings[4])));
            }
            // The same five bytes are copied into the record at 0x1b00 + position * 16: row 0 uses
            // 0x1b00 (6912) and row 2 uses 0x1b20 (6944).
            Variables.channelDataMap.get(0x1b00 + position * 16).setByte00(dtmfBean.getByte00());
            Variables.channelDataMap.get(0x1b00 + position * 16).setByte01(dtmfBean.getByte01());
            Variables.channelDataMap.get(0x1b00 + position * 16).setByte02(dtmfBean.getByte02());
            Variables.channelDataMap.get(0x1b00 + position * 16).setByte03(dtmfBean.getByte03());
            Variables.channelDataMap.get(0x1b00 + position * 16).setByte04(dtmfBean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        /**
         * Attaches the watcher when a field gains focus and removes it when focus leaves, so only
         * the field being edited writes to the data. The tag set in bindHolder supplies the row
         * index.
         */
        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.addTextChangedListener(this);
                position = (int) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }
    }
}
