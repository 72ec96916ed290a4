/*
 * Lists laundry orders as rows showing status, date, up to two goods, total piece count and
 * amount. Rows with status "0" offer a button that opens a confirmation dialog and, on confirm,
 * posts an order operation to the server. A non-null parsed reply switches the row to the finished
 * state and sets the order's status to "2". Finished rows hand their button click, with the row
 * position, to the OnclickInf callback, and tapping the goods area opens LdOrderDetailActivity for
 * that order. A null or empty list draws the base class's empty view.
 */
package com.raldeno.dingdangschool.laundry.adapter;

import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.LdGood;
import com.raldeno.dingdangschool.beans.LdOrder;
import com.raldeno.dingdangschool.beans.LdOrderoptRep;
import com.raldeno.dingdangschool.common.base.RaldenoAdapter;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.laundry.OnclickInf;
import com.raldeno.dingdangschool.laundry.activity.LdOrderDetailActivity;
import com.raldeno.dingdangschool.laundry.fragment.SelectOrderFragment;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.HashMap;
import java.util.List;

/**
 * 描述： 洗衣订单列表适配器
 */
public class SelectOrderAdapter extends RaldenoAdapter {

    private List<LdOrder> list;

    private SelectOrderFragment baseFragment;

    /**
     * Static, so each new adapter replaces the inflater shared by every instance.
     */
    private static LayoutInflater inflater;
    /**
     * Holds only the dialog currently shown. It is cleared after either button dismisses it, and a
     * later tap on any row builds a new one.
     */
    private MBAlertDialog dialog;
    /**
     * Receives the finish button and row position when a finished order's button is tapped.
     */
    private OnclickInf onclickInf;

    public SelectOrderAdapter(SelectOrderFragment fragment, List<LdOrder> list,OnclickInf callback) {
        super(fragment.getActivity());
        this.list = list;
        this.baseFragment = fragment;
        this.onclickInf = callback;
        inflater = (LayoutInflater) fragment.getActivity().getSystemService(fragment.getActivity().LAYOUT_INFLATER_SERVICE);
    }

    @Override
    public boolean isEmpty() {
        int count = list == null || list.size() == 0 ? 0 : list.size();
        return count == 0;
    }

    @Override
    public int getCount() {
        // An empty list reports the base class's VIEWTYPE_EMPTY constant as the count, so getView
        // is still called and returns the empty view.
        return isEmpty() ? VIEWTYPE_EMPTY : list.size();
    }

    @Override
    public LdOrder getItem(int position) {
        // Returns a new LdOrder rather than null when the list is null or empty.
        return isEmpty() ? new LdOrder() : list.get(position);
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
        final ViewHolder holder;
        // Holders live under the R.id.VIEWTYPE_NORMAL key, so a recycled view without one there is
        // inflated anew.
        if (convertView == null || convertView.getTag(R.id.VIEWTYPE_NORMAL) == null) {
            holder = new ViewHolder();
            convertView = inflater.inflate(R.layout.item_laundry_order, parent, false);

            holder.btn_finish = (Button) convertView.findViewById(R.id.btn_finish);// 完成
            holder.img_status = (ImageView) convertView.findViewById(R.id.img_status);// 图片状态
            holder.rly_classify = (RelativeLayout) convertView.findViewById(R.id.rly_classify);// 整个类别
            holder.rly_classify1 = (RelativeLayout) convertView.findViewById(R.id.rly_classify1);// 第一类别
            holder.rly_classify2 = (RelativeLayout) convertView.findViewById(R.id.rly_classify2);// 第二类别
            holder.txt_classify1 = (TextView) convertView.findViewById(R.id.txt_classify1);// 第一类别的名称
            holder.txt_classify2 = (TextView) convertView.findViewById(R.id.txt_classify2);// 第二类别的名称
            holder.txt_count1 = (TextView) convertView.findViewById(R.id.txt_count1);// 第一类别的数量
            holder.txt_count2 = (TextView) convertView.findViewById(R.id.txt_count2);// 第二类别的数量
            holder.txt_status = (TextView) convertView.findViewById(R.id.txt_status);// 状态提示
            holder.txt_time = (TextView) convertView.findViewById(R.id.txt_time);// 时间
            holder.txt_totalcount = (TextView) convertView.findViewById(R.id.txt_totalcount);// 总数量
            holder.txt_totalmoney = (TextView) convertView.findViewById(R.id.txt_totalmoney);// 价格

            convertView.setTag(R.id.VIEWTYPE_NORMAL, holder);
        } else {
            holder = (ViewHolder) convertView.getTag(R.id.VIEWTYPE_NORMAL);
        }

        // Status is compared as a string, and a null status throws NullPointerException on this
        // call. "0" is drawn as in progress and "2" as finished; other statuses set none of the
        // status views or the button here.
        if (getItem(position).getStatus().equals("0")) {
            holder.img_status.setBackgroundResource(R.drawable.order_jinxingzhong);
            holder.txt_status.setText("订单进行中");
            holder.btn_finish.setText("完成订单");
            holder.btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    // Built fresh on each tap and kept in the shared field so the button handlers
                    // below can dismiss it.
                    dialog = new MBAlertDialog(baseFragment.getActivity());
                    dialog.setBtnSure("确认");
                    dialog.setBtnCancel("取消");
                    dialog.setMBDialogTitle("确定订单");
                    dialog.setMBDialogContent("确定已经收到已洗的衣服了吗？");
                    dialog.getSureButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // Request fields are the current user's id and token, the order
                            // number, opt "2", the order's transtime as subtime, and an empty
                            // oper. The final true argument is passed through to
                            // excutePosetRequest.
                            HashMap<String, String> params = new HashMap<>();
                            params.put("userid", DingdangSchoolApplication.getInstance().getCurrentUser().getUserid());
                            params.put("verification", DingdangSchoolApplication.getInstance().getTokens());
                            params.put("orderno", getItem(position).getOrderno());
                            params.put("opt", "2");
                            params.put("subtime", getItem(position).getTranstime());
                            params.put("oper", "");

                            new RaldenoAsyncTask(baseFragment.getActivity()).excutePosetRequest(ServerUrlConstant.WASH_ORDEROPT.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {
                                @Override
                                public void callBackForServerSuccess(String result) {
                                    // 洗衣确认订单
                                    LdOrderoptRep repOrderopt = JsonUtility.fromJson(result, LdOrderoptRep.class);
                                    // Success is judged only by the reply parsing to a non-null
                                    // LdOrderoptRep; none of its fields are read.
                                    if (repOrderopt != null) {
                                        holder.txt_status.setText("订单完成");
                                        holder.btn_finish.setText("删除订单");
                                        holder.img_status.setBackgroundResource(R.drawable.order_wanchang);

                                        // Updating the model as well as the views means the next
                                        // bind of this position takes the "2" branch and shows the
                                        // delete button.
                                        getItem(position).setStatus("2");
                                        holder.btn_finish.setOnClickListener(null);
                                        holder.btn_finish.setOnClickListener(new View.OnClickListener() {
                                            @Override
                                            public void onClick(View v) {
                                                onclickInf.onClick(holder.btn_finish,position);
                                            }
                                        });
                                        // Rebinds the rows, in case this one now shows another order.
                                        notifyDataSetChanged();
                                    }
                                }
                            });
                            // The dialog closes right after the request is started, without
                            // waiting for the reply. The reply handler above works on the holder
                            // captured at bind time.
                            dialog.dismiss();
                            if(dialog != null){
                                dialog = null;
                            }
                        }
                    });
                    // Cancel only closes the dialog; nothing is sent.
                    dialog.getCancelButton().setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            dialog.dismiss();
                            if(dialog != null){
                                dialog = null;
                            }
                        }
                    });
                    dialog.show();
                }
            });
        } else if (getItem(position).getStatus().equals("2")) {
            holder.img_status.setBackgroundResource(R.drawable.order_wanchang);
            holder.txt_status.setText("订单完成");
            holder.btn_finish.setText("删除订单");
            // The callback gets the button view and the position; what deleting does is left to
            // the OnclickInf implementation.
            holder.btn_finish.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    onclickInf.onClick(holder.btn_finish,position);
                }
            });
        }

        holder.txt_time.setText(CommonUtil.transTime(getItem(position).getTranstime(), "yyyy-MM-dd"));
        if (getItem(position).getOrder() != null) {
            // Only the first two goods are shown, so goods after the second do not appear in the
            // row. With exactly one good the second slot is hidden, and an empty goods list
            // changes neither slot.
            if (getItem(position).getOrder().size() >= 2) {
                holder.rly_classify2.setVisibility(View.VISIBLE);

                LdGood good1 = getItem(position).getOrder().get(0);
                // Fee 15 and cnt 2 render as "15元" followed by the name, and "2件".
                holder.txt_classify1.setText(new StringBuilder().append(good1.getFee()).append("元").append(good1.getName()).toString());
                holder.txt_count1.setText(new StringBuilder().append(good1.getCnt()).append("件").toString());

                LdGood good2 = getItem(position).getOrder().get(1);
                holder.txt_classify2.setText(new StringBuilder().append(good2.getFee()).append("元").append(good2.getName()).toString());
                holder.txt_count2.setText(new StringBuilder().append(good2.getCnt()).append("件").toString());
            } else if (getItem(position).getOrder().size() == 1) {
                holder.rly_classify2.setVisibility(View.GONE);

                LdGood good1 = getItem(position).getOrder().get(0);
                holder.txt_classify1.setText(new StringBuilder().append(good1.getFee()).append("元").append(good1.getName()).toString());
                holder.txt_count1.setText(new StringBuilder().append(good1.getCnt()).append("件").toString());
            }
        }

        // With cnt 4, this reads "-共4件-".
        holder.txt_totalcount.setText(new StringBuilder().append("-").append("共").append(getItem(position).getCnt()).append("件").append("-").toString());

        holder.txt_totalmoney.setText(CommonUtil.formatMoneyString(getItem(position).getAmount()));

        // Passes the order number and current status as the extras "orderno" and "status". The
        // position is read when tapped, so the list at that moment decides which order opens.
        holder.rly_classify.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View arg0) {
                Intent intentOrder = new Intent(baseFragment.getActivity(), LdOrderDetailActivity.class);
                intentOrder.putExtra("orderno", getItem(position).getOrderno());
                intentOrder.putExtra("status", getItem(position).getStatus());
                baseFragment.getActivity().startActivity(intentOrder);
            }
        });
        return convertView;
    }

    /**
     * Cached per row view as a tag under R.id.VIEWTYPE_NORMAL, so rebinding skips the findViewById
     * lookups.
     */
    class ViewHolder {
        public Button btn_finish;//完成按钮
        public ImageView img_status;//状态图片

        public RelativeLayout rly_classify;//整个类别
        public RelativeLayout rly_classify1;//第一类别
        public RelativeLayout rly_classify2;//第二类别
        public TextView txt_classify1;//第一类别的名称
        public TextView txt_classify2;//第二类别的名称
        public TextView txt_count1;//第一类别的数量
        public TextView txt_count2;//第二类别的数量

        public TextView txt_status;//状态提示
        public TextView txt_time;//时间
        public TextView txt_totalcount;//总数量
        public TextView txt_totalmoney;//价格
    }
}
