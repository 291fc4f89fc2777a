/*
 * Edits one radio channel's record, held as two-digit hex strings in the shared
 * Variables.channelDataMap under the key currChannelNum * 16, and shows it again when the channel
 * changes. Text listeners, switch listeners and list-dialog picks each check their input and write
 * straight into that channel's DataByteBean, while setChannelData reads the same bytes back into
 * every control. Variables.currChannelNum is the shared cursor: the number field, the channel grid
 * dialog and outside callers of refreshChannelNum all move it. onCreateView must run initUI,
 * initDialog and initListener in that order, because the listeners use the views and the channel
 * dialog created by the first two. A single ListViewDialog serves several controls, so onClick
 * records the tapped view in editView before onItemClick uses it.
 */
package com.dorreren.radioparameter.fragment.shxcasefrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.widget.GridLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.text.TextUtils;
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
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.ArrayList;
import java.util.Locale;

public class ChannelInfoFrag extends Fragment implements View.OnClickListener {
	private View inflate;
    private IconEditClearView iecvChannelNum;
    private IconEditClearView iecvReceiveFreq;
    private IconEditClearView iecvTransmitFreq;
    private IconEditClearView iecvReceiveMute;
    private IconEditClearView iecvTransmitMute;
	private SwitchButton sbtnScanAdd;
	private SwitchButton sbtnBusyLockout;
	private SwitchButton sbtncompanding;
	private SwitchButton sbtnW_N_band;
	private TextView tvPTT_ID;
	private TextView tvscramble ;
	private TextView tvPower ;
	private TextView tvSignalCode ;
	private EditText etChannelName ;

	/**
	 * Reused list behind the PTT-ID, power and scramble pickers. onClick clears and refills it, so
	 * item positions in onItemClick index into whichever list was built last.
	 */
	private ArrayList<String> datas = new ArrayList<>();
	private ListViewDialog mDialog;
	/**
	 * The control that last opened a picker. onItemClick switches on its id to decide which bytes
	 * a chosen position writes.
	 */
	private View editView;
	private RecyclerViewDialog<ChannelChoiceHolder> mChannelChoiceDialog;

	/**
	 * Returns false if any of the five numeric fields still shows an error. Focus is cleared
	 * first, so a field that is still being edited loses focus before its error flag is read.
	 */
	public boolean isRightData(){
		isClearFocus();
		if (iecvChannelNum.isHasError() || iecvReceiveMute.isHasError() || iecvTransmitMute.isHasError()
				|| iecvReceiveFreq.isHasError() || iecvTransmitFreq.isHasError()
				){
			return false ;
		}
		return true ;
	}

	/**
	 * The channel-number field is not included here, only the two frequency and two tone fields.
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
		// The inflated view is cached in a field, so a second call returns it without inflating or
		// initialising again.
		if (inflate == null) {
			inflate = inflater.inflate(R.layout.frag_channel_model, null);
			initUI();
			initDialog();
			initListener();
		}
		return inflate;
	}

	private void initListener() {
		iecvChannelNum.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (!TextUtils.isEmpty(s)){
					// A value outside 1 to channelCount, such as 0, leaves currChannelNum
					// unchanged and only shows the range message. Empty text does the same.
					Integer num = Integer.valueOf(s.toString());
					// Each channel owns the 16-byte row at key channel*16: bytes 00-07 hold the
					// receive/transmit frequencies and bytes 08-13 the tones and option bytes.
					if (num >= 1 && num <= Variables.channelCount){
						Variables.currChannelNum = num;
						iecvChannelNum.clearError();
						mChannelChoiceDialog.notifyDatasChang();
						setChannelData() ;
					}else{
						iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount));
					}
				}else{
					iecvChannelNum.setErrorInfo(String.format(getString(R.string.channel_num_scope), Variables.channelCount));
				}
			}
		});
		// Fills the field with the channel already selected when the fragment starts.
		iecvChannelNum.setInputInfo(Variables.currChannelNum+"");
		iecvReceiveFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				if (TextUtils.isEmpty(s)) {
					iecvReceiveFreq.clearError();
					// An empty receive frequency is stored as ff in byte00 alone, and
					// setChannelData treats that marker as no frequency. Bytes 01 to 03 keep their
					// old digits.
					Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte00("ff");
				}else{
					notEmpty(s.toString());
				}
			}
			private void notEmpty(String s) {
				Double freq = Double.valueOf(s);
				if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax || freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax){
					// The value is in MHz, so freq * 10000 is in 100 Hz units and a multiple of 25
					// means a 2.5 kHz step. For example, 145.125 gives 1451250, which passes,
					// while 145.126 gives 1451260, which is rejected. getDouble removes the
					// floating-point error, as 145.08 * 10000 is 1450800.0000000002.
					if (InterphoneUtil.getDouble(freq * 10000) % 25 != 0){
						iecvReceiveFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
					}else {
						// The US symbols force '.' as the separator so that the replace call
						// removes it. For 145.125 the digits are 1,4,5,1,2,5, so byte03 is 14,
						// byte02 is 51 and byte01 is 25, with byte00 fixed at 00. setChannelData
						// joins them back as 14512500 and gets 145.12500.
						DecimalFormat d = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));
						char[] c = d.format(freq).replace(".", "").toCharArray();
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
						dataByteBean.setByte00("00");
						dataByteBean.setByte01(c[4] + "" + c[5] + "");
						dataByteBean.setByte02(c[2] + "" + c[3] + "");
						dataByteBean.setByte03(c[0] + "" + c[1] + "");
						iecvReceiveFreq.clearError();
					}

				}else{
					iecvReceiveFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
				}
			}
			// On focus loss the text goes to isRepairZero with 3, the same count of decimals
			// passed to setReservedDecimal for this field in initUI.
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					InterphoneUtil.isRepairZero(iecvReceiveFreq, 3);
				}
			}
		});
		iecvTransmitFreq.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				// Same scheme as the receive frequency, but it uses bytes 04 to 07, with byte04 as
				// the ff or 00 marker.
				if (TextUtils.isEmpty(s)) {
					iecvTransmitFreq.clearError();
					Variables.channelDataMap.get(Variables.currChannelNum * 16).setByte04("ff");
				}else{
					notEmpty(s.toString());
				}
			}
			private void notEmpty(String s) {
				Double freq = Double.valueOf(s);
				if (freq >= Variables.freqScopeVhfMin && freq <= Variables.freqScopeVhfMax || freq >= Variables.freqScopeUhfMin && freq <= Variables.freqScopeUhfMax){
					if (InterphoneUtil.getDouble(freq * 10000) % 25 != 0){
						iecvTransmitFreq.setErrorInfo(getString(R.string.freq_2point5_multiples));
					}else {
						DecimalFormat d = new DecimalFormat("000.000", DecimalFormatSymbols.getInstance(Locale.US));
						char[] c = d.format(freq).replace(".", "").toCharArray();
						DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
						dataByteBean.setByte04("00");
						dataByteBean.setByte05(c[4] + "" + c[5] + "");
						dataByteBean.setByte06(c[2] + "" + c[3] + "");
						dataByteBean.setByte07(c[0] + "" + c[1] + "");
						iecvTransmitFreq.clearError();
					}

				}else{
					iecvTransmitFreq.setErrorInfo(String.format(getString(R.string.freq_scope), Variables.freqScopeVhfMin, Variables.freqScopeVhfMax));
				}
			}
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					InterphoneUtil.isRepairZero(iecvTransmitFreq, 3);
				}
			}
		});
		iecvReceiveMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				//rx ctcss
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
				if (!TextUtils.isEmpty(s)){
					if (s.toString().startsWith("D") && s.toString().endsWith("N")) {//Dcs翻转
						iecvReceiveMute.clearError();
						// the code digits sit at a different offset depending on the length
						if (s.length() == 5){
							// For D023N this builds 8023, so byte08 gets 23 and byte09 gets 80.
							// Codes of other lengths clear the error but leave both bytes
							// unchanged.
							String substring = "8"+s.toString().substring(1, 4);
							dataByteBean.setByte08(substring.substring(2, 4));
							dataByteBean.setByte09(substring.substring(0, 2));
						}else if (s.length() == 6) {
							String substring = "8"+s.toString().substring(2, 5);
							dataByteBean.setByte08(substring.substring(2, 4));
							dataByteBean.setByte09(substring.substring(0, 2));
						}
					}else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {//Dcs正向

						iecvReceiveMute.clearError();
						// the code digits sit at a different offset depending on the length
						if (s.length() == 5){
							// The normal code uses the prefix c instead of 8, so D023I gives
							// byte08 23 and byte09 c0.
							String substring = "c"+s.toString().substring(1, 4);
							dataByteBean.setByte08(substring.substring(2, 4));
							dataByteBean.setByte09(substring.substring(0, 2));
						}else if (s.length() == 6) {
							String substring = "c"+s.toString().substring(2, 5);
							dataByteBean.setByte08(substring.substring(2, 4));
							dataByteBean.setByte09(substring.substring(0, 2));
						}
					}else if (Character.isDigit(s.charAt(0))){
						Double input = Double.valueOf(s.toString());
						// Numeric tones are accepted from 60 to 254.1. The first two characters
						// from parseDecimalMute go to byte08 and the rest to byte09.
						if (input >= 60 && input <= 254.1){
							iecvReceiveMute.clearError();
							String byte01 = InterphoneUtil.parseDecimalMute(s.toString());
							dataByteBean.setByte08(byte01.substring(0, 2));
							dataByteBean.setByte09(byte01.substring(2));
						}else{
							iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
						}
					}else if (TextUtils.equals(s.toString(), "OFF")) {

						iecvReceiveMute.clearError();
						// OFF is stored as ff in both bytes, which is also what parseHexMute
						// receives back in setChannelData.
						dataByteBean.setByte08("ff");
						dataByteBean.setByte09("ff");
					}else{
						iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
					}
				}else {
					// Unlike the frequencies, empty text counts as an error here and writes
					// nothing.
					iecvReceiveMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					// Focus loss calls isRepairZero with 1, matching the second argument of
					// setReservedDecimal for this field.
					InterphoneUtil.isRepairZero(iecvReceiveMute, 1);
				}
			}
		});
		iecvTransmitMute.setOnIconEditClearListener(new OnIconEditClearListener() {
			@Override
			public void OnTextChanged(CharSequence s, int start, int before, int count) {
				//tx ctcss
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
				if (!TextUtils.isEmpty(s)){
					if (s.toString().startsWith("D") && s.toString().endsWith("N")) {//Dcs翻转
						iecvTransmitMute.clearError();
						// the code digits sit at a different offset depending on the length
						if (s.length() == 5){
							String substring = "8"+s.toString().substring(1, 4);
							dataByteBean.setByte10(substring.substring(2, 4));
							dataByteBean.setByte11(substring.substring(0, 2));
						}else if (s.length() == 6) {
							String substring = "8"+s.toString().substring(2, 5);
							dataByteBean.setByte10(substring.substring(2, 4));
							dataByteBean.setByte11(substring.substring(0, 2));
						}
					}else if (s.toString().startsWith("D") && s.toString().endsWith("I")) {//Dcs正向

						iecvTransmitMute.clearError();
						// the code digits sit at a different offset depending on the length
						if (s.length() == 5){
							String substring = "c"+s.toString().substring(1, 4);
							dataByteBean.setByte10(substring.substring(2, 4));
							dataByteBean.setByte11(substring.substring(0, 2));
						}else if (s.length() == 6) {
							String substring = "c"+s.toString().substring(2, 5);
							dataByteBean.setByte10(substring.substring(2, 4));
							dataByteBean.setByte11(substring.substring(0, 2));
						}
					}else if (Character.isDigit(s.charAt(0))){
						Double input = Double.valueOf(s.toString());
						if (input >= 60 && input <= 254.1){
							iecvTransmitMute.clearError();
							String byte01 = InterphoneUtil.parseDecimalMute(s.toString());
							dataByteBean.setByte10(byte01.substring(0, 2));
							dataByteBean.setByte11(byte01.substring(2));
						}else{
							iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
						}
					}else if (TextUtils.equals(s.toString(), "OFF")) {

						iecvTransmitMute.clearError();
						dataByteBean.setByte10("ff");
						dataByteBean.setByte11("ff");
					}else{
						iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
					}
				}else {
					iecvTransmitMute.setErrorInfo(getString(R.string.mute_scope));
				}
			}
			@Override
			public void onFocusChange(View v, boolean hasFocus) {
				if (!hasFocus){
					InterphoneUtil.isRepairZero(iecvTransmitMute, 1);
				}
			}
		});
	}

	private void initDialog() {
		// The channel grid dialog is built first because the channel-number listener added later
		// in initListener calls it.
		setChannelChoice();
		mDialog = new ListViewDialog(getContext(), "");
		mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
			@Override
			public void onScrollBottom() {

			}

			@Override
			public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
				// The row is looked up when an item is clicked, so the pick goes to whichever
				// channel is current at that moment.
				DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
				switch (editView.getId()){
					case R.id.iv_edit_receive_mute:
						// A tone picked from the list is both shown in the field and encoded into
						// the bytes here directly.
						iecvReceiveMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String muteSignalParse = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte08(muteSignalParse.substring(0, 2));
						dataByteBean.setByte09(muteSignalParse.substring(2));
						break;
					case R.id.iv_edit_transmit_mute:
						iecvTransmitMute.setInputInfo(InterphoneUtil.getMuteList().get(position));
						String muteSignalParse2 = InterphoneUtil.parseDecimalMute(InterphoneUtil.getMuteList().get(position));
						dataByteBean.setByte10(muteSignalParse2.substring(0, 2));
						dataByteBean.setByte11(muteSignalParse2.substring(2));
						break;
					case R.id.tv_PTT_ID:
						tvPTT_ID.setText(datas.get(position));
						// Position 0 is Off in the list built by onClick, and it sets index 7 to
						// 1. setChannelData shows Off whenever index 7 is nonzero, so the two stay
						// consistent.
						int[] ints = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
						if (position == 0){
							ints[7] = 1 ;
						}else if (position == 1){
							ints[7] = 0 ;
						}
						// The binary array is packed back into two hex characters. This is
						// read-modify-write, so the other indexes of byte12 keep their values.
						String s = MathUtil.binaryInt2Hex(ints, 2);
						dataByteBean.setByte12(s);

						break;
					// Power is held in indexes 1 and 3 of byte12: low is 0/0, mid is 1/1 and high
					// is 0/1. The positions match the low, mid, high order of the list built in
					// onClick.
					case R.id.tv_power:
						ints = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
						tvPower.setText(datas.get(position));
						if (position == 0){
							ints[1] = 0 ;
							ints[3] = 0 ;
						}else if (position == 1){
							ints[1] = 1 ;
							ints[3] = 1 ;
						}else if (position == 2){
							ints[1] = 0 ;
							ints[3] = 1 ;
						}
						s = MathUtil.binaryInt2Hex(ints, 2);
						dataByteBean.setByte12(s);

						break;
					case R.id.tv_scramble:
						// The nine positions (Off, then 1 to 8) map to fixed byte13 codes. For
						// example, picking 1 stores 08 and picking 4 stores 02. setChannelData
						// holds the reverse of this table.
						tvscramble.setText(datas.get(position));
						if (position == 0){//off
							dataByteBean.setByte13("00");
						}else if (position == 1){
							dataByteBean.setByte13("08");
						}else if (position == 2){
							dataByteBean.setByte13("04");
						}else if (position == 3){
							dataByteBean.setByte13("06");
						}else if (position == 4){
							dataByteBean.setByte13("02");
						}else if (position == 5){
							dataByteBean.setByte13("05");
						}else if (position == 6){
							dataByteBean.setByte13("01");
						}else if (position == 7){
							dataByteBean.setByte13("07");
						}else if (position == 8){
							dataByteBean.setByte13("03");
						}
						break;
				}
			}
		});
	}
	
	private void initUI() {
		// Only bound views are used later. etChannelName and tvSignalCode are bound so that
		// setChannelData can hide their rows.
		iecvChannelNum = inflate.findViewById(R.id.iecv_channel_num);
		etChannelName = inflate.findViewById(R.id.channel_name);
		iecvReceiveFreq = inflate.findViewById(R.id.iecv_receive_freq);
		iecvTransmitFreq = inflate.findViewById(R.id.iecv_transmit_freq);
		iecvReceiveMute = inflate.findViewById(R.id.iecv_edit_receive_mute);
		iecvTransmitMute = inflate.findViewById(R.id.iecv_edit_transmit_mute);
		sbtnScanAdd = inflate.findViewById(R.id.sbtn_scan_add);
		sbtnBusyLockout = inflate.findViewById(R.id.sbtn_busy_lockout);
		sbtncompanding = inflate.findViewById(R.id.sbtn_companding);
		tvscramble  = inflate.findViewById(R.id.tv_scramble );
		tvPower  = inflate.findViewById(R.id.tv_power );
		sbtnW_N_band  = inflate.findViewById(R.id.sbtn_W_N_band );
		tvSignalCode  = inflate.findViewById(R.id.tv_signal_code );
		tvPTT_ID = inflate.findViewById(R.id.tv_PTT_ID);

		iecvChannelNum.setSeletionEnd();
		iecvReceiveMute.setSeletionEnd();
		iecvTransmitMute.setSeletionEnd();
		iecvReceiveFreq.setSeletionEnd();
		iecvTransmitFreq.setSeletionEnd();
		// Both frequency fields get the same setReservedDecimal arguments. The tone fields use 1
		// as the second argument and also get the tone list as autocomplete suggestions.
		iecvReceiveFreq.setReservedDecimal(3, 3, null);
		iecvTransmitFreq.setReservedDecimal(3, 3, null);
		iecvReceiveMute.setReservedDecimal(3, 1, null);
		iecvReceiveMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());
		iecvTransmitMute.setReservedDecimal(3, 1, null);
		iecvTransmitMute.setAutoComplete(R.layout.item_mute_autocomplete, InterphoneUtil.getMuteList());

		// The image buttons and the three picker texts all go to onClick, which tells them apart
		// by id.
		inflate.findViewById(R.id.iv_channel_num).setOnClickListener(this);
		inflate.findViewById(R.id.iv_edit_receive_mute).setOnClickListener(this);
		inflate.findViewById(R.id.iv_edit_transmit_mute).setOnClickListener(this);
		tvSignalCode.setOnClickListener(this);
		tvPTT_ID.setOnClickListener(this);
		tvPower.setOnClickListener(this);
		tvscramble.setOnClickListener(this);
		// Each switch gets its own listener instance, but all of them run the same code, which
		// branches on the view id.
		sbtnScanAdd.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnBusyLockout.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtncompanding.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
		sbtnW_N_band.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());

	}
	/**
	 * Lets a caller that changed Variables.currChannelNum update the number field and the grid
	 * checkmarks. setChannelData is not called directly here.
	 */
	public void refreshChannelNum(){
		iecvChannelNum.setInputInfo(Variables.currChannelNum+"");
		mChannelChoiceDialog.notifyDatasChang();
	}

	/**
	 * This reloads every field from the current channel's row. The channel-name and
	 * signal-code rows are always hidden.
	 */
	public void setChannelData(){
		// The row is looked up with no null check, so currChannelNum must have an entry in
		// channelDataMap.
		DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
		((View) etChannelName.getParent()).setVisibility(View.GONE);
		inflate.findViewById(R.id.channel_name).setVisibility(View.GONE);
		// The bytes are joined highest first and a point goes after the third digit. For example,
		// 14, 51, 25 and 00 give 145.12500.
		String byte00 = dataByteBean.getByte03()+dataByteBean.getByte02()+dataByteBean.getByte01()+dataByteBean.getByte00();
		StringBuilder insert = new StringBuilder(byte00).insert(3, ".");
		// When byte00 is marked ff the string is not parsed, and 0 is used instead. An all-zero
		// row parses to 0 and also leaves the field empty.
		Double num = Double.valueOf(dataByteBean.getByte00().startsWith("ff")?"0":insert.toString());
		if (dataByteBean.getByte00().startsWith("ff") || num == 0){
			iecvReceiveFreq.setInputInfo("");
		}else
			iecvReceiveFreq.setInputInfo(insert.toString());
		String byte04 = dataByteBean.getByte07()+dataByteBean.getByte06()+dataByteBean.getByte05()+dataByteBean.getByte04();
		insert = new StringBuilder(byte04).insert(3, ".");
		num = Double.valueOf(dataByteBean.getByte04().startsWith("ff")?"0":insert.toString());
		if (dataByteBean.getByte04().startsWith("ff") || num == 0){
			iecvTransmitFreq.setInputInfo("");
		}else
			iecvTransmitFreq.setInputInfo(insert.toString());

		// Both tones are decoded from their two bytes, low pair first, the same order the
		// listeners write them.
		iecvReceiveMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte08()+dataByteBean.getByte09()));
		iecvTransmitMute.setInputInfo(InterphoneUtil.parseHexMute(dataByteBean.getByte10()+dataByteBean.getByte11()));
		((View) tvSignalCode.getParent()).setVisibility(View.GONE);
		inflate.findViewById(R.id.tv_signal_code).setVisibility(View.GONE);
		int[] ints = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
		if (ints != null) {
			// Busy lockout, scan add and companding are stored inverted (0 means on). W/N band is
			// stored directly. If byte12 cannot be converted, the switches and texts keep their
			// previous state.
			sbtnBusyLockout.setChecked(ints[0] == 0);
			sbtnScanAdd.setChecked(ints[4] == 0);
			sbtncompanding.setChecked(ints[6] == 0);
			sbtnW_N_band.setChecked(ints[2] != 0);
			if (ints[1] == 0) {
				if (ints[3] == 0)
					tvPower.setText(getString(R.string.low_power));
				else
					tvPower.setText(getString(R.string.high_power));
			} else {
				tvPower.setText(getString(R.string.mid_power));
			}
			if (ints[7] != 0) {
				tvPTT_ID.setText(getString(R.string.off));
			}else
				tvPTT_ID.setText(getString(R.string.on));
		}
		// byte13 is read as hex and mapped back through the picker table. For example, 08 shows 1,
		// and any code not in the table shows Off.
		int parseInt = Integer.parseInt(dataByteBean.getByte13(), 16);
		if (parseInt == 0)
			tvscramble.setText(getString(R.string.off));
		else if (parseInt == 8)
			tvscramble.setText(String.valueOf(1));
		else if (parseInt == 4)
			tvscramble.setText(String.valueOf(2));
		else if (parseInt == 6)
			tvscramble.setText(String.valueOf(3));
		else if (parseInt == 2)
			tvscramble.setText(String.valueOf(4));
		else if (parseInt == 5)
			tvscramble.setText(String.valueOf(5));
		else if (parseInt == 1)
			tvscramble.setText(String.valueOf(6));
		else if (parseInt == 7)
			tvscramble.setText(String.valueOf(7));
		else if (parseInt == 3)
			tvscramble.setText(String.valueOf(8));
		else
			tvscramble.setText(getString(R.string.off));
	}

	@Override
	public void onClick(View v) {
		// Stored before the switch so that a later onItemClick acts on the control that opened the
		// dialog.
		editView = v;
		isClearFocus();
		switch (v.getId()) {
			case R.id.iv_channel_num:
				mChannelChoiceDialog.show();
				break;
			case R.id.iv_edit_receive_mute:
			case R.id.iv_edit_transmit_mute:
				// Both tone buttons share the tone list, and onItemClick uses editView to tell
				// them apart.
				mDialog.setDataList(InterphoneUtil.getMuteList());
				break;
			case R.id.tv_PTT_ID:
				datas.clear();
				datas.add(getString(R.string.off));
				datas.add(getString(R.string.on));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_power:
				datas.clear();
				datas.add(getString(R.string.low_power));
				datas.add(getString(R.string.mid_power));
				datas.add(getString(R.string.high_power));
				mDialog.setDataList(datas);
				break;
			case R.id.tv_scramble:
				datas.clear();
				datas.add(getString(R.string.off));
				// Adds 1 to 8 after Off, nine entries in all, so that positions 0 to 8 match the
				// byte13 table in onItemClick.
				for (int i = 1; i < 9; i++) {
					datas.add(String.valueOf(i));
				}
				mDialog.setDataList(datas);
				break;
		}
	}
	private void setChannelChoice() {
		// Channels are laid out in a vertical grid of three columns. There is one cell per
		// channel, up to channelCount.
		GridLayoutManager manager = new GridLayoutManager(getContext(), 3, GridLayoutManager.VERTICAL, false);
		mChannelChoiceDialog = new RecyclerViewDialog<ChannelChoiceHolder>(getContext(), getString(R.string.channel_choice), manager){
			@Override
			public int getCount() {
				return Variables.channelCount;
			}
			@Override
			public ChannelChoiceHolder onCreateHolder(ViewGroup parent, int viewType) {
				View inflate = View.inflate(getContext(), R.layout.item_channel_choice, null);
				return new ChannelChoiceHolder(inflate);
			}
			@Override
			public void onBindHolder(ChannelChoiceHolder holder, final int position) {
				// Adapter positions start at 0 and channel numbers at 1, so position 0 is CH1 and
				// is checked when currChannelNum is 1.
				holder.cbInterphoneChannel.setText("CH" + (position+1));
				if (Variables.currChannelNum == position+1){
					holder.cbInterphoneChannel.setChecked(true);
				}else{
					holder.cbInterphoneChannel.setChecked(false);
				}
				holder.cbInterphoneChannel.setOnClickListener(new View.OnClickListener() {
					@Override
					public void onClick(View v) {
						// Selecting a cell moves the shared cursor, redraws the checkmarks,
						// updates the number field and reloads every control before the dialog
						// closes.
						Variables.currChannelNum = position+1;
						notifyDatasChang();
						iecvChannelNum.setInputInfo(String.valueOf(position+1));
						//Select different channels, change the contents
						setChannelData() ;
						cancel();
					}
				});
			}
		};
		mChannelChoiceDialog.setWindowBg(R.drawable.bg_white_r10);
	}
	/**
	 * Turns a switch change into a single index of byte12 for the current channel.
	 */
	class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
		@Override
		public void onSwitchBtnChange(View view, boolean yes) {
			isClearFocus();
			DataByteBean dataByteBean = Variables.channelDataMap.get(Variables.currChannelNum * 16);
			// This is a read-modify-write of byte12, so the power and PTT-ID indexes in the same
			// byte are kept. If the byte cannot be converted, nothing is written.
			int[] ints = MathUtil.hex2BinaryInt(dataByteBean.getByte12());
			if (ints == null)
				return;
			switch (view.getId()){
				// bit 0 busy lockout, bit 2 W/N band, bit 4 scan add, bit 6 companding
				case R.id.sbtn_busy_lockout:
					// The state is read from the switch itself. Busy lockout, scan add and
					// companding store 0 for on, and W/N band stores 1 for on, which matches how
					// setChannelData reads them back.
					ints[0] = sbtnBusyLockout.isChecked()?0:1;
					break;
				case R.id.sbtn_W_N_band:
					ints[2] =  sbtnW_N_band.isChecked()?1:0;
					break;
				case R.id.sbtn_scan_add:
					ints[4] = sbtnScanAdd.isChecked()?0:1;
					break;
				case R.id.sbtn_companding:
					ints[6] = sbtncompanding.isChecked()?0:1;
					break;
			}
			String s = MathUtil.binaryInt2Hex(ints, 2);
			dataByteBean.setByte12(s);
		}
	}

	/**
	 * Holds the checkbox for one cell of the channel grid. setChannelChoice sets its label, its
	 * checked state and its click action.
	 */
	class ChannelChoiceHolder extends RecyclerView.ViewHolder {
		private final CheckBox cbInterphoneChannel;

		public ChannelChoiceHolder(View inflate) {
			super(inflate);
			cbInterphoneChannel = inflate.findViewById(R.id.cb_interphone_channel);
		}
	}
}
