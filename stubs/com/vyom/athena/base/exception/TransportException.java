// Replaces the transport client's exception.
package com.vyom.athena.base.exception;

public class TransportException extends Exception {

  public TransportException(String message, Throwable cause) {
    super(message, cause);
  }
}
