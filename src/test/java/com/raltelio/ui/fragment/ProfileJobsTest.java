/*
 * Drives the profile screens of the "me" tab through the running app: each test logs in a seed
 * account, reaches the summary, detail or editor screen by tapping as a user would, and checks
 * both what is shown and what the server keeps after a relaunch. The static helpers chain
 * together: meTab selects the tab and returns its fragment, openDetail taps into the full profile
 * and waits for it to load, openEditor goes on to the editor, and wall reads the editor fragment's
 * picture lists. Gallery picks are simulated by registering a generated PNG under a content URI
 * and delivering it as the activity result. Most steps idle the main looper so that posted UI work
 * runs before anything is asserted.
 */
package com.raltelio.ui.fragment;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.DatePickerDialog;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Color;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;
import android.widget.ListView;
import android.widget.TabHost;
import android.widget.TextView;

import com.cymevel.storage.StoragePaths;
import com.kuaiyi.quyouhui.R;
import com.lee.pullrefresh.ui.PullToRefreshListView;
import com.nostra13.universalimageloader.core.display.RoundedBitmapDisplayer.RoundedDrawable;
import com.raltelio.JobTest;
import com.raltelio.adapter.ImageGridAdapter.ImageItem;
import com.raltelio.ui.activity.ImageActivity;
import com.raltelio.ui.activity.QuMainActivity;
import com.raltelio.ui.activity.QuMeDetailActivity;
import com.raltelio.ui.activity.QuMeEditActivity;
import com.raltelio.ui.activity.SelectCollegeActivity;
import com.raltelio.ui.activity.ShowImageActivity;
import com.raltelio.ui.activity.StartActivity;

import org.junit.Test;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowDialog;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;

/**
 * The profile jobs of the "me" tab: my summary, my full profile, editing it, my college and
 * department, my photo wall, the image viewer, sharing and rating the app.
 */
public class ProfileJobsTest extends JobTest {

	/**
	 * Phone and password of the seed user most tests edit; the other seed user logged in here uses
	 * the same password.
	 */
	static final String ME = "13800000001", PASSWORD = "123456";
	/**
	 * Shared by every test in the class so that each gallery pick gets its own content URI, rather
	 * than reusing one that already has a stream registered.
	 */
	static int picks;

	/** Robolectric's TabHost shadow leaves the tab indicators unwired; the tab is chosen as their click does. */
	static QuMeFragment meTab(QuMainActivity main) {
		((TabHost) main.findViewById(android.R.id.tabhost)).setCurrentTab(2);
		// Idling runs the fragment work that the tab switch posted; without it the tagged fragment
		// may not be found yet.
		shadowOf(Looper.getMainLooper()).idle();
		return (QuMeFragment) main.getSupportFragmentManager().findFragmentByTag("tag_mine");
	}

	/**
	 * Taps the summary row and waits until the ID field has text, which is the sign that the
	 * profile has loaded from the server.
	 */
	static QuMeDetailActivity openDetail(QuMainActivity main) {
		meTab(main).meView.performClick();
		QuMeDetailActivity detail = follow(main);
		waitFor("my profile", () -> text(detail, R.id.qu_id_tv).length() > 0);
		return detail;
	}

	/** The title bar's action of the profile screen. */
	static QuMeEditActivity openEditor(QuMeDetailActivity detail) {
		((View) detail.findViewById(R.id.right_action_tv).getParent()).performClick();
		QuMeEditActivity edit = follow(detail);
		// Idles so the editor's fragment is attached before callers read it through wall.
		shadowOf(Looper.getMainLooper()).idle();
		return edit;
	}

	/**
	 * The editor's fragment in the content container; the photo-wall tests read its images,
	 * imageUrls and pendingUploads lists directly.
	 */
	static QuMeEditFragment wall(QuMeEditActivity edit) {
		return (QuMeEditFragment) edit.getSupportFragmentManager().findFragmentById(R.id.fragment_content);
	}

	/** The app started again: the welcome screen logs in with the saved account and reloads me from the server. */
	static QuMainActivity relaunch() {
		// The start screen leads to the welcome screen; the welcome screen's result is handed back
		// to the start screen, and the screen the start screen opens next is the main one.
		StartActivity start = launchApp();
		Activity welcome = follow(start);
		returnResult(start, welcome);
		return follow(start);
	}

	/**
	 * The cast fails if the id does not belong to a TextView.
	 */
	static String text(Activity activity, int id) {
		return ((TextView) activity.findViewById(id)).getText().toString();
	}

	/** Taps a row of the dialog on top. */
	static void choose(int index) {
		// The newest dialog must be an AlertDialog with a list; the index is passed as both the
		// position and the id of the clicked row.
		ListView list = ((AlertDialog) ShadowDialog.getLatestDialog()).getListView();
		list.performItemClick(null, index, index);
		shadowOf(Looper.getMainLooper()).idle();
	}

	static void tapCell(QuMeEditActivity edit, int position) {
		// Idles first so the grid has laid out its cells; getChildAt only sees cells that exist as
		// views, so a missing cell fails the assertion with its position.
		shadowOf(Looper.getMainLooper()).idle();
		GridView grid = (GridView) edit.findViewById(R.id.head_img_gridview);
		View cell = grid.getChildAt(position);
		assertNotNull("no cell " + position, cell);
		grid.performItemClick(cell, position, position);
		shadowOf(Looper.getMainLooper()).idle();
	}

	/** The add cell, the gallery, and the picked image handed back as the system hands it. */
	static void addFromGallery(QuMeEditActivity edit, int color) {
		// The add cell sits right after the pictures, so its position equals the picture count:
		// with one picture it is cell 1.
		tapCell(edit, wall(edit).images.size());
		ShadowDialog.getLatestDialog().findViewById(R.id.df_myself_personalInfo_openPhtots).performClick();
		Intent request = nextIntent(edit);
		assertEquals(Intent.ACTION_GET_CONTENT, request.getAction());
		// The pre-increment gives the first pick of the run id 1, the next id 2, and so on.
		Uri picked = Uri.parse("content://media/external/images/media/" + (++picks));
		shadowOf(edit.getContentResolver()).registerInputStream(picked, new ByteArrayInputStream(png(color)));
		// The editor receives RESULT_OK with the URI as data, and the shadow resolver serves the
		// PNG bytes for that URI.
		shadowOf(edit).receiveResult(request, Activity.RESULT_OK, new Intent().setData(picked));
	}

	static void addUploaded(QuMeEditActivity edit, int color) {
		// The URL count is taken before the pick so the wait can expect exactly one more URL and
		// no upload still pending.
		int count = wall(edit).imageUrls.size();
		addFromGallery(edit, color);
		waitFor("the upload", () -> wall(edit).imageUrls.size() == count + 1 && wall(edit).pendingUploads.isEmpty());
	}

	static byte[] png(int color) {
		// A 30 by 20 bitmap filled with one colour and compressed to PNG, which is lossless; the
		// colour makes each picture's content differ.
		Bitmap bitmap = Bitmap.createBitmap(30, 20, Bitmap.Config.ARGB_8888);
		bitmap.eraseColor(color);
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		bitmap.compress(Bitmap.CompressFormat.PNG, 100, out);
		return out.toByteArray();
	}

	/**
	 * Presses the positive button of the newest dialog, as deleting a picture requires, then idles
	 * so the work its handler posted runs.
	 */
	static void confirm() {
		((AlertDialog) ShadowDialog.getLatestDialog()).getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
	}

	/**
	 * The nickname and interests come from the server; the avatar's URL is kept as the view's tag,
	 * and the drawable becomes rounded once the image has loaded, which is what the wait polls
	 * for.
	 */
	@Test
	public void summaryOnTheMeTab() {
		QuMeFragment me = meTab(loginAs(ME, PASSWORD));
		assertEquals("小明", me.nicknameView.getText().toString());
		assertEquals(Arrays.asList("篮球", "编程"), visibleTexts(me.interestLayout));
		// both fit in one row, as high as a tag and its bottom margin
		View tag = me.interestLayout.getChildAt(1);
		assertEquals(0, tag.getTop());
		assertEquals(tag.getBottom() + ((ViewGroup.MarginLayoutParams) tag.getLayoutParams()).bottomMargin,
				me.interestLayout.getHeight());
		waitFor("my avatar from the server", () -> me.avatarView.getDrawable() instanceof RoundedDrawable);
		assertEquals("http://cdn.example/uploadfile/avatar-blue.png", me.avatarView.getTag());
	}

	/**
	 * The whole list of visible texts is compared in order, so adding or moving any field changes
	 * the expected list; after recreating the activity there must still be one content fragment,
	 * not a second one stacked on top.
	 */
	@Test
	public void viewMyFullProfile() {
		QuMeDetailActivity detail = openDetail(loginAs("13800000003", PASSWORD));
		assertEquals(Arrays.asList("阿强", "编辑", "ID", "10003", "性别", "男", "生日", "1997-11-20", "家乡", "江苏 无锡",
				"情感状态", "单身", "个性签名", "兴趣爱好", "摄影", "足球", "学校", "东南大学", "院系", "建筑学院", "学历", "硕士",
				"入学年份", "2015"), visibleTexts(detail.getWindow().getDecorView()));
		assertEquals(1, ((GridView) detail.findViewById(R.id.head_view_group)).getAdapter().getCount());
		assertEquals(1, contentFragments(recreate(detail)));
	}

	@Test
	public void editMyProfileFieldsIsSavedOnTheServer() {
		QuMeEditActivity edit = openEditor(openDetail(loginAs(ME, PASSWORD)));
		// Every editable field is changed here, and each change is checked only after the
		// relaunch, against what the server returns.
		type(edit, R.id.edit_nickname_et, "大明");
		type(edit, R.id.edit_signature_et, "天天向上");
		type(edit, R.id.edit_interests_et, "足球 吉他");
		click(edit, R.id.sex_girl_rb);
		click(edit, R.id.birthday_view);
		DatePickerDialog date = (DatePickerDialog) ShadowDialog.getLatestDialog();
		date.updateDate(1999, Calendar.FEBRUARY, 2);
		date.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		click(edit, R.id.hometown_view);
		// Province position 1 and its first city give the hometown that the relaunched profile
		// shows as 上海 上海.
		Dialog hometown = ShadowDialog.getLatestDialog();
		((ListView) hometown.findViewById(R.id.picker_first_lv)).performItemClick(null, 1, 1);
		((ListView) hometown.findViewById(R.id.picker_second_lv)).performItemClick(null, 0, 0);
		hometown.findViewById(R.id.picker_ok_btn).performClick();
		click(edit, R.id.affectivestate_view);
		choose(2);
		click(edit, R.id.education_view);
		choose(2);
		click(edit, R.id.enrollment_view);
		choose(27);
		// If the enrollment list starts 29 years before the current year Y, then choose(27) picks
		// Y − 29 + 27 = Y − 2, which is the year expected here.
		String year = String.valueOf(Calendar.getInstance().get(Calendar.YEAR) - 2);
		click(edit, R.id.right_action_tv);
		waitForToast("资料保存成功");
		// A successful save closes the editor.
		assertTrue(edit.isFinishing());

		// The relaunch reloads the user from the server, so the values below come from what was
		// saved and not from the editor's memory.
		QuMainActivity main = relaunch();
		assertEquals(Arrays.asList("足球", "吉他"), visibleTexts(meTab(main).interestLayout));
		assertEquals(Arrays.asList("大明", "编辑", "ID", "10001", "性别", "女", "生日", "1999-02-02", "家乡", "上海 上海",
				"情感状态", "恋爱中", "个性签名", "天天向上", "兴趣爱好", "足球", "吉他", "学校", "南京大学", "院系", "计算机科学与技术系",
				"学历", "硕士", "入学年份", year), visibleTexts(openDetail(main).getWindow().getDecorView()));
	}

	@Test
	public void changeMyCollegeAndDepartment() {
		QuMeEditActivity edit = openEditor(openDetail(loginAs(ME, PASSWORD)));
		click(edit, R.id.college_view);
		// The college picker is recreated straight away to check that it keeps a single content
		// fragment and still loads its list.
		SelectCollegeActivity select = recreate(follow(edit));
		assertEquals(1, contentFragments(select));
		ListView list = (ListView) ((PullToRefreshListView) select.findViewById(R.id.base_pulltorefreshview)).getRefreshableView();
		// The search field heads the list.
		waitFor("the colleges", () -> list.getAdapter().getCount() == 4);
		type(select, R.id.search_et, "东南");
		assertEquals(2, list.getAdapter().getCount());
		type(select, R.id.search_et, "东南大学北");
		assertEquals("a search with no match keeps the list", 2, list.getAdapter().getCount());
		// Position 1 is the first college below the header.
		list.performItemClick(null, 1, 1);
		// The picker's result goes back to the editor, which then shows the college and asks for a
		// department.
		returnResult(edit, select);
		assertTrue(visibleTexts(edit.findViewById(R.id.college_view)).contains("东南大学"));

		// The departments of the picked college follow.
		waitFor("the departments", () -> ShadowDialog.getLatestDialog() instanceof AlertDialog
				&& ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCount() == 2);
		assertEquals(Arrays.asList("选择院系", "建筑学院", "电子科学与工程学院"),
				visibleTexts(ShadowDialog.getLatestDialog().getWindow().getDecorView()));
		// Row 1 is the second department, which the relaunched profile shows in school_tv.
		choose(1);
		click(edit, R.id.right_action_tv);
		waitForToast("资料保存成功");

		QuMeDetailActivity detail = openDetail(relaunch());
		assertEquals("东南大学", text(detail, R.id.college_tv));
		assertEquals("电子科学与工程学院", text(detail, R.id.school_tv));
	}

	@Test
	public void manageMyPhotoWall() {
		QuMeEditActivity edit = openEditor(openDetail(loginAs(ME, PASSWORD)));
		QuMeEditFragment wall = wall(edit);
		// After one upload the wall holds the existing picture at index 0 and the new one at index
		// 1.
		addUploaded(edit, Color.RED);
		String uploaded = wall.imageUrls.get(1);
		ImageItem picked = wall.images.get(1);
		// The picked image was copied to a local file, whose path the item keeps.
		assertTrue(new File(picked.path).exists());

		// View it: the viewer opens at the image; a picked image is on the phone already.
		tapCell(edit, 1);
		// Row 0 of the cell menu opens the viewer; "2/2" shows that it opens at the tapped
		// picture.
		choose(0);
		ShowImageActivity viewer = follow(edit);
		assertEquals("2/2", text(viewer, R.id.current_desc_tv));
		click(viewer, R.id.save_btn);
		waitForToast("图片已在本地，无需保存");

		// Delete the first one: the new picture becomes the avatar.
		tapCell(edit, 0);
		// Row 2 is delete and needs the confirmation; afterwards only the uploaded picture's URL
		// remains.
		choose(2);
		confirm();
		assertEquals(Arrays.asList(uploaded), wall.imageUrls);

		// Clear all: the picker's own files go; the uploaded pictures stay.
		tapCell(edit, 0);
		// Row 1 is the clear-all entry.
		choose(1);
		assertFalse(new File(picked.path).exists());
		assertEquals(Arrays.asList(uploaded), wall.imageUrls);

		click(edit, R.id.right_action_tv);
		waitForToast("资料保存成功");
		QuMainActivity main = relaunch();
		QuMeFragment me = meTab(main);
		// After the relaunch the summary's avatar tag is the uploaded URL, so the remaining
		// picture became the avatar on the server.
		assertEquals(uploaded, me.avatarView.getTag());
		waitFor("the uploaded avatar from the server", () -> me.avatarView.getDrawable() instanceof RoundedDrawable);
		QuMeDetailActivity detail = openDetail(main);
		assertEquals(Arrays.asList(uploaded), ((QuMeDetailFragment) detail.getSupportFragmentManager()
				.findFragmentById(R.id.fragment_content)).imageUrls);
	}

	@Test
	public void viewImagesFullScreenAndSaveOne() {
		QuMeDetailActivity detail = openDetail(loginAs(ME, PASSWORD));
		GridView heads = (GridView) detail.findViewById(R.id.head_view_group);
		// The only head picture is the server avatar, so the viewer reads 1/1; saving downloads it
		// into StoragePaths.imagesDir under the URL's file name, and the file must decode as a
		// bitmap.
		heads.performItemClick(heads.getChildAt(0), 0, 0);
		ShowImageActivity viewer = follow(detail);
		assertEquals("1/1", text(viewer, R.id.current_desc_tv));
		click(viewer, R.id.save_btn);
		String path = StoragePaths.imagesDir + "avatar-blue.png";
		waitForToast("图片已保存到 " + path);
		assertNotNull(BitmapFactory.decodeFile(path));
	}

	@Test
	public void savingAPictureThatCannotBeDownloadedSaysSo() {
		// The viewer is launched straight from its intent factory with one URL the server cannot
		// serve, so saving reports a failed download.
		ShowImageActivity viewer = launch(ShowImageActivity.createIntent(RuntimeEnvironment.getApplication(),
				new ArrayList<>(Arrays.asList("http://cdn.example/uploadfile/gone.png")), 0));
		click(viewer, R.id.save_btn);
		waitForToast("图片下载失败");
	}

	@Test
	public void shareTheApp() {
		QuMainActivity main = loginAs(ME, PASSWORD);
		meTab(main).shareView.performClick();
		ImageActivity share = follow(main);
		assertTrue(visibleTexts(share.getWindow().getDecorView()).contains("分享"));
		// The share screen's image must come from the img_share drawable resource.
		assertEquals(R.drawable.img_share,
				shadowOf(((android.widget.ImageView) share.findViewById(R.id.img)).getDrawable()).getCreatedFromResId());
	}

	@Test
	public void rateTheAppInTheMarketOrSayThereIsNone() {
		QuMainActivity main = loginAs(ME, PASSWORD);
		QuMeFragment me = meTab(main);
		me.scoreView.performClick();
		// The market intent names this package and carries FLAG_ACTIVITY_NEW_TASK, which the
		// bitwise check reads.
		Intent market = nextIntent(main);
		assertEquals(Intent.ACTION_VIEW, market.getAction());
		assertEquals("market://details?id=" + main.getPackageName(), market.getDataString());
		assertTrue((market.getFlags() & Intent.FLAG_ACTIVITY_NEW_TASK) != 0);

		// No app market on the phone.
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(true);
		me.scoreView.performClick();
		assertEquals("没有找到应用市场", toast());
		shadowOf(RuntimeEnvironment.getApplication()).checkActivities(false);
	}

	/** The editor keeps a profile complete: each check in its order, then leaving with unsaved changes. */
	@Test
	public void savingNeedsAvatarNicknameInterestsAndAChange() {
		QuMeEditActivity edit = openEditor(openDetail(loginAs(ME, PASSWORD)));
		// Each attempt fixes nothing from the one before, so every toast names the next rule in
		// the editor's order: no change, blank interests (a single space counts as blank), empty
		// nickname, missing avatar, upload still pending.
		click(edit, R.id.right_action_tv);
		assertEquals("资料没有修改", toast());
		type(edit, R.id.edit_interests_et, " ");
		click(edit, R.id.right_action_tv);
		assertEquals("兴趣爱好不能为空", toast());
		type(edit, R.id.edit_nickname_et, "");
		click(edit, R.id.right_action_tv);
		assertEquals("昵称不能为空", toast());
		// Deleting cell 0 with confirmation removes the only picture, which is the avatar.
		tapCell(edit, 0);
		choose(2);
		confirm();
		click(edit, R.id.right_action_tv);
		assertEquals("头像不能为空", toast());
		addFromGallery(edit, Color.GREEN);
		click(edit, R.id.right_action_tv);
		// Saving is refused while the newly picked picture is still uploading.
		assertEquals("图片上传中，请稍后", toast());

		waitFor("the upload", () -> wall(edit).pendingUploads.isEmpty());
		type(edit, R.id.edit_nickname_et, "大明");
		// With an unsaved nickname, Back shows the leave dialog; its negative button closes the
		// editor without saving, which the final toast check confirms.
		edit.onBackPressed();
		shadowOf(Looper.getMainLooper()).idle();
		AlertDialog leave = (AlertDialog) ShadowDialog.getLatestDialog();
		assertTrue(visibleTexts(leave.getWindow().getDecorView()).contains(edit.getString(R.string.user_data_info_not_upload_msg)));
		leave.getButton(DialogInterface.BUTTON_NEGATIVE).performClick();
		shadowOf(Looper.getMainLooper()).idle();
		assertTrue(edit.isFinishing());
		assertFalse("资料保存成功".equals(toast()));
	}

	@Test
	public void photoWallHoldsEightImagesAtMost() {
		QuMeEditActivity edit = openEditor(openDetail(loginAs(ME, PASSWORD)));
		QuMeEditFragment wall = wall(edit);
		// The wall starts with one picture, so seven uploads fill it to eight.
		for (int i = 0; i < 7; i++) {
			addUploaded(edit, Color.rgb(30 * i, 0, 0));
		}
		shadowOf(Looper.getMainLooper()).idle();
		// At eight pictures the adapter offers no add cell; the assertion message ties item type 1
		// to that cell.
		assertEquals("eight images and no add cell", 8, wall.adapter.getCount());
		for (int i = 0; i < 8; i++) {
			assertTrue(wall.adapter.getItem(i).type != 1);
		}
		tapCell(edit, 7);
		// Deleting the last picture brings the add cell back at position 7, so the count stays at
		// 8.
		choose(2);
		confirm();
		assertEquals(8, wall.adapter.getCount());
		assertEquals(R.drawable.icon_data_add, wall.adapter.getItem(7).iconRes);
	}

	@Test
	public void aPictureAddedAfterAFailedUploadIsUploadedAndTheProfileSaves() {
		QuMeEditActivity edit = openEditor(openDetail(loginAs(ME, PASSWORD)));
		QuMeEditFragment wall = wall(edit);
		ConnectivityManager connectivity = (ConnectivityManager) RuntimeEnvironment.getApplication()
				.getSystemService(Context.CONNECTIVITY_SERVICE);
		// The active network is saved, set to null so the first upload fails, and then restored so
		// the next upload succeeds.
		NetworkInfo online = connectivity.getActiveNetworkInfo();
		shadowOf(connectivity).setActiveNetworkInfo(null);
		addFromGallery(edit, Color.RED);
		// State 1 is what a failed upload leaves on its item, as this wait reads it.
		waitFor("the failed upload", () -> wall.images.size() == 2 && wall.images.get(1).state == 1);
		shadowOf(connectivity).setActiveNetworkInfo(online);
		addUploaded(edit, Color.BLUE);
		assertEquals(3, wall.images.size());
		// The picture added after reconnecting is at index 2 with state 2, and the save then
		// succeeds despite the earlier failure.
		assertEquals(2, wall.images.get(2).state);
		click(edit, R.id.right_action_tv);
		waitForToast("资料保存成功");
	}

	/** The option dialogs open at the current value, and choosing it again changes nothing. */
	@Test
	public void pickersOpenAtTheCurrentChoice() {
		// 阿强: single (1), master (2), enrolled 2015, a boy.
		QuMeEditActivity edit = openEditor(openDetail(loginAs("13800000003", PASSWORD)));
		// The enrollment list starts at Y − 29 for the current year Y, so 2015 sits at position
		// 2015 − (Y − 29); if the list began at 2000, 2015 would be position 15.
		int[][] pickers = {{R.id.affectivestate_view, 1}, {R.id.education_view, 2},
				{R.id.enrollment_view, 2015 - (Calendar.getInstance().get(Calendar.YEAR) - 29)}};
		for (int[] picker : pickers) {
			click(edit, picker[0]);
			// The checked row must equal the current value before that same row is chosen again.
			assertEquals(picker[1], ((AlertDialog) ShadowDialog.getLatestDialog()).getListView().getCheckedItemPosition());
			choose(picker[1]);
		}
		// Tapping "boy" again leaves the sex as it was, so saving reports that nothing changed.
		click(edit, R.id.sex_boy_rb);
		click(edit, R.id.right_action_tv);
		assertEquals("资料没有修改", toast());

		// Turned: one editor, and Back still asks it.
		QuMeEditActivity turned = recreate(edit);
		// The recreated editor keeps a single content fragment, and Back with no changes closes
		// it.
		assertEquals(1, contentFragments(turned));
		turned.onBackPressed();
		assertTrue(turned.isFinishing());
	}
}
