/*
 * Tests CaseListActivity as opened from the case tab, with cases seeded on disk before it starts.
 * openFromCaseTab writes three cases into the app's CaseData cache and one into each of two
 * received-files folders on external storage. It then opens the case tab, clicks its right bar
 * item and builds the list from the intent that was started for result. Because store marks each
 * case's channel 1 row with its own byte01, a loaded case can be recognised by that value. The
 * tests cover which files are listed, which received files are moved into the cache, and the
 * delete, share, open and add actions.
 */
package com.dorreren.radioparameter.activity;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.dorreren.radioparameter.AppHarness;
import com.dorreren.radioparameter.R;
import com.dorreren.radioparameter.bean.CaseDataBean;
import com.dorreren.radioparameter.bean.Variables;
import com.dorreren.radioparameter.libinterphone.InterphoneUtil;
import com.lib.vinson.util.ACache;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;
import java.util.Date;

/** The case list, opened from the case tab. */
@RunWith(RobolectricTestRunner.class)
public class CaseListActivityTest {

    /**
     * Starts from InterphoneUtil's default data and overwrites byte01 of row 0x10, channel 1, with
     * the given marker. For example beta gets "22", so reading that byte later shows which case
     * was loaded.
     */
    private static void store(ACache cache, String file, String name, String model, String channel1Byte01) {
        CaseDataBean bean = new CaseDataBean(name, model, InterphoneUtil.defaultNewData(true, 128));
        bean.getChannelDataMap().get(0x10).setByte01(channel1Byte01);
        cache.put(file, bean);
    }

    private static ActivityController<CaseListActivity> openFromCaseTab() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        ACache cases = ACache.get(context, "CaseData");
        store(cases, "alpha.shx8800.case", "alpha", "shx8800", "11");
        store(cases, "beta.shx8800.case", "beta", "shx8800", "22");
        store(cases, "gamma.other.case", "gamma", "other", "33");
        File storage = Environment.getExternalStorageDirectory();
        // The delta file, and the echo file whose stored case name is "sent", sit in the two
        // received-files folders under external storage and start out outside the app's cache.
        store(ACache.get(new File(storage, "tencent/QQfile_recv")), "delta.shx8800.case", "delta", "shx8800", "44");
        store(ACache.get(new File(storage, "tencent/MicroMsg/Download")), "echo.shx8800.case", "sent", "shx8800", "55");
        MainActivity main = AppHarness.openCaseTab().get();
        main.findViewById(R.id.ivb_right).performClick();
        Intent open = shadowOf(main).getNextStartedActivityForResult().intent;
        // The list is built from the intent MainActivity started for result, then idled once so
        // that queued work finishes before the tests look at it.
        ActivityController<CaseListActivity> list = Robolectric.buildActivity(CaseListActivity.class, open).setup();
        AppHarness.idle();
        return list;
    }

    /**
     * Finds the label showing the name and returns its parent, which is the row view that holds
     * the delete and share buttons and that item clicks are aimed at.
     */
    private static View row(ListView cases, String name) {
        return (View) AppHarness.findText(cases, name).getParent();
    }

    @Test
    public void theModelsCasesAndReceivedOnesAreListedAndOneOpens() throws Exception {
        CaseListActivity activity = openFromCaseTab().get();
        ListView cases = activity.findViewById(R.id.lv_case);

        // There are four rows: alpha, beta, delta and echo; gamma belongs to another model and is
        // left out. The echo row shows the file's name rather than "sent", and delta has been
        // moved from its received folder into CaseData.
        assertEquals(4, cases.getChildCount());
        assertNull(AppHarness.findText(cases, "gamma"));
        assertEquals("echo", ((TextView) row(cases, "echo").findViewById(R.id.tv_case_name)).getText().toString());
        assertTrue(new File(activity.getCacheDir(), "CaseData/delta.shx8800.case").isFile());
        assertFalse(new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv/delta.shx8800.case").exists());

        // Opening beta copies its data into Variables, so channel 1's byte01 reads "22", and the
        // list closes.
        cases.performItemClick(row(cases, "beta"), 1, 1);
        assertEquals("beta", Variables.currCaseName);
        assertEquals("22", Variables.channelDataMap.get(0x10).getByte01());
        assertTrue(activity.isFinishing());
    }

    @Test
    public void receivedFilesThatHoldNoCaseAreLeftWhereTheyAre() throws Exception {
        // Two received files hold no case: one holds plain text bytes, the other a cached Date
        // object rather than a CaseDataBean. Neither is listed or copied into CaseData, the text
        // file stays in its folder, and the count remains four.
        File qq = new File(Environment.getExternalStorageDirectory(), "tencent/QQfile_recv/broken.shx8800.case");
        qq.getParentFile().mkdirs();
        Files.write(qq.toPath(), "not a case".getBytes(StandardCharsets.UTF_8));
        ACache.get(new File(Environment.getExternalStorageDirectory(), "tencent/MicroMsg/Download"))
                .put("dated.shx8800.case", new Date(0));
        CaseListActivity activity = openFromCaseTab().get();

        assertEquals(4, ((ListView) activity.findViewById(R.id.lv_case)).getChildCount());
        assertTrue(qq.isFile());
        assertFalse(new File(activity.getCacheDir(), "CaseData/broken.shx8800.case").exists());
        assertFalse(new File(activity.getCacheDir(), "CaseData/dated.shx8800.case").exists());
    }

    @Test
    public void deleteAsksFirstShareSendsTheFileAndAddStartsANewCase() throws Exception {
        CaseListActivity activity = openFromCaseTab().get();
        ListView cases = activity.findViewById(R.id.lv_case);

        // Delete only asks at first. The file stays until the dialog's positive button is pressed;
        // after that it is gone and the adapter holds three rows.
        row(cases, "alpha").findViewById(R.id.tv_delete).performClick();
        AlertDialog ask = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(new File(activity.getCacheDir(), "CaseData/alpha.shx8800.case").exists());
        ask.getButton(AlertDialog.BUTTON_POSITIVE).performClick();
        AppHarness.idle();
        assertFalse(new File(activity.getCacheDir(), "CaseData/alpha.shx8800.case").exists());
        assertEquals(3, cases.getAdapter().getCount());

        // Share opens a dialog of targets; tile 0 sends ACTION_SEND to a fixed app package, with
        // the case file itself as EXTRA_STREAM.
        row(cases, "beta").findViewById(R.id.tv_share).performClick();
        AppHarness.idle();
        RecyclerView targets = AppHarness.find(ShadowDialog.getLatestDialog().getWindow().getDecorView(), RecyclerView.class);
        targets.getChildAt(0).performClick();
        Intent share = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_SEND, share.getAction());
        assertEquals("com.tencent.mobileqq", share.getPackage());
        Uri file = share.getParcelableExtra(Intent.EXTRA_STREAM);
        assertEquals("beta.shx8800.case", file.getLastPathSegment());

        // byte01 is changed to "77" first, so the checks after Add prove that it resets the data:
        // the case name becomes empty and byte01 returns to "ff" before the list closes.
        Variables.channelDataMap.get(0x10).setByte01("77");
        activity.findViewById(R.id.tv_add_case).performClick();
        assertEquals("", Variables.currCaseName);
        assertEquals("ff", Variables.channelDataMap.get(0x10).getByte01());
        assertTrue(activity.isFinishing());
    }
}
