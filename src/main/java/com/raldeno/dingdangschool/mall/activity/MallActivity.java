/*
 * Hosts the mall screen, where three bottom tabs choose which of three fragments fills the
 * R.id.inPut container and set the common title. Each fragment is created on its first selection
 * and added under tag "1", "2" or "3". After that it is only hidden or shown, so it keeps its
 * state across tab switches. setLineState does all of this in one committed transaction: it hides
 * every known fragment, restyles the tabs, then shows or adds the chosen fragment.
 */
package com.raldeno.dingdangschool.mall.activity;

import android.app.FragmentManager;
import android.app.FragmentTransaction;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.mall.fragment.MallMainFragment;
import com.raldeno.dingdangschool.mall.fragment.MallMyFragment;
import com.raldeno.dingdangschool.mall.fragment.MallPublishFragment;

public class MallActivity extends BaseActivity {
    private FragmentManager fm; 
    private FragmentTransaction ft; 
    private LinearLayout linMain, linClass, linCar;
    private ImageView ig1, ig2, ig3;
    private TextView vT1, vT3;
    private int cWhite, cNormal, cPress;
    private MallMainFragment mainf;
    private MallMyFragment myf;
    private MallPublishFragment publishf;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set before super.onCreate, so any view lookups the base class starts
        // during its own onCreate find the inflated views.
        setContentView(R.layout.activity_mall_main);
        super.onCreate(savedInstanceState);
        setCommonTitle("首页");
        setOtherButtonClick();
    }

    @Override
    protected void initView() {
        linMain = (LinearLayout) findViewById(R.id.linMain);
        linClass = (LinearLayout) findViewById(R.id.linClass);
        linCar = (LinearLayout) findViewById(R.id.linCar);
        
        ig1 = (ImageView) findViewById(R.id.ig1);
        vT1 = (TextView) findViewById(R.id.vT1);
        ig2 = (ImageView) findViewById(R.id.ig2);
        ig3 = (ImageView) findViewById(R.id.ig3);
        vT3 = (TextView) findViewById(R.id.vT3);
    }

    @Override
    protected void initInstance() {
        // These colors are resolved once and reused by every tab restyle. cPress is the selected
        // tab's background, and cNormal is both the unselected background and the selected tab's
        // text color.
        cNormal = getResources().getColor(R.color.common_textcolor_grey);
        cPress = getResources().getColor(R.color.common_background_grey);//>>common_background_grey
        cWhite = getResources().getColor(R.color.common_textcolor_white);
        
        fm = getFragmentManager();
        // Fragments restored with a recreated activity are reused, not added again.
        mainf = (MallMainFragment) fm.findFragmentByTag("1");
        publishf = (MallPublishFragment) fm.findFragmentByTag("2");
        myf = (MallMyFragment) fm.findFragmentByTag("3");
    }

    @Override
    protected void initData() {
        // Tab 1 is shown at start; on a fresh start no fragment exists yet, so this call adds
        // MallMainFragment.
        setLineState(1);
    }

    @Override
    protected void initListener() {
       linMain.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setLineState(1);
        }
    });
       linClass.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setLineState(2);
        }
    });
       linCar.setOnClickListener(new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setLineState(3);
        }
    });
    }
    
    /**
     * Expects 1, 2 or 3. Any other value still hides every fragment and commits, which leaves the
     * container showing nothing.
     */
    private void setLineState(int page) {
        FragmentTransaction ft = fm.beginTransaction();
        // Hiding everything first means only the fragment shown or added below stays visible,
        // whichever tab was active before.
        hideAllFragment(ft);
        switch (page) {
        case 1:
            setCommonTitle("首页");
            setLine1Select();
            if(mainf != null){
                ft.show(mainf);
            }else{
                mainf = new MallMainFragment();
                // This tag must match the one read in initInstance; otherwise a restored fragment
                // would not be found and a second copy would be added.
                ft.add(R.id.inPut, mainf, "1");
            }
            break;
        case 2:
            setCommonTitle("发布");
            setLine2Select();
            if(publishf != null){
                ft.show(publishf);
            }else{
                publishf = new MallPublishFragment();
                ft.add(R.id.inPut, publishf, "2");
            }
            break;
        case 3:
            setCommonTitle("我的");
            setLine3Select();
            if(myf != null){
                ft.show(myf);
            }else{
                myf = new MallMyFragment();
                ft.add(R.id.inPut, myf, "3");
            }
            break;
        default:
            break;
        }
        ft.commit();
    };
    
    /**
     * Each select method sets its own tab's colors and icon and then resets the other two, so
     * exactly one tab looks selected after each call.
     */
    private void setLine1Select() {
        linMain.setBackgroundColor(cPress);//>>common_background_grey
        vT1.setTextColor(cNormal);
        ig1.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_normal));
        setLine2Defult();
        setLine3Defult();
    }
    
    /**
     * Tab 2 has no text view, so only its background and icon change.
     */
    private void setLine2Select() {
        linClass.setBackgroundColor(cPress);//>>common_background_grey
        ig2.setImageDrawable(getResources().getDrawable(R.drawable.icon_mall_normal));
        setLine1Defult();
        setLine3Defult();
    }
    
    private void setLine3Select() {
        linCar.setBackgroundColor(cPress);//>>common_background_grey
        vT3.setTextColor(cNormal);
        ig3.setImageDrawable(getResources().getDrawable(R.drawable.icon_car_normal));
        setLine1Defult();
        setLine2Defult();
    }
    
    /**
     * The unselected style uses white text and the icon_*_press drawables, the reverse of what the
     * select methods apply.
     */
    private void setLine1Defult() {
        linMain.setBackgroundColor(cNormal);
        vT1.setTextColor(cWhite);
        ig1.setImageDrawable(getResources().getDrawable(R.drawable.icon_main_press));
    }
    
    private void setLine2Defult() {
        linClass.setBackgroundColor(cNormal);
        ig2.setImageDrawable(getResources().getDrawable(R.drawable.icon_mall_publish));
    }
    
    private void setLine3Defult() {
        linCar.setBackgroundColor(cNormal);
        vT3.setTextColor(cWhite);
        ig3.setImageDrawable(getResources().getDrawable(R.drawable.icon_car_press));
    }
    
    /** 隐藏三个Fragment **/
	private void hideAllFragment(FragmentTransaction ft){
		// The null checks skip fragments not created yet; on the first call from initData all
		// three are still null unless they were restored.
		if(mainf!=null)ft.hide(mainf);
		if(myf!=null)ft.hide(myf);
		if(publishf!=null)ft.hide(publishf);
	}
}
