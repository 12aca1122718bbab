/*
 * Maps contact partitions to fast-scroll sections for a list. Each non-empty partition becomes one
 * section, labelled with its first item's sort letter. Its start position counts the items and
 * headers of all earlier partitions. getSectionForPosition reverses that mapping with a binary
 * search over the start positions.
 */
package com.raltelio.im;

import android.widget.SectionIndexer;

import com.raltelio.adapter.PartitionedListAdapter.Partition;

import java.util.Arrays;

public class ContactSectionIndexer implements SectionIndexer {
	private String[] sectionLabels;
	private int[] sectionPositions;
	private int totalCount;

	public ContactSectionIndexer(Partition<ContactItem>[] sections) {
		if (sections != null) {
			int count = sections.length;

			// A null array and an empty array both end in a NullPointerException, so callers must
			// pass at least one partition.
			if (count == 0) {
				throw new NullPointerException();
			}

			sectionLabels = new String[count];
			sectionPositions = new int[count];

			for (int i = 0; i < count; i++) {
				sectionPositions[i] = -1;
			}

			int position = 0;
			
			for (int i = 0; i < count; i++) {
				if (sections[i] != null && sections[i].getItems() != null && sections[i].getItems().size() > 0) {
					String sectionName = String.valueOf(sections[i].getItems().get(0).getSortLetter());
					sectionLabels[i] = sectionName;
					// Example: partition A has a header and 3 items, so A starts at 0 and its
					// items fill 1 to 3. Partition B has a header and 2 items, so B starts at 4
					// and totalCount ends at 7.
					sectionPositions[i] = sections[i].getHasHeader() ? (position++) : position;

					position += sections[i].getItems().size();
				}
			}

			totalCount = position;
		} else {
			throw new NullPointerException();
		}
	}

	@Override
	public int getPositionForSection(int sectionIndex) {
		if (sectionIndex >= 0 && sectionIndex < sectionLabels.length) {
			return sectionPositions[sectionIndex];
		}

		return -1;
	}

	@Override
	public int getSectionForPosition(int position) {
		if (position >= 0 && position < totalCount) {
		    int index = Arrays.binarySearch(sectionPositions, position);
		    // A miss returns the section that starts just before the position. With starts {0,4},
		    // position 6 gives -3, and -(-3)-2 is 1.
		    return index >= 0 ? index : -index - 2;
		} else {
			return -1;
		}
	}

	@Override
	public Object[] getSections() {
		return sectionLabels;
	}

}
