/*
 * Edits the VFO settings of two radio bands, A and B, which are held as hex-string byte fields in
 * the static beans channelDataBean2A/2B_BAND_VFO_DATA and _VFO_FREQ in Variables. onCreateView
 * builds the view once, finds the widgets, sets up the shared list dialog and the text listeners,
 * and then setData decodes the beans into the widgets. After that, each accepted edit, switch
 * toggle or dialog pick writes straight back into the same beans. Rejected text only sets an error
 * on its field and leaves the bytes as they were. Callers use isRightData to learn whether all
 * eight text fields are free of errors before they use the beans.
 */
package com.dorreren.radioparameter.fragment.casefrag;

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
import com.lib.vinson.util.StringUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.lib.vinson.widget.SwitchButton;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;
import java.util.Arrays;
import java.util.Objects;

/**
 * 功能：频率模式
 */
public class FreqModelFrag extends Fragment {

    /**
     * Root view, inflated on the first onCreateView and kept, so later calls return it without
     * rebuilding the widgets or re-reading the beans.
     */
    private View inflate;
    /**
     * Band A widgets. Each B field below mirrors its A counterpart and writes to the 2B beans
     * instead of the 2A ones.
     */
    private SwitchButton mSbtn_A_FreqBand;
    private IconEditClearView mEt_A_Freq;
    private IconEditClearView mEt_A_FreqDiff;
    /**
     * These receive and transmit tone inputs are editable IconEditClearView fields that
     * initListener validates. Image buttons next to them in the layout open the same tone list in
     * mDialog.
     */
    private IconEditClearView mTv_A_ReceiveMute;
    private IconEditClearView mTv_A_TransmitMute;
    private TextView mTv_A_FreqDiffD;
    private TextView mTv_A_SignalCode;
    private TextView mTv_A_StepFreq;
    private SwitchButton mSbtn_A_Power;
    private SwitchButton mSbtn_A_ChannelBandwidth;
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

    /**
     * One list dialog shared by every picker. Its rows are replaced on each click, and editView
     * decides where a chosen row is written.
     */
    private ListViewDialog mDialog;
    /**
     * Last view clicked in OnClickListener. onItemClick switches on its id, so a pick is routed to
     * whichever picker was opened most recently.
     */
    private View editView;
    /**
     * Rows for the offset-direction, signal-code and step pickers. It is cleared and refilled on
     * each click, so a row position indexes whatever the last click loaded.
     */
    private ArrayList<String> datas;
    /**
     * Returns true only when none of the eight text inputs reports an error. The direction,
     * signal-code and step labels and the switches are not checked here, because they only take
     * values from lists or toggles.
     */
    public boolean isRightData() {
        // Focus is cleared first so a field still being edited is blurred before its error state
        // is read.
        isClearFocus();
        return
        !mEt_A_Freq.isHasError()&&
        !mEt_A_FreqDiff.isHasError()&&
        !mTv_A_ReceiveMute.isHasError()&&
        !mTv_A_TransmitMute.isHasError()&&
        !mEt_B_Freq.isHasError()&&
        !mEt_B_FreqDiff.isHasError()&&
        !mTv_B_ReceiveMute.isHasError()&&
        !mTv_B_TransmitMute.isHasError();
    }

    /**
     * Clears focus on the inner input of each of the eight text fields, band A first. Only
     * isRightData calls it.
     */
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
        // The guard makes setup run once per fragment instance. The order matters: initDialog,
        // initListener and setData all use widgets found by initUI, and setData fills the widgets
        // after their listeners are attached.
        if (inflate==null){
            // Inflated with a null parent, so no container layout parameters are applied to the
            // root.
            inflate = inflater.inflate(R.layout.frag_freq_model, null);
            initUI();
            initDialog();
            initListener();
            setData();
        }
        return inflate;
    }

    /**
     * Attaches a text-change and a focus-change listener to each of the eight inputs. Every
     * text-change handler checks the whole current text and writes bean bytes only for accepted
     * values. Rejected text sets an error, which isRightData later reports.
     */
    private void initListener() {
        mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty field is an error. The message shows both allowed ranges, formatted
                // from the VHF and UHF limits in Variables.
                if (TextUtils.isEmpty(s)){
                    mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,Variables.freqScopeVhfMax,Variables.freqScopeUhfMin,Variables.freqScopeUhfMax));
                }else{
                    notEmpty(s.toString());
                }
            }

            //A频段数字
            private void notEmpty(String freq) {
                    // The range decides byte10 of the A data bean, the same byte the A band switch
                    // writes and setData reads to set that switch.
                    Double aDouble = Double.valueOf(freq);
                    if (aDouble>=Variables.freqScopeVhfMin&&aDouble<=Variables.freqScopeVhfMax){ //VHF
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte10(MathUtil.decimal2Hex(0));
                    }else if (aDouble>=Variables.freqScopeUhfMin&&aDouble<=Variables.freqScopeUhfMax){//UHF
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte10(MathUtil.decimal2Hex(1));
                    }else{
                        // Outside both ranges, the error is shown and return skips the step check,
                        // so no frequency bytes are written.
                        mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,Variables.freqScopeVhfMax,Variables.freqScopeUhfMin,Variables.freqScopeUhfMax));
                        return;
                    }
                    // The frequency is in MHz, so times 1000 gives kHz. The first test accepts
                    // multiples of 5 kHz and the second multiples of 6.25 kHz. For example,
                    // 145.125 gives 145125, which divides by 5. getDouble removes the
                    // floating-point error of each product. The band byte above has already
                    // been written, even when this test fails.
                    if (InterphoneUtil.getDouble(aDouble*1000)%5==0||InterphoneUtil.getDouble(aDouble*100000)%625==0){//5 6.25 步长倍数数字
                        // Encodes the frequency as six decimal digits, one per byte. For example,
                        // 438.5 formats as "438.500" and becomes "438500" without its point. Each
                        // digit then gets a leading 0, so byte08 to byte13 receive 04 03 08 05 00
                        // 00. setData reverses this.
                        String format = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble);
                        char[] chars = format.replace(".","").toCharArray();
                        Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().setByte08("0"+chars[0]);
                        Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().setByte09("0"+chars[1]);
                        Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().setByte10("0"+chars[2]);
                        Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().setByte11("0"+chars[3]);
                        Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().setByte12("0"+chars[4]);
                        Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().setByte13("0"+chars[5]);
                        mEt_A_Freq.clearError();
                    }else{
                        mEt_A_Freq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                    }


            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                // When the field loses focus, its text is handed to InterphoneUtil.isRepairZero
                // with 5. The offset fields pass 3 and the tone fields pass 1.
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_Freq,5);
                }
            }
        });

        mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // An empty offset is an error that shows the offset range message.
                if (TextUtils.isEmpty(s)){
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }else{
                    notEmpty(s);
                }
            }

            // A频段频率偏离
            private void notEmpty(CharSequence s) {
                // Accepts 0 to 99.95 MHz in 0.05 MHz steps. For example, 5.6 gives 5600, which
                // divides by 50. 5.63 gives 5630, which leaves 30, so the multiples error is shown
                // instead.
                Double aDouble = Double.valueOf(s.toString());
                if (aDouble>=0&&aDouble<=99.95){
                    if (InterphoneUtil.getDouble(aDouble*1000)%50==0){//频率偏差必须是0.05MHz的倍数
                        // Encodes five digits, one per byte. 5.6 formats as "05.600" and becomes
                        // "05600", so byte01 to byte05 receive 00 05 06 00 00. byte00 is always
                        // set to 00.
                        String format = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(s.toString()));
                        char[]chars=format.replace(".","").toCharArray();
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte00("00");
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte01("0"+chars[0]);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte02("0"+chars[1]);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte03("0"+chars[2]);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte04("0"+chars[3]);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte05("0"+chars[4]);
                        // An empty error string marks the field as valid here, where the frequency
                        // fields call clearError.
                        mEt_A_FreqDiff.setErrorInfo("");
                    }else{
                        mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    }
                }else{
                    mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_A_FreqDiff,3);
                }
            }
        });

        //B段频率
        mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,Variables.freqScopeVhfMax,Variables.freqScopeUhfMin,Variables.freqScopeUhfMax));
                }else{
                    notEmpty(s.toString());
                }
            }

            // Same range check, step test and six-digit layout as band A, written into the 2B
            // beans. As in A, byte10 is set before the step test runs.
            private void notEmpty(String freq) {
                Double aDouble = Double.valueOf(freq);
                if (aDouble>=Variables.freqScopeVhfMin&&aDouble<=Variables.freqScopeVhfMax){ //VHF
                    Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte10(MathUtil.decimal2Hex(0));
                }else if (aDouble>=Variables.freqScopeUhfMin&&aDouble<=Variables.freqScopeUhfMax){//UHF
                    Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte10(MathUtil.decimal2Hex(1));
                }else{
                    mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,Variables.freqScopeVhfMax,Variables.freqScopeUhfMin,Variables.freqScopeUhfMax));
                    return;
                }
                // A failing example: 145.123 gives 145123, which leaves 3 modulo 5, and 14512300,
                // which leaves 425 modulo 625. The multiples error is shown, and byte08 to byte13
                // keep their old digits.
                if (InterphoneUtil.getDouble(aDouble*1000)%5==0||InterphoneUtil.getDouble(aDouble*100000)%625==0){//5 6.25步长倍数数字
                    String format = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US)).format(aDouble);
                    char[] chars = format.replace(".","").toCharArray();
                    Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().setByte08("0"+chars[0]);
                    Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().setByte09("0"+chars[1]);
                    Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().setByte10("0"+chars[2]);
                    Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().setByte11("0"+chars[3]);
                    Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().setByte12("0"+chars[4]);
                    Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().setByte13("0"+chars[5]);
                    mEt_B_Freq.clearError();
                }else{
                    mEt_B_Freq.setErrorInfo(getString(R.string.freq_5_6point25_multiples));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_Freq,5);

                }
            }
        });

        // Band B offset: same range, 0.05 MHz step and five-digit encoding as A, written into
        // byte00 to byte05 of the 2B data bean.
        mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }else{
                    notEmpty(s);
                }
            }

            // B频段频率偏离
            private void notEmpty(CharSequence s) {
                // 99.95 is the top of the range, so 99.95 passes while 99.96 shows the offset
                // range error.
                Double aDouble = Double.valueOf(s.toString());
                if (aDouble>=0&&aDouble<=99.95){
                    if (InterphoneUtil.getDouble(aDouble*1000)%50==0){//频率偏差必须是0.05MHz的倍数
                        String format = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(s.toString()));
                        char[]chars=format.replace(".","").toCharArray();
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte00("00");
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte01("0"+chars[0]);
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte02("0"+chars[1]);
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte03("0"+chars[2]);
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte04("0"+chars[3]);
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte05("0"+chars[4]);
                        mEt_B_FreqDiff.setErrorInfo("");
                    }else{
                        mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
                    }
                }else{
                    mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mEt_B_FreqDiff,3);
                }
            }
        });

        // The band A receive tone accepts three forms. Each accepted form ends with
        // parseDecimalMute, whose first two characters go to byte06 and next two to byte07.
        mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }else{
                    if(s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){//D032N
                        String muteCode = InterphoneUtil.matchSimulateMute(s.toString());
                        // Typed text that is not already an entry of the tone list is replaced in
                        // the field by the normalised code. Picks from the list are left as shown.
                        if (!InterphoneUtil.getMuteList().contains(s.toString())){//如果是自己输入的，格式化为 D032N
                            mTv_A_ReceiveMute.setInputInfo(muteCode);
                        }
                        mTv_A_ReceiveMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(muteCode);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte06(s1.substring(0,2));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte07(s1.substring(2,4));

                    }else if (Character.isDigit(s.charAt(0))){ //判断是否是数字
                        // A leading digit means a numeric tone, accepted from 60 to 259.9. For
                        // example, 88.5 passes, while 50 or 260 shows the tone range error.
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble>=60&&aDouble<=259.9){
                            mTv_A_ReceiveMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte06(s1.substring(0,2));
                            Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte07(s1.substring(2,4));
                        }else {
                            mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(s.toString(),"OFF")){ //判断是否是OFF
                        // Only the exact text OFF reaches here. The comparison is case-sensitive,
                        // so a lowercase off falls through to the error branch.
                        mTv_A_ReceiveMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte06(s1.substring(0,2));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte07(s1.substring(2,4));
                    } else{
                        mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_A_ReceiveMute,1);
                }
            }
        });

        // Band A transmit tone: the same three forms as the receive field, written to byte08 and
        // byte09 instead of byte06 and byte07.
        mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }else{
                    if(s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){//D032N
                        String muteCode = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())){//如果是自己输入的，格式化为 D032N
                            mTv_A_TransmitMute.setInputInfo(muteCode);
                        }
                        mTv_A_TransmitMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(muteCode);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte08(s1.substring(0,2));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte09(s1.substring(2,4));

                    }else if (Character.isDigit(s.charAt(0))){ //判断是否是数字
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble>=60&&aDouble<=259.9){
                            mTv_A_TransmitMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte08(s1.substring(0,2));
                            Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte09(s1.substring(2,4));
                        }else {
                            mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(s.toString(),"OFF")){ //判断是否是OFF
                        mTv_A_TransmitMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte08(s1.substring(0,2));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte09(s1.substring(2,4));
                    } else{
                        mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_A_TransmitMute,1);
                }
            }
        });

        // Band B receive tone: the same rules as band A, written to byte06 and byte07 of the 2B
        // data bean.
        mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                if (TextUtils.isEmpty(s)){
                    mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                }else{
                    if(s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){//D032N
                        String muteCode = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())){//如果是自己输入的，格式化为 D032N
                            mTv_B_ReceiveMute.setInputInfo(muteCode);
                        }
                        mTv_B_ReceiveMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(muteCode);
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte06(s1.substring(0,2));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte07(s1.substring(2,4));

                    }else if (Character.isDigit(s.charAt(0))){ //判断是否是数字
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble>=60&&aDouble<=259.9){
                            mTv_B_ReceiveMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte06(s1.substring(0,2));
                            Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte07(s1.substring(2,4));
                        }else {
                            mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(s.toString(),"OFF")){ //判断是否是OFF
                        mTv_B_ReceiveMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte06(s1.substring(0,2));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte07(s1.substring(2,4));
                    } else{
                        mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_B_ReceiveMute,1);
                }
            }
        });

        // Band B transmit tone: the same rules, written to byte08 and byte09 of the 2B data bean.
        mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void OnTextChanged(CharSequence s, int start, int before,int count) {
                if (TextUtils.isEmpty(s)){
                    mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                }else{
                    if(s.toString().startsWith("D")&&(s.toString().endsWith("N")||s.toString().endsWith("I"))){//D032N
                        String muteCode = InterphoneUtil.matchSimulateMute(s.toString());
                        if (!InterphoneUtil.getMuteList().contains(s.toString())){//如果是自己输入的，格式化为 D032N
                            mTv_B_TransmitMute.setInputInfo(muteCode);
                        }
                        mTv_B_TransmitMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(muteCode);
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte08(s1.substring(0,2));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte09(s1.substring(2,4));

                    }else if (Character.isDigit(s.charAt(0))){ //判断是否是数字
                        Double aDouble = Double.valueOf(s.toString());
                        if (aDouble>=60&&aDouble<=259.9){
                            mTv_B_TransmitMute.clearError();
                            String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                            Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte08(s1.substring(0,2));
                            Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte09(s1.substring(2,4));
                        }else {
                            mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                        }
                    }else if(TextUtils.equals(s.toString(),"OFF")){ //判断是否是OFF
                        mTv_B_TransmitMute.clearError();
                        String s1 = InterphoneUtil.parseDecimalMute(s.toString());
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte08(s1.substring(0,2));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte09(s1.substring(2,4));
                    } else{
                        mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
                    }
                }
            }

            @Override
            public void onFocusChange(View v, boolean hasFocus) {
                if (!hasFocus) {
                    InterphoneUtil.isRepairZero(mTv_B_TransmitMute,1);
                }
            }
        });
    }

    /**
     * Decodes both bands from the beans into the widgets, A first and then B, with the same steps
     * for each. Every byte it reads is passed to Integer.parseInt with radix 16, so each must hold
     * a hex string. Being public, it can refill the widgets after onCreateView has run.
     */
    public void setData(){
        //A频段
        //1、频率频段
        int k = 0;
        boolean aFreqBand=false;

        // Any non-zero byte10 checks the band switch. This matches the 1 that the UHF path of the
        // frequency listener and the checked switch both write.
        if (!(Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte10(),16)== k)){
            aFreqBand=true;
        }
        mSbtn_A_FreqBand.setChecked(aFreqBand);
        //2、频率范围
        String a = ""+
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().getByte08(),16)+ //整数百位
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().getByte09(),16)+ //整数十位
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().getByte10(),16)+ //整数个位
                "."+
                //小数点
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().getByte11(),16)+ //小数点第一位
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().getByte12(),16)+  //小数点第二位
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_FREQ.getGlobalConfig().getByte13(),16)   //小数点第三位
                ;

        // The six frequency bytes come back as digits joined around a point. For example, bytes 04
        // 03 08 05 00 00 give "438.500", which is parsed here only for the range test.
        Double aDouble = Double.valueOf(a);
        DecimalFormat decimalFormat = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));// 000.000

        // 是否在UHF或VHF范围内
        boolean isRight = (aDouble>=Variables.freqScopeUhfMin&&aDouble<=Variables.freqScopeUhfMax)
                ||(aDouble>=Variables.freqScopeVhfMin&&aDouble<=Variables.freqScopeVhfMax);

        // A stored frequency inside either range is shown as decoded. Otherwise the field gets the
        // lower limit of the band chosen by byte10 plus 0.025, formatted with three decimals.
        mEt_A_Freq.setInputInfo(
                isRight ? a : String.valueOf(decimalFormat.format((aFreqBand ? Variables.freqScopeUhfMin : Variables.freqScopeVhfMin) + 0.025))
        );

        //3、频率偏移
        String a1 = ""+
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte01(),16)+
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte02(),16)+
                "."+
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte03(),16)+
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte04(),16)+
                Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte05(),16)
                ;
        // The offset text, such as "05.600" from bytes 00 05 06 00 00, is reparsed and reformatted
        // with at least one integer digit, giving "5.600".
        DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
        String format = df.format(Double.valueOf(a1));

        // A zero offset is shown as plain "0" rather than "0.000".
        mEt_A_FreqDiff.setInputInfo(
                Double.valueOf(format)==0 ?  "0" : format);



        //4、接收亚音
        String receiveSubVoice=Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte06()+
                Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte07();
        // Bytes 06 and 07 are joined back into the four-character form the tone listeners store,
        // then decoded by parseHexMute for display.
        String muteCalue = InterphoneUtil.parseHexMute(receiveSubVoice);
        mTv_A_ReceiveMute.setInputInfo(muteCalue);

        //5、发射亚音
        String transmitSubVoice=Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte08()+
                Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte09();
        // Transmit tone is decoded the same way from bytes 08 and 09.
        String muteCalue1 = InterphoneUtil.parseHexMute(transmitSubVoice);
        mTv_A_TransmitMute.setInputInfo(muteCalue1);

        //6、频率补偿
        String diffS = Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(0,1);
        // byte12 packs two hex digits: the first is the offset direction, and the second is the
        // zero-based signal-code index.
        String  aChaosim  =   Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(1,2) ;

        // Direction digit 0 shows off, 1 shows plus and 2 shows minus. Any other digit leaves the
        // label's text unchanged.
        if (Integer.parseInt(diffS,16) == 0) {
            mTv_A_FreqDiffD.setText(getString(R.string.off));
        } else if (Integer.parseInt(diffS,16) == 1) {
            mTv_A_FreqDiffD.setText("+");
        } else if (Integer.parseInt(diffS,16) == 2) {
            mTv_A_FreqDiffD.setText("-");
        }

        //7、混沌码
        mTv_A_SignalCode.setText(""+(Integer.parseInt(aChaosim,16)+1));
        //8、步进频率
        mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte14().substring(0,1),16)));

        // byte15 is expanded to a binary string. Character 0 drives the power switch and character
        // 1 the bandwidth switch, the same positions OnSwitchBtnChangeListener writes.
        String binary = MathUtil.hex2Binary(Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte15());

        mSbtn_A_Power.setChecked(
                !(Integer.parseInt(binary.substring(0,1),2)==0)
        );
        mSbtn_A_ChannelBandwidth.setChecked(
                !(Integer.parseInt(binary.substring(1,2),2)==0)
        );

        //B段数据
        //1、频率频段
        int kb = 0;
        boolean bFreqBand=false;
        // Band B is decoded exactly as band A, from the 2B beans into the B widgets.
        if (!(Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte10(),16)== kb)){
            bFreqBand=true;
        }
        mSbtn_B_FreqBand.setChecked(bFreqBand);
        //2、频率范围
        String b1 = ""+
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().getByte08(),16)+ //整数百位
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().getByte09(),16)+ //整数十位
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().getByte10(),16)+ //整数个位
                "."+
                //小数点
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().getByte11(),16)+ //小数点第一位
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().getByte12(),16)+  //小数点第二位
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_FREQ.getGlobalConfig().getByte13(),16)   //小数点第三位
                ;

        // Parsed only for the range test below. The field shows b1 itself when it is in range.
        Double bDouble = Double.valueOf(b1);
        DecimalFormat decimalFormatb = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));// 000.000

        // 是否在UHF或VHF范围内
        boolean isRightB = (bDouble>=Variables.freqScopeUhfMin&&bDouble<=Variables.freqScopeUhfMax)
                ||(bDouble>=Variables.freqScopeVhfMin&&bDouble<=Variables.freqScopeVhfMax);

        // The out-of-range fallback uses bFreqBand, so a non-zero byte10 picks the UHF lower
        // limit.
        mEt_B_Freq.setInputInfo(
                isRightB ? b1 : String.valueOf(decimalFormatb.format((bFreqBand ? Variables.freqScopeUhfMin : Variables.freqScopeVhfMin) + 0.025))
        );



        //3、频率偏移
        String b11 = ""+
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte01(),16)+
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte02(),16)+
                "."+
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte03(),16)+
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte04(),16)+
                Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte05(),16)
                ;
        // Same offset reformatting as band A, with zero shown as "0".
        DecimalFormat dfb = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
        String formatb = dfb.format(Double.valueOf(b11));

        mEt_B_FreqDiff.setInputInfo(  Double.valueOf(formatb)==0 ?  "0" : formatb);



        //4、接收亚音
        String receiveSubVoice2=Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte06()+
                Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte07();
        // B tones are decoded from the same byte pairs as A: 06/07 for receive and 08/09 for
        // transmit.
        String muteCalue2 = InterphoneUtil.parseHexMute(receiveSubVoice2);
        mTv_B_ReceiveMute.setInputInfo(muteCalue2);

        //5、发射亚音
        String transmitSubVoice2=Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte08()+
                Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte09();
        String muteCalue3 = InterphoneUtil.parseHexMute(transmitSubVoice2);
        mTv_B_TransmitMute.setInputInfo(muteCalue3);

        //6、频率补偿
        String diffB = Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(0,1);
        // The second digit of byte12 is the signal-code index. It is shown plus one, so digit b
        // displays as 12.
        String  bChaosim  =   Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(1,2) ;

        if (Integer.parseInt(diffB,16) == 0) {
            mTv_B_FreqDiffD.setText(getString(R.string.off));
        } else if (Integer.parseInt(diffB,16) == 1) {
            mTv_B_FreqDiffD.setText("+");
        } else if (Integer.parseInt(diffB,16) == 2) {
            mTv_B_FreqDiffD.setText("-");
        }

        //7、混沌码
        mTv_B_SignalCode.setText(""+(Integer.parseInt(bChaosim,16)+1));
        //8、步进频率
        mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte14().substring(0,1),16)));

        // Power and bandwidth come from characters 0 and 1 of the binary form of byte15, as for
        // band A.
        String binary2 = MathUtil.hex2Binary(Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte15());
        mSbtn_B_Power.setChecked(
                !(Integer.parseInt(binary2.substring(0,1),2)==0)
        );
        mSbtn_B_ChannelBandwidth.setChecked(
                !(Integer.parseInt(binary2.substring(1,2),2)==0)
        );
    }

    /**
     * Finds every widget, sets the input rules and attaches the click and switch listeners. It
     * must run before initDialog, initListener and setData, which all use these fields.
     */
    private void initUI() {
        datas = new ArrayList<>();
        //A段变量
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
        //B段变量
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

        //条件
        //A段
        mEt_A_Freq.setSeletionEnd();
        // The frequency inputs are limited by setReservedDecimal(3,3,null), in line with the
        // 000.000 six-digit encoding.
        mEt_A_Freq.setReservedDecimal(3,3,null);
        mEt_A_FreqDiff.setSeletionEnd();

        // The offset inputs instead use FreqDiffFilter, which holds them to two integer digits and
        // three decimals, the 00.000 offset encoding.
        mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());

        //B段
        mEt_B_Freq.setSeletionEnd();
        mEt_B_Freq.setReservedDecimal(3,3,null);
        mEt_B_FreqDiff.setSeletionEnd();
        mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());

        mTv_A_ReceiveMute.setSeletionEnd();
        mTv_A_TransmitMute.setSeletionEnd();

        // Tone inputs get setReservedDecimal(3,1,null) and an autocomplete list from getMuteList,
        // the same list their image buttons load into mDialog.
        mTv_A_ReceiveMute.setReservedDecimal(3,1,null);
        mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete,InterphoneUtil.getMuteList());
        mTv_A_TransmitMute.setReservedDecimal(3,1,null);
        mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete,InterphoneUtil.getMuteList());
        mTv_B_ReceiveMute.setSeletionEnd();
        mTv_B_TransmitMute.setSeletionEnd();
        mTv_B_ReceiveMute.setReservedDecimal(3,1,null);
        mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete,InterphoneUtil.getMuteList());
        mTv_B_TransmitMute.setReservedDecimal(3,1,null);
        mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete,InterphoneUtil.getMuteList());
        // The image buttons and the direction, signal-code and step labels each get a new
        // OnClickListener. The listener keeps no state of its own, so editView and datas carry
        // what the dialog needs.
        inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_A_SignalCode.setOnClickListener(new OnClickListener());
        mTv_A_StepFreq.setOnClickListener(new OnClickListener());
        // All switches use one listener type that dispatches on the view id.
        mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_A_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

        //B段
        inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
        inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
        mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
        mTv_B_SignalCode.setOnClickListener(new OnClickListener());
        mTv_B_StepFreq.setOnClickListener(new OnClickListener());
        mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        mSbtn_B_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    //频率偏移输入限制
    class FreqDiffFilter implements InputFilter{

        /**
         * Input filter for the offset fields. Returning null keeps the typed text, an empty string
         * drops it, and any other string replaces it.
         */
        @Override
        public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
            String sourceText=source.toString();
            String destText=dest.toString();
            // When both texts are non-empty, only their first characters are compared. A letter
            // typed into text that starts with a digit is dropped, and text that starts with a
            // letter accepts anything.
            if (!Objects.equals(destText,"")&&!Objects.equals(sourceText,"")){
                //如果原来有数字，却输入了字母
                if (Character.isDigit(destText.charAt(0))&&Character.isLetter(sourceText.charAt(0))){
                    return "";
                }
                //如果原来是字母，则无限制
                if (Character.isLetter(destText.charAt(0))){
                    return null;
                }
            }
            // Deletions arrive with an empty source. Returning the empty replacement still lets
            // them through, because the deleted span is simply replaced by nothing.
            if(TextUtils.isEmpty(sourceText)){
                return "";
            }
            //第一个小数点操作
            if (sourceText.equals(".") && destText.length() == 0) {
                // A point typed into an empty field is replaced by "0.".
                return "0.";
            }
            // After a leading 0 with no point, a typed digit gets a point put in front, so typing
            // 5 after 0 yields 0.5 rather than 05.
            if (destText.startsWith("0") && (!destText.contains(".")) && !sourceText.equals(".")) {
                return "."+sourceText;
            }
            if (destText.contains(".")){
                // With a point present, a second point is dropped, and so is any character when
                // dend is four or more places past the point. In 5.600 the point is at 1 and dend
                // is 5, so nothing more is accepted after the third decimal.
                if (dend - destText.indexOf(".") >= 4||sourceText.equals(".")) {
                    return "";
                }
            }else if (destText.length() == 2&&!sourceText.equals(".")) { //没有小数点，长度为2，说明有此处第三位
                // Two integer digits and no point: the third character is prefixed with a point,
                // so typing 5 after 12 gives 12.5.
                return  "."+sourceText;
            }

            // Everything else, such as the first integer digit or a decimal within the limit, is
            // kept as typed.
            return null;
        }
    }

    /**
     * Creates the shared dialog with an empty title. Each picked row is routed back by the id of
     * editView.
     */
    private void initDialog() {
        mDialog = new ListViewDialog(getContext(),"");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Only the ids set up in initUI appear here. A click from any other view would
                // leave a pick unhandled.
                switch (editView.getId()){
                    // Tone picks write the chosen list entry into the field. Its parseDecimalMute
                    // encoding goes into the same byte pair the text listeners use: 06/07 for
                    // receive.
                    case R.id.iv_A_receive_mute:
                        mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s3 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte06(s3.substring(0,2));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte07(s3.substring(2,4));
                        break;
                    // Transmit tone picks use byte08 and byte09, matching the transmit text
                    // listener.
                    case R.id.iv_A_transmit_mute:
                        mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte08(s.substring(0,2));
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte09(s.substring(2,4));
                        break;
                    case R.id.iv_B_receive_mute:
                        mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte06(s2.substring(0,2));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte07(s2.substring(2,4));
                        break;
                    case R.id.iv_B_transmit_mute:
                        mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
                        String s1 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte08(s1.substring(0,2));
                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte09(s1.substring(2,4));
                        break;
                    // Direction pick: position 0, 1 or 2 (off, plus, minus) replaces the first
                    // character of byte12, and the second is kept. For example, picking minus when
                    // byte12 is 05 gives 25.
                    case R.id.tv_A_freq_diff_d:
                        mTv_A_FreqDiffD.setText(datas.get(position));
                        String diff = Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(1,2);

                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte12(position+diff);
                        break;
                    // Signal-code pick: the row position becomes one hex digit in the second place
                    // of byte12. Label 12 sits at position 11, so b is written, and setData adds 1
                    // back for display.
                    case R.id.tv_A_signal_code :
                        mTv_A_SignalCode.setText(datas.get(position));
                        String diff1 = Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(0,1);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte12(diff1+Integer.toHexString(position));
                        break;
                    // Step pick: the position replaces the first character of byte14, keeping the
                    // second. That first digit is what setData passes to getStepFreqName.
                    case R.id.tv_A_step_freq :
                        mTv_A_StepFreq.setText(datas.get(position));
                        String diff3 = Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte14().substring(1,2);
                        Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte14(position+diff3);
                        break;
                    // The B pickers repeat the A cases against the 2B data bean.
                    case R.id.tv_B_freq_diff_d:
                        mTv_B_FreqDiffD.setText(datas.get(position));
                        String diff2 = Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(1,2);

                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte12(position+diff2);
                        break;
                    case R.id.tv_B_signal_code :
                        mTv_B_SignalCode.setText(datas.get(position));
                        String diff11 = Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte12().substring(0,1);

                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte12(diff11+Integer.toHexString(position));
                        break;
                    // Like band A, the row index is stored as text in front of the kept second
                    // character of byte14.
                    case R.id.tv_B_step_freq :
                        mTv_B_StepFreq.setText(datas.get(position));
                        String diff33 = Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte14().substring(1,2);

                        Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte14(position+diff33);
                        break;
                }
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Writes each switch change into the beans. A band switch stores 1 in byte10 when checked and
     * 0 otherwise, which is the value setData reads back.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View buttonView, boolean isChecked) {
            // Power and bandwidth share byte15. A change to either rebuilds both bits from both
            // switches' current states, so the two bits stay in step with the switches.
            switch (buttonView.getId()){
                case R.id.sbtn_A_freq_band:
                    Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte10(MathUtil.decimal2Hex(mSbtn_A_FreqBand.isChecked() ? 1 : 0));
                    break;
                case R.id.sbtn_A_power:
                case R.id.sbtn_A_channel_bandwidth:
                    //设置功率位和带宽位
                    String byte15 = Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().getByte15();
                    // byte15 goes through binary and back: character 0 is set from power,
                    // character 1 from bandwidth, and the string is converted to hex again.
                    String hex2Binary = MathUtil.hex2Binary(byte15);
                    String s = StringUtil.set(hex2Binary,0,mSbtn_A_Power.isChecked() ? "1" : "0");
                    String s1 = StringUtil.set(s,1,mSbtn_A_ChannelBandwidth.isChecked() ? "1" : "0");

                    String hex2 = MathUtil.binary2Hex(s1);
                    Variables.channelDataBean2A_BAND_VFO_DATA.getGlobalConfig().setByte15(hex2);

                    break;
                case R.id.sbtn_B_freq_band:
                    Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte10(MathUtil.decimal2Hex(mSbtn_B_FreqBand.isChecked() ? 1 : 0));
                    break;
                // Same as band A. The case order differs, but both ids reach the same code.
                case R.id.sbtn_B_channel_bandwidth:
                case R.id.sbtn_B_power:
                    //设置功率位和带宽位
                    String byte15b = Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().getByte15();
                    String hex2Binaryb = MathUtil.hex2Binary(byte15b);
                    String sb = StringUtil.set(hex2Binaryb,0,mSbtn_B_Power.isChecked() ? "1" : "0");
                    String s1b = StringUtil.set(sb,1,mSbtn_B_ChannelBandwidth.isChecked() ? "1" : "0");

                    String hex2b = MathUtil.binary2Hex(s1b);
                    Variables.channelDataBean2B_BAND_VFO_DATA.getGlobalConfig().setByte15(hex2b);
                    break;
            }
        }
    }

    /**
     * Prepares mDialog for the clicked view by recording it in editView, emptying datas and
     * loading either the tone list or a list built in datas.
     */
    class OnClickListener implements View.OnClickListener{

        @Override
        public void onClick(View v) {
            editView = v;
            // datas is cleared even for the tone buttons, which load getMuteList directly instead.
            datas.clear();
            switch (v.getId()){
                case R.id.iv_A_receive_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.iv_A_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.iv_B_receive_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                case R.id.iv_B_transmit_mute:
                    mDialog.setDataList(InterphoneUtil.getMuteList());
                    break;
                // The three rows match the direction digits 0, 1 and 2 that setData decodes.
                case R.id.tv_A_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_signal_code :
                    // Fifteen labels, 1 to 15, so positions 0 to 14 each fit in one hex digit when
                    // onItemClick writes them.
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i+1));
                    }
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_A_step_freq :
                    // Step names come from InterphoneUtil.stepFreqs in array order, so a row
                    // position is also the step index stored in byte14.
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;
                case R.id.tv_B_freq_diff_d:
                    datas.add(getString(R.string.off));
                    datas.add("+");
                    datas.add("-");
                    mDialog.setDataList(datas);
                    break;
                // Band B uses the same fifteen labels, with the same position-to-hex mapping in
                // onItemClick.
                case R.id.tv_B_signal_code :
                    for (int i = 0; i < 15; i++) {
                        datas.add(String.valueOf(i+1));
                    }
                    mDialog.setDataList(datas);
                    break;
                // Band B step rows come from the same stepFreqs array, so positions line up with
                // band A.
                case R.id.tv_B_step_freq :
                    datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
                    mDialog.setDataList(datas);
                    break;

            }
        }
    }
}
