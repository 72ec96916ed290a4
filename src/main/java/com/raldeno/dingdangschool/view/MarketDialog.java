/*
 * Shows a bottom sheet dialog for a market item with an image, price, stock and version fields and
 * two buttons. The constructor sizes the window, sets its slide-from-bottom animation and binds
 * these views into fields. Tapping outside the dialog or pressing back cancels it.
 */
package com.raldeno.dingdangschool.view;

import android.annotation.SuppressLint;
import android.app.Dialog;
import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;

public class MarketDialog extends Dialog implements View.OnClickListener
{
    private Context context;
    
    private RelativeLayout reMarket;
    
    private ImageView img;
    private TextView tvMoney;
    private TextView tvStock;
    private TextView tvVersion;
    private Button btnAdd;
    private Button btnBuy;
    
    @SuppressLint("NewApi")
    public MarketDialog(Context context)
    {
        // Uses the device default theme without an action bar, and gives the window a transparent
        // background so only the layout's own drawing is visible.
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_market);
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        this.context = context;
        
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int height = wm.getDefaultDisplay().getHeight();
        int width = wm.getDefaultDisplay().getWidth();
        reMarket = (RelativeLayout)findViewById(R.id.reMarket);
        ViewGroup.LayoutParams params = reMarket.getLayoutParams();
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogFromBottom);
        window.setGravity(android.view.Gravity.BOTTOM);

        // The panel covers 80% of the display height and the full width, so a 1920-pixel-high
        // screen gives 1536 pixels. With bottom gravity the panel sits on the lower edge and
        // leaves the top fifth uncovered.
        params.height = (int) (height * 0.8);
        params.width = width;
        
        img = (ImageView)findViewById(R.id.img);
        tvMoney = (TextView)findViewById(R.id.tvMoney);
        tvStock = (TextView)findViewById(R.id.tvStock);
        tvVersion = (TextView)findViewById(R.id.tvVersion);
        btnAdd = (Button)findViewById(R.id.btnAdd);
        btnBuy = (Button)findViewById(R.id.btnBuy);
    }

    @Override
    public void onClick(View v)
    {
    }

    @Override
    public void show()
    {
        super.show();
    }

    @Override
    public void dismiss()
    {
        super.dismiss();
    }
}
