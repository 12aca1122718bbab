/*
 * Holds constant tables with no runtime logic. Each int[] array lists a group of integer ids, and
 * each int constant named after an array plus a suffix is a zero-based position into that array.
 * Every such position is within its array's length. The array references are final but their
 * elements are not, so a write into one is seen by every reader.
 */
package com.widget.attrs;

public final class Attrs {
	public static final class Styleable {
		/**
		 * Positions into ListItem below, declared from highest to lowest: ListItem_value = 2
		 * selects its third entry, 2130771986.
		 */
		public static final int ListItem_value = 2;
		public static final int ListItem_name = 1;
		public static final int ListItem_arrowAvisibility = 0;
		public static final int[] ListItem = { 2130771984, 2130771985,
				2130771986 };
		// PullLayout
		// =====================================================
		public static final int PullLayout_pull_limit = 0;
		public static final int PullLayout_support_over = 1;
		public static final int PullLayout_hold_adjust_type = 2;
		public static final int[] PullLayout = { 2130771993, 2130771994,
				2130771995 };
		// -----------------------------------------------AsyncImageView-----------------------------------------------
		public final static int AsyncImageView_minShortSideSize = 0;
		public final static int AsyncImageView_shape = 1;
		public final static int AsyncImageView_defDrawable = 2;
		public final static int[] AsyncImageView = new int[] {
				2130771968, 2130771969, 2130771970 };

		// -----------------------------------------------InputView-----------------------------------------------
		public static final int[] InputView = new int[] { 2130771971 };
		/**
		 * Here the index follows its one-entry array, and InputView_style = 0 reads that only
		 * entry.
		 */
		public static final int InputView_style = 0;

		public static final int SwitchGroup_orientation1 = 0;
		public static final int SwitchGroup_pinned_view1 = 1;
		public static final int SwitchGroup_pinned_item1 = 2;
		public static final int SwitchGroup_pinned_item_array1 = 3;
		/**
		 * Four entries for SwitchGroup positions 0 to 3, so pinned_item_array1 = 3 is the last
		 * slot.
		 */
		public static final int[] SwitchGroup = { 2130771989,
				2130771990, 2130771991,
				2130771992 };

		public static final int IconText_arrowAvisibility = 0;
		public static final int IconText_icon = 1;
		public static final int IconText_title = 2;
		/**
		 * The first entry equals ListItem's first entry, so IconText_arrowAvisibility and
		 * ListItem_arrowAvisibility, both 0, point at the same id.
		 */
		public static final int[] IconText = { 2130771984,
				2130771987, 2130771988 };

		public static final int ButtonBarContainerTheme_metaButtonBarStyle = 0;
		public static final int ButtonBarContainerTheme_metaButtonBarButtonStyle = 1;

		public static final int[] ButtonBarContainerTheme = new int[] {
				2130771982, 2130771983 };

		// ----------------------------------------------viewflow-----------------------------------------------

		public static final int[] RCViewFlow = new int[] {

		2130771972 };

		/**
		 * Nine entries, matched by the RCCircleFlowIndicator positions 0 through 8 declared below;
		 * a new entry needs its own index constant.
		 */
		public static final int[] RCCircleFlowIndicator = new int[] {

		2130771973,

		2130771974,

		2130771975,

		2130771976,

		2130771977,

		2130771978,

		2130771979,

		2130771980,

		2130771981

		};

		/**
		 * RCViewFlow has a single entry, so this is its only valid position.
		 */
		public static final int RCViewFlow_RCSideBuffer = 0;

		public static final int RCCircleFlowIndicator_RCActiveColor = 0;

		public static final int RCCircleFlowIndicator_RCInactiveColor = 1;

		public static final int RCCircleFlowIndicator_RCRadius = 2;

		public static final int RCCircleFlowIndicator_RCSpacing = 3;

		public static final int RCCircleFlowIndicator_RCCentered = 4;

		public static final int RCCircleFlowIndicator_RCFadeOut = 5;

		public static final int RCCircleFlowIndicator_RCInactiveType = 6;

		public static final int RCCircleFlowIndicator_RCActiveType = 7;

		public static final int RCCircleFlowIndicator_RCSnap = 8;

	}
}
