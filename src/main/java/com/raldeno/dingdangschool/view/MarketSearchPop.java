/*
 * A popup window built from the market search layout. Its two buttons are exposed through getters
 * so the caller can label them and attach click handlers. The screen size is read into width and
 * height at construction.
 */
package com.raldeno.dingdangschool.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.ColorDrawable;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.Button;
import android.widget.ListView;
import android.widget.PopupWindow;

import com.raldeno.dingdangschool.R;

public class MarketSearchPop extends PopupWindow
{
    private Activity activity;
    private Button btnFirst;
    private Button btnSecond;
    private int width, height;
    private ListView listCity;
    
    @SuppressLint("InflateParams")
    public MarketSearchPop(Activity context)
    {
        super(context);
        activity = context;
        DisplayMetrics metric = new DisplayMetrics();
        context.getWindowManager().getDefaultDisplay().getMetrics(metric);
        width = metric.widthPixels;
        height = metric.heightPixels;
        
        View v = LayoutInflater.from(context).inflate(R.layout.pop_market_search, null);
        btnFirst = (Button)v.findViewById(R.id.btnFirst);
        btnSecond = (Button)v.findViewById(R.id.btnSecond);
        setContentView(v);
        ColorDrawable dw = new ColorDrawable(0);
        // A non-null background is set together with outside touchability, which lets the platform
        // dismiss the popup when the user touches outside it.
        setBackgroundDrawable(new BitmapDrawable());
        setOutsideTouchable(true);
    }
    
    public Button getFirstButton()
    {
        return btnFirst;
    }
    
    public Button getSecondButton()
    {
        return btnSecond;
    }

}
