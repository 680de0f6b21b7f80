/*
 * Opens DynaimcPictureActivity with two picture URLs and start position 1. It finds the page
 * showing the second URL by its view tag, then checks the pager's position and that tapping the
 * picture closes the viewer.
 */
package com.galsalia.didi.view.dynamic;

import android.content.Intent;
import android.support.v4.view.ViewPager;
import android.view.View;

import com.galsalia.didi.R;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.ArrayList;
import java.util.Arrays;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

/** A post's pictures full screen (DynaimcPictureActivity), opened at the tapped one; a tap closes it. */
@RunWith(RobolectricTestRunner.class)
public class PictureViewerTest {

    @Test
    public void viewerOpensAtTheTappedPictureAndATapClosesIt() {
        ArrayList<String> urls = new ArrayList<>(Arrays.asList(
                "https://www.sportsbooking.example/Public/Uploads/post/post_1.jpg",
                "https://www.sportsbooking.example/Public/Uploads/post/post_2.jpg"));
        Intent intent = new Intent(RuntimeEnvironment.getApplication(), DynaimcPictureActivity.class)
                .putStringArrayListExtra("urlLists", urls).putExtra("position", 1);
        DynaimcPictureActivity viewer = Robolectric.buildActivity(DynaimcPictureActivity.class, intent).setup().get();

        ViewPager pager = viewer.findViewById(R.id.pager_banner);
        View shown = null;
        // Pages are matched by the URL set as their tag. The expected current item is 2 for list
        // position 1, so the list index can't locate the view.
        for (int i = 0; i < pager.getChildCount(); i++) {
            if (urls.get(1).equals(pager.getChildAt(i).getTag())) {
                shown = pager.getChildAt(i);
            }
        }
        assertEquals(2, pager.getCurrentItem());
        // If no child carried the tag, shown stays null and this click throws.
        shown.performClick();
        assertTrue(viewer.isFinishing());
    }
}
