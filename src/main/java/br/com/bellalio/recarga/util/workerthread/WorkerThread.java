/*
 * AsyncTask that can wait a fixed delay on its background thread and runs optional callbacks
 * before, during and after that work. A Builder collects the delay and the three listeners, and
 * build() returns a new task; callers then execute it as with any AsyncTask. The TIME_ constants
 * are millisecond values suited to sleepTime.
 */
package br.com.bellalio.recarga.util.workerthread;

import android.os.AsyncTask;

public class WorkerThread extends AsyncTask {

	public static final int TIME_ZERO_SECONDS = 0;
	public static final int TIME_ONE_QUARTER_SECOND = 250;
	public static final int TIME_HALF_SECOND = 500;
	public static final int TIME_ONE_SECOND = 1000;
	public static final int TIME_ONE_SECOND_AND_HALF = 1500;
	public static final int TIME_TWO_SECONDS = 2000;

	private boolean doSleep;
	private long sleepTime;

	private OnPreExecuteListener onPreExecuteListener;
	private OnPostExecuteListener onPostExecuteListener;
	private OnDoInBackgroundListener onDoInBackgroundListener;

	private WorkerThread(Builder builder) {
		doSleep = builder.doSleep;
		sleepTime = builder.sleepTime;
		onPreExecuteListener = builder.onPreExecuteListener;
		onPostExecuteListener = builder.onPostExecuteListener;
		onDoInBackgroundListener = builder.onDoInBackgroundListener;
	}

	@Override
	protected Object doInBackground(Object[] objects) {
		try {
			// The delay needs both doSleep true and a positive sleepTime: sleepTime 500 with
			// doSleep false, or doSleep true with 0, both skip the wait.
			if (doSleep && sleepTime > 0) {
				Thread.sleep(sleepTime);
			}	
			if(onDoInBackgroundListener != null) {
				onDoInBackgroundListener.onDoInBackground();
			}
		} catch (InterruptedException e) {
			e.printStackTrace();
		}
		
		// Always returns null, so onPostExecute receives null and its listener gets no result.
		return null;
	}

	@Override
	protected void onPreExecute() {
		super.onPreExecute();
		if(onPreExecuteListener != null) {
			onPreExecuteListener.onPreExecute();
		}
	}

	@Override
	protected void onPostExecute(Object o) {
		super.onPostExecute(o);
		if(onPostExecuteListener != null) {
			onPostExecuteListener.onPostExecute();
		}
	}

	public static final class Builder {

		private boolean doSleep = false;
		private long sleepTime = TIME_ZERO_SECONDS;
		private OnPreExecuteListener onPreExecuteListener;
		private OnPostExecuteListener onPostExecuteListener;
		private OnDoInBackgroundListener onDoInBackgroundListener;

		public Builder() {
		}

		public Builder doSleep(boolean value) {
			doSleep = value;
			return this;
		}

		public Builder sleepTime(long value) {
			sleepTime = value;
			return this;
		}

		public Builder onPreExecuteListener(OnPreExecuteListener listener) {
			onPreExecuteListener = listener;
			return this;
		}

		public Builder onPostExecuteListener(OnPostExecuteListener listener) {
			onPostExecuteListener = listener;
			return this;
		}
		
		public Builder onDoInBackgroundListener(OnDoInBackgroundListener listener) {
			onDoInBackgroundListener = listener;
			return this;
		}

		public WorkerThread build() {
			return new WorkerThread(this);
		}
	}
}
