/*
 * Shows and edits the frequency-mode settings of two channels, A and B, held as hex byte strings
 * in the shared map Variables.channelDataMap. setData fills the widgets from records 6720 and 6736
 * for A and 6752 and 6768 for B, once, when onCreateView first inflates the layout. After that the
 * listeners write each accepted edit straight back into those records, so the map carries the
 * latest valid input. Text fields are checked as the user types and flag errors on the widget,
 * which isRightData then reads. List fields share one dialog: a click records which view opened
 * it, and the chosen row is written according to that view.
 */
package com.dorreren.radioparameter.fragment.oxcasefrag;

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
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Locale;
import java.util.Objects;

/**
 * 频率模式窗口
 */

public class FreqModelFrag extends Fragment {
	/**
	 * Root view, inflated once and kept, so the fragment returns the same widgets, with their
	 * current input, each time its view is created again.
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
	 * Rows for the dialog when a field builds its own list. It is refilled on every click and read
	 * back by position in onItemClick.
	 */
	private ArrayList<String> datas;
	/**
	 * One dialog serves every list field of both channels; the view that opened it is kept in
	 * editView.
	 */
	private ListViewDialog mDialog;
	/**
	 * Last view clicked to open the dialog. onItemClick switches on its id, so a click must come
	 * before any item choice.
	 */
	private View editView;

	/**
	 * 原始数据是否都合格
	 */
	public boolean isRightData() {
		// Clearing focus first lets the focused field run its focus-loss handling before the error
		// flags below are read.
		isClearFocus();
		// Valid only when none of the eight text fields of A and B has an error. The switches and
		// list fields are not checked, because their values always come from fixed choices.
		return !(mEt_A_Freq.isHasError() || mEt_A_FreqDiff.isHasError() || mTv_A_ReceiveMute.isHasError() ||
				mTv_A_TransmitMute.isHasError() || mEt_B_Freq.isHasError() || mEt_B_FreqDiff.isHasError() ||
				mTv_B_ReceiveMute.isHasError() || mTv_B_TransmitMute.isHasError());
	}

	/**
	 * 清除输入框焦点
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
		// The view is inflated and filled only once; later calls return the same widgets with
		// their current content. initUI runs first, because the others use the views it looks up.
		if (inflate == null) {
			// Inflated with no parent, so layout parameters that a container would supply are not
			// applied to the root.
			inflate = inflater.inflate(R.layout.frag_freq_model, null);
			initUI();
			initDialog();
			initListener();
			setData();
		}
		return inflate;
	}

	/**
	 * Wires the eight text fields, four per channel, each to a listener that validates as text
	 * changes and writes accepted values into the channel records.
	 */
	private void initListener() {
		mEt_A_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// An emptied field is marked with the range message, and the stored bytes keep
				// their last value.
				if (TextUtils.isEmpty(s)) {
					mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,
							Variables.freqScopeVhfMax, Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
				} else {
					notEmpty(s.toString());
				}
			}

			private void notEmpty(String str) {
				// Record 6736 holds A's band byte (byte02), its frequency difference (bytes
				// 04–09), step (byte03), power (byte00) and bandwidth (byte01).
				DataByteBean bean = Variables.channelDataMap.get(6736);
				Double freq = Double.valueOf(str);
				// VHF is tested first, and the band byte is written before the multiple check
				// below. So a value in range but not on the 0.0025 grid still switches the stored
				// band.
				if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {
					bean.setByte02(MathUtil.decimal2Hex(0));
				} else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
					bean.setByte02(MathUtil.decimal2Hex(1));
				} else {
					mEt_A_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,
							Variables.freqScopeVhfMax, Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
					// Out of both bands: nothing is written, so the record keeps the last accepted
					// band.
					return;
				}

				// The frequency must be a whole multiple of 0.0025 MHz. 145.005 gives 1450050,
				// which divides by 25 and passes; 145.001 gives 1450010, leaves 10 and is refused.
				// getDouble removes the floating-point error of the product first.
				double v = InterphoneUtil.getDouble(freq * 10000) % 25;
				if (v != 0) {
					mEt_A_Freq.setErrorInfo(getString(R.string.freq_2point5_multiples));
				} else {
					// "000.000" pads to three digits on each side. For example, 145.025 becomes
					// "145.025", then "145025", giving chars 1, 4, 5, 0, 2, 5.
					char[] chars = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US)).format(freq).replace(".", "").toCharArray();
					// 0x1A40 is record 6720. Each digit goes into its own byte, lowest first. For
					// 145.025: byte02 "05", byte03 "02", byte04 "00", byte05 "05", byte06 "04",
					// byte07 "01", with byte00 and byte01 zeroed. setData reads bytes 02–07 back
					// in reverse.
					Variables.channelDataMap.get(0x1A40).setByte00("00");
					Variables.channelDataMap.get(0x1A40).setByte01("00");
					Variables.channelDataMap.get(0x1A40).setByte02("0" + chars[5]);
					Variables.channelDataMap.get(0x1A40).setByte03("0" + chars[4]);
					Variables.channelDataMap.get(0x1A40).setByte04("0" + chars[3]);
					Variables.channelDataMap.get(0x1A40).setByte05("0" + chars[2]);
					Variables.channelDataMap.get(0x1A40).setByte06("0" + chars[1]);
					Variables.channelDataMap.get(0x1A40).setByte07("0" + chars[0]);
					// Only here, once the band and the grid both pass, is the error removed.
					mEt_A_Freq.clearError();
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Runs when the field loses focus, including when isRightData clears focus; the 3
				// is passed to InterphoneUtil.isRepairZero.
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_A_Freq, 3);
				}
			}
		});

		mEt_A_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				} else {
					notEmpty(s);
				}
			}

			// Frequency difference for A, stored in record 6736 bytes 04–09. Range and grid checks
			// come before any byte is written.
			private void notEmpty(CharSequence str) {
				DataByteBean bean = Variables.channelDataMap.get(6736);
				Double freq = Double.valueOf(str.toString());
				// Written with negations, so a NaN value fails both tests and is refused as well
				// as values outside 0 to 99.95.
				if (!(freq >= 0.0) || !(freq <= 99.95)) {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
					return;
				}

				// The difference must be a multiple of 0.05. For example, 12.35 gives 12350, which
				// leaves 0 when divided by 50 and is accepted; 12.34 gives 12340, leaves 40 and is
				// refused.
				double v = InterphoneUtil.getDouble(freq * 1000) % 50;
				if (v != 0) {
					mEt_A_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
				} else {
					// "00.000" pads to five digits. 12.35 gives "12.350", then chars 1, 2, 3, 5,
					// 0, which land as byte09 "01", byte08 "02", byte07 "03", byte06 "05", byte05
					// "00"; byte04 is zeroed.
					char[] chars = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(str.toString())).replace(".", "").toCharArray();
					bean.setByte04("00");
					bean.setByte05("0" + chars[4]);
					bean.setByte06("0" + chars[3]);
					bean.setByte07("0" + chars[2]);
					bean.setByte08("0" + chars[1]);
					bean.setByte09("0" + chars[0]);
					mEt_A_FreqDiff.setErrorInfo("");
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_A_FreqDiff, 3);
				}
			}
		});

		// Same rules as A's frequency, but the band byte goes to record 6768 and the digits go to
		// 0x1A60, which is record 6752.
		mEt_B_Freq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,
							Variables.freqScopeVhfMax, Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
				} else {
					notEmpty(s.toString());
				}
			}

			private void notEmpty(String str) {
				DataByteBean bean = Variables.channelDataMap.get(6768);
				Double freq = Double.valueOf(str);
				if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax) {
					bean.setByte02(MathUtil.decimal2Hex(0));
				} else if (freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax) {
					bean.setByte02(MathUtil.decimal2Hex(1));
				} else {
					mEt_B_Freq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin,
							Variables.freqScopeVhfMax, Variables.freqScopeUhfMin, Variables.freqScopeUhfMax));
					return;
				}

				double v = InterphoneUtil.getDouble(freq * 10000) % 25;
				if (v != 0) {
					mEt_B_Freq.setErrorInfo(getString(R.string.freq_2point5_multiples));
				} else {
					char[] chars = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US)).format(freq).replace(".", "").toCharArray();
					Variables.channelDataMap.get(0x1A60).setByte00("00");
					Variables.channelDataMap.get(0x1A60).setByte01("00");
					Variables.channelDataMap.get(0x1A60).setByte02("0" + chars[5]);
					Variables.channelDataMap.get(0x1A60).setByte03("0" + chars[4]);
					Variables.channelDataMap.get(0x1A60).setByte04("0" + chars[3]);
					Variables.channelDataMap.get(0x1A60).setByte05("0" + chars[2]);
					Variables.channelDataMap.get(0x1A60).setByte06("0" + chars[1]);
					Variables.channelDataMap.get(0x1A60).setByte07("0" + chars[0]);
					mEt_B_Freq.clearError();
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_B_Freq, 3);
				}
			}
		});

		// Same rules as A's difference, written into record 6768 bytes 04–09.
		mEt_B_FreqDiff.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
				} else {
					notEmpty(s);
				}
			}

			private void notEmpty(CharSequence str) {
				DataByteBean bean = Variables.channelDataMap.get(6768);
				Double freq = Double.valueOf(str.toString());
				if (!(freq >= 0.0) || !(freq <= 99.95)) {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_scope));
					return;
				}
				double v = InterphoneUtil.getDouble(freq * 1000) % 50;
				if (v != 0) {
					mEt_B_FreqDiff.setErrorInfo(getString(R.string.freq_diff_0point05_multiples));
				} else {
					char[] chars = new DecimalFormat("00.000", DecimalFormatSymbols.getInstance(Locale.US)).format(Double.valueOf(str.toString())).replace(".", "").toCharArray();
					bean.setByte04("00");
					bean.setByte05("0" + chars[4]);
					bean.setByte06("0" + chars[3]);
					bean.setByte07("0" + chars[2]);
					bean.setByte08("0" + chars[1]);
					bean.setByte09("0" + chars[0]);
					mEt_B_FreqDiff.setErrorInfo("");
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mEt_B_FreqDiff, 3);
				}
			}
		});

		// A's receive mute is kept in record 6720 bytes 08 and 09. It accepts three forms: a code
		// starting with "D" and ending in "N" or "I", a decimal from 60.0 to 254.1, or "OFF".
		mTv_A_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean bean = Variables.channelDataMap.get(6720);
				if (!TextUtils.isEmpty(s)) {
					// Coded form: the text is matched to an entry through matchSimulateMute, and
					// the matched entry, not the raw text, is encoded.
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String simulate = InterphoneUtil.matchSimulateMute(s.toString());
						// Text that is not already an exact list entry is replaced in the field by
						// the matched entry.
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_A_ReceiveMute.setInputInfo(simulate);
						}
						mTv_A_ReceiveMute.clearError();

						// parseDecimalMute returns a hex string whose first two characters become
						// byte08 and the rest byte09.
						String hex = InterphoneUtil.parseDecimalMute(simulate);
						bean.setByte08(hex.substring(0, 2));
						bean.setByte09(hex.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double decimalMute = Double.valueOf(s.toString());
						if (decimalMute < 60.0 || decimalMute > 254.1) {
							mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						} else {
							mTv_A_ReceiveMute.clearError();
							String hex = InterphoneUtil.parseDecimalMute(s.toString());
							bean.setByte08(hex.substring(0, 2));
							bean.setByte09(hex.substring(2));
						}
					} else {
						// "OFF" is stored as ff in both bytes; setData turns those bytes back into
						// text through parseHexMute.
						if (TextUtils.equals(s.toString(), "OFF")) {
							mTv_A_ReceiveMute.clearError();
							bean.setByte08("ff");
							bean.setByte09("ff");
						} else {
							mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						}
					}
				} else {
					// An empty field gets the range message and the stored mute bytes are left as
					// they were.
					mTv_A_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				// Focus-loss handling for mutes passes 1 instead of the 3 used by the frequency
				// fields.
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mTv_A_ReceiveMute, 1);
				}
			}
		});

		// A's transmit mute uses the same three forms as the receive mute, but in bytes 10 and 11
		// of record 6720.
		mTv_A_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean bean = Variables.channelDataMap.get(6720);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String simulate = InterphoneUtil.matchSimulateMute(s.toString());
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_A_TransmitMute.setInputInfo(simulate);
						}
						mTv_A_TransmitMute.clearError();

						String hex = InterphoneUtil.parseDecimalMute(simulate);
						bean.setByte10(hex.substring(0, 2));
						bean.setByte11(hex.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double decimalMute = Double.valueOf(s.toString());
						if (decimalMute < 60.0 || decimalMute > 254.1) {
							mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						} else {
							mTv_A_TransmitMute.clearError();
							String hex = InterphoneUtil.parseDecimalMute(s.toString());
							bean.setByte10(hex.substring(0, 2));
							bean.setByte11(hex.substring(2));
						}
					} else {
						if (TextUtils.equals(s.toString(), "OFF")) {
							mTv_A_TransmitMute.clearError();
							bean.setByte10("ff");
							bean.setByte11("ff");
						} else {
							mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						}
					}
				} else {
					mTv_A_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mTv_A_TransmitMute, 1);
				}
			}
		});

		// B's receive mute uses the same rules, in record 6752 bytes 08 and 09.
		mTv_B_ReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean bean = Variables.channelDataMap.get(6752);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String simulate = InterphoneUtil.matchSimulateMute(s.toString());
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_B_ReceiveMute.setInputInfo(simulate);
						}
						mTv_B_ReceiveMute.clearError();

						String hex = InterphoneUtil.parseDecimalMute(simulate);
						bean.setByte08(hex.substring(0, 2));
						bean.setByte09(hex.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double decimalMute = Double.valueOf(s.toString());
						if (decimalMute < 60.0 || decimalMute > 254.1) {
							mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						} else {
							mTv_B_ReceiveMute.clearError();
							String hex = InterphoneUtil.parseDecimalMute(s.toString());
							bean.setByte08(hex.substring(0, 2));
							bean.setByte09(hex.substring(2));
						}
					} else {
						if (TextUtils.equals(s.toString(), "OFF")) {
							mTv_B_ReceiveMute.clearError();
							bean.setByte08("ff");
							bean.setByte09("ff");
						} else {
							mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						}
					}
				} else {
					mTv_B_ReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mTv_B_ReceiveMute, 1);
				}
			}
		});

		// B's transmit mute uses the same rules, in record 6752 bytes 10 and 11.
		mTv_B_TransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				DataByteBean bean = Variables.channelDataMap.get(6752);
				if (!TextUtils.isEmpty(s)) {
					if (s.toString().startsWith("D") && (s.toString().endsWith("N") || s.toString().endsWith("I"))) {
						String simulate = InterphoneUtil.matchSimulateMute(s.toString());
						if (!InterphoneUtil.getMuteList().contains(s.toString())) {
							mTv_B_TransmitMute.setInputInfo(simulate);
						}
						mTv_B_TransmitMute.clearError();

						String hex = InterphoneUtil.parseDecimalMute(simulate);
						bean.setByte10(hex.substring(0, 2));
						bean.setByte11(hex.substring(2));
					} else if (Character.isDigit(s.charAt(0))) {
						Double decimalMute = Double.valueOf(s.toString());
						if (decimalMute < 60.0 || decimalMute > 254.1) {
							mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						} else {
							mTv_B_TransmitMute.clearError();
							String hex = InterphoneUtil.parseDecimalMute(s.toString());
							bean.setByte10(hex.substring(0, 2));
							bean.setByte11(hex.substring(2));
						}
					} else {
						if (TextUtils.equals(s.toString(), "OFF")) {
							mTv_B_TransmitMute.clearError();
							bean.setByte10("ff");
							bean.setByte11("ff");
						} else {
							mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
						}
					}
				} else {
					mTv_B_TransmitMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}

			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus) {
					InterphoneUtil.isRepairZero(mTv_B_TransmitMute, 1);
				}
			}
		});
	}

	/**
	 * 默认数据设置
	 */
	public void setData() {
		// Fills every widget from the map, A first and then B with the same steps. bean is the
		// record with frequency digits, mutes and byte14; b holds the band, difference, step,
		// power and bandwidth.
		DataByteBean bean = Variables.channelDataMap.get(6720);
		DataByteBean b = Variables.channelDataMap.get(6736);

		boolean freqBand;
		// Any non-zero band byte puts the switch on the UHF side; 0 is VHF, matching what the
		// frequency listener writes.
		int freqBandIndex = Integer.parseInt(b.getByte02(), 16);
		if (freqBandIndex != 0) {
			freqBand = true;
		} else {
			freqBand = false;
		}
		mSbtn_A_FreqBand.setChecked(freqBand);

		// Each byte is parsed as hex and its decimal value appended, high digit first. Bytes 07–05
		// "01","04","05" and 04–02 "00","02","05" give "145.025". A byte above 9 would add more
		// than one character.
		String s = "" + Integer.parseInt(bean.getByte07(), 16) + Integer.parseInt(bean.getByte06(), 16) +
				Integer.parseInt(bean.getByte05(), 16) + "." +
				Integer.parseInt(bean.getByte04(), 16) + Integer.parseInt(bean.getByte03(), 16) + Integer.parseInt(bean.getByte02(), 16);
		Double freqDecimal = Double.valueOf(s);
		DecimalFormat decimalFormat = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));
		boolean isRight;

		// Only a value inside the UHF or VHF range is shown as stored.
		if ((freqDecimal >= Variables.freqScopeUhfMin && freqDecimal <= Variables.freqScopeUhfMax) ||
				(freqDecimal >= Variables.freqScopeVhfMin && freqDecimal <= Variables.freqScopeVhfMax)) {
			isRight = true;
		} else {
			isRight = false;
		}

		// Out of range, the field shows the minimum of the band chosen by the band byte plus
		// 0.025. If that minimum were 400, the field would show "400.025".
		mEt_A_Freq.setInputInfo(isRight ? s : String.valueOf(decimalFormat.format(
				(freqBand ? Variables.freqScopeUhfMin : Variables.freqScopeVhfMin) + 0.025)));

		// Bytes 09 and 08 form the whole part and 07, 06, 05 the decimals. For example,
		// "01","02","03","05","00" give "12.350".
		String str = "" + Integer.parseInt(b.getByte09(), 16) + Integer.parseInt(b.getByte08(), 16) + "." +
				Integer.parseInt(b.getByte07(), 16) + Integer.parseInt(b.getByte06(), 16) + Integer.parseInt(b.getByte05(), 16);

		DecimalFormat df = new DecimalFormat("0.000", DecimalFormatSymbols.getInstance(Locale.US));
		// Reformatting through "0.000" drops a leading zero in the whole part: "00.000" becomes
		// "0.000", then "0" on the next line, and "05.500" becomes "5.500".
		str = df.format(Double.valueOf(str));
		mEt_A_FreqDiff.setInputInfo(Double.valueOf(str) == 0.0 ? "0" : str);
		mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte08() + bean.getByte09()));
		mTv_A_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte10() + bean.getByte11()));

		// byte14 is split into bits. Entries 3 down to 0 form the signal code, and entries 4 and 5
		// give the difference direction.
		int[] binaryInt = MathUtil.hex2BinaryInt(bean.getByte14());
		assert binaryInt != null;
		String signal = "" + binaryInt[3] + binaryInt[2] + binaryInt[1] + binaryInt[0];
		// Entry 4 means "+" and is checked first, so it wins if entry 5 is also set; neither set
		// shows off.
		if (binaryInt[4] == 1) {
			mTv_A_FreqDiffD.setText("+");
		} else if (binaryInt[5] == 1) {
			mTv_A_FreqDiffD.setText("-");
		} else {
			mTv_A_FreqDiffD.setText(getString(R.string.off));
		}
		// Codes are shown counting from 1: bits 0101, which is 5, show as 6.
		mTv_A_SignalCode.setText(String.valueOf(Integer.parseInt(signal, 2) + 1));
		// byte03 is an index turned into a step name by InterphoneUtil.getStepFreqName.
		mTv_A_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(b.getByte03(), 16)));
		// byte00 is parsed as decimal here; the power switch only ever writes "00" or "01".
		mSbtn_A_Power.setChecked(!(Integer.parseInt(b.getByte00()) == 0));
		mSbtn_A_ChannelBandwidth.setChecked(!(MathUtil.hex2BinaryInt(b.getByte01())[6] == 0));

		// The same reading is repeated for channel B, reusing the variables and both formatters.
		bean = Variables.channelDataMap.get(6752);
		b = Variables.channelDataMap.get(6768);

		freqBandIndex = Integer.parseInt(b.getByte02(), 16);
		if (freqBandIndex != 0) {
			freqBand = true;
		} else {
			freqBand = false;
		}
		mSbtn_B_FreqBand.setChecked(freqBand);

		s = "" + Integer.parseInt(bean.getByte07(), 16) + Integer.parseInt(bean.getByte06(), 16) +
				Integer.parseInt(bean.getByte05(), 16) + "." +
				Integer.parseInt(bean.getByte04(), 16) + Integer.parseInt(bean.getByte03(), 16) + Integer.parseInt(bean.getByte02(), 16);
		freqDecimal = Double.valueOf(s);

		if ((freqDecimal >= Variables.freqScopeUhfMin && freqDecimal <= Variables.freqScopeUhfMax) ||
				(freqDecimal >= Variables.freqScopeVhfMin && freqDecimal <= Variables.freqScopeVhfMax)) {
			isRight = true;
		} else {
			isRight = false;
		}

		mEt_B_Freq.setInputInfo(isRight ? s : String.valueOf(decimalFormat.format(
				(freqBand ? Variables.freqScopeUhfMin : Variables.freqScopeVhfMin) + 0.025)));


		str = "" + Integer.parseInt(b.getByte09(), 16) + Integer.parseInt(b.getByte08(), 16) + "." +
				Integer.parseInt(b.getByte07(), 16) + Integer.parseInt(b.getByte06(), 16) + Integer.parseInt(b.getByte05(), 16);

		str = df.format(Double.valueOf(str));
		mEt_B_FreqDiff.setInputInfo(Double.valueOf(str) == 0.0 ? "0" : str);
		mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte08() + bean.getByte09()));
		mTv_B_TransmitMute.setInputInfo(InterphoneUtil.parseHexMute(bean.getByte10() + bean.getByte11()));

		binaryInt = MathUtil.hex2BinaryInt(bean.getByte14());
		assert binaryInt != null;
		signal = "" + binaryInt[3] + binaryInt[2] + binaryInt[1] + binaryInt[0];
		if (binaryInt[4] == 1) {
			mTv_B_FreqDiffD.setText("+");
		} else if (binaryInt[5] == 1) {
			mTv_B_FreqDiffD.setText("-");
		} else {
			mTv_B_FreqDiffD.setText(getString(R.string.off));
		}
		mTv_B_SignalCode.setText(String.valueOf(Integer.parseInt(signal, 2) + 1));
		mTv_B_StepFreq.setText(InterphoneUtil.getStepFreqName(Integer.parseInt(b.getByte03(), 16)));
		mSbtn_B_Power.setChecked(!(Integer.parseInt(b.getByte00()) == 0));
		mSbtn_B_ChannelBandwidth.setChecked(!(MathUtil.hex2BinaryInt(b.getByte01())[6] == 0));
	}

	/**
	 * Looks up every widget of both channels and sets input rules, autocomplete and listeners. It
	 * must run before setData and the listener setup, which use these fields.
	 */
	private void initUI() {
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

		// The arguments to setReservedDecimal and isRepairZero differ by field: 3 for frequencies
		// and 1 for mutes.
		mEt_A_Freq.setSeletionEnd();
		mEt_A_Freq.setReservedDecimal(3, 3, null);
		mEt_A_FreqDiff.setSeletionEnd();
		// The difference fields use FreqDiffFilter instead of setReservedDecimal, which limits
		// them to two whole digits and three decimals.
		mEt_A_FreqDiff.setInputFilter(new FreqDiffFilter());
		mEt_B_Freq.setSeletionEnd();
		mEt_B_Freq.setReservedDecimal(3, 3, null);
		mEt_B_FreqDiff.setSeletionEnd();
		mEt_B_FreqDiff.setInputFilter(new FreqDiffFilter());
		mTv_A_ReceiveMute.setSeletionEnd();
		mTv_A_TransmitMute.setSeletionEnd();
		mTv_A_ReceiveMute.setReservedDecimal(3, 1, null);
		// Mute fields suggest the same list that the dialog shows.
		mTv_A_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
		mTv_A_TransmitMute.setReservedDecimal(3, 1, null);
		mTv_A_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
		mTv_B_ReceiveMute.setSeletionEnd();
		mTv_B_TransmitMute.setSeletionEnd();
		mTv_B_ReceiveMute.setReservedDecimal(3, 1, null);
		mTv_B_ReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
		mTv_B_TransmitMute.setReservedDecimal(3, 1, null);
		mTv_B_TransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		// All list fields of both channels share one click listener class, which switches on the
		// view id.
		inflate.findViewById(R.id.iv_A_receive_mute).setOnClickListener(new OnClickListener());
		inflate.findViewById(R.id.iv_A_transmit_mute).setOnClickListener(new OnClickListener());
		mTv_A_FreqDiffD.setOnClickListener(new OnClickListener());
		mTv_A_SignalCode.setOnClickListener(new OnClickListener());
		mTv_A_StepFreq.setOnClickListener(new OnClickListener());
		// The band switches are registered too, but the switch listener has no case for their ids.
		mSbtn_A_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mSbtn_A_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mSbtn_A_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

		inflate.findViewById(R.id.iv_B_receive_mute).setOnClickListener(new OnClickListener());
		inflate.findViewById(R.id.iv_B_transmit_mute).setOnClickListener(new OnClickListener());
		mTv_B_FreqDiffD.setOnClickListener(new OnClickListener());
		mTv_B_SignalCode.setOnClickListener(new OnClickListener());
		mTv_B_StepFreq.setOnClickListener(new OnClickListener());
		mSbtn_B_FreqBand.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mSbtn_B_Power.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		mSbtn_B_ChannelBandwidth.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
	}

	/**
	 * Writes power and bandwidth for either channel as soon as a switch flips, reading the state
	 * from the switch fields rather than from isChecked.
	 */
	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
		@Override
		public void onSwitchBtnChange(View view, boolean isChecked) {
			DataByteBean bean = Variables.channelDataMap.get(6736);
			DataByteBean b = Variables.channelDataMap.get(6768);
			// Band switch ids fall to default and write nothing; the band byte changes only
			// through the frequency fields.
			switch (view.getId()) {
				case R.id.sbtn_A_channel_bandwidth:
					// The whole byte01 is replaced: checked gives binary 01000000 (0x40),
					// unchecked gives all zeros.
					bean.setByte01(MathUtil.binary2Hex("0" + (mSbtn_A_ChannelBandwidth.isChecked() ? "1" : "0") + "000000"));
					break;
				case R.id.sbtn_A_power:
					// Power is "01" when on and "00" when off, which setData reads back as
					// decimal.
					bean.setByte00((mSbtn_A_Power.isChecked() ? "01" : "00"));
					break;
				case R.id.sbtn_B_channel_bandwidth:
					b.setByte01(MathUtil.binary2Hex("0" + (mSbtn_B_ChannelBandwidth.isChecked() ? "1" : "0") + "000000"));
					break;
				case R.id.sbtn_B_power:
					b.setByte00((mSbtn_B_Power.isChecked() ? "01" : "00"));
					break;
				default:
					break;
			}
		}
	}

	/**
	 * Creates the shared dialog with an empty title and maps each chosen row onto the record bytes
	 * of the view stored in editView.
	 */
	private void initDialog() {
		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {

			@Override
			public void onItemClick(AdapterView<?> parent,
			                        View view, int position, long id) {
				// All four records are fetched on every choice; each case writes only into the
				// record of its own channel.
				DataByteBean bean = Variables.channelDataMap.get(6720);
				DataByteBean b = Variables.channelDataMap.get(6736);
				DataByteBean bean1 = Variables.channelDataMap.get(6752);
				DataByteBean b1 = Variables.channelDataMap.get(6768);
				// editView is set by OnClickListener.onClick, which must have run for this dialog
				// to open with the right list.
				switch (editView.getId()) {
					case R.id.iv_A_receive_mute:
						mTv_A_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						// The mute is encoded from the list entry the same way typed text is, into
						// bytes 08/09 for receive and 10/11 for transmit.
						String hexMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						bean.setByte08(hexMute.substring(0, 2));
						bean.setByte09(hexMute.substring(2));
						break;
					case R.id.iv_A_transmit_mute:
						mTv_A_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						hexMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						bean.setByte10(hexMute.substring(0, 2));
						bean.setByte11(hexMute.substring(2));
						break;
					case R.id.tv_A_freq_diff_d:
						mTv_A_FreqDiffD.setText(datas.get(position));
						// The position (0 off, 1 +, 2 −, the order onClick builds) becomes
						// byte14's first character, and the second is kept. For example, position
						// 1 with "05" gives "15".
						bean.setByte14(position + bean.getByte14().substring(1, 2));
						break;
					case R.id.tv_A_signal_code:
						mTv_A_SignalCode.setText(datas.get(position));
						// The position (0–14 for codes 1–15) becomes byte14's second character in
						// hex, and the first is kept. For example, position 14 with "15" gives
						// "1e".
						bean.setByte14(bean.getByte14().substring(0, 1) + Integer.toHexString(position));
						break;
					case R.id.tv_A_step_freq:
						mTv_A_StepFreq.setText(datas.get(position));
						// The step index is stored as a hex byte and read back by getStepFreqName
						// in setData.
						b.setByte03(MathUtil.decimal2Hex(position));
						break;
					case R.id.iv_B_receive_mute:
						mTv_B_ReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						hexMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						bean1.setByte08(hexMute.substring(0, 2));
						bean1.setByte09(hexMute.substring(2));
						break;
					case R.id.iv_B_transmit_mute:
						mTv_B_TransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						hexMute = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						bean1.setByte10(hexMute.substring(0, 2));
						bean1.setByte11(hexMute.substring(2));
						break;
					case R.id.tv_B_freq_diff_d:
						mTv_B_FreqDiffD.setText(datas.get(position));
						bean1.setByte14(position + bean1.getByte14().substring(1, 2));
						break;
					case R.id.tv_B_signal_code:
						mTv_B_SignalCode.setText(datas.get(position));
						bean1.setByte14(bean1.getByte14().substring(0, 1) + Integer.toHexString(position));
						break;
					case R.id.tv_B_step_freq:
						mTv_B_StepFreq.setText(datas.get(position));
						b1.setByte03(MathUtil.decimal2Hex(position));
						break;
				}
			}

			@Override
			public void onScrollBottom() {

			}
		});
	}

	/**
	 * Opens the shared dialog for any list field, remembering the view and loading the rows for
	 * its kind.
	 */
	class OnClickListener implements View.OnClickListener {
		@Override
		public void onClick(View view) {
			// Kept before the dialog is filled so that onItemClick can tell which field the chosen
			// position belongs to.
			editView = view;
			// Cleared on every click so the lists of different fields never mix.
			datas.clear();
			switch (view.getId()) {
				case R.id.iv_A_receive_mute:
					// Mute fields pass the mute list itself, and onItemClick reads the position
					// from that same list.
					mDialog.setDataList(InterphoneUtil.getMuteList());
					break;
				case R.id.iv_A_transmit_mute:
					mDialog.setDataList(InterphoneUtil.getMuteList());
					break;
				case R.id.tv_A_freq_diff_d:
					// Row order off, +, − gives positions 0, 1 and 2, which onItemClick writes as
					// byte14's first character.
					datas.add(getString(R.string.off));
					datas.add("+");
					datas.add("-");
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_signal_code:
					// Fifteen codes, "1" to "15", so the position fits one hex digit (0 to e).
					for (int i = 0; i < 15; i++) {
						datas.add(String.valueOf(i + 1));
					}
					mDialog.setDataList(datas);
					break;
				case R.id.tv_A_step_freq:
					// Step names come from InterphoneUtil.stepFreqs, so the position is the index
					// that getStepFreqName maps back.
					datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
					mDialog.setDataList(datas);
					break;
				case R.id.iv_B_receive_mute:
					mDialog.setDataList(InterphoneUtil.getMuteList());
					break;
				case R.id.iv_B_transmit_mute:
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
						datas.add(String.valueOf(i + 1));
					}
					mDialog.setDataList(datas);
					break;
				case R.id.tv_B_step_freq:
					datas.addAll(Arrays.asList(InterphoneUtil.stepFreqs));
					mDialog.setDataList(datas);
					break;
			}
		}
	}

	/**
	 * 拦截频率差输入类型：只能输入0~99.999之间的数
	 */
	class FreqDiffFilter implements InputFilter {

		/**
		 * Returning null accepts the typed text, "" drops it, and any other string replaces it.
		 * This keeps at most two whole digits and three decimals, and a dot is added automatically
		 * where needed.
		 */
		@Override
		public CharSequence filter(CharSequence s, int start, int end, Spanned dest, int dstart, int dend) {
			String source = s.toString();
			String destination = dest.toString();

			// These two rules apply only when both the field and the typed text are non-empty.
			if (!Objects.equals(destination, "") && !Objects.equals(source, "")) {
				// A letter typed into text that starts with a digit is dropped.
				if (Character.isDigit(destination.charAt(0)) && Character.isLetter(source.charAt(0))) {
					return "";
				}
				// Text that starts with a letter accepts any further input, with none of the digit
				// rules below.
				if (Character.isLetter(destination.charAt(0))) {
					return null;
				}
			}

			// Empty source means a deletion; returning "" lets it go ahead.
			if (TextUtils.isEmpty(s)) {
				//说明删除完了
				return "";
			} else {
				// A dot typed into an empty field becomes "0.", so the value never starts with a
				// dot.
				if (source.equals(".") && dest.length() == 0) {
					return "0.";
				}
				// After a leading 0, a digit is turned into "." plus that digit: "0" then 5 gives
				// "0.5", so 0 is never followed by a second whole digit.
				if (destination.startsWith("0")) {
					if (!destination.contains(".")) {
						if (!source.equals(".")) {
							return "." + source;
						}
					} else {
						// Once there is a dot, a second dot is dropped, as is input at four or
						// more places after the dot. For example, "0.12" takes a 3 (4 minus 1 is
						// 3), but "0.123" refuses more (5 minus 1 is 4).
						if (dend - destination.indexOf(".") >= 4 || source.equals(".")) {
							return "";
						}
						return null;//允许输入
					}
				}
				// Same limit for text that does not start with 0: "12.34" accepts one more
				// decimal, and "12.345" accepts none.
				if (destination.contains(".")) {
					if (dend - destination.indexOf(".") >= 4 || source.equals(".")) {
						return "";
					}
					return null;//允许输入
				}
				// With two whole digits and no dot, a further digit is put after an added dot:
				// "12" then 3 gives "12.3". A typed dot falls through and is accepted.
				if (destination.length() == 2) {
					if (!source.equals(".")) {
						return "." + source;
					}
				}
			}
			// Anything else, such as a first or second whole digit, is accepted as typed.
			return null;
		}
	}
}
