package com.obvivia.yeshu.obvivia;

/**
 * Details of the signed-in user kept for the running process: SignActivity sets username, or
 * SplashActivity from the saved login; DashBoardActivity sets userLocation. The buy and sell
 * screens read both.
 */
public class UserData {
    public static String username;
    public static String userLocation;
}
