/*
 * Abstract base for the app's fragments: it picks a Context at creation, inflates the layout the
 * subclass names in getLayoutId, and offers a shortcut for starting an activity by class.
 */
package com.galvalor.scene.Fragment;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.galvalor.scene.MyApplication;

public abstract class BaseFragment extends Fragment {
    private Activity mActivity;
    public Context mContext;

    protected abstract int getLayoutId();

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // While the fragment has no activity, getActivity is null, so the application context is
        // used instead.
        if (getActivity()==null){
            mContext= MyApplication.getContext();
        }else{
            mContext=getActivity();
        }
    }
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflated with no parent, so the root view gets no layout parameters from the container.
        View view=View.inflate(mContext,getLayoutId(),null);
        return view;
    }
    @Override
    public void onDestroyView() {
        super.onDestroyView();

    }

    protected void startActivity(Class cls){
        Intent intent=new Intent(mContext,cls);
        startActivity(intent);
    }
}
