package com.valtevik.bim.Util;

import android.content.Context;
import android.content.SharedPreferences;

public class PrefManager {
	
	
	   // Shared Preferences
    SharedPreferences pref;
    SharedPreferences.Editor editor;
 
    // Context
    Context _context;
 
    // Shared pref mode
    int PRIVATE_MODE = Context.MODE_PRIVATE;

	// Shared preferences file name
	private static final String PREF_NAME = "valtevik";

	private static final String IS_FIRST_TIME_LAUNCH = "IsFirstTimeLaunch";


	/**
	 * The editor is created once and reused for every write.
	 */
	public PrefManager(Context context) {
		this._context = context;
		pref = _context.getSharedPreferences(PREF_NAME, PRIVATE_MODE);
		editor = pref.edit();
	}

	public void setFirstTimeLaunch(boolean isFirstTime) {
		editor.putBoolean(IS_FIRST_TIME_LAUNCH, isFirstTime);
		// commit writes synchronously on the calling thread, unlike apply.
		editor.commit();
	}

	public boolean isFirstTimeLaunch() {
		// Reports true until a value has been stored.
		return pref.getBoolean(IS_FIRST_TIME_LAUNCH, true);
	}
}
