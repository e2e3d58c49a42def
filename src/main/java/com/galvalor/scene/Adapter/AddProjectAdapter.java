/*
 * Lists project members with their role, name, phone and project role. Tapping a row's delete icon
 * removes that entry from the caller's list and refreshes the list. The icon is hidden for
 * roleType "2" and for the logged-in user's own row. When level is "3", deleting a member can also
 * remove the admin entry it points to through adminId, as traced in the click handler.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.galvalor.scene.Model.AddPeopleModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.ConfigUtils;
import com.galvalor.scene.Utils.DLog;

import java.util.ArrayList;

public class AddProjectAdapter extends BaseAdapter {
    private Context mContext;
    private ArrayList<AddPeopleModel> beans1=new ArrayList<>();
    private String level;

    public AddProjectAdapter(Context mContext, ArrayList<AddPeopleModel> beans1,String level) {
        this.mContext = mContext;
        // The list is kept by reference, so removals made here change the caller's list too.
        this.beans1 = beans1;
        this.level=level;
    }

    @Override
    public int getCount() {
        return beans1.size();
    }

    @Override
    public Object getItem(int position) {
        return beans1.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        ViewHolder viewHolder = null;
        if (convertView == null) {
            convertView= View.inflate(mContext, R.layout.item_add_project,null);
            viewHolder = new ViewHolder();
            viewHolder.tv_people = ((TextView) convertView.findViewById(R.id.tv_peopleRole));
            viewHolder.tv_name=(TextView)convertView.findViewById(R.id.tv_name);
            viewHolder.tv_phonenumber=(TextView)convertView.findViewById(R.id.tv_phonenumber);
            viewHolder.tv_four=(TextView)convertView.findViewById(R.id.tv_project_role);
            viewHolder.iv_delete=(ImageView) convertView.findViewById(R.id.iv_delete);
            convertView.setTag(viewHolder);
        }else{
            viewHolder = (ViewHolder)convertView.getTag();
        }
        if (beans1.get(position).getRoleType().equals("2")){
            viewHolder.iv_delete.setVisibility(View.GONE);
        }
        else {
            viewHolder.iv_delete.setVisibility(View.VISIBLE);
        }
        // This runs after the roleType check, so the current user's row never shows a delete icon,
        // whatever its role.
        if (beans1.get(position).getUserId().equals(ConfigUtils.getString(mContext,"userId"))){
            viewHolder.iv_delete.setVisibility(View.GONE);
        }
        viewHolder.tv_people.setText(beans1.get(position).getRoleName());
        viewHolder.tv_name.setText(beans1.get(position).getUsername());
        viewHolder.tv_phonenumber.setText(beans1.get(position).getPhone());
        viewHolder.tv_four.setText(beans1.get(position).getProjectRoleDesc());

        // A new listener is set on each bind so that the captured position matches the row now
        // shown.
        viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                boolean flag=false;
                // Example: rows A(userId a, adminId a) and B(userId b, adminId a). Deleting B
                // leaves only A, whose adminId equals its own userId, so flag stays false and A,
                // the admin, is removed as well. If a row C with adminId a had remained, flag
                // would be true and A would be kept.
                if (level.equals("3")){
                    String adminId = beans1.get(position).getAdminId();
                    DLog.i("adminId", "--->" + adminId);

                    beans1.remove(position);
                    for (int i = 0; i < beans1.size(); i++) {
                        DLog.i("QUITE", "--->" + beans1.get(i).getAdminId()+"  "+beans1.get(i).getUserId());
                        if (beans1.get(i).getAdminId().equals(adminId)&&!beans1.get(i).getAdminId().equals(beans1.get(i).getUserId())){
                            flag = true;
                        }
                    }
                    if (!flag){
                        for (int i = 0; i < beans1.size(); i++) {
                            if (beans1.get(i).getUserId().equals(adminId)) {
                                beans1.remove(i);
                            }
                        }
                    }
                }
                else {
                    beans1.remove(position);
                }
                AddProjectAdapter.this.notifyDataSetChanged();
            }
        });
        return convertView;
    }
    private static class ViewHolder {
        TextView tv_people;
        TextView tv_name;
        TextView tv_phonenumber;
        TextView tv_four;
        ImageView iv_delete;
    }
}
