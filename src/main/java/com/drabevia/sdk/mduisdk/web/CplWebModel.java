/*
 * Builds the signed address of the CPL web page and sends two kinds of report: a signed status
 * post and an event post with no signature computed here. Both use identifiers that TaskManager
 * keeps in preferences. testMode picks between the two sets of addresses, and a page address
 * stored in preferences overrides both for the page. Both reports run asynchronously and their
 * outcome is only logged, so callers get no result.
 */
package com.drabevia.sdk.mduisdk.web;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.text.TextUtils;

import com.drabevia.sdk.mduisdk.AppConfig;
import com.drabevia.sdk.mduisdk.DownloadCallback;
import com.drabevia.sdk.mduisdk.TaskManager;
import com.drabevia.sdk.mduisdk.utils.DeviceInfo;
import com.drabevia.sdk.mduisdk.utils.HttpClient;
import com.drabevia.sdk.mduisdk.utils.Logger;
import com.drabevia.sdk.mduisdk.utils.PreferenceUtil;
import com.drabevia.sdk.mduisdk.utils.SignUtil;

import java.util.HashMap;
import java.util.Map;

public class CplWebModel {

	/** The page and the monitor addresses: settings (system properties mdtec.cpl.url, mdtec.cpl.monitor), so tests point them at a local server. */
	public static String h5Url = System.getProperty("mdtec.cpl.url", "https://cplh5.adsdk.example/?"), testH5Url = "https://test.cplh5.adsdk.example/?";
	public static String monitorUrl = System.getProperty("mdtec.cpl.monitor", "https://ad.adsdk.example/api/cpl/monitor"), testMonitorUrl = "https://testad.adsdk.example/api/cpl/monitor";

	private Activity activity;

	public CplWebModel(Activity activity) {
		this.activity = activity;
	}

	/**
	 * Steps run in order: choose the base, add the signed fields, sign, then append unsigned
	 * device fields. The default bases end in '?', so the result reads like
	 * ...?&t=2&cid=...&unixt=...&keycode=...&phonemodel=...
	 */
	public String buildWebUrl(Intent intent) {
		String url = TaskManager.testMode?testH5Url:h5Url;
		// A non-empty stored address wins over both built-in bases, whatever testMode says.
		String serverUrl = PreferenceUtil.getString(activity, AppConfig.SP_NAME, "cplh5_url", "");
		if(!TextUtils.isEmpty(serverUrl)) url = serverUrl;
		String cid = TaskManager.getInstance(activity).getPrefString(AppConfig.CID);
		String cuid = TaskManager.getInstance(activity).getPrefString(AppConfig.CUID);
		String secretKey = TaskManager.getInstance(activity).getPrefString(AppConfig.SECRET_KEY);
		StringBuilder params = new StringBuilder();
		params.append("&t=2").append("&cid=").append(cid).append("&cuid=").append(cuid).append("&unixt=").append(System.currentTimeMillis());
		// keycode is signed over the params followed by the secret key
		String sign = SignUtil.sign(params.toString() + secretKey);
		// versionCode, deviceid, osversion and phonemodel come after the signature, so keycode
		// does not cover them. Spaces are stripped from the model, so "AB 12" becomes "AB12".
		params.append("&keycode=").append(sign).append("&versionCode=") .append(TaskManager.sdkVersion).append("&deviceid=").append(DeviceInfo.getImei(activity)).append("&osversion=").append(Build.VERSION.RELEASE).append("&phonemodel=").append(Build.MODEL.replaceAll(" ", ""));
		Logger.d("CplWebModel", "urls + params.toString():"+url+params.toString());
		return url + params.toString();
	}

	/**
	 * The signature covers imei, cid, adid and cuid, in exactly that order, plus the key.
	 * sdkversion, status and sign are appended afterwards and are not signed, so reordering the
	 * first four fields changes the signature.
	 */
	public void reportStatus(String adid, int status) {
		String imei = DeviceInfo.getImei(activity);
		String cid = TaskManager.getInstance(activity).getPrefString(AppConfig.CID);
		String cuid = TaskManager.getInstance(activity).getPrefString(AppConfig.CUID);
		String url = TaskManager.testMode?testMonitorUrl:monitorUrl;
		StringBuilder params = new StringBuilder();
		params.append("imei=").append(imei).append("&cid=").append(cid).append("&adid=").append(adid).append("&cuid=").append(cuid);
		// the secret key only goes into the signed text, not into the sent params
		String text = params.toString() + TaskManager.getInstance(activity).getPrefString(AppConfig.SECRET_KEY);
		Logger.d("CplWebModel", "text:"+params.toString());
		String sign = SignUtil.sign(text);
		params.append("&sdkversion=").append(TaskManager.sdkVersion).append("&status=").append(status);
		params.append("&sign=").append(sign);
		Logger.e("CplWebModel", "params:"+params.toString());
		Logger.e("CplWebModel", "url:"+url);
		// The callbacks only log, so a failed report is neither retried nor passed back to the
		// caller.
		HttpClient.post(url, params.toString(), new DownloadCallback() {
			@Override
			public void onSuccess(String data) {
				Logger.d("CplWebModel", "posUninstallpackage onSuccess:"+data);
			}

			@Override
			public void onFailure(String hint) {
				Logger.d("CplWebModel", "posUninstallpackage onFailure:"+hint);
			}

			@Override
			public void onFailure() {
				Logger.d("CplWebModel", "posUninstallpackage onFailure");
			}
		});
	}
	
	/**
	 * Unlike reportStatus, this goes through the map-based post and computes no signature. The
	 * response is only logged.
	 */
	public void postAdEvent(String type, String packageName, String adId, String url_activity) {
		String imei = DeviceInfo.getImei(activity);
		String cid = TaskManager.getInstance(activity).getPrefString(AppConfig.CID);
		Map<String,String> map = new HashMap<String, String>();
		map.put("type", type);
		map.put("cid", cid);
		map.put("imei", imei);
		map.put("package", packageName);
		map.put("adid", adId);
		map.put("url_activity", url_activity);
		Logger.i("CplWebModel", "map:"+map);
		HttpClient.post(map, activity, new DownloadCallback() {
			@Override
			public void onSuccess(String data) {
				Logger.i("CplWebModel", "onSuccess:"+data);
			}

			@Override
			public void onFailure(String hint) {
				Logger.e("CplWebModel", "onFailure:"+hint);
			}

			@Override
			public void onFailure() {
				Logger.e("CplWebModel", "onFailure:");
			}
		});
	}
}
