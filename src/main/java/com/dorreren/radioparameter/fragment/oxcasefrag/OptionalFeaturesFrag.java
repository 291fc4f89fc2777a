/*
 * Shows and edits a radio's optional settings, which are held as hex byte strings in the shared
 * Variables.channelDataMap: entries 960 and 968 hold the settings and entries 928 and 936 hold the
 * ID digits. onCreateView builds the view once, then setData decodes the stored bytes into labels,
 * switches and the ID field. Tapping a setting label goes through onClick, which fills the shared
 * option list and remembers the tapped view. The dialog's item callback then uses that view to
 * choose which byte or bit to write, storing the picked position as the new value, while the two
 * switches and the ID field write their bytes directly as they change.
 */
package com.dorreren.radioparameter.fragment.oxcasefrag;

import android.os.Bundle;
import android.support.annotation.NonNull;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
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

import java.util.ArrayList;

/**
 * 可选功能模块
 */
public class OptionalFeaturesFrag extends Fragment implements View.OnClickListener {

    /**
     * Root view, inflated once and returned again on later onCreateView calls, so the setup steps
     * run only the first time.
     */
    private View inflate;
    private ListViewDialog mDialog;
    /**
     * Options currently offered in mDialog; onClick refills it, and a picked position both indexes
     * it for the label text and is stored as the setting's code.
     */
    private ArrayList<String> datas;
    private TextView tvUhfVhfScope;
    private TextView tvSquelchLevel;
    private TextView key1_short_press;
    private TextView key2_short_press;
    private TextView key1_long_press;
    private TextView key2_long_press;
    private SwitchButton sbtnBeepSign;
    private SwitchButton sbtnBatterySign;
    private TextView tvVoiceLanguage;
    private TextView tvTOT;
    private TextView tvPTT_id;
    private TextView tvScanWay;
    private TextView tvVOXGrade;
    private TextView tvVOXDelay;
    private IconEditClearView iecvInterphoneId;//对讲机ID

    /**
     * The setting view last tapped; onItemClick switches on its id, so onClick must have run
     * before an item is picked.
     */
    private View editView;

    @Override
    @Nullable
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        // Order matters: initUI finds the views that the other three steps use, and setData fills
        // those views from the stored bytes last.
        if (inflate == null) {
            inflate = inflater.inflate(R.layout.frag_optional_features_ox, null);
            initUI();
            initDialog();
            initViewListener();
            setData();
        }
        return inflate;
    }

    /**
     * Encodes one ID character as a hex byte string: '*' becomes 0e, '#' becomes 0f, and any other
     * character is prefixed with 0, so '7' gives 07; setData reverses this mapping.
     */
    private String ptt_id_setbyte(String data) {
        if (TextUtils.equals("*", data)) {
            return "0e";
        } else if (TextUtils.equals("#", data)) {
            return "0f";
        } else {
            return "0" + data;
        }
    }

    private void initViewListener() {
        //对讲机ID输入
        iecvInterphoneId.setOnIconEditClearListener(new OnIconEditClearListener() {
            @Override
            public void onFocusChange(View v, boolean hasFocus) {

            }

            // Rebuilds all 15 ID byte slots from the whole text on every change: every slot is
            // first set to ff (empty), then character i goes to slot i, with entry 928 holding
            // characters 1 to 8 and entry 936 holding characters 9 to 15. For "12*", slots 0 to 2
            // become 01, 02 and 0e and the rest stay ff; characters past the fifteenth are
            // dropped.
            @Override
            public void OnTextChanged(CharSequence s, int start, int before, int count) {
                // Clearing every slot first means a shortened text leaves no stale digits behind.
                Variables.channelDataMap.get(928).setByte00("ff");
                Variables.channelDataMap.get(928).setByte01("ff");
                Variables.channelDataMap.get(928).setByte02("ff");
                Variables.channelDataMap.get(928).setByte03("ff");
                Variables.channelDataMap.get(928).setByte04("ff");
                Variables.channelDataMap.get(928).setByte05("ff");
                Variables.channelDataMap.get(928).setByte06("ff");
                Variables.channelDataMap.get(928).setByte07("ff");
                Variables.channelDataMap.get(936).setByte00("ff");
                Variables.channelDataMap.get(936).setByte01("ff");
                Variables.channelDataMap.get(936).setByte02("ff");
                Variables.channelDataMap.get(936).setByte03("ff");
                Variables.channelDataMap.get(936).setByte04("ff");
                Variables.channelDataMap.get(936).setByte05("ff");
                Variables.channelDataMap.get(936).setByte06("ff");
                DataByteBean pttbean = Variables.channelDataMap.get(928);
                DataByteBean pttbean2 = Variables.channelDataMap.get(936);
                // Each length check guards its substring, so short input never reads past the end
                // of the text.
                if (s.length() >= 1) {
                    System.out.println(ptt_id_setbyte(s.toString().substring(0, 1)));
                    pttbean.setByte00(ptt_id_setbyte(s.toString().substring(0, 1)));
                }
                if (s.length() >= 2) {
                    pttbean.setByte01(ptt_id_setbyte(s.toString().substring(1, 2)));
                }
                if (s.length() >= 3) {
                    pttbean.setByte02(ptt_id_setbyte(s.toString().substring(2, 3)));
                }
                if (s.length() >= 4) {
                    pttbean.setByte03(ptt_id_setbyte(s.toString().substring(3, 4)));
                }
                if (s.length() >= 5) {
                    pttbean.setByte04(ptt_id_setbyte(s.toString().substring(4, 5)));
                }
                if (s.length() >= 6) {
                    pttbean.setByte05(ptt_id_setbyte(s.toString().substring(5, 6)));
                }
                if (s.length() >= 7) {
                    pttbean.setByte06(ptt_id_setbyte(s.toString().substring(6, 7)));
                }
                if (s.length() >= 8) {
                    pttbean.setByte07(ptt_id_setbyte(s.toString().substring(7, 8)));
                }
                // From the ninth character on, the slots are in the second entry, which has only
                // seven of them (byte00 to byte06).
                if (s.length() >= 9) {
                    pttbean2.setByte00(ptt_id_setbyte(s.toString().substring(8, 9)));
                }
                if (s.length() >= 10) {
                    pttbean2.setByte01(ptt_id_setbyte(s.toString().substring(9, 10)));
                }
                if (s.length() >= 11) {
                    pttbean2.setByte02(ptt_id_setbyte(s.toString().substring(10, 11)));
                }
                if (s.length() >= 12) {
                    pttbean2.setByte03(ptt_id_setbyte(s.toString().substring(11, 12)));
                }
                if (s.length() >= 13) {
                    pttbean2.setByte04(ptt_id_setbyte(s.toString().substring(12, 13)));
                }
                if (s.length() >= 14) {
                    pttbean2.setByte05(ptt_id_setbyte(s.toString().substring(13, 14)));
                }
                if (s.length() >= 15) {
                    pttbean2.setByte06(ptt_id_setbyte(s.toString().substring(14, 15)));
                }
            }
        });
    }

    /**
     * One dialog serves every setting; onItemClick works out which setting is being edited from
     * editView.
     */
    private void initDialog() {
        //使用集合Dialog的点击事件
        mDialog = new ListViewDialog(getContext(), "");
        mDialog.setOnListViewDialogListener(new ListViewDialog.onListViewDialogListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entry 960 holds bit flags in byte00 plus single-value settings in byte01 to
                // byte07; entry 968 holds the two long-press key actions.
                DataByteBean bean00 = Variables.channelDataMap.get(960);
                DataByteBean bean01 = Variables.channelDataMap.get(968);
                //byte00 的各个位：提示音、电池电压、语音语言、PTT-ID、扫描方式
                int[] bytes00 = MathUtil.hex2BinaryInt(bean00.getByte00());
                // Without a valid flag byte nothing is written at all, not even for the plain-byte
                // settings.
                if (bytes00 == null) return;
                switch (editView.getId()) {
                    case R.id.key1_longpress:
                        key1_long_press.setText(datas.get(position));
                        // The position is the stored code, and key options follow onClick's order
                        // from 0 for off up to 5 for flashlight; for example, picking monitor
                        // stores 01.
                        bean01.setByte00(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.key1_shortpress:
                        key1_short_press.setText(datas.get(position));
                        bean00.setByte02(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.key2_longpress:
                        key2_long_press.setText(datas.get(position));
                        bean01.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.key2_shortpress:
                        key2_short_press.setText(datas.get(position));
                        bean00.setByte05(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_PTT_ID://PTT—ID
                        tvPTT_id.setText(datas.get(position));
                        // The position is split into two bits, bit 4 low and bit 5 high: 0 is
                        // never, 1 is start of transmit, 2 is end, and 3 is both. setData reads
                        // the bits back the same way.
                        if (position == 0) {
                            bytes00[4] = 0;
                            bytes00[5] = 0;
                        } else if (position == 1) {
                            bytes00[4] = 1;
                            bytes00[5] = 0;
                        } else if (position == 2) {
                            bytes00[4] = 0;
                            bytes00[5] = 1;
                        } else if (position == 3) {
                            bytes00[4] = 1;
                            bytes00[5] = 1;
                        }
                        break;
                    case R.id.tv_scan_way://扫描方式
                        tvScanWay.setText(datas.get(position));
                        if (position == 0) {
                            bytes00[6] = 0;
                        } else if (position == 1) {
                            bytes00[6] = 1;
                        }
                        break;
                    case R.id.tv_squelch_level://静噪等级
                        tvSquelchLevel.setText(datas.get(position));
                        bean00.setByte01(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_time_out_timer://发射超时时间
                        tvTOT.setText(datas.get(position));
                        // Position 0 is off and position n means n times 30 seconds; for example,
                        // position 4 stores 04 and is shown as 120s.
                        bean00.setByte03(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_voice_language://语音语言
                        tvVoiceLanguage.setText(datas.get(position));
                        // The same two-bit split applies here, with bit 2 low and bit 3 high: 0 is
                        // never, 1 is Chinese and 2 is English.
                        if (position == 0) {
                            bytes00[2] = 0;
                            bytes00[3] = 0;
                        } else if (position == 1) {
                            bytes00[2] = 1;
                            bytes00[3] = 0;
                        } else if (position == 2) {
                            bytes00[2] = 0;
                            bytes00[3] = 1;
                        }
                        break;
                    case R.id.tv_vox_delay://vox延迟
                        tvVOXDelay.setText(datas.get(position));
                        // Position n stores n and means (n+1) times 500 ms; for example, position
                        // 3 stores 03 for 2000 ms.
                        bean00.setByte07(MathUtil.decimal2Hex(position));
                        break;
                    case R.id.tv_vox_grade://vox等级
                        tvVOXGrade.setText(datas.get(position));
                        bean00.setByte04(MathUtil.decimal2Hex(position));
                        break;
                    default:
                        break;
                }
                // The flag byte is packed back on every pick; for settings that are not flags, the
                // bits are written back exactly as they were read.
                bean00.setByte00(MathUtil.binaryInt2Hex(bytes00, 2));
            }

            @Override
            public void onScrollBottom() {

            }
        });
    }

    /**
     * Finds every view, makes this fragment the click listener of each tappable label, and gives
     * each switch its own listener; the range label only shows fixed text and takes no clicks.
     */
    private void initUI() {
        datas = new ArrayList<>();
        tvUhfVhfScope = inflate.findViewById(R.id.tv_uhf_vhf_scope);
        tvUhfVhfScope.setText(getString(R.string.freq_range));
        tvSquelchLevel = inflate.findViewById(R.id.tv_squelch_level);
        key1_short_press = inflate.findViewById(R.id.key1_shortpress);
        key2_short_press = inflate.findViewById(R.id.key2_shortpress);
        key1_long_press = inflate.findViewById(R.id.key1_longpress);
        key2_long_press = inflate.findViewById(R.id.key2_longpress);
        sbtnBeepSign = inflate.findViewById(R.id.sbtn_beep_sign);
        sbtnBatterySign = inflate.findViewById(R.id.sbtn_battery_sign);
        tvVoiceLanguage = inflate.findViewById(R.id.tv_voice_language);
        tvTOT = inflate.findViewById(R.id.tv_time_out_timer);
        tvPTT_id = inflate.findViewById(R.id.tv_PTT_ID);
        tvScanWay = inflate.findViewById(R.id.tv_scan_way);
        tvVOXGrade = inflate.findViewById(R.id.tv_vox_grade);
        tvVOXDelay = inflate.findViewById(R.id.tv_vox_delay);
        iecvInterphoneId = inflate.findViewById(R.id.iecv_interphone_id);
        iecvInterphoneId.setSeletionEnd();

        tvSquelchLevel.setOnClickListener(this);
        key1_short_press.setOnClickListener(this);
        key2_short_press.setOnClickListener(this);
        key1_long_press.setOnClickListener(this);
        key2_long_press.setOnClickListener(this);
        tvVoiceLanguage.setOnClickListener(this);
        tvTOT.setOnClickListener(this);
        tvPTT_id.setOnClickListener(this);
        tvScanWay.setOnClickListener(this);
        tvVOXGrade.setOnClickListener(this);
        tvVOXDelay.setOnClickListener(this);

        // Each switch gets a separate listener instance, and the listener tells the two apart by
        // view id.
        sbtnBeepSign.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
        sbtnBatterySign.setOnSwitchBtnChangeListener(new OnSwitchBtnChangeListener());
    }

    /**
     * Decodes the stored bytes into the controls. Every byte read here is parsed with
     * Integer.parseInt in base 16, so each one must be a valid hex string, and entries 928, 936,
     * 960 and 968 must all exist. The value ff (255) marks an unset setting and is mostly shown as
     * blank.
     */
    public void setData() {
        DataByteBean bean00 = Variables.channelDataMap.get(960);
        // A squelch level from 0 to 9 is shown as its number; anything from 10 up, ff included,
        // leaves the label blank.
        DataByteBean bean01 = Variables.channelDataMap.get(968);
        //1、静噪等级
        if (Integer.parseInt(bean00.getByte01(), 16) < 10)
            tvSquelchLevel.setText(String.valueOf(Integer.parseInt(bean00.getByte01(), 16)));
        else tvSquelchLevel.setText("");

        //2、短按按键
        if (Integer.parseInt(bean00.getByte02(), 16) == 0) {
            // Codes 0 to 5 map to the same labels, in the same order, as the options onClick
            // lists; any other code is shown as off.
            key1_short_press.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean00.getByte02(), 16) == 1) {
            key1_short_press.setText(getString(R.string.press_monitor));
        } else if (Integer.parseInt(bean00.getByte02(), 16) == 2) {
            key1_short_press.setText(getString(R.string.press_power));
        } else if (Integer.parseInt(bean00.getByte02(), 16) == 3) {
            key1_short_press.setText(getString(R.string.press_scan_switch));
        } else if (Integer.parseInt(bean00.getByte02(), 16) == 4) {
            key1_short_press.setText(getString(R.string.press_voice_switch));
        } else if (Integer.parseInt(bean00.getByte02(), 16) == 5) {
            key1_short_press.setText(getString(R.string.press_flashlight));
        } else {
            key1_short_press.setText(getString(R.string.off));
        }

        // The second key's short press is byte05 of entry 960, while the long presses below use
        // byte00 and byte01 of entry 968.
        if (Integer.parseInt(bean00.getByte05(), 16) == 0) {
            key2_short_press.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean00.getByte05(), 16) == 1) {
            key2_short_press.setText(getString(R.string.press_monitor));
        } else if (Integer.parseInt(bean00.getByte05(), 16) == 2) {
            key2_short_press.setText(getString(R.string.press_power));
        } else if (Integer.parseInt(bean00.getByte05(), 16) == 3) {
            key2_short_press.setText(getString(R.string.press_scan_switch));
        } else if (Integer.parseInt(bean00.getByte05(), 16) == 4) {
            key2_short_press.setText(getString(R.string.press_voice_switch));
        } else if (Integer.parseInt(bean00.getByte05(), 16) == 5) {
            key2_short_press.setText(getString(R.string.press_flashlight));
        } else {
            key2_short_press.setText(getString(R.string.off));
        }

        //3、长按按键
        if (Integer.parseInt(bean01.getByte00(), 16) == 0) {
            key1_long_press.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean01.getByte00(), 16) == 1) {
            key1_long_press.setText(getString(R.string.press_monitor));
        } else if (Integer.parseInt(bean01.getByte00(), 16) == 2) {
            key1_long_press.setText(getString(R.string.press_power));
        } else if (Integer.parseInt(bean01.getByte00(), 16) == 3) {
            key1_long_press.setText(getString(R.string.press_scan_switch));
        } else if (Integer.parseInt(bean01.getByte00(), 16) == 4) {
            key1_long_press.setText(getString(R.string.press_voice_switch));
        } else if (Integer.parseInt(bean01.getByte00(), 16) == 5) {
            key1_long_press.setText(getString(R.string.press_flashlight));
        } else {
            key1_long_press.setText(getString(R.string.off));
        }

        if (Integer.parseInt(bean01.getByte01(), 16) == 0) {
            key2_long_press.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean01.getByte01(), 16) == 1) {
            key2_long_press.setText(getString(R.string.press_monitor));
        } else if (Integer.parseInt(bean01.getByte01(), 16) == 2) {
            key2_long_press.setText(getString(R.string.press_power));
        } else if (Integer.parseInt(bean01.getByte01(), 16) == 3) {
            key2_long_press.setText(getString(R.string.press_scan_switch));
        } else if (Integer.parseInt(bean01.getByte01(), 16) == 4) {
            key2_long_press.setText(getString(R.string.press_voice_switch));
        } else if (Integer.parseInt(bean01.getByte01(), 16) == 5) {
            key2_long_press.setText(getString(R.string.press_flashlight));
        } else {
            key2_long_press.setText(getString(R.string.off));
        }

        //4、提示音、电池电压、语音语言
        int[] bytes00 = MathUtil.hex2BinaryInt(bean00.getByte00());
        // A flag byte of ff is treated as unset: both switches go off and the three labels derived
        // from the bits go blank instead of being decoded.
        if (Integer.parseInt(bean00.getByte00(), 16) != 255) {
            sbtnBeepSign.setChecked(bytes00[0] != 0);
            sbtnBatterySign.setChecked(bytes00[1] != 0);
            // Bit 3 set means English whatever bit 2 holds, so the pattern with both bits set also
            // shows English.
            if (bytes00[3] == 0) {
                if (bytes00[2] == 0)
                    tvVoiceLanguage.setText(getString(R.string.never));
                else tvVoiceLanguage.setText(getString(R.string.voice_chinese));
            } else tvVoiceLanguage.setText(getString(R.string.voice_english));

            //5、PTT-ID
            if (bytes00[5] == 0) {
                // Bits 4 and 5 decode to the same four labels the dialog offers; for example, bit
                // 4 set with bit 5 clear shows start of transmit.
                if (bytes00[4] == 0) {
                    tvPTT_id.setText(getString(R.string.never));
                } else
                    tvPTT_id.setText(getString(R.string.emit_start));
            } else {
                if (bytes00[4] == 0) {
                    tvPTT_id.setText(getString(R.string.emit_end));
                } else
                    tvPTT_id.setText(getString(R.string.emit_start_and_emit_end));
            }

            //6、扫描方式
            if (bytes00[6] == 0) {
                // Bit 6 clear or set picks between the two scan labels, matching dialog positions
                // 0 and 1.
                tvScanWay.setText(getString(R.string.scan_sign_C0));
            } else if (bytes00[6] == 1) {
                tvScanWay.setText(getString(R.string.scan_sign_T0));
            }
        } else {
            sbtnBeepSign.setChecked(false);
            sbtnBatterySign.setChecked(false);
            tvVoiceLanguage.setText("");
            tvPTT_id.setText("");
            tvScanWay.setText("");
        }


        //7、发射超时时间
        if (Integer.parseInt(bean00.getByte03(), 16) == 0) {
            // Codes 1 to 10 show as the code times 30 seconds, so 0a shows 300s; ff blanks the
            // label, and codes 11 to 254 match no branch and leave the label as it was.
            tvTOT.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean00.getByte03(), 16) < 11) {
            tvTOT.setText(Integer.parseInt(bean00.getByte03(), 16) * 30 + "s");
        } else if (Integer.parseInt(bean00.getByte03(), 16) == 255) {
            tvTOT.setText("");
        }

        //8、VOX等级
        if (Integer.parseInt(bean00.getByte04(), 16) == 0) {
            // Codes 1 to 9 show as the number itself; codes 10 to 254 match no branch and leave
            // the label unchanged.
            tvVOXGrade.setText(getString(R.string.off));
        } else if (Integer.parseInt(bean00.getByte04(), 16) < 10) {
            tvVOXGrade.setText(String.valueOf(Integer.parseInt(bean00.getByte04(), 16)));
        } else if (Integer.parseInt(bean00.getByte04(), 16) == 255) {
            tvVOXGrade.setText("");
        }

        //9、VOX延迟
        if (Integer.parseInt(bean00.getByte07(), 16) == 255) {
            // Any code but ff shows as (code+1) times 500 ms; for example, 00 shows 500ms and 05
            // shows 3000ms.
            tvVOXDelay.setText("");
        } else tvVOXDelay.setText(((Integer.parseInt(bean00.getByte07(), 16) + 1) * 500) + "ms");

        //10、对讲机ID
        DataByteBean pttbean = Variables.channelDataMap.get(928);
        DataByteBean pttbean2 = Variables.channelDataMap.get(936);
        // Joins the 15 ID slots into one 30-character string, two characters per slot, in the
        // order OnTextChanged writes them.
        StringBuilder sb = new StringBuilder();
        sb.append(pttbean.getByte00())
                .append(pttbean.getByte01())
                .append(pttbean.getByte02())
                .append(pttbean.getByte03())
                .append(pttbean.getByte04())
                .append(pttbean.getByte05())
                .append(pttbean.getByte06())
                .append(pttbean.getByte07())
                .append(pttbean2.getByte00())
                .append(pttbean2.getByte01())
                .append(pttbean2.getByte02())
                .append(pttbean2.getByte03())
                .append(pttbean2.getByte04())
                .append(pttbean2.getByte05())
                .append(pttbean2.getByte06());
        String str = "";
        // Walks the string two characters at a time, reversing ptt_id_setbyte: ff adds nothing, 0f
        // adds #, 0e adds *, and any other pair adds its second character, so 01 0e ff gives "1*".
        for (int i = 0; i < sb.length(); i++) {
            if (i % 2 == 0) {
                String substring = sb.substring(i, i + 2);
                if (TextUtils.equals("ff", substring)) {
                    str += "";
                } else if (TextUtils.equals("0f", substring)) {
                    str += "#";
                } else if (TextUtils.equals("0e", substring)) {
                    str += "*";
                } else {
                    str += substring.substring(1, 2);
                }
            }
        }
        iecvInterphoneId.setInputInfo(str);

    }

    /**
     * 根据点击的控件准备对话框的选项列表
     */
    @Override
    public void onClick(View v) {
        // Clears the shared option list and records the tapped view for onItemClick; each branch
        // adds its options in the order whose positions become the stored codes.
        datas.clear();
        editView = v;
        switch (v.getId()) {
            case R.id.tv_squelch_level://静噪等级
                // Squelch offers 0 to 9, ten items whose positions equal their values.
                for (int i = 0; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.key1_longpress://长按事件1
            case R.id.key2_longpress://长按事件2
            case R.id.key1_shortpress://短按事件1
            case R.id.key2_shortpress://短按事件2
                // All four key settings share one list of six actions, at positions 0 to 5.
                datas.add(getString(R.string.off));
                datas.add(getString(R.string.press_monitor));
                datas.add(getString(R.string.press_power));
                datas.add(getString(R.string.press_scan_switch));
                datas.add(getString(R.string.press_voice_switch));
                datas.add(getString(R.string.press_flashlight));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_voice_language://语音语言
                //never chinese_voice english_voice
                datas.add(getString(R.string.never));
                datas.add(getString(R.string.voice_chinese));
                datas.add(getString(R.string.voice_english));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_time_out_timer://发射超时时间
                datas.add(getString(R.string.off));
                // Off plus 30 to 300 in steps of 30 makes 11 items, at positions 0 to 10.
                for (int i = 30; i <= 300; i += 30) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_PTT_ID://PTT—ID
                datas.add(getString(R.string.never));
                datas.add(getString(R.string.emit_start));
                datas.add(getString(R.string.emit_end));
                datas.add(getString(R.string.emit_start_and_emit_end));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_scan_way://扫描方式
                datas.add(getString(R.string.scan_sign_C0));
                datas.add(getString(R.string.scan_sign_T0));
                mDialog.setDataList(datas);
                break;
            case R.id.tv_vox_grade://vox等级
                datas.add(getString(R.string.off));
                // Off plus 1 to 9 gives positions 0 to 9, matching the stored level.
                for (int i = 1; i < 10; i++) {
                    datas.add(String.valueOf(i));
                }
                mDialog.setDataList(datas);
                break;
            case R.id.tv_vox_delay://vox延迟
                // Steps of 0.5 are exact in a double, so the loop ends at exactly 3.0 and yields
                // six items, 500.0 to 3000.0, for positions 0 to 5.
                for (double offset = 0.5; offset <= 3; offset += 0.5) {
                    datas.add(String.valueOf(offset * 1000));
                }
                mDialog.setDataList(datas);
                break;
            // Any other view leaves the list empty and does not call setDataList.
            default:
        }

    }

    /**
     * Always reports the input as valid; nothing in the fragment is checked.
     */
    public boolean isRightData() {
        return true;
    }

    /**
     * When a switch changes, updates the beep or battery-voltage flag bit in byte00 of entry 960,
     * leaving the other bits as they were read.
     */
    class OnSwitchBtnChangeListener implements com.lib.vinson.myinterface.OnSwitchBtnChangeListener {
        @Override
        public void onSwitchBtnChange(View v, boolean isChecked) {
            DataByteBean bean00 = Variables.channelDataMap.get(960);
            int[] byteAll = MathUtil.hex2BinaryInt(bean00.getByte00());
            if (byteAll == null) return;
            switch (v.getId()) {
                case R.id.sbtn_beep_sign://提示音
                    // The new state is read from the switch field rather than from the isChecked
                    // argument.
                    byteAll[0] = sbtnBeepSign.isChecked() ? 1 : 0;
                    break;
                case R.id.sbtn_battery_sign://电池电压
                    byteAll[1] = sbtnBatterySign.isChecked() ? 1 : 0;
                    break;
            }
            bean00.setByte00(MathUtil.binaryInt2Hex(byteAll, 2));
        }
    }
}
