package com.obvivia.yeshu.obvivia;

/**
 * Details of the signed-in user kept for the running process. SignActivity sets username; the buy
 * and sell screens read both. Neither is saved, so each is null until something sets it.
 */
public class UserData {
    public static String username;
    public static String userLocation;
}
