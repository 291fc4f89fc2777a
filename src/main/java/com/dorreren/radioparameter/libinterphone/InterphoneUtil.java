package com.dorreren.radioparameter.libinterphone;

import android.bluetooth.BluetoothGatt;
import android.bluetooth.BluetoothGattCharacteristic;
import android.text.TextUtils;

import com.lib.vinson.util.MathUtil;
import com.lib.vinson.widget.IconEditClearView;
import com.dorreren.radioparameter.bean.ChannelDataBean;
import com.dorreren.radioparameter.bean.Constants;
import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;

import java.math.BigDecimal;
import java.math.RoundingMode;
import java.nio.charset.StandardCharsets;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.Locale;
import java.util.Random;

/**
 * 对讲机通信协议、默认数据与亚音、步进表。
 * <p>
 * Protocol, as MainActivity drives it: the random number goes to the radio on the check
 * characteristic (ff31) and the radio answers its key; then on the read/write characteristic
 * (ffe1) the handshake, answered by ACK 0x06; single bytes such as 0x46 (start) and 0x45 (end);
 * read requests 0x52 addrHi addrLo 0x40, answered by 0x52 addrHi addrLo 0x40 and 64 data bytes;
 * shx8800 writes 0x57 addrHi addrLo 0x20 and 32 data bytes, each answered by ACK. Memory rows are
 * 16 bytes, kept as two-character hex strings and keyed by their address.
 */
public class InterphoneUtil {

    public static final String[] DTMFs = {"0", "1", "2", "3", "4", "5", "6", "7", "8", "9", "A", "B", "C", "D", "*", "#"};

    public static final String[] stepFreqs = {"2.5K", "5.0K", "6.25K", "10.0K", "12.5K", "20.0K", "25.0K", "50.0K"};

    private static final String[] CTCSS = {"67.0", "69.3", "71.9", "74.4", "77.0", "79.7", "82.5", "85.4", "88.5",
            "91.5", "94.8", "97.4", "100.0", "103.5", "107.2", "110.9", "114.8", "118.8", "123.0", "127.3", "131.8",
            "136.5", "141.3", "146.2", "151.4", "156.7", "159.8", "162.2", "165.5", "167.9", "171.3", "173.8", "177.3",
            "179.9", "183.5", "186.2", "189.9", "192.8", "196.6", "199.5", "203.5", "206.5", "210.7", "218.1", "225.7",
            "229.1", "233.6", "241.8", "250.3", "254.1"};

    private static final int[] DCS = {23, 25, 26, 31, 32, 36, 43, 47, 51, 53, 54, 65, 71, 72, 73, 74, 114, 115, 116,
            122, 125, 131, 132, 134, 143, 145, 152, 155, 156, 162, 165, 172, 174, 205, 212, 223, 225, 226, 243, 244,
            245, 246, 251, 252, 255, 261, 263, 265, 266, 271, 274, 306, 311, 315, 325, 331, 332, 343, 346, 351, 356,
            364, 365, 371, 411, 412, 413, 423, 431, 432, 445, 446, 452, 454, 455, 462, 464, 465, 466, 503, 506, 516,
            523, 526, 532, 546, 565, 606, 612, 624, 627, 631, 632, 654, 662, 664, 703, 712, 723, 731, 732, 734, 743,
            754};

    /**
     * The radio answers the random number reversed, each byte XOR this mask.
     */
    private static final byte[] KEY_MASK = {0x53, 0x48, 0x58, 0x38};

    private static final byte[] HANDSHAKE = "PROGRAM".getBytes(StandardCharsets.US_ASCII);

    /**
     * shx8800 memory that the app reads and writes: [start, end) pairs. Channel rows (one per
     * channel number, 0 to 128), names, settings and the A/B band VFO, DTMF codes and ID.
     */
    private static final int[] SHX_MEMORY = {0x0000, 0x0840, 0x0C00, 0x1400, 0x1A00, 0x1AC0, 0x1B00, 0x1C00};

    private static BluetoothGatt mBluetoothGatt;
    private static BluetoothGattCharacteristic mCheckCharacteristic;
    private static BluetoothGattCharacteristic mReadWriteCharacteristic;

    public static void init(BluetoothGatt gatt, BluetoothGattCharacteristic checkCharacteristic,
                            BluetoothGattCharacteristic readWriteCharacteristic) {
        mBluetoothGatt = gatt;
        mCheckCharacteristic = checkCharacteristic;
        mReadWriteCharacteristic = readWriteCharacteristic;
    }

    private static void send(BluetoothGattCharacteristic characteristic, byte[] data) {
        if (mBluetoothGatt == null || characteristic == null) {
            return;
        }
        characteristic.setValue(data);
        mBluetoothGatt.writeCharacteristic(characteristic);
    }

    /**
     * 生成随机数并发给对讲机，对讲机以密钥应答
     */
    public static byte[] generateSerialNum() {
        byte[] serialNum = new byte[4];
        new Random().nextBytes(serialNum);
        send(mCheckCharacteristic, serialNum);
        return serialNum;
    }

    /**
     * 随机数对应的密钥，为对讲机应答的十六进制文字
     */
    public static String generateSecretKey(byte[] serialNum) {
        byte[] key = new byte[serialNum.length];
        for (int i = 0; i < key.length; i++) {
            key[i] = (byte) (serialNum[serialNum.length - 1 - i] ^ KEY_MASK[i % KEY_MASK.length]);
        }
        return MathUtil.bytesToHexFun1(key);
    }

    public static void handshakeCode() {
        send(mReadWriteCharacteristic, HANDSHAKE);
    }

    public static void sendSingleInfo(int info) {
        send(mReadWriteCharacteristic, new byte[]{(byte) info});
    }

    /**
     * 读取 addr 起 64 字节
     */
    public static void readData(int addr) {
        send(mReadWriteCharacteristic, new byte[]{0x52, (byte) (addr >> 8), (byte) addr, 0x40});
    }

    /**
     * 一帧读取应答（136 个十六进制字符：0x52、地址、0x40、64 字节）拆成 addr 起的四行
     */
    public static HashMap<Integer, DataByteBean> setData(int addr, String frame) {
        HashMap<Integer, DataByteBean> rows = new HashMap<>();
        for (int i = 0; i < 4; i++) {
            rows.put(addr + i * 16, toDataByteBean(frame.substring(8 + i * 32, 40 + i * 32)));
        }
        return rows;
    }

    /**
     * 写入 addr 起 32 字节（两行）
     */
    public static void writeNewData(int addr, HashMap<Integer, DataByteBean> dataMap) {
        send(mReadWriteCharacteristic, frame(0x57, addr,
                MathUtil.hexToBytes(dataMap.get(addr).toString() + dataMap.get(addr + 16).toString())));
    }

    /**
     * The address after addr when moving step bytes at a time. shx8800 moves over the gaps between
     * the parts of its memory that the app uses; past the last part the address just grows, which
     * ends the caller's loop. Other models use their memory without gaps.
     */
    public static int getValidAddr(int addr, int step) {
        int next = addr + step;
        if (!TextUtils.equals("shx8800", Variables.currDeviceModelId)) {
            return next;
        }
        for (int i = 0; i < SHX_MEMORY.length; i += 2) {
            if (next < SHX_MEMORY[i]) {
                return SHX_MEMORY[i];
            }
            if (next < SHX_MEMORY[i + 1]) {
                return next;
            }
        }
        return next;
    }

    /**
     * 旧格式：一帧读取应答拆成 addr 起的四行，0x07f0 及以下为频道信息，其余为全局设置
     */
    public static ArrayList<ChannelDataBean> parseData(int addr, String frame) {
        ArrayList<ChannelDataBean> rows = new ArrayList<>();
        for (int i = 0; i < 4; i++) {
            rows.add(toChannelDataBean(addr + i * 16, frame.substring(8 + i * 32, 40 + i * 32)));
        }
        return rows;
    }

    /**
     * 旧格式：写入 addr 的一行（16 字节）；addr 为 -1 时发送结束
     */
    public static void writeData(int addr, ArrayList<ChannelDataBean> dataList) {
        if (addr < 0) {
            sendSingleInfo(0x45);
            return;
        }
        for (ChannelDataBean bean : dataList) {
            if (bean.getAddr() == addr) {
                send(mReadWriteCharacteristic, frame(0x58, addr, MathUtil.hexToBytes(bean.toString())));
                return;
            }
        }
    }

    /**
     * shx8800 的默认数据，包含读写的每一行。isEmpty 为 true 时频道、DTMF 码与 ID 为空（清空），
     * 否则为出厂设置：频道 1 至 channelCount 为 400.025 MHz 起每 25 kHz 一个频率。设置行两者相同
     */
    public static HashMap<Integer, DataByteBean> defaultNewData(boolean isEmpty, int channelCount) {
        HashMap<Integer, DataByteBean> rows = new HashMap<>();
        for (int i = 0; i < SHX_MEMORY.length; i += 2) {
            for (int addr = SHX_MEMORY[i]; addr < SHX_MEMORY[i + 1]; addr += 16) {
                rows.put(addr, toDataByteBean(repeat(addr < 0x1A00 || addr >= 0x1B00 ? "ff" : "00", 16)));
            }
        }
        if (!isEmpty) {
            for (int ch = 1; ch <= channelCount && ch * 16 < 0x0840; ch++) {
                String freq = bcdFreq(40002500 + (ch - 1) * 2500);
                // RX, TX, tones off, flags cd (high power, wide band, in the scan; busy lockout,
                // companding and PTT-ID off), scramble off
                rows.put(ch * 16, toDataByteBean(freq + freq + "ffffffff" + "cd00ffff"));
            }
            // DTMF codes 1 to 15, each digit as its index in DTMFs
            for (int i = 0; i < 15; i++) {
                StringBuilder code = new StringBuilder();
                for (char digit : String.valueOf(i + 1).toCharArray()) {
                    code.append(MathUtil.decimal2Hex(Arrays.asList(DTMFs).indexOf(String.valueOf(digit))));
                }
                rows.put(0x1B00 + i * 16, toDataByteBean(code + repeat("ff", 16 - code.length() / 2)));
            }
        }
        rows.put(0x1A00, toDataByteBean("03010005010401010000000005000000"));
        rows.put(0x1A10, toDataByteBean("000000000005050000000000000000" + MathUtil.decimal2Hex(channelCount)));
        rows.put(0x1A20, toDataByteBean("00020200000000000000000000000000"));
        rows.put(0x1A40, toDataByteBean("01040500000000000000000000000000"));
        rows.put(0x1A50, toDataByteBean("01400000000000000000000000000000"));
        rows.put(0x1A60, toDataByteBean("04030500000000000000000000000000"));
        rows.put(0x1A70, toDataByteBean("01400100000000000000000000000000"));
        rows.put(0x1A80, toDataByteBean("070a0000000000000000000000000000"));
        rows.put(0x1BF0, toDataByteBean((isEmpty ? "ffffffffff" : "0100010001") + "00000101" + repeat("ff", 7)));
        return rows;
    }

    /**
     * 旧格式的默认数据：0x0000 至 0x1ff0 每行一个，isEmpty 含义同 defaultNewData
     */
    public static ArrayList<ChannelDataBean> defaultData(boolean isEmpty, int channelCount) {
        ArrayList<ChannelDataBean> rows = new ArrayList<>();
        for (int addr = 0; addr < 0x2000; addr += 16) {
            String row = repeat("ff", 16);
            if (!isEmpty && addr / 16 < channelCount && addr <= 0x07f0) {
                String freq = bcdFreq(40002500 + addr / 16 * 2500);
                row = freq + freq + "ffffffff" + "00ff0044";
            } else if (addr == Constants.CHOOSABLE_INFO_0E40H) {
                row = repeat("00", 14) + MathUtil.decimal2Hex(channelCount) + "00";
            } else if (addr == Constants.FREQ_SCOPE) {
                // VHF 136-174 MHz and UHF 400-520 MHz enabled, as decimal digits
                row = "01013601740104000520" + repeat("00", 6);
            }
            rows.add(toChannelDataBean(addr, row));
        }
        return rows;
    }

    /**
     * 亚音列表：OFF、模拟亚音（CTCSS），再是数字亚音 DCS 的 N 与 I
     */
    public static ArrayList<String> getMuteList() {
        ArrayList<String> list = new ArrayList<>();
        list.add("OFF");
        list.addAll(Arrays.asList(CTCSS));
        for (String suffix : new String[]{"N", "I"}) {
            for (int code : DCS) {
                list.add(String.format(Locale.US, "D%03d%s", code, suffix));
            }
        }
        return list;
    }

    /**
     * 亚音文字编码为两字节（低字节在前）：67.0 为 "7006"（BCD 0670），D023N 为 "2380"，
     * D023I 为 "23c0"，OFF 为 "ffff"
     */
    public static String parseDecimalMute(String mute) {
        String value;
        if (mute.startsWith("D")) {
            value = (mute.endsWith("N") ? "8" : "c") + mute.substring(mute.length() - 4, mute.length() - 1);
        } else if (Character.isDigit(mute.charAt(0))) {
            value = String.format(Locale.US, "%04d", Math.round(Double.parseDouble(mute) * 10));
        } else {
            value = "ffff";
        }
        return value.substring(2, 4) + value.substring(0, 2);
    }

    /**
     * parseDecimalMute 的反向：两字节（低字节在前）为亚音文字，0000、ffff 或无法识别时为 OFF
     */
    public static String parseHexMute(String hex) {
        String value = (hex.substring(2, 4) + hex.substring(0, 2)).toLowerCase(Locale.US);
        if (value.startsWith("8") || value.startsWith("c")) {
            return "D" + value.substring(1) + (value.startsWith("8") ? "N" : "I");
        }
        if (!value.matches("\\d{4}") || value.equals("0000")) {
            return "OFF";
        }
        return String.format(Locale.US, "%.1f", Integer.parseInt(value) / 10.0);
    }

    /**
     * 输入的数字亚音（如 D23N）补足三位；不在列表中时取同一极性中最接近的标准码
     */
    public static String matchSimulateMute(String mute) {
        String suffix = mute.substring(mute.length() - 1);
        String digits = mute.substring(1, mute.length() - 1);
        int code = TextUtils.isDigitsOnly(digits) && digits.length() > 0 ? Integer.parseInt(digits) : 0;
        int best = DCS[0];
        for (int dcs : DCS) {
            if (Math.abs(dcs - code) < Math.abs(best - code)) {
                best = dcs;
            }
        }
        return String.format(Locale.US, "D%03d%s", best, suffix);
    }

    /**
     * 失去焦点时把输入的数字补足 decimals 位小数，如 145.1 为 145.10000；非数字不变
     */
    public static void isRepairZero(IconEditClearView view, int decimals) {
        String text = view.getInputView().getText().toString();
        if (!text.matches("\\d+(\\.\\d*)?")) {
            return;
        }
        int have = text.contains(".") ? text.length() - text.indexOf('.') - 1 : -1;
        if (have >= decimals) {
            return;
        }
        StringBuilder builder = new StringBuilder(text);
        if (have < 0) {
            builder.append('.');
            have = 0;
        }
        for (; have < decimals; have++) {
            builder.append('0');
        }
        view.setInputInfo(builder.toString());
    }

    public static String getStepFreqName(int index) {
        return index >= 0 && index < stepFreqs.length ? stepFreqs[index] : "";
    }

    /**
     * 去掉浮点运算的误差，如 145.125 * 10000 为 1451250.0
     */
    public static double getDouble(double value) {
        return BigDecimal.valueOf(value).setScale(3, RoundingMode.HALF_UP).doubleValue();
    }

    /**
     * A write frame: command, address high and low byte, data length, data.
     */
    private static byte[] frame(int command, int addr, byte[] data) {
        byte[] frame = Arrays.copyOf(new byte[]{(byte) command, (byte) (addr >> 8), (byte) addr, (byte) data.length}, 4 + data.length);
        System.arraycopy(data, 0, frame, 4, data.length);
        return frame;
    }

    /**
     * Frequency in 10 Hz units as four BCD bytes, lowest first: 40002500 is "00250040".
     */
    private static String bcdFreq(int freq) {
        String digits = String.format(Locale.US, "%08d", freq);
        return digits.substring(6, 8) + digits.substring(4, 6) + digits.substring(2, 4) + digits.substring(0, 2);
    }

    private static String repeat(String text, int times) {
        StringBuilder builder = new StringBuilder();
        for (int i = 0; i < times; i++) {
            builder.append(text);
        }
        return builder.toString();
    }

    private static DataByteBean toDataByteBean(String hex) {
        DataByteBean bean = new DataByteBean();
        bean.setByte00(hex.substring(0, 2));
        bean.setByte01(hex.substring(2, 4));
        bean.setByte02(hex.substring(4, 6));
        bean.setByte03(hex.substring(6, 8));
        bean.setByte04(hex.substring(8, 10));
        bean.setByte05(hex.substring(10, 12));
        bean.setByte06(hex.substring(12, 14));
        bean.setByte07(hex.substring(14, 16));
        bean.setByte08(hex.substring(16, 18));
        bean.setByte09(hex.substring(18, 20));
        bean.setByte10(hex.substring(20, 22));
        bean.setByte11(hex.substring(22, 24));
        bean.setByte12(hex.substring(24, 26));
        bean.setByte13(hex.substring(26, 28));
        bean.setByte14(hex.substring(28, 30));
        bean.setByte15(hex.substring(30, 32));
        return bean;
    }

    /**
     * Old format row: the channel layout up to 0x07f0 (frequencies, two-byte tones, signal code,
     * flag1, power, flag3 bits), the sixteen global bytes above.
     */
    private static ChannelDataBean toChannelDataBean(int addr, String hex) {
        ChannelDataBean bean = new ChannelDataBean();
        bean.setAddr(addr);
        if (addr <= 0x07f0) {
            ChannelDataBean.ChannelInfo info = new ChannelDataBean.ChannelInfo();
            info.setReceiveFreq0(hex.substring(0, 2));
            info.setReceiveFreq1(hex.substring(2, 4));
            info.setReceiveFreq2(hex.substring(4, 6));
            info.setReceiveFreq3(hex.substring(6, 8));
            info.setTransmitFreq0(hex.substring(8, 10));
            info.setTransmitFreq1(hex.substring(10, 12));
            info.setTransmitFreq2(hex.substring(12, 14));
            info.setTransmitFreq3(hex.substring(14, 16));
            info.setReceiveMute(hex.substring(16, 20));
            info.setTransmitMute(hex.substring(20, 24));
            info.setSignalCode(hex.substring(24, 26));
            info.setFlag1(hex.substring(26, 28));
            info.setPower(hex.substring(28, 30));
            String bits = MathUtil.hex2Binary(hex.substring(30, 32));
            ChannelDataBean.Flag3 flag3 = new ChannelDataBean.Flag3();
            flag3.setBit7(bits.substring(0, 1));
            flag3.setW_N_band(bits.substring(1, 2));
            flag3.setBit5(bits.substring(2, 3));
            flag3.setBit4(bits.substring(3, 4));
            flag3.setBusyLockout(bits.substring(4, 5));
            flag3.setScanAdd(bits.substring(5, 6));
            flag3.setPtt_id(bits.substring(6, 8));
            info.setFlag3(flag3);
            bean.setChannelInfo(info);
        } else {
            ChannelDataBean.GlobalConfig config = new ChannelDataBean.GlobalConfig();
            DataByteBean bytes = toDataByteBean(hex);
            config.setByte00(bytes.getByte00());
            config.setByte01(bytes.getByte01());
            config.setByte02(bytes.getByte02());
            config.setByte03(bytes.getByte03());
            config.setByte04(bytes.getByte04());
            config.setByte05(bytes.getByte05());
            config.setByte06(bytes.getByte06());
            config.setByte07(bytes.getByte07());
            config.setByte08(bytes.getByte08());
            config.setByte09(bytes.getByte09());
            config.setByte10(bytes.getByte10());
            config.setByte11(bytes.getByte11());
            config.setByte12(bytes.getByte12());
            config.setByte13(bytes.getByte13());
            config.setByte14(bytes.getByte14());
            config.setByte15(bytes.getByte15());
            bean.setGlobalConfig(config);
        }
        return bean;
    }
}
