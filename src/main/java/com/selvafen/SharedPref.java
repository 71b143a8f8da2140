/*
 * Stores a single night-mode flag in a private preferences file: the constructor opens the file,
 * the setter writes the flag and the loader reads it back.
 */
package com.selvafen;

import android.content.Context;
import android.content.SharedPreferences;

class SharedPref {

    private SharedPreferences mySharedPref;

    SharedPref(Context context) {
        mySharedPref = context.getSharedPreferences("filename", Context.MODE_PRIVATE);
    }

    /**
     * A null state throws NullPointerException when it is unboxed for putBoolean.
     */
    void setNightModeState(Boolean state) {
        SharedPreferences.Editor editor = mySharedPref.edit();
        editor.putBoolean("NightMode", state);
        // apply writes to disk in the background and does not report a failed write to the caller.
        editor.apply();
    }

    Boolean loadNightModeState() {
        // defaults to night mode when nothing is stored
        return mySharedPref.getBoolean("NightMode", true);
    }

}
