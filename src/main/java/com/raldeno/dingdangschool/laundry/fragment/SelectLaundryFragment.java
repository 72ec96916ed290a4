/*
 * Lets the user pick laundry items and go on to fill in the order. initData sends two POST
 * requests with the user id and token. One loads pricing rules into laundryCountAndMoney's ruleKey
 * array by type code, and the other loads item types into a SelectLaundryAdapter that is given
 * this fragment. repaint copies the current count and money into the fragment's own
 * laundryCountAndMoney and refreshes the totals. The confirm button sends that object, with the
 * adapter's list, to LdFillinforActivity only once at least one piece is counted. initInstance
 * must run before initData and setListener, because they use application and laundryCountAndMoney.
 */
package com.raldeno.dingdangschool.laundry.fragment;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.androidframework.util.CommonUtil;
import com.raldeno.androidframework.util.ToastUtil;
import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.application.DingdangSchoolApplication;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.beans.Laundry;
import com.raldeno.dingdangschool.beans.LaundryCountAndMoney;
import com.raldeno.dingdangschool.beans.LaundryRep;
import com.raldeno.dingdangschool.beans.LdRulequery;
import com.raldeno.dingdangschool.beans.LdRulequeryRep;
import com.raldeno.dingdangschool.common.base.BaseFragmentActivity;
import com.raldeno.dingdangschool.common.base.BaseVFragment;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.laundry.activity.LdFillinforActivity;
import com.raldeno.dingdangschool.laundry.adapter.SelectLaundryAdapter;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class SelectLaundryFragment extends BaseVFragment {
    //布局
    private View convertView;
    //列表
    private ListView laundryListView;
    //确定下单
    private Button dothelaundry;

    //活动
    Activity activity;
    DingdangSchoolApplication application;
    private List<Laundry> laundryList;
    private List<LdRulequery> rulequeryList;
    //显示物品的数量
    public TextView count;
    //显示物品钱数
    public TextView money;
    //包邮标志
    private TextView freePostage;
    private SelectLaundryAdapter adapter;
    Map<String, Object> map;
    LaundryRep rep;
    LdRulequeryRep repRulequery;
    LaundryCountAndMoney laundryCountAndMoney;
    /**
     * Position i holds the type code whose rule value goes into ruleKey[i].
     */
    private String[] rule = {"0", "1", "2", "3"};

    public SelectLaundryFragment(BaseFragmentActivity fragmentActivity, Boolean defaultPage) {
        super(fragmentActivity, defaultPage);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        convertView = LayoutInflater.from(getActivity()).inflate(R.layout.activity_laundry_selectlaundy, container, false);
        return convertView;
    }

    @Override
    protected void initView() {
        laundryListView = (ListView) convertView.findViewById(R.id.laundryListView);
        dothelaundry = (Button) convertView.findViewById(R.id.dothelaundry);
        count = (TextView) convertView.findViewById(R.id.count);
        money = (TextView) convertView.findViewById(R.id.money);
        freePostage = (TextView) convertView.findViewById(R.id.freePostage);
    }

    @Override
    protected void initInstance() {
        activity=getActivity();
        application = DingdangSchoolApplication.getInstance();
        laundryCountAndMoney = new LaundryCountAndMoney();
    }

    @Override
    protected void initData() {
        // params and raldenoAsyncTask are not declared here and come from the base fragment; both
        // requests send the same map.
        params = new HashMap<>();
        params.put("userid", application.getCurrentUser().getUserid());
        params.put("verification", application.getTokens());

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WASH_RULEQUERY.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {

                repRulequery = JsonUtility.fromJson(result, LdRulequeryRep.class);
                if (repRulequery != null) {
                    rulequeryList = repRulequery.getInfo();
                    if (rulequeryList != null && !rulequeryList.isEmpty()) {
                        for (LdRulequery ldRulequery : rulequeryList) {
                            // Each entry is tested against all four codes. Integer.parseInt throws
                            // NumberFormatException on a rule that is not a whole number. Example:
                            // type "1" with rule "30" stores 30 in ruleKey[1] and shows "满30包邮".
                            if (ldRulequery.getType().equals(rule[0])) {
                                laundryCountAndMoney.getRuleKey()[0] = Integer.parseInt(ldRulequery.getRule());
                            }
                            if (ldRulequery.getType().equals(rule[1])) {
                                laundryCountAndMoney.getRuleKey()[1] = Integer.parseInt(ldRulequery.getRule());
                                freePostage.setText("满" + ldRulequery.getRule() + "包邮");
                            }
                            if (ldRulequery.getType().equals(rule[2])) {
                                laundryCountAndMoney.getRuleKey()[2] = Integer.parseInt(ldRulequery.getRule());
                            }
                            if (ldRulequery.getType().equals(rule[3])) {
                                laundryCountAndMoney.getRuleKey()[3] = Integer.parseInt(ldRulequery.getRule());
                            }
                        }
                    }
                } else {
                    // Shown only when the whole response fails to parse; an empty or null info
                    // list leaves ruleKey unchanged and shows nothing.
                    ToastUtil.showToast(activity, "未获取到邮费规则");
                }
            }

            @Override
            public void callBackForServerFailed(String result) {
                // Any server failure of the rules request closes the hosting activity.
                activity.finish();
            }
        });

        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.WASH_TYPEQUERY.getMethod(), params, true, new RaldenoAsyncTask.ResultHandler() {

            @Override
            public void callBackForServerSuccess(String result) {

                rep = JsonUtility.fromJson(result, LaundryRep.class);
                if (rep != null) {
                    laundryList = rep.getInfo();
                    // adapter stays null until this callback runs. A new adapter is built on each
                    // successful response, replacing any earlier one.
                    adapter = new SelectLaundryAdapter(activity, SelectLaundryFragment.this, laundryList);
                    laundryListView.setAdapter(adapter);
                    adapter.notifyDataSetChanged();
                } else {
                    ToastUtil.showToast(activity, "没有合适的数据");
                }
            }
        });
    }

    @Override
    protected void setViewData() {

    }

    @Override
    protected void setListener() {
        dothelaundry.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                //判断衣服数量，至少为1
                if (laundryCountAndMoney.getCount() > 0) {
                    // The item list is copied from the adapter only at this point, so the object
                    // sent holds the selection as it stands at the tap.
                    laundryCountAndMoney.setLaundryfList(adapter.getLaundryfList());
                    Intent intent = new Intent(activity, LdFillinforActivity.class);
                    Bundle bundle = new Bundle();
                    // 下单
                    bundle.putSerializable("laundryCountAndMoney", laundryCountAndMoney);
                    intent.putExtras(bundle);
                    activity.startActivity(intent);
                } else {
                    ToastUtil.showToast(activity, "您还没有选择衣服，请选择衣服");
                }
            }
        });
    }

    /**
     * 重绘页面
     */
    public void repaint(LaundryCountAndMoney laundryCountAndMoney) {
        // Only count and money are copied from the argument; ruleKey and the item list stay as
        // held on the fragment's own object.
        this.laundryCountAndMoney.setCount(laundryCountAndMoney.getCount());
        this.laundryCountAndMoney.setMonery(laundryCountAndMoney.getMonery());
        count.setText("共" + String.valueOf(this.laundryCountAndMoney.getCount()) + "件");
        // Money is turned into a double and formatted by CommonUtil.formatMoney before display.
        money.setText(CommonUtil.formatMoney(this.laundryCountAndMoney.getMonery().doubleValue()));
    }

}
