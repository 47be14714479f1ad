/*
 * Starts an asynchronous rain radar fetch and routes its outcome back to the activity.
 * startAsyncDataRequest builds a command for the radar id, wraps it in an HTTP fetcher that shares
 * the controller's RestTemplate, gets a task from the factory and executes it with this controller
 * as responder. respondToAsyncTask then passes either the data or the error to the activity.
 */
package com.lanvolix.fmgrural.activity.radars;

import com.lanvolix.fmgrural.dto.radars.RainRadarDataItems;
import com.lanvolix.fmgrural.dto.radars.RainRadarIceCapCommand;
import com.lanvolix.fmgrural.si.AsyncTaskResponder;
import com.lanvolix.fmgrural.si.HttpICECapFetcher;
import com.lanvolix.fmgrural.si.ICECapResponseWrapper;
import com.lanvolix.fmgrural.si.factory.ICECapRetrieverFactory;
import com.lanvolix.fmgrural.si.factory.RainRadarIcecapRetreiverFactoryImpl;

import org.springframework.web.client.RestTemplate;

public class RainRadarViewController implements AsyncTaskResponder<RainRadarDataItems>{
	private final ICECapRetrieverFactory<RainRadarDataItems> iceCapFactory;
	private final RainRadarActivity activity;
	private final RestTemplate restTemplate;
	
	/**
	 * Default wiring creates a new RestTemplate and the rain radar factory implementation.
	 */
	public RainRadarViewController(RainRadarActivity activity){
		this.activity = activity;
		this.restTemplate = new RestTemplate();
		this.iceCapFactory = new RainRadarIcecapRetreiverFactoryImpl(); 
	}

	/**
	 * Uses the supplied factory and RestTemplate as given, instead of creating them.
	 */
	public RainRadarViewController(RainRadarActivity activity, 
			ICECapRetrieverFactory<RainRadarDataItems> iceCapFactory, RestTemplate restTemplate){
		this.activity = activity;
		this.restTemplate = restTemplate;
		this.iceCapFactory = iceCapFactory;
	}

	RainRadarActivity getActivity(){
		return activity;
	}
	
	ICECapRetrieverFactory<RainRadarDataItems> getIceCapFactory(){
		return iceCapFactory;
	}
	
	/**
	 * Each call creates a new command and fetcher. The result arrives later through
	 * respondToAsyncTask, not as a return value.
	 */
	public void startAsyncDataRequest(String rainRadarId){
		RainRadarIceCapCommand command = new RainRadarIceCapCommand(activity,rainRadarId);
		iceCapFactory.getInstance(this,getHttpDataFetcher(command)).execute(this);
	}

	private HttpICECapFetcher<RainRadarDataItems> getHttpDataFetcher(RainRadarIceCapCommand iceCapCommand) {
		return new HttpICECapFetcher<RainRadarDataItems>(iceCapCommand,this.restTemplate);
	}	
	
	public void startAsyncImageArrayRequest(RainRadarDataItems response){
	}

	/**
	 * Each response leads to one call to the activity: updateViews or updateViewsWithError, chosen
	 * by isError.
	 */
	@Override
	public void respondToAsyncTask(ICECapResponseWrapper<RainRadarDataItems> response) {
		if(!response.isError()){
			activity.updateViews(response.getResponse());	
		}else{
			activity.updateViewsWithError(response.getErrorType(), response.getErrorMessage());
		}
	}
}
