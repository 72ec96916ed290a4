/*
 * Binds a list of message notifications to rows showing title, content, date and an unread marker,
 * and opens a message when its row is tapped. The list reference comes from the caller and is read
 * live, so changes the caller makes show after notifyDataSetChanged. For type 1, tapping an item
 * that is not yet read first posts a read operation, then starts PersonalMessageSourceActivity
 * with the item as the "messageitem" extra without waiting for the reply. When the server
 * confirms, the item's status is set to "2" in place and the list redraws, which hides its marker.
 */
package com.raldeno.dingdangschool.personal.adapter;

import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.raldeno.androidframework.base.adapt.RaldenoAdapter;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.BaseBeanInfo;
import com.raldeno.dingdangschool.beans.MessageNoti;
import com.raldeno.dingdangschool.beans.UserInfor;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.personal.activity.PersonalMessageSourceActivity;

import java.util.ArrayList;
import java.util.HashMap;

public class PersonalMessageAdapter extends RaldenoAdapter {
    private Context context;
    private LayoutInflater inflater;
    /**
     * Same list object the caller passed in, not a copy, so both sides see every change.
     */
    private ArrayList<MessageNoti> lisBean;
    /**
     * Only type 1 reacts to row taps; any other value makes taps do nothing.
     */
    private int type;
    /**
     * Read once at construction, so its userid is the one sent in every read request.
     */
    private UserInfor user;

    class ViewHolder {
        TextView vContent;
        TextView vRead;
        TextView vTime;
        TextView vTitle;

        ViewHolder() {
        }
    }

    public PersonalMessageAdapter(Context context, ArrayList<MessageNoti> lisBean, int type) {
        super(context);
        this.lisBean = lisBean;
        this.context = context;
        this.inflater = LayoutInflater.from(context);
        this.user = DingdangSchoolApplication.getInstance().getCurrentUser();
        this.type = type;
    }

    public int getCount() {
        return this.lisBean.size() > 0 ? this.lisBean.size() : 0;
    }

    public Object getItem(int position) {
        return this.lisBean != null ? this.lisBean.get(position) : null;
    }

    public long getItemId(int position) {
        return position;
    }

    public boolean isEmpty() {
        // True for a null or an empty list; getView then returns the base class's empty view
        // instead of a row.
        return this.lisBean == null || (this.lisBean != null && this.lisBean.isEmpty());
    }

    public View getView(final int position, View convertView, ViewGroup parent) {
        View v = convertView;
        if (isEmpty()) {
            return getEmptyView(parent);
        }
        ViewHolder vh;
        // A recycled view is reused only if it carries a ViewHolder under the VIEWTYPE_NORMAL tag;
        // any other view, such as one that was never bound here, is replaced by a newly inflated
        // row.
        if (v == null || v.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            v = this.inflater.inflate(R.layout.item_personal_message, null);
            vh = new ViewHolder();
            vh.vTitle = (TextView) v.findViewById(R.id.tvMsg);
            vh.vTime = (TextView) v.findViewById(R.id.tvDate);
            vh.vContent = (TextView) v.findViewById(R.id.tvDetail);
            vh.vRead = (TextView) v.findViewById(R.id.vRead);
            v.setTag(R.id.VIEWTYPE_NORMAL, vh);
        } else {
            vh = (ViewHolder) v.getTag(R.id.VIEWTYPE_NORMAL);
        }
        vh.vTitle.setText(this.lisBean.get(position).getKeydesc());
        vh.vContent.setText(this.lisBean.get(position).getContent());
        vh.vTime.setText(this.lisBean.get(position).getRegdate());
        // status "2" = read, "1" = unread
        if ("2".equals(this.lisBean.get(position).getStatus())) {
            // INVISIBLE keeps the marker's space, so rows stay aligned. Any status other than "1"
            // hides it.
            vh.vRead.setVisibility(View.INVISIBLE);
        } else if ("1".equals(this.lisBean.get(position).getStatus())) {
            vh.vRead.setVisibility(View.VISIBLE);
        } else {
            vh.vRead.setVisibility(View.INVISIBLE);
        }
        // A new listener is set on each bind so it captures this call's position, since recycled
        // rows move between positions.
        v.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                Intent intent;
                MessageNoti item;
                switch (PersonalMessageAdapter.this.type) {
                    case 1:
                        item = PersonalMessageAdapter.this.lisBean.get(position);
                        // An item already marked "2" opens without any request.
                        if (!"2".equals(item.getStatus())) {
                            PersonalMessageAdapter.this.getHttpDataMsgRead(item);
                        }
                        intent = new Intent();
                        intent.setClass(PersonalMessageAdapter.this.mContext, PersonalMessageSourceActivity.class);
                        // Passing the item as an extra requires MessageNoti to be Serializable or
                        // Parcelable.
                        intent.putExtra("messageitem", item);
                        PersonalMessageAdapter.this.mContext.startActivity(intent);
                        break;
                    default:
                }
            }
        });
        return v;
    }

    /**
     * Posts the item's id with keytype 1, keyid "0" and opttype 1. Only a reply whose status is
     * true changes anything; on a false or failed reply the item stays unread, so the next tap
     * sends the request again.
     */
    private void getHttpDataMsgRead(final MessageNoti item) {
        HashMap<String, String> params = new HashMap<>();
        params.put("userid", this.user.getUserid());
        params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
        params.put("id", item.getId());
        params.put("keytype", String.valueOf(1));
        params.put("keyid", "0");
        params.put("opttype", String.valueOf(1));
        new RaldenoAsyncTask(this.mContext).excutePosetRequest(ServerUrlConstant.MSG_MSGOPT.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
            public void callBackForServerSuccess(String result) {
                if (JsonUtility.fromJson(result, BaseBeanInfo.class).isStatus()) {
                    // Changing the shared object and redrawing makes the row show as read without
                    // reloading the list.
                    item.setStatus("2");
                    PersonalMessageAdapter.this.notifyDataSetChanged();
                }
            }
        });
    }
}
