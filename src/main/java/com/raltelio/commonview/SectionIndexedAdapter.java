/*
 * Keeps a section indexer alongside a partitioned list adapter so list rows can be grouped and
 * classified by section. setSections replaces the partitions with one per supplied list, and each
 * notify call then rebuilds the indexer from the current partitions through the subclass's
 * createIndexer before passing the notification on. Callers must notify after setSections, because
 * the indexer and every lookup that uses it reflect only the partitions as they were at the last
 * notify.
 */
package com.raltelio.commonview;

import android.content.Context;
import android.view.View;
import android.widget.SectionIndexer;

import com.raltelio.adapter.PartitionedListAdapter;

import java.util.Collection;
import java.util.List;

/**
 * 分组列表适配器
 * 
 * @param <T>
 *            每个分组中的列表数据封装对象
 */
public abstract class SectionIndexedAdapter<T> extends PartitionedListAdapter<T> {

	/**
	 * Each adapter's own indexer, rebuilt whenever the adapter notifies.
	 */
	private SectionIndexer sectionIndexer;

	/**
	 * 根据特定位置判断 是否为section尾部
	 * 
	 * @param position
	 *            位置
	 * @return 0 无索引或位置无效。 1 不是section尾部。2 section尾部。
	 */
	public int getPositionType(int position) {
		// Stays 0 when no indexer has been built yet or the position is negative.
		int positionType = 0;

		if (sectionIndexer != null && position >= 0) {
			int sectionNum = sectionIndexer.getSectionForPosition(position);
			// Finds where the next section starts. For example, with sections starting at 0, 3 and
			// 5, position 2 is in section 0, the next start is 3, and 2 == 3 - 1 gives type 2,
			// while position 1 gives type 1. If the indexer answers -1 for the next section, the
			// position is reported as 1.
			int startIndex = sectionIndexer.getPositionForSection(sectionNum + 1);
			positionType = startIndex != -1 && position == startIndex - 1 ? 2 : 1;
		}

		return positionType;
	}

	public SectionIndexedAdapter(Context context) {
		super(context);
	}

	private void addSections(Collection<List<T>> sectionData) {

		// One Partition per list, in order; addPartition takes the array size, not an index.
		int size = sectionData.size();
		for (List<T> data : sectionData) {
			addPartition(new Partition<T>(false, true, data), size);
		}

	}

	protected abstract SectionIndexer createIndexer(Partition<T>[] partitions);

	public abstract void bindSectionView(View convertView, int section, int position);

	public void setSections(Collection<List<T>> sections) {

		// Drops the old partitions first so the new lists replace them and are not appended after
		// them.
		clearPartitions();

		addSections(sections);
	}

	public int getSectionForPosition(int position) {
		// Has no indexer to call until a notify has run with non-null partitions; the same holds
		// for the two methods below.
		return sectionIndexer.getSectionForPosition(position);
	}

	public int getPositionForSection(int section) {
		return sectionIndexer.getPositionForSection(section);
	}

	public SectionIndexer getSectionIndexer(){
		return sectionIndexer;
	}
	
	@Override
	public void notifyDataSetChanged() {
		if (null != getPartitions()) {
			// Rebuilt before super notifies, so observers reacting to the notification already see
			// section data that matches the new partitions.
			sectionIndexer = createIndexer(getPartitions());
		}
		super.notifyDataSetChanged();
	}

	@Override
	public void notifyDataSetInvalidated() {
		if (null != getPartitions()) {
			sectionIndexer = createIndexer(getPartitions());
		}
		super.notifyDataSetInvalidated();
	}

}
