/*
 * Plain JUnit checks of InterphoneUtil with no Android runtime. They cover splitting a read frame
 * into rows, the address walk for reading and writing the shx8800 model, the tone encoding, and
 * the factory and cleared data maps. getValidAddr depends on the static
 * Variables.currDeviceModelId, so the address test sets it before each use.
 */
package com.dorreren.radioparameter.libinterphone;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import com.dorreren.radioparameter.bean.DataByteBean;
import com.dorreren.radioparameter.bean.Variables;

import org.junit.Test;

import java.util.HashMap;
import java.util.TreeSet;

/** The protocol and data rules under reading and writing the radio. */
public class InterphoneUtilTest {

    @Test
    public void aReadFrameBecomesFourRowsFromItsAddress() {
        // The frame is an 8-character header followed by 64 data bytes counting up from 00, so
        // each row's content shows which part of the frame it took.
        StringBuilder frame = new StringBuilder("521a4040");
        for (int i = 0; i < 64; i++) {
            frame.append(String.format("%02x", i));
        }
        HashMap<Integer, DataByteBean> rows = InterphoneUtil.setData(0x1a40, frame.toString());
        // 64 bytes make four 16-byte rows at the frame's address and the next three; row 0x1a70
        // gets bytes 48 to 63.
        assertEquals(new TreeSet<>(java.util.Arrays.asList(0x1a40, 0x1a50, 0x1a60, 0x1a70)), new TreeSet<>(rows.keySet()));
        assertEquals("000102030405060708090a0b0c0d0e0f", rows.get(0x1a40).toString());
        assertEquals("303132333435363738393a3b3c3d3e3f", rows.get(0x1a70).toString());
    }

    @Test
    public void shxAddressesCoverEveryRowThePagesUseAndNothingElse() {
        Variables.currDeviceModelId = "shx8800";
        HashMap<Integer, DataByteBean> all = InterphoneUtil.defaultNewData(false, 128);
        TreeSet<Integer> read = new TreeSet<>();
        int frames = 0;
        // Reading walks 64-byte frames from address 0 through 0x1BE0, stepping with getValidAddr,
        // and records the four rows of each frame. Writing walks 32-byte blocks through 0x1BF0 and
        // records two rows for each.
        for (int addr = 0; addr <= 0x1BE0; addr = InterphoneUtil.getValidAddr(addr, 64), frames++) {
            for (int row = addr; row < addr + 64; row += 16) read.add(row);
        }
        TreeSet<Integer> written = new TreeSet<>();
        for (int addr = 0; addr <= 0x1BF0; addr = InterphoneUtil.getValidAddr(addr, 32)) {
            written.add(addr);
            written.add(addr + 16);
        }
        // A plain walk to 0x1C00 would take 112 frames, so 72 means getValidAddr skips ranges of
        // the address space. The rows read must equal both the keys of the default data and the
        // rows written.
        assertEquals(72, frames);
        assertEquals(new TreeSet<>(all.keySet()), read);
        assertEquals(read, written);
        for (int row : new int[]{0x0800, 0x0C00, 0x13F0, 0x1A00, 0x1A80, 0x1B00, 0x1BF0}) {
            assertTrue(Integer.toHexString(row), read.contains(row));
        }
        // For this other model the step from 0x0840 is simply 64 bytes on.
        Variables.currDeviceModelId = "baofengUV5R";
        assertEquals(0x0880, InterphoneUtil.getValidAddr(0x0840, 64));
    }

    @Test
    public void everyToneOfTheListEncodesAndDecodesToItself() {
        // Each listed tone must survive encoding and decoding unchanged.
        for (String tone : InterphoneUtil.getMuteList()) {
            assertEquals(tone, InterphoneUtil.parseHexMute(InterphoneUtil.parseDecimalMute(tone)));
        }
        assertEquals("7006", InterphoneUtil.parseDecimalMute("67.0"));
        assertEquals("2380", InterphoneUtil.parseDecimalMute("D023N"));
        assertEquals("23c0", InterphoneUtil.parseDecimalMute("D023I"));
        // Both 0000 and ffff decode as OFF.
        assertEquals("OFF", InterphoneUtil.parseHexMute("0000"));
        assertEquals("OFF", InterphoneUtil.parseHexMute("ffff"));
        assertEquals("100.5", InterphoneUtil.parseHexMute(InterphoneUtil.parseDecimalMute("100.5")));
        // matchSimulateMute widens D23N to D023N and maps D777I onto D754I.
        assertEquals("D023N", InterphoneUtil.matchSimulateMute("D23N"));
        assertEquals("D754I", InterphoneUtil.matchSimulateMute("D777I"));
    }

    @Test
    public void clearingEmptiesChannelsAndCodesButKeepsTheSettings() {
        // A cleared map empties the channel and DTMF rows to ff, while every setting row from
        // 0x1A00 to 0x1AB0 equals the factory map. That keeps the channel count at 80, that is
        // 128.
        HashMap<Integer, DataByteBean> empty = InterphoneUtil.defaultNewData(true, 128);
        HashMap<Integer, DataByteBean> factory = InterphoneUtil.defaultNewData(false, 128);
        assertEquals("ffffffffffffffff", empty.get(0x0800).toString().substring(0, 16));
        assertEquals("0025004000250040", factory.get(0x0010).toString().substring(0, 16));
        assertEquals("00003240", factory.get(0x0800).toString().substring(0, 8));
        assertEquals("ff", empty.get(0x1B00).getByte00());
        assertEquals("01", factory.get(0x1B00).getByte00());
        assertEquals("80", empty.get(0x1A10).getByte15());
        for (int row = 0x1A00; row < 0x1AC0; row += 16) {
            assertEquals(factory.get(row).toString(), empty.get(row).toString());
        }
        // The comparison allows no tolerance at all.
        assertEquals(1451250.0, InterphoneUtil.getDouble(145.125 * 10000), 0);
    }
}
