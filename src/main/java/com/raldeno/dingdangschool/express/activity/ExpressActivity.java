/*
 * Hosts the errand screen as a two-page ViewPager, with an AdvanceFragment first and a
 * SendFragment second. A radio group and an underline indicator follow the current page. Radio
 * clicks move the pager, and page changes reported through PageChangeHelper call checkAdvance or
 * checkSend to re-check the matching button. The back button asks for confirmation only when the
 * first page reports edits. On destroy it clears shared IntentDefine fields, two of which
 * ExpressEvaluationActivity reads.
 */
package com.raldeno.dingdangschool.express.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.widget.Button;
import android.widget.RadioButton;
import android.widget.RadioGroup;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.base.BaseVPAdapter;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.util.PageChangeHelper;
import com.raldeno.dingdangschool.express.fragment.AdvanceFragment;
import com.raldeno.dingdangschool.express.fragment.SendFragment;
import com.raldeno.dingdangschool.view.MBAlertDialog;
import com.raldeno.dingdangschool.view.vpindicator.UnderlinePageIndicator;

import java.util.ArrayList;

/**
 * @Title:ExpressActivity
 * @Description:跑腿
 */
public class ExpressActivity extends BaseFragmentActivity {
	/**返回键*/
	private Button btnBack;
	/**放FRAMGENT的LIST*/
	private ArrayList<BaseVFragment> lsf;
	/**跑腿选项*/
	private RadioGroup rgExpress;
	/**代取*/
	private RadioButton rbAdvance;
	/**快递*/
	private RadioButton rbSend;
	/**控制跑腿FRAMENT*/
	private ViewPager vpExpress;
	/*** 定义下划线*/
	private UnderlinePageIndicator unLine; 
	private BaseFragmentActivity activity;
	private BaseVPAdapter fma;
	private SendFragment sFm;
	private AdvanceFragment afm;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		setContentView(R.layout.activity_express);
		// Its pages are built with this activity, so saved ones are not restored but built anew.
		super.onCreate(null);
	}
	
	@Override
	protected void initView() {
		setOtherButtonClick();
		rgExpress=(RadioGroup) findViewById(R.id.rgExpress);
		rbAdvance=(RadioButton) findViewById(R.id.rbAdvance);
		rbSend=(RadioButton) findViewById(R.id.rbSend);
		vpExpress=(ViewPager) findViewById(R.id.vpExpresss);
		unLine=(UnderlinePageIndicator) findViewById(R.id.unLine);
		btnBack=(Button) findViewById(R.id.buttonBack);
	}

	@Override
	protected void initInstance() {
		// Needs vpExpress already found by initView, otherwise setOffscreenPageLimit and
		// setAdapter would run on a null pager.
		activity=this;
		lsf=new ArrayList<BaseVFragment>();
		afm =new AdvanceFragment(activity,true);
		afm.setContextActivity(this);
		sFm =new SendFragment(activity,false);
		lsf.add(afm);
		lsf.add(sFm);
		fma=new BaseVPAdapter(getSupportFragmentManager(), lsf);
		// The limit equals the page count, two, so neither fragment is torn down while the other
		// is shown.
		vpExpress.setOffscreenPageLimit(lsf.size());
		vpExpress.setAdapter(fma);
	}

	@Override
	protected void initData() {
		unLine.setViewPager(vpExpress);
		unLine.setFades(false);
	}

	@Override
	protected void initListener() {
		//帮取
		rbAdvance.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpExpress.setCurrentItem(0, true);
			}
		});
		//帮送
		rbSend.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				vpExpress.setCurrentItem(1, true);
			}
		});
		// Page changes go to PageChageInfo, which re-syncs the radio buttons without calling
		// setNowPage.
		PageChangeHelper ph=new PageChangeHelper(activity);
		//ViewPager change
		ph.setUnDerPager(vpExpress, unLine, lsf, new PageChageInfo());
		btnBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				// Confirmation applies only on the first page while the AdvanceFragment says it is
				// being edited; on the second page, or with no edits, the screen closes at once.
				if(vpExpress.getCurrentItem()==0&&afm.getIsEdit()){
					final MBAlertDialog mbdialog=new MBAlertDialog(ExpressActivity.this);
					mbdialog.setMBDialogTitle("提示");
					mbdialog.setMBDialogContent("是否放弃编辑");
					mbdialog.setBtnSure("确定");
					mbdialog.setBtnCancel("取消");
					mbdialog.show();
					mbdialog.getSureButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							ExpressActivity.this.finish();
							mbdialog.dismiss();
						}
					});
					mbdialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
						@Override
						public void onClick(View v) {
							mbdialog.dismiss();
						}
					});
				}else{
					ExpressActivity.this.finish();
				}
				
			}
		});
	}
	/**
	 * @description代取
	 * @param isInit 是否设置成第一页为当前页
	 */
	public void checkAdvance(boolean isInit)
	{
		// With isInit true the first fragment's setNowPage runs before switching; the page
		// listener passes false, so a swipe only re-checks rbAdvance and sets the pager to page 0.
		if(isInit){
			lsf.get(0).setNowPage();
		}
		rgExpress.check(rbAdvance.getId());
		vpExpress.setCurrentItem(0, true);
	}
	/**
	 * @description帮送
	 */
	public void checkSend(boolean isInit){
		// Same as checkAdvance, for page 1 and rbSend.
		if(isInit){
			lsf.get(1).setNowPage();
		}
		rgExpress.check(rbSend.getId());
		vpExpress.setCurrentItem(1, true);
	}
	
	class PageChageInfo extends PageChangeHelper.PageChage
	{
		@Override
		public void pageScrollStateChange(int position,int state) {
			// Any position other than 0 is treated as the send page, which matches the two-page
			// list.
			if(position==0){
				checkAdvance(false);
			}else{
				checkSend(false);
			}
		}
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
	}
	@Override
	protected void onDestroy() {
		super.onDestroy();
		// lisBean is emptied but kept, while lesBean and sfAdapter are set to null so the static
		// references to the order and adapter do not outlive this screen.
		if(IntentDefine.lisBean!=null){
			IntentDefine.lisBean.clear();
		}
		if(IntentDefine.lesBean!=null){
			IntentDefine.lesBean=null;
		}
		if(IntentDefine.sfAdapter!=null){
			IntentDefine.sfAdapter=null;
		}
	}
}
