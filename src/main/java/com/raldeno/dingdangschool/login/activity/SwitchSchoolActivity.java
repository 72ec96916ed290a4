/*
 * Lets the user pick a school and hands its name and id back to the calling activity through
 * setResult. On start it turns the city name from the "localCity" extra into an area id, then
 * loads that area's schools into listSchool. Tapping the location label slides in a province list.
 * Picking a province loads its cities, and picking a city reloads the schools for that city and
 * closes both panes. The isShow flags track which panes are open and steer the label's toggle,
 * while cityid carries the area id from either path into getSchoolData.
 */
package com.raldeno.dingdangschool.login.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.animation.AnimationUtils;
import android.widget.AdapterView;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.raldeno.dingdangschool.R;
import com.raldeno.dingdangschool.asyTask.RaldenoAsyncTask;
import com.raldeno.dingdangschool.bean.SchoolBean;
import com.raldeno.dingdangschool.bean.SquireBean;
import com.raldeno.dingdangschool.beans.City;
import com.raldeno.dingdangschool.beans.CityIdBean;
import com.raldeno.dingdangschool.beans.Province;
import com.raldeno.dingdangschool.beans.RegisterCityBean;
import com.raldeno.dingdangschool.beans.RegisterProvinceBean;
import com.raldeno.dingdangschool.beans.RegisterSchoolBean;
import com.raldeno.dingdangschool.beans.School;
import com.raldeno.dingdangschool.common.base.BaseActivity;
import com.raldeno.dingdangschool.common.define.ServerUrlConstant;
import com.raldeno.dingdangschool.common.util.JsonUtility;
import com.raldeno.dingdangschool.common.util.ToastUtil;
import com.raldeno.dingdangschool.login.adapter.SchoolAdapter;
import com.raldeno.dingdangschool.login.adapter.SwitchSchoolCityAdapter;
import com.raldeno.dingdangschool.login.adapter.SwitchSchoolProvinceAdapter;
import com.raldeno.dingdangschool.login.adapter.SwitchSchoolSortAdapter;
import com.raldeno.dingdangschool.view.MBAlertDialog;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

public class SwitchSchoolActivity extends BaseActivity {

    /**
     * Same object as this, set in initInstance; it is passed to the adapters, to animation loading
     * and to toasts.
     */
    private Activity context;

    private SquireBean squireBean;

    private SchoolBean sBean;

    // 获取的所有School数据，展示
    private SchoolAdapter sAdapter;
    private List<School> lsSchool;

    // 省adapter
    private SwitchSchoolProvinceAdapter sspAdapter;
    private List<Province> lsProvince;

    // 城市adapter
    private SwitchSchoolCityAdapter sscAdapter;
    private List<City> lsCity;

    // 当前选择城市对应的id
    private int cityid;

    // 排序adapter
    private SwitchSchoolSortAdapter sssAdapter;

    // [0]: 省列表是否显示, [1]: 城市列表是否显示
    private boolean[] isShow;

    // 省份数据已加载的次数
    private int count;

    /**
     * listSchool shows the schools, while listProvince and listCity are the two slide-in panes
     * inside linShow.
     */
    private ListView listSchool, listProvince, listCity;

    /**
     * linShow holds the province and city panes and linShowSchool holds the school list;
     * provinceVisible and cityInVisible each swap which of the two is shown.
     */
    private LinearLayout linShow, linShowSchool;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        // The layout is set first because initView's findViewById lookups need it in place.
        setContentView(R.layout.activity_switch_school);
        super.onCreate(savedInstanceState);
    }

    private TextView vLocation;
    private Button buttonBack;

    /**
     * Created on the first back tap and reused on later taps, so its button listeners are attached
     * only once.
     */
    private MBAlertDialog MBdialog;

    @Override
    protected void initView() {
        buttonBack = (Button) findViewById(R.id.buttonBack);
        vLocation = (TextView) findViewById(R.id.vLocation);
        listSchool = (ListView) findViewById(R.id.listSchool);
        listProvince = (ListView) findViewById(R.id.listProvince);
        listCity = (ListView) findViewById(R.id.listCity);
        linShow = (LinearLayout) findViewById(R.id.linearShow);
        linShowSchool = (LinearLayout) findViewById(R.id.linShowSchool);
    }

    @Override
    protected void initInstance() {
        // A count of 0 means provinces have not been loaded yet, and the label tap requests them
        // only in that case.
        count = 0;
        sBean = new SchoolBean();
        squireBean = new SquireBean();
        context = this;
        lsSchool = new ArrayList<School>();
        lsProvince = new ArrayList<Province>();
        lsCity = new ArrayList<City>();

        // Both panes start hidden, which matches linShow being set to GONE below.
        isShow = new boolean[2];
        isShow[0] = false;
        isShow[1] = false;

        linShow.setVisibility(View.GONE);
    }

    @Override
    protected void initData() {

        // The extra may be null; getSchoolArea sends whatever is read here as areaname.
        city = getIntent().getStringExtra("localCity");
        getSchoolArea();
        // No city, or the literal text "null", is shown as 北京 in the label. getSchoolArea has
        // already been called with the unchanged value.
        if (city == null || city.equals("null"))
            vLocation.setText("当前定位城市：北京");
        else
            vLocation.setText("当前定位城市：" + city);
        setCommonTitle("选择学校");
    }

    /**
     * Sent both with the cancel result and with a school selection, so callers tell them apart by
     * the extras.
     */
    private int resultCode = 1;

    @Override
    protected void initListener() {
        buttonBack.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (MBdialog == null) {
                    MBdialog = new MBAlertDialog(mContext);
                    MBdialog.setMBDialogTitle("提示");
                    MBdialog.setMBDialogContent("是否要放弃选择");
                    MBdialog.setBtnSure("是");
                    MBdialog.setBtnCancel("否");
                    MBdialog.getSureButton().setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    Intent intent = new Intent();
                                    // In the cancel result "school" holds the int -99, while a
                                    // selection stores the school name as a String under the same
                                    // key.
                                    intent.putExtra("school", -99);
                                    mContext.setResult(resultCode, intent);
                                    finish();
                                    MBdialog.dismiss();
                                }
                            });

                    MBdialog.getCancelButton().setOnClickListener(
                            new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    MBdialog.cancel();
                                    MBdialog.dismiss();
                                }
                            });
                }
                MBdialog.show();
            }

        });

        vLocation.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                // With neither pane open, this opens the province pane. With only the city flag
                // set, it slides the province pane out and leaves the city pane. In any other
                // state the province pane is open, so both panes close and the school list comes
                // back.
                if (!isShow[0] && !isShow[1]) {
                    if (count == 0) {
                        params = new HashMap<>();
                        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
                        // Only the first page, holding up to 100 provinces, is requested.
                        params.put("page", "1");
                        params.put("pageSize", "100");
                        raldenoAsyncTask.excutePosetRequest(
                                ServerUrlConstant.QUERY_PROVINCE.getMethod(),
                                params, false,
                                new RaldenoAsyncTask.ResultHandler() {
                                    @Override
                                    public void callBackForServerSuccess(
                                            String result) {
                                        RegisterProvinceBean regBean = JsonUtility
                                                .fromJson(result,
                                                        RegisterProvinceBean.class);
                                        if (regBean.isStatus()) {
                                            // A second reply, from a second tap, replaces the first.
                                            lsProvince.clear();
                                            lsProvince.addAll(regBean.getInfo());
                                            showProvince();
                                            provinceVisible();
                                            // After the first successful load, later taps reuse
                                            // lsProvince without sending a request.
                                            count++;
                                        }
                                    }
                                });
                    } else {
                        showProvince();
                        provinceVisible();
                    }
                } else if (!isShow[0] && isShow[1]) {
                    provinceInVisible();
                } else {
                    isShow[0] = isShow[1] = false;
                    provinceInVisible();
                    cityInVisible();
                }

            }

        });

        listProvince.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The tapped province's id is sent as pno, and a successful reply replaces lsCity
                // and slides in the city pane.
                int provinceId = lsProvince.get(position).getId();
                params = new HashMap<>();
                raldenoAsyncTask = new RaldenoAsyncTask(mContext);
                params.put("pno", String.valueOf(provinceId));
                params.put("page", "1");
                params.put("pageSize", "100");
                raldenoAsyncTask.excutePosetRequest(
                        ServerUrlConstant.QUERY_CITY.getMethod(), params,
                        false, new RaldenoAsyncTask.ResultHandler() {
                            @Override
                            public void callBackForServerSuccess(String result) {
                                RegisterCityBean regBean = JsonUtility
                                        .fromJson(result,
                                                RegisterCityBean.class);
                                if (regBean.isStatus()) {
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
            public void onItemClick(AdapterView<?> parent, View view, int position,
                                    long id) {
                // The chosen city's id replaces the one resolved from the intent, and
                // getSchoolData then queries with it.
                cityid = lsCity.get(position).getCid();
                vLocation.setText("当前选择城市：" + lsCity.get(position).getCname());
                getSchoolData();
            }

        });

        listSchool.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view,
                                    int position, long id) {
                Intent intent = new Intent();
                // The tapped school's name and id are put in the result, and finish closes the
                // picker.
                school = lsSchool.get(position).getName();
                intent.putExtra("school", school);
                schoolid = lsSchool.get(position).getId();
                intent.putExtra("schoolid", schoolid);
                mContext.setResult(resultCode, intent);
                finish();
            }

        });
    }

    private void showProvince() {
        // Each call wraps the current lsProvince in a new adapter, so the pane shows whatever the
        // latest reply put in the list.
        sspAdapter = new SwitchSchoolProvinceAdapter(lsProvince, context);
        sspAdapter.notifyDataSetChanged();
        listProvince.setAdapter(sspAdapter);
    }

    private void showCity() {
        // Like showProvince, this builds a new adapter around lsCity on each call.
        sscAdapter = new SwitchSchoolCityAdapter(lsCity, context);
        sscAdapter.notifyDataSetChanged();
        listCity.setAdapter(sscAdapter);
    }

    private void getSchool() {
        // Builds a new adapter around lsSchool each time schools arrive.
        sAdapter = new SchoolAdapter(lsSchool, context);
        sAdapter.notifyDataSetChanged();
        listSchool.setAdapter(sAdapter);
    }

    /**
     * Plays the slide-out animation, hides the province pane and clears its flag, but leaves
     * linShow as it is.
     */
    private void provinceInVisible() {
        listProvince.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_from_left_out));
        listProvince.setVisibility(View.INVISIBLE);
        isShow[0] = false;
    }

    /**
     * Hides the city pane and the whole linShow container, then shows the school list again.
     * Clearing isShow[1] lets the next label tap open the provinces.
     */
    private void cityInVisible() {
        listCity.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.pop_left_city_out));
        listCity.setVisibility(View.INVISIBLE);
        isShow[1] = false;
        linShow.setVisibility(View.GONE);
        linShow.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_from_left_out_all));
        linShowSchool.setVisibility(View.VISIBLE);
    }

    /**
     * Shows the container and the province pane and hides the school list while a place is being
     * picked.
     */
    private void provinceVisible() {
        linShow.setVisibility(View.VISIBLE);
        linShowSchool.setVisibility(View.GONE);
        listProvince.setVisibility(View.VISIBLE);
        listProvince.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.slide_from_left));
        isShow[0] = true;
    }

    /**
     * Only the city pane and its flag change; the province pane stays as it was.
     */
    private void cityVisible() {
        listCity.setVisibility(View.VISIBLE);
        listCity.startAnimation(AnimationUtils.loadAnimation(context,
                R.anim.pop_left_city_in));
        isShow[1] = true;
    }

    private String city;

    private int schoolid;

    private String school;

    private void getSchoolData() {
        // Each request builds a fresh params map and task, replacing those from any earlier
        // request.
        params = new HashMap<>();
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        // 按地区查询学校
        params.put("areaId", String.valueOf(cityid));
        params.put("page", "1");
        params.put("pageSize", "100");
        raldenoAsyncTask.excutePosetRequest(
                ServerUrlConstant.QUERY_BYAREA.getMethod(), params, false,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        RegisterSchoolBean regBean = JsonUtility.fromJson(
                                result, RegisterSchoolBean.class);
                        // The list is emptied before the status check, so a response with status
                        // false leaves lsSchool empty.
                        lsSchool.clear();
                        // On success both panes close and the school list is rebuilt. On failure
                        // nothing is redrawn and the panes stay as they were.
                        if (regBean.isStatus()) {
                            lsSchool.addAll(regBean.getInfo());
                            provinceInVisible();
                            cityInVisible();
                            getSchool();
                        }

                    }
                });
    }

    private void getSchoolArea() {
        params = new HashMap<>();
        raldenoAsyncTask = new RaldenoAsyncTask(mContext);
        // The name is sent unchanged, including when it is null or the text "null".
        params.put("areaname", city);
        raldenoAsyncTask.excutePosetRequest(
                ServerUrlConstant.QUERY_IDBYNAME.getMethod(), params, false,
                new RaldenoAsyncTask.ResultHandler() {
                    @Override
                    public void callBackForServerSuccess(String result) {
                        CityIdBean bean = JsonUtility.fromJson(result,
                                CityIdBean.class);
                        if (bean.isStatus()) {
                            // info carries the id as text, so "110" gives cityid 110;
                            // Integer.parseInt throws NumberFormatException for text that is not a
                            // whole number.
                            if (bean.getInfo() != null)
                                cityid = Integer.parseInt(bean.getInfo());
                            else {
                                // When there is no id, a toast reports that the area has no data,
                                // and cityid keeps its current value, which is 0 at start.
                                ToastUtil.showToast(
                                        SwitchSchoolActivity.this.context,
                                        "暂时没有此地区数据");
                            }
                            // Schools are queried whether or not an id was found, as long as the
                            // reply's status is true.
                            getSchoolData();
                        }
                    }
                });
    }

}
