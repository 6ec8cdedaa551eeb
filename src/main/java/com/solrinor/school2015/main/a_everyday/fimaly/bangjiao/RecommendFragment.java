/*
 * Fragment that only inflates the bjtuijian layout. Its item-click handler does nothing, and no
 * view here registers it.
 */
package com.solrinor.school2015.main.a_everyday.fimaly.bangjiao;

import android.content.Context;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AdapterView;

import com.solrinor.school2015.R;

public class RecommendFragment extends Fragment implements AdapterView.OnItemClickListener{
	Context context;
	View rootView;
		/**
		 * The framework recreates fragments through this empty constructor, and context then stays
		 * null.
		 */
		public RecommendFragment(){
		}
		public RecommendFragment(Context ctx){
			context=ctx;
		}

		
		
		@Override
		public View onCreateView(LayoutInflater inflater, ViewGroup container,
				Bundle savedInstanceState) {
			rootView = inflater.inflate(R.layout.bjtuijian, container, false);
			
			
			return rootView;
		}

		@Override
		public void onItemClick(AdapterView<?> arg0, View arg1, int arg2,
				long arg3) {
		}
		
		
	
}
