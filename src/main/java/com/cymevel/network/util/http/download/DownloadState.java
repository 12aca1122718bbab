package com.cymevel.network.util.http.download;

/**
 * How a download ended, as DownloadDialog reports it to its listener.
 */
public enum DownloadState {
	SUCCESS, FAILED, CANCELED, MD5_ERROR
}
