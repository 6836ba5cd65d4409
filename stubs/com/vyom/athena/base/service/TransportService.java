// Replaces the HTTP transport client: sends GETs to registered services through RestTemplate.
package com.vyom.athena.base.service;

import com.vyom.athena.base.exception.TransportException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;
import org.springframework.http.RequestEntity;
import org.springframework.stereotype.Service;
import org.springframework.web.client.RestClientException;
import org.springframework.web.client.RestTemplate;
import org.springframework.web.util.UriComponentsBuilder;

@Service
public class TransportService {

  private final Map<String, String> services = new ConcurrentHashMap<>();
  private final RestTemplate restTemplate = new RestTemplate();

  public void registerService(String baseUrl, String serviceName) {
    services.put(serviceName, baseUrl);
  }

  public <T> T executeGet(String url, Map<String, String> queryParams,
      Map<String, String> headers, Class<T> responseType, String serviceName)
      throws TransportException {
    if (!services.containsKey(serviceName)) {
      throw new TransportException("Service not registered: " + serviceName, null);
    }
    UriComponentsBuilder builder = UriComponentsBuilder.fromHttpUrl(url);
    queryParams.keySet().forEach(key -> builder.queryParam(key, "{" + key + "}"));
    RequestEntity<Void> request = RequestEntity.get(builder.encode().buildAndExpand(queryParams)
        .toUri()).headers(httpHeaders -> headers.forEach(httpHeaders::add)).build();
    try {
      return restTemplate.exchange(request, responseType).getBody();
    } catch (RestClientException e) {
      throw new TransportException(e.getMessage(), e);
    }
  }
}
