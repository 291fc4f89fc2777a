/*
 * Edits two zones, A and B, of channel settings: frequency, frequency offset, receive and transmit
 * tone, offset direction, signal code, step, power, bandwidth and hopping. The values live in
 * Variables.channelDataMap as DataByteBean records, under keys 6720 and 6736 for zone A and 6752
 * and 6768 for zone B. Each byte is held as a two-character hex string. setData decodes those
 * bytes into the views, while the text listeners, the list dialog and the switch listener encode
 * each user edit straight back into the same beans as it happens. onCreateView builds everything
 * once, in the order initUI, initDialog, initListener, setData, and isRightData lets a caller
 * check the eight text inputs for errors.
 */
package com.dorreren.radioparameter.fragment.shxcasefrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;
import android.widget.TextView;

import com.lib.vinson.dialog.ListViewDialog;
import com.lib.vinson.myinterface.OnIconEditClearListener;
import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.Constants;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Arrays;
import java.util.Objects;

/**
 * A/B 区的频率、频差、亚音、功率等参数设置
 */
public class FreqModelFrag extends Fragment {
    /**
     * Root view cached across onCreateView calls, so the views, listeners and dialog are built
     * only on the first call and reused after that.
     */
    private View inflate;
    private SwitchButton mSbtn_A_FreqBand;
    private IconEditClearView mEt_A_Freq;
    private IconEditClearView mEt_A_FreqDiff;
    private IconEditClearView mTv_A_ReceiveMute;
    private IconEditClearView mTv_A_TransmitMute;
    private TextView mTv_A_FreqDiffD;
    private TextView mTv_A_SignalCode;
    private TextView mTv_A_StepFreq;
    private SwitchButton mSbtn_A_Power;
    private SwitchButton mSbtn_A_ChannelBandwidth;
    private SwitchButton mSbtn_A_FreqHopping;
    private SwitchButton mSbtn_B_FreqBand;
    private IconEditClearView mEt_B_Freq;
    private IconEditClearView mEt_B_FreqDiff;
    private IconEditClearView mTv_B_ReceiveMute;
    private IconEditClearView mTv_B_TransmitMute;
    private TextView mTv_B_FreqDiffD;
    private TextView mTv_B_SignalCode;
    private TextView mTv_B_StepFreq;
    private SwitchButton mSbtn_B_Power;
    private SwitchButton mSbtn_B_ChannelBandwidth;
    private SwitchButton mSbtn_B_FreqHopping;
    /**
     * One list dialog shared by every picker in both zones; each click replaces its contents, and
     * onItemClick decides what to write by looking at editView.
     */
    private ListViewDialog mDialog;
    /**
     * Items shown for the direction, signal code and step pickers. onItemClick reads it by
     * position, so it must still hold the same list when the user picks. It stays empty for the
     * tone pickers, which are fed the tone list directly.
     */
    private ArrayList<String> datas;
    /**
     * The view whose click last opened the dialog. onItemClick switches on its id to choose the
     * target field and bytes, so it must be set before any item can be picked.
     */
    private View editView;

    /**
     * 判断界面资料是否正确
     */
    public boolean isRightData() {
        // Focus is cleared from every input first, giving the focus callbacks registered in
        // initListener the chance to run on the field still being edited before the error flags
        // are read.
        isClearFocus();
        // True only when none of the eight text inputs reports an error; switches and list pickers
        // are not part of this check.
        return !mEt_A_Freq.isHasError() &&
                !mEt_A_FreqDiff.isHasError() &&
                !mTv_A_ReceiveMute.isHasError() &&
                !mTv_A_TransmitMute.isHasError() &&
                !mEt_B_Freq.isHasError() &&
                !mEt_B_FreqDiff.isHasError() &&
                !mTv_B_ReceiveMute.isHasError() &&
                !mTv_B_TransmitMute.isHasError();
    }


    private void isClearFocus() {
        mEt_A_Freq.getInputView().clearFocus();
        mEt_A_FreqDiff.getInputView().clearFocus();
        mTv_A_ReceiveMute.getInputView().clearFocus();
        mTv_A_TransmitMute.getInputView().clearFocus();
        mEt_B_Freq.getInputView().clearFocus();
        mEt_B_FreqDiff.getInputView().clearFocus();
        mTv_B_ReceiveMute.getInputView().clearFocus();
        mTv_B_TransmitMute.getInputView().clearFocus();
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // The null check makes inflation and all the init steps happen once per fragment instance;
        // a later call returns the same view with its current values.
        if (inflate == null) {
            // Inflated without a parent, so layout parameters from the container are not applied
            // to the root.
            inflate = inflater.inflate(R.layout.frag_freq_model, null);
            // initUI must come first because every later step uses the view fields it assigns; the
            // listeners are attached before setData fills the fields.
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    private void initListener() {
        // Zone A frequency: a valid entry writes the band flag into byte02 of bean 6736 and one
        // decimal digit per byte into bytes 00 to 07 of bean 6720.
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Empty text only sets the error; the bytes keep whatever value they held before.
                if (TextUtils.isEmpty(s)) {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                //频段：VHF写0，UHF写1，其余为错误
                Double num = Double.valueOf(s);
                // Inside the VHF range byte02 of 6736 becomes the hex of 0, inside the UHF range
                // the hex of 1. Any other value sets the error and writes nothing. The band is
                // written before the step check, so it already follows the range when that check
                // then rejects the value.
                if (num >= Variables.freqScopeVhfMin && num <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(6736).setByte02(MathUtil.decimal2Hex(0));
                } else if (num >= Variables.freqScopeUhfMin && num <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(6736).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                // Requires a multiple of 0.00125 in the input's units: 145.0125 × 10000 = 1450125,
                // which is 116010 × 12.5 and passes; 145.013 gives 1450130, remainder 5, and is
                // rejected.
                if (InterphoneUtil.getDouble(num * 10000) % 12.5 != 0) {
                    mEt_A_Freq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    return;
                }
                // Pads to three integer and five decimal digits, then drops the point: 145.0125
                // becomes "145.01250" and then the eight chars "14501250". The US locale keeps the
                // separator a '.', so the replace always finds it.
                char[] split = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(num)
                        .replace(".", "")
                        .toCharArray();
                // Each char becomes its own byte with a leading "0": for "14501250", bytes 00 to
                // 07 become 01, 04, 05, 00, 01, 02, 05, 00, which setData reads back as 145.01250.
                Variables.channelDataMap.get(6720).setByte07("0" + String.valueOf(split[7]));
                Variables.channelDataMap.get(6720).setByte06("0" + String.valueOf(split[6]));
                Variables.channelDataMap.get(6720).setByte05("0" + String.valueOf(split[5]));
                Variables.channelDataMap.get(6720).setByte04("0" + String.valueOf(split[4]));
                Variables.channelDataMap.get(6720).setByte03("0" + String.valueOf(split[3]));
                Variables.channelDataMap.get(6720).setByte02("0" + String.valueOf(split[2]));
                Variables.channelDataMap.get(6720).setByte01("0" + String.valueOf(split[1]));
                Variables.channelDataMap.get(6720).setByte00("0" + String.valueOf(split[0]));
                // The error is cleared only after all eight bytes are written, so a field without
                // an error always matches the stored digits.
                mEt_A_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Runs when the field loses focus; 5 matches the five decimal places of the
                // encoding pattern and the setReservedDecimal(3, 5) limit set in initUI.
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_A_Freq, 5);
            }
        });

        // Zone A frequency offset: a valid entry is written as five decimal digits into bytes 05
        // to 09 of bean 6736.
        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double num = Double.valueOf(s.toString());
                // Accepted range is 0 to 99.95 inclusive; anything outside it sets the error and
                // writes nothing.
                if (!(num >= 0 && num <= 99.95)) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                // Requires a multiple of 0.005: 5.5 × 1000 = 5500 passes, while 5.503 gives 5503,
                // remainder 3, and is rejected.
                if (InterphoneUtil.getDouble(num * 1000) % 5 != 0) {
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                // Two integer and three decimal digits without the point: 5.5 becomes "05.500" and
                // then "05500", so bytes 05 to 09 become 00, 05, 05, 00, 00.
                char[] split = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(s.toString()))
                        .replace(".", "")
                        .toCharArray();
                // Byte04 is forced to "00" on every valid write; setData never reads it for the
                // offset.
                Variables.channelDataMap.get(6736).setByte04("00");
                Variables.channelDataMap.get(6736).setByte05("0" + String.valueOf(split[0]));
                Variables.channelDataMap.get(6736).setByte06("0" + String.valueOf(split[1]));
                Variables.channelDataMap.get(6736).setByte07("0" + String.valueOf(split[2]));
                Variables.channelDataMap.get(6736).setByte08("0" + String.valueOf(split[3]));
                Variables.channelDataMap.get(6736).setByte09("0" + String.valueOf(split[4]));
                // Setting an empty message is how this field drops its error once the value is
                // stored.
                mEt_A_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // 3 matches the three decimal places of the "00.000" pattern used to encode and
                // display the offset.
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 3);
            }
        });

        // Same rules as the zone A frequency, but the band goes to byte02 of bean 6768 and the
        // digits go to bean 6752.
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                } else {
                    notEmpty(s.toString());
                }
            }

            private void notEmpty(String s) {
                //频段：VHF写0，UHF写1，其余为错误
                Double num = Double.valueOf(s);
                if (num >= Variables.freqScopeVhfMin && num <= Variables.freqScopeVhfMax) {
                    Variables.channelDataMap.get(6768).setByte02(MathUtil.decimal2Hex(0));
                } else if (num >= Variables.freqScopeUhfMin && num <= Variables.freqScopeUhfMax) {
                    Variables.channelDataMap.get(6768).setByte02(MathUtil.decimal2Hex(1));
                } else {
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
                    return;
                }
                if (InterphoneUtil.getDouble(num * 10000) % 12.5 != 0) {
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_2point5_multiples));
                    return;
                }
                char[] split = new DecimalFormat("000.00000", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(num)
                        .replace(".", "")
                        .toCharArray();
                Variables.channelDataMap.get(6752).setByte07("0" + String.valueOf(split[7]));
                Variables.channelDataMap.get(6752).setByte06("0" + String.valueOf(split[6]));
                Variables.channelDataMap.get(6752).setByte05("0" + String.valueOf(split[5]));
                Variables.channelDataMap.get(6752).setByte04("0" + String.valueOf(split[4]));
                Variables.channelDataMap.get(6752).setByte03("0" + String.valueOf(split[3]));
                Variables.channelDataMap.get(6752).setByte02("0" + String.valueOf(split[2]));
                Variables.channelDataMap.get(6752).setByte01("0" + String.valueOf(split[1]));
                Variables.channelDataMap.get(6752).setByte00("0" + String.valueOf(split[0]));
                mEt_B_Freq.clearError();
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_B_Freq, 5);
            }
        });

        // Same rules as the zone A offset, writing bytes 04 to 09 of bean 6768.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                } else {
                    notEmpty(s);
                }
            }

            private void notEmpty(CharSequence s) {
                Double num = Double.valueOf(s.toString());
                if (!(num >= 0 && num <= 99.95)) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                    return;
                }
                if (InterphoneUtil.getDouble(num * 1000) % 5 != 0) {
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    return;
                }
                char[] split = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US))
                        .format(Double.valueOf(s.toString()))
                        .replace(".", "")
                        .toCharArray();
                Variables.channelDataMap.get(6768).setByte04("00");
                Variables.channelDataMap.get(6768).setByte05("0" + String.valueOf(split[0]));
                Variables.channelDataMap.get(6768).setByte06("0" + String.valueOf(split[1]));
                Variables.channelDataMap.get(6768).setByte07("0" + String.valueOf(split[2]));
                Variables.channelDataMap.get(6768).setByte08("0" + String.valueOf(split[3]));
                Variables.channelDataMap.get(6768).setByte09("0" + String.valueOf(split[4]));
                mEt_B_FreqDiff.setErrorInfo("");
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 3);
            }
        });


        // Zone A receive tone: each accepted entry is turned into four hex characters, split into
        // byte08 and byte09 of bean 6720.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            //接收亚音：D023N、D754I 等数字亚音，60-259.9 模拟亚音，或 OFF
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Fetched on every keystroke rather than cached, so the listener always writes
                // into whatever bean the map holds at that moment.
                DataByteBean aFreqBean = Variables.channelDataMap.get(6720);
                if (!TextUtils.isEmpty(s)) {
                    // Text such as "D023N" or "D754I" takes this branch; text starting with D but
                    // ending in another letter falls to the final else and is marked as an error.
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                            // When the typed text is not already an entry of the tone list, the
                            // field is rewritten with the matched form, and that matched form, not
                            // the raw text, is what gets encoded.
                            String data = InterphoneUtil.matchSimulateMute(s.toString());
                            if (!InterphoneUtil.getMuteList().contains(s.toString()))
                                mTv_A_ReceiveMute.setInputInfo(data);
                        mTv_A_ReceiveMute.clearError();
                        // The first two characters of the encoded tone go to byte08 and the rest
                        // to byte09.
                        String receiveMute = InterphoneUtil.parseDecimalMute(data);
                        aFreqBean.setByte08(receiveMute.substring(0, 2));
                        aFreqBean.setByte09(receiveMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        //数字
                        Double aDouble = Double.valueOf(s.toString());
                        // A number outside Constants.MUTE_SCOPE_MIN to MUTE_SCOPE_MAX sets the
                        // error and returns before anything is written.
                        if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        mTv_A_ReceiveMute.clearError();
                        String receiveMute = InterphoneUtil.parseDecimalMute(s.toString());
                        aFreqBean.setByte08(receiveMute.substring(0, 2));
                        aFreqBean.setByte09(receiveMute.substring(2));
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_A_ReceiveMute.clearError();
                        aFreqBean.setByte08("00");
                        aFreqBean.setByte09("00");
                    } else {
                        // Any other text, for example a lowercase "off" or a word that starts with
                        // a letter, is rejected without changing the bytes.
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }

                } else {
                    // Empty text is an error; the stored tone stays as it was.
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // Calls isRepairZero with 1, the single decimal allowed by setReservedDecimal(3,
                // 1) on the tone fields.
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
            }
        });

        // Zone A transmit tone: same three accepted forms as the receive tone, but the result goes
        // to byte10 and byte11 of bean 6720.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            //发射亚音：D023N、D754I 等数字亚音，60-259.9 模拟亚音，或 OFF
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean aFreqBean = Variables.channelDataMap.get(6720);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String data = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                                mTv_A_TransmitMute.setInputInfo(data);
                        mTv_A_TransmitMute.clearError();
                        String sendMute = InterphoneUtil.parseDecimalMute(data);
                        aFreqBean.setByte10(sendMute.substring(0, 2));
                        aFreqBean.setByte11(sendMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        //数字
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        mTv_A_TransmitMute.clearError();
                        String sendMute = InterphoneUtil.parseDecimalMute(s.toString());
                        aFreqBean.setByte10(sendMute.substring(0, 2));
                        aFreqBean.setByte11(sendMute.substring(2));
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_A_TransmitMute.clearError();
                        aFreqBean.setByte10("00");
                        aFreqBean.setByte11("00");
                    } else {
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }

                } else {
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
            }
        });


        // Zone B receive tone: same rules as zone A, writing byte08 and byte09 of bean 6752.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            //接收亚音：D023N、D754I 等数字亚音，60-259.9 模拟亚音，或 OFF
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bFreqBean = Variables.channelDataMap.get(6752);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String data = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_ReceiveMute.setInputInfo(data);
                        mTv_B_ReceiveMute.clearError();
                        String receiveMute = InterphoneUtil.parseDecimalMute(data);
                        bFreqBean.setByte08(receiveMute.substring(0, 2));
                        bFreqBean.setByte09(receiveMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        mTv_B_ReceiveMute.clearError();
                        String receiveMute = InterphoneUtil.parseDecimalMute(s.toString());
                        bFreqBean.setByte08(receiveMute.substring(0, 2));
                        bFreqBean.setByte09(receiveMute.substring(2));
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_ReceiveMute.clearError();
                        bFreqBean.setByte08("00");
                        bFreqBean.setByte09("00");
                    } else {
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
            }
        });

        // Zone B transmit tone: same rules as zone A, writing byte10 and byte11 of bean 6752.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            //发射亚音：D023N、D754I 等数字亚音，60-259.9 模拟亚音，或 OFF
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                DataByteBean bFreqBean = Variables.channelDataMap.get(6752);
                if (!TextUtils.isEmpty(s)) {
                    if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
                        String data = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString()))
                            mTv_B_TransmitMute.setInputInfo(data);
                        mTv_B_TransmitMute.clearError();
                        String sendMute = InterphoneUtil.parseDecimalMute(data);
                        bFreqBean.setByte10(sendMute.substring(0, 2));
                        bFreqBean.setByte11(sendMute.substring(2));
                    } else if (Character.isDigit(s.charAt(0))) {
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble < Constants.MUTE_SCOPE_MIN || aDouble > Constants.MUTE_SCOPE_MAX) {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                            return;
                        }
                        mTv_B_TransmitMute.clearError();
                        String sendMute = InterphoneUtil.parseDecimalMute(s.toString());
                        bFreqBean.setByte10(sendMute.substring(0, 2));
                        bFreqBean.setByte11(sendMute.substring(2));
                    } else if (TextUtils.equals(s.toString(), "OFF")) {
                        mTv_B_TransmitMute.clearError();
                        bFreqBean.setByte10("00");
                        bFreqBean.setByte11("00");
                    } else {
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                } else {
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
            }
        });
    }

    /**
     * 设置数据
     * 频率：不在 VHF/UHF 范围内时显示为空
     * 频差方向：+、-、OFF
     * 亚音接收/发射
     * 收码：1-15
     * 步进频率、功率、信道宽窄、跳频
     */
    public void setData() {
        // A区
        DataByteBean aFreqBean = Variables.channelDataMap.get(6720);
        DataByteBean aSettingBean = Variables.channelDataMap.get(6736);

        // 频段：0---VHF;  1---UHF
        boolean aFreqBand = Integer.parseInt(aSettingBean.getByte02(), 16) != 0;
        // The switch is checked when byte02 of the setting bean is nonzero, the same byte the
        // frequency listener sets to 0 for VHF and 1 for UHF.
        mSbtn_A_FreqBand.setChecked(aFreqBand);
        //隐藏频段选择
        ((View) mSbtn_A_FreqBand.getParent()).setVisibility(View.GONE);
        // Both the band switch and its parent are hidden, so the band can only change through the
        // frequency text.
        inflate.findViewById(R.id.sbtn_A_freq_band).setVisibility(View.GONE);

        //频率
        String sFreqA = Integer.parseInt(aFreqBean.getByte00(), 16) + "" +
                Integer.parseInt(aFreqBean.getByte01(), 16) + "" +
                Integer.parseInt(aFreqBean.getByte02(), 16) + "." +
                Integer.parseInt(aFreqBean.getByte03(), 16) + "" +
                Integer.parseInt(aFreqBean.getByte04(), 16) + "" +
                Integer.parseInt(aFreqBean.getByte05(), 16) + "" +
                Integer.parseInt(aFreqBean.getByte06(), 16) + "" +
                Integer.parseInt(aFreqBean.getByte07(), 16);
        // Each byte is parsed as hex and the results are joined as decimal digits, with a point
        // after the third: bytes 01 04 05 00 01 02 05 00 give "145.01250", i.e. 145.0125.
        Double aDouble = Double.valueOf(sFreqA);
        // Created once and reused for both zones' offsets; the US symbols keep the output
        // parseable by Double.valueOf.
        DecimalFormat format = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US));
        // A stored frequency outside both the UHF and VHF ranges is shown as an empty field
        // instead of the decoded number.
        boolean isRight = aDouble >= Variables.freqScopeUhfMin && aDouble <= Variables.freqScopeUhfMax
                || aDouble >= Variables.freqScopeVhfMin && aDouble <= Variables.freqScopeVhfMax;
        // The field shows the joined digit string, so trailing zeros stay visible, e.g.
        // "145.01250".
        mEt_A_Freq.setInputInfo(!isRight ? "" : sFreqA);

        //频差
        String freqDiffA = format.format(Double.valueOf(
                "" + Integer.parseInt(aSettingBean.getByte05(), 16) +
                        Integer.parseInt(aSettingBean.getByte06(), 16) + "." +
                        Integer.parseInt(aSettingBean.getByte07(), 16) +
                        Integer.parseInt(aSettingBean.getByte08(), 16) +
                        Integer.parseInt(aSettingBean.getByte09(), 16)
        ));

        double freqDoubleA = Double.valueOf(freqDiffA);
        // A zero offset is shown as plain "0"; any other value keeps the padded form, e.g. bytes
        // 00 05 05 00 00 show "05.500".
        mEt_A_FreqDiff.setInputInfo(freqDoubleA == 0 ? "0" : freqDiffA);

        //接收亚音
        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(aFreqBean.getByte08() + aFreqBean.getByte09()));

        //发射亚音
        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(aFreqBean.getByte10() + aFreqBean.getByte11()));

        //频差方向 正负号，低四位为收码
        int[] freqDiffDs = Objects.requireNonNull(MathUtil.hex2BinaryInt(aFreqBean.getByte14()));
        // Elements 3, 2, 1, 0 of the byte14 bit array form a four-digit binary string. The screen
        // shows its value plus one, so a stored 0 shows as 1 and a stored 11 as 12.
        String signalCode = "" + freqDiffDs[3] + freqDiffDs[2] + freqDiffDs[1] + freqDiffDs[0];
        // Element 4 set shows "+" and element 5 set shows "-"; element 4 wins when both are set,
        // and neither set shows OFF.
        if (freqDiffDs[4] == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (freqDiffDs[5] == 1) {
            mTv_A_FreqDiffD.setText("-");
        } else {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        }

        //收码
        mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(signalCode, 2) + 1));

        //步进频率
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(aSettingBean.getByte03(), 16)));

        //功率
        mSbtn_A_Power.setChecked(Integer.parseInt(aSettingBean.getByte00()) != 0);

        //信道宽窄
        mSbtn_A_ChannelBandwidth.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(aSettingBean.getByte01()))[6] != 0);

        //跳频
        mSbtn_A_FreqHopping.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(aSettingBean.getByte01()))[0] != 0);


        //B区
        DataByteBean bFreqBean = Variables.channelDataMap.get(6752);
        // Zone B is decoded the same way as zone A, from beans 6752 and 6768.
        DataByteBean bSettingBean = Variables.channelDataMap.get(6768);


        // 频段：0---VHF;  1---UHF
        boolean bFreqBand = Integer.parseInt(bSettingBean.getByte02(), 16) != 0;
        // Same band rule as zone A, using byte02 of bean 6768.
        mSbtn_B_FreqBand.setChecked(bFreqBand);
        //隐藏频段选择
        ((View) mSbtn_B_FreqBand.getParent()).setVisibility(View.GONE);
        // Hidden for the same reason as in zone A.
        inflate.findViewById(R.id.sbtn_B_freq_band).setVisibility(View.GONE);

        //频率
        String sFreqB = Integer.parseInt(bFreqBean.getByte00(), 16) + "" +
                Integer.parseInt(bFreqBean.getByte01(), 16) + "" +
                Integer.parseInt(bFreqBean.getByte02(), 16) + "." +
                Integer.parseInt(bFreqBean.getByte03(), 16) + "" +
                Integer.parseInt(bFreqBean.getByte04(), 16) + "" +
                Integer.parseInt(bFreqBean.getByte05(), 16) + "" +
                Integer.parseInt(bFreqBean.getByte06(), 16) + "" +
                Integer.parseInt(bFreqBean.getByte07(), 16);
        // Built from bytes 00 to 07 of bean 6752 in the same digit-joining way as zone A.
        Double bDouble = Double.valueOf(sFreqB);
        // Same range test as zone A; a failure leaves the field empty.
        boolean isRightB = bDouble >= Variables.freqScopeUhfMin && bDouble <= Variables.freqScopeUhfMax
                || bDouble >= Variables.freqScopeVhfMin && bDouble <= Variables.freqScopeVhfMax;
        mEt_B_Freq.setInputInfo(!isRightB ? "" : sFreqB);

        //频差
        String freqDiffB = format.format(Double.valueOf(
                "" + Integer.parseInt(bSettingBean.getByte05(), 16) +
                        Integer.parseInt(bSettingBean.getByte06(), 16) + "." +
                        Integer.parseInt(bSettingBean.getByte07(), 16) +
                        Integer.parseInt(bSettingBean.getByte08(), 16) +
                        Integer.parseInt(bSettingBean.getByte09(), 16)
        ));

        double freqDoubleB = Double.valueOf(freqDiffB);
        // Reuses the zone A formatter; zero again shows as "0".
        mEt_B_FreqDiff.setInputInfo(freqDoubleB == 0 ? "0" : freqDiffB);

        //接收亚音
        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bFreqBean.getByte08() + bFreqBean.getByte09()));

        //发射亚音
        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bFreqBean.getByte10() + bFreqBean.getByte11()));

        //频差方向 正负号，低四位为收码
        int[] freqDiffDsB = Objects.requireNonNull(MathUtil.hex2BinaryInt(bFreqBean.getByte14()));
        // Signal code and direction bits come from byte14 of bean 6752, laid out as in zone A.
        String signalCodeB = "" + freqDiffDsB[3] + freqDiffDsB[2] + freqDiffDsB[1] + freqDiffDsB[0];
        // Same precedence as zone A: "+" before "-" before OFF.
        if (freqDiffDsB[4] == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (freqDiffDsB[5] == 1) {
            mTv_B_FreqDiffD.setText("-");
        } else {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        }

        //收码
        mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(signalCodeB, 2) + 1));

        //步进频率
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(bSettingBean.getByte03(), 16)));

        //功率
        mSbtn_B_Power.setChecked(Integer.parseInt(bSettingBean.getByte00()) != 0);

        //信道宽窄
        mSbtn_B_ChannelBandwidth.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(bSettingBean.getByte01()))[6] != 0);

        //跳频
        mSbtn_B_FreqHopping.setChecked(Objects.requireNonNull(MathUtil.hex2BinaryInt(bSettingBean.getByte01()))[0] != 0);
    }

    /**
     * Looks up every view from the cached root and configures input limits, autocomplete and
     * listeners. Must run before anything that touches the view fields.
     */
    private void initUI() {
        // Allocated here, once, so the click listener can clear and refill the same list.
        datas = new ArrayList<>();

        mSbtn_A_FreqBand = inflate.findViewById(R.id.sbtn_A_freq_band);
        mEt_A_Freq = inflate.findViewById(R.id.et_A_freq);
        mEt_A_FreqDiff = inflate.findViewById(R.id.et_A_freq_diff);
        mTv_A_ReceiveMute = inflate.findViewById(R.id.iecv_A_receive_mute);
        mTv_A_TransmitMute = inflate.findViewById(R.id.iecv_A_transmit_mute);
        mTv_A_FreqDiffD = inflate.findViewById(R.id.tv_A_freq_diff_d);
        mTv_A_SignalCode = inflate.findViewById(R.id.tv_A_signal_code);
        mTv_A_StepFreq = inflate.findViewById(R.id.tv_A_step_freq);
        mSbtn_A_Power = inflate.findViewById(R.id.sbtn_A_power);
        mSbtn_A_ChannelBandwidth = inflate.findViewById(R.id.sbtn_A_channel_bandwidth);
        mSbtn_A_FreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping_A);

        mSbtn_B_FreqBand = inflate.findViewById(R.id.sbtn_B_freq_band);
        mEt_B_Freq = inflate.findViewById(R.id.et_B_freq);
        mEt_B_FreqDiff = inflate.findViewById(R.id.et_B_freq_diff);
        mTv_B_ReceiveMute = inflate.findViewById(R.id.iecv_B_receive_mute);
        mTv_B_TransmitMute = inflate.findViewById(R.id.iecv_B_transmit_mute);
        mTv_B_FreqDiffD = inflate.findViewById(R.id.tv_B_freq_diff_d);
        mTv_B_SignalCode = inflate.findViewById(R.id.tv_B_signal_code);
        mTv_B_StepFreq = inflate.findViewById(R.id.tv_B_step_freq);
        mSbtn_B_Power = inflate.findViewById(R.id.sbtn_B_power);
        mSbtn_B_ChannelBandwidth = inflate.findViewById(R.id.sbtn_B_channel_bandwidth);
        mSbtn_B_FreqHopping = inflate.findViewById(R.id.sbtn_freq_hopping_B);

        // The setSeletionEnd calls run before the input limits are applied to each field.
        mEt_A_Freq.setSeletionEnd();
        // The arguments 3 and 5 line up with the three integer and five decimal digits of the
        // frequency encoding pattern.
        mEt_A_Freq.setReservedDecimal(3, 5, null);
        mEt_A_FreqDiff.setSeletionEnd();
        // The offset fields use the custom filter instead of setReservedDecimal, capping input at
        // two integer and three decimal digits.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3, 5, null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();

        // One decimal allowed on the tone fields, matching the focus-loss call with 1.
        mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
        // The autocomplete list is the same tone list the dialog shows and the text listeners test
        // entries against.
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setSeletionEnd();
        mTv_B_TransmitMute.setSeletionEnd();
        mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
        mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
        mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
        mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

        // Each view gets its own listener instance; the instances hold no state, so they all
        // behave the same and differ only by the clicked view's id.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // The band switches get the listener too, but it has no case for their ids, so toggling
        // them changes no bytes.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_FreqHopping.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Records the clicked view and loads the matching items into the shared dialog. Nothing is
     * written here; all writes happen in onItemClick.
     */
    class OnClickListener implements View.OnClickListener {
        @Override
        public void onClick(View v) {
            // Stored before the list is built so onItemClick can tell which field the chosen item
            // belongs to.
            editView = v;
            // Cleared on every click so items from the previous picker never remain; for the tone
            // icons it stays empty.
            datas.clear();
            switch (v.getId()) {
                case R.id.tv_A_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;

                case R.id.tv_A_signal_code:
                    // Offers codes 1 to 15. The list index is what gets stored, so picking "1"
                    // stores 0 and picking "15" stores e.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf((i + 1)));
                    }
                    mDialog.setDataList(datas);
                    break;

                case R.id.tv_A_step_freq:
                    // Step names are added in array order, so the picked position is also the
                    // value stored in byte03 and later given to getStepFreqName.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;

                case R.id.iv_A_receive_mute:
                    // The tone pickers pass the tone list itself, which is why onItemClick indexes
                    // getMuteList() for them rather than datas.
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;

                case R.id.iv_A_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;

                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;

                case R.id.tv_B_signal_code:
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf((i + 1)));
                    }
                    mDialog.setDataList(datas);
                    break;

                case R.id.tv_B_step_freq:
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;

                case R.id.iv_B_receive_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;

                case R.id.iv_B_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
            }
        }
    }

    /**
     * Builds the shared dialog and the item handler that turns a picked position into both the
     * displayed text and the matching bytes.
     */
    private void initDialog() {
        // Created with an empty title, since one dialog serves every picker.
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // All four beans are fetched on every pick, whichever field is being edited.
                DataByteBean aFreqBean = Variables.channelDataMap.get(6720);
                DataByteBean aSettingBean = Variables.channelDataMap.get(6736);
                DataByteBean bFreqBean = Variables.channelDataMap.get(6752);
                DataByteBean bSettingBean = Variables.channelDataMap.get(6768);
                // editView was set by the click that opened the dialog, so its id chooses the
                // field and bytes to update.
                switch (editView.getId()) {
                    case R.id.iv_A_receive_mute:
                        // The picked entry is shown in the field and then encoded, its first two
                        // characters going to byte08 and the rest to byte09.
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String receiveMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        aFreqBean.setByte08(receiveMute.substring(0, 2));
                        aFreqBean.setByte09(receiveMute.substring(2));
                        break;

                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String sendMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        aFreqBean.setByte10(sendMute.substring(0, 2));
                        aFreqBean.setByte11(sendMute.substring(2));
                        break;

                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        // The position (0 OFF, 1 "+", 2 "-") becomes the high hex digit of byte14
                        // and the low digit is kept: picking "-" on "1b" gives "2b". setData reads
                        // "+" from element 4 and "-" from element 5 of its bits.
                        aFreqBean.setByte14(position + aFreqBean.getByte14().substring(1, 2));
                        break;

                    case R.id.tv_A_signal_code:
                        mTv_A_SignalCode.setText(datas.get(position));
                        // Keeps the high digit and replaces the low one with the position in hex:
                        // picking "12" is position 11, so "1b" with a high digit of 1. Positions
                        // reach only 14, so it is always one digit.
                        aFreqBean.setByte14(aFreqBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;

                    case R.id.tv_A_step_freq:
                        mTv_A_StepFreq.setText(datas.get(position));
                        // The step position is stored in byte03 of the setting bean in hex.
                        aSettingBean.setByte03(MathUtil.decimal2Hex(position));
                        break;

                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String receiveMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bFreqBean.setByte08(receiveMute1.substring(0, 2));
                        bFreqBean.setByte09(receiveMute1.substring(2));
                        break;

                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String sendMute1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        bFreqBean.setByte10(sendMute1.substring(0, 2));
                        bFreqBean.setByte11(sendMute1.substring(2));
                        break;

                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        // Same high-digit rule as zone A, on byte14 of bean 6752.
                        bFreqBean.setByte14(position + bFreqBean.getByte14().substring(1, 2));
                        break;

                    case R.id.tv_B_signal_code:
                        mTv_B_SignalCode.setText(datas.get(position));
                        // Same low-digit rule as zone A, on byte14 of bean 6752.
                        bFreqBean.setByte14(bFreqBean.getByte14().substring(0, 1) + Integer.toHexString(position));
                        break;

                    case R.id.tv_B_step_freq:
                        mTv_B_StepFreq.setText(datas.get(position));
                        // Step for zone B goes to byte03 of bean 6768.
                        bSettingBean.setByte03(MathUtil.decimal2Hex(position));
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * 频差输入框过滤器：整数最多两位，小数最多三位
     */
    class FreqDiffFilter implements InputFilter {

        @Nullable
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            // Despite the names, destStr is the text being inserted and destStr1 is the field's
            // current text.
            String destStr = source.toString();
            String destStr1 = dest.toString();
            // When both are non-empty, a letter typed into a field that starts with a digit is
            // dropped, and a field that already starts with a letter accepts anything unchanged.
            if (!Objects.equals(destStr1, "") && !Objects.equals(destStr, "")) {
                if (Character.isDigit(destStr1.charAt(0)) && Character.isLetter(destStr.charAt(0))) {
                    return "";
                } else if (Character.isLetter(destStr1.charAt(0))) {
                    return null;
                }
            }

            // An empty source (a deletion) returns empty, letting the deletion go through.
            if (TextUtils.isEmpty(destStr)) {
                return "";
            }

            // A point typed into an empty field becomes "0.", so the value never starts with a
            // bare point.
            if (destStr.equals(".") && dest.length() == 0){
                return "0.";
            }

            // After a leading zero with no point, any non-point input gets a point in front: "0"
            // then "5" becomes "0.5", so leading zeros cannot stack up.
            if (destStr1.startsWith("0") && !destStr1.contains(".") && !destStr.equals(".")){
                return "."+destStr;
            }

            // With a point present, a second point is refused, and so is input at an end position
            // four or more past the point: "5.12" accepts a "3" at index 4, but "5.123" refuses a
            // fourth decimal.
            if (destStr1.contains(".")){
                int pointPosition = destStr1.indexOf(".");
                if ((dend - pointPosition) >=4 || destStr.equals(".")){
                    return "";
                }
            }else {
                // Without a point, a third integer digit gets a point in front of it: "12" then
                // "3" becomes "12.3", keeping the integer part to two digits.
                if (destStr1.length() == 2 && !destStr.equals(".")){
                    return "."+destStr;
                }
            }
            // Null keeps the source text as typed.
            return null;
        }
    }

    /**
     * Writes power, bandwidth and hopping switch states back into the setting beans for both
     * zones.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isCheck) {
            DataByteBean aSettingBean = Variables.channelDataMap.get(6736);
            DataByteBean bSettingBean = Variables.channelDataMap.get(6768);

            // Both zones' flag bytes are decoded on every toggle, even though only one is
            // modified.
            int[] aData = MathUtil.hex2BinaryInt(aSettingBean.getByte01());
            int[] bData = MathUtil.hex2BinaryInt(bSettingBean.getByte01());

            // When either decode returns null the toggle is ignored and no bytes change, even for
            // the power switches, which do not use these arrays.
            if (aData == null || bData == null) return;

            switch (v.getId()) {
                case R.id.sbtn_A_power:
                    // Power is the whole byte00, "01" for on and "00" for off, which setData reads
                    // back as nonzero or zero.
                    aSettingBean.setByte00(mSbtn_A_Power.isChecked() ? "01" : "00");
                    break;

                case R.id.sbtn_A_channel_bandwidth:
                    // Bandwidth is element 6 of the byte01 bits; the other elements are kept as
                    // decoded and the byte is rebuilt from the whole array.
                    aData[6] = mSbtn_A_ChannelBandwidth.isChecked() ? 1 : 0;
                    aSettingBean.setByte01(MathUtil.binaryInt2Hex(aData, 2));
                    break;

                case R.id.sbtn_freq_hopping_A:
                    // Hopping is element 0 of the same byte01, so it and bandwidth share one byte
                    // without overwriting each other.
                    aData[0] = mSbtn_A_FreqHopping.isChecked() ? 1 : 0;
                    aSettingBean.setByte01(MathUtil.binaryInt2Hex(aData, 2));
                    break;

                // Zone B writes mirror zone A, using bean 6768.
                case R.id.sbtn_B_power:
                    bSettingBean.setByte00(mSbtn_B_Power.isChecked() ? "01" : "00");
                    break;

                case R.id.sbtn_B_channel_bandwidth:
                    bData[6] = mSbtn_B_ChannelBandwidth.isChecked() ? 1 : 0;
                    bSettingBean.setByte01(MathUtil.binaryInt2Hex(bData,2));
                    break;

                case R.id.sbtn_freq_hopping_B:
                    bData[0] = mSbtn_B_FreqHopping.isChecked() ? 1 :0;
                    bSettingBean.setByte01(MathUtil.binaryInt2Hex(bData,2));
                    break;
            }

        }
    }

}
