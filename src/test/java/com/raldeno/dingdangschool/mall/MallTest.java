/*
 * Exercises the second-hand mall after logging in and opening it. On the home page it checks
 * browsing, sorting, picking a kind, pull paging and search. On the publish page it checks adding
 * pictures and choosing a location-based classification, and on the mine page the published and
 * collected lists. A final test holds the rules for sort arrows and the fifteen-picture limit.
 * Small helpers read the top screen, a text view, an adapter's row count, an arrow's drawable and
 * a goods item, each found by id name through the driver d that setUp rebuilds.
 */
package com.raldeno.dingdangschool.mall;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.Dialog;
import android.app.Fragment;
import android.content.Intent;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import com.handmark.pulltorefresh.library.PullToRefreshGridView;
import com.raldeno.dingdangschool.AppDriver;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.GoodsInfo;
import com.raldeno.dingdangschool.bean.PublishPicBean;
import com.raldeno.dingdangschool.mall.activity.MallActivity;
import com.raldeno.dingdangschool.mall.fragment.MallPublishFragment;
import com.raldeno.dingdangschool.view.MarketDialog;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class MallTest {

	/**
	 * Driver already logged in and on the mall screen; setUp replaces it before every test so no
	 * screen state carries over.
	 */
	private AppDriver d;

	@Before
	public void setUp() {
		d = new AppDriver().login("13800000002", "123456").click("vMall");
	}

	private String screen() {
		return d.top().getClass().getSimpleName();
	}

	private String text(String id) {
		return ((TextView) d.find(id)).getText().toString();
	}

	/**
	 * A PullToRefreshGridView is a wrapper, not an AdapterView, so it is unwrapped to its inner
	 * grid before the adapter is read; plain lists and grids are read directly.
	 */
	private int rows(String id) {
		return ((AdapterView<?>) (d.find(id) instanceof PullToRefreshGridView
				? ((PullToRefreshGridView) d.find(id)).getRefreshableView() : d.find(id))).getAdapter().getCount();
	}

	/**
	 * Reports the resource id the arrow's background was created from, which tells the upward icon
	 * from the downward one.
	 */
	private int arrow(String id) {
		return shadowOf(((ImageView) d.find(id)).getBackground()).getCreatedFromResId();
	}

	private GoodsInfo goods(int n) {
		return (GoodsInfo) ((PullToRefreshGridView) d.find("goods_list")).getRefreshableView().getAdapter().getItem(n);
	}

	@Test
	public void homeBrowsesSortsPicksKindAndSearches() {
		assertEquals("MallActivity", screen());
		assertEquals(3, rows("goods_list"));
		d.click("thenew");
		assertEquals(R.drawable.icon_upward, arrow("rankthenew"));
		d.click("all");
		assertEquals(25, rows("titlelist"));
		d.item("titlelist", 3);
		assertEquals(1, rows("detaillist"));
		d.item("detaillist", 0);
		assertEquals("测试10013", text("tvClassify"));
		// After the kind is chosen, the two pulls take the goods count from 3 to 8 and then to 13.
		d.pull("goods_list", true);
		assertEquals(8, rows("goods_list"));
		d.pull("goods_list", false);
		assertEquals(13, rows("goods_list"));
		d.click("serch");
		assertEquals("MallSearchActivity", screen());
		assertEquals(10, rows("gridviewList"));
		d.click("btnSelect");
		Dialog dialog = ShadowDialog.getLatestDialog();
		assertTrue(dialog instanceof MarketDialog && dialog.isShowing());
	}

	@Test
	public void publishTakesPictureAndClassification() throws Exception {
		d.click("linClass");
		d.click("imageradd");
		assertEquals("SelectPictureActivtiy", screen());
		// Choosing the file returns to the mall with two slots: the picture first, then the empty
		// add slot that the last test shows survives with no path.
		d.pick("btnPicture", "/sdcard/shoe.png");
		assertEquals("MallActivity", screen());
		assertEquals(2, rows("GridView1"));
		assertEquals("/sdcard/shoe.png", ((PublishPicBean) ((GridView) d.find("GridView1")).getAdapter().getItem(0)).getPath());
		d.click("edClassify");
		assertEquals("MallClassifyActivity", screen());
		// The waits let the province list and then the city list load before the next row is
		// chosen.
		d.click("vLocation").waitFor(1000);
		d.item("listProvince", 1).waitFor(1000);
		d.item("listCity", 1);
		assertEquals("MallActivity", screen());
		assertEquals("青岛", text("edClassify"));
	}

	@Test
	public void mineOpensPublishedAndCollected() {
		d.click("linCar");
		d.click("tvPublish");
		assertEquals("MallPublishActivity", screen());
		assertEquals(10, rows("gridviewList"));
		d.back();
		d.click("tvCollect");
		assertEquals("MallCollectActivity", screen());
		assertEquals(10, rows("gridview"));

		// recreated, as on a rotation, the screen keeps its two pages and adds none
		ActivityController<MallActivity> c = Robolectric.buildActivity(MallActivity.class).setup();
		// Switching to the mine page before recreating makes the rebuilt activity restore its
		// fragments; returning to the main page must reuse them, leaving exactly two.
		c.get().findViewById(R.id.linCar).performClick();
		c.recreate();
		c.get().findViewById(R.id.linMain).performClick();
		assertEquals(2, c.get().getFragmentManager().getFragments().size());
	}

	/** Sort taps flip the arrow and reload the samples in the sorted order; picture slots stop at 15. */
	@Test
	public void sortAndPictureSlotRules() {
		// Remembers the first goods picture so the later check can see that sorting changed the
		// order.
		String first = goods(0).getImageUrl();
		d.pull("goods_list", false);
		d.click("price");
		assertEquals(R.drawable.icon_upward, arrow("rankprice"));
		// A sort tap reloads from the first page, so the count is back to 3 even after the earlier
		// pull.
		assertEquals(3, rows("goods_list"));
		assertTrue(!first.equals(goods(0).getImageUrl()));
		d.click("price");
		assertEquals(R.drawable.icon_downward, arrow("rankprice"));

		d.click("linClass");
		MallPublishFragment f = null;
		for (Fragment x : d.top().getFragmentManager().getFragments())
			if (x instanceof MallPublishFragment)
				f = (MallPublishFragment) x;
		GridView grid = (GridView) d.find("GridView1");
		// Clears pending toasts so the null check below only sees toasts caused by the picture
		// results.
		d.toast();
		for (int i = 0; i < 15; i++) {
			// Request code 8, with a path and a slot position, is fed straight to the fragment the
			// way a picker result would arrive; each pass targets the next slot.
			f.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("photo_path", "/sdcard/p" + i).putExtra("position", i));
			if (i == 1) {
				// A second result for slot 0 while only two pictures are set must not raise the
				// limit toast.
				f.onActivityResult(8, Activity.RESULT_OK, new Intent().putExtra("photo_path", "/sdcard/q").putExtra("position", 0));
				assertNull("no limit toast below 15", d.toast());
			}
		}
		// With fifteen pictures no add slot is left, and only then does the limit toast appear.
		assertEquals(15, grid.getAdapter().getCount());
		assertEquals("已到选取上限", d.toast());
		// Builds a new view of row 0 each pass and taps its delete button, so all fifteen pictures
		// go; what remains is one empty add slot with its delete button hidden.
		for (int i = 0; i < 15; i++)
			grid.getAdapter().getView(0, null, grid).findViewById(R.id.igDel).performClick();
		assertEquals(1, grid.getAdapter().getCount());
		assertNull(((PublishPicBean) grid.getAdapter().getItem(0)).getPath());
		assertEquals(View.INVISIBLE, grid.getAdapter().getView(0, null, grid).findViewById(R.id.igDel).getVisibility());
	}
}
