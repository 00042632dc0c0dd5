/*
 * Timer task that sends message 1 to its Handler when it fires, moving the delayed search from the
 * Timer thread to the handler's thread.
 */
package com.brironia.weather;

import android.os.Handler;
import android.os.Message;

import java.util.TimerTask;

final class SearchTimerTask extends TimerTask{
	
	final CityListActivity activity;
	final Handler handler;
	
	SearchTimerTask(CityListActivity activity, Handler handler){
		this.activity = activity;
		this.handler = handler;
	}

	SearchTimerTask(WeatherCityActivity activity){
		this(null, activity.uiHandler);
	}
	
	@Override
	public final void run() {
		Message message = new Message();      
		message.what = 1;      
		handler.sendMessage(message);  
	}
}
