package com.obvivia.yeshu.obvivia;

/**
 * Values shared across screens.
 */
public class Constants {
    /**
     * Language code of the crop stages flow, "en" or "te". CropStatesActivity sets it from the
     * "My_Lang" setting before opening StagesActivity. It starts empty, never null, because the
     * readers call equals on it.
     */
    public static String LANGUAGE = "";

    /**
     * Page where a farmer checks the status of a crop insurance application, opened in the browser.
     */
    public static final String CROPINSURANCECHEKINGSTATUS = "https://pmfby.gov.in/";
}
