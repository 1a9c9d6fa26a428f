/*
 * Keeps the signed-in user's name, phone and coordinates in the private "Login" shared preferences
 * file, and reports whether the name or phone is missing.
 */
package com.obvivia.yeshu.obvivia;

import android.content.Context;
import android.content.SharedPreferences;

class Preference {
        final Context context;
        Preference(Context Context){
            this.context = Context;
        }
        public void saveDetails(String username, String phone, String lat, String lan){
            SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
            SharedPreferences.Editor editor = sharedPreferences.edit();

            editor.putString("username", username);
            editor.putString("phone", phone);
            editor.putString("lat", lat);
            editor.putString("lan", lan);
            // apply writes to disk in the background, but reads in this process see the new values
            // at once.
            editor.apply();
        }

        public boolean isLogout(){
            SharedPreferences sharedPreferences = context.getSharedPreferences("Login", Context.MODE_PRIVATE);
            // A missing or empty name or phone counts as logged out. For example, a saved name
            // with no phone returns true.
            return sharedPreferences.getString("username", "").isEmpty() ||
                    sharedPreferences.getString("phone", "").isEmpty();
        }
}
