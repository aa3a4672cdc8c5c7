/*
 * Holds string constants for package names, account types and contact-data MIME types, grouped
 * into one nested class per outside app, account provider or data kind. Every value is a
 * compile-time literal; nothing is derived at run time.
 */
package com.allelor.util;

public class ThirdParty {
    public static class Canvy {
        /**
         * Both constants in this group hold the same string, so a value equal to one also equals
         * the other.
         */
        public static final String ACCOUNT_TYPE = "com.allelor";
        public static final String MIME_TYPE = "com.allelor";
    }
    public static class Phone {
        public static final String ACCOUNT_TYPE = "com.allelor.specialType.Phone";
    }
    public static class Email {
        public static final String ACCOUNT_TYPE = "com.allelor.specialType.Email";
        public static final String PACKAGE_NAME= "com.allelor.email";
    }
    public static class Google {
        public static final String ACCOUNT_TYPE = "com.google";
    }
    public static class Skype {
        public static final String PACKAGE_NAME = "com.skype.raider";
        /**
         * The _ALT constants here and in a later group give a second package name or account type
         * beside the primary one.
         */
        public static final String PACKAGE_NAME_ALT = "com.microsoft.skydrive";
        public static final String ACCOUNT_TYPE = "com.skype.contacts.sync";
        /**
         * These three follow the contacts data-row form vnd.android.cursor.item/..., one each for
         * call, video call and chat actions; the chat one is repeated in IM.
         */
        public static final String MIME_TYPE_CALL = "vnd.android.cursor.item/com.skype.android.skypecall.action";
        public static final String MIME_TYPE_VIDEO = "vnd.android.cursor.item/com.skype.android.videocall.action";
        public static final String MIME_TYPE_CHAT = "vnd.android.cursor.item/com.skype.android.chat.action";
    }
    public static class WhatsApp {
        public static final String PACKAGE_NAME = "com.whatsapp";
        /**
         * A fully qualified activity class that, together with PACKAGE_NAME, names one specific
         * component of that app.
         */
        public static final String CLASS_NAME = "com.whatsapp.HomeActivity";
        /**
         * Package name and account type carry the same string here, as they also do in the next
         * group.
         */
        public static final String ACCOUNT_TYPE = "com.whatsapp";
        public static final String MIME_TYPE_CALL = "vnd.android.cursor.item/vnd.com.whatsapp.voip.call";
    }
    public static class Viber {
        public static final String PACKAGE_NAME = "com.viber.voip";
        public static final String ACCOUNT_TYPE = "com.viber.voip";
    }
    public static class Facebook {
        public static final String PACKAGE_NAME = "com.facebook.katana";
        public static final String ACCOUNT_TYPE = "com.facebook.auth.login";

        public static final String PACKAGE_NAME_ALT = "com.facebook.orca";
        public static final String ACCOUNT_TYPE_ALT = "com.facebook.orca";
    }
    public static class Yahoo {
        public static final String ACCOUNT_TYPE = "com.yahoo.mobile.client.share.account";
    }
    public static class IM {
        /**
         * MIME_TYPE_IM is the platform's standard contacts IM data-row type; the other entries
         * keep the same item prefix with a protocol or action suffix.
         */
        public static final String MIME_TYPE_IM             = "vnd.android.cursor.item/im";
        public static final String MIME_TYPE_JABBER         = "vnd.android.cursor.item/protocol_jabber";
        public static final String MIME_TYPE_GOOGLE_TALK    = "vnd.android.cursor.item/protocol_google_talk";
        public static final String MIME_TYPE_QQ             = "vnd.android.cursor.item/protocol_qq";
        public static final String MIME_TYPE_YAHOO          = "vnd.android.cursor.item/protocol_yahoo";
        public static final String MIME_TYPE_MSN            = "vnd.android.cursor.item/protocol_msn";
        public static final String MIME_TYPE_ICQ            = "vnd.android.cursor.item/protocol_icq";
        public static final String MIME_TYPE_AIM            = "vnd.android.cursor.item/protocol_aim";
        /**
         * Same string as the chat-action MIME type in the earlier group, so either constant tests
         * equal to the same value.
         */
        public static final String MIME_TYPE_SKYPE          = "vnd.android.cursor.item/com.skype.android.chat.action";
        public static final String MIME_TYPE_NETMEETING     = "vnd.android.cursor.item/protocol_net_meeting";
        public static final String MIME_TYPE_CUSTOM         = "vnd.android.cursor.item/protocol_custom";

        /**
         * Custom IM account types defined under this app's own package prefix.
         */
        public static final String ACCOUNT_TYPE_JABBER  = "com.allelor.account_type_jabber";
        public static final String ACCOUNT_TYPE_CUSTOM  = "com.allelor.account_type_custom";
    }
}
