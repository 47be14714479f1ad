package com.lanvolix.fmgrural.si;

import com.google.gson.Gson;
import com.google.gson.JsonParseException;
import com.lanvolix.fmgrural.dto.ICECapCommand;
import com.lanvolix.fmgrural.si.exception.DataUnavailableException;
import com.lanvolix.fmgrural.si.exception.ServerUnavailableException;

import org.springframework.http.HttpMethod;
import org.springframework.http.client.ClientHttpResponse;
import org.springframework.util.FileCopyUtils;
import org.springframework.web.client.ResponseExtractor;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;

import java.io.IOException;

/**
 * Fetches a command's URL with a GET through the given RestTemplate and reads the JSON body into
 * the command's response type with Gson. Runs on the calling thread.
 */
public class HttpICECapFetcher<T> {

    private final ICECapCommand<T> command;
    private final RestTemplate restTemplate;

    public HttpICECapFetcher(ICECapCommand<T> command, RestTemplate restTemplate) {
        this.command = command;
        this.restTemplate = restTemplate;
    }

    /**
     * An unreachable server or an error status gives ServerUnavailableException; an empty or
     * unreadable body gives DataUnavailableException.
     */
    public T fetchData() throws ServerUnavailableException, DataUnavailableException {
        String url = command.getDatasourceUrlAsString();
        String body;
        try {
            // The body is read here as UTF-8 text, so the template needs no message converters.
            body = restTemplate.execute(url, HttpMethod.GET, null, new ResponseExtractor<String>() {
                @Override
                public String extractData(ClientHttpResponse response) throws IOException {
                    return new String(FileCopyUtils.copyToByteArray(response.getBody()), "UTF-8");
                }
            });
        } catch (RestClientException e) {
            throw new ServerUnavailableException(url + ": " + e.getMessage(), e);
        }
        T result = null;
        try {
            result = new Gson().fromJson(body, command.getResponseType());
        } catch (JsonParseException e) {
            throw new DataUnavailableException(url + ": " + e.getMessage(), e);
        }
        if (result == null) {
            throw new DataUnavailableException(url + ": no data", null);
        }
        return result;
    }
}
