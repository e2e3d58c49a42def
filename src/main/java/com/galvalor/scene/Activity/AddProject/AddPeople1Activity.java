/*
 * Edit screen for one project member. It fills read-only views with the role, name, phone and
 * company passed in the launching Intent and pre-fills an editable project-role field. On confirm
 * it returns result code 3 with tel, name and projectRole extras, then closes. init looks up the
 * views and builds titleBuilder, which initAfterSetContentView then configures, so init must run
 * first or the title setup hits a null reference. onClick handles only the confirm view, the one
 * view this activity registers itself on.
 */
package com.galvalor.scene.Activity.AddProject;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.galvalor.scene.Activity.BaseActivity;
import com.galvalor.scene.Adapter.PopWindowListAdapter;
import com.galvalor.scene.Model.AddPeopleModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;
import com.galvalor.scene.Utils.TitleBuilder;
import com.galvalor.scene.Utils.ToastUtil;

public class AddPeople1Activity extends BaseActivity implements View.OnClickListener {
    private TitleBuilder titleBuilder;
    private LinearLayout ll_people_role;
    private LinearLayout ll_people_name;
    private LinearLayout ll_phone;
    private LinearLayout ll_project_role;
    private TextView tv_sure;
    private TextView tv_role;
    private TextView tv_people_name;
    private TextView tv_phone;
    private TextView tv_0;
    private TextView tv_1;
    private TextView tv_2;
    private TextView tv_3;
    private TextView tv_gongsi;
    private EditText et_project_role;
    private PopWindowListAdapter popWindowListAdapter;
    private AddPeopleModel addPeopleModel = new AddPeopleModel();
    private String role;
    private String name;
    private String phone;
    private String userId;
    private String roleId;
    private String projectRole;
    private String companyName;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_add_people1;
    }

    @Override
    protected void init() {
        super.init();
        titleBuilder = new TitleBuilder(this);
        ll_people_role = findViewById(R.id.ll_people_role);
        ll_people_name = findViewById(R.id.ll_people);
        ll_phone = findViewById(R.id.ll_phone);
        ll_project_role = findViewById(R.id.ll_project_role);
        tv_role = findViewById(R.id.tv_role);
        tv_people_name = findViewById(R.id.tv_people_name);
        tv_sure = findViewById(R.id.tv_sure);
        tv_phone = findViewById(R.id.tv_phone);
        et_project_role = findViewById(R.id.et_project_role);
        tv_0 = findViewById(R.id.tv_0);
        tv_1 = findViewById(R.id.tv_1);
        tv_2 = findViewById(R.id.tv_2);
        tv_3 = findViewById(R.id.tv_3);
        tv_gongsi = findViewById(R.id.tv_gongsi);

        // Marks the field as required: the span from 4 to 5 covers only the asterisk in 所属公司*： (所0
        // 属1 公2 司3 *4), so just that character turns red.
        SpannableStringBuilder gongsi = new SpannableStringBuilder("所属公司*：");
        ForegroundColorSpan foregroundColor0 = new ForegroundColorSpan(Color.RED);
        gongsi.setSpan(foregroundColor0, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_0.setText(gongsi);

        // Same red-asterisk pattern, with the asterisk again at index 4.
        SpannableStringBuilder change_project_name = new SpannableStringBuilder("人员角色*：");
        ForegroundColorSpan foregroundColor1 = new ForegroundColorSpan(Color.RED);
        change_project_name.setSpan(foregroundColor1, 4, 5, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_1.setText(change_project_name);

        // The four spaces shift the asterisk: 人 is 0, the spaces are 1 to 4 and 员 is 5, so the
        // asterisk sits at 6 and the span is 6 to 7.
        SpannableStringBuilder add_people_name = new SpannableStringBuilder("人    员*：");
        ForegroundColorSpan foregroundColor = new ForegroundColorSpan(Color.RED);
        add_people_name.setSpan(foregroundColor, 6, 7, Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
        tv_2.setText(add_people_name);


        // Missing extras come back as null; these values go straight into the views, and name is
        // also echoed back on confirm.
        role = getIntent().getStringExtra("role");
        name = getIntent().getStringExtra("name");
        phone = getIntent().getStringExtra("phone");
        userId=getIntent().getStringExtra("userId");
        companyName= getIntent().getStringExtra("companyName");
        // projectRole is only assigned when the extra exists, so without it the field stays null
        // and the EditText keeps its layout text.
        if (getIntent().getStringExtra("projectRole") != null) {
            projectRole = getIntent().getStringExtra("projectRole");
            DLog.i("projectRole","--->"+projectRole);
        }


        tv_role.setText(role);

        tv_people_name.setText(name);
        tv_phone.setText(phone);
        DLog.i("gongsi","--->"+companyName);
        tv_gongsi.setText(companyName);
        if (projectRole != null) {
            et_project_role.setText(projectRole);
        }


    }

    @Override
    protected void initAfterSetContentView() {
        super.initAfterSetContentView();
        // Only the left icon gets a listener; it closes the screen.
        titleBuilder.setTitleText("修改人员")
                .setlTV("")
                .setlIV(R.mipmap.back)
                .setrTV("")
                .setrIV(-1)
                .setLeftOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Leaving by back calls no setResult, so the caller receives
                        // RESULT_CANCELED and no data.
                        finish();
                    }
                });

        tv_sure.setOnClickListener(this);

    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_sure:
                DLog.i("sss", "--->" + tv_phone.getText().toString() + et_project_role.getText().toString());
                // Confirm only proceeds when the role view has text, which comes from the role
                // extra and cannot be edited here; otherwise a toast is shown and the screen stays
                // open.
                if (tv_role.getText().toString().length() > 0) {
                    Intent intent = new Intent();
                    // The phone goes back under the key tel though it arrived as phone; name is
                    // the field as received, not reread from its view.
                    intent.putExtra("tel", tv_phone.getText().toString());
                    intent.putExtra("name", name);
                    // An emptied role field is sent back as an empty string, not omitted.
                    intent.putExtra("projectRole", et_project_role.getText().toString());
                    // The caller has to check for result code 3 to read these extras.
                    setResult(3, intent);
                    finish();
                } else {
                    ToastUtil.show("请填写手机号码");
                }

                break;
        }
    }
}
