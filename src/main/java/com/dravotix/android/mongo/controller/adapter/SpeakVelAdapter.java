/*
 * Shows VelHbk items (title, source, formatted publish time, remark and image) in a ListView and
 * loads images only for the rows on screen. getView fills the text and tags each image view with
 * its URL, showing a cached bitmap or a placeholder. The scroll listener installed by the
 * constructor records the visible window in onScroll. It starts BitmapWorkerTask downloads for
 * that window when scrolling goes idle and cancels all tasks while the list moves. loadBitmaps
 * finds each row's image view through the URL tag, so getView must set the tag before a load can
 * reach that row.
 */
package com.dravotix.android.mongo.controller.adapter;

import android.content.Context;
import android.graphics.Bitmap;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.AbsListView;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import com.dravotix.android.mongo.R;
import com.dravotix.android.mongo.imagedownload.AutoloadImageView;
import com.dravotix.android.mongo.imagedownload.BitmapDownload;
import com.dravotix.android.mongo.imagedownload.BitmapWorkerTask;
import com.dravotix.android.mongo.imagedownload.ImageDownLoad;
import com.dravotix.android.mongo.service.models.VelHbk;

import java.util.List;

/**
 * @Description:汽车广播Adapter
 */
public class SpeakVelAdapter extends BaseAdapter {
	private Context 	    context;
	private List<VelHbk>    hbklist;
	private ListView 		listView;
	/**
	 * The visible window from the latest onScroll, read again when scrolling turns idle.
	 */
	private int 			mFirstVisibleItem; 
	private int             mVisibleItemCount;
	/**
	 * Is true until the next onScroll that reports visible rows; setData sets it again. That call loads the first
	 * screen's images, because no idle state change arrives before the user scrolls.
	 */
	private boolean         isFirstEnter = true;
	public SpeakVelAdapter(Context context, List<VelHbk> list,ListView listView){
		this.context   = context;
		this.hbklist   = list;
		this.listView  = listView;
		// Installing the listener here replaces any scroll listener set earlier on that ListView.
		this.listView.setOnScrollListener(new MyScrollListener());
	}

	@Override
	public int getCount() {
		return hbklist!=null?hbklist.size():0;
	}

	@Override
	public Object getItem(int position) {
		return hbklist!=null?hbklist.get(position):null;
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder holder=null;
		if(convertView==null){
			holder = new ViewHolder();
			convertView = LayoutInflater.from(context).inflate(R.layout.item_speakvel, parent, false);
			holder.sv_title  = (TextView)convertView.findViewById(R.id.speak_vel_title);
			holder.sv_source = (TextView)convertView.findViewById(R.id.speak_vel_source);
			holder.sv_date   = (TextView)convertView.findViewById(R.id.speak_vel_date);
			holder.sv_desc   = (TextView)convertView.findViewById(R.id.speak_vel_desc);
			holder.sv_image  = (AutoloadImageView)convertView.findViewById(R.id.speak_vel_image);
			convertView.setTag(holder);
		}else{
			holder =(ViewHolder) convertView.getTag();
		}
        VelHbk velHbk = hbklist.get(position);
        if(velHbk!=null){
        	holder.sv_title.setText(velHbk.hbkTitle);
        	holder.sv_date.setText(repalceTime(velHbk.hbkPublishTime));
        	holder.sv_source.setText(velHbk.hbkSource);
        	holder.sv_desc.setText(velHbk.hbkRemark);
        	// findViewWithTag in loadBitmaps locates this image view by its URL, so the tag must
        	// match the URL used for loading.
        	holder.sv_image.setTag(velHbk.hbkImgUrl);
        	// This only reads the cache; no download starts here, downloads come from loadBitmaps.
        	setImageView(velHbk.hbkImgUrl, holder.sv_image);
        }
		return convertView;
	}

	public void setData(List<VelHbk> hbklist) {
		this.hbklist = hbklist;
		// Resetting the flag makes the next onScroll load images for the new first screen.
		isFirstEnter = true;
		notifyDataSetChanged();
	}
	
	
	static private class  ViewHolder{
		TextView sv_title;
		TextView sv_source;
		TextView sv_date;
		TextView sv_desc;
		AutoloadImageView sv_image;
	}
	
	/**
	 * This checks the ImageDownLoad cache, while loadBitmaps checks the BitmapDownload cache. The
	 * placeholder also replaces an image left on a recycled view.
	 */
	public void setImageView(String imageUrl,ImageView imageView){
		Bitmap bitmap = ImageDownLoad.shareInstance(context).getBitmapFromMemCache(imageUrl);
		if (bitmap!=null) {
			imageView.setImageBitmap(bitmap);
		}else{
			imageView.setImageResource(R.drawable.default_image_icon);
		}
	}
	
	/**
	 * The loop walks list positions firstVisibleItem through firstVisibleItem+visibleItemCount-1;
	 * for example, 3 and 4 cover rows 3 to 6. A cache miss starts a BitmapWorkerTask and registers
	 * it in the shared task collection so cancelAllTasks can stop it. A cache hit is set directly
	 * on the tagged view. Any exception ends the loop and is printed.
	 */
	private void loadBitmaps(int firstVisibleItem, int visibleItemCount) {
	   try {
	        for (int i=firstVisibleItem;i<firstVisibleItem + visibleItemCount; i++) {
	            String imageUrl = hbklist.get(i).hbkImgUrl;
	            Bitmap bitmap = BitmapDownload.shareInstance().getBitmapFromMemCache(imageUrl);
	            if (null == bitmap ) {
	           	    ImageView imageView = (ImageView)listView.findViewWithTag(imageUrl);
	                BitmapWorkerTask task = new BitmapWorkerTask(imageView);
	                BitmapDownload.shareInstance().getTaskCollection().add(task);
	                task.execute(imageUrl);
	            } else {
	                ImageView imageView = (ImageView)listView.findViewWithTag(imageUrl);
	                if (null!=imageView&&null!=bitmap) {
	                    imageView.setImageBitmap(bitmap);
	                }
	            }	
	        }
	    }catch (Exception e) {
	    	e.printStackTrace();
	    }
	}
	
	private class MyScrollListener implements AbsListView.OnScrollListener{
		
		@Override
		public void onScrollStateChanged(AbsListView view, int scrollState) {
		    // Images load once the list settles; any other state cancels pending downloads, so
		    // only the screen the list finally stops on is fetched.
		    if (scrollState == SCROLL_STATE_IDLE) {
				loadBitmaps(mFirstVisibleItem,mVisibleItemCount);
			} else {
			    BitmapDownload.shareInstance().cancelAllTasks();
			}
        }
		
		@Override
		public void onScroll(AbsListView view, int firstVisibleItem,
				int visibleItemCount, int totalItemCount) {
			mFirstVisibleItem = firstVisibleItem;
			mVisibleItemCount = visibleItemCount;
			Log.d("CC", "mFirstVisibleItem="+mFirstVisibleItem+"---mVisibleItemCount="+mVisibleItemCount);
			// visibleItemCount is 0 before rows are laid out, so the first load waits for a call
			// that reports rows.
			if(isFirstEnter&&visibleItemCount>0){
				loadBitmaps(firstVisibleItem, visibleItemCount);
				isFirstEnter = false;
			}
		}
		
	}
	
	/**
	 * Joins characters 0-3, 4-5 and 6-7 with dashes and drops the rest; "abcdefghij", for example,
	 * gives "abcd-ef-gh". The input must have at least 8 characters.
	 */
	private String repalceTime(String str){
		String newStr="";
		String year = str.substring(0,4);
		String month = str.substring(4,6);
		String day = str.substring(6,8);
		newStr=year+"-"+month+"-"+day;
		return newStr;
	}
}
