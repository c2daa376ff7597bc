/*
 * Keeps one shared, field-less LocalParameter. get() creates it on first use, getLocalParameter()
 * returns it as stored (possibly null), and setLocalParameter() replaces it.
 */
package com.wj.fanxianbaouser.util;

public class LocalParameter {

	private static LocalParameter localParameter;

	private LocalParameter() {

	}

	public static LocalParameter getLocalParameter() {
		return localParameter;
	}

	public static void setLocalParameter(LocalParameter localParameter) {
		LocalParameter.localParameter = localParameter;
	}

	public static LocalParameter get() {

		if (localParameter == null) {
			localParameter = new LocalParameter();
		}
		return localParameter;
	}

}
