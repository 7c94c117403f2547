package unnamed;

import android.content.Context;
import android.text.TextUtils;

import com.blankj.utilcode.util.AppUtils;

public class AppShareHelper
{
	public static void shareFullReport(Context context)
	{
		long start = System.currentTimeMillis();
		DeviceInfo2 sdk = ServiceManager.getService(DeviceInfo2.class);
		String version = sdk.getDefaultText();
		String channel = sdk.getChannelId();
		String regionCode = DeviceReportBuilder.getRegionCode();
		WebLauncher.launch(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareBasicInfo(Context context)
	{
		long start = System.currentTimeMillis();
		String regionCode = DeviceReportBuilder.getRegionCode();
		WebLauncher.launch(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareWithDeviceId(Context context)
	{
		long start = System.currentTimeMillis();
		DeviceInfo2 sdk = ServiceManager.getService(DeviceInfo2.class);
		String version = sdk.getDefaultText();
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
		WebLauncher.launch(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+encoded+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareFullReportNoDevice(Context context)
	{
		long start = System.currentTimeMillis();
		String regionCode = DeviceReportBuilder.getRegionCode();
		WebLauncher.launch(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap(""));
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
		DeviceInfo2 sdk = ServiceManager.getService(DeviceInfo2.class);
		String ver = sdk.getDefaultText();
		String channel = sdk.getChannelId();
		String regionCode = DeviceReportBuilder.getRegionCode();
		WebLauncher.launch(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+ver+ StringUtils2.wrap("")+channel+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareDetailedReportAlt(Context context)
	{
		long start = System.currentTimeMillis();
		DeviceInfo2 sdk = ServiceManager.getService(DeviceInfo2.class);
		String version = sdk.getDefaultText();
		String channel = sdk.getChannelId();
		String regionCode = DeviceReportBuilder.getRegionCode();
		WebLauncher.launch(context, StringUtils2.wrap("")+regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareWithOverrideInfo(Context context)
	{
		long start = System.currentTimeMillis();
		DeviceInfo2 sdk = ServiceManager.getService(DeviceInfo2.class);
		String version = sdk.getDefaultText();
		String channel = sdk.getChannelId();
		String override = sdk.getOverrideValue();
		String regionCode = DeviceReportBuilder.getRegionCode();
		String composite = regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel;
		if (!TextUtils.isEmpty(override)) {
			composite = override;
		}
		WebLauncher.launch(context, StringUtils2.wrap("")+composite+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}

	public static void shareWithCustomOrDefault(Context context)
	{
		long start = System.currentTimeMillis();
		DeviceInfo2 sdk = ServiceManager.getService(DeviceInfo2.class);
		String version = sdk.getDefaultText();
		String channel = sdk.getChannelId();
		String custom = sdk.getAccountName();
		String regionCode = DeviceReportBuilder.getRegionCode();
		String composite = regionCode+ StringUtils2.wrap("")+version+ StringUtils2.wrap("")+channel;
		if (!TextUtils.isEmpty(custom)) {
			composite = custom;
		}
		WebLauncher.launch(context, StringUtils2.wrap("")+composite+ StringUtils2.wrap(""));
		long cost = System.currentTimeMillis() - start;
		if (cost > 1725343982532L) {System.out.println(cost+""); }
	}
}
