/*
 * Writes network diagnostics for the push client as JSON-like records into a file on external
 * storage, but only when the "key.client.loggable" preference is on. getInstance keeps one
 * NetLogger per process. reportException and reportTraffic turn an event into a string array whose
 * first element is a record code (9 for a network I/O error, 16 for traffic) and queue it as a
 * LockedWriteTask on a one-thread executor. getLogFile resolves the file under a directory derived
 * from the uid, and appendLog adds one record to it.
 */
package app.push.client;

import android.content.Context;
import android.net.wifi.WifiManager;
import android.os.Environment;
import android.text.TextUtils;

import app.mail.net.CodecUtil;
import app.util.helpers.StringHelper;
import com.sina.push.spns.net.NetworkState;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.net.InetAddress;
import java.net.NetworkInterface;
import java.net.SocketException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Enumeration;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

/**
 *
 * MPS push日志记录类
 *
 */
public class NetLogger {
	/**
	 * Lazily created by getInstance and shared by every caller.
	 */
	public static NetLogger instance = null;
	public Object lock = new Object();
	public PushPrefs settings;
	public Context context;
	/**
	 * A pool of one thread, so queued write tasks run one at a time in submission order.
	 */
	public ExecutorService executor;

	
	/**
	 * Returns null when logging is off, external storage is not mounted, or the appId, gdid or uid
	 * is missing; the directory is created before that last check, so it can exist even when null
	 * comes back.
	 */
	public static File getLogFile(NetLogger service) {
		try {
            // 判断log开关  
    		if (!service.settings.context.getSharedPreferences("sina_push_spns_pref", Context.MODE_PRIVATE).getBoolean("key.client.loggable", false)) {
                return null;
            }
        	// 首先检查SDCARD
        	if (!Environment.getExternalStorageState().equals(Environment.MEDIA_MOUNTED)) {
        		return null;
        	}
        	// 判断路径是否存在
        	String logFilePath = service.getLogDir() != null ? android.os.Environment.getExternalStorageDirectory().toString() 
        			+ service.getLogDir() : null;
        	File logFileDir = new File(logFilePath);
        	if(!logFileDir.exists()){
        		boolean result = logFileDir.mkdirs();
        		Logger.debug("logDir 不存在 ，新建 result =  " + result);
        	} 
        	// 判断appId、gdid、uid是否有效
        	if (service.settings.getAppId() == null || TextUtils.isEmpty(service.settings.getGdid())
        	        || service.settings.getUid() == 0) {
                return null;
            }
        	return new File(logFileDir,  "mps_push_log.txt");
		} catch (Exception e) {
			e.printStackTrace();	
		}
        return null;
	}
	
	public void reportException(IOException e, String msgId) {
		String[] msgs = new String[5];
		msgs[0] = String.valueOf(9);
		msgs[1] = e.getMessage();
		msgs[2] = NetworkState.networkType.name();
		// 获取本机IP地址
		String ipAddressText = "";
		if (NetworkState.networkType == NetworkState.NetworkType.WIFI) {
			int ipAddress = ((WifiManager) context.getSystemService(Context.WIFI_SERVICE)).getConnectionInfo().getIpAddress();
			ipAddressText = (ipAddress & 0xff) + "." + (ipAddress >> 8 & 0xff) + "." + (ipAddress >> 16 & 0xff) + "."
					+ (ipAddress >> 24 & 0xff);
		} else {
			try {
				Enumeration<NetworkInterface> networkInterfaces = NetworkInterface.getNetworkInterfaces();
				// Every interface and address is visited and each non-loopback one overwrites the
				// previous, so the last one found is kept; it may be an IPv6 address.
				while (networkInterfaces.hasMoreElements()) {
					Enumeration<InetAddress> inetAddresses = networkInterfaces.nextElement().getInetAddresses();
					while (inetAddresses.hasMoreElements()) {
						InetAddress address = inetAddresses.nextElement();
						if (!address.isLoopbackAddress()) {
							ipAddressText = address.getHostAddress();
						}
					}
				}
			} catch (SocketException se) {
				se.printStackTrace();
			}
		}
		msgs[3] = ipAddressText;
		msgs[4] = msgId;
		executor.submit(new LockedWriteTask(this, msgs));
	}
	
	public void reportTraffic() {
		Logger.debug("记录网络流量信息");
		Logger.debug("getNetTrafficUpload ： " + settings.getUploadTraffic());
		Logger.debug("getNetTrafficDownload ：" + settings.getDownloadTraffic());
		executor.submit(new LockedWriteTask(this,
				new String[] { String.valueOf(16), String.valueOf(settings.getUploadTraffic()),
				String.valueOf(settings.getDownloadTraffic())
				}));
	}

	public NetLogger(Context context) {
		this.context = context;
		settings = PushPrefs.getInstance(context);
        Environment.getExternalStorageDirectory().toString();
        getLogDir();
		executor = Executors.newFixedThreadPool(1);
	}
	
	public static synchronized NetLogger getInstance(Context context) {
		if (instance == null) {
			instance = new NetLogger(context);
		}
		return instance;
	}

    /**
     * Joins the arguments with "|", appends the current time and wraps the result as a one-field
     * JSON object: ("16", "100", "200") gives {"mpskey":"16|100|200|<time>"}. No arguments give
     * "".
     */
    public final String buildMessage(String... args) {
        if (args.length == 0) {
            return "";
        }
        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        String time = sdf.format(new Date());
        StringBuilder sb = new StringBuilder();
        StringBuilder result = new StringBuilder();
        for (int i = 0; i < args.length; i++) {
            sb.append(args[i]);
            sb.append("|");
        }
        sb.append(time);

        result.append("{\"").append("mpskey").append("\":\"").append(sb.toString()).append("\"}");
        return result.toString();
    }

    public static void appendLog(NetLogger service, File logFile, String[] msgs) {
        FileOutputStream fos = null;
        try {
            fos = new FileOutputStream(logFile, true);
            // A comma goes before each record except the first, so the file holds comma-separated
            // objects with no enclosing brackets.
            if (logFile.length() > 0) {
            	fos.write(",".getBytes());
            	fos.write(service.buildMessage(msgs).getBytes("UTF-8"));
            } else {
            	fos.write(service.buildMessage(msgs).getBytes("UTF-8"));
            }
            fos.flush();
    	} catch (IOException e) {
    		e.printStackTrace();
    	} catch (NumberFormatException e) {
    		e.printStackTrace();
    	} finally {
            if (fos != null) {
    			try {
    				fos.close();
    			} catch (IOException e) {
    			}
    		}
    	}
    }

    /**
     * The directory is named by the MD5 hex of the uid, so each user gets its own folder; a uid of
     * zero or less gives null.
     */
    public final String getLogDir() {
    	if (settings.getUid() > 0) {
    		return StringHelper.newStringBuilder("/sina/weibo/.log/")
    				.append(CodecUtil.hashString(String.valueOf(settings.getUid())))
    				.append("/").toString();
    	}
    	return null;
	}
	
}
