/*
 * Shows the image slots of a publish form from a list of PublishImager. A slot whose add flag is
 * set shows a bundled add-picture drawable, and any other slot shows the image at its own path.
 * Each bind makes the slot square and loads the image through ImageUtility, reusing cells through
 * a ViewHolder in the view tag. The fragment supplies the activity for inflating and image
 * loading, so it has to be attached while the adapter is in use.
 */
package com.raldeno.dingdangschool.mall.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.nostra13.universalimageloader.core.download.ImageDownloader;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.bean.PublishImager;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.common.util.Utility;
import com.raldeno.dingdangschool.mall.fragment.MallPublishFragment;

import java.util.ArrayList;

/**
 * 
 * @ClassName: PublishAdapter
 * @Description:商品发布 adapter
 *
 */
public class PublishAdapter extends BaseAdapter {

	private LayoutInflater mInflater;
	
	private ArrayList<PublishImager> mData;

	private MallPublishFragment fragment ;

	/**
	 * @return mData
	 */
	public ArrayList<PublishImager> getmData() {
		return mData;
	}

	/**
	 * @param mData 要设置的 mData
	 */
	public void setmData(ArrayList<PublishImager> mData) {
		// Replacing the list does not redraw the grid; the caller has to call
		// notifyDataSetChanged.
		this.mData = mData;
	}

	public PublishAdapter(MallPublishFragment fragment, ArrayList<PublishImager> data) {
		mInflater = LayoutInflater.from(fragment.getActivity());
		mData = data;
		this.fragment = fragment;
	}
	@Override
	public int getCount() {
		// mData has to be set before the grid asks for items, because no null check is made here.
		return mData.size();
	}

	@Override
	public PublishImager getItem(int position) {
		return mData.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(final int position, View convertView, ViewGroup parent) {
		
		ViewHolder holder;
		// 如果没有可复用的ConvertView则新建，如果有则复用
		if (convertView == null) {
			holder = new ViewHolder();
			convertView = mInflater.inflate(
					R.layout.item_mall_publish, null);
			// 取得ViewHolder对象
			holder.imageradd = (ImageView) convertView.findViewById(R.id.imageradd);
			
			// 为view设置标签
			convertView.setTag(holder);
		} else {
			// 取得ViewHolder对象
			holder = (ViewHolder) convertView.getTag();
		}
		
		// 商品图片 显示规则 先显示默认显示位的图片addpicture，选择图片后 显示所选图片
		ImageUtility imageUtility = new ImageUtility(fragment.getActivity());
		int size = Utility.getItemWidth(fragment.getActivity(), R.dimen.common_margin, R.dimen.market_item_width, 3);
		ViewGroup.LayoutParams param = holder.imageradd.getLayoutParams(); //取控件当前的布局参数
		param.height = size;// 控件的高设成计算出的宽度
		param.width = size;// 控件的宽设成计算出的宽度
		
		// The drawable name is wrapped in Universal Image Loader's drawable scheme, which gives a
		// URI string for a bundled drawable rather than a file path.
		String path = ImageDownloader.Scheme.DRAWABLE.wrap("express_add_picture.png");
		
		// For example, an item with the add flag true shows the add-picture image whatever its
		// path holds, while an item with the flag false loads its own path.
		if (getItem(position).getAddFlag()) {
			imageUtility.showImage(path, holder.imageradd);
		} else {
			imageUtility.showImage(getItem(position).getPath(), holder.imageradd);
		}
		
		// 商品图片添加点击事件
		holder.imageradd.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View arg0) {
				getItem(position).getAddFlag().booleanValue();
			}
		});
		return convertView;
	}
	class ViewHolder {
	public ImageView imageradd = null;
}
}
