/*
 * Holds one shared HomePageDialog and toggles it. A new dialog is shown when none is held or the
 * held one is hidden, and the held one is dismissed when it is showing.
 */
package com.raldeno.dingdangschool.view;

import android.content.Context;

public class PersonalDialogControll
{

private static HomePageDialog homeDialog;

public static void showHomeDiaglog(Context context)
{
    if (homeDialog == null)
    {
        homeDialog = new HomePageDialog(context);
        homeDialog.show();
    }
    else
    {
        if (homeDialog.isShowing())
        {
            // Dismisses but keeps the reference, so the next call finds it hidden and builds a
            // fresh dialog.
            homeDialog.dismiss();
        }
        else
        {
            homeDialog = new HomePageDialog(context);
            homeDialog.show();
        }
    }
}

public static void dissmissHomeDialog()
{
    if (homeDialog != null)
    {
        homeDialog.dismiss();
        homeDialog=null;
    }
}


public static void setDialogView()
{
    if(homeDialog!=null)
    {
        homeDialog.setDialogView();
    }
}
}
