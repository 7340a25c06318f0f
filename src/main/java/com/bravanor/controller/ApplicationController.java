/*
 * Application subclass whose constructor and onCreate only defer to the platform.
 */
package com.bravanor.controller;

import android.app.Application;

public class ApplicationController extends Application {

	public ApplicationController() {
		super();
	}

	@Override
	public void onCreate() {
		super.onCreate();
	}
}
