/*
 * Runs one protocol request on an AsyncTask and reports through the caller's ProtocolCallback.
 * That callback is wrapped so any success, error or finish also clears task, which lets start()
 * run the same request again. While task is set, start() refuses and isRunning() is true.
 */
package com.raltelio.helper;

import android.content.Context;
import android.os.AsyncTask;

import com.cymevel.network.protocol.ExceptionInfo;
import com.cymevel.network.protocol.ProtocolCallback;
import com.cymevel.network.protocol.ProtocolConnection;
import com.cymevel.network.protocol.RequestData;
import com.cymevel.network.protocol.ResponseData;

public class RequestSender {
	ProtocolCallback callback;
	Context context;
	RequestData request;
	ResponseData response;
	RequestTask task;
	ProtocolConnection executor;
	
	public RequestSender(Context context, RequestData request, ResponseData response, ProtocolCallback callback) {
		this.context = context;
		this.request = request;
		this.response = response;
		this.callback = new CallbackWrapper(callback);
		this.executor = new ProtocolConnection(this.callback, this.context);
	}
	
	/**
	 * Returns false and does nothing while a task is pending, e.g. on a second start() before the
	 * first answer arrives.
	 */
	public boolean start() {
		if (task == null) {
			task = new RequestTask();
			task.execute((Void)null);
			return true;
		}
		
		return false;
	}
	
	public boolean isRunning() {
		return task != null;
	}
	
	class CallbackWrapper implements ProtocolCallback {
		ProtocolCallback callback;
		
		public CallbackWrapper(ProtocolCallback callback) {
			this.callback = callback;
		}
		
		@Override
		public void onFinish() {
			// The caller's callback runs before task is cleared, so inside it isRunning() is still
			// true and start() returns false.
			callback.onFinish();
			task = null;
		}

		@Override
		public void onError(ExceptionInfo error) {
			callback.onError(error);
			task = null;
		}

		@Override
		public void onSuccess(ResponseData response) {
			callback.onSuccess(response);
			task = null;
		}
	}
	
	public class RequestTask extends AsyncTask<Void, Void, Boolean> {

		@Override
		protected Boolean doInBackground(Void... params) {
			try {
				// Results reach the caller through CallbackWrapper. The Boolean only says whether
				// this call threw; a throw is reported through it too, which frees the sender.
				executor.requestAsync(request, response);
				return true;
			} catch (Exception e) {
				ExceptionInfo error = new ExceptionInfo();
				error.exception = e;
				error.errorTips = e.toString();
				callback.onError(error);
				return false;
			}
		}
		
		@Override
		protected void onCancelled() {
			task = null;
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
		}

		@Override
		protected void onPostExecute(final Boolean success) {
			onResult(success);
		}

		/**
		 * Hook called on the main thread with doInBackground's Boolean; it does nothing here.
		 */
		protected void onResult(final Boolean result) {
			
		}

	}
}
