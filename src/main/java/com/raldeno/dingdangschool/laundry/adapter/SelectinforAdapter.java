/*
 * Lists saved addresses and, when a row is tapped, either returns that address to the calling
 * screen or opens it for editing, depending on the mode given at construction. A null list is
 * replaced by an empty one, and an empty list makes getView return the base class's empty view
 * instead of address rows. For each row, getView fills name, phone and address, sets the mode's
 * icon and shows the default label, and attaches a click listener. The listener copies the tapped
 * entry into a new Address and puts it in a Bundle under "address".
 */
package com.raldeno.dingdangschool.laundry.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.Address;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.common.define.PublicDefine;
import com.raldeno.dingdangschool.laundry.activity.AddressAddActivity;
import com.raldeno.dingdangschool.laundry.activity.LdFillinforActivity;

import java.util.ArrayList;
import java.util.List;

public class SelectinforAdapter extends RaldenoAdapter {
    private List<Address> addressList;
    private LayoutInflater inflater = null;
    private Activity activity;
    /**
     * Fixed for the adapter's lifetime; picks both the click behaviour and the row icon in
     * getView.
     */
    private PublicDefine.selectORmangerAddress selectOrManagerAddress;

    public SelectinforAdapter(Activity activity,
                              List<Address> addressList,
                              PublicDefine.selectORmangerAddress selectORmangerAddress) {
        super(activity);
        // Guarantees addressList is never null, so the other methods can call size, isEmpty and
        // get without checks.
        this.addressList = addressList == null ? new ArrayList<Address>() : addressList;
        this.activity = activity;
        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        this.selectOrManagerAddress = selectORmangerAddress;
    }

    @Override
    public int getCount() {
        // With no addresses the count is the base class's VIEWTYPE_EMPTY constant rather than
        // zero, and getView then serves the empty view for every position.
        return this.addressList.size() > 0 ? this.addressList.size()
                : VIEWTYPE_EMPTY;
    }

    @Override
    public boolean isEmpty() {
        return addressList == null || addressList != null && addressList.isEmpty();
    }

    @Override
    public Address getItem(int position) {
        // Has no empty guard; getView checks isEmpty first, so this runs only when the list has
        // entries.
        return this.addressList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder holder = null;
        View view = convertView;
        // A recycled view is reused only if it carries a holder under the R.id.VIEWTYPE_NORMAL
        // key; a view without that tag is replaced by a fresh inflate.
        if (view == null || view.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            view = inflater.inflate(R.layout.item_laundry_selectinfor, parent, false);
            holder = new ViewHolder();
            holder.name = (TextView) view.findViewById(R.id.txt_name);
            holder.tel = (TextView) view.findViewById(R.id.txt_tel);
            holder.address = (TextView) view.findViewById(R.id.txt_addr);
            holder.txt_defalut = (TextView) view
                    .findViewById(R.id.txt_defalut);

            holder.img_sign = (ImageView) view.findViewById(R.id.img_sign);
            view.setTag(R.id.VIEWTYPE_NORMAL, holder);
        } else {
            holder = (ViewHolder) view.getTag(R.id.VIEWTYPE_NORMAL);
        }

        holder.name.setText("姓名：" + getItem(position).getName());
        holder.tel.setText("电话：" + getItem(position).getIsdn());
        holder.address.setText("地址：" + getItem(position).getAddr());

        // holder is assigned on two paths and so cannot be captured by the anonymous listener;
        // this final copy can.
        final ViewHolder holderForClick = holder;

        // The listener is replaced on every bind, so a recycled row always acts on its current
        // position.
        view.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                Bundle bundle = new Bundle();
                // Copies addr, isdefault, id, name and isdn into a new Address, and that copy is
                // what goes into the bundle.
                Address address = new Address();
                address.setAddr(getItem(position).getAddr());
                address.setIsdefault(getItem(position).getIsdefault());
                address.setId(getItem(position).getId());
                address.setName(getItem(position).getName());
                address.setIsdn(getItem(position).getIsdn());
                bundle.putSerializable("address", address);
                switch (selectOrManagerAddress) {
                    case SELECT:
                        holderForClick.img_sign
                                .setBackgroundResource(R.drawable.icon_select);
                        Intent intent = new Intent(activity, LdFillinforActivity.class);
                        intent.putExtras(bundle);
                        // Hands the bundle back to the starting screen with result code 300, then
                        // finish closes this screen.
                        activity.setResult(300, intent);
                        activity.finish();
                        break;
                    // Management mode keeps this screen open and starts the edit screen, adding
                    // INTENTFROM so that screen can tell where it was opened from.
                    case MANGER:
                        Intent editIntent = new Intent(activity,
                                AddressAddActivity.class);
                        editIntent.putExtras(bundle);
                        editIntent.putExtra(PublicDefine.INTENTFROM,
                                PublicDefine.INTENTFROM_ADDRESSMANAGEACTIVITY);
                        activity.startActivity(editIntent);
                        break;
                }
            }
        });

        // Runs on every bind, so a recycled row loses any icon_select background left by an
        // earlier tap in select mode.
        switch (selectOrManagerAddress) {
            case SELECT:
                holder.img_sign
                        .setBackgroundResource(R.drawable.icon_selectdefault);
                break;
            case MANGER:
                holder.img_sign
                        .setBackgroundResource(R.drawable.icon_right);
                break;
        }

        // getIsdefault must not be null here, because equals is called on it; only the value "1"
        // shows the default label.
        if (getItem(position).getIsdefault().equals("1")) {
            holder.txt_defalut.setVisibility(View.VISIBLE);
        } else {
            holder.txt_defalut.setVisibility(View.GONE);
        }
        return view;
    }

    /**
     * Caches one row's views; it is stored as the row's tag under R.id.VIEWTYPE_NORMAL.
     */
    static class ViewHolder {
        /**
         * 姓名
         */
        public TextView name;

        /**
         * 电话
         */
        public TextView tel;

        /**
         * 地址
         */
        public TextView address;

        /**
         * 标记选中图标
         */
        public ImageView img_sign;

        /**
         * Label marking the default address; getView shows or hides it on every bind.
         */
        public TextView txt_defalut;

    }
}
