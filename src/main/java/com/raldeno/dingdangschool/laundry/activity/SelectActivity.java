/*
 * Shows two fragment pages in a ViewPager, switched either by a pair of radio buttons or by
 * swiping, with an underline indicator tracking the current page. initInstance builds both pages
 * and the adapter, so it needs the pager found in initView. initData attaches the indicator once
 * the adapter is set. checkLaundry and checkOrder keep the radio group and the pager in step in
 * both directions.
 */
package com.raldeno.dingdangschool.laundry.activity;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.base.BaseVPAdapter;
import com.raldeno.dingdangschool.common.util.PageChangeHelper;
import com.raldeno.dingdangschool.laundry.fragment.SelectLaundryFragment;
import com.raldeno.dingdangschool.laundry.fragment.SelectOrderFragment;
import com.raldeno.dingdangschool.view.vpindicator.UnderlinePageIndicator;

import java.util.ArrayList;

public class SelectActivity extends BaseFragmentActivity {
	private RadioGroup rglaundry;
	private RadioButton rblaundry, rborder;
	private ViewPager vplaundry;
	private UnderlinePageIndicator unLine;

	/**
	 * The order of entries in lsf is the page index: 0 is the laundry fragment and 1 the order
	 * fragment.
	 */
	private ArrayList<BaseVFragment> lsf;
	private SelectLaundryFragment slfm;
	private SelectOrderFragment sofm;
	private BaseVPAdapter fma;

	private BaseFragmentActivity activity;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_laundry_select);
		// Its pages are built with this activity, so saved ones are not restored but built anew.
		super.onCreate(null);
	}

	@Override
	protected void initView() {
		rglaundry=(RadioGroup)findViewById(R.id.rglaundry);
		rblaundry=(RadioButton)findViewById(R.id.rblaundry);
		rborder=(RadioButton)findViewById(R.id.rborder);
		vplaundry=(ViewPager)findViewById(R.id.vplaundry);
		unLine=(UnderlinePageIndicator)findViewById(R.id.unLine);
	}

	@Override
	protected void initInstance() {
		activity=this;
		
		lsf=new ArrayList<>();
		// The two fragments get the same activity and differ only in the boolean passed, true for
		// the first page.
		slfm=new SelectLaundryFragment(activity, true);
		sofm=new SelectOrderFragment(activity, false);
		lsf.add(slfm);
		lsf.add(sofm);
		
		fma=new BaseVPAdapter(getSupportFragmentManager(), lsf);
		vplaundry.setAdapter(fma);
	}

	@Override
	protected void initData() {
		unLine.setViewPager(vplaundry);
		unLine.setFades(false);
	}

	@Override
	protected void initListener() {
		setOtherButtonClick();
		rblaundry.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Index 0 matches slfm's position in lsf.
				vplaundry.setCurrentItem(0, true);
			}

		});
		rborder.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				// Index 1 matches sofm's position in lsf.
				vplaundry.setCurrentItem(1, true);
			}
			
		});
		
		// keep the radio buttons in sync with the swiped page
		PageChangeHelper ph=new PageChangeHelper(activity);
		ph.setUnDerPager(vplaundry, unLine, lsf, new PageChangeHelper.PageChage() {
			
			@Override
			public void pageScrollStateChange(int position, int state) {
				// Any position other than 0 is treated as the order page, which holds while lsf
				// has exactly two entries.
				if(position==0){
					checkLaundry();
				}else{
					checkOrder();
				}
			}
		});
	}
	/**
	 * Checks the first radio button and moves the pager to page 0 with animation; being public, it
	 * can also be called from outside this class.
	 */
	public void checkLaundry(){
		rglaundry.check(rblaundry.getId());
		vplaundry.setCurrentItem(0, true);
	}
	/**
	 * Same as checkLaundry for the second radio button and page 1.
	 */
	public void checkOrder(){
		rglaundry.check(rborder.getId());
		vplaundry.setCurrentItem(1, true);
	}
}
