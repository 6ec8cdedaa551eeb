/*
 * Sets a downloaded avatar on its image view only when the view's tag still equals the bitmap's
 * URL. This stops a late result from landing on a view that now shows another friend.
 */
package com.solrinor.school2015.main.myqunzu;

import android.graphics.Bitmap;
import android.widget.ImageView;

class ImageViewCallback implements FriendListFragment.ImageLoadCallback 
 {   
	    final FriendListFragment.FriendListAdapter adapter;
		
		private final ImageView imageView;
	
		ImageViewCallback(FriendListFragment.FriendListAdapter adapter, ImageView imageView)
		{
	      this.adapter = adapter;
	      this.imageView = imageView;
	    }
		
		public void onBitmapLoaded(Bitmap bitmap, String url) 
		{
			if (url.equals(imageView.getTag())) 
			{
				imageView.setImageBitmap(bitmap);
			}
		}
   }
