/*
 * Loads an existing project's details, lets the user edit its fields and its three member lists,
 * and posts the result back as an update. init starts a one-shot location fix and the detail
 * request. The request's success callback fills the form, copies the loaded members into beans1 to
 * beans3 and all of them into beans4, and creates the list adapters. Popups and a three-level
 * province, city and county picker edit the status and address labels, while member pickers return
 * through onActivityResult and append to or edit the lists. On submit, the form is checked, the
 * lists are merged against beans4 into one list of operations, and a successful update request
 * closes the screen.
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
import android.view.ViewGroup;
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
import com.galvalor.scene.Http.GetProjectUpdateEchoHttp;
import com.galvalor.scene.Http.GetProjectUpdateHttp;
import com.galvalor.scene.Model.AddPeopleAllModel;
import com.galvalor.scene.Model.AddPeopleModel;
import com.galvalor.scene.Model.GetProjectUpdateEchoModel;
import com.galvalor.scene.Model.GetProjectUpdateModel;
import com.galvalor.scene.Model.ProjectUserSingleInstance;
import com.galvalor.scene.Model.ProjectUsersModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;
import com.galvalor.scene.Utils.WrapContentListView;
import com.galvalor.scene.picker.JsonBean;
import com.galvalor.scene.picker.JsonFileReader;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONArray;

/**
 * Registers itself as the click listener for the status rows, the company row, the address row,
 * the three add buttons and submit, and onClick dispatches on the view id.
 */
public class ModifyProjectActivity extends BaseActivity implements View.OnClickListener {

    private TitleBuilder titleBuilder;

    private Context mContext;
    private EditText et_address,et_organization,et_project_name,et_project_number;
    private RelativeLayout rl_gongsi;
    private RelativeLayout rl_project_state,rl_development_state,rl_project_address,rl_up,rl_under;
    private TextView tv_project_state,tv_development_state,tv_organization_address,tv_submit,tv_add,tv_0,tv_00,tv_1,tv_2,tv_3,tv_4,tv_5,tv_gongsi,btn_add1,btn_add2,btn_add3;
    /**
     * Holds the whole detail response, serialized back to JSON by Gson, and is passed to the
     * member pickers as the bean extra. It stays null until the detail request succeeds, which is
     * the condition the add buttons test before opening a picker.
     */
    private String stbean;
    private AddProjectAdapter addProjectAdapter,addProjectAdapter1,addProjectAdapter2;
    private PopWindowListAdapter popWindowListAdapter;
    Gson gson;
    public List<AddPeopleModel> addPeopleModels = new ArrayList<>();
    private  List<AddPeopleModel> addPeopleModels1=new ArrayList<>();
    private  List<AddPeopleModel> addPeopleModels2=new ArrayList<>();
    private List<AddPeopleModel> addPeopleModels3=new ArrayList<>();
    /**
     * The outgoing member list that submit clears, fills and hands to projectUsersModel on each
     * attempt.
     */
    private  ArrayList<AddPeopleAllModel> addPeopleAllModels=new ArrayList<>();
    private  ArrayList<AddPeopleAllModel> addPeopleAllModels1=new ArrayList<>();
    private  ArrayList<AddPeopleAllModel> addPeopleAllModels2=new ArrayList<>();
    private  ArrayList<AddPeopleAllModel> addPeopleAllModels3=new ArrayList<>();
    /**
     * Reused across submits; each submit replaces its user list just before it is serialized.
     */
    private ProjectUsersModel projectUsersModel=new ProjectUsersModel();
    /**
     * projectUser keeps the last serialized member payload. development is the construction code
     * "1" to "5" derived from the displayed label on submit. companyId is the selected company id,
     * first taken from the detail response and later from the company popup.
     */
    private String projectUser,development,companyId;
    /**
     * Wrap-content lists for the upper, own and lower member groups, backed by beans1, beans2 and
     * beans3 through their adapters.
     */
    private WrapContentListView mListView1,mListView2,mListView3;

    /**
     * Submit guard: it is 1 while a submit is being checked or its update request is pending, and
     * 0 otherwise; a tap on submit while it is 1 does nothing.
     */
    private int flag = 0;

    /**
     * Address parts, first copied from the detail response and then overwritten by the picker.
     * They are sent as separate values on submit, while the address label shows them joined.
     */
    private String province,city,county;

    /**
     * Created in location() during init and stopped in onDestroy.
     */
    public AMapLocationClient mLocationClient = null;
    /**
     * Only a fix with error code 0 updates the coordinates. Any other code is just logged and the
     * previous values stay, which are null before the first good fix.
     */
    public AMapLocationListener mLocationListener = new AMapLocationListener() {
        @Override
        public void onLocationChanged(AMapLocation amapLocation) {
            if (amapLocation != null) {
                if (amapLocation.getErrorCode() == 0) {
                    latitude=amapLocation.getLatitude();
                    longitude=amapLocation.getLongitude();
                    DLog.i("sss","--->"+latitude+"   "+longitude);

                } else {
                    Log.e("AmapError", "location Error, ErrCode:"
                            + amapLocation.getErrorCode() + ", errInfo:"
                            + amapLocation.getErrorInfo());


                }
            }
        }
    };
    /**
     * Boxed values that stay null until a fix arrives; submit and the update request turn them
     * into text with + "".
     */
    private Double longitude,latitude;
    public AMapLocationClientOption mLocationOption = null;
    /**
     * The detail response; the callback stores it here before any view is filled from it.
     */
    private GetProjectUpdateEchoModel beans;

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_modify_project;
    }

    /**
     * Sets up everything that needs no listeners: it starts location and the detail request, looks
     * up every view and builds the address picker data. mContext is assigned first because
     * findProjectDetail passes it to the request and to ConfigUtils.
     */
    protected void init() {
        super.init();
        mContext = this;
        this.mContext = this;

        titleBuilder = new TitleBuilder(this);
        // Both calls come before the findViewById lines below. The detail callback writes into the
        // view fields assigned there, and the location listener only touches the coordinate
        // fields.
        location();
        findProjectDetail();
        tv_project_state=findViewById(R.id.tv_project_state);
        tv_development_state=findViewById(R.id.tv_development_state);
        tv_organization_address=findViewById(R.id.tv_organization_address);
        et_project_name=findViewById(R.id.et_project_name);
        et_address=findViewById(R.id.et_address);
        et_organization=findViewById(R.id.et_organization);
        mListView1=findViewById(R.id.mListView1);
        mListView2=findViewById(R.id.mListView2);
        mListView3=findViewById(R.id.mListView3);
        // tv_add and btn_add3 are both found by the id btn_add, so they are the same view, which
        // onClick handles in its btn_add case.
        tv_add=findViewById(R.id.btn_add);
        tv_submit=findViewById(R.id.tv_submit);
        rl_project_state=findViewById(R.id.rl_project_state);
        rl_development_state=findViewById(R.id.rl_development_state);
        rl_project_address=findViewById(R.id.rl_project_address);
        btn_add1=findViewById(R.id.btn_add1);
        btn_add2=findViewById(R.id.btn_add2);
        btn_add3=findViewById(R.id.btn_add);
        rl_gongsi=findViewById(R.id.rl_gongsi);
        tv_gongsi=findViewById(R.id.tv_gongsi);
        et_project_number=findViewById(R.id.et_project_number);
        rl_up=findViewById(R.id.rl_up);
        rl_under=findViewById(R.id.rl_under);

        tv_0=findViewById(R.id.tv_0);
        tv_00=findViewById(R.id.tv_00);
        tv_1=findViewById(R.id.tv1);
        tv_2=findViewById(R.id.tv_2);
        tv_3=findViewById(R.id.tv_3);
        tv_4=findViewById(R.id.tv_4);
        tv_5=findViewById(R.id.tv_5);


        // Fills options1Items to options3Items from the bundled province file, which
        // showPickerView needs before it can open.
        initJsonData();



    }

    /**
     * Requests one high-accuracy fix, which is delivered to mLocationListener. The client is kept
     * in mLocationClient so that onDestroy can stop it.
     */
    private  void location(){
        //初始化定位客户端
        mLocationClient = new AMapLocationClient(getApplicationContext());
        //设置定位回调监听
        mLocationClient.setLocationListener(mLocationListener);
        mLocationOption = new AMapLocationClientOption();
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置定位模式为AMapLocationMode.Hight_Accuracy，高精度模式。
        mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Hight_Accuracy);
        //设置为单次定位
        mLocationOption.setOnceLocation(true);
        mLocationOption.setOnceLocationLatest(true);
        //设置定位参数
        mLocationClient.setLocationOption(mLocationOption);
        //启动定位
        mLocationClient.startLocation();

    }


    /**
     * Wires the title bar and the click listeners and draws the required-field labels. It uses
     * titleBuilder and the views looked up in init, so init must already have run.
     */
    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();

        // The left icon closes the screen without sending anything; the right icon is set to -1.
        titleBuilder.setTitleText("修改项目")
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
        rl_gongsi.setOnClickListener(this);
        btn_add1.setOnClickListener(this);
        btn_add2.setOnClickListener(this);
        btn_add3.setOnClickListener(this);

        // Each label has six characters with the asterisk at index 4, so the span from 4 to 5
        // colors only the asterisk red. In the first label, characters 0 to 3 form the field name,
        // 4 is the asterisk and 5 is the colon.
        SpannableStringBuilder style0 = new SpannableStringBuilder("项目编号*：");
        style0.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_0.setText(style0);

        SpannableStringBuilder style00 = new SpannableStringBuilder("所属公司*：");
        style00.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_00.setText(style00);

        SpannableStringBuilder style= new SpannableStringBuilder("项目名称*：");
        style.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_1.setText(style);

        SpannableStringBuilder style1= new SpannableStringBuilder("建设单位*：");
        style1.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_2.setText(style1);

        SpannableStringBuilder style2= new SpannableStringBuilder("项目状态*：");
        style2.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_3.setText(style2);

        SpannableStringBuilder style3= new SpannableStringBuilder("建设状态*：");
        style3.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_4.setText(style3);

        SpannableStringBuilder style4= new SpannableStringBuilder("项目地址*：");
        style4.setSpan(new ForegroundColorSpan(Color.RED), 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_5.setText(style4);
    }
    //获取详情
    private void findProjectDetail(){
        // Requests the detail for the projectId stored in ConfigUtils. On failure only the base
        // handling runs, so the form stays unfilled, stbean stays null and the add buttons do
        // nothing.
        new GetProjectUpdateEchoHttp(mContext,ConfigUtils.getString(mContext,"projectId")){
            @Override
            public void onFail() {
                super.onFail();
            }

            @Override
            public void onSucess(final GetProjectUpdateEchoModel bean) {
                super.onSucess(bean);
                beans =bean;
                // Only logs the first company's name; the size check keeps an empty company list
                // from failing at this point.
                if (bean.getData().getCompanyList().size() > 0) {
                    DLog.i("SSS","--->"+bean.getData().getCompanyList().get(0).getCompanyName());
                }
                // Set before the lists and adapters below are built in this same callback. As a
                // result, once an add button sees stbean as non-null, the adapters that
                // onActivityResult refreshes already exist.
                stbean=new Gson().toJson(bean, GetProjectUpdateEchoModel.class);
                et_project_name.setText(beans.getData().getPv().getProjectName());
                // Places the cursor after the end of the loaded name.
                et_project_name.setSelection(beans.getData().getPv().getProjectName().length());
                et_organization.setText(beans.getData().getPv().getOperatorCompany());

                // Project status 1 shows the first label and any other value shows the second.
                // Submit later sends the displayed label text itself, not a number.
                if (beans.getData().getPv().getProjectStatus()==1){
                    tv_project_state.setText("已立项");
                }else {
                    tv_project_state.setText("未立项");
                }

                // Construction codes 1 to 5 map to five labels; any other code leaves the label
                // unchanged.
                if (beans.getData().getPv().getProjectConstructStatus()==1){
                    tv_development_state.setText("在建");
                }else if (beans.getData().getPv().getProjectConstructStatus()==2){
                    tv_development_state.setText("完工");
                }else if (beans.getData().getPv().getProjectConstructStatus()==3){
                    tv_development_state.setText("已初验");
                }else if (beans.getData().getPv().getProjectConstructStatus()==4){
                    tv_development_state.setText("已终验");
                }else if (beans.getData().getPv().getProjectConstructStatus()==5){
                    tv_development_state.setText("已交付");
                }
                // Seeds the address parts, so an address the user never touches is sent back as it
                // was loaded.
                province=beans.getData().getPv().getProvince();
                city=beans.getData().getPv().getCity();
                county=beans.getData().getPv().getCounty();


                tv_organization_address.setText(beans.getData().getPv().getProvince()+beans.getData().getPv().getCity()+beans.getData().getPv().getCounty());
                et_address.setText(beans.getData().getPv().getProjectRegion());
                et_project_number.setText(beans.getData().getPv().getProjectNo());
                tv_gongsi.setText(beans.getData().getPv().getCompanyName()+"");
                // The construction company id from the detail becomes the default companyId;
                // picking a company in the popup replaces it.
                companyId=beans.getData().getPv().getConstructionCompany()+"";
                final AddPeopleModel addPeopleModel=new AddPeopleModel();
                // The upper and lower group headers are shown only when listUp or listUnder is
                // non-empty. The member lists below are filled from userUp, user and userUnder
                // either way.
                if(bean.getData().getListUp().size()>0){
                    rl_up.setVisibility(View.VISIBLE);
                }
                if(bean.getData().getListUnder().size()>0){
                    rl_under.setVisibility(View.VISIBLE);
                }
                // companys and companyIds are filled in the same order, so a single position
                // indexes both in showpopwindow1.
                for (int i = 0; i <bean.getData().getCompanyList().size(); i++) {

                    companys.add(bean.getData().getCompanyList().get(i).getCompanyName());
                    companyIds.add(bean.getData().getCompanyList().get(i).getId()+"");
                }

                // Each loaded member becomes an AddPeopleModel with operation "2" and the type of
                // its group: "1" for userUp into beans1, "2" for user into beans2 and "3" for
                // userUnder into beans3. Every one is also added to beans4, which submit reads as
                // the set of members loaded from the server.
                for (int i = 0; i <beans.getData().getUserUp().size() ; i++) {
                    AddPeopleModel addPeopleModel1=new AddPeopleModel();
                    addPeopleModel1.setOperation("2");
                    addPeopleModel1.setRoleType(beans.getData().getUserUp().get(i).getRoleType()+"");
                    addPeopleModel1.setPhone(beans.getData().getUserUp().get(i).getTel());
                    addPeopleModel1.setUserId(beans.getData().getUserUp().get(i).getUserId()+"");
                    addPeopleModel1.setProjectRoleDesc(beans.getData().getUserUp().get(i).getProjectRole());
                    addPeopleModel1.setUsername(beans.getData().getUserUp().get(i).getTrueName());
                    addPeopleModel1.setRoleName(beans.getData().getUserUp().get(i).getRoleName());
                    addPeopleModel1.setId(beans.getData().getUserUp().get(i).getId()+"");
                    addPeopleModel1.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                    addPeopleModel1.setType("1");
                    addPeopleModel1.setCompanyName(beans.getData().getUserUp().get(i).getCompanyName());
                    addPeopleModel1.setAdminId(beans.getData().getUserUp().get(i).getAdminId()+"");
                    DLog.i("adminId","--->"+beans.getData().getUserUp().get(i).getAdminId());
                    beans1.add(addPeopleModel1);
                    beans4.add(addPeopleModel1);
                }
                for (int i = 0; i <beans.getData().getUser().size() ; i++) {
                    AddPeopleModel addPeopleModel1=new AddPeopleModel();
                    addPeopleModel1.setOperation("2");
                    addPeopleModel1.setRoleType(beans.getData().getUser().get(i).getRoleType()+"");
                    addPeopleModel1.setPhone(beans.getData().getUser().get(i).getTel());
                    addPeopleModel1.setUserId(beans.getData().getUser().get(i).getUserId()+"");
                    addPeopleModel1.setProjectRoleDesc(beans.getData().getUser().get(i).getProjectRole());
                    addPeopleModel1.setUsername(beans.getData().getUser().get(i).getTrueName());
                    addPeopleModel1.setRoleName(beans.getData().getUser().get(i).getRoleName());
                    addPeopleModel1.setId(beans.getData().getUser().get(i).getId()+"");
                    addPeopleModel1.setType("2");
                    addPeopleModel1.setCompanyName(beans.getData().getUser().get(i).getCompanyName());
                    addPeopleModel1.setAdminId(beans.getData().getUser().get(i).getAdminId()+"");
                    addPeopleModel1.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                    beans2.add(addPeopleModel1);
                    beans4.add(addPeopleModel1);
                }
                for (int i = 0; i <beans.getData().getUserUnder().size() ; i++) {
                    AddPeopleModel addPeopleModel1=new AddPeopleModel();
                    addPeopleModel1.setOperation("2");
                    addPeopleModel1.setRoleType(beans.getData().getUserUnder().get(i).getRoleType()+"");
                    addPeopleModel1.setPhone(beans.getData().getUserUnder().get(i).getTel());
                    addPeopleModel1.setUserId(beans.getData().getUserUnder().get(i).getUserId()+"");
                    addPeopleModel1.setProjectRoleDesc(beans.getData().getUserUnder().get(i).getProjectRole());
                    addPeopleModel1.setUsername(beans.getData().getUserUnder().get(i).getTrueName());
                    addPeopleModel1.setRoleName(beans.getData().getUserUnder().get(i).getRoleName());
                    addPeopleModel1.setId(beans.getData().getUserUnder().get(i).getId()+"");
                    addPeopleModel1.setAdminId(beans.getData().getUserUnder().get(i).getAdminId()+"");
                    addPeopleModel1.setType("3");
                    DLog.i("adminId","--->"+beans.getData().getUserUnder().get(i).getAdminId());
                    addPeopleModel1.setCompanyName(beans.getData().getUserUnder().get(i).getCompanyName());
                    addPeopleModel1.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                    beans3.add(addPeopleModel1);
                    beans4.add(addPeopleModel1);
                }
                // Each adapter wraps its list object directly, so the additions made later in
                // onActivityResult only need notifyDataSetChanged to show.
                if (addProjectAdapter==null){
                    addProjectAdapter=new AddProjectAdapter(mContext,beans1,"1");
                    mListView1.setAdapter(addProjectAdapter);
                }else {
                    addProjectAdapter.notifyDataSetChanged();
                }
                // Tapping a member opens its detail screen with request code 1, matching the list
                // it came from, and a changed role comes back through onActivityResult with result
                // code 3. projectRole is put into the intent only when the member has one.
                mListView1.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(mContext,AddPeople1Activity.class);
                        intent.putExtra("role",beans1.get(position).getRoleName());
                        intent.putExtra("name",beans1.get(position).getUsername());
                        intent.putExtra("phone",beans1.get(position).getPhone());
                        intent.putExtra("companyName",beans1.get(position).getCompanyName());
                        intent.putExtra("userId",beans1.get(position).getUserId());
                        if (beans1.get(position).getProjectRoleDesc()!=null){
                                intent.putExtra("projectRole",beans1.get(position).getProjectRoleDesc());
                        }
                        startActivityForResult(intent,1);
                    }
                });

                // The own group is wired the same way, with beans2 and request code 2.
                if (addProjectAdapter1==null){
                    addProjectAdapter1=new AddProjectAdapter(mContext,beans2,"2");
                    mListView2.setAdapter(addProjectAdapter1);
                }else {
                    addProjectAdapter1.notifyDataSetChanged();
                }
                mListView2.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(mContext,AddPeople1Activity.class);
                        intent.putExtra("role",beans2.get(position).getRoleName());
                        intent.putExtra("name",beans2.get(position).getUsername());
                        intent.putExtra("phone",beans2.get(position).getPhone());
                        intent.putExtra("userId",beans2.get(position).getUserId());
                        intent.putExtra("companyName",beans2.get(position).getCompanyName());
                        if (beans2.get(position).getProjectRoleDesc()!=null){
                            intent.putExtra("projectRole",beans2.get(position).getProjectRoleDesc());
                        }
                        startActivityForResult(intent,2);

                    }
                });
                // The lower group is wired the same way, with beans3 and request code 3.
                if (addProjectAdapter2==null){
                    addProjectAdapter2=new AddProjectAdapter(mContext,beans3,"3");
                    mListView3.setAdapter(addProjectAdapter2);
                }else {
                    addProjectAdapter2.notifyDataSetChanged();
                }
                mListView3.setOnItemClickListener(new AdapterView.OnItemClickListener() {
                    @Override
                    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                        Intent intent=new Intent(mContext,AddPeople1Activity.class);
                        intent.putExtra("role",beans3.get(position).getRoleName());
                        intent.putExtra("name",beans3.get(position).getUsername());
                        intent.putExtra("phone",beans3.get(position).getPhone());
                        intent.putExtra("userId",beans3.get(position).getUserId());
                        intent.putExtra("companyName",beans3.get(position).getCompanyName());
                        if (beans3.get(position).getProjectRoleDesc()!=null){
                            intent.putExtra("projectRole",beans3.get(position).getProjectRoleDesc());
                        }
                        startActivityForResult(intent,3);

                    }
                });
            }
        }.execute();
    }
    /**
     * Three index-aligned levels for the address picker: options2Items.get(p) lists the cities of
     * province p, and options3Items.get(p).get(c) lists the areas of city c of that province.
     */
    private ArrayList<JsonBean> options1Items = new ArrayList<>();
    private ArrayList<ArrayList<String>> options2Items = new ArrayList<>();
    private ArrayList<ArrayList<ArrayList<String>>> options3Items = new ArrayList<>();
    /**
     * beans1 to beans3 are the upper, own and lower member lists shown and edited on screen.
     * beans4 keeps every member as loaded and is only read by submit.
     */
    private ArrayList<AddPeopleModel> beans1=new ArrayList();
    private ArrayList<AddPeopleModel> beans2=new ArrayList();
    private ArrayList<AddPeopleModel> beans3=new ArrayList();
    private ArrayList<AddPeopleModel> beans4=new ArrayList();
    private ArrayList<String> companys=new ArrayList<>();
    private ArrayList<String> companyIds=new ArrayList<>();
    @Override
    public void onClick(View v) {
        // The add cases use the same request codes 1 to 3 as the item clicks, so onActivityResult
        // tells an addition from a role edit by the result code.
        switch (v.getId()){
            case R.id.rl_gongsi:
                showpopwindow1(companys,tv_gongsi);
                break;
            case R.id.rl_project_state:
                // Only these two labels can be chosen, which are the same two that
                // findProjectDetail displays.
                ArrayList<String> projectStates=new ArrayList<>();
                projectStates.add("已立项");
                projectStates.add("未立项");
                showpopwindowkf(projectStates,tv_project_state);
                break;
            case R.id.rl_development_state:
                // Listed in code order, so position p corresponds to code p + 1; for example,
                // position 3 is the label that submit turns into "4".
                ArrayList<String> developmentStates=new ArrayList<>();
                developmentStates.add("在建");
                developmentStates.add("完工");
                developmentStates.add("已初验");
                developmentStates.add("已终验");
                developmentStates.add("已交付");
                showpopwindowkf(developmentStates,tv_development_state);
                break;
            // The first tap opens the address picker and replaces this activity as the row's click
            // listener, which opens the picker on later taps.
            case R.id.rl_project_address:
                setListener();
                showPickerView();
                break;
            case R.id.btn_add1:
                // The picker reads the detail response, so nothing opens before it has come back.
                if (stbean == null) {
                    break;
                }
                // The user ids already in list 1 go to the picker as ids, together with level 1
                // and the serialized detail.
                ArrayList<String> userIds1=new ArrayList<>();
                for (int i = 0; i <beans1.size() ; i++) {
                    userIds1.add(beans1.get(i).getUserId());
                }
                Intent intent1=new Intent(this,AddPeoplesActivity.class);
                intent1.putExtra("level","1");
                intent1.putExtra("bean",stbean);
                intent1.putStringArrayListExtra("ids",userIds1);

                startActivityForResult(intent1,1);
                break;
            case R.id.btn_add2:
                if (stbean == null) {
                    break;
                }
                ArrayList<String> userIds2=new ArrayList<>();
                for (int i = 0; i <beans2.size() ; i++) {
                    userIds2.add(beans2.get(i).getUserId());
                }
                DLog.i("beans2","--->"+beans2.size());
                Intent intent2=new Intent(this,AddPeoplesActivity.class);
                intent2.putExtra("level","2");
                intent2.putExtra("bean",stbean);
                // Reads the company name from the first member of list 2, or, with list 2 empty,
                // takes the own company from the detail response.
                intent2.putExtra("companyName",beans2.size()>0?beans2.get(0).getCompanyName():companys.size()>0?companys.get(0):"");
                intent2.putStringArrayListExtra("ids",userIds2);
                startActivityForResult(intent2,2);
                break;
            case R.id.btn_add:
                if (stbean == null) {
                    break;
                }
                // List 3 follows the same pattern, with level 3 and request code 3.
                ArrayList<String> userIds3=new ArrayList<>();
                for (int i = 0; i <beans3.size() ; i++) {
                    userIds3.add(beans3.get(i).getUserId());
                    DLog.i("SSSS","--->"+beans3.get(i).getUserId());
                }
                Intent intent3=new Intent(this,AddPeoplesActivity.class);
                intent3.putExtra("level","3");
                intent3.putExtra("bean",stbean);
                intent3.putStringArrayListExtra("ids",userIds3);
                startActivityForResult(intent3,3);
                break;
            case R.id.tv_submit:
                // The guard is set before the check. Each path below puts it back to 0, either
                // directly when the check fails or in onFail or onSucess once the request ends.
                if (flag == 0) {
                    flag = 1;
                // Rebuilt from the lists on every tap, so a retry after a failure sends each
                // member once.
                addPeopleAllModels.clear();
                // Turns the displayed construction text back into codes 1 to 5. It must stay in
                // step with the mapping in findProjectDetail and the popup list in onClick. Text
                // that matches none of these leaves development at its previous value, which is
                // null before the first match and then fails the check below.
                String developmentState=tv_development_state.getText().toString();
                if (developmentState.equals("在建")){
                    development="1";
                }else if (developmentState.equals("完工")){
                    development="2";
                }else if (developmentState.equals("已初验")){
                    development="3";
                }else if (developmentState.equals("已终验")){
                    development="4";
                }else if (developmentState.equals("已交付")){
                    development="5";
                }
                // Every required text must be non-empty, and a construction code must be set.
                boolean b=tv_gongsi.getText().toString().length() > 0 && et_project_number.getText().toString().length() > 0 &&
                        et_project_name.getText().toString().length() > 0 && et_organization.getText().toString().length() > 0 &&
                        tv_project_state.getText().toString().length() > 0 && development != null && development.length() > 0 ;
                // One non-empty part of province, city and county is enough; a part the server left
                // out counts as empty. String concatenation turns a null Double into "null", so the
                // latitude and longitude length checks also hold before any location fix arrives.
                if (b && ((city != null && city.length() > 0) | (province != null && province.length() > 0) | (county != null && county.length() > 0)) &&
                        (latitude+"").length() > 0 && (longitude+"").length() > 0
                        ) {
                    DLog.i("beans","--->"+beans1.size()+" "+beans2.size());

                    // Entries go out in list order, all of beans1, then beans2, then beans3, each
                    // with its member's current operation and role.
                    for (int i = 0; i <beans1.size() ; i++) {
                    AddPeopleAllModel addPeopleAllModel=new AddPeopleAllModel();
                    addPeopleAllModel.setUserId(beans1.get(i).getId());
                    addPeopleAllModel.setProjectRole(beans1.get(i).getProjectRoleDesc());
                    addPeopleAllModel.setOperation(beans1.get(i).getOperation());
                    addPeopleAllModel.setId(beans1.get(i).getId());
                    addPeopleAllModel.setProjectId(beans1.get(i).getProjectId());
                    addPeopleAllModels.add(addPeopleAllModel);
                    }
                    for (int i = 0; i <beans2.size() ; i++) {
                    AddPeopleAllModel addPeopleAllModel=new AddPeopleAllModel();
                    addPeopleAllModel.setUserId(beans2.get(i).getId());
                    addPeopleAllModel.setProjectRole(beans2.get(i).getProjectRoleDesc());
                    addPeopleAllModel.setOperation(beans2.get(i).getOperation());
                    addPeopleAllModel.setId(beans2.get(i).getId());
                    addPeopleAllModel.setProjectId(beans2.get(i).getProjectId());
                    addPeopleAllModels.add(addPeopleAllModel);
                    }
                    for (int i = 0; i <beans3.size() ; i++) {
                    AddPeopleAllModel addPeopleAllModel=new AddPeopleAllModel();
                    addPeopleAllModel.setUserId(beans3.get(i).getId());
                    addPeopleAllModel.setProjectRole(beans3.get(i).getProjectRoleDesc());
                    addPeopleAllModel.setOperation(beans3.get(i).getOperation());
                    addPeopleAllModel.setId(beans3.get(i).getId());
                    addPeopleAllModel.setProjectId(beans3.get(i).getProjectId());
                    addPeopleAllModels.add(addPeopleAllModel);
                    }
                    // Compares each outgoing entry's userId, which was filled from getId(),
                    // against getId() of the originally loaded members, copied from beans4 so that a
                    // retry starts from all of them again. A matched original gets operation "2"
                    // and its id, and is then removed from the copy. Whatever is still in the copy
                    // afterwards is appended below with operation "1".
                    ArrayList<AddPeopleModel> left=new ArrayList<>(beans4);
                    for (int i = 0; i <addPeopleAllModels.size() ; i++) {
                        for (int j = 0; j <left.size() ; j++) {
                            if (addPeopleAllModels.get(i).getUserId().equals(left.get(j).getId())){
                                addPeopleAllModels.get(i).setOperation("2");
                                addPeopleAllModels.get(i).setId(left.get(j).getId());
                            left.remove(j);
                            }

                        }

                    }
                    // Example: beans4 held ids 7 and 9, and only 9 is still in the lists. The
                    // entry for 9 matched and went out with operation "2", so 7 stays in left and
                    // is appended here with operation "1" and the stored projectId.
                    for (int i = 0; i <left.size() ; i++) {
                        AddPeopleAllModel addPeopleAllModel=new AddPeopleAllModel();
                        addPeopleAllModel.setUserId(left.get(i).getId());
                        addPeopleAllModel.setProjectRole(left.get(i).getProjectRoleDesc());
                        addPeopleAllModel.setOperation("1");
                        addPeopleAllModel.setId(left.get(i).getId());
                        addPeopleAllModel.setProjectId(ConfigUtils.getString(mContext,"projectId"));
                        addPeopleAllModels.add(addPeopleAllModel);
                    }
                    // The merged list replaces the model's previous one before Gson serializes it.
                    projectUsersModel.setProjectUsers(addPeopleAllModels);
                projectUser=new Gson().toJson(projectUsersModel, ProjectUsersModel.class);
                // Keeps only the array part of the JSON: projectUser1 starts at the first '[',
                // projectUser2 stops before the first ']' after that, and the request adds the ']'
                // back. With an empty member list the array part is "[]", so projectUser2 is "["
                // and "[]" is sent.
                String projectUser1=projectUser.substring(projectUser.indexOf("["));
                String projectUser2 = projectUser1.substring(0, projectUser1.indexOf("]"));
                    DLog.i("经纬度","--->"+latitude+"   "+longitude);
                    DLog.i("projectUser","--->"+projectUser);
                    DLog.i("projectUser1","--->"+projectUser1);
                    DLog.i("projectUser2","--->"+projectUser2);
                // The project status goes out as its displayed label, the construction status as
                // its code, the coordinates as text and the member list as the bare JSON array.
                new GetProjectUpdateHttp(mContext,et_project_name.getText().toString(),et_organization.getText().toString()
                        ,tv_project_state.getText().toString(),development,province,city,
                        county,et_address.getText().toString(),latitude+"",longitude+"",projectUser2+"]"
                        ,et_project_number.getText().toString(),companyId){
                    @Override
                    public void onFail() {
                        super.onFail();
                        flag = 0;
                    }

                    @Override
                    public void onSucess(GetProjectUpdateModel bean) {
                        super.onSucess(bean);
                        flag = 0;
                        finish();

                    }
                }.execute();
                }else {
                    // Reached when a required text is empty, no construction code is set or all
                    // three address parts are empty; nothing is sent.
                    ToastUtil.show("请填充完整数据");
                    flag = 0;
                }


                }
                break;

            default:break;
        }

    }
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (resultCode){
            case 2:
                // The picker sends one member in json and may send a second in json1; both are
                // appended to the list for this request code.
                AddPeopleModel addPeopleModel=new Gson().fromJson(data.getStringExtra("json"), AddPeopleModel.class);
                DLog.i("json","--->"+data.getStringExtra("json"));
                if(requestCode==1){

                    beans1.add(addPeopleModel);
                    if(data.getStringExtra("json1")!=null){
                        AddPeopleModel addPeopleModel1=new Gson().fromJson(data.getStringExtra("json1"), AddPeopleModel.class);
                        beans1.add(addPeopleModel1);
                    }
                    // The adapters exist here, because the screens that lead to this point can
                    // only be opened after the detail callback has created them.
                    addProjectAdapter.notifyDataSetChanged();

                }else if (requestCode==2){

                    beans2.add(addPeopleModel);
                    if(data.getStringExtra("json1")!=null){
                        AddPeopleModel addPeopleModel1=new Gson().fromJson(data.getStringExtra("json1"), AddPeopleModel.class);
                        beans2.add(addPeopleModel1);
                        DLog.i("json1","--->");

                    }
                    DLog.i("beans2s","--->"+beans2.size());
                    addProjectAdapter1.notifyDataSetChanged();

                }
                else if (requestCode==3){

                    beans3.add(addPeopleModel);
                    if(data.getStringExtra("json1")!=null){
                        AddPeopleModel addPeopleModel1=new Gson().fromJson(data.getStringExtra("json1"), AddPeopleModel.class);
                        beans3.add(addPeopleModel1);
                    }
                    addProjectAdapter2.notifyDataSetChanged();

                }


               break;
            case 3:

                // Every member whose name equals the returned name gets the returned role, so two
                // members with the same name in one list both change.
                if(requestCode==1){
                    for (int i = 0; i <beans1.size() ; i++) {
                        if(beans1.get(i).getUsername().equals(data.getStringExtra("name"))){
                            beans1.get(i).setProjectRoleDesc(data.getStringExtra("projectRole"));
                        }
                    }
                   addProjectAdapter.notifyDataSetChanged();
                }else if (requestCode==2){
                    for (int i = 0; i <beans2.size() ; i++) {
                        DLog.i("DDD","--->"+beans2.get(i).getPhone());
                        if(beans2.get(i).getUsername().equals(data.getStringExtra("name"))){
                            beans2.get(i).setProjectRoleDesc(data.getStringExtra("projectRole"));
                        }
                    }
                    addProjectAdapter1.notifyDataSetChanged();


                }
                else if (requestCode==3){
                    for (int i = 0; i <beans3.size() ; i++) {
                        if(beans3.get(i).getUsername().equals(data.getStringExtra("name"))){
                            beans3.get(i).setProjectRoleDesc(data.getStringExtra("projectRole"));
                        }
                    }
                   addProjectAdapter2.notifyDataSetChanged();

                }

            default: break;
        }
    }
    /**
     * The item click reads companys and companyIds, not the strings parameter, so this must only
     * be called with companys. The two lists are parallel, and the chosen position also sets
     * companyId, the company id that is submitted.
     */
    private void showpopwindow1(ArrayList<String> strings,final TextView textView) {
        // The popup is focusable, full width and anchored at the bottom of ll_all, and it dims the
        // window to 0.7 while it is open.
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add,null,false);
        final ListView mListView=(ListView) view.findViewById(R.id.mListView);
        popWindowListAdapter=new PopWindowListAdapter(this,strings);
        mListView.setAdapter(popWindowListAdapter);
        final PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT,true);
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(companys.get(position));
                companyId=companyIds.get(position);
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });


        // Runs on every dismissal, whether through a choice or otherwise, so full opacity always
        // comes back.
        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }
    /**
     * Shows the same bottom popup as showpopwindow1, but sets the chosen text from the strings
     * passed in and stores nothing else; submit later reads the label itself.
     */
    private void showpopwindowkf(final ArrayList<String> strings, final TextView textView) {
        View view = LayoutInflater.from(this).inflate(R.layout.item_popwindow_add,null,false);
        final ListView mListView=(ListView) view.findViewById(R.id.mListView);
        popWindowListAdapter=new PopWindowListAdapter(this,strings);
        mListView.setAdapter(popWindowListAdapter);
        final PopupWindow popupWindow1 = new PopupWindow(view, ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT, true);
        popupWindow1.showAtLocation((View) findViewById(R.id.ll_all), Gravity.BOTTOM | Gravity.CENTER_HORIZONTAL, 0, 0);
        darkenBackgroud(0.7f);
        mListView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                textView.setText(strings.get(position));
                if (popupWindow1 != null) {
                    popupWindow1.dismiss();
                }
            }
        });


        popupWindow1.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                darkenBackgroud(1.0f);
            }
        });
    }
    /**
     * Sets the alpha of this activity's whole window: 0.7 dims it behind a popup and 1.0 restores
     * it.
     */
    private void darkenBackgroud(Float bgcolor) {
        final WindowManager.LayoutParams lp = getWindow().getAttributes();
        lp.alpha = bgcolor;
        getWindow().setAttributes(lp);
    }
    /**
     * Builds a new three-level picker from options1Items to options3Items on each call, so
     * initJsonData must have filled them. A choice sets province, city and county and shows them
     * joined in the address label, and outside taps do not cancel it.
     */
    private void showPickerView() {// 弹出选择器
        OptionsPickerView pvOptions = new OptionsPickerView.Builder(this, new OptionsPickerView.OnOptionsSelectListener() {
            @Override
            public void onOptionsSelect(int options1, int options2, int options3, View v) {


                province = options1Items.get(options1).getPickerViewText();
                city = options2Items.get(options1).get(options2);
                // For a city without area data, initJsonData stored a single empty string, so
                // county becomes "" and the label shows only the province and the city.
                county = options3Items.get(options1).get(options2).get(options3);

                String tx = options1Items.get(options1).getPickerViewText()
                        + options2Items.get(options1).get(options2)
                        + options3Items.get(options1).get(options2)
                        .get(options3);

                tv_organization_address.setText(tx);

            }
        })

                .setTitleText("")
                .setDividerColor(Color.GRAY)
                .setTextColorCenter(Color.GRAY) //设置选中项文字颜色
                .setContentTextSize(16)
                .setOutSideCancelable(false)
                .build();

        pvOptions.setPicker(options1Items, options2Items, options3Items);//三级选择器
        pvOptions.show();
    }

    private void setListener() {
        rl_project_address.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                showPickerView();
            }
        });
    }

    /**
     * Reads province_data.json and splits it into the three picker levels. For each province it
     * adds exactly one entry to options2Items and one to options3Items, which keeps the indexes
     * aligned with options1Items.
     */
    private void initJsonData() {//解析数据
        String JsonData = JsonFileReader.getJson(this, "province_data.json");//读取json文件数据

        ArrayList<JsonBean> jsonBean = parseData(JsonData);//用Gson 转成实体

        /**
         * 添加省份数据
         */
        options1Items = jsonBean;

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
     * Parses a JSON array of provinces one element at a time with Gson. Any exception stops the
     * loop and is only printed, so the result holds the provinces parsed before it, possibly none,
     * and the picker then offers only those.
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
    /**
     * Clears the user list held by ProjectUserSingleInstance and stops the location client when
     * this screen is destroyed.
     */
    protected void onDestroy() {
        super.onDestroy();
        ProjectUserSingleInstance.getInstance().setProjectUsers(null);
        // mLocationClient is created in location() during init, so it is set whenever init has
        // run.
        mLocationClient.stopLocation();
    }
}
