/*
 * Sends install and purchase statistics to a remote stats endpoint. login and pay only queue
 * messages 101 and 100 on a handler, whose callback runs login_post or pay_post. Each of those
 * starts a new thread that builds name/value pairs from Utils static fields and hands them to
 * Utils.post. Nothing is stored here, so the Utils fields must be filled before the matching call.
 */
package com.dalvorio.Utils;

import android.os.Handler;
import android.os.Message;

import java.io.UnsupportedEncodingException;
import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class zhuque_statistics {
	/**
	 * Built without an explicit Looper, so it binds to the looper of the thread that first loads
	 * this class; message 101 means login, 100 means pay.
	 */
	private static Handler mHandler = new Handler(new Handler.Callback() { 
        public boolean handleMessage(Message msg) { 
            switch (msg.what) {
            case 100:
            	{
            		pay_post();
            	}
            	break;
            case 101:
            	{
            		login_post();
            	}
            	break;
			}
			return false; 
		} 
	});
	/**
	 * Does nothing; login and pay do not depend on it.
	 */
	public static void init(){
		
	}
	public static void login(){
		Message msg=new Message();
		msg.what=101;
        mHandler.sendMessage(msg); 
	}
	public static void login_post(){
		System.out.println("Utils.zhuque_statistics.login()");
		// A fresh thread per call keeps the network post off the handler's looper; calls are
		// neither queued nor deduplicated.
		Thread thd = new Thread(new Runnable(){ 
		   	public void run(){  
				List<NameValuePair> params = new ArrayList<NameValuePair>();  
				// If encoding throws, pairs after the failing one are missing but the post below
				// still goes out with the partial list.
				try {
					params.add(new BasicNameValuePair("channel_key", Utils.zhuque_channel_key));
					params.add(new BasicNameValuePair("package_name", Utils.package_name));
					params.add(new BasicNameValuePair("android_id", Utils.android_id));
					params.add(new BasicNameValuePair("device_imei", Utils.device_imei));
					params.add(new BasicNameValuePair("device_model", Utils.device_model));
					// Only brand, board and manufacturer are URL-encoded here; every other value
					// is passed unchanged.
					params.add(new BasicNameValuePair("device_brand", java.net.URLEncoder.encode(Utils.device_brand,"UTF-8")));
					params.add(new BasicNameValuePair("device_board", java.net.URLEncoder.encode(Utils.device_board,"UTF-8")));
					params.add(new BasicNameValuePair("device_manufacturer", java.net.URLEncoder.encode(Utils.device_manufacturer,"UTF-8")));
					params.add(new BasicNameValuePair("device_os", Utils.device_os));  
					params.add(new BasicNameValuePair("device_version", Utils.device_version));  
					params.add(new BasicNameValuePair("local_country", Utils.local_country));  
					params.add(new BasicNameValuePair("local_language", Utils.local_language));  
					params.add(new BasicNameValuePair("local_timezone", Utils.local_timezone));  
					params.add(new BasicNameValuePair("network_type", Utils.network_type));  
					params.add(new BasicNameValuePair("network_country_iso", Utils.network_country_iso));  
					params.add(new BasicNameValuePair("network_operator", Utils.network_operator)); 
					params.add(new BasicNameValuePair("network_operator_name", Utils.network_operator_name)); 
					params.add(new BasicNameValuePair("network_mac", Utils.network_mac)); 
					params.add(new BasicNameValuePair("network_ip", Utils.network_ip)); 
					params.add(new BasicNameValuePair("phone_type", Utils.phone_type)); 
					params.add(new BasicNameValuePair("phone_imsi", Utils.phone_imsi)); 
					params.add(new BasicNameValuePair("phone_tel", Utils.phone_tel)); 
					params.add(new BasicNameValuePair("sim_country_iso", Utils.sim_country_iso)); 
					params.add(new BasicNameValuePair("sim_operator", Utils.sim_operator)); 
					params.add(new BasicNameValuePair("sim_operator_name", Utils.sim_operator_name)); 
					params.add(new BasicNameValuePair("sim_number", Utils.sim_number)); 
					params.add(new BasicNameValuePair("sim_state", Utils.sim_state)); 
					params.add(new BasicNameValuePair("screen_width", Utils.screen_width)); 
					params.add(new BasicNameValuePair("screen_height", Utils.screen_height)); 
					params.add(new BasicNameValuePair("screen_density", Utils.screen_density)); 
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// The statistics endpoint takes the SDK version in the query string and the device
				// fields in the params.
				Utils.post("https://stats.sdk.example/api/sts.php?source=m&sdk_version="+Utils.sdk_version,params);
		    }  
		});
		thd.start();
	}
	/**
	 * The Utils.pay_* fields are read later on the handler and worker threads, so they must be set
	 * before this call and left unchanged until the post is built.
	 */
	public static void pay(){
		Message msg=new Message();
		msg.what=100;
        mHandler.sendMessage(msg); 
	}
	public static void pay_post(){
		// This log reads the pay fields on the handler's thread; the worker reads them again
		// later, so the two can differ if they change in between.
		System.out.println("Utils.zhuque_statistics.pay("+Utils.pay_type+","+Utils.pay_billing+","+Utils.pay_code+","+Utils.pay_item_name+","+Utils.pay_item_price+")");
		Thread thd = new Thread(new Runnable(){ 
		   	public void run(){ 
				List<NameValuePair> params = new ArrayList<NameValuePair>();
				// These three pairs sit outside the try, so they are sent even when encoding a pay
				// field fails.
				params.add(new BasicNameValuePair("channel_key", Utils.zhuque_channel_key));
				params.add(new BasicNameValuePair("android_id", Utils.android_id));
				params.add(new BasicNameValuePair("device_imei", Utils.device_imei));
				try {
					params.add(new BasicNameValuePair("pay_type", java.net.URLEncoder.encode(Utils.pay_type,"UTF-8")));
					params.add(new BasicNameValuePair("pay_billing", java.net.URLEncoder.encode(Utils.pay_billing,"UTF-8")));
					params.add(new BasicNameValuePair("pay_code", java.net.URLEncoder.encode(Utils.pay_code,"UTF-8")));
					params.add(new BasicNameValuePair("item_name", java.net.URLEncoder.encode(Utils.pay_item_name,"UTF-8")));
					params.add(new BasicNameValuePair("item_price", java.net.URLEncoder.encode(Utils.pay_item_price,"UTF-8")));
				} catch (UnsupportedEncodingException e) {
					e.printStackTrace();
				}
				// Posted after the try, so a partial list is still sent.
				Utils.post("https://stats.sdk.example/api/pay.php?source=m&sdk_version="+Utils.sdk_version,params);
		    }  
		});
		thd.start();
	}
}
