/*
 * Static checks decide whether a contact channel matches another channel, a device call, a device
 * SMS, a raw number or a third-party app message, plus checks on channel types, contact mime types
 * and account type names. Phone and SMS data is compared through
 * PhoneNumberExtendedUtils.comparePhoneNumbers, and data on other channel types is compared as
 * text ignoring case. The methods hold no state. Third-party matching reads package support and
 * the package-to-channel mapping from the application's apps controller.
 */
package com.allelor.pl.contacts;

import android.content.Context;

import com.annimon.stream.Stream;
import com.allelor.common.utils.PhoneNumberExtendedUtils;
import com.allelor.dl.local.appMessage.entity.AppsMessageHistoryEntity;
import com.allelor.dl.local.contactChannel.entity.ContactChannelEntity;
import com.allelor.dl.local.contactChannel.entity.types.ChannelType;
import com.allelor.dl.local.device.calls.data.entity.DeviceCallEntity;
import com.allelor.dl.local.device.sms.data.entity.DeviceSmsEntity;
import com.allelor.pl.features.startup.CanvyApp;
import com.allelor.util.CanvyUtils;

public class AppsMatcher {

	
	/**
	 * Two channels match only when both types are equal and supported. Phone and SMS data is then
	 * compared as phone numbers, and any other type as text ignoring case. Neither argument is
	 * null-checked here, unlike the methods below.
	 */
	public static boolean matchesDataAndIsSupportedChannel(ContactChannelEntity contactChannelEntity1, ContactChannelEntity contactChannelEntity2) {
		if (contactChannelEntity1.getChannelType() != contactChannelEntity2.getChannelType())
			return false;
		
		if (!ChannelType.supportedChannels().contains(contactChannelEntity1.getChannelType()))
			return false;
		
		if (ChannelType.phoneAndSmsChannels().contains(contactChannelEntity1.getChannelType()))
			return PhoneNumberExtendedUtils.comparePhoneNumbers(contactChannelEntity1.getData(), contactChannelEntity2.getData());
		
		return CanvyUtils.Text.equalsIgnoreCase(contactChannelEntity1.getData(), contactChannelEntity2.getData());
	}
	

	
	/**
	 * Only a Phone channel can match a call, so an SMS channel with the same number returns false.
	 * A null argument gives false.
	 */
	public static boolean matchesContactAccountWithDeviceCall(ContactChannelEntity contactChannelEntity, DeviceCallEntity deviceCallEntity) {
		if(contactChannelEntity == null || deviceCallEntity == null){
			return false;
		}

		return contactChannelEntity.getChannelType() == ChannelType.Phone && PhoneNumberExtendedUtils.comparePhoneNumbers(deviceCallEntity.getNumber(), contactChannelEntity.getData());
	}
	
	/**
	 * Mirrors the call check: only an SMS channel matches, and it is compared against the message
	 * address.
	 */
	public static boolean matchesContactAccountWithDeviceSms(ContactChannelEntity contactChannelEntity, DeviceSmsEntity deviceSmsEntity) {
		if(contactChannelEntity == null || deviceSmsEntity == null){
			return false;
		}

		return contactChannelEntity.getChannelType() == ChannelType.SMS && PhoneNumberExtendedUtils.comparePhoneNumbers(deviceSmsEntity.getAddress(), contactChannelEntity.getData());
	}
	
	/**
	 * Accepts both Phone and SMS channels, so one number can match either kind.
	 */
	public static boolean matchesContactChannelWithPhoneOrSmsNumber(ContactChannelEntity contactChannelEntity, String number) {
		if (contactChannelEntity == null || number == null) {
			return false;
		}
		
		return isPhoneOrSms(contactChannelEntity) && PhoneNumberExtendedUtils.comparePhoneNumbers(number, contactChannelEntity.getData());
	}
	
	public static boolean isPhoneOrSms(ContactChannelEntity contactChannelEntity) {
		return (contactChannelEntity.getChannelType() == ChannelType.Phone || contactChannelEntity.getChannelType() == ChannelType.SMS);
	}
	
	/**
	 * The checks run in order: the channel must be a third-party type, the message's package must
	 * be supported, and that package must map to the same channel type. Then the message title
	 * matches if it equals, ignoring case, either the channel data or the channel's display name.
	 */
	public static boolean matchesContactAccountWithThirdParty(Context context, ContactChannelEntity contactChannelEntity, AppsMessageHistoryEntity appsMessageHistoryEntity) {
		if (!matchesChannelTypeWithThirdParty(contactChannelEntity.getChannelType())) {
			return false;
		}

		if (!CanvyApp.getAppsController().isSupportedPackage(appsMessageHistoryEntity.getPackageName())) {
			return false;
		}
		
		if (CanvyApp.getAppsController().channelForPackage(appsMessageHistoryEntity.getPackageName()) != contactChannelEntity.getChannelType()) {
			return false;
		}
		
		return CanvyUtils.Text.equalsIgnoreCase(appsMessageHistoryEntity.getTitle(), contactChannelEntity.getData()) || CanvyUtils.Text.equalsIgnoreCase(appsMessageHistoryEntity.getTitle(), contactChannelEntity.getDisplayName());
	}
	
	public static boolean matchesSupportedChannelType(ChannelType channelType) {
		return ChannelType.supportedChannels().contains(channelType);
	}
	
	public static boolean matchesChannelTypeWithThirdParty(ChannelType channelType) {
		return ChannelType.thirdPartyChannels().contains(channelType);
	}
	
	/**
	 * The array is rebuilt on each call, and the comparison ignores case. A null mimeType yields
	 * false, because String.equalsIgnoreCase returns false for null.
	 */
	public static boolean matchesMimeTypeWithThirdParty(String mimeType) {
		String[] thirdpartyMimetypes = new String[]
			{
				"vnd.android.cursor.item/com.skype.android.chat.action",
				"vnd.android.cursor.item/vnd.com.whatsapp.voip.call",
				"vnd.android.cursor.item/protocol_custom",
				"vnd.android.cursor.item/protocol_aim",
				"vnd.android.cursor.item/protocol_google_talk",
				"vnd.android.cursor.item/protocol_icq",
				"vnd.android.cursor.item/im",
				"vnd.android.cursor.item/protocol_jabber",
				"vnd.android.cursor.item/protocol_msn",
				"vnd.android.cursor.item/protocol_net_meeting",
				"vnd.android.cursor.item/protocol_qq",
				"vnd.android.cursor.item/protocol_yahoo"
			};

		return Stream.of(thirdpartyMimetypes).anyMatch(mimetype -> mimetype.equalsIgnoreCase(mimeType));
	}
	
	/**
	 * Accepts the fixed Google, Skype and WhatsApp account types, or the default account type from
	 * settings, all compared ignoring case. accountTypeName must not be null.
	 */
	public static boolean isSupportedAccountType(Context context, String accountTypeName) {
		if (accountTypeName.equalsIgnoreCase("com.google"))
			return true;
		
		if (accountTypeName.equalsIgnoreCase("com.skype.contacts.sync"))
			return true;
		
		if (accountTypeName.equalsIgnoreCase("com.whatsapp"))
			return true;
		
		if (accountTypeName.equalsIgnoreCase(CanvyUtils.Settings.getDefaultAccountType(context)))
			return true;

		return false;
	}
}
