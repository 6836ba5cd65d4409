/*
 * Checked exception whose message is either the given text or a response code's constant name.
 */
package org.bravedex.common.exceptions;

import org.bravedex.common.dto.enums.ResponseDtoCodeEnum;

public class OmsException extends Exception {

  public OmsException(String message) {
    super(message);
  }

  public OmsException(ResponseDtoCodeEnum code) {
    super(code.name());
  }
}
