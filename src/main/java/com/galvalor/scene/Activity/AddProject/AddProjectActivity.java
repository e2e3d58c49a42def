/*
 * Collects the details of a new project on one form and sends them in a single save request. On
 * start it asks the location service for one position fix and loads a province, city and area tree
 * from an asset file for a three-level picker. It also requests an echo, which fills three groups
 * of project people and the list of companies. Rows join a group through a people-picking screen,
 * and their project role is changed through a second screen. Both screens answer through
 * onActivityResult, where the result code tells an added row from a role change and the request
 * code names the group. On submit, the form fields, the picked region, the stored coordinates and
 * all three groups, serialized as one JSON array, go to the save request, and the screen closes
 * once that request succeeds.
 */
package com.galvalor.scene.Activity.AddProject;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.PopupWindow;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bigkoo.pickerview.OptionsPickerView;
import com.google.gson.Gson;
import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.AddProjectAdapter;
import com.galvalor.scene.Adapter.PopWindowListAdapter;
import com.galvalor.scene.Http.SaveProjectEchoHttp;
import com.galvalor.scene.Http.SaveProjectHttp;
import com.galvalor.scene.Model.AddPeopleAllModel;
import com.galvalor.scene.Model.AddPeopleModel;
import com.galvalor.scene.Model.ProjectUserSingleInstance;
import com.galvalor.scene.Model.ProjectUsersModel;
import com.galvalor.scene.Model.SaveProjectEchoModel;
import com.galvalor.scene.Model.SaveProjectModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;
import com.galvalor.scene.Utils.WrapContentListView;
import com.galvalor.scene.View.MyDialog;
import com.galvalor.scene.picker.JsonBean;
import com.galvalor.scene.picker.JsonFileReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Handles the clicks of the form rows and buttons in one onClick switch keyed on the view id. The
 * title-bar back arrow, the list rows and the popup items use their own listeners.
 */
public class AddProjectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;
    private TextView tv_project_state;
    private TextView tv_development_state;
    private TextView tv_organization_address;
    private EditText et_project_name;
    private EditText et_address;
    private EditText et_organization;
    private TextView tv_add;
    private TextView tv_submit;
    Gson gson;
    private List<AddPeopleModel> addPeopleModels = new ArrayList<>();
    /**
     * Each list is bound to the adapter with the same position: mListView shows beans1 through
     * addProjectAdapter, mListView1 shows beans2 through addProjectAdapter1, and mListView2 shows
     * beans3 through addProjectAdapter2.
     */
    private WrapContentListView mListView, mListView1, mListView2;
    private AddProjectAdapter addProjectAdapter, addProjectAdapter1, addProjectAdapter2;
    /**
     * Three parallel lists built by initJsonData. Entry i of options2Items holds the city names of
     * province i, and options3Items.get(i).get(c) holds the area names of city c in that province,
     * so one set of picker indexes addresses all three.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    private RelativeLayout rl_project_state;
    private RelativeLayout rl_development_state;
    private RelativeLayout rl_project_address;
    private PopWindowListAdapter popWindowListAdapter;
    /**
     * These three are set only in the region picker's select callback, and each is sent to the
     * save request as its own argument.
     */
    private String province;
    private String city;
    private String county;
    private int tv_submit_flag = 0;
    private Context mContext;
    private TextView btn_add1;
    private TextView btn_add2;
    private TextView btn_add3;
    /**
     * Numeric code for the chosen construction state, derived from the label text at submit time.
     * It stays null while no state has been picked, and that fails the submit check.
     */
    private String development;
    private RelativeLayout rl_gongsi;
    private TextView tv_gongsi;
    private EditText et_project_number;
    private String companyId;
    private RelativeLayout rl_up, rl_under;
    /**
     * The whole echo response serialized back to JSON. Each add button passes it under "bean", and
     * it doubles as the flag that the echo has arrived.
     */
    private String stbean;
    private TextView tv_0, tv_00, tv_1, tv_2, tv_3, tv_4, tv_5;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // With ADJUST_PAN the window slides up so the focused field stays above the soft keyboard,
        // instead of the layout being resized.
        getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_ADJUST_PAN);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_project;
    }

    @Override
    protected void init() {
        super.init();
        mContext = this;
        titleBuilder = new TitleBuilder(this);
        location();
        tv_project_state = (TextView) findViewById(R.id.tv_project_state);
        tv_development_state = (TextView) findViewById(R.id.tv_development_state);
        tv_organization_address = (TextView) findViewById(R.id.tv_organization_address);
        et_project_name = (EditText) findViewById(R.id.et_project_name);
        et_address = (EditText) findViewById(R.id.et_address);
        et_organization = (EditText) findViewById(R.id.et_organization);
        mListView = (WrapContentListView) findViewById(R.id.mListView1);
        mListView1 = (WrapContentListView) findViewById(R.id.mListView2);
        mListView2 = (WrapContentListView) findViewById(R.id.mListView3);
        tv_add = (TextView) findViewById(R.id.btn_add);
        tv_submit = (TextView) findViewById(R.id.tv_submit);
        rl_project_state = (RelativeLayout) findViewById(R.id.rl_project_state);
        rl_development_state = (RelativeLayout) findViewById(R.id.rl_development_state);
        rl_project_address = (RelativeLayout) findViewById(R.id.rl_project_address);
        btn_add1 = (TextView) findViewById(R.id.btn_add1);
        btn_add2 = (TextView) findViewById(R.id.btn_add2);
        btn_add3 = (TextView) findViewById(R.id.btn_add);
        rl_gongsi = (RelativeLayout) findViewById(R.id.rl_gongsi);
        tv_gongsi = (TextView) findViewById(R.id.tv_gongsi);
        et_project_number = (EditText) findViewById(R.id.et_project_number);
        rl_up = (RelativeLayout) findViewById(R.id.rl_up);
        rl_under = (RelativeLayout) findViewById(R.id.rl_under);
        tv_0 = (TextView) findViewById(R.id.tv_0);
        tv_00 = (TextView) findViewById(R.id.tv_00);
        tv_1 = (TextView) findViewById(R.id.tv1);
        tv_2 = (TextView) findViewById(R.id.tv_2);
        tv_3 = (TextView) findViewById(R.id.tv_3);
        tv_4 = (TextView) findViewById(R.id.tv_4);
        tv_5 = (TextView) findViewById(R.id.tv_5);
        initJsonData();
        SaveProjectEcho();
    }

    /**
     * Configures a high-accuracy, single-shot request. The client delivers its result to
     * mLocationListener, and it is stopped in onDestroy.
     */
    private void location() {
        mLocationClient = new AMapLocationClient(getApplicationContext());
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        // Only one fix is requested, so the coordinates are stored at most once per screen unless
        // the listener is called again.
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        mLocationClient.setLocationOption(mLocationOption);
        mLocationClient.startLocation();
        DLog.i("start", "--->");
    }

    /**
     * Stay null until the listener receives a fix with error code 0; the submit then sends them as
     * strings.
     */
    private Double latitude;
    private Double longitude;

    public AMapLocationClient mLocationClient = null;
    /**
     * Stores the coordinates only when the error code is 0. On any other code it logs the code and
     * message and leaves the previous values as they were.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation aMapLocation) {
            if (null != aMapLocation) {

                if (aMapLocation.getErrorCode() == 0) {
                    latitude = aMapLocation.getLatitude();
                    longitude = aMapLocation.getLongitude();
                    DLog.i("sss", "--->" + String.valueOf(latitude) + "   " + String.valueOf(longitude));

                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + aMapLocation.getErrorCode() + ", errInfo:"
                            + aMapLocation.getErrorInfo());
                }
            }
        }
    };
    //声明mLocationOption对象
    public AMapLocationClientOption mLocationOption = null;

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        titleBuilder
                .setTitleText("添加项目")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        finish();
                    }
                });

        rl_project_state.setOnClickListener(this);
        rl_project_address.setOnClickListener(this);
        rl_development_state.setOnClickListener(this);
        tv_add.setOnClickListener(this);
        tv_submit.setOnClickListener(this);
        btn_add1.setOnClickListener(this);
        btn_add2.setOnClickListener(this);
        btn_add3.setOnClickListener(this);
        // The third argument tells each adapter which group it draws, "1" to "3", matching the
        // request codes used for that group.
        addProjectAdapter = new AddProjectAdapter(this, beans1, "1");
        addProjectAdapter1 = new AddProjectAdapter(this, beans2, "2");
        mListView1.setAdapter(addProjectAdapter1);
        addProjectAdapter2 = new AddProjectAdapter(this, beans3, "3");
        mListView2.setAdapter(addProjectAdapter2);
        // Tapping a row opens the edit screen with that row's details, and the request code equals
        // the group number. An answer with result code 3 then updates the project role in the same
        // group.
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent4 = new Intent(mContext, AddPeople1Activity.class);
                mIntent4.putExtra("role", beans1.get(i).getRoleName());
                mIntent4.putExtra("name", beans1.get(i).getUsername());
                mIntent4.putExtra("phone", beans1.get(i).getPhone());
                mIntent4.putExtra("companyName", beans1.get(i).getCompanyName());
                // The project role is added only once a row has one, so the edit screen sees no
                // "projectRole" extra for rows that were never given a role.
                if (beans1.get(i).getProjectRoleDesc() != null) {
                    mIntent4.putExtra("projectRole", beans1.get(i).getProjectRoleDesc());
                }
                startActivityForResult(mIntent4, 1);

            }
        });
        mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent4 = new Intent(mContext, AddPeople1Activity.class);
                mIntent4.putExtra("role", beans2.get(i).getRoleName());
                mIntent4.putExtra("name", beans2.get(i).getUsername());
                mIntent4.putExtra("phone", beans2.get(i).getPhone());
                mIntent4.putExtra("companyName", beans2.get(i).getCompanyName());
                DLog.i("company", "--->" + beans2.get(i).getCompanyName());
                if (beans2.get(i).getProjectRoleDesc() != null) {
                    mIntent4.putExtra("projectRole", beans2.get(i).getProjectRoleDesc());
                }
                startActivityForResult(mIntent4, 2);

            }
        });
        mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> adapterView, View view, int i, long l) {
                Intent mIntent4 = new Intent(mContext, AddPeople1Activity.class);
                mIntent4.putExtra("role", beans3.get(i).getRoleName());
                mIntent4.putExtra("name", beans3.get(i).getUsername());
                mIntent4.putExtra("phone", beans3.get(i).getPhone());
                mIntent4.putExtra("companyName", beans3.get(i).getCompanyName());
                if (beans3.get(i).getProjectRoleDesc() != null) {
                    mIntent4.putExtra("projectRole", beans3.get(i).getProjectRoleDesc());
                }
                startActivityForResult(mIntent4, 3);

            }
        });

        // Every label has six characters: four characters, '*' and '：'. Span [4, 5) therefore
        // covers only index 4, the asterisk, which is drawn red to mark the field as required.
        SpannableStringBuilder builder0 = new SpannableStringBuilder("项目编号*：");
        ForegroundColorSpan redSpan0 = new ForegroundColorSpan(Color.RED);
        builder0.setSpan(redSpan0, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_0.setText(builder0);

        SpannableStringBuilder builder00 = new SpannableStringBuilder("所属公司*：");
        ForegroundColorSpan redSpan00 = new ForegroundColorSpan(Color.RED);
        builder00.setSpan(redSpan00, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_00.setText(builder00);

        SpannableStringBuilder builder = new SpannableStringBuilder("项目名称*：");
        ForegroundColorSpan redSpan = new ForegroundColorSpan(Color.RED);
        builder.setSpan(redSpan, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_1.setText(builder);

        SpannableStringBuilder builder1 = new SpannableStringBuilder("建设单位*：");
        ForegroundColorSpan redSpan1 = new ForegroundColorSpan(Color.RED);
        builder1.setSpan(redSpan1, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_2.setText(builder1);

        SpannableStringBuilder builder2 = new SpannableStringBuilder("项目状态*：");
        ForegroundColorSpan redSpan2 = new ForegroundColorSpan(Color.RED);
        builder2.setSpan(redSpan2, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_3.setText(builder2);

        SpannableStringBuilder builder3 = new SpannableStringBuilder("建设状态*：");
        ForegroundColorSpan redSpan3 = new ForegroundColorSpan(Color.RED);
        builder3.setSpan(redSpan3, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_4.setText(builder3);

        SpannableStringBuilder builder4 = new SpannableStringBuilder("项目地址*：");
        ForegroundColorSpan redSpan4 = new ForegroundColorSpan(Color.RED);
        builder4.setSpan(redSpan4, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_5.setText(builder4);

        rl_gongsi.setOnClickListener(this);

    }

    private ArrayList<AddPeopleModel> beans1 = new ArrayList<>();
    private ArrayList<AddPeopleModel> beans2 = new ArrayList<>();
    private ArrayList<AddPeopleModel> beans3 = new ArrayList<>();

    /**
     * Loads the server's current data for the form. The success callback fills the three people
     * groups and the company lists, shows the up and under sections when they have entries, and
     * binds or rebinds the adapters. The failure callback only runs the base handling, so the add
     * buttons stay inert because stbean is still null.
     */
    private void SaveProjectEcho() {
        new SaveProjectEchoHttp(mContext) {
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(SaveProjectEchoModel bean) {
                super.onSucess(bean);
                stbean = new Gson().toJson(bean, SaveProjectEchoModel.class);
                // The upper and lower sections stay hidden unless the echo lists entries for them.
                if (bean.getData().getListUp().size() > 0) {
                    rl_up.setVisibility(View.VISIBLE);
                }
                if (bean.getData().getListUnder().size() > 0) {
                    rl_under.setVisibility(View.VISIBLE);
                }
                // Group 1 rows keep the server's userId, id, adminId and roleType. Every echo row
                // gets operation "2" and the project id stored under the "projectId" key.
                for (int i = 0; i < bean.getData().getUserUp().size(); i++) {
                    AddPeopleModel bean1 = new AddPeopleModel();
                    bean1.setPhone(bean.getData().getUserUp().get(i).getTel());
                    bean1.setUserId(bean.getData().getUserUp().get(i).getUserId() + "");
                    bean1.setUsername(bean.getData().getUserUp().get(i).getTrueName());
                    bean1.setRoleName(bean.getData().getUserUp().get(i).getRoleName());
                    bean1.setOperation("2");
                    bean1.setId(bean.getData().getUserUp().get(i).getId() + "");
                    bean1.setAdminId(bean.getData().getUserUp().get(i).getAdminId() + "");
                    bean1.setRoleType(bean.getData().getUserUp().get(i).getRoleType() + "");
                    bean1.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                    bean1.setCompanyName(bean.getData().getUserUp().get(i).getCompanyName());
                    beans1.add(bean1);
                }
                // Binds group 1 only now that beans1 is filled.
                mListView.setAdapter(addProjectAdapter);
                // For group 2, userId and id are both taken from the server's id, and roleType and
                // type are fixed at "2".
                for (int i = 0; i < bean.getData().getUser().size(); i++) {
                    AddPeopleModel bean1 = new AddPeopleModel();
                    bean1.setPhone(bean.getData().getUser().get(i).getTel());
                    bean1.setUserId(bean.getData().getUser().get(i).getId() + "");
                    bean1.setId(bean.getData().getUser().get(i).getId() + "");
                    bean1.setAdminId(bean.getData().getUser().get(i).getAdminId() + "");
                    bean1.setUsername(bean.getData().getUser().get(i).getTrueName());
                    bean1.setRoleName(bean.getData().getUser().get(i).getRoleName());
                    bean1.setOperation("2");
                    bean1.setRoleType("2");
                    bean1.setType("2");
                    bean1.setCompanyName(bean.getData().getUser().get(i).getCompanyName());
                    bean1.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                    beans2.add(bean1);
                    DLog.i("ssss", "--->" + bean.getData().getUser().get(i).getId());
                }
                // The lower user list may be absent from the echo; the null check then leaves
                // group 3 empty.
                if (bean.getData().getUserUnder() != null) {
                    for (int i = 0; i < bean.getData().getUserUnder().size(); i++) {
                        AddPeopleModel bean1 = new AddPeopleModel();
                        bean1.setPhone(bean.getData().getUserUnder().get(i).getTel());
                        bean1.setUserId(bean.getData().getUserUnder().get(i).getUserId() + "");
                        bean1.setId(bean.getData().getUserUnder().get(i).getId() + "");
                        bean1.setAdminId(bean.getData().getUserUnder().get(i).getAdminId() + "");
                        bean1.setUsername(bean.getData().getUserUnder().get(i).getTrueName());
                        bean1.setRoleName(bean.getData().getUserUnder().get(i).getRoleName());
                        bean1.setOperation("2");
                        bean1.setRoleType("2");
                        bean1.setType("2");
                        bean1.setCompanyName(bean.getData().getUserUnder().get(i).getCompanyName());
                        bean1.setProjectId(ConfigUtils.getString(mContext, "projectId"));
                        beans3.add(bean1);
                    }
                }
                // Names and ids go into two lists at the same position, so a picked name's index
                // also finds its id. For example, picking entry 1 of companys sets companyId to
                // companyIds.get(1).
                for (int i = 0; i < bean.getData().getCompanyList().size(); i++) {
                    companys.add(bean.getData().getCompanyList().get(i).getCompanyName());
                    companyIds.add(bean.getData().getCompanyList().get(i).getId() + "");
                }
                // Setting the adapters again makes both lists redraw with the rows just added.
                mListView1.setAdapter(addProjectAdapter1);
                mListView2.setAdapter(addProjectAdapter2);

            }
        }.execute();
    }

    private ArrayList<String> companys = new ArrayList<>();
    private ArrayList<String> companyIds = new ArrayList<>();

    /**
     * Shows a MyDialog whose yes button only closes it.
     */
    private void showpopwindowluzhi() {
        final MyDialog dialog = new MyDialog(mContext);
        dialog.show();
        TextView tv_yes = (TextView) dialog.findViewById(R.id.tv_yes);
        tv_yes.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.rl_project_state:
                ArrayList<String> strings = new ArrayList<>();
                strings.add("已立项");
                strings.add("未立项");
                showpopwindowkf(strings, tv_project_state);
                break;
            case R.id.rl_gongsi:
                showpopwindow1(companys, tv_gongsi);
                break;
            case R.id.rl_development_state:
                ArrayList<String> strings1 = new ArrayList<>();
                strings1.add("在建");
                strings1.add("完工");
                strings1.add("已初验");
                strings1.add("已终验");
                strings1.add("已交付");
                showpopwindowkf(strings1, tv_development_state);
                break;
            case R.id.rl_project_address:
                // Opens the picker, and attaches a click listener to the address text so that a
                // tap of that text opens it too.
                setListener();
                showPickerView();
                break;
            case R.id.btn_add1:
                // The picker reads the echo, so nothing opens before it has come back.
                if (stbean == null) {
                    break;
                }
                // Group 1 passes its rows' id values under "ids", as group 3 does, while group 2
                // passes userId values instead.
                ArrayList<String> lists = new ArrayList<>();
                for (int i = 0; i < beans1.size(); i++) {
                    lists.add(beans1.get(i).getId());
                }
                Intent mIntent1 = new Intent(this, AddPeopleActivity.class);
                mIntent1.putExtra("level", "1");
                mIntent1.putExtra("bean", stbean);
                mIntent1.putStringArrayListExtra("ids", lists);
                startActivityForResult(mIntent1, 1);

                break;
            case R.id.btn_add2:
                if (stbean == null) {
                    break;
                }
                ArrayList<String> lists1 = new ArrayList<>();
                for (int i = 0; i < beans2.size(); i++) {
                    lists1.add(beans2.get(i).getUserId());
                    DLog.i("sss","--->"+beans2.get(i).getId());
                }
                Intent mIntent2 = new Intent(this, AddPeopleActivity.class);
                mIntent2.putExtra("level", "2");
                mIntent2.putExtra("bean", stbean);
                // Passes the company of the first group-2 row, or, with group 2 empty, the own
                // company from the echo.
                mIntent2.putExtra("companyName", beans2.size() > 0 ? beans2.get(0).getCompanyName() : companys.size() > 0 ? companys.get(0) : "");
                mIntent2.putStringArrayListExtra("ids", lists1);
                startActivityForResult(mIntent2, 2);

                break;
            case R.id.btn_add:
                if (stbean == null) {
                    break;
                }
                ArrayList<String> lists2 = new ArrayList<>();
                for (int i = 0; i < beans3.size(); i++) {
                    lists2.add(beans3.get(i).getId());
                }
                Intent mIntent3 = new Intent(this, AddPeopleActivity.class);
                mIntent3.putExtra("level", "3");
                mIntent3.putExtra("bean", stbean);
                mIntent3.putStringArrayListExtra("ids", lists2);
                startActivityForResult(mIntent3, 3);

                break;
            case R.id.tv_submit:
                // The list is rebuilt from the three groups on every submit, so it is cleared
                // first to keep a second tap from sending each row twice.
                addPeopleAllModels.clear();
                String development_state = tv_development_state.getText().toString();
                // The five labels map, in list order, to the codes "1" to "5". For example, the
                // third label gives "3". Any other text leaves development as it was.
                if (development_state.equals("在建")) {
                    development = "1";
                } else if (development_state.equals("完工")) {
                    development = "2";
                } else if (development_state.equals("已初验")) {
                    development = "3";
                } else if (development_state.equals("已终验")) {
                    development = "4";
                } else if (development_state.equals("已交付")) {
                    development = "5";
                }
                DLog.i("beans","--->"+beans1.size()+" "+beans2.size());
                // All three groups are flattened into one list in group order, 1 then 2 then 3.
                // For each row, both userId and id come from the row's id.
                for (int i = 0; i < beans1.size(); i++) {
                    AddPeopleAllModel addPeopleAllModel = new AddPeopleAllModel();
                    addPeopleAllModel.setUserId(beans1.get(i).getId());
                    addPeopleAllModel.setProjectRole(beans1.get(i).getProjectRoleDesc());
                    addPeopleAllModel.setOperation(beans1.get(i).getOperation());
                    addPeopleAllModel.setId(beans1.get(i).getId());
                    addPeopleAllModel.setProjectId(beans1.get(i).getProjectId());
                    addPeopleAllModels.add(addPeopleAllModel);
                }
                for (int i = 0; i < beans2.size(); i++) {
                    AddPeopleAllModel addPeopleAllModel = new AddPeopleAllModel();
                    addPeopleAllModel.setUserId(beans2.get(i).getId());
                    addPeopleAllModel.setProjectRole(beans2.get(i).getProjectRoleDesc());
                    addPeopleAllModel.setOperation(beans2.get(i).getOperation());
                    addPeopleAllModel.setId(beans2.get(i).getId());
                    addPeopleAllModel.setProjectId(beans2.get(i).getProjectId());
                    addPeopleAllModels.add(addPeopleAllModel);
                }
                for (int i = 0; i < beans3.size(); i++) {
                    AddPeopleAllModel addPeopleAllModel = new AddPeopleAllModel();
                    addPeopleAllModel.setUserId(beans3.get(i).getId());
                    addPeopleAllModel.setProjectRole(beans3.get(i).getProjectRoleDesc());
                    addPeopleAllModel.setOperation(beans3.get(i).getOperation());
                    addPeopleAllModel.setId(beans3.get(i).getId());
                    addPeopleAllModel.setProjectId(beans3.get(i).getProjectId());
                    addPeopleAllModels.add(addPeopleAllModel);
                }
                // The wrapper is serialized whole, and only the array part is cut out of the text.
                // For {"k":[{a},{b}]}, the text from the first "[" is [{a},{b}]}, cutting before
                // the first "]" leaves [{a},{b}, and the "]" appended at send time restores
                // [{a},{b}]. An empty list gives "[" and then "[]".
                projectUsersModel.setProjectUsers(addPeopleAllModels);
                projectUser = new Gson().toJson(projectUsersModel, ProjectUsersModel.class);
                String str = projectUser.substring(projectUser.indexOf("["));
                String str1 = str.substring(0, str.indexOf("]"));
                DLog.i("经纬度", "--->" + latitude + "   " + longitude);
                DLog.i("projectUser", "--->" + str1);
                // any one of province, city and county being set counts as an address
                if (tv_gongsi.getText().toString().length() > 0
                        && et_project_number.getText().toString().length() > 0
                        && et_project_name.getText().toString().length() > 0
                        && et_organization.getText().toString().length() > 0
                        && tv_project_state.getText().toString().length() > 0
                        && development != null && development.length() > 0
                        && ((city != null && city.length() > 0)
                        || (province != null && province.length() > 0)
                        || (county != null && county.length() > 0))
                        && (latitude + "").length() > 0
                        && (longitude + "").length() > 0
                        && (str1 + "]").length() > 0) {
                    // Disabled while the request runs so a second tap cannot start another save.
                    // Only the failure path turns it back on, because success closes the screen.
                    tv_submit.setEnabled(false);
                    DLog.i("projectName", "--->" + str1);
                    new SaveProjectHttp(mContext, et_project_name.getText().toString(),
                            et_organization.getText().toString(),
                            tv_project_state.getText().toString(),
                            development,
                            province,
                            city,
                            county,
                            et_address.getText().toString(),
                            latitude + "",
                            longitude + "",
                            str1 + "]",et_project_number.getText().toString(),companyId) {
                        @Override
                        public void onFail() {
                            // The list is cleared and the button enabled again, so the user can
                            // correct the form and submit once more.
                            super.onFail();
                            addPeopleAllModels.clear();
                            tv_submit.setEnabled(true);
                        }

                        @Override
                        public void onSucess(SaveProjectModel bean) {
                            // Closes the form after a successful save; the rows it sent are
                            // cleared first.
                            super.onSucess(bean);
                            addPeopleAllModels.clear();
                            finish();
                        }
                    }.execute();
                } else {
                    ToastUtil.show("请补全信息");
                }
                break;
        }
    }

    private ProjectUsersModel projectUsersModel = new ProjectUsersModel();
    private String projectUser;
    private ArrayList<AddPeopleAllModel> addPeopleAllModels = new ArrayList<>();

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode) {
            case 2:
                // "json" always carries one new row, and "json1", when present, carries a second
                // row that is appended right after it in the same group.
                AddPeopleModel bean = new Gson().fromJson(data.getStringExtra("json"), AddPeopleModel.class);
                DLog.i("json", "--->" + data.getStringExtra("json"));
                if (requestCode == 1) {
                    beans1.add(bean);
                    if (data.getStringExtra("json1") != null) {
                        AddPeopleModel bean1 = new Gson().fromJson(data.getStringExtra("json1"), AddPeopleModel.class);
                        beans1.add(bean1);
                    }
                    addProjectAdapter.notifyDataSetChanged();
                } else if (requestCode == 2) {
                    beans2.add(bean);
                    if (data.getStringExtra("json1") != null) {
                        AddPeopleModel bean1 = new Gson().fromJson(data.getStringExtra("json1"), AddPeopleModel.class);
                        beans2.add(bean1);
                    }
                    addProjectAdapter1.notifyDataSetChanged();
                } else if (requestCode == 3) {
                    beans3.add(bean);
                    if (data.getStringExtra("json1") != null) {
                        AddPeopleModel bean1 = new Gson().fromJson(data.getStringExtra("json1"), AddPeopleModel.class);
                        beans3.add(bean1);
                    }
                    addProjectAdapter2.notifyDataSetChanged();
                }
                break;
            case 3:
                // The row is found by username, and every row in the group with that name gets the
                // new role, so two rows sharing a name are both updated.
                DLog.i("projectRole", "--->" + data.getStringExtra("projectRole"));
                if (requestCode == 1) {
                    for (int i = 0; i < beans1.size(); i++) {
                        if (beans1.get(i).getUsername().equals(data.getStringExtra("name"))) {
                            beans1.get(i).setProjectRoleDesc(data.getStringExtra("projectRole"));
                        }
                    }
                    addProjectAdapter.notifyDataSetChanged();
                } else if (requestCode == 2) {
                    for (int i = 0; i < beans2.size(); i++) {
                        if (beans2.get(i).getUsername().equals(data.getStringExtra("name"))) {
                            beans2.get(i).setProjectRoleDesc(data.getStringExtra("projectRole"));
                        }
                    }
                    addProjectAdapter1.notifyDataSetChanged();
                } else if (requestCode == 3) {
                    for (int i = 0; i < beans3.size(); i++) {
                        if (beans3.get(i).getUsername().equals(data.getStringExtra("name"))) {
                            beans3.get(i).setProjectRoleDesc(data.getStringExtra("projectRole"));
                        }
                    }
                    addProjectAdapter2.notifyDataSetChanged();
                }
                break;
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Clears the project users held on the shared singleton, so they do not outlive this
        // screen, and stops the location client.
        ProjectUserSingleInstance.getInstance().setProjectUsers(null);
        mLocationClient.stopLocation();
    }

    /**
     * Shows a bottom popup list of the given labels and writes the tapped label into textView. The
     * window is dimmed while the popup is open.
     */
    private void showpopwindowkf(ArrayList<String> strings, TextView textView) {

        View rootview = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = (ListView) rootview.findViewById(R.id.mListView);
        popWindowListAdapter = new PopWindowListAdapter(this, strings);
        mListView.setAdapter(popWindowListAdapter);
        // The last argument makes the popup focusable, so a back press or a touch outside closes
        // it and also fires the dismiss listener that undims.
        PopupWindow popupWindow = new PopupWindow(rootview, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        // ll_all is the anchor whose window the popup attaches to. Gravity BOTTOM with zero
        // offsets pins it to the bottom edge.
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        // Dimming is undone only in the dismiss listener, so each path that closes the popup
        // restores alpha 1.
        darkenBackgroud(0.7f);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(strings.get(position));
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * Same popup as showpopwindowkf, but the tapped position is read from companys and companyIds,
     * so the list passed in must be companys for the name and the id to match.
     */
    private void showpopwindow1(ArrayList<String> strings, TextView textView) {
        View rootview = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add, null, false);
        ListView mListView = (ListView) rootview.findViewById(R.id.mListView);
        popWindowListAdapter = new PopWindowListAdapter(this, strings);
        mListView.setAdapter(popWindowListAdapter);
        PopupWindow popupWindow = new PopupWindow(rootview, RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.WRAP_CONTENT, true);
        popupWindow.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(companys.get(position));
                // companyId is the id at the same position as the chosen name and is sent as the
                // last argument of the save request. It stays null until a company is picked.
                companyId = companyIds.get(position);
                if (popupWindow != null) {
                    popupWindow.dismiss();
                }
            }
        });
        popupWindow.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1f);
            }
        });

    }

    /**
     * Changes the alpha of the whole activity window. The popups use 0.7 while open and 1 to
     * restore it.
     */
    private void darkenBackgroud(Float bgcolor) {
        WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }

    /**
     * Builds a three-level picker over the parallel region lists. The picker cannot be closed by
     * touching outside it, so a choice or its own cancel control is needed.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int option2, int options3, View v) {
                //返回的分别是三个级别的选中位置
                province = options1Items.get(options1).getPickerViewText();
                // Safe to index because each city's area list holds at least one entry:
                // initJsonData adds "" for a city with no areas.
                city = options2Items.get(options1).get(option2);
                county = options3Items.get(options1).get(option2).get(options3);
                // The three names are joined with no separator, so picking A, B and C shows "ABC".
                // For a city with no areas the county is "" and only "AB" shows.
                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(option2)
                        + options3Items.get(options1).get(option2).get(options3);
                tv_organization_address.setText(tx);
            }
        })

                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)//点击屏幕，点在控件外部范围时，是否取消显示
                .build();
        // The three lists must stay parallel, with one city list per province and one area list
        // per city, or the picker's indexes point past the end.
        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    /**
     * Called on each tap of the address row, so the same listener is set again each time. After
     * the first tap, the address text also opens the picker.
     */
    private void setListener() {
        tv_organization_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    /**
     * Reads the region asset, parses it, and turns each province into its city names and per-city
     * area lists. For a province with two cities, where the first has areas a, b, c and the second
     * has none, this adds [city1, city2] to options2Items and [[a, b, c], [""]] to options3Items.
     */
    private void initJsonData() {//解析数据

        String JsonData = JsonFileReader.getJson(this, "province_data.json");//获取assets目录下的json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         *
         * 注意：如果是添加的JavaBean实体，则实体类需要实现 IPickerViewData 接口，
         * PickerView会通过getPickerViewText方法获取字符串显示出来。
         */
        options1Items = jsonBean;

        // One entry is added to options2Items and one to options3Items per province, keeping index
        // i aligned with options1Items.
        for (int i = 0; i < jsonBean.size(); i++) {//遍历省份
            ArrayList<String> CityList = new ArrayList<>();//该省的城市列表（第二级）
            ArrayList<ArrayList<String>> Province_AreaList = new ArrayList<>();//该省的所有地区列表（第三极）

            for (int c = 0; c < jsonBean.get(i).getCityList().size(); c++) {//遍历该省份的所有城市
                String CityName = jsonBean.get(i).getCityList().get(c).getName();
                CityList.add(CityName);//添加城市
                ArrayList<String> City_AreaList = new ArrayList<>();//该城市的所有地区列表

                //如果无地区数据，建议添加空字符串，防止数据为null 导致三个选项长度不匹配造成崩溃
                if (jsonBean.get(i).getCityList().get(c).getArea() == null
                        || jsonBean.get(i).getCityList().get(c).getArea().size() == 0) {
                    City_AreaList.add("");
                } else {
                    for (int d = 0; d < jsonBean.get(i).getCityList().get(c).getArea().size(); d++) {//该城市对应地区所有数据
                        String AreaName = jsonBean.get(i).getCityList().get(c).getArea().get(d);
                        City_AreaList.add(AreaName);//添加该城市所有地区数据
                    }
                }
                Province_AreaList.add(City_AreaList);//添加该省所有地区数据
            }

            /**
             * 添加城市数据
             */
            options2Items.add(CityList);

            /**
             * 添加地区数据
             */
            options3Items.add(Province_AreaList);
        }
    }

    /**
     * Parses the text as a JSON array and converts each element to a JsonBean with Gson.
     */
    public ArrayList<JsonBean> parseData(String result) {//Gson 解析
        ArrayList<JsonBean> detail = new ArrayList<>();
        try {
            JSONArray data = new JSONArray(result);
            Gson gson = new Gson();
            for (int i = 0; i < data.length(); i++) {
                JsonBean entity = gson.fromJson(data.optJSONObject(i).toString(), JsonBean.class);
                detail.add(entity);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        return detail;
    }
}
