/*
 * Checks ImageGridAdapter's cells for a picked image file and an add-icon item. The picked cell
 * shows its upload-state label while state is 0, and hides it once state becomes 2. A selectable
 * gallery adapter hides the label whatever the state and scales with FIT_CENTER. A DataSetObserver
 * counts change notifications, one per setItems call, even when the same list object is passed
 * again.
 */
package com.raltelio.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.database.DataSetObserver;
import android.graphics.Bitmap;
import android.view.View;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.TextView;

import com.kuaiyi.quyouhui.R;
import com.raltelio.adapter.ImageGridAdapter.ImageItem;
import com.raltelio.adapter.ImageGridAdapter.ImageViewHolder;
import com.raltelio.app.QuApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.io.File;
import java.io.FileOutputStream;
import java.util.ArrayList;
import java.util.List;

/** The photo grid of the profile and group editors: picked images with their upload state. */
@RunWith(RobolectricTestRunner.class)
@Config(application = QuApplication.class)
public class ImageGridAdapterTest {

    private final FrameLayout parent = new FrameLayout(RuntimeEnvironment.getApplication());

    @Test
    public void pickedImagesShowTheirUploadStateUntilUploadedAndTheGridRedrawsOnEachChange() throws Exception {
        // A real 40x30 PNG is written to the cache directory, so the adapter has a decodable file
        // behind the item's path.
        File file = new File(RuntimeEnvironment.getApplication().getCacheDir(), "picked.png");
        FileOutputStream out = new FileOutputStream(file);
        Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.PNG, 100, out);
        out.close();

        ImageItem picked = new ImageItem(2);
        picked.path = file.getPath();
        picked.state = 0;
        picked.stateText = "上传中";
        ImageItem add = new ImageItem(1);
        add.iconRes = R.drawable.icon_data_add;
        List<ImageItem> display = new ArrayList<ImageItem>();
        display.add(picked);
        display.add(add);

        ImageGridAdapter adapter = new ImageGridAdapter(RuntimeEnvironment.getApplication());
        // A one-element array so the anonymous observer can increment it.
        final int[] redraws = {0};
        adapter.registerDataSetObserver(new DataSetObserver() {
            @Override
            public void onChanged() {
                redraws[0]++;
            }
        });
        // ImageGridFragment.refreshGrid hands over the same list object every time.
        adapter.setItems(display);
        // One notification per setItems call.
        assertEquals(1, redraws[0]);

        View cell = adapter.getView(0, null, parent);
        ImageViewHolder holder = (ImageViewHolder) cell.getTag();
        assertNotNull(holder.imageView.getDrawable());
        TextView state = (TextView) cell.findViewById(R.id.grid_state_tv);
        assertEquals(View.VISIBLE, state.getVisibility());
        assertEquals("上传中", state.getText().toString());

        picked.state = 2;
        picked.stateText = "已上传";
        // Passing the same list object again must still notify; the count goes from 1 to 2.
        adapter.setItems(display);
        assertEquals(2, redraws[0]);
        // The old cell is passed as the convertView, so the recycled view must have its state
        // label hidden again.
        cell = adapter.getView(0, cell, parent);
        assertEquals(View.GONE, cell.findViewById(R.id.grid_state_tv).getVisibility());

        ImageView addIcon = ((ImageViewHolder) adapter.getView(1, null, parent).getTag()).imageView;
        assertNotNull(addIcon.getDrawable());

        // The full-screen gallery shows no upload state.
        picked.state = 1;
        // The state was set to 1 just before. The label is expected hidden anyway, because the
        // gallery shows no state at all.
        ImageGridAdapter gallery = new ImageGridAdapter(RuntimeEnvironment.getApplication(), display);
        gallery.setSelectable(true);
        View big = gallery.getView(0, null, parent);
        assertEquals(View.GONE, big.findViewById(R.id.grid_state_tv).getVisibility());
        assertEquals(ImageView.ScaleType.FIT_CENTER, ((ImageViewHolder) big.getTag()).imageView.getScaleType());
    }
}
