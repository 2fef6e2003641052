/*
 * Turns a task link's query string into an AdInfo, records it in TaskManager's shared maps, and
 * then either shows a download dialog or starts the task directly. The parameter readers return 0
 * or an empty string for missing values, so most fields default quietly, but malformed numbers
 * throw. The two handlers fill the same fields and register them the same way. They differ in
 * where activities comes from and in what runs afterwards.
 */
package com.drabevia.sdk.mduisdk.web;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.Intent;
import android.net.Uri;
import android.os.Handler;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AppDownloadDialog;
import com.drabevia.sdk.mduisdk.TaskManager;
import com.drabevia.sdk.mduisdk.TipDialog;
import com.drabevia.sdk.mduisdk.model.AdModel.AdInfo;
import com.drabevia.sdk.mduisdk.utils.AppHelper;
import com.drabevia.sdk.mduisdk.utils.Logger;

import java.net.URLDecoder;
import java.util.HashMap;
import java.util.Map;

public class CpaWebModel {
	
	private Activity activity;
	/**
	 * Created on the constructing thread, so that thread needs a Looper. It is handed to every
	 * download dialog this model opens.
	 */
	private Handler handler = new Handler();
	private AppDownloadDialog downloadDialog;

	public CpaWebModel(Activity activity) {
		this.activity = activity;
	}
	/**
	 * A missing browser is swallowed, so the call then does nothing.
	 */
	public static void openBrowser(Activity activity, String downloadUrl) {
		try {
			Intent intent = new Intent();
			intent.setAction(Intent.ACTION_VIEW);
			intent.setData(Uri.parse(downloadUrl));
			activity.startActivity(intent);
		}catch (ActivityNotFoundException e){}
	}
	/**
	 * Missing or empty gives 0.0 and "2.5" gives 2.5. Text that is not a number throws
	 * NumberFormatException to the caller, since nothing here catches it.
	 */
	private double getDoubleParam(Uri uri,String val){
		String param = uri.getQueryParameter(val);
		Logger.e("CpaWebModel", val+":"+param);
		double ret = 0;
        if(TextUtils.isEmpty(param)) return ret;
        ret=Double.valueOf(param);
		return ret;
	}

	/**
	 * Same contract as getDoubleParam: absent gives 0, "3" gives 3, and "3.0" throws
	 * NumberFormatException uncaught.
	 */
	public int getIntParam(Uri uri,String val){
		String param = uri.getQueryParameter(val);
		Logger.e("CpaWebModel", val+":"+param);
		int ret = 0;
        if(TextUtils.isEmpty(param)) return ret;
        ret=Integer.valueOf(param);
		return ret;
	}
	/**
	 * Never returns null, because an absent or empty parameter gives "". After lookup the value is
	 * run through URLDecoder. If either step throws, the exception is printed and the last value
	 * held is returned: "" for a failed lookup, or the undecoded text for a failed decode.
	 */
	public String getStringParam(Uri uri,String val){
		String param = "";
		try {
            param = uri.getQueryParameter(val);
            Logger.e("CpaWebModel", val+":"+param);
            if(TextUtils.isEmpty(param)) return "";
            param=URLDecoder.decode(param);
        } catch (Exception e) {
            e.printStackTrace();
        }
		return param;
	}
	/**
	 * Only the dialog from the latest handleCpaUri call is held, so earlier dialogs are not
	 * dismissed here.
	 */
	public void stopTask() {
		if(downloadDialog != null && downloadDialog.isShowing()) {
			downloadDialog.dismiss();
		}
	}
	
	public void handleCpaUri(Uri uri){
		AdInfo data = new AdInfo();
		String activities = "";
		// isSignType "1" selects the sign-in activities. The same flag is read again below and
		// passed to the dialog.
		if("1".equals(getStringParam(uri, "isSignType"))){
			activities =  getStringParam(uri, "sign_activities");
		}
		else{
			activities = getStringParam(uri, "activities");
		}
		data.setActivities(activities);
		data.setName(getStringParam(uri, "name"));
		data.setIsUpdateInstall(getIntParam(uri, "is_update_install"));
		data.setDuration(getIntParam(uri, "duration"));
		data.setSignDuration(getIntParam(uri, "sign_duration"));
		data.setPrice(getStringParam(uri, "price"));
		data.setUprice(getDoubleParam(uri, "uprice"));
		data.setTime(getStringParam(uri, "time"));
		data.setExdw(getStringParam(uri, "exdw"));
		data.setDownloadType(getStringParam(uri, "downloadType"));
		data.setUsignPriceTotal(getDoubleParam(uri, "usign_price_total"));
		data.setSignPriceTotalExdw(getStringParam(uri, "sign_price_total_exdw"));
		data.setUpriceAll(getDoubleParam(uri, "uprice_all"));
		data.setDownloaded(getIntParam(uri, "downloaded"));
		data.setExchange(getDoubleParam(uri, "exchange"));
		data.setPriceAllExdw(getStringParam(uri, "price_all_exdw"));
		data.setFrom(getStringParam(uri, "from"));
		String id = getStringParam(uri, "id");
		data.setId(id);
		data.setDescription(getStringParam(uri, "description"));
		data.setLogo(getStringParam(uri, "logo"));
		data.setDownloadLink(getStringParam(uri, "download_link"));
		data.setSize(getStringParam(uri, "size"));
	    String packageName = getStringParam(uri, "package_name");
		data.setPackageName(packageName);
		data.setType(getStringParam(uri, "type"));
		data.setPriceDeep(getStringParam(uri, "price_deep"));
		
		//按id保存任务，并按包名记录id与来源
 		Map<String,AdInfo> taskItems = TaskManager.getInstance(activity).getTaskItems();
		Map<String, Map<String, String>> taskParams = TaskManager.getInstance(activity).getTaskParams();
		// Without an id nothing is stored. A repeated id replaces the stored AdInfo, but a package
		// already in taskParams keeps its first id and from.
		if(!TextUtils.isEmpty(id)){
			taskItems.put(id, data);//保存起来 
			if(!TextUtils.isEmpty(packageName) && !taskParams.containsKey(packageName)){
				Map<String, String> m = new HashMap<>();
				m.put("id", id);
				m.put("from", data.getFrom());
				taskParams.put(packageName, m);
			}
		}
		Logger.e("CpaWebModel", "data:"+data.toString());
		// Type "2" records the task but opens no dialog.
		if(!"2".equals(data.getType())){
			downloadDialog = new AppDownloadDialog(activity);
	 		downloadDialog.setHandler(handler);
	 		downloadDialog.show(data,"1".equals(getStringParam(uri, "isSignType")));
		}
	}
	
	/**
	 * Stores the task under this model's activity, but starts the task and runs the browser check
	 * on the activity passed in.
	 */
	public void handleOpenApp(final Activity activity, Uri uri) {
		AdInfo data = new AdInfo();
		data.setActivities(getStringParam(uri, "activities"));
		data.setName(getStringParam(uri, "name"));
		data.setIsUpdateInstall(getIntParam(uri, "is_update_install"));
		data.setDuration(getIntParam(uri, "duration"));
		data.setSignDuration(getIntParam(uri, "sign_duration"));
		data.setPrice(getStringParam(uri, "price"));
		data.setUprice(getDoubleParam(uri, "uprice"));
		data.setTime(getStringParam(uri, "time"));
		data.setExdw(getStringParam(uri, "exdw"));
		data.setDownloadType(getStringParam(uri, "downloadType"));
		data.setUsignPriceTotal(getDoubleParam(uri, "usign_price_total"));
		data.setSignPriceTotalExdw(getStringParam(uri, "sign_price_total_exdw"));
		data.setUpriceAll(getDoubleParam(uri, "uprice_all"));
		data.setDownloaded(getIntParam(uri, "downloaded"));
		data.setExchange(getDoubleParam(uri, "exchange"));
		data.setPriceAllExdw(getStringParam(uri, "price_all_exdw"));
		data.setFrom(getStringParam(uri, "from"));
		String id = getStringParam(uri, "id");
		data.setId(id);
		data.setDescription(getStringParam(uri, "description"));
		data.setLogo(getStringParam(uri, "logo"));
		data.setDownloadLink(getStringParam(uri, "download_link"));
		data.setSize(getStringParam(uri, "size"));
	    String packageName = getStringParam(uri, "package_name");
		data.setPackageName(packageName);
		data.setType(getStringParam(uri, "type"));
		data.setPriceDeep(getStringParam(uri, "price_deep"));
		data.setActivities(getStringParam(uri, "sign_activities"));

		//按id保存任务，并按包名记录id与来源
		Map<String,AdInfo> taskItems = TaskManager.getInstance(this.activity).getTaskItems();
		Map<String, Map<String, String>> taskParams = TaskManager.getInstance(this.activity).getTaskParams();
		if(!TextUtils.isEmpty(id)){
			taskItems.put(id, data);//保存起来
			if(!TextUtils.isEmpty(packageName) && !taskParams.containsKey(packageName)){
				Map<String, String> m = new HashMap<>();
				m.put("id", id);
				m.put("from", data.getFrom());
				taskParams.put(packageName, m);
			}
		}
		Logger.e("CpaWebModel", "data:"+data.toString());
		// Mode 1 is passed to startTask. On confirmation the browser opens the download link only
		// when the network is up, the package is not installed and downloadType is "1". Otherwise
		// the callback only logs.
		TaskManager.getInstance(activity).startTask(activity, data, 1, new TipDialog.OnSureListener() {
			@Override
			public void onSure() {
				Logger.d("dev", "openAppUrlWithBrowser");
				if(AppHelper.isNetworkAvailable(activity) && !AppHelper.isPackageInstalled(activity, data.getPackageName()) && "1".equals(data.getDownloadType())){
					CpaWebModel.openBrowser(activity, data.getDownloadLink());
				}
			}
		});
	}
}
