/*
 * Opens the crop-insurance screen after Harness.useStubServer, checks the three companies its list
 * shows and the page that ll_root opens, and checks that the loading dialog closes when the screen
 * starts inside Harness.withData.
 */
package com.obvivia.yeshu.obvivia.CropInsurance;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.net.Uri;
import android.view.View;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.obvivia.yeshu.obvivia.Constants;
import com.obvivia.yeshu.obvivia.Harness;
import com.obvivia.yeshu.obvivia.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

/** Crop insurance tile: the company list and the status link. */
@RunWith(RobolectricTestRunner.class)
public class CropInsuranceTest {


    @Test
    public void listsCompaniesAndOpensTheStatusPage() {
        Harness.useStubServer();
        CropInsurance activity = Robolectric.buildActivity(CropInsurance.class).setup().get();
        RecyclerView rv = activity.findViewById(R.id.recycler_cropInsurance);
        Harness.waitUntil("companies", () -> rv.getAdapter() != null);
        // Measuring and laying out at 1000 by 2000 makes the recycler bind rows, so getChildCount
        // reports all three companies.
        rv.measure(0, 0);
        rv.layout(0, 0, 1000, 2000);
        assertEquals(3, rv.getChildCount());
        View row = rv.getChildAt(1);
        assertEquals("Harita General Insurance Ltd", Harness.text(row, R.id.company_tv));
        assertEquals("HGIL", Harness.text(row, R.id.companyCode_tv));
        assertEquals("1800-000-2002", Harness.text(row, R.id.tollFree_tv));
        assertEquals("4 MG Road, Vijayawada, Andhra Pradesh", Harness.text(row, R.id.address_tv));

        // Tapping ll_root starts a view intent for the status address in Constants.
        activity.findViewById(R.id.ll_root).performClick();
        Intent intent = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, intent.getAction());
        assertEquals(Uri.parse(Constants.CROPINSURANCECHEKINGSTATUS), intent.getData());
    }

    @Test
    public void anErrorAnswerClosesTheLoadingDialog() {
        Harness.useStubServer();
        // The screen starts inside Harness.withData, and the test then waits until every dialog
        // has closed.
        Harness.withData(() -> {
            Robolectric.buildActivity(CropInsurance.class).setup();
            Harness.waitForDialogsClosed();
        });
    }
}
