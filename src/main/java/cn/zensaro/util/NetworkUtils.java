/*
 * Helpers built on Android's system services: delivering a Bundle as a broadcast, rating the
 * active network's speed, and checking the app's manifest for receivers and providers.
 * sendBroadcastToComponent sends an explicit broadcast guarded by a permission formatted with the
 * app's package name. If that throws SecurityException, it falls back to forwardToReceivers, which
 * uses queryReceiverNames to resend a copy to each matching receiver. areComponentsRegistered
 * checks classes one by one with isComponentRegistered. The log texts, the extra key, the
 * permission pattern, the service name and the subtype names all come from a 26-entry table built
 * when the class loads.
 */
package cn.zensaro.util;

import android.content.BroadcastReceiver;
import android.content.ComponentName;
import android.content.ContentProvider;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ComponentInfo;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.os.Bundle;
import android.telephony.TelephonyManager;
import android.text.TextUtils;

import cn.zensaro.log.Logger;

import java.util.ArrayList;
import java.util.List;

/**
 * 网络工具类<br>
 * 提供了网络相关的各种tool方法<br>
 */
public final class NetworkUtils {

	/**
	 * 查询指定Intent的所有可用广播接收器
	 * @param context - Context
	 * @param intent - Intent
	 * @return - 所有可用的BroadcastReceiver名字List
	 */
	private static List<String> queryReceiverNames(Context context, Intent intent) {
		// Any exception from the package manager is swallowed, so callers get an empty or partial
		// list instead of an error.
		List<String> list = new ArrayList<String>();
		try {
			List<ResolveInfo> query = context.getPackageManager()
					.queryBroadcastReceivers(intent, 0);
			PackageManager manager = context.getPackageManager();
			for (ResolveInfo info : query) {
				if (info.activityInfo != null) {
					String name = info.activityInfo.name;
					// Receivers with an empty class name are skipped because they cannot be used
					// to build a ComponentName.
					if (TextUtils.isEmpty(name))
						continue;
					boolean noPermission = true;
					// TextUtils.isEmpty(null) is true, so the permission check is skipped and
					// every receiver with a name is added.
					if (!TextUtils.isEmpty(null)) {
						noPermission = manager
								.checkPermission(
										null,
										info.activityInfo.packageName) == PackageManager.PERMISSION_GRANTED;
					}
					if (noPermission) {
						list.add(name);
					}
				}
			}
		} catch (Exception e) {
        // Ignore
    }
		return list;
	}
	
	/**
	 * 广播方式转发Intent<br>
	 * 将指定的Intent广播到指定包名下的所有BroadcastReceiver<br>
	 * @param context - Context
	 * @param intent - Intent
	 * @param forwardKey - 要转发的intent里指定的key，仅用于调试
	 */
	private static void forwardToReceivers(Context context, Intent intent, String forwardKey) {
		// The extra under forwardKey is read only so the warning logs can show it.
		String message = intent.getStringExtra(forwardKey);
		List<String> list = queryReceiverNames(context, intent);
		if(!list.isEmpty()) {
			for (String name : list) {
				try {
					// Each receiver gets its own clone, so setting the action and component never
					// changes the shared intent.
					Intent clone = (Intent) intent.clone();
					// The action is cleared and an explicit component set, so only this one class
					// receives the copy. The component uses the calling app's package name, so
					// only receivers inside this app can match.
					clone.setAction(null);
					clone.setComponent(new ComponentName(context.getPackageName(), name));
					Logger.debug(decodedStrings[2], decodedStrings[7] + name + decodedStrings[6] + intent);
					// Again isEmpty(null) is true, so the send without a permission is the branch
					// that runs.
					if(!TextUtils.isEmpty(null)) {
						context.sendBroadcast(clone, null);
					}
					else {
						context.sendBroadcast(clone);
					}
				} catch (Exception e) {
					// A failure for one receiver is logged and the loop goes on to the rest.
					Logger.warn(decodedStrings[2],
							decodedStrings[5]
									+ e.getMessage() + decodedStrings[3] + message);
				}
			}

		} else {
			// No matching receivers: nothing is sent, and only a warning with the extra's value is
			// logged.
			Logger.warn(decodedStrings[2],
					decodedStrings[4] + message);
		}
	}

	/**
	 * 广播给指定Component并带上指定内容
	 * @param context Context
	 * @param componentClass 要广播到的Component
	 * @param type 列表型的value key
	 * @param value 要传递的值
	 * @param bundle 要广播出去的Bundle
	 * @param intentName 要广播出去的intent name
	 */
	public static void sendBroadcastToComponent(Context context,
			Class componentClass, String type, String value, Bundle bundle,
			String intentName) {
		// With no bundle there is nothing to attach, so the call logs an error and sends nothing.
		if (bundle == null) {
			Logger.error(decodedStrings[2],
					decodedStrings[20]);
			return;
		}
		Logger.debug(decodedStrings[2],
				decodedStrings[24]
						+ android.os.Process.myPid() + decodedStrings[19] + android.os.Process.myUid()
						+ decodedStrings[22] + android.os.Process.myTid() + decodedStrings[18]
						+ Thread.currentThread().toString()
						+ decodedStrings[17] + bundle);
		Intent intent = new Intent(context, componentClass);
		// The caller's bundle is changed: value is stored under the key type, and intentName under
		// the fixed key in table slot 25.
		bundle.putString(type, value);
		bundle.putString(decodedStrings[25], intentName);
		intent.putExtras(bundle);
		String pkgName = context.getPackageName();
		// Adding the package name as a category means only receivers whose filters declare that
		// category match.
		intent.addCategory(pkgName);
		try {
			// The required permission is the pattern in slot 23 formatted with the package name,
			// so receivers must hold that per-app permission.
			context.sendBroadcast(intent, String.format(decodedStrings[23], pkgName));
		} catch (SecurityException e) {
			Logger.error(decodedStrings[2],
					decodedStrings[21]);
			//降级处理
			forwardToReceivers(context, intent, type);
		}
	}

	
	/**
	 * 判断网络是否快速连接状态<br>
	 * 这里大致将WiFi及3G以上的移动网络归为快速连接状态<br>
	 * @param context - Context
	 * @return - 是否快速连接
	 */
	public static boolean isNetworkFast(Context context) {
		// Assumes the service returned is a ConnectivityManager; a null or different object would
		// fail here.
		ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(decodedStrings[8]);
        NetworkInfo info = connectivityManager.getActiveNetworkInfo();
        
        // With no active network, or one that is not connected, the method reaches the final
        // return false.
        if(info!=null && info.isConnected()) {
        	int type = info.getType();
        	int subType = info.getSubtype();
        	String name = info.getSubtypeName();
        	Logger.verbose(decodedStrings[2], decodedStrings[11]+type+decodedStrings[14]+subType+decodedStrings[13]+name);

        	// WiFi always counts as fast. Mobile is rated by subtype, and every other connection
        	// type falls through to false.
        	if(type == ConnectivityManager.TYPE_WIFI) {
        		return true;
        	} else if(type == ConnectivityManager.TYPE_MOBILE) {
       		switch(subType){
                   case TelephonyManager.NETWORK_TYPE_1xRTT:return false;
                   case TelephonyManager.NETWORK_TYPE_CDMA: return false;
                   case TelephonyManager.NETWORK_TYPE_EDGE: return false;
                   case TelephonyManager.NETWORK_TYPE_EVDO_0:return true;
                   case TelephonyManager.NETWORK_TYPE_EVDO_A: return true;
                   case TelephonyManager.NETWORK_TYPE_GPRS: return false;
                   case TelephonyManager.NETWORK_TYPE_HSDPA: return true;
                   case TelephonyManager.NETWORK_TYPE_HSPA: return true;
                   case TelephonyManager.NETWORK_TYPE_HSUPA: return true;
                   case TelephonyManager.NETWORK_TYPE_UMTS: return true;
                   // Subtypes named as constants are rated directly, and numeric subtype 11 is
                   // treated as slow.
                   case 11:return false;
                   case TelephonyManager.NETWORK_TYPE_EVDO_B: return true;
                   case TelephonyManager.NETWORK_TYPE_HSPAP:return true;
                   case TelephonyManager.NETWORK_TYPE_EHRPD: return true;
                   case TelephonyManager.NETWORK_TYPE_LTE: return true;
                     // Unknown
               	default:{ 
               		Logger.verbose(decodedStrings[2], decodedStrings[15]);
               		// For an unlisted subtype, the subtype name is compared without case against
               		// three table entries; a match counts as fast, anything else as slow.
               		if(name.equalsIgnoreCase(decodedStrings[9]) || name.equalsIgnoreCase(decodedStrings[12]) || name.equalsIgnoreCase(decodedStrings[10]))
               			return true;
               		else return false;
               	}
               }
        	}
        } 
		return false;
	}

	/**
	 * 检查指定Application是否已注册指定的Component
	 * @param context - Context
	 * @param componentClass - Component
	 * @return - 是否已注册该Component
	 */
	private static boolean isComponentRegistered(Context context, Class<?> componentClass)  {
		try {
			// Only receivers and providers can be checked; for any other class the mask stays 0
			// and the method returns false without querying.
			int requiredMaskKey = 0;
			if (BroadcastReceiver.class.isAssignableFrom(componentClass)) {
				requiredMaskKey = PackageManager.GET_RECEIVERS;
			} else if (ContentProvider.class.isAssignableFrom(componentClass)) {
				requiredMaskKey = PackageManager.GET_PROVIDERS;
			}

			if (requiredMaskKey == 0) {
				return false;
			}

			PackageManager pm = context.getPackageManager();
			// The flag asks the package manager to fill only the array the loop needs: receivers
			// or providers.
			PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), requiredMaskKey);

			ComponentInfo[] componentInfos = requiredMaskKey != PackageManager.GET_PROVIDERS ?
					packageInfo.receivers :
					packageInfo.providers;
			// The array is null when the app declares no components of that kind, which counts as
			// not registered.
			if (componentInfos == null) {
				return false;
			}
			int length = componentInfos.length;
			for (int i = 0; i < length; i++) {
				// The manifest name is compared with Class.getName(), so a nested class must be
				// declared with its $ binary name.
				if (componentInfos[i].name.equals(componentClass.getName())) {
					return true;
				}
			}

			return false;
		} catch (Throwable e) {
			Logger.info(decodedStrings[2],
					decodedStrings[16] + e);
		}
		return false;
	}

	/**
	 * 检验指定Applications是否已注册指定Component的集合<br>
	 * 只要有一个Component没有注册，则返回false<br>
	 * @param context - Context
	 * @param componentClassList - Component集合
	 * @return 只要有一个没有注册，则返回false<br>
	 */
	public static boolean areComponentsRegistered(Context context, List<Class> componentClassList) {
		Logger.debug(decodedStrings[2], decodedStrings[1]);
		// An empty list leaves result true, so it counts as all registered.
		boolean result = true;
		if (context == null) {
			result = false;
		} else {
			// The loop stops at the first unregistered class and logs its canonical name, so later
			// classes are not checked.
			for (Class componentClass : componentClassList) {
				if (!isComponentRegistered(context, componentClass)) {
					Logger.error(decodedStrings[2], decodedStrings[0] + componentClass.getCanonicalName());
					result = false;
					break;
				}
			}
		}
		return result;
	}
	
	private static final String[] decodedStrings;
    
    // Decodes the obfuscated string table once at class load.
    static {
    	// Each string runs through the same per-character XOR loop with this class's five
    	// constants. id starts at -1, so the default case fills slot 0, and each case n fills slot
    	// n+1. The inner break returns control to the outer loop, which starts on the next entry.
    	// Case 24 fills slot 25 and publishes all 26 entries.
    	String[] strings = new String[26];
    	String encoded = "";
    	int id = -1;
    	int key = 0;
    	outer: while (true) {
	    	char[] chars = encoded.toCharArray();
	    	int len = chars.length;
	    	int pos;
	    	int pending;
	    	if (len <= 1) {
	    		pos = 0;
	    		pending = 1;
	    	} else {
	    		pos = 0;
	    		pending = 0;
	    	}
	    	while (true) {
	    		if (pending != 0) {
	    			int counter = pos;
	    			while (true) {
	    				char ch = chars[pos];
	    				int mod = counter % 5;
	    				chars[pos] = (char) (ch ^ (mod != 0 ? mod != 1 ? mod != 2 ? mod != 3 ? 80 : 7 : 18 : 29 : 104));
	    				counter++;
	    				if (len != 0) {
	    					break;
	    				}
	    				pos = len;
	    			}
	    			pos = counter;
	    			pending = 0;
	    			continue;
	    		}
	    		if (len <= pos) {
	    			String value = new String(chars).intern();
	    			switch (id) {
	    				case 0:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 1;
	    					key = 2;
	    					break;
	    				case 1:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 2;
	    					key = 3;
	    					break;
	    				case 2:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 3;
	    					key = 4;
	    					break;
	    				case 3:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 4;
	    					key = 5;
	    					break;
	    				case 4:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 5;
	    					key = 6;
	    					break;
	    				case 5:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 6;
	    					key = 7;
	    					break;
	    				case 6:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 7;
	    					key = 8;
	    					break;
	    				case 7:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 8;
	    					key = 9;
	    					break;
	    				case 8:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 9;
	    					key = 10;
	    					break;
	    				case 9:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 10;
	    					key = 11;
	    					break;
	    				case 10:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 11;
	    					key = 12;
	    					break;
	    				case 11:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 12;
	    					key = 13;
	    					break;
	    				case 12:
	    					strings[key] = value;
	    					key = 14;
	    					encoded = "";
	    					id = 13;
	    					break;
	    				case 13:
	    					strings[key] = value;
	    					key = 15;
	    					id = 14;
	    					encoded = "";
	    					break;
	    				case 14:
	    					strings[key] = value;
	    					key = 16;
	    					id = 15;
	    					encoded = "";
	    					break;
	    				case 15:
	    					strings[key] = value;
	    					key = 17;
	    					id = 16;
	    					encoded = "";
	    					break;
	    				case 16:
	    					strings[key] = value;
	    					id = 17;
	    					encoded = "";
	    					key = 18;
	    					break;
	    				case 17:
	    					strings[key] = value;
	    					key = 19;
	    					encoded = "";
	    					id = 18;
	    					break;
	    				case 18:
	    					strings[key] = value;
	    					key = 20;
	    					id = 19;
	    					encoded = "";
	    					break;
	    				case 19:
	    					strings[key] = value;
	    					key = 21;
	    					id = 20;
	    					encoded = "";
	    					break;
	    				case 20:
	    					strings[key] = value;
	    					key = 22;
	    					id = 21;
	    					encoded = "";
	    					break;
	    				case 21:
	    					strings[key] = value;
	    					key = 23;
	    					id = 22;
	    					encoded = "";
	    					break;
	    				case 22:
	    					strings[key] = value;
	    					key = 24;
	    					id = 23;
	    					encoded = "";
	    					break;
	    				case 23:
	    					strings[key] = value;
	    					key = 25;
	    					id = 24;
	    					encoded = "";
	    					break;
	    				case 24:
	    					strings[key] = value;
	    					decodedStrings = strings;
	    					break outer;
	    				default:
	    					strings[key] = value;
	    					encoded = "";
	    					id = 0;
	    					key = 1;
	    					break;
	    			}
	    			break;
	    		}
	    		pending = 1;
	    	}
	    }
	    
    }
}
