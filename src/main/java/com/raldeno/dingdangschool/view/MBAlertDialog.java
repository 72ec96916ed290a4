/*
 * Shows a centered confirm dialog with a title, a message and two buttons, all set by the caller
 * through setters. No click listeners are attached here. Callers take the buttons from
 * getSureButton and getCancelButton and add their own handlers. Tapping outside the dialog or
 * pressing back cancels it.
 */
package com.raldeno.dingdangschool.view;

import android.app.Dialog;
import android.content.Context;
import android.view.Gravity;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;

public class MBAlertDialog extends Dialog
{
    private Context context;
    
    private LinearLayout linAll;
    private TextView vTitle;
    private TextView vContent;
    private Button btnSure;
    private Button btnCancel;

    public MBAlertDialog(Context context)
    {
        super(context, android.R.style.Theme_DeviceDefault_Dialog_NoActionBar);
        getWindow().setBackgroundDrawableResource(android.R.color.transparent);
        setContentView(R.layout.dialog_mbalert);
        
        this.setCanceledOnTouchOutside(true);
        this.setCancelable(true);
        
        getWindow().setGravity(Gravity.CENTER);
        
        linAll=(LinearLayout)findViewById(R.id.linAll);
        vTitle=(TextView)findViewById(R.id.vTitle);
        vContent=(TextView)findViewById(R.id.vContent);
        btnSure=(Button)findViewById(R.id.btnSure);
        btnCancel=(Button)findViewById(R.id.btnCancel);
        
        this.context=context ;
        
        WindowManager wm = (WindowManager) getContext().getSystemService(Context.WINDOW_SERVICE);
        int width = wm.getDefaultDisplay().getWidth();
        ViewGroup.LayoutParams params=linAll.getLayoutParams();
        // The root layout gets 90% of the display width, so a 1080-pixel-wide screen gives 972
        // pixels; the height stays as the layout defines it.
        params.width=(int) (width*0.9);
    }

    public void setBtnSure(String content)
    {
        btnSure.setText(content);
    }
    public void setBtnCancel(String content)
    {
        btnCancel.setText(content);
    }
    
    public void setMBDialogTitle(String content)
    {
        vTitle.setText(content);
    }
    public void setMBDialogContent(String content)
    {
    vContent.setText(content);
    }
    
    /**
     * Returning the button itself lets the caller set its click handler, including any dismissal.
     */
    public Button getSureButton()
    {
        return btnSure;
    }
    
    public Button getCancelButton()
    {
        return btnCancel;
    }
}
