/*
 * Checks the recharge adapter's per-row timeline connectors by filling its records with
 * Gson-parsed entries and then creating and binding one view holder per position, as a
 * RecyclerView would. The helper encodes each row's header and footer visibility as two
 * characters, so a single string assertion covers a whole list.
 */
package com.dalvalio.zhun.tong.mmy.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.widget.FrameLayout;

import com.dalvalio.zhun.tong.mmy.bean.RechargeRecordData;
import com.google.gson.Gson;

import java.util.Arrays;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

/** A recharge row's timeline: its connector up is hidden on a month's first row, its connector down on the last. */
@RunWith(RobolectricTestRunner.class)
public class RechargeRecordAdapterTest {

    /** For each row: header and footer visibility, as "H" / "F" when shown, "-" when hidden. */
    private static String connectors(String... times) {
        RechargeRecordAdapter adapter = new RechargeRecordAdapter();
        for (String time : times) {
            // The JSON keys must match RechargeRecordData's Gson mapping, with creatTime spelled
            // as it stands; every row gets amount 2000.
            adapter.records.add(new Gson().fromJson("{\"creatTime\":\"" + time + "\",\"amount\":2000}", RechargeRecordData.class));
        }
        StringBuilder shown = new StringBuilder();
        for (int i = 0; i < times.length; i++) {
            // A FrameLayout gives the new holder a parent to inflate against, and the view type is
            // asked of the adapter for each position.
            RecordViewHolder row = (RecordViewHolder) adapter.onCreateViewHolder(new FrameLayout(RuntimeEnvironment.getApplication()), adapter.getItemViewType(i));
            adapter.onBindViewHolder(row, i);
            // Amount 2000 must show as a plus sign, the ¥ sign and two decimals.
            assertEquals("+\u00a52000.00", row.amountText.getText().toString());
            shown.append(row.monthHeader.getVisibility() == View.VISIBLE ? "H" : "-")
                    .append(row.monthFooter.getVisibility() == View.VISIBLE ? "F " : "- ");
        }
        return shown.toString().trim();
    }

    @Test
    public void connectorsBreakAtMonthBoundaries() {
        // Three April rows, then one March row: the first April row hides its header (-F), the
        // middle one shows both (HF), the last April row hides its footer (H-), and the lone March
        // row is its month's first and last, so it hides both (--).
        assertEquals("-F HF H- --", connectors("2024-04-28 10:00:00", "2024-04-15 09:00:00", "2024-04-02 08:00:00", "2024-03-30 18:03:44"));
        // A single row is both the first and the last of its month.
        assertEquals("--", connectors("2024-04-28 10:00:00"));
    }
}
