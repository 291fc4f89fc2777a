/*
 * Edits radio configuration values kept in shared static beans on Variables:
 * channelDataBean20E20H, 20E30H, 20E40H, OCA0H, OCB0H and dtmfDataList. Each value is held as a
 * hex-string byte or a bit string. setData reads those bytes and shows them in text views,
 * switches and edit fields. User edits go the other way and are written straight into the same
 * beans, so the fragment buffers nothing itself. Tapping a text view fills the shared datas list
 * with that setting's choices and hands it to one ListViewDialog, whose item callback uses the
 * remembered editView to choose the byte that stores the picked index.
 */
package com.dorreren.radioparameter.fragment.casefrag;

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
import com.dorreren.radioparameter.bean.DtmfBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.util.ArrayList;
import java.util.Arrays;

/**
 * Acts as the View.OnClickListener for every list-choice text view, so one onClick builds the
 * option list for whichever setting was tapped.
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {
    /**
     * Channel-count input. Its error state is what isRightData reports, and a valid entry is
     * written to channelDataBean20E40H byte14.
     */
    private IconEditClearView iecvChannelCount;

    /**
     * Text views for list-choice settings. Tapping one goes through onClick, and onItemClick
     * updates its text once a row is chosen.
     */
    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private TextView tvBatterySave;
    private TextView tvVOX;
    private TextView tvAutoBacklight;
    private TextView tvTOT;
    private TextView tvVoicePrompt;
    private TextView tvDTMFSt;
    private TextView tvScanWay;
    private TextView tvPTT_id;
    private TextView tvPTTDelay;
    private TextView tvAChannelDisplayWay;
    private TextView tvBChannelDisplayWay;
    private TextView tvWaitBacklight;
    private TextView tvReceiveBacklight;
    private TextView tvTransmitBacklight;
    private TextView tvAlarmMode;
    private TextView tvTransmitDualFreq;
    private TextView tvPassRepertNoiseClear;
    private TextView tvPassRepertNoise;
    private TextView tvDurationTime;
    private TextView tvBreakTime;

    /**
     * Switches for on/off settings. setData sets their state and OnSwitchBtnChangeListener writes
     * each change back into a byte or a bit.
     */
    private SwitchButton sbtnDualFreqWait;
    private SwitchButton sbtnPromptTone;
    private SwitchButton sbtnBCL;
    private SwitchButton sbtnAutoKeyLock;
    private SwitchButton sbtnAlarmTone;
    private SwitchButton sbtnTailNoiseClear;
    private SwitchButton sbtnPowerOnDisplay;
    private SwitchButton sbtnRogerBeep;
    private SwitchButton sbtnWorkType;
    private SwitchButton sbtnFMRadioEnable;
    private SwitchButton sbtnReset;
    private SwitchButton sbtnMenuSetting;
    private SwitchButton sbtnWorkMode;
    private SwitchButton sbtnKeyboardLock;

    /**
     * Root view, inflated once and kept. Later onCreateView calls return the same hierarchy
     * without looking up views, adding listeners or reloading data again.
     */
    private View inflate;

    /**
     * One dialog serves every list-choice setting. Its list is replaced on each click.
     */
    private ListViewDialog mDialog;
    /**
     * Options for the setting tapped last. onItemClick reads datas.get(position), so the list must
     * still be the one onClick built when the choice comes back.
     */
    private ArrayList<String> datas;

    /**
     * The text view whose click filled the dialog. Its id decides which bean byte receives the
     * chosen row index.
     */
    private View editView;
    /**
     * Adapter for the DTMF rows. setData calls notifyDataSetChanged on it so the rows read
     * Variables.dtmfDataList again.
     */
    private DtmfAdap mDtmfAdap;
    /**
     * Edit field whose characters are spread one per byte over OCA0H bytes 10 to 14.
     */
    private IconEditClearView iecvInterphoneId;


    /**
     * True while the channel-count field has no error, which means the last typed count was in
     * 1..128. Only the channel count is checked; no other input here sets an error.
     */
    public boolean isRightData() {
        return !iecvChannelCount.isHasError();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Builds and fills the view only on the first call. The order matters: initViewListener
        // and setData use the views that initUI looks up, and setData also needs the mDtmfAdap
        // that initUI creates.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_optional_features, null);
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Adds text-change handlers to the two IconEditClearView fields. Both write into the shared
     * beans on every change, with no separate save step.
     */
    private void initViewListener() {
        iecvInterphoneId.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Sets all five ID bytes to ff before refilling them. Characters deleted since the
                // last change then leave no old bytes behind, and setData treats ff (255) as an
                // empty slot.
                Variables.channelDataBeanOCA0H.getGlobalConfig().setByte10("ff");
                Variables.channelDataBeanOCA0H.getGlobalConfig().setByte11("ff");
                Variables.channelDataBeanOCA0H.getGlobalConfig().setByte12("ff");
                Variables.channelDataBeanOCA0H.getGlobalConfig().setByte13("ff");
                Variables.channelDataBeanOCA0H.getGlobalConfig().setByte14("ff");
                // Each of the first five characters is stored as "0" followed by that character.
                // For "123" the bytes become 01, 02, 03, ff, ff. setData parses these as hex to 1,
                // 2, 3, 255, 255 and shows "123". Characters after the fifth are not stored.
                char[] chars = s.toString().toCharArray();
                if (chars.length >= 1)
                    Variables.channelDataBeanOCA0H.getGlobalConfig().setByte10("0" + chars[0]);
                if (chars.length >= 2)
                    Variables.channelDataBeanOCA0H.getGlobalConfig().setByte11("0" + chars[1]);
                if (chars.length >= 3)
                    Variables.channelDataBeanOCA0H.getGlobalConfig().setByte12("0" + chars[2]);
                if (chars.length >= 4)
                    Variables.channelDataBeanOCA0H.getGlobalConfig().setByte13("0" + chars[3]);
                if (chars.length >= 5)
                    Variables.channelDataBeanOCA0H.getGlobalConfig().setByte14("0" + chars[4]);
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
        iecvChannelCount.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // The upper limit is set to 128 on every change, so the accepted range is always 1
                // to 128.
                Variables.channelCount = 128;
                // An empty field counts as 0, which is out of range and shows the error.
                int newCount = TextUtils.isEmpty(s) ? 0 : Integer.valueOf(s.toString());
                // Only an in-range count is written. While the error shows, byte14 keeps its
                // previous value. For example, 40 clears the error and stores
                // MathUtil.decimal2Hex(40), while 0 or 200 shows "1~128".
                if (newCount > 0 && newCount <= Variables.channelCount) {
                    iecvChannelCount.clearError();
                    Variables.channelDataBean20E40H.getGlobalConfig().setByte14(MathUtil.decimal2Hex(newCount));
                } else {
                    iecvChannelCount.setErrorInfo("1~" + Variables.channelCount);
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }
        });
    }

    /**
     * Creates the single list dialog. Its item callback turns the chosen row index into a stored
     * byte.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // onClick sets editView before filling the list, so editView names the setting
                // being edited. Each case shows the chosen label and stores the row index,
                // converted by MathUtil.decimal2Hex, in the byte that setData decodes for that
                // view. The option order built in onClick is therefore the encoding, and it must
                // match the value mapping in setData.
                switch (editView.getId()) {
                    // The wait, receive and transmit backlight choices go to 20E30H bytes 13, 14
                    // and 15. All three use the same 0 to 3 colour list.
                    case R.id.tv_receive_backlight:
                        tvReceiveBacklight.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_backlight:
                        tvTransmitBacklight.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte15(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_wait_backlight:
                        tvWaitBacklight.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte13(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_B_channel_display_way:
                        tvBChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_A_channel_display_way:
                        tvAChannelDisplayWay.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_delay:
                        tvPTTDelay.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID:
                        tvPTT_id.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_scan_way:
                        tvScanWay.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_DTMF_ST:
                        tvDTMFSt.setText(datas.get(position));
                        Variables.channelDataBean20E30H.getGlobalConfig().setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // From here down to the squelch case, the choices are written to
                    // channelDataBean20E20H instead of 20E30H.
                    case R.id.tv_voice_prompt:
                        tvVoicePrompt.setText(datas.get(position));
                        Variables.channelDataBean20E20H.getGlobalConfig().setByte14(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer:
                        tvTOT.setText(datas.get(position));
                        Variables.channelDataBean20E20H.getGlobalConfig().setByte09(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_auto_backlight:
                        tvAutoBacklight.setText(datas.get(position));
                        Variables.channelDataBean20E20H.getGlobalConfig().setByte06(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_VOX:
                        tvVOX.setText(datas.get(position));
                        Variables.channelDataBean20E20H.getGlobalConfig().setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_battery_save:
                        tvBatterySave.setText(datas.get(position));
                        Variables.channelDataBean20E20H.getGlobalConfig().setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_squelch_level:
                        // The squelch options are the numbers 0 to 9, so the index and the label
                        // are the same and the index is shown directly.
                        tvSquelchLevel.setText(String.valueOf(position));
                        Variables.channelDataBean20E20H.getGlobalConfig().setByte00(MathUtil.decimal2Hex(position));
                        break;
                    // The alarm and noise-time cases write to channelDataBean20E40H.
                    case R.id.tv_alarm_mode:
                        tvAlarmMode.setText(datas.get(position));
                        Variables.channelDataBean20E40H.getGlobalConfig().setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_transmit_dual_frequency:
                        tvTransmitDualFreq.setText(datas.get(position));
                        Variables.channelDataBean20E40H.getGlobalConfig().setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise_clear:
                        tvPassRepertNoiseClear.setText(datas.get(position));
                        Variables.channelDataBean20E40H.getGlobalConfig().setByte04(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_pass_repert_noise:
                        tvPassRepertNoise.setText(datas.get(position));
                        Variables.channelDataBean20E40H.getGlobalConfig().setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_duration_time:
                        // Row index i stands for i*10+50 ms. Picking row 5 shows "100ms" and
                        // stores 5, and setData turns it back with the same formula.
                        tvDurationTime.setText(position * 10 + 50 + "ms");
                        Variables.channelDataBeanOCB0H.getGlobalConfig().setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_sending_break_time:
                        tvBreakTime.setText(position * 10 + 50 + "ms");
                        Variables.channelDataBeanOCB0H.getGlobalConfig().setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Looks up every view and registers this fragment as the click listener for the list-choice
     * text views. It also gives each switch a new OnSwitchBtnChangeListener and attaches the DTMF
     * adapter. datas is created here because onClick clears and refills it.
     */
    private void initUI() {
        datas = new ArrayList<>();
        iecvChannelCount = inflate.findViewById(R.id.iecv_channel_count);
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        tvBatterySave = inflate.findViewById(R.id.tv_battery_save);
        tvVOX = inflate.findViewById(R.id.tv_VOX);
        tvAutoBacklight = inflate.findViewById(R.id.tv_auto_backlight);
        sbtnDualFreqWait = inflate.findViewById(R.id.sbtn_dual_freq_wait);
        sbtnPromptTone = inflate.findViewById(R.id.sbtn_prompt_tone);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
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
        // The DTMF list view is only needed here to attach the adapter, so it stays a local
        // variable.
        NestView2ListView nvlvDtmf = inflate.findViewById(R.id.nvlv_dtmf);
        tvDurationTime = inflate.findViewById(R.id.tv_sending_duration_time);
        tvBreakTime = inflate.findViewById(R.id.tv_sending_break_time);
        iecvInterphoneId = inflate.findViewById(R.id.iecv_interphone_id);


        tvDurationTime.setOnClickListener(this);
        tvBreakTime.setOnClickListener(this);
        tvSquelchLevel.setOnClickListener(this);
        tvBatterySave.setOnClickListener(this);
        tvVOX.setOnClickListener(this);
        tvAutoBacklight.setOnClickListener(this);
        tvTOT.setOnClickListener(this);
        tvVoicePrompt.setOnClickListener(this);

        // Each switch gets its own listener instance, but every instance runs the same code, which
        // branches on the view id.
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
        iecvChannelCount.setSeletionEnd();
        iecvInterphoneId.setSeletionEnd();

        // The adapter must exist before setData runs, because setData ends by notifying it.
        mDtmfAdap = new DtmfAdap();
        nvlvDtmf.setAdapter(mDtmfAdap);
    }

    /**
     * Shows every setting from the shared beans. Each stored byte is a hex string parsed with
     * radix 16. The method is public and reads only from Variables, so calling it again refreshes
     * the screen from whatever the beans hold now.
     */
    public void setData() {
        // The UHF and VHF ranges are only shown; nothing here edits them.
        tvUhfVhfScope.setText(String.format(getString(R.string.freq_uhf_vhf_scope), Variables.freqScopeUhfMin, Variables.freqScopeUhfMax, Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
        tvSquelchLevel.setText(String.valueOf(Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte00(), 16)));
        // 0 shows off, and any other value n shows "1:n". This matches the dialog list, where row
        // n is "1:n".
        Integer saveBattery = Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte03(), 16);
        tvBatterySave.setText(saveBattery == 0 ? getString(R.string.off) : "1:" + saveBattery);
        Integer vox = Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte04(), 16);
        // VOX and auto backlight show off for 0 and otherwise the level number. This matches their
        // dialog lists, which are off followed by 1 to n.
        tvVOX.setText(vox == 0 ? getString(R.string.off) : String.valueOf(vox));
        Integer backLight = Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte06(), 16);
        tvAutoBacklight.setText(backLight == 0 ? getString(R.string.off) : backLight + "");
        // A switch is on for any non-zero byte, not only for 1.
        sbtnDualFreqWait.setChecked(Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte07(), 16) == 0 ? false : true);
        sbtnPromptTone.setChecked(Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte08(), 16) == 0 ? false : true);
        // A stored value v means (v+1)*15 seconds. A byte of 03 shows 60s, the same label that row
        // 3 has in the dialog.
        tvTOT.setText((Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte09(), 16) + 1) * 15 + "s");
        //语音提示 0：关闭 1：英文 2：中文
        if (Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte14(), 16) == 0) {
            tvVoicePrompt.setText(getString(R.string.off));
        } else if (Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte14(), 16) == 1) {
            tvVoicePrompt.setText("English");
        } else if (Integer.parseInt(Variables.channelDataBean20E20H.getGlobalConfig().getByte14(), 16) == 2) {
            tvVoicePrompt.setText("中文");
        }

        // The same pattern runs in each chain below: the stored number picks a label, and a value
        // with no branch leaves the view's existing text unchanged.
        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte00(), 16) == 0) {
            tvDTMFSt.setText(getString(R.string.off));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte00(), 16) == 1) {
            tvDTMFSt.setText(getString(R.string.button));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte00(), 16) == 2) {
            tvDTMFSt.setText(getString(R.string.identity_code));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte00(), 16) == 3) {
            tvDTMFSt.setText(getString(R.string.dtmf_st_both));
        }

        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte02(), 16) == 0) {
            tvScanWay.setText(getString(R.string.time));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte02(), 16) == 1) {
            tvScanWay.setText(getString(R.string.carrier_wave));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte02(), 16) == 2) {
            tvScanWay.setText(getString(R.string.search));
        }

        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte03(), 16) == 0) {
            tvPTT_id.setText(getString(R.string.off));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte03(), 16) == 1) {
            tvPTT_id.setText(getString(R.string.down));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte03(), 16) == 2) {
            tvPTT_id.setText(getString(R.string.loosen));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte03(), 16) == 3) {
            tvPTT_id.setText(getString(R.string.both));
        }

        // The delay byte is shown as whole seconds, matching the 0s to 30s list built in onClick.
        tvPTTDelay.setText(Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte04(), 16) + "s");

        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte05(), 16) == 0) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte05(), 16) == 1) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte05(), 16) == 2) {
            tvAChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte06(), 16) == 0) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte06(), 16) == 1) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_name));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte06(), 16) == 2) {
            tvBChannelDisplayWay.setText(getString(R.string.channel_num_and_freq));
        }

        sbtnBCL.setChecked(Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte07(), 16) == 0 ? false : true);
        sbtnAutoKeyLock.setChecked(Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte08(), 16) == 0 ? false : true);
        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte13(), 16) == 0) {
            tvWaitBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte13(), 16) == 1) {
            tvWaitBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte13(), 16) == 2) {
            tvWaitBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte13(), 16) == 3) {
            tvWaitBacklight.setText(getString(R.string.purple));
        }

        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte14(), 16) == 0) {
            tvReceiveBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte14(), 16) == 1) {
            tvReceiveBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte14(), 16) == 2) {
            tvReceiveBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte14(), 16) == 3) {
            tvReceiveBacklight.setText(getString(R.string.purple));
        }

        if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte15(), 16) == 0) {
            tvTransmitBacklight.setText(getString(R.string.off));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte15(), 16) == 1) {
            tvTransmitBacklight.setText(getString(R.string.blue));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte15(), 16) == 2) {
            tvTransmitBacklight.setText(getString(R.string.orange));
        } else if (Integer.parseInt(Variables.channelDataBean20E30H.getGlobalConfig().getByte15(), 16) == 3) {
            tvTransmitBacklight.setText(getString(R.string.purple));
        }

        // Row 0 here is the site option, not off; alarm mode has no off value.
        if (Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte00(), 16) == 0) {
            tvAlarmMode.setText(getString(R.string.site));
        } else if (Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte00(), 16) == 1) {
            tvAlarmMode.setText(getString(R.string.alarm_sound));
        } else if (Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte00(), 16) == 2) {
            tvAlarmMode.setText(getString(R.string.alarm_code));
        }

        if (Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte02(), 16) == 0) {
            tvTransmitDualFreq.setText(getString(R.string.off));
        } else if (Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte02(), 16) == 1) {
            tvTransmitDualFreq.setText(getString(R.string.A_band));
        } else if (Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte02(), 16) == 2) {
            tvTransmitDualFreq.setText(getString(R.string.B_band));
        }

        sbtnTailNoiseClear.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte03(), 16) == 0 ? false : true);
        // These two bytes count hundreds of milliseconds. A value of 3 shows 300ms, the label of
        // row 3 in the 0 to 1000ms list.
        tvPassRepertNoiseClear.setText(Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte04(), 16) * 100 + "ms");
        tvPassRepertNoise.setText(Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte05(), 16) * 100 + "ms");
        sbtnPowerOnDisplay.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte06(), 16) == 0 ? false : true);
        sbtnRogerBeep.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte07(), 16) == 0 ? false : true);
        // These switches read single positions from getBitStr() instead of whole bytes. The switch
        // listener writes the positions back and then copies getBitStr() into byte10.
        sbtnWorkType.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getBitStr().getBit07(),16) == 0 ? false : true);
        sbtnFMRadioEnable.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getBitStr().getBit04(),16) == 0 ? false : true);
        sbtnAlarmTone.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getBitStr().getBit03(),16) == 0 ? false : true);
        sbtnReset.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getBitStr().getBit01(),16) == 0 ? false : true);
        sbtnMenuSetting.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getBitStr().getBit00(),16) == 0 ? false : true);
        sbtnWorkMode.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte12(), 16) == 0 ? false : true);
        sbtnKeyboardLock.setChecked(Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte13(), 16) == 0 ? false : true);
        // Shows the stored channel count in decimal, in the field whose text listener checks the
        // range.
        iecvChannelCount.setInputInfo("" + Integer.parseInt(Variables.channelDataBean20E40H.getGlobalConfig().getByte14(), 16));
        // Bytes 10 to 14 each hold one ID character, as written by the ID field's listener.
        int s00 = Integer.parseInt(Variables.channelDataBeanOCA0H.getGlobalConfig().getByte10(), 16);
        int s01 = Integer.parseInt(Variables.channelDataBeanOCA0H.getGlobalConfig().getByte11(), 16);
        int s02 = Integer.parseInt(Variables.channelDataBeanOCA0H.getGlobalConfig().getByte12(), 16);
        int s03 = Integer.parseInt(Variables.channelDataBeanOCA0H.getGlobalConfig().getByte13(), 16);
        int s04 = Integer.parseInt(Variables.channelDataBeanOCA0H.getGlobalConfig().getByte14(), 16);
        int s05 = Integer.parseInt(Variables.channelDataBeanOCA0H.getGlobalConfig().getByte15(), 16);
        int[] array = {
                s00,
                s01,
                s02,
                s03,
                s04
        };
        String data = "";
        // Slots equal to 255 (ff) are empty and skipped. The rest are appended as decimal numbers,
        // so bytes 01, 02, ff, ff, ff give "12". If every slot is ff, the field is empty.
        for (int i : array) {
            if (i != 255)
                data += i;
        }
        iecvInterphoneId.setInputInfo(data);
        int duration = Integer.parseInt(Variables.channelDataBeanOCB0H.getGlobalConfig().getByte02(), 16);
        int interval = Integer.parseInt(Variables.channelDataBeanOCB0H.getGlobalConfig().getByte03(), 16);
        // Uses the same i*10+50 ms mapping as the dialog: a stored 0 shows 50ms and 195 shows
        // 2000ms.
        tvDurationTime.setText(duration * 10 + 50 + "ms");
        tvBreakTime.setText(interval * 10 + 50 + "ms");
        // Redraws the DTMF rows so they show the current Variables.dtmfDataList contents.
        mDtmfAdap.notifyDataSetChanged();
    }

    @Override
    public void onClick(View v) {
        // Clears the shared list and remembers the clicked view before building the options. The
        // row index the user picks later is the value that gets stored, so each list's order
        // defines its encoding.
        datas.clear();
        editView = v;
        switch (v.getId()) {
            // The three backlight settings share one list because they use the same 0 to 3 colour
            // encoding.
            case R.id.tv_receive_backlight:
            case R.id.tv_transmit_backlight:
            case R.id.tv_wait_backlight:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.blue));
                datas.add(getString(R.string.orange));
                datas.add(getString(R.string.purple));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_A_channel_display_way:
            case R.id.tv_B_channel_display_way:
                datas.add(getString(R.string.channel_num));
                datas.add(getString(R.string.channel_num_and_name));
                datas.add(getString(R.string.channel_num_and_freq));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_DTMF_ST:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.button));
                datas.add(getString(R.string.identity_code));
                datas.add(getString(R.string.dtmf_st_both));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_PTT_ID:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.down));
                datas.add(getString(R.string.loosen));
                datas.add(getString(R.string.both));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_PTT_delay:
                // 31 rows, from 0s to 30s, so row i stores i.
                for (int i = 0; i < 31; i++) {
                    datas.add(String.valueOf(i) + "s");
                }
                mDialog.setDataList(datas);

                break;

            case R.id.tv_scan_way:
                datas.add(getString(R.string.time));
                datas.add(getString(R.string.carrier_wave));
                datas.add(getString(R.string.search));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_voice_prompt:
                datas.add(getString(R.string.off));
                // The language names are fixed strings, not resources, matching the labels setData
                // shows for values 1 and 2.
                datas.add("English");
                datas.add("中文");
                mDialog.setDataList(datas);
                break;

            case R.id.tv_time_out_timer:
                // 40 rows, from 15s to 600s. Row i is (i+1)*15 seconds.
                for (int i = 0; i <= 39; i++) {
                    datas.add(String.valueOf((i + 1) * 15) + "s");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_auto_backlight:
                // Row 0 is off and row n is level n, from 1 to 5, so the index equals the stored
                // level.
                datas.add(getString(R.string.off));
                for (int i = 0; i < 5; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_VOX:
                datas.add(getString(R.string.off));
                // Off, then ten levels from 1 to 10.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i + 1));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_battery_save:
                datas.add(getString(R.string.off));
                // Off, then ratios 1:1 to 1:4, so row n stores n.
                for (int i = 0; i < 4; i++) {
                    datas.add("1:" + (i + 1));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_squelch_level:
                // Ten levels from 0 to 9; each label equals its index.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_alarm_mode:
                datas.add(getString(R.string.site));
                datas.add(getString(R.string.alarm_sound));
                datas.add(getString(R.string.alarm_code));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_transmit_dual_frequency:
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.A_band));
                datas.add(getString(R.string.B_band));
                mDialog.setDataList(datas);
                break;

            case R.id.tv_pass_repert_noise_clear:
            case R.id.tv_pass_repert_noise:
                // 11 rows, from 0ms to 1000ms in 100ms steps.
                for (int i = 0; i < 11; i++) {
                    datas.add(String.valueOf(100 * i) + "ms");
                }
                mDialog.setDataList(datas);
                break;

            case R.id.tv_sending_duration_time:
            case R.id.tv_sending_break_time:
                // 196 rows, from 50ms to 2000ms in 10ms steps, so the stored index stays below
                // 256.
                for (int i = 0; i < 196; i++) {
                    datas.add((i * 10 + 50) + "ms");
                }
                mDialog.setDataList(datas);
                break;
        }
    }

    /**
     * One switch handler shared by all switches. It branches on the switch id and writes 1 or 0
     * into that switch's byte or bit.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {

        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            switch (v.getId()) {
                case R.id.sbtn_dual_freq_wait:
                    // Reads the switch field's own isChecked() instead of the callback argument.
                    // Byte switches store MathUtil.decimal2Hex of 1 or 0, and bit switches store
                    // the string "1" or "0".
                    Variables.channelDataBean20E20H.getGlobalConfig().setByte07(MathUtil.decimal2Hex(sbtnDualFreqWait.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_prompt_tone:
                    Variables.channelDataBean20E20H.getGlobalConfig().setByte08(MathUtil.decimal2Hex(sbtnPromptTone.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_BCL:
                    Variables.channelDataBean20E30H.getGlobalConfig().setByte07(MathUtil.decimal2Hex(sbtnBCL.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_auto_key_lock:
                    Variables.channelDataBean20E30H.getGlobalConfig().setByte08(MathUtil.decimal2Hex(sbtnAutoKeyLock.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_alarm_tone:
                    Variables.channelDataBean20E40H.getBitStr().setBit03(sbtnAlarmTone.isChecked() ? "1" : "0");
                    break;

                case R.id.sbtn_tail_noise_clear:
                    Variables.channelDataBean20E40H.getGlobalConfig().setByte03(MathUtil.decimal2Hex(sbtnTailNoiseClear.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_power_on_display:
                    Variables.channelDataBean20E40H.getGlobalConfig().setByte06(MathUtil.decimal2Hex(sbtnPowerOnDisplay.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_roger_beep:
                    Variables.channelDataBean20E40H.getGlobalConfig().setByte07(MathUtil.decimal2Hex(sbtnRogerBeep.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_work_type:
                    Variables.channelDataBean20E40H.getBitStr().setBit07(sbtnWorkType.isChecked() ? "1" : "0");
                    break;

                case R.id.sbtn_reset:
                    Variables.channelDataBean20E40H.getBitStr().setBit01(sbtnReset.isChecked() ? "1" : "0");
                    break;

                case R.id.sbtn_menu_setting:
                    Variables.channelDataBean20E40H.getBitStr().setBit00(sbtnMenuSetting.isChecked() ? "1" : "0");
                    break;

                case R.id.sbtn_work_mode:
                    Variables.channelDataBean20E40H.getGlobalConfig().setByte12(MathUtil.decimal2Hex(sbtnWorkMode.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_keyboard_lock:
                    Variables.channelDataBean20E40H.getGlobalConfig().setByte13(MathUtil.decimal2Hex(sbtnKeyboardLock.isChecked() ? 1 : 0));
                    break;

                case R.id.sbtn_FM_radio_enable:
                    Variables.channelDataBean20E40H.getBitStr().setBit04(sbtnFMRadioEnable.isChecked() ? "1" : "0");
                    break;
            }
            // Runs after every switch change, for any switch, and stores the string form of
            // getBitStr() in 20E40H byte10. This is how changes to the work type, FM radio, alarm
            // tone, reset and menu setting bits reach byte10.
            Variables.channelDataBean20E40H.getGlobalConfig().setByte10(Variables.channelDataBean20E40H.getBitStr().toString());
        }
    }

    /**
     * Adapter over Variables.dtmfDataList that also serves as the one TextWatcher for every row.
     * It attaches itself only to the EditText that has focus and records that row's index in
     * position, so typing edits exactly one DtmfBean.
     */
    class DtmfAdap extends BaseAdap<DtmfAdap.Holder> implements TextWatcher, View.OnFocusChangeListener {
        /**
         * Index of the row whose EditText has focus. onFocusChange sets it from the view tag, and
         * onTextChanged reads it.
         */
        private int position;

        @Override
        public Holder onCreateHolder() {
            return new Holder(View.inflate(getContext(), R.layout.item_dtmf, null));
        }

        @Override
        public void bindHolder(Holder holder, int position) {
            // Row labels start at 1, while data indexes start at 0.
            holder.mTvName.setText(String.valueOf(position + 1));
            // This setText runs before the watcher is attached, so filling a row does not write
            // back into the bean.
            holder.mEtValue.setText(Variables.dtmfDataList.get(position).toString());
            // The tag carries the row index into onFocusChange, so the index travels with the view
            // instead of being captured in a listener.
            holder.mEtValue.setTag(position);
            holder.mEtValue.setOnFocusChangeListener(this);
        }

        /**
         * The row count follows the shared list directly, so rows change only after the list
         * changes and the adapter is notified.
         */
        @Override
        public int getAdapCount() {
            return Variables.dtmfDataList.size();
        }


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
        public void beforeTextChanged(CharSequence s, int start, int count, int after) {

        }

        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
            // Encodes up to five characters. Each becomes its index in InterphoneUtil.DTMFs,
            // converted by MathUtil.decimal2Hex, and unused slots stay ff. Typing "12" sets byte00
            // and byte01 from the indexes of "1" and "2" and leaves bytes 02 to 04 at ff.
            // Characters after the fifth are ignored.
            DtmfBean dtmfBean = Variables.dtmfDataList.get(position);
            char[] chars = s.toString().toCharArray();
            String[] split = new String[chars.length];
            for (int i = 0; i < chars.length; i++) {
                split[i] = String.valueOf(chars[i]);
            }
            // Resets all five slots before refilling them, so a shortened entry does not keep old
            // trailing bytes.
            dtmfBean.setByte00("ff");
            dtmfBean.setByte01("ff");
            dtmfBean.setByte02("ff");
            dtmfBean.setByte03("ff");
            dtmfBean.setByte04("ff");
            if (split.length >= 1)
                dtmfBean.setByte00(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(split[0])));
            if (split.length >= 2)
                dtmfBean.setByte01(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(split[1])));
            if (split.length >= 3)
                dtmfBean.setByte02(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(split[2])));
            if (split.length >= 4)
                dtmfBean.setByte03(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(split[3])));
            if (split.length >= 5)
                dtmfBean.setByte04(MathUtil.decimal2Hex(Arrays.asList(InterphoneUtil.DTMFs).indexOf(split[4])));
            // Copies the five bytes into the bean's channel data, so both copies hold the same
            // values.
            dtmfBean.getChannelDataBean().getGlobalConfig().setByte00(dtmfBean.getByte00());
            dtmfBean.getChannelDataBean().getGlobalConfig().setByte01(dtmfBean.getByte01());
            dtmfBean.getChannelDataBean().getGlobalConfig().setByte02(dtmfBean.getByte02());
            dtmfBean.getChannelDataBean().getGlobalConfig().setByte03(dtmfBean.getByte03());
            dtmfBean.getChannelDataBean().getGlobalConfig().setByte04(dtmfBean.getByte04());
        }

        @Override
        public void afterTextChanged(Editable s) {

        }

        @Override
        public void onFocusChange(View v, boolean hasFocus) {
            // Attaches on focus gain and detaches on focus loss. Only one EditText feeds this
            // watcher at a time, and position always names that row.
            EditText editText = (EditText) v;
            if (hasFocus) {
                editText.addTextChangedListener(this);
                // Reads back the row index that bindHolder stored in the tag.
                position = (int) editText.getTag();
            } else {
                editText.removeTextChangedListener(this);
            }
        }
    }
}
