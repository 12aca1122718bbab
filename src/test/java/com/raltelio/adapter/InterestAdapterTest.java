/*
 * Binds an InterestAdapter to an AutoWrapLayout and checks that each setItems call rebuilds the
 * children to match the list. It then checks that, with setMaxLine(1) and a 200 px width, the
 * layout measures exactly one row's height even when 30 tags are set.
 */
package com.raltelio.adapter;

import static org.junit.Assert.assertEquals;

import android.view.View;
import android.view.View.MeasureSpec;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raltelio.app.QuApplication;
import com.raltelio.commonview.AutoWrapLayout;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.Collections;

/** The interests row of the "me" tab: one tag per interest, replaced when the profile reloads. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class InterestAdapterTest {

    @Test
    public void tagsFollowTheInterestsSetOnTheAdapter() {
        AutoWrapLayout layout = new AutoWrapLayout(RuntimeEnvironment.getApplication(),
                Robolectric.buildAttributeSet().build());
        InterestAdapter adapter = new InterestAdapter(RuntimeEnvironment.getApplication());
        layout.setAdapter(adapter);
        // An adapter with no items gives the layout no children.
        assertEquals(0, layout.getChildCount());

        adapter.setItems(Arrays.asList("篮球", "吉他"));
        // The children follow setItems right away, with no layout pass needed.
        assertEquals(2, layout.getChildCount());
        assertEquals("吉他", ((TextView) layout.getChildAt(1)).getText().toString());

        adapter.setItems(Arrays.asList("摄影"));
        // A second call replaces the tags instead of adding to them, so 2 become 1.
        assertEquals(1, layout.getChildCount());
        assertEquals("摄影", ((TextView) layout.getChildAt(0)).getText().toString());

        // the me tab's single row: tags that don't fit add no blank row below it
        layout.setMaxLine(1);
        adapter.setItems(Collections.nCopies(30, "篮球"));
        // The height is left UNSPECIFIED so the layout picks its own. Thirty tags are meant to
        // overflow the one allowed row.
        layout.measure(MeasureSpec.makeMeasureSpec(200, MeasureSpec.EXACTLY),
                MeasureSpec.makeMeasureSpec(0, MeasureSpec.UNSPECIFIED));
        View tag = layout.getChildAt(0);
        // The expected height is one tag's measured height plus its bottom margin, so no space is
        // kept for the rows that were cut off.
        assertEquals(tag.getMeasuredHeight() + ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).bottomMargin,
                layout.getMeasuredHeight());
    }
}
