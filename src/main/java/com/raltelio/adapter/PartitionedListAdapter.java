/*
 * Flattens an array of partitions, each a list with an optional header row, into one position
 * space for a list view. refreshCounts computes each partition's row count and the total and
 * caches them until invalidate marks them stale. Each position lookup refreshes first, then walks
 * the partitions adding up their counts to find the owning partition and an index, where -1 means
 * the header. Subclasses create and bind child views and may supply header views, and a null view
 * from either throws. addPartition and clearPartitions change the structure, invalidate the counts
 * and then notify.
 */
package com.raltelio.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import io.rong.imkit.widget.adapter.BaseAdapter;

import java.util.List;

public abstract class PartitionedListAdapter<T> extends BaseAdapter<T> {

	public final Context context;

	/**
	 * Holds one section's list and header flags; itemCount is written by refreshCounts and is only
	 * meaningful while counts are valid.
	 */
	public static class Partition<T> {

		boolean hasHeader;

		boolean showEmptyHeader;

		List<T> items;

		/**
		 * An id of -1 makes getItemId return 0 for every row of this partition.
		 */
		int id;

		int itemCount;

		public Partition(boolean showEmptyHeader, boolean hasHeader, List<T> items) {
			this.showEmptyHeader = showEmptyHeader;
			this.hasHeader = hasHeader;
			this.items = items;
		}

		public boolean getHasHeader() {
			return hasHeader;
		}

		public List<T> getItems() {
			return items;
		}
	}

	private Partition<T>[] partitions;
	private boolean countsValid = true;
	private int partitionCount = 0;
	private int totalCount = 0;
	private boolean pendingNotify;
	private boolean notifyEnabled = true;

	public PartitionedListAdapter(Context context) {
		this.context = context;
	}
	
	/**
	 * Header rows use type 2, and with getViewTypeCount at 3, overrides have 0 and 1 left for
	 * child rows.
	 */
	protected int getItemType(int partitionIndex, int position) {
		return 1;
	}

	protected abstract View createChildView(Context context, int partitionIndex, List<T> items, 
			int position, ViewGroup parent);
	
	/**
	 * Creates a view only when no recycled one is passed, then binds either way, so bindChildView
	 * has to set every field it shows.
	 */
	protected View getChildView(int partitionIndex, List<T> items, 
			int position, View convertView, ViewGroup parent) {
		
		if (convertView == null) {
			convertView = createChildView(context, partitionIndex, items, position, parent);
		}
		
		bindChildView(convertView, partitionIndex, items, position);
		return convertView;
	}
	
	protected abstract void bindChildView(View convertView, int partitionIndex, List<T> items, int position);
	
	/**
	 * The default null makes getView throw a NullPointerException for any header row, so
	 * partitions with headers need this overridden.
	 */
	protected View createHeaderView(Context context, int partitionIndex, List<T> items, ViewGroup parent) {
		return null;
	}
	
	protected View getHeaderView(int partitionIndex, List<T> items, View convertView, ViewGroup parent) {
		if (convertView == null) {
			convertView = createHeaderView(context, partitionIndex, items, parent);
		}
		bindHeaderView(convertView, partitionIndex, items);
		return convertView;
	}
	
	protected void bindHeaderView(View headerView, int partitionIndex, List<T> items) {
	}

	protected boolean isChildEnabled(int partitionIndex, int position) {
		return true;
	}

	/**
	 * size is the total number of partitions expected; a new array replaces the earlier partitions
	 * whenever it differs from the current length. Example: addPartition(a, 2) then
	 * addPartition(b, 2) fills slots 0 and 1, and a third call with 2 runs past the array and
	 * throws. After clearPartitions the array is kept, so the same size starts again at slot 0.
	 */
	public void addPartition(Partition<T> partition, int size) {
		if (partitions == null || partitions.length != size) {
			@SuppressWarnings("unchecked") Partition<T>[] partitions = new Partition[size];
			this.partitions = partitions;
			this.partitionCount = 0;
		}

		this.partitions[partitionCount++] = partition;
		invalidate();
		notifyDataSetChanged();
	}
	
	protected Partition<T>[] getPartitions() {
		return partitions;
	}

	/**
	 * A header row is never enabled, so any partition flagged with a header makes this false, even
	 * if its header is not currently counted.
	 */
	@Override
	public boolean areAllItemsEnabled() {
		for (int i = 0; i < this.partitionCount; i++) {
			if (this.partitions[i].hasHeader) {
				return false;
			}
		}
		return true;
	}
	
	/**
	 * Clears each partition's list in place, so the list objects passed to Partition are emptied
	 * too, then drops the references.
	 */
	public void clearPartitions() {
		if(partitionCount == 0) return;
		for(int i = 0; i < partitionCount; i++) {
			List<T> list = partitions[i].items;
			if(list != null) {
				list.clear();
				partitions[i].items = null;
			}
		}
		partitionCount = 0;
		invalidate();
		notifyDataSetChanged();
	}

	protected void invalidate() {
		this.countsValid = false;
	}

	/**
	 * Example: partition A with a header and 3 items counts 4, and partition B without a header
	 * and 2 items counts 2, for a total of 6. An empty headed partition counts 1 only when
	 * showEmptyHeader is set, otherwise 0, so it takes no rows.
	 */
	protected void refreshCounts() {
		if (countsValid) return;

		totalCount = 0;
		for (int i = 0; i < partitionCount; i++) {
			int count = 0;
			if (partitions[i].items != null) {
				count = partitions[i].items.size();
			}

			if (partitions[i].hasHeader) {
				if ((count != 0) || partitions[i].showEmptyHeader) {
					count += 1; // for the header
				}
			}

			partitions[i].itemCount = count;
			totalCount += count;
		}

		countsValid = true;
	}

	public int getBaseViewTypeCount() {
		return 2;
	}

	/**
	 * 获取总的条目
	 */
	@Override
	public int getCount() {
		refreshCounts();
		return totalCount;
	}

	/**
	 * With A and B above, position 0 is A's header and returns null, position 2 gives A's item 1,
	 * and position 4 falls in B at index 0; positions outside every partition return null.
	 */
	@Override
	public T getItem(int position) {
		refreshCounts();
		T item = null;
		int offset = 0;

		for (int i = 0; i < partitionCount; i++) {
			int count = partitions[i].itemCount;
			if (position >= offset && position < offset + count) {
				int index = position - offset;
				if (partitions[i].hasHeader) {
					index--;
				}
				item = (index == -1) ? null : partitions[i].items.get(index);
				break;
			}
			offset += count;
		}
		return item;
	}

	@Override
	public long getItemId(int position) {
		refreshCounts();

		long id = 0;
		int offset = 0;

		for (int i = 0; i < partitionCount; i++) {
			int count = partitions[i].itemCount;
			if (position >= offset && position < offset + count) {
				int index = position - offset;
				if (partitions[i].hasHeader) {
					index--;
				}
				// The id is the flat position itself, or 0 for a header, for a partition with id
				// -1 or for an empty list.
				id = (index == -1 || partitions[i].id == -1) ? 0 
						: ((partitions[i].items != null && partitions[i].items.size() > 0) ? position : 0);
				break;
			}
			offset += count;
		}
		return id;
	}

	@Override
	public int getItemViewType(int position) {
		refreshCounts();
		
		int itemCount = 0;

		for (int i = 0; i < partitionCount; i++) {
			int count = partitions[i].itemCount;
			if (position >= itemCount && position < itemCount + count) {
				// The first row of a headed partition is its header, which is only reached when
				// that header is counted.
				if (partitions[i].hasHeader && position - itemCount == 0) {
					// header view type
					return 2;
				}
				// Passes the flat position, not the index within the partition.
				return getItemType(i, position);
			}
			itemCount += count;
		}

		throw new ArrayIndexOutOfBoundsException(position);
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		refreshCounts();
		int itemCount = 0;

		for (int i = 0; i < partitionCount; i++) {
			int count = partitions[i].itemCount;
			if (position >= itemCount && position < itemCount + count) {
				int index = position - itemCount;
				if (partitions[i].hasHeader) {
					index--;
				}
				// index -1 selects the header; otherwise index is the child's position within the
				// partition's list.
				View result = (index == -1) ? getHeaderView(i,
						partitions[i].items, convertView, parent)
						: getChildView(i, partitions[i].items, index,
								convertView, parent);
				if (result == null) {
					throw new NullPointerException(
							"View should not be null, "
									+ "partition: " + i
									+ " position: " + index);
				}
				return result;
			}
			itemCount += count;
		}

		throw new ArrayIndexOutOfBoundsException(position);
	}

	/**
	 * One more than the base count of 2, giving 3 view types.
	 */
	public int getViewTypeCount() {
		return getBaseViewTypeCount() + 1;
	}

	@Override
	public boolean isEnabled(int position) {
		refreshCounts();

		boolean enabled = false;
		int offset = 0;

		for (int i = 0; i < partitionCount; i++) {
			int count = partitions[i].itemCount;
			if (position >= offset && position < offset + count) {
				int index = position - offset;
				if (partitions[i].hasHeader) {
					// The header at index 0 is disabled, and here the index is not shifted past
					// the header, so a headed partition's first child reaches isChildEnabled as 1.
					enabled = partitions[i].hasHeader && (index == 0) ? false : isChildEnabled(i, index);
				} else {
					enabled = isChildEnabled(i, index);
				}
				break;
			}
			offset += count;
		}
		return enabled;
	}

	@Override
	public void notifyDataSetChanged() {
		// While notifyEnabled is false, notifications are held back and only recorded in
		// pendingNotify.
		if (notifyEnabled) {
			this.pendingNotify = false;
			super.notifyDataSetChanged();
		} else {
			this.pendingNotify = true;
		}
	}
}
