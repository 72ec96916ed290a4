/*
 * Feeds a ListView with one row per Province, showing the province name in the same
 * single-TextView row layout the city adapter uses. Unlike that adapter, getView inflates a new
 * row on every call. getCount reads the list's size directly, so the list must not be null.
 */
package com.raldeno.dingdangschool.login.adapter;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.Province;

import java.util.List;

public class SwitchSchoolProvinceAdapter extends BaseAdapter {
    
    private List<Province> lsProvince;
    
    private Activity context;
    
    public SwitchSchoolProvinceAdapter(final List<Province> lsProvince,final Activity context) {
        this.lsProvince = lsProvince;
        this.context = context;
    }

    @Override
    public int getCount() {
        return lsProvince.size();
    }

    @Override
    public Object getItem(int position) {
        // Returns the position itself as a boxed Integer, not the Province at that position.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHolder vh = null;
        // a new row view is always inflated; convertView is not reused
        if(true){
            vh = new ViewHolder();
            // Inflating against the parent with attachToRoot false applies the row layout's own
            // layout parameters without attaching the row twice.
            convertView = LayoutInflater.from(context).inflate(R.layout.item_switch_school_squire, parent, false);
            vh.vSquire = (TextView) convertView.findViewById(R.id.vSquire);
        }else{
            vh = (ViewHolder) convertView.getTag();
        }
        vh.vSquire.setText(lsProvince.get(position).getPname());
        return convertView;
    }

    class ViewHolder {
        private TextView vSquire;
    }

}
