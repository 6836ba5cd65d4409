// Stand-in for the SSO sign-in client: only the last token issued is valid.
package com.rivigo.oauth2.resource.service;

import com.rivigo.oauth2.resource.controller.Response;
import com.rivigo.oauth2.resource.controller.Response.RequestStatus;
import java.util.UUID;
import org.springframework.stereotype.Service;

@Service
public class SsoService {

  private volatile String lastToken;

  public Response<String> getUserAccessToken(String userName, String password) {
    lastToken = UUID.randomUUID().toString();
    return new Response<>(RequestStatus.SUCCESS, lastToken);
  }

  public Response<String> checkUserAccessToken(String token) {
    return new Response<>(
        token.equals(lastToken) ? RequestStatus.SUCCESS : RequestStatus.FAILURE, null);
  }
}
