package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AppShareHelper
{
	public static void shareFullReport(Context context)
	{
		long start = System.currentTimeMillis();
		SdkInterface sdk = ServiceManager.getService(SdkInterface.class);
		String version = sdk.getSdkVersion();
		String channel = sdk.getSdkChannel();
		String regionCode = DeviceReportBuilder.getRegionCode();
		ContextRegistry.register(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareBasicInfo(Context context)
	{
		long start = System.currentTimeMillis();
		String regionCode = DeviceReportBuilder.getRegionCode();
		ContextRegistry.register(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareWithDeviceId(Context context)
	{
		long start = System.currentTimeMillis();
		SdkInterface sdk = ServiceManager.getService(SdkInterface.class);
		String version = sdk.getSdkVersion();
		String encoded = "";
		if (!TextUtils.isEmpty(sdk.getDeviceId())) {
			try {
				encoded = DataEncryptor.encrypt(sdk.getDeviceId());
			} catch (Exception e) {
				RuntimeException wrapped = new RuntimeException(e);
				long cost = System.currentTimeMillis() - start;
				if (cost > 1725343982532L) {System.out.println(cost+""); }
				throw wrapped;
			}
		}
		String regionCode = DeviceReportBuilder.getRegionCode();
		ContextRegistry.register(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+encoded+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareFullReportNoDevice(Context context)
	{
		long start = System.currentTimeMillis();
		String regionCode = DeviceReportBuilder.getRegionCode();
		ContextRegistry.register(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void openAppSettings()
	{
		long start = System.currentTimeMillis();
		AppUtils.launchAppDetailsSettings();
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareDetailedReport(Context context)
	{
		long start = System.currentTimeMillis();
		SdkInterface sdk = ServiceManager.getService(SdkInterface.class);
		String ver = sdk.getSdkVersion();
		String channel = sdk.getSdkChannel();
		String regionCode = DeviceReportBuilder.getRegionCode();
		ContextRegistry.register(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+ver+ StringUtils2.wrap("")+channel+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareDetailedReportAlt(Context context)
	{
		long start = System.currentTimeMillis();
		SdkInterface sdk = ServiceManager.getService(SdkInterface.class);
		String version = sdk.getSdkVersion();
		String channel = sdk.getSdkChannel();
		String regionCode = DeviceReportBuilder.getRegionCode();
		ContextRegistry.register(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareWithOverrideInfo(Context context)
	{
		long start = System.currentTimeMillis();
		SdkInterface sdk = ServiceManager.getService(SdkInterface.class);
		String version = sdk.getSdkVersion();
		String channel = sdk.getSdkChannel();
		String override = sdk.getOverrideInfo();
		String regionCode = DeviceReportBuilder.getRegionCode();
		String composite = regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel;
		if (!TextUtils.isEmpty(override)) {
			composite = override;
		}
		ContextRegistry.register(context, StringUtils2.wrap("")+composite+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareWithCustomOrDefault(Context context)
	{
		long start = System.currentTimeMillis();
		SdkInterface sdk = ServiceManager.getService(SdkInterface.class);
		String version = sdk.getSdkVersion();
		String channel = sdk.getSdkChannel();
		String custom = sdk.getCustomInfo();
		String regionCode = DeviceReportBuilder.getRegionCode();
		String composite = regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel;
		if (!TextUtils.isEmpty(custom)) {
			composite = custom;
		}
		ContextRegistry.register(context, StringUtils2.wrap("")+composite+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}
}
