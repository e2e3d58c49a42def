/*
 * Shows images from the caller's list in a grid, loading each path with Glide and centre-cropping
 * it, followed by one extra cell with a different layout. Tapping an image's delete icon removes
 * it from that same list and refreshes the grid.
 */
package com.galvalor.scene.Adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;

import com.bumptech.glide.Glide;
import com.galvalor.scene.Model.GridViewImageModel;
import com.galvalor.scene.R;
import com.galvalor.scene.Utils.DLog;

import java.util.ArrayList;

public class MyGridViewAdapter extends BaseAdapter{
    private Context mContext;
    private ArrayList<GridViewImageModel> gridViewImageModels;

    public MyGridViewAdapter(Context mContext,ArrayList<GridViewImageModel> gridViewImageModels) {
        this.mContext=mContext;
        this.gridViewImageModels=gridViewImageModels;
        DLog.i("number", "--->" + gridViewImageModels.size());
    }

    @Override
    public int getCount() {
        // The count is one more than the list size to make room for the trailing cell. With 3
        // images there are 4 cells: positions 0 to 2 are images and 3 is the extra cell. An empty
        // list shows only the extra cell.
        return gridViewImageModels.size()+1;
    }

    @Override
    public Object getItem(int position) {
        // Returns the position, not the model.
        return position;
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
         View view;
        ViewHolder viewHolder;
            // convertView is ignored and every cell is inflated afresh, since a recycled view
            // could belong to the other layout.
            if (position < gridViewImageModels.size()){
                view=View.inflate(mContext, R.layout.item_gridview,null);
                viewHolder=new ViewHolder();
                viewHolder.iv_picture=(ImageView) view.findViewById(R.id.iv_picture);
                viewHolder.iv_delete=(ImageView) view.findViewById(R.id.iv_delete);



                Glide.with(mContext).load(gridViewImageModels.get(position).getPath()).centerCrop().into(viewHolder.iv_picture);
                viewHolder.iv_delete.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        // Removing an image shifts later images down one position; the refresh
                        // rebinds every cell with its new position.
                        gridViewImageModels.remove(position);
                        notifyDataSetChanged();
                    }
                });
            }
            else {
                view = View.inflate(mContext, R.layout.item_gridview_spe,null);
                viewHolder=new ViewHolder();
        }

        return view;

    }
    private static class ViewHolder {
        ImageView iv_picture;
        ImageView iv_delete;

    }
}
