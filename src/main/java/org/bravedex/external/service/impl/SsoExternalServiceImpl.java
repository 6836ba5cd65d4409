/*
 * Fetches SSO user details by email over a registered transport, using a bearer token obtained
 * from the SSO service with configured credentials. The token is fetched at startup. A response
 * carrying "Authentication Failure" marks the token expired, and the next lookup refreshes it
 * first. Refresh runs under a lock and keeps the current token if the SSO service still reports it
 * valid.
 */
package org.bravedex.external.service.impl;

import com.rivigo.oauth2.resource.controller.Response;
import com.rivigo.oauth2.resource.service.SsoService;
import com.vyom.athena.base.exception.TransportException;
import com.vyom.athena.base.service.TransportService;

import java.util.Collections;
import java.util.Optional;

import javax.annotation.PostConstruct;

import lombok.extern.slf4j.Slf4j;
import org.bravedex.common.dto.enums.ResponseDtoCodeEnum;
import org.bravedex.common.exceptions.OmsException;
import org.bravedex.external.service.SsoExternalService;
import org.bravedex.external.service.dto.SsoUserDetailsDto;
import org.bravedex.external.service.dto.SsoUserDetailsResponseDto;
import org.springframework.beans.factory.annotation.Autowired;
import org.springframework.beans.factory.annotation.Value;
import org.springframework.stereotype.Service;
import org.springframework.util.CollectionUtils;

@Slf4j
@Service
public class SsoExternalServiceImpl implements SsoExternalService {

  /**
   * Monitor for refreshAccessToken, so concurrent refreshes run one at a time.
   */
  private final Object lock = new Object[0];
  @Autowired
  private SsoService ssoService;
  @Value("${sso.user.name}")
  private String ssoUserName;
  @Value("${sso.user.password}")
  private String ssoUserPassword;
  @Value("${sso.server.base.url}")
  private String ssoBaseUrl;
  @Autowired
  private TransportService transportService;
  /**
   * Written under the lock but read without it by getUserDetails; volatile makes updates visible
   * across threads.
   */
  private volatile String ssoApiToken;
  private volatile boolean expired;

  /**
   * Registers the base URL under the SSO_API name that executeGet uses, then fetches the first
   * token; this must run before any lookup.
   */
  @PostConstruct
  public void register() {
    transportService.registerService(ssoBaseUrl, "SSO_API");
    refreshAccessToken();
  }

  @Override
  public SsoUserDetailsDto getUserDetails(String email) throws OmsException {
    if (expired) {
      refreshAccessToken();
    }

    try {
      SsoUserDetailsResponseDto responseDto =
          transportService.executeGet(ssoBaseUrl + "/user",
              Collections.singletonMap("cn", email),
              Collections.singletonMap("Authorization", "Bearer " + ssoApiToken),
              SsoUserDetailsResponseDto.class, "SSO_API");

      if (Response.RequestStatus.FAILURE.toString().equals(responseDto.getStatus())) {
        // Only this exact message marks the token stale; the current call still throws, and the
        // next call refreshes first.
        if ("Authentication Failure".equals(responseDto.getErrorMessage())) {
          expired = true;
        }

        throw new OmsException(
            responseDto.getErrorMessage() != null ? responseDto.getErrorMessage() :
                "Failure From SSO API");
      }

      // Returns the first entry, or null when the response list is null or empty.
      return Optional.ofNullable(responseDto.getResponse())
          .filter(list -> !CollectionUtils.isEmpty(list))
          .map(list -> list.get(0))
          .orElse(null);
    } catch (TransportException e) {
      log.error("Exception while fetching user details from sso", e);
      throw new OmsException(ResponseDtoCodeEnum.COMMUNICATION_BREAKDOWN);
    }
  }

  private void refreshAccessToken() {
    synchronized (lock) {
      if (ssoApiToken != null) {
        Response<String> checkTokenResponse = ssoService.checkUserAccessToken(ssoApiToken);
        if (Response.RequestStatus.SUCCESS.equals(checkTokenResponse.getStatus())) {
          //Token is Valid
          return;
        }
      }

      Response<String> getTokenResponse = ssoService.getUserAccessToken(ssoUserName, ssoUserPassword);
      // If fetching fails, the old token and the expired flag stay unchanged, so the next lookup
      // tries the refresh again.
      if (Response.RequestStatus.SUCCESS.equals(getTokenResponse.getStatus())) {
        ssoApiToken = getTokenResponse.getResponse();
        expired = false;
      }
    }
  }
}
