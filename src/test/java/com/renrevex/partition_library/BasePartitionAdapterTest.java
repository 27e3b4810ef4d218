/*
 * Checks that BasePartitionAdapter lays a list of beans out as consecutive partitions in one
 * RecyclerView: createPartition builds a partition per bean, each partition adds one item per
 * text, and each adapter position takes its view type, binding and grid span from the partition
 * that owns it. A 2520-span GridLayoutManager lets goods cells take half width while title rows
 * take super.getSpanSize, which the test expects to be the full 2520. After the first layout,
 * updatePartitionList replaces the leading part, and a second layout checks that the parts after
 * it keep their items and order.
 */
package com.renrevex.partition_library;

import static org.junit.Assert.assertEquals;

import android.app.Activity;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class BasePartitionAdapterTest {
    /**
     * View-type values the test compares with what the adapter reports; TextPart tags each view
     * with the type it was created for.
     */
    static final int TYPE_TITLE = 1;
    static final int TYPE_GOODS = 2;

    /**
     * Carries a partition type and the texts to show; the adapter reads getPartitionType from each
     * bean.
     */
    static class Bean implements IPartitionBean {
        final int type;
        final List<String> texts;

        Bean(int type, String... texts) {
            this.type = type;
            // The list keeps the given order, which the items on screen follow.
            this.texts = Arrays.asList(texts);
        }

        @Override
        public int getPartitionType() {
            return type;
        }
    }

    /** A title part shows one row; a goods part one half-width cell per text. */
    static class TextPart extends BasePartition<Bean> {
        TextPart(Context context) {
            super(context);
        }

        @Override
        public void addItems() {
            // Adds one item per text, so a goods bean with three texts takes three adapter
            // positions.
            for (String ignored : getData().texts) {
                itemList.add(position);
            }
        }

        @Override
        public int getSpanSize(int position) {
            // 1260 is half of the grid's 2520 spans, so two goods cells share a row.
            return partitionType == TYPE_GOODS ? 1260 : super.getSpanSize(position);
        }

        @Override
        public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup viewGroup, int viewType) {
            TextView view = new TextView(context);
            // Tags the view with its view type so the test can read back which type created it.
            view.setTag(viewType);
            return new RecyclerView.ViewHolder(view) {
            };
        }

        /**
         * position is local to the partition: adapter position 3 is text index 2 of the goods
         * part, which shows "c".
         */
        @Override
        public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int position) {
            ((TextView) viewHolder.itemView).setText(getData().texts.get(position));
        }
    }

    @Test
    public void partsAreLaidOutInOrderWithTheirOwnViewTypesAndSpans() {
        Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
        RecyclerView recycler = new RecyclerView(activity);
        // 2520 spans divide evenly into the half-width (1260) and full-width items.
        GridLayoutManager grid = new GridLayoutManager(activity, 2520);
        recycler.setLayoutManager(grid);
        // One TextPart class serves both bean types; the type is read from partitionType when
        // spans are asked for.
        BasePartitionAdapter adapter = new BasePartitionAdapter() {
            @Override
            protected BasePartition createPartition(IPartitionBean bean) {
                return new TextPart(activity);
            }
        };
        recycler.setAdapter(adapter);
        activity.setContentView(recycler);
        // Three parts give five items: title "Hot" at 0, goods "a", "b", "c" at 1 to 3, title
        // "New" at 4.
        adapter.resetData(Arrays.asList(new Bean(TYPE_TITLE, "Hot"), new Bean(TYPE_GOODS, "a", "b", "c"), new Bean(TYPE_TITLE, "New")));
        // Measures and lays out by hand so the RecyclerView creates and binds its children before
        // texts() reads them.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);

        assertEquals(Arrays.asList("Hot", "a", "b", "c", "New"), texts(recycler));
        // Child 2 shows "b", a goods item, so its tag is the goods type.
        assertEquals(TYPE_GOODS, recycler.getChildAt(2).getTag());
        // Position 4 falls in the third part, a title, so the lookup crosses part boundaries
        // correctly.
        assertEquals(TYPE_TITLE, adapter.getItemViewType(4));
        // Position 1 is the first goods cell and takes half the row.
        assertEquals(1260, grid.getSpanSizeLookup().getSpanSize(1));
        assertEquals(2520, grid.getSpanSizeLookup().getSpanSize(0));

        // updating the first part keeps the parts after it
        adapter.updatePartitionList(Arrays.asList(new Bean(TYPE_GOODS, "x", "y")), 0, 1);
        // Lays out again so the children show the updated data.
        recycler.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        recycler.layout(0, 0, 480, 2000);
        // "Hot" is replaced by the two new goods items, and the later parts follow with their
        // texts and order unchanged.
        assertEquals(Arrays.asList("x", "y", "a", "b", "c", "New"), texts(recycler));
    }

    /**
     * Reads only the attached children, so it lists what the layout bound; the 2000-pixel height
     * holds all of them here.
     */
    private static List<String> texts(RecyclerView recycler) {
        List<String> texts = new ArrayList<>();
        for (int i = 0; i < recycler.getChildCount(); i++) {
            texts.add(((TextView) recycler.getChildAt(i)).getText().toString());
        }
        return texts;
    }
}
