/*
 * Holds the remote's protocol version, parsed by Gson in three numeric parts.
 */
package com.peldelin.aremote.appv1.remote.model;

import com.google.gson.annotations.SerializedName;

public class ProtocolVersion {

	@SerializedName("Major")
	int major;

	@SerializedName("Minor")
	int minor;

	@SerializedName("BugFix")
	int bugFix;

	public int getBugFix() {
		return bugFix;
	}


	public int getMajor() {
		return major;
	}

	public int getMinor() {
		return minor;
	}

	/**
	 * Returns a fresh array ordered major, minor, bug fix, so version 2.7.1 gives {2, 7, 1}.
	 */
	public int[] getVersionArray() {
		return new int[] { major, minor, bugFix };
	}

}
