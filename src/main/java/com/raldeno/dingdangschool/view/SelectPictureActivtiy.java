/*
 * Runs as a bottom-anchored transparent activity that lets the user take a new photo or choose an
 * existing image, then returns the file path to the caller. The camera path writes to a
 * timestamped JPEG file whose path is remembered before the camera starts. The picker path
 * resolves the returned URI through Constants.getPath. On success the path goes under
 * KEY_PHOTO_PATH, together with the incoming "position" extra. The background and the cancel
 * button end the activity with RESULT_CANCELED.
 */
package com.raldeno.dingdangschool.view;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.os.Environment;
import android.provider.MediaStore;
import android.view.MotionEvent;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.Toast;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.util.Constants;

import java.io.File;
import java.text.SimpleDateFormat;
import java.util.Date;

public class SelectPictureActivtiy extends BaseActivity
{
    public static final String KEY_PHOTO_PATH = "photo_path";
    private static final String TAG = "SelectPicActivity";
    /**
     * Request codes passed to startActivityForResult and matched again in onActivityResult.
     */
    public static final int SELECT_PIC_BY_TACK_PHOTO = 1;
    public static final int SELECT_PIC_BY_PICK_PHOTO = 2;
    private String picPath;
    /**
     * Set by takePhoto before the camera starts, because the camera writes its image to the file
     * given as EXTRA_OUTPUT and does not hand the path back.
     */
    private String photoPath = null;
    private Uri photoUri;
    private Intent lastIntent;

    private Activity context;

    private RelativeLayout linAll;
    private Button btnPhotograph;
    private Button btnPicture;
    private Button btnCancel;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        // The layout is set before super.onCreate, so it is already in place when the base class's
        // creation runs; the init methods below override BaseActivity hooks.
        setContentView(R.layout.dialog_select_picture);
        super.onCreate(savedInstanceState);
        this.setTheme(R.style.ActivityTransparent);
        Window window = getWindow();
        window.setWindowAnimations(R.style.DialogFromBottom);
        window.setGravity(android.view.Gravity.BOTTOM);
    }

    @Override
    protected void initView()
    {
        linAll = (RelativeLayout) findViewById(R.id.linAll);
        btnPhotograph = (Button) findViewById(R.id.btnPhotograph);
        btnPicture = (Button) findViewById(R.id.btnPicture);
        btnCancel = (Button) findViewById(R.id.btnCancel);

    }

    @Override
    protected void initInstance()
    {
        lastIntent = getIntent();
        context = this;
    }

    @Override
    protected void initData()
    {
        
    }

    @Override
    protected void initListener()
    {
        // A tap on the root layout, like the cancel button, reports RESULT_CANCELED and goes back.
        linAll.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setResult(RESULT_CANCELED, null);
                onBackPressed();
            }
        });

        btnPhotograph.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                takePhoto();
            }
        });
        btnPicture.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                pickPhoto();
            }
        });
        btnCancel.setOnClickListener(new View.OnClickListener()
        {

            @Override
            public void onClick(View v)
            {
                setResult(RESULT_CANCELED, null);
                onBackPressed();
            }
        });
    }

    private void takePhoto()
    {
        // Proceeds only when external storage is mounted; otherwise a toast is shown and no camera
        // starts. The target directory is created if it is absent. An ActivityNotFoundException,
        // raised when no app handles image capture, is caught and shown as a toast.
        if (Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED))
        {
            try
            {

                File destDir = new File("/sdcard/maxbox/");
                if (!destDir.exists())
                {
                    destDir.mkdirs();
                }
                Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
                File f = new File(destDir, getPhotoFileName());
                photoPath = f.getAbsolutePath();
                Uri u = Uri.fromFile(f);
                intent.putExtra("orientation", 0);
                intent.putExtra(MediaStore.EXTRA_OUTPUT, u);
                startActivityForResult(intent, SELECT_PIC_BY_TACK_PHOTO);
            }
            catch (ActivityNotFoundException e)
            {
                e.printStackTrace();
                Toast.makeText(this, "没有可用的相机", Toast.LENGTH_LONG).show();
            }
        }
        else
        {
            Toast.makeText(this, "内存卡不存在", Toast.LENGTH_LONG).show();
        }
    }

    private void pickPhoto()
    {
        Intent intent = new Intent();
        // 在APP中选择图片
        intent.setType("image/*");
        // 通过startActivityForResult方式启动intent，获得返回Uri，然后根据Uri进行相应操作。
        intent.setAction(Intent.ACTION_GET_CONTENT);
        startActivityForResult(intent, SELECT_PIC_BY_PICK_PHOTO);
    }

    /**
     * Any touch that reaches the activity itself finishes it without setting a result, so the
     * caller receives RESULT_CANCELED.
     */
    @Override
    public boolean onTouchEvent(MotionEvent event)
    {
        finish();
        return super.onTouchEvent(event);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {

        // Results other than OK, such as backing out of the camera or picker, leave this activity
        // open with its buttons.
        if (resultCode == Activity.RESULT_OK)
        {
            if (requestCode == SELECT_PIC_BY_TACK_PHOTO)
            {
                picPath = photoPath;
            }
            if (requestCode == SELECT_PIC_BY_PICK_PHOTO)
            {
                picPath = selectImage(context, data);
            }
            // The caller's "position" extra, defaulting to 0, is passed back unchanged alongside
            // the path. That path is null when selectImage rejects the picked URI.
            lastIntent.putExtra("position", getIntent().getIntExtra("position", 0));
            lastIntent.putExtra(KEY_PHOTO_PATH, picPath);
            setResult(Activity.RESULT_OK, lastIntent);
            finish();

        }

        super.onActivityResult(requestCode, resultCode, data);
    }

    /**
     * data must be non-null, because getData is called on it. If the URI string, minus its first
     * ten characters, starts with one specific gallery package name, null is returned. Otherwise
     * the path comes from Constants.getPath, which also receives a null URI when getData returned
     * none.
     */
    public static String selectImage(Context context, Intent data)
    {
        Uri selectedImage = data.getData();
        if (selectedImage != null)
        {
            String uriStr = selectedImage.toString();
            String path = uriStr.substring(10, uriStr.length());
            if (path.startsWith("com.sec.android.gallery3d"))
            {
                return null;
            }
        }
        String picPath = Constants.getPath(context, selectedImage);
        return picPath;
    }

    private String getPhotoFileName()
    {
        Date date = new Date(System.currentTimeMillis());
        // The name is IMG_ followed by yyyyMMdd_HHmmss and .jpg, so two photos taken within the
        // same second get the same file name.
        SimpleDateFormat dateFormat = new SimpleDateFormat("'IMG'_yyyyMMdd_HHmmss");
        return dateFormat.format(date) + ".jpg";
    }

}
