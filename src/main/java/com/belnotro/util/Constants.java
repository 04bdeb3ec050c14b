/*
 * Shared string keys for selected customers and for tracking push-token registration state.
 */
package com.belnotro.util;

public class Constants {

    public static String SELECTED_CUSTOMERS = "SelectedCustomers";

    //for GCM
    public static String SENT_TOKEN_TO_SERVER = "";
    public static String GCM_TOKEN = "gcm_token";
    public static String REGISTRATION_COMPLETE = "registration_complete";
}
