/*
 * Runs one HttpFetcher's retrying fetch on its own thread, then marks that fetcher idle.
 */
package com.cymevel.net.http;

class FetchThread extends Thread {
	
	final HttpFetcher fetcher;

	FetchThread(HttpFetcher fetcher) {
		this.fetcher = fetcher;
	}

	@Override
	public void run() {
		this.fetcher.fetchWithRetry();
		this.fetcher.worker = null;
	}

}
