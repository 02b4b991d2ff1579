/*
 * Collects device, network and carrier details into static fields, creates payment orders over
 * HTTP, and routes payment requests to a payment class chosen by name. `init` must run first: it
 * stores the activity and context, fills the device fields and prepends the scheme to the payment
 * URLs that `pay_order` and `pay_search` use. `payDobilling` stores its arguments and posts
 * message 9999 to `mHandler`. The handler finds the static method `payDobilling` in the class
 * named by `pay_class_name` and invokes it. Results go back to native game code through
 * `payBackAction`, either directly or queued on the Cocos2dx GL thread by `pay_back_game`.
 */
package com.dalvorio.Utils;

import android.app.Activity;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.net.wifi.WifiInfo;
import android.net.wifi.WifiManager;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.provider.Settings;
import android.telephony.TelephonyManager;
import android.util.DisplayMetrics;
import android.widget.Toast;

import java.io.IOException;
import java.io.UnsupportedEncodingException;
import java.lang.reflect.InvocationTargetException;
import java.lang.reflect.Method;
import java.net.URLEncoder;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

import org.apache.http.HttpResponse;
import org.apache.http.NameValuePair;
import org.apache.http.client.ClientProtocolException;
import org.apache.http.client.HttpClient;
import org.apache.http.client.entity.UrlEncodedFormEntity;
import org.apache.http.client.methods.HttpGet;
import org.apache.http.client.methods.HttpPost;
import org.apache.http.impl.client.DefaultHttpClient;
import org.apache.http.params.BasicHttpParams;
import org.apache.http.params.HttpConnectionParams;
import org.apache.http.util.EntityUtils;
import org.cocos2dx.lib.Cocos2dxGLSurfaceView;
import org.json.JSONException;
import org.json.JSONObject;

public class Utils {
	public static String sdk_version = "1.0";
	public static String platform_id = "";
	public static String product_id = "";
	/**
	 * Used by `pay_order` whenever it is given an empty channel id.
	 */
	public static String channel_id = "alipay_wap";
	/**
	 * Simple class name inside `com.dalvorio.Utils`. The handler looks the class up by reflection,
	 * so for example "admob" resolves to `com.dalvorio.Utils.admob`.
	 */
	public static String pay_class_name = "";
	public static String lang_id = "cn";
	public static String user_name = "";
	// 服务器地址
	public static String url_pay_order = "pay.gamegate.example/gate/payment.do";
	public static String url_pay_status = "pay.gamegate.example/gate/orderStatus/";
	public static String url_statistics = "http://localhost/api/sts.php?source=m";
	public static String url_moregame = "moregame.gamegate.example/api/mg.php?source=m";
	public static String url_ggao = "ggao.gamegate.example/api/ggao.php?source=m";
	// order
	private static String order_id = "";
	/**
	 * Set by `init` and used for toasts and system services. Methods that use it before `init`
	 * runs get null.
	 */
	public static Activity main_activity;
	public static Activity web_activity;
	public static Context main_context;
	public static String MAC = "unknown";
	// 系统信息
	public static String zhuque_channel_key = "";//渠道key
	public static String package_name = "";	//包名
	public static String android_id = "";	//安卓唯一标识
	public static String device_id = ""; //设备ID
	public static String device_imei = "";	//设备IMEI号
	public static String device_name = "";	//设备名称
	public static String device_brand = "";	//设备品牌
	public static String device_model = "";	//设备型号
	public static String device_board = "";	//设备板型
	public static String device_manuid = "";//设备制造商唯一编码
	public static String device_manufacturer = "";	//设备制造商
	public static String device_os = "";	//操作系统
	public static String device_version = "";	//操作系统版本
	public static String network_type = "";	//网络类型
	public static String network_mac = "";	//连接MAC
	public static String network_ip = "";	//连接IP
	public static String network_carrier = "";	//网络运营商
	public static String network_country_iso = "";	//网络运营商国家ISO
	public static String network_operator = "";	//网络运营商代码
	public static String network_operator_name = "";//网络运营商名字
	public static String local_cell = "";	//地区小区ID号（基站小区ID,CDMA返回-1）
	public static String local_country = "";//地区国家信息
	public static String local_language = "";	//地区语言(手机语言环境)
	public static String local_timezone = "";	//地区时区
	public static String phone_type = ""; //通信模式
	public static String phone_imsi = ""; //通信IMSI号
	public static String phone_tel = ""; //电话号码(CDMA返回空)
	public static String phone_country_iso = ""; //电话国家ISO
	public static String sim_country_iso = ""; //SIM卡国家ISO
	public static String sim_operator = ""; //SIM卡运营商
	public static String sim_operator_name = ""; //SIM卡运营商名字
	public static String sim_number = ""; //SIM卡序列号
	public static String sim_state = ""; //SIM卡状态
	public static String screen_width = ""; //屏幕宽度
	public static String screen_height = ""; //屏幕高度
	public static String screen_density = ""; //屏幕密度
	
	public static String pay_type = "";
	public static String pay_billing = "";
	public static String pay_code = "";
	public static String pay_item_name = "";
	public static String pay_item_price = "";
	/**
	 * Controls whether `view_text` shows toasts. `init` clears it when the manifest channel key is
	 * longer than 30 characters.
	 */
	public static boolean is_debug = true;
	
	public static String IMSI;						/** 获取用户IMSI */
	/**
	 * Falls back to 1 when the IMSI matches none of the known prefixes, including when no IMSI is
	 * available.
	 */
	public static int ProvidersId;					/** 运营商 1：移动 2：联通 3：电信 */
	public static String ProvidersName;			/** 运营商名称 */
	public static TelephonyManager telephonyManager;
	
	/**
	 * Created when the class is initialised, so it binds to the Looper of that thread. Toasts and
	 * reflective payment calls therefore run on that thread, which must have a Looper.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			switch (msg.what){
				case 3333:
					String str_text = msg.getData().getString("text");
					Toast.makeText(main_activity, str_text, Toast.LENGTH_LONG).show();
					break;
				case 9999:
					System.out.println("MESSAGE_WHAT_TYPE.pay_billing");
					String str_billing = msg.getData().getString("str_billing");
					String str_code = msg.getData().getString("str_code");
					String str_name = msg.getData().getString("str_name");
					String str_price = msg.getData().getString("str_price");
					boolean is_ok = false;
					
					// 执行VIP充值
					Method payFun = null;
					// Signature of the target: a static method taking five Strings. A target with
					// a different parameter list is not found and takes the failure path below.
					Class<?>[] parameterTypes = new Class<?>[] { String.class, String.class, String.class, String.class, String.class };
					String className = "com.dalvorio.Utils."+pay_class_name;
					try {
						// Only the class name varies. The method name and signature are fixed.
						payFun = Class.forName(className).getMethod("payDobilling", parameterTypes);
					} catch (ClassNotFoundException e) {
						System.out.println("找不到支付类："+className);
						e.printStackTrace();
					} catch (NoSuchMethodException e) {
						System.out.println("找不到支付函数：payDobilling");
						e.printStackTrace();
					}
					
					// `is_ok` records only that the method was found. An exception thrown inside
					// the invoked method is printed and does not report failure to the game.
					if (payFun != null) {
						is_ok = true;
						try {
							// The arguments are positional: the class name, then billing, code,
							// name and price. This order differs from the parameter order of
							// `Utils.payDobilling`.
							payFun.invoke(null, pay_class_name, str_billing, str_code, str_name, str_price);// 静态函数，第一个参数定为null
						} catch (IllegalArgumentException e1) {
							e1.printStackTrace();
						} catch (IllegalAccessException e1) {
							e1.printStackTrace();
						} catch (InvocationTargetException e1) {
							e1.printStackTrace();
						}
					}
					
					// Tells native code the payment failed (code "0" with the billing id) when the
					// class or method could not be resolved.
					if (is_ok!=true) {
						payBackAction("0", str_billing);
						Toast.makeText(main_context, "支付接口初始化失败", Toast.LENGTH_SHORT) .show();
					}
					break;
			}
			return true;
		}
	});
	
	// 执行支付（接口）
	public static void payDobilling(String str_pay, String str_code, String str_billing, String str_name, String str_price) {
		// Stores the request in the `pay_*` fields, then hands the work to `mHandler`, so the
		// reflective dispatch runs on the handler's thread rather than on the caller's.
		System.out.println("Utils.payDobilling("+str_pay+","+str_billing+","+str_code+","+str_name+","+str_price+")");
		
		// 设置支付参数
		pay_type = pay_class_name;
		pay_billing = str_billing;
		pay_code = str_code;
		pay_item_name = str_name;
		pay_item_price = str_price;
		
		// 通知支付中
		Message msg = new Message();
		msg.what = 9999;
		Bundle bundle = new Bundle();
		bundle.putString("str_pay", str_pay);
		bundle.putString("str_billing", str_billing);
		bundle.putString("str_code", str_code);
		bundle.putString("str_name", str_name);
		bundle.putString("str_price", str_price);
		msg.setData(bundle);
		mHandler.sendMessage(msg);
	}
	
	/**
	   * 初始化运营商及系统信息
	   */
	  public static void init(final Activity mThis, String langId, String platformId, String productId) {
			// The activity serves as both the main activity and the context for every later toast
			// and system-service lookup.
			main_activity = mThis;
			main_context = mThis;
			
			platform_id = platformId;
			product_id = productId;
			lang_id = langId;
			
			telephonyManager = (TelephonyManager) main_activity.getSystemService(Context.TELEPHONY_SERVICE);
		    /***
		     * 获取运营商代码
		     * 中国移动：46000 46002 46007
		     * 中国联通：46001 46006
		     * 中国电信：46003 46005
		     */
		    IMSI = telephonyManager.getSubscriberId();
		    // A null subscriber id becomes "", so the prefix checks below never throw and fall
		    // through to the default provider.
		    if (IMSI == null) {
		      IMSI = "";
		    }
		    // Each carrier maps to a fixed set of five-digit prefixes. For example, an IMSI
		    // starting "46001" gives `ProvidersId` 2, while "" or "31026..." gives 1.
		    if (IMSI.startsWith("46000") || IMSI.startsWith("46002") || IMSI.startsWith("46007")) {
		      ProvidersId = 1;
		      ProvidersName = "中国移动";
		    } else if (IMSI.startsWith("46001") || IMSI.startsWith("46006")) {
		      ProvidersId = 2;
		      ProvidersName = "中国联通";
		    } else if (IMSI.startsWith("46003") || IMSI.startsWith("46005")) {
		      ProvidersName = "中国电信";
		      ProvidersId = 3;
		    } else {
		      ProvidersName = "中国移动";
		      ProvidersId = 1;
		    }
		    System.out.println("Utils.init.IMSI:"+IMSI);
		    System.out.println("Utils.init.ProvidersId:"+ProvidersId);
		    System.out.println("Utils.init.ProvidersName:"+ProvidersName);
		    
			if(lang_id.equals("en"))
			{
				lang_id = "en";
				url_pay_order = "http://m"+url_pay_order;
				url_pay_status = "http://m"+url_pay_status;
			}else{
				lang_id = "cn";
				url_pay_order = "http://m"+url_pay_order;
				url_pay_status = "http://m"+url_pay_status;
			}
			
		    // The device id doubles as the account name sent with every order. A null id is stored
		    // as "" and flagged later by `getUserName`.
		    user_name = telephonyManager.getDeviceId();
		    if (user_name == null) {
		      user_name = "";
		    }
			System.out.println("Utils.init().lang_id:"+lang_id+")");
			System.out.println("Utils.init().platform_id:"+platform_id+")");
			System.out.println("Utils.init().product_id:"+product_id+")");
			System.out.println("Utils.init().user_name:"+user_name+")");
			// Any failure reading the Wi-Fi MAC, including a missing service, leaves `MAC` as
			// "unknown".
			try{
				WifiManager wifi = (WifiManager) main_context.getSystemService(Context.WIFI_SERVICE);
				MAC = wifi.getConnectionInfo().getMacAddress();
				if (MAC==null || MAC.equals("")) {
					MAC = "unknown";
				}
			} catch (Exception e) {
				MAC = "unknown";
			}
			
			// 初始化系统信息
	        try {
	            // If the app has no meta-data, `metaData` is null and the resulting exception is
	            // caught, leaving the key "" and showing a toast.
	            ApplicationInfo appInfo = main_context.getPackageManager().getApplicationInfo(main_context.getPackageName(), PackageManager.GET_META_DATA);
	            String msg = appInfo.metaData.getString("zhuque_channel_key");
	            if(msg != null){
	                zhuque_channel_key = msg;
	            }
	            System.out.println("zhuque_channel_key:"+zhuque_channel_key);
	        }
	        catch (Exception e) {
	            e.printStackTrace();
				Toast.makeText(main_context, "zhuque_channel_key is nothing!", Toast.LENGTH_SHORT).show();
	        }
	        
			package_name = main_context.getPackageName();
	        // Fields from here on are stored as returned by the platform calls and may be null.
	        // Unlike `IMSI` and `user_name`, they are not replaced with "".
	        android_id = Settings.System.getString(main_context.getContentResolver(), Settings.Secure.ANDROID_ID);
			device_id = telephonyManager.getDeviceId();
	        device_imei = telephonyManager.getDeviceId();
	        device_model = Build.MODEL;
	        device_brand = Build.BRAND;
	        device_board = Build.BOARD;
	        device_manufacturer = Build.MANUFACTURER;
	        device_os = "android";
	        device_version = Build.VERSION.RELEASE;
	        local_country = Locale.getDefault().getCountry();
	        local_language = Locale.getDefault().getLanguage();
	        local_timezone = TimeZone.getDefault().getID();
	        
	        // Numeric platform constants are stored as their decimal strings.
	        network_type = String.valueOf(telephonyManager.getNetworkType());
	        network_country_iso = telephonyManager.getNetworkCountryIso();	 //网络运营商国家ISO
	        network_operator = telephonyManager.getNetworkOperator();	 //网络运营商代码
	        network_operator_name = telephonyManager.getNetworkOperatorName();	 //网络运营商名字
	        network_mac = "";//网络连接MAC地址
	        network_ip = "";//网络连接IP
	        
	        phone_type = String.valueOf(telephonyManager.getPhoneType()); //通信模式
	        phone_imsi = telephonyManager.getSubscriberId(); //通信IMSI号
	        phone_tel = telephonyManager.getLine1Number(); //电话号码(CDMA返回空)
	        sim_country_iso = telephonyManager.getSimCountryIso(); //SIM卡国家ISO
	        sim_operator = telephonyManager.getSimOperator(); //SIM卡运营商
	        sim_operator_name = telephonyManager.getSimOperatorName(); //SIM卡运营商名字
	        sim_number = telephonyManager.getSimSerialNumber(); //SIM卡序列号
	        sim_state = String.valueOf(telephonyManager.getSimState()); //SIM卡状态

	        screen_width = "";
	        screen_height = "";
	        screen_density = "";
	        // Reads the default display metrics in pixels. The density is a scale factor, e.g.
	        // "1.5".
	        DisplayMetrics metric = new DisplayMetrics();
	        mThis.getWindowManager().getDefaultDisplay().getMetrics(metric);
	        screen_width = String.valueOf(metric.widthPixels);  // 屏幕宽度（像素）
	        screen_height = String.valueOf(metric.heightPixels);  // 屏幕高度（像素）
	        screen_density = String.valueOf(metric.density);  // 屏幕密度（0.75 / 1.0 / 1.5）
	        get_intenet_info();
            
	        // 有正式渠道key时关闭调试
	        if(zhuque_channel_key.length() > 30){
	        	is_debug = false;
				// 发送登录事件
				zhuque_statistics.login();
	        }
	  }
	  
	  /**
	   * Overwrites the two network fields only when Wi-Fi connection info is available. Otherwise
	   * they keep the "" that `init` set.
	   */
	  public static void get_intenet_info() {
		  WifiManager wifiMgr = (WifiManager) main_context.getSystemService(Context.WIFI_SERVICE);
		  WifiInfo info = (null == wifiMgr ? null : wifiMgr.getConnectionInfo());
		  if(null != info) {
		  	network_mac = info.getMacAddress();
		  	// The IP is stored as the decimal text of the raw int from `WifiInfo`, not in dotted
		  	// form.
		  	network_ip = Integer.toString(info.getIpAddress());
		  }
	  }
	  
	  /**
	   * Returns the device id captured by `init`. An empty value still comes back, but only after
	   * a warning toast.
	   */
	  public static String getUserName() {
		  if ("".equals(user_name)) {
				System.out.println("Utils.init()用户名获取失败！");
				Toast.makeText(main_context, "用户名获取失败！", Toast.LENGTH_SHORT).show();
		  }
		  return user_name;
	  }
	  
	// 请求支付
	public static String[] pay_order(String channelid, String item_name, String item_price, String json_data){
		String[] re_strs = new String[]{"","","",""};
		if ("".equals(channelid)){ channelid = channel_id;}
		String url_item_name = "";
		String url_json_data = "";
		//以utf-8格式编码
		try{
			// If UTF-8 encoding is unavailable, the raw text is used with only its spaces removed.
			url_item_name=URLEncoder.encode(item_name,"UTF-8");
		}catch (UnsupportedEncodingException e) {
			url_item_name = item_name.replaceAll(" ", "");
		}
		try{
			url_json_data=URLEncoder.encode(json_data,"UTF-8");
		}catch (UnsupportedEncodingException e) {
			url_json_data = json_data.replaceAll(" ", "");
		}
		// `item_price` is sent as both gold and amount. The serverId, roleId and submitTime
		// parameters are sent empty.
		String str_url = "?serverId=&roleId=&submitTime=&account="+user_name+"&gameId="+product_id+"&source="+platform_id+"&channelId="+channelid+"&gold="+item_price+"&amount="+item_price+"&subject="+url_item_name+"&gameData="+url_json_data;
		// `get` returns "" for any non-200 status or network error. In that case the array stays
		// all "" and `order_id` is left unchanged.
		String str_json = get(url_pay_order+str_url);
		if (str_json!="") {
			try {
				JSONObject result = new JSONObject(str_json);
				re_strs[0] = result.getString("message");
				re_strs[1] = result.getString("code");
				// An order id is read only when the code is "1". A payment URL is read only for
				// the three listed channel ids, so other channels get "" in slot 3.
				if (re_strs[1].equals("1")) {
					re_strs[2] = result.getString("orderId");
					if (channelid.equals("alipay_wap") || channelid.equals("paypal") || channelid.equals("shenzhoufu")) {
						re_strs[3] = result.getString("url");
					}
				}
			} catch (JSONException e) {
				System.out.println(str_json);
				e.printStackTrace();
				// A malformed response or a missing key clears all four results, so callers never
				// see a partly filled array.
				re_strs[0] = "";
				re_strs[1] = "";
				re_strs[2] = "";
				re_strs[3] = "";
			}
			System.out.println("Utils.pay_order().message："+re_strs[0]);
			System.out.println("Utils.pay_order().code："+re_strs[1]);
			System.out.println("Utils.pay_order().orderId："+re_strs[2]);
			System.out.println("Utils.pay_order().url："+re_strs[3]);
			// Remembers the latest order id, even "", so `pay_search("")` can check it later.
			order_id = re_strs[2];
		}
		return re_strs;
	}
	// 确认支付
	public static void pay_confirm(String orderid){
	}
	// 查询支付
	public static boolean pay_search(String orderid){
		// Returns true only when the status response has "result" equal to "success". An empty id,
		// a failed request or bad JSON all return false.
		boolean paid = false;
		if ("".equals(orderid)){ orderid = order_id;}
		System.out.println("Utils.pay_search().order_id："+orderid);
		String[] re_strs = new String[]{"","",""};
		if (!"".equals(orderid)) {
			// For example, order id "A1" is queried at `url_pay_status` + "A1.do".
			String str_json = get(url_pay_status+orderid+".do");
			if (str_json!="") {
				try {
					JSONObject result = new JSONObject(str_json);
					re_strs[0] = result.getString("message");
					re_strs[1] = result.getString("result");
				} catch (JSONException e) {
					System.out.println(str_json);
					e.printStackTrace();
					re_strs[0] = "";
					re_strs[1] = "";
				}
				System.out.println("Utils.pay_search().message："+re_strs[0]);
				System.out.println("Utils.pay_search().result："+re_strs[1]);
				if (re_strs[1].equals("success")) {
					paid = true;
					System.out.println("订单成功（"+re_strs[1]+"）："+re_strs[0]);
				}else{
					System.out.println("订单出错（"+re_strs[0]+"）："+re_strs[0]);
				}
			}
		}
		return paid;
	}
	
	// 构建HttpGet
	private static final int REQUEST_TIMEOUT = 10*1000;//设置请求超时10秒钟
	/**
	 * Socket read timeout, used together with the connect timeout by `get` only. `post` uses
	 * client defaults.
	 */
	private static final int SO_TIMEOUT = 10*1000;  //设置等待数据超时时间10秒钟

	/**
	 * Performs a blocking GET with 10-second connect and read timeouts. It returns the body as
	 * UTF-8 on status 200, and "" on any other status or I/O error.
	 */
	public static String get(String url){
		System.out.println("Utils.get("+url+")");
		String re_info = "";
		int re_code = 0;
		HttpGet getMethod = new HttpGet(url);
		BasicHttpParams httpParams = new BasicHttpParams(); 
		HttpConnectionParams.setConnectionTimeout(httpParams, REQUEST_TIMEOUT); 
		HttpConnectionParams.setSoTimeout(httpParams, SO_TIMEOUT); 
		HttpClient client = new DefaultHttpClient(httpParams);  
		try {
			HttpResponse response = client.execute(getMethod);  
			re_code = response.getStatusLine().getStatusCode();
			// The body is read before the status check, so error responses are still printed to
			// the log.
			re_info = EntityUtils.toString(response.getEntity(), "utf-8");
			System.out.println("url："+url);
			System.out.println("code："+re_code);
			System.out.println("info："+re_info);
			if (re_code!=200){
				re_info = "";
			}
		} catch (ClientProtocolException e) {
			e.printStackTrace();
			re_info = "";
		} catch (IOException e) {
			e.printStackTrace();
			re_info = "";
		} finally {
			// Each call builds its own client, and shutting down its connection manager releases
			// the connection whether or not the request succeeded.
			client.getConnectionManager().shutdown();
		}
		return re_info;
	}
	/**
	 * Sends `params` as a UTF-8 form body and returns the response text only on status 200. Any
	 * other status or exception yields "".
	 */
	public static String post(String urlp, List<NameValuePair> params){
		System.out.println("Utils.post:"+urlp);
		HttpPost httpRequest = new HttpPost(urlp);
	    HttpClient client = new DefaultHttpClient();
	    /* 添加请求参数到请求对象*/
	    try {
	        httpRequest.setEntity(new UrlEncodedFormEntity(params, "UTF-8"));
	        /*发送请求并等待响应*/
	        HttpResponse httpResponse = client.execute(httpRequest);
	        /*若状态码为200 ok*/
	        if(httpResponse.getStatusLine().getStatusCode() == 200){
	            /*读返回数据*/
	            String strResult = EntityUtils.toString(httpResponse.getEntity());
	            System.out.println(strResult);
	            return strResult;
	        }

	    } catch (ClientProtocolException e) {
	        e.printStackTrace();
	    } catch (IOException e) {
	        e.printStackTrace();
	    } catch (Exception e) {
	        e.printStackTrace();
	    } finally {
	        client.getConnectionManager().shutdown();
	    }
	    
	    return "";
	}
	
	/**
	 * Replaces every case-insensitive match of the regex `strFrom` with `strTo`, where `$` and `\`
	 * act as replacement syntax. For example, ("abc", "x", "ABCabc") gives "xx".
	 */
	public static String eregi_replace(String strFrom, String strTo, String strTarget)
	{
	    String strPattern = "(?i)" + strFrom;
	    Pattern p = Pattern.compile(strPattern);
	    Matcher m = p.matcher(strTarget);
	    // With no match, the original string object is returned unchanged.
	    if (m.find())
	    {
	        return strTarget.replaceAll(strPattern, strTo);
	    }
	    else
	    {
	        return strTarget;
	    }
	}
	
	/**
	 * Always prints to the log. The text is shown as a long toast only while `is_debug` is true,
	 * and the toast is posted through `mHandler` so it runs on the handler's thread.
	 */
	public static void view_text(String text){
		System.out.println(text);
		if (is_debug){
			Message msg = new Message();
			msg.what = 3333;
			Bundle bundle = new Bundle();
			bundle.putString("text", text);
			msg.setData(bundle);
			mHandler.sendMessage(msg);
		}
	}
	
	// 调用C++的回调
	public static void pay_back_game(String re_code,String re_billing) {
		System.out.println("Utils.amazon.pay_back_game("+re_code+","+re_billing+")");
		// The queued Runnable reads these static fields when it runs, not the arguments. Two calls
		// made before it runs both report the values from the second call.
		pay_re_code = re_code;
		pay_re_billing = re_billing;
	    
		Cocos2dxGLSurfaceView.getInstance().queueEvent(new Runnable() {
	        @Override
	        public void run() {
	        	payBackAction(pay_re_code,pay_re_billing);
	        }
		});
	}
	/**
	 * Hold the last result passed to `pay_back_game` until the queued GL-thread task reads them.
	 */
	static private String pay_re_code = "";
	static private String pay_re_billing = "";
	//回调函数
	public static native void payBackAction(String mes_code, String mes_billing);
}
