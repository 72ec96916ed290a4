/*
 * Drives a grid of picture slots for a publish form. A PublishPicBean with a file path is shown as
 * a compressed bitmap with a delete button, and one without a path is an empty slot. Tapping a
 * picture hands its position to MallPublishFragment.getPicture, and tapping delete clears or
 * removes the slot and redraws. The list is kept by reference, so edits made here are seen by
 * whoever passed it in.
 */
package com.raldeno.dingdangschool.mall.adapter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.PublishPicBean;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.Utility;
import com.raldeno.dingdangschool.mall.fragment.MallPublishFragment;

import java.util.List;

public class MallPublicAdapter extends BaseAdapter {

	private Activity activity;

	private List<PublishPicBean> lisBean;
	
	private LayoutInflater inflater;
	
	private MallPublishFragment fragment;
	
	public MallPublicAdapter(Activity activity,List<PublishPicBean> lisBean,MallPublishFragment fragment){
		this.activity=activity;
		this.lisBean=lisBean;
		this.fragment=fragment;
		inflater=LayoutInflater.from(activity);
	}
	
	@Override
	public int getCount() {
		return lisBean!=null?lisBean.size():0;
	}

	@Override
	public Object getItem(int position) {
		return lisBean!=null?lisBean.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		View v=convertView;
		ViewHolder vh;
		if(v==null){
			v=inflater.inflate(R.layout.item_mall_publish, null);
			vh=new ViewHolder();
			vh.igShow=(ImageView) v.findViewById(R.id.imageradd);
			vh.igDel=(ImageView)v.findViewById(R.id.igDel);
			ViewGroup.LayoutParams igParams=vh.igShow.getLayoutParams();
			// Both dimension arguments are common_margin and the last is 3. The result is applied
			// as a square size once, when a cell is first inflated.
			int size = Utility.getItemWidth(activity, R.dimen.common_margin, R.dimen.common_margin, 3);
			igParams.height=size;
			igParams.width=size;
			
			v.setTag(vh);
		}else{
			vh=(ViewHolder) v.getTag();
		}
		//如果图片的path 不为null 让取消按钮显示和图片加载
		if(lisBean.get(position).getPath()!=null){
			// A slot with a path has its file decoded through CompressImageFromFile on every bind
			// and shows its delete button. In the else branch, a null bitmap clears a recycled
			// cell's old picture, and INVISIBLE keeps the button's space so the cell does not
			// shift.
			String path=lisBean.get(position).getPath();
			Bitmap bm=ImageUtility.CompressImageFromFile(path);
			
			vh.igShow.setImageBitmap(bm);
			vh.igDel.setVisibility(View.VISIBLE);
		}else{
			vh.igShow.setImageBitmap(null);
			vh.igDel.setVisibility(View.INVISIBLE);
		}
		
		// Listeners are set again on every bind so that each one captures the current position.
		// Otherwise a recycled cell would act on the slot it showed before.
		vh.igDel.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// The only remaining slot is not removed; its picture is cleared, so this
				// button never empties the list. Removing shifts later positions, and
				// notifyDataSetChanged rebinds them.
				if(position==0&&getCount()==1){
					lisBean.get(position).setPath(null);
				}else{
					lisBean.remove(position);
				}
				notifyDataSetChanged();
				
			}
		});
		
		vh.igShow.setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				// Only the index of the tapped slot is passed on; this adapter does not change the
				// bean itself here.
				fragment.getPicture(position);
				
			}
		});
		
		return v;
	}

	
	class ViewHolder{
		
		ImageView igShow;//图标展示
		ImageView igDel;//删除按钮
	}
}
