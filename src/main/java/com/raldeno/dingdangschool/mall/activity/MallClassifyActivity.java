/*
 * Lets the user pick a province and then one of its cities, and returns the choice to the calling
 * activity. Tapping the location label toggles a sliding province list, whose entries are fetched
 * from the server until one load succeeds and are kept after that. Tapping a province fetches its
 * cities into a second sliding list, and tapping a city sets the result and finishes. The two
 * isShow flags record which list is visible and decide what each tap on the label does.
 */
package com.raldeno.dingdangschool.mall.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.bean.SquireBean;
import com.raldeno.dingdangschool.beans.City;
import com.raldeno.dingdangschool.beans.Province;
import com.raldeno.dingdangschool.beans.RegisterCityBean;
import com.raldeno.dingdangschool.beans.RegisterProvinceBean;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.login.adapter.SwitchSchoolCityAdapter;
import com.raldeno.dingdangschool.login.adapter.SwitchSchoolProvinceAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class MallClassifyActivity extends BaseActivity {

    private TextView vLocation;
    private Activity context;
    private ListView listProvince;
    private ListView listCity;
    /**
     * isShow[0] is true while the province list is visible, and isShow[1] while the city list is.
     * The four visibility methods set them, and the label's click handler resets both together.
     */
    private boolean[] isShow;
    private List<Province> lsProvince;
    private List<City> lsCity;
    private SwitchSchoolProvinceAdapter sspAdapter;
    private SwitchSchoolCityAdapter sscAdapter;
    private String sProvince;
    private String sCity;
    private SquireBean squireBean;
    /**
     * Counts successful province loads; while it is zero, each tap on the label requests the
     * provinces again.
     */
    private int count;
    /**
     * Result code sent with the chosen city through setResult.
     */
    private int resultCode = 6;
    private int cityid;
    private String city;
    private MBAlertDialog MBdialog;
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_switch_city);
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initView() {
        vLocation = (TextView) findViewById(R.id.vLocation);
        listProvince = (ListView) findViewById(R.id.listProvince);
        listCity = (ListView) findViewById(R.id.listCity);
    }

    @Override
    protected void initInstance() {
        count = 0;
        squireBean = new SquireBean();
        context = this;
        lsProvince = new ArrayList<Province>();
        lsCity = new ArrayList<City>();
        isShow = new boolean[2];
    }

    @Override
    protected void initData() {
        vLocation.setText("全部分类");
        setCommonTitle("选择分类");
    }

    @Override
    protected void initListener() {

        vLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // There are three cases. If neither list is visible, the province list opens. If
                // only the city list is visible, the province list is hidden. If the province list
                // is visible, both lists close.
                if (isShow[0] == false&&isShow[1] == false) {
                    // provinces are only requested from the server on the first load
                    if (count == 0) {
                        params = new HashMap<String, String>();
                        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
                        params.put("page", "1");
                        // Asks for page 1 with 100 entries per page, and no later page is ever
                        // requested.
                        params.put("pageSize", "100");
                        raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.QUERY_PROVINCE.getMethod(), params, false,
                                new RaldenoAsyncTask.ResultHandler() {
                            @Override
                            public void callBackForServerSuccess(String result) {
                                RegisterProvinceBean regBean = JsonUtility.fromJson(
                                        result, RegisterProvinceBean.class);
                                if (regBean.isStatus()) {
                                    lsProvince.addAll(regBean.getInfo());
                                    showProvince();
                                    provinceVisible();
                                    // The counter only rises after a successful response. A failed
                                    // request or a false status leaves it at zero, so the next tap
                                    // retries, and the provinces are appended once rather than on
                                    // every tap.
                                    count += 1;
                                }
                            }
                        });
                    } else {
                        showProvince();
                        provinceVisible();
                    }
                }else if(isShow[0] == false&&isShow[1]==true){
                    provinceInVisible();
                }
                else {
                    isShow[0]=isShow[1]=false;
                    provinceInVisible();
                    cityInVisible();
                }
            }
        });

        listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // The province name is kept so it can be returned along with the city picked
                // later.
                int provinceId = lsProvince.get(position).getId();
                sProvince = lsProvince.get(position).getPname();
                params = new HashMap<String, String>();
                raldenoAsyncTask = new RaldenoAsyncTask(mContext);
                params.put("pno", String.valueOf(provinceId));
                params.put("page", "1");
                params.put("pageSize", "100");
                raldenoAsyncTask.excutePosetRequest(ServerUrlConstant.QUERY_CITY.getMethod(),
                        params, false, new RaldenoAsyncTask.ResultHandler() {
                            @Override
                            public void callBackForServerSuccess(String result) {
                                RegisterCityBean regBean = JsonUtility
                                        .fromJson(result,
                                                RegisterCityBean.class);
                                if (regBean.isStatus()) {
                                    // Clearing first replaces the previous province's cities
                                    // instead of adding to them.
                                    lsCity.clear();
                                    lsCity.addAll(regBean.getInfo());
                                    showCity();
                                    cityVisible();
                                }
                            }
                        });
            }
        });
        listCity.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                    int position, long id) {
                // Both names go back to the caller as the "sCity" and "sProvince" extras with
                // result code 6, and then this activity closes.
                sCity = lsCity.get(position).getCname();
                Intent intent = new Intent();
                intent.putExtra("sCity", sCity);
                intent.putExtra("sProvince", sProvince);
                mContext.setResult(resultCode,intent );
                finish();
            }
        });
    }

    // 显示省名称
    private void showProvince() {
        // A new adapter is built and set on each call; it shares lsProvince by reference, so the
        // list shows its current contents.
        sspAdapter = new SwitchSchoolProvinceAdapter(lsProvince, context);
        sspAdapter.notifyDataSetChanged();
        listProvince.setAdapter(sspAdapter);
    }

    // 显示市名称
    private void showCity() {
        // Works the same way as showProvince, but for lsCity and the city list.
        sscAdapter = new SwitchSchoolCityAdapter(lsCity, context);
        sscAdapter.notifyDataSetChanged();
        listCity.setAdapter(sscAdapter);
    }

    private void provinceInVisible() {
        listProvince.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_from_left_out));
        // INVISIBLE rather than GONE, so the hidden list keeps its space in the layout.
        listProvince.setVisibility(View.INVISIBLE);
        isShow[0] = false;
    }

    private void cityInVisible() {
        listCity.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.pop_left_city_out));
        listCity.setVisibility(View.INVISIBLE);
        isShow[1] = false;
    }

    private void provinceVisible() {
        // The list becomes visible before its slide-in animation starts, so the animation has a
        // visible view to play on.
        listProvince.setVisibility(View.VISIBLE);
        listProvince.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_from_left));
        isShow[0] = true;
    }

    private void cityVisible() {
        listCity.setVisibility(View.VISIBLE);
        listCity.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.pop_left_city_in));
        isShow[1] = true;
    }

}
