/*
 * Lets the user pick laundry items and quantities while keeping a running total of piece count and
 * money, which is pushed to SelectLaundryFragment through repaint. The constructor seeds that
 * total from each item's existing count and price. After that, each row's add and subtract buttons
 * change the item's count, adjust the total by the item's price and repaint again. Rows can show
 * or hide the item's types text, and a static flag decides whether newly bound rows start
 * collapsed. An empty list draws the base class's empty view and repaints a zero total.
 */
package com.raldeno.dingdangschool.laundry.adapter;

import android.app.Activity;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.Laundry;
import com.raldeno.dingdangschool.beans.LaundryCountAndMoney;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.laundry.fragment.SelectLaundryFragment;

import java.util.ArrayList;
import java.util.List;

/**
 * 描述： 洗衣
 */
public class SelectLaundryAdapter extends RaldenoAdapter {

    /**
     * Running total across all rows. It is replaced by initData, and by getView when the list is
     * empty; otherwise the button handlers change it in place.
     */
    private LaundryCountAndMoney laundryCountAndMoney;

    private List<Laundry> laundryfList;

    private Activity activity;

    private SelectLaundryFragment baseFragment;

    private LayoutInflater inflater;

    /**
     * Static, so it is shared by every adapter instance. When true, getView collapses each row it
     * binds; when false, a recycled row's content visibility is left as it was.
     */
    private static boolean retractOrstretchFlag = true;

    public List<Laundry> getLaundryfList() {
        return laundryfList;
    }

    /**
     * Only swaps the list reference; the running total is not recomputed unless initData is
     * called.
     */
    public void setLaundryfList(List<Laundry> laundryfList) {
        this.laundryfList = laundryfList;
    }

    public SelectLaundryAdapter(Activity context, SelectLaundryFragment baseFragment, List<Laundry> list) {
        super(context);
        this.laundryfList = list != null ? list : new ArrayList<Laundry>();
        this.activity = context;
        this.baseFragment = baseFragment;
        inflater = (LayoutInflater) activity.getSystemService(context.LAYOUT_INFLATER_SERVICE);
        initData();
    }

    /**
     * Prices are strings parsed with Double.parseDouble, so a non-numeric price throws
     * NumberFormatException. Example: counts 2 and 1 at prices "12.5" and "8" give a count of 3
     * and money 2×12.5+1×8 = 33.0.
     */
    public void initData(){
        this.laundryCountAndMoney = new LaundryCountAndMoney();
        // An empty list returns before repaint, leaving the fragment's total unchanged until
        // getView paints the empty state.
        if(laundryfList == null || laundryfList.size() <=0){
            return;
        }
        //赋初始值
        for(Laundry laundry : laundryfList){
            laundryCountAndMoney.setCount(laundryCountAndMoney.getCount()+laundry.getCount());
            Double moneyDouble = Double.parseDouble(laundry.getPrice());
            laundryCountAndMoney.setMonery(laundryCountAndMoney.getMonery()+laundry.getCount()*moneyDouble);
        }
        baseFragment.repaint(laundryCountAndMoney);
    }

    @Override
    public int getCount() {
        // An empty list reports the base class's VIEWTYPE_EMPTY constant as the count, so the list
        // still asks getView for rows, and getView then draws the empty view.
        return laundryfList.size() > 0 ? laundryfList.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public Laundry getItem(int position) {
        return laundryfList.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public boolean isEmpty() {
        // The null check serves callers of setLaundryfList, since the constructor itself never
        // stores null.
        return laundryfList == null || laundryfList != null && laundryfList.isEmpty();
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        if (isEmpty()) {
            // Repainting a zero total here keeps the fragment's summary in step once the list has
            // become empty.
            laundryCountAndMoney = new LaundryCountAndMoney();
            laundryCountAndMoney.setCount(0);
            laundryCountAndMoney.setMonery(Double.parseDouble("0"));
            baseFragment.repaint(laundryCountAndMoney);
            return getEmptyView(parent);
        }
        final ViewHolder holder;
        // Holders are stored under the R.id.VIEWTYPE_NORMAL key, so any recycled view without one
        // under that key is inflated anew rather than cast.
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            convertView = inflater.inflate(R.layout.item_laundry_select, parent, false);
            holder = new ViewHolder();
            holder.retractOrstretch = (LinearLayout) convertView.findViewById(R.id.retractOrstretch);
            holder.name = (TextView) convertView.findViewById(R.id.name);
            holder.money = (TextView) convertView.findViewById(R.id.money);
            holder.content = (TextView) convertView.findViewById(R.id.content);
            holder.retractOrstretchTextView = (TextView) convertView.findViewById(R.id.retractOrstretchTextView);
            holder.retractOrstretchImageView = (ImageView) convertView.findViewById(R.id.retractOrstretchImageView);
            convertView.setTag(R.id.VIEWTYPE_NORMAL, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
        }
        holder.name.setText(getItem(position).getName());
        holder.money.setText(CommonUtil.formatMoneyString(getItem(position).getPrice()));
        holder.content.setText(getItem(position).getTypes());
        // Only collapses. When the flag is false, the row keeps whatever visibility its recycled
        // view had.
        if(retractOrstretchFlag){
            holder.content.setVisibility(View.GONE);
            holder.retractOrstretchTextView.setText("展开");
            holder.retractOrstretchImageView.setBackgroundResource(R.drawable.icon_stretch);
        }
        holder.retractOrstretch.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Toggles this row only, but it also writes the shared flag, which then governs
                // every row bound afterwards in any instance.
                if(holder.content.getVisibility() != View.VISIBLE){
                    holder.content.setVisibility(View.VISIBLE);
                    holder.retractOrstretchTextView.setText("收起");
                    holder.retractOrstretchImageView.setBackgroundResource(R.drawable.icon_retract);
                    retractOrstretchFlag = false;
                }else{
                    holder.content.setVisibility(View.GONE);
                    holder.retractOrstretchTextView.setText("展开");
                    holder.retractOrstretchImageView.setBackgroundResource(R.drawable.icon_stretch);
                    retractOrstretchFlag = true;
                }
            }
        });

        holder.subButton = (Button) convertView.findViewById(R.id.subButton);
        holder.addButton = (Button) convertView.findViewById(R.id.addButton);
        holder.countTextView = (TextView) convertView.findViewById(R.id.countTextView);
        holder.countTextView.setText(getItem(position).getCount() == 0 ? "0" : String.valueOf(getItem(position).getCount()));
        CommonUtil.setEnabled(holder.subButton, Integer.parseInt(holder.countTextView.getText().toString()) > 0);
        holder.subButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The new count comes from the displayed text, not from the item. Money falls by
                // the item's price but is clamped at zero: a total of 5.0 with price "8" becomes
                // 0, while the piece count simply drops by one.
                int count = Integer.parseInt(holder.countTextView.getText().toString());
                count = count - 1;
                getItem(position).setCount(count);
                laundryCountAndMoney.setCount(laundryCountAndMoney.getCount()-1);
                laundryCountAndMoney.setMonery(laundryCountAndMoney.getMonery()-Double.parseDouble(getItem(position).getPrice()) < 0 ? 0 :laundryCountAndMoney.getMonery()-Double.parseDouble(getItem(position).getPrice()));
                holder.countTextView.setText(String.valueOf(getItem(position).getCount()));
                baseFragment.repaint(laundryCountAndMoney);
            }
        });
        holder.countTextView.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void afterTextChanged(Editable s) {
                String countStr = s.toString();
                // Empty text counts as zero and negatives are treated as zero. The subtract button
                // gets count > 0 and the add button gets count < 99, so "99" passes false for add
                // and "0" passes false for subtract.
                int count = "".equals(countStr) ? 0 : Integer.parseInt(countStr);
                if (count < 0) {
                    count = 0;
                }
                CommonUtil.setEnabled(holder.subButton, count > 0);
                CommonUtil.setEnabled(holder.addButton, count < 99);
            }
        });
        holder.addButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Example: displayed "2", price "6.5" and total money 13.0 give an item count of
                // 3, a total count up by one and money of 19.5, then the fragment repaints.
                int count = Integer.parseInt(holder.countTextView.getText().toString());
                count = count + 1;
                getItem(position).setCount(count);
                laundryCountAndMoney.setCount(laundryCountAndMoney.getCount()+1);
                laundryCountAndMoney.setMonery(laundryCountAndMoney.getMonery()+Double.parseDouble(getItem(position).getPrice()));
                holder.countTextView.setText(String.valueOf(getItem(position).getCount()));
                baseFragment.repaint(laundryCountAndMoney);
            }
        });

        return convertView;
    }


    /**
     * Held as a tag under R.id.VIEWTYPE_NORMAL on each row view. The two count buttons and the
     * count text are looked up again on every bind rather than cached when the holder is created.
     */
    class ViewHolder {
        public TextView name;
        public TextView money;
        public TextView content;
        public Button subButton;
        public Button addButton;
        public TextView countTextView;
        public LinearLayout retractOrstretch;//收缩
        public TextView retractOrstretchTextView;//收缩_文字
        public ImageView retractOrstretchImageView;//收缩_图片
    }
}
