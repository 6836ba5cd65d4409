/*
 * Error codes; OmsException uses a code's constant name as its message.
 */
package org.bravedex.common.dto.enums;

public enum ResponseDtoCodeEnum {
  COMMUNICATION_BREAKDOWN
}
