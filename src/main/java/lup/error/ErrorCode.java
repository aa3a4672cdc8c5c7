/*
 * Maps each named error to an integer code and, for a few constants, an HTTP-style status number,
 * which callers read through code() and getStatus(). Constants built with one argument leave
 * status at its default of 0. Matching *_status and *_value int constants hold the same kinds of
 * numbers as compile-time constants, so they can be used where an enum call cannot, such as switch
 * case labels or annotation values. Those ints are separate from the enum's fields, and nothing in
 * the enum reads them.
 */
package lup.error;

public enum ErrorCode {
    //Server Errors
    //  ---- Standard errors ----
    system_error(352,100),
    invalid_request(353,101),
    version_not_supported(386,102),
    server_maintenance(388,103),
    /**
     * From here on most constants use the one-argument constructor, so resource_not_found has
     * code() 104 but getStatus() 0, while resource_not_found_status is 344.
     */
    resource_not_found(104),
    //General
    invalid_request_data(200),
    invalid_credentials(201),
    //Token
    expired_token(210),
    invalid_server_token(211),
    //Register user/email
    username_already_exist(220),
    email_already_exist(221),
    email_already_linked(222),
    email_not_exist(223),
    //Social
    social_link_already_exist(224),
    invalid_social_link(225),
    social_link_not_found(227),
    //Device
    device_not_found(230),
    //Incorrect old password
    incorrect_old_password(240),
    //User
    user_not_found(250),
    inactive_user(251),
    user_blocked(252),
    account_locked(254),
    inactive_password(253),
    //Order status
    invalid_order_status(260),
    //Order not found
    order_not_found(261),
    //Wrong password
    wrong_password(241),
    /**
     * Code 430 sits outside the 2xx range of the user-related codes around it; the ranges group
     * errors only loosely.
     */
    unlink_not_allowed(430),
    //Duplicate registration mail
    duplicate_registration_mail(226),
    //Profile
     profile_not_found(280),
    profile_item_already_public(281),
    //Channel
    channel_not_found(300),
	channel_cannot_be_updated(301),
	channel_type_cannot_be_updated(302),
    channel_duplicate(303),
	channel_associated_with_another_user(304),
	channel_already_public(305),
	//Relation
    relation_not_found(400),
    relation_already_exists(401),
    //User
    user_not_allowed(402),
    //Get-invite-code
    invitation_code_not_found(410),
    invite_resend_limit(411),
    invite_get_code_timeout_limit(412),
    /**
     * Only the constants that pass two numbers carry a status: system_error, invalid_request,
     * version_not_supported, server_maintenance, settings_not_found,
     * deep_link_firebase_request_error and no_new_survey_available.
     */
    settings_not_found(389, 231),
    deep_link_firebase_request_error(390, 500),
    /**
     * The semicolon on the next line ends the constant list; fields and methods can only follow
     * after it.
     */
    no_new_survey_available(345, 440)
    ;

    //Status
    public static final int system_error_status = 352;
    public static final int invalid_request_status = 353;
    public static final int invalid_request_data_status = 354;
    public static final int invalid_credentials_status = 355;
    public static final int expired_token_status = 356;

    public static final int invalid_server_token_status = 357;
    public static final int username_already_exist_status = 358;
    public static final int email_already_exist_status = 359;

    public static final int email_already_linked_status = 360;
    public static final int email_not_exist_status = 361;
    public static final int social_link_already_exist_status = 362;
    public static final int invalid_social_link_status = 363;

    public static  final int device_not_found_status = 364;
    public static final int incorrect_old_password_status = 365;
    public static final int user_not_found_status = 366;
    public static final int inactive_user_status = 367;

    public static final int user_blocked_status = 368;
    public static final int invalid_order_status_status = 369;
    public static final int order_not_found_status = 370;
    public static final int profile_not_found_status = 371;
    public static final int profile_item_already_public_status = 372;

    public static final int channel_not_found_status = 373;
    public static final int channel_cannot_be_updated_status = 374;
    public static final int channel_type_cannot_be_updated_status = 375;
    public static final int channel_duplicate_status = 376;
    public static final int channel_associated_with_another_user_status = 377;
    public static final int channel_already_public_status = 378;

    public static final int relation_not_found_status = 379;
    public static final int relation_already_exists_status = 380;

    public static final int user_not_allowed_status = 381;

    public static final int invitation_code_not_found_status = 382;
    public static final int invite_resend_limit_status = 383;
    public static final int invite_get_code_timeout_limit_status = 384;

    public static final int inactive_password_status = 385;

    public static final int version_not_supported_status = 386;
    public static final int server_maintenance_status = 388;
    public static final int settings_not_found_status = 389;
    public static final int deep_link_firebase_request_status = 390;
    /**
     * The enum constant no_new_survey_available passes 345 as its status, which matches this
     * constant; the same holds for settings_not_found with 389.
     */
    public static final int no_new_survey_available_status = 345;
    public static final int unlink_not_allowed_status = 387;
    public static final int resource_not_found_status = 344;
    public static final int account_locked_status = 343;
    public static final int wrong_password_status = 342;
    public static final int social_link_not_found_status = 341;
    public static final int duplicate_registration_mail_status = 340;


    //Value
    public static final int system_error_value = 100;
    public static final int invalid_request_value = 101;
    public static final int invalid_request_data_value = 200;
    public static final int invalid_credentials_value = 201;
    public static final int expired_token_value  = 210;

    public static final int invalid_server_token_value = 211;
    public static final int username_already_exist_value = 220;
    public static final int email_already_exist_value = 221;
    public static final int email_already_linked_value = 222;

    public static final int email_not_exist_value = 223;
    public static final int social_link_already_exist_value = 224;
    public static final int invalid_social_link_value = 225;
    public static final int social_link_not_found_value = 227;
    public static final int device_not_found_value = 230;

    public static final int incorrect_old_password_value = 240;
    public static final int wrong_password_value = 241;
    public static final int user_not_found_value = 250;
    public static final int inactive_user_value = 251;

    public static final int user_blocked_value = 252;
    public static final int account_locked_value = 254;
    public static final int inactive_password_value = 253;

    public static final int invalid_order_status_value = 260;
    public static final int order_not_found_value = 261;
    public static final int duplicate_registration_mail_value = 226;

    public static final int profile_not_found_value = 280;
    public static final int profile_item_already_public_value = 281;
    public static final int channel_not_found_value = 300;

    public static final int channel_cannot_be_updated_value = 301;
    public static final int channel_type_cannot_be_updated_value = 302;
	public static final int channel_duplicate_value = 303;
	public static final int channel_associated_with_another_user_value = 304;
	public static final int channel_already_public_value = 305;

	public static final int relation_not_found_value = 400;
    public static final int relation_already_exists_value = 401;

    public static final int user_not_allowed_value = 402;

    public static final int invitation_code_not_found_value = 410;
    public static final int invite_resend_limit_value = 411;
    public static final int invite_get_code_timeout_limit_value = 412;

    public static final int version_not_supported_value = 102;
    public static final int server_maintenance_value = 103;
    public static final int settings_not_found_value = 231;
    public static final int deep_link_firebase_request_value = 500;
    public static final int no_new_survey_available_value = 440;
    public static final int unlink_not_allowed_value = 430;
    public static final int resource_not_found_value = 104;


    /**
     * Both fields are package-private and not final, so any class in lup.error could reassign
     * them; status stays 0 unless the two-argument constructor sets it.
     */
    int status;
    int code;
    /**
     * Sets only code, so status keeps the int default of 0.
     */
    ErrorCode (int value){
        code = value;
    }

    /**
     * The first argument is the status and the second is the code, in the same order as the
     * constant declarations above.
     */
    ErrorCode (int status, int value){
        this.status = status;
        code = value;
    }

    /**
     * Returns the application-level number, not the status.
     */
    public int code (){
        return code;
    }


    /**
     * Returns 0 for every constant declared with one argument, so callers cannot tell a missing
     * status apart from a real status of 0.
     */
    public int getStatus() {
        return status;
    }
}
