/*
 * Turns a list of Newsquery items into news rows, each showing the item's title and image. Tapping
 * a row opens NewsDetailActivity with the tapped position. The adapter and its list are not put in
 * the intent; they are handed over through static fields on IntentDefine, so the detail screen
 * reads the same list instance this adapter holds. When the list is null or empty, the base
 * class's empty view is shown in place of rows.
 */
package com.raldeno.dingdangschool.news.adapter;

import android.app.Activity;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.beans.Newsquery;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.common.define.IntentDefine;
import com.raldeno.dingdangschool.common.util.ImageUtility;
import com.raldeno.dingdangschool.news.activity.NewsDetailActivity;

import java.util.ArrayList;

/**
 *
 * (新闻资讯列表适配器)
 */
public class ItemNewsAdapter extends RaldenoAdapter {
    /**
     * Held by reference and never copied, so changes the caller makes to this list show up on the
     * next notify and in the detail screen.
     */
    private ArrayList<Newsquery> list;
    private LayoutInflater inflater;
    private Activity activity;

    public ItemNewsAdapter(Activity activity, ArrayList<Newsquery> lisBean) {
        super(activity);
        this.activity = activity;
        list = lisBean;
        inflater = LayoutInflater.from(activity);
    }

    @Override
    public boolean isEmpty() {
        // Both null and an empty list count as empty, and getView uses this to choose the empty
        // view.
        return list == null || (list != null && list.isEmpty());
    }

    @Override
    public int getCount() {
        // With no data, getCount returns the base constant VIEWTYPE_EMPTY rather than 0, so the
        // list still asks getView for rows and can be given the empty view.
        return list != null && list.size() > 0 ? list.size() : VIEWTYPE_EMPTY;
    }

    @Override
    public Newsquery getItem(int position) {
        return list != null ? list.get(position) : null;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        View v;
        if (isEmpty()) {
            v = getEmptyView(parent);
        } else {
            ViewHolder vh;
            v = convertView;
            // A recycled view is reused only if it carries a holder under the VIEWTYPE_NORMAL tag
            // key. The empty view from getEmptyView has none, so it is replaced by a fresh row
            // instead of being cast.
            if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {
                v = inflater.inflate(R.layout.item_news, null);
                vh = new ViewHolder();
                vh.vTitle = (TextView) v.findViewById(R.id.vTitle);
                vh.igNews = (ImageView) v.findViewById(R.id.igNews);
                v.setTag(R.id.VIEWTYPE_NORMAL, vh);
            } else {
                vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
            }
            // 标题
            vh.vTitle.setText(list.get(position).getTitle());
            // 图片
            new ImageUtility(mContext).showImage(list.get(position).getImg(), vh.igNews);
            // 点击
            v.setOnClickListener(new View.OnClickListener() {

                @Override
                public void onClick(View v) {
                    // A new listener is set on every bind, so a recycled row always reports the
                    // position it was last bound to and never a stale one.
                    Intent intent = new Intent();
                    intent.setClass(mContext, NewsDetailActivity.class);
                    intent.putExtra("position", position);
                    // The statics are written at click time, so the adapter whose row was tapped
                    // last is the one the detail screen sees. The "position" extra indexes into
                    // listNewsquery.
                    IntentDefine.itemAdapter = ItemNewsAdapter.this;
                    IntentDefine.listNewsquery = list;
                    mContext.startActivity(intent);
                }
            });
        }
        return v;
    }

    class ViewHolder {
        TextView vTitle;
        ImageView igNews;
    }

}
