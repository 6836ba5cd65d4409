// Stands in for the SSO client's response wrapper.
package com.rivigo.oauth2.resource.controller;

import lombok.AllArgsConstructor;
import lombok.Getter;

@Getter
@AllArgsConstructor
public class Response<T> {
  private RequestStatus status;
  private T response;

  public enum RequestStatus {
    SUCCESS, FAILURE
  }
}
