/*
 * Collects a courier application made up of a real name, an ID number and four photos: the two
 * sides of an ID card and the two sides of a student card. Each photo slot opens the picture
 * picker with its own request code. onActivityResult stores the returned "photo_path" in the
 * matching picPath field and shows a downsampled preview. Each delete icon clears its preview and
 * resets that path to null. The join button runs checkAll, which validates the fields in a fixed
 * order and sends the text fields and the four file paths in one request through the inherited
 * raldenoAsyncTask.
 */
package com.raldeno.dingdangschool.express.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Bundle;
import android.text.InputFilter;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBeanInfo;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.view.SelectPictureActivtiy;

import java.util.HashMap;

/**
 * 申请接单
 */
public class RegisteredExpressActivity extends BaseActivity {

	/**
	 * Widgets are looked up in initView; the four picPath fields are the only record of which
	 * photos are attached, and checkAll reads them rather than the ImageViews.
	 */
	private EditText edName;
	private EditText edId;
	private ImageView igIdFront;
	private ImageView igDelIdFront;
	private ImageView igIdBack;
	private ImageView igDelIdBack;
	private ImageView igStudentFront;
	private ImageView igDelStudentFront;
	private ImageView igStudentBack;
	private ImageView igDelStudentBack;
	private Button btnJoin;
	private Activity context;
	private UserInfor user;
	private String picPath1;
	private String picPath2;
	private String picPath3;
	private String picPath4;
	/**
	 * Request codes that tie a picker result back to its slot; onActivityResult treats 1 to 3
	 * explicitly and any other code as slot 4.
	 */
	private int PIC_PATH1=1;
	private int PIC_PATH2=2;
	private int PIC_PATH3=3;
	private int PIC_PATH4=4;
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// The layout is set before super.onCreate, because initView's findViewById calls need it
		// in place.
		setContentView(R.layout.activity_express_idcard);
		super.onCreate(savedInstanceState);

	}

	/**
	 * 控件初始化
	 * 
	 * @see com.raldeno.dingdangschool.common.base.BaseActivity#initView()
	 */
	@Override
	protected void initView() {
		edName=(EditText) this.findViewById(R.id.edName);
		// The name is capped at 10 characters and the ID at 18, the longest form the ID pattern in
		// checkAll accepts.
		edName.setFilters(new InputFilter[] { new InputFilter.LengthFilter(10)});
		edId=(EditText) this.findViewById(R.id.edId);
		edId.setFilters(new InputFilter[] { new InputFilter.LengthFilter(18)});
		igIdFront=(ImageView) this.findViewById(R.id.igIdFront);
		igDelIdFront=(ImageView) this.findViewById(R.id.igDelIdFront);
		igIdBack=(ImageView) this.findViewById(R.id.igIdBack);
		igDelIdBack=(ImageView) this.findViewById(R.id.igDelIdBack);
		igStudentFront=(ImageView) this.findViewById(R.id.igStudentFront);
		igDelStudentFront=(ImageView) this.findViewById(R.id.igDelStudentFront);
		igStudentBack=(ImageView) this.findViewById(R.id.igStudentBack);
		igDelStudentBack=(ImageView) this.findViewById(R.id.igDelStudentBack);
		btnJoin=(Button) this.findViewById(R.id.btnJoin);
		
	}

	/**
	 * 实例化
	 * 
	 * @see com.raldeno.dingdangschool.common.base.BaseActivity#initInstance()
	 */
	@Override
	protected void initInstance() {
		// 初始化图片路径为空
		picPath1=null;
		picPath2=null;
		picPath3=null;
		picPath4=null;
		
	}


	/**
	 * 数据获取
	 * 
	 * @see com.raldeno.dingdangschool.common.base.BaseActivity#initData()
	 */
	@Override
	protected void initData() {
		// initListener builds its picker Intent from context, so this assignment has to run before
		// listeners are attached.
		context=this;
		this.setCommonTitle(this.getResources().getString(R.string.express));
		// The user is read once here and supplies userid and university number to the request in
		// checkAll.
		user=DingdangSchoolApplication.getInstance().getCurrentUser();
		
	}

	/*
	 * 点击事件
	 * 
	 * @see
	 * com.raldeno.dingdangschool.common.base.BaseActivity#initListener(void)
	 */
	@Override
	protected void initListener() {
		this.setOtherButtonClick();

		
		// 选择相机还是相册
		final Intent intent = new Intent(context, SelectPictureActivtiy.class);
		igIdFront.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(intent, PIC_PATH1);
			}
		});
		igIdBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(intent, PIC_PATH2);
			}
		});
		igStudentFront.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(intent, PIC_PATH3);
			}
		});
		igStudentBack.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				startActivityForResult(intent, PIC_PATH4);
				
			}
		});
		//删除图片
		igDelIdFront.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Resetting the path to null is what makes checkAll report the photo as missing
				// again; clearing the image alone would not.
				igIdFront.setImageDrawable(null);
				igDelIdFront.setVisibility(View.GONE);
				picPath1=null;
			}
		});
		igDelIdBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				igIdBack.setImageDrawable(null);
				igDelIdBack.setVisibility(View.GONE);
				picPath2=null;
			}
		});
		igDelStudentFront.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				igStudentFront.setImageDrawable(null);
				igDelStudentFront.setVisibility(View.GONE);
				picPath3=null;
			}
		});
		igDelStudentBack.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				igStudentBack.setImageDrawable(null);
				igDelStudentBack.setVisibility(View.GONE);
				picPath4=null;
			}
		});
		//验证所有内容
		btnJoin.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				checkAll();
				
				
			}
		});
	}
	/**
	 * 图片路径获取
	 * 
	 * @see android.app.Activity#onActivityResult(int, int,
	 *      android.content.Intent)
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// With no returned Intent nothing changes, so the previous photo and path stay as they
		// were.
		if (data != null) {
			if(requestCode==PIC_PATH1){
				picPath1 = data.getStringExtra("photo_path");
				Bitmap bm = this.compressImageFromFile(picPath1);
				igIdFront.setImageBitmap(bm);
				// The delete icon is only revealed once the preview holds a drawable.
				if (igIdFront.getDrawable() != null) {
					igDelIdFront.setVisibility(View.VISIBLE);
				}
			}else if(requestCode==PIC_PATH2){
				picPath2  = data.getStringExtra("photo_path");
				Bitmap bm = this.compressImageFromFile(picPath2);
				igIdBack.setImageBitmap(bm);
				if (igIdBack.getDrawable() != null) {
					igDelIdBack.setVisibility(View.VISIBLE);
				}
			}else if(requestCode==PIC_PATH3){
				picPath3  = data.getStringExtra("photo_path");
				Bitmap bm = this.compressImageFromFile(picPath3);
				igStudentFront.setImageBitmap(bm);
				if (igStudentFront.getDrawable() != null) {
					igDelStudentFront.setVisibility(View.VISIBLE);
				}
			}else {
				picPath4  = data.getStringExtra("photo_path");
				Bitmap bm = this.compressImageFromFile(picPath4);
				igStudentBack.setImageBitmap(bm);
				if (igStudentBack.getDrawable() != null) {
					igDelStudentBack.setVisibility(View.VISIBLE);
				}
			}
			
		}
	}
	/**
	 * 压缩图片
	 */
	private Bitmap compressImageFromFile(String srcPath) {
		// The file is decoded twice: once to read its size, then again at the chosen sample size.
		BitmapFactory.Options newOpts = new BitmapFactory.Options();
		newOpts.inJustDecodeBounds = true;// 只读边,不读内容
		// With inJustDecodeBounds set, decodeFile returns no bitmap and only fills outWidth and
		// outHeight.
		Bitmap bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		newOpts.inJustDecodeBounds = false;
		// 缩放
		int width = newOpts.outWidth;
		int height = newOpts.outHeight;
		float maxHeight = 800f;
		float maxWidth = 480f;
		int sampleSize = 1;
		// Only the longer side is checked, the width for a square. For example, 1920x1080 gives
		// 1920/480 = 4, and 1080x1920 gives 1920/800 = 2.4, cut to 2. One within bounds keeps 1.
		if (width >= height && width > maxWidth) {
			sampleSize = (int) (newOpts.outWidth / maxWidth);
		} else if (width < height && height > maxHeight) {
			sampleSize = (int) (newOpts.outHeight / maxHeight);
		}
		if (sampleSize <= 0) {
			sampleSize = 1;
		}
		// BitmapFactory rounds a sample size down to a power of two, so the 2.4 example decodes at
		// 2 and a computed 3 would also decode at 2.
		newOpts.inSampleSize = sampleSize;// 设置压缩比例
		newOpts.inPreferredConfig = Bitmap.Config.ARGB_8888;
		// 内存不足时可被系统回收
		newOpts.inPurgeable = true;
		newOpts.inInputShareable = true;
		// Returns null if the file cannot be decoded; the caller passes the result straight to the
		// ImageView.
		bitmap = BitmapFactory.decodeFile(srcPath, newOpts);
		return bitmap;
	}
	
	/**
	 * 验证所有输入是否合格
	 */
	private void checkAll() {
		String sName=edName.getText().toString().trim();
		String sId=edId.getText().toString().trim();
		// String.matches must cover the whole input, so only 15 characters (14 digits plus a digit
		// or X) or 18 characters (17 digits plus a digit or X) pass; a lowercase x is rejected.
		boolean bId=sId.matches("(\\d{14}[0-9X])|(\\d{17}[0-9X])$");
		// Checks run in order and only the first failure is toasted, so an empty name hides every
		// other problem.
		if(sName.length()<=0){
			ToastUtil.showToast(context, "请输入姓名！");
		}else if(!bId){
			ToastUtil.showToast(context, "身份证号输入不合法！");
		}else if(picPath1==null||picPath2==null){
			ToastUtil.showToast(context, "缺少身份证图片！");
		}else if(picPath3==null||picPath4==null){
			ToastUtil.showToast(context, "缺少学生证图片！");
		}else{
			//上传信息
			btnJoin.setEnabled(false);
			// params and files are not declared in this class but belong to the base activity;
			// both are rebuilt on every submission.
			params = new HashMap<String, String>();
			params.put("userid", user.getUserid());
			params.put("realname", sName);
			params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
			params.put("idcardno", sId);
			params.put("uno", user.getUniversityNo());
			params.put("keytype", String.valueOf(18));
			params.put("duration", String.valueOf(0));
			params.put("orderby", String.valueOf(0));
			// Files are sent under their own keys, one per slot, taken from the picPath fields
			// rather than from the previews.
			files =new  HashMap<String, String>();
			files.put("idimg1", picPath1);
			files.put("idimg2", picPath2);
			files.put("stuimg1", picPath3);
			files.put("stuimg2", picPath4);	
			raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.EX_KDXAPPLY.getMethod(), params,files, true, new RaldenoAsyncTask.ResultHandler() {
				@Override
				public void callBackForGetDataFailed(String result) {
					btnJoin.setEnabled(true);
					super.callBackForGetDataFailed(result);
				}
				@Override
				public void callBackForServerFailed(String result) {
					btnJoin.setEnabled(true);
					super.callBackForServerFailed(result);
				}
				@Override
				public void callBackForServerSuccess(String result) {
					// On success the button stays disabled, and it is re-enabled only when the
					// server reports a false status.
					btnJoin.setEnabled(false);
					BaseBeanInfo bbi = JsonUtility.fromJson(result,
							BaseBeanInfo.class);
					if (bbi.isStatus()) {
						ToastUtil.showToast(mContext, "您的申请信息已经提交，请等待审核。");
						// Updates the cached current user so its isposter value becomes "2" once
						// the application is accepted for review.
						DingdangSchoolApplication.getInstance().getCurrentUser().setIsposter("2");
						finish();
						
					} else {
						btnJoin.setEnabled(true);
						ToastUtil.showToast(mContext, bbi.getError_code());
					}
				}
			});
		}
		
	}

}
